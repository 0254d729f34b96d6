/*
 * Holds the app name, package name and icon bitmap for one background app by overriding each
 * getter and setter of the base model with fields kept in this subclass.
 */
package com.sollenia.speedmaster.cpucooler_module.models;

import android.graphics.Bitmap;

public class BackgroundApps extends com.sollenia.speedmaster.models.BackgroundApps {

    String appName;
    String packageName;
    /**
     * The icon is kept in bitmap2, and getBitmap and setBitmap read and write only this field.
     */
    Bitmap bitmap2;
    @Override
    public String getAppname() {
        return appName;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap2;
    }

    @Override
    public String getPackagename() {
        return packageName;
    }

    @Override
    public void setAppname(String appName) {
        this.appName=appName;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap2=bitmap;
    }

    @Override
    public void setPackagename(String packageName) {
        this.packageName=packageName;
    }
}
