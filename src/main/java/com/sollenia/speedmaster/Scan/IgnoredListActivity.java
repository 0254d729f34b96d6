/*
 * Shows the apps ignored for one scan category and lets the user un-ignore them with a tap.
 * onCreate reads the category from the "ignoredlist" extra. It picks the matching DoinBack_
 * method, which turns database entries of the form "package@@type" into sorted rows for
 * AdapterIgnoredList. Each DoinBack_ method also rebuilds ignoredPackages so that it is
 * index-aligned with those rows. A tap deletes the entry from the database and removes that index
 * from both lists, and SendREsult hands the removed entries back to the caller when the screen
 * closes.
 */
package com.sollenia.speedmaster.Scan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.classes.ConnectionDetector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IgnoredListActivity extends AppCompatActivity {
    /**
     * Screen size in pixels, filled in onCreate and static, so it is readable without an instance.
     */
    public static int height, width;
    AdapterIgnoredList adapter;
    Toolbar toolbar;
    LinearLayoutManager layoutManager;
    String ignoredListType;
    /**
     * Entries un-ignored during this visit; returned as the "Apps_list" extra by SendREsult.
     */
    ArrayList<String> removedApps = new ArrayList<>();
    RelativeLayout noAppsLayout;
    SharedPreferences preferences;
    RecyclerView recyclerView;
    ArrayList<String> ignoredPackages;
    private boolean isInternet;
    private ConnectionDetector connectionDetector;

    /**
     * get ignored unknown apps list
     */
    private List<IgnoredInfo> DoinBack_unknown() {

        List<IgnoredInfo> apps = new ArrayList();
        List<String> app;
        ignoredPackages = new ArrayList<>();
        // Reads through the database held by Scan_MainActivity.Instance, so that activity's
        // instance must already be set.
        app = Scan_MainActivity.Instance.dataBase.GetAppsFromDB();

        PackageManager pm = getPackageManager();
        for (int i = 0; i < app.size(); i++) {
            // Splits on the "@@" separator, e.g. "com.example.app@@unknown" gives
            // ["com.example.app", "unknown"], and the second part selects the category.
            String[] appnamewithinfo = app.get(i).split("@@");

            if (appnamewithinfo[1].equals("unknown")) {
                try {
                    // Throws when the package is no longer installed; the empty catch then drops
                    // that entry, so it is not shown and its database row is left as it is.
                    ApplicationInfo appinfo = pm.getApplicationInfo(appnamewithinfo[0], PackageManager.GET_META_DATA);
                    String appname = pm.getApplicationLabel(appinfo).toString();
                    Drawable appimageee = pm.getApplicationIcon(appnamewithinfo[0]);
                    IgnoredInfo apppackage = new IgnoredInfo();
                    apppackage.appname = appname;
                    apppackage.appimage = appimageee;
                    apppackage.entry = app.get(i);
                    apps.add(apppackage);

                } catch (Exception e) {

                }


            }
        }
        // Case-insensitive by label, so "alpha" comes before "Beta".
        Collections.sort(apps, new Comparator<IgnoredInfo>() {
            @Override
            public int compare(IgnoredInfo o1, IgnoredInfo o2) {
                return o1.appname.compareToIgnoreCase(o2.appname);
            }

        });
        // The entries follow the sorted rows, so a tapped position frees the app it shows.
        for (IgnoredInfo info : apps) {
            ignoredPackages.add(info.entry);
        }
        return apps;
    }

    /**
     * get ignored background apps list
     */
    public List<IgnoredInfo> DoinBack_Backgroundapps() {


        List<IgnoredInfo> apps = new ArrayList();
        List<String> app;

        ignoredPackages = new ArrayList<>();
        // Same pattern as DoinBack_unknown, but it keeps only entries tagged "background_apps".
        app = Scan_MainActivity.Instance.dataBase.GetAppsFromDB();

        PackageManager pm = getPackageManager();
        for (int i = 0; i < app.size(); i++) {
            String[] appnamewithinfo = app.get(i).split("@@");

            // This tag must equal the string compared in onCreate for the matching list to be
            // built.
            if (appnamewithinfo[1].equals("background_apps")) {
                try {
                    ApplicationInfo appinfo = pm.getApplicationInfo(appnamewithinfo[0], PackageManager.GET_META_DATA);
                    String appname = pm.getApplicationLabel(appinfo).toString();
                    Drawable appimageee = pm.getApplicationIcon(appnamewithinfo[0]);
                    IgnoredInfo apppackage = new IgnoredInfo();
                    apppackage.appname = appname;
                    apppackage.appimage = appimageee;
                    apppackage.entry = app.get(i);
                    apps.add(apppackage);

                } catch (Exception e) {

                }
            }
        }
        Collections.sort(apps, new Comparator<IgnoredInfo>() {
            @Override
            public int compare(IgnoredInfo o1, IgnoredInfo o2) {
                return o1.appname.compareToIgnoreCase(o2.appname);
            }

        });
        // The entries follow the sorted rows, so a tapped position frees the app it shows.
        for (IgnoredInfo info : apps) {
            ignoredPackages.add(info.entry);
        }
        return apps;

    }

    /**
     * get ignored apps which are having risk permission
     */
    public List<IgnoredInfo> DoinBack_RiskPerissions() {

        List<IgnoredInfo> apps = new ArrayList();

        List<String> app;
        ignoredPackages = new ArrayList<>();

        // Same pattern again, but it keeps only entries tagged "Risk_permisiions", spelled exactly
        // as stored.
        app = Scan_MainActivity.Instance.dataBase.GetAppsFromDB();

        PackageManager pm = getPackageManager();
        for (int i = 0; i < app.size(); i++) {
            String[] appnamewithinfo = app.get(i).split("@@");

            if (appnamewithinfo[1].equals("Risk_permisiions")) {
                try {
                    ApplicationInfo appinfo = pm.getApplicationInfo(appnamewithinfo[0], PackageManager.GET_META_DATA);
                    String appname = pm.getApplicationLabel(appinfo).toString();
                    Drawable appimageee = pm.getApplicationIcon(appnamewithinfo[0]);
                    IgnoredInfo apppackage = new IgnoredInfo();
                    apppackage.appname = appname;
                    apppackage.appimage = appimageee;
                    apppackage.entry = app.get(i);
                    apps.add(apppackage);

                } catch (Exception e) {

                }
            }
        }
        // Sorting before filling ignoredPackages keeps tap positions aligned with the entries.
        Collections.sort(apps, new Comparator<IgnoredInfo>() {
            @Override
            public int compare(IgnoredInfo o1, IgnoredInfo o2) {
                return o1.appname.compareToIgnoreCase(o2.appname);
            }

        });
        // The entries follow the sorted rows, so a tapped position frees the app it shows.
        for (IgnoredInfo info : apps) {
            ignoredPackages.add(info.entry);
        }
        return apps;

    }

    //send result when acitivity is finished
    public void SendREsult() {
        // RESULT_OK with the list only when at least one entry was un-ignored; otherwise the
        // caller gets RESULT_CANCELED and no data.
        if (removedApps.size() > 0) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("Apps_list", removedApps);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        // Closes the screen after setting the result, so the toolbar back arrow and the back key
        // both return the same result.
        finish();
    }

    // to display admob banner
    public void displayAd() {
        // Any failure while building or loading the banner is swallowed, so the screen still works
        // without an ad.
        try {
            AdView ad = new AdView(this);
            ad.setAdSize(AdSize.BANNER);
            ad.setAdUnitId(getResources().getString(R.string.banner_admob_id));
            // The ad view is attached to the banner container from activity_ignored before the
            // request is made.
            FrameLayout layout = (FrameLayout) findViewById(R.id.banner);
            layout.addView(ad);
            AdRequest requestad = new AdRequest.Builder().build();
            ad.loadAd(requestad);
        } catch (Exception e) {

        }

    }

    @Override
    public void onBackPressed() {

        // Sets the result before the default back handling runs.
        SendREsult();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ignored);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        width = dm.widthPixels;
        // Starts each creation with no removals.
        removedApps.clear();
        // type of the ignore list unknown or background apps or Risk permission Apps
        ignoredListType = this.getIntent().getStringExtra("ignoredlist");
        preferences = getSharedPreferences("ignore", MODE_PRIVATE);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_ignored);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        noAppsLayout = (RelativeLayout) findViewById(R.id.relative_noifnoredApps);
        connectionDetector = new ConnectionDetector(getApplicationContext());
        // Connectivity is checked once here; it decides whether displayAd runs at the end of
        // onCreate.
        isInternet = connectionDetector.isConnectingToInternet();

        // back button press in toolbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendREsult();
            }
        });
        // header for Ignored Apps
        getSupportActionBar().setTitle("Ignored Apps");
        Set<String> packages = new HashSet<>();
        // dependig on the type get list
        if (ignoredListType.equals("unknown")) {
            adapter = new AdapterIgnoredList(getApplicationContext(), DoinBack_unknown());
            recyclerView.setAdapter(adapter);
        } else if (ignoredListType.equals("Risk_permisiions")) {
            adapter = new AdapterIgnoredList(getApplicationContext(), DoinBack_RiskPerissions());
            recyclerView.setAdapter(adapter);
        } else if (ignoredListType.equals("background_apps")) {
            adapter = new AdapterIgnoredList(getApplicationContext(), DoinBack_Backgroundapps());
            recyclerView.setAdapter(adapter);
        }
        // An empty category shows the "no apps" layout in place of the list.
        if (ignoredPackages.size() == 0) {
            noAppsLayout.setVisibility(View.VISIBLE); // if no apps are available for ignore then show special screen no apps found
            recyclerView.setVisibility(View.GONE);

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noAppsLayout.setVisibility(View.GONE);
        }
        // this is for unignire the apps
        adapter.SetOnclickListner(new AdapterIgnoredList.OnclickListner() {
            @Override
            public void SetOnclickListner(View view, int position) {
                // The entry at the tapped index is read before anything is removed. It is then
                // deleted from the database and removed at the same index from ignoredPackages and
                // the adapter rows, which keeps the two lists aligned. For example, tapping row 1
                // of 3 removes entry 1 from both, and old row 2 becomes row 1.
                removedApps.add(ignoredPackages.get(position));
                DataBase dataBase = Scan_MainActivity.Instance.dataBase;
                dataBase.deleteAppName(ignoredPackages.get(position));
                ignoredPackages.remove(position);
                adapter.ignoredApps.remove(position);
                // A full refresh rebinds every row, so later taps see the shifted positions.
                adapter.notifyDataSetChanged();
                // Once the last row is gone, the view switches to the empty-state layout, as
                // onCreate does for an empty category.
                if (adapter.ignoredApps.size() == 0) {
                    noAppsLayout.setVisibility(View.VISIBLE);  // if no apps to ignore then show user
                    recyclerView.setVisibility(View.GONE);

                }
            }
        });
        // show ad depending upon internet
        if(isInternet){
            displayAd();
        }
    }

}
