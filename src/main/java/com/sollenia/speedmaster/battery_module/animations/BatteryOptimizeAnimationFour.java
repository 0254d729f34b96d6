package com.sollenia.speedmaster.battery_module.animations;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.sollenia.speedmaster.boost_module.animations.OptimizeView;

public class BatteryOptimizeAnimationFour extends Animation {
    private OptimizeView optimizeView;
    private float oldAngle,newAngle;

    public BatteryOptimizeAnimationFour(OptimizeView optimizeView, int newAngle) {
        // The start angle is captured at construction, not when the animation starts.
        oldAngle = optimizeView.getAngle4();
        this.newAngle = newAngle;
        this.optimizeView = optimizeView;
    }
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime,transformation);
        // Linear blend, for example from 0 to 360 at an interpolated time of 0.25 gives 90.
        float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);
        optimizeView.setAngle4(angle);
        optimizeView.requestLayout(); }
}
