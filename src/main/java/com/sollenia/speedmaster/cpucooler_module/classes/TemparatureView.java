/*
 * Draws a temperature gauge as two concentric arcs that grow outward from the top of a circle,
 * plus scale labels, end ticks and a progress arc with a round marker, an inward triangle and a
 * value label. The setters store the sweep, the progress and the display mode in fields and call
 * invalidate, and onDraw rebuilds the picture from those fields. While progress is on, onDraw also
 * sends the shown value to the static TemparatureActivity.temparatureActivity, so that instance
 * must exist before setStartProgress(true, ...) is called.
 */
package com.sollenia.speedmaster.cpucooler_module.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

import com.sollenia.speedmaster.cpucooler_module.activities.TemparatureActivity;

import java.util.ArrayList;

public class TemparatureView extends View {
    private int screenWidth, screenHeight;
    /**
     * Set once in the constructor from the display width, not from layout. For a 1080 px wide
     * screen the radii are 432 (labels), 378 (outer arc), 324 (inner arc) and 216 (progress
     * label).
     */
    private int viewWidth, viewHeight, centrex, centrey, text_radius, outercircle_radius, innercircle_radius, progresstext_radius;
    private boolean isProgress, isSetActualtemparature;
    private float actual_temparature;
    private Path outerpath, progress_outerpath, innerpath;
    private Paint paint, indicatercircle_paint, indicatertrangle_paint, paint1, text_paint;
    private RectF oval;
    /**
     * Half-sweep in canvas degrees on each side of 270, the top of the circle. Canvas angles run
     * clockwise from 3 o'clock because y grows downward.
     */
    private int angle = 0, innerAngle = 0;
    /**
     * Sweep of the progress arc in degrees, measured clockwise from 160.
     */
    private float temp_progress = 0;
    private ArrayList<Point> pointsList = new ArrayList<>(), innerCircle_pointsList = new ArrayList<>();
    private RectF inneroval;

    public TemparatureView(Context context) {
        super(context);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        viewWidth = screenWidth;
        // The gauge centre sits at 70% of a band that is 40% of the screen height, so most of the
        // circle lies above the centre.
        viewHeight = screenHeight * 40 / 100;
        centrex = viewWidth / 2;
        centrey = (viewHeight * 70) / 100;

        text_radius = (viewWidth * 40) / 100;
        outercircle_radius = (viewWidth * 35) / 100;
        innercircle_radius = (viewWidth * 30) / 100;
        progresstext_radius = (viewWidth * 20) / 100;
        isProgress = false;
        isSetActualtemparature = false;

        oval = new RectF();
        inneroval = new RectF();
        // The right and bottom bounds are written as left + 2r and top + 2r, which gives a square
        // box centred on (centrex, centrey).
        oval.set(centrex - outercircle_radius, centrey - outercircle_radius, centrex - outercircle_radius + outercircle_radius * 2, centrey - outercircle_radius + outercircle_radius * 2);
        inneroval.set(centrex - innercircle_radius, centrey - innercircle_radius, centrex - innercircle_radius + innercircle_radius * 2, centrey - innercircle_radius + innercircle_radius * 2);
        outerpath = new Path();
        innerpath = new Path();
        progress_outerpath = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#80d2ff"));
        // Integer division: a 1080 px width gives a 10 px stroke.
        paint.setStrokeWidth(viewWidth / 100);
        indicatercircle_paint = new Paint();
        indicatercircle_paint.setAntiAlias(true);
        indicatercircle_paint.setDither(true);
        indicatercircle_paint.setStyle(Paint.Style.FILL);
        indicatercircle_paint.setColor(Color.parseColor("#ffffff"));
        indicatercircle_paint.setStrokeWidth(viewWidth / 100);
        indicatertrangle_paint = new Paint();
        indicatertrangle_paint.setAntiAlias(true);
        indicatertrangle_paint.setDither(true);
        indicatertrangle_paint.setStyle(Paint.Style.FILL);
        indicatertrangle_paint.setColor(Color.parseColor("#80d2ff"));
        indicatertrangle_paint.setStrokeWidth(viewWidth / 100);
        paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setDither(true);
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setColor(Color.parseColor("#ffffff"));
        paint1.setStrokeWidth(viewWidth / 100);
        text_paint = new Paint();
        text_paint.setAntiAlias(true);
        text_paint.setDither(true);
        text_paint.setStyle(Paint.Style.STROKE);
        text_paint.setColor(Color.parseColor("#ffffff"));
        text_paint.setTextSize(20);
        // Precompute one point per degree on the outer and inner circles
        for (int i = 0; i < 360; ++i) {
            pointsList.add(new Point((int) (centrex + (outercircle_radius - 1) * Math.cos(Math.toRadians(i))), (int) (centrey + (outercircle_radius - 1) * Math.sin(Math.toRadians(i)))));
            innerCircle_pointsList.add(new Point((int) (centrex + (innercircle_radius - 1) * Math.cos(Math.toRadians(i))), (int) (centrey + (innercircle_radius - 1) * Math.sin(Math.toRadians(i)))));
        }
    }

