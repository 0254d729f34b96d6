/*
 * Draws a circular gauge with a grey 270-degree track from 135 degrees and a blue arc over it. The
 * blue arc's sweep equals the current angle, and the centre shows what share of 270 that angle is.
 * onSizeChanged creates the paints and records the size, so it must run before onDraw can draw.
 * RamCleanerAnimation feeds the angle through setAngle, and each draw reads whatever value was
 * last stored.
 */
package com.sollenia.speedmaster.Scan.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class RamCleanerView extends View {

    private Paint anim_paint;
    private Paint txt_paint;
    private Paint line_paint;
    private Paint arc_paint;
    private Paint circle_paint;
    private Paint ramtxt_paint;

    /**
     * Sweep of the blue arc in degrees; 270 fills the track and reads as 100%.
     */
    private float angle;
    private int per;


    /**
     * One point per degree, 0 to 359, filled in onSizeChanged.
     */
    private int[] x = new int[360];
    private int[] y = new int[360];
    /**
     * Same start as the grey track, so both arcs begin at the lower left and leave the gap at the
     * bottom.
     */
    private int mStartAngle = 135;
    private int canvas_width, canvas_height;
    /**
     * Set to a twenty-third of the width at the end of onSizeChanged.
     */
    private int STROKE_WIDTH;

    public RamCleanerView(Context context) {
        super(context);
    }

    public RamCleanerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RamCleanerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getAngle() {
        return angle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF arcRect = new RectF();
        // Arc bounds are inset 10 px from each edge of the view.
        arcRect.set(10, 10, canvas_width - 10, canvas_height - 10);

        //remaining arc
        canvas.drawArc(arcRect, 135, 270, false, arc_paint);

        //main moving arc
        canvas.drawArc(arcRect, mStartAngle, angle, false, anim_paint);

        canvas.save();

        for (int i = 0; i < 360; i++) {

            if (i < 16) {
            }

            if (i >= 45 && i < 120) {
            }

            canvas.rotate(3, canvas_width / 2, canvas_height / 2);
        }
        canvas.restore();

        // Text paints are rebuilt on every draw, with the percentage at a fixed 40 px size.
        txt_paint = new Paint();
        txt_paint.setColor(Color.parseColor("#00a4ff"));
        txt_paint.setTextSize(40);
        txt_paint.setTextAlign(Paint.Align.CENTER);
        txt_paint.setAntiAlias(true);
        txt_paint.setDither(true);
        ramtxt_paint = new Paint();
        ramtxt_paint.setColor(Color.parseColor("#afafaf"));
        ramtxt_paint.setTextSize(canvas_width / 14);
        ramtxt_paint.setTextAlign(Paint.Align.CENTER);
        // Maps the sweep to a percentage; for example, angle 135 gives 135/270*100 = 50, and the
        // cast truncates any fraction.
        per = (int) ((angle / 270) * 100);

        // Text sits slightly right of and below centre. For a 400x400 view it lands at (200+10,
        // 200+13) = (210, 213), since integer division makes 400/30 equal 13.
        canvas.drawText(per + "%", (canvas_width / 2) + (canvas_width / 40), (canvas_height / 2) + (canvas_height / 30), txt_paint);


    }


    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {

        //remaining arc for ram progress bar
        arc_paint = new Paint();
        arc_paint.setColor(Color.parseColor("#d0d0d0"));
        arc_paint.setStyle(Paint.Style.STROKE);
        arc_paint.setStrokeCap(Paint.Cap.ROUND);
        arc_paint.setAntiAlias(true);
        // This 10 px width lasts only until STROKE_WIDTH is applied at the end of this method.
        arc_paint.setStrokeWidth(10);
        arc_paint.setDither(true);

        //line
        line_paint = new Paint();
        line_paint.setAntiAlias(true);
        line_paint.setStyle(Paint.Style.STROKE);
        line_paint.setColor(Color.parseColor("#d0d0d0"));
        line_paint.setStrokeWidth(2);
        line_paint.setDither(true);

        //main moving arc
        anim_paint = new Paint();
        anim_paint.setColor(Color.parseColor("#00a4ff"));
        anim_paint.setDither(true);
        anim_paint.setStyle(Paint.Style.STROKE);
        anim_paint.setStrokeCap(Paint.Cap.ROUND);
        anim_paint.setAntiAlias(true);

        //center point circle
        circle_paint = new Paint();
        circle_paint.setColor(Color.parseColor("#00a4ff"));
        circle_paint.setStyle(Paint.Style.FILL_AND_STROKE);
        circle_paint.setAntiAlias(true);
        circle_paint.setDither(true);

        /***
         * Store the X and Y of points on a circle around the center
         */
        this.canvas_width = width;
        this.canvas_height = height;
        for (int i = 0; i < 360; i++) {
            // The loop uses a local angle, so the angle field keeps the value from setAngle.
            float angle = i * 1;
            // Reads STROKE_WIDTH before it is recalculated below. On the first size change it is
            // still 0, so the radius is the full half-width.
            x[i] = (int) ((canvas_width / 2) + ((canvas_width / 2) - (STROKE_WIDTH * 3)) * (Math.cos(Math.toRadians(angle))));
            y[i] = (int) ((canvas_width / 2) + ((canvas_width / 2) - (STROKE_WIDTH * 3)) * (Math.sin(Math.toRadians(angle))));
        }

        Log.e("msg", "screen width: " + canvas_width + " screen height: " + canvas_height);

        /**
         * Set strokeWidth to Paint objects
         */
        STROKE_WIDTH = canvas_width / 23;
        // Example: a 460 px wide view gets 460/23 = 20 px strokes on both arcs.
        arc_paint.setStrokeWidth(STROKE_WIDTH);
        anim_paint.setStrokeWidth(STROKE_WIDTH);

        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    /**
     * Only stores the angle; it does not redraw the view itself.
     */
    public void setAngle(float angle) {
        this.angle = angle;
    }


}
