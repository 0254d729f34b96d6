/*
 * Draws a circular gauge whose colored arc grows equally to both sides of the bottom as the value
 * given to setAngle rises from 0 to 180. Around the arc it draws a gray ring, a ring of tick marks
 * and a centered percentage. The constructor builds the paints and a table of 180 points on an
 * inner circle. onDraw picks one color for all colored paints from the current value, then draws
 * the parts in order. For values between 45 and 135 it calls drawPath, which reads the point table
 * to place a wave line and two dots at the height of the arc's current ends.
 */
package com.sollenia.speedmaster.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class OptimizationView extends View {

    private Paint circlePaint, wavesPaint, dotsPaint, textPaint, circleAnimPaint, pointsPaint;
    /**
     * strokeWidth is a thirty-second of the constructor width; counter is only advanced by the
     * second loop that fills the point table.
     */
    private int canvasWidth, canvasHeight, strokeWidth, counter;
    /**
     * Current value from setAngle, where 180 means a full circle and 100%.
     */
    private float circleAngle;
    private double angle = 0;
    /**
     * Point table read by drawPath. Index i lies on a circle of radius width/2 - 3*strokeWidth
     * centered at (width/2, width/2), at about 90 - i degrees, so index 0 is the bottom, 90 is
     * near the right edge and 179 is the top.
     */
    private int[] x = new int[180];
    private int[] y = new int[180];
    /**
     * Color steps chosen in onDraw: the first up to 108 (60%), the second up to 144 (80%), the
     * third above that.
     */
    private String[] colors = {"#00a4ff", "#ffab31", "#ff5267"};

    public OptimizationView(Context context,final int width) {
        super(context);
        canvasWidth=width;
        strokeWidth=canvasWidth/32;

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.parseColor("#d5d5d5"));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);

        circleAnimPaint = new Paint();
        circleAnimPaint.setAntiAlias(true);
        circleAnimPaint.setColor(Color.parseColor(colors[0]));
        circleAnimPaint.setStyle(Paint.Style.STROKE);
        circleAnimPaint.setStrokeJoin(Paint.Join.ROUND);
        circleAnimPaint.setStrokeCap(Paint.Cap.ROUND);
        circleAnimPaint.setStrokeWidth(strokeWidth);

        pointsPaint = new Paint();
        pointsPaint.setAntiAlias(true);
        pointsPaint.setColor(Color.parseColor("#d5d5d5"));
        pointsPaint.setStyle(Paint.Style.STROKE);
        pointsPaint.setStrokeJoin(Paint.Join.ROUND);
        pointsPaint.setStrokeCap(Paint.Cap.ROUND);
        pointsPaint.setStrokeWidth(1);

        wavesPaint = new Paint();
        wavesPaint.setAntiAlias(true);
        wavesPaint.setColor(Color.parseColor("#ffffff"));
        wavesPaint.setStyle(Paint.Style.STROKE);
        wavesPaint.setStrokeJoin(Paint.Join.ROUND);
        wavesPaint.setStrokeCap(Paint.Cap.ROUND);
        wavesPaint.setStrokeWidth(canvasWidth/64);

        dotsPaint = new Paint();
        dotsPaint.setAntiAlias(true);
        dotsPaint.setColor(Color.parseColor(colors[0]));
        dotsPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor(colors[0]));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(canvasWidth/10);

        // Precompute points on the inner circle: right half going down from 90°, then from 359° upwards
        for(int j=0;j<90;j++){
            angle=(90-j)*1;
            // Android's y axis points down, so a positive sine lands below the center and 90
            // degrees gives the lowest point.
            x[j]=(int)((canvasWidth / 2) + ((canvasWidth / 2) - (strokeWidth*3))*Math.cos(Math.toRadians(angle)));
            y[j]=(int)((canvasWidth / 2) + ((canvasWidth / 2) - (strokeWidth * 3))*Math.sin(Math.toRadians(angle)));
        }
        for(int i=90;i<180;i++){
            // counter runs 1 to 90 here, so the angles go from 359 down to 270 and continue the
            // right half up to the top.
            counter=counter+1;
            angle=(360-counter)*1;
            x[i]=(int)((canvasWidth / 2) + ((canvasWidth / 2) - (strokeWidth*3))*Math.cos(Math.toRadians(angle)));
            y[i]=(int)((canvasWidth / 2) + ((canvasWidth / 2) - (strokeWidth*3))*Math.sin(Math.toRadians(angle)));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is centered at half the height, but the arc bounds and the point table use the
        // width only, so the parts line up only in a square view of the constructor's width.
        canvas.drawCircle(canvasWidth / 2, canvasHeight / 2, (canvasWidth / 2) - strokeWidth, circlePaint);
        RectF arcBounds = new RectF();
        arcBounds.set(strokeWidth, strokeWidth, canvasWidth-strokeWidth, canvasWidth-strokeWidth);

        // Every branch resets all four colored paints, so a value that falls back below a step
        // also restores the earlier color.
        if(circleAngle <=108) {
            circleAnimPaint.setColor(Color.parseColor(colors[0]));
            wavesPaint.setColor(Color.parseColor(colors[0]));
            dotsPaint.setColor(Color.parseColor(colors[0]));
            textPaint.setColor(Color.parseColor(colors[0]));
        }else if(circleAngle >108 && circleAngle <=144){
            circleAnimPaint.setColor(Color.parseColor(colors[1]));
            wavesPaint.setColor(Color.parseColor(colors[1]));
            dotsPaint.setColor(Color.parseColor(colors[1]));
            textPaint.setColor(Color.parseColor(colors[1]));
        }else {
            circleAnimPaint.setColor(Color.parseColor(colors[2]));
            wavesPaint.setColor(Color.parseColor(colors[2]));
            dotsPaint.setColor(Color.parseColor(colors[2]));
            textPaint.setColor(Color.parseColor(colors[2]));
        }

        canvas.save();
        // Each of the 360 steps turns the canvas 3 degrees, so it goes round three times and each
        // of the 120 tick positions is drawn three times. Because 120 is a multiple of 5, a
        // position gets the same length on every pass, with a long tick every 15 degrees.
        for (int z = 0; z < 360; z++) {
            if(z%5==0) {
                canvas.drawLine((canvasWidth - canvasWidth / 8), canvasHeight / 2, (canvasWidth - canvasWidth / 15), canvasHeight / 2, pointsPaint);
            }else {
                canvas.drawLine((canvasWidth - canvasWidth / 10), canvasHeight / 2, (canvasWidth - canvasWidth / 15), canvasHeight / 2, pointsPaint);
            }
                canvas.rotate(3, canvasWidth / 2, canvasHeight / 2);
        }
        canvas.restore();

        // 180 maps to 100%; for example 60 gives 60 / 1.8 = 33.3, which is truncated to 33%.
        String percentage=(int) (circleAngle/(1.8))+"%";
        canvas.drawText(percentage,canvasWidth/2,(canvasHeight/2)+(canvasHeight/33),textPaint);

        // Starting at 90 - circleAngle and sweeping twice the value centers the arc on the bottom.
        // A value of 60 runs from 30 to 150 degrees, and 180 closes the circle.
        canvas.drawArc(arcBounds, 90 - circleAngle, circleAngle*2, false, circleAnimPaint);

        // The int cast is used as the table index, and index i sits at about the angle of the
        // arc's right-hand end, 90 - circleAngle.
        if(circleAngle>45 && circleAngle<135){
            drawPath((int)circleAngle,canvas);
        }
    }

    /**
     * Draws a wave line at height y[position] and two dots at x[position] and its mirror width -
     * x[position], both on the inner circle.
     */
    private void drawPath(int position,Canvas canvas) {

        Path path = new Path();
        int width=canvasWidth/20;

        // Near the horizontal middle, positions 81 to 99, the line is two waves of four segments,
        // each width/5 wide: one starts at a sixth of the width and one just right of center.
        // Otherwise a single seven-segment wave starts at width/4 + width/14.
        if(position>80 && position <100){
            path.moveTo(canvasWidth/6,y[position]);
            // Each rQuadTo moves one segment width to the right and ends at the same height, with
            // its control point half a segment below or above, so the alternating signs make the
            // wave.
            path.rQuadTo(width/2, width/2, width, 0);
            path.rQuadTo(width/2, -width/2,width, 0);
            path.rQuadTo(width/2, width/2, width, 0);
            path.rQuadTo(width/2, -width/2, width, 0);
            canvas.drawPath(path, wavesPaint);

            Path path2 = new Path();
            path2.moveTo((canvasWidth/2)+(canvasWidth/7),y[position]);
            path2.rQuadTo(width/2, width/2, width, 0);
            path2.rQuadTo(width/2, -width/2, width, 0);
            path2.rQuadTo(width/2, width/2, width, 0);
            path2.rQuadTo(width/2, -width/2, width, 0);
            canvas.drawPath(path2, wavesPaint);
      }else {
            path.moveTo((canvasWidth/4)+(canvasWidth/14),y[position]);
            path.rQuadTo(width/2, width/2, width, 0);
            path.rQuadTo(width/2, -width/2, width, 0);
            path.rQuadTo(width/2, width/2, width, 0);
            path.rQuadTo(width/2, -width/2, width, 0);
            path.rQuadTo(width/2, width/2, width, 0);
            path.rQuadTo(width/2, -width/2, width, 0);
            path.rQuadTo(width/2, width/2, width, 0);
      }
        canvas.drawPath(path, wavesPaint);

        // The dots have radius width/64, and the second is mirrored across the vertical center
        // line.
        canvas.drawCircle(x[position],y[position],canvasWidth/64,dotsPaint);
        canvas.drawCircle(canvasWidth-x[position],y[position],canvasWidth/64,dotsPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the size fields change here; the point table and the paint sizes keep the values
        // computed from the constructor width.
        canvasWidth=w;
        canvasHeight=h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Only stores the value; it appears on the next draw after the caller invalidates the view.
     */
    public void setAngle(float angle) {
        circleAngle = angle;
    }
}
