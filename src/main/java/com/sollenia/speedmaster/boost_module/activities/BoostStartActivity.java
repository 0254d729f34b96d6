/*
 * Shows the start screen: it sizes its views from the display, reads memory usage and shows a
 * safe, mild or risk state with a circle animation, then reveals buttons for junk, history, app
 * manager and boost. On API 23 and up it asks for storage read permission before it scans external
 * storage for .apk files. The flags permissionGranted and permissionChecked carry that state
 * between onRequestPermissionsResult, the settings dialog and onResume. status() chooses the
 * state, starts the circle animation and scales the buttons in when it ends. When any shared
 * Utilities list is null, it rebuilds them from running services and from installed-app sizes,
 * which arrive asynchronously through reflective getPackageSizeInfo callbacks.
 */
package com.sollenia.speedmaster.boost_module.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.classes.ConnectionDetector;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.main.activities.FinalAnimationActivity;
import com.sollenia.speedmaster.main.activities.MainActivity;
import com.sollenia.speedmaster.main.animations.CircleAngleAnimation;
import com.sollenia.speedmaster.models.AppManagerDataModel;
import com.sollenia.speedmaster.models.AppsDetails;
import com.sollenia.speedmaster.models.BackgroundApps;
import com.sollenia.speedmaster.models.BackgroundAppsDetails;
import com.sollenia.speedmaster.models.ServiceModel;
import com.sollenia.speedmaster.views.Circle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start page of app
 */
