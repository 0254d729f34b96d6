/*
 * Listens to posted notifications and acts only when the master "toggle_on_off" preference
 * (default true) is on and the posting package's own preference is true. For each clearable one it
 * copies the data into Utils.notificationObjects, broadcasts the package and cancels it from the
 * status bar. readBundle turns the notification extras into a NotificationObject. Each removal,
 * including those this service causes, starts or stops NotificationStatusBarService so that its
 * summary follows the list. onCreate loads the preferences that every callback reads.
 */
package com.sollenia.speedmaster.notofication_cleaner.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.sollenia.speedmaster.notofication_cleaner.classes.NotificationObject;
import com.sollenia.speedmaster.notofication_cleaner.classes.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

public class NotificationService extends NotificationListenerService {


    String lineSeparator = System.getProperty("line.separator");
    Set<String> keySet = null;
    Iterator<String> keyIterator = null;
    NotificationManager notificationManager;
    Context context;
    Notification notification;
    String appName;

    NotificationObject notificationObject;
    SharedPreferences prefs;
    SimpleDateFormat timeFormat;
    String currentTime;

    /**
     * Walks every extras key but fills only text, title and large icon, skipping all other keys; a
     * notification without a title key therefore gets no time and keeps an empty title. The caller
     * must set currentTime first.
     */
    private NotificationObject readBundle(Bundle bundle, String pkg) {
        this.keySet = bundle.keySet();
        this.keyIterator = this.keySet.iterator();
        NotificationObject object = new NotificationObject();
        // The source package, for every notification whatever extras it carries.
        object.setPkg(pkg);
        PackageManager packageManager = getApplicationContext().getPackageManager();

        try {
            // The app label is the fallback title when the title extra is null or can't be read.
            appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        while (this.keyIterator.hasNext()) {
            String key = this.keyIterator.next().toString();
            switch (key) {
                case "android.text":
                    try {
                        // A null text value makes toString throw, and the catch then sets the
                        // fallback body.
                        String text = bundle.getCharSequence("android.text").toString();
                        Log.e("msg", "texyttt read");
                        if (text != null) {
                            object.setBody(text);
                        } else {
                            object.setBody("Click here to check message");
                        }
                    } catch (Exception e) {
                        object.setBody("Click here to check message");
                    }
                    break;
                case "android.title":
                    try {
                        // Titles are often styled text (a Spanned), so they are read as text.
                        CharSequence titleText = bundle.getCharSequence(key);
                        String title = titleText == null ? null : titleText.toString();
                        Log.e("msg", "title read");

                        if (title != null) {
                            object.setTitle(title);
                        } else {
                            object.setTitle(appName);
                        }
                        // Time is stamped only here, from the value onNotificationPosted formatted
                        // just before.
                        object.setTime(currentTime);
                        break;
                    } catch (Exception e) {
                        object.setTitle(appName);
                        break;
                    }
                case "android.largeIcon":
                    // From Android 6 this extra holds an Icon, not a Bitmap; the list then shows
                    // the app's icon instead.
                    Object largeIcon = bundle.get(key);
                    // Any value other than a Bitmap, including null, leaves the icon null.
                    Bitmap image = largeIcon instanceof Bitmap ? (Bitmap) largeIcon : null;

                    try {
                        object.setIcon(image);
                    } catch (Exception e) {
                        object.setIcon(image);
                    }

                    break;
            }
        }

        return object;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        prefs = getApplicationContext().getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        String pkg = sbn.getPackageName().toString();
        // Per-app opt-in keyed by package name; packages with no saved value default to false and
        // are left alone.
        boolean flag = prefs.getBoolean(pkg, false);
        Log.e("msg", "nnn " + pkg);

        // Twelve-hour clock with an AM/PM marker in the default locale, for example "03:07 PM".
        timeFormat = new SimpleDateFormat("hh:mm a");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        currentTime = timeFormat.format(calendar.getTime());

        Log.e("current time",""+currentTime);

        notification = sbn.getNotification();

        if (prefs.getBoolean("toggle_on_off", true)) {

            if (flag) {
                Bundle body = notification.extras;
                if (body == null)
                    return;
                // Only clearable notifications are captured, so ongoing ones are neither stored
                // nor cancelled.
                if (sbn.isClearable()) {
                    notificationObject = readBundle(body, pkg);


                    Intent intent = new Intent("com.sollenia.speedmaster.notofication_cleaner.activites.OK");
                    notificationObject.setPendingIntent(notification.contentIntent);
                    // Inserting at index 0 keeps the list newest first.
                    Utils.notificationObjects.add(0, notificationObject);
                    intent.putExtra("pkg", pkg);
                    // Receivers registered for this action get the source package in the "pkg"
                    // extra.
                    sendBroadcast(intent);
                }

                // cancelNotification by key exists only from API 21; older releases cancel by
                // package, tag and id.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (sbn.isClearable()) {
                        Log.e("if ", "   " + sbn.isClearable());
                        this.cancelNotification(sbn.getKey());
                    } else {
                        Log.e("else", " " + sbn.isClearable());
                    }
                    Log.e("version msg", "" + Build.VERSION.SDK_INT);
                } else {
                    if (sbn.isClearable()) {
                        Log.e("if ", "   " + sbn.isClearable());
                        this.cancelNotification(pkg, sbn.getTag(), sbn.getId());
                    } else {
                        Log.e("else", " " + sbn.isClearable());
                    }
                    Log.e("version msg", "" + Build.VERSION.SDK_INT);
                }
            } else {
                Log.e(pkg, "Not Registerd");
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
        // Also fires for the notifications this service cancels, so each capture leads to
        // startService; on an already running NotificationStatusBarService this reruns
        // onStartCommand, which rebuilds its summary.
        if (prefs.getBoolean("toggle_on_off", true)) {
            startService(new Intent(this, NotificationStatusBarService.class));
        } else {
            stopService(new Intent(this, NotificationStatusBarService.class));
        }

    }
}
