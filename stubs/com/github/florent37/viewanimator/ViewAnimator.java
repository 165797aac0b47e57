/*
 * Stand-in for the ViewAnimator library (com.github.florent37), which no registry serves: runs the
 * chained animations that an AnimationBuilder describes, on Android's property animators.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.List;

public class ViewAnimator {
    private final AnimatorSet animatorSet = new AnimatorSet();

    ViewAnimator(List<Animator> animators, long startDelay) {
        animatorSet.playTogether(animators);
        animatorSet.setStartDelay(startDelay);
    }

    public static AnimationBuilder animate(View view) {
        return new AnimationBuilder(view);
    }

    ViewAnimator start() {
        animatorSet.start();
        return this;
    }

    public void cancel() {
        animatorSet.cancel();
    }
}
