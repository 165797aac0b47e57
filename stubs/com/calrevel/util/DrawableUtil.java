// Stand-in for the CalreVel ad-mediation SDK's drawable helper.
package com.calrevel.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class DrawableUtil {

    private DrawableUtil() {
    }

    /**
     * A rounded background of the color, a darker shade of it while pressed.
     */
    public static Drawable makeSelector(int color, int corner) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, rounded(Color.HSVToColor(Color.alpha(color), hsv), corner));
        selector.addState(new int[]{}, rounded(color, corner));
        return selector;
    }

    private static Drawable rounded(int color, int corner) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(corner);
        return drawable;
    }
}
