/*
 * Keeps one custom notification with id 2017 in the status bar. It shows how many entries
 * Utils.notificationObjects holds and up to five app icons, and opens Notification_Activity when
 * tapped. onCreate and onStartCommand both rebuild it when "toggle_on_off" (default true) is on
 * and cancel it otherwise, so each startService call refreshes it. iconCache lives as long as the
 * service and is cleared only when the list is empty. START_NOT_STICKY means the system does not
 * recreate the service after killing it.
 */
package com.sollenia.speedmaster.notofication_cleaner.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.notofication_cleaner.activites.Notification_Activity;
import com.sollenia.speedmaster.notofication_cleaner.classes.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotificationStatusBarService extends Service {

    private NotificationManager mNM;
    /**
     * Used both as the notification id and as the PendingIntent request code.
     */
    private int NOTIF_ID_CLEAN = 2017;
    PackageManager packageManager = null;
    SharedPreferences prefs;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void cancelNotification() {
        mNM.cancel(NOTIF_ID_CLEAN);
    }

    /**
     * Maps package name to app icon bitmap; entries from earlier rebuilds stay until the list
     * empties.
     */
    HashMap<String, Bitmap> iconCache;

    @Override
    public void onCreate() {
        iconCache = new HashMap<>();
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        packageManager = getPackageManager();

        if (prefs.getBoolean("toggle_on_off", true)) {
            showNotification();
        } else {
            cancelNotification();
        }
    }

    private void showNotification() {

        RemoteViews contents = new RemoteViews(getPackageName(), R.layout.custom_notification);

        Intent intent = new Intent(this, Notification_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIF_ID_CLEAN, intent, 0);

        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.clean_notificationn_icon)
                .setAutoCancel(false)
                .setContentIntent(pendingIntent)
                .setContent(contents)
                .build();
        // ONLY_ALERT_ONCE stops each re-post under the same id from alerting again, and NO_CLEAR
        // keeps the notification through Clear all.
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        notification.flags |= Notification.FLAG_NO_CLEAR;

        // Intent flags play no part in PendingIntent matching, so with the same request code and
        // activity this resolves to the same PendingIntent as the content intent.
        PendingIntent pendingIntentSecond = PendingIntent.getActivity(this, NOTIF_ID_CLEAN, new Intent(this, Notification_Activity.class), 0);
        // When nothing is captured, all five slots go back to the default icon.
        if (Utils.notificationObjects.isEmpty()) {
            iconCache.clear();
            contents.setTextViewText(R.id.text1, "No Junk Notifications");
            contents.setImageViewResource(R.id.notification_icon1, R.drawable.notification_mainiocn);
            contents.setImageViewResource(R.id.notification_icon2, R.drawable.notification_mainiocn);
            contents.setImageViewResource(R.id.notification_icon3, R.drawable.notification_mainiocn);
            contents.setImageViewResource(R.id.notification_icon4, R.drawable.notification_mainiocn);
            contents.setImageViewResource(R.id.notification_icon5, R.drawable.notification_mainiocn);
        } else {
            contents.setTextViewText(R.id.text1, "Junk Notifications " + Utils.notificationObjects.size());
            Bitmap icon;
            for (int i = 0; i < Utils.notificationObjects.size(); i++) {
                try {
                    // The package comes from the PendingIntent's creator rather than from getPkg;
                    // a null content intent throws here and lands in the catch.
                    String pkg = Utils.notificationObjects.get(i).getmPendingIntent().getCreatorPackage();
                    Log.e("msg", "pkg" + pkg);
                    // An icon that is not a BitmapDrawable makes the cast throw, which also leads
                    // to the catch.
                    icon = ((BitmapDrawable) packageManager.getApplicationIcon(pkg)).getBitmap();
                    iconCache.put(pkg, icon);
                    // HashMap order is not insertion order, so slots follow the map's iteration
                    // order. Each distinct package gets one slot, repeats share it, and packages
                    // past the fifth show nowhere. All slots are rewritten on every pass.
                    List<String> keys = new ArrayList<>(iconCache.keySet());
                    for (int pos = 0; pos < iconCache.size(); pos++) {
                        if (pos == 0) {
                            contents.setImageViewBitmap(R.id.notification_icon1, iconCache.get(keys.get(0)));
                        }
                        if (pos == 1) {
                            contents.setImageViewBitmap(R.id.notification_icon2, iconCache.get(keys.get(1)));
                        }
                        if (pos == 2) {
                            contents.setImageViewBitmap(R.id.notification_icon3, iconCache.get(keys.get(2)));
                        }
                        if (pos == 3) {
                            contents.setImageViewBitmap(R.id.notification_icon4, iconCache.get(keys.get(3)));
                        }
                        if (pos == 4) {
                            contents.setImageViewBitmap(R.id.notification_icon5, iconCache.get(keys.get(4)));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The fallback slot is picked by list index i, not by cache position, so it
                    // may replace an icon set from the cache; index 5 or more sets nothing.
                    icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    if (i == 0) {
                        contents.setImageViewBitmap(R.id.notification_icon1, icon);
                    }
                    if (i == 1) {
                        contents.setImageViewBitmap(R.id.notification_icon2, icon);
                    }
                    if (i == 2) {
                        contents.setImageViewBitmap(R.id.notification_icon3, icon);
                    }
                    if (i == 3) {
                        contents.setImageViewBitmap(R.id.notification_icon4, icon);
                    }
                    if (i == 4) {
                        contents.setImageViewBitmap(R.id.notification_icon5, icon);
                    }
                }
            }
        }
        // The clean button opens the same activity as the body of the notification.
        contents.setOnClickPendingIntent(R.id.clnbtn, pendingIntentSecond);
        mNM.notify(NOTIF_ID_CLEAN, notification);
    }

    /**
     * Stopping the service does not remove the notification; it is taken down through
     * cancelNotification when the toggle is off.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("LocalService", "Received start id " + startId + ": " + intent);

        if (prefs.getBoolean("toggle_on_off", true)) {
            showNotification();
        } else {
            cancelNotification();
        }
        return START_NOT_STICKY;
    }

}
