/*
 * Defines the default look of the TemplateStyle.BANNER_1 template with the banner style 1 layout.
 * It uses a white background, disabled media, a rounded blue CTA and a bold title over a grey
 * body, with the CTA, title, body and icon all clickable.
 */
package com.calrevel.nativead.template;

import android.content.Context;
import android.graphics.Typeface;

import app.prisabex.ResourceUtil;
import app.prisabex.TextViewOptions;
import app.prisabex.ViewOptions;

public final class Banner1Style extends GenericTemplateStyle {
  public Banner1Style(Context context) {
    super(context);
  }

  @Override protected ViewOptions defaultAdViewOptions() {
    return ViewOptions.create().setBgColor(ResourceUtil.getColor(context, "ad_matrix_color_white"));
  }

  /**
   * Corner 100, against Banner2Style's 8, and the blue CTA color set this banner apart from style
   * 2, along with the bold title.
   */
  @Override protected TextViewOptions defaultCtaOptions() {
    return TextViewOptions.create()
            .setBgColor(ResourceUtil.getColor(context, "ad_matrix_cta_blue"))
            .setCorner(100)
            .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp12"))
            .setTextStyle(Typeface.NORMAL)
        .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_white"))
        .setTextAllCaps(true)
        .setClickable(true);
  }

  @Override protected TextViewOptions defaultTitleOptions() {
    return TextViewOptions.create()
        .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp12"))
        .setTextStyle(Typeface.BOLD)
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

  /**
   * Media is disabled, as in Banner2Style, while the dialog and in-feed styles enable it.
   */
  @Override protected ViewOptions defaultMediaViewOptions() {
    return ViewOptions.create().setEnabled(false);
  }

  /**
   * The layout is resolved by resource name at runtime through ResourceUtil, and
   * GenericTemplateStyle's constructor stores the result in its layout field.
   */
  @Override public int getLayout() {
    return ResourceUtil.getLayoutId(context, "layout_native_ad_template_banner_style_1");
  }

  @Override public TemplateStyle getStyle() {
    return TemplateStyle.BANNER_1;
  }
}
