/*
 * A text view configured from its own XML attributes: a font picked by index, a selected state and
 * four relative compound drawables. Both constructors that take attributes run init after the
 * superclass set-up. The context-only constructor skips it, so instances created that way keep the
 * default font and get no drawables.
 */
package com.solbenia.equalizer.bassbooster.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.solbenia.equalizer.bassbooster.R;

import java.util.Arrays;
import java.util.List;

public class CustomTextView extends AppCompatTextView {
    /**
     * The ctvTextStyle attribute indexes this list: 0, the default, picks the regular font and 1
     * picks the bold one.
     */
    private List<String> fonts = Arrays.asList("fonts/Cabin-Regular.ttf", "fonts/Cabin-Bold.ttf");

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        try {
            Drawable top;
            Drawable end;
            Drawable start;
            Drawable bottom;
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            int tf = a.getInt(R.styleable.CustomTextView_ctvTextStyle, 0);
            boolean selected = a.getBoolean(R.styleable.CustomTextView_ctvSelected, false);
            // Below API 21 the drawables are loaded by resource id through AppCompatResources,
            // where -1 marks an unset attribute and yields a null drawable.
            if (Build.VERSION.SDK_INT < 21) {
                int _start = a.getResourceId(R.styleable.CustomTextView_ctvDrawableStart, -1);
                int _end = a.getResourceId(R.styleable.CustomTextView_ctvDrawableEnd, -1);
                int _bottom = a.getResourceId(R.styleable.CustomTextView_ctvDrawableBottom, -1);
                int _top = a.getResourceId(R.styleable.CustomTextView_ctvDrawableTop, -1);
                if (_start != -1) {
                    start = AppCompatResources.getDrawable(context, _start);
                } else {
                    start = null;
                }
                if (_end != -1) {
                    end = AppCompatResources.getDrawable(context, _end);
                } else {
                    end = null;
                }
                if (_bottom != -1) {
                    bottom = AppCompatResources.getDrawable(context, _bottom);
                } else {
                    bottom = null;
                }
                if (_top != -1) {
                    top = AppCompatResources.getDrawable(context, _top);
                } else {
                    top = null;
                }
            } else {
                // From API 21 onward the TypedArray returns the drawables directly, with null for
                // any attribute that is unset.
                start = a.getDrawable(R.styleable.CustomTextView_ctvDrawableStart);
                end = a.getDrawable(R.styleable.CustomTextView_ctvDrawableEnd);
                bottom = a.getDrawable(R.styleable.CustomTextView_ctvDrawableBottom);
                top = a.getDrawable(R.styleable.CustomTextView_ctvDrawableTop);
            }
            // The arguments go in the order start, top, end, bottom, and intrinsic bounds size
            // each drawable to its own dimensions.
            setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
            setSelected(selected);
            // An index outside the list, such as 2, throws into the catch after the drawables and
            // selected state are already applied, so the font stays unchanged.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), this.fonts.get(tf));
            super.setTypeface(typeface);
            a.recycle();
        } catch (Exception e) {
            // A failure is only printed, and the view keeps whatever was applied before the
            // exception.
            e.printStackTrace();
        }
    }
}
