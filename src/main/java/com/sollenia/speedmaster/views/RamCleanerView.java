/*
 * Draws a 270-degree gauge that is open at the bottom: a gray track from 135 degrees clockwise to
 * 45 degrees, tick marks along the same span, and a blue arc from 135 degrees whose sweep comes
 * from setAngle. It also draws a dot at the arc's end and the share of 270 that the sweep covers,
 * as a percentage. onSizeChanged stores the size and sets STROKE_WIDTH, which the arc strokes and
 * the dot position depend on, so it has to run before onDraw, as it does in the normal view
 * lifecycle.
 */
package com.sollenia.speedmaster.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RamCleanerView extends View {

    private Paint arc_paint,line_paint,anim_paint,circle_paint,txt_paint,ramtxt_paint;
    /**
     * Start angle of the blue arc, the same as the gray track, so the arc always begins at the
     * track's lower-left end.
     */
    private int mStartAngle=135;
    private int mStartAngle1 = 0;
    private float angle,reverse;
    private int canvas_width,canvas_height,STROKE_WIDTH,per;

    public RamCleanerView(Context context) {
        super(context);

        arc_paint = new Paint();
        arc_paint.setColor(Color.parseColor("#d0d0d0"));
        arc_paint.setStyle(Paint.Style.STROKE);
        arc_paint.setStrokeCap(Paint.Cap.ROUND);
        arc_paint.setAntiAlias(true);

        line_paint=new Paint();
        line_paint.setAntiAlias(true);
        line_paint.setStyle(Paint.Style.STROKE);
        line_paint.setColor(Color.parseColor("#d0d0d0"));
        line_paint.setStrokeWidth(2);

        anim_paint = new Paint();
        anim_paint.setColor(Color.parseColor("#00a4ff"));
        anim_paint.setStyle(Paint.Style.STROKE);
        anim_paint.setStrokeCap(Paint.Cap.ROUND);
        anim_paint.setAntiAlias(true);

        circle_paint=new Paint();
        circle_paint.setColor(Color.parseColor("#00a4ff"));
        circle_paint.setStyle(Paint.Style.FILL_AND_STROKE);
        circle_paint.setAntiAlias(true);
    }

    public RamCleanerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RamCleanerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getAngle() {
        return angle;
    }

    RectF arcBounds = new RectF();
    private int[] x = new int[360];
    private int[] y = new int[360];

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are inset by a fixed 10 pixels. The right edge comes from the height and the
        // bottom from the width.
        arcBounds.set(10,10,canvas_height-10,canvas_width-10);
        canvas.drawArc(arcBounds,135, 270, false, arc_paint);

       canvas.save();
        // The canvas turns 3 degrees per step, starting from the right-hand horizontal. z < 16
        // covers 0 to 45 degrees and 45 <= z < 120 covers 135 to 357 degrees, which together match
        // the track. z from 16 to 44 is the open gap at the bottom, and steps from 120 on only
        // rotate. Every fifth tick, one per 15 degrees, is longer.
        for (int z = 0; z < 360; z++) {
            if(z<16) {
                if(z%5==0) {
                    canvas.drawLine((canvas_width - canvas_width / 8), canvas_height / 2, (canvas_width - canvas_width / 15), canvas_height / 2, line_paint);
                }else {
                    canvas.drawLine((canvas_width - canvas_width / 10), canvas_height / 2, (canvas_width - canvas_width / 15), canvas_height / 2, line_paint);
                }
            }
            if(z>=45 && z<120) {
                if(z%5==0) {
                    canvas.drawLine((canvas_width - canvas_width / 8), canvas_height / 2, (canvas_width - canvas_width / 15), canvas_height / 2, line_paint);
                }else {
                    canvas.drawLine((canvas_width - canvas_width / 10), canvas_height / 2, (canvas_width - canvas_width / 15), canvas_height / 2, line_paint);
                }
            }
            canvas.rotate(3, canvas_width / 2, canvas_height / 2);
        }
        canvas.restore();

        canvas.save();
        canvas.drawArc(arcBounds, mStartAngle , angle, false, anim_paint);

        // The dot sits on a circle three stroke widths inside the edge, at the arc's end angle,
        // angle + 135. For example, angle 135 puts it at 270 degrees, the top.
        int x1 = (int)((canvas_width / 2) + ((canvas_width / 2) - (STROKE_WIDTH*3))*Math.cos(Math.toRadians(angle+135)));
        int y1 = (int)((canvas_width / 2) + ((canvas_width / 2) - (STROKE_WIDTH * 3))*Math.sin(Math.toRadians(angle+135)));
        canvas.drawCircle(x1,y1,8,circle_paint);

        canvas.restore();

        txt_paint = new Paint();
        txt_paint.setAntiAlias(true);
        txt_paint.setDither(true);
        txt_paint.setFilterBitmap(true);
        txt_paint.setColor(Color.parseColor("#00a4ff"));
        txt_paint.setTextSize(40);
        txt_paint.setTextAlign(Paint.Align.CENTER);

        ramtxt_paint = new Paint();
        ramtxt_paint.setAntiAlias(true);
        ramtxt_paint.setDither(true);
        ramtxt_paint.setFilterBitmap(true);
        ramtxt_paint.setColor(Color.parseColor("#afafaf"));
        ramtxt_paint.setTextSize(canvas_width/14);
        ramtxt_paint.setTextAlign(Paint.Align.CENTER);

        // A full sweep of 270 gives 100%; angle 135 gives 50%, and the int cast truncates any
        // fraction.
        per= (int) ((angle/270)*100);
        // The text is shifted right by width/40 and its baseline lowered by height/30 to sit near
        // the center.
        canvas.drawText(per+"%",(canvas_width/2)+(canvas_width/40),(canvas_height/2)+(canvas_height/30),txt_paint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        canvas_width=w;
        canvas_height=h;
        STROKE_WIDTH=canvas_width/32;
        // Both the track and the progress arc use the same stroke width, so the blue arc covers
        // the gray track exactly.
        arc_paint.setStrokeWidth(STROKE_WIDTH);
        anim_paint.setStrokeWidth(STROKE_WIDTH);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Only stores the sweep in degrees (0 to 270 for the full track); it appears on the next draw
     * after the caller invalidates the view.
     */
    public void setAngle(float angle) {
        this.angle = angle;
    }
}
