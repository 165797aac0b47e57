/*
 * Base for native-ad template styles. Each subclass supplies default option objects for the title,
 * body, CTA, ad background, icon and media, plus its layout and TemplateStyle constant. The
 * constructor collects these once into mutable fields, and the getters hand out those same
 * objects. The static init methods create a style reflectively from a TemplateStyle constant and,
 * when styled attributes are given, adjust the created options in place, returning null when
 * anything fails.
 */
package com.calrevel.nativead.template;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.LayoutRes;

import app.prisabex.TextStyleDescriptor;
import app.prisabex.TextViewOptions;
import app.prisabex.ViewOptions;

import com.calrevel.CalreVelLogger;

public abstract class GenericTemplateStyle {
  protected Context context;
  @LayoutRes protected int layout;
  protected TemplateStyle style;

  protected TextViewOptions titleOptions;
  protected TextViewOptions bodyOptions;
  protected TextViewOptions ctaOptions;
  protected ViewOptions adViewOptions;
  protected ViewOptions iconOptions;
  protected ViewOptions mediaViewOptions;

  protected GenericTemplateStyle(Context context) {
    // context is assigned before the hooks run because every shown subclass reads resources
    // through it. Subclass fields are not yet initialised at this point, so the hooks can depend
    // only on context.
    this.context = context;
    this.layout = getLayout();
    this.titleOptions = defaultTitleOptions();
    this.bodyOptions = defaultBodyOptions();
    this.ctaOptions =  defaultCtaOptions();
    this.adViewOptions = defaultAdViewOptions();
    this.iconOptions = defaultIconOptions();
    this.mediaViewOptions = defaultMediaViewOptions();
  }

  protected abstract TextViewOptions defaultTitleOptions();

  protected abstract TextViewOptions defaultBodyOptions();

  protected abstract TextViewOptions defaultCtaOptions();

  protected abstract ViewOptions defaultAdViewOptions();

  protected abstract ViewOptions defaultIconOptions();

  protected abstract ViewOptions defaultMediaViewOptions();

  public abstract TemplateStyle getStyle();

  @LayoutRes public abstract int getLayout();

  // Reads the template style and its text/color overrides from the view's styled attributes.
  public static GenericTemplateStyle init(Context context, TypedArray typedArray) {
    try {
      // A value of -1 means the style attribute is absent, and the method then returns null
      // without reading anything else. Any other value is used as an index into
      // TemplateStyle.values(), so 0 selects the first constant.
      int styleValue = typedArray.getInt(11, -1);
      if (styleValue != -1) {
        GenericTemplateStyle templateStyle = init(context, TemplateStyle.values()[styleValue]);
        // The getters return the style's own option objects, so the setters below change the
        // returned style directly.
        TextViewOptions titleOptions = templateStyle.getTitleOptions();
        TextViewOptions bodyOptions = templateStyle.getBodyOptions();
        TextViewOptions ctaOptions = templateStyle.getCtaOptions();
        ViewOptions adViewOptions = templateStyle.getAdViewOptions();
        ViewOptions iconOptions = templateStyle.getIconOptions();
        ViewOptions mediaViewOptions = templateStyle.getMediaViewOptions();


        // Each read passes the current default as its fallback, so only attributes present in the
        // array override the subclass value; for example, an absent title color keeps the
        // subclass's color.
        adViewOptions.setBgColor(typedArray.getColor(0, adViewOptions.getBgColor()));

        titleOptions.setTextSize(typedArray.getDimension(14, titleOptions.getTextSize()));
        titleOptions.setTextColor(typedArray.getColor(13, titleOptions.getTextColor()));
        titleOptions.setTextAllCaps(typedArray.getBoolean(12, titleOptions.isTextAllCaps()));
        titleOptions.setTextStyle(new TextStyleDescriptor(typedArray.getInt(15, titleOptions.getTextStyle())).textStyle);

        bodyOptions.setTextSize(typedArray.getDimension(3, bodyOptions.getTextSize()));
        bodyOptions.setTextColor(typedArray.getColor(2, bodyOptions.getTextColor()));
        bodyOptions.setTextAllCaps(typedArray.getBoolean(1, bodyOptions.isTextAllCaps()));
        bodyOptions.setTextStyle(new TextStyleDescriptor(typedArray.getInt(4, bodyOptions.getTextStyle())).textStyle);

        ctaOptions.setTextSize(typedArray.getDimension(8, ctaOptions.getTextSize()));
        ctaOptions.setTextColor(typedArray.getColor(10, ctaOptions.getTextColor()));
        ctaOptions.setTextAllCaps(typedArray.getBoolean(5, ctaOptions.isTextAllCaps()));
        ctaOptions.setTextStyle(new TextStyleDescriptor(typedArray.getInt(9, ctaOptions.getTextStyle())).textStyle);
        ctaOptions.setCorner(typedArray.getInteger(7, ctaOptions.getCorner()));
        ctaOptions.setBgColor(typedArray.getColor(6, ctaOptions.getBgColor()));

        return templateStyle;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  public static GenericTemplateStyle init(Context context, TemplateStyle templateStyle) {
    try {
      // Each style class must declare a constructor that takes only a Context. The style field is
      // set afterwards because the constructors don't assign it.
      GenericTemplateStyle style = templateStyle.getClazz().getDeclaredConstructor(Context.class).newInstance(context);
      style.style = templateStyle;
      return style;
    } catch (Exception e) {
      CalreVelLogger.getInstance(context).log(e);
    }

    return null;
  }

  public TextViewOptions getTitleOptions() {
    return titleOptions;
  }

  public TextViewOptions getBodyOptions() {
    return bodyOptions;
  }

  public TextViewOptions getCtaOptions() {
    return ctaOptions;
  }

  public ViewOptions getAdViewOptions() {
    return adViewOptions;
  }

  public ViewOptions getIconOptions() {
    return iconOptions;
  }

  public ViewOptions getMediaViewOptions() {
    return mediaViewOptions;
  }
}
