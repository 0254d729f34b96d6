package com.sollenia.speedmaster.applock;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.applock.adapters.AppWise_IntrudersActivity;
import com.sollenia.speedmaster.applock.adapters.Info_Intuder;
import com.sollenia.speedmaster.main.activities.MainActivity;

import java.util.ArrayList;

/**
 * What the PIN and fingerprint lock screens share. With fromService true the screen sits over a
 * locked app: unlocking closes it so the app shows again. Otherwise unlocking opens the lock
 * manager.
 */
public abstract class LockScreenActivity extends AppCompatActivity {

    public ArrayList<Info_Intuder> finallist = new ArrayList<>();

    boolean fromService;
    boolean unlocked = false;
    // Set when another lock screen has taken over, which then looks after the lock state.
    boolean forwarded = false;
    int wrongCount = 0;
    FingerprintHandler fingerprintHandler;

    /**
     * Over a locked app: its icon and name, and the camera for intruder photos. Otherwise this
     * app's icon.
     */
    void showLockedApp(ImageView appIcon) {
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
    }

    /**
     * Listens for a fingerprint: a match unlocks. With countFailures a failed scan counts as a
     * wrong attempt towards an intruder photo.
     */
    @TargetApi(Build.VERSION_CODES.M)
    void startFingerprint(final boolean countFailures) {
        fingerprintHandler = new FingerprintHandler(this, fromService, this) {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                unlock();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                if (countFailures) {
                    wrongCount = wrongCount + 1;
                    checkCaptureOrNot();
                }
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
        // Left still locked: the service may lock the app again the next time it comes up.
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

    void unlock() {
        if (unlocked) {
            return;
        }
        unlocked = true;
        if (fromService) {
            // New intruder photos of this app are shown once it is unlocked.
            finallist = IntrudersActivity.loadPhotos(this,
                    MainActivity.readFromPreferences(this, "lockpackagename", ""), true);
            if (finallist.size() > 0) {
                startActivity(new Intent(this, AppWise_IntrudersActivity.class)
                        .putExtra("lock_type", this instanceof Unlock_Screen ? "password" : "finger"));
            }
        } else {
            startActivity(new Intent(this, AppLockerMain.class));
        }
        finish();
    }

    /**
     * Takes an intruder photo once the failed attempts reach "indtuder_camera_open_count", when
     * "intruders_camera" is on. Photos are named after the locked app, so only the service's lock
     * screen takes them.
     */
    void checkCaptureOrNot() {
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
