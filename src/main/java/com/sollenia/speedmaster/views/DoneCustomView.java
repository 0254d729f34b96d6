/*
 * Draws a green ring swept clockwise from the top (270 degrees) by sweepAngle. When the sweep
 * equals 360 the same oval is also filled as a pie, turning the ring into a solid disc.
 * onSizeChanged supplies the size and the ring's stroke width, and setAngle only stores the angle,
 * so callers must invalidate.
 */
package com.sollenia.speedmaster.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * This class is used to draw a green arc that is filled once it reaches a full circle.
 */


public class DoneCustomView extends View {
    private RectF oval1 = new RectF();
    private float sweepAngle;
    private Paint arc1_paint, arc2_paint;
    private int canvas_width;
    private int canvas_height;

    public DoneCustomView(Context context) {
        super(context);
        arc1_paint = new Paint();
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
        // Inset by a 30th of the width; for a square 600 px view the oval runs from 20 to 580.
        oval1.set(canvas_width / 30, canvas_width / 30, canvas_height - canvas_width / 30,
                canvas_width - canvas_width / 30);
        canvas.drawArc(oval1, 270, sweepAngle, false, arc1_paint);
        // Exact float comparison: only an angle of exactly 360f fills the disc, and any other
        // value, including one above 360, leaves just the ring.
        if (sweepAngle == 360) {

            oval1.set(canvas_width / 30, canvas_width / 30, canvas_height - canvas_width / 30,
                    canvas_width - canvas_width / 30);
            // useCenter with a FILL paint draws the whole oval as a solid disc.
            canvas.drawArc(oval1, 90, 360, true, arc2_paint);

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.canvas_width = w;
        this.canvas_height = h;
        // The ring stroke is a 20th of the width, so 600 px gives 30.
        arc1_paint.setStrokeWidth(canvas_width / 20);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setAngle(float angle) {
        this.sweepAngle = angle;
    }

}
