/*
 * Draws a percentage dial from several layers: a grey full ring, a blue arc swept clockwise from
 * the bottom by sweepAngle, a small white dot at the arc's tip, a ring of tick marks coloured up
 * to the sweep, a filled centre disc and the percentage text. onSizeChanged supplies the size and
 * the arc stroke widths. setAngle stores a sweep in degrees, where 0..360 maps to 0..100%, and
 * does not redraw.
 */
package com.sollenia.speedmaster.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * This class is used to draw the percentage progress dial while clearing running apps
 */


public class CustomLayView extends View {
    private RectF oval1 = new RectF();
    private RectF oval2 = new RectF();
    private float sweepAngle;
    private Paint arc1_paint,arc2_paint,line_paint,circle_paint,colorLinePaint, percCirclePaint;
    private int canvas_width;
    private int canvas_height;
    private Paint txt_paint;
    private int per;

    public CustomLayView(Context context) {
        super(context);
        arc1_paint = new Paint();
        arc1_paint.setColor(Color.parseColor("#d0d0d0"));
        arc1_paint.setStyle(Paint.Style.STROKE);
        arc1_paint.setStrokeCap(Paint.Cap.ROUND);
        arc1_paint.setAntiAlias(true);

        arc2_paint = new Paint();
        arc2_paint.setColor(Color.parseColor("#00a6fb"));
        arc2_paint.setAntiAlias(true);
        arc2_paint.setStrokeCap(Paint.Cap.ROUND);
        arc2_paint.setStyle(Paint.Style.STROKE);

        line_paint = new Paint();
        line_paint.setColor(Color.GRAY);
        line_paint.setStrokeWidth(2);
        line_paint.setAntiAlias(true);
        line_paint.setDither(true);
        line_paint.setStyle(Paint.Style.STROKE);

        circle_paint = new Paint();
        circle_paint.setColor(Color.WHITE);
        circle_paint.setStyle(Paint.Style.FILL_AND_STROKE);
        circle_paint.setAntiAlias(true);

        colorLinePaint = new Paint();
        colorLinePaint.setColor(Color.parseColor("#5dbcfa"));
        colorLinePaint.setStrokeWidth(2);
        colorLinePaint.setAntiAlias(true);
        colorLinePaint.setDither(true);
        colorLinePaint.setStyle(Paint.Style.STROKE);

        percCirclePaint = new Paint();
        percCirclePaint.setColor(Color.parseColor("#01a2fa"));
        percCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        percCirclePaint.setAntiAlias(true);
        percCirclePaint.setDither(true);
        percCirclePaint.setStyle(Paint.Style.FILL);

    }

    public float getAngle() {
        return sweepAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by an eighth of the width; the right edge uses the height, so for a square 800 px
        // view the oval runs from 100 to 700.
        oval1.set(canvas_width/8, canvas_width/8, canvas_height - canvas_width/8,
                canvas_width - canvas_width /8);
        // A full 360-degree sweep gives the background ring under the progress arc.
        canvas.drawArc(oval1, 90, 360, false, arc1_paint);
        oval2.set(canvas_width/8, canvas_width/8, canvas_height - canvas_width/8,
                canvas_width - canvas_width /8);
        canvas.drawArc(oval2, 90f, sweepAngle , false, arc2_paint);
        // The dot radius width/2 - width*4/32 equals the oval radius (300 for 800 px); adding 89
        // degrees lines it up with the arc starting at the bottom, so sweep 0 gives about (405,
        // 700).
        int pointPosition = (int) (canvas_width / 2 + (canvas_width / 2 - canvas_width * 4 / 32)
                * Math.cos(Math.toRadians(sweepAngle + 89)));
        int pointPosition2 = (int) (canvas_width / 2 + (canvas_width / 2 - canvas_width * 4 / 32)
                * Math.sin(Math.toRadians(sweepAngle + 89)));
        canvas.drawCircle(pointPosition, pointPosition2, 4, circle_paint);
        // Each tick is 12 dp long, drawn inward from the outer tick radius.
        float radius = (float) 12 * getResources().getDisplayMetrics().density;
        canvas.save();

        // The loop steps by 3.6 degrees, so each tick stands for one percent.
        for (float i = 0; i < 360; i += 3.6f) {
            float angle = (float) Math.toRadians(i) - 135;
            // The outer end lies at radius width/2.1 and the inner end 12 dp closer to the centre.
            float x = (float) (canvas_width / 2 + canvas_width / 2.1f * Math.sin(angle));
            float y = (float) (canvas_width / 2 - canvas_width / 2.1f * Math.cos(angle));
            float x2 = (float) (canvas_width / 2 + (canvas_width / 2.1f - radius) * Math.sin(angle));
            float y2 = (float) (canvas_width / 2 - (canvas_width / 2.1f - radius) * Math.cos(angle));
            // Ticks whose loop angle is at or below the sweep use the highlight paint; the rest
            // stay grey.
            if (i <= sweepAngle)
                canvas.drawLine(x, y, x2,y2, colorLinePaint);
            else
                canvas.drawLine(x, y, x2,y2, line_paint);
        }
        canvas.restore();
        // The centre disc has radius width/3.2, so 800 px gives 250.
        canvas.drawCircle(canvas_width/2, canvas_width/2, canvas_width / 3.2f, percCirclePaint);

        txt_paint =new Paint();
        txt_paint.setColor(Color.parseColor("#ffffff"));
        txt_paint.setAntiAlias(true);
        txt_paint.setDither(true);
        // The text size is a sixth of the width, and the text is centred horizontally on its x
        // coordinate.
        txt_paint.setTextSize(canvas_width/6);
        txt_paint.setTextAlign(Paint.Align.CENTER);

        // Converts degrees to a rounded percentage: 180 gives 50 and 90 gives 25.
        per = Math.round(sweepAngle / 360 * 100);
        // The text is shifted right by width/40 and down by height/30 from the centre.
        canvas.drawText(per + "%", canvas_width/2 + canvas_width/40, canvas_height/2 + canvas_height/30, txt_paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.canvas_width = w;
        this.canvas_height = h;
        // Both arcs are stroked at a 32nd of the width, so 800 px gives 25.
        arc1_paint.setStrokeWidth(canvas_width/32);
        arc2_paint.setStrokeWidth(canvas_width/32);
        super.onSizeChanged(w, h, oldw, oldh);
    }
    public void setAngle(float angle) {
        this.sweepAngle = angle;
    }
}
