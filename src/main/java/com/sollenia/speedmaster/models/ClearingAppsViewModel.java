/*
 * Holds drawing state for one bitmap: its paint, matrix, start and end points, angle, and separate
 * alpha and opacity values.
 */
package com.sollenia.speedmaster.models;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

public class ClearingAppsViewModel {

    public Paint paint;

    public float startX;
    public float startY;

    public int alpha;

    public Matrix matrix;

    public int opacity;

    public float angle;

    public float endX;

    public float endY;

    public Bitmap bitmap;

}
