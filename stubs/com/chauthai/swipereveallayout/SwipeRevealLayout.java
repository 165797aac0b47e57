/*
 * Stand-in for the SwipeRevealLayout library (com.chauthai), which no registry serves: a row of two
 * children. The second child is the row, drawn on top; a horizontal swipe to the left slides it
 * aside and reveals the first child, which lies behind it at the right edge.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Lays the first child at the right edge and the second over it, shifted by the drag offset;
 * unlike the library, which can reveal from any of its drag edges and opens or closes through
 * public methods, this stub only swipes to the left and keeps setOpen package-private.
 */
public class SwipeRevealLayout extends ViewGroup {
    private final ViewDragHelper dragHelper;
    private View secondaryView;
    private View mainView;
    private boolean open;
    private int mainOffset;
    private OnOpenChangeListener onOpenChangeListener;

    interface OnOpenChangeListener {
        void onOpenChange(boolean open);
    }

    /**
     * Reads no attributes of its own from attrs, while the library reads its drag edge and mode
     * from XML; here both stay fixed.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mainView;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(getPaddingLeft() - revealWidth(), Math.min(left, getPaddingLeft()));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return revealWidth();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mainOffset = left - getPaddingLeft();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_DRAGGING) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean fling = Math.abs(xvel) > dragHelper.getMinVelocity();
                setOpen(fling ? xvel < 0 : -mainOffset > revealWidth() / 2, true);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        secondaryView = getChildAt(0);
        mainView = getChildAt(1);
    }

    private int revealWidth() {
        return secondaryView.getMeasuredWidth();
    }

    void setOnOpenChangeListener(OnOpenChangeListener onOpenChangeListener) {
        this.onOpenChangeListener = onOpenChangeListener;
    }

    /**
     * Opens or closes the row, sliding it there when animate is true and the row is laid out.
     */
    void setOpen(boolean open, boolean animate) {
        boolean changed = this.open != open;
        this.open = open;
        if (animate && ViewCompat.isLaidOut(this)) {
            int left = getPaddingLeft() - (open ? revealWidth() : 0);
            if (dragHelper.smoothSlideViewTo(mainView, left, mainView.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            dragHelper.abort();
            requestLayout();
        }
        if (changed && onOpenChangeListener != null) {
            onOpenChangeListener.onOpenChange(open);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = Math.max(secondaryView.getMeasuredWidth(), mainView.getMeasuredWidth());
        int height = Math.max(secondaryView.getMeasuredHeight(), mainView.getMeasuredHeight());
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            mainOffset = open ? -revealWidth() : 0;
        }
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        secondaryView.layout(right - secondaryView.getMeasuredWidth(), top, right,
                top + secondaryView.getMeasuredHeight());
        int left = getPaddingLeft() + mainOffset;
        mainView.layout(left, top, left + mainView.getMeasuredWidth(), top + mainView.getMeasuredHeight());
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }
}
