/*
 * Runs a timed two-phase battery optimize screen. In the first phase, addingTask reposts itself on
 * the main looper and copies apps from Utilities.appsDetailsess one at a time into the static
 * list, while animationOne plays for totaltime. When that animation ends, the clean button
 * appears. A click saves two preference flags, kills each listed package's background processes,
 * switches the recycler to normal order and starts removingTask. removingTask drains the list
 * within about 2000 ms while animationTwo plays. Both tasks share count1, starttime1 and
 * totaltime1, which are reset between the phases.
 */
package com.sollenia.speedmaster.battery_module.activities;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.battery_module.adapters.BatteryRecyclerViewCleanAdapters;
import com.sollenia.speedmaster.battery_module.animations.BatteryOptimizeAnimationFour;
import com.sollenia.speedmaster.battery_module.animations.BatteryOptimizeAnimationOne;
import com.sollenia.speedmaster.battery_module.animations.BatteryOptimizeAnimationThree;
import com.sollenia.speedmaster.battery_module.animations.BatteryOptimizeAnimationTwo;
import com.sollenia.speedmaster.boost_module.animations.OptimizeView;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.main.activities.FinalAnimationActivity;
import com.sollenia.speedmaster.models.AppsDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

public class OptimizeActivity extends AppCompatActivity {

    /**
     * Public and static, so its contents outlive the activity; onCreate clears it before the
     * adding phase starts.
     */
    public static ArrayList<AppsDetails> list = new ArrayList<>();
    /**
     * Phase flags set by the animation listeners and the click handler. Flag 1 is set while
     * scanning, flag 2 while cleaning, and both are false at the end; viewanimationstop turns
     * false once scanning finishes.
     */
    public static boolean viewanimation1 = false;
    public static boolean viewanimation2 = false;
    public static boolean viewanimation3 = false;
    public static boolean viewanimation4 = false;
    public static boolean viewanimationstop = true;
    public static boolean clickopt = false;
    Toolbar toolbar;
    Button cleanButton;
    OptimizeView optimizeView;
    BatteryOptimizeAnimationTwo animationTwo;
    BatteryOptimizeAnimationThree animationThree;
    BatteryOptimizeAnimationFour animationFour;
    BatteryOptimizeAnimationOne animationOne;
    Animation zoomInAnimation;
    Animation fadeInAnimation;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    String cleanTimeText;
    private RelativeLayout optimize_animation_layout;
    private RelativeLayout optimize_inner_animation_layout;
    private RelativeLayout optimize_option_layout;
    private RelativeLayout recyclerviewlayout;
    private RecyclerView recyclerView;
    private TextView scan_text_View;
    private TextView time_text_View;
    private int screenWidth;
    private RecyclerView.LayoutManager layoutManager;
    private BatteryRecyclerViewCleanAdapters mAdapter;
    private int screenHeight;
    /**
     * Marks the start of the current phase; each task run measures elapsed time from here.
     */
    private long starttime1;
    /**
     * Time left in the current phase, recomputed on every task run. totaltime is the adding
     * phase's whole budget: 5000 ms, raised for longer lists.
     */
    private long totaltime1 = 5000;
    private long totaltime = 5000;
    private Handler handler = new Handler();
    private Handler handler2 = new Handler();
    /**
     * Index of the next app to add or remove; it is reset to 0 when cleaning starts.
     */
    private int count1 = 0;
    /**
     * Filled by GetCleantime. cleanTimes and timeSum are never cleared, so they rely on one call
     * per activity instance.
     */
    ArrayList<String> cleanEntries = new ArrayList<>();
    ArrayList<String> cleanTimes = new ArrayList<>();
    long timeSum = 0;


