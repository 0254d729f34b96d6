/*
 * Draws a circular progress ring: a gray full circle, a colored arc starting at the bottom whose
 * sweep in degrees comes from setAngle, and an optional bitmap centered inside. AngleColor
 * supplies the arc color and the bitmap. onSizeChanged sets both stroke widths to a thirty-second
 * of the width, and onDraw renders from these stored values.
 */
package com.sollenia.speedmaster.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class ProgressView extends View {
    private Paint arc1_paint, arc2_paint,txt_paint;
    private RectF oval1 = new RectF();
    private RectF oval2 = new RectF();
    private float sweepAngle;
    private int canvas_width;
    private int canvas_height;
    private Bitmap bitmap;

    public ProgressView(Context context) {
        super(context);

        arc1_paint = new Paint();

        arc1_paint.setColor(Color.parseColor("#d0d0d0"));
        arc1_paint.setDither(true);
        arc1_paint.setStyle(Paint.Style.STROKE);
        arc1_paint.setStrokeCap(Paint.Cap.ROUND);
        arc1_paint.setAntiAlias(true);

        arc2_paint = new Paint();
        arc2_paint.setAntiAlias(true);
        arc2_paint.setDither(true);
        arc2_paint.setStrokeCap(Paint.Cap.ROUND);
        arc2_paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a color string it cannot parse. Until
     * this method runs, the arc keeps Paint's default color and no bitmap is drawn.
     */
    public void AngleColor(String color,Bitmap mBitmap) {

        arc2_paint.setColor(Color.parseColor(color));
        bitmap=mBitmap;
    }

    public float getAngle() {
        return this.sweepAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both ovals are inset by width/30. The right edge comes from the height and the bottom
        // from the width, so they match only in a square view.
        oval1.set(canvas_width / 30 ,canvas_width / 30 , (canvas_height) - canvas_width / 30, canvas_width - canvas_width / 30);
        canvas.drawArc(oval1,90, 360, false, arc1_paint);

        oval2.set(canvas_width / 30 ,canvas_width / 30, (canvas_height) - canvas_width / 30, canvas_width - canvas_width / 30);
        // The arc starts at 90 degrees, the bottom, and sweeps clockwise: 180 reaches the top and
        // 360 closes the ring.
        canvas.drawArc(oval2,90,sweepAngle,false,arc2_paint);

        txt_paint = new Paint();
        txt_paint.setColor(Color.parseColor("#000000"));
        txt_paint.setAntiAlias(true);
        txt_paint.setDither(true);

        if(bitmap!=null) {
            // The scaled copy replaces the field, so later draws rescale a bitmap that is already
            // half the width. Its top-left corner at width/4 centers the half-width square.
            bitmap = Bitmap.createScaledBitmap(bitmap, canvas_width / 2, canvas_width / 2, true);

            canvas.drawBitmap(bitmap, canvas_width / 2 - ((canvas_width / 2) / 2), canvas_width / 2 - ((canvas_width / 2) / 2), null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        canvas_width=w;
        canvas_height=h;
        // The stroke width depends on the laid-out width, so it is set here rather than in the
        // constructor.
        arc1_paint.setStrokeWidth(canvas_width / 32);
        arc2_paint.setStrokeWidth(canvas_width / 32);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setAngle(float angle) {
        this.sweepAngle = angle;
    }
}
