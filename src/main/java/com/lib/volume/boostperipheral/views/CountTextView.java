/*
 * Animates the text from one integer to another with a ValueAnimator over the configured duration,
 * formatting each value with the stored format string. The setters return the view, so duration,
 * format and listener can be chained before countAnimation. The duration is fixed when the
 * animation starts. The update callback reads stringFormat on every frame, so a format changed
 * mid-count applies to the frames that follow.
 */
package com.lib.volume.boostperipheral.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that counts from one number to another, writing each value through the string
 * format (for example "%s%%" shows "42%").
 */
public class CountTextView extends AppCompatTextView {
    /**
     * Milliseconds, read once per countAnimation call; 1000 makes a count from 0 to 42 last one
     * second whatever the distance.
     */
    private int animationDuration = 1000;
    /**
     * "%s" writes the bare number, because the animator's boxed Integer is the only argument given
     * to the format.
     */
    private String stringFormat = "%s";
    private CountAnimationListener countAnimationListener;

    public CountTextView(Context context) {
        super(context);
    }

    public CountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts counting. The listener gets this view's tag at start and end.
     */
    public void countAnimation(int fromValue, int toValue) {
        // ofInt steps through whole numbers only, so 0 to 42 never shows fractions; a fromValue
        // above toValue counts down.
        ValueAnimator animator = ValueAnimator.ofInt(fromValue, toValue);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Runs on every animation frame. A format with no placeholder shows the same text
                // throughout, and one asking for two arguments throws, since only one is supplied.
                setText(String.format(stringFormat, animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The listener is optional, so the count runs without one. The tag is passed so
                // one listener can tell several counting views apart.
                if (countAnimationListener != null) {
                    countAnimationListener.onAnimationStart(getTag());
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (countAnimationListener != null) {
                    countAnimationListener.onAnimationEnd(getTag());
                }
            }
        });
        animator.start();
    }

    public CountTextView setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
        return this;
    }

    public CountTextView setStringFormat(String stringFormat) {
        this.stringFormat = stringFormat;
        return this;
    }

    public CountTextView setCountAnimationListener(CountAnimationListener countAnimationListener) {
        this.countAnimationListener = countAnimationListener;
        return this;
    }

    public interface CountAnimationListener {
        void onAnimationStart(Object tag);

        void onAnimationEnd(Object tag);
    }
}
