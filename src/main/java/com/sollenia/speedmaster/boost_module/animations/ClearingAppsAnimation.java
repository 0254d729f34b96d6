/*
 * Animates every line held by a ClearingAppsAnimationView, one per model, matched by list index.
 * On each frame a line's start is reset to its initial point, and its end moves linearly from its
 * initial end toward the model's target. Its angle and opacity move toward the model's values in
 * the same way. The view is then asked to lay out once for all lines.
 */
package com.sollenia.speedmaster.boost_module.animations;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.sollenia.speedmaster.models.ClearingAppsAnimationModel;
import com.sollenia.speedmaster.views.ClearingAppsAnimationView;

import java.util.List;

public class ClearingAppsAnimation extends Animation {
    private ClearingAppsAnimationView clearingAppsAnimationView;
    private List<ClearingAppsAnimationModel> clearingAppsAnimationModelList;

    /**
     * Neither field is assigned in this class, so both stay 0 and angle and opacity always start
     * from 0.
     */
    private float oldAngle;
    private int oldAlpha;

    public ClearingAppsAnimation(ClearingAppsAnimationView clearingAppsAnimationView, List<ClearingAppsAnimationModel> clearingAppsAnimationModelList) {
        this.clearingAppsAnimationView = clearingAppsAnimationView;
        this.clearingAppsAnimationModelList = clearingAppsAnimationModelList;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        for (int i = 0; i < this.clearingAppsAnimationModelList.size(); i++) {
            ClearingAppsAnimationModel clearingAppsAnimationModel = this.clearingAppsAnimationModelList.get(i);

            clearingAppsAnimationView.setStartX(i,clearingAppsAnimationModel.initialStartX);
            clearingAppsAnimationView.setStartY(i,clearingAppsAnimationModel.initialStartY);
            clearingAppsAnimationView.setEndX(i, clearingAppsAnimationModel.initialEndX);
            clearingAppsAnimationView.setEndY(i, clearingAppsAnimationModel.initialEndY);

            // At time 0 the end sits at its initial point and at time 1 it reaches the target.
            float newX    = clearingAppsAnimationModel.initialEndX + (clearingAppsAnimationModel.targetX - clearingAppsAnimationModel.initialEndX) * interpolatedTime;
            float newY    = clearingAppsAnimationModel.initialEndY + (clearingAppsAnimationModel.targetY - clearingAppsAnimationModel.initialEndY) * interpolatedTime;
            float tempAngle   = oldAngle + (clearingAppsAnimationModel.angle - oldAngle) * interpolatedTime;
            // The cast truncates: a target opacity of 255 at time 0.5 gives 127.
            int tempOpacity = (int) (oldAlpha + (clearingAppsAnimationModel.opacity - oldAlpha) * interpolatedTime);

            clearingAppsAnimationView.setEndX(i, newX);
            clearingAppsAnimationView.setEndY(i, newY);
            clearingAppsAnimationView.setAngle(i,tempAngle);
            clearingAppsAnimationView.setOpacity(i,tempOpacity);


        }
        this.clearingAppsAnimationView.requestLayout();
    }
}
