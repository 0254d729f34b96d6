package com.sollenia.speedmaster.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Circle filled with water up to a level, with a sine wave on top. JunkActivity animates it by
 * name with ObjectAnimator: "waveShiftRatio" moves the wave sideways and "waterLevelRatio" raises
 * or lowers the water.
 */
public class WaveView extends View {
    /**
     * Wave height as a share of the view height.
     */
    private static final float AMPLITUDE_RATIO = 0.05f;

    private final Paint borderPaint;
    private final Paint frontWavePaint;
    private final Paint backWavePaint;
    private final Path clipPath = new Path();
    private final Path wavePath = new Path();
    /**
     * Sideways shift of the wave as a share of one wave length, 0 to 1.
     */
    private float waveShiftRatio = 0f;
    /**
     * Height of the water as a share of the view height, 0 (empty) to 1 (full).
     */
    private float waterLevelRatio = 0.5f;

    public WaveView(Context context) {
        super(context);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        borderPaint.setColor(0xFF0288D1);

        frontWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        frontWavePaint.setStyle(Paint.Style.FILL);
        frontWavePaint.setColor(0xFF29B6F6);

        backWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backWavePaint.setStyle(Paint.Style.FILL);
        backWavePaint.setColor(0x8029B6F6);
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float radius = size / 2f;

        canvas.save();
        clipPath.reset();
        clipPath.addCircle(radius, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        // The back wave runs half a wave length behind the front one.
        drawWave(canvas, size, waveShiftRatio + 0.5f, backWavePaint);
        drawWave(canvas, size, waveShiftRatio, frontWavePaint);
        canvas.restore();

        canvas.drawCircle(radius, radius, radius - borderPaint.getStrokeWidth() / 2, borderPaint);
    }

    /**
     * Fills from the bottom up to the water line, whose top is one sine wave across the view.
     */
    private void drawWave(Canvas canvas, int size, float shift, Paint paint) {
        float amplitude = size * AMPLITUDE_RATIO;
        float waterTop = size * (1f - waterLevelRatio);
        wavePath.reset();
        wavePath.moveTo(0, size);
        for (int x = 0; x <= size; x += 2) {
            double phase = 2 * Math.PI * ((double) x / size + shift);
            wavePath.lineTo(x, (float) (waterTop + amplitude * Math.sin(phase)));
        }
        wavePath.lineTo(size, size);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }
}
