package com.sollenia.speedmaster.wifimaster.Activitys;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.main.activities.MainActivity;
import com.sollenia.speedmaster.wifimaster.NormalBoost.RamCleanerActivity;

import java.util.ArrayList;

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

    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<Bitmap> bitmaps = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... params) {
            PackageManager pm = getPackageManager();
            // The background apps are the running ones that Real-Time Processing lists.
            for (ApplicationInfo applicationInfo : RealTimeProcessing.getRunningApps(NetWorkSpeedProtection.this)) {
                // An app whose icon cannot be drawn is skipped, so both lists stay in step.
                try {
                    Bitmap bitmap = MainActivity.drawableToBitmap(pm.getApplicationIcon(applicationInfo));
                    names.add(applicationInfo.packageName);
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
