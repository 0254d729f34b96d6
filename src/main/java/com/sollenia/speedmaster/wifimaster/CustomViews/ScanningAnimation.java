/*
 * An Animation that multiplies maxvalue by the interpolated time on each frame and passes the
 * product to a ScanningView. The type string selects the target: the inner disc's radius or the
 * arc's angle.
 */
package com.sollenia.speedmaster.wifimaster.CustomViews;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ScanningAnimation extends Animation {
    private int maxvalue;
    private float max_value;
    private ScanningView view;
    private String type;

    public ScanningAnimation(int maxvalue, ScanningView view, String type) {
        this.maxvalue = maxvalue;
        this.view = view;
        this.type = type;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Matching ignores case. Any other type changes nothing, and a null type throws here.
        if (this.type.equalsIgnoreCase("INNERCIRCLES")) {
            this.view.setRadiusForAnimateCircle(((float) this.maxvalue) * interpolatedTime);
        }
        if (this.type.equalsIgnoreCase("MAJORCIRCLE")) {
            this.view.setAngle(((float) this.maxvalue) * interpolatedTime);
        }
    }
}
