/*
 * Holds per-bitmap state for an animation that moves a bitmap along a Path: its paint, matrix,
 * position, speed, opacity, destination, path length, step and travelled distance.
 */
package com.sollenia.speedmaster.models;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

public class BoostActivityAnimationModel {

    public Paint bitmapPaint;
    public Path bitmapPath;
    public PathMeasure bitmapPathMeasure;
    public Matrix bitmapMatrix;
    public Bitmap bitmap;
    public int bitmapY;
    public int bitmapX;
    public int bitmapSpeed;
    public int bitmapOpactity;
    public int bitmapDestinationX;
    public int bitmapDestinationY;
    public float bitmapPathLength;
    public float step;
    public float distance;
    /**
     * pos and tan stay null until assigned. PathMeasure.getPosTan writes x and y into arrays of at
     * least two elements.
     */
    public float[] pos;
    public float[] tan;
    public float bitmapAngle;
}
