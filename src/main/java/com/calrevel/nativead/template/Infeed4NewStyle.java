/*
 * Builds the default look of the new fourth in-feed ad template as a GenericTemplateStyle
 * subclass. The hooks configure the container, icon, media, title, body and call-to-action
 * options, drawing colours and sizes by resource name through ResourceUtil with the inherited
 * context. getLayout and getStyle link it to the style-4 "new" layout and INFEED_4_NEW. Its option
 * values match Infeed3NewStyle exactly, so only the layout and the style constant set it apart.
 */
package com.calrevel.nativead.template;

import android.content.Context;
import android.graphics.Typeface;

import app.prisabex.ResourceUtil;
import app.prisabex.TextViewOptions;
import app.prisabex.ViewOptions;

public final class Infeed4NewStyle extends GenericTemplateStyle {

    public Infeed4NewStyle(Context context) {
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
        // Unlike Infeed4Style, the media view here is enabled, clickable and given a white
        // background.
        return ViewOptions.create()
                .setEnabled(true)
                .setClickable(true)
                .setBgColor(ResourceUtil.getColor(context, "ad_matrix_color_white"));
    }

    @Override
    protected TextViewOptions defaultTitleOptions() {
        // Bold title at sp14, the same size and weight as the call-to-action text below.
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
                .setCorner(5))
                .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp14"))
                .setTextStyle(Typeface.BOLD)
                .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_white"))
                .setTextAllCaps(true)
                .setClickable(true);
    }

    @Override
    public int getLayout() {
        // Because the layout is looked up by name, renaming the layout resource is only noticed at
        // runtime.
        return ResourceUtil.getLayoutId(context, "layout_native_ad_template_infeed_style_4_new");
    }

    @Override
    public TemplateStyle getStyle() {
        return TemplateStyle.INFEED_4_NEW;
    }
}
