/*
 * Adapts Animator.AnimatorListener so that a subclass gets a single onAnimationFinished callback
 * whether the animation ends normally or is cancelled. Start and repeat events are ignored.
 */
package com.lib.nathan.floating.view.floating;

import android.animation.Animator;

public abstract class AnimationFinishedListener implements Animator.AnimatorListener {

    /**
     * Set by onAnimationCancel so that the onAnimationEnd that follows is skipped. It is cleared
     * there again, so the same listener can be reused for later runs.
     */
    private boolean mFinishedOnCancel;

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }


    @Override
    public void onAnimationEnd(Animator animation) {
        if (mFinishedOnCancel) {
            mFinishedOnCancel = false;
            return;
        }
        onAnimationFinished();
    }


    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled Animator also reports onAnimationEnd, which then skips onAnimationFinished
        // so it runs once on cancel.
        mFinishedOnCancel = true;
        onAnimationFinished();
    }

    public abstract void onAnimationFinished();
}
