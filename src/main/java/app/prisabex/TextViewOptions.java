/*
 * Adds optional text settings to those of ViewOptions: color, size, style and all-caps. Each value
 * is recorded together with whether a caller set it. Color and size each come either as a direct
 * value or as a resource id, and the two forms exclude each other. Each setter clears both forms
 * before storing its own, so a reader checks, for example, isSetTextColor and isSetTextColorRes to
 * learn which form applies. Setters return the receiver cast to the self type for chaining.
 */
package app.prisabex;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;

public class TextViewOptions<T extends TextViewOptions<T>> extends ViewOptions<T> {
    @Dimension
    protected float textSize;
    protected boolean isSetTextSize;

    @DimenRes
    protected int textSizeRes;
    protected boolean isSetTextSizeRes;

    @ColorRes
    protected int textColorRes;
    protected boolean isSetTextColorRes;

    @ColorInt
    protected int textColor;
    protected boolean isSetTextColor;

    /**
     * 0 is what the plain getter returns before setTextStyle is called; getTextStyle(default)
     * returns the default until then.
     */
    protected int textStyle = 0;
    protected boolean isSetTextStyle;

    protected boolean isTextAllCaps;
    protected boolean isSetTextAllCaps;

    protected TextViewOptions() {
        // Applies the ViewOptions defaults before the text fields are cleared.
        super();

        resetTextColor();

        isSetTextAllCaps = false;
        isTextAllCaps = false;

        resetTextSize();
    }

    public static TextViewOptions<?> create() {
        return new TextViewOptions<>();
    }

    public @ColorInt
    int getTextColor() {
        return textColor;
    }

    public @ColorInt
    int getTextColor(@ColorInt int defaultValue) {
        return isSetTextColor ? textColor : defaultValue;
    }

    public @ColorRes
    int getTextColorRes() {
        return textColorRes;
    }

    public @ColorRes
    int getTextColorRes(@ColorRes int defaultValue) {
        return isSetTextColorRes ? textColorRes : defaultValue;
    }

    public @Dimension
    float getTextSize() {
        return textSize;
    }

    public @Dimension
    float getTextSize(float defaultValue) {
        return isSetTextSize ? textSize : defaultValue;
    }

    public @DimenRes
    int getTextSizeRes() {
        return textSizeRes;
    }

    public @DimenRes
    int getTextSizeRes(@DimenRes int defaultValue) {
        return isSetTextSizeRes ? textSizeRes : defaultValue;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public int getTextStyle(int defaultValue) {
        return isSetTextStyle ? textStyle : defaultValue;
    }

    public boolean isSetTextAllCaps() {
        return isSetTextAllCaps;
    }

    public boolean isSetTextColor() {
        return isSetTextColor;
    }

    public boolean isSetTextColorRes() {
        return isSetTextColorRes;
    }

    public boolean isSetTextSize() {
        return isSetTextSize;
    }

    public boolean isSetTextSizeRes() {
        return isSetTextSizeRes;
    }

    public boolean isSetTextStyle() {
        return isSetTextStyle;
    }

    public boolean isTextAllCaps() {
        return isTextAllCaps;
    }

    public boolean isTextAllCaps(boolean defaultValue) {
        return isSetTextAllCaps ? isTextAllCaps : defaultValue;
    }

    /**
     * Both color forms are cleared together, so only the one set last is flagged. For example,
     * calling setTextColorRes(r) after setTextColor(c) sets isSetTextColor back to false, and
     * getTextColor() then returns 0.
     */
    protected void resetTextColor() {
        this.textColorRes = 0;
        this.isSetTextColorRes = false;

        this.textColor = 0;
        this.isSetTextColor = false;
    }

    /**
     * Same rule for size: setTextSizeRes after setTextSize leaves getTextSize() at 0, and
     * getTextSize(14f) returns 14f.
     */
    protected void resetTextSize() {
        this.textSizeRes = 0;
        this.isSetTextSizeRes = false;

        this.textSize = 0;
        this.isSetTextSize = false;
    }

    /**
     * All-caps and style have no reset method, so once set their flags stay true for the life of
     * the object.
     */
    public T setTextAllCaps(boolean textAllCaps) {
        this.isSetTextAllCaps = true;
        this.isTextAllCaps = textAllCaps;

        return (T) this;
    }

    public T setTextColor(int textColor) {
        resetTextColor();

        this.isSetTextColor = true;
        this.textColor = textColor;

        return (T) this;
    }

    public T setTextColorRes(int textColorRes) {
        resetTextColor();

        this.isSetTextColorRes = true;
        this.textColorRes = textColorRes;

        return (T) this;
    }

    public T setTextSize(float textSize) {
        resetTextSize();

        this.isSetTextSize = true;
        this.textSize = textSize;

        return (T) this;
    }

    public T setTextSizeRes(@DimenRes int textSizeRes) {
        resetTextSize();

        this.isSetTextSizeRes = true;
        this.textSizeRes = textSizeRes;

        return (T) this;
    }

    public T setTextStyle(int textStyle) {
        this.textStyle = textStyle;
        this.isSetTextStyle = true;

        return (T) this;
    }
}
