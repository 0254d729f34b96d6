package com.sollenia.speedmaster.battery_module.animations;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.sollenia.speedmaster.boost_module.animations.OptimizeView;

public class BatteryOptimizeAnimationTwo extends Animation {
    private OptimizeView optimizeView;
    private float oldAngle,newAngle;

    public BatteryOptimizeAnimationTwo(OptimizeView optimizeView, int newAngle) {
        // The start angle is captured here, so any change to the view's angle between construction
        // and start is ignored.
        oldAngle = optimizeView.getAngle2();
        this.newAngle = newAngle;
        this.optimizeView = optimizeView;
    }
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime,transformation);
        // Linear blend, for example from 0 to 120 at an interpolated time of 0.75 gives 90.
        float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);
        optimizeView.setAngle2(angle);
        optimizeView.requestLayout(); }
}
