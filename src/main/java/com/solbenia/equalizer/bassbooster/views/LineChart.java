/*
 * Draws a smooth curve through a series of values as a custom View, with values on a 0 to 100
 * scale mapped bottom to top across the padded area. setChartData stores a copy of the values and
 * requests a redraw. onDraw then rebuilds one shared Path from cubic Bézier segments, using
 * getXPos, getYPos and clampIndex to place each point and its control points.
 */
package com.solbenia.equalizer.bassbooster.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solbenia.equalizer.bassbooster.R;

public class LineChart extends View {
    // =============================================================================================
    // CONSTANTS
    // =============================================================================================

    private static final float GRAPH_SMOOTHNES = 0.15f;

    // =============================================================================================
    // FIELDS
    // =============================================================================================

    private Paint paint;
    /**
     * Reused and reset on every draw so no Path is allocated per frame.
     */
    private Path path;
    /**
     * Private copy of the caller's values; stays null until setChartData is called, and onDraw
     * draws nothing while it is null or empty.
     */
    private float[] dataPoints;

    // =============================================================================================
    // CONSTRUCTOR & METHODS
    // =============================================================================================
    public LineChart(Context context, AttributeSet attrs) {
        // Paint is set once here: a 3px anti-aliased stroke with round caps in the accent colour.
        super(context, attrs);
        this.paint = new Paint();
        this.path = new Path();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(3.0f);
        this.paint.setColor(ContextCompat.getColor(getContext() , R.color.colorAccent));
        this.paint.setAntiAlias(true);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    // ----------------------------------------------------------
    // PRIVATE
    // ----------------------------------------------------------
    private float getXPos(float index) {
        // Get available width and padding
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Get value percentage based on index
        float xPercent = index / (dataPoints.length - 1);
        // Spreads indices evenly so the first point sits on the left padding and the last on the
        // right edge; with 5 points and a 400px width, index 2 gives 0.5 * 400 + paddingLeft.
        return xPercent * width + getPaddingLeft();
    }

    /**
     * Lets the control-point maths read neighbours at i - 1 and i + 2; past either end it repeats
     * the end point.
     */
    private int clampIndex(int index) {
        // Needed as out-of-bounds cant be thrown for end-points
        if (index > dataPoints.length - 1) {
            return dataPoints.length - 1;
        } else if (index < 0) {
            return 0;
        } else {
            return index;
        }
    }

    /**
     * Maps 0 to the bottom and 100 to the top of the padded area; with height 200, paddingTop 10
     * and dp 25 it returns 200 - 50 + 10 = 160.
     */
    private float getYPos(float dp) {
        // Get available height and padding
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Get percentage of given height value
        float yPercent = dp / 100;
        // Substract from total height, since we wan't to draw from bottom up
        return height - yPercent * height + getPaddingTop();
    }


    // =============================================================================================
    // DRAWING
    // =============================================================================================
    private static final int[] DISTANCE = new int[]{1, 2, 5};

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataPoints == null || dataPoints.length <= 0) return;
        // Remove previous postions
        path.reset();
        // First point
        path.moveTo(getXPos(0), getYPos(dataPoints[0]));
        // Index of data, not position index
        for (int i = 0; i < dataPoints.length - 1; i++) {
            // Get coordinates
            float currentx = getXPos(i);
            float currenty = getYPos(dataPoints[i]);
            float nextx = getXPos(i + 1);
            // i + 1 is always within bounds here because the loop stops one short of the last
            // index.
            float nexty = getYPos(dataPoints[clampIndex(i + 1)]);
            // Calculate control points
            float prevdx = nextx - getXPos(clampIndex(i - 1));
            // The first control point follows the slope from the previous point to the next one;
            // at i = 0 the previous point clamps to the current one.
            float prevdy = nexty - getYPos(dataPoints[clampIndex(i - 1)]);
            float nextdx = getXPos(clampIndex(i + 2)) - currentx;
            // The second control point follows the slope from the current point to the one after
            // next, so adjacent segments share a tangent and join smoothly.
            float nextdy = getYPos(dataPoints[clampIndex(i + 2)]) - currenty;
            float firstx = currentx + prevdx * GRAPH_SMOOTHNES;
            float firsty = currenty + prevdy * GRAPH_SMOOTHNES;
            float secondx = nextx - nextdx * GRAPH_SMOOTHNES;
            float secondy = nexty - nextdy * GRAPH_SMOOTHNES;
            // Create beizerCurve
            path.cubicTo(firstx, firsty, secondx, secondy, nextx, nexty);
            canvas.drawPath(path, paint);
        }
    }


    // =============================================================================================
    // PUBLIC METHODS
    // =============================================================================================
    public void setChartData(float[] dataPoints) {
        this.dataPoints = dataPoints.clone();
        invalidate();
    }

    public void setLineColor(int color) {
        if (paint != null) paint.setColor(color);
    }
}
