/*
 * Lists estimated run times for device features. onCreate reads the capacity string and level that
 * BatteryStartActivity left in Utilities and computes one time text per feature. It adds Talktime
 * when the SIM is ready and Flash Light when the camera has a flash, then hands three
 * index-aligned lists to CustomList. A banner ad is created on resume only if the network was up
 * at creation, and it is destroyed with the activity.
 */
package com.sollenia.speedmaster.battery_module.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.battery_module.adapters.CustomList;
import com.sollenia.speedmaster.classes.ConnectionDetector;
import com.sollenia.speedmaster.classes.Utilities;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("NewApi")
public class DetailActivity extends AppCompatActivity
{
    ListView listView;
    /**
     * titles and icons are paired by position, and timeList is filled below in the same order.
     */
    String[] titles = {"Wi-Fi", "Audio" ,  "Video", "Gps", "Radio", "Screen"};
    Integer[] icons = {R.drawable.wifi, R.drawable.musicplayer, R.drawable.videoplayer, R.drawable.gps, R.drawable.radio, R.drawable.screen};
    ArrayList<String> titleList;
    ArrayList<Integer> iconList = new ArrayList<Integer>();
    ArrayList<String> timeList = new ArrayList<String>();
    ConnectionDetector connectionDetector;
    SharedPreferences prefs;
    boolean isConnected = false;
    boolean hasFlash;
    /**
     * Public and static, and overwritten by every onCreate with the current display size.
     */
    public static int height, width;
    AdView adView;

    /**
     * Builds a banner in code inside the banner frame; any exception is swallowed, leaving the
     * screen without an ad.
     */
    private void displayAd()
    {
        try {
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_admob_id));
            FrameLayout layout = findViewById(R.id.banner);
            layout.addView(adView);
            AdRequest ad = new AdRequest.Builder().build();
            adView.loadAd(ad);
        }catch (Exception e){}
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);

        setSupportActionBar(toolbar);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;

        toolbar.setTitleTextColor(Color.WHITE);
        connectionDetector = new ConnectionDetector(getApplicationContext());
        // Connectivity is sampled once here, and onResume relies on this snapshot, so connecting
        // later does not bring an ad.
        isConnected = connectionDetector.isConnectingToInternet();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setTitle("Details");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                finish();
            }
        });
        listView = findViewById(R.id.list);
        prefs = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM state decides below whether the Talktime row is added.
        int simState = telMgr.getSimState();
        double batterycapcity = Double.parseDouble(Utilities.batterycapcity);
        // Each rate is the feature's drain figure scaled by the current level over the capacity
        double wifi = batterycapcity / (double) Utilities.battery_progress_value;
        // With a 3000 mAh capacity and a level of 50 the divisor is 60, so the Wi-Fi rate is 31/60
        // ≈ 0.517.
        wifi = 31.0 / wifi;
        double audio = batterycapcity / (double) Utilities.battery_progress_value;
        audio = 54.1 / audio;
        double video = batterycapcity / (double) Utilities.battery_progress_value;
        video = 34.0 / video;
        double gps = batterycapcity / (double) Utilities.battery_progress_value;
        gps = 50.0 / gps;
        double radio = batterycapcity / (double) Utilities.battery_progress_value;
        radio = 100.0 / radio;
        // The hour part is round(level*rate)/60 in long division, and the minute part is
        // (round(level/rate)/5) % 60; in the example 25.8 rounds to 26, giving 0 hr, and 96.8
        // rounds to 97, /5 = 19, so the row reads "0hr 19 min".
        timeList.add((Math.round((double) Utilities.battery_progress_value * wifi) / 60) + "hr " + ((Math.round((double) Utilities.battery_progress_value / wifi) / 5) % 60) + " min");
        timeList.add((Math.round((double) Utilities.battery_progress_value * audio) / 60) + "hr " + ((Math.round((double) Utilities.battery_progress_value / audio) / 5) % 60) + " min");
        timeList.add((Math.round((double) Utilities.battery_progress_value * video) / 60) + "hr " + ((Math.round((double) Utilities.battery_progress_value / video) / 5) % 60) + " min");
        timeList.add((Math.round((double) Utilities.battery_progress_value * gps) / 60) + "hr " + ((Math.round((double) Utilities.battery_progress_value / gps) / 5) % 60) + " min");
        timeList.add((Math.round((double) Utilities.battery_progress_value * radio) / 60) + "hr " + ((Math.round((double) Utilities.battery_progress_value / radio) / 5) % 60) + " min");

        double screen = batterycapcity / (double) Utilities.battery_progress_value;
        screen = 80.0 / screen;
        timeList.add((Math.round((double) Utilities.battery_progress_value * screen) / 60) + "hr " + ((Math.round((double) Utilities.battery_progress_value / screen) / 5) % 60) + " min");

        // Titles and icons are copied into growable lists so the optional rows can be appended;
        // this replaces the field's initial empty list.
        titleList = new ArrayList<String>(Arrays.asList(titles));
        iconList = new ArrayList<Integer>(Arrays.asList(icons));


        // Only SIM_STATE_READY adds Talktime, and each optional row appends its title, icon and
        // time together so the three lists keep matching indexes.
        switch (simState) {
            case TelephonyManager.SIM_STATE_READY:
                try{
                    titleList.add("Talktime");
                    iconList.add(R.drawable.call);
                    double simbat = batterycapcity / (double) Utilities.battery_progress_value;
                    simbat = (60.0) / simbat;
                    timeList.add((Math.round((double) Utilities.battery_progress_value * simbat) / 60) + "hr " + ((Math.round((double) Utilities.battery_progress_value / simbat) / 5) % 60) + " min");

                }catch (Exception e){}
                break;
            default:
                break;
        }
        // Flash Light is appended last, so when both optional rows apply Talktime comes before it.
        if (hasFlash) {

            titleList.add("Flash Light");
            iconList.add(R.drawable.flash);

            double flash = batterycapcity / (double) Utilities.battery_progress_value;
            flash = 90.0 / flash;
            timeList.add((Math.round((double) Utilities.battery_progress_value * flash) / 60) + "hr " + ((Math.round((double) Utilities.battery_progress_value / flash) / 5) % 60) + " min");
        }

       // Row i of the list takes its title, icon and time from index i of the three lists.
       CustomList adapter = new CustomList(DetailActivity.this, titleList, iconList, timeList);
        listView.setAdapter(adapter);
    }


    protected void onResume() {
        super.onResume();
        // The adView == null check keeps later resumes from adding a second banner.
        if(isConnected && adView == null)
        {
            displayAd();
        }
    }

    protected void onDestroy() {
        // The ad view is destroyed before the activity is torn down, and only if one was created.
        if(adView != null)
        {
            adView.destroy();
        }
        super.onDestroy();
    }
}
