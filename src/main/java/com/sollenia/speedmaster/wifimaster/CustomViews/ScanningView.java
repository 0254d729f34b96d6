/*
 * Draws a circular scanning graphic sized from the width given to the constructor: a filled disc,
 * a stroked ring, a growing inner disc with an outline, a clockwise arc from the top, and a
 * centered icon. Geometry and paints are computed once in the constructor. After that, the only
 * values onDraw reads that change are animateCircle_radius and arc. They change through
 * setRadiusForAnimateCircle and setAngle, which both call invalidate so the next onDraw uses them.
 * ScanningAnimation calls these setters on each animation frame.
 */
package com.sollenia.speedmaster.wifimaster.CustomViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import com.sollenia.speedmaster.R;

import java.util.ArrayList;

public class ScanningView extends View {
    /**
     * Inner disc radius in whole pixels. It starts at 0 and is set by setRadiusForAnimateCircle.
     */
    private int animateCircle_radius = 0;
    private int angle = 0;
    /**
     * Sweep of the arc in degrees: a quarter of the last value given to setAngle.
     */
    private int arc = 0;
    private Bitmap cpuImage;
    private Paint cfanimatepaint;
    private Paint cflarge_paint;
    private Paint cfsmall_paint;
    private Paint clarge_paint;
    private Paint cmiddle_paint;
    private Paint csmall_paint;
    private Paint haloPaint;
    private int radius_large;
    private int radius_middle;
    private int radius_small;
    private int screenHeight;
    private int screenWidth;
    private int strokeWidth;
    private int totalradius;
    private int viewHeight;
    private int viewWidth;
    private Path path;

    private ArrayList<Point> pointsList = new ArrayList<>();

    public ScanningView(Context context, int screenWidth, int screenHeight) {
        super(context);
        this.viewWidth = screenWidth;
        this.viewHeight = screenHeight;
        // For a width of 1000, strokeWidth is 10, totalradius 500, radius_large 490, radius_middle
        // 449 (490 minus 500/12 = 41) and radius_small 250. Each division truncates.
        this.strokeWidth = this.viewWidth / 100;
        this.totalradius = this.viewWidth / 2;
        this.radius_large = this.totalradius - this.strokeWidth;
        this.radius_middle = this.radius_large - (this.totalradius / 12);
        this.radius_small = this.totalradius / 2;
        this.csmall_paint = new Paint();
        this.csmall_paint.setAntiAlias(true);
        this.csmall_paint.setStyle(Paint.Style.STROKE);
        this.csmall_paint.setColor(Color.parseColor("#7ed7fa"));
        this.csmall_paint.setStrokeWidth((float) this.strokeWidth);
        this.cmiddle_paint = new Paint();
        this.cmiddle_paint.setAntiAlias(true);
        this.cmiddle_paint.setStyle(Paint.Style.STROKE);
        this.cmiddle_paint.setColor(Color.parseColor("#0687c8"));
        this.cmiddle_paint.setStrokeWidth((float) this.strokeWidth);
        this.clarge_paint = new Paint();
        this.clarge_paint.setAntiAlias(true);
        this.clarge_paint.setStyle(Paint.Style.STROKE);
        this.clarge_paint.setColor(Color.parseColor("#ffffff"));
        this.clarge_paint.setStrokeWidth((float) this.strokeWidth);
        this.cfsmall_paint = new Paint();
        this.cfsmall_paint.setAntiAlias(true);
        this.cfsmall_paint.setStyle(Paint.Style.FILL);
        this.cfsmall_paint.setColor(Color.parseColor("#58c1f7"));
        this.cfsmall_paint.setStrokeWidth((float) this.strokeWidth);
        this.cflarge_paint = new Paint();
        this.cflarge_paint.setAntiAlias(true);
        this.cflarge_paint.setStyle(Paint.Style.FILL);
        this.cflarge_paint.setColor(Color.parseColor("#29adf6"));
        this.cflarge_paint.setStrokeWidth((float) this.strokeWidth);
        this.cfanimatepaint = new Paint();
        this.cfanimatepaint.setAntiAlias(true);
        this.cfanimatepaint.setStyle(Paint.Style.FILL);
        this.cfanimatepaint.setColor(Color.parseColor("#58c1f7"));
        this.cfanimatepaint.setStrokeWidth((float) this.strokeWidth);
        this.cfanimatepaint.setAlpha(80);
        this.path = new Path();
        // Stores one point per degree on a circle of radius viewWidth/2 minus strokeWidth around
        // the view center. For 1000x1000, degree 0 gives (990, 500) and degree 90 gives (500,
        // 990). The vertical offset also uses the width.
        for (int i = 0; i < 360; i++) {
            double startX = ((double) (this.viewWidth / 2)) + (((double) ((this.viewWidth / 2) - (this.strokeWidth * 1))) * Math.cos(Math.toRadians((double) i)));
            double startY = ((double) (this.viewHeight / 2)) + (((double) ((this.viewWidth / 2) - (this.strokeWidth * 1))) * Math.sin(Math.toRadians((double) i)));
            this.pointsList.add(new Point((int) startX, (int) startY));
        }
        this.haloPaint = new Paint();
        this.haloPaint.setAntiAlias(true);
        this.haloPaint.setStyle(Paint.Style.STROKE);
        this.haloPaint.setColor(Color.parseColor("#33FFFFFF"));
        this.haloPaint.setStrokeWidth((float) (this.strokeWidth * 2));
        // Both target sides are a quarter of the width, so the icon comes out square whatever the
        // source's shape.
        this.cpuImage = BitmapFactory.decodeResource(getResources(), R.mipmap.wifi_white);
        this.cpuImage = getResizedBitmap(this.cpuImage, screenWidth / 4, screenWidth / 4);
    }

