/*
 * Draws a progress ring: a grey full-circle track, a coloured arc from the bottom (90 degrees)
 * sweeping sweepAngle degrees, and a bitmap in the middle. AngleColor sets the arc colour and
 * icon, ProgressAnimation drives the angle through setAngle, and onSizeChanged supplies the sizes
 * used for the bounds and stroke widths. An unparsable colour string makes Color.parseColor throw.
 */
package com.sollenia.speedmaster.wifimaster.CustomViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.sollenia.speedmaster.R;

public class ProgressView extends View {
    private RectF oval1 = new RectF();
    private RectF oval2 = new RectF();
    private Paint arc1_paint = new Paint();
    private Paint arc2_paint;
    private Paint txt_paint;
    private int canvas_width;
    private int canvas_height;
    private float sweepAngle;
    private Bitmap bitmap;

    public ProgressView(Context context) {
        super(context);
        arc1_paint.setColor(Color.parseColor("#d0d0d0"));
        arc1_paint.setDither(true);
        arc1_paint.setStyle(Paint.Style.STROKE);
        arc1_paint.setStrokeCap(Paint.Cap.ROUND);
        arc1_paint.setAntiAlias(true);
        // Default icon shown until AngleColor replaces it.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arrowup_white);

        arc2_paint = new Paint();
        arc2_paint.setAntiAlias(true);
        arc2_paint.setDither(true);
        arc2_paint.setStrokeCap(Paint.Cap.ROUND);
        arc2_paint.setStyle(Paint.Style.STROKE);
    }

    public void AngleColor(String color, Bitmap bitmap) {
        arc2_paint.setColor(Color.parseColor(color));
        this.bitmap = bitmap;
    }

    public float getAngle() {
        return sweepAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by width/30 on all sides, using height for the right edge and width for the
        // bottom, so the track is a circle only in a square view.
        oval1.set((canvas_width / 30), (canvas_width / 30), canvas_height - (canvas_width / 30), canvas_width - (canvas_width / 30));
        canvas.drawArc(oval1, 90, 360, false, arc1_paint);
        oval2.set((canvas_width / 30), (canvas_width / 30), canvas_height - (canvas_width / 30), canvas_width - (canvas_width / 30));
        canvas.drawArc(oval2, 90, sweepAngle, false, arc2_paint);
        txt_paint = new Paint();
        txt_paint.setColor(Color.parseColor("#000000"));
        txt_paint.setAntiAlias(true);
        txt_paint.setDither(true);

        // Scales to half the width and stores the result back in the field, e.g. width 300 gives
        // 150x150 drawn at 75,75; both offsets use the width, so it sits centred only in a square
        // view.
        bitmap = Bitmap.createScaledBitmap(bitmap, canvas_width / 2, canvas_width / 2, true);
        canvas.drawBitmap(bitmap, (canvas_width / 2) - ((canvas_width / 2) / 2), (canvas_width / 2) - ((canvas_width / 2) / 2), null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        canvas_width = w;
        canvas_height = h;
        // Both arcs share one stroke width of width/32 by integer division, e.g. 320 gives 10.
        arc1_paint.setStrokeWidth(canvas_width / 32);
        arc2_paint.setStrokeWidth(canvas_width / 32);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setAngle(float angle) {
        this.sweepAngle = angle;
    }
}
