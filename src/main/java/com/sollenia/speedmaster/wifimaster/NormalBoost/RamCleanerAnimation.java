/*
 * Animates RamCleanerView's gauge. It interpolates the angle from the view's value at construction
 * toward a target angle and requests layout on every frame.
 */
package com.sollenia.speedmaster.wifimaster.NormalBoost;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RamCleanerAnimation extends Animation{
    private float oldAngle;
    private float newAngle;
    private RamCleanerView ramCleanerView;

    public RamCleanerAnimation(RamCleanerView ramCleanerView, int newAngle) {
        oldAngle=ramCleanerView.getAngle();
        this.newAngle = newAngle;
       this.ramCleanerView=ramCleanerView;
    }
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);

        // Linear in interpolatedTime: going from 0 to 270, the value at 0.5 is 135.
        float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);
        ramCleanerView.setAngle(angle);
        ramCleanerView.requestLayout();
    }
}
