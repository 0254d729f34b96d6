package com.sollenia.speedmaster.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class NotificationRecentReceiver extends BroadcastReceiver {
    public NotificationRecentReceiver() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The system UI's recent apps screen; a device without it throws and nothing opens.
            Intent recentApps = new Intent();
            recentApps.setComponent(new ComponentName("com.android.systemui",
                    "com.android.systemui.recents.RecentsActivity"));
            // NEW_TASK is required to start an activity from a receiver context.
            recentApps.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(recentApps);
        }
        catch (Exception e)
        {

        }
        // Collapses the notification shade so the recent apps are visible.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
