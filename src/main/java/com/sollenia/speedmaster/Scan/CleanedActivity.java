package com.sollenia.speedmaster.Scan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
    }

    @Override
    protected void onDestroy() {
        if (Instance == this) {
            Instance = null;
        }
        super.onDestroy();
    }
}
