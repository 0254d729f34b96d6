package com.sollenia.speedmaster.wifimaster.Activitys;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.wifimaster.NormalBoost.RamCleanerActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Collects the background apps (running processes and services of non-system apps other than
 * this one) into the static lists that NormalBoost.RamCleanerActivity reads, then opens it.
 */
public class NetWorkSpeedProtection extends AppCompatActivity {

    /**
     * Package names of the background apps. RamCleanerActivity shows each app's label and kills
     * the package.
     */
    public static ArrayList<String> allnamesappnames = new ArrayList<>();
    /**
     * Icons, index for index with allnamesappnames.
     */
    public static ArrayList<Bitmap> allbitmaps = new ArrayList<>();

    TextView statusText;
    LoadAppsTask loadAppsTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_networkspeedprotection);
        statusText = (TextView) findViewById(R.id.text_protection_status);
        statusText.setText("Scanning background applications...");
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
     * Package names of running processes and services, without duplicates, in the order found.
     * Newer platforms only report this app's own processes; then the installed apps that are not
     * stopped are taken instead, as Networkboost does.
     */
    private List<String> getBackgroundPackages() {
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

    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 96;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 96;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<Bitmap> bitmaps = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... params) {
            PackageManager pm = getPackageManager();
            for (String packagename : getBackgroundPackages()) {
                if (packagename.equals(getPackageName())) {
                    continue;
                }
                // A package that cannot be looked up or drawn is skipped, so both lists stay in
                // step.
                try {
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(packagename, PackageManager.GET_META_DATA);
                    if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                    Bitmap bitmap = drawableToBitmap(pm.getApplicationIcon(applicationInfo));
                    names.add(packagename);
                    bitmaps.add(bitmap);
                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isFinishing()) {
                return;
            }
            allnamesappnames.clear();
            allnamesappnames.addAll(names);
            allbitmaps.clear();
            allbitmaps.addAll(bitmaps);
            statusText.setText(names.size() + " background applications found");
            startActivity(new Intent(NetWorkSpeedProtection.this, RamCleanerActivity.class));
            finish();
        }
    }
}
