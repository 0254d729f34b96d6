/*
 * One intruder record holding the time text, the photo as a bitmap or path, the app name and icon,
 * and the file name.
 */
package com.sollenia.speedmaster.applock.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class Info_Intuder {
    public String timeanddate;
    public Bitmap bitmaptaken;
    public String photoTaken;
    public String appname;
    public Drawable AppImage;
    public String filename;
}
