/*
 * Hosts a native ad inside a card: a template style picks a layout, and inflateView inflates it
 * into this card, styles the title, body and call-to-action text, and records the child views
 * through the setter overloads. setTemplateStyle first merges only the explicitly set fields of a
 * partial options object into the style, then inflates. After inflation, callers fill content
 * through the String and View setters, and URL-based images go to the listener, which inflateView
 * replaces with a no-op one when none is set. startShimmer paints placeholder backgrounds on a
 * fresh inflation and stopShimmer restores the styled backgrounds, so content setters and
 * stopShimmer assume inflateView has already run with a non-null style.
 */
package com.calrevel.nativead;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.prisabex.ResourceUtil;
import app.prisabex.TextViewOptions;
import app.prisabex.ViewOptions;

import com.calrevel.CalreVelLogger;
import com.calrevel.nativead.template.GenericTemplateStyle;
import com.calrevel.nativead.template.TemplateStyle;
import com.calrevel.util.DrawableUtil;
import com.google.android.material.card.MaterialCardView;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;

/**
 * Card view that inflates a native ad layout from a {@link GenericTemplateStyle}.
 */
public final class MatrixNativeAdView extends MaterialCardView {

    /**
     * Comes from the XML attributes in the constructor or from setTemplateStyle; inflateView,
     * startShimmer and stopShimmer all dereference it, so it must be set before any of them is
     * called.
     */
    private GenericTemplateStyle templateStyle;
    /**
     * Bound by inflateView through the setter overloads; the String setters write into these
     * views, so they are null until the first inflation.
     */
    private TextView adTitle, adBody, adCallToAction;
    /**
     * Assigned only by the overloads that take a separate click View; the boolean overloads leave
     * them untouched.
     */
    private View adTitleClickView, adBodyClickView, adIconClickView, adCallToActionClickView;
    /**
     * Each flag starts true and is overwritten only by the boolean setter overloads, which
     * inflateView calls with the template's clickable options.
     */
    private boolean adTitleClickable = true, adBodyClickable = true, adIconClickable = true, adCallToActionClickable = true;

    /**
     * Container for the icon; setAdIcon adds children to it and reset empties it, and both
     * setAdIcon overloads do nothing while it is null.
     */
    private ViewGroup adIcon;
    private ViewGroup layoutAd, layoutAdChoice;
    private boolean layoutAdChoiceClickable;
    
    /**
     * Receives the banner image or view; destroy and reset are forwarded to it when it is bound.
     */
    private MatrixNativeAdMediaView adMediaView;
    private boolean adMediaViewEnabled = true, adMediaViewClickable = true;

    private ArrayList<View> clickableViews = new ArrayList<>();
    /**
     * Image-loading callbacks for icon, banner and ad-choice URLs; destroy clears it, after which
     * setAdIcon(String) and setAdMediaView(String) return without loading anything.
     */
    private MatrixNativeAdViewListener listener;

    public MatrixNativeAdView(@NonNull Context context) {
        this(context, null);
    }

