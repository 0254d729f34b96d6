/*
 * Runs a timed cleaning screen that takes no input. On creation it builds app entries from the
 * package names and icons held by NetWorkSpeedProtection and puts up to twelve of them into the
 * static list that the RecyclerView adapter reads. It then starts a 4000 ms gauge animation on
 * RamCleanerView. After 100 ms a background task kills the listed packages' background processes,
 * while animation() swipes the cards out one at a time and splits the remaining time evenly among
 * them. The row is hidden at 3800 ms, and when the gauge ends the activity finishes and opens
 * FinalAnimationActivity.
 */
package com.sollenia.speedmaster.wifimaster.NormalBoost;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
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
import com.sollenia.speedmaster.wifimaster.Activitys.NetWorkSpeedProtection;

import java.util.ArrayList;
import java.util.Random;

public class RamCleanerActivity extends AppCompatActivity {
        RelativeLayout topLayout,viewLayout,optionLayout;
        private int screenheight,screenwidth;
        RelativeLayout viewArea;
        RamCleanerView ramCleanerView;
        RecyclerView cleanRecyclerView;
        /**
         * Static so RecyclerViewCleanAdapters can read it directly. It outlives each activity
         * instance, which is why onCreate clears it first. Its entries are the same objects that
         * templist holds.
         */
        public static ArrayList<AppsDetails> list = new ArrayList<>();
        /**
         * Every entry doinback produced, including those beyond the twelve shown; the kill task
         * walks this whole list.
         */
        private ArrayList<AppsDetails> templist = new ArrayList<>();
        private RecyclerViewCleanAdapters mAdapter;
        private Handler hideHandler = new Handler();
        private Handler animationHandler = new Handler();
        private ActivityManager activityManager;
        /**
         * starttime is taken in onCreate and totaltime is the 4000 ms window. animation() uses
         * both to spread the time left over the cards still shown.
         */
        private long starttime,totaltime;
        private Animation bottom_swipe;
        /**
         * Number of cards put in list, capped at 12; totalsize is the full count of templist.
         */
        private  int no_of_views;
        private  int totalsize;

            /**
             * Runs on the AsyncTask worker thread. doinback stores each package name from
             * NetWorkSpeedProtection.allnamesappnames, and that is what gets passed here.
             * Killing processes needs the KILL_BACKGROUND_PROCESSES permission.
             */
            private void killBackgroundRunningApps(){
            if(templist!=null){
                for(int i=0;i<templist.size();i++){
                    String packgenames = templist.get(i).getPackagename();
                    activityManager.killBackgroundProcesses(packgenames);
                }
            }

    }



    /**
     * Posted for 3800 ms, just before the 4000 ms gauge animation ends, so the row disappears even
     * if cards remain.
     */
    Runnable hideRecyclerRunnable = new Runnable() {
        public void run() {
           cleanRecyclerView.setVisibility(View.INVISIBLE);
        }
    };


