/*
 * Defines the default look of the TemplateStyle.INFEED_1_NEW template with its in-feed layout. It
 * uses a white background, enabled media with a white background, a rounded blue bold CTA, a bold
 * black title and a grey body, with the CTA, title, body, icon and media all clickable.
 */
package com.calrevel.nativead.template;

import android.content.Context;
import android.graphics.Typeface;

import app.prisabex.ResourceUtil;
import app.prisabex.TextViewOptions;
import app.prisabex.ViewOptions;

public final class Infeed1NewStyle extends GenericTemplateStyle {
  public Infeed1NewStyle(Context context) {
    super(context);
  }

  @Override protected ViewOptions defaultAdViewOptions() {
    return ViewOptions.create().setBgColor(ResourceUtil.getColor(context, "ad_matrix_color_white"));
  }

  /**
   * Compared with Infeed1Style, this CTA uses the blue color, corner 100 instead of 0, and bold
   * text, at the same size.
   */
  @Override protected TextViewOptions defaultCtaOptions() {
    return TextViewOptions.create()
            .setBgColor(ResourceUtil.getColor(context, "ad_matrix_cta_blue"))
            .setCorner(100)
            .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp14"))
            .setTextStyle(Typeface.BOLD)
        .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_white"))
        .setTextAllCaps(true)
        .setClickable(true);
  }

  /**
   * The title is black and bold, where Infeed1Style draws it in white at normal weight; the body
   * is likewise grey instead of white.
   */
  @Override protected TextViewOptions defaultTitleOptions() {
    return TextViewOptions.create()
        .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp14"))
        .setTextStyle(Typeface.BOLD)
        .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_black"))
        .setTextAllCaps(false)
        .setClickable(true);
  }

  @Override protected TextViewOptions defaultBodyOptions() {
    return TextViewOptions.create()
        .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp12"))
        .setTextStyle(Typeface.NORMAL)
        .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_grey"))
        .setTextAllCaps(false)
        .setClickable(true);
  }

  @Override protected ViewOptions defaultIconOptions() {
    return ViewOptions.create().setClickable(true);
  }

  /**
   * Unlike in both banner styles, media stays enabled and clickable.
   */
  @Override protected ViewOptions defaultMediaViewOptions() {
    return ViewOptions.create()
            .setEnabled(true)
            .setClickable(true)
            .setBgColor(ResourceUtil.getColor(context, "ad_matrix_color_white"));
  }

  /**
   * The layout name carries the _new suffix and is resolved at runtime through ResourceUtil.
   */
  @Override public int getLayout() {
    return ResourceUtil.getLayoutId(context, "layout_native_ad_template_infeed_style_1_new");
  }

  @Override public TemplateStyle getStyle() {
    return TemplateStyle.INFEED_1_NEW;
  }
}
