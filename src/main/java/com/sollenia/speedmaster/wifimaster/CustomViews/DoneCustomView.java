/*
 * Draws a green check-style progress ring: a stroked arc from the top (270 degrees) sweeping
 * sweepAngle degrees, and a filled disc once the sweep is exactly 360. The angle is pushed in
 * through setAngle, typically by DoneViewAnimation, and sizes come from onSizeChanged, which must
 * run before drawing gives a visible shape.
 */
package com.sollenia.speedmaster.wifimaster.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class DoneCustomView extends View {

    private RectF oval1 = new RectF();
    private Paint arc1_paint = new Paint();
    private Paint arc2_paint;
    private int canvas_width;
    private int canvas_height;
    private float sweepAngle;

    public DoneCustomView(Context context) {
        super(context);
        arc1_paint.setColor(Color.parseColor("#39b54a"));
        arc1_paint.setAntiAlias(true);
        arc1_paint.setDither(true);
        arc1_paint.setStrokeCap(Paint.Cap.ROUND);
        arc1_paint.setStyle(Paint.Style.STROKE);

        arc2_paint = new Paint();
        arc2_paint.setColor(Color.parseColor("#39b54a"));
        arc2_paint.setAntiAlias(true);
        arc2_paint.setDither(true);
        arc2_paint.setStrokeCap(Paint.Cap.ROUND);
        arc2_paint.setStyle(Paint.Style.FILL);

    }

    public float getAngle() {
        return sweepAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the bounds by width/30 on each side; right uses the height and bottom the width,
        // so a square view gives a circle, e.g. 300x300 gives 10,10,290,290.
        oval1.set((canvas_width / 30), (canvas_width / 30), canvas_height - (canvas_width / 30), canvas_width - (canvas_width / 30));
        canvas.drawArc(oval1, 270, sweepAngle, false, arc1_paint);
        // Exact equality, so only a sweep landing on 360 adds the fill.
        if (sweepAngle == 360) {
            oval1.set((canvas_width / 30), (canvas_width / 30), canvas_height - (canvas_width / 30), canvas_width - (canvas_width / 30));
            canvas.drawArc(oval1, 90, 360, true, arc2_paint);

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        canvas_width = w;
        canvas_height = h;
        // Integer division sets the stroke to a twentieth of the width, e.g. 300 gives 15.
        arc1_paint.setStrokeWidth(canvas_width / 20);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setAngle(float angle) {
        this.sweepAngle = angle;
    }
}
