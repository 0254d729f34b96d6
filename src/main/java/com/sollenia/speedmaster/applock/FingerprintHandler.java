package com.sollenia.speedmaster.applock;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.sollenia.speedmaster.applock.adapters.AppWise_IntrudersActivity;

/**
 * Listens for one fingerprint on a lock screen. fromService is true on the screen the service puts
 * over a locked app: a match then closes that screen so the app shows again. Otherwise a match
 * opens the lock manager.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    private Context context;
    private boolean fromService;
    private Activity activity;
    private CancellationSignal cancellationSignal;

    public FingerprintHandler(Context context, boolean fromService, Activity activity) {
        this.context = context;
        this.fromService = fromService;
        this.activity = activity;
    }

    /**
     * True when the device can take a fingerprint now: API 23+, permission granted, a sensor and
     * at least one enrolled finger.
     */
    public static boolean isAvailable(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        try {
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * cryptoObject may be null when no key is tied to the scan.
     */
    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        cancellationSignal = new CancellationSignal();
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    /**
     * Stops listening, for a screen that goes away without a match.
     */
    public void cancelAuth() {
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Cancelling is what cancelAuth does on purpose, so it needs no message.
        if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
            update("Fingerprint Authentication error\n" + errString);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        update("Fingerprint Authentication help\n" + helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        update("Fingerprint Authentication failed.");
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        if (activity.isFinishing()) {
            return;
        }
        if (fromService) {
            // Same as a right pattern on PatternLockerMain: mark it unlocked so its onPause does
            // not arm the lock again, show new intruder photos of this app, and close the screen.
            PatternLockerMain lockScreen = (PatternLockerMain) activity;
            PatternLockerMain.unlocked = true;
            lockScreen.finallist = lockScreen.CheckWeatherPhotosPresent();
            if (lockScreen.finallist.size() > 0) {
                activity.startActivity(new Intent(activity, AppWise_IntrudersActivity.class).putExtra("lock_type", "pattern"));
            }
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, AppLockerMain.class));
            activity.finish();
        }
    }

    private void update(CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
