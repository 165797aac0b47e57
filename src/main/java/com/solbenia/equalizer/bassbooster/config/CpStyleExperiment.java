/*
 * Holds a CTA color and a style as strings, which Gson maps from the JSON keys cta_color and
 * style. Each setter returns the same object, so calls can be chained.
 */
package com.solbenia.equalizer.bassbooster.config;

import com.google.gson.annotations.SerializedName;

public class CpStyleExperiment {

    @SerializedName("cta_color")
    private String ctaColor;
    @SerializedName("style")
    private String style;

    public String getCtaColor() {
        return ctaColor;
    }

    public CpStyleExperiment setCtaColor(String ctaColor) {
        this.ctaColor = ctaColor;
        return this;
    }

    public String getStyle() {
        return style;
    }

    public CpStyleExperiment setStyle(String style) {
        this.style = style;
        return this;
    }
}
