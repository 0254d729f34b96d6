package com.sollenia.speedmaster.wifimaster.Activitys;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.wifimaster.adapters.Adapter_cpuusage;
import com.sollenia.speedmaster.wifimaster.mediators.Info_cpuusage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the running non-system apps. Adapter_cpuusage reads each row's CPU figure from top while
 * the row is bound.
 */
public class RealTimeProcessing extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    Adapter_cpuusage adapter;
    TextView noAppsText;
    ProgressBar loadingBar;
    LoadAppsTask loadAppsTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtimeprocessing);
        toolbar = (Toolbar) findViewById(R.id.toolbar_realtime);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Real-Time Processing");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noAppsText = (TextView) findViewById(R.id.text_noapps_cpuusage);
        loadingBar = (ProgressBar) findViewById(R.id.progress_cpuusage);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_cpuusage);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        loadAppsTask = new LoadAppsTask();
        loadAppsTask.execute();
    }

    @Override
    protected void onDestroy() {
        if (loadAppsTask != null) {
            loadAppsTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * The running non-system apps other than this one, from the packages of running processes and
     * services, without duplicates, in the order found. Newer platforms only report this app's own
     * processes; then the installed apps that are not stopped are taken instead, as Networkboost
     * does. A package that cannot be looked up is skipped. NetWorkSpeedProtection lists the same
     * apps.
     */
    public static List<ApplicationInfo> getRunningApps(Context context) {
        Set<String> packages = new LinkedHashSet<>();
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pkgList != null) {
                    for (String pkg : info.pkgList) {
                        packages.add(pkg);
                    }
                }
            }
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                packages.add(service.service.getPackageName());
            }
        }
        packages.remove(context.getPackageName());
        PackageManager pm = context.getPackageManager();
        if (packages.isEmpty()) {
            for (ApplicationInfo applicationInfo : pm.getInstalledApplications(PackageManager.GET_META_DATA)) {
                if ((applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) == 0) {
                    packages.add(applicationInfo.packageName);
                }
            }
        }
        List<ApplicationInfo> apps = new ArrayList<>();
        for (String packagename : packages) {
            if (packagename.equals(context.getPackageName())) {
                continue;
            }
            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(packagename, PackageManager.GET_META_DATA);
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    apps.add(applicationInfo);
                }
            } catch (Exception e) {
            }
        }
        return apps;
    }

    /**
     * One row per running non-system app other than this one. The CPU text starts empty and the
     * adapter fills it in.
     */
    public ArrayList<Info_cpuusage> Doinback() {
        ArrayList<Info_cpuusage> list = new ArrayList<>();
        PackageManager pm = getPackageManager();
        for (ApplicationInfo applicationInfo : getRunningApps(this)) {
            try {
                Info_cpuusage info = new Info_cpuusage();
                info.appname = applicationInfo.loadLabel(pm).toString();
                info.text_appname_cpuusage = info.appname;
                info.appimage = applicationInfo.loadIcon(pm);
                info.packagename = applicationInfo.packageName;
                info.processname = applicationInfo.processName;
                info.cpuusage = "";
                info.text_cpu_cpuusage = "";
                list.add(info);
            } catch (Exception e) {
            }
        }
        return list;
    }

    private class LoadAppsTask extends AsyncTask<Void, Void, ArrayList<Info_cpuusage>> {

        @Override
        protected ArrayList<Info_cpuusage> doInBackground(Void... params) {
            return Doinback();
        }

        @Override
        protected void onPostExecute(ArrayList<Info_cpuusage> list) {
            super.onPostExecute(list);
            if (isFinishing()) {
                return;
            }
            loadingBar.setVisibility(View.GONE);
            if (list.isEmpty()) {
                noAppsText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                return;
            }
            adapter = new Adapter_cpuusage(RealTimeProcessing.this, list);
            recyclerView.setAdapter(adapter);
        }
    }
}
