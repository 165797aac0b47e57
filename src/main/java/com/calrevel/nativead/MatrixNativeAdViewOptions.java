/*
 * Carries partial overrides for MatrixNativeAdView.setTemplateStyle, built through the nested
 * Builder. Each option group is whatever the builder received, possibly null, and a null group is
 * skipped during merging. It supplies no layout and no preset style.
 */
package com.calrevel.nativead;

import android.content.Context;

import app.prisabex.TextViewOptions;
import app.prisabex.ViewOptions;

import com.calrevel.nativead.template.GenericTemplateStyle;
import com.calrevel.nativead.template.TemplateStyle;

public class MatrixNativeAdViewOptions extends GenericTemplateStyle {
    
    protected MatrixNativeAdViewOptions(Context context) {
        super(context);
    }
    
    /**
     * super(context) runs first, and the builder's option groups are then assigned, replacing
     * anything the base constructor set in these fields.
     */
    protected MatrixNativeAdViewOptions(MatrixNativeAdViewOptions.Builder builder) {
       this(builder.context);
       this.titleOptions = builder.titleOptions;
       this.bodyOptions = builder.bodyOptions;
       this.ctaOptions = builder.ctaOptions;
       this.adViewOptions = builder.adViewOptions;
       this.iconOptions = builder.iconOptions;
       this.mediaViewOptions = builder.mediaViewOptions;
    }
    
    /**
     * Each default*Options method returns the builder-supplied group unchanged instead of building
     * defaults.
     */
    @Override
    protected ViewOptions defaultAdViewOptions() {
        return adViewOptions;
    }

    @Override
    public TextViewOptions defaultBodyOptions() {
        return bodyOptions;
    }

    @Override
    public TextViewOptions defaultCtaOptions() {
        return ctaOptions;
    }

    @Override
    protected ViewOptions defaultIconOptions() {
        return iconOptions;
    }

    @Override
    protected ViewOptions defaultMediaViewOptions() {
        return mediaViewOptions;
    }

    @Override
    public TextViewOptions defaultTitleOptions() {
        return titleOptions;
    }
    
    /**
     * Returns 0 because these options are merged into a real template rather than inflated.
     */
    @Override
    public int getLayout() {
        return 0;
    }
    
    @Override
    public TemplateStyle getStyle() {
        return null;
    }
    
    /**
     * B is the builder's own type so chained setters keep a subclass type, and M is the built
     * type; both casts are unchecked.
     */
    public static class Builder<B extends Builder, M extends MatrixNativeAdViewOptions> { 
        protected Context context;
    
        protected TextViewOptions titleOptions;
        protected TextViewOptions bodyOptions;
        protected TextViewOptions ctaOptions;
        protected ViewOptions adViewOptions;
        protected ViewOptions iconOptions;
        protected ViewOptions mediaViewOptions;
        
        /**
         * Every group starts null, meaning no override for that group until its setter is called.
         */
        public Builder(Context ctx) {
            this.context = ctx;
               this.titleOptions = null;
        this.bodyOptions = null;
        this.ctaOptions = null;
        this.adViewOptions=null;
        this.iconOptions=null;
        this.mediaViewOptions=null;
       
        }
        
        /**
         * The cast to M is unchecked, so a subclass that changes M must also override build or the
         * caller gets a ClassCastException.
         */
        public M build() {
            return (M) new MatrixNativeAdViewOptions(this);
        }
        
        public B setAdViewOptions(ViewOptions adViewOptions) {
            this.adViewOptions = adViewOptions;
            return (B) this;
        }
        
        public B setBodyOptions(TextViewOptions options) {
            this.bodyOptions = options;
            return (B) this;
        }
        
        public B setCtaOptions(TextViewOptions ctaOptions) {
            this.ctaOptions = ctaOptions;
            return (B) this;
        }
        
        public B setIconOptions(ViewOptions iconOptions) {
            this.iconOptions = iconOptions;
            return (B) this;
        }
        
        public B setMediaViewOptions(ViewOptions mediaViewOptions) {
            this.mediaViewOptions = mediaViewOptions;
            return (B) this;
        }
        
        public B setTitleOptions(TextViewOptions options) {
            this.titleOptions = options;
            return (B) this;
        }
        
    }
    
}