    /**
     * Draws a tick across the outer circle at 160°, from radius minus screenWidth/40 to radius
     * plus screenWidth/40. This is the left end of the full arc, since 270 - 110 = 160.
     */
    public void drawArcLeftBottomLine(Canvas canvas) {
        canvas.drawLine((int) ((centrex) + (outercircle_radius - screenWidth / 40 - 1) * Math.cos(Math.toRadians(160))), (int) (centrey + (outercircle_radius - screenWidth / 40 - 1) * Math.sin(Math.toRadians(160))), (int) (centrex + (outercircle_radius + screenWidth / 40 - 1) * Math.cos(Math.toRadians(160))), (int) (centrey + (outercircle_radius + screenWidth / 40 - 1) * Math.sin(Math.toRadians(160))), paint1);
    }

    /**
     * Mirror of the left tick at 20°, the right end of the full arc, since 270 + 110 = 380 ≡ 20.
     * It uses the blue paint, where the left tick uses white.
     */
    public void drawArcRightBottomLine(Canvas canvas) {
        canvas.drawLine((int) (centrex + (outercircle_radius - screenWidth / 40 - 1) * Math.cos(Math.toRadians(20))), (int) (centrey + (outercircle_radius - screenWidth / 40 - 1) * Math.sin(Math.toRadians(20))), (int) (centrex + (outercircle_radius + screenWidth / 40 - 1) * Math.cos(Math.toRadians(20))), (int) (centrey + (outercircle_radius + screenWidth / 40 - 1) * Math.sin(Math.toRadians(20))), paint);
    }

    public void drawInnerArcLeftandRightSides(Canvas canvas) {
        // innerpath is never reset. Each frame appends a left arc (negative sweep,
        // counterclockwise) and a right arc to the arcs from earlier frames, and the whole path is
        // stroked again.
        innerpath.addArc(inneroval, 270, -angle);
        canvas.drawPath(innerpath, paint);
        innerpath.addArc(inneroval, 270, angle);
        canvas.drawPath(innerpath, paint);
    }

    public void drawOuterArcLeftandRightSides(Canvas canvas) {
        outerpath.addArc(oval, 270, -angle);
        canvas.drawPath(outerpath, paint);
        outerpath.addArc(oval, 270, angle);
        canvas.drawPath(outerpath, paint);
    }

    /**
     * Places a filled white dot of radius screenWidth/80 on the outer circle at 160 +
     * temp_progress, the moving end of the progress arc.
     */
    public void drawOuterArcProgressIndicator(Canvas canvas) {
        canvas.drawCircle((int) (centrex + (outercircle_radius - 1) * Math.cos(Math.toRadians(temp_progress + 160))), (int) (centrey + (outercircle_radius - 1) * Math.sin(Math.toRadians(temp_progress + 160))), screenWidth / 80, indicatercircle_paint);
    }

    public void drawProgressText(Canvas canvas, float angle, String text) {
        canvas.drawText(text, (int) (centrex + (progresstext_radius - 1) * Math.cos(Math.toRadians(angle))), (int) (centrey + (progresstext_radius - 1) * Math.sin(Math.toRadians(angle))), text_paint);
    }

