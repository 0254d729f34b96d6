/*
 * Runs the home screen of the device-tuning app and fills the shared static state in Utilities
 * that the tool screens and the card adapter read. On creation it collects non-system package
 * names, queues size queries for installed and background apps, and snapshots RAM, battery level,
 * storage use and battery temperature. updateHomeScreenStatus uses those numbers to pick one
 * featured tool and rebuild Utilities.orderedItems, which the RecyclerView adapter shows. onResume
 * repeats the rebuild once saved timestamps go stale or a flag asks for it. Banner, interstitial
 * and rewarded ads, a version check, the drawer, the app-lock menu and a first-run showcase hang
 * off the same setup.
 */
package com.sollenia.speedmaster.main.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.format.Formatter;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.XmlDataParser1;
import com.sollenia.speedmaster.applock.ApplockConfirm;
import com.sollenia.speedmaster.applock.Patternlock;
import com.sollenia.speedmaster.applock.PrintScanActivity;
import com.sollenia.speedmaster.applock.Set_Password_Activity;
import com.sollenia.speedmaster.applock.Unlock_Screen;
import com.sollenia.speedmaster.battery_module.activities.BatteryStartActivity;
import com.sollenia.speedmaster.boost_module.activities.BoostStartActivity;
import com.sollenia.speedmaster.classes.AppProperty;
import com.sollenia.speedmaster.classes.ConnectionDetector;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.cpucooler_module.activities.CpuScanningActivity;
import com.sollenia.speedmaster.file_manager.activities.FileManagerMainActivity;
import com.sollenia.speedmaster.main.adapters.RecyclerViewAdapter;
import com.sollenia.speedmaster.models.AppManagerDataModel;
import com.sollenia.speedmaster.models.AppsDetails;
import com.sollenia.speedmaster.models.BackgroundApps;
import com.sollenia.speedmaster.models.BackgroundAppsDetails;
import com.sollenia.speedmaster.models.ServiceModel;
import com.sollenia.speedmaster.notofication_cleaner.activites.Notification_Activity;
import com.sollenia.speedmaster.ramcleaner_module.activities.RamOptimizerStartActivity;
import com.sollenia.speedmaster.showcase.MaterialShowcaseSequence;
import com.sollenia.speedmaster.showcase.MaterialShowcaseView;
import com.sollenia.speedmaster.showcase.ShowcaseConfig;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    RecyclerView recyclerView;
    AppBarLayout appBarLayout;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static MainActivity Instance;
    private ConnectionDetector cd;
    /**
     * Preferences file used only by saveToPreferences and readFromPreferences; the sp field reads
     * a different file named after the package.
     */
    public static final String PREFERENCE_FILE_NAME = "SPEEDMASTER_PREFERENCES";
    public boolean isInternet;
    /**
     * Both interstitials are built in init only when isInternet was true at creation, so they stay
     * null offline.
     */
    public static InterstitialAd interstitialAd_entry;
    public static InterstitialAd interstitialAd_entryfinalscreen;
    /**
     * Scratch strings written by the package-size observers on their callback threads.
     */
    private String appSize;
    private String appSize1;
    public SharedPreferences sp;
    private String totalSize;
    /**
     * Running total of code sizes across every UserInstalledAppliactionSize callback; nothing
     * shown resets it, so each new entry's totalAppSize includes all earlier ones.
     */
    private long size;
    /**
     * Reference time for the cooldown checks: a saved timestamp older than currentTime minus
     * Utilities.wait_time means a tool may run again. It is refreshed in init, onResume and each
     * button click.
     */
    public static long currentTime;

    //android 6.0 permission
    public static final int RequestPermission_Storage = 2;
    public static boolean permission_value = false;
    private static final String TAG = "MainActivity_antivirus";

    /**
     * Status keys indexed by the selection in updateHomeScreenStatus; only indices 0 to 4 can be
     * chosen there.
     */
    private String[] current_status;
    private List<Integer> valueList;
    private ImageView batteryimage;
    /**
     * Counter read and bumped by updateAdds; every path that rebuilds the card list sets it to 0
     * first, otherwise fewer ads come back.
     */
    public int displayappscount;

    private Button optimize_btn;
    private RelativeLayout starslayout;
    private RelativeLayout customviewlayout;
    private TextView titletxt;
    private TextView msgtxt;
    /**
     * Static context pointing at this activity; the static helpers PermissionDialog,
     * checkPermission and requestPermission depend on it being set in onCreate.
     */
    public static Context context;
    private RecyclerViewAdapter recyclerViewAdapter;
    /**
     * The ten header stars; index i of stars, xpos, ypos and alpha describe the same star.
     */
    private ImageView[] stars = new ImageView[10];
    private int[] xpos = new int[10];
    private int[] ypos = new int[10];
    private float[] alpha = new float[10];
    private Random random = new Random();
    /**
     * Package names of non-system apps, filled by GetInstalledAppList and consulted by updateAdds
     * to skip promoted apps the user already has.
     */
    public ArrayList<String> installedpkglist = new ArrayList<>();

    private RelativeLayout optimizelayout;
    private RelativeLayout imageTextlayout;
    RelativeLayout navViewLayout;
    RelativeLayout iconLayout;


    /**
     * True for two seconds after the first back press; a second press inside that window exits.
     */
    boolean isBackPressedOnce = false;
    DrawerLayout drawerLayout;

    DrawerListAdapter drawerListAdapter;
    ListView drawerListView;

    public int screenWidth, screenHeight;
    ActionBarDrawerToggle drawerToggle;
    Menu optionsMenu;
    String latestVersion;
    String installedVersion;
    public RewardedVideoAd mRewardedVideoAd;
    public ProgressDialog pd;
    /**
     * The labels double as the switch keys in the drawer click listener, so renaming one means
     * editing that switch too; index 3 is also tested by position in DrawerListAdapter for the
     * update tick.
     */
    String[] drawerItems = new String[]{"Refer a friend", "Rate Us", "More Apps", "App Version", "Exit"};
    /**
     * Icons must stay aligned index by index with drawerItems.
     */
    Integer[] drawerIcons = new Integer[]{R.drawable.refereafriend, R.drawable.rateus, R.drawable.moreapps, R.drawable.appversion,
            R.drawable.exit};
    /**
     * Stays -1 until BatteryDetails receives a valid level and scale.
     */
    int batteryLevel = -1;
    int batteryTemperature;
    int batteryHealth;
    String batteryHealthStatus;
    /**
     * RAM figure from Utilities.getDeviceRAMInformation; the status logic compares it against 60,
     * 65 and 80.
     */
    public double memoryUsed = 100;
    /**
     * Evaluates to "MainActivity" and keys the showcase sequence.
     */
    private String SHOWCASE_ID = getClass().getSimpleName();
    public static boolean IscameFromBackScreen;
    /**
     * onRewarded matches this case-insensitively against "scan" and "wifi"; any other value,
     * including the default, grants no reward flag.
     */
    public String RewardedVideoClickeditem = "null";

    BroadcastReceiver batteryReceiver;

    /**
     * Shown after storage permission is refused. Ok opens this app's system details page; the
     * new-task flag lets it start from the static context. Cancel only closes the dialog.
     */
    public static void PermissionDialog() {
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(context);
        alertdialog.setCancelable(false);
        alertdialog.setTitle("Speedmaster");
        alertdialog.setMessage("App needs permissions to work perfectly");
        alertdialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
        alertdialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        alertdialog.show();
    }

    /**
     * Requires both external-storage permissions; either one missing returns false.
     */
    public static boolean checkPermission() {

        int result = ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

        if (result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen flags go on the window before any content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // context and Instance are assigned first because every helper called below reads them.
        context = MainActivity.this;
        Instance = this;
        // Timestamps such as boost_time, first_time, battery_time and cpu_wait_time are read from
        // this package-named file.
        sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        cd = new ConnectionDetector(getApplicationContext());
        isInternet = cd.isConnectingToInternet();
        // Marks that the installed list was just built, so the first onResume skips reloading it.
        Utilities.oncreate = true;
        displayappscount = 0;

        // The installed list must exist before init, because init calls updateHomeScreenStatus,
        // which calls updateAdds, which filters ads against it. Clearing first keeps the
        // append-only loader from duplicating entries.
        installedpkglist.clear();
        GetInstalledAppList();
        // Only queues asynchronous size queries; the app lists fill in later as callbacks arrive.
        getUserInstalledApplications();
        init();
        // Called after init, so the ad listener exists before anything can request a rewarded
        // video.
        RewadedVideo();
    }

    private void init() {
        setContentView(R.layout.mainactivity_first);

        // A fresh connectivity check gates the version lookup; the ads below use the value cached
        // in onCreate.
        ConnectionDetector mCD = new ConnectionDetector(this);
        if (mCD.isConnectingToInternet()) {
            new LoadApps().execute();
        }


        // Cleared so onResume does not force a rebuild right after this first build.
        Utilities.updateStatus = false;

        if (isInternet) {
            displayAd();
            interstitialAd_entry = new InterstitialAd(this);
            interstitialAd_entry.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
            requestNewInterstitial();

            interstitialAd_entryfinalscreen = new InterstitialAd(this);
            interstitialAd_entryfinalscreen.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));

            requestNewInterstitialfinal();
        }
        currentTime = System.currentTimeMillis();

        // Sends a custom action string to whatever receiver is registered for it.
        context.sendBroadcast(new Intent("StartupReceiver_Manual_Start"));
        Utilities.appsDetailses.clear();
        Utilities.backgroundappdetails.clear();

        // Repopulates the shared service and background-app lists before the cards that show them
        // are built.
        getRunningServiceInfoList();

        memoryUsed = Utilities.getDeviceRAMInformation(context);
        Utilities.screenWidth = getResources().getDisplayMetrics().widthPixels;
        Utilities.screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.screenWidth = Utilities.screenWidth;
        this.screenHeight = Utilities.screenHeight;
        Utilities.boost_progress_value = (int) memoryUsed;

        Log.e("msg1", "boost_progress_value" + Utilities.boost_progress_value);

        // RAM-optimizer value is memory use plus a random 0 to 7; for example memoryUsed 62.4
        // gives 62 plus, say, 5, so 67.
        Utilities.ram_optimizer_progress_value = (int) memoryUsed + random.nextInt(8);

        Log.e("msg1", "ram_optimizer_progress_value" + Utilities.ram_optimizer_progress_value);

        // Raw EXTRA_LEVEL, not divided by EXTRA_SCALE.
        Utilities.battery_progress_value = getMyBatteryLevel();
        Utilities.cpuTemparature = getCpuTemparature();
        // Storage use as a whole percentage: 48 GB busy of 64 GB total gives 48*100/64 = 75. A
        // zero total or any StatFs failure leaves 0, which avoids division by zero.
        try {
            long totalmemory = TotalMemory();
            if (totalmemory != 0) {
                long freememory = BusyMemory();
                Utilities.file_manager_progress_value = (int) (freememory * 100 / totalmemory);
            } else {
                Utilities.file_manager_progress_value = 0;
            }
        } catch (Exception e) {
            Utilities.file_manager_progress_value = 0;
        }


        appBarLayout = (AppBarLayout) findViewById(R.id.appBarContainer);
        // The app bar and collapsing toolbar each take half the screen height.
        appBarLayout.getLayoutParams().height = (Utilities.screenHeight * 50) / 100;
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarContainer);
        collapsingToolbarLayout.getLayoutParams().height = (Utilities.screenHeight * 50) / 100;
        toolbar = (Toolbar) findViewById(R.id.toolBar);

        navViewLayout = (RelativeLayout) findViewById(R.id.nav_view);
        // The drawer panel is 75% of screen width; the round icon is a square one sixth of the
        // screen height.
        navViewLayout.getLayoutParams().width = (screenWidth * 75) / 100;
        ImageView roundview = (ImageView) findViewById(R.id.round_icons);
        roundview.getLayoutParams().width = screenHeight / 6;
        roundview.getLayoutParams().height = screenHeight / 6;

        iconLayout = (RelativeLayout) findViewById(R.id.icon_rel);
        iconLayout.getLayoutParams().height = (int) (screenHeight / 3.5);

        drawerListView = (ListView) findViewById(R.id.mDrawerListView);
        drawerListAdapter = new DrawerListAdapter();
        drawerListView.setAdapter(drawerListAdapter);

        setSupportActionBar(toolbar);


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle drives the hamburger icon; syncState matches it to the drawer's current open
        // or closed state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerToggle.syncState();


        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawers();
                // Dispatch is by label text, not position.
                switch (drawerItems[position]) {
                    case "Refer a friend":
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/*");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ignore Lags..Invite Speed!");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Make your devices Clean and Speedy from now # SpeedMaster \n"
                                + Html.fromHtml("" + "https://play.google.com/store/apps/details?id=com.sollenia.speedmaster&hl=en"));
                        startActivity(sharingIntent);
                        break;
                    case "Rate Us":
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        break;
                    case "More Apps":
                        try {
                            Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW);
                            moreAppsIntent.setData(Uri.parse("market://search?q=pub:Example+Publisher"));
                            startActivity(moreAppsIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "App Version":
                        // Opens the store page only when online at creation; otherwise it shows a
                        // toast.
                        if (isInternet)
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        else
                            Toast.makeText(MainActivity.this, "Check your Internet Connection...", Toast.LENGTH_SHORT).show();
                        break;
                    case "Exit":
                        finish();
                        break;
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Guarded because getSupportActionBar can return null, which would throw here.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } catch (Exception ex) {
            Log.e("Error", "" + ex.getMessage().toString());
        }

        optimizelayout = (RelativeLayout) findViewById(R.id.btn_layout);
        optimizelayout.getLayoutParams().height = (screenHeight * 20) / 100;


        imageTextlayout = (RelativeLayout) findViewById(R.id.imageTextlayout);
        imageTextlayout.getLayoutParams().height = (screenHeight * 30) / 100;

        optimize_btn = (Button) findViewById(R.id.optimize_btn);
        optimize_btn.getLayoutParams().width = screenWidth / 3;
        optimize_btn.getLayoutParams().height = (screenHeight * 7) / 100;
        // Outlined button: transparent fill, 20 dp corner radius scaled by density, 2 px white
        // stroke. setBackground exists only from API 16, so older devices use the deprecated
        // setter.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.TRANSPARENT);
        gradientDrawable.setCornerRadius(20 * getResources().getDisplayMetrics().density);
        gradientDrawable.setStroke(2, Color.parseColor("#FFFFFF"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            optimize_btn.setBackground(gradientDrawable);
        else
            optimize_btn.setBackgroundDrawable(gradientDrawable);

        batteryimage = (ImageView) findViewById(R.id.batteryimage);

        batteryimage.getLayoutParams().width = screenWidth / 3;
        batteryimage.getLayoutParams().height = (screenHeight * 20) / 100;


        // The image is decoded at exactly the view size, one third of the width by 20% of the
        // height.
        GlideApp.with(this).load(R.drawable.battery).override((screenWidth / 3), (screenHeight * 20) / 100).into(batteryimage);
        starslayout = (RelativeLayout) findViewById(R.id.starsview);
        starslayout.setBackgroundColor(Color.parseColor("#ff5267"));

        customviewlayout = (RelativeLayout) findViewById(R.id.customview);

        titletxt = (TextView) findViewById(R.id.title_txt);
        msgtxt = (TextView) findViewById(R.id.msg_txt);

        // Star positions are fractions of the screen. On a 1080 by 1920 display star 0 sits at
        // 270, 768 and star 5 at 702, 38.
        xpos[0] = (screenWidth * 25) / 100;
        ypos[0] = (screenHeight * 40) / 100;

        xpos[1] = (screenWidth * 75) / 100;
        ypos[1] = ypos[0];

        xpos[2] = (screenWidth * 10) / 100;
        ypos[2] = (screenHeight * 45) / 100;

        xpos[3] = (screenWidth * 55) / 100;
        ypos[3] = ypos[2];

        xpos[4] = xpos[2];
        ypos[4] = (screenHeight * 5) / 100;


        xpos[5] = (screenWidth * 65) / 100;
        ypos[5] = (screenHeight * 2) / 100;

        xpos[6] = xpos[0];
        ypos[6] = (screenHeight * 15) / 100;


        xpos[7] = (screenWidth * 90) / 100;
        ypos[7] = ypos[6];


        xpos[8] = (screenWidth * 15) / 100;
        ypos[8] = (screenHeight * 25) / 100;

        xpos[9] = (screenWidth * 85) / 100;
        ypos[9] = ypos[8];


        alpha[0] = 0.1f;
        alpha[1] = 0.2f;
        alpha[2] = 0.3f;
        alpha[3] = 0.8f;
        alpha[4] = 0.7f;
        alpha[5] = 0.6f;
        alpha[6] = 0.7f;
        alpha[7] = 0.4f;
        alpha[8] = 0.5f;
        alpha[9] = 0.8f;

        // Each star is a square screenWidth/60 wide, 18 px on a 1080-wide screen.
        for (int i = 0; i < stars.length; i++) {


            stars[i] = new ImageView(getApplicationContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 60, screenWidth / 60);
            stars[i].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.circle_flake));
            stars[i].setLayoutParams(params);
            // View.setAlpha(float) needs API 11; older devices use ImageView's int overload with a
            // random value instead of the table.
            if (Build.VERSION.SDK_INT >= 11)
                stars[i].setAlpha(alpha[i]);
            else {
                try {
                    stars[i].setAlpha(random.nextInt(200) + 100);
                } catch (Exception e) {
                    stars[i].setAlpha(random.nextInt(100) + 100);
                }
            }
            starslayout.addView(stars[i]);
            // The margins are written into the params the view already holds after addView, so the
            // next layout pass places the star at xpos and ypos.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) stars[i].getLayoutParams();
            mlp.leftMargin = xpos[i];
            mlp.topMargin = ypos[i];

        }

        // Fades the header text as the bar collapses: alpha = 1 - |offset| / totalScrollRange.
        // With a range of 600 and an offset of -300 the alpha is 0.5; fully collapsed gives 0.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

                if (Build.VERSION.SDK_INT >= 11)
                    customviewlayout.setAlpha(1f - ((Math.abs(i)) / (float) appBarLayout.getTotalScrollRange()));
                else
                    setAlphaForView(customviewlayout, 1f - ((Math.abs(i)) / (float) appBarLayout.getTotalScrollRange()));
            }
        });


        // Must run before setTitle and the adapter, because it sets Utilities.currentStatus and
        // fills Utilities.orderedItems.
        updateHomeScreenStatus();
        collapsingToolbarLayout.setTitle(Utilities.currentStatus);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // The adapter holds the Utilities.orderedItems list itself, which is why later rebuilds
        // clear that list in place.
        recyclerViewAdapter = new RecyclerViewAdapter(Utilities.orderedItems, MainActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        final Handler startHandler = new Handler();

        // The sequence looks up toolbar action views by id, so it waits a second for the options
        // menu to be laid out.
        startHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presentShowcaseSequence(SHOWCASE_ID);
            }
        }, 1000);

    }

    private boolean isSystemPackage(ApplicationInfo applicationInfo) {
        // True when the FLAG_SYSTEM bit is set; such apps are left out of both installed-app
        // lists.
        return ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * Chains spotlight steps over the notification-cleaner icon, the lock icon and the main
     * button. The cleaner step is added only on API 18 and up, matching where onCreateOptionsMenu
     * shows that item. Any exception is swallowed, so a view that cannot be found skips the whole
     * tour.
     */
    private void presentShowcaseSequence(String SHOWCASE_ID) {
        try {
            ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(200);
            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID);
            sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(MaterialShowcaseView itemView, int position) {
                }
            });
            sequence.setConfig(config);
            if (Build.VERSION.SDK_INT >= 18)
                sequence.addSequenceItem(findViewById(R.id.action_notification_cleaner), "Notification Cleaner", "Clean all your Notifications", "next");
            sequence.addSequenceItem(findViewById(R.id.action_lock), "App locker", "Keep Privacy for Apps", "next");
            sequence.addSequenceItem(optimize_btn, "Optimize", "Highly Risky.. Speed Up now..", "CONTINUE");
            sequence.start();
        } catch (Exception e) {
        }
    }


    /**
     * apply writes the value in the background; readFromPreferences sees it immediately through
     * the same SharedPreferences object.
     */
    public static void saveToPreferences(Context context, String key, String value) {
        SharedPreferences myPrefs = context.getSharedPreferences
                (PREFERENCE_FILE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString(key, value);
        prefsEditor.apply();
    }

    /**
     * Returns defaultValue when the key was never saved; onOptionsItemSelected relies on this with
     * "" for lock_type.
     */
    public static String readFromPreferences(Context context, String key, String defaultValue) {
        SharedPreferences myPrefs = context.getSharedPreferences
                (PREFERENCE_FILE_NAME, MODE_PRIVATE);
        return myPrefs.getString(key, defaultValue);
    }

    /**
     * Loads the first interstitial with a default request; it is only loaded here, not shown.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd_entry.loadAd(adRequest);

    }

    /**
     * Same load for the second interstitial, which shares the first one's ad unit id.
     */
    private void requestNewInterstitialfinal() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd_entryfinalscreen.loadAd(adRequest);

    }


    /**
     * Pre-API-11 substitute for setAlpha: a zero-length animation from alpha to alpha that fills
     * after holds the view at that transparency.
     */
    private void setAlphaForView(View v, float alpha) {
        AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
        animation.setDuration(0);
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }

    /**
     * Casts the static context to Activity; the answer arrives in onRequestPermissionsResult under
     * RequestPermission_Storage, with results ordered write then read.
     */
    public static void requestPermission() {

        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, RequestPermission_Storage);
    }

    /**
     * Picks which tool the header features, sets its colours, texts and button action, and
     * rebuilds the shared card order.
     */
    private void updateHomeScreenStatus() {

        // Reads a fresh temperature only after the cooldown since cpu_wait_time has passed;
        // otherwise it reuses the saved "cputemparature" float.
        Utilities.cpuTemparature = (sp.getLong("cpu_wait_time", 0) < currentTime - Utilities.wait_time) ?
                getCpuTemparature() : sp.getFloat("cputemparature", 0);


        valueList = new ArrayList<>();
        valueList.add(Utilities.battery_progress_value);
        valueList.add(Utilities.boost_progress_value);
        valueList.add(Utilities.ram_optimizer_progress_value);
        valueList.add(Utilities.file_manager_progress_value);
        valueList.add((int) Utilities.cpuTemparature);
        current_status = new String[]{"BATTERY", "BOOST", "RAM_OPTIMIZER", "FILE_MANAGER", "CPUCOOLER", "WIFIMASTER", "SCAN"};
        int index = -1;

        // With RAM use above 65 the featured tool is drawn from index 1 or 2, BOOST or
        // RAM_OPTIMIZER.
        if (Utilities.getDeviceRAMInformation(context) > 65) {

            int[] list = new int[]{1, 2};
            int index1 = -1;
            try {
                index1 = random.nextInt(list.length);
            } catch (Exception e) {
                index1 = random.nextInt(0);
            }
            try {
                index = list[index1];
            } catch (Exception e) {
                index = list[index1];
            }

        } else {
            int index1 = -1;
            try {
                // Otherwise nextInt(5) yields 0 to 4, so WIFIMASTER and SCAN, indices 5 and 6, are
                // never featured.
                index1 = random.nextInt(current_status.length - 2);
            } catch (Exception e) {
                index1 = 2;
            }
            try {
                index = index1;
            } catch (Exception e) {
                index = valueList.indexOf(2);
            }
        }

        // Cleared in place rather than replaced, because the adapter built in init holds this same
        // list object.
        if (Utilities.orderedItems != null) {
            Utilities.orderedItems.clear();
        } else
            Utilities.orderedItems = new ArrayList<>();

        // Each case sets the featured status and appends all seven tool keys once each in a fixed
        // order. Online branches also call updateAdds and insert Advertisement_One when at least
        // one ad is available and Advertisement_Two when at least two are.
        switch (index) {

            case 0:


                Utilities.currentStatus = current_status[0];
                if (!isInternet) {
                    Utilities.orderedItems.add("CPUCOOLER");
                    Utilities.orderedItems.add("BOOST");
                    Utilities.orderedItems.add("WIFIMASTER");
                    Utilities.orderedItems.add("FILE_MANAGER");
                    Utilities.orderedItems.add("RAM_OPTIMIZER");
                    Utilities.orderedItems.add("SCAN");
                    Utilities.orderedItems.add("BATTERY");

                } else {
                    Utilities.orderedItems.add("CPUCOOLER");
                    // updateAdds runs once per rebuild; displayappscount has already been set to 0
                    // by the caller, so up to two ads can return.
                    Utilities.advertize_list = updateAdds();
                    Utilities.orderedItems.add("BOOST");
                    Utilities.orderedItems.add("WIFIMASTER");
                    Utilities.orderedItems.add("FILE_MANAGER");

                    if (Utilities.advertize_list.size() > 0)
                        Utilities.orderedItems.add("Advertisement_One");

                    Utilities.orderedItems.add("RAM_OPTIMIZER");
                    Utilities.orderedItems.add("BATTERY");
                    Utilities.orderedItems.add("SCAN");

                    if (Utilities.advertize_list.size() > 1)
                        Utilities.orderedItems.add("Advertisement_Two");
                }
                break;




            case 1:
                Utilities.currentStatus = current_status[1];
                if (!isInternet) {
                    Utilities.orderedItems.add("BATTERY");
                    Utilities.orderedItems.add("RAM_OPTIMIZER");
                    Utilities.orderedItems.add("SCAN");
                    Utilities.orderedItems.add("FILE_MANAGER");
                    Utilities.orderedItems.add("CPUCOOLER");
                    Utilities.orderedItems.add("BOOST");
                    Utilities.orderedItems.add("WIFIMASTER");

                } else {
                    Utilities.advertize_list = updateAdds();
                    Utilities.orderedItems.add("BATTERY");
                    Utilities.orderedItems.add("RAM_OPTIMIZER");
                    if (Utilities.advertize_list.size() > 0)
                        Utilities.orderedItems.add("Advertisement_One");
                    Utilities.orderedItems.add("FILE_MANAGER");
                    Utilities.orderedItems.add("CPUCOOLER");
                    if (Utilities.advertize_list.size() > 1)
                        Utilities.orderedItems.add("Advertisement_Two");
                    Utilities.orderedItems.add("BOOST");
                    Utilities.orderedItems.add("SCAN");
                    Utilities.orderedItems.add("WIFIMASTER");


                }
                break;
            case 2:
                Utilities.currentStatus = current_status[2];
                if (!isInternet) {
                    Utilities.orderedItems.add("RAM_OPTIMIZER");
                    Utilities.orderedItems.add("FILE_MANAGER");
                    Utilities.orderedItems.add("BOOST");
                    Utilities.orderedItems.add("WIFIMASTER");
                    Utilities.orderedItems.add("CPUCOOLER");
                    Utilities.orderedItems.add("BATTERY");
                    Utilities.orderedItems.add("SCAN");

                } else {
                    Utilities.advertize_list = updateAdds();
                    Utilities.orderedItems.add("SCAN");
                    Utilities.orderedItems.add("FILE_MANAGER");
                    Utilities.orderedItems.add("BOOST");
                    Utilities.orderedItems.add("WIFIMASTER");
                    if (Utilities.advertize_list.size() > 0)
                        Utilities.orderedItems.add("Advertisement_One");
                    Utilities.orderedItems.add("CPUCOOLER");
                    Utilities.orderedItems.add("BATTERY");
                    if (Utilities.advertize_list.size() > 1)
                        Utilities.orderedItems.add("Advertisement_Two");
                    Utilities.orderedItems.add("RAM_OPTIMIZER");
                }

                break;
            case 3:
                Utilities.currentStatus = current_status[3];

                if (!isInternet) {
                    Utilities.orderedItems.add("BOOST");
                    Utilities.orderedItems.add("WIFIMASTER");
                    Utilities.orderedItems.add("CPUCOOLER");
                    Utilities.orderedItems.add("BATTERY");
                    Utilities.orderedItems.add("RAM_OPTIMIZER");
                    Utilities.orderedItems.add("SCAN");
                    Utilities.orderedItems.add("FILE_MANAGER");
                } else {
                    Utilities.advertize_list = updateAdds();
                    Utilities.orderedItems.add("SCAN");
                    Utilities.orderedItems.add("BOOST");
                    Utilities.orderedItems.add("WIFIMASTER");
                    Utilities.orderedItems.add("CPUCOOLER");
                    Utilities.orderedItems.add("BATTERY");
                    if (Utilities.advertize_list.size() > 0)
                        Utilities.orderedItems.add("Advertisement_One");
                    Utilities.orderedItems.add("RAM_OPTIMIZER");
                    Utilities.orderedItems.add("FILE_MANAGER");
                    if (Utilities.advertize_list.size() > 1)
                        Utilities.orderedItems.add("Advertisement_Two");
                }

                break;
            case 4:
                Utilities.currentStatus = current_status[4];
                if (!isInternet) {
                    Utilities.orderedItems.add("SCAN");
                    Utilities.orderedItems.add("BOOST");
                    Utilities.orderedItems.add("WIFIMASTER");
                    Utilities.orderedItems.add("BATTERY");
                    Utilities.orderedItems.add("RAM_OPTIMIZER");
                    Utilities.orderedItems.add("FILE_MANAGER");
                    Utilities.orderedItems.add("CPUCOOLER");
                } else {
                    Utilities.advertize_list = updateAdds();
                    Utilities.orderedItems.add("BOOST");
                    Utilities.orderedItems.add("SCAN");
                    Utilities.orderedItems.add("WIFIMASTER");
                    Utilities.orderedItems.add("BATTERY");


                    if (Utilities.advertize_list.size() > 0)
                        Utilities.orderedItems.add("Advertisement_One");

                    Utilities.orderedItems.add("RAM_OPTIMIZER");
                    Utilities.orderedItems.add("FILE_MANAGER");

                    if (Utilities.advertize_list.size() > 1)
                        Utilities.orderedItems.add("Advertisement_Two");

                    Utilities.orderedItems.add("CPUCOOLER");
                }
                break;
        }

        int[] color = new int[]{R.color.color_one, R.color.color_two, R.color.color_three, R.color.color_four, R.color.color_five};
        // Header colours: if the boost cooldown has expired and the value is outside 1 to 60, a
        // value in 61 to 80 shows mild and anything else shows risk. Example: stale timestamp and
        // value 72 gives mild, 90 gives risk, 0 gives risk. Within the cooldown, or at 1 to 60, it
        // shows safe.
        if (Utilities.currentStatus.equals("BOOST")) {
            GlideApp.with(this).load(R.drawable.untitled).override((screenWidth / 3), (screenHeight * 20) / 100).into(batteryimage);
            if (((sp.getLong("boost_time", 0) < currentTime - Utilities.wait_time)) && !((Utilities.boost_progress_value > 0) && (Utilities.boost_progress_value <= 60))) {
                if (Utilities.boost_progress_value > 60 && Utilities.boost_progress_value <= 80) {
                    starslayout.setBackgroundResource(R.color.device_mild_color);
                    this.toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.device_mild_color));
                } else {
                    starslayout.setBackgroundResource(R.color.device_risk_color);
                    this.toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.device_risk_color));
                }
            } else {
                starslayout.setBackgroundResource(R.color.device_safe_color);
                this.toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.device_safe_color));
            }
            titletxt.setText("BOOST");
            msgtxt.setText("SPEEDUP DEVICE PERFORMANCE");
            optimize_btn.setText("BOOST");
            optimize_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The time is re-read on click, so the decision reflects the moment of the tap
                    // rather than when the header was built.
                    currentTime = System.currentTimeMillis();
                    String status_text;
                    if (sp.getLong("boost_time", 0) < currentTime - Utilities.wait_time) //enough time has passed
                    {
                        Intent i = new Intent(context, BoostStartActivity.class);
                        status_text = getResources().getString(R.string.boost_status);
                        i.putExtra("status", status_text);
                        context.startActivity(i);
                    } else {
                        // Inside the cooldown the scan is skipped and the finished screen opens
                        // directly, flagged with ramStatus.
                        Intent i = new Intent(context, FinalAnimationActivity.class);
                        status_text = getResources().getString(R.string.boost_status);
                        i.putExtra("status", status_text);
                        i.putExtra("ramStatus", true);
                        startActivity(i);
                    }
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                }
            });


        } else if (Utilities.currentStatus.equals("BATTERY")) {
            // The battery header always uses the same colour; there is no cooldown check here.
            GlideApp.with(this).load(R.drawable.battery).override((screenWidth / 3), (screenHeight * 20) / 100).into(batteryimage);
            starslayout.setBackgroundResource(R.color.color_four);
            this.toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.color_four));
            titletxt.setText("BATTERY");
            msgtxt.setText("SECURE YOUR BATTERY LAST LONGER");
            optimize_btn.setText("CHECK");
            optimize_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, BatteryStartActivity.class);
                    context.startActivity(i);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                }
            });

        } else if (Utilities.currentStatus.equals("FILE_MANAGER")) {
            GlideApp.with(this).load(R.drawable.storage).override((screenWidth / 3), (screenHeight * 20) / 100).into(batteryimage);
            starslayout.setBackgroundResource(R.color.color_four);
            this.toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.color_four));
            titletxt.setText("FILE MANAGER");
            msgtxt.setText("MANAGE YOUR FILES EFFICIENTLY");
            optimize_btn.setText("ACCESS");

            optimize_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // From API 23 both storage permissions are checked at click time; if either is
                    // missing a request is made and the file manager opens from
                    // onRequestPermissionsResult instead.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (!checkPermission()) {
                            requestPermission();
                        } else {
                            intent = new Intent(context, FileManagerMainActivity.class);
                            context.startActivity(intent);
                            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                        }
                    } else {

                        intent = new Intent(context, FileManagerMainActivity.class);
                        context.startActivity(intent);
                        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    }
                }
            });

        } else if (Utilities.currentStatus.equals("CPUCOOLER")) {
            GlideApp.with(this).load(R.drawable.cpuhomeicon).override((screenWidth / 3), (screenHeight * 20) / 100).into(batteryimage);
            starslayout.setBackgroundResource(R.color.color_five);
            this.toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.color_five));
            titletxt.setText("CPU COOLER");
            msgtxt.setText("EASY TO COOLDOWN");
            optimize_btn.setText("COOL");
            optimize_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    currentTime = System.currentTimeMillis();
                    // Inside the CPU cooldown the finished screen opens with isFromMain and a
                    // CPU_OPTIMIZED status; otherwise a fresh temperature is taken before
                    // scanning.
                    if (sp.getLong("cpu_wait_time", 0) < currentTime - Utilities.wait_time) //enough time has passed
                    {
                        Utilities.cpuTemparature = getCpuTemparature();
                        intent = new Intent(context, CpuScanningActivity.class);
                    } else {
                        intent = new Intent(context, FinalAnimationActivity.class);
                        intent.putExtra("isFromMain", true);
                        intent.putExtra("status", "CPU_OPTIMIZED");
                    }
                    startActivity(intent);
                }
            });

        } else if (Utilities.currentStatus.equals("RAM_OPTIMIZER")) {
            GlideApp.with(this).load(R.drawable.ram).override((screenWidth / 3), (screenHeight * 20) / 100).into(batteryimage);
            // Same colour rule as BOOST, but keyed on the first_time timestamp and the
            // RAM-optimizer value.
            if (((sp.getLong("first_time", 0) < currentTime - Utilities.wait_time)) && !((Utilities.ram_optimizer_progress_value > 0) && (Utilities.ram_optimizer_progress_value <= 60))) {
                if (Utilities.ram_optimizer_progress_value > 60 && Utilities.ram_optimizer_progress_value <= 80) {
                    starslayout.setBackgroundResource(R.color.device_mild_color);
                    this.toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.device_mild_color));
                } else {
                    starslayout.setBackgroundResource(R.color.device_risk_color);
                    this.toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.device_risk_color));
                }
            } else {
                starslayout.setBackgroundResource(R.color.device_safe_color);
                this.toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.device_safe_color));
            }
            titletxt.setText("RAM OPTIMIZER");
            msgtxt.setText("INCREASE THE REGULAR SPEED");
            optimize_btn.setText("CLEAN");
            optimize_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String status_text;
                    currentTime = System.currentTimeMillis();
                    // Outside the cooldown the optimizer runs with a fade transition; inside it
                    // the finished screen opens with ramStatus and no transition override.
                    if (sp.getLong("first_time", 0) < currentTime - Utilities.wait_time)//enough time has passed
                    {
                        Intent i = new Intent(context, RamOptimizerStartActivity.class);
                        status_text = getResources().getString(R.string.ram_optimise_status);
                        i.putExtra("status", status_text);
                        context.startActivity(i);
                        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    } else {
                        Intent i = new Intent(context, FinalAnimationActivity.class);
                        status_text = getResources().getString(R.string.ram_optimise_status);
                        i.putExtra("status", status_text);
                        i.putExtra("ramStatus", true);
                        startActivity(i);
                    }

                }
            });

        }
    }

    /**
     * Registers a one-shot receiver for the battery broadcast; since that broadcast is sticky, the
     * current state arrives right after registration. Results go to the fields and Utilities.
     */
    public void BatteryDetails() {
        try {
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Unregistering inside onReceive makes the receiver fire only once per
                    // BatteryDetails call.
                    context.unregisterReceiver(this);
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                    if (level >= 0 && scale > 0) {
                        // Scales the level to a percentage: level 45 of scale 100 gives 45, level
                        // 90 of scale 200 gives 45. Invalid extras keep the previous batteryLevel,
                        // -1 at first.
                        batteryLevel = (level * 100) / scale;
                    }
                    // Temperature arrives in tenths of a degree Celsius; integer division turns
                    // 312 into 31.
                    batteryTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
                    batteryHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                    // Health values other than the four handled leave batteryHealthStatus
                    // unchanged, null if never set.
                    if (batteryHealth == BatteryManager.BATTERY_HEALTH_COLD) {
                        batteryHealthStatus = "Cold";
                    } else if (batteryHealth == BatteryManager.BATTERY_HEALTH_GOOD) {
                        batteryHealthStatus = "Good";
                    } else if (batteryHealth == BatteryManager.BATTERY_HEALTH_DEAD) {
                        batteryHealthStatus = "Dead";
                    } else if (batteryHealth == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
                        batteryHealthStatus = "Heat";
                    }
                    Utilities.battery_chargingstate = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                    Utilities.battery_progress_value = batteryLevel;
                    Utilities.battery_temperature = batteryTemperature;
                    Utilities.battery_status = batteryHealthStatus;
                }
            };
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryReceiver, batteryFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Total bytes of the external storage volume. The long casts stop overflow: 15,000,000 blocks
     * of 4096 bytes is 61,440,000,000, far beyond int range.
     */
    public long TotalMemory() {
        File file = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(file.getAbsolutePath());
        long SDCardSize = ((long) statFs.getBlockCount() * (long) statFs.getBlockSize());
        return SDCardSize;
    }

    /**
     * Bytes available to the app on the same volume, by the same block arithmetic.
     */
    public long FreeMemory() {
        File file = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(file.getAbsolutePath());
        long SDAvailableSize = ((long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize());
        return SDAvailableSize;

    }

    /**
     * Used bytes, total minus available; init divides this by TotalMemory to get the storage
     * percentage.
     */
    public long BusyMemory() {
        File file = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(file.getAbsolutePath());
        long SDCardSize = ((long) statFs.getBlockCount() * (long) statFs.getBlockSize());
        long SDAvailableSize = ((long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize());
        long busySize = SDCardSize - SDAvailableSize;
        return busySize;
    }

    /**
     * Rebuilds the shared running-service data from one getRunningServices snapshot. Six shared
     * collections are cleared in place, or created when null. Services are then keyed by pid,
     * keeping the last per process, and by package, keeping the last per package. The pid pass
     * fills the service models and background-app list and queues cache-size queries. The package
     * pass fills backgroundappdetails with start times. Packages that PackageManager cannot
     * resolve are logged and skipped.
     */
    public void getRunningServiceInfoList() {

        if (Utilities.serviceModelSparseArray != null) {
            Utilities.serviceModelSparseArray.clear();
        } else
            Utilities.serviceModelSparseArray = new SparseArray<>();

        if (Utilities.junkServiceModelList != null) {
            Utilities.junkServiceModelList.clear();
        } else
            Utilities.junkServiceModelList = new ArrayList<>();

        if (Utilities.boostActivityServiceModelList != null) {
            Utilities.boostActivityServiceModelList.clear();
        } else
            Utilities.boostActivityServiceModelList = new ArrayList<>();


        if (Utilities.backgroundAppses != null) {
            Utilities.backgroundAppses.clear();
        } else
            Utilities.backgroundAppses = new ArrayList<>();

        if (Utilities.appsDetailses != null) {
            Utilities.appsDetailses.clear();
        } else
            Utilities.appsDetailses = new ArrayList<>();

        if (Utilities.backgroundappdetails != null) {
            Utilities.backgroundappdetails.clear();
        } else
            Utilities.backgroundappdetails = new ArrayList<>();


        HashMap<Integer, ActivityManager.RunningServiceInfo> mServicesByPid = new HashMap<>();

        HashMap<String, ActivityManager.RunningServiceInfo> mServicesByPkgName = new HashMap<>();

        int pid;
        String processName;
        String packageName;
        String srviceName;
        String activeSince;
        Drawable runningServiceDrawable;
        String runningServiceLable;

        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();
        // Integer.MAX_VALUE puts no cap on how many services are returned.
        List<ActivityManager.RunningServiceInfo> RunningServiceInfo = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo mRunningServiceInfo : RunningServiceInfo) {

            mServicesByPid.put(mRunningServiceInfo.pid, mRunningServiceInfo);
            mServicesByPkgName.put(mRunningServiceInfo.service.getPackageName(), mRunningServiceInfo);

        }


        // A package with services in several processes appears once per process in
        // backgroundAppses.
        for (Map.Entry<Integer, ActivityManager.RunningServiceInfo> entry : mServicesByPid.entrySet()) {
            ActivityManager.RunningServiceInfo runningServiceInfo = entry.getValue();
            pid = runningServiceInfo.pid;
            processName = runningServiceInfo.process;
            ComponentName compName = runningServiceInfo.service;
            packageName = compName.getPackageName();
            srviceName = compName.getShortClassName();
            activeSince = String.valueOf(runningServiceInfo.activeSince);

            try {

                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                runningServiceDrawable = packageManager.getApplicationIcon(packageName);
                runningServiceLable = applicationInfo.loadLabel(packageManager).toString();

                ServiceModel serviceModel = new ServiceModel();
                serviceModel.runningServiceProcessId = pid;
                serviceModel.runningServiceProcessName = processName;
                serviceModel.runningServicePkgName = packageName;
                serviceModel.runningServiceName = srviceName;
                serviceModel.runningServiceDrawable = runningServiceDrawable;
                serviceModel.runningServiceLable = runningServiceLable;

                Bitmap background_icon = drawableToBitmap(serviceModel.runningServiceDrawable);

                BackgroundApps appsDetails = new BackgroundApps();
                appsDetails.setAppname(runningServiceLable);
                if (background_icon != null)
                    appsDetails.setBitmap(background_icon);
                appsDetails.setPackagename(packageName);
                Log.e("process id", pid + " " + runningServiceLable);
                Utilities.backgroundAppses.add(appsDetails);

                // Keyed by the service's index in the original snapshot, so keys can have gaps
                // where resolution failed or a pid was duplicated.
                Utilities.serviceModelSparseArray.put(RunningServiceInfo.indexOf(runningServiceInfo), serviceModel);
                Utilities.junkServiceModelList.add(serviceModel);
                Utilities.boostActivityServiceModelList.add(serviceModel);

            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "PackageManager.NameNotFoundException " + e.getMessage());
            }
        }


        // getPackageSizeInfo is hidden, so it is reached by reflection; where the call fails the
        // exception is printed and that app gets no size entry. Results come back on
        // UserAppliactionSize.
        for (BackgroundApps backgroundApps : Utilities.backgroundAppses) {
            try {
                Method getPackageSizeInfo;
                getPackageSizeInfo = packageManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                getPackageSizeInfo.invoke(packageManager, backgroundApps.getPackagename(), new UserAppliactionSize());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Second pass with at most one entry per package; activeSince is the service's start time
        // as a number turned into text.
        for (Map.Entry<String, ActivityManager.RunningServiceInfo> entry : mServicesByPkgName.entrySet()) {

            ActivityManager.RunningServiceInfo runningServiceInfo = entry.getValue();

            pid = runningServiceInfo.pid;
            processName = runningServiceInfo.process;
            ComponentName compName = runningServiceInfo.service;
            packageName = compName.getPackageName();
            srviceName = compName.getShortClassName();
            activeSince = String.valueOf(runningServiceInfo.activeSince);

            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                runningServiceDrawable = packageManager.getApplicationIcon(packageName);
                runningServiceLable = applicationInfo.loadLabel(packageManager).toString();

                ServiceModel serviceModel = new ServiceModel();
                serviceModel.runningServiceProcessId = pid;
                serviceModel.runningServiceProcessName = processName;
                serviceModel.runningServicePkgName = packageName;
                serviceModel.runningServiceName = srviceName;
                serviceModel.runningServiceDrawable = runningServiceDrawable;
                serviceModel.runningServiceLable = runningServiceLable;

                Bitmap background_icon = drawableToBitmap(serviceModel.runningServiceDrawable);


                BackgroundAppsDetails backgroundAppsDetails = new BackgroundAppsDetails();
                backgroundAppsDetails.setPackagename(packageName);
                backgroundAppsDetails.setAppname(runningServiceLable);
                backgroundAppsDetails.setBitmap(background_icon);
                backgroundAppsDetails.settime(activeSince);
                Utilities.backgroundappdetails.add(backgroundAppsDetails);


            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "PackageManager.NameNotFoundException " + e.getMessage());

            }
        }


    }

    /**
     * An app icon as a Bitmap, for the app lists: a BitmapDrawable gives its own bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap background_icon = null;
        if (drawable instanceof BitmapDrawable) {
            background_icon = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Non-bitmap drawables, such as vector or adaptive icons, are drawn onto a new 150 by
            // 150 ARGB_8888 bitmap.
            background_icon = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(background_icon);
            // Bounds must be set before draw, or the drawable renders at its previous bounds and
            // may leave the bitmap blank.
            drawable.setBounds(0, 0, 150, 150);
            drawable.draw(canvas);
        }
        return background_icon;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Brings the home screen up to date when returning from a tool.
     */
    @Override
    protected void onResume() {
        super.onResume();

        currentTime = System.currentTimeMillis();

        // A set updateStatus forces a full rebuild of services, status and adapter, then is
        // cleared.
        if (Utilities.updateStatus) {
            getRunningServiceInfoList();
            displayappscount = 0;
            updateHomeScreenStatus();

            recyclerViewAdapter = new RecyclerViewAdapter(Utilities.orderedItems, MainActivity.this);
            recyclerView.setAdapter(recyclerViewAdapter);
            Utilities.updateStatus = false;


        } else if ((sp.getLong("boost_time", 0) < currentTime - Utilities.wait_time) ||
                (sp.getLong("first_time", 0) < currentTime - Utilities.wait_time)
                || (sp.getLong("battery_time", 0) < currentTime - Utilities.wait_time
                || (sp.getLong("cpu_wait_time", 0) < currentTime - Utilities.wait_time) || Utilities.MultipleCleared)) {


            if (recyclerViewAdapter != null) {

                getRunningServiceInfoList();
                displayappscount = 0;
                updateHomeScreenStatus();

                recyclerViewAdapter = new RecyclerViewAdapter(Utilities.orderedItems, MainActivity.this);
                recyclerView.setAdapter(recyclerViewAdapter);
            }

            Utilities.MultipleCleared = false;
        }

        // When Utilities.oncreate is false the installed list is reloaded and ad keys whose ads
        // are no longer available are pruned. Keys are only removed here: with one ad left,
        // Advertisement_Two goes; with none, both go.
        if (!Utilities.oncreate) {

            displayappscount = 0;
            installedpkglist.clear();
            GetInstalledAppList();
            Utilities.advertize_list = updateAdds();

            if (Utilities.advertize_list.size() == 1) {
                Utilities.orderedItems.remove("Advertisement_Two");


            } else if (Utilities.advertize_list.size() == 0) {
                Utilities.orderedItems.remove("Advertisement_One");
                Utilities.orderedItems.remove("Advertisement_Two");

            }


            recyclerViewAdapter = new RecyclerViewAdapter(Utilities.orderedItems, MainActivity.this);
            recyclerView.setAdapter(recyclerViewAdapter);


            Utilities.oncreate = true;
        }

        // These refresh the values for the next rebuild; updateHomeScreenStatus above already ran
        // with the earlier readings.
        if (sp.getLong("boost_time", 0) < currentTime - Utilities.wait_time) {

            memoryUsed = Utilities.getDeviceRAMInformation(context);
            Utilities.boost_progress_value = (int) memoryUsed;
        }

        if (sp.getLong("first_time", 0) < currentTime - Utilities.wait_time) {

            memoryUsed = Utilities.getDeviceRAMInformation(context);
            // Same formula as in init: memory use plus a random 0 to 7.
            Utilities.ram_optimizer_progress_value = (int) memoryUsed + random.nextInt(8);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // The notification-cleaner item is shown only from API 18, matching the showcase step.
        MenuItem notificationCleaner = menu.findItem(R.id.action_notification_cleaner);
        if (Build.VERSION.SDK_INT >= 18) {
            notificationCleaner.setVisible(true);
        } else
            notificationCleaner.setVisible(false);
        // Kept so other code can reach the menu after inflation.
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_lock:
                // lock_type comes from the SPEEDMASTER_PREFERENCES file, not from sp. An empty
                // value means no lock is set, so a popup offers password or pattern setup.
                if (MainActivity.readFromPreferences(context, "lock_type", "").equalsIgnoreCase("")) {
                    View menuItemView = findViewById(R.id.action_lock); // SAME ID AS MENU ID
                    PopupMenu popupMenu = new PopupMenu(MainActivity.this, menuItemView);

                    popupMenu.inflate(R.menu.lock_menu);

                    popupMenu.show();

                    // The listener is attached after show; it runs only on a later tap, so the
                    // order causes no missed clicks.
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            switch (item.getItemId()) {

                                case R.id.password:
                                    Intent intent = new Intent(MainActivity.this, Set_Password_Activity.class);
                                    startActivity(intent);
                                    break;
                                case R.id.pattern:
                                    intent = new Intent(MainActivity.context, Patternlock.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                                    break;

                            }
                            return true;
                        }
                    });
                } else if (MainActivity.readFromPreferences(context, "lock_type", "").equalsIgnoreCase("password")) {
                    Intent intentpss = new Intent(MainActivity.this, Unlock_Screen.class);
                    intentpss.putExtra("Fromservice", false);
                    startActivity(intentpss);

                } else if (MainActivity.readFromPreferences(context, "lock_type", "").equalsIgnoreCase("pattern")) {
                    intent = new Intent(MainActivity.context, ApplockConfirm.class);
                    intent.putExtra("BoostStartActivity", "BoostStartActivity");
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                } else if (MainActivity.readFromPreferences(context, "lock_type", "").equalsIgnoreCase("finger")) {
                    intent = new Intent(MainActivity.context, PrintScanActivity.class);
                    intent.putExtra("fromservice", false);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                }


                return true;
            case R.id.action_notification_cleaner:
                intent = new Intent(context, Notification_Activity.class);
                intent.putExtra("main", true);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                return true;
            case R.id.action_settings:
                intent = new Intent(context, Settings.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                return true;

        }
        // Returns true even for unhandled ids, so the call never falls through to the superclass.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case RequestPermission_Storage:
                // An empty result array, as when the request is interrupted, does nothing. Index 0
                // is write and index 1 is read, matching the order in requestPermission.
                if (grantResults.length > 0) {
                    boolean StorageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean ReadStorageAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (StorageAccepted && ReadStorageAccepted) {
                        Intent intent = new Intent(context, FileManagerMainActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);

                    } else {
                        // A refusal of either permission shows the dialog that links to app
                        // settings.
                        PermissionDialog();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // First press arms a two-second window and shows a toast; a second press inside it runs
        // the normal back action.
        if (isBackPressedOnce)
            super.onBackPressed();
        else {
            isBackPressedOnce = true;
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isBackPressedOnce = false;
                }
            }, 2000);
        }

    }

    /**
     * Only appends non-system package names, so callers clear installedpkglist first, as onCreate
     * and onResume do, to avoid duplicates.
     */
    public void GetInstalledAppList() {

        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> installedpackages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo applicationInfo : installedpackages) {
            if (!isSystemPackage(applicationInfo)) {
                try {
                    installedpkglist.add(applicationInfo.packageName);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }

            }

        }
    }

    /**
     * Clears or creates the uninstall and move lists, then queues one reflective size query per
     * non-system app. The lists fill later as UserInstalledAppliactionSize callbacks arrive, so
     * they may be incomplete when first read.
     */
    private void getUserInstalledApplications() {

        if (Utilities.unInstallAppManagerDataModels != null) {
            Utilities.unInstallAppManagerDataModels.clear();
        } else {
            Utilities.unInstallAppManagerDataModels = new ArrayList<>();
        }
        if (Utilities.moveAppManagerDataModels != null) {
            Utilities.moveAppManagerDataModels.clear();
        } else {
            Utilities.moveAppManagerDataModels = new ArrayList<>();
        }

        PackageManager packageManager1 = context.getPackageManager();
        List<ApplicationInfo> installedpackages1 = packageManager1.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo applicationInfo : installedpackages1) {
            if (!isSystemPackage(applicationInfo)) {
                try {

                    Method getPackageSizeInfo = packageManager1.getClass().getMethod("getPackageSizeInfo", String.class,
                            IPackageStatsObserver.class);
                    getPackageSizeInfo.invoke(packageManager1, applicationInfo.packageName,
                            new UserInstalledAppliactionSize());


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Receives per-app sizes on binder threads. The lock on the activity serialises updates to
     * size, appSize1, totalSize and the shared lists when several callbacks overlap.
     */
    private class UserInstalledAppliactionSize extends IPackageStatsObserver.Stub {

        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
            synchronized (MainActivity.this) {
            // totalAppSize records the running total at the moment of the callback: apps of 10 MB
            // then 5 MB get totals of 10 MB and 15 MB.
            size = size + pStats.codeSize;
            appSize1 = Formatter.formatFileSize(context, pStats.codeSize);
            totalSize = Formatter.formatFileSize(context, size);
            try {
                AppManagerDataModel appManagerDataModel = new AppManagerDataModel();
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pStats.packageName, 0);
                appManagerDataModel.icon = applicationInfo.loadIcon(packageManager);
                appManagerDataModel.packageName = pStats.packageName;
                appManagerDataModel.name = applicationInfo.loadLabel(packageManager).toString();
                appManagerDataModel.size = appSize1;
                appManagerDataModel.totalAppSize = totalSize;
                appManagerDataModel.sizeLong = pStats.codeSize;

                // This app itself is kept out of the uninstall list but still added to the move
                // list.
                if (!pStats.packageName.equals(getPackageName())) {
                    Utilities.unInstallAppManagerDataModels.add(appManagerDataModel);

                }
                Utilities.moveAppManagerDataModels.add(appManagerDataModel);
            } catch (Exception exception) {
                Log.e(TAG, " UserApplicationSize: " + exception.getMessage());
            }
            }
        }
    }

    /**
     * Drawer rows for drawerItems with the matching drawerIcons.
     */
    class DrawerListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return drawerItems.length;
        }

        @Override
        public Object getItem(int position) {
            return drawerItems[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click listener uses position and label instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and convertView is ignored, so nothing is
            // recycled.
            convertView = layoutInflater.inflate(R.layout.custom_lv, null);


            RelativeLayout mainLay = (RelativeLayout) convertView.findViewById(R.id.main_lay);
            // Rows are one tenth of the screen tall, with square icons of height/21.
            mainLay.getLayoutParams().height = screenHeight / 10;

            RelativeLayout imgLayout = (RelativeLayout) convertView.findViewById(R.id.img_lay);
            imgLayout.getLayoutParams().width = screenWidth / 5;
            ImageView updateimg = (ImageView) convertView.findViewById(R.id.shareicon);
            ImageView tickimg = (ImageView) convertView.findViewById(R.id.update_image);


            updateimg.getLayoutParams().width = screenHeight / (21);
            updateimg.getLayoutParams().height = screenHeight / (21);
            tickimg.getLayoutParams().width = screenHeight / (21);
            tickimg.getLayoutParams().height = screenHeight / (21);

            TextView appnametv = (TextView) convertView.findViewById(R.id.appnametv);
            TextView textview = (TextView) convertView.findViewById(R.id.textview);
            RelativeLayout deviderlay = (RelativeLayout) convertView.findViewById(R.id.deviderlay);
            deviderlay.setVisibility(View.GONE);

            textview.setVisibility(View.GONE);
            appnametv.setText(drawerItems[position]);
            appnametv.setTextColor(getResources().getColor(R.color.appcolor2));


            // The App Version row, position 3, shows the update tick only when the version check
            // ran, the device was online, and the two version strings differ ignoring case.
            if (position == 3) {
                if (latestVersion != null && installedVersion != null && isInternet) {

                    if (!(installedVersion.equalsIgnoreCase(latestVersion))) {
                        tickimg.setVisibility(View.VISIBLE);
                    }

                }
            }
            updateimg.setImageResource(drawerIcons[position]);

            return convertView;
        }
    }

    /**
     * Background version check, started from init when connected.
     */
    class LoadApps extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(String... params) {
            ArrayList<HashMap<String, String>> listArray = null;

            try {
                XmlDataParser1 xdp = new XmlDataParser1();
                // Any parsing or network failure returns null, which onPostExecute treats as no
                // data.
                listArray = xdp.parseXmlData("http://versions.example/appsversion.xml");


            } catch (Exception e) {

            }
            return listArray;
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> array) {
            super.onPostExecute(array);

            if (array != null) {
                for (HashMap<String, String> map : array) {

                    // Looks for the entry whose appname is speedmaster, ignoring case, and
                    // compares its version with this package's versionName.
                    if (map.get("appname").equalsIgnoreCase("speedmaster")) {
                        try {
                            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                                    0);
                            installedVersion = packageInfo.versionName;
                            latestVersion = map.get("version");
                            if (!(installedVersion.equalsIgnoreCase(latestVersion))) {
                                // Refresh the drawer so getView can show the update tick on the
                                // App Version row.
                                drawerListAdapter.notifyDataSetChanged();
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                    }

                }
            }

        }
    }

    /**
     * Adds a standard banner to the R.id.banner frame and starts loading it; any failure is
     * swallowed and leaves no banner.
     */
    public void displayAd() {
        try {
            AdView bannerAdmob = new AdView(this);
            bannerAdmob.setAdSize(AdSize.BANNER);
            bannerAdmob.setAdUnitId(getResources().getString(R.string.banner_admob_id));
            FrameLayout adFrame = (FrameLayout) findViewById(R.id.banner);
            adFrame.addView(bannerAdmob);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdmob.loadAd(adRequest);
            bannerAdmob.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Reads the sticky battery broadcast by registering a null receiver, which only returns the
     * last intent. The level is raw EXTRA_LEVEL, not scaled.
     */
    public int getMyBatteryLevel() {
        Intent batteryIntent = getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        return level;
    }

    /**
     * Returns the battery temperature from the sticky broadcast in degrees Celsius: a raw 325
     * becomes 32.5.
     */
    public float getCpuTemparature() {
        Intent intent = getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        return ((float) temp) / 10.0f;

    }


    /**
     * Picks up to two promoted apps the user has not installed. The package id is the text after
     * the first "=" in each app URL. displayappscount counts every uninstalled entry, and only
     * counts 1 and 2 are kept: with three uninstalled entries and a starting count of 0, the first
     * two are returned.
     */
    public ArrayList<AppProperty> updateAdds() {


        // A null list is replaced by an empty one, giving an empty result.
        if (Utilities.adds_list == null) {
            Utilities.adds_list = new ArrayList<>();
            Utilities.adds_list.clear();
        }

        ArrayList<AppProperty> add_properties = new ArrayList<>();
        String[] str;
        for (int i = 0; i < Utilities.adds_list.size(); i++) {
            str = Utilities.adds_list.get(i).getAppUrl().split("=");
            if (!installedpkglist.contains(str[1])) {
                displayappscount++;
                if (displayappscount < 3) {
                    add_properties.add(Utilities.adds_list.get(i));
                }
            }

        }
        return add_properties;

    }

    /**
     * Attaches listeners to the shared rewarded-video instance. A loaded ad closes the progress
     * dialog and plays at once; a failed load closes the dialog and shows the error code.
     */
    public void RewadedVideo() {

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Toast.makeText(getApplicationContext(), "Ad loaded.", Toast.LENGTH_SHORT).show();
                if (mRewardedVideoAd != null) {
                    pd.dismiss();

                    mRewardedVideoAd.show();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Toast.makeText(getApplicationContext(), "Ad opened.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoStarted() {
                Toast.makeText(getApplicationContext(), "Ad started.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Toast.makeText(getApplicationContext(), "Ad closed.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

                // Reward flags go to the default preferences, a third store separate from sp and
                // SPEEDMASTER_PREFERENCES. commit writes before the cards are refreshed so the
                // adapter can read the new flag.
                SharedPreferences sharedPreferenceold = PreferenceManager.getDefaultSharedPreferences(MainActivity.context);
                if (RewardedVideoClickeditem.equalsIgnoreCase("scan")) {
                    SharedPreferences.Editor editor = sharedPreferenceold.edit();
                    editor.putBoolean("RewardedVideo_first_SCAN", true);
                    editor.commit();
                    recyclerViewAdapter.notifyDataSetChanged();
                } else if (RewardedVideoClickeditem.equalsIgnoreCase("wifi")) {
                    SharedPreferences.Editor editor = sharedPreferenceold.edit();
                    editor.putBoolean("RewardedVideo_first_wifimaster", true);
                    editor.commit();
                    recyclerViewAdapter.notifyDataSetChanged();
                }
                Toast.makeText(getApplicationContext(), "Ad triggered reward." + rewardItem.getAmount(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Toast.makeText(getApplicationContext(), "Ad left application.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                pd.dismiss();
                Toast.makeText(getApplicationContext(), "Ad failed to load." + errorCode, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
    }


    /**
     * Receives cache sizes for background apps queued by getRunningServiceInfoList and builds one
     * AppsDetails per callback.
     */
    private class UserAppliactionSize extends IPackageStatsObserver.Stub {
        public UserAppliactionSize() {
        }

        public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
            // Formats the cache size, not the code size used by the installed-app observer.
            appSize = Formatter.formatFileSize(getApplicationContext(), stats.cacheSize);
            try {
                AppsDetails appsDetails = new AppsDetails();
                PackageManager packageManager = getApplicationContext().getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(stats.packageName, 0);
                Drawable drawable = applicationInfo.loadIcon(packageManager);
                Bitmap background_icon1 = drawableToBitmap(drawable);
                appsDetails.setBitmap(background_icon1);
                appsDetails.setPackagename(stats.packageName);
                appsDetails.setAppname(applicationInfo.loadLabel(packageManager).toString());
                appsDetails.setAppsize(appSize);
                // The shared list is appended on the main thread, so callbacks from binder threads
                // never modify it at the same time as UI code.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Utilities.appsDetailses.add(appsDetails);
                    }
                });
            } catch (Exception e) {

            }
        }
    }
}
