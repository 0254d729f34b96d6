/*
 * Animates a DoneCustomView's angle by linear interpolation. AngleValue must run before the
 * animation starts, because it sets both endpoints, which otherwise stay 0.
 */
package com.sollenia.speedmaster.main.animations;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.sollenia.speedmaster.views.DoneCustomView;

public class DoneViewAnimation extends Animation {
    private float oldAngle;
    private float newAngle;
    private DoneCustomView customViewClass;

    public DoneViewAnimation(DoneCustomView customViewClass) {
        this.customViewClass = customViewClass;
    }

    /**
     * The start angle is read from the view passed here, which need not be the view given to the
     * constructor.
     */
    public void AngleValue(int angleControl, DoneCustomView customCircleClass) {
        this.oldAngle = customCircleClass.getAngle();
        this.newAngle = angleControl;

    }

    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // With oldAngle 90, newAngle 270 and interpolatedTime 0.5, this gives 180.
        float angle = this.oldAngle + ((this.newAngle - this.oldAngle) * interpolatedTime);

        this.customViewClass.setAngle(angle);
        this.customViewClass.requestLayout();


    }
}
