/*
 * TextView that takes its font and selected state from the CommonCustomFont XML attributes. The
 * textStyle integer indexes the typeface array held by the CommonManagerFont singleton. Any
 * failure while reading or applying them leaves the default typeface.
 */
package com.lib.volume.boostcommon.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lib.volume.boostcommon.R;

import java.util.Arrays;

public class CommonTextView extends AppCompatTextView {

    /**
     * Built from code without attributes, init is skipped, so no custom typeface or selected state
     * is applied.
     */
    public CommonTextView(Context context) {
        super(context);
    }

    public CommonTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonCustomFont);
            // Falls back to index 0, the first typeface, when the attribute is absent.
            int val = typedArray.getInt(R.styleable.CommonCustomFont_textStyle, 0);
            setSelected(typedArray.getBoolean(R.styleable.CommonCustomFont_selected, false));
            // Released before the font lookup, so the attribute array is freed even if the lookup
            // throws.
            typedArray.recycle();
            CommonManagerFont managerFont = CommonManagerFont.getInstance();
            if (managerFont == null) {
                return;
            }
            Typeface typeface;
            // An index outside the array throws, and the catch below logs it and keeps the current
            // typeface.
            typeface = Arrays.asList(managerFont.getTypefaceTextView()).get(val);
            if (typeface == null) {
                return;
            }
            super.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
