/*
 * Defines the default look of the TemplateStyle.INFEED_1 template with the in-feed style 1 layout.
 * It uses a white ad background, a square CTA in the default CTA color, white title and body text,
 * and an enabled, clickable media view with a white background.
 */
package com.calrevel.nativead.template;

import android.content.Context;
import android.graphics.Typeface;

import app.prisabex.ResourceUtil;
import app.prisabex.TextViewOptions;
import app.prisabex.ViewOptions;

public final class Infeed1Style extends GenericTemplateStyle {
  public Infeed1Style(Context context) {
    super(context);
  }

  @Override protected ViewOptions defaultAdViewOptions() {
    return ViewOptions.create().setBgColor(ResourceUtil.getColor(context, "ad_matrix_color_white"));
  }

  /**
   * Corner 0 gives square edges. The CTA's size, weight and color match the title, with only the
   * caps setting and the background differing.
   */
  @Override protected TextViewOptions defaultCtaOptions() {
    return TextViewOptions.create()
            .setBgColor(ResourceUtil.getColor(context, "ad_matrix_color_default_cta_bg"))
            .setCorner(0)
            .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp14"))
            .setTextStyle(Typeface.NORMAL)
        .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_white"))
        .setTextAllCaps(true)
        .setClickable(true);
  }

  /**
   * The title and body text are white here, where every other shown style uses black titles and
   * grey bodies.
   */
  @Override protected TextViewOptions defaultTitleOptions() {
    return TextViewOptions.create()
        .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp14"))
        .setTextStyle(Typeface.NORMAL)
        .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_white"))
        .setTextAllCaps(false)
        .setClickable(true);
  }

  @Override protected TextViewOptions defaultBodyOptions() {
    return TextViewOptions.create()
        .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp12"))
        .setTextStyle(Typeface.NORMAL)
        .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_white"))
        .setTextAllCaps(false)
        .setClickable(true);
  }

  /**
   * The icon, title, body, CTA and media are all marked clickable, unlike in Dialog1Style, where
   * nothing is.
   */
  @Override protected ViewOptions defaultIconOptions() {
    return ViewOptions.create().setClickable(true);
  }

  @Override protected ViewOptions defaultMediaViewOptions() {
    return ViewOptions.create()
            .setBgColor(ResourceUtil.getColor(context, "ad_matrix_color_white"))
            .setEnabled(true)
            .setClickable(true);
  }

  @Override public int getLayout() {
    return ResourceUtil.getLayoutId(context, "layout_native_ad_template_infeed_style_1");
  }

  @Override public TemplateStyle getStyle() {
    return TemplateStyle.INFEED_1;
  }
}
