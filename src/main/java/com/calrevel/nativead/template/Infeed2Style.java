/*
 * Builds the default look of the second in-feed ad template as a GenericTemplateStyle subclass.
 * Separate hooks configure the container, icon, media, title, body and call-to-action options, all
 * from resources found by name through ResourceUtil with the inherited context. getLayout and
 * getStyle tie this look to the plain style-2 layout and the INFEED_2 constant. Compared with
 * Infeed2NewStyle, the title and call-to-action text use normal weight, the button takes the
 * default CTA background colour, and its corner value is 5 instead of 0.
 */
package com.calrevel.nativead.template;

import android.content.Context;
import android.graphics.Typeface;

import app.prisabex.ResourceUtil;
import app.prisabex.TextViewOptions;
import app.prisabex.ViewOptions;

public final class Infeed2Style extends GenericTemplateStyle {

    public Infeed2Style(Context context) {
        super(context);
    }

    @Override
    protected ViewOptions defaultAdViewOptions() {
        return ViewOptions.create()
                .setBgColor(ResourceUtil.getColor(context, "ad_matrix_color_white"));
    }

    @Override
    protected ViewOptions defaultIconOptions() {
        // The icon only gets a clickable flag here; no colour or size is set for it.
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
        // The title uses the same size as the call-to-action text but normal weight, which differs
        // from the bold title in Infeed2NewStyle.
        return TextViewOptions.create()
                .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp14"))
                .setTextStyle(Typeface.NORMAL)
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
                .setCorner(5))
                .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp14"))
                .setTextStyle(Typeface.NORMAL)
                .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_white"))
                .setTextAllCaps(true)
                .setClickable(true);
    }

    @Override
    public int getLayout() {
        // The plain style-2 layout is paired with INFEED_2 below, so keep both in step if either
        // one changes.
        return ResourceUtil.getLayoutId(context, "layout_native_ad_template_infeed_style_2");
    }

    @Override
    public TemplateStyle getStyle() {
        return TemplateStyle.INFEED_2;
    }
}
