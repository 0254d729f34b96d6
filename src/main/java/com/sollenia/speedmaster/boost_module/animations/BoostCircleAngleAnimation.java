/*
 * Animates a BoostCircle's angle linearly from the value it had when this object was built to the
 * target, setting it on each frame and requesting layout. For example, from 0 to 180 the angle is
 * 90 halfway through.
 */
package com.sollenia.speedmaster.boost_module.animations;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.sollenia.speedmaster.views.BoostCircle;

public class BoostCircleAngleAnimation extends Animation {
    private BoostCircle boostCircle;
    private float oldAngle;
    private float newAngle;

    public BoostCircleAngleAnimation(BoostCircle boostCircle, int newAngle) {
        this.oldAngle = boostCircle.getAngle();
        this.newAngle = newAngle;
        this.boostCircle=boostCircle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {

        float tempAngle = this.oldAngle + (this.newAngle - this.oldAngle) * interpolatedTime;
        this.boostCircle.setAngle(tempAngle);
        this.boostCircle.requestLayout();
    }
}
