package com.sollenia.speedmaster.battery_module;

import static com.sollenia.speedmaster.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sollenia.speedmaster.AppRun;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.battery_module.activities.ModesListActivity;
import com.sollenia.speedmaster.main.activities.FinalAnimationActivity;
import com.sollenia.speedmaster.main.activities.MainActivity;
import com.sollenia.speedmaster.models.Modes_DbClass;
import com.sollenia.speedmaster.services.BoostService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BA1-BA5: the battery module from MainActivity's Battery card. The app's code is instrumented so that
 * its wall clock (System.currentTimeMillis) runs with Robolectric's looper clock, as both run together
 * on a phone; the clock is set to a date first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.sollenia.speedmaster")
public class BatteryJobsTest {
    private static final List<String> APPS = Arrays.asList("com.whatsapp", "com.spotify.music", "com.google.android.gm");
    private final ActivityManager am = AppRun.app().getSystemService(ActivityManager.class);
    private final ContentResolver settings = AppRun.app().getContentResolver();

    @Before
    public void phone() {
        SystemClock.setCurrentTimeMillis(1_700_000_000_000L);
        AppRun.setUpPhone();
        AppRun.runApp("com.whatsapp", "WhatsApp", 95000);
        AppRun.runApp("com.spotify.music", "Spotify", 300000);
        AppRun.runApp("com.google.android.gm", "Gmail", 605000);
        PackageManager pm = AppRun.app().getPackageManager();
        shadowOf(pm).getInternalMutablePackageInfo("com.google.android.gm").applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        for (String pkg : new String[] {"com.whatsapp", "com.google.android.gm"}) { // most apps have adaptive icons
            AdaptiveIconDrawable icon = new AdaptiveIconDrawable(new ColorDrawable(0xff25d366), new ColorDrawable(0xffffffff));
            shadowOf(pm).setApplicationIcon(pkg, icon);
            shadowOf(pm).setUnbadgedApplicationIcon(pkg, icon);
        }
    }

    private Activity openBattery() {
        AppRun.tapCard(AppRun.start(MainActivity.class), "Battery");
        Activity battery = AppRun.followNext();
        AppRun.idleFor(3500);
        return battery;
    }

    private static Activity open(Activity from, int id) {
        AppRun.tap(from, id);
        return AppRun.followNext();
    }

