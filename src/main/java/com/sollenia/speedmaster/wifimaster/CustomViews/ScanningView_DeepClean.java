/*
 * Renders the same circular scanning graphic as ScanningView: a filled background disc, a stroked
 * ring, an inner disc whose radius grows, and a white arc sweeping clockwise from twelve o'clock.
 * Sizes, paints and a scaled bitmap in cpuImage are built once in the constructor.
 * ScanningAnimation_DeepClean then calls setRadiusForAnimateCircle and setAngle, which store the
 * animated values and call invalidate to schedule onDraw. setIcoon replaces the stored bitmap and
 * also invalidates.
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

public class ScanningView_DeepClean extends View {
    /**
     * Pixel radius of the growing inner disc, truncated from the float passed in. Its initial
     * value is 0.
     */
    private int animateCircle_radius = 0;
    private int angle = 0;
    /**
     * Arc sweep in degrees, a quarter of the setAngle value.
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

    public ScanningView_DeepClean(Context context, int screenWidth, int screenHeight) {
        super(context);
        this.viewWidth = screenWidth;
        this.viewHeight = screenHeight;
        // Example for a width of 1200: stroke 12, totalradius 600, radius_large 588, radius_middle
        // 538 (588 minus 600/12 = 50), radius_small 300, all by integer division.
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
        // Fills pointsList with 360 points, one per degree, at distance viewWidth/2 minus
        // strokeWidth from the center. For 1200x1200, degree 0 is (1188, 600) and degree 180 is
        // (12, 600). Both offsets use the width as the radius.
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
        if (this.cpuImage == null) {
            // Decodes the icon resource, then resizes it to width/4 on both sides.
            this.cpuImage = BitmapFactory.decodeResource(getResources(), R.mipmap.wifi_white);
        }
        this.cpuImage = getResizedBitmap(this.cpuImage, screenWidth / 4, screenWidth / 4);
    }

    /**
     * Returns a new bitmap stretched to exactly newWidth x newHeight with separate x and y
     * factors. For example, 100x50 to 300x300 uses factors 3 and 6. Filtering is off.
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
        // Order matters: later shapes are painted over earlier ones. The center is (totalradius,
        // totalradius), which is the visual center only when the view is square.
        canvas.drawCircle((float) this.totalradius, (float) this.totalradius, (float) this.radius_large, this.cflarge_paint);
        canvas.drawCircle((float) this.totalradius, (float) this.totalradius, (float) this.animateCircle_radius, this.cfsmall_paint);
        canvas.drawCircle((float) this.totalradius, (float) this.totalradius, (float) this.radius_middle, this.cmiddle_paint);
        canvas.drawCircle((float) this.totalradius, (float) this.totalradius, (float) this.animateCircle_radius, this.csmall_paint);
        RectF oval = new RectF();
        // The rectangle is pulled in by strokeWidth plus the gap between the large and middle
        // radii. For 1200x1200 it runs from 62 to 1138, a radius of 538, the same as
        // radius_middle.
        oval.set((float) (this.strokeWidth + (this.radius_large - this.radius_middle)), (float) (this.strokeWidth + (this.radius_large - this.radius_middle)), (float) ((this.viewWidth - this.strokeWidth) - (this.radius_large - this.radius_middle)), (float) ((this.viewHeight - this.strokeWidth) - (this.radius_large - this.radius_middle)));
        // Empties the reused path so only the current sweep is drawn.
        this.path.reset();
        // Starting at 270 on Android's clockwise scale puts the arc's start at the top of the
        // circle.
        this.path.addArc(oval, 270.0f, (float) this.arc);
        canvas.drawPath(this.path, this.clarge_paint);
    }

    public void setAngle(float value) {
        // Value 360 gives a 90-degree arc. A quarter of the input means 1440 closes the circle.
        this.arc = ((int) value) / 4;
        // Keeps 270 plus the remainder modulo 360; for example, 100 gives 370.
        this.angle = 270 + ((int) (value % 360.0f));
        invalidate();
    }

    public void setIcoon(Bitmap icon) {
        // Width and height scale from different view dimensions: a 1000x800 view gives a 250x200
        // bitmap.
        this.cpuImage = getResizedBitmap(icon, this.viewWidth / 4, this.viewHeight / 4);
        invalidate();
    }

    public void setRadiusForAnimateCircle(float value) {
        // The float is cut to whole pixels before drawing.
        this.animateCircle_radius = (int) value;
        invalidate();
    }
}
