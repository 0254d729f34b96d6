/*
 * Interpolates a ProgressView's sweep angle from the value read in AngleValue to a target, setting
 * it on the view each frame. Call AngleValue before starting, or both ends are zero and nothing
 * moves.
 */
package com.sollenia.speedmaster.wifimaster.CustomViews;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ProgressAnimation extends Animation {

    private float oldAngle;
    private float newAngle;
    private ProgressView progressView;

    public ProgressAnimation(ProgressView progressView) {
        this.progressView = progressView;
    }

    public void AngleValue(int angle, ProgressView view) {
        this.oldAngle = view.getAngle();
        this.newAngle = angle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        float angleDiff = newAngle - oldAngle;
        // Linear blend, e.g. old 90, new 270 at interpolatedTime 0.25 gives 135.
        float angle = oldAngle + (angleDiff * interpolatedTime);

        progressView.setAngle(angle);
        progressView.requestLayout();
    }
}