    /**
     * Scales each axis by its own factor, so aspect ratio is not kept. For example, 200x100
     * resized to 250x250 uses factors 1.25 and 2.5. The false argument turns off filtering while
     * scaling.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / ((float) width);
        float scaleHeight = ((float) newHeight) / ((float) height);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each draw covers the earlier ones, so the large filled disc is the background and the
        // icon is drawn last. Circle centers use totalradius for both coordinates, which is the
        // view's center only when height equals width.
        canvas.drawCircle((float) this.totalradius, (float) this.totalradius, (float) this.radius_large, this.cflarge_paint);
        canvas.drawCircle((float) this.totalradius, (float) this.totalradius, (float) this.animateCircle_radius, this.cfsmall_paint);
        canvas.drawCircle((float) this.totalradius, (float) this.totalradius, (float) this.radius_middle, this.cmiddle_paint);
        canvas.drawCircle((float) this.totalradius, (float) this.totalradius, (float) this.animateCircle_radius, this.csmall_paint);
        RectF oval = new RectF();
        // Insets the bounds by strokeWidth plus the ring gap, so the arc lies on the middle ring.
        // For 1000x1000 the box spans 51 to 949, a radius of 449, equal to radius_middle.
        oval.set((float) (this.strokeWidth + (this.radius_large - this.radius_middle)), (float) (this.strokeWidth + (this.radius_large - this.radius_middle)), (float) ((this.viewWidth - this.strokeWidth) - (this.radius_large - this.radius_middle)), (float) ((this.viewHeight - this.strokeWidth) - (this.radius_large - this.radius_middle)));
        // The path object is reused, so the previous frame's arc must be cleared or arcs would
        // pile up.
        this.path.reset();
        // Canvas angles run clockwise from three o'clock, so 270 starts the arc at the top.
        this.path.addArc(oval, 270.0f, (float) this.arc);
        canvas.drawPath(this.path, this.clarge_paint);
        // Unlike the circles, the icon is centered using the laid-out size from getWidth and
        // getHeight.
        canvas.drawBitmap(this.cpuImage, (float) ((getWidth() / 2) - (this.cpuImage.getWidth() / 2)), (float) ((getHeight() / 2) - (this.cpuImage.getHeight() / 2)), null);
    }

    public void setAngle(float angle) {
        // Truncates to int before dividing. A value of 720 gives a half circle (180 degrees), and
        // 1440 gives a full one.
        this.arc = ((int) angle) / 4;
        // Maps the value into 270..629; for example, 450 becomes 360.
        this.angle = 270 + ((int) (angle % 360.0f));
        invalidate();
    }

    public void setRadiusForAnimateCircle(float value) {
        this.animateCircle_radius = (int) value;
        invalidate();
    }
}
