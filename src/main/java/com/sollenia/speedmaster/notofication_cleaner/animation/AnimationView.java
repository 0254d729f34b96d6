/*
 * Draws a cleaning animation: a pale full circle with a blue arc over it, plus optional bitmaps
 * that slide in from the right and from the top and bottom edges. The constructor sizes the
 * sliding parts from the display width, taking the view as 80% of the screen width. The ring is
 * sized from the width that onSizeChanged reports, so it only gets a size after layout. Each
 * setter stores one value and calls invalidate, and MyAnimation calls them on every frame to move
 * the picture.
 */
package com.sollenia.speedmaster.notofication_cleaner.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

import com.sollenia.speedmaster.R;

public class AnimationView extends View {

    private RectF oval1;
    private Paint paint2;
    private Paint paint1;
    private Paint white_paint;
    /**
     * Sweep of the blue arc in degrees, drawn clockwise from the top; 360 closes the ring.
     */
    private float angle = 0;
    /**
     * Pixel offsets for the sliding bitmaps: moveleft shifts the left bitmap leftward, while
     * movedown and moveup push the top and bottom bitmaps toward the middle.
     */
    private float moveleft = 0;
    private float movedown = 0;
    private float moveup = 0;
    private Bitmap bitmapleft;
    private Bitmap bitmaptop;
    private Bitmap bitmapbottom;
    private boolean leftanimation;
    private boolean updownanimation;

    private int canvas_width;
    private int canvas_height;
    private int screenWidth;

    private int screenHeight;
    private int viewWidth;
    private int viewHeight;
    private int leftbitmapsize;
    int circleRadius;
    private int strokeWidth;

    public AnimationView(Context context) {
        super(context);
        oval1 = new RectF();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        paint1 = new Paint();
        paint1.setColor(Color.parseColor("#a8e0ff"));
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeCap(Paint.Cap.ROUND);
        paint1.setAntiAlias(true);
        paint1.setDither(true);

        paint2 = new Paint();
        paint2.setColor(Color.parseColor("#00a4ff"));
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setAntiAlias(true);
        paint2.setDither(true);


        // On a 1080-pixel-wide screen this gives 864, and leftbitmapsize below is 108, so the top
        // and bottom bitmaps are scaled to 777 by 108 pixels.
        viewWidth = 80 * screenWidth / 100;
        viewHeight = 80 * screenWidth / 100;

        strokeWidth=viewWidth/100;

        white_paint = new Paint();
        white_paint.setColor(Color.parseColor("#eff8ff"));
        white_paint.setStyle(Paint.Style.FILL);
        white_paint.setAlpha(180);

        white_paint.setAntiAlias(true);
        white_paint.setDither(true);


        leftbitmapsize = screenWidth / 10;

        bitmaptop = BitmapFactory.decodeResource(getResources(), R.drawable.up);
        bitmaptop = Bitmap.createScaledBitmap(bitmaptop, viewWidth * 90 / 100, leftbitmapsize, true);

        bitmapbottom = BitmapFactory.decodeResource(getResources(), R.drawable.down);
        bitmapbottom = Bitmap.createScaledBitmap(bitmapbottom, viewWidth * 90 / 100, leftbitmapsize, true);

        leftanimation = false;
        updownanimation = false;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (leftanimation) {
            // The left bitmap starts flush with the right end of viewWidth and is centred
            // vertically, drawn at its own size; setStartLeft sets the flag and the bitmap
            // together, so pass a bitmap when turning it on.
            canvas.drawBitmap(bitmapleft, viewWidth - leftbitmapsize - moveleft, viewHeight / 2 - leftbitmapsize / 2, null);
        }

        //up

        if (updownanimation) {

            // The translucent panel spans from a quarter of the width to 70% of it and grows down
            // from half the bitmap height as movedown rises, trailing the top bitmap; at 864
            // pixels it runs from x 216 to 604, and the bitmap starts at x 44 so that its
            // 777-pixel width is centred.
            canvas.drawRect(viewWidth / 2 - viewWidth / 2 / 2, leftbitmapsize / 2, (viewWidth * 70 / 100), leftbitmapsize / 2 + movedown, white_paint);
            canvas.drawBitmap(bitmaptop, viewWidth / 2 - viewWidth * 90 / 100 / 2, 0 + movedown, null);
            //down
            canvas.drawRect(viewWidth / 2 - viewWidth / 2 / 2, viewHeight - leftbitmapsize / 2 - moveup, (viewWidth * 70 / 100), viewHeight - leftbitmapsize, white_paint);
            canvas.drawBitmap(bitmapbottom, viewWidth / 2 - viewWidth * 90 / 100 / 2, viewHeight - leftbitmapsize - moveup, null);

        }

        //inner
        canvas.drawCircle(canvas_width / 2, canvas_width / 2, circleRadius, paint1);

        // Insetting by a 120th of the width puts the arc on the same circle as circleRadius; at
        // 720 pixels the inset is 6, the radius 354 and the stroke 12. Height is not used, so the
        // ring assumes a square view.
        oval1.set(canvas_width / 120, canvas_width / 120, canvas_width - canvas_width / 120, canvas_width - canvas_width / 120);
        // 270 degrees is the top of the oval in Android's angle system.
        canvas.drawArc(oval1, 270, angle, false, paint2);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        canvas_width = w;
        canvas_height = h;
        paint1.setStrokeWidth(canvas_width / 60);
        paint2.setStrokeWidth(canvas_width / 60);
        circleRadius=(canvas_width/2-canvas_width/120);
    }


    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    public void setLeftmove(float moveleft) {
        this.moveleft = moveleft;
        invalidate();
    }

    public void setDownmove(float movedown) {
        this.movedown = movedown;
        invalidate();
    }

    public void setUpmove(float moveup) {
        this.moveup = moveup;
        invalidate();
    }

    public void setStartLeft(boolean b, Bitmap bitmap) {
        this.leftanimation = b;
        this.bitmapleft = bitmap;
        invalidate();
    }

    public void setUpdown(boolean b) {
        // Both offsets go back to zero, so the top and bottom bitmaps restart at their edges.
        moveup = 0;
        movedown = 0;
        this.updownanimation = b;
        invalidate();
    }


}
