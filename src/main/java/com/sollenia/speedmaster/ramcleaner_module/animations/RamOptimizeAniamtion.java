/*
 * Grows an OptimizationView's angle from zero to a target, setting the angle on each frame and
 * requesting a layout. The constructor also fills a list of 120 points around a circle sized from
 * the given width.
 */
package com.sollenia.speedmaster.ramcleaner_module.animations;

import android.graphics.Point;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.sollenia.speedmaster.views.OptimizationView;

import java.util.ArrayList;

public class RamOptimizeAniamtion  extends Animation {
    private float angle;
    private OptimizationView view;
    private ArrayList<Point> pointsList = new ArrayList<Point>();

    public RamOptimizeAniamtion(OptimizationView view, float toDegrees,int width,int height) {
        this.angle = toDegrees;
        this.view = view;



        // The points lie 3 degrees apart on a circle of radius width/2 − 30, centred at (width/2,
        // width/2). For example, a width of 400 gives a circle of radius 170 centred at (200,
        // 200).
        int radius = width / 2;
        for (int i = 0; i < 120; i++) {
            pointsList.add(new Point((int) (radius + (radius- 30) * Math.cos(Math.toRadians((float)i*3))), (int) (radius + (radius- 30) * Math.sin(Math.toRadians((float)i*3)))));
        }

    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);

        // This always starts from 0, whatever angle the view holds, e.g. 270 at time 0.5 gives
        // 135.
        float angle = this.angle * interpolatedTime;

        view.setAngle(angle);
        view.requestLayout();
    }
}
