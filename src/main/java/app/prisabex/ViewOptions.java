/*
 * Base class of a family of option builders that collect view attributes: alpha, background,
 * border, corner, enabled, selected, visibility, clickability and a click listener. Every
 * attribute except the listener pairs a value with an isSet flag. A setter stores the value and
 * raises the flag, the plain getter returns the field as it stands, and the overload that takes a
 * default returns the field only when its flag is up. The self-bounded type parameter lets each
 * setter return the concrete subclass, so inherited and subclass setters chain in any order.
 */
package app.prisabex;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

/**
 * T is the concrete subclass. create() returns a wildcard instance because the base class has no
 * named self type of its own.
 */
public class ViewOptions<T extends ViewOptions<T>> {
    protected float alpha;
    protected boolean isSetAlpha;

    /**
     * The constructor does not touch corner, so the initializer's 0 and false hold until setCorner
     * is called.
     */
    protected int corner = 0;
    protected boolean isSetCorner = false;

    @ColorRes
    protected int bgColorRes;
    protected boolean isSetBgColorRes;

    @ColorInt
    protected int bgColor;
    protected boolean isSetBgColor;

    protected boolean enabled;
    protected boolean isSetEnabled;

    protected boolean selected;
    protected boolean isSetSelected;

    /**
     * There is no isSet flag for the listener: null means none was given.
     */
    protected View.OnClickListener onClickListener;

    protected int visibility;
    protected boolean isSetVisibility;

    protected boolean clickable;
    protected boolean isSetClickable;

    /**
     * Background color and background resource are cleared together, but border color and border
     * resource are not. Calling setBorderColor and then setBorderColorRes leaves both flags true,
     * and the reader decides which one wins.
     */
    @ColorInt
    protected int borderColor;
    protected boolean isSetBorderColor;
    /**
     * The constructor does not assign it, so it starts at the Java default 0 with its flag false.
     */
    @ColorRes
    protected int borderColorRes;
    protected boolean isSetBorderColorRes;
    protected int borderWidth;
    protected boolean isSetBorderWidth;

    public static ViewOptions<?> create() {
        return new ViewOptions<>();
    }

    protected ViewOptions() {
        // The defaults describe a plain view: opaque, enabled and visible. All flags still start
        // false, so getAlpha(0.5f) returns 0.5f until setAlpha is called, even though getAlpha()
        // returns 1.
        alpha = 1f;
        isSetAlpha = false;

        resetBgColor();

        enabled = true;
        isSetEnabled = false;

        selected = false;
        isSetSelected = false;

        onClickListener = null;

        visibility = View.VISIBLE;
        isSetVisibility = false;

        clickable = false;
        isSetClickable = false;

        borderColor = Color.TRANSPARENT;
        isSetBorderColor = false;
        borderWidth = 0;
        isSetBorderWidth = false;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getAlpha(float defaultValue) {
        return isSetAlpha ? alpha : defaultValue;
    }

    public @ColorInt
    int getBgColor() {
        return bgColor;
    }

    public @ColorInt
    int getBgColor(@ColorInt int defaultValue) {
        return isSetBgColor ? bgColor : defaultValue;
    }

    public @ColorRes
    int getBgColorRes() {
        return bgColorRes;
    }

    public int getBgColorRes(@ColorRes int defaultValue) {
        return isSetBgColorRes ? bgColorRes : defaultValue;
    }

    public @ColorInt
    int getBorderColor() {
        return borderColor;
    }

    public @ColorInt
    int getBorderColor(@ColorInt int defaultValue) {
        return isSetBorderColor ? borderColor : defaultValue;
    }

    public @ColorRes
    int getBorderColorRes() {
        return borderColorRes;
    }

    public @ColorRes
    int getBorderColorRes(@ColorRes int defaultValue) {
        return isSetBorderColorRes ? borderColorRes : defaultValue;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public @ColorInt
    int getBorderWidth(int defaultValue) {
        return isSetBorderWidth ? borderWidth : defaultValue;
    }

    public int getCorner() {
        return corner;
    }

    public int getCorner(int defaultValue) {
        return isSetCorner ? corner : defaultValue;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public int getVisibility() {
        return visibility;
    }

    public int getVisibility(int defaultValue) {
        return isSetVisibility ? visibility : defaultValue;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isClickable(boolean defaultValue) {
        return isSetClickable ? clickable : defaultValue;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isEnabled(boolean defaultValue) {
        return isSetEnabled ? enabled : defaultValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSelected(boolean defaultValue) {
        return isSetSelected ? selected : defaultValue;
    }

    public boolean isSetAlpha() {
        return isSetAlpha;
    }

    public boolean isSetBgColor() {
        return isSetBgColor;
    }

    public boolean isSetBgColorRes() {
        return isSetBgColorRes;
    }

    public boolean isSetBorderColor() {
        return isSetBorderColor;
    }

    public boolean isSetBorderColorRes() {
        return isSetBorderColorRes;
    }

    public boolean isSetBorderWidth() {
        return isSetBorderWidth;
    }

    public boolean isSetClickable() {
        return isSetClickable;
    }

    public boolean isSetCorner() {
        return isSetCorner;
    }

    public boolean isSetEnabled() {
        return isSetEnabled;
    }

    public boolean isSetSelected() {
        return isSetSelected;
    }

    public boolean isSetVisibility() {
        return isSetVisibility;
    }

    /**
     * Both background setters call this, so after either one runs exactly one of bgColor and
     * bgColorRes is flagged. Color.TRANSPARENT is 0, the same value as the cleared resource id.
     */
    protected void resetBgColor() {
        isSetBgColorRes = false;
        bgColorRes = 0;

        isSetBgColor = false;
        bgColor = Color.TRANSPARENT;
    }

    public T setAlpha(float alpha) {
        this.alpha = alpha;
        this.isSetAlpha = true;

        // Unchecked cast; it holds when the instance is actually of type T, as the self bound
        // expects.
        return (T) this;
    }

    public T setBgColor(@ColorInt int bgColor) {
        resetBgColor();

        this.isSetBgColor = true;
        this.bgColor = bgColor;

        return (T) this;
    }

    public T setBgColorRes(@ColorRes int bgColorRes) {
        resetBgColor();

        this.isSetBgColorRes = true;
        this.bgColorRes = bgColorRes;

        return (T) this;
    }

    public T setBorderColor(@ColorInt int borderColor) {
        this.isSetBorderColor = true;
        this.borderColor = borderColor;

        return (T) this;
    }

    public T setBorderColorRes(@ColorRes int borderColorRes) {
        this.isSetBorderColorRes = true;
        this.borderColorRes = borderColorRes;

        return (T) this;
    }

    public T setBorderWidth(int borderWidth) {
        this.isSetBorderWidth = true;
        this.borderWidth = borderWidth;

        return (T) this;
    }

    public T setClickable(boolean clickable) {
        this.clickable = clickable;
        this.isSetClickable = true;

        return (T) this;
    }

    public T setCorner(int corner) {
        this.corner = corner;
        this.isSetCorner = true;

        return (T) this;
    }

    public T setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.isSetEnabled = true;

        return (T) this;
    }

    /**
     * Unlike the other setters this raises no flag; passing null removes the listener.
     */
    public T setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;

        return (T) this;
    }

    public T setSelected(boolean selected) {
        this.selected = selected;
        this.isSetSelected = true;

        return (T) this;
    }

    /**
     * Stored as given; nothing checks it against View's visibility constants.
     */
    public T setVisibility(int visibility) {
        this.visibility = visibility;
        this.isSetVisibility = true;

        return (T) this;
    }
}
