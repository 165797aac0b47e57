/*
 * Defines the default look of the TemplateStyle.BANNER_2 template with the banner style 2 layout.
 * It uses a white background, disabled media, a CTA in the default CTA color with corner 8, and a
 * normal-weight title over a grey body, with the CTA, title, body and icon clickable.
 */
package com.calrevel.nativead.template;

import android.content.Context;
import android.graphics.Typeface;

import app.prisabex.ResourceUtil;
import app.prisabex.TextViewOptions;
import app.prisabex.ViewOptions;

public final class Banner2Style extends GenericTemplateStyle {
  public Banner2Style(Context context) {
    super(context);
  }

  @Override protected ViewOptions defaultAdViewOptions() {
    return ViewOptions.create().setBgColor(ResourceUtil.getColor(context, "ad_matrix_color_white"));
  }

  /**
   * Differs from Banner1Style's CTA only in its background color and its corner value of 8 instead
   * of 100; size, weight, caps and clickability all match.
   */
  @Override protected TextViewOptions defaultCtaOptions() {
    return TextViewOptions.create()
            .setBgColor(ResourceUtil.getColor(context, "ad_matrix_color_default_cta_bg"))
            .setCorner(8)
            .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp12"))
            .setTextStyle(Typeface.NORMAL)
        .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_white"))
        .setTextAllCaps(true)
        .setClickable(true);
  }

  /**
   * Normal weight, where Banner1Style uses bold; size and color are the same.
   */
  @Override protected TextViewOptions defaultTitleOptions() {
    return TextViewOptions.create()
        .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp12"))
        .setTextStyle(Typeface.NORMAL)
        .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_black"))
        .setTextAllCaps(false)
        .setClickable(true);
  }

  @Override protected TextViewOptions defaultBodyOptions() {
    return TextViewOptions.create()
        .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp10"))
        .setTextStyle(Typeface.NORMAL)
        .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_grey"))
        .setTextAllCaps(false)
        .setClickable(true);
  }

  @Override protected ViewOptions defaultIconOptions() {
    return ViewOptions.create().setClickable(true);
  }

  @Override protected ViewOptions defaultMediaViewOptions() {
    return ViewOptions.create().setEnabled(false);
  }

  @Override public int getLayout() {
    return ResourceUtil.getLayoutId(context, "layout_native_ad_template_banner_style_2");
  }

  /**
   * init(Context, TemplateStyle) sets the style field from the requested enum after construction,
   * while this method returns this class's constant directly.
   */
  @Override public TemplateStyle getStyle() {
    return TemplateStyle.BANNER_2;
  }
}
