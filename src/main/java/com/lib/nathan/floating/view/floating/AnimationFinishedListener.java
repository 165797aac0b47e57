package com.lib.nathan.floating.view.floating;

import android.animation.Animator;

public abstract class AnimationFinishedListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }


    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationFinished();
    }


    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled Animator also reports onAnimationEnd, so onAnimationFinished runs twice on
        // cancel and must tolerate repeats.
        onAnimationFinished();
    }

    public abstract void onAnimationFinished();
}
