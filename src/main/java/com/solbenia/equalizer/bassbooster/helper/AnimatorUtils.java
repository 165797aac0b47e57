/*
 * Static helpers for two Android animation systems: legacy view Animations (translate, scale,
 * rotate, fade, and AnimationSets that toggle visibility around playback) and property Animators
 * built from ObjectAnimator, AnimatorSet and PropertyValuesHolder. The property-name constants
 * feed the ofX holder factories, single-property builders such as alpha or rotation wrap those
 * factories, and each interpolator overload builds the plain animator and then sets the
 * interpolator on it. Looping pulse effects, a view property reset, a circular reveal sized to the
 * farthest corner and a dp-to-pixel conversion complete the set. No state is kept; every call
 * creates new animation objects.
 */
package com.solbenia.equalizer.bassbooster.helper;

import static android.animation.PropertyValuesHolder.ofFloat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimatorUtils {

    /**
     * ObjectAnimator matches these names to View setters, so "alpha" drives setAlpha; the ofX
     * factories below use them.
     */
    public static final String ALPHA = "alpha";

    public static final String ROTATION = "rotation";
    public static final String ROTATION_X = "rotationX";
    public static final String ROTATION_Y = "rotationY";

    public static final String TRANSLATION_X = "translationX";
    public static final String TRANSLATION_Y = "translationY";
    public static final String TRANSLATION_Z = "translationZ";

    public static final String SCALE_X = "scaleX";
    public static final String SCALE_Y = "scaleY";

    private AnimatorUtils() {
    }

    /**
     * Builds a vertical slide only; the caller starts it with View.startAnimation or adds it to a
     * set.
     */
    public  static Animation translateAnimation(float fromYDelta, float toYDelta,
                                               long duration, long startOffSet,  boolean isFillAter,
                                               Interpolator interpolator) {
        // Both X deltas are 0, so the view never moves sideways; the four-float constructor treats
        // the Y deltas as absolute pixels.
        Animation animation = new TranslateAnimation(0, 0,
                fromYDelta, toYDelta);
        animation.setDuration(duration);
        // The default offset is already 0, so only a non-zero offset is applied.
        if (startOffSet != 0L)
            animation.setStartOffset(startOffSet);
        // With fillAfter the view stays drawn at toYDelta when the slide ends; without it, it
        // snaps back.
        animation.setFillAfter(isFillAter);
        animation.setInterpolator(interpolator);
        return animation;
    }

    public  static Animation scaleAnimation(float fromSX, float toSX, float fromSY, float toSY,
                                           long duration, long startOffSet, boolean isFillAfter,
                                           Interpolator interpolator) {
        // Pivots of 0.5 relative to self scale around the view's center, so going from 0 to 1
        // grows outward from the middle.
        Animation animation = new ScaleAnimation(
                fromSX, toSX, fromSY, toSY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        if (startOffSet != 0L)
            animation.setStartOffset(startOffSet);
        animation.setInterpolator(interpolator);
        animation.setFillAfter(isFillAfter);
        return animation;
    }

    /**
     * Runs the given animations together on the view; when isEnd is true the view turns INVISIBLE
     * as playback starts, and in every case it is made VISIBLE when playback ends. A null view
     * does nothing.
     */
    public static void animationSet(final View view, final boolean isEnd, long duration, Interpolator interpolator,
                                    Animation... animations) {
        if (view != null) {
            // Passing false lets each child keep its own interpolator.
            AnimationSet animationSet = new AnimationSet(false);
            for (int i = 0; i < animations.length; i++) {
                animationSet.addAnimation(animations[i]);
            }
            animationSet.setInterpolator(interpolator);
            // A non-zero duration is pushed down to every child and overrides their own durations;
            // 0 leaves each child's duration as it was.
            if (0L != duration)
                animationSet.setDuration(duration);
            view.startAnimation(animationSet);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (isEnd)
                        view.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Spins from 0 to rotate degrees around the center and repeats forever until cleared. For
     * example, rotate 360 with 1000 ms gives one full turn per second, with each loop restarting
     * at 0.
     */
    public static Animation rotateAnimation(long animationDuration, int rotate) {
        Animation animation = new RotateAnimation(0, rotate, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(animationDuration);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * Fades from opaque to fully transparent at a constant rate; because fillAfter is not set, the
     * view is drawn opaque again once the fade ends.
     */
    public static Animation alphaAnimation(long animationDuration, long offSet) {
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(animationDuration);
        if (offSet != 0L)
            animation.setStartOffset(offSet);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * Same fade as above, with the caller's listener attached to receive start, end and repeat
     * callbacks.
     */
    public static Animation alphaAnimation(long animationDuration, long offSet, Animation.AnimationListener animationListener) {
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(animationDuration);
        if (offSet != 0L)
            animation.setStartOffset(offSet);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(animationListener);
        return animation;
    }


    /**
     * Opposite visibility handling to the overload above: the view is shown as the set starts and
     * hidden at the end only when isEndAnim is true. The listener is attached before
     * startAnimation, and children keep their own durations and interpolators.
     */
    public static void animationSet(final View view, final boolean isEndAnim, Animation... animations) {
        if (view != null) {
            AnimationSet animationSet = new AnimationSet(false);
            for (int i = 0; i < animations.length; i++) {
                animationSet.addAnimation(animations[i]);
            }
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (isEndAnim)
                        view.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animationSet);
        }
    }

    /**
     * Shows the view and loops a gentle pulse forever: alpha moves between 0.9 and 1 while both
     * scales move between min and max, reversing direction each leg. With min 0.9 and max 1.1 the
     * view grows to 1.1 over 1000 ms and then shrinks back, and the overshoot interpolator carries
     * it briefly past each end.
     */
    public static void pulsatorAnimation(View view, long delay, float min, float max) {
        view.setVisibility(View.VISIBLE);
        // One interpolator instance is shared by all three animators, so they stay in step.
        OvershootInterpolator oi = new OvershootInterpolator();
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(view, "alpha",
                0.9F, 1F);
        animatorAlpha.setRepeatMode(ObjectAnimator.REVERSE);
        animatorAlpha.setRepeatCount(ObjectAnimator.INFINITE);
        animatorAlpha.setInterpolator(oi);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX",
                min, max);
        scaleX.setRepeatMode(ObjectAnimator.REVERSE);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setInterpolator(oi);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY",
                min, max);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setInterpolator(oi);
        AnimatorSet animatorSetHeart = new AnimatorSet();
        animatorSetHeart.playTogether(animatorAlpha, scaleX, scaleY);
        // AnimatorSet.setDuration applies to every child, so each leg lasts 1000 ms and a full
        // grow-and-shrink cycle takes 2000 ms.
        animatorSetHeart.setDuration(1000);
        animatorSetHeart.setStartDelay(delay);
        animatorSetHeart.start();
    }

    /**
     * Ripple effect on three views: each one grows from 0.5 to 3 times its size while its alpha
     * rises and falls, restarting every 2000 ms. Start delays of 0, 100 and 500 ms stagger the
     * views into separate rings.
     */
    public static void pulsatorAnamationLight(View view1, View view2, View view3){
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
        view3.setVisibility(View.VISIBLE);

        // Three evenly spaced keyframes put full opacity at the midpoint, 1000 ms into each 2000
        // ms cycle, and fade back to 0 as the scale reaches 3.
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(view1,"alpha", 0F,1F,0F);
        alpha1.setRepeatMode(ObjectAnimator.RESTART);
        alpha1.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(view1,"scaleX", 0.5F,3F);
        scaleX1.setRepeatMode(ObjectAnimator.RESTART);
        scaleX1.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(view1,"scaleY", 0.5F,3F);
        scaleY1.setRepeatMode(ObjectAnimator.RESTART);
        scaleY1.setRepeatCount(ObjectAnimator.INFINITE);

        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(view2,"alpha", 0F,1F,0F);
        alpha2.setRepeatMode(ObjectAnimator.RESTART);
        alpha2.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(view2,"scaleX", 0.5F,3F);
        scaleX2.setRepeatMode(ObjectAnimator.RESTART);
        scaleX2.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(view2,"scaleY", 0.5F,3F);
        scaleY2.setRepeatMode(ObjectAnimator.RESTART);
        scaleY2.setRepeatCount(ObjectAnimator.INFINITE);

        ObjectAnimator alpha3 = ObjectAnimator.ofFloat(view3,"alpha", 0F,1F,0F);
        alpha3.setRepeatMode(ObjectAnimator.RESTART);
        alpha3.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(view3,"scaleX", 0.5F,3F);
        scaleX3.setRepeatMode(ObjectAnimator.RESTART);
        scaleX3.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(view3,"scaleY", 0.5F,3F);
        scaleY3.setRepeatMode(ObjectAnimator.RESTART);
        scaleY3.setRepeatCount(ObjectAnimator.INFINITE);

        AnimatorSet animatorSet1 = new AnimatorSet();
        AnimatorSet animatorSet2 = new AnimatorSet();
        AnimatorSet animatorSet3 = new AnimatorSet();

        animatorSet1.playTogether(alpha1,scaleX1, scaleY1);
        animatorSet1.setDuration(2000);
        animatorSet1.setStartDelay(0 );

        animatorSet2.playTogether(alpha2, scaleX2,scaleY2);
        animatorSet2.setDuration(2000);
        animatorSet2.setStartDelay(100 );

        animatorSet3.playTogether(alpha3, scaleX3, scaleY3);
        animatorSet3.setDuration(2000);
        animatorSet3.setStartDelay(500 );

        animatorSet1.start();
        animatorSet2.start();
        animatorSet3.start();
    }

    /**
     * Restores rotation, scale, alpha and X/Y translation to their defaults, undoing what the
     * property animators above change; translationZ and the pivot are left as they are.
     */
    public static void reset(View view) {
        view.setRotationX(0F);
        view.setRotationY(0F);
        view.setRotation(0F);
        view.setScaleX(1F);
        view.setScaleY(1F);
        view.setAlpha(1F);
        view.setTranslationX(0F);
        view.setTranslationY(0F);
    }

    /**
     * Plays every item at once; no duration is set on the set, so each child keeps its own.
     */
    public static Animator together(Animator... items) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(items);

        return set;
    }

    /**
     * AnimatorSet.setInterpolator passes the interpolator to its child animations, replacing the
     * interpolators they had.
     */
    public static Animator together(TimeInterpolator interpolator, Animator... items) {
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(interpolator);
        set.playTogether(items);

        return set;
    }

    /**
     * Each item starts when the previous one ends, so the total time is the sum of the child
     * durations.
     */
    public static Animator sequentially(Animator... items) {
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(items);

        return set;
    }

    public static Animator sequentially(TimeInterpolator interpolator, Animator... items) {
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(interpolator);
        set.playSequentially(items);

        return set;
    }

    /**
     * Builds alpha 0 to 1 through alpha(); the interpolator overloads below wrap these presets the
     * same way.
     */
    public static Animator fadeIn(View target) {
        return alpha(target, 0F, 1F);
    }

    public static Animator fadeIn(View target, TimeInterpolator interpolator) {
        Animator fadeIn = fadeIn(target);
        fadeIn.setInterpolator(interpolator);
        return fadeIn;
    }

    public static Animator fadeOut(View target) {
        return alpha(target, 1F, 0F);
    }

    public static Animator fadeOut(View target, TimeInterpolator interpolator) {
        Animator fadeOut = fadeOut(target);
        fadeOut.setInterpolator(interpolator);
        return fadeOut;
    }

    /**
     * Scales both axes together from 0 to 1 through scale(), so the view appears from nothing at
     * its pivot.
     */
    public static Animator scaleIn(View target) {
        return scale(target, 0F, 1F);
    }

    public static Animator scaleIn(View target, TimeInterpolator interpolator) {
        Animator scaleIn = scaleIn(target);
        scaleIn.setInterpolator(interpolator);
        return scaleIn;
    }

    public static Animator scaleOut(View target) {
        return scale(target, 1F, 0F);
    }

    public static Animator scaleOut(View target, TimeInterpolator interpolator) {
        Animator scaleOut = scaleOut(target);
        scaleOut.setInterpolator(interpolator);
        return scaleOut;
    }

    /**
     * The values are keyframes; a single value animates from the view's current alpha to that
     * value.
     */
    public static Animator alpha(View target, float... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, ofAlpha(values));
    }

    public static Animator alpha(View target, Interpolator interpolator, float... values) {
        Animator alpha = alpha(target, values);
        alpha.setInterpolator(interpolator);
        return alpha;
    }

    public static Animator rotation(View target, float... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, ofRotation(values));
    }

    public static Animator rotation(View target, Interpolator interpolator, float... values) {
        Animator rotation = rotation(target, values);
        rotation.setInterpolator(interpolator);
        return rotation;
    }

    public static Animator rotationX(View target, float... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, ofRotationX(values));
    }

    public static Animator rotationX(View target, Interpolator interpolator, float... values) {
        Animator rotationX = rotationX(target, values);
        rotationX.setInterpolator(interpolator);
        return rotationX;
    }

    public static Animator rotationY(View target, float... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, ofRotationY(values));
    }

    public static Animator rotationY(View target, TimeInterpolator interpolator, float... values) {
        Animator rotationY = rotationY(target, values);
        rotationY.setInterpolator(interpolator);
        return rotationY;
    }

    public static Animator translationX(View target, float... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, ofTranslationX(values));
    }

    public static Animator translationX(View target, TimeInterpolator interpolator, float... values) {
        Animator translationX = translationX(target, values);
        translationX.setInterpolator(interpolator);
        return translationX;
    }

    public static Animator translationY(View target, float... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, ofTranslationY(values));
    }

    public static Animator translationY(View target, TimeInterpolator interpolator, float... values) {
        Animator translationY = translationY(target, values);
        translationY.setInterpolator(interpolator);
        return translationY;
    }

    public static Animator translationZ(View target, float... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, ofTranslationZ(values));
    }

    public static Animator translationZ(View target, TimeInterpolator interpolator, float... values) {
        Animator translationZ = translationZ(target, values);
        translationZ.setInterpolator(interpolator);
        return translationZ;
    }

    /**
     * The same values feed both the X and Y holders, so the view scales uniformly.
     */
    public static Animator scale(View target, float... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, ofScaleX(values), ofScaleY(values));
    }

    public static Animator scale(View target, TimeInterpolator interpolator, float... values) {
        Animator scale = scale(target, values);
        scale.setInterpolator(interpolator);
        return scale;
    }

    /**
     * Combines any set of holders into one animator on a single view, so several properties share
     * one duration and interpolator.
     */
    public static Animator of(View target, PropertyValuesHolder... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, values);
    }

    public static Animator of(View target, Interpolator interpolator, PropertyValuesHolder... values) {
        Animator animator = of(target, values);
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * ofFloat here is the statically imported PropertyValuesHolder.ofFloat.
     */
    public static PropertyValuesHolder ofAlpha(float... values) {
        return ofFloat(ALPHA, values);
    }

    public static PropertyValuesHolder ofRotation(float... values) {
        return ofFloat(ROTATION, values);
    }

    public static PropertyValuesHolder ofRotationX(float... values) {
        return ofFloat(ROTATION_X, values);
    }

    public static PropertyValuesHolder ofRotationY(float... values) {
        return ofFloat(ROTATION_Y, values);
    }

    public static PropertyValuesHolder ofTranslationX(float... values) {
        return ofFloat(TRANSLATION_X, values);
    }

    public static PropertyValuesHolder ofTranslationY(float... values) {
        return ofFloat(TRANSLATION_Y, values);
    }

    public static PropertyValuesHolder ofTranslationZ(float... values) {
        return ofFloat(TRANSLATION_Z, values);
    }

    public static PropertyValuesHolder ofScaleX(float... values) {
        return ofFloat(SCALE_X, values);
    }

    public static PropertyValuesHolder ofScaleY(float... values) {
        return ofFloat(SCALE_Y, values);
    }

    /**
     * Changes the given animator in place and returns that same animator, so the call can be used
     * inline when building a set.
     */
    public static Animator getAnimatorWithDelay(Animator animator, long delay) {
        animator.setStartDelay(delay);
        return animator;
    }

    /**
     * Expands a circle from radius 0 at (cx, cy) until it covers the whole view; this needs API 21
     * or later and a view that has been laid out, because the radius depends on its width and
     * height.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Animator createCircularReveal(View view, int cx, int cy) {
        return ViewAnimationUtils.createCircularReveal(view, cx, cy, 0F,
                getMaxRadius(cx, cy, view.getWidth(), view.getHeight()));
    }

    /**
     * Returns the distance from (cx, cy) to the farthest corner. For example, a 100x200 view with
     * center (30, 50) gives xMax 70 and yMax 150, so hypot(70, 150) is about 165.5.
     */
    private static float getMaxRadius(int cx, int cy, int width, int height) {
        final int left = cx;
        final int top = cy;
        final int right = width - cx;
        final int bottom = height - cy;

        final int xMax = Math.max(left, right);
        final int yMax = Math.max(top, bottom);

        return (float) Math.hypot(xMax, yMax);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
        // density 2.625 is 7.875, plus 0.5 gives 8.375, which becomes 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
