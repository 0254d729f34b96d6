/*
 * Describes one background app: its name, its package, its icon as both a Bitmap and a Drawable, a
 * time string and a system-app flag.
 */
package com.sollenia.speedmaster.models;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class BackgroundAppsDetails {

    /**
     * Unlike the other fields, bitmap is package-private, so outside this package it is reachable
     * only through getBitmap and setBitmap.
     */
    Bitmap bitmap;
    public Drawable appIcon;
    public String appname;
    public String packagename;
    public String time;
    public boolean isSystemApp;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    /**
     * getsystemapp and setsystemapp read and write isSystemApp, just as getIcon and setIcon map to
     * appIcon and gettime and settime map to time.
     */
    public boolean getsystemapp() {
        return isSystemApp;
    }

    public void setsystemapp(boolean systemapp) {
        this.isSystemApp = systemapp;
    }

    public Drawable getIcon() {
        return appIcon;
    }

    public void setIcon(Drawable drawable) {
        this.appIcon = drawable;
    }

    public String gettime() {
        return time;
    }

    public void settime(String time) {
        this.time = time;
    }


}
