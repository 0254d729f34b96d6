/*
 * Shows the scanned apps as a checkable list under an animated temperature gauge. When cool-down
 * is pressed, it kills the selected packages' background processes on a worker thread and removes
 * list rows one at a time on a timer, then opens FinalAnimationActivity. The data starts in
 * Utilities.bgappslist. addRecyclerview points the static bgappsList at it and fills the adapter's
 * static checkedapps and thumbnailsselection lists. The gauge runs as a chain: an outer arc, then
 * progress to Utilities.cpuTemparature, then the warning message and a list slide-in.
 * isCoolingDown blocks Back once cool-down begins.
 */
package com.sollenia.speedmaster.cpucooler_module.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.cpucooler_module.adapters.RecyclerViewCpuCleanAdapters;
import com.sollenia.speedmaster.cpucooler_module.classes.CoolingView;
import com.sollenia.speedmaster.cpucooler_module.classes.ScanningAnimation;
import com.sollenia.speedmaster.cpucooler_module.classes.TemparatureView;
import com.sollenia.speedmaster.cpucooler_module.models.BackgroundApps;
import com.sollenia.speedmaster.main.activities.FinalAnimationActivity;

import java.util.ArrayList;
import java.util.List;

public class TemparatureActivity extends AppCompatActivity {
    private RecyclerViewCpuCleanAdapters mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Static reference to the current instance, set in onCreate.
     */
    public static TemparatureActivity temparatureActivity;
    /**
     * After addRecyclerview this is the same list object as Utilities.bgappslist, not a copy. On
     * cool-down it may be replaced by the adapter's checkedapps.
     */
    public static List<BackgroundApps> bgappsList = new ArrayList<>();
    private ActivityManager activityManager;
    public RecyclerView recyclerView;
    /**
     * count1 is the number of removal steps left, and tempcount is the starting value, used to
     * skip removal on the first step.
     */
    private int screenWidth, screenHeight, count1 = 0, tempcount = 0;
    private TemparatureView temparatureView;
    private CoolingView coolingView;
    private RelativeLayout animationContainer_layout, textlayout, buttonlayout, cooling_animlayout, temparature_animlayout;
    private Button cooldownbtn;
    private TextView appscount_txt, temparature_txtview,message_txtview;
    private long starttime1, totaltime1;
    private boolean isCoolingDown;
    private Handler handler = new Handler();
    public RelativeLayout recyclerview_layout;
    private Animation bottom_swipe;
    /**
     * Holds a separate copy of the apps, so the kill loop on the worker thread is not affected by
     * rows removed from bgappsList.
     */
    private List<BackgroundApps> appsToKill = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_temparature);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        temparatureActivity = this;
        activityManager = (ActivityManager) this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        isCoolingDown = false;
        animationContainer_layout = (RelativeLayout) findViewById(R.id.animation_container);
        animationContainer_layout.getLayoutParams().height = (screenHeight * 40) / 100;
        recyclerview_layout = (RelativeLayout) findViewById(R.id.recyclerviewlayout);
        recyclerview_layout.setVisibility(View.INVISIBLE);
        textlayout = (RelativeLayout) findViewById(R.id.textlayout);
        textlayout.getLayoutParams().height = (screenHeight * 8) / 100;
        buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
        buttonlayout.getLayoutParams().height = (screenHeight * 10) / 100;

        appscount_txt = (TextView) findViewById(R.id.appscount_txt);
        // The count shows every app found by the scan, before the user deselects any.
        updateTextview(Utilities.bgappslist.size());

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new RecyclerViewCpuCleanAdapters(getApplicationContext());
        layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        addRecyclerview();
        startTemparatureDisplayAnimation();

        cooldownbtn = (Button) findViewById(R.id.cooldownbtn);
        cooldownbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If anything is checked, bgappsList becomes checkedapps. If nothing is checked,
                // the branch below only shows a toast and nothing starts.
                addSelectedItemsToRecyclerview();
                if (RecyclerViewCpuCleanAdapters.checkedapps.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please select atleast one app", Toast.LENGTH_SHORT).show();
                } else {
                    isCoolingDown = true;
                    mAdapter.setRadioButtonVisibility(false);
                    buttonlayout.setVisibility(View.GONE);
                    displayCoolingAnimation();
                    // The copy is taken before the task starts, so later removals from bgappsList
                    // don't change what gets killed.
                    appsToKill = new ArrayList<>(bgappsList);
                    new KillBackgroundRunningAppsAsync().execute();
                    // Setting both counters to the same value makes the first run of
                    // killStepRunnable remove nothing.
                    count1 = bgappsList.size();
                    tempcount = count1;
                    totaltime1 = 4000;
                    starttime1 = System.currentTimeMillis();
                    mAdapter.isRemove(true);
                    // The 4000 ms is split evenly across the rows: for example, 5 apps give 4000 /
                    // 5 = 800 ms per step. The size is not zero here, because bgappsList now holds
                    // a non-empty checkedapps.
                    RecyclerViewCpuCleanAdapters.duration = totaltime1 / bgappsList.size();
                    recyclerView.scrollToPosition(0);
                    // Touches are consumed so the user cannot scroll the list while rows are being
                    // removed.
                    recyclerViewTouch(true);
                    handler.post(killStepRunnable);

                }


            }

        });
    }

    /**
     * The listener returns the given flag: true consumes every touch, and false lets the
     * RecyclerView handle touches normally.
     */
    public void recyclerViewTouch(final boolean touch) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return touch;
            }
        });
    }

    // Removes one app from the list per step, then opens the result screen once all are gone
    Runnable killStepRunnable = new Runnable() {
        @Override
        public void run() {

            // With 3 apps, count1 goes 3, 2, 1, 0. The first run removes nothing, and the runs at
            // 2, 1 and 0 each remove the head, which empties the list. At 0 the screen moves on,
            // after about 3 × 1333 ms, roughly 4000 ms.
            if (count1 != tempcount) {
                bgappsList.remove(0);
            }

            mAdapter.notifyDataSetChanged();
            if (count1 <= 0) {
                // Drops any pending post of this runnable before leaving the screen.
                handler.removeCallbacks(killStepRunnable);
                Intent intent = new Intent(getApplicationContext(), FinalAnimationActivity.class);
                intent.putExtra("isFromMain", false);
                intent.putExtra("status", "CPU_OPTIMIZED");
                startActivity(intent);
                finish();
            } else {
                handler.postDelayed(killStepRunnable, RecyclerViewCpuCleanAdapters.duration);
            }

            count1--;

        }
    };

    /**
     * Hides the gauge and shows a cooling circle sized to 60% of the screen width. It runs for
     * 4000 ms, matching totaltime1, so the circle and the row removals end together.
     */
    public void displayCoolingAnimation() {
        // temparature_animlayout is assigned in startTemparatureDisplayAnimation, which onCreate
        // calls before the button listener can fire.
        temparature_animlayout.setVisibility(View.INVISIBLE);
        cooling_animlayout = (RelativeLayout) findViewById(R.id.coolinglayout);
        cooling_animlayout.getLayoutParams().height = (screenWidth * 60) / 100;
        cooling_animlayout.getLayoutParams().width = (screenWidth * 60) / 100;
        cooling_animlayout.setVisibility(View.VISIBLE);

        coolingView = new CoolingView(getApplicationContext());
        cooling_animlayout.addView(coolingView);
        ScanningAnimation circleanimation = new ScanningAnimation(360.0F, coolingView, "COOLDOWNANIMATION");
        circleanimation.setInterpolator(new LinearInterpolator());
        circleanimation.setDuration(4000);
        coolingView.setAnimation(circleanimation);

        circleanimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Clearing first keeps entries from an earlier visit out of the static adapter lists. Every
     * app is then added as selected, so all start checked, and checkedapps holds the same
     * BackgroundApps objects.
     */
    public void addRecyclerview() {
        bgappsList = Utilities.bgappslist;
        RecyclerViewCpuCleanAdapters.thumbnailsselection.clear();
        RecyclerViewCpuCleanAdapters.checkedapps.clear();
        for (int i = 0; i < bgappsList.size(); i++) {
            RecyclerViewCpuCleanAdapters.thumbnailsselection.add(true);
            RecyclerViewCpuCleanAdapters.checkedapps.add(bgappsList.get(i));
        }
        mAdapter.notifyDataSetChanged();
    }

    private void killBackgroundRunningApps() {

        if (bgappsList != null) {
            for (int i = 0; i < appsToKill.size(); i++) {

                // Runs on the AsyncTask worker thread, once for each package name in the snapshot.
                activityManager.killBackgroundProcesses(appsToKill.get(i).getPackagename());


            }
        }
    }

    public void addSelectedItemsToRecyclerview() {
        if (!RecyclerViewCpuCleanAdapters.checkedapps.isEmpty()) {
            bgappsList.clear();
            bgappsList = RecyclerViewCpuCleanAdapters.checkedapps;
        }

        // Refreshes the adapter after bgappsList may have changed.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {
        // Back is ignored during cool-down, so the timed removals and navigation cannot be
        // interrupted.
        if (!isCoolingDown) {
            finish();
        }
    }

    public void startOuterArcProgressAnimation() {
        // The first link of the gauge chain, lasting 1000 ms. Its end starts the progress
        // animation using the stored CPU temperature.
        ScanningAnimation circleanimation = new ScanningAnimation(110.0F, temparatureView, "TEMPARATUREANIMATION");
        circleanimation.setInterpolator(new LinearInterpolator());
        circleanimation.setDuration(1000);
        temparatureView.setAnimation(circleanimation);

        circleanimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startTemparatureProgressAnimation(Utilities.cpuTemparature);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void startTemparatureDisplayAnimation() {
        temparature_txtview = (TextView) findViewById(R.id.temparaturetxtview);
        message_txtview=(TextView)findViewById(R.id.messagetxtview);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) message_txtview.getLayoutParams();
        mlp.bottomMargin = screenHeight * 10 / 100;
        message_txtview.setText("CPU is over head");
        message_txtview.setVisibility(View.INVISIBLE);


        temparature_animlayout = (RelativeLayout) findViewById(R.id.temparature_animlayout);

        temparatureView = new TemparatureView(getApplicationContext());
        temparature_animlayout.addView(temparatureView);
        startOuterArcProgressAnimation();
    }

    public void startTemparatureProgressAnimation(float temparature) {

        temparatureView.setStartProgress(true, temparature);

        // The temperature is scaled to degrees and truncated. For example, 45 × 3.6666 = 164.997
        // becomes 164.
        int circleDegree = (int) (temparature * 3.6666);
        ScanningAnimation circleanimation = new ScanningAnimation(circleDegree, temparatureView, "TEMPARATUREPROGRESS");
        circleanimation.setInterpolator(new LinearInterpolator());
        circleanimation.setDuration(500);
        temparatureView.setAnimation(circleanimation);

        circleanimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                temparatureView.setActual_temparature(true);
                message_txtview.setVisibility(View.VISIBLE);
                bottom_swipe = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);
                recyclerview_layout.startAnimation(bottom_swipe);
                // The list layout has been invisible since onCreate, and the start listener
                // reveals it only when the slide begins.
                bottom_swipe.setDuration(1000);
                bottom_swipe.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        recyclerview_layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void updateTemparatureTextview(String temparature) {
        // Appends a degree sign and C, so "45" becomes "45°C".
        temparature_txtview.setText(temparature + "\u00B0" + "C");
    }

    public void updateTextview(int runningprocess_count) {
        // For example, 3 gives "3 Running apps heating up CPU".
        appscount_txt.setText(runningprocess_count + " Running apps heating up CPU");
    }

    /**
     * Kills the processes off the UI thread. Nothing waits for it to finish, because navigation is
     * timed by killStepRunnable instead.
     */
    private class KillBackgroundRunningAppsAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            killBackgroundRunningApps();
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {


        }
    }
}
