/*
 * Static state shared across the app: the captured notifications, newest first at index 0, an app
 * list, and typefaces that are null until they are assigned.
 */
package com.sollenia.speedmaster.notofication_cleaner.classes;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    public static ArrayList<NotificationObject> notificationObjects=new ArrayList<>();
    public static List<Apps_Details> installedApps=new ArrayList<>();
    public static Typeface bold_typeface;
    public static Typeface medium_typeface;
    public static Typeface regular_typeface;
}
