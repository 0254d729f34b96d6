/*
 * Mutable record of one app's name, package name, size text, icon bitmap and a checked flag. Each
 * public field also has a getter and a setter.
 */
package com.sollenia.speedmaster.models;

import android.graphics.Bitmap;

public class AppsDetails {

    public String appname;

    public String packagename;

    /**
     * The size is kept as display text, not as a number.
     */
    public String appsize;

    public Bitmap bitmap;

    /**
     * checkBox is false until setCheckBox(true) is called.
     */
    public boolean checkBox;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getAppsize() {
        return appsize;
    }

    public void setAppsize(String appsize) {
        this.appsize = appsize;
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

    public boolean isCheckBox() {
        return checkBox;
    }

    public void setCheckBox(boolean checkBox) {
        this.checkBox = checkBox;
    }
}
