/*
 * Custom ConstraintLayout that inflates a guide with one text view and two hand images, with the
 * two guide texts taken from XML attributes. `startAnimation` slides the left hand up, and when
 * that ends it slides the right hand up. When the right hand's slide ends, the view hides the text
 * and the right hand and calls `onAnimationEnd`. `onAnimationStart` fires when the left pass
 * begins, so a listener set beforehand sees one start and one end per run.
 */
package com.solbenia.equalizer.bassbooster.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solbenia.equalizer.bassbooster.R;

public class StoryBoostGuideView extends ConstraintLayout {

    private TextView tvGuide;
    private ImageView ivHandLeft, ivHandRight;
    /**
     * Read from attributes 0 and 1 of StoryViewGuide. Both stay null when no attributes are given
     * or they are not set, and then the text view keeps whatever text it already has.
     */
    private String leftSwipeGuide, rightSwipeGuide;

    public StoryBoostGuideView(@NonNull Context context) {
        this(context, null);
    }

    public StoryBoostGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoryBoostGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private OnAnimationListener listener;

    public interface OnAnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passing `this` as the root attaches the inflated children to this view, so the returned
        // root is this view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_story_boost_guide, this);
        tvGuide = rootView.findViewById(R.id.tv_guide);
        ivHandLeft = rootView.findViewById(R.id.iv_hand_left);
        ivHandRight = rootView.findViewById(R.id.iv_hand_right);

        if (attrs != null) {
            // Indices 0 and 1 are the positions of the attributes in the StoryViewGuide styleable,
            // so reordering that styleable changes which text is read. `recycle` sits in `finally`
            // so the TypedArray is released even if a read throws.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StoryViewGuide);
            try {
                leftSwipeGuide = ta.getString(0);
                rightSwipeGuide = ta.getString(1);
            } finally {
                ta.recycle();
            }
        }
    }

    public void startAnimation() {
        startHandLeftAnimation();
    }

    public void setOnAnimationListener(OnAnimationListener listener) {
        this.listener = listener;
    }

    private void startHandRightAnimation() {
        ivHandRight.setVisibility(VISIBLE);
        // With one target value, the hand moves from its current translationY to -300 px. A repeat
        // count of 1 with RESTART plays the move twice: 2 × 1500 = 3000 ms for this hand, and 2 ×
        // 2000 = 4000 ms for the left hand.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivHandRight, "translationY", -300);
        objectAnimator.setRepeatCount(1);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.setDuration(1500);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Runs only after both right-hand passes, which is the end of the whole sequence.
                tvGuide.setVisibility(GONE);
                ivHandRight.setVisibility(GONE);
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        objectAnimator.start();

        // If the right-hand text is empty, the left-hand text stays on screen during this pass.
        if (!TextUtils.isEmpty(rightSwipeGuide)) {
            tvGuide.setText(rightSwipeGuide);
        }
    }

    private void startHandLeftAnimation() {
        ivHandLeft.setVisibility(VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivHandLeft, "translationY", -300);
        objectAnimator.setRepeatCount(1);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.setDuration(2000);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivHandLeft.setVisibility(GONE);
                // Chaining from the left hand's end listener makes the two hands play one after
                // the other instead of at the same time.
                startHandRightAnimation();
            }
        });
        objectAnimator.start();

        if (listener != null) {
            listener.onAnimationStart();
        }
        // The guide text is made visible only here. If the left-hand text is empty, the text view
        // keeps whatever visibility the layout gave it.
        if (!TextUtils.isEmpty(leftSwipeGuide)) {
            tvGuide.setVisibility(VISIBLE);
            tvGuide.setText(leftSwipeGuide);
        }
    }
}