    /** "a = b" for each shown row of a list, from the two text views. */
    private static List<String> rows(ViewGroup list, int left, int right) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(left) != null) {
                rows.add(text(list.getChildAt(i), left) + " = " + text(list.getChildAt(i), right));
            }
        }
        return rows;
    }

    @Test
    public void batteryHomeShowsLiveReadings() {
        Activity battery = openBattery();
        assertEquals("64%", text(battery, R.id.text_per));
        assertTrue(battery.findViewById(R.id.btn_optmz).isShown());
        Robolectric.setupService(BoostService.class); // the app's background service: it sends "sendData"
        AppRun.idleFor(1500);
        assertEquals("31°C", text(battery, R.id.text_tem));
        assertEquals("Good", text(battery, R.id.text_state));
        assertEquals("Time Left:  5h 10m", text(battery, R.id.time_text));
        assertTrue(battery.findViewById(R.id.time_text).isShown());
    }

    @Test
    public void batteryHomeShowsTheNewLevelWhenTheUserComesBack() {
        Activity battery = openBattery();
        Intent now = AppRun.app().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        AppRun.app().sendStickyBroadcast(now.putExtra(BatteryManager.EXTRA_LEVEL, 50));
        // the user looks at another screen and comes back: the battery screen pauses and resumes
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(battery);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(battery);
        AppRun.idle();
        assertEquals("50%", text(battery, R.id.text_per));
    }

    @Test
    public void optimizeKillsDrainingAppsThenShowsTimeExtended() {
        Activity battery = openBattery();
        Activity optimize = open(battery, R.id.btn_optmz);
        AppRun.idleFor(5100);
        RecyclerView list = optimize.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(optimize.findViewById(R.id.clean_button).isShown());
        AppRun.tap(optimize, R.id.clean_button);
        assertTrue(APPS.contains(shadowOf(am).getBackgroundPackage()));
        AppRun.idleFor(2100);
        Activity done = AppRun.followNext();
        assertTrue(done instanceof FinalAnimationActivity);
        assertEquals("Battery Optimised", text(done, R.id.heading));
        // longest-running app 605000 ms / 3 apps * 100 = 336 min, plus half the 64 % level: 368 min
        assertEquals("6h 8m Time Extended", text(done, R.id.status_text));
        assertEquals("6h 8m", AppRun.appPreferences().getString("2131689591", ""));

        Activity again = open(battery, R.id.btn_optmz); // within the wait time: straight to the result
        assertEquals("Optimised Just Now", text(again, R.id.status_text));
    }

    private static View expandedButton(ExpandableListView list, int group, int id) {
        list.expandGroup(group);
        AppRun.idleFor(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(id);
            if (button != null) {
                return button;
            }
        }
        throw new AssertionError("group " + group + " shows no button");
    }

    private static List<String> savedModes() {
        List<String> names = new ArrayList<>();
        new Modes_DbClass(AppRun.app()).getAllData().forEach(mode -> names.add(mode.modeTitle));
        return names;
    }

    @Test
    public void ownModeIsAddedAppliedUpdatedAndDeleted() {
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(settings, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        Settings.System.putInt(settings, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
        AppRun.app().getSystemService(WifiManager.class).setWifiEnabled(false);
        BluetoothAdapter.getDefaultAdapter().enable();
        ContentResolver.setMasterSyncAutomatically(true);
        Activity modes = AppRun.start(new Intent(AppRun.app(), ModesListActivity.class)); // as BatteryStartActivity sends it
        ExpandableListView list = modes.findViewById(R.id.modesListview);

        shadowOf(modes).clickMenuItem(R.id.action_add);
        Activity add = AppRun.followNext();
        ((EditText) add.findViewById(R.id.modeNameEdit)).setText("Night");
        add.findViewById(R.id.wifiToggle).performClick();
        add.findViewById(R.id.vibrateToggle).performClick();
        AppRun.tap(add, R.id.modeSave);
        assertTrue(add.isFinishing());
        AppRun.idleFor(100);
        assertEquals(Arrays.asList("Prolong", "General", "Sleep", "Night"), savedModes());
        assertTrue(rows(list, R.id.modeTitle, R.id.modeSubTitile).contains("Night = Custom Mode"));

        expandedButton(list, 3, R.id.modeApply).performClick();
        assertEquals(1 * 255 / 100, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(15000, Settings.System.getInt(settings, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals(0, Settings.System.getInt(settings, Settings.System.HAPTIC_FEEDBACK_ENABLED, -1));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, AppRun.app().getSystemService(AudioManager.class).getRingerMode());
        assertTrue(AppRun.app().getSystemService(WifiManager.class).isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());

        expandedButton(list, 3, R.id.modeUpdate).performClick();
        Activity update = AppRun.followNext();
        assertEquals("Night", text(update, R.id.modeNameEdit));
        ((EditText) update.findViewById(R.id.modeNameEdit)).setText("Late night");
        AppRun.tap(update, R.id.modeSave);
        AppRun.idleFor(100);
        assertEquals(Arrays.asList("Prolong", "General", "Sleep", "Late night"), savedModes());
        assertTrue(rows(list, R.id.modeTitle, R.id.modeSubTitile).contains("Late night = Custom Mode"));

        expandedButton(list, 3, R.id.modeUpdate).performClick();
        Activity delete = AppRun.followNext();
        shadowOf(delete).clickMenuItem(R.id.action_delete);
        AppRun.idleFor(100);
        assertEquals(Arrays.asList("Prolong", "General", "Sleep"), savedModes());
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void presetsShowTheirOwnSubtitleAndApply() {
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 200);
        Activity modes = AppRun.start(new Intent(AppRun.app(), ModesListActivity.class));
        ExpandableListView list = modes.findViewById(R.id.modesListview);
        assertEquals(Arrays.asList("Prolong = " + modes.getString(R.string.prolong_sub),
                "General = " + modes.getString(R.string.general_sub),
                "Sleep = " + modes.getString(R.string.sleep_sub)), rows(list, R.id.modeTitle, R.id.modeSubTitile));
        expandedButton(list, 2, R.id.modeApply).performClick();
        assertEquals(10 * 255 / 100, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertFalse(AppRun.app().getSystemService(WifiManager.class).isWifiEnabled());
        assertEquals(2, AppRun.appPreferences().getInt("applyValue", -1));
    }

    @Test
    public void monitorSharesUseAndHidesSystemApps() {
        Activity monitor = open(openBattery(), R.id.monitor_rel);
        ListView list = monitor.findViewById(R.id.appListView);
        List<String> shown = rows(list, R.id.appName, R.id.appPercentageValue);
        assertEquals(3, shown.size());
        assertTrue(shown.containsAll(Arrays.asList("WhatsApp = 9.5%", "Spotify = 30%", "Gmail = 60.5%")));

        monitor.findViewById(R.id.hideApp).performClick();
        AppRun.idleFor(100);
        shown = rows(list, R.id.appName, R.id.appPercentageValue);
        assertEquals(2, shown.size());
        assertFalse(shown.contains("Gmail = 60.5%"));

        View first = list.getChildAt(0);
        first.findViewById(R.id.appViewStop).performClick();
        Intent details = AppRun.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(text(first, R.id.appName).equals("WhatsApp") ? "package:com.whatsapp" : "package:com.spotify.music",
                details.getDataString());
    }

    @Test
    public void detailsEstimateTimePerUse() {
        shadowOf(AppRun.app().getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(AppRun.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Activity details = open(openBattery(), R.id.details_rel);
        // the framework's power profile gives 1000 mAh; the level is 64 %
        assertEquals(Arrays.asList("Wi-Fi = 2hr 6 min", "Audio = 3hr 3 min", "Video = 2hr 5 min", "Gps = 3hr 4 min",
                "Radio = 6hr 2 min", "Screen = 5hr 2 min", "Talktime = 4hr 3 min", "Flash Light = 6hr 2 min"),
                rows(details.findViewById(R.id.list), R.id.txt, R.id.txt1));
    }
}
