/*
 * Draws a circular gauge with a battery icon, in a mode chosen by static flags in
 * OptimizeActivity; viewanimation1 is tested before viewanimation2, and with neither set nothing
 * is drawn. Both modes draw an outer ring, a ring of tick marks, two inner circles and a battery
 * whose white fill tracks an angle. Mode 1 adds two rotating arcs when viewanimationstop is set
 * and highlights a moving window of ticks, while mode 2 colours the ticks up to a growing angle.
 * The setters only store values, so callers must update them and trigger a redraw.
 */
package com.sollenia.speedmaster.boost_module.animations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.battery_module.activities.OptimizeActivity;

public class OptimizeView extends View {

    /*Animating arcs around the battery icon*/
    private float reverseAngle;
    /**
     * sweepAngle rotates the inner arc and sets the mode-1 battery fill; reverseAngle rotates the
     * outer arc and shifts the highlighted tick window.
     */
    private float sweepAngle;
    private int canvas_width;
    private int canvas_height;
    /**
     * Recomputed on every draw from sweepAngle in mode 1 or another_circle in mode 2, and used
     * directly as the pixel height of the battery fill.
     */
    int percentage;
    private Paint  circle_paint,battery_paint, battery_paint_edge,line_circle_paint,color_line_arc,inner_circle_paint,fill_inner_circle_paint,
                   anti_arc,clock_arc,dummy_battery_paint;
    private RectF anti_circle_oval=new RectF();
    private RectF clock_circle_oval=new RectF();
    /**
     * Mode-2 progress in degrees: ticks at or below it are coloured, and it sets the mode-2
     * battery fill.
     */
    private float another_circle;
    CornerPathEffect cornerPathEffect;
    float cornerRadius = 5f;
    /**
     * decrement_value and increment_value are only stored and returned; onDraw does not read them.
     */
    private float decrement_value;
    private float increment_value;
    private Bitmap done_bitmap;

    public OptimizeView(Context context) {
        super(context);

        // Rounds the corners of the battery body and of its white fill, the two paints that use
        // it.
        cornerPathEffect = new CornerPathEffect(cornerRadius);

        /*Big circle paint*/
        circle_paint = new Paint();
        circle_paint.setColor(Color.parseColor("#00a6fb"));
        circle_paint.setAntiAlias(true);
        circle_paint.setDither(true);
        circle_paint.setStrokeCap(Paint.Cap.ROUND);
        circle_paint.setStyle(Paint.Style.STROKE);

        /*battery body paint*/
        battery_paint = new Paint();
        battery_paint.setColor(Color.parseColor("#0084cf"));
        battery_paint.setAntiAlias(true);
        battery_paint.setDither(true);
        battery_paint.setStrokeCap(Paint.Cap.ROUND);
        battery_paint.setStyle(Paint.Style.FILL_AND_STROKE);
        battery_paint.setPathEffect(cornerPathEffect);

        /*dummy battery fill paint*/
        dummy_battery_paint = new Paint();
        dummy_battery_paint.setColor(Color.parseColor("#ffffff"));
        dummy_battery_paint.setAntiAlias(true);
        dummy_battery_paint.setDither(true);
        dummy_battery_paint.setStrokeCap(Paint.Cap.ROUND);
        dummy_battery_paint.setStyle(Paint.Style.FILL_AND_STROKE);
        dummy_battery_paint.setPathEffect(cornerPathEffect);

        /*battery edge paint*/

        battery_paint_edge = new Paint();
        battery_paint_edge.setColor(Color.parseColor("#ffffff"));
        battery_paint_edge.setAntiAlias(true);
        battery_paint_edge.setDither(true);
        battery_paint_edge.setStrokeCap(Paint.Cap.ROUND);
        battery_paint_edge.setStyle(Paint.Style.FILL_AND_STROKE);

        /*Line circle paint*/
        line_circle_paint = new Paint();
        line_circle_paint.setColor(Color.parseColor("#e8e8e8"));
        line_circle_paint.setStrokeWidth(2);
        line_circle_paint.setAntiAlias(true);
        line_circle_paint.setDither(true);
        line_circle_paint.setStyle(Paint.Style.STROKE);

        /*line arc paint inside circle*/
        color_line_arc = new Paint();
        color_line_arc.setColor(Color.parseColor("#00a6fb"));
        color_line_arc.setStrokeWidth(2);
        color_line_arc.setAntiAlias(true);
        color_line_arc.setDither(true);
        color_line_arc.setStyle(Paint.Style.STROKE);

        /*inner circle paint*/
        inner_circle_paint = new Paint();
        inner_circle_paint.setColor(Color.parseColor("#00a6fb"));
        inner_circle_paint.setAntiAlias(true);
        inner_circle_paint.setDither(true);
        inner_circle_paint.setStrokeCap(Paint.Cap.ROUND);
        inner_circle_paint.setStyle(Paint.Style.STROKE);

        /*filled inner circle paint*/
        fill_inner_circle_paint = new Paint();
        fill_inner_circle_paint.setColor(Color.parseColor("#00a6fb"));
        fill_inner_circle_paint.setAntiAlias(true);
        inner_circle_paint.setDither(true);
        fill_inner_circle_paint.setStrokeCap(Paint.Cap.ROUND);
        fill_inner_circle_paint.setStyle(Paint.Style.FILL_AND_STROKE);

        anti_arc = new Paint();
        anti_arc.setColor(Color.parseColor("#0084cf"));
        anti_arc.setStrokeWidth(5);
        anti_arc.setAntiAlias(true);
        anti_arc.setDither(true);
        anti_arc.setAlpha(255);
        anti_arc.setStyle(Paint.Style.STROKE);

        clock_arc= new Paint();
        clock_arc.setColor(Color.parseColor("#0084cf"));
        clock_arc.setStrokeWidth(10);
        clock_arc.setAntiAlias(true);
        clock_arc.setDither(true);
        clock_arc.setAlpha(255);
        clock_arc.setStyle(Paint.Style.STROKE);

        done_bitmap= BitmapFactory.decodeResource(getResources(),R.drawable.doneicon);

    }
    /*---get angle of arcs---*/
    public float getAngle() {
        return sweepAngle;
    }
    public float getAngle1() {
        return reverseAngle;
    }
    public float getAngle2() {
        return another_circle;
    }

