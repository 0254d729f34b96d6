/*
 * Draws a round progress gauge sized to 60% of the screen width, made of a full background ring, a
 * coloured arc swept clockwise from the bottom by the angle set through setAngle, and a text label
 * set through setData. Neither setter redraws, so callers must invalidate after changing them.
 */
package com.sollenia.speedmaster.views;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.sollenia.speedmaster.R;

/**
 * This class is used to draw the progress circle for main activity
 */


public class Circle extends View {
    /**
     * On an Android canvas 90 degrees points to the bottom of the oval, and sweep angles grow
     * clockwise.
     */
    private static final int START_ANGLE_POINT = 90;

    private final Paint paint;
    private final Paint numberPaint;
    private final Paint circlePaint;
    private final Paint linePaint;
    private CornerPathEffect cornerPathEffect;
    private BlurMaskFilter blurMaskFilter;
    private final float radius = 10f;
    private final RectF rect;
    private float angle;
    private String displayedCount="0%";

    public Circle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        int width = context.getResources().getDisplayMetrics().widthPixels;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2% of the screen width, so 1080 px gives 21 px; the background ring is 2
        // px wider so it shows around the arc.
        int stroke = width * 2 / 100;
        paint.setStrokeWidth(stroke);
        paint.setColor(ContextCompat.getColor(context, R.color.main_activity_progress_color));

        cornerPathEffect = new CornerPathEffect(radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(cornerPathEffect);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(stroke + 2);
        circlePaint.setColor(ContextCompat.getColor(context, R.color.main_activity_circle_color));

        blurMaskFilter = new BlurMaskFilter(5f, BlurMaskFilter.Blur.SOLID);
        paint.setMaskFilter(blurMaskFilter);

        // On a 1080 px screen the oval bounds run from 10 to 648 on both axes, inset by the 10 px
        // corner radius.
        this.rect = new RectF(radius, radius, width * 60 / 100, width * 60 / 100);
        angle = 0;

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(1);


        numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        numberPaint.setColor(Color.WHITE);
        int textSize = 50;  // 50sp
        // scaledDensity converts 50 sp to pixels, so a scaled density of 2.0 gives 100 px.
        numberPaint.setTextSize(Math.round(textSize * getResources().getDisplayMetrics().scaledDensity));
    }

    public float getAngle() {
        return angle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getResources().getDisplayMetrics().widthPixels;

        // Same 60% size as the oval bounds, used to place the text.
        int temp = width * 60 / 100;

        canvas.drawOval(rect, circlePaint);
        canvas.drawArc(rect, START_ANGLE_POINT, angle, false, paint);

        // The baseline sits at 60% of the gauge size.
        int offset = Math.round(temp * 0.6f);
        // Centres the text horizontally on the gauge: size 648 and text 200 px wide give x = 224,
        // with the baseline at 389.
        int textOffset = Math.round(temp * 0.5f - numberPaint.measureText(displayedCount) * 0.5f);

        Log.e("anim value", "" + displayedCount);
        canvas.drawText(displayedCount, textOffset, offset, numberPaint);

    }


    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setData(String displayedCount) {
        this.displayedCount=displayedCount;

    }
}
