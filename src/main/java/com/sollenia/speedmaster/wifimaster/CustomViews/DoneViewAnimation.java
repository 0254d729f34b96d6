/*
 * Interpolates a DoneCustomView's sweep angle from the value captured by AngleValue to a target,
 * setting the view's angle on every animation frame. AngleValue must be called before the
 * animation starts, or both ends stay at zero.
 */
package com.sollenia.speedmaster.wifimaster.CustomViews;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class DoneViewAnimation extends Animation {

    private float oldAngle;
    private float newAngle;
    private DoneCustomView customViewClass;

    public DoneViewAnimation(DoneCustomView customViewClass) {
        this.customViewClass = customViewClass;
    }

    public void AngleValue(int angle, DoneCustomView view) {
        this.oldAngle = view.getAngle();
        this.newAngle = angle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        float angleDiff = newAngle - oldAngle;
        // Linear blend, e.g. from 0 to 360 at interpolatedTime 0.5 gives 180.
        float angle = oldAngle + (angleDiff * interpolatedTime);

        customViewClass.setAngle(angle);
        customViewClass.requestLayout();
    }
}
