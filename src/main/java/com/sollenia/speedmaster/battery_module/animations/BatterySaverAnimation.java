package com.sollenia.speedmaster.battery_module.animations;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.sollenia.speedmaster.views.CustomLayView;

public class BatterySaverAnimation extends Animation {
    private CustomLayView batterysaverview;
    private float oldAngle,newAngle;
    Context context;
    SharedPreferences preferences;
    int level;

    public BatterySaverAnimation(Context context, CustomLayView batterysaverview, int newAngle) {
        // BoostService keeps the battery level in the package-named preferences.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
         // The level is 0 when the key has never been written.
         level = preferences.getInt("level", 0);
         // The start angle is captured at construction, not when the animation starts.
         oldAngle = batterysaverview.getAngle();
        this.newAngle = newAngle;
        this.batterysaverview = batterysaverview;
   this.context=context;
    }
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime,transformation);
        // Linear blend, for example from 0 to 270 at an interpolated time of 0.5 gives 135. An
        // interpolated time of 1 lands exactly on newAngle.
        float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);
                batterysaverview.setAngle(angle);

        batterysaverview.requestLayout(); }
}
