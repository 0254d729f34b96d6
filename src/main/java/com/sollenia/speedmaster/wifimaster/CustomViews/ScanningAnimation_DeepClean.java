/*
 * Drives a ScanningView_DeepClean frame by frame by scaling maxvalue with interpolatedTime. When
 * type is "INNERCIRCLES" (any case), it sets the inner disc radius. When type is "MAJORCIRCLE", it
 * sets the arc angle.
 */
package com.sollenia.speedmaster.wifimaster.CustomViews;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ScanningAnimation_DeepClean extends Animation {
    private int maxvalue;
    private float max_value;
    private ScanningView_DeepClean view;
    private String type;

    public ScanningAnimation_DeepClean(int maxvalue, ScanningView_DeepClean view, String type) {
        this.maxvalue = maxvalue;
        this.view = view;
        this.type = type;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // With maxvalue 400 at time 0.25, the value passed on is 100. An unmatched type leaves the
        // view unchanged.
        if (this.type.equalsIgnoreCase("INNERCIRCLES")) {
            this.view.setRadiusForAnimateCircle(((float) this.maxvalue) * interpolatedTime);
        }
        if (this.type.equalsIgnoreCase("MAJORCIRCLE")) {
            this.view.setAngle(((float) this.maxvalue) * interpolatedTime);
        }
    }
}
