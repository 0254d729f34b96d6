package com.sollenia.speedmaster.Scan;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.sollenia.speedmaster.R;

/**
 * "Cleaned" screen with a charging panel that UsbReciever shows while a charger is plugged in.
 */
public class CleanedActivity extends AppCompatActivity {
    /**
     * The open screen, or null when none is open; UsbReciever checks it before use.
     */
    public static CleanedActivity Instance;
    public RelativeLayout usbCharging_relative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaned);
        Instance = this;
        usbCharging_relative = (RelativeLayout) findViewById(R.id.usbCharging_relative);

        // The sticky battery broadcast tells whether a charger is already plugged in.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int plugged = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        usbCharging_relative.setVisibility(plugged != 0 ? View.VISIBLE : View.GONE);

        findViewById(R.id.cleaned_done_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (Instance == this) {
            Instance = null;
        }
        super.onDestroy();
    }
}
