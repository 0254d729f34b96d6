/*
 * Draws a circular gauge. A grey 270-degree track starts at 135 degrees, with a ring of tick marks
 * along that span. Over the track sits a blue arc of the current angle with a dot at its tip, and
 * the angle appears as a percentage in the centre. RamCleanerAnimation sets the angle from
 * outside, and stroke widths follow the view's width from onSizeChanged.
 */
package com.sollenia.speedmaster.wifimaster.NormalBoost;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RamCleanerView extends View {
    private int canvas_height,canvas_width;
    /**
     * Start of the blue arc. Measured clockwise from the 3 o'clock direction, 135 degrees is the
     * lower left, the same start as the grey track.
     */
    private int mStartAngle=135;
    private int mStartAngle1=0;
    /**
     * Sweep of the blue arc in degrees, 0 to 270 as RamCleanerAnimation drives it.
     */
    private float angle;
    private int per;
    private Paint arc_paint,anim_paint;
    private Paint line_paint,txt_paint,ramtxt_paint,circle_paint;
    private int STROKE_WIDTH;
    private float reverse;
    RectF arcRect = new RectF();
    private   int[] xCoords = new int[360];
    private   int[] yCoords = new int[360];

    public RamCleanerView(Context context) {
        super(context);
        arc_paint = new Paint();
        arc_paint.setColor(Color.parseColor("#d0d0d0"));
        arc_paint.setStyle(Paint.Style.STROKE);
        arc_paint.setStrokeCap(Paint.Cap.ROUND);
        arc_paint.setAntiAlias(true);

        line_paint = new Paint();
        line_paint.setAntiAlias(true);
        line_paint.setStyle(Paint.Style.STROKE);
        line_paint.setColor(Color.parseColor("#d0d0d0"));
        line_paint.setStrokeWidth(2.0f);


        anim_paint = new Paint();
        anim_paint.setColor(Color.parseColor("#00a4ff"));
        anim_paint.setStyle(Paint.Style.STROKE);
        anim_paint.setStrokeCap(Paint.Cap.ROUND);
        anim_paint.setAntiAlias(true);

        circle_paint = new Paint();
        circle_paint.setColor(Color.parseColor("#00a4ff"));
        circle_paint.setStyle(Paint.Style.FILL_AND_STROKE);
        circle_paint.setAntiAlias(true);


    }

    public RamCleanerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RamCleanerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getAngle() {
        return angle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        arcRect.set(10, 10,canvas_height-10,canvas_width-10);
        // The grey track runs from 135 through 405 degrees and ends at the lower right.
        canvas.drawArc(arcRect, 135, 270,false,arc_paint);
        canvas.save();

        // The canvas turns 3 degrees per step, so step i draws at 3*i degrees. Ticks are drawn for
        // i below 16 (0 to 45 degrees) and for 45 to 119 (135 to 357 degrees), which together
        // cover the track's span. Every fifth step gets the longer width/8 tick and the others
        // width/10; for example, i = 50 is a long tick at 150 degrees.
        for (int i = 0; i < 360; i++) {
            int length,x1,y1;
            if(i<16) {
                 if(i%5==0) {
                     length = canvas_width / 8;
                     x1 = canvas_width - length;
                     y1 = canvas_height / 2;
                     canvas.drawLine(x1, y1, canvas_width - (canvas_width / 15), canvas_height / 2, line_paint);
                 }else{
                     length = canvas_width / 10;
                     x1 = canvas_width - length;
                     y1 = canvas_height / 2;
                     canvas.drawLine(x1, y1, canvas_width - (canvas_width / 15), canvas_height / 2, line_paint);
                 }
              }


            if (i >= 45 && i<120) {
                  if(i%5==0){
                length = canvas_width / 8;
                x1 = canvas_width - length;
                y1 = canvas_height / 2;
                canvas.drawLine(x1, y1,canvas_width-(canvas_width/15), canvas_height / 2, line_paint);
                    }
                   else{

                  length = canvas_width / 10;
                  x1 = canvas_width - length;
                  y1 = canvas_height / 2;
                  canvas.drawLine(x1, y1,canvas_width-(canvas_width/15), canvas_height / 2, line_paint);
                 }
              }

                 canvas.rotate(3, canvas_width / 2, canvas_height / 2);


        }
        // Restoring undoes the 1080 degrees of rotation the loop built up before the arc and dot
        // are drawn.
        canvas.restore();
        canvas.save();


        canvas.drawArc(arcRect, mStartAngle, angle, false, anim_paint);
        // The dot sits at angle+135 degrees on a circle whose radius is half the width minus three
        // stroke widths, at the tip of the blue arc. For a 700 px wide view the stroke is 21 px
        // and the radius 287 px. Both centre coordinates use the width.
        int  x =(int)((canvas_width/2)+(canvas_width/2-STROKE_WIDTH*3)*Math.cos(Math.toRadians(angle+135)));
        int  y = (int)((canvas_width/2)+(canvas_width/2-STROKE_WIDTH*3)*Math.sin(Math.toRadians(angle+135)));
        canvas.drawCircle(x,y,8,circle_paint);


        canvas.restore();

        txt_paint = new Paint();
        txt_paint.setAntiAlias(true);
        txt_paint.setDither(true);
        txt_paint.setFilterBitmap(true);
        txt_paint.setColor(Color.parseColor("#00a4ff"));
        txt_paint.setTextSize(40);
        txt_paint.setTextAlign(Paint.Align.CENTER);

        ramtxt_paint= new Paint();
        ramtxt_paint.setAntiAlias(true);
        ramtxt_paint.setDither(true);
        ramtxt_paint.setFilterBitmap(true);
        ramtxt_paint.setColor(Color.parseColor("#afafaf"));
        ramtxt_paint.setTextSize(canvas_width/14);
        ramtxt_paint.setTextAlign(Paint.Align.CENTER);
        // 270 degrees is 100%, so an angle of 135 shows 50%. The int cast truncates, so 269 shows
        // 99%.
        per = (int)(angle/270*100);
        canvas.drawText(per+"%",canvas_width/2+ canvas_width / 40, canvas_height/2+canvas_height/30, txt_paint);


        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {

                   canvas_width = w;
                   canvas_height = h;
                   // Stroke width scales with the view's width: 700/32 = 21 px with integer
                   // division.
                   STROKE_WIDTH = canvas_width/32;
                   arc_paint.setStrokeWidth(STROKE_WIDTH);
                   anim_paint.setStrokeWidth(STROKE_WIDTH);
                   super.onSizeChanged(w, h, oldw, oldh);
             }

             public void setAngle(float angle) {
                   this.angle = angle;
             }

}
