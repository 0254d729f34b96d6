/*
 * Logs package installs. For package removals it relays the removed package's data string over
 * LocalBroadcastManager with action "service.to.activity.transfer", so only receivers inside this
 * app get it.
 */
package com.sollenia.speedmaster.Scan.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public class UninstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Both actions are checked independently; an intent matching neither is ignored.
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            Log.i("Installed:", intent.getDataString());
        }
        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
            Log.i("Uninstalled:", intent.getDataString());
            Intent mainIntent = new Intent();
            // Sends the removed package's data string (e.g. "package:<name>") under the "result"
            // extra, to this app's own receivers only.
            mainIntent.setAction("service.to.activity.transfer");
            mainIntent.putExtra("result", intent.getDataString());
            LocalBroadcastManager.getInstance(context).sendBroadcast(mainIntent);
        }

    }
}
