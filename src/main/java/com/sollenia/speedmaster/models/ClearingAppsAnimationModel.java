/*
 * Holds the start, end and target coordinates, plus the angle and opacity, for one animated
 * element.
 */
package com.sollenia.speedmaster.models;

public class ClearingAppsAnimationModel {

    public float initialStartX;
    public float initialStartY;
    public float initialEndX;
    public float initialEndY;
    public float targetX;
    public float targetY;
    public float angle;
    public float opacity;

}
