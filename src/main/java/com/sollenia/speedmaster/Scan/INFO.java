package com.sollenia.speedmaster.Scan;

import android.graphics.drawable.Drawable;

/*
This class is used to set list items for recycler view

appname:  app name
packagename: package name of the app
appimageee :  app icon
 */
public class INFO {
    /**
     * One row for MyRecycleviewAdapter. appname is the sort key, so it must not be null.
     */
    public String appname;
    public String packagename;
    public Drawable appimageee;
}