    public float getAngle3() {
        return decrement_value;
    }

    public float getAngle4() {
        return increment_value;
    }

    //***************************draw************************************************//
    @Override
    protected void onDraw(Canvas canvas) {

       if(OptimizeActivity.viewanimation1){
           //paint big outer circle
           canvas.drawCircle(canvas_width/2,canvas_height/2,canvas_width/2.5f,circle_paint);
           // Tick length is 12 dp converted to pixels, so ticks keep the same physical length
           // across screen densities.
           float circle_radius=12 * getResources().getDisplayMetrics().density;

           //animation arcs
           if(OptimizeActivity.viewanimationstop) {
               // The ovals are inset by a sixtieth and a twentieth of the width. The outer one
               // carries a 90-degree arc starting at reverseAngle, and the inner one a thicker
               // 60-degree arc starting half a turn past sweepAngle.
               anti_circle_oval.set(canvas_width / 60, canvas_width / 60, canvas_height - canvas_width / 60, (canvas_width) - canvas_width / 60);
               canvas.drawArc(anti_circle_oval, reverseAngle, 90, false, anti_arc);

               clock_circle_oval.set(canvas_width / 20, canvas_width / 20, canvas_height - canvas_width / 20, (canvas_width) - canvas_width / 20);
               canvas.drawArc(clock_circle_oval,180+sweepAngle,60,false,clock_arc);
           }

           //Draw a circular ring of tick lines
           canvas.save();

           // Steps of 3.6 degrees give about 100 ticks. Each tick runs from radius width/2.6
           // inward by circle_radius around the point (width/2, width/2), which matches the
           // circles' centre only when the width equals the height.
           for (float i = 0; i < 360; i += 3.6f) {
               double x0, y0, x1, y1;
               float line_length, angle;
               angle = (float) Math.toRadians(i) - 270;
               line_length = (float) 2.6;

               x0 = canvas_width/2 + ((canvas_width/line_length) * Math.sin(angle));

               y0 = canvas_width/2 - ((canvas_width/line_length) * Math.cos(angle));

               x1 = canvas_width/2 + (((canvas_width/line_length) - circle_radius) * Math.sin(angle));

               y1 = canvas_width/2 - (((canvas_width/line_length) - circle_radius) * Math.cos(angle));

               canvas.drawLine((float) x0, (float) y0, (float) x1, (float) y1, line_circle_paint);

               // Recolours ticks whose step angle lies between reverseAngle+300 and
               // reverseAngle+355, a 55-degree window that moves with reverseAngle. With
               // reverseAngle at 0 the ticks from 300 to 355 are highlighted; once it exceeds
               // about 56, none are.
               if(i<=reverseAngle+355 && i>=reverseAngle+300) {

                   canvas.drawLine((float) x0, (float) y0, (float) x1, (float) y1, color_line_arc);
               }
           }

           canvas.restore();

           //paint the inner circle
           canvas.drawCircle(canvas_width/2,canvas_height/2,canvas_width/3.4f,inner_circle_paint);
           // The stroked circle at width/3.4 and the filled disc at width/3.6 form the backdrop
           // the battery is drawn on.
           canvas.drawCircle(canvas_width/2,canvas_height/2,canvas_width/3.6f,fill_inner_circle_paint);


           //battery image
           percentage= (int) (sweepAngle/360*100);

           // percentage maps sweepAngle onto 0 to 100, so 180 degrees gives 50. The body is a 50
           // by 100 pixel rectangle around the centre with a 20 by 10 terminal above it, sized in
           // raw pixels regardless of density.
           canvas.drawRect(canvas_width / 2 - 25, canvas_width / 2 - 50, canvas_width / 2+25, canvas_width / 2 + 50, battery_paint);

           // The white fill drawn after the terminal rises from the body's bottom edge by
           // percentage pixels: at 50 the lower half turns white, and at 100 the whole body does.
           canvas.drawRect(canvas_width / 2 - 10, canvas_width / 2 - 60, canvas_width / 2+10, canvas_width / 2 - 50, battery_paint_edge);

           //inner part
           canvas.drawRect(canvas_width / 2 - 25, canvas_width / 2 + 50-percentage, canvas_width / 2+25, canvas_width / 2 + 50, dummy_battery_paint);


       }

       //flip the animation
        else if(OptimizeActivity.viewanimation2){

           //paint big outer circle
           canvas.drawCircle(canvas_width/2,canvas_height/2,canvas_width/2.5f,circle_paint);
           // Mode 2 repeats the outer ring and the tick geometry of mode 1 but draws no arcs.
           float circle_radius=12 * getResources().getDisplayMetrics().density;

           //draw a circular ring
            canvas.save();

            for (float i = 0; i < 360; i += 3.6f) {
                double x0, y0, x1, y1;
                float line_length, angle;
                angle = (float) Math.toRadians(i) - 270;
                line_length = (float) 2.6;

                x0 = canvas_width/2 + ((canvas_width/line_length) * Math.sin(angle));

                y0 = canvas_width/2 - ((canvas_width/line_length) * Math.cos(angle));

                x1 = canvas_width/2 + (((canvas_width/line_length) - circle_radius) * Math.sin(angle));

                y1 = canvas_width/2 - (((canvas_width/line_length) - circle_radius) * Math.cos(angle));

                // Ticks whose step angle is at most another_circle use the highlight paint, so the
                // coloured share grows with it; at 180 about half the ticks are coloured.
                canvas.drawLine((float) x0, (float) y0, (float) x1, (float) y1, i>another_circle?line_circle_paint:color_line_arc);

            }
            //paint the inner circle
           canvas.restore();
            canvas.drawCircle(canvas_width/2,canvas_height/2,canvas_width/3.4f,inner_circle_paint);
            canvas.drawCircle(canvas_width/2,canvas_height/2,canvas_width/3.6f,fill_inner_circle_paint);

            //battery image
           percentage= (int) (another_circle/360*100);

           canvas.drawRect(canvas_width / 2 - 25, canvas_width / 2 - 50, canvas_width / 2+25, canvas_width / 2 + 50, battery_paint);

           // Here the white fill hangs from the body's top edge down by percentage pixels, the
           // reverse of mode 1: an another_circle of 90 gives 25 and whitens the top quarter.
           canvas.drawRect(canvas_width / 2 - 10, canvas_width / 2 - 60, canvas_width / 2+10, canvas_width / 2 - 50, battery_paint_edge);

           //inner part
          canvas.drawRect(canvas_width / 2 - 25, canvas_width / 2 - 50, canvas_width / 2+25, canvas_width/2-50+percentage, dummy_battery_paint);

       }
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        canvas_width=w;
        canvas_height=h;
        // Stroke widths follow the new width with integer division: 600 pixels gives an outer ring
        // stroke of 10 and an inner circle stroke of 6.
        circle_paint.setStrokeWidth(canvas_width/60);
        inner_circle_paint.setStrokeWidth(canvas_width/100);

        done_bitmap=Bitmap.createScaledBitmap(done_bitmap,canvas_width/3,canvas_height/3,true);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /* --- set angle of arc --- */
    public void setAngle(float angle) {
        this.sweepAngle = angle;
    }

    public void setAngle1(float angle){
        this.reverseAngle=angle;
    }

    public void setAngle2(float angle){
        this.another_circle=angle;
    }

    public void setAngle3(float angle){
        this.decrement_value=angle;
    }

    public void setAngle4(float angle){
        this.increment_value=angle;
    }
}
