package com.sollenia.speedmaster.applock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.main.activities.MainActivity;

/**
 * Fingerprint lock screen. With "fromservice" true it sits over a locked app: a match closes it so
 * the app shows again. Otherwise a match opens the lock manager. Without a usable fingerprint, or
 * on the button, the PIN screen (when a PIN is set) or else the pattern screen takes over.
 */
public class PrintScanActivity extends LockScreenActivity {

    public static PrintScanActivity Instance;

    TextView statusText;
    ImageView appIcon;
    Button otherLockButton;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_print_scan);
        Instance = this;

        fromService = getIntent().getBooleanExtra("fromservice", false);

        toolbar = (Toolbar) findViewById(R.id.toolbar_print_scan);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Lock Manager");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        statusText = (TextView) findViewById(R.id.print_scan_status);
        appIcon = (ImageView) findViewById(R.id.print_scan_app_icon);
        otherLockButton = (Button) findViewById(R.id.print_scan_other_lock);

        showLockedApp(appIcon);

        boolean hasOtherLock = hasPin() || hasPattern();
        otherLockButton.setVisibility(hasOtherLock ? View.VISIBLE : View.GONE);
        otherLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOtherLock();
            }
        });

        if (FingerprintHandler.isAvailable(this)) {
            statusText.setText(getResources().getString(R.string.use_finger));
        } else if (hasOtherLock) {
            openOtherLock();
        } else {
            statusText.setText("Fingerprint is not available on this device");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!forwarded && !unlocked && FingerprintHandler.isAvailable(this)) {
            startFingerprint(true);
        }
    }

    private boolean hasPin() {
        return !getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("password", "").equals("");
    }

    private boolean hasPattern() {
        return !MainActivity.readFromPreferences(this, "patternkey", "").equals("");
    }

    /**
     * Hands over to the PIN screen, or to the pattern screen when no PIN is set, keeping where the
     * request came from.
     */
    private void openOtherLock() {
        Intent intent;
        if (hasPin()) {
            intent = new Intent(this, Unlock_Screen.class);
            intent.putExtra("Fromservice", fromService);
        } else if (fromService) {
            intent = new Intent(this, PatternLockerMain.class);
            intent.putExtra("BoostStartActivity", false);
        } else {
            intent = new Intent(this, ApplockConfirm.class);
        }
        forwarded = true;
        startActivity(intent);
        finish();
    }
}
