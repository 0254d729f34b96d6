/*
 * Animates the sweep angle of a RamCleanerView linearly from oldAngle to newAngle, storing each
 * interpolated value in the view.
 */
package com.sollenia.speedmaster.Scan.progress;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RamCleanerAnimation extends Animation {

    private float oldAngle;
    private float newAngle;
    private RamCleanerView ramCleanerView;

    public RamCleanerAnimation(RamCleanerView ramCleanerView, int oldAngle, int newAngle) {
        this.oldAngle = oldAngle;
        this.newAngle = newAngle;
        this.ramCleanerView = ramCleanerView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        // Linear blend of the two angles; for example, old 0 and new 270 at interpolatedTime 0.5
        // give 135.
        float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);

        ramCleanerView.setAngle(angle);
        // setAngle only stores the value, so this call follows it on every frame.
        ramCleanerView.requestLayout();
    }
}
