package com.sollenia.speedmaster.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.sollenia.speedmaster.R;

/**
 * Ring of the boost screen: a full faint circle with an arc of `angle` degrees (0 to 360) drawn
 * over it, starting at the top. BoostCircleAngleAnimation moves the angle.
 */
public class BoostCircle extends View {
    /**
     * Canvas angles run clockwise from three o'clock, so 270 starts the arc at the top.
     */
    private static final int START_ANGLE_POINT = 270;

    private final Paint paint;
    private final Paint circlePaint;
    private final RectF rect = new RectF();
    private final int stroke;
    private float angle;

    public BoostCircle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The stroke is 2% of the screen width, e.g. 1080 px gives 21 px.
        stroke = width * 2 / 100;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke);
        paint.setColor(ContextCompat.getColor(context, R.color.main_activity_progress_color));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(stroke);
        circlePaint.setColor(ContextCompat.getColor(context, R.color.main_activity_circle_color));

        angle = 0;
    }

    public float getAngle() {
        return angle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fills the view's square, kept half a stroke inside the edges.
        float size = Math.min(getWidth(), getHeight());
        float half = stroke / 2f;
        rect.set(half, half, size - half, size - half);
        canvas.drawOval(rect, circlePaint);
        canvas.drawArc(rect, START_ANGLE_POINT, angle, false, paint);
    }

    /**
     * Sweep in degrees from the top, 0 to 360.
     */
    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }
}
