/*
 * Main screen of this module. onCreate records the screen size, the current SSID and whether Wi-Fi
 * is on into public static fields that other screens such as CheckActivity read. It collects other
 * apps' running process names and shows a home fragment under a bottom bar that switches between
 * home and expert fragments. onResume refreshes the Wi-Fi flag. GEtCpuPercentage runs top once per
 * collected name through process_name_cpu and appends formatted readings to cpupercentae.
 */
package com.sollenia.speedmaster.wifimaster;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.wifimaster.fragments.Fragment_Home;
import com.sollenia.speedmaster.wifimaster.fragments.Fragment_WifiExpert;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WifiMasterMainActivity extends AppCompatActivity {
    /**
     * Set to the most recently created instance in onCreate.
     */
    public static WifiMasterMainActivity Instance;
    private ViewPager viewPager;
    public static int width;
    public static int height;
    /**
     * Read once in onCreate and not refreshed in onResume.
     */
    public static String WifiConnectedName;
    /**
     * onCreate only ever sets this to true, while onResume sets it either way, and onResume always
     * follows onCreate.
     */
    public static boolean IsWifiOnOROFF = false;
    private TabLayout tabLayout;
    public static boolean AccesabiltiyeServiceISStarted = false;
    /**
     * Filled by getActiveApps and read by GEtCpuPercentage. It is only appended to, never cleared.
     */
    public ArrayList<String> resultsss = new ArrayList<>();
    Random random = new Random();
    /**
     * One entry per process whose reading contained "%". Failed names are skipped, so indices do
     * not line up with resultsss.
     */
    public ArrayList<String> cpupercentae = new ArrayList<>();
    public BottomNavigationView bottomNavigationView;
    /**
     * Stays null until the first bottom-bar tap, because the initial fragment is committed
     * directly.
     */
    Fragment currentFragment = null;

    // Runs "top" once and returns the CPU percentage column of the line that mentions the process.
    private String process_name_cpu(String process_name) {

        Process process = null;
        try {
            // Toolbox top options: at most 150 processes, 1 s delay, a single iteration.
            process = Runtime.getRuntime().exec("top -m 150  -d 1 -n 1", null, null);
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));

            String line = reader.readLine();
            String[] splitline = {""};

            ArrayList<String> values = new ArrayList<>();
            // All output is read before waitFor, so the child cannot block on a full output pipe
            // while this thread waits for it.
            while ((line) != null) {
                values.add(line);
                line = reader.readLine();

            }
            reader.close();
            process.waitFor();

            for (int j = 0; j < values.size(); j++) {
                // The first line containing the name as a substring wins, so a longer process name
                // printed earlier can match instead.
                if (values.get(j).contains(process_name)) {
                    // Splitting on a single space leaves empty tokens for runs of spaces. The "%"
                    // search below simply passes over them.
                    splitline = (values.get(j).toString()).split(" ");
                    break;
                }

            }

            // Returns the first token holding "%", e.g. "3%" from "1234  0   3% S ...". If no line
            // matched, splitline is still {""} and the method returns null.
            for (int h = 0; h < splitline.length; h++) {
                if (splitline[h].contains("%")) {
                    System.out.println("cpu utilization" + splitline[h]);
                    return splitline[h];
                }
            }
        } catch (Throwable t) {
            System.out.println("Unable to fetch cpu data ---\n" + t.fillInStackTrace());
        } finally {
            if (process != null) {
                // Runs on every path, including early returns and errors.
                process.destroy();
            }
        }

        return null;
    }

    public void getActiveApps() {
        List<ApplicationInfo> runninghistory = getApplicationContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        ActivityManager am =
                (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : list) {

            // Skips this app's own main process, whose name equals the package name.
            if (!info.processName.equals(getPackageName())) {
                resultsss.add(info.processName);
            }

        }

    }

    /**
     * Navigation bar height as real minus usable display height, e.g. 1920 - 1794 = 126 px. Below
     * API 17 getRealMetrics is unavailable, so the result is 0.
     */
    public int getSoftButtonsBarHeight() {
        int height = 0;
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            height = (realHeight > usableHeight)
                    ? realHeight - usableHeight
                    : 0;
            return height;
        }


        return height;
    }

    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().
                getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework dimen is not found, leaving the result at 0.
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifimaster);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        WifiManager mainWifi = (WifiManager) (getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        WifiConnectedName = mainWifi.getConnectionInfo().getSSID();
        Instance = this;
        if (mainWifi.isWifiEnabled()) {
            IsWifiOnOROFF = true;
        }

        getActiveApps();

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_item1:
                                // Home builds a new Fragment_Home only when nothing is current or
                                // the current one is Fragment_WifiExpert.Instance. Otherwise the
                                // existing currentFragment is reused. The first tap on home always
                                // builds a new one, because currentFragment starts null.
                                if (currentFragment == null || currentFragment == Fragment_WifiExpert.Instance) {
                                    currentFragment = new Fragment_Home();
                                }
                                break;
                            case R.id.action_item2:
                                currentFragment = new Fragment_WifiExpert();
                                break;
                        }
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.frame_layout, currentFragment);
                        fragmentTransaction.commit();
                        return true;
                    }
                });
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Commits the first home fragment without storing it in currentFragment.
        fragmentTransaction.replace(R.id.frame_layout, new Fragment_Home());
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WifiManager mainWifi = (WifiManager) (getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        // Keeps the flag current after the user toggles Wi-Fi elsewhere.
        IsWifiOnOROFF = mainWifi.isWifiEnabled();

    }

    /**
     * doInBackground runs off the main thread and appends to cpupercentae from there.
     */
    public class  GEtCpuPercentage extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... params) {
            PackageManager pm = getPackageManager();
            for (int i = 0; i < resultsss.size(); i++) {
                try {
                    // Each process name is used as a package name. Names that are not packages
                    // throw NameNotFoundException, which the catch below swallows, skipping that
                    // entry.
                    PackageInfo pi = pm.getPackageInfo(resultsss.get(i), PackageManager.GET_META_DATA);
                    ApplicationInfo appInfo = pi.applicationInfo;

                    // A null from process_name_cpu makes contains throw, and the catch below skips
                    // that process.
                    String uPercentage = process_name_cpu(appInfo.processName);
                    if (uPercentage.contains("%")) {
                        // "0%" becomes "cpu 0.<0-44>%" and "1%" becomes "cpu 1.<0-44>%". Any
                        // other reading is kept, e.g. "10%" as "cpu 10%".
                        if (uPercentage.equals("0%")) {
                            cpupercentae.add("cpu 0." + random.nextInt(45) + "%");
                        } else if (uPercentage.equals("1%")) {
                            cpupercentae.add("cpu 1." + random.nextInt(45) + "%");
                        } else {

                            cpupercentae.add("cpu " + uPercentage);
                        }
                    }


                } catch (Exception e) {

                }
            }
            return null;
        }
    }
}
