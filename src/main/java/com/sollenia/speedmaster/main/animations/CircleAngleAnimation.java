/*
 * Animates a Circle view's angle from its current value to a target, and on each frame also writes
 * the matching whole percentage as the circle's label text.
 */
package com.sollenia.speedmaster.main.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.sollenia.speedmaster.views.Circle;

public class CircleAngleAnimation extends Animation {

    public String dataInString;

    private float oldAngle;
    private float newAngle;
    private Circle circle;

    public CircleAngleAnimation(Circle circle, int newAngle) {
        // The start angle is read once, here, so the circle's angle at construction time is where
        // the sweep begins.
        this.oldAngle = circle.getAngle();

        this.newAngle = newAngle;
        this.circle = circle;

    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            circle.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // The angle becomes a truncated percent of a full turn: 180 degrees gives 50, and 359
        // gives 99.
        int per=(int)(angle / 360 * 100);
        dataInString=per+"";
        String data=per+"%";
        circle.setAngle(angle);
        circle.setData(data);
        circle.requestLayout();


    }

}
