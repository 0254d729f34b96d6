/*
 * Drives a custom view: each frame it multiplies a maximum by the interpolated time, which runs
 * from 0 to 1, and passes the result to the view selected by a type string. The int constructor
 * pairs with ScanningView for the INNERCIRCLES and MAJORCIRCLE types, and the float constructors
 * pair with TemparatureView or CoolingView. The type must match the view passed in, since the
 * other view fields stay null.
 */
package com.sollenia.speedmaster.cpucooler_module.classes;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ScanningAnimation extends Animation{

	private float max_value;
	private String type;

	private ScanningView view;
	private TemparatureView temparatureView;
	private CoolingView coolingView;

	private int maxvalue;
	
	public ScanningAnimation(int maxvalue, ScanningView scv, String particularname) {
		this.maxvalue = maxvalue;
		this.view = scv;
		this.type = particularname;
	}

	public ScanningAnimation(float max_value, TemparatureView temparatureView, String type) {
		this.max_value = max_value;
		this.temparatureView = temparatureView;
		this.type = type;
	}

	public ScanningAnimation(float max_value, CoolingView coolingView, String type) {
		this.max_value = max_value;
		this.coolingView = coolingView;
		this.type = type;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);

		// Types are matched case-insensitively; for example, maxvalue 1440 at half time sends 720
		// to setAngle.
		if(type.equalsIgnoreCase("INNERCIRCLES")){
			view.setRadiusForAnimateCircle(maxvalue * interpolatedTime);
		}

		if(type.equalsIgnoreCase("MAJORCIRCLE")){
			view.setAngle(maxvalue * interpolatedTime);
		}

		if(type.equalsIgnoreCase("TEMPARATUREANIMATION")){
			temparatureView.setAngle(max_value * interpolatedTime);
		}

		if (type.equalsIgnoreCase("TEMPARATUREPROGRESS")) {
			temparatureView.setTemparatureProgress(max_value * interpolatedTime);
		}

		if (type.equalsIgnoreCase("COOLDOWNANIMATION")) {
			coolingView.setAngle(max_value * interpolatedTime);
			coolingView.requestLayout();
		}
	}
}
