/*
 * A rotatable knob view that draws a bitmap scaled to fit and turned by degree, and turns it when
 * one finger drags around it. onTouchEvent converts each touch point to an angle about (centerX,
 * centerY) through computeAngle. It adds the change since the previous event to degree, clamps the
 * result to 60..300 and notifies the OnChangeListener. updateGeometry must rerun whenever the
 * bitmap or the view size changes, which onSizeChanged and setBmp both do.
 */
package com.solbenia.equalizer.bassbooster.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solbenia.equalizer.bassbooster.R;

public class InnnerCircleBar extends View {
    private Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_inner);
    private int bitmapHeight;
    private int bitmapWidth;
    private float centerX;
    private float centerY;
    /**
     * Diagonal of either the view or the bitmap, chosen in updateGeometry; half of it serves as
     * both coordinates of the touch center.
     */
    private double diagonal;
    private boolean enabled = true;
    /**
     * Angle from the previous DOWN or MOVE event, which turns the next MOVE into a change of
     * degree.
     */
    private float lastAngle;
    private OnChangeListener listener;
    private Paint paint = new Paint();
    /**
     * Rotation in degrees that onDraw uses; it starts at 0, but every touch move and setDegree
     * hold it within 60..300.
     */
    private float degree = 0.0f;
    private float touchX;
    private float touchY;
    private float viewHeight;
    private float viewWidth;

    public interface OnChangeListener {
        void onProgress();

        void onRelease();
    }

    public InnnerCircleBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // This runs before layout, while viewWidth and viewHeight are still 0, so a non-empty
        // bitmap takes the view-diagonal branch and the center stays at 0 until onSizeChanged.
        updateGeometry();
    }

    // Angle in degrees of the point (X, Y) seen from (centerX, centerY).
    private static float computeAngle(float centerX, float centerY, float X, float Y) {
        // Screen y grows downward, so the angle increases clockwise: a point to the right gives 0,
        // below gives 90 and to the left gives 180.
        float dx = X - centerX;
        float dy = Y - centerY;
        double radians = 2 * Math.PI;
        // Results lie in [0, 360) except when dx is 0: straight below gives 90, while straight
        // above, or the center itself, gives -90.
        if (dx != 0.0f) {
            float slope = Math.abs(dy / dx);
            if (dx > 0.0f) {
                if (dy >= 0.0f) {
                    radians = Math.atan(slope);
                } else {
                    radians -= Math.atan(slope);
                }
            } else if (dy >= 0.0f) {
                radians = Math.PI - Math.atan(slope);
            } else {
                radians = Math.PI + Math.atan(slope);
            }
        } else if (dy > 0.0f) {
            radians = Math.PI / 2;
        } else {
            radians = -Math.PI / 2;
        }
        return (float) ((180.0d * radians) / Math.PI);
    }

    private void updateGeometry() {
        if (this.bitmap != null) {
            this.bitmapWidth = this.bitmap.getWidth();
            this.bitmapHeight = this.bitmap.getHeight();
            // For a 200x100 bitmap in a 400x400 view the bitmap's diagonal is used, about 223.6,
            // so both center coordinates are about 111.8.
            if (this.viewWidth < this.bitmapWidth || this.viewHeight < this.bitmapHeight) {
                this.diagonal = Math.sqrt((this.viewWidth * this.viewWidth) + (this.viewHeight * this.viewHeight));
            } else {
                this.diagonal = Math.sqrt((this.bitmapWidth * this.bitmapWidth) + (this.bitmapHeight * this.bitmapHeight));
            }
            this.centerX = (float) (this.diagonal / 2.0d);
            this.centerY = this.centerX;
        }
    }

    public float getDegree() {
        return this.degree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Matrix matrix = new Matrix();
        // Fit-center scaling keeps the aspect ratio, and the translate-rotate-translate sequence
        // turns the image about the view's center rather than its top-left corner.
        matrix.setRectToRect(new RectF(0.0f, 0.0f, this.bitmapWidth, this.bitmapHeight), new RectF(0.0f, 0.0f, this.viewWidth, this.viewHeight), Matrix.ScaleToFit.CENTER);
        matrix.postTranslate(-this.viewWidth / 2.0f, -this.viewHeight / 2.0f);
        matrix.postRotate(this.degree);
        matrix.postTranslate(this.viewWidth / 2.0f, this.viewHeight / 2.0f);
        // Filtering and anti-aliasing smooth the edges of the rotated bitmap.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        canvas.drawBitmap(this.bitmap, matrix, this.paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int width, int height) {
        // The numerically smaller packed MeasureSpec, mode bits included, is passed for both sides
        // so the view is measured square.
        if (width < height) {
            super.onMeasure(width, width);
        } else {
            super.onMeasure(height, height);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        updateGeometry();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float delta;
        if (!this.enabled) {
            // Returning false while disabled leaves the gesture unconsumed, so no MOVE or UP
            // events follow.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchX = event.getX();
                this.touchY = event.getY();
                this.lastAngle = computeAngle(this.centerX, this.centerY, this.touchX, this.touchY);
                break;
            case MotionEvent.ACTION_UP:
                if (this.listener != null) {
                    this.listener.onRelease();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                this.touchX = event.getX();
                this.touchY = event.getY();
                float computeAngle = computeAngle(this.centerX, this.centerY, this.touchX, this.touchY);
                delta = computeAngle - this.lastAngle;
                // This unwraps a crossing of the 0/360 seam: moving from 350 to 10 gives -340,
                // which becomes 20.
                if (delta < -270.0f) {
                    delta += 360.0f;
                } else if (delta > 270.0f) {
                    delta -= 360.0f;
                }

                this.degree += delta;
                // Clamping follows the addition, so dragging past a limit holds degree there while
                // lastAngle keeps advancing, and dragging back leaves the limit at once.
                if (degree > 300.0f) {
                    degree = 300.0f;
                }
                if (degree < 60.0f) {
                    degree = 60.0f;
                }
                // onProgress fires on every MOVE, even when clamping leaves degree unchanged;
                // listeners read the value through getDegree.
                if (this.listener != null) {
                    this.listener.onProgress();
                }
                this.lastAngle = computeAngle;
                postInvalidate();
                break;
        }
        // Returning true for every action, DOWN included, keeps this view receiving the rest of
        // the gesture.
        return true;
    }

    public void setBmp(int id) {
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        this.bitmap = BitmapFactory.decodeResource(getResources(), id);
        // The new image can have other dimensions, so the center is recomputed before redrawing.
        updateGeometry();
        postInvalidate();
    }


    /**
     * Sets the rotation from code with the same 60..300 clamp as dragging, without calling the
     * listener.
     */
    public void setDegree(float value) {
        this.degree = value;
        if (value > 300.0F)
            degree = 300.0F;
        if (value < 60.0F) {
            this.degree = 60.0F;
        }
        postInvalidate();
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }
}
