/*
 * Runs a four-second RAM cleaning screen. It takes the apps checked in
 * RecyclerViewAdapters.checkedapps and asks ActivityManager to kill each one's background
 * processes on a worker thread. Meanwhile it plays a RamCleanerAnimation on a custom view while a
 * horizontal row of up to twelve of those apps drops away one item at a time. The static list
 * feeds that row and is emptied by the chained animation, while templist holds the full checked
 * set used for killing. When the main animation ends, the screen finishes and opens
 * FinalAnimationActivity.
 */
package com.sollenia.speedmaster.ramcleaner_module.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.main.activities.FinalAnimationActivity;
import com.sollenia.speedmaster.models.AppsDetails;
import com.sollenia.speedmaster.ramcleaner_module.adapters.RecyclerViewAdapters;
import com.sollenia.speedmaster.ramcleaner_module.adapters.RecyclerViewCleanAdapters;
import com.sollenia.speedmaster.ramcleaner_module.animations.RamCleanerAnimation;
import com.sollenia.speedmaster.views.RamCleanerView;

import java.util.ArrayList;
import java.util.Random;

public class RamCleanerActivity extends AppCompatActivity {

    RelativeLayout topLayout, viewLayout, optionLayout, viewArea;
    /**
     * no_of_views is totalsize capped at 12 and is the number of apps put into the row.
     */
    private int screenwidth, screenheight, totalsize, no_of_views;
    /**
     * onCreate replaces this with a reference to the shared checkedapps list, not a copy, so the
     * kill loop walks that same list.
     */
    private ArrayList<AppsDetails> templist = new ArrayList<>();
    /**
     * Both handlers are built with the activity on the main thread, so the runnables posted to
     * them run on the UI thread and may touch views.
     */
    private Handler hideHandler = new Handler(), animationHandler = new Handler();
    /**
     * Static, so it outlives any one instance; onCreate clears it first so entries from an earlier
     * run don't carry over.
     */
    public static ArrayList<AppsDetails> list = new ArrayList<>();
    private long starttime, totaltime;
    private ActivityManager activityManager;
    RecyclerView cleanRecyclerView;
    private RecyclerViewCleanAdapters mAdapter;
    private Animation bottom_swipe;

    RamCleanerView ramCleanerView;

    /**
     * Drops the first child of the row, then on its end removes item 0 and calls itself again, so
     * the row empties one item per step. Each step's duration is the time left divided by the
     * items left: with 12 items and 100 ms already gone, y is 3900 and the drop lasts 325 ms.
     * Later steps recompute from the clock, so any delay is absorbed, and a zero or negative
     * remainder gives a zero duration.
     */
    public void animation(final long starttime, final long totaltime) {
        long x = System.currentTimeMillis() - starttime;
        long y = totaltime - x;
        bottom_swipe = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom);

        // With no laid-out children the animation is never started, its end callback never fires,
        // and the chain of removals stops.
        if (cleanRecyclerView.getChildCount() > 0) {
            cleanRecyclerView.getChildAt(0).startAnimation(bottom_swipe);
            if (list.size() != 0 && y > 0 && y / list.size() > 0) {
                bottom_swipe.setDuration(y / list.size());
            } else {
                bottom_swipe.setDuration(0);
            }
        }

        bottom_swipe.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only position 0 is reported to the adapter, matching the single removal from
                // list; the recursive call then times the next item against the remaining budget.
                if (list.size() != 0) {
                    list.remove(0);
                    mAdapter.notifyItemRemoved(0);
                    animation(starttime, totaltime);
                } else {
                    // Reached once the last item is already gone, so the row is hidden instead of
                    // animated again.
                    list.clear();
                    cleanRecyclerView.setVisibility(View.INVISIBLE);
                }

                // Rewrites each remaining entry's name and bitmap and rebinds the adapter.
                // rand.nextInt(totalsize) cannot throw here, because a non-empty list implies
                // totalsize is at least 1.
                for (int n = 0; n < list.size(); n++) {
                    Random rand = new Random();
                    int pos = rand.nextInt(totalsize);
                    AppsDetails appsDetails;
                    if (no_of_views <= 12) {
                        appsDetails = list.get(n);
                    } else {
                        appsDetails = templist.get(pos);
                    }
                    list.get(n).setAppname(appsDetails.getAppname());
                    list.get(n).setBitmap(appsDetails.getBitmap());
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
    }

