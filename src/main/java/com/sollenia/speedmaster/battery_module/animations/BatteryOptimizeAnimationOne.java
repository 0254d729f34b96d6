package com.sollenia.speedmaster.battery_module.animations;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.sollenia.speedmaster.boost_module.animations.OptimizeView;

public class BatteryOptimizeAnimationOne extends Animation implements Animation.AnimationListener{
    private OptimizeView optimizeView;
    private float oldAngle,oldAngle1,newAngle;
    private int count;
    /**
     * Both start angles are captured at construction, not when the animation starts.
     */
    public BatteryOptimizeAnimationOne(OptimizeView optimizeView, int newAngle) {
        oldAngle = optimizeView.getAngle();
        oldAngle1 = optimizeView.getAngle1();
        this.newAngle = newAngle;

        this.optimizeView = optimizeView;
    }
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime,transformation);
        float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);
        // The subtraction sends angle1 away from newAngle. For example, with oldAngle1 = 30 and
        // newAngle = 90, it ends at 30 − 60 = −30, which is 2·oldAngle1 − newAngle.
        float angle1 = oldAngle1 - ((newAngle - oldAngle1) * interpolatedTime);
        optimizeView.setAngle(angle);
        optimizeView.setAngle1(angle1);
        optimizeView.requestLayout(); }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
