/*
 * Holds one app's display data: icon bitmap, name, package name, system flag, and a usage
 * percentage kept both as label text and as an integer progress value.
 */
package com.sollenia.speedmaster.models;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class AppBean {

    public Bitmap bitmap;
    public Drawable appIcon;
    public String appName;
    public String appPackageName;
    public String appPercentageValue;
    public boolean isSystemApp;
    public int appProgressPercentage;

    public AppBean() {

    }

    /**
     * appIcon is not set by this constructor and stays null.
     */
    public AppBean(Bitmap bitmap, String appName, String appPackageName, boolean isSystemApp, String appPercentageValue, int appProgressPercentage) {
        this.bitmap = bitmap;
        this.appName = appName;
        this.appPackageName = appPackageName;
        this.isSystemApp = isSystemApp;
        this.appPercentageValue = appPercentageValue;
        this.appProgressPercentage = appProgressPercentage;

    }
}
