package com.sollenia.speedmaster.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sollenia.speedmaster.services.BoostService;

/**
 * Starts BoostService every time a broadcast arrives; StartupReceiver fires it with a repeating
 * alarm.
 */
public class ReceiverToStartBoostWidget extends BroadcastReceiver {

    private static final String TAG = "ReceiverToStartBoost";

    public ReceiverToStartBoostWidget() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {


        Intent serviceIntent2 = new Intent(context, BoostService.class);
        // Starting a service that is already running delivers another start command to it rather
        // than creating a second instance.
        context.startService(serviceIntent2);



    }
}
