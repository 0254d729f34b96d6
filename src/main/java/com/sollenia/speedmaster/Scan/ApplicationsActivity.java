package com.sollenia.speedmaster.Scan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.Scan.Alarm.UninstallReceiver;
import com.sollenia.speedmaster.classes.ConnectionDetector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the apps found by one kind of scan, chosen by the "FromUnknownResouces" extra. The user
 * can uninstall or ignore each app, and ignored ones are kept in DataBase.
 */
public class ApplicationsActivity extends AppCompatActivity {
   RecyclerView recyclerView;
    Toolbar toolbar;
    PackageManager packageManager;
    SharedPreferences preferences;
    /**
     * Screen size in pixels, set in onCreate and read as statics from elsewhere.
     */
    public static int width;
    RelativeLayout emptyLayout;
    TextView emptyTextView;
    String scanType,dialogMessage;
    LinearLayoutManager layoutManager;
    public ArrayList<String> tempPackagesnames;
    MyRecycleviewAdapter adapter;
    DataBase database;
    UninstallReceiver uninstallReceiver;
    private ConnectionDetector connectionDetector;
    private boolean isInternet;
    public static int height;

    private List<INFO> DoinBack_unknown() {
        List<INFO> m_Infos= new ArrayList<INFO>();
        tempPackagesnames=new ArrayList<>();
        ArrayList<String> list_internetapps = database.GetAppsFromDB();
        boolean b=false;
        // A package that can't be resolved, such as one uninstalled since the scan, throws here
        // and is skipped. The label is converted to a String, so labels of any type are kept.
        for(int i=0;i<Scan_MainActivity.Instance.InstalledFromUnKnwnResources.size();i++) {
            try {
                for (int j=0;j<list_internetapps.size();j++) {
                    if((Scan_MainActivity.Instance.InstalledFromUnKnwnResources.get(i)+"@@unknown").equals(list_internetapps.get(j))) {
                        b=true;
                        break;
                    }
                }
                if(!b) {
                    String pakagename=Scan_MainActivity.Instance.InstalledFromUnKnwnResources.get(i);
                    String appname = packageManager.getApplicationLabel(packageManager.getApplicationInfo(pakagename, PackageManager.GET_META_DATA)).toString();
                    Drawable appimage =packageManager.getApplicationIcon(pakagename);
                    INFO info = new INFO();
                    info.appname=appname;
                    info.packagename=pakagename;
                    info.appimageee=appimage;
                    m_Infos.add(info);
                    tempPackagesnames.add(Scan_MainActivity.Instance.InstalledFromUnKnwnResources.get(i));
                }
                else b=false;
            }

            catch (Exception e) {

            }

        }
        // The rows are sorted by label, ignoring case. tempPackagesnames keeps the scan order.
        Collections.sort(m_Infos, new Comparator<INFO>() {
            @Override
            public int compare(INFO result, INFO t1) {
                return result.appname.compareToIgnoreCase(t1.appname);
            }
        });

        return m_Infos;
    }
    public List<INFO> DoinBack_Backgroundapps() {


        List<INFO> m_appInfos = new ArrayList<INFO>();
        tempPackagesnames = new ArrayList<>();

        PackageManager pm = getPackageManager();
        ArrayList<String> list_internetapps = database.GetAppsFromDB();
        boolean b = false;

        for (int i = 0; i < Scan_MainActivity.Instance.BackgroundRunningApps.size(); i++) {
            try {
                for (int j = 0; j < list_internetapps.size(); j++) {
                    if ((Scan_MainActivity.Instance.BackgroundRunningApps.get(i) + "@@background_apps").equals(list_internetapps.get(j))) {
                        b = true;
                        break;
                    }
                }
                if (!b) {
                    String pakagename = Scan_MainActivity.Instance.BackgroundRunningApps.get(i);
                    String appname = pm.getApplicationLabel(pm.getApplicationInfo(pakagename, PackageManager.GET_META_DATA)).toString();
                    Drawable appimage = pm.getApplicationIcon(pakagename);
                    INFO info = new INFO();
                    info.appname = appname;
                    info.packagename = pakagename;
                    info.appimageee = appimage;
                    m_appInfos.add(info);
                    tempPackagesnames.add(Scan_MainActivity.Instance.BackgroundRunningApps.get(i));
                } else b = false;
            } catch (Exception e) {

            }
        }
        Collections.sort(m_appInfos, new Comparator<INFO>() {
            @Override
            public int compare(INFO result, INFO t1) {
                return result.appname.compareToIgnoreCase(t1.appname);
            }
        });
        return m_appInfos;
    }
    public List<INFO> DoinBack_RiskPerissions() {


        List<INFO> m_appInfos = new ArrayList<INFO>();

        tempPackagesnames = new ArrayList<>();
        PackageManager pm = getPackageManager();
        ArrayList<String> list_internetapps = database.GetAppsFromDB();
        boolean b = false;

        for (int i = 0; i < Scan_MainActivity.Instance.Risk_permission_List.size(); i++) {
            try {
                for (int j = 0; j < list_internetapps.size(); j++) {
                    if ((Scan_MainActivity.Instance.Risk_permission_List.get(i) + "@@Risk_permisiions").equals(list_internetapps.get(j))) {
                        b = true;
                        break;
                    }
                }
                if (!b) {
                    String pakagename = Scan_MainActivity.Instance.Risk_permission_List.get(i);
                    String appname = pm.getApplicationLabel(pm.getApplicationInfo(pakagename, PackageManager.GET_META_DATA)).toString();
                    Drawable appimage = pm.getApplicationIcon(pakagename);
                    INFO info = new INFO();
                    info.appname = appname;
                    info.packagename = pakagename;
                    info.appimageee = appimage;
                    m_appInfos.add(info);
                    tempPackagesnames.add(Scan_MainActivity.Instance.Risk_permission_List.get(i));

                } else b = false;

            } catch (Exception e) {

            }

        }
        Collections.sort(m_appInfos, new Comparator<INFO>() {
            @Override
            public int compare(INFO result, INFO t1) {
                return result.appname.compareToIgnoreCase(t1.appname);
            }
        });
        return m_appInfos;
    }
    /**
     * Any failure while adding the banner is swallowed, so the list works without an ad.
     */
    public void displayAd() {

        try {


        AdView mAdView = new AdView(ApplicationsActivity.this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.banner_admob_id));
        FrameLayout layout = (FrameLayout) findViewById(R.id.banner);
        layout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
    } catch (Exception e) {

    }
}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Request code 122 matches the one started from the ignored-list menu item. Entries come
        // back as "package@@scanType", and only the package part is used.
        if(requestCode==122 && resultCode==RESULT_OK && data!=null) {
            ArrayList<String> intentList=data.getStringArrayListExtra("Apps_list");
            // each entry is packagename@@scanType
            for(int i=0;i<intentList.size();i++) {
                String arrayInsideString[]=intentList.get(i).split("@@");
                // Apps that are no longer installed throw here and are not added back.
                try {
                    String appname = packageManager.getApplicationLabel(packageManager.getApplicationInfo(arrayInsideString[0], PackageManager.GET_META_DATA)).toString();
                    Drawable appimage = packageManager.getApplicationIcon(arrayInsideString[0]);
                    INFO info = new INFO();
                    info.appname = appname;
                    info.packagename = arrayInsideString[0];

                    info.appimageee = appimage;
                    adapter.arrayList.add(info);
                    tempPackagesnames.add(arrayInsideString[0]);
                } catch (Exception e) {

                }

            }
            // Sort again so the restored apps fall into label order.
            Collections.sort(adapter.arrayList, new Comparator<INFO>() {
                @Override
                public int compare(INFO result, INFO t1) {
                    return result.appname.compareToIgnoreCase(t1.appname);
                }
            });
            adapter.notifyDataSetChanged();
            if(adapter.arrayList.size()>0) {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applications);
        packageManager=getPackageManager();
        scanType=getIntent().getStringExtra("FromUnknownResouces");
        connectionDetector=new ConnectionDetector(getApplicationContext());
        isInternet=connectionDetector.isConnectingToInternet();
        database=new DataBase(getApplicationContext());
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        emptyLayout = (RelativeLayout) findViewById(R.id.relative_noAppsFound);
        emptyTextView = (TextView) findViewById(R.id.ignored_apps_textview);
        preferences=getSharedPreferences("ignore", Context.MODE_PRIVATE);
        toolbar=(Toolbar)findViewById(R.id.applications_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerviewwwww);
        layoutManager=new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

            // Connectivity is checked once in onCreate, so no ad is requested if the device comes
            // online later.
            if(isInternet)
                displayAd();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("service.to.activity.transfer");
        // The extra "result" is split on ':' and part [1] is taken as the package name, e.g.
        // "package:com.x" gives "com.x". Only the first match is removed, and the match ignores
        // case.
        uninstallReceiver = new UninstallReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String pkname = intent.getStringExtra("result");
                    String pk = pkname.split(":")[1];
                    for (int i=0;i<adapter.arrayList.size();i++ ) {
                        if(pk.equalsIgnoreCase(adapter.arrayList.get(i).packagename)) {
                            adapter.arrayList.remove(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }

                }
            }
        };
        // Registered here and unregistered in onDestroy, so it stays in step with this activity's
        // lifetime.
        LocalBroadcastManager.getInstance(this).registerReceiver(uninstallReceiver,intentFilter);
        // scanType must be one of the three suffix strings used in the ignored-list keys.
        if(scanType.equals("unknown")) {
            adapter=new MyRecycleviewAdapter(getApplicationContext(),DoinBack_unknown());
            recyclerView.setAdapter(adapter);
            getSupportActionBar().setTitle("Risk Apps");
        } else if(scanType.equals("Risk_permisiions")) {
            adapter = new MyRecycleviewAdapter(getApplicationContext(), DoinBack_RiskPerissions());
            recyclerView.setAdapter(adapter);
            getSupportActionBar().setTitle("InSecure Apps");

        } else if(scanType.equals("background_apps")) {
            adapter = new MyRecycleviewAdapter(getApplicationContext(), DoinBack_Backgroundapps());
            recyclerView.setAdapter(adapter);
            getSupportActionBar().setTitle("Background Running Apps");
        }
        // With no rows, the empty panel replaces the list and gets text for the current scan type.
        if(adapter.arrayList.size()==0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (scanType.equals("unknown")) {
                emptyTextView.setText("No Risky Apps");
            } else if (scanType.equals("Risk_permisiions")) {
                emptyTextView.setText("No In-secure Apps");
            } else if (scanType.equals("background_apps")) {
                emptyTextView.setText("No Background Running Apps");
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.OnitemClick(new MyRecycleviewAdapter.OnItemclickListner() {
            @Override
            public void OnitemClick(View v, int pos) {
                if(scanType.equals("unknown")) {

                    dialogMessage="This Application is installed via unknown resources,it may cause risk (or)\n\nIgnore App unless your are Developer.";
                } else if(scanType.equals("Risk_permisiions")) {
                    dialogMessage="Application uses High end permissions uninstall app to secure data (or)\n\nIgnore App unless your are Developer.";
                } else if(scanType.equals("background_apps")) {
                    dialogMessage="Application running in background Causing Battery Charge (or)\n\nIgnored Apps never scans .";
                }
                new AlertDialog.Builder(ApplicationsActivity.this)
                        .setTitle(adapter.arrayList.get(pos).appname)
                        .setIcon(adapter.arrayList.get(pos).appimageee)
                        .setMessage(dialogMessage)
                        .setPositiveButton("Un-Install", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // The row is not removed here. It goes only when the broadcast
                                // handled in onCreate names this package.
                                Uri packageURI= Uri.parse("package:"+adapter.arrayList.get(pos).packagename);
                                Intent  uninstalledIntent=new Intent(Intent.ACTION_UNINSTALL_PACKAGE,packageURI);
                                startActivity(uninstalledIntent);

                            }
                        }).setNegativeButton("Ignore", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // The key is built from the row before that row is removed, because pos
                        // indexes the current list. It is stored as "package@@scanType" so later
                        // scans of the same type skip the app.
                        database.InsertApplications(adapter.arrayList.get(pos).packagename+"@@"+scanType);
                        tempPackagesnames.remove(pos);
                        adapter.arrayList.remove(pos);
                        adapter.notifyDataSetChanged();
                        // Ignoring the last row switches to the empty panel, the same way as in
                        // onCreate.
                        if(adapter.arrayList.size()==0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            if (scanType.equals("unknown")) {
                                emptyTextView.setText("No Risky Apps");
                            } else if (scanType.equals("Risk_permisiions")) {
                                emptyTextView.setText("No In-secure Apps");
                            } else if (scanType.equals("background_apps")) {
                                emptyTextView.setText("No Background Running Apps");
                            }
                        }
                        dialogInterface.dismiss();
                    }
                })
                        .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();

            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.applications_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uninstallReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if (id == R.id.action_ignored) {
            Intent intent = new Intent(ApplicationsActivity.this, IgnoredListActivity.class);
            intent.putExtra("ignoredlist", scanType);
            // The result comes back in onActivityResult under request code 122.
            startActivityForResult(intent, 122);
        }
        // Every menu item is reported as handled.
        return true;
    }
    /**
     * Same label order as the lists built above, ignoring case.
     */
    public void sort(List<INFO> infoList) {
        Collections.sort(infoList, new Comparator<INFO>() {
            @Override
            public int compare(INFO result, INFO t1) {
                return result.appname.compareToIgnoreCase(t1.appname);
            }
        });
    }
}
