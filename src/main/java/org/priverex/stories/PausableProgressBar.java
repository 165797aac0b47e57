/*
 * A ValueAnimator scales frontView horizontally from 0 to 1. The animator field holds the fill in
 * progress and is null when none runs; pausing, resuming and the finish paths all check it. Each
 * animator's listener checks that it is still the current one, so a fill that is restarted or cut
 * short never reports its own end.
 */
package org.priverex.stories;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * One story's bar: a white bar that fills its grey track over the story's duration, and can be
 * paused, resumed, filled or emptied. The finish callback comes when the fill ends, or when a
 * running fill is cut short by setMax or setMin.
 */
public class PausableProgressBar extends FrameLayout {
    private static final int BAR_HEIGHT_DP = 2;

    private final View frontView;
    private ValueAnimator animator;
    /**
     * Used by the next startProgress; a fill already running keeps the length it started with.
     */
    private long duration = 2000;
    private Callback callback;

    public PausableProgressBar(Context context) {
        super(context);
        // Rounds to the nearest pixel: at density 2.625, 2 × 2.625 + 0.5 = 5.75, which gives 5 px.
        int height = (int) (BAR_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        View backView = new View(context);
        backView.setBackgroundColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF));
        addView(backView, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.CENTER_VERTICAL));
        frontView = new View(context);
        frontView.setBackgroundColor(Color.WHITE);
        // With the pivot at the left edge, scaleX grows the bar rightward; scale 0 shows only the
        // grey track.
        frontView.setPivotX(0);
        frontView.setScaleX(0);
        addView(frontView, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.CENTER_VERTICAL));
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void startProgress() {
        // A fill already running is dropped first, and its listener then stays silent.
        cancelAnimator();
        frontView.setScaleX(0);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> frontView.setScaleX((float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            // Belongs to this animator's listener only. After a cancel, the end event that follows
            // must not report a finish.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) callback.onStartProgress();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A fill replaced by a newer startProgress no longer matches the field, so only
                // the current fill reports.
                if (cancelled || animator != animation) return;
                // Cleared before the callback, so a callback that calls setMax or startProgress
                // does not see a finished fill as running.
                animator = null;
                if (callback != null) callback.onFinishProgress();
            }
        });
        animator.start();
    }

    /**
     * Does nothing when no fill is running; the same holds for resumeProgress.
     */
    public void pauseProgress() {
        if (animator != null) animator.pause();
    }

    public void resumeProgress() {
        if (animator != null) animator.resume();
    }

    public void setMax() {
        finishProgress(1f, true);
    }

    public void setMin() {
        finishProgress(0f, true);
    }

    public void setMaxWithoutCallback() {
        finishProgress(1f, false);
    }

    public void setMinWithoutCallback() {
        finishProgress(0f, false);
    }

    /**
     * The bar keeps whatever fill it shows. With the callback gone, later fills report nothing
     * until a new one is set.
     */
    public void clear() {
        cancelAnimator();
        callback = null;
    }

    /**
     * The finish is reported only when a fill was cut short. setMax on an idle or already finished
     * bar sets the scale and stays silent.
     */
    private void finishProgress(float scale, boolean notify) {
        boolean wasRunning = animator != null;
        cancelAnimator();
        frontView.setScaleX(scale);
        if (notify && wasRunning && callback != null) {
            callback.onFinishProgress();
        }
    }

    private void cancelAnimator() {
        if (animator != null) {
            // The field is cleared before cancel(), so the end event that cancel() raises does not
            // find this animator still current.
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    public interface Callback {
        void onStartProgress();

        void onFinishProgress();
    }
}
