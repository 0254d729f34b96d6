/*
 * On each animation frame, multiplies maxvalue by the interpolated time (0 to 1) and passes the
 * result to the AnimationView setter that type names. Type is matched case-insensitively as
 * CIRCLE, LEFT, DOWN or UP, and any other type changes nothing. With maxvalue 360 and a time of
 * 0.25, the arc sweeps 90 degrees.
 */
package com.sollenia.speedmaster.notofication_cleaner.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class MyAnimation extends Animation {

    private int maxvalue;
    private AnimationView view;
    private String type;

    public MyAnimation(Context context, AnimationView v, int maxvalue, String type) {
        this.view = v;
        this.maxvalue = maxvalue;
        this.type=type;
    }



    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if(type.equalsIgnoreCase("CIRCLE")) {
            view.setAngle(maxvalue * interpolatedTime);
        }
        if(type.equalsIgnoreCase("LEFT")) {
            view.setLeftmove(maxvalue * interpolatedTime);
        }
        if(type.equalsIgnoreCase("DOWN")) {
            view.setDownmove(maxvalue * interpolatedTime);
        }
        if(type.equalsIgnoreCase("UP")) {
            view.setUpmove(maxvalue * interpolatedTime);
        }
    }

}
