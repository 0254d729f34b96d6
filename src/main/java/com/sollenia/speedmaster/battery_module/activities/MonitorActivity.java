/*
 * Shows each app from Utilities.backgroundappdetails that is still installed, other than this app,
 * with its share of the combined recorded time as a percentage. onCreate calls getalldetails once
 * to fill three lists, then gives displayedAppsList to a MonitorAdapter. A checkbox switches that
 * list's contents between all matched apps and only the non-system ones. A banner ad is added in
 * onResume at most once, and only when a connection was found during onCreate. onDestroy releases
 * the ad.
 */
package com.sollenia.speedmaster.battery_module.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.battery_module.adapters.MonitorAdapter;
import com.sollenia.speedmaster.classes.ConnectionDetector;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.models.AppBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MonitorActivity extends AppCompatActivity {

    Toolbar toolbar;
    MonitorAdapter monitorAdapter;
    ListView appListView;
    Context context;
    CheckBox hideAppCheckBox;
    int screenWidth, screenHeight;
    /**
     * Every matched app, system or not; it is kept intact so the checkbox can restore the full
     * view.
     */
    java.util.List<AppBean> allAppsList = new ArrayList<AppBean>();
    /**
     * This is the list object the adapter was built with; it is cleared and refilled in place
     * rather than replaced.
     */
    java.util.List<AppBean> displayedAppsList = new ArrayList<AppBean>();
    /**
     * Matched apps without FLAG_SYSTEM; each entry is the same AppBean object that is also held in
     * allAppsList.
     */
    java.util.List<AppBean> userAppsList = new ArrayList<AppBean>();
    Random random;//to generate random numbers
    DisplayMetrics displayMetrics;//to get the metrics of the layout
    SharedPreferences preferences;
    /**
     * Never reset; getalldetails adds to it, and getalldetails is called once per onCreate.
     */
    long totalTime = 0;//total time of all apps combined from Utilities.backgroundappdetails
    private boolean isInternetPresent = false;
    private ConnectionDetector connectionDetector;
    private AdView mAdView;

    /**
     * Builds a banner AdView in code, places it in the R.id.banner frame and requests an ad. Any
     * exception is swallowed, so a failed ad leaves the screen without a banner instead of ending
     * the activity.
     */
    private void displayAd() {
        try {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(getResources().getString(R.string.banner_admob_id));
            FrameLayout layout = (FrameLayout) findViewById(R.id.banner);
            layout.addView(mAdView);
            AdRequest request = new AdRequest.Builder().build();
            mAdView.loadAd(request);
        } catch (Exception e) {
        }
    }

    /**
     * Makes two passes over Utilities.backgroundappdetails: the first sums the time strings, and
     * the second turns each time into a percentage of that sum and pairs it with installed-package
     * info. Example: times "300" and "100" give a total of 400, so 75 and 25 percent, shown as
     * "75%" and "25%" with bar values 75 and 25.
     */
    public void getalldetails() {
        for (int i = 0; i < Utilities.backgroundappdetails.size(); i++) {
            // A time string that is not a number throws NumberFormatException here, and it is not
            // caught.
            totalTime = totalTime + Long.parseLong(Utilities.backgroundappdetails.get(i).gettime());//adding time of all apps to get total time
        }
        if (Utilities.backgroundappdetails.size() > 0) {
            for (int i = 0; i < Utilities.backgroundappdetails.size(); i++) {
                float percentagevalue = (Float.parseFloat(Utilities.backgroundappdetails.get(i).gettime()) / totalTime) * 100;//share of the app's time in the total time, in percent

                //to display up to three digits after the decimal point
                DecimalFormat formater = new DecimalFormat("##.###");
                // The pattern drops trailing zeros and keeps at most three decimals: 12.3456
                // becomes "12.346" and 25.0 becomes "25".
                String percentage = formater.format(percentagevalue);
                int actualpercentage = Math.round(percentagevalue);//Rounded value of the percentage
                // There is a floor of 2, so tiny shares still get a visible value: 0.4 rounds to 0
                // and is raised to 2.
                if (actualpercentage < 2) {
                    actualpercentage = 2;
                } else {
                    actualpercentage = Math.round(percentagevalue);
                }
                PackageManager packageManager = getApplicationContext().getPackageManager();

                // The full installed-package list is fetched again for every background entry. An
                // entry whose package is no longer installed matches nothing and is dropped.
                List<PackageInfo> packs = packageManager.getInstalledPackages(0);
                for (PackageInfo pi : packs) {
                    boolean isSystemApp = ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
                    // Matches by package name and skips this app's own package, so it never lists
                    // itself.
                    if (pi.applicationInfo.packageName.equals(Utilities.backgroundappdetails.get(i).getPackagename()) && !Utilities.backgroundappdetails.get(i).getPackagename().equalsIgnoreCase(getPackageName())) {
                        // FLAG_SYSTEM decides the split: system apps go only into allAppsList,
                        // others go into both lists, and the checkbox filter depends on this.
                        if (isSystemApp) {
                            AppBean appsDetails = new AppBean(Utilities.backgroundappdetails.get(i).getBitmap(), Utilities.backgroundappdetails.get(i).getAppname(), Utilities.backgroundappdetails.get(i).getPackagename(), true, percentage + "%", actualpercentage);
                            allAppsList.add(appsDetails);

                        } else {
                            AppBean appsDetails = new AppBean(Utilities.backgroundappdetails.get(i).getBitmap(), Utilities.backgroundappdetails.get(i).getAppname(), Utilities.backgroundappdetails.get(i).getPackagename(), false, percentage + "%", actualpercentage);
                            allAppsList.add(appsDetails);
                            userAppsList.add(appsDetails);

                        }
                    }
                }
            }
            // Starts with every matched app shown.
            displayedAppsList.addAll(allAppsList);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moniter_layout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        random = new Random();

        connectionDetector = new ConnectionDetector(getApplicationContext());

        isInternetPresent = connectionDetector.isConnectingToInternet();

        displayMetrics = getResources().getDisplayMetrics();

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        context = this;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        appListView = (ListView) findViewById(R.id.appListView);
        hideAppCheckBox = (CheckBox) findViewById(R.id.hideApp);

        // Must run before the adapter is built, so displayedAppsList already holds the data on
        // first layout.
        getalldetails();

        monitorAdapter = new MonitorAdapter(context, displayedAppsList, screenWidth, screenHeight);
        appListView.setAdapter(monitorAdapter);

        // Checked shows only non-system apps and unchecked shows all of them. The list is refilled
        // in place and the adapter notified, because the adapter was given this same list object.
        hideAppCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                displayedAppsList.clear();
                if (b) {
                    displayedAppsList.addAll(userAppsList);
                } else {
                    displayedAppsList.addAll(allAppsList);
                }
                monitorAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // isInternetPresent is only sampled in onCreate. The null check stops a second banner from
        // being added on each later resume.
        if (isInternetPresent && mAdView == null) {
            displayAd();
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before the activity goes away; it is null when no ad was
        // requested.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
