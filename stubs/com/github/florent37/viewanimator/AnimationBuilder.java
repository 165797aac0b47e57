/*
 * Stand-in for the ViewAnimator library (com.github.florent37), which no registry serves: builds
 * the animations of one view. Duration, interpolator and repeats apply to every animation of the
 * chain; start() plays them together after the start delay.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    private final View view;
    private final List<ValueAnimator> animators = new ArrayList<>();
    private long duration = 300;
    private long startDelay;
    private Interpolator interpolator;
    private int repeatCount;
    private int repeatMode = ValueAnimator.RESTART;

    AnimationBuilder(View view) {
        this.view = view;
    }

    /**
     * Turns the view to each angle in turn, from where it stands.
     */
    public AnimationBuilder rotation(float... rotation) {
        animators.add(ObjectAnimator.ofFloat(view, View.ROTATION, rotation));
        return this;
    }

    /**
     * Swells the view by a tenth and back.
     */
    public AnimationBuilder pulse() {
        animators.add(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.1f, 1f));
        animators.add(ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.1f, 1f));
        return this;
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder startDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public AnimationBuilder repeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public ViewAnimator start() {
        List<Animator> list = new ArrayList<>();
        for (ValueAnimator animator : animators) {
            animator.setDuration(duration);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.setRepeatCount(repeatCount);
            animator.setRepeatMode(repeatMode);
            list.add(animator);
        }
        return new ViewAnimator(list, startDelay).start();
    }
}
