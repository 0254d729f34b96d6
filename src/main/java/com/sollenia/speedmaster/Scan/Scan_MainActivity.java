package com.sollenia.speedmaster.Scan;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.Scan.progress.RamCleanerAnimation;
import com.sollenia.speedmaster.Scan.progress.RamCleanerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Security scan. Sorts the installed non-system apps into three package lists (installed from
 * unknown sources, asking for risky permissions, running in the background), leaves out the ones
 * the user ignored, shows the three counts and opens ApplicationsActivity for each kind.
 */
public class Scan_MainActivity extends AppCompatActivity {
    /**
     * Latest created instance. ApplicationsActivity and IgnoredListActivity read the lists and the
     * database through it, so it is kept after onDestroy.
     */
    public static Scan_MainActivity Instance;
    public ArrayList<String> InstalledFromUnKnwnResources = new ArrayList<>();
    public ArrayList<String> Risk_permission_List = new ArrayList<>();
    public ArrayList<String> BackgroundRunningApps = new ArrayList<>();
    public DataBase dataBase;

    /**
     * Installers that count as an app store; any other installer, or none, is an unknown source.
     */
    private static final List<String> STORE_INSTALLERS = Arrays.asList(
            "com.android.vending",
            "com.google.android.feedback",
            "com.amazon.venezia",
            "com.sec.android.app.samsungapps",
            "com.huawei.appmarket",
            "com.xiaomi.market");

    /**
     * Permissions that give an app access to private data (messages, contacts, calls, camera,
     * microphone, location).
     */
    private static final List<String> RISK_PERMISSIONS = Arrays.asList(
            "android.permission.READ_SMS",
            "android.permission.SEND_SMS",
            "android.permission.RECEIVE_SMS",
            "android.permission.READ_CONTACTS",
            "android.permission.WRITE_CONTACTS",
            "android.permission.READ_CALL_LOG",
            "android.permission.WRITE_CALL_LOG",
            "android.permission.PROCESS_OUTGOING_CALLS",
            "android.permission.CALL_PHONE",
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA",
            "android.permission.ACCESS_FINE_LOCATION");

    Toolbar toolbar;
    RamCleanerView progressView;
    TextView statusText, unknownCount, riskCount, backgroundCount;
    RelativeLayout unknownLayout, riskLayout, backgroundLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_main);
        Instance = this;
        dataBase = new DataBase(this);

        toolbar = (Toolbar) findViewById(R.id.scan_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Security Scan");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressView = (RamCleanerView) findViewById(R.id.scan_progress);
        statusText = (TextView) findViewById(R.id.scan_status);
        unknownCount = (TextView) findViewById(R.id.scan_unknown_count);
        riskCount = (TextView) findViewById(R.id.scan_risk_count);
        backgroundCount = (TextView) findViewById(R.id.scan_background_count);
        unknownLayout = (RelativeLayout) findViewById(R.id.scan_unknown_layout);
        riskLayout = (RelativeLayout) findViewById(R.id.scan_risk_layout);
        backgroundLayout = (RelativeLayout) findViewById(R.id.scan_background_layout);

        unknownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApplications("unknown");
            }
        });
        riskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApplications("Risk_permisiions");
            }
        });
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApplications("background_apps");
            }
        });

        // The gauge sweeps its full 270 degrees once; the counts are filled in by onResume.
        RamCleanerAnimation animation = new RamCleanerAnimation(progressView, 0, 270);
        animation.setDuration(2000);
        progressView.startAnimation(animation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanned again on every return, so apps ignored or uninstalled meanwhile drop out.
        scanApps();
        showCounts();
    }

    private void openApplications(String scanType) {
        Intent intent = new Intent(Scan_MainActivity.this, ApplicationsActivity.class);
        intent.putExtra("FromUnknownResouces", scanType);
        startActivity(intent);
    }

    /**
     * Fills the three public lists. Entries are stored in the database as "package@@scanType", so an
     * app ignored for one kind still shows in the others.
     */
    public void scanApps() {
        InstalledFromUnKnwnResources.clear();
        Risk_permission_List.clear();
        BackgroundRunningApps.clear();
        Set<String> ignored = new HashSet<>(dataBase.GetAppsFromDB());
        PackageManager pm = getPackageManager();

        Set<String> userApps = new HashSet<>();
        List<ApplicationInfo> installed = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo info : installed) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(getPackageName())) {
                continue;
            }
            String pkg = info.packageName;
            userApps.add(pkg);
            if (!ignored.contains(pkg + "@@unknown")) {
                String installer = null;
                try {
                    installer = pm.getInstallerPackageName(pkg);
                } catch (Exception e) {
                }
                if (installer == null || !STORE_INSTALLERS.contains(installer)) {
                    InstalledFromUnKnwnResources.add(pkg);
                }
            }
            if (!ignored.contains(pkg + "@@Risk_permisiions") && hasRiskPermission(pm, pkg)) {
                Risk_permission_List.add(pkg);
            }
        }

        // Newer Android versions report only this app's own processes and services here, so the
        // list can stay empty there.
        Set<String> running = new HashSet<>();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        try {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pkgList != null) {
                        running.addAll(Arrays.asList(process.pkgList));
                    }
                }
            }
            List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
            if (services != null) {
                for (ActivityManager.RunningServiceInfo service : services) {
                    running.add(service.service.getPackageName());
                }
            }
        } catch (Exception e) {
        }
        for (String pkg : running) {
            if (userApps.contains(pkg) && !ignored.contains(pkg + "@@background_apps")) {
                BackgroundRunningApps.add(pkg);
            }
        }
    }

    private boolean hasRiskPermission(PackageManager pm, String pkg) {
        try {
            PackageInfo packageInfo = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                for (String permission : packageInfo.requestedPermissions) {
                    if (RISK_PERMISSIONS.contains(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private void showCounts() {
        unknownCount.setText(String.valueOf(InstalledFromUnKnwnResources.size()));
        riskCount.setText(String.valueOf(Risk_permission_List.size()));
        backgroundCount.setText(String.valueOf(BackgroundRunningApps.size()));
        int total = InstalledFromUnKnwnResources.size() + Risk_permission_List.size() + BackgroundRunningApps.size();
        if (total == 0) {
            statusText.setText("Your device is secure");
        } else {
            statusText.setText(total + " issues found");
        }
    }
}
