package com.sollenia.speedmaster.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.sollenia.speedmaster.AppRun;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.boost_module.activities.WidgetAnimationActivity;
import com.sollenia.speedmaster.main.activities.MainActivity;
import com.sollenia.speedmaster.main.activities.Settings;
import com.sollenia.speedmaster.notofication_cleaner.services.NotificationStatusBarService;
import com.sollenia.speedmaster.receivers.ReceiverToStartBoostWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** H9 background start from boot and H10 BoostService's widget, reminder and battery feed (its lock watchdog: AppLockJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private static final String LAUNCHER = "com.example.launcher";

    private static Context app() {
        return AppRun.app();
    }

    private final List<String> started = new ArrayList<>();

    /** Boot as Android delivers it; the repeating alarm then fires and its receiver starts BoostService. */
    private BoostService boot() {
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppRun.idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm widgetAlarm = alarms.peekNextScheduledAlarm();
        assertEquals(1000, widgetAlarm.interval);
        assertEquals(ReceiverToStartBoostWidget.class.getName(),
                shadowOf(widgetAlarm.operation).getSavedIntent().getComponent().getClassName());
        alarms.fireAlarm(widgetAlarm);
        AppRun.idle();
        Intent boost = null;
        for (Intent i = shadowOf(AppRun.app()).getNextStartedService(); i != null; i = shadowOf(AppRun.app()).getNextStartedService()) {
            started.add(i.getComponent().getClassName());
            boost = i.getComponent().getClassName().equals(BoostService.class.getName()) ? i : boost;
        }
        assertNotNull("BoostService was not started", boost);
        BoostService service = Robolectric.buildService(BoostService.class, boost).create().startCommand(0, 1).get();
        AppRun.idle();
        return service;
    }

    @Test
    public void bootStartsTheWidgetAlarmTheNotificationBarAndTheStatusService() {
        Settings.saveToPreferences(app(), "enablenotification", "true");
        AppRun.appPreferences().edit().putBoolean("toggle_on_off", true).commit();
        boot();
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(Settings.NOTIF_ID));
        assertTrue(started.toString(), started.contains(NotificationStatusBarService.class.getName()));
    }

    @Test
    public void widgetOnTheHomeScreenOpensTheWidgetBoostAndTheServiceRemindsAndReportsTheBattery() {
        AppRun.setUpPhone();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // Two home apps; the widget shows over the one in front, the first listed.
        for (String home : new String[]{LAUNCHER, LAUNCHER + ".other"}) {
            shadowOf(app().getPackageManager()).installPackage(AppRun.appPackage(home, "Launcher"));
            AppRun.addActivity(new ComponentName(home, home + ".Home"), homeFilter);
        }
        Settings.saveToPreferences(app(), "isBoostWidgetVisible", "true");
        Settings.saveToPreferences(app(), "enablenotification", "true");
        List<Intent> battery = batteryReports();
        AppRun.comesToFront(LAUNCHER);

        BoostService service = boot();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View widget = windows.get(windows.size() - 1).findViewById(R.id.boostWidgetRoot);
        assertEquals(View.VISIBLE, widget.getVisibility());
        assertTrue(AppRun.text(windows.get(windows.size() - 1), R.id.status_text).endsWith("%"));

        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getNotification(BoostService.NOTIF_ID);
        assertEquals(MainActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        // The notification bar, posted at boot, stays beside the reminder.
        assertTrue((shadowOf(notifications).getNotification(Settings.NOTIF_ID).flags & Notification.FLAG_NO_CLEAR) != 0);
        long next = Long.parseLong(MainActivity.readFromPreferences(app(), "notificationtime1", "0"));
        assertEquals(System.currentTimeMillis() + 3 * 60 * 60 * 1000, next, 5000);

        AppRun.idleFor(1000);
        Intent report = battery.get(battery.size() - 1);
        assertEquals(64, report.getIntExtra("batval", 0));
        assertEquals(31, report.getIntExtra("battemp", 0));
        assertEquals("Good", report.getStringExtra("batstatus"));
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        AppRun.idleFor(5000);
        assertTrue(battery.get(battery.size() - 1).getStringExtra("battimeleftt").startsWith("Charging Left"));

        long now = SystemClock.uptimeMillis();
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 120, 0));
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 22, 121, 0));
        Intent opened = AppRun.nextStarted();
        assertEquals(WidgetAnimationActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isWidget", false));
    }

    // H10 rules: a widget dragged up or down moves and snaps to the edge instead of opening the boost; after a
    // battery clean the time left shows the 2 h 30 min gained, its minutes carried into hours.
    @Test
    public void widgetDraggedDownMovesAndTimeLeftAfterACleanCarriesItsMinutes() {
        AppRun.setUpPhone();
        AppRun.appPreferences().edit().putBoolean("firsttime", true).putInt("level", 64).putString("timeRemaing", "345")
                .putBoolean("cleanclick", true).putLong("cleaning", System.currentTimeMillis()).commit();
        List<Intent> battery = batteryReports();

        BoostService service = boot();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View root = windows.get(windows.size() - 1);
        View widget = root.findViewById(R.id.boostWidgetRoot);
        long now = SystemClock.uptimeMillis();
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 120, 0));
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 24, 400, 0));
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 24, 400, 0));
        assertNull(AppRun.nextStarted());
        assertEquals(0, ((WindowManager.LayoutParams) root.getLayoutParams()).x);
        assertEquals(380, ((WindowManager.LayoutParams) root.getLayoutParams()).y);

        AppRun.idleFor(1000);
        // 345 min left (5 h 45 min) plus 2 h 30 min
        assertEquals("Time Left:  8h 15m", battery.get(battery.size() - 1).getStringExtra("battimeleftt"));
    }

    /** The "sendData" reports the service broadcasts, collected as they come. */
    private static List<Intent> batteryReports() {
        final List<Intent> battery = new ArrayList<>();
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                battery.add(intent);
            }
        }, new IntentFilter("sendData"));
        return battery;
    }
}
