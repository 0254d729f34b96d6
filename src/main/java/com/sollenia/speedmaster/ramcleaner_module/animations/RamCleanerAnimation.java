/*
 * Moves a RamCleanerView's angle linearly from the value it had when this animation was built to a
 * target angle. On each frame it sets the angle and requests a layout pass.
 */
package com.sollenia.speedmaster.ramcleaner_module.animations;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.sollenia.speedmaster.views.RamCleanerView;

/**
 * Custom Animation - To build up the animation and apply
 *          additional transformation to Graph(Progress)
 */


public class RamCleanerAnimation extends Animation {
    private float oldAngle;
    private float newAngle;
    private RamCleanerView ramCleanerView;

    public RamCleanerAnimation(RamCleanerView ramCleanerView, int newAngle) {
        // The start angle is captured here, not when the animation starts, so build the animation
        // just before starting it.
        this.oldAngle = ramCleanerView.getAngle();
        this.newAngle = newAngle;
        this.ramCleanerView =ramCleanerView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);


        // For example, from 40 to 200 at interpolatedTime 0.5 this gives 40 + 160 × 0.5 = 120.
        float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);

        ramCleanerView.setAngle(angle);
        ramCleanerView.requestLayout();

    }
}