    public MatrixNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The styleable is looked up by name through ResourceUtil; a style is built from XML only when
     * attributes are present, and the TypedArray is recycled right after being read.
     */
    public MatrixNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = ResourceUtil.getTypeArray(context, "MatrixNativeAdView", attrs, defStyleAttr);
            if (a != null) {
                // Builds the style only if none has been assigned yet, so an existing style is not
                // replaced.
                if (templateStyle == null) {
                    templateStyle = GenericTemplateStyle.init(context, a);
                }
                a.recycle();
            }
        }
    }

    /**
     * Bridge used by the callback in setAdMediaView(String) so the media view's banner request
     * reaches the current listener.
     */
    private void loadBannerImage(String url, ImageView image) {
        listener.loadBanner(url, image);
    }

    /**
     * Releases the media view before dropping the children, then forgets the listener so URL
     * setters become no-ops until a new listener is supplied.
     */
    public void destroy() {
        if (adMediaView != null) {
            adMediaView.destroy();
        }
        removeAllViews();
        listener = null;
    }

    @Nullable
    public TextView getAdBody() {
        return adBody;
    }

    @Nullable
    public TextView getAdCallToAction() {
        return adCallToAction;
    }

    @Nullable
    public ViewGroup getAdIcon() {
        return adIcon;
    }

    @Nullable
    public MatrixNativeAdMediaView getAdMediaView() {
        return adMediaView;
    }

    @Nullable
    public TextView getAdTitle() {
        return adTitle;
    }

    @Nullable
    public ViewGroup getLayoutAd() {
        return layoutAd;
    }
    
    public ViewGroup getLayoutAdChoice() {
        return layoutAdChoice;
    }
    
    /**
     * Rebuilds the content from templateStyle: all children are removed, the layout is inflated
     * into this card, and child views are located by resource names resolved at runtime. Title,
     * call-to-action, root and ad-choice views are used without null checks, so the layout must
     * provide them; body and icon are optional.
     */
    public void inflateView() {
        removeAllViews();
        // With this card as parent, inflate attaches the layout here and returns this card, so the
        // lookups below search the whole card.
        final View root = inflate(getContext(), templateStyle.getLayout(), this);
        final ViewGroup adIconLayout = root.findViewById(ResourceUtil.getId(getContext(), "native_ad_ad_icon_layout"));
        final ViewGroup adChoiceLayout = root.findViewById(ResourceUtil.getId(getContext(), "native_ad_ad_choice_layout"));
        final ViewGroup adRootLayout = root.findViewById(ResourceUtil.getId(getContext(), "native_ad_root_layout"));
        final TextView titleView = root.findViewById(ResourceUtil.getId(getContext(), "native_ad_title_view"));
        final TextView bodyView = root.findViewById(ResourceUtil.getId(getContext(), "native_ad_body_view"));
        final MatrixNativeAdMediaView mediaView = root.findViewById(ResourceUtil.getId(getContext(), "native_ad_media_view"));
        final TextView ctaView = root.findViewById(ResourceUtil.getId(getContext(), "native_ad_cta_btn"));
        
        TextViewOptions titleOptions = templateStyle.getTitleOptions();
        // A color resource wins over a raw color whenever its flag is set; the same rule picks the
        // size below, which is applied in pixels because of COMPLEX_UNIT_PX.
        titleView.setTextColor(titleOptions.isSetTextColorRes() ? ResourceUtil.getColor(getContext(), titleOptions.getTextColorRes()) : titleOptions.getTextColor());
        titleView.setAllCaps(titleOptions.isTextAllCaps());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleOptions.isSetTextSizeRes() ? ResourceUtil.getDimen(getContext(), titleOptions.getTextSizeRes()) : titleOptions.getTextSize());
        // A null typeface keeps the default family and applies only the style flags from the
        // options.
        titleView.setTypeface(null, titleOptions.getTextStyle());
        // Title clickability follows the template's title options.
        setAdTitle(titleView, titleOptions.isClickable());
       
        // Body styling and binding happen only when the layout has a body view; otherwise adBody
        // keeps its earlier value.
        if (bodyView != null) {
            TextViewOptions bodyOptions = templateStyle.getBodyOptions();
            bodyView.setTextColor(bodyOptions.isSetTextColorRes() ? ResourceUtil.getColor(getContext(), bodyOptions.getTextColorRes()) : bodyOptions.getTextColor());
            bodyView.setAllCaps(bodyOptions.isTextAllCaps());
            bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyOptions.isSetTextSizeRes() ? ResourceUtil.getDimen(getContext(), bodyOptions.getTextSizeRes()) : bodyOptions.getTextSize());
            bodyView.setTypeface(null, bodyOptions.getTextStyle());
            setAdBody(bodyView, bodyOptions.isClickable());
        }
        
        TextViewOptions ctaOptions = templateStyle.getCtaOptions();
        ctaView.setTextColor(ctaOptions.isSetTextColorRes() ? ResourceUtil.getColor(getContext(), ctaOptions.getTextColorRes()) : ctaOptions.getTextColor());
        ctaView.setAllCaps(ctaOptions.isTextAllCaps());
        ctaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctaOptions.isSetTextSizeRes() ? ResourceUtil.getDimen(getContext(), ctaOptions.getTextSizeRes()) : ctaOptions.getTextSize());
        ctaView.setTypeface(null, ctaOptions.getTextStyle());
        // Uses the single-argument overload, so the call-to-action is always marked clickable
        // whatever its options say.
        setAdCallToAction(ctaView);
        
        ViewOptions iconOptions = templateStyle.getIconOptions();
        // The icon is bound only when the layout has an icon container, with clickability from the
        // icon options.
        if (adIconLayout != null) setLayoutAdIcon(adIconLayout, iconOptions.isClickable());
        setLayoutAd(adRootLayout);
       
        // Empties the freshly inflated ad-choice container so setAdChoice starts from an empty
        // container.
        adChoiceLayout.removeAllViews();
        setLayoutAdChoice(adChoiceLayout);
        
        // The media view is always marked enabled; only its clickability comes from the template.
        setMediaView(mediaView, true, templateStyle.getMediaViewOptions().isClickable());
        
        // Supplies do-nothing callbacks so the URL setters have a listener; a listener already set
        // is kept.
        if (listener == null) {
            listener = new MatrixNativeAdViewListener() {
                @Override
                public void loadAdChoice(String url, ImageView imageView) {}
                
                @Override
                public void loadBanner(String url, ImageView imageView) {}
                
                @Override
                public void loadIcon(String url, ImageView imageView) {}
            };
        }
        
        setAdViewListener(listener);
    }
    
    public boolean isAdBodyClickable() {
        return adBodyClickable;
    }

    public boolean isAdCallToActionClickable() {
        return adCallToActionClickable;
    }

    public boolean isAdIconClickable() {
        return adIconClickable;
    }

    public boolean isAdMediaViewClickable() {
        return adMediaViewClickable;
    }

    public boolean isAdTitleClickable() {
        return adTitleClickable;
    }
    
    /**
     * Re-inflates with the current style, so any content set earlier is discarded.
     */
    public void reload() {
        inflateView();
    }
    
    /**
     * Returns the view to an empty state: the bound root layout is detached, children are cleared,
     * the call-to-action is shown again and the ad-choice area is emptied and hidden.
     */
    public void reset() {
        try {
            // Before the first inflation layoutAd is null; the resulting exception is swallowed,
            // so reset still proceeds with the remaining steps.
            if (layoutAd.getParent() != null) {
                ((ViewGroup) layoutAd.getParent()).removeView(layoutAd);
            }
        } catch (Exception ignore) {}
        removeAllViews();
        if (adIcon != null) {
            adIcon.removeAllViews();
        }
        if (adMediaView != null) {
            adMediaView.reset();
        }
        if (adCallToAction != null) {
            adCallToAction.setVisibility(View.VISIBLE);
        }
        if (layoutAdChoice != null) {
            layoutAdChoice.removeAllViews();
            // INVISIBLE rather than GONE keeps the ad-choice area's space in the layout.
            layoutAdChoice.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Null-safe because the body view is optional in a layout.
     */
    public MatrixNativeAdView setAdBody(String s) {
        if (adBody != null) adBody.setText(s);
        return this;
    }

    /**
     * Marks the body clickable by default.
     */
    public void setAdBody(TextView view) {
        setAdBody(view, true);
    }

    public void setAdBody(TextView textView, View clickView) {
        adBody = textView;
        adBodyClickView = clickView;
    }

    public void setAdBody(TextView textView, boolean clickable) {
        adBody = textView;
        adBodyClickable = clickable;
    }

    /**
     * No null check: the call-to-action view must be bound by inflateView first.
     */
    public MatrixNativeAdView setAdCallToAction(String s) {
        adCallToAction.setText(s);
        return this;
    }

    public void setAdCallToAction(TextView view) {
        setAdCallToAction(view, true);
    }

    public void setAdCallToAction(TextView textView, View clickView) {
        adCallToAction = textView;
        adCallToActionClickView = clickView;
    }

    public void setAdCallToAction(TextView textView, boolean clickable) {
        adCallToAction = textView;
        adCallToActionClickable = clickable;
    }

    /**
     * @param view choice image view OR AdChoice image view
     */
    public MatrixNativeAdView setAdChoice(View view) {
        layoutAdChoice.removeAllViews();
        layoutAdChoice.setVisibility(View.VISIBLE);
        layoutAdChoice.addView(view);
        return this;
    }

    /**
     * Appends without clearing, so calling it twice leaves two children until reset.
     */
    public MatrixNativeAdView setAdIcon(View view) {
        if (adIcon != null) {
            adIcon.addView(view);
        }
        return this;
    }

    /**
     * Adds a full-size ImageView to the icon container first and then asks the listener to load
     * the URL into it; nothing happens without an icon container or a listener.
     */
    public MatrixNativeAdView setAdIcon(String url) {
        if (adIcon != null && listener != null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            adIcon.addView(imageView);
            listener.loadIcon(url, imageView);
        }
        return this;
    }

    public MatrixNativeAdView setAdMediaView(View view) {
        if (adMediaView != null) {
            adMediaView.addView(view);
        }
        return this;
    }

    /**
     * The media view gets the URL together with a callback that forwards loading to the listener's
     * loadBanner via loadBannerImage.
     */
    public MatrixNativeAdView setAdMediaView(String imageUrl) {
        if (adMediaView != null && listener != null) {
            adMediaView.setImageUrl(imageUrl, (url, imageView) -> {
                loadBannerImage(url, imageView);
            });
        }
        return this;
    }

    /**
     * No null check: the title view must be bound by inflateView first.
     */
    public MatrixNativeAdView setAdTitle(String s) {
        adTitle.setText(s);
        return this;
    }

    /**
     * Marks the title clickable by default.
     */
    public void setAdTitle(TextView view) {
        setAdTitle(view, true);
    }

    public void setAdTitle(TextView textView, View clickView) {
        adTitle = textView;
        adTitleClickView = clickView;
    }

    public void setAdTitle(TextView textView, boolean clickable) {
        adTitle = textView;
        adTitleClickable = clickable;
    }

    /**
     * Replaces the listener used by the URL setters, including the no-op default from inflateView.
     */
    public MatrixNativeAdView setAdViewListener(@NonNull MatrixNativeAdViewListener l) {
        listener = l;
        return this;
    }

    public MatrixNativeAdView setLayoutAd(ViewGroup view) {
        layoutAd = view;
        return this;
    }

    /**
     * Marks the ad-choice layout clickable by default.
     */
    public void setLayoutAdChoice(ViewGroup layout) {
        setLayoutAdChoice(layout, true);
    }
    
    public void setLayoutAdChoice(ViewGroup layout, boolean clickable) {
        layoutAdChoice = layout;
        layoutAdChoiceClickable = clickable;
    }
    
    /**
     * Marks the icon container clickable by default.
     */
    public void setLayoutAdIcon(ViewGroup layout) {
        setLayoutAdIcon(layout, true);
    }
    
    public void setLayoutAdIcon(ViewGroup layout, View clickView) {
        adIcon = layout;
        adIconClickView = clickView;
    }
    
    public void setLayoutAdIcon(ViewGroup layout, boolean clickable) {
        adIcon = layout;
        adIconClickable = clickable;
    }
    
    /**
     * Binds the media view as enabled and clickable.
     */
    public void setMediaView(MatrixNativeAdMediaView view) {
        setMediaView(view, true, true);
    }

    public void setMediaView(MatrixNativeAdMediaView view, boolean enabled, boolean clickable) {
        adMediaView = view;
        adMediaViewEnabled = enabled;
        adMediaViewClickable = clickable;
    }
    
    public MatrixNativeAdView setTemplateStyle(GenericTemplateStyle style, MatrixNativeAdViewListener l) {
        return setTemplateStyle(style, null, l);
    }
    
    /**
     * Stores the style and listener, overlays the partial options onto the style's own option
     * objects, then inflates. Only fields whose isSet flag is true are copied; for example, a
     * partial title that sets only a text color changes the color and keeps the template's size
     * and style. The style object passed in is modified in place.
     */
    public MatrixNativeAdView setTemplateStyle(GenericTemplateStyle style, MatrixNativeAdViewOptions partialOptions, MatrixNativeAdViewListener l) {
        templateStyle = style;
        listener = l;

        if (templateStyle != null && partialOptions != null) {

            ViewOptions adViewOptions = partialOptions.getAdViewOptions();
            if (adViewOptions != null) {
                ViewOptions adViewOptionsStyle = templateStyle.getAdViewOptions();
                // Resource and raw variants may both be copied; inflateView and the shimmer
                // methods prefer the resource whenever its flag is set.
                if (adViewOptions.isSetBgColorRes()) adViewOptionsStyle.setBgColorRes(adViewOptions.getBgColorRes());
                if (adViewOptions.isSetBgColor()) adViewOptionsStyle.setBgColor(adViewOptions.getBgColor());
                if (adViewOptions.isSetBorderColorRes()) adViewOptionsStyle.setBorderColorRes(adViewOptions.getBorderColorRes());
                if (adViewOptions.isSetBorderColor()) adViewOptionsStyle.setBorderColor(adViewOptions.getBorderColor());
                if (adViewOptions.isSetBorderWidth()) adViewOptionsStyle.setBorderWidth(adViewOptions.getBorderWidth());
                if (adViewOptions.isSetCorner()) adViewOptionsStyle.setCorner(adViewOptions.getCorner());
            }

            ViewOptions iconOptions = partialOptions.getIconOptions();
            if (iconOptions != null) {
                ViewOptions iconOptionsStyle = templateStyle.getIconOptions();
                // Only clickability is merged for the icon.
                if (iconOptions.isSetClickable()) iconOptionsStyle.setClickable(iconOptions.isClickable());
            }

            TextViewOptions titleOptions = partialOptions.getTitleOptions();
            if (titleOptions != null) {
                TextViewOptions titleOptionsStyle = templateStyle.getTitleOptions();
                if (titleOptions.isSetTextSizeRes()) titleOptionsStyle.setTextSizeRes(titleOptions.getTextSizeRes());
                if (titleOptions.isSetTextSize()) titleOptionsStyle.setTextSize(titleOptions.getTextSize());
                if (titleOptions.isSetTextColorRes()) titleOptionsStyle.setTextColorRes(titleOptions.getTextColorRes());
                if (titleOptions.isSetTextColor()) titleOptionsStyle.setTextColor(titleOptions.getTextColor());
                // All-caps is always written: the partial value is read with the template's
                // current value as the fallback.
                titleOptionsStyle.setTextAllCaps(titleOptions.isTextAllCaps(titleOptionsStyle.isTextAllCaps()));
                if (titleOptions.isSetTextStyle()) titleOptionsStyle.setTextStyle(titleOptions.getTextStyle());
                if (titleOptions.isSetClickable()) titleOptionsStyle.setClickable(titleOptions.isClickable());
            }

            TextViewOptions bodyOptions = partialOptions.getBodyOptions();
            if (bodyOptions != null) {
                TextViewOptions bodyOptionsStyle = templateStyle.getBodyOptions();
                if (bodyOptions.isSetTextSizeRes()) bodyOptionsStyle.setTextSizeRes(bodyOptions.getTextSizeRes());
                if (bodyOptions.isSetTextSize()) bodyOptionsStyle.setTextSize(bodyOptions.getTextSize());
                if (bodyOptions.isSetTextColorRes()) bodyOptionsStyle.setTextColorRes(bodyOptions.getTextColorRes());
                if (bodyOptions.isSetTextColor()) bodyOptionsStyle.setTextColor(bodyOptions.getTextColor());
                bodyOptionsStyle.setTextAllCaps(bodyOptions.isTextAllCaps(bodyOptionsStyle.isTextAllCaps()));
                if (bodyOptions.isSetTextStyle()) bodyOptionsStyle.setTextStyle(bodyOptions.getTextStyle());
                if (bodyOptions.isSetClickable()) bodyOptionsStyle.setClickable(bodyOptions.isClickable());
            }

            TextViewOptions ctaOptions = partialOptions.getCtaOptions();
            if (ctaOptions != null) {
                TextViewOptions ctaOptionsStyle = templateStyle.getCtaOptions();
                // Call-to-action merging covers background, corner and text fields but not
                // clickability, which inflateView ignores for this view anyway.
                if (ctaOptions.isSetBgColorRes()) ctaOptionsStyle.setBgColorRes(ctaOptions.getBgColorRes());
                if (ctaOptions.isSetBgColor()) ctaOptionsStyle.setBgColor(ctaOptions.getBgColor());
                if (ctaOptions.isSetTextSizeRes()) ctaOptionsStyle.setTextSizeRes(ctaOptions.getTextSizeRes());
                if (ctaOptions.isSetTextSize()) ctaOptionsStyle.setTextSize(ctaOptions.getTextSize());
                if (ctaOptions.isSetTextColorRes()) ctaOptionsStyle.setTextColorRes(ctaOptions.getTextColorRes());
                if (ctaOptions.isSetTextColor()) ctaOptionsStyle.setTextColor(ctaOptions.getTextColor());
                if (ctaOptions.isSetBgColor()) ctaOptionsStyle.setBgColor(ctaOptions.getBgColor());
                if (ctaOptions.isSetCorner()) ctaOptionsStyle.setCorner(ctaOptions.getCorner());
                ctaOptionsStyle.setTextAllCaps(ctaOptions.isTextAllCaps(ctaOptionsStyle.isTextAllCaps()));
                if (ctaOptions.isSetTextStyle()) ctaOptionsStyle.setTextStyle(ctaOptions.getTextStyle());
            }

            ViewOptions mediaViewOptions = partialOptions.getMediaViewOptions();
            if (mediaViewOptions != null) {
                ViewOptions mediaViewOptionsStyle = templateStyle.getMediaViewOptions();
                if (mediaViewOptions.isSetBgColorRes()) mediaViewOptionsStyle.setBgColorRes(mediaViewOptions.getBgColorRes());
                if (mediaViewOptions.isSetBgColor()) mediaViewOptionsStyle.setBgColor(mediaViewOptions.getBgColor());
                // Media view merging covers background color and clickability only.
                if (mediaViewOptions.isSetClickable()) mediaViewOptionsStyle.setClickable(mediaViewOptions.isClickable());
            }
        }
        // Inflation runs even when no partial options are given, so every call to setTemplateStyle
        // rebuilds the view.
        inflateView();
        return this;
    }

    public MatrixNativeAdView setTemplateStyle(TemplateStyle template, MatrixNativeAdViewListener l) {
        return setTemplateStyle(template, null, l);
    }
    
    /**
     * Converts the preset template into a GenericTemplateStyle for this context and continues with
     * the generic overload.
     */
    public MatrixNativeAdView setTemplateStyle(TemplateStyle template, MatrixNativeAdViewOptions partialOptions, MatrixNativeAdViewListener l) {
        return setTemplateStyle(GenericTemplateStyle.init(getContext(), template), partialOptions, l);
    }
    
    /**
     * Shows a loading placeholder: the view is reset and re-inflated, title, body, icon and
     * call-to-action get the shimmer color, and the animation starts only if the root layout is a
     * ShimmerLayout. Card corner and border come from the ad view options, with the border color
     * resource preferred over the raw color. Any failure is logged rather than thrown.
     */
    public void startShimmer() {
        reset();
        inflateView();
        try {
            int color = ResourceUtil.getColor(getContext(), "ad_matrix_color_shimmer");
            adTitle.setBackgroundColor(color);
            if (adBody !=  null) adBody.setBackgroundColor(color);
            if (adIcon != null) adIcon.setBackgroundColor(color);
            // The placeholder keeps the call-to-action's configured corner so its shape matches
            // the final button.
            adCallToAction.setBackground(DrawableUtil.makeSelector(color, templateStyle.getCtaOptions().getCorner()));
            if (layoutAd instanceof ShimmerLayout) {
                ((ShimmerLayout) layoutAd).startShimmerAnimation();
            }
            // Zero content padding lets the inflated layout fill the card up to its stroke.
            setContentPadding(0, 0, 0, 0);
            if (templateStyle.getAdViewOptions().isSetCorner()) {
                setRadius(templateStyle.getAdViewOptions().getCorner());
            }
            if (templateStyle.getAdViewOptions().isSetBorderColorRes()) {
                int colorRes = ResourceUtil.getColor(getContext(), templateStyle.getAdViewOptions().getBorderColorRes());
                setStrokeColor(colorRes);
            } else if (templateStyle.getAdViewOptions().isSetBorderColor()){
                setStrokeColor(templateStyle.getAdViewOptions().getBorderColor());
            }
            if (templateStyle.getAdViewOptions().isSetBorderWidth()) {
                setStrokeWidth(templateStyle.getAdViewOptions().getBorderWidth());
            }
        } catch (Exception ex) {
            CalreVelLogger.getInstance(getContext()).log(ex);
        }
    }

    /**
     * Ends the placeholder state: shimmer backgrounds are cleared, title and body widths shrink to
     * their text, and the call-to-action, media and card backgrounds are restored from the
     * options, each preferring a color resource when its flag is set. Failures are logged rather
     * than thrown.
     */
    public void stopShimmer() {
        try {
            adTitle.setBackgroundResource(android.R.color.transparent);
            // WRAP_CONTENT replaces the placeholder width so the title sizes to its real text.
            adTitle.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            adTitle.requestLayout();
            if (adBody != null) {
                adBody.setBackgroundResource(android.R.color.transparent);
                adBody.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            }
            if (adIcon != null) adIcon.setBackgroundResource(android.R.color.transparent);
            int ctaBgColor = templateStyle.getCtaOptions().isSetBgColorRes() ? ResourceUtil.getColor(getContext(), templateStyle.getCtaOptions().getBgColorRes()) : templateStyle.getCtaOptions().getBgColor();
            adCallToAction.setBackground(DrawableUtil.makeSelector(ctaBgColor, templateStyle.getCtaOptions().getCorner()));
            adCallToAction.requestLayout();
            if (adMediaView != null) {
                int mediaBgColor = templateStyle.getMediaViewOptions().isSetBgColorRes() ? ResourceUtil.getColor(getContext(), templateStyle.getMediaViewOptions().getBgColorRes()) : templateStyle.getMediaViewOptions().getBgColor();
                adMediaView.setBackgroundColor(mediaBgColor);
            }

            // Stops the animation only when startShimmer could have started it, that is when the
            // root layout is a ShimmerLayout.
            if (layoutAd instanceof ShimmerLayout) {
                ((ShimmerLayout) layoutAd).stopShimmerAnimation();
            }
            layoutAd.requestLayout();

            // The card background is set here rather than in startShimmer, so the configured color
            // appears only once loading ends.
            int bgColor = templateStyle.getAdViewOptions().isSetBgColorRes() ? ResourceUtil.getColor(getContext(), templateStyle.getAdViewOptions().getBgColorRes()) : templateStyle.getAdViewOptions().getBgColor();
            setCardBackgroundColor(bgColor);
        } catch (Exception ex) {
            CalreVelLogger.getInstance(getContext()).log(ex);
        }
    }

}
