/*
 * Builds the default look of the new third in-feed ad template by overriding the
 * GenericTemplateStyle hooks. Each hook configures one ad part (container, icon, media view,
 * title, body or call-to-action) from colours and dimensions found by name through ResourceUtil
 * with the inherited context. getLayout and getStyle pair the result with the style-3 "new" layout
 * and INFEED_3_NEW. It differs from Infeed3Style by using a bold title, a bold call-to-action on
 * the blue CTA colour, and a corner value of 5 rather than 100.
 */
package com.calrevel.nativead.template;

import android.content.Context;
import android.graphics.Typeface;

import app.prisabex.ResourceUtil;
import app.prisabex.TextViewOptions;
import app.prisabex.ViewOptions;

public final class Infeed3NewStyle extends GenericTemplateStyle {

    public Infeed3NewStyle(Context context) {
        super(context);
    }

    @Override
    protected ViewOptions defaultAdViewOptions() {
        return ViewOptions.create()
                .setBgColor(ResourceUtil.getColor(context, "ad_matrix_color_white"));
    }

    @Override
    protected ViewOptions defaultIconOptions() {
        return ViewOptions.create()
                .setClickable(true);
    }

    @Override
    protected ViewOptions defaultMediaViewOptions() {
        // The media view is enabled, clickable and backed with the white colour, matching the
        // container background.
        return ViewOptions.create()
                .setEnabled(true)
                .setClickable(true)
                .setBgColor(ResourceUtil.getColor(context, "ad_matrix_color_white"));
    }

    @Override
    protected TextViewOptions defaultTitleOptions() {
        return TextViewOptions.create()
                .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp14"))
                .setTextStyle(Typeface.BOLD)
                .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_black"))
                .setTextAllCaps(false)
                .setClickable(true);
    }

    @Override
    protected TextViewOptions defaultBodyOptions() {
        // The body is one size step below the title (sp12 against sp14) and uses the grey colour
        // resource.
        return TextViewOptions.create()
                .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp12"))
                .setTextStyle(Typeface.NORMAL)
                .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_grey"))
                .setTextAllCaps(false)
                .setClickable(true);
    }

    @Override
    protected TextViewOptions defaultCtaOptions() {
        // setBgColor and setCorner are inherited from ViewOptions, so the chain is cast back
        return (TextViewOptions) ((TextViewOptions) ((TextViewOptions) TextViewOptions.create()
                .setBgColor(ResourceUtil.getColor(context, "ad_matrix_cta_blue")))
                .setCorner(5))
                .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp14"))
                .setTextStyle(Typeface.BOLD)
                .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_white"))
                .setTextAllCaps(true)
                .setClickable(true);
    }

    @Override
    public int getLayout() {
        // The layout name is a plain string, so a renamed layout resource would go unnoticed by
        // the compiler.
        return ResourceUtil.getLayoutId(context, "layout_native_ad_template_infeed_style_3_new");
    }

    @Override
    public TemplateStyle getStyle() {
        return TemplateStyle.INFEED_3_NEW;
    }
}