    /**
     * Calls killBackgroundProcesses once for every entry in templist, including apps beyond the
     * twelve shown in the row; a package listed twice is simply asked twice.
     */
    private void killBackgroundRunningApps() {

        if (templist != null) {
            int size = templist.size();
            for (int n = 0; n < size; n++) {
                activityManager.killBackgroundProcesses(templist.get(n).getPackagename());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ramcleaner);
        ramCleanerView = new RamCleanerView(this);
        activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        list.clear();
        templist = RecyclerViewAdapters.checkedapps;
        totalsize = templist.size();

        // With 30 checked apps no_of_views is 12; with 5 it is 5; with none the fill loop below
        // does not run.
        if (totalsize > 12) {
            no_of_views = 12;
        } else {
            no_of_views = totalsize;
        }

        // Because no_of_views never exceeds 12, pos is always reset to n, so the first no_of_views
        // checked apps are taken in order.
        for (int n = 0; n < no_of_views; n++) {
            Random rand = new Random();
            int pos = rand.nextInt(totalsize);
            if (no_of_views <= 12) {
                pos = n;
            }
            AppsDetails appsDetails = templist.get(pos);
            list.add(appsDetails);
        }
        mAdapter = new RecyclerViewCleanAdapters(RamCleanerActivity.this.getApplicationContext());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenwidth = displayMetrics.widthPixels;
        screenheight = displayMetrics.heightPixels;

        topLayout = (RelativeLayout) findViewById(R.id.toplayout);
        // Splits the height vertically: on a 1920-pixel screen the top bar gets 192, the view area
        // 960 - 192 = 768, and the option area the remaining 1920 - 960 = 960, so the three add up
        // to the full height.
        topLayout.getLayoutParams().height = (screenheight) / 10;

        viewLayout = (RelativeLayout) findViewById(R.id.viewlayout);
        viewLayout.getLayoutParams().height = (screenheight) / 2 - (screenheight) / 10;

        optionLayout = (RelativeLayout) findViewById(R.id.optionlayout);
        optionLayout.getLayoutParams().height = (screenheight) - ((screenheight) / 2 - ((screenheight) / 10) + (screenheight) / 10);

        viewArea = (RelativeLayout) findViewById(R.id.viewarea);
        // The view area is a square whose side comes from the height alone, 960 - 288 = 672 pixels
        // on a 1920-pixel screen.
        viewArea.getLayoutParams().height = (screenheight) / 2 - ((screenheight) * 15 / 100);
        viewArea.getLayoutParams().width = (screenheight) / 2 - ((screenheight) * 15 / 100);
        viewArea.addView(ramCleanerView);

        cleanRecyclerView = (RecyclerView) findViewById(R.id.clean_recycler_view);
        cleanRecyclerView.getLayoutParams().height = screenheight / 4;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Reverse layout starts position 0 at the far end of the horizontal row, so items leave
        // from that side as list.remove(0) runs.
        layoutManager.setReverseLayout(true);
        cleanRecyclerView.setLayoutManager(layoutManager);
        cleanRecyclerView.setAdapter(mAdapter);

        //Disabling touch event for recyclerview
        cleanRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch keeps the user from scrolling the row while its items are
                // being removed.
                return true;
            }
        });
        cleanRecyclerView.getLayoutManager().scrollToPosition(0);

        /*
        Handler to hide recycler view
         */
        starttime = System.currentTimeMillis();
        // Matches the 4000 ms of the main animation below, so the row's removals are paced to
        // finish with it.
        totaltime = 4000;
        Runnable hideRecyclerRunnable = new Runnable() {
            @Override
            public void run() {
                cleanRecyclerView.setVisibility(View.INVISIBLE);
            }
        };
        // Hides the row at 3800 ms, 200 ms before the end, even if removals are still running.
        hideHandler.postDelayed(hideRecyclerRunnable, totaltime - 200);

        /*
        All things related to killing apps and their animations
         */

        Runnable killAndAnimateRunnable = new Runnable() {
            @Override
            public void run() {
                KillBackgroundRunningAppsAsync backgroundRunningAppsAsync = new KillBackgroundRunningAppsAsync();
                backgroundRunningAppsAsync.execute();

                animation(starttime, totaltime);
            }
        };

        // The 100 ms delay gives the row time to lay out its children, which animation() needs
        // before it can start anything.
        animationHandler.postDelayed(killAndAnimateRunnable, 100);

        RamCleanerAnimation animation = new RamCleanerAnimation(ramCleanerView, 270);
        animation.setDuration(4000);
        ramCleanerView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Finishing first keeps this screen off the back stack, so leaving
                // FinalAnimationActivity doesn't return to a completed cleaning run.
                RamCleanerActivity.this.finish();
                Intent intent = new Intent(RamCleanerActivity.this, FinalAnimationActivity.class);
                intent.putExtra("status", RamCleanerActivity.this.getResources().getString(R.string.ram_optimise_status));
                intent.putExtra("ramStatus", false);
                startActivity(intent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back key is disabled while cleaning
    }

    /**
     * Moves the kill calls onto a worker thread; onPostExecute does nothing, and the screen's
     * timing depends only on the animations, not on when killing ends.
     */
    private class KillBackgroundRunningAppsAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            killBackgroundRunningApps();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }

}