    /**
     * Runs 100 ms after onCreate. animation() only swipes a card when the RecyclerView already has
     * a child view, so the chain of swipes starts only if the row has been laid out by then.
     */
    Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            // An AsyncTask instance can be executed only once, so a new one is created here.
            KillBackgroundRunningAppsAsync killBackgroundRunningAppsAsync = new KillBackgroundRunningAppsAsync();
            killBackgroundRunningAppsAsync.execute();
            animation(starttime,totaltime);
        }
    };



        /**
         * Left empty, so the back key does nothing while the cleaning runs.
         */
        @Override
        public void onBackPressed() {
        }







    @Override
        protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setContentView(R.layout.activity_ramcleaner);

                ramCleanerView = new RamCleanerView(this);
                activityManager = (ActivityManager)getApplicationContext().getSystemService(ACTIVITY_SERVICE);
                // The static list may still hold entries from an earlier run, so it is emptied
                // before refilling.
                list.clear();
                // Built on the main thread before any view is set up. An empty result gives a
                // totalsize of 0, so no cards are added and the row starts empty.
                templist = doinback();
                totalsize = templist.size();


                // Caps the row at twelve cards: 20 apps give 12, and 5 apps give 5.
                if(totalsize>12){
                no_of_views = 12;
                }else{
                no_of_views = totalsize;
                }


                for(int i =0;i<no_of_views;i++){
                // no_of_views never exceeds 12, so number is always replaced by i and the list
                // takes the first no_of_views entries of templist in order. nextInt is only
                // reached when totalsize is positive, because the loop does not run otherwise.
                int number = new Random().nextInt(totalsize);
                if(no_of_views<=12){
                   number = i;
                }

                AppsDetails appsDetails = templist.get(number);

                list.add(appsDetails);


                }



                 mAdapter = new RecyclerViewCleanAdapters(getApplicationContext());
                    // Get screen width and height in pixels
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                    // The absolute width of the available display size in pixels.
                     screenwidth = displayMetrics.widthPixels;
                    // The absolute height of the available display size in pixels.
                    screenheight = displayMetrics.heightPixels;

                    topLayout = (RelativeLayout) findViewById(R.id.toplayout);
                    // Splits the screen vertically. For a 2000 px tall screen: the top bar is 200,
                    // the gauge area 1000-200 = 800, and the option area the rest, 2000-(800+200)
                    // = 1000.
                    topLayout.getLayoutParams().height = screenheight/10;

                      viewLayout= (RelativeLayout) findViewById(R.id.viewlayout);
                      viewLayout.getLayoutParams().height = screenheight/2-(screenheight/10);

                    optionLayout = (RelativeLayout) findViewById(R.id.optionlayout);
                    optionLayout.getLayoutParams().height = screenheight-(screenheight/2-(screenheight/10)+(screenheight/10));

                           viewArea = (RelativeLayout) findViewById(R.id.viewarea);
                           // Height and width both come from the screen height, so the area is
                           // square: 2000/2 - 2000*15/100 = 700 px each way.
                           viewArea.getLayoutParams().height= (screenheight/2)-(screenheight*15/100);
                            viewArea.getLayoutParams().width =(screenheight/2)-(screenheight*15/100);
                            viewArea.addView(ramCleanerView);

                            cleanRecyclerView  = (RecyclerView)findViewById(R.id.clean_recycler_view);
                            // The card row is a quarter of the screen height, 500 px in the
                            // example above.
                            cleanRecyclerView.getLayoutParams().height =  screenheight/4;

                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                            // Horizontal and reversed, so adapter position 0 is laid out at the
                            // end edge instead of the start.
                            mLayoutManager.setReverseLayout(true);

                            cleanRecyclerView.setLayoutManager(mLayoutManager);
                            cleanRecyclerView.setAdapter(mAdapter);
                            // Returning true consumes every touch, so the row cannot be scrolled
                            // while cards are removed.
                            cleanRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                            public boolean onTouch(View v, MotionEvent event) {

                            return true;
                            }
                            });
                            cleanRecyclerView.getLayoutManager().scrollToPosition(0);




                   // totaltime equals the gauge animation's duration, so animation() divides up
                   // the same 4000 ms the gauge takes.
                   starttime= System.currentTimeMillis();
                   totaltime = 4000;
                   hideHandler.postDelayed(hideRecyclerRunnable, 3800);
                   animationHandler.postDelayed(animationRunnable, 100);

                   // Sweeps the gauge from the view's current angle, 0 for a new view, up to 270
                   // degrees, which RamCleanerView shows as 100%.
                   RamCleanerAnimation anim = new RamCleanerAnimation(ramCleanerView, 270);
                         anim.setDuration(4000);
                         ramCleanerView.startAnimation(anim);
                         anim.setAnimationListener(new Animation.AnimationListener() {
                         @Override
                         public void onAnimationStart(Animation animation) {

                         }

                         @Override
                         public void onAnimationEnd(Animation animation) {
                         // Finishing before starting the result screen means back from
                         // FinalAnimationActivity does not return here. The extras pass status
                         // "SucessfullyCleaned" and normalboost false.
                         finish();
                         Intent intent = new Intent(RamCleanerActivity.this,FinalAnimationActivity.class);
                                intent.putExtra("status","SucessfullyCleaned");
                                intent.putExtra("normalboost",false);
                                startActivity(intent);

                         }

                         @Override
                         public void onAnimationRepeat(Animation animation) {

                         }
                         });



              }



              /**
               * Runs killBackgroundRunningApps off the main thread. Nothing happens when it
               * completes, and the animations do not wait for it.
               */
              private class KillBackgroundRunningAppsAsync extends AsyncTask<Void, Void, Void> {

                    @Override
                    protected Void doInBackground(Void... voids) {
                    killBackgroundRunningApps();
                    return null;
                     }


              @Override
              protected void onPostExecute(Void aVoid) {
                    // do nothing
               }



                    }



                    /**
                     * Swipes the first visible card out with the top_to_bottom animation. When
                     * that ends it removes list item 0 and calls itself again, so cards leave one
                     * by one. Each swipe gets the remaining time divided by the cards left: at
                     * 1000 ms elapsed of 4000 with 6 cards, 3000/6 = 500 ms. If the RecyclerView
                     * has no child, nothing is started and the chain stops.
                     */
                    public void animation(final long starttime,final long totaltime){
                    long elapsedtime = (System.currentTimeMillis()-starttime);
                    long remainingtime = totaltime-elapsedtime;
                    // Loaded anew on each call, so each swipe has its own duration and listener.
                    bottom_swipe = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom);
                    if(cleanRecyclerView.getChildCount()>0){
                    cleanRecyclerView.getChildAt(0).startAnimation(bottom_swipe);

                    // The integer quotient can be 0 even with time left, for example 5 ms over 6
                    // cards. That case, no time left, or an empty list all fall to a zero
                    // duration.
                    if(list.size()!=0 && remainingtime>0 && (remainingtime/list.size()>0)){
                      bottom_swipe.setDuration(remainingtime/list.size());

                    }else{
                    bottom_swipe.setDuration(0);
                    }

                    }

                    bottom_swipe.setAnimationListener(new Animation.AnimationListener() {
                              @Override
                              public void onAnimationStart(Animation animation) {

                              }

                              @Override
                              public void onAnimationEnd(Animation animation) {

                              // Removing position 0 and notifying the adapter keeps getItemCount,
                              // which reads this same static list, in step with the views.
                              if(list.size()!=0){
                              list.remove(0);
                              mAdapter.notifyItemRemoved(0);
                              animation(starttime,totaltime);
                              }else{
                              // Reached only if the list was already empty when a swipe ended; the
                              // row is then hidden.
                              list.clear();
                              cleanRecyclerView.setVisibility(View.INVISIBLE);
                                                  }
                              // With no_of_views capped at 12 the first branch is always taken, so
                              // each remaining entry gets its own name and bitmap and the adapter
                              // is told to rebind after each one.
                              for(int i=0;i<list.size();i++){


                             int number = new Random().nextInt(totalsize);
                             AppsDetails appsDetails=null;
                             if(no_of_views<=12){
                                appsDetails = list.get(i);
                             }else{
                                appsDetails = templist.get(number);
                             }

                             list.get(i).setAppname(appsDetails.getAppname());
                             list.get(i).setBitmap(appsDetails.getBitmap());

                             //adapterView exchanges views
                             mAdapter.notifyDataSetChanged();

                             }


                              }

                              @Override
                              public void onAnimationRepeat(Animation animation) {

                              }
                              });



                    }




        /**
         * Pairs each package name with the bitmap at the same index of NetWorkSpeedProtection's
         * parallel lists, and looks up its label through PackageManager.
         */
        public ArrayList<AppsDetails> doinback(){
            ArrayList<AppsDetails> shortList = new ArrayList<>();
            ArrayList<String> allnamesappnames = NetWorkSpeedProtection.allnamesappnames;
            ArrayList<Bitmap> allbitmaps = NetWorkSpeedProtection.allbitmaps;

                for(int i=0;i<allnamesappnames.size();i++){
                        AppsDetails appsDetails = new AppsDetails();
                        try
                        {
                        String strname = allnamesappnames.get(i);
                        appsDetails.setAppname(getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(strname, 0)).toString());
                        appsDetails.setPackagename(strname);
                        appsDetails.setBitmap(allbitmaps.get(i));

                        }catch (Exception e){
                        // If the package is not installed, getApplicationInfo throws before
                        // setPackagename runs, so the name stays null and the entry is skipped. If
                        // only the bitmap lookup fails, for example when allbitmaps is shorter
                        // than the name list, the package name is already set and the entry is
                        // kept without an icon.
                        if(appsDetails.getPackagename()==null){
                        continue;
                        }
                      }
                        shortList.add(appsDetails);
                }



        return shortList;
        }






}