public class BoostStartActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "BoostStartActivity";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int RequestPermissionCode1 = 2;
    /**
     * Set in init from the display metrics; every size below is a percentage of one of these.
     */
    public static int screenWidth, screenHeight;
    public static final String PREFERENCE_FILE_NAME = "SPEEDMASTER_PREFERENCES";
    /**
     * Static reference set to this activity in init; the size observers and the layout code use it
     * as their Context.
     */
    public static Context context;
    /**
     * Both true means permission is confirmed and the APK scan has run. permissionGranted true
     * with permissionChecked false means onResume must re-check the real permission and then scan.
     * Both false leaves onResume doing nothing on API 23 and up.
     */
    boolean permissionGranted = false,
            permissionChecked = false;
    private RelativeLayout rootLayout, progressContainer, buttonsContainer, junk, history, apps;
    private int progressContainerWidth, progressContainerHeight, circleWidth, circleHeight,
            deviceStateTextWidth, deviceStateTextHeight, buttonsContainerWidth, buttonsContainerHeight,
            junkWidth, junkHeight, historyWidth, historyHeight, appsWidth, appsHeight, boostIconWidth,
            boostIconHeight, commonImageWidth, commonImageHeight;
    private ViewGroup.LayoutParams toolBarParams, progressContainerParams, circleParams, boostIconParams,
            deviceStateTextParams, buttonsContainerParams, junkParams, historyParams, appsParams, commonImageParams;

    Random random;
    SharedPreferences preferences;
    ConnectionDetector connectionDetector;
    /**
     * Percentage last drawn by status(), stored at its end for other screens to read.
     */
    public static double previous_boost_value;
    /**
     * Both hold Build.VERSION.SDK_INT; sdkLevel is set in init and read again in onResume.
     */
    int sdkLevel,apiLevel;
    /**
     * Decoded once in init at the boost icon's pixel size; status() picks one of them to match the
     * band.
     */
    private Bitmap safe_bitmap, mild_bitmap, risk_bitmap;
    private ImageView junkImage,historyImage,appsImage;
    private Circle circle;
    private CircleAngleAnimation circleAngleAnimation;
    private TextView deviceStateText;
    private ImageView boostIcon;
    /**
     * Refreshed before each time-window check against the stored junk_time or boost_time.
     */
    private long currentTime;
    private RelativeLayout boost_toplayout;
       /**
        * Running sum of codeSize across all UserInstalledAppliactionSize callbacks; totalSize is
        * its formatted form. Both are updated under the activity's lock.
        */
       private long size;
    private String totalSize;
    /**
     * Formatted cache size from the latest UserAppliactionSize callback; each callback overwrites
     * it.
     */
    private String appSize;
     private String appSize1;
      /**
       * Running sum of .apk file lengths from getAPKFilesFromStroage; apkTotalSize is its
       * formatted form.
       */
      private long apkSize;
    private String apkTotalSize;
    /**
     * Filled by the recursive getUserAPKFiles walk, then read by getAPKFilesFromStroage.
     */
    List<File> apkFiles;
    /**
     * Connectivity sampled once in init.
     */
    boolean internetConnected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before init calls setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        apiLevel = Build.VERSION.SDK_INT;
        // True for API 14 and above.
        Utilities.checkVerson = apiLevel > 13;
        init();

    }


    /**
     * init
     */
    private void init() {
        // The layout must be inflated before any findViewById below, or they return null.
        setContentView(R.layout.activity_boost_start);
        context = this;
        connectionDetector = new ConnectionDetector(this);
        internetConnected = connectionDetector.isConnectingToInternet();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // While Utilities.state is true, status() shows the mild and risk bands as safe. Clearing
        // it here means a fresh start shows the measured band.
        Utilities.state =false;

        /*
        random
         */
        random = new Random();

         /*
        root layout
         */
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayoutID);
        boost_toplayout = (RelativeLayout) findViewById(R.id.boosttoplayout);
        // Top bar is a tenth of the screen height; for example 1920 px gives 192 px.
        boost_toplayout.getLayoutParams().height = (screenHeight / 10);

         /*
        progressContainer Layout
         */
        progressContainer = (RelativeLayout) findViewById(R.id.progressContainerID);
        progressContainerWidth = screenWidth;
        // 45% of height; 1920 px gives 864 px.
        progressContainerHeight = (screenHeight * 45) / 100;
        progressContainerParams = progressContainer.getLayoutParams();
        progressContainerParams.width = progressContainerWidth;
        progressContainerParams.height = progressContainerHeight;

        /*
        device state text
         */
        deviceStateText = (TextView) findViewById(R.id.deviceStateTextID);
        deviceStateTextWidth = screenWidth;
        // 5% of height; 1920 px gives 96 px.
        deviceStateTextHeight = (screenHeight * 5) / 100;
        deviceStateTextParams = deviceStateText.getLayoutParams();
        deviceStateTextParams.width = deviceStateTextWidth;
        deviceStateTextParams.height = deviceStateTextHeight;

        /*
        circle view
         */
        circle = (Circle) findViewById(R.id.circleID);
        // Both sides come from the screen width so the circle stays square; 1080 px gives 669 px.
        circleWidth = (screenWidth * 62) / 100;
        circleHeight = (screenWidth * 62) / 100;
        circleParams = circle.getLayoutParams();
        circleParams.width = circleWidth;
        circleParams.height = circleHeight;

        /*
        boost icon
         */
        boostIcon = (ImageView) findViewById(R.id.boostIconID);
        // 55% of the width, a little less than the circle's 62%; 1080 px gives 594 px.
        boostIconWidth = (screenWidth * 55) / 100;
        boostIconHeight = (screenWidth * 55) / 100;
        boostIconParams = boostIcon.getLayoutParams();
        boostIconParams.width = boostIconWidth;
        boostIconParams.height = boostIconHeight;

        /*
        boost icon bitmaps
         */
        safe_bitmap = Utilities.optimizedBitmap(context, R.drawable.boost_icon_safe, boostIconWidth, boostIconHeight);
        mild_bitmap = Utilities.optimizedBitmap(context, R.drawable.boost_icon_mild, boostIconWidth, boostIconHeight);
        risk_bitmap = Utilities.optimizedBitmap(context, R.drawable.boost_icon_notsafe, boostIconWidth, boostIconHeight);

        /*
        buttons contianer
         */
        buttonsContainer = (RelativeLayout) findViewById(R.id.buttonsContainerID);
        // 75% of width by 15% of height; 1080×1920 gives 810×288 px.
        buttonsContainerWidth = (screenWidth * 75) / 100;
        buttonsContainerHeight = (screenHeight * 15) / 100;
        buttonsContainerParams = buttonsContainer.getLayoutParams();
        buttonsContainerParams.width = buttonsContainerWidth;
        buttonsContainerParams.height = buttonsContainerHeight;

        /*
        Junk
         */
        junk = (RelativeLayout) findViewById(R.id.junkID);
        // Each of the three buttons is a quarter of the width by a tenth of the height; 1080×1920
        // gives 270×192 px.
        junkWidth = (screenWidth * 25) / 100;
        junkHeight = (screenHeight * 10) / 100;
        junkParams = junk.getLayoutParams();
        junkParams.width = junkWidth;
        junkParams.height = junkHeight;

        /*
        History
         */
        history = (RelativeLayout) findViewById(R.id.historyID);
        historyWidth = (screenWidth * 25) / 100;
        historyHeight = (screenHeight * 10) / 100;
        historyParams = history.getLayoutParams();
        historyParams.width = historyWidth;
        historyParams.height = historyHeight;

        /*
        Apps
         */
        apps = (RelativeLayout) findViewById(R.id.appsID);
        appsWidth = (screenWidth * 25) / 100;
        appsHeight = (screenHeight * 10) / 100;
        appsParams = apps.getLayoutParams();
        appsParams.width = appsWidth;
        appsParams.height = appsHeight;

        /*
        Junk Image
         */
        junkImage = (ImageView) findViewById(R.id.junkImageID);
         /*
        History Image Image
         */
        historyImage = (ImageView) findViewById(R.id.historyImageID);
         /*
        Apps Image Image
         */
        appsImage = (ImageView) findViewById(R.id.appsImageID);

        // Button icons are 10% of the width and square; 1080 px gives 108 px.
        commonImageWidth = (screenWidth * 10 ) / 100 ;
        commonImageHeight = commonImageWidth;

        // commonImageParams is reused for each image. Each assignment points it at that view's own
        // params object, so each view gets the same size.
        commonImageParams = junkImage.getLayoutParams();
        commonImageParams.width = commonImageWidth;
        commonImageParams.height = commonImageHeight;

         commonImageParams = historyImage.getLayoutParams();
        commonImageParams.width = commonImageWidth;
        commonImageParams.height = commonImageHeight;


        commonImageParams = appsImage.getLayoutParams();
        commonImageParams.width = commonImageWidth;
        commonImageParams.height = commonImageHeight;


        /*
        sdkLevel
         */
        sdkLevel = Build.VERSION.SDK_INT;
        // Same preferences file as readFromPreferences: the package name, in private mode.
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // Runtime permission exists only from Marshmallow up; below that the permission is granted
        // at install.
        if (sdkLevel >= Build.VERSION_CODES.M) {

            // Until the result arrives both flags stay false, so onResume does not scan.
            if (!checkPermission()) {
                 requestPermission();
                permissionGranted = permissionChecked = false;

            }else {
                permissionGranted = permissionChecked = true;
                getAPKFilesFromStroage();
            }

        }else {
            // Before Marshmallow the scan runs at once, since no runtime grant is needed.
            getAPKFilesFromStroage();
        }
        // Runs even while a permission request is pending; the state display does not depend on
        // storage access.
        status();
    }


    /**
     * requesting for permissions
     */
    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult with RequestPermissionCode1.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE}, RequestPermissionCode1);
    }

    /**
     * This is checking the permission in MarshMallow
     */
    public boolean checkPermission() {
        // Queries the application context for READ_EXTERNAL_STORAGE only.
        int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return readPermission == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case RequestPermissionCode1:
                // An empty grantResults array is ignored.
                if (grantResults.length > 0) {

                    boolean readExternalStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (readExternalStorage) {
                        // Only permissionGranted is set. onResume, which follows the permission
                        // dialog, sees permissionChecked still false, re-checks the permission and
                        // runs the scan.
                        permissionGranted = true;
                    } else {
                        // On denial the user is sent toward app settings or may exit.
                        PermissionDialog();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Once both flags are set, each return to this screen refreshes the state. On first start
        // this repeats init's own status() call.
        if (permissionGranted && permissionChecked){
            status();
        }else if (permissionGranted) {

            // Reached after a grant, or after the settings dialog set permissionGranted. If the
            // permission is still missing, the dialog appears again; this repeats until the user
            // grants access or exits.
            if (checkPermission()) {
                permissionGranted = permissionChecked = true;
                getAPKFilesFromStroage();
            } else {
                PermissionDialog();
            }
        }

        // Below Marshmallow both flags stay false, so this is the only refresh path on those
        // versions.
        if (sdkLevel < Build.VERSION_CODES.M){
            status();
        }


    }

    /**
     * Asks the user to grant permissions in the app settings
     */
    private void PermissionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed by touching outside it, so the user must pick OK or EXIT.
        builder.setCancelable(false);
        builder.setTitle("Speedmaster");
        builder.setMessage("App needs permissions to work perfectly");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Set before leaving so that onResume, on return from settings, takes the branch
                // that re-checks the real permission.
                permissionGranted = true;
                dialog.dismiss();

                // Opens this package's system details page, where permissions can be granted.
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

            }
        });

        builder.setNegativeButton("EXIT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // EXIT closes only this activity.
                finish();
            }
        });

        builder.show();
    }


    /**
     * Device info
     */
    private void status() {

         currentTime = System.currentTimeMillis();
        // Called for its effect on Utilities.boostStatus. The percentage shown comes from
        // Utilities.boost_progress_value on the next line.
        getDeviceRAMInformation();
        double deviceRamPercentage = Utilities.boost_progress_value;

        ByteArrayOutputStream baos;

        // Truncated before banding: 60.9 becomes 60 and counts as safe. 1–60 is safe and 61–80 is
        // mild. Everything else, including 0, falls to the last branch.
        int percntg = (int)deviceRamPercentage;

        if (percntg > 0 && percntg <= 60) {
            rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.device_safe_color));
            deviceStateText.setText(getResources().getString(R.string.device_safe_text));
            baos = new ByteArrayOutputStream();
            safe_bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        }else if (percntg > 60 && percntg <= 80){

            // When Utilities.state is set, the mild band is shown as safe, with a random
            // percentage from 50 to 59.
            if (!Utilities.state) {
                rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.device_mild_color));
                deviceStateText.setText(getResources().getString(R.string.device_mild_text));
                baos = new ByteArrayOutputStream();
                mild_bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            }else {
                rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.device_safe_color));
                deviceStateText.setText(getResources().getString(R.string.device_safe_text));
                baos = new ByteArrayOutputStream();
                safe_bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                deviceRamPercentage = random.nextInt(10) + 50 ;
            }

        }else {
            // Same override as the mild band: while Utilities.state is set, the risk band shows
            // safe with 50 to 59.
            if (!Utilities.state) {
                rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.device_risk_color));
                deviceStateText.setText(getResources().getString(R.string.device_risk_text));
                baos = new ByteArrayOutputStream();
                risk_bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            }else {
                rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.device_safe_color));
                deviceStateText.setText(getResources().getString(R.string.device_safe_text));
                baos = new ByteArrayOutputStream();
                safe_bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                deviceRamPercentage = random.nextInt(10) + 50 ;
            }


        }

        // If the stored boost_time is no older than Utilities.wait_time before
        // MainActivity.currentTime, the screen shows safe. The percentage then comes from the int
        // preference under this key, defaulting to 0. With no stored boost_time the default 0
        // keeps this branch off.
        if (preferences.getLong("boost_time", 0) >= MainActivity.currentTime - Utilities.wait_time) {
            deviceRamPercentage = readFromPreferences("2131689594", 0);
            rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.device_safe_color));
            deviceStateText.setText(getResources().getString(R.string.device_safe_text));
            baos = new ByteArrayOutputStream();
            safe_bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        }

        // Resets the arc before animating, so a repeat call redraws from zero.
        circle.setAngle(0);
        // Percent becomes degrees: 75% gives 270°, 100% gives 360°.
        circleAngleAnimation = new CircleAngleAnimation(circle, (int) (deviceRamPercentage * 3.6f));
        circleAngleAnimation.setDuration(2000);
        circle.startAnimation(circleAngleAnimation);

        // Buttons and the boost icon stay hidden until the circle animation ends.
        junk.setVisibility(View.INVISIBLE);
        history.setVisibility(View.INVISIBLE);
        apps.setVisibility(View.INVISIBLE);


        boostIcon.setVisibility(View.INVISIBLE);
        // Listeners are attached on every status() call; re-setting replaces the earlier listener.
        junk.setOnClickListener(this);
        history.setOnClickListener(this);
        apps.setOnClickListener(this);
        boostIcon.setOnClickListener(this);


        // The arc animation lasts 2000 ms. Its end makes the buttons and icon visible, then starts
        // their scale-in animations.
        circleAngleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                junk.setVisibility(View.VISIBLE);
                history.setVisibility(View.VISIBLE);
                apps.setVisibility(View.VISIBLE);
                scaleAnimation();

                boostIcon.setVisibility(View.VISIBLE);
                boostAnimation();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The shared lists are rebuilt only when at least one is null, so later calls reuse them.
        // apkAppManagerDataModels is set only by the APK scan, so while permission is missing it
        // stays null and each status() call rebuilds the lists.
        if(Utilities.junkServiceModelList == null || Utilities.serviceModelSparseArray == null || Utilities.unInstallAppManagerDataModels == null|| Utilities.moveAppManagerDataModels == null|| Utilities.apkAppManagerDataModels  == null || Utilities.boostActivityServiceModelList == null) {
            getRunningServiceInfoList();

            getUserInstalledApplications();
        }
       // Stores the final shown value, after any random or preference override.
       previous_boost_value = deviceRamPercentage ;
    }


    /**
     * scale-in animation for the buttons
     */
    private void scaleAnimation() {

        // Uses the platform's long animation time for the button scale-in.
        int mShortAnimationDuration = getResources().getInteger(android.R.integer.config_longAnimTime);

        // Scales from 0 to full size about each view's centre. The overshoot interpolator carries
        // it past full size before it settles.
        ScaleAnimation fade_in = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        fade_in.setDuration(mShortAnimationDuration);
        fade_in.setInterpolator(new OvershootInterpolator());
        // One animation object is shared by the three buttons, so they scale in step.
        junk.setAnimation(fade_in);
        history.setAnimation(fade_in);
        apps.setAnimation(fade_in);

    }


    /**
     * zoom in zoom out animation for boost
     */
    private void boostAnimation() {

        // Uses the platform's medium time, so the boost icon settles before the buttons' long
        // animation.
        int mShortAnimationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(mShortAnimationDuration);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        boostIcon.setAnimation(scaleAnimation);

    }



    @Override
    public void onClick(View v) {
        // Dispatches by view id; these are the four views given this listener in status().
        switch (v.getId()) {
            case R.id.junkID:
                junkOperation();
                break;

            case R.id.historyID:
                historyOperation();
                break;


            case R.id.appsID:
                appsOperation();
                break;

            case R.id.boostIconID:
                boostOperation();
                break;
        }
    }





    /**
     * Calling Junk Activity
     */
    private void junkOperation() {
         currentTime = System.currentTimeMillis();
        Intent junkIntent ;
        // Opens the junk cleaner only if the last junk_time is older than Utilities.wait_time; a
        // missing value reads as 0 and always qualifies. Otherwise it opens the final-animation
        // screen with the junk status text. For example, if junk_time is half the wait time ago,
        // the final screen opens.
        if (preferences.getLong("junk_time", 0) < currentTime - Utilities.wait_time) {
            junkIntent = new Intent(this, JunkActivity.class);
        } else {
            junkIntent = new Intent(context, FinalAnimationActivity.class);
            junkIntent.putExtra("status", getResources().getString(R.string.junk_status));
            junkIntent.putExtra("ramStatus", true);
        }

        startActivity(junkIntent);
        // The fade pair applies to the transition just started.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }


    /**
     * Calling History Activity
     */
    private void historyOperation() {
        startActivity(new Intent(context, HistoryActivity.class));
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }


    /**
     * Calling App Manager Activity
     */
    private void appsOperation() {
        startActivity(new Intent(context, AppManagerActivity.class));
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }


    /**
     * BOOST OPERATION
     */
    private void boostOperation() {
        Intent boostIntent ;
        currentTime = System.currentTimeMillis();

        // Same time-window rule as junkOperation, using boost_time.
        if (preferences.getLong("boost_time", 0) < currentTime - Utilities.wait_time ) {
            // Refreshes Utilities.boostStatus just before BoostActivity opens.
            getDeviceRAMInformation();
            boostIntent = new Intent(context, BoostActivity.class);

        } else {

            // Within the wait window, the final-animation screen opens instead, with ramStatus
            // true and the boost status text.
            boostIntent = new Intent(context, FinalAnimationActivity.class);
            boostIntent.putExtra("status", getResources().getString(R.string.boost_status));
            boostIntent.putExtra("ramStatus", true);
        }

        startActivity(boostIntent);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);

    }


    /**
     * getting defice Ram Information, returns the used RAM in percent
     */
    private double getDeviceRAMInformation() {
        RandomAccessFile reader = null;
        ActivityManager.MemoryInfo mi;
        double usedSize = 0.0;
        double totalSize = 0.0;
        double availableMegs = 0.0;
        double percentUsed;
        String dev = "/proc/meminfo", load;
        mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // Bytes to MiB: 1048576 is 1024 × 1024.
        availableMegs = mi.availMem / 1048576.0;

        try {
            reader = new RandomAccessFile(dev, "r");
            // The first line of /proc/meminfo is MemTotal, given in kB.
            load = reader.readLine();

            String number;
            number = getOnlyDigitsFromString(load);
            // A line such as "MemTotal: 3000000 kB" yields 3000000.
            totalSize = Double.parseDouble(number);

            // kB to MB: 3000000 / 1024 is about 2929.7.
            totalSize = totalSize / 1024.0 ;

        } catch (FileNotFoundException ex) {
            Log.e(TAG, "FileNotFoundException \n" + ex.getMessage());
        } catch (IOException ex) {
            Log.e(TAG, "IOException \n" + ex.getMessage());
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {
                Log.e(TAG, "IOException while closing RandomAccessFile \n" + ex.getMessage());
            }
        }
        // For example, total 2929.7 MB with 1000 MB available gives about 65.9% used. If the file
        // read fails, totalSize stays 0 and the division yields negative infinity, or NaN when
        // availableMegs is also 0.
        usedSize = totalSize - availableMegs;
        percentUsed = 100.0 * usedSize / totalSize;


        // On API 16+ boostStatus is totalMem minus availMem in bytes; below that it is usedSize in
        // megabytes, because totalMem exists only from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Utilities.boostStatus = mi.totalMem - mi.availMem;
        }else {
            Utilities.boostStatus = (long)usedSize;
        }

         return percentUsed;

    }


    /**
     * This will return number which is coming in string
     */
    private String getOnlyDigitsFromString(String s) {
        // Matches each run of one or more digits.
        String pattern = "(\\d+)";

        // Create a Pattern object
        Pattern r = Pattern.compile(pattern);

        // Now create matcher object.
        Matcher m = r.matcher(s);
        String number = null;
        // Keeps the last run found, so "MemTotal: 3000000 kB" gives "3000000". Returns null when s
        // has no digits.
        while (m.find()) {
            number =  m.group(1);
        }
        return number;
    }


    /**
     * Getting Running Services List
     */
    private void getRunningServiceInfoList() {

        // Each shared collection is cleared if it exists, or created if not. Lists that other
        // screens already hold are emptied in place.
        if (Utilities.serviceModelSparseArray != null) {
            Utilities.serviceModelSparseArray.clear();
        }else {
            Utilities.serviceModelSparseArray = new SparseArray<>();
        }
        if (Utilities.junkServiceModelList != null) {
            Utilities.junkServiceModelList.clear();
        }else {
            Utilities.junkServiceModelList = new ArrayList<>();
        }

        if (Utilities.boostActivityServiceModelList != null) {
            Utilities.boostActivityServiceModelList.clear();
        }else {
            Utilities.boostActivityServiceModelList = new ArrayList<>();
        }

        if (Utilities.backgroundAppses != null) {
            Utilities.backgroundAppses.clear();
        }else {
            Utilities.backgroundAppses = new ArrayList<>();
        }
        if (Utilities.appsDetailses != null){
            Utilities.appsDetailses.clear();
        }else {
            Utilities.appsDetailses = new ArrayList<>();
        }

        if (Utilities.backgroundappdetails != null){
            Utilities.backgroundappdetails.clear();
        }else {
            Utilities.backgroundappdetails = new ArrayList<>();
        }


        // hashMap is keyed by pid, so services sharing a process collapse to the last one listed.
        // hashMap1 is keyed by package, giving one entry per package.
        HashMap<Integer,ActivityManager.RunningServiceInfo> hashMap = new HashMap<>();
        HashMap<String,ActivityManager.RunningServiceInfo> hashMap1 = new HashMap<>();
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();



        // Get List of Services
        List<ActivityManager.RunningServiceInfo> servicesList = am.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo rsi : servicesList) {
            hashMap.put(rsi.pid,rsi);
            hashMap1.put(rsi.service.getPackageName(),rsi);
        }

        for (Map.Entry<Integer,ActivityManager.RunningServiceInfo> hmap : hashMap.entrySet()){

            ActivityManager.RunningServiceInfo info  = hmap.getValue();
            int runningServiceProcessId = info.pid;

            String runningServiceProcessName = info.process;

            ComponentName componentName  = info.service;

            String runningServicePkgName = componentName.getPackageName();

            String runningServiceName = componentName.getShortClassName();


            String activeSince = String.valueOf(info.activeSince);

            try {
                // A package that cannot be resolved throws NameNotFoundException, and that service
                // is skipped.
                ApplicationInfo applicationInfo = pm.getApplicationInfo(runningServicePkgName, PackageManager.GET_META_DATA);
                Drawable apkIcon = pm.getApplicationIcon(runningServicePkgName);
                String runningServiceLable = applicationInfo.loadLabel(pm).toString();

                ServiceModel serviceModel = new ServiceModel();
                serviceModel.runningServiceProcessId = runningServiceProcessId;
                serviceModel.runningServiceProcessName = runningServiceProcessName;
                serviceModel.runningServicePkgName = runningServicePkgName;
                serviceModel.runningServiceName = runningServiceName;
                serviceModel.runningServiceDrawable = apkIcon;
                serviceModel.runningServiceLable = runningServiceLable;


                Bitmap bitmap ;

                // A BitmapDrawable's bitmap is used directly. Any other drawable is drawn onto a
                // new 150×150 ARGB canvas.
                if (serviceModel.runningServiceDrawable instanceof BitmapDrawable){
                    bitmap = ((BitmapDrawable)serviceModel.runningServiceDrawable).getBitmap();
                }else {
                    bitmap = Bitmap.createBitmap(150,150, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    apkIcon.setBounds(0,0,150,150);
                    apkIcon.draw(canvas);

                }

                BackgroundApps backgroundApps = new BackgroundApps();
                backgroundApps.setAppname(runningServiceLable);
                if(bitmap != null){
                    backgroundApps.setBitmap(bitmap);
                }
                backgroundApps.setPackagename(runningServicePkgName);
                Utilities.backgroundAppses.add(backgroundApps);

                // The key is the service's index in servicesList, so keys have gaps where services
                // were merged by pid or skipped.
                Utilities.serviceModelSparseArray.put(servicesList.indexOf(info),serviceModel);
                // The same ServiceModel object goes into all three lists.
                Utilities.junkServiceModelList.add(serviceModel);
                Utilities.boostActivityServiceModelList.add(serviceModel);


            }catch (PackageManager.NameNotFoundException ne) {
                Log.e(TAG, "PackageManager.NameNotFoundException " + ne.getMessage());
            }
        }


        // For each app found, the hidden getPackageSizeInfo is invoked by reflection. Results
        // arrive later in UserAppliactionSize. If the method is missing or fails, the error is
        // printed and that app is skipped.
        for (BackgroundApps  bprocess: Utilities.backgroundAppses ){
            PackageManager pm1 =getPackageManager();
            Class<?> packageManager = pm1.getClass();
            try {
                Method method = packageManager.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                method.invoke(pm1, bprocess.getPackagename(), new UserAppliactionSize());
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        // Second pass, one entry per package, builds the details list with the service's
        // activeSince value.
        for (Map.Entry<String,ActivityManager.RunningServiceInfo> hmap1 : hashMap1.entrySet()){

            ActivityManager.RunningServiceInfo info  = hmap1.getValue();
            int runningServiceProcessId = info.pid;

            String runningServiceProcessName = info.process;

            ComponentName componentName  = info.service;

            String runningServicePkgName = componentName.getPackageName();

            String runningServiceName = componentName.getShortClassName();


            String activeSince = String.valueOf(info.activeSince);

            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(runningServicePkgName, PackageManager.GET_META_DATA);
                Drawable apkIcon = pm.getApplicationIcon(runningServicePkgName);
                String runningServiceLable = applicationInfo.loadLabel(pm).toString();

                ServiceModel serviceModel = new ServiceModel();
                serviceModel.runningServiceProcessId = runningServiceProcessId;
                serviceModel.runningServiceProcessName = runningServiceProcessName;
                serviceModel.runningServicePkgName = runningServicePkgName;
                serviceModel.runningServiceName = runningServiceName;
                serviceModel.runningServiceDrawable = apkIcon;
                serviceModel.runningServiceLable = runningServiceLable;


                Bitmap bitmap ;

                if (serviceModel.runningServiceDrawable instanceof BitmapDrawable){
                    bitmap = ((BitmapDrawable)serviceModel.runningServiceDrawable).getBitmap();
                }else {
                    bitmap = Bitmap.createBitmap(150,150, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    apkIcon.setBounds(0,0,150,150);
                    apkIcon.draw(canvas);

                }

                BackgroundAppsDetails backgroundApps = new BackgroundAppsDetails();
                backgroundApps.setPackagename(runningServicePkgName);
                backgroundApps.setAppname(runningServiceLable);
                backgroundApps.setBitmap(bitmap);

                // Stores the raw activeSince number as text.
                backgroundApps.settime(activeSince);

                Utilities.backgroundappdetails.add(backgroundApps);

            }catch (PackageManager.NameNotFoundException ne) {
                Log.e(TAG, "PackageManager.NameNotFoundException " + ne.getMessage());
            }
        }



    }




    /**
     * Getting User Installed Applications
     */
    private void getUserInstalledApplications() {

        // Cleared or created like the service lists, before size callbacks start adding to them.
        if (Utilities.unInstallAppManagerDataModels != null) {
            Utilities.unInstallAppManagerDataModels.clear();
        }else {
            Utilities.unInstallAppManagerDataModels = new ArrayList<>();
        }
        if (Utilities.moveAppManagerDataModels != null) {
            Utilities.moveAppManagerDataModels.clear();
        }else {
            Utilities.moveAppManagerDataModels = new ArrayList<>();
        }

        PackageManager  pm = context.getPackageManager();

        // Lists every installed application; the system flag filter below keeps only user apps.
        List<ApplicationInfo> temp = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo appInfo : temp) {
            if (!isSystemPackage(appInfo)) {

                try {
                    Class<?> packageManager = pm.getClass();
                    Method method = packageManager.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                    // Each call returns at once; the size result reaches
                    // UserInstalledAppliactionSize asynchronously.
                    method.invoke(pm, appInfo.packageName, new UserInstalledAppliactionSize());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Tests the FLAG_SYSTEM bit, which marks apps on the system image.
     */
    private boolean isSystemPackage(ApplicationInfo appInfo) {
        return ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * Getting Application Size
     */
    private class UserAppliactionSize extends IPackageStatsObserver.Stub {

        /**
         * Invoked as a binder stub, possibly off the main thread. It builds an AppsDetails entry
         * from the package's cache size.
         */
        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
            appSize = Formatter.formatFileSize(getApplicationContext(), pStats.cacheSize);

            try {
                AppsDetails appsDetails = new AppsDetails();
                PackageManager pm = getApplicationContext().getPackageManager();
                ApplicationInfo applicationInfo = pm.getApplicationInfo(pStats.packageName, 0);
                Drawable icon = applicationInfo.loadIcon(pm);
                appsDetails.setBitmap(MainActivity.drawableToBitmap(icon));
                appsDetails.setPackagename(pStats.packageName);
                appsDetails.setAppname(applicationInfo.loadLabel(pm).toString());
                appsDetails.setAppsize(appSize);

                // The list add is posted to the main looper, so Utilities.appsDetailses is changed
                // only on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Utilities.appsDetailses.add(appsDetails);
                    }
                });
            }catch (Exception e){

            }

        }

    }

    /**
     * Reads an int from the app's shared preferences
     */
    public int readFromPreferences(String key,int defaultValue){
        // Reads the same file as the preferences field; the key is looked up as an int.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(),MODE_PRIVATE);
        return sharedPreferences.getInt(key,defaultValue);
    }

    private class UserInstalledAppliactionSize extends IPackageStatsObserver.Stub {

        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
            // Callbacks can overlap, so the lock on the activity makes the running sum and the
            // strings built from it update together.
            synchronized (BoostStartActivity.this) {
            // For example, apps of 10 MB and then 5 MB leave size at 15 MB. The second model's
            // totalAppSize then reads 15 MB.
            size += pStats.codeSize;
            appSize1 = Formatter.formatFileSize(context, pStats.codeSize);
            totalSize = Formatter.formatFileSize(context, size);

            try{
                AppManagerDataModel appManagerDataModel = new AppManagerDataModel();
                PackageManager pm = context.getPackageManager();
                ApplicationInfo applicationInfo = pm.getApplicationInfo(pStats.packageName, 0);
                appManagerDataModel.icon = applicationInfo.loadIcon(pm);
                appManagerDataModel.packageName = pStats.packageName;
                appManagerDataModel.name = applicationInfo.loadLabel(pm).toString();

                appManagerDataModel.size = appSize1;
                appManagerDataModel.totalAppSize = totalSize;
                appManagerDataModel.sizeLong = pStats.codeSize;

                // This app is left out of the uninstall list but still added to the move list.
                if (!pStats.packageName.equals(getPackageName())) {
                    Utilities.unInstallAppManagerDataModels.add(appManagerDataModel);
                }

                Utilities.moveAppManagerDataModels.add(appManagerDataModel);

            }catch (Exception e){
                Log.e(TAG, " UserApplicationSize: " + e.getMessage());
            }
            }
        }
    }

    private void getAPKFilesFromStroage() {

        // A new list is assigned on each call rather than clearing the old one, so holders of the
        // previous list keep their copy.
        Utilities.apkAppManagerDataModels = new ArrayList<>();

        apkFiles = new ArrayList<>();
        // Walks the whole external storage root recursively.
        String rootSD = Environment.getExternalStorageDirectory().getAbsolutePath();
        File rootDirectory = new File(rootSD);
        getUserAPKFiles(rootDirectory);


        AppManagerDataModel appManagerDataModel;



        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;


        for (int i = 0 ; i < apkFiles.size() ; i ++){
            File f = apkFiles.get(i);
            try {
                // getPackageArchiveInfo returns null for an archive it cannot parse. The
                // dereference then throws, the catch prints it, and that file is skipped.
                packageInfo = pm.getPackageArchiveInfo(f.getAbsolutePath(),0);
                // Pointing both source paths at the archive lets loadIcon read the icon from the
                // file.
                packageInfo.applicationInfo.sourceDir = f.getAbsolutePath();
                packageInfo.applicationInfo.publicSourceDir = f.getAbsolutePath();
                appManagerDataModel = new AppManagerDataModel();
                appManagerDataModel.icon =packageInfo.applicationInfo.loadIcon(pm);
                // The file name is used as both name and package name.
                appManagerDataModel.packageName = f.getName();
                appManagerDataModel.name = f.getName();
                appManagerDataModel.size = Formatter.formatFileSize(context,f.length());
                apkSize = apkSize + f.length();
                // Running total, so each model's totalAppSize holds the sum up to that file, and
                // the last one holds the full sum.
                apkTotalSize = Formatter.formatFileSize(context, apkSize);
                appManagerDataModel.file = f;
                appManagerDataModel.totalAppSize = apkTotalSize;
                appManagerDataModel.sizeLong = f.length();

                Utilities.apkAppManagerDataModels.add(appManagerDataModel);

            }catch (Exception e){
                e.printStackTrace();
            }

        }






    }

    private void getUserAPKFiles(File rootFile){
        // listFiles returns null for unreadable directories, and those are skipped.
        File[] files = rootFile.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    getUserAPKFiles(file);
                } else {
                    // Depth-first walk; the suffix match is case-sensitive, so only lowercase
                    // ".apk" names are collected.
                    if (file.getName().endsWith(".apk")) {
                        apkFiles.add(file);
                    }
                }
            }
        }
    }

}
