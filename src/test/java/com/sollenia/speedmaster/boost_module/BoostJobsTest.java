package com.sollenia.speedmaster.boost_module;

import static com.sollenia.speedmaster.AppRun.text;
import static com.sollenia.speedmaster.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.CallLog;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.nineoldandroids.animation.ValueAnimator;
import com.sollenia.speedmaster.AppRun;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.boost_module.activities.AppManagerActivity;
import com.sollenia.speedmaster.boost_module.activities.BoostActivity;
import com.sollenia.speedmaster.boost_module.activities.BoostStartActivity;
import com.sollenia.speedmaster.boost_module.activities.DialogBox;
import com.sollenia.speedmaster.boost_module.activities.HistoryActivity;
import com.sollenia.speedmaster.boost_module.activities.JunkActivity;
import com.sollenia.speedmaster.boost_module.activities.WidgetAnimationActivity;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.main.activities.FinalAnimationActivity;
import com.sollenia.speedmaster.main.activities.MainActivity;
import com.sollenia.speedmaster.receivers.NotificationMoreReceiver;
import com.sollenia.speedmaster.services.BoostService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** B1-B6: boost home, phone boost, junk, call history, app manager and the widget boost. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BoostJobsTest {
    private static final String MUSIC = "com.example.music", CHAT = "com.example.chat";

    private ActivityManager activityManager;
    private final File sd = Environment.getExternalStorageDirectory();

    /** A phone with 3 of 4 GB of RAM in use and two apps running a service, each with 400 kB of cache. */
    @Before
    public void setUpPhone() throws Exception {
        ValueAnimator.clearAllAnimations(); // infinite animations of an earlier test wait for frames no more
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // kills run in an AsyncTask
        AppRun.setUpPhone();
        activityManager = AppRun.app().getSystemService(ActivityManager.class);
        AppRun.setMemoryInfo(4L << 30, 1L << 30);
        shadowOf(activityManager).setServices(Arrays.asList(runningApp(MUSIC, "Music", 101), runningApp(CHAT, "Chat", 102)));
        sizes(AppRun.app().getPackageName(), 0, 5_000_000);
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private ActivityManager.RunningServiceInfo runningApp(String pkg, String label, int pid) throws Exception {
        shadowOf(AppRun.app().getPackageManager()).installPackage(AppRun.appPackage(pkg, label));
        shadowOf(AppRun.app().getPackageManager()).setApplicationIcon(pkg,
                new BitmapDrawable(AppRun.app().getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        sizes(pkg, 400_000, 20_000_000);
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(pkg, pkg + ".SyncService");
        service.process = pkg;
        service.pid = pid;
        return service;
    }

    /** Sizes that getPackageSizeInfo reports; Robolectric keeps them per package, the app's own too. */
    @SuppressWarnings("unchecked")
    private static void sizes(String pkg, long cache, long code) throws Exception {
        PackageStats stats = new PackageStats(pkg);
        stats.cacheSize = cache;
        stats.codeSize = code;
        Field field = ShadowPackageManager.class.getDeclaredField("packageStatsMap");
        field.setAccessible(true);
        ((Map<String, PackageStats>) field.get(null)).put(pkg, stats);
    }

    /** The home screen, then its BOOST card's button, then the gauge's sweep. */
    private BoostStartActivity openBoostHome() {
        AppRun.tapCard(AppRun.start(MainActivity.class), "Boost");
        BoostStartActivity home = AppRun.followNext();
        AppRun.idleFor(2500);
        return home;
    }

    private static Intent opens(Activity screen, int id, Class<?> next) {
        AppRun.tap(screen, id);
        Intent intent = AppRun.nextStarted();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private File apkFile() throws Exception {
        File apk = new File(sd, "Download/old.apk");
        apk.getParentFile().mkdirs();
        Files.copy(new File(AppRun.app().getPackageResourcePath()).toPath(), apk.toPath());
        return apk;
    }

    @Test
    public void boostHomeShowsMemoryStateAndOpensEachTool() throws Exception {
        File apk = apkFile();
        BoostStartActivity home = openBoostHome();

        assertEquals("Your device needs a boost", text(home, R.id.deviceStateTextID));
        assertTrue(home.findViewById(R.id.junkID).isShown() && home.findViewById(R.id.boostIconID).isShown());
        assertEquals(apk, Utilities.apkAppManagerDataModels.get(0).file);
        opens(home, R.id.junkID, JunkActivity.class);
        opens(home, R.id.historyID, HistoryActivity.class);
        opens(home, R.id.appsID, AppManagerActivity.class);
        opens(home, R.id.boostIconID, BoostActivity.class);
    }

    @Test
    public void phoneBoostKillsBackgroundAppsThenShowsResult() {
        BoostStartActivity home = openBoostHome();
        AppRun.tap(home, R.id.boostIconID);
        Activity boost = AppRun.followNext();
        AppRun.idleFor(3500);

        Intent result = AppRun.nextStarted();
        assertEquals(FinalAnimationActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Phone Boosted", result.getStringExtra("status"));
        assertEquals(CHAT, shadowOf(activityManager).getBackgroundPackage());
        assertEquals(0, Utilities.serviceModelSparseArray.size());
        assertTrue(boost.isFinishing());
    }

    private JunkActivity scanJunk(File cache) throws Exception {
        cache.getParentFile().mkdirs();
        Files.write(cache.toPath(), new byte[4096]);
        BoostStartActivity home = openBoostHome();
        AppRun.tap(home, R.id.junkID);
        JunkActivity junk = AppRun.followNext();
        waitFor(() -> junk.findViewById(R.id.trash_icon).isShown()); // the scan runs on a java.util.Timer
        return junk;
    }

    @Test
    public void junkCleanerDeletesCachesAndEmptyFoldersOfEveryApp() throws Exception {
        File cache = new File(sd, "Android/data/" + MUSIC + "/cache/thumbs.db");
        File empty = new File(sd, "Empty");
        empty.mkdirs();
        long junkSize = 4096 + empty.length();
        JunkActivity junk = scanJunk(cache);
        assertEquals("Scan completed", text(junk, R.id.scan_text));
        assertEquals(JunkActivity.formatSize(800_000), text(junk, R.id.syscache_size));
        assertEquals(JunkActivity.formatSize(4096), text(junk, R.id.appcahce_size));

        AppRun.tap(junk, R.id.trash_icon);
        waitFor(() -> shadowOf(AppRun.app()).peekNextStartedActivity() != null);
        Intent result = AppRun.nextStarted();
        assertEquals("fromJunk", result.getStringExtra("status"));
        assertEquals(junkSize, result.getLongExtra("cleanedData", 0));
        assertFalse(cache.exists() || empty.exists());
        assertTrue(Utilities.junkServiceModelList.isEmpty());
        assertEquals(CHAT, shadowOf(activityManager).getBackgroundPackage());
    }

    @Test
    public void junkScanAgainOnReturnCountsEachCacheOnce() throws Exception {
        JunkActivity junk = scanJunk(new File(sd, "Android/data/" + CHAT + "/cache/a.tmp"));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(junk);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(junk);
        waitFor(() -> junk.findViewById(R.id.trash_icon).isShown());

        assertEquals(JunkActivity.formatSize(800_000), text(junk, R.id.syscache_size));
        assertEquals(JunkActivity.formatSize(4096), text(junk, R.id.appcahce_size));
    }

    @Test
    public void historyCleanerDeletesSelectedCallGroups() {
        CallLogProvider calls = Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
        BoostStartActivity home = openBoostHome();
        AppRun.tap(home, R.id.historyID);
        HistoryActivity history = AppRun.followNext();
        ExpandableListView list = history.findViewById(R.id.expandable_list);
        assertEquals("Incoming", text(list.getChildAt(1), R.id.child_text));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2)); // Missed
        AppRun.idle();
        AppRun.tap(history, R.id.item_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idleFor(1500);

        assertEquals(Collections.singletonList(CallLog.Calls.OUTGOING_TYPE), calls.types());
        assertEquals("History Cleaned", AppRun.nextStarted().getStringExtra("status"));
    }

    /** The phone's call log: one incoming, one missed and one outgoing call. */
    public static class CallLogProvider extends AppRun.PhoneDataProvider {
        private final List<Integer> rows = new ArrayList<>(Arrays.asList(CallLog.Calls.INCOMING_TYPE,
                CallLog.Calls.MISSED_TYPE, CallLog.Calls.OUTGOING_TYPE));

        List<Integer> types() {
            List<Integer> left = new ArrayList<>(rows);
            left.removeAll(Collections.singleton(null));
            return left;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{CallLog.Calls._ID, CallLog.Calls.TYPE});
            for (int id = 0; id < rows.size(); id++) {
                if (rows.get(id) != null) {
                    cursor.addRow(new Object[]{id, rows.get(id)});
                }
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return rows.set(Integer.parseInt(args[0]), null) != null ? 1 : 0;
        }
    }

    /** The page of the App Manager's pager that shows this tab (FragmentPagerAdapter's tag). */
    private static View page(AppManagerActivity apps, int tab) {
        return apps.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPagerID + ":" + tab).getView();
    }

    @Test
    public void appManagerListsAppsAndDeletesApk() throws Exception {
        File apk = apkFile();
        BoostStartActivity home = openBoostHome();
        AppRun.tap(home, R.id.appsID);
        AppManagerActivity apps = AppRun.followNext();
        assertEquals("Apps 2", text(apps, R.id.totalApps));
        assertEquals(Formatter.formatFileSize(apps, 40_000_000), text(apps, R.id.totalAppSize));
        ((ListView) apps.findViewById(R.id.listView)).getChildAt(0).performClick();
        AppRun.idle();
        AppRun.tap(apps, R.id.un_install);
        Intent uninstall = shadowOf(apps).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + Utilities.unInstallAppManagerDataModels.get(0).packageName, uninstall.getDataString());
        // Uninstalled (Music), the app leaves the Move tab too, where this app's own row stays.
        shadowOf(AppRun.app().getPackageManager()).removePackage(uninstall.getData().getSchemeSpecificPart());
        shadowOf(apps).receiveResult(uninstall, Activity.RESULT_OK, new Intent());

        ViewGroup tabs = (ViewGroup) ((ViewGroup) apps.findViewById(R.id.tabsID)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        AppRun.idleFor(1000);
        View move = page(apps, 1);
        assertEquals("Apps 2", text(move, R.id.totalApps));
        assertEquals("Speed Master;Chat;", AppRun.rowTexts((ListView) move.findViewById(R.id.listView), R.id.appText));
        tabs.getChildAt(2).performClick();
        AppRun.idleFor(1000);
        View apks = page(apps, 2);
        assertEquals("Apks 1", text(apks, R.id.totalApps));
        assertEquals(Formatter.formatFileSize(apps, apk.length()), text(apks, R.id.totalAppSize));
        ((ListView) apks.findViewById(R.id.listView)).getChildAt(0).performClick();
        AppRun.idle();
        AppRun.tap(apps, R.id.delete);
        DialogBox dialog = AppRun.followNext();
        assertEquals("Delete", text(dialog, R.id.dialogActionTwo));
        AppRun.tap(dialog, R.id.dialogActionTwo);

        assertFalse(apk.exists());
        assertTrue(Utilities.apkAppManagerDataModels.isEmpty());
    }

    @Test
    public void withinWaitTimeOfLastCleanShowsSafeAndResultInsteadOfCleaningAgain() {
        AppRun.appPreferences().edit()
                .putLong("boost_time", System.currentTimeMillis()).putLong("junk_time", System.currentTimeMillis())
                .putInt("2131689594", 55).commit();
        BoostStartActivity home = openBoostHome();
        assertEquals("Your device is safe", text(home, R.id.deviceStateTextID));
        assertTrue(opens(home, R.id.boostIconID, FinalAnimationActivity.class).getBooleanExtra("ramStatus", false));
        assertEquals("Junk Cleaned", opens(home, R.id.junkID, FinalAnimationActivity.class).getStringExtra("status"));

        AppRun.app().sendBroadcast(new Intent(AppRun.app(), NotificationMoreReceiver.class));
        AppRun.idle();
        Activity animation = AppRun.followNext();
        AppRun.idleFor(1000);
        assertEquals("Device Safe", text(animation, R.id.status).trim());
        AppRun.idleFor(2500);
        assertTrue(animation.isFinishing());
    }

    /** Checks what WidgetAnimationActivity shows and saves, and that it ends by itself. */
    private void assertWidgetBoost(Intent start) {
        Activity animation = AppRun.start(start);
        AppRun.idleFor(5500);
        SharedPreferences preferences = AppRun.appPreferences();
        int cleaned = Math.abs(start.getIntExtra("RAM Available Memory", -1) - preferences.getInt("2131689594", 0));
        assertEquals("Device Cleaned " + Math.max(cleaned, 1) + "%", text(animation, R.id.status));
        assertTrue(preferences.getLong("boost_time", 0) > 0);
        assertEquals(CHAT, shadowOf(activityManager).getBackgroundPackage());
        AppRun.idleFor(4000);
        assertTrue(animation.isFinishing());
    }

    @Test
    public void widgetBoostFromFloatingWidget() {
        BoostService service = Robolectric.buildService(BoostService.class).create().get();
        AppRun.idle();
        WindowManager windows = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        View widget = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().get(0).findViewById(R.id.boostWidgetRoot);
        widget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 300, 0));
        widget.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 30, 300, 0));
        Intent start = AppRun.nextStarted();
        assertEquals(WidgetAnimationActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("isWidget", false));
        assertWidgetBoost(start);
    }
}
