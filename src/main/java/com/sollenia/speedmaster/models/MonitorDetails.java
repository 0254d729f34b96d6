/*
 * Holds one app's icon bitmap, name, package name and system flag, plus a usage value as both
 * percentage text and integer progress. It is filled all at once by the full constructor, or field
 * by field after the empty one.
 */
package com.sollenia.speedmaster.models;

import android.graphics.Bitmap;

public class MonitorDetails {

    public Bitmap bitmap;
    public String appName;
    public String appPackageName;
    public boolean isSystemApp;
    public String appPercentageValue;
    public int appProgressPercentage;

    public MonitorDetails() {

    }

    public MonitorDetails(Bitmap bitmap, String appName, String appPackageName, boolean isSystemApp, String appPercentageValue, int appProgressPercentage) {
        this.bitmap = bitmap;
        this.appName = appName;
        this.appPackageName = appPackageName;
        this.isSystemApp = isSystemApp;
        this.appPercentageValue = appPercentageValue;
        this.appProgressPercentage = appProgressPercentage;

    }


}
