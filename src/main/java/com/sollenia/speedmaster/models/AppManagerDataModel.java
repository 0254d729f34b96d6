/*
 * Plain record for one app row: icon, name, package, sizes as text and as a long, and a file.
 */
package com.sollenia.speedmaster.models;

import android.graphics.drawable.Drawable;

import java.io.File;

public class AppManagerDataModel {
    public Drawable icon;
    public String name;
    public String totalAppSize;
    public String size;
    public long sizeLong;
    public String packageName;
    public File file;
}
