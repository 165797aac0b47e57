/*
 * A ScrollView whose touch handling can be switched off at runtime. While the flag is false, both
 * touch hooks return false without calling ScrollView, so the view neither intercepts nor consumes
 * gestures and the user cannot drag-scroll it. While the flag is true, it behaves as a plain
 * ScrollView.
 */
package com.solbenia.equalizer.bassbooster.equalizer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    /**
     * Starts true, so the view scrolls normally until setEnableScroll(false) is called.
     */
    private boolean isEnableScroll = true;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isEnableScroll() {
        return isEnableScroll;
    }

    public void setEnableScroll(boolean isEnableScroll) {
        this.isEnableScroll = isEnableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the touch stream with the child views instead of taking it
        // over for a scroll.
        if (isEnableScroll()) {
            return super.onInterceptTouchEvent(ev);
        } else {
            //Do nothing because we disabled scrolling
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false reports the event as unhandled, so it goes back up to the parent views.
        if (isEnableScroll()) {
            return super.onTouchEvent(ev);
        } else {
            //Do nothing because we disabled scrolling
            return false;
        }
    }


}
