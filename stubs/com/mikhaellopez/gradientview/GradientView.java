/*
 * Stand-in for the GradientView library (com.mikhaellopez), which no registry serves: a View that
 * fills itself with a linear gradient from a start colour to an end colour, each with its own
 * alpha, in one of four directions. It reads its gv_* attributes through this package's R.
 * gv_direction: 0 left to right, 1 right to left, 2 top to bottom (default), 3 bottom to top.
 */
package com.mikhaellopez.gradientview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class GradientView extends View {
    private final Paint paint = new Paint();
    private int start;
    private int end;
    private float alphaStart;
    private float alphaEnd;
    private int direction;

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientView);
        start = a.getColor(R.styleable.GradientView_gv_start, Color.BLACK);
        end = a.getColor(R.styleable.GradientView_gv_end, Color.TRANSPARENT);
        alphaStart = a.getFloat(R.styleable.GradientView_gv_alpha_start, 1f);
        alphaEnd = a.getFloat(R.styleable.GradientView_gv_alpha_end, 1f);
        direction = a.getInt(R.styleable.GradientView_gv_direction, 2);
        a.recycle();
    }

    public void setStart(int start) {
        this.start = start;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float x0 = direction == 1 ? w : 0;
        float x1 = direction == 0 ? w : 0;
        float y0 = direction == 3 ? h : 0;
        float y1 = direction == 2 ? h : 0;
        paint.setShader(new LinearGradient(x0, y0, x1, y1, withAlpha(start, alphaStart), withAlpha(end, alphaEnd),
                Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
    }

    private static int withAlpha(int color, float alpha) {
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color),
                Color.blue(color));
    }
}
