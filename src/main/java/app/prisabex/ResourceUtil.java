/*
 * Looks up the app's resources by id or by name; each name overload turns the name into an id with
 * Resources.getIdentifier against the app's own package, then calls the id overload. Most lookups
 * catch exceptions, print the stack trace and return a marker instead of throwing: -1 for colors
 * and dimensions, null for drawables and typed arrays. getTypeArray finds a styleable attribute
 * array by reflection so a style can be read by name.
 */
package app.prisabex;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

public class ResourceUtil {
    /**
     * getIdentifier returns 0 for an unknown name; -1 comes only from an exception. An unknown
     * name therefore reaches the id overload as 0 and fails there.
     */
    private static int getResourceId(Context context, String name, String type) {
        try {
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    public @ColorInt
    static int getColor(Context context, @ColorRes int id) {
        try {
            return ContextCompat.getColor(context, id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    public @ColorInt
    static int getColor(Context context, String name) {
        // An unknown name gives id 0, ContextCompat.getColor throws for it, and the catch in
        // getColor(Context, int) turns that into -1.
        @ColorRes final int id = getColorId(context, name);

        return getColor(context, id);
    }

    public @ColorRes
    static int getColorId(Context context, String name) {
        return getResourceId(context, name, "color");
    }

    public static float getDimen(Context context, @DimenRes int id) {
        try {
            // Only Resources.NotFoundException is caught here, so other exceptions still reach the
            // caller. getDimension returns the size already converted to pixels for the current
            // display metrics.
            return context.getResources().getDimension(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return -1;
    }

    public static float getDimen(Context context, String name) {
        @DimenRes final int id = getDimenId(context, name);

        return getDimen(context, id);
    }

    public static @DimenRes
    int getDimenId(Context context, String name) {
        return getResourceId(context, name, "dimen");
    }

    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        try {
            return ContextCompat.getDrawable(context, id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Drawable getDrawable(Context context, String name) {
        @DrawableRes final int id = getDrawableId(context, name);

        return getDrawable(context, id);
    }

    public static @DrawableRes
    int getDrawableId(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }

    public static @IdRes
    int getId(Context context, String name) {
        return getResourceId(context, name, "id");
    }

    public static @LayoutRes
    int getLayoutId(Context context, String name) {
        return getResourceId(context, name, "layout");
    }

    /**
     * Nothing is caught here: an unknown id, including the 0 that getStringId returns for an
     * unknown name, throws Resources.NotFoundException to the caller.
     */
    public static String getString(Context context, @StringRes int id) {
        return context.getResources().getString(id);
    }

    public static String getString(Context context, String name) {
        @StringRes final int id = getStringId(context, name);

        return getString(context, id);
    }

    public static @StringRes
    int getStringId(Context context, String name) {
        return getResourceId(context, name, "string");
    }

    public static TypedArray getTypeArray(Context context, String styleName, AttributeSet attributeSet, int defStyleAttr) {
        try {
            // The class name is built from the package name; for package a.b it is
            // a.b.R$styleable. If that class cannot be found, forName throws, the catch runs and
            // null is returned.
            Class<?> clz = Class.forName(context.getPackageName() + ".R$styleable");
            Field[] fields = clz.getFields();

            for (Field f : fields) {
                if (f.getName().equals(styleName)) {
                    // Styleable array fields are static, so get takes null as the instance.
                    int[] styleArray = (int[]) f.get(null);
                    // A positive defStyleAttr is passed as the default style attribute, with 0 as
                    // the default style resource; 0 or a negative value uses the two-argument
                    // form.
                    if (defStyleAttr > 0) {
                        return context.obtainStyledAttributes(attributeSet, styleArray, defStyleAttr, 0);
                    }

                    return context.obtainStyledAttributes(attributeSet, styleArray);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * getResourceName throws NotFoundException for an id that has no resource, and that maps to
     * false.
     */
    public static boolean isResourceExists(Context context, int resId) {
        try {
            return context.getResources().getResourceName(resId) != null;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }
}
