/*
 * Shows or hides the charging indicator of the current CleanedActivity when external power is
 * connected or disconnected. Any other action does nothing.
 */
package com.sollenia.speedmaster.Scan.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sollenia.speedmaster.Scan.CleanedActivity;

public class UsbReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        if (action.equals(Intent.ACTION_POWER_CONNECTED)){
            // The update is skipped when no CleanedActivity instance is set or its indicator view
            // is null.
            if (CleanedActivity.Instance!=null && CleanedActivity.Instance.usbCharging_relative!=null) {
                CleanedActivity.Instance.usbCharging_relative.setVisibility(View.VISIBLE);
            }
        }
else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)){
        if (CleanedActivity.Instance!=null && CleanedActivity.Instance.usbCharging_relative!=null) {
            CleanedActivity.Instance.usbCharging_relative.setVisibility(View.GONE);
        }
    }
    }
}
