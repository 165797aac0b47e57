/*
 * Parcelable text styling holder: color, size and background as resource ids, plus all-caps and
 * gravity. Public setters chain and getters are package-private. writeToParcel and the Parcel
 * constructor must handle the same five fields in the same order, or values land in the wrong
 * field when a page's Bundle is restored.
 */
package net.valvinex.support.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

public class TextConfig implements Parcelable {

  /**
   * Color and size are resource ids; 0 means unset, and the accept button uses a default resource
   * when the value is <= 0.
   */
  @ColorRes
  private int textColor;

  @DimenRes
  private int textSize;

  private boolean allCaps;

  /**
   * Centered unless changed; the four-argument constructor overwrites it with its own argument.
   */
  private int gravity = Gravity.CENTER;

  /**
   * Set only through setBackground; both constructors without a Parcel leave it 0.
   */
  @DrawableRes
  private int background;

  @ColorRes
  int getTextColor() {
    return textColor;
  }

  @DimenRes
  int getTextSize() {
    return textSize;
  }

  boolean isAllCaps() {
    return allCaps;
  }

  int getGravity() {
    return gravity;
  }

  @DrawableRes
  int getBackground() {
    return background;
  }

  public TextConfig() {

  }

  /**
   * Reads the fields in the order writeToParcel writes them; the boolean travels as one byte where
   * nonzero means true.
   */
  private TextConfig(Parcel in) {
    textColor = in.readInt();
    textSize = in.readInt();
    allCaps = in.readByte() != 0;
    gravity = in.readInt();
    background = in.readInt();
  }

  public static final Creator<TextConfig> CREATOR = new Creator<TextConfig>() {
    @Override
    public TextConfig createFromParcel(Parcel in) {
      return new TextConfig(in);
    }

    @Override
    public TextConfig[] newArray(int size) {
      return new TextConfig[size];
    }
  };

  /**
   * Color and size are resource ids, not color values or pixel sizes; the background stays 0.
   */
  public TextConfig(@ColorRes int textColor, @DimenRes int textSize, boolean allCaps, int gravity) {
    this.textColor = textColor;
    this.textSize = textSize;
    this.allCaps = allCaps;
    this.gravity = gravity;
  }

  public TextConfig setAllCaps(boolean allCaps) {
    this.allCaps = allCaps;
    return this;
  }

  public TextConfig setBackground(@DrawableRes int background) {
    this.background = background;
    return this;
  }

  public TextConfig setGravity(int gravity) {
    this.gravity = gravity;
    return this;
  }

  public TextConfig setTextColor(@ColorRes int textColor) {
    this.textColor = textColor;
    return this;
  }

  public TextConfig setTextSize(@DimenRes int textSize) {
    this.textSize = textSize;
    return this;
  }

  @Override
  public String toString() {
    return "TextConfig{" +
        "textColor=" + textColor +
        ", textSize=" + textSize +
        ", isAllCaps=" + allCaps +
        ", gravity=" + gravity +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(textColor);
    dest.writeInt(textSize);
    dest.writeByte((byte) (allCaps ? 1 : 0));
    dest.writeInt(gravity);
    dest.writeInt(background);
  }
}