    /**
     * Formats a duration as HH:MM:SS by subtracting whole larger units. For example, 3,725,000 ms
     * is 1 h, 62 - 60 = 2 min and 3725 - 3720 = 5 s, giving "01:02:05". Hours are not wrapped at
     * 24.
     */
    public static String parseTime(long milliSeconds) {
        return (String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(milliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds))));
    }

    /**
     * Runs one step of the adding phase. It spreads the remaining budget evenly over the apps not
     * yet added, so the last app lands near the end of animationOne. Example: a 5000 ms budget
     * with 1000 ms elapsed and 8 of 10 apps left gives 4000 / 8 = 500 ms until the next step.
     */
    Runnable addingTask = new Runnable() {
        @Override
        public void run() {
            // Any exception not handled below is swallowed, and since nothing is reposted, the
            // adding phase simply stops.
            try {
                long millis = System.currentTimeMillis() - starttime1;
                totaltime1 = totaltime - millis;
                // Stops adding once list holds as many entries as the source, so extra runs leave
                // it unchanged.
                if (!Utilities.appsDetailsess.isEmpty() && list.size() < Utilities.appsDetailsess.size()) {
                    list.add(Utilities.appsDetailsess.get(count1));
                }

                // With reverse layout, later items stack above earlier ones, so a negative scroll
                // of 20% of the screen height keeps the newest rows in view.
                if (list.size() > 3) {
                    recyclerView.smoothScrollBy(0, -(screenHeight * 20) / 100);
                }
                try {
                    // Written to the adapter's static duration before the notify. With an empty
                    // source list the divisor is 0, the long division throws ArithmeticException,
                    // and the catch stops the phase.
                    BatteryRecyclerViewCleanAdapters.duration = totaltime1 / (Utilities.appsDetailsess.size() - count1);
                    if (BatteryRecyclerViewCleanAdapters.duration < 0) {
                        stopBatteryAddingAanimation();
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception exception) {
                    stopBatteryAddingAanimation();
                }
                count1++;
                // Touches stay blocked while more steps remain. The next delay uses the
                // incremented count, and a used-up budget (a delay of 0 or less) ends the phase
                // instead of posting.
                if (count1 < Utilities.appsDetailsess.size()) {
                    recyclerViewTouch(true);
                    try {

                        long tempduration = totaltime1 / (Utilities.appsDetailsess.size() - count1);
                        if (tempduration > 0) {
                            handler.postDelayed(addingTask, tempduration);
                        } else {
                            stopBatteryAddingAanimation();
                        }
                    } catch (Exception e) {
                        stopBatteryAddingAanimation();
                    }
                } else {
                    stopBatteryAddingAanimation();
                }
            } catch (Exception exception) {

            }
        }
    };

    /**
     * Uses the same pacing as addingTask, but with a fixed 2000 ms budget measured from the click,
     * and it removes the first row on each step. Example: 1200 ms elapsed with 4 of 10 apps left
     * gives 800 / 4 = 200 ms between removals.
     */
    Runnable removingTask = new Runnable() {
        @Override
        public void run() {
            long millis = System.currentTimeMillis() - starttime1;
            totaltime1 = 2000 - millis;
            if (list.size() > 0) {
                list.remove(0);
            }
            try {
                BatteryRecyclerViewCleanAdapters.duration = totaltime1 / (Utilities.appsDetailsess.size() - count1);
                if (BatteryRecyclerViewCleanAdapters.duration < 0) {
                    // A negative duration ends the phase here, but the rest of the step still
                    // runs. Because the next delay then also comes out not positive, nothing is
                    // reposted.
                    stopBatteryRemoveAnimation();
                }
            } catch (Exception exception) {
                stopBatteryRemoveAnimation();
            }
            mAdapter.notifyDataSetChanged();
            count1++;
            if (count1 < Utilities.appsDetailsess.size()) {
                try {
                    long tempduration = totaltime1 / (Utilities.appsDetailsess.size() - count1);
                    if (tempduration > 0) {
                        // The first run is posted on handler2, but every repeat goes through
                        // handler, which is the handler cleared by stopBatteryRemoveAnimation and
                        // by animationTwo's end.
                        handler.postDelayed(removingTask, tempduration);
                        recyclerViewTouch(false);
                    } else {
                        stopBatteryRemoveAnimation();
                    }
                } catch (Exception e) {
                    stopBatteryRemoveAnimation();
                }
            } else {
                stopBatteryRemoveAnimation();
            }
        }
    };

    /**
     * Pops the clean button in from zero size about its centre with a slight overshoot, over the
     * platform's long animation time; it is called once the scan ends.
     */
    private void scaleAnimation() {
        int mShortAnimationDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
        ScaleAnimation animation =
                new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(mShortAnimationDuration);
        animation.setInterpolator(new OvershootInterpolator());
        cleanButton.setAnimation(animation);
    }

    public void GetCleantime() {
        cleanEntries.clear();
        // An empty list makes Collections.max throw, and a time that is not a number throws as
        // well. Either way the exception is swallowed and cleanTimeText stays null, which is the
        // value then passed on as the clean time.
        try {

            for (int i = 0; i < Utilities.backgroundappdetails.size(); i++)
                cleanEntries.add(Utilities.backgroundappdetails.get(i).getPackagename() + "@@" + Utilities.backgroundappdetails.get(i).gettime());
            for (int i = 0; i < cleanEntries.size(); i++) {
                String[] tempstr = cleanEntries.get(i).split("@@");
                cleanTimes.add(tempstr[1]);
                timeSum += Long.parseLong(tempstr[1]);
            }

            Long maxtime = Long.parseLong(Collections.max(cleanTimes, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return Long.compare(Long.parseLong(a), Long.parseLong(b));
                }
            })) / cleanEntries.size() * 100;
            String minutes = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(maxtime) + Utilities.battery_progress_value / 2);
            String sec = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(maxtime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(maxtime)));
            cleanTimeText = Integer.parseInt(minutes) / 60 + "h " + Integer.parseInt(minutes) % 60 + "m";
        } catch (Exception e) {

        }
    }

    /**
     * Copies the name, icon and package of each background app into Utilities.appsDetailsess by
     * appending. onCreate clears that list first, so repeated launches don't double it.
     */
    public void getAppslist() {
        for (int i = 0; i < Utilities.backgroundappdetails.size(); i++) {
            AppsDetails appsDetails = new AppsDetails();
            appsDetails.setAppname(Utilities.backgroundappdetails.get(i).getAppname());
            appsDetails.setBitmap(Utilities.backgroundappdetails.get(i).getBitmap());
            appsDetails.setPackagename(Utilities.backgroundappdetails.get(i).getPackagename());
            Utilities.appsDetailsess.add(appsDetails);
        }
    }

    /**
     * Reads the platform status_bar_height dimension by name; returns 0 when the resource is not
     * found or the lookup throws.
     */
    public int getStatusBarHeight() {
        int result = 0;
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {

        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_optimize);
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Order matters here. The shared list is reset and refilled, and the clean time computed,
        // before the app count picks the phase length and before addingTask starts reading the
        // list.
        Utilities.appsDetailsess.clear();
        getAppslist();
        GetCleantime();
        // Scan length grows with the app count: up to 20 apps keep 5000 ms, 21 to 25 get 6000 ms,
        // and more than 25 get 7000 ms.
        if (Utilities.appsDetailsess.size() > 20 && Utilities.appsDetailsess.size() <= 25) {
            totaltime = 6000;
            totaltime1 = 6000;
        } else if (Utilities.appsDetailsess.size() > 25) {
            totaltime = 7000;
            totaltime1 = 7000;
        }
        viewanimationstop = true;
        zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // 56 dp converted to pixels, subtracted as the toolbar height in the layout sizes below.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());

        toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Optimize");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //setting size for main layout...
        RelativeLayout optimizeFullLayout = (RelativeLayout) findViewById(R.id.optimizefulllayout);
        optimizeFullLayout.getLayoutParams().width = screenWidth;
        // The content area is the screen less the toolbar and the status bar.
        optimizeFullLayout.getLayoutParams().height = screenHeight - (px + getStatusBarHeight());
        optimize_animation_layout = (RelativeLayout) findViewById(R.id.optimize_animation_layout);


        // Three eighths of the screen height, computed in integer steps: for 1920 px this is 960 -
        // 240 = 720.
        optimize_animation_layout.getLayoutParams().height = screenHeight / 2 - screenHeight / 8;
        optimize_inner_animation_layout = (RelativeLayout) findViewById(R.id.optimize_inner_animation_layout);
        // Width is set from the height as well, which makes the animation area square: for 1920
        // px, each side is 960 - 192 - 115 = 653 px.
        optimize_inner_animation_layout.getLayoutParams().height = screenHeight / 2 - screenHeight / 10 - (screenHeight * 6 / 100);
        optimize_inner_animation_layout.getLayoutParams().width = screenHeight / 2 - screenHeight / 10 - (screenHeight * 6 / 100);

//setting option layout size and view...
        optimize_option_layout = (RelativeLayout) findViewById(R.id.optimize_option_layout);
        // Takes the height left below the animation area after the toolbar and status bar.
        optimize_option_layout.getLayoutParams().height = screenHeight - (screenHeight / 2 - screenHeight / 8 + px + getStatusBarHeight());
        optimizeView = new OptimizeView(this);
        optimize_inner_animation_layout.addView(optimizeView);
        scan_text_View = (TextView) findViewById(R.id.scan_text_View);
        time_text_View = (TextView) findViewById(R.id.time_text_View);
        recyclerviewlayout = (RelativeLayout) findViewById(R.id.recyclerviewlayout);
        recyclerviewlayout.getLayoutParams().height = screenHeight / 3;

        //setting recyclerview layout ..
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);//recyclerview setup

        mAdapter = new BatteryRecyclerViewCleanAdapters(getApplicationContext());
        layoutManager = new LinearLayoutManager(getApplicationContext());
        ((LinearLayoutManager) layoutManager).setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // Cleared before the first step so entries from an earlier run are not shown again.
        list.clear();

        // Taken just before the first post so the adding budget counts from here.
        starttime1 = System.currentTimeMillis();
        BatteryRecyclerViewCleanAdapters.adding = true;
        handler.post(addingTask);
        animationOne = new BatteryOptimizeAnimationOne(optimizeView, 360);
        // Runs for the same totaltime as the adding budget, so the list fills in step with the
        // animation. The end of this animation moves the screen on to the clean button.
        animationOne.setDuration(totaltime);
        optimizeView.startAnimation(animationOne);

        animationTwo = new BatteryOptimizeAnimationTwo(optimizeView, 360);
        // 2000 ms, matching the removing budget in removingTask; the end of this animation opens
        // the finish screen.
        animationTwo.setDuration(2000);
        animationThree = new BatteryOptimizeAnimationThree(optimizeView, 150);
        animationThree.setDuration(1000);
        animationFour = new BatteryOptimizeAnimationFour(optimizeView, 100);
        animationFour.setDuration(1000);
        cleanButton = (Button) findViewById(R.id.clean_button);



        animationOne.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                viewanimation1 = true;
                viewanimation2 = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Drops any adding step still pending so adding cannot outlast the animation, and
                // lets touches through again.
                handler.removeCallbacks(addingTask);
                recyclerViewTouch(false);
                viewanimation1 = true;
                viewanimation2 = false;
                viewanimationstop = false;
                scan_text_View.setVisibility(View.INVISIBLE);
                cleanButton.setVisibility(View.VISIBLE);
                scaleAnimation();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preferencesEditor = preferences.edit();
                preferencesEditor.putBoolean("click", true);
                preferencesEditor.putBoolean("cleanclick", true);
                // commit writes the flags synchronously, before the cleaning phase starts.
                preferencesEditor.commit();
                viewanimation1 = false;
                viewanimation2 = true;
                if (viewanimation2) {
                    optimizeView.startAnimation(animationTwo);
                    scan_text_View.setText("Cleaning: Power Consuming applications");
                    scan_text_View.startAnimation(fadeInAnimation);
                    BatteryRecyclerViewCleanAdapters.adding = false;
                    // A fresh non-reversed manager scrolled to position 0, so removing from the
                    // front of list clears rows from the top.
                    layoutManager = new LinearLayoutManager(getApplicationContext());
                    ((LinearLayoutManager) layoutManager).setReverseLayout(false);

                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.getLayoutManager().scrollToPosition(0);
                    // Removing reuses count1 and the timing fields, so they are reset and the
                    // clock restarted before the first removal.
                    count1 = 0;
                    totaltime1 = 2000;
                    starttime1 = System.currentTimeMillis();
                    handler2.post(removingTask);
                }

                //the cleanbtn should also be killing the background apps
                for (int j = 0; j < Utilities.appsDetailsess.size(); j++) {
                    ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission.
                    mActivityManager.killBackgroundProcesses(Utilities.appsDetailsess.get(j).getPackagename());

                }
            }
        });
        animationTwo.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Hiding the button when cleaning starts keeps a second click from starting the
                // phase again.
                cleanButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Stops any removal still pending. Removal steps are reposted on handler, so that
                // is the handler cleared here.
                handler.removeCallbacks(removingTask);
                recyclerViewTouch(true);
                viewanimation1 = false;
                viewanimation2 = false;
                scan_text_View.setVisibility(View.GONE);
                Intent intent = new Intent(OptimizeActivity.this, FinalAnimationActivity.class);
                intent.putExtra("status", getResources().getString(R.string.battery_optimise_status));
                // The finish screen gets the status text, a false battery flag and the clean-time
                // text, which may be null.
                intent.putExtra("batteryStatus", false);
                intent.putExtra("cleantime", cleanTimeText);
                startActivity(intent);
                // Finishing this activity means that going back from the finish screen does not
                // return here.
                OptimizeActivity.this.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //consumes (true) or passes on (false) touch events on the recycler view
    public void recyclerViewTouch(final boolean value) {
        // Each call replaces the previous listener, so the latest call decides whether touches are
        // consumed.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return value;
            }
        });
    }

    /**
     * Ends the adding phase: the adapter's duration is set to zero, any pending step is dropped
     * and touches are passed through.
     */
    public void stopBatteryAddingAanimation() {
        BatteryRecyclerViewCleanAdapters.duration = 0;
        handler.removeCallbacks(addingTask);
        recyclerViewTouch(false);
    }

    /**
     * Ends the removing phase the same way but leaves touches consumed, so the list cannot be
     * scrolled afterwards.
     */
    public void stopBatteryRemoveAnimation() {
        BatteryRecyclerViewCleanAdapters.duration = 0;
        handler.removeCallbacks(removingTask);
        recyclerViewTouch(true);
    }
}
