/*
 * When broadcast to, opens the calendar's time view in a new task and then collapses the system
 * dialogs, so the notification shade closes behind it.
 */
package com.sollenia.speedmaster.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class NotificationCalenderReceiver extends BroadcastReceiver {
    public NotificationCalenderReceiver() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open_calender = new Intent(Intent.ACTION_VIEW);
        open_calender.setData(Uri.parse("content://com.android.calendar/time"));
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver
        // context, not from an activity.
        open_calender.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open_calender);
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
