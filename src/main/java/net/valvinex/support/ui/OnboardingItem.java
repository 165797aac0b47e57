/*
 * Describes one pager page: title and description as plain strings or resource ids, an icon,
 * optional text styling, and a splash flag. Pages travel into fragments as a Bundle: toBundle
 * writes the fields and readFromBundle restores them using the same keys. Public constructors and
 * setters build regular pages, while the package-private constructor is the only way to mark the
 * splash page.
 */
package net.valvinex.support.ui;

import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class OnboardingItem {

  /**
   * Strings default to empty, so a page built from resource ids carries empty text rather than
   * null.
   */
  private String title = "";
  private String description = "";

  @StringRes
  private int titleRes;
  @StringRes
  private int descriptionRes;
  @DrawableRes
  private int iconRes;

  /**
   * Read by the pager adapter to choose the fragment form that takes an animation duration.
   */
  private boolean isSplash = false;

  private TextConfig titleConfig;
  private TextConfig descConfig;

  public OnboardingItem() {

  }

  public OnboardingItem(@StringRes int titleRes, @StringRes int descriptionRes, @DrawableRes int iconRes) {
    this.titleRes = titleRes;
    this.descriptionRes = descriptionRes;
    this.iconRes = iconRes;
  }

  public OnboardingItem(@StringRes int titleRes, @StringRes int descriptionRes, @DrawableRes int iconRes, TextConfig titleConfig, TextConfig descConfig) {
    this(titleRes, descriptionRes, iconRes);
    this.titleConfig = titleConfig;
    this.descConfig = descConfig;
  }

  public OnboardingItem(String title, String description, @DrawableRes int iconRes) {
    this.title = title;
    this.description = description;
    this.iconRes = iconRes;
  }

  public OnboardingItem(String title, String description, @DrawableRes int iconRes, TextConfig titleConfig, TextConfig descConfig) {
    this(title, description, iconRes);
    this.titleConfig = titleConfig;
    this.descConfig = descConfig;
  }

  /**
   * Used by the activity for the splash page; the only path that sets isSplash to true.
   */
  OnboardingItem(String title, String description, @DrawableRes int iconRes, boolean isSplash) {
    this(title, description, iconRes);
    this.isSplash = isSplash;
  }

  String getTitle() {
    return title;
  }

  String getDescription() {
    return description;
  }

  @StringRes
  int getTitleRes() {
    return titleRes;
  }

  @StringRes
  int getDescriptionRes() {
    return descriptionRes;
  }

  @DrawableRes
  int getIconRes() {
    return iconRes;
  }

  TextConfig getTitleConfig() {
    return titleConfig;
  }

  TextConfig getDescConfig() {
    return descConfig;
  }

  boolean isSplash() {
    return isSplash;
  }

  /**
   * Keys must match readFromBundle; the splash flag is stored under is_first. TextConfig is
   * Parcelable, so the styles travel in the bundle and may be null.
   */
  Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putBoolean("is_first", isSplash);
    bundle.putString("title", title);
    bundle.putString("description", description);

    bundle.putInt("title_res", titleRes);
    bundle.putInt("description_res", descriptionRes);
    bundle.putInt("icon", iconRes);

    bundle.putParcelable("title_config", titleConfig);
    bundle.putParcelable("desc_config", descConfig);
    return bundle;
  }

  /**
   * Missing entries fall back to false, empty strings and 0 ids, matching the field defaults; a
   * missing or null string becomes empty, and an absent config stays null.
   */
  void readFromBundle(Bundle bundle) {
    this.isSplash = bundle.getBoolean("is_first", false);
    this.title = bundle.getString("title", "");
    this.description = bundle.getString("description", "");

    this.titleRes = bundle.getInt("title_res");
    this.descriptionRes = bundle.getInt("description_res");
    this.iconRes = bundle.getInt("icon");

    this.titleConfig = bundle.getParcelable("title_config");
    this.descConfig = bundle.getParcelable("desc_config");
  }

  /**
   * Setting the resource id leaves any earlier string in place; both values are kept and written
   * to the bundle.
   */
  public OnboardingItem setTitle(@StringRes int titleRes) {
    this.titleRes = titleRes;
    return this;
  }

  public OnboardingItem setTitle(String title) {
    this.title = title;
    return this;
  }

  public OnboardingItem setTitleConfig(TextConfig titleConfig) {
    this.titleConfig = titleConfig;
    return this;
  }

  public OnboardingItem setDescription(String description) {
    this.description = description;
    return this;
  }

  public OnboardingItem setDescription(@StringRes int descriptionRes) {
    this.descriptionRes = descriptionRes;
    return this;
  }

  public OnboardingItem setDescConfig(TextConfig descConfig) {
    this.descConfig = descConfig;
    return this;
  }

  public OnboardingItem setIcon(@DrawableRes int iconRes) {
    this.iconRes = iconRes;
    return this;
  }

  @Override
  public String toString() {
    return "OnboardingItem{" +
      "title='" + title + '\'' +
      ", description='" + description + '\'' +
      ", titleRes=" + titleRes +
      ", descriptionRes=" + descriptionRes +
      ", icon=" + iconRes +
      ", isSplash=" + isSplash +
      ", titleConfig=" + titleConfig +
      ", descConfig=" + descConfig +
      '}';
  }
}
