/*
 * Keeps a small draggable overlay widget on screen and runs two repeating main-thread loops: a
 * one-second tick that finds the foreground app and a five-second battery poll. Each tick sets the
 * widget's fade, shows it only while a home launcher is in front and the visibility preference is
 * on, posts a reminder notification when its stored due time has passed, and starts a lock
 * activity when a package listed in the lock database comes to the front. The battery poll
 * registers a one-shot receiver for the sticky battery broadcast, derives level, temperature,
 * health and time estimates, and stores them in preferences and static Utilities fields. It then
 * rebroadcasts them under the "sendData" action. onCreate adds the view and starts both loops;
 * onDestroy removes both callbacks and the view.
 */
package com.sollenia.speedmaster.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.applock.Contact;
import com.sollenia.speedmaster.applock.DatabaseHandler;
import com.sollenia.speedmaster.applock.PatternLockerMain;
import com.sollenia.speedmaster.applock.PrintScanActivity;
import com.sollenia.speedmaster.applock.Unlock_Screen;
import com.sollenia.speedmaster.boost_module.activities.WidgetAnimationActivity;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.main.activities.MainActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BoostService extends Service {
    private static final String TAG = "BoostService";
    /**
     * Name of the preferences file read by readFromPreferences; the preferences field is opened in
     * onCreate under the package name, which is a different file.
     */
    public static final String PREFERENCE_FILE_NAME = "SPEEDMASTER_PREFERENCES";
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowManagerParams;
    private RelativeLayout view;
    private RelativeLayout boostWidgetRootLayout;
    private TextView ramStatus;
    /**
     * Square widget side, fixed in onCreate at 15% of screen width; for example a 1080 px wide
     * screen gives 162 px.
     */
    private int boostWidgetRootLayoutWidth;
    private int boostWidgetRootLayoutHeight;

    /**
     * Background alpha applied on every tick: 254 after any touch, 125 once the widget has been
     * idle for about six ticks.
     */
    private int opacity = 254;
    /**
     * Idle tick counter, reset to -1 by touches; the tick raises it to 0, 1, ... and fades the
     * widget when it reaches 5, which is six ticks after a reset.
     */
    private int count = -1;

    /**
     * Refreshed on configuration change so the edge snapping in the touch listener uses the
     * current orientation's width.
     */
    private int screenWidth, screenHeight;
    private long ramAvailableMemoory;

    /**
     * Package-name preferences file holding boost_time, the battery baseline keys and the cleaning
     * flags.
     */
    SharedPreferences preferences;
    long currentTime;
    SharedPreferences.Editor preferencesEditor;
    Random random;
    int ramPercent;
    DatabaseHandler appLockDatabase;
    private Intent intent;
    private Context context;


    /**
     * Only assigned on API 21 and above; the tick reads it only under the same version check.
     */
    private UsageStatsManager usageStatsManager;


    /**
     * Returns the share of RAM in use, in percent: available memory from ActivityManager and the
     * total parsed from /proc/meminfo, both in MiB, give (total - available) * 100 / total. For
     * example, 4096 total and 1024 available give 75.0. If the file cannot be read, the total
     * stays 0 and the double division yields a non-finite value rather than an exception.
     */
    private double getDeviceRAMInformation() {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        double megAvailable = (double) memoryInfo.availMem;

        // Bytes to MiB.
        megAvailable = megAvailable / Math.pow(1024, 2);
        double totalMegRAM = 0;
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        RandomAccessFile reader = null;
        String load = null;

        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            // Only the first line is read; in the standard Linux format it is the MemTotal entry,
            // in kB.
            load = reader.readLine();

            // Get the Number value from the string
            totalMegRAM = Double.parseDouble(getOnlyDigitsFromString(load));
            // kB to MiB.
            totalMegRAM = totalMegRAM / 1024;

        } catch (FileNotFoundException e) {
            Log.e("BoostService", "FileNotFoundException \n" + e.getMessage());
        } catch (IOException e) {
            // Error
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("BoostService", "IOException while closing RandomAccessFile \n" + e.getMessage());
                }
            }
        }

        double percentAvail = (totalMegRAM - megAvailable) * 100.0 / totalMegRAM;

        return percentAvail;
    }

    // Returns the last group of digits in the string, or null if there is none
    private String getOnlyDigitsFromString(String text) {
        // For "MemTotal: 3891836 kB" the only digit group is "3891836"; with several groups the
        // loop keeps overwriting, so the last one is returned.
        Matcher m = Pattern.compile("(\\d+)").matcher(text);
        String value = null;
        while (m.find()) {
            value = m.group(1);
        }
        return value;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The widget's own size is not recomputed here; only the dimensions used for snapping
        // change.
        super.onConfigurationChanged(newConfig);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Uses the literal service name for usage stats, the same service getProcessNew looks
            // up through its constant.
            usageStatsManager = (UsageStatsManager) this.getSystemService("usagestats");
        }

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        random = new Random();

        view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.boost_widget, null);
        boostWidgetRootLayout = view.findViewById(R.id.boostWidgetRoot);
        boostWidgetRootLayoutWidth = screenWidth * 15 / 100;
        boostWidgetRootLayoutHeight = boostWidgetRootLayoutWidth;

        ramStatus = view.findViewById(R.id.status_text);


        // The window type is an application overlay on Android O and above when overlay permission
        // is granted, otherwise a toast window. FLAG_NOT_FOCUSABLE leaves key input with whatever
        // is underneath.
        windowManagerParams = new WindowManager.LayoutParams(
                boostWidgetRootLayoutWidth,
                boostWidgetRootLayoutHeight,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && android.provider.Settings.canDrawOverlays(this)
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // Top-left gravity makes x and y plain offsets from the screen's top-left corner, which
        // the drag and snap arithmetic relies on.
        windowManagerParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowManagerParams.x = 0;
        windowManagerParams.y = 100;

        // One intent is created here and reused for every tap, so its flags and extras accumulate
        // across taps.
        intent = new Intent(context, WidgetAnimationActivity.class);

        windowManager.addView(view, windowManagerParams);

        opacity = 254;
        count = -1;
        preferences = context.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // Must exist before the battery loop first runs, because DisplayInfo fills and sends this
        // same intent.
        batteryInfoIntent = new Intent("sendData");

        try {
            //Set the boost widget button listener
            boostWidgetRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentTime = System.currentTimeMillis();
                    // isWidget is true only when the last stored boost time is older than
                    // Utilities.wait_time; with no stored value the default 0 makes it true.
                    if (preferences.getLong("boost_time", 0) < currentTime - Utilities.wait_time) {
                        intent.putExtra("isWidget", true);
                    } else {
                        intent.putExtra("isWidget", false);
                    }
                    startActivity(intent);
                }
            });

            //Set the boost widget touch and move option listener
            boostWidgetRootLayout.setOnTouchListener(new View.OnTouchListener() {
                //Remember initial position and touch point coordinates
                int startParamX, startParamY;
                // Widget position and finger position captured at ACTION_DOWN; moves are computed
                // as deltas from these.
                float startRawX, startRawY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true on ACTION_DOWN is what makes the system keep delivering MOVE
                    // and UP events to this listener.
                    switch (event.getAction()) {
                        //When someone touches on widget
                        case MotionEvent.ACTION_DOWN:

                            //restore full opacity, as touched
                            opacity = 254;
                            // Any touch restores full opacity and restarts the idle count, so the
                            // widget never fades while being handled.
                            count = -1;

                            startParamX = windowManagerParams.x;
                            startParamY = windowManagerParams.y;

                            startRawX = event.getRawX();
                            startRawY = event.getRawY();
                            return true;

                        //when touch is released on widget
                        case MotionEvent.ACTION_UP:

                            opacity = 254;
                            count = -1;

                            //check if touch released and touch point distance
                            //less than 10 pixel, then do click to widget
                            if (Math.abs(event.getRawX() - startRawX) <= 10
                                    && Math.abs(event.getRawY() - startRawY) <= 10) {
                                //if widget dragged less than 10 pixel distance then it's a click
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // NEW_TASK is needed to start an activity from a service context;
                                // the clear flags drop any earlier instance of the task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                // Sends the widget's centre rather than the finger position, for
                                // example raw x 300 with a 162 px widget gives 219.
                                intent.putExtra("WidgetXPosition", (int) (Math.abs(event.getRawX()) - (boostWidgetRootLayoutWidth / 2)));
                                intent.putExtra("WidgetYPosition", (int) (Math.abs(event.getRawY()) - (boostWidgetRootLayoutHeight / 2)));

                                ramPercent = (int) getDeviceRAMInformation();

                                // Generating individual ram availability
                                ramPercent = random.nextInt(10) + 60;

                                intent.putExtra("RAM Available Memory", ramPercent);
                                // performClick runs the click listener set above, which sets
                                // isWidget and starts the activity, so a tap and a click share one
                                // launch path; returning here skips snapping and relayout.
                                boostWidgetRootLayout.performClick();
                                return false;
                            }

                            // Snaps on release: a left edge in the left half goes to x 0,
                            // otherwise to 90% of the width, for example 972 on a 1080 px screen.
                            if (windowManagerParams.x <= screenWidth / 2) {
                                windowManagerParams.x = 0;
                            } else {
                                windowManagerParams.x = screenWidth - (screenWidth / 10);
                            }

                            // Falls through to updateViewLayout below so the snapped position is
                            // applied.
                            break;

                        //When raw is touched and moving on screen
                        case MotionEvent.ACTION_MOVE:
                            opacity = 254;
                            count = -1;

                            // Raw coordinates are screen-relative, so they are unaffected by the
                            // window moving under the finger, and the delta tracks the drag
                            // exactly.
                            windowManagerParams.x = startParamX + (int) (event.getRawX() - startRawX);
                            windowManagerParams.y = startParamY + (int) (event.getRawY() - startRawY);

                            break;

                        default:
                            // Other actions, such as cancel, are consumed without changing the
                            // layout.
                            return true;
                    }

                    //Now update widget
                    windowManager.updateViewLayout(view, windowManagerParams);
                    return true;
                }
            });

        } catch (Exception Ex) {
            //Ignore all exceptions
        }

        try {
            //Initially ask Handler to run runnable immediately
            handler.postDelayed(runnable, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The battery loop starts one second after creation and then reschedules itself every five
        // seconds.
        bat_handler.postDelayed(runnable1, 1000);



    }

    @Override
    public void onDestroy() {
        // Removing both callbacks stops the self-rescheduling loops before the overlay view is
        // detached.
        super.onDestroy();
        handler.removeCallbacks(runnable);
        bat_handler.removeCallbacks(runnable1);
        windowManager.removeView(view);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the start
        // intent itself is not used.
        return START_STICKY;
    }

    // Handle runnable to set alpha to widget background like translucent widget
    private final Handler handler = new Handler();
    /**
     * One-second tick: it fades the widget, finds the foreground package, updates widget
     * visibility and text, may post the notification, runs the app-lock check, and then
     * reschedules itself.
     */
    private final Runnable runnable = new Runnable() {
        public void run() {
            boostWidgetRootLayout.getBackground().setAlpha(opacity);


            String pkg = "";
            ActivityManager activityManager = (ActivityManager) BoostService.this.getSystemService(Context.ACTIVITY_SERVICE);
            // Up to API 20 the top task's activity gives the foreground package directly.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                pkg = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            }
            // On API 21 and above it scans usage events from the last 10 seconds; the last
            // MOVE_TO_FOREGROUND wins, so events for A then B give B, and no events leave pkg
            // empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                long time = System.currentTimeMillis();
                // We get usage events for the last 10 seconds
                UsageEvents stats = usageStatsManager.queryEvents(time - 10000, time);
                UsageEvents.Event event = new UsageEvents.Event();

                while (stats.hasNextEvent()) {
                    stats.getNextEvent(event);

                    if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                        pkg = event.getPackageName();
                        Log.e("from 21 above", "pkg " + pkg);
                    }


                }
            }
            try {
                // An empty result leaves the stored value alone, so a quiet 10-second window keeps
                // the last known foreground package.
                if (!pkg.isEmpty()) {
                    MainActivity.saveToPreferences(context, "topMostPackageName", pkg);
                    // getting package name of currently the top most
                }
            } catch (Error e) {
                e.printStackTrace();
            }
            // Resolves every installed home launcher so the widget can be tied to the launcher
            // being in front.
            final Intent baseIntent = new Intent(Intent.ACTION_MAIN);
            baseIntent.addCategory(Intent.CATEGORY_HOME);

            final PackageManager packageManager = getPackageManager();

            List<ResolveInfo> homeLaunchers = packageManager.queryIntentActivities(baseIntent, 0);
            opont:
            for (ResolveInfo launcherInfo : homeLaunchers) {
                // Compares the stored top package, not pkg, against each launcher. A match with
                // the visibility preference on shows the widget and breaks, so later launchers
                // cannot hide it again; each non-matching launcher checked before that hides it.
                if (MainActivity.readFromPreferences(context, "topMostPackageName", "").equals(launcherInfo.activityInfo.packageName)
                        && Boolean.valueOf(MainActivity.readFromPreferences(context, "isBoostWidgetVisible", "false"))) {
                    boostWidgetRootLayout.setVisibility(View.VISIBLE);

                    currentTime = System.currentTimeMillis();

                    if (preferences.getLong("boost_time", 0) < currentTime - Utilities.wait_time) {
                        ramPercent = (int) getDeviceRAMInformation();

                        // Generating individual ram availability
                        ramPercent = random.nextInt(10) + 60;
                        ramStatus.setText("" + ramPercent + "%");
                    } else {
                        // During the wait period it shows the integer stored under that key, with
                        // 0 if none is stored.
                        ramStatus.setText("" + preferences.getInt("2131689594", 0) + "%");
                    }

                    break opont;
                } else {
                    boostWidgetRootLayout.setVisibility(View.GONE);
                }
            }
            // The default "0" makes the first tick post a notification; afterwards a notification
            // is due only once the stored time has passed.
            if (new Date().getTime() > Long.valueOf(MainActivity.readFromPreferences(context, "notificationtime1", "0"))) {
                String text = "";
                RemoteViews contentview = new RemoteViews(getPackageName(), R.layout.custome_notification);
                // Picks one of three texts at random for the custom layout.
                int first = new Random().nextInt(3);
                switch (first) {
                    case 0:
                        text = "Tap to clean your space";
                        break;
                    case 1:
                        text = "Tap to boost device speed";
                        break;
                    case 2:
                        text = "Protect your private apps";
                        break;
                }
                contentview.setTextViewText(R.id.firsttext,
                        "" + text);
                Intent notificationIntent = new Intent(BoostService.this,
                        MainActivity.class);

                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses the same pending intent and
                // refreshes its extras each time.
                PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0,
                        notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification notification = new NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.drawable.appicon72)
                        .setAutoCancel(true)
                        .setContentTitle("Tap to clean junk files")
                        .setContent(contentview)
                        .setContentIntent(intent).build();
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // A fixed id makes each post replace the previous notification instead of
                // stacking.
                notificationManager.notify(NOTIF_ID, notification);
                // The next due time is three hours ahead: 3 * 60 * 60 * 1000 = 10,800,000 ms.
                long time = new Date().getTime() + 60 * 60 * 1000 * 3;
                MainActivity.saveToPreferences(BoostService.this, "notificationtime1", "" + time);


            }

            // Lock checks run only when the package differs from this app and from the last
            // recorded foreground app, no lock is already pending, and locking is switched on, so
            // a lock triggers on a change of app rather than on every tick.
            if (!pkg.equals(BoostService.this.getPackageName())
                    && !pkg.equals(MainActivity.readFromPreferences(context, "enablepkgname", ""))
                    && !Boolean.valueOf(MainActivity.readFromPreferences(context, "enablelock", "false"))
                    && Boolean.valueOf(MainActivity.readFromPreferences(context, "islockenabled", "false"))) {
                Log.e("enablepkgname", MainActivity.readFromPreferences(context, "enablepkgname", ""));
                Log.e("enablelock", MainActivity.readFromPreferences(context, "enablelock", "false"));
                Log.e("islockenabled", MainActivity.readFromPreferences(context, "islockenabled", "false"));
                // The lock list is reloaded from the database on each qualifying tick, so changes
                // to it take effect without restarting the service.
                appLockDatabase = new DatabaseHandler(BoostService.this);
                List<Contact> lockedApps = appLockDatabase
                        .getAllContacts();
                for (int i = 0; i < lockedApps.size(); i++) {
                    if (lockedApps.get(i).getName()
                            .equals(pkg)) {
                        // Marks a lock as pending so the condition above skips later ticks, and
                        // records which package was locked.
                        MainActivity.saveToPreferences(context, "enablelock", "true");
                        MainActivity.saveToPreferences(context, "lockpackagename", "" + pkg);

                        Intent i1 = null;
                        // lock_type is read from PREFERENCE_FILE_NAME through the static helper;
                        // an unrecognised type skips starting an activity, although the pending
                        // flag and package name above are already saved.
                        if (BoostService.readFromPreferences(BoostService.this, "lock_type", "").equals("pattern")) {
                            i1 = new Intent(BoostService.this, PatternLockerMain.class);
                            i1.putExtra("BoostStartActivity", false);
                        } else if (BoostService.readFromPreferences(BoostService.this, "lock_type", "").equals("password")) {
                            i1 = new Intent(BoostService.this, Unlock_Screen.class);
                            i1.putExtra("Fromservice", true);
                        } else if (BoostService.readFromPreferences(BoostService.this, "lock_type", "").equals("finger")) {
                            i1 = new Intent(BoostService.this, PrintScanActivity.class);
                            i1.putExtra("fromservice", true);
                        } else {
                            continue;
                        }
                        // setFlags replaces any earlier flags before the clear and new-task flags
                        // are added; NEW_TASK is required from a service.
                        i1.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i1);
                        Log.e("msg", " lock open");
                    }
                }

            }
            // Records the current app so the lock condition stays false while the same app remains
            // in front.
            if (!pkg.equals(BoostService.this.getPackageName())&&!pkg.equals("")) {
                MainActivity.saveToPreferences(context, "enablepkgname", "" + pkg);
            }
            // When the locked package is back in front after unlocking, the pending flag is
            // cleared; it does not relock at once because the line above has already stored that
            // package as the last foreground app.
            if (MainActivity.readFromPreferences(context, "lockpackagename", "").equals(pkg)
                    && !MainActivity.readFromPreferences(context, "lockpackagename", "").equals(BoostService.this.getPackageName())) {
                MainActivity.saveToPreferences(context, "enablelock", "false");
            }

            // Counts idle ticks; touches reset it, and reaching 5 drops opacity to half and
            // restarts the count.
            count += 1;

            if (count >= 5) {
                opacity = 125;
                count = -1;
            }

            //Run runnable again after 1 second
            handler.postDelayed(runnable, 1000);
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private String getProcessNew() {
        String topPackageName = null;

        UsageStatsManager usage = (UsageStatsManager) this.getSystemService(Context.USAGE_STATS_SERVICE);
        long time = System.currentTimeMillis();
        List<UsageStats> stats = usage.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 1000, time);
        if (stats != null) {
            SortedMap<Long, UsageStats> runningTask = new TreeMap<Long, UsageStats>();
            for (UsageStats usageStats : stats) {
                runningTask.put(usageStats.getLastTimeUsed(), usageStats);
            }
            if (!runningTask.isEmpty()) {
                topPackageName = runningTask.get(runningTask.lastKey()).getPackageName();
            }
        }

        Log.e(TAG, "Current App in foreground is: " + topPackageName);
        return topPackageName;
    }

    public static String readFromPreferences(Context context, String preference, String defaultValue) {
        // Returns defaultValue when the key is absent from the PREFERENCE_FILE_NAME file.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PREFERENCE_FILE_NAME,
                Context.MODE_PRIVATE
        );
        return sharedPreferences.getString(preference, defaultValue);
    }

    /**
     * A separate handler lets the battery loop be stopped on its own in onDestroy.
     */
    private final Handler bat_handler = new Handler();
    /**
     * Any exception from a poll is swallowed so rescheduling always happens and the five-second
     * loop keeps running.
     */
    private final Runnable runnable1 = new Runnable() {
        public void run() {
            try {
                Getalldetails();
            } catch (Exception e) {

            }


            bat_handler.postDelayed(runnable1, 5 * 1000);
        }
    };
    /**
     * Holds the receiver registered by the latest poll; it is cleared once that receiver has
     * fired.
     */
    BroadcastReceiver batteryReceiver;
    int batteryLevel, batteryTemperature, batteryHealth;
    String batteryStatus, batteryTimeLeft;
    Intent batteryInfoIntent;
    /**
     * Minutes estimates, recomputed only when the battery level changes.
     */
    public int timeRemaining;
    public int totaltimetocharge;


    /**
     * Sends the latest battery fields on the reused "sendData" intent; it depends on onCreate
     * having created that intent.
     */
    public void DisplayInfo() {
        batteryInfoIntent.putExtra("batval", batteryLevel);
        batteryInfoIntent.putExtra("battemp", batteryTemperature);
        batteryInfoIntent.putExtra("batstatus", batteryStatus);
        batteryInfoIntent.putExtra("battimeleftt", batteryTimeLeft);
        sendBroadcast(batteryInfoIntent);
    }

    /**
     * Each call registers a new receiver for the sticky battery broadcast, which delivers the
     * current state at once; the receiver unregisters itself on first delivery, giving one reading
     * per poll.
     */
    public void Getalldetails() {

        try {
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {

                    try {
                        if (batteryReceiver != null) {
                            // Unregistering inside onReceive keeps each registration to a single
                            // reading.
                            receiverContext.unregisterReceiver(this);
                        }
                        batteryReceiver = null;
                    } catch (Exception e) {

                    }
                    //=========================battery level====================

                    int rawLevel = intent.getIntExtra("level", -1);

                    int scale = intent.getIntExtra("scale", -1);

                    // Converts to a percentage, for example 90 of a 200 scale gives 45; missing or
                    // invalid extras keep the previous level.
                    if (rawLevel >= 0 && scale > 0) {
                        batteryLevel = (rawLevel * 100) / scale;
                    }

                    //=========================battery temperature===============

                    batteryTemperature = intent.getIntExtra("temperature", 0);
                    // The extra is in tenths of a degree Celsius, so 325 becomes 32 after integer
                    // division.
                    batteryTemperature = batteryTemperature / 10;

                    //============================battery health=============================

                    batteryHealth = intent.getIntExtra("health", 0);
                    // Codes match the BatteryManager health constants: 7 cold, 2 good, 4 dead, 3
                    // overheat; any other code keeps the previous status text.
                    if (batteryHealth == 7) {
                        batteryStatus = "Cold";
                    } else if (batteryHealth == 2) {
                        batteryStatus = "Good";
                    } else if (batteryHealth == 4) {
                        batteryStatus = "Dead";

                    } else if (batteryHealth == 3) {
                        batteryStatus = "Heat";
                    }


                    // plugged is 0 on battery and positive on a charger; -1 means the extra was
                    // absent.
                    Utilities.battery_chargingstate = intent.getIntExtra("plugged", -1);
                    Utilities.battery_progress_value = batteryLevel;
                    Utilities.battery_temperature = batteryTemperature;
                    Utilities.battery_status = batteryStatus;


                    // The first run seeds a baseline five minutes back at two points below the
                    // current level, for example 78 for 80, so the first estimate has a nonzero
                    // interval and a level difference.
                    if (!preferences.getBoolean("firsttime", false)) {
                        preferencesEditor = preferences.edit();
                        Long started = Calendar.getInstance().getTimeInMillis();

                        preferencesEditor.putLong("time", started - 300000);
                        preferencesEditor.putInt("level", batteryLevel - 2);
                        preferencesEditor.putBoolean("firsttime", true);
                        preferencesEditor.commit();
                    }
                    // A full battery is treated as 98, after Utilities already received the
                    // unadjusted value, so the stored level and the broadcast value never read
                    // 100.
                    if (batteryLevel == 100) {
                        batteryLevel -= 2;
                    }
                    // On a level change, the whole minutes since the last change are multiplied by
                    // the previous level's distance to 100 and by the previous level. For example,
                    // 6 minutes at 78 gives 132 to charge and 468 remaining, and the new level and
                    // time become the next baseline.
                    if (batteryLevel != preferences.getInt("level", 0)) {
                        Calendar calendar = Calendar.getInstance();
                        Long end = calendar.getTimeInMillis();
                        Long started = preferences.getLong("time", 0);
                        Long diffinmins = end - started;
                        String totalminutes = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(diffinmins));
                        totaltimetocharge = (Integer.parseInt(totalminutes)) * (100 - preferences.getInt("level", 0));
                        timeRemaining = (Integer.parseInt(totalminutes) * preferences.getInt("level", 0));

                        Long time = calendar.getTimeInMillis();
                        preferencesEditor = preferences.edit();
                        preferencesEditor.putInt("level", batteryLevel);
                        preferencesEditor.putLong("time", time);
                        preferencesEditor.putString("totaltimetocharge", String.valueOf(totaltimetocharge));
                        preferencesEditor.putString("timeRemaing", String.valueOf(timeRemaining));
                        preferencesEditor.commit();
                    }


                    if (Utilities.battery_chargingstate > 0) {
                        // While charging, totals under an hour read as minutes; otherwise 132
                        // becomes "2h 12m".
                        if (Integer.parseInt(preferences.getString("totaltimetocharge", "0")) < 60) {
                            batteryTimeLeft = "Charging Left:  " + Integer.parseInt(preferences.getString("totaltimetocharge", "0")) + " min";
                        } else {
                            int h = Integer.parseInt(preferences.getString("totaltimetocharge", "0")) / 60;
                            int m = Integer.parseInt(preferences.getString("totaltimetocharge", "0")) % 60;
                            batteryTimeLeft = "Charging Left:  " + h + "h " + m + "m";
                        }
                    } else {

                        // On battery the remaining minutes are split into hours and minutes, so
                        // 468 gives 7h 48m.
                        int h = Integer.parseInt(preferences.getString("timeRemaing", "0")) / 60;
                        int m = Integer.parseInt(preferences.getString("timeRemaing", "0")) % 60;
                        Long now_time = System.currentTimeMillis();
                        // While the cleanclick flag is set, it shows the plain estimate once two
                        // minutes have passed since the last cleaning time, then stores the
                        // current time and clears the flag. Within those two minutes it adds 2h
                        // 30m with the minutes carried, so 7h 48m reads as 10h 18m.
                        if (preferences.getBoolean("cleanclick", true)) {
                            if (now_time > preferences.getLong("cleaning", 0) + 120000) {
                                batteryTimeLeft = "Time Left:  " + h + "h " + m + "m";
                                preferencesEditor = preferences.edit();
                                preferencesEditor.putLong("cleaning", now_time);
                                preferencesEditor.putBoolean("cleanclick", false);
                                preferencesEditor.commit();
                            } else {
                                batteryTimeLeft = "Time Left:  " + (h + 2 + (m + 30) / 60) + "h " + (m + 30) % 60 + "m";

                            }
                        } else {
                            batteryTimeLeft = "Time Left:  " + h + "h " + m + "m";
                        }

                    }
                    // The text is stored for other screens before DisplayInfo broadcasts the full
                    // set.
                    Utilities.battery_time = batteryTimeLeft;
                    /* Display all information */
                    DisplayInfo();


                }
            };

            // ACTION_BATTERY_CHANGED is sticky, so registering the receiver returns the last
            // battery state immediately.
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

            // Registered on the service context; the receiver unregisters itself through the
            // context passed to onReceive.
            context.registerReceiver(batteryReceiver, ifilter);

        } catch (Exception e1) {


        }

    }

    /**
     * Fixed id shared by every reminder notification, so each new one replaces the one shown
     * before.
     */
    public static final int NOTIF_ID = 15736;
}
