/*
 * Posts a fixed reminder notification that opens Scan_MainActivity when tapped. It runs on the
 * IntentService worker thread after AlarmReceiver starts it, then releases the receiver's wake
 * lock. notify always uses id 1, so a newer reminder replaces one still showing.
 */
package com.sollenia.speedmaster.Scan.Alarm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.Scan.Scan_MainActivity;

public class AlarmService extends IntentService {
    private NotificationManager alarmNotificationManager;

    public AlarmService() {
        super("AlarmService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The message text is fixed; the incoming intent carries nothing used for the
        // notification.
        String s="Find hidden threats and get protected!!";
        sendNotification(s);
        // Releases the wake lock AlarmReceiver took when it started this service.
        AlarmReceiver.completeWakefulIntent(intent);
    }

    private void sendNotification(String msg) {
        Log.d("AlarmService", "Preparing to send notification...: " + msg);
        NotificationManager  mNotificationManager = (NotificationManager)  this.getSystemService(Context.NOTIFICATION_SERVICE);
        System.currentTimeMillis();
        BitmapFactory.decodeResource(getResources(), R.drawable.anti_icon);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        // Auto-cancel removes the notification once tapped, and BigTextStyle shows the whole
        // message when expanded.
        builder.setContentTitle( "Tap to Scan now.")
                .setSmallIcon(R.drawable.appicon72)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg))
                .setContentText(msg);

        // The current time, truncated to int, serves as the request code and the action suffix.
        // The differing action makes each PendingIntent distinct, rather than matching and reusing
        // an earlier one.
        int requestID = (int) System.currentTimeMillis();

        Intent myIntent = new Intent(getApplicationContext(),
                Scan_MainActivity.class);
        // These extras reach Scan_MainActivity when the notification is tapped.
        myIntent.putExtra("data1", "yes");
        myIntent.putExtra("data2", "My Data 2");
        myIntent.setAction("myString" + requestID);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestID,
                myIntent , 0);
        myIntent.setData(Uri.parse("mystring" + requestID));
        builder.setContentIntent(pendingIntent);
        mNotificationManager.notify(1,builder.build());
        Log.d("AlarmService", "Notification sent.");
    }
}
