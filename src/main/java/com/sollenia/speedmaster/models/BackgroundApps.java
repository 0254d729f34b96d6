/*
 * Holds an app's name, package name and icon bitmap behind getters and setters. The fields are
 * package-private, so code outside this package must use the accessors.
 */
package com.sollenia.speedmaster.models;

import android.graphics.Bitmap;

public class BackgroundApps {
    String appname;

    String packagename;
    Bitmap bitmap;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
