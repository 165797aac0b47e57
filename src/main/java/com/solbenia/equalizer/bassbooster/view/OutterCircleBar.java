/*
 * Draws a pie-shaped slice of a bitmap whose size follows a degree value, as a filled wedge
 * growing clockwise from straight down. updateShader scales the bitmap into the view through a
 * BitmapShader and records where the image lands in bounds. onDraw then fills the arc inside
 * bounds with that shader. updateShader needs a decoded bitmap and runs on each size change and in
 * setBmp.
 */
package com.solbenia.equalizer.bassbooster.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.solbenia.equalizer.bassbooster.R;

public class OutterCircleBar extends View {
    private Bitmap bitmap;
    private RectF bounds = new RectF();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sweep in degrees; it starts at 0, so nothing shows until setDegree, which holds it within
     * 60..300.
     */
    private float sweepAngle = 0.0f;
    private float viewHeight;
    private float viewWidth;

    public OutterCircleBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, (byte) 0);
    }

    private OutterCircleBar(Context context, AttributeSet attributeSet, byte b) {
        super(context, attributeSet, 0);
        this.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_outer);
    }

    private void updateShader() {
        Matrix matrix = new Matrix();
        RectF rectF = new RectF(0.0f, 0.0f, this.bitmap.getWidth(), this.bitmap.getHeight());
        RectF rectF2 = new RectF(0.0f, 0.0f, this.viewWidth, this.viewHeight);
        // The bitmap's rect is mapped through the same fit-center matrix to produce bounds, so the
        // arc lines up with the image rather than with the whole view.
        matrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.CENTER);
        BitmapShader bitmapShader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(matrix);
        this.paint.setShader(bitmapShader);
        matrix.mapRect(this.bounds, rectF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Angle 90 points straight down and positive sweeps go clockwise; useCenter closes the
        // wedge to the center, so a sweep of 180 fills the left half.
        canvas.drawArc(this.bounds, 90.0f, this.sweepAngle, true, this.paint);
    }

    @Override
    protected void onMeasure(int width, int height) {
        // The smaller packed MeasureSpec is used for both sides, so the view is measured square.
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
        updateShader();
    }

    public void setBmp(int id) {
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        this.bitmap = BitmapFactory.decodeResource(getResources(), id);
        updateShader();
        invalidate();
    }

    public void setDegree(float degree) {
        this.sweepAngle = degree;
        if (this.sweepAngle > 300.0f) {
            this.sweepAngle = 300.0f;
        }
        if (this.sweepAngle < 60.0f) {
            this.sweepAngle = 60.0f;
        }
        invalidate();
    }
}
