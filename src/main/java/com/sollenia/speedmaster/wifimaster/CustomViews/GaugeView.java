package com.sollenia.speedmaster.wifimaster.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Signal gauge: a 270 degree arc from 0 to 100 with a needle. setTargetValue moves the needle,
 * which steps towards the target on each draw.
 */
public class GaugeView extends View {
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final float STEP = 1.5f;

    private Paint trackPaint = new Paint();
    private Paint valuePaint = new Paint();
    private Paint needlePaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint scalePaint = new Paint();
    private RectF oval = new RectF();
    private float currentValue = 0;
    private float targetValue = 0;

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.parseColor("#55ffffff"));

        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeCap(Paint.Cap.ROUND);
        valuePaint.setColor(Color.parseColor("#ffffff"));

        needlePaint.setAntiAlias(true);
        needlePaint.setStyle(Paint.Style.FILL);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        needlePaint.setColor(Color.parseColor("#ff5252"));

        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTextAlign(Paint.Align.CENTER);

        scalePaint.setAntiAlias(true);
        scalePaint.setColor(Color.parseColor("#ccffffff"));
        scalePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Value from 0 to 100; anything outside is clamped.
     */
    public void setTargetValue(float value) {
        if (value < 0) {
            value = 0;
        } else if (value > 100) {
            value = 100;
        }
        targetValue = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = size / 18f;
        float radius = size / 2f - stroke;

        trackPaint.setStrokeWidth(stroke);
        valuePaint.setStrokeWidth(stroke);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * currentValue / 100f, false, valuePaint);

        // Scale labels every 20, just inside the arc.
        scalePaint.setTextSize(size / 16f);
        float labelRadius = radius - stroke * 1.8f;
        for (int i = 0; i <= 100; i += 20) {
            double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * i / 100f);
            float x = (float) (cx + labelRadius * Math.cos(angle));
            float y = (float) (cy + labelRadius * Math.sin(angle)) + scalePaint.getTextSize() / 3;
            canvas.drawText(String.valueOf(i), x, y, scalePaint);
        }

        // Needle from the centre towards the current value.
        double needleAngle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * currentValue / 100f);
        float needleLength = radius - stroke * 3;
        needlePaint.setStrokeWidth(stroke / 3);
        canvas.drawLine(cx, cy,
                (float) (cx + needleLength * Math.cos(needleAngle)),
                (float) (cy + needleLength * Math.sin(needleAngle)), needlePaint);
        canvas.drawCircle(cx, cy, stroke / 1.5f, needlePaint);

        textPaint.setTextSize(size / 8f);
        canvas.drawText((int) currentValue + "%", cx, cy + radius / 1.6f, textPaint);

        // Step towards the target and keep redrawing until it is reached.
        if (currentValue != targetValue) {
            if (Math.abs(targetValue - currentValue) <= STEP) {
                currentValue = targetValue;
            } else if (currentValue < targetValue) {
                currentValue += STEP;
            } else {
                currentValue -= STEP;
            }
            postInvalidateOnAnimation();
        }
    }
}
