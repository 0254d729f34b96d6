/*
 * Settings screen for the notification cleaner. It shows a full-screen layout with a toolbar, an
 * optional banner ad, an on/off switch and a list of installed apps. onCreate sets everything up
 * in one pass: it checks connectivity before loading the ad, sizes the switch bar from the screen
 * metrics, and hands the shared installed-app list to Custom_App_Adapter. The switch and the
 * adapter write to the same private SharedPreferences file named after the package, the switch
 * under "toggle_on_off" and the adapter under each app's package name. Each switch change commits
 * its value and then starts NotificationStatusBarService.
 */
package com.sollenia.speedmaster.notofication_cleaner.activites;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.classes.ConnectionDetector;
import com.sollenia.speedmaster.notofication_cleaner.adapters.Custom_App_Adapter;
import com.sollenia.speedmaster.notofication_cleaner.classes.Utils;
import com.sollenia.speedmaster.notofication_cleaner.services.NotificationStatusBarService;

public class Notification_Setting_Activity extends AppCompatActivity {
    private ConnectionDetector cd;
    private boolean isInternetPresent = false;
    /**
     * Screen size in pixels, read once in onCreate and used to size the switch bar.
     */
    private int screenWidth;
    private int screenHeight;
    ListView listView;
    Toolbar toolbar;
    RelativeLayout notificationLayout;
    SwitchCompat notificationSwitch;
    TextView notifyStatusText;
    SharedPreferences prefs;

    /**
     * Adds an AdMob banner to the R.id.banner frame and requests an ad. Any exception, such as a
     * missing frame, is swallowed, so the screen still opens without an ad.
     */
    private void displayAd() {
        try {
            AdView adView = new AdView(Notification_Setting_Activity.this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_admob_id));


            FrameLayout layout = (FrameLayout) findViewById(R.id.banner);
            layout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_notification__setting_);

        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        // The ad is requested only if the connection check passes at creation time, and it is not
        // retried later.
        if (isInternetPresent) {
            displayAd();
        }


        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;

        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        toolbar = (Toolbar) findViewById(R.id.setting_toolbar);
        // The toolbar is installed as the action bar first so the following getSupportActionBar
        // calls configure it. The up arrow simply finishes this activity.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Settings");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Notification_Setting_Activity.this.finish();
            }
        });


        listView = (ListView) findViewById(R.id.app_list_view);

        // The adapter gets the shared Utils.installedApps list as it stands at this moment, and
        // its constructor writes each app's flag into prefs.
        Custom_App_Adapter adapter = new Custom_App_Adapter(Notification_Setting_Activity.this, Utils.installedApps);

        listView.setAdapter(adapter);


        notificationLayout = (RelativeLayout) findViewById(R.id.notification_layout_on_off);
        notificationLayout.getLayoutParams().width = screenWidth;
        // The switch bar spans the full width and a tenth of the height, e.g. a 1080 x 1920 pixel
        // screen gives a 1080 x 192 bar.
        notificationLayout.getLayoutParams().height = screenHeight / 10;

        notifyStatusText = (TextView) findViewById(R.id.notify_on_off_txt);
        notifyStatusText.setTypeface(Utils.medium_typeface);
        notificationSwitch = (SwitchCompat) findViewById(R.id.notification_on_off);

        // An absent key reads as true, so the switch starts on until the user first turns it off.
        notificationSwitch.setChecked(prefs.getBoolean("toggle_on_off", true));

        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton toogle, boolean b) {

                Intent intent;
                if (b == true) {
                    Log.e("toogle msg", "if black " + b);
                    // commit writes synchronously, so the new value is stored before the service
                    // is started below.
                    prefs.edit().putBoolean("toggle_on_off", b).commit();
                    intent = new Intent(Notification_Setting_Activity.this, NotificationStatusBarService.class);

                } else {
                    Log.e("toogle msg", "else black " + b);
                    prefs.edit().putBoolean("toggle_on_off", b).commit();
                    intent = new Intent(Notification_Setting_Activity.this, NotificationStatusBarService.class);

                }

                // Both branches build the same service intent, so the service is started whichever
                // way the switch moved.
                startService(intent);


            }
        });


    }
}
