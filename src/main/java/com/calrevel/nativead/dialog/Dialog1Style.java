/*
 * Supplies the default look for the TemplateStyle.DIALOG_1 ad template: a white ad background, a
 * square-cornered all-caps CTA, a black title, a grey body and the dialog style 1 layout.
 * GenericTemplateStyle's constructor calls these hooks once to fill its option fields, and
 * GenericTemplateStyle.init can then override them from styled attributes.
 */
package com.calrevel.nativead.dialog;

import android.content.Context;
import android.graphics.Typeface;

import app.prisabex.ResourceUtil;
import app.prisabex.TextViewOptions;
import app.prisabex.ViewOptions;

import com.calrevel.nativead.template.GenericTemplateStyle;
import com.calrevel.nativead.template.TemplateStyle;

public class Dialog1Style extends GenericTemplateStyle {

  public Dialog1Style(Context context) {
    super(context);
  }

  @Override protected ViewOptions defaultAdViewOptions() {
    return ViewOptions.create().setBgColor(ResourceUtil.getColor(context, "ad_matrix_color_white"));
  }

  /**
   * Corner 0 gives a square button, unlike the rounded banner CTAs. Unlike the banner and in-feed
   * styles, nothing in this class is marked clickable.
   */
  @Override public TextViewOptions defaultCtaOptions() {
    return TextViewOptions.create()
            .setCorner(0)
            .setBgColor(ResourceUtil.getColor(context, "ad_matrix_color_default_cta_bg"))
        .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp16"))
            .setTextStyle(Typeface.NORMAL)
        .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_white"))
        .setTextAllCaps(true);
  }

  @Override public TextViewOptions defaultTitleOptions() {
    return TextViewOptions.create()
        .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp16"))
        .setTextStyle(Typeface.NORMAL)
        .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_black"))
        .setTextAllCaps(false);
  }

  @Override public TextViewOptions defaultBodyOptions() {
    return TextViewOptions.create()
        .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp14"))
        .setTextStyle(Typeface.NORMAL)
        .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_grey"))
        .setTextAllCaps(false);
  }

  @Override protected ViewOptions defaultIconOptions() {
    return ViewOptions.create();
  }

  /**
   * Media is enabled here, while both banner styles disable it. Icon options keep ViewOptions' own
   * defaults.
   */
  @Override protected ViewOptions defaultMediaViewOptions() {
    return ViewOptions.create().setEnabled(true);
  }

  @Override public TemplateStyle getStyle() {
    return TemplateStyle.DIALOG_1;
  }

  @Override public int getLayout() {
    return ResourceUtil.getLayoutId(context, "layout_native_ad_template_dialog_style_1");
  }
}
