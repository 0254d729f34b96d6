package com.sollenia.speedmaster.applock;

import static com.sollenia.speedmaster.AppRun.appPreferences;
import static com.sollenia.speedmaster.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.os.Vibrator;
import android.security.keystore.KeyGenParameterSpec;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sollenia.speedmaster.AppRun;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.main.activities.MainActivity;
import com.sollenia.speedmaster.services.BoostService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/** App lock jobs A1-A6: from the home screen's lock menu, and from BoostService's watchdog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLockJobsTest {
    private static final String CHAT = "com.example.chat";
    /** The L pattern as column-row pairs: down the left column, then one step right. */
    private static final String L_KEY = "11121323";

    @Test
    public void setPinFromLockMenu() {
        lockMenu(0);
        Activity screen = AppRun.followNext();
        assertTrue(screen instanceof Set_Password_Activity);
        pin(screen, "img_", "1234");
        pin(screen, "img_", "1234");
        assertTrue(AppRun.followNext() instanceof AppLockerMain);
        assertEquals("1234", appPreferences().getString("password", ""));
        assertEquals("password", lockPrefs().getString("lock_type", ""));
    }

    @Test
    public void pinConfirmationMustMatch() {
        phone();
        // A phone without a vibrator: the confirmation still empties for the next try.
        shadowOf((Vibrator) AppRun.app().getSystemService(Context.VIBRATOR_SERVICE)).setHasVibrator(false);
        Activity screen = AppRun.start(new Intent(AppRun.app(), Set_Password_Activity.class));
        pin(screen, "img_", "1234");
        assertEquals("Confirm Pin", text(screen, R.id.password_title_name));
        pin(screen, "img_", "1243");
        assertEquals("password does not matched", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(AppRun.nextStarted());
        assertEquals("", appPreferences().getString("password", ""));
        pin(screen, "img_", "1234");
        assertEquals("1234", appPreferences().getString("password", ""));
    }

    @Test
    public void setPatternFromLockMenu() {
        lockMenu(1);
        Activity screen = AppRun.followNext();
        draw(screen, 11, 12, 13, 23);
        AppRun.tap(screen, R.id.ok);
        Activity confirm = AppRun.followNext();
        assertTrue(confirm instanceof PatternConfirm);
        assertEquals(View.INVISIBLE, confirm.findViewById(R.id.ok).getVisibility());
        draw(confirm, 11, 12, 13, 23);
        AppRun.tap(confirm, R.id.ok);
        assertTrue(AppRun.followNext() instanceof AppLockerMain);
        assertEquals(L_KEY, lockPrefs().getString("patternkey", ""));
        assertEquals("pattern", lockPrefs().getString("lock_type", ""));
    }

    @Test
    public void unlockOpensLockManagerWithEachLockType() {
        phone();
        appPreferences().edit().putString("password", "1234").commit();
        lockPrefs().edit().putString("patternkey", L_KEY).putString("lock_type", "password").commit();
        MainActivity home = AppRun.start(new Intent(AppRun.app(), MainActivity.class));
        lockMenu(home);
        Activity screen = AppRun.followNext();
        pin(screen, "key_", "1234");
        assertTrue(AppRun.followNext() instanceof AppLockerMain);

        lockPrefs().edit().putString("lock_type", "pattern").commit();
        lockMenu(home);
        screen = AppRun.followNext();
        assertTrue(screen instanceof ApplockConfirm);
        draw(screen, 11, 12, 13, 23);
        assertTrue(AppRun.followNext() instanceof AppLockerMain);

        lockPrefs().edit().putString("lock_type", "finger").commit();
        fingerprints();
        lockMenu(home);
        screen = AppRun.followNext();
        assertTrue(screen instanceof PrintScanActivity);
        fingerprintShadow().authenticationSucceeds();
        AppRun.idle();
        assertTrue(AppRun.followNext() instanceof AppLockerMain);
    }

    @Test
    public void lockManagerSwitchesAndLockedApps() throws Exception {
        phone();
        Activity manager = AppRun.start(new Intent(AppRun.app(), AppLockerMain.class).putExtra("type", "password"));
        ListView list = appList(manager);
        assertEquals("Chat", text(list.getChildAt(0), R.id.appName));
        assertEquals("Settings", text(list.getChildAt(1), R.id.appName));

        AppRun.tap(manager, R.id.applockRelative);
        assertEquals("true", lockPrefs().getString("islockenabled", ""));
        AppRun.tap(manager, R.id.randonlockRelative);
        assertEquals("true", lockPrefs().getString("random_numbers", ""));
        fingerprints();
        AppRun.tap(manager, R.id.fingerlockRelative);
        assertEquals("true", lockPrefs().getString("fingerenabled", ""));
        AppRun.tap(manager, R.id.fingerlayout);
        assertEquals("finger", lockPrefs().getString("lock_type", ""));

        // Prevent from uninstall locks the Settings app, before any other app is locked.
        AppRun.tap(manager, R.id.tickMark);
        list.getChildAt(0).findViewById(R.id.tickMark).performClick();
        assertEquals("[com.android.settings, " + CHAT + "]", lockedApps());
        list.getChildAt(0).findViewById(R.id.tickMark).performClick();
        assertEquals("[com.android.settings]", lockedApps());

        AppRun.tap(manager, R.id.applockRelative);
        assertEquals("false", lockPrefs().getString("islockenabled", ""));
        AppRun.tap(manager, R.id.intruders_linear);
        assertTrue(AppRun.followNext() instanceof IntrudersActivity);
    }

    @Test
    public void lockedAppInFrontShowsPatternLock() {
        phone();
        lockChat("pattern");
        watchdog();
        Activity lock = AppRun.followNext();
        assertTrue(lock instanceof PatternLockerMain);
        draw(lock, 11, 12, 13);
        assertFalse(lock.isFinishing());
        draw(lock, 11, 12, 13, 23);
        assertTrue(lock.isFinishing());
        assertNull(AppRun.nextStarted());
        AppRun.idleFor(1000);
        assertNull("no second lock while Chat stays in front", AppRun.nextStarted());
    }

    @Test
    public void intruderPhotoAfterWrongPinsAndItsReview() {
        phone();
        lockChat("password");
        intruderCamera();
        watchdog();
        Activity lock = AppRun.followNext();
        assertTrue(lock instanceof Unlock_Screen);
        pin(lock, "key_", "1111");
        File folder = new File(Environment.getExternalStorageDirectory(), "speedmaster");
        assertNull(folder.list());
        pin(lock, "key_", "2222");
        assertEquals("Wrong PIN, try again", text(lock, R.id.unlock_status));
        String[] photos = folder.list();
        assertEquals(1, photos.length);
        assertTrue(photos[0], photos[0].matches(CHAT.replace(".", "\\.") + "@@\\d+@@false"));

        pin(lock, "key_", "1234");
        Activity review = AppRun.followNext();
        assertTrue(review instanceof com.sollenia.speedmaster.applock.adapters.AppWise_IntrudersActivity);
        assertEquals("1 photos were taken", text(review, R.id.numberofcount_photos));
        RecyclerView rows = review.findViewById(R.id.recyclerview_intruders_close);
        assertEquals("He Peeped at Your Chat", text(rows.getChildAt(0), R.id.textView24));
        assertTrue(folder.list()[0].endsWith("@@true.png"));

        Activity settings = AppRun.start(new Intent(AppRun.app(), IntrudersActivity.class));
        assertEquals("1 photos were taken", text(settings, R.id.intruders_photo_count));
    }

    @Test
    public void watchdogLocksOnlyLockedAppsWhileTheLockIsOn() {
        phone();
        lockChat("pattern");
        lockPrefs().edit().putString("islockenabled", "false").commit();
        watchdog();
        assertNull("lock switched off", AppRun.nextStarted());
        lockPrefs().edit().putString("islockenabled", "true").commit();
        toFront("com.android.settings");
        assertNull("Settings is not locked", AppRun.nextStarted());
        toFront(CHAT);
        assertTrue(AppRun.followNext() instanceof PatternLockerMain);
    }

    @Test
    public void leavingTheLockScreenLocksTheAppAgainNextTime() {
        phone();
        lockChat("pattern");
        watchdog();
        ActivityController<PatternLockerMain> lock =
                Robolectric.buildActivity(PatternLockerMain.class, AppRun.nextStarted()).setup();
        lock.get().onBackPressed();
        lock.pause().stop().destroy();
        assertTrue(AppRun.nextStarted().hasCategory(Intent.CATEGORY_HOME));
        toFront("com.android.launcher");
        assertNull(AppRun.nextStarted());
        toFront(CHAT);
        assertTrue(AppRun.followNext() instanceof PatternLockerMain);
    }

    @Test
    public void fingerLockWithoutFingerprintHandsOverToThePin() {
        phone();
        lockChat("finger");
        intruderCamera();
        watchdog();
        assertTrue(AppRun.followNext() instanceof PrintScanActivity);
        Activity pinScreen = AppRun.followNext();
        assertTrue(pinScreen instanceof Unlock_Screen);
        pin(pinScreen, "key_", "1111");
        pin(pinScreen, "key_", "2222");
        pin(pinScreen, "key_", "1234");
        assertTrue(pinScreen.isFinishing());
        // The review shows the photo the PIN screen took, and marks it seen.
        assertEquals("1 photos were taken", text(AppRun.followNext(), R.id.numberofcount_photos));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "speedmaster").list()[0].endsWith("@@true.png"));
    }

    @Test
    public void lockWorksWithAStyledAppLabelAndSettingsInGerman() throws Exception {
        phone();
        // Labels as phones give them: one from a resource with markup, and Settings in German.
        install(CHAT, Html.fromHtml("<b>Chat</b>", Html.FROM_HTML_MODE_LEGACY), 0);
        install("com.android.settings", "Einstellungen", ApplicationInfo.FLAG_SYSTEM);
        Activity manager = AppRun.start(new Intent(AppRun.app(), AppLockerMain.class).putExtra("type", "password"));
        appList(manager);
        // Prevent from uninstall finds no app labelled Settings to lock.
        AppRun.tap(manager, R.id.tickMark);
        assertEquals("[]", lockedApps());
        lockChat("pattern");
        watchdog();
        assertTrue(AppRun.followNext() instanceof PatternLockerMain);
    }

    @Test
    public void cancelledTouchLeavesNothingOfItsPattern() {
        phone();
        lockChat("pattern");
        lockMenu(AppRun.start(new Intent(AppRun.app(), MainActivity.class)));
        Activity confirm = AppRun.followNext();
        gesture(confirm, MotionEvent.ACTION_CANCEL, 11, 12);
        draw(confirm, 11, 12, 13, 23);
        assertTrue(AppRun.followNext() instanceof AppLockerMain);

        watchdog();
        Activity lock = AppRun.followNext();
        gesture(lock, MotionEvent.ACTION_CANCEL, 11, 12);
        draw(lock, 11, 12, 13, 23);
        assertTrue(lock.isFinishing());
    }

    // ---- helpers ----

    /** A user's phone: usage access given, the app's normal permissions, Chat and Settings installed. */
    private static void phone() {
        AppRun.setUpPhone();
        shadowOf((AppOpsManager) AppRun.app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), AppRun.app().getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Android grants a normal permission the manifest declares at install; Robolectric does not.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        install(CHAT, "Chat", 0);
        install("com.android.settings", "Settings", ApplicationInfo.FLAG_SYSTEM);
    }

    private static void install(String pkg, CharSequence label, int flags) {
        PackageInfo info = AppRun.appPackage(pkg, label.toString());
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(AppRun.app().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        shadowOf(AppRun.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }

    /** Intruder photos from the front camera after two wrong attempts. */
    private static void intruderCamera() {
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Activity settings = AppRun.start(new Intent(AppRun.app(), IntrudersActivity.class));
        AppRun.tap(settings, R.id.intruders_camera_switch);
        AppRun.tap(settings, R.id.intruders_count_two);
    }

    /** An enrolled finger behind a secure lock screen. */
    private static void fingerprints() {
        fingerprintShadow().setIsHardwareDetected(true);
        fingerprintShadow().setHasEnrolledFingerprints(true);
        shadowOf((KeyguardManager) AppRun.app().getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        AndroidKeyStore.install();
    }

    private static ShadowFingerprintManager fingerprintShadow() {
        return Shadow.extract(AppRun.app().getSystemService(Context.FINGERPRINT_SERVICE));
    }

    private static SharedPreferences lockPrefs() {
        return AppRun.app().getSharedPreferences(MainActivity.PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String lockedApps() {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Contact contact : new DatabaseHandler(AppRun.app()).getAllContacts()) {
            names.add(contact.getName());
        }
        return names.toString();
    }

    /** Chat locked with the PIN 1234 and the L pattern, the lock switched on. */
    private static void lockChat(String lockType) {
        new DatabaseHandler(AppRun.app()).addContact(new Contact(CHAT, "1"));
        appPreferences().edit().putString("password", "1234").commit();
        lockPrefs().edit().putString("patternkey", L_KEY).putString("lock_type", lockType)
                .putString("islockenabled", "true").commit();
    }

    /** BoostService running while Chat comes to the front. */
    private static void watchdog() {
        Robolectric.buildService(BoostService.class).create();
        toFront(CHAT);
    }

    /** The app comes to the front; the watchdog looks once a second at the events in [now - 10 s, now). */
    private static void toFront(String pkg) {
        AppRun.comesToFront(pkg);
        AppRun.idleFor(1000);
    }

    private static void lockMenu(int choice) {
        phone();
        lockMenu(AppRun.start(new Intent(AppRun.app(), MainActivity.class)));
        PopupWindow popup = shadowOf(AppRun.app()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        items.performItemClick(items.getChildAt(choice), choice, choice);
        AppRun.idle();
    }

    private static void lockMenu(MainActivity home) {
        ((Toolbar) home.findViewById(R.id.toolBar)).getMenu().performIdentifierAction(R.id.action_lock, 0);
        AppRun.idle();
    }

    private static ListView appList(Activity manager) throws InterruptedException {
        ListView list = manager.findViewById(R.id.applist);
        AppRun.waitFor(() -> list.getAdapter() != null); // the apps load on a thread of their own
        return list;
    }

    private static void pin(Activity screen, String keyPrefix, String digits) {
        for (char digit : digits.toCharArray()) {
            AppRun.tap(screen, screen.getResources().getIdentifier(keyPrefix + digit, "id", screen.getPackageName()));
        }
    }

    /** Draws a pattern on the screen's 3x3 grid: dots as column * 10 + row. */
    private static void draw(Activity screen, int... dots) {
        gesture(screen, MotionEvent.ACTION_UP, dots);
    }

    /** A touch over the dots that ends with endAction: ACTION_CANCEL when Android takes the touch away. */
    private static void gesture(Activity screen, int endAction, int... dots) {
        View grid = ((ViewGroup) screen.findViewById(R.id.abc)).getChildAt(0);
        float cell = grid.getWidth() / 3;
        long time = SystemClock.uptimeMillis();
        for (int n = 0; n <= dots.length; n++) {
            int dot = dots[Math.min(n, dots.length - 1)];
            int action = n == 0 ? MotionEvent.ACTION_DOWN : n == dots.length ? endAction : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time, action,
                    cell * (dot / 10) - cell / 2, cell * (dot % 10) - cell / 2, 0));
        }
        AppRun.idle();
    }

    /** Android's key store, which Robolectric lacks: keys live in memory. */
    public static class AndroidKeyStore extends Provider {
        static final Map<String, Key> KEYS = new HashMap<>();

        public AndroidKeyStore() {
            super("AndroidKeyStore", 1.0, "keys in memory");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        static void install() {
            KEYS.clear();
            Security.removeProvider("AndroidKeyStore");
            Security.addProvider(new AndroidKeyStore());
        }

        public static class Generator extends KeyGeneratorSpi {
            String alias;

            @Override protected void engineInit(SecureRandom random) { }
            @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
                alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
            }
            @Override protected void engineInit(int size, SecureRandom random) { }
            @Override protected SecretKey engineGenerateKey() {
                SecretKey key = new SecretKeySpec(new byte[16], "AES");
                KEYS.put(alias, key);
                return key;
            }
        }

        public static class Store extends KeyStoreSpi {
            @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
            @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
            @Override public Certificate engineGetCertificate(String alias) { return null; }
            @Override public Date engineGetCreationDate(String alias) { return null; }
            @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { }
            @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
            @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
            @Override public void engineDeleteEntry(String alias) { }
            @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
            @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
            @Override public int engineSize() { return KEYS.size(); }
            @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
            @Override public void engineStore(OutputStream stream, char[] password) { }
            @Override public void engineLoad(InputStream stream, char[] password) { }
        }
    }
}
