package com.sollenia.speedmaster.applock;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.applock.adapters.AppWise_IntrudersActivity;
import com.sollenia.speedmaster.applock.adapters.Info_Intuder;
import com.sollenia.speedmaster.main.activities.MainActivity;

import java.util.ArrayList;

/**
 * Fingerprint lock screen. With "fromservice" true it sits over a locked app: a match closes it so
 * the app shows again. Otherwise a match opens the lock manager. Without a usable fingerprint, or
 * on the button, the PIN screen (when a PIN is set) or else the pattern screen takes over.
 */
public class PrintScanActivity extends AppCompatActivity {

    public static PrintScanActivity Instance;
    public ArrayList<Info_Intuder> finallist = new ArrayList<>();

    boolean fromService;
    boolean unlocked = false;
    // Set when the PIN or pattern screen has taken over, which then looks after the lock state.
    boolean forwarded = false;
    int wrongCount = 0;
    TextView statusText;
    ImageView appIcon;
    Button otherLockButton;
    Toolbar toolbar;
    FingerprintHandler fingerprintHandler;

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

        if (fromService) {
            try {
                PackageManager packageManager = getPackageManager();
                ApplicationInfo ai = packageManager.getApplicationInfo(
                        MainActivity.readFromPreferences(this, "lockpackagename", ""), 0);
                appIcon.setImageDrawable(packageManager.getApplicationIcon(ai));
                getSupportActionBar().setTitle(packageManager.getApplicationLabel(ai));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            getFragmentManager().beginTransaction().add(R.id.frameslayoutt, new Fragment_Camera()).commit();
        } else {
            appIcon.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        }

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
            startFingerprint();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void startFingerprint() {
        fingerprintHandler = new FingerprintHandler(this, fromService, this) {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                unlock();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                wrongCount = wrongCount + 1;
                checkCaptureOrNot();
            }
        };
        fingerprintHandler.startAuth((FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE), null);
    }

    @Override
    protected void onPause() {
        if (fingerprintHandler != null) {
            fingerprintHandler.cancelAuth();
            fingerprintHandler = null;
        }
        super.onPause();
        // Left without a match: the service may lock the app again the next time it comes up.
        if (fromService && !unlocked && !forwarded) {
            MainActivity.saveToPreferences(this, "enablepkgname", "" + getPackageName());
            MainActivity.saveToPreferences(this, "enablelock", "false");
        }
    }

    @Override
    public void onBackPressed() {
        if (fromService) {
            // The locked app must not show, so back goes to the home screen.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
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

    private void unlock() {
        if (unlocked) {
            return;
        }
        unlocked = true;
        if (fromService) {
            // New intruder photos of this app are shown once it is unlocked.
            finallist = IntrudersActivity.loadPhotos(this,
                    MainActivity.readFromPreferences(this, "lockpackagename", ""), true);
            if (finallist.size() > 0) {
                startActivity(new Intent(this, AppWise_IntrudersActivity.class));
            }
        } else {
            startActivity(new Intent(this, AppLockerMain.class));
        }
        finish();
    }

    /**
     * Takes an intruder photo once the failed scans reach "indtuder_camera_open_count", when
     * "intruders_camera" is on. Only the service's lock screen has the camera.
     */
    private void checkCaptureOrNot() {
        String count = MainActivity.readFromPreferences(this, "indtuder_camera_open_count", "three");
        int maxCount = 3;
        if (count.equalsIgnoreCase("one")) {
            maxCount = 1;
        } else if (count.equalsIgnoreCase("two")) {
            maxCount = 2;
        } else if (count.equalsIgnoreCase("five")) {
            maxCount = 5;
        }
        if (fromService
                && MainActivity.readFromPreferences(this, "intruders_camera", "false").equalsIgnoreCase("true")
                && wrongCount >= maxCount) {
            wrongCount = 0;
            if (Fragment_Camera.Instance != null) {
                Fragment_Camera.Instance.takePicture();
            }
        }
    }
}
