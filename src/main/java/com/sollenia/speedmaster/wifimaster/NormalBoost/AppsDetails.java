/*
 * Holds one app's display data for the cleaning screen: its label, package name, icon bitmap, a
 * size string and a checked flag. The fields are public as well as reachable through the getters
 * and setters, so both routes read and write the same state.
 */
package com.sollenia.speedmaster.wifimaster.NormalBoost;

import android.graphics.Bitmap;

public class AppsDetails {
       public  String appname,appsize;
       public  String packagename;
       public  Bitmap bitmap;

    public String getAppname() {
        return appname;
    }

    public String getAppsize() {
        return appsize;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPackagename() {
        return packagename;
    }

    public boolean isCheckBox() {

        return checkBox;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setAppsize(String size){
            appsize = size;
    }

    public void setBitmap(Bitmap bit){
         this.bitmap = bit;
    }

    public void setCheckBox(boolean b){
            this.checkBox = b;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }


        public boolean checkBox;




    }