    /**
     * The triangle's base spans ±2° around the progress angle on the inner circle, and its apex
     * lies screenWidth/30 closer to the centre, so it points inward.
     */
    public void drawProgressTextTrangleIndicator(Canvas canvas) {
        Path p = new Path();
        p.moveTo((int) (centrex + (innercircle_radius - 1) * Math.cos(Math.toRadians((temp_progress + 160) - 2))), (int) (centrey + (innercircle_radius - 1) * Math.sin(Math.toRadians((temp_progress + 160) - 2))));
        p.lineTo((int) (centrex + (innercircle_radius - 1) * Math.cos(Math.toRadians((temp_progress + 160) + 2))), (int) (centrey + (innercircle_radius - 1) * Math.sin(Math.toRadians((temp_progress + 160) + 2))));
        p.lineTo((int) (centrex + (innercircle_radius - screenWidth / 30 - 1) * Math.cos(Math.toRadians(temp_progress + 160))), (int) (centrey + (innercircle_radius - screenWidth / 30 - 1) * Math.sin(Math.toRadians(temp_progress + 160))));
        canvas.drawPath(p, indicatertrangle_paint);
    }

    public void drawTextIndications(Canvas canvas, int degree, String text) {
        int x = (int) (centrex + (text_radius - 1) * Math.cos(Math.toRadians(degree)));
        int y = (int) (centrey + (text_radius - 1) * Math.sin(Math.toRadians(degree)));
        // Only the left-hand label is shifted left by screenWidth/30. Text is drawn rightward from
        // x, so the other labels start exactly at their computed point.
        if (text.equalsIgnoreCase("15°c"))
            x = x - screenWidth / 30;
        canvas.drawText(text, x, y, text_paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawOuterArcLeftandRightSides(canvas);
        drawInnerArcLeftandRightSides(canvas);
        if (angle > 0) {
            drawTextIndications(canvas, 270, "30°c");
        }
        // The labels appear once the integer angle reaches 28, since 28·2+160 = 216 ≥ 215 while 27
        // gives 214.
        if (angle * 2 + 160 >= 215) {
            drawTextIndications(canvas, 215, "15°c");
            drawTextIndications(canvas, 325, "45°c");
        }
        // The end ticks appear only when the sweep equals 110 exactly, which is the full arc from
        // 160° to 20°.
        if (angle == 110) {
            drawArcLeftBottomLine(canvas);
            drawArcRightBottomLine(canvas);
        }
        if (isProgress) {
            // progress_outerpath is also never reset. Each frame appends an arc from 160 with
            // sweep temp_progress and strokes the whole path in white.
            progress_outerpath.addArc(oval, 160, temp_progress);
            canvas.drawPath(progress_outerpath, paint1);
            drawOuterArcProgressIndicator(canvas);
            drawProgressTextTrangleIndicator(canvas);

            if (!isSetActualtemparature) {
                // Converts sweep to degrees Celsius at 3.6666° of sweep per degree, truncated.
                // This matches the labels: 270° is 110 past 160, giving 30; 215° gives 55/3.6666 →
                // 15; 325° gives 165/3.6666 → 45.
                drawProgressText(canvas, temp_progress + 160, (int) (temp_progress / 3.6666) + "\u00b0C");
                // Runs on every redraw while progress is on, so the activity's text follows the
                // animation.
                TemparatureActivity.temparatureActivity.updateTemparatureTextview((int) (temp_progress / 3.6666) + "");
            } else {
                // The stored float is printed with Java's default formatting, e.g. 42.5 gives
                // "42.5°C", while the arc still follows temp_progress.
                drawProgressText(canvas, temp_progress + 160, actual_temparature + "\u00b0C");
                TemparatureActivity.temparatureActivity.updateTemparatureTextview(actual_temparature + "");
            }
        }
    }

    /**
     * Chooses the shown value: true shows the stored actual temperature, false shows the value
     * derived from the sweep.
     */
    public void setActual_temparature(boolean isSetActualtemparature) {
        this.isSetActualtemparature = isSetActualtemparature;
        invalidate();
    }

    public void setAngle(float angle) {
        // Truncates the value, so 27.9 becomes 27. The end ticks need exactly 110.
        this.angle = (int) angle;
        invalidate();
    }

    public void setStartProgress(boolean isProgress, float actual) {
        this.isProgress = isProgress;
        // The value is stored even when isProgress is false, and is used later once
        // setActual_temparature(true) is called.
        this.actual_temparature = actual;
        invalidate();
    }

    public void setTemparatureProgress(float temp) {
        // The value is a sweep in degrees, not a temperature. Passing 110 shows 30°C.
        this.temp_progress = temp;
        invalidate();
    }
}
