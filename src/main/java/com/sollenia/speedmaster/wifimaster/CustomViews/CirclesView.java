/*
 * Animates a pulsing Wi-Fi badge: a handler loop posts a runnable about every 60 ms that re-posts
 * itself and invalidates the view, so onDraw runs once per tick. Each draw paints three concentric
 * filled circles sized from the view height, a Wi-Fi bitmap scaled to fit a square of width/3.2,
 * and one stroked ring that grows by a pixel and fades by 8 alpha per frame. Ring radius and alpha
 * live in fields, so the animation state carries from one draw to the next.
 */
package com.sollenia.speedmaster.wifimaster.CustomViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.sollenia.speedmaster.R;

public class CirclesView extends View {

    public android.os.Handler handler = new Handler();
    int ringRadius = 100;
    Paint ringPaint = new Paint();
    public int alpha = 255;
    public int count = 0;
    int ringOffset = 45;
    public Runnable runnable;

    public CirclesView(Context context) {
        super(context);
        runnable = new Runnable() {

            @Override
            public void run() {
                // Re-posting before invalidating keeps the loop going for as long as the handler
                // runs it, with one redraw per tick.
                handler.postDelayed(runnable, 60);
                invalidate();

            }
        };
        handler.postDelayed(runnable, 10);
    }

    /**
     * Fits the bitmap inside the box while keeping its aspect ratio, e.g. 200x100 into 96x96 gives
     * 96x48; a non-positive size returns the input unscaled.
     */
    private Bitmap resize(Bitmap bitmap, int desiredWidth, int desiredHeight) {
        Bitmap resizedBitmap = bitmap;
        if (desiredHeight > 0 && desiredWidth > 0) {
            float aspectRatio = (float) resizedBitmap.getWidth() / resizedBitmap.getHeight();

            int newWidth = desiredWidth;
            int newHeight = desiredHeight;
            if ((float) desiredWidth / desiredHeight > aspectRatio) {
                newWidth = (int) (desiredHeight * aspectRatio);
            } else {
                newHeight = (int) (desiredWidth / aspectRatio);
            }
            resizedBitmap = Bitmap.createScaledBitmap(resizedBitmap, newWidth, newHeight, true);
        }
        return resizedBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("dsdsd", "wwwwww" + getWidth() + "hhhhh" + getHeight());
        ringOffset = ringOffset - 8;


        ringPaint.setAlpha(45);
        ringPaint.setStyle(Paint.Style.FILL);

        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (float) (getHeight() / 2.4), ringPaint);


        ringPaint.setColor(Color.parseColor("#ffffff"));
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setAlpha(80);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (float) (getHeight() / 3.1), ringPaint);
        ringPaint.setColor(Color.parseColor("#ffffff"));
        ringPaint.setStrokeWidth(4);
        ringPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 4, ringPaint);

        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.wifi);

        Bitmap out = resize(b, (int) (getWidth() / 3.2), (int) (getWidth() / 3.2));

        canvas.drawBitmap(out, getWidth() / 2 - out.getWidth() / 2, getHeight() / 2 - out.getHeight() / 2, ringPaint);

        count++;


        // Once the ring grows past the outer circle's radius it restarts at the middle circle's
        // radius at full opacity, e.g. height 240 restarts it at 77 after it passes 100.
        if (ringRadius > getHeight() / 2.4) {
            ringRadius = (int) (getHeight() / 3.1);
            alpha = 255;
            ringOffset = 45;
        }
        alpha = alpha - 8;
        ringPaint.setAlpha(alpha);
        ringPaint.setStrokeWidth(2);
        ringPaint.setStyle(Paint.Style.STROKE);
        // Post-increment draws at the current radius, then grows it by one for the next frame.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, ringRadius++, ringPaint);

    }
}
