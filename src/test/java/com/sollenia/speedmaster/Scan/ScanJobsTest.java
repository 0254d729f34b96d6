package com.sollenia.speedmaster.Scan;

import static com.sollenia.speedmaster.AppRun.rowTexts;
import static com.sollenia.speedmaster.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sollenia.speedmaster.AppRun;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.Scan.Alarm.AlarmReceiver;
import com.sollenia.speedmaster.Scan.Alarm.AlarmService;
import com.sollenia.speedmaster.Scan.Alarm.UninstallReceiver;
import com.sollenia.speedmaster.main.activities.MainActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScanJobsTest {

    private static void install(String pkg, CharSequence label, String installer, String... permissions) {
        PackageInfo info = AppRun.appPackage(pkg, label.toString());
        info.applicationInfo.nonLocalizedLabel = label;
        info.requestedPermissions = permissions;
        shadowOf(AppRun.app().getPackageManager()).installPackage(info);
        AppRun.app().getPackageManager().setInstallerPackageName(pkg, installer);
        shadowOf(AppRun.app().getPackageManager()).setApplicationIcon(pkg, new ColorDrawable());
    }

    private static void setUpApps() {
        AppRun.setUpPhone();
        // The app's start creates the ignored-apps and schedule tables.
        AppRun.start(AppRun.launcherIntent());
        install("com.zeta.chat", "Zeta Chat", null, "android.permission.CAMERA");
        install("com.alpha.spy", "Alpha Spy", null, "android.permission.READ_SMS");
        install("com.mid.notes", "Mid Notes", null);
        install("com.store.game", "Store Game", "com.android.vending");
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.zeta.chat", 1234, new String[]{"com.zeta.chat"});
        shadowOf((ActivityManager) AppRun.app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
    }

    @Test
    public void scanFromHomeCardSortsAppsAndIgnoresOne() {
        setUpApps();
        MainActivity main = AppRun.start(MainActivity.class);
        AppRun.tapRewardedCard(main, "SCAN");
        Scan_MainActivity scan = AppRun.followNext();
        assertEquals("3", text(scan, R.id.scan_unknown_count));
        assertEquals("2", text(scan, R.id.scan_risk_count));
        assertEquals("1", text(scan, R.id.scan_background_count));
        ApplicationsActivity apps = openRiskApps(scan);
        RecyclerView list = apps.findViewById(R.id.recyclerviewwwww);
        assertEquals("Risk Apps", apps.getSupportActionBar().getTitle());
        assertEquals("Alpha Spy;Mid Notes;Zeta Chat;", rowTexts(list, R.id.AppName));
        ignoreRow(list, 2);
        assertEquals("Alpha Spy;Mid Notes;", rowTexts(list, R.id.AppName));
        assertEquals(Arrays.asList("com.zeta.chat@@unknown"), new DataBase(apps).GetAppsFromDB());
        // Back on the scan screen: ignored as a risk app only, it still counts as insecure and running.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(scan);
        assertEquals("2", text(scan, R.id.scan_unknown_count));
        assertEquals("2", text(scan, R.id.scan_risk_count));
        assertEquals("1", text(scan, R.id.scan_background_count));
    }

    private static ApplicationsActivity openRiskApps(Scan_MainActivity scan) {
        AppRun.tap(scan, R.id.scan_unknown_layout);
        return AppRun.followNext();
    }

    private static void ignoreRow(RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        AppRun.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.idle();
    }

    @Test
    public void ignoredListFreesTheTappedApp() {
        setUpApps();
        ApplicationsActivity apps = openRiskApps(AppRun.start(Scan_MainActivity.class));
        RecyclerView list = apps.findViewById(R.id.recyclerviewwwww);
        ignoreRow(list, 2);
        ignoreRow(list, 0);
        ignoreRow(list, 0);
        assertEquals("No Risky Apps", text(apps, R.id.ignored_apps_textview));
        shadowOf(apps).clickMenuItem(R.id.action_ignored);
        Intent request = AppRun.nextStarted();
        IgnoredListActivity ignored = AppRun.start(request);
        RecyclerView ignoredList = ignored.findViewById(R.id.recyclerview_ignored);
        assertEquals("Alpha Spy;Mid Notes;Zeta Chat;", rowTexts(ignoredList, R.id.ignored_AppName));
        ignoredList.getChildAt(0).performClick();
        AppRun.idle();
        assertEquals("Mid Notes;Zeta Chat;", rowTexts(ignoredList, R.id.ignored_AppName));
        assertEquals(Arrays.asList("com.zeta.chat@@unknown", "com.mid.notes@@unknown"), new DataBase(apps).GetAppsFromDB());
        ignored.onBackPressed();
        shadowOf(apps).receiveResult(request, shadowOf(ignored).getResultCode(), shadowOf(ignored).getResultIntent());
        AppRun.idle();
        assertTrue(list.isShown());
        assertFalse(apps.findViewById(R.id.relative_noAppsFound).isShown());
        assertEquals("Alpha Spy;", rowTexts(list, R.id.AppName));
    }

    @Test
    public void appWithStyledLabelIsListedIgnoredAndFreed() {
        setUpApps();
        // A label resource with markup, such as <b>Bold</b> News, comes back styled, not as a String.
        install("com.bold.news", Html.fromHtml("<b>Bold</b> News", Html.FROM_HTML_MODE_LEGACY), null);
        ApplicationsActivity apps = openRiskApps(AppRun.start(Scan_MainActivity.class));
        RecyclerView list = apps.findViewById(R.id.recyclerviewwwww);
        assertEquals("Alpha Spy;Bold News;Mid Notes;Zeta Chat;", rowTexts(list, R.id.AppName));
        ignoreRow(list, 1);
        shadowOf(apps).clickMenuItem(R.id.action_ignored);
        Intent request = AppRun.nextStarted();
        IgnoredListActivity ignored = AppRun.start(request);
        RecyclerView ignoredList = ignored.findViewById(R.id.recyclerview_ignored);
        assertEquals("Bold News;", rowTexts(ignoredList, R.id.ignored_AppName));
        ignoredList.getChildAt(0).performClick();
        AppRun.idle();
        ignored.onBackPressed();
        shadowOf(apps).receiveResult(request, shadowOf(ignored).getResultCode(), shadowOf(ignored).getResultIntent());
        AppRun.idle();
        assertEquals("Alpha Spy;Bold News;Mid Notes;Zeta Chat;", rowTexts(list, R.id.AppName));
    }

    @Test
    public void scheduledReminderNotifiesAndOpensScan() throws Exception {
        setUpApps();
        // Settings stores the time and days as below.
        Calendar now = Calendar.getInstance();
        DataBase schedule = new DataBase(AppRun.app());
        schedule.setTime(now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE) + ":PM");
        schedule.SetPerticularDayOrOff(new String[]{"sundayy", "mondayy", "tuesdayy", "wednesdayy", "thusdayy",
                "fridayy", "saturdayy"}[now.get(Calendar.DAY_OF_WEEK) - 1], "on");
        // The alarm Settings schedules goes off now.
        PendingIntent.getBroadcast(AppRun.app(), 0, new Intent(AppRun.app(), AlarmReceiver.class), 0).send();
        AppRun.idle();
        Intent service = shadowOf(AppRun.app()).getNextStartedService();
        assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        Robolectric.buildService(AlarmService.class, service).create().get().onHandleIntent(service);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        Notification reminder = shadowOf((NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Tap to Scan now.", reminder.extras.getString(Notification.EXTRA_TITLE));
        reminder.contentIntent.send();
        Scan_MainActivity scan = AppRun.followNext();
        assertEquals("3", text(scan, R.id.scan_unknown_count));
    }

    @Test
    public void uninstalledAppLeavesTheList() {
        setUpApps();
        ApplicationsActivity apps = openRiskApps(AppRun.start(Scan_MainActivity.class));
        RecyclerView list = apps.findViewById(R.id.recyclerviewwwww);
        list.getChildAt(2).performClick();
        AppRun.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        Intent uninstall = AppRun.nextStarted();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.zeta.chat", uninstall.getDataString());
        shadowOf(AppRun.app().getPackageManager()).removePackage("com.zeta.chat");
        // Robolectric registers manifest receivers without their data scheme, so Android's delivery is done here.
        new UninstallReceiver().onReceive(AppRun.app(), new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.zeta.chat")));
        AppRun.idle();
        assertEquals("Alpha Spy;Mid Notes;", rowTexts(list, R.id.AppName));
    }

    @Test
    public void chargerShowsAndHidesTheChargingPanel() {
        AppRun.setUpPhone();
        CleanedActivity cleaned = AppRun.start(CleanedActivity.class);
        View charging = cleaned.findViewById(R.id.usbCharging_relative);
        assertFalse(charging.isShown());
        AppRun.app().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        AppRun.idle();
        assertTrue(charging.isShown());
        AppRun.app().sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        AppRun.idle();
        assertFalse(charging.isShown());
    }
}
