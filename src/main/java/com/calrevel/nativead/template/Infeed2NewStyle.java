/*
 * Builds the default look of one in-feed native ad template by overriding GenericTemplateStyle
 * hooks. Each default*Options method configures one ad part: the container, icon, media view,
 * title, body or call-to-action button. getLayout resolves the matching layout and getStyle
 * reports INFEED_2_NEW. Colours, sizes and the layout are all looked up by resource name through
 * ResourceUtil, using the context handed to the superclass. Unlike Infeed2Style, it uses a bold
 * title, a bold call-to-action text on the blue CTA colour, and a corner value of 0.
 */
package com.calrevel.nativead.template;

import android.content.Context;
import android.graphics.Typeface;

import app.prisabex.ResourceUtil;
import app.prisabex.TextViewOptions;
import app.prisabex.ViewOptions;

public final class Infeed2NewStyle extends GenericTemplateStyle {

    /**
     * The context is passed up to the superclass, and every lookup below reads it back through the
     * inherited context field.
     */
    public Infeed2NewStyle(Context context) {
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
                .setCorner(0))
                .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp14"))
                .setTextStyle(Typeface.BOLD)
                .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_white"))
                .setTextAllCaps(true)
                .setClickable(true);
    }

    @Override
    public int getLayout() {
        // The layout is named by a plain string, so renaming the layout resource is not caught at
        // compile time.
        return ResourceUtil.getLayoutId(context, "layout_native_ad_template_infeed_style_2_new");
    }

    @Override
    public TemplateStyle getStyle() {
        return TemplateStyle.INFEED_2_NEW;
    }
}
