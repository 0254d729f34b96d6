package com.sollenia.speedmaster.wifimaster.Activitys;

import android.app.ActivityManager;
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
     * Package names of running processes and services, without duplicates. Newer platforms only
     * report this app's own processes; then the installed apps that are not stopped are taken.
     */
    private List<String> getRunningPackages() {
        Set<String> packages = new LinkedHashSet<>();
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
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
        packages.remove(getPackageName());
        if (packages.isEmpty()) {
            for (ApplicationInfo applicationInfo : getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
                if ((applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) == 0) {
                    packages.add(applicationInfo.packageName);
                }
            }
        }
        return new ArrayList<>(packages);
    }

    /**
     * One row per running non-system app other than this one. The CPU text starts empty and the
     * adapter fills it in.
     */
    public ArrayList<Info_cpuusage> Doinback() {
        ArrayList<Info_cpuusage> list = new ArrayList<>();
        PackageManager pm = getPackageManager();
        for (String packagename : getRunningPackages()) {
            if (packagename.equals(getPackageName())) {
                continue;
            }
            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(packagename, PackageManager.GET_META_DATA);
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                Info_cpuusage info = new Info_cpuusage();
                info.appname = applicationInfo.loadLabel(pm).toString();
                info.text_appname_cpuusage = info.appname;
                info.appimage = applicationInfo.loadIcon(pm);
                info.packagename = packagename;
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
