package com.sollenia.speedmaster.wifimaster;

import static com.sollenia.speedmaster.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sollenia.speedmaster.AppRun;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.main.activities.MainActivity;
import com.sollenia.speedmaster.wifimaster.NormalBoost.RamCleanerActivity;
import com.sollenia.speedmaster.wifimaster.mediators.RomUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Wi-Fi master jobs W1-W7, each from the home screen's WIFIMASTER card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = WifiJobsTest.UidTraffic.class)
public class WifiJobsTest {

    /** Per-app traffic counters, which Robolectric's TrafficStats does not keep. */
    @Implements(TrafficStats.class)
    public static class UidTraffic extends ShadowTrafficStats {
        static final Map<Integer, long[]> RX_TX = new HashMap<>();

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return RX_TX.containsKey(uid) ? RX_TX.get(uid)[0] : 0;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return RX_TX.containsKey(uid) ? RX_TX.get(uid)[1] : 0;
        }

        @Resetter
        public static void reset() {
            RX_TX.clear();
            ShadowTrafficStats.restoreDefaults();
        }
    }

    private WifiManager wifi;
    private ActivityController<WifiMasterMainActivity> master;

    @Before
    public void setUp() {
        AppRun.setUpPhone();
        wifi = (WifiManager) AppRun.app().getSystemService(Context.WIFI_SERVICE);
        // Background work runs at once, so its results reach the main looper in order.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A fresh app process: the Wi-Fi screens' shared flags start cleared.
        RomUtils.IsCameFromWifiNotConnect = false;
        RomUtils.IsCameFromHotSpotNotConnect = false;
    }

    /** The phone's Wi-Fi: off (ssid null), on but not yet connected (""), or connected to ssid. */
    private void wifiState(String ssid) {
        wifi.setWifiEnabled(ssid != null);
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null && !ssid.isEmpty()) {
            shadowOf(info).setSSID(ssid);
        }
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static void install(String pkg, String label, int uid) {
        PackageInfo info = AppRun.appPackage(pkg, label);
        info.applicationInfo.processName = pkg;
        info.applicationInfo.uid = uid;
        shadowOf(AppRun.app().getPackageManager()).installPackage(info);
    }

    private static void running(String... packages) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String pkg : packages) {
            processes.add(new ActivityManager.RunningAppProcessInfo(pkg, 0, new String[]{pkg}));
        }
        ActivityManager am = (ActivityManager) AppRun.app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(processes);
    }

    /** Home screen's WIFIMASTER card: the rewarded video unlocks it, then it opens the Wi-Fi master. */
    private WifiMasterMainActivity openWifiMaster() {
        MainActivity main = AppRun.start(MainActivity.class);
        AppRun.idleFor(3000);
        AppRun.tapRewardedCard(main, "Wifi Master");
        master = Robolectric.buildActivity(WifiMasterMainActivity.class, AppRun.nextStarted()).setup();
        AppRun.idle();
        return master.get();
    }

    private static View row(Activity screen, int list, int position) {
        RecyclerView rows = screen.findViewById(list);
        return rows.getChildAt(position);
    }

    /** Opens the Wi-Fi master home's feature row (1 boost, 2 protection, 3 processing, 4 hotspot). */
    private <T extends Activity> ActivityController<T> openFeature(int position) {
        row(openWifiMaster(), R.id.reclerview_home, position).performClick();
        AppRun.idle();
        return follow();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> follow() {
        Intent next = AppRun.nextStarted();
        try {
            ActivityController<T> controller = Robolectric.buildActivity(
                    (Class<T>) Class.forName(next.getComponent().getClassName()), next).setup();
            AppRun.idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homeStatusRowFollowsWifi() {
        wifiState("HomeNet");
        View status = row(openWifiMaster(), R.id.reclerview_home, 0);
        assertEquals("Connected to\n\"HomeNet\"", text(status, R.id.textView2));
        assertEquals("Check", text(status, R.id.button2));

        wifiState("");
        master.pause().resume();
        AppRun.idle();
        assertEquals("Please Wait\nwhile connecting.", text(status, R.id.textView2));

        wifiState(null);
        master.pause().resume();
        AppRun.idle();
        assertEquals("Wifi is not Connected to any Network", text(status, R.id.textView2));
        assertEquals("Connect", text(status, R.id.button2));
    }

    @Test
    public void checkShowsSignalOnGauge() {
        wifiState("HomeNet");
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        row(openWifiMaster(), R.id.reclerview_home, 0).findViewById(R.id.button2).performClick();
        AppRun.idle();
        Activity check = AppRun.followNext();
        AppRun.idleFor(7000);
        assertEquals(View.VISIBLE, check.findViewById(R.id.gauge_view).getVisibility());
        assertEquals("\"HomeNet\" Signal Strength : 49%", text(check, R.id.textview_connections));
    }

    @Test
    public void nearbyNetworksListAndConnect() {
        wifiState("HomeNet");
        List<ScanResult> scan = new ArrayList<>();
        for (String ssid : Arrays.asList("HomeNet", "Cafe, Bar, Lounge", "Cafe")) {
            ScanResult result = new ScanResult();
            result.setWifiSsid(WifiSsid.fromBytes(ssid.getBytes()));
            result.BSSID = "02:00:00:00:00:0" + scan.size();
            result.capabilities = "[WPA2-PSK-CCMP][ESS]";
            result.level = -50;
            scan.add(result);
        }
        shadowOf(wifi).setScanResults(scan);
        shadowOf(AppRun.app()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiMasterMainActivity screen = openWifiMaster();
        AppRun.tap(screen, R.id.action_item2);

        RecyclerView networks = screen.findViewById(R.id.reclerview_wifiexpert);
        assertEquals(2, networks.getAdapter().getItemCount());
        assertEquals("HomeNet  (Connected)", text(networks.getChildAt(0), R.id.heading_wifiexpert));
        assertEquals("[WPA2-PSK-CCMP][ESS]", text(networks.getChildAt(0), R.id.discription_wifiexpert));
        assertEquals("Cafe", text(networks.getChildAt(1), R.id.heading_wifiexpert));

        networks.getChildAt(1).performClick();
        AppRun.idle();
        Dialog connect = ShadowDialog.getLatestDialog();
        ((TextView) connect.findViewById(R.id.password_text_wifi)).setText("latte123");
        connect.findViewById(R.id.connect_hotspot).performClick();
        AppRun.idle();
        WifiConfiguration added = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"Cafe\"", added.SSID);
        assertEquals("\"latte123\"", added.preSharedKey);
        assertTrue(shadowOf(wifi).isNetworkEnabled(added.networkId));

        // The connected network's "(Connected)" mark is no part of its name.
        networks.getChildAt(0).performClick();
        AppRun.idle();
        connect = ShadowDialog.getLatestDialog();
        ((TextView) connect.findViewById(R.id.password_text_wifi)).setText("home4321");
        connect.findViewById(R.id.connect_hotspot).performClick();
        AppRun.idle();
        assertEquals("\"HomeNet\"", wifi.getConfiguredNetworks().get(1).SSID);
    }

    @Test
    public void wifiOffOffersToSwitchItOn() {
        wifiState(null);
        shadowOf(wifi).setScanResults(new ArrayList<>());
        shadowOf(AppRun.app()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiMasterMainActivity screen = openWifiMaster();
        row(screen, R.id.reclerview_home, 0).findViewById(R.id.button2).performClick();
        AppRun.idle();
        // The finished scan finds nothing while Wi-Fi is off.
        AppRun.app().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        AppRun.idle();

        View only = row(screen, R.id.reclerview_wifiexpert, 0);
        assertEquals("Switch on Wifi", text(only, R.id.heading_wifiexpert));
        only.findViewById(R.id.button3).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, AppRun.nextStarted().getAction());
    }

    private Activity openHotspot() {
        wifiState("HomeNet");
        TelephonyManager phone = (TelephonyManager) AppRun.app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        return this.<Activity>openFeature(4).get();
    }

    @Test
    public void hotspotOpensAndCloses() {
        Activity hotspot = openHotspot();
        View screen = hotspot.getWindow().getDecorView();
        assertEquals("open", text(screen, R.id.open_hotspot));
        AppRun.tap(hotspot, R.id.open_hotspot);
        assertEquals("close", text(screen, R.id.open_hotspot));
        assertFalse(wifi.isWifiEnabled());
        AppRun.tap(hotspot, R.id.open_hotspot);
        assertEquals("open", text(screen, R.id.open_hotspot));
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void hotspotFirstAsksToModifySettings() {
        AppOpsManager ops = (AppOpsManager) AppRun.app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, android.os.Process.myUid(),
                AppRun.app().getPackageName(), AppOpsManager.MODE_ERRORED);
        Activity hotspot = openHotspot();
        AppRun.tap(hotspot, R.id.open_hotspot);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        Intent grant = AppRun.nextStarted();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        assertEquals("package:com.sollenia.speedmaster", grant.getDataString());
        assertEquals("open", text(hotspot, R.id.open_hotspot));
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    @Config(instrumentedPackages = "com.sollenia.speedmaster.wifimaster.Activitys")
    public void networkBoostListsTrafficPerApp() {
        wifiState("HomeNet");
        install("com.example.maps", "Maps", 10071);
        UidTraffic.RX_TX.put(10071, new long[]{5 << 20, 3 << 10});
        ShadowTrafficStats.setTotalRxBytes(50 << 20);
        ShadowTrafficStats.setTotalTxBytes(1 << 20);
        ActivityController<Activity> boost = openFeature(1);
        Activity screen = boost.get();
        assertEquals("Connected to\n\"HomeNet\"", text(screen, R.id.textView));
        View maps = row(screen, R.id.recylerview_networkboost, 0);
        assertEquals("Maps", text(maps, R.id.text_appname));
        assertEquals("3 KB", text(maps, R.id.text_upload));
        assertEquals("5 MB", text(maps, R.id.text_downloadspeed));

        // In the next second Maps receives 2.5 MB and sends 1.5 KB; so does the whole phone.
        UidTraffic.RX_TX.put(10071, new long[]{(5 << 20) + (5 << 19), (3 << 10) + (3 << 9)});
        ShadowTrafficStats.setTotalRxBytes((50 << 20) + (5 << 19));
        ShadowTrafficStats.setTotalTxBytes((1 << 20) + (3 << 9));
        AppRun.idleFor(1000);
        assertEquals("1 KB/s", text(screen, R.id.text_upload));
        assertEquals("2 MB/s", text(screen, R.id.text_downloadspeed));
        maps = row(screen, R.id.recylerview_networkboost, 0);
        assertEquals("1 KB", text(maps, R.id.text_upload));
        assertEquals("2 MB", text(maps, R.id.text_downloadspeed));

        // In the second after that nothing moves, so the header speeds fall to zero.
        AppRun.idleFor(1000);
        assertEquals("0 Byte/s", text(screen, R.id.text_upload));
        assertEquals("0 Byte/s", text(screen, R.id.text_downloadspeed));

        wifiState("");
        boost.pause().resume();
        assertEquals("Please Wait\nwhile connecting.", text(screen, R.id.textView));
    }

    @Test
    public void speedProtectionCleansBackgroundApps() {
        wifiState("HomeNet");
        install("com.example.maps", "Maps", 10071);
        install("com.example.chat", "Chat", 10072);
        running("com.example.maps", "com.example.chat");
        openFeature(2);
        ActivityController<RamCleanerActivity> cleaning =
                Robolectric.buildActivity(RamCleanerActivity.class, AppRun.nextStarted()).create().start().resume();
        // Robolectric runs the whole cleaning animation once the window shows, so the strip of
        // apps is laid out by hand first.
        View window = cleaning.get().getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        RecyclerView tiles = cleaning.get().findViewById(R.id.clean_recycler_view);
        assertEquals("Maps", text(tiles.findViewHolderForAdapterPosition(0).itemView, R.id.appnametxt));
        assertEquals("Chat", text(tiles.findViewHolderForAdapterPosition(1).itemView, R.id.appnametxt));

        cleaning.visible();
        AppRun.idleFor(4500);
        ActivityManager am = (ActivityManager) AppRun.app().getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.chat", shadowOf(am).getBackgroundPackage());
        Activity result = AppRun.followNext();
        assertEquals("Sucessfully Cleaned\nNetwork Consuming Apps", text(result, R.id.heading));
    }

    @Test
    public void realTimeProcessingListsRunningApps() {
        wifiState("HomeNet");
        install("com.example.maps", "Maps", 10071);
        running("com.example.maps");
        Activity cpu = this.<Activity>openFeature(3).get();
        View maps = row(cpu, R.id.recyclerview_cpuusage, 0);
        assertEquals("Maps", text(maps, R.id.text_appname_cpuusage));
        // The CPU figure comes from "top", which gives nothing here; the row shows it in place of
        // the spinner once read.
        assertEquals(View.VISIBLE, maps.findViewById(R.id.text_cpu_cpuusage).getVisibility());
        assertEquals(View.INVISIBLE, maps.findViewById(R.id.progressBar3).getVisibility());
    }
}
