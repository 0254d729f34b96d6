/*
 * Animates a ProgressView's angle by linear interpolation. AngleValue must be called first to set
 * the start and end angles, which otherwise both stay 0.
 */
package com.sollenia.speedmaster.main.animations;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.sollenia.speedmaster.views.ProgressView;

public class ProgressAnimation extends Animation {
    private float oldAngle;
    private float newAngle;
    private ProgressView progressView;

    public ProgressAnimation(ProgressView progressView) {
        this.progressView = progressView;
    }

    /**
     * The start is taken from the view argument, while frames are applied to the view held since
     * construction.
     */
    public void AngleValue(int angleControl, ProgressView progressView) {
        this.oldAngle = progressView.getAngle();
        this.newAngle = angleControl;

    }

    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // For example, going from 0 to 120 at interpolatedTime 0.25 gives 30.
        float angle = this.oldAngle + ((this.newAngle - this.oldAngle) * interpolatedTime);

        this.progressView.setAngle(angle);
        this.progressView.requestLayout();


    }
}
