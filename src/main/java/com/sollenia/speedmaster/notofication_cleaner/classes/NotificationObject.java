/*
 * Holds one captured notification: its title, summary, body and time text, its large icon, its
 * source package and the notification's content PendingIntent.
 */
package com.sollenia.speedmaster.notofication_cleaner.classes;

import android.app.PendingIntent;
import android.graphics.Bitmap;

public class NotificationObject {
    String time,body;
    /**
     * Title and summary start empty, while body, time, icon and package start null; the text
     * setters ignore null, so a missing value keeps the start value or the last one set.
     */
    String title=new String();
    String summary=new String();
    public PendingIntent mPendingIntent;
    Bitmap icon = null;
    String pkg =null;


    public String getBody() {
        return body;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getPkg() {
        return pkg;
    }

    public String getSummary() {
        return summary;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public PendingIntent getmPendingIntent() {
        return mPendingIntent;
    }

    public void setBody(String body)
    {if (body != null)
        this.body = body;}

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setPendingIntent(PendingIntent intent)
    {     this.mPendingIntent = intent; }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setSummary(String summary) {
        if (summary != null)
            this.summary = summary;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        if (title != null)
            this.title = title;
    }




}
