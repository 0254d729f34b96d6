/*
 * Draws a fixed gauge face from the view's current size: two translucent concentric discs, a white
 * center dot, a white upper arc and a white horizontal line running right from the center.
 */
package com.sollenia.speedmaster.wifimaster.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class SppedView extends View {
    int arcSize;
    /**
     * Reused across draws, so color, alpha and style are set again each pass. The previous pass
     * left it white, opaque and stroking.
     */
    Paint paint = new Paint();

    public SppedView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.arcSize = getWidth() / 3;
        this.paint.setColor(Color.parseColor("#3F51B5"));
        // Comes after setColor because setColor also resets alpha.
        this.paint.setAlpha(45);
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float) (getWidth() / 2), (float) (getHeight() / 2), (float) (getWidth() / 5), this.paint);
        Paint paint1 = new Paint();
        paint1.setColor(Color.parseColor("#ffffff"));
        paint1.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float) (getWidth() / 2), (float) (getHeight() / 2), 8.0f, paint1);
        canvas.drawCircle((float) (getWidth() / 2), (float) (getHeight() / 2), (float) (getWidth() / 3), this.paint);
        // The bottom edge is the view's bottom, not center plus arcSize. For 900x900 the box is
        // 150..750 by 150..900, so the half arc ends at y 525.
        RectF rc = new RectF((float) ((getWidth() / 2) - this.arcSize), (float) ((getHeight() / 2) - this.arcSize), (float) ((getWidth() / 2) + this.arcSize), (float) getHeight());
        this.paint.setColor(Color.parseColor("#ffffff"));
        this.paint.setAlpha(255);
        this.paint.setStrokeWidth(5.0f);
        this.paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(rc, 180.0f, 180.0f, false, this.paint);
        canvas.drawLine((float) (getWidth() / 2), (float) (getHeight() / 2), (float) ((getWidth() / 2) + this.arcSize), (float) (getHeight() / 2), this.paint);
    }
}
