/*
 * Measures how much RAM the device is using, shows it on an animated semicircular gauge, and fills
 * a horizontal list with the apps from Utilities.appsDetailses one by one over about three
 * seconds, then sends the user's selection to RamCleanerActivity. onCreate removes duplicate apps
 * into finalList, sizes the layouts from the screen height, calls status() to read memory and
 * start the gauge animation, and posts addAppsRunnable to reveal the list. The static
 * appsDetailsList and RecyclerViewAdapters.thumbnailsselection are kept parallel by index. The
 * saved "first_time" value, compared with statusTime minus Utilities.wait_time, decides whether
 * the list, RAM text and button appear or everything is hidden as already optimized.
 */
package com.sollenia.speedmaster.ramcleaner_module.activities;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.models.AppsDetails;
import com.sollenia.speedmaster.ramcleaner_module.adapters.RecyclerViewAdapters;
import com.sollenia.speedmaster.ramcleaner_module.animations.RamOptimizeAniamtion;
import com.sollenia.speedmaster.views.OptimizationView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RamOptimizerStartActivity extends AppCompatActivity {

    /**
     * Static, so items from an earlier instance survive until onCreate clears it; entry i pairs
     * with RecyclerViewAdapters.thumbnailsselection entry i.
     */
    public static List<AppsDetails> appsDetailsList = new ArrayList<>();
    private TextView ramtxtsize;

    private RecyclerView recycler_view;
    private RecyclerViewAdapters mAdapter;
    private RelativeLayout ram_toplayout, ram_viewlayout, ram_optionlayout, innerAnimationBg;
    private Button optimizebutton;
    private int ramPercentage;
    private long starttime;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private OptimizationView optimizationView;
    private RamOptimizeAniamtion animation;
    private TextView percentageText, content_txt;

    /**
     * Milliseconds left in the three-second reveal, recomputed from starttime on every tick; it
     * goes negative once three seconds have passed.
     */
    private long totaltime = 3000;
    private Handler handler = new Handler();
    Random random;
    /**
     * Index of the next finalList item to reveal, advanced once per tick.
     */
    private int count = 0;
    public static int screen_width, screen_height;
    private String ramsize;
    private List<AppsDetails> finalList;
    public static TextView loadramapps;
    long statusTime;
    /**
     * Set when the animation ends inside the wait window; onResume then keeps the list, text and
     * button hidden.
     */
    boolean optimized = false;
    int angle;

    public RamOptimizerStartActivity() {
    }


    /**
     * Each tick adds finalList.get(count), then spreads the remaining time over the remaining
     * items. Example: 2400 ms left, 8 items, count now 2, so the next tick comes in 2400 / 6 = 400
     * ms. When time runs out or every item is shown, addTotalItems fills the whole list and
     * touches are let through again.
     */
    Runnable addAppsRunnable = new Runnable() {
        @Override
        public void run() {

            long currenttime = System.currentTimeMillis();
            long actualtime = currenttime - starttime;
            totaltime = 3000 - actualtime;
            if (!finalList.isEmpty() && appsDetailsList.size() < finalList.size()) {
                appsDetailsList.add(finalList.get(count));
                RecyclerViewAdapters.thumbnailsselection.add(true);
                // The banner shows only when the saved "first_time" is older than statusTime minus
                // Utilities.wait_time; a missing key reads as 0.
                if (sharedPreferences.getLong("first_time", 0) < (statusTime - Utilities.wait_time)) {
                    loadramapps.setVisibility(View.VISIBLE);
                    loadramapps.setText(appsDetailsList.size() + "  Apps are slowing down your phone");
                } else {
                    loadramapps.setVisibility(View.INVISIBLE);
                }
            }
            // Once more than three items exist, scrolling right by half the screen width brings
            // the newest entries into view.
            if (appsDetailsList.size() > 3) {
                recycler_view.smoothScrollBy((screen_width / 2), 0);
            }
            mAdapter.notifyDataSetChanged();
            count++;
            if (count < finalList.size()) {
                // Touches are consumed while items are still being added, so the user cannot
                // scroll the list mid-reveal.
                recyclerViewTouch(true);
                try {
                    // count is below finalList.size() here, so the divisor is at least 1; a t of
                    // zero or less means the time budget is spent.
                    long t = (long) (totaltime / (finalList.size() - count));
                    if (t > 0)
                        handler.postDelayed(addAppsRunnable, t);
                    else {
                        handler.removeCallbacks(addAppsRunnable);
                        recyclerViewTouch(false);
                        addTotalItems();
                    }
                } catch (Exception e) {
                    handler.removeCallbacks(addAppsRunnable);
                    recyclerViewTouch(false);
                }
            } else {
                handler.removeCallbacks(addAppsRunnable);
                recyclerViewTouch(false);
                addTotalItems();
            }
        }
    };


    /**
     * Takes available memory from ActivityManager and total memory from the first line of
     * /proc/meminfo, which is in kB, so dividing by 1024 gives MB. Example: 3932160 kB gives 3840
     * MB; with 1536 MB available, 2304 MB is used and 60% is returned. It also stores the used
     * bytes in Utilities.usedRam and ramStatus and the formatted size in ramsize. On Jelly Bean
     * and later, the used bytes come from totalMem instead. status() ignores the returned
     * percentage.
     */
    private double getDeviceRAMInformation() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        double bytesAvailable = memoryInfo.availMem;
        double megAvailable = bytesAvailable / Math.pow(1024, 2);

        DecimalFormat twoDecimalForm = new DecimalFormat("#.##");

        String secondLine;
        double percentram;
        double totalMegs;
        RandomAccessFile reader = null;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            secondLine = reader.readLine();
            double totalRAMDouble = Double.parseDouble(getOnlyDigitsFromString(secondLine));
            totalMegs = totalRAMDouble / 1024;


        } catch (FileNotFoundException e) {
            // When the file cannot be read, the total falls back to 0 MB.
            totalMegs = 0;
        } catch (IOException e) {

            totalMegs = 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        double usedMegs = totalMegs - megAvailable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            long usedRAMLong = memoryInfo.totalMem - memoryInfo.availMem;
            Utilities.usedRam = usedRAMLong;
            ramsize = Formatter.formatFileSize(RamOptimizerStartActivity.this, Utilities.usedRam);
            Utilities.ramStatus = usedRAMLong;
        } else {
            long usedRAMLong = (long) (usedMegs * 1024 * 1024);
            Utilities.usedRam = usedRAMLong;
            ramsize = Formatter.formatFileSize(RamOptimizerStartActivity.this, Utilities.usedRam);
            Utilities.ramStatus = usedRAMLong;
        }

        percentram = (usedMegs * 100) / totalMegs;


        return percentram;
    }


    /**
     * Returns the last run of digits in s, or null when there is none, in which case
     * Double.parseDouble throws. For "MemTotal: 3932160 kB" it returns "3932160".
     */
    private String getOnlyDigitsFromString(String s) {
        Pattern p = Pattern.compile("(\\d+)");
        Matcher m = p.matcher(s);
        String result = null;
        while (m.find()) {
            result = m.group(1);
        }
        return result;
    }

    private void scaleAnimation() {
        // The duration comes from the platform's long-animation setting.
        final int mShortAnimationDuration = getResources().getInteger(android.R.integer.config_longAnimTime);

        // Grows the button from nothing to full size around its centre, and the overshoot gives it
        // a brief pop past full size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(mShortAnimationDuration);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        optimizebutton.setAnimation(scaleAnimation);
    }

    /**
     * Records statusTime, refreshes the RAM figures and runs a 3000 ms gauge animation that shares
     * the reveal's three-second window. When the animation ends, the reveal stops even if the list
     * is only partly filled.
     */
    private void status() {

        statusTime = System.currentTimeMillis();
        getDeviceRAMInformation();

        ramPercentage = Utilities.ram_optimizer_progress_value;

        Log.e("msg2", "ram_optimizer_progress_value2" + ramPercentage);

        // Maps 0–100% onto a 0–180 degree sweep; previous_ram_val converts back. With integer
        // division, 33% gives 5940 / 100 = 59 degrees, and 59 / 1.8 = 32.77 is truncated to 32.
        angle = (ramPercentage * 180) / 100;
        Utilities.previous_ram_val = (int) ((angle / 1.8));

        // Both size arguments are half the screen height less 10% of it; a 1920 px screen gives
        // 960 - 192 = 768.
        animation = new RamOptimizeAniamtion(optimizationView, angle, (screen_height / 2) - ((screen_height * 10) / 100), (screen_height / 2) - ((screen_height * 10) / 100));
        animation.setDuration(3000);
        animation.setInterpolator(new LinearInterpolator());
        optimizationView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                optimizebutton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {


                handler.removeCallbacks(addAppsRunnable);
                recyclerViewTouch(false);

                // Outside the wait window, the button and RAM size appear unless already
                // optimized. Inside it, all list views are hidden and optimized is set.
                if (sharedPreferences.getLong("first_time", 0) < (statusTime - Utilities.wait_time)) {
                    if (!optimized) {
                        optimizebutton.setVisibility(View.VISIBLE);
                        ramtxtsize.setVisibility(View.VISIBLE);
                        ramtxtsize.setText("Ram " + ramsize);
                        content_txt.setVisibility(View.INVISIBLE);
                        scaleAnimation();

                    } else {
                        if (sharedPreferences.getLong("first_time", 0) < statusTime) {

                            Log.i("old test", "call resume5");
                        }
                    }

                } else {
                    optimizebutton.setVisibility(View.INVISIBLE);
                    ramtxtsize.setVisibility(View.INVISIBLE);
                    recycler_view.setVisibility(View.INVISIBLE);
                    loadramapps.setVisibility(View.INVISIBLE);
                    optimized = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Applies the same wait-window check up front, so the list and RAM text are visible while
        // the gauge is still moving.
        if(sharedPreferences.getLong("first_time", 0) < (statusTime - Utilities.wait_time))
        {
            ramtxtsize.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.VISIBLE);
            loadramapps.setVisibility(View.VISIBLE);
            content_txt.setVisibility(View.INVISIBLE);
        }


    }


    /**
     * Rebuilds both lists from scratch rather than appending, so the result is the same however
     * many items the runnable already added; every app starts selected.
     */
    public void addTotalItems() {
        appsDetailsList.clear();
        RecyclerViewAdapters.thumbnailsselection.clear();
        for (int i = 0; i < finalList.size(); i++) {
            appsDetailsList.add(finalList.get(i));
            RecyclerViewAdapters.thumbnailsselection.add(true);
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Collects the apps whose flag at the same index is true. This needs thumbnailsselection to
     * have at least as many entries as appsDetailsList.
     */
    public void getcheckedApps() {
        RecyclerViewAdapters.checkedapps.clear();
        for (int i = 0; i < appsDetailsList.size(); i++) {
            if (RecyclerViewAdapters.thumbnailsselection.get(i)) {
                RecyclerViewAdapters.checkedapps.add(appsDetailsList.get(i));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the runnable does not touch views after the activity is
        // destroyed.
        handler.removeCallbacks(addAppsRunnable);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        random = new Random();
        setContentView(R.layout.activity_ram_optimizer_start);
        sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        finalList = new ArrayList<>();
        finalList = removeDuplicateApps();
        Log.e("final list size", finalList.size() + "");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screen_width = displayMetrics.widthPixels;
        screen_height = displayMetrics.heightPixels;

        ram_toplayout = (RelativeLayout) findViewById(R.id.ramtoplayout);
        // The top bar takes a tenth of the height, and the view area takes half less a tenth, so
        // together they fill the top half. On a 1920 px screen that is 192 + 768, leaving 960 for
        // the options area.
        ram_toplayout.getLayoutParams().height = screen_height / 10;

        ram_viewlayout = (RelativeLayout) findViewById(R.id.ramviewlayout);
        ram_viewlayout.getLayoutParams().height = (screen_height / 2) - (screen_height / 10);

        innerAnimationBg = (RelativeLayout) findViewById(R.id.inner_animation_bg);
        // A square with side half the height less 15%, 672 px on a 1920 px screen. The same value
        // becomes the gauge radius r below.
        innerAnimationBg.getLayoutParams().height = (screen_height / 2) - ((screen_height * 15) / 100);
        innerAnimationBg.getLayoutParams().width = (screen_height / 2) - ((screen_height * 15) / 100);

        ram_optionlayout = (RelativeLayout) findViewById(R.id.ramoptionlayout);
        ram_optionlayout.getLayoutParams().height = screen_height - ((screen_height / 2) - (screen_height / 10) + (screen_height / 10));

        percentageText = (TextView) findViewById(R.id.percentage_text);
        percentageText.setTextColor(Color.parseColor("#00a4ff"));

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.getLayoutParams().height = screen_height / 4;
        LinearLayoutManager mLinearLayoutManagerVertical = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler_view.setLayoutManager(mLinearLayoutManagerVertical);


        int r = (screen_height / 2) - ((screen_height * 15) / 100);

        optimizationView = new OptimizationView(this, r);
        innerAnimationBg.addView(optimizationView);


        optimizebutton = (Button) findViewById(R.id.optimizebutton);
        optimizebutton.setBackgroundResource(R.drawable.border);

        loadramapps = (TextView) findViewById(R.id.loadramapps);

        ramtxtsize = (TextView) findViewById(R.id.ramtxtsize);

        content_txt = (TextView) findViewById(R.id.content_txt);


        status();

        // The list is cleared here because the static list may still hold items from an earlier
        // instance.
        appsDetailsList.clear();
        mAdapter = new RecyclerViewAdapters(getApplicationContext());
        recycler_view.setAdapter(mAdapter);

        // handler.post runs only after onCreate returns, so starttime is already set when the
        // first tick reads it.
        handler.post(addAppsRunnable);
        starttime = System.currentTimeMillis();


        optimizebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getcheckedApps();
                // With nothing selected, a toast is shown and the screen stays open.
                if (RecyclerViewAdapters.checkedapps.isEmpty()) {
                    Toast.makeText(RamOptimizerStartActivity.this, "Please Check the application will optimizing", Toast.LENGTH_SHORT).show();

                } else {
                    finish();


                    // The status string from resources is passed on to RamCleanerActivity.
                    Intent i = new Intent(RamOptimizerStartActivity.this, RamCleanerActivity.class);
                    i.putExtra("status", getResources().getString(R.string.ram_optimise_status));
                    startActivity(i);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate on first launch, so status() runs again, restarting the
        // gauge and renewing statusTime.
        status();

        if (optimized)
        {
            optimizebutton.setVisibility(View.INVISIBLE);
            ramtxtsize.setVisibility(View.INVISIBLE);
            recycler_view.setVisibility(View.INVISIBLE);
            loadramapps.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A listener returning true consumes every touch, which blocks scrolling; false lets touches
     * reach the list.
     */
    public void recyclerViewTouch(final boolean touchable) {
        recycler_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return touchable;
            }
        });
    }

    /**
     * Entries are keyed by app name, so a later entry with the same name replaces an earlier one.
     * The result follows HashMap iteration order, not the order of Utilities.appsDetailses.
     */
    public List<AppsDetails> removeDuplicateApps() {
        HashMap<String, AppsDetails> hm = new HashMap<>();
        for (int i = 0; i < Utilities.appsDetailses.size(); i++) {
            AppsDetails model = Utilities.appsDetailses.get(i);
            hm.put(model.getAppname(), model);
        }

        return new ArrayList<>(hm.values());
    }

}
