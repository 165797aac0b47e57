/*
 * Builds the default look of the plain fourth in-feed ad template by overriding
 * GenericTemplateStyle hooks. Each hook configures the container, icon, media, title, body or
 * call-to-action options from resources found by name through ResourceUtil with the inherited
 * context. getLayout and getStyle bind it to the style-4 layout and INFEED_4. This is the one
 * shown style whose media view is switched off. Its button uses the default CTA colour with a
 * corner value of 100 and normal-weight text.
 */
package com.calrevel.nativead.template;

import android.content.Context;
import android.graphics.Typeface;

import app.prisabex.ResourceUtil;
import app.prisabex.TextViewOptions;
import app.prisabex.ViewOptions;

public final class Infeed4Style extends GenericTemplateStyle {

    public Infeed4Style(Context context) {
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
        // The media view is only disabled; it gets no clickable flag or background, unlike every
        // other style shown.
        return ViewOptions.create()
                .setEnabled(false);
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
                .setBgColor(ResourceUtil.getColor(context, "ad_matrix_color_default_cta_bg")))
                .setCorner(100))
                .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp14"))
                .setTextStyle(Typeface.NORMAL)
                .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_white"))
                .setTextAllCaps(true)
                .setClickable(true);
    }

    @Override
    public int getLayout() {
        // The layout is resolved by string name, so a missing or renamed layout resource is not
        // caught when compiling.
        return ResourceUtil.getLayoutId(context, "layout_native_ad_template_infeed_style_4");
    }

    @Override
    public TemplateStyle getStyle() {
        return TemplateStyle.INFEED_4;
    }
}
