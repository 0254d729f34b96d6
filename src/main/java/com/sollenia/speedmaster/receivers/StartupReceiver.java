/*
 * When a broadcast arrives, sets up a repeating alarm that keeps sending to
 * ReceiverToStartBoostWidget about once a second. It can also post a persistent notification whose
 * four buttons broadcast to the calendar, camera, recent-apps and more receivers, and start
 * NotificationStatusBarService. Each of these two optional steps depends on its own stored flag.
 * Any exception in these steps is logged, and the steps after the failure are skipped.
 */
package com.sollenia.speedmaster.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.main.activities.MainActivity;
import com.sollenia.speedmaster.notofication_cleaner.services.NotificationStatusBarService;

public class StartupReceiver extends BroadcastReceiver {
    /**
     * Name of the preferences file that readFromPreferences reads, separate from the package-named
     * file.
     */
    public static final String PREFERENCE_FILE_NAME = "SPEEDMASTER_PREFERENCES";
    private static final String TAG = "StartupReceiver";
    /**
     * With the same request code and intent, PendingIntent.getBroadcast returns a matching
     * PendingIntent on each run. setRepeating then replaces the alarm instead of adding a second
     * one.
     */
    private static final int BOOST_RECEIVER_REQUEST_CODE = 1;
    /**
     * Posting again under this id replaces the existing notification instead of adding one.
     */
    public final int NOTIF_ID = 0x3D77;

    /**
     * Values must be stored as strings; the default comes back when the key is absent.
     */
    public static String readFromPreferences(Context context, String preferenceKey,
                                             String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME,
                Context.MODE_PRIVATE);
        return preferences.getString(preferenceKey, defaultValue);

    }

    void showNotification(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);


        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_remote);

        Intent in = new Intent(context, MainActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT reuses any matching PendingIntent and refreshes its extras.
        PendingIntent notificationIntent = PendingIntent.getActivity(context, 0,
                in, PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context
        )
                .setSmallIcon(R.drawable.boost_notification)
                .setAutoCancel(false)
                .setContentIntent(notificationIntent)
                .setContent(remoteViews);

        Notification notification = builder.build();
        // FLAG_NO_CLEAR keeps the notification from being removed by clear-all, and
        // setAutoCancel(false) keeps it after a tap.
        notification.flags |= Notification.FLAG_NO_CLEAR;


        Intent recent_apps_intent = new Intent(context, NotificationRecentReceiver.class);
        // The four broadcasts share request code 0 but name different receiver classes, so they
        // stay distinct PendingIntents.
        PendingIntent recent_apps_pending_intent = PendingIntent.getBroadcast(context, 0, recent_apps_intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent camera_intent = new Intent(context, NotificationCameraReceiver.class);
        PendingIntent camera_pending_intent = PendingIntent.getBroadcast(context, 0, camera_intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent more_intent = new Intent(context, NotificationMoreReceiver.class);
        PendingIntent more_pending_intent = PendingIntent.getBroadcast(context, 0, more_intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent calender_intent = new Intent(context, NotificationCalenderReceiver.class);
        PendingIntent calender_pending_intent = PendingIntent.getBroadcast(context, 0, calender_intent, PendingIntent.FLAG_UPDATE_CURRENT);


        remoteViews.setOnClickPendingIntent(R.id.cameralay, camera_pending_intent);
        remoteViews.setOnClickPendingIntent(R.id.recentlay, recent_apps_pending_intent);
        remoteViews.setOnClickPendingIntent(R.id.calenderlay, calender_pending_intent);
        // The boost button goes to NotificationMoreReceiver, which decides whether to show a new
        // RAM reading.
        remoteViews.setOnClickPendingIntent(R.id.boostLay, more_pending_intent);

        mNotificationManager.notify(NOTIF_ID, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        try {

            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent boostIntent = new Intent(context, ReceiverToStartBoostWidget.class);
            PendingIntent boostPendingIntent = PendingIntent.getBroadcast(context, BOOST_RECEIVER_REQUEST_CODE, boostIntent, 0);
            // ELAPSED_REALTIME does not wake the device. The first delivery is due at once, then
            // every 1000 ms, but the platform may deliver repeating alarms less often than
            // requested.
            alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime(),
                    1000, boostPendingIntent);


            // The notification and the status bar service are each started only when their stored
            // flag is on: "enablenotification" as the string "true" in SPEEDMASTER_PREFERENCES,
            // "toggle_on_off" as the boolean the notification cleaner writes to the package-named
            // preferences.
            if (Boolean.valueOf(readFromPreferences(context, "enablenotification", "false"))) {
                showNotification(context);
            }


            if (context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("toggle_on_off", false)) {
                Intent serviceIntent = new Intent(context, NotificationStatusBarService.class);
                context.startService(serviceIntent);
            }

        } catch (Exception e) {
            // Concatenating with "" keeps Log.e from getting a null message; an exception without
            // a message logs "null".
            Log.e(TAG, "" + e.getMessage());
        }
    }
}
