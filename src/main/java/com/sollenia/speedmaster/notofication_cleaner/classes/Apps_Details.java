/*
 * Holds an app's label and icon, with a package name that stays null until setPkg is called and an
 * on/off flag that starts false.
 */
package com.sollenia.speedmaster.notofication_cleaner.classes;

import android.graphics.drawable.Drawable;

public class Apps_Details {

    String name,pkg=null;
    Drawable icon;
    boolean onOff=false;

    public Apps_Details(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }
}
