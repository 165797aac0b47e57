/*
 * Native ad template style for the splash screen: it overrides the base template's defaults for
 * the ad container, icon, title, body, call-to-action and media view with colors and text sizes
 * read from named resources, and names the layout and template kind to use. The call-to-action is
 * set clickable while the icon, title, body and media view are set not clickable. Each default
 * method builds fresh options on every call, reading resources through the context the base class
 * holds.
 */
package net.valvinex.support.ui;

import android.content.Context;
import android.graphics.Typeface;

import app.prisabex.ResourceUtil;
import app.prisabex.TextViewOptions;
import app.prisabex.ViewOptions;

import com.calrevel.nativead.template.GenericTemplateStyle;
import com.calrevel.nativead.template.TemplateStyle;

public class SplashNativeStyle extends GenericTemplateStyle {

  public SplashNativeStyle(Context context) {
    super(context);
  }

  @Override
  protected ViewOptions defaultAdViewOptions() {
    return ViewOptions.create().setBgColor(ResourceUtil.getColor(context, "obs_ad_background"));
  }

  @Override
  protected ViewOptions defaultIconOptions() {
    // Rounded with corner value 30 and kept out of click handling.
    return ViewOptions.create().setCorner(30).setClickable(false);
  }

  @Override
  protected TextViewOptions defaultTitleOptions() {
    return TextViewOptions.create()
        .setTextSize(ResourceUtil.getDimen(context, "obs_splash_ad_textsize_title"))
        .setTextColor(ResourceUtil.getColor(context, "obs_ad_title"))
        .setTextAllCaps(false)
        .setClickable(false);
  }

  @Override
  protected TextViewOptions defaultBodyOptions() {
    return TextViewOptions.create()
        .setTextSize(ResourceUtil.getDimen(context, "obs_splash_ad_textsize_desc"))
        .setTextStyle(Typeface.NORMAL)
        .setTextColor(ResourceUtil.getColor(context, "obs_ad_desc"))
        .setTextAllCaps(false)
        .setClickable(false);
  }

  @Override
  protected TextViewOptions defaultCtaOptions() {
    // The cast is needed because a setter inherited in the chain returns a wider options type.
    return (TextViewOptions) TextViewOptions.create()
        .setBgColor(ResourceUtil.getColor(context, "obs_ad_cta"))
        .setTextSize(ResourceUtil.getDimen(context, "obs_splash_ad_textsize_cta"))
        .setTextStyle(Typeface.NORMAL)
        .setCorner(10)
        .setTextColor(ResourceUtil.getColor(context, "obs_ad_cta_text"))
        .setTextAllCaps(true)
        .setClickable(true);
  }

  @Override
  protected ViewOptions defaultMediaViewOptions() {
    return ViewOptions.create().setClickable(false).setEnabled(true);
  }

  @Override
  public int getLayout() {
    // Layout looked up by name through the same context on each call.
    return ResourceIds.getLayout(context, "obs_view_custom_native_ad_style_2_3");
  }

  @Override
  public TemplateStyle getStyle() {
    return TemplateStyle.INFEED_1_NEW;
  }
}
