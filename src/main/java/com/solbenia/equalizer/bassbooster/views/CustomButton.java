/*
 * A button whose every setTypeface call is replaced by the bundled Cabin-Regular font from the
 * app's assets.
 */
package com.solbenia.equalizer.bassbooster.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CustomButton extends AppCompatButton {
    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setTypeface(Typeface typeface) {
        try {
            // The argument is used only if loading the asset throws, after the stack trace is
            // printed.
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Cabin-Regular.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
            super.setTypeface(typeface);
        }
    }
}
