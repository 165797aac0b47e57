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
    private List<String> fonts = Arrays.asList("fonts/Cabin-Regular.ttf", "fonts/Cabin-Bold.ttf");

    /**
     * This constructor skips init, so no drawables, selection or font are applied.
     */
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
            Drawable bottom;
            Drawable right;
            Drawable left;
            // The numeric indexes follow the attribute order in R.styleable.CustomTextView.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            // The index into fonts: 0 is regular and 1 is bold. Any other value throws at
            // fonts.get. The exception is caught below, so the default typeface stays and the
            // drawables and selection have already been applied.
            int tf = a.getInt(5, 0);
            boolean selected = a.getBoolean(4, false);
            // Before API 21, drawables are resolved through AppCompatResources so vector resources
            // can load. A resource id of -1 means the attribute is absent.
            if (Build.VERSION.SDK_INT < 21) {
                int _right = a.getResourceId(2, -1);
                int _bottom = a.getResourceId(1, -1);
                int _left = a.getResourceId(0, -1);
                int _top = a.getResourceId(3, -1);
                if (_right != -1) {
                    right = AppCompatResources.getDrawable(context, _right);
                } else {
                    right = null;
                }
                if (_bottom != -1) {
                    bottom = AppCompatResources.getDrawable(context, _bottom);
                } else {
                    bottom = null;
                }
                if (_left != -1) {
                    left = AppCompatResources.getDrawable(context, _left);
                } else {
                    left = null;
                }
                if (_top != -1) {
                    top = AppCompatResources.getDrawable(context, _top);
                } else {
                    top = null;
                }
            } else {
                right = a.getDrawable(2);
                bottom = a.getDrawable(1);
                left = a.getDrawable(0);
                top = a.getDrawable(3);
            }
            setCompoundDrawablesRelativeWithIntrinsicBounds(right, top, bottom, left);
            setSelected(selected);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), this.fonts.get(tf));
            super.setTypeface(typeface);
            a.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
