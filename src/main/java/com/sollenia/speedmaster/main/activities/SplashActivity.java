/*
 * Runs the app's launch screen and always ends by opening MainActivity. onCreate makes sure two
 * local database tables exist. When online, it starts LoadApps to parse a promotion list in the
 * background. While the first-run preference is unset it shows a seven-page tutorial pager whose
 * skip and finish buttons set the flag and leave. Later launches show a splash image and, when
 * online, poll every 500 ms for an interstitial ad before moving on; offline they wait three
 * seconds. On every route out, the parsed list is copied into Utilities.adds_list, but only if the
 * background task has finished.
 */
package com.sollenia.speedmaster.main.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.classes.AppProperty;
import com.sollenia.speedmaster.classes.ConnectionDetector;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.classes.XmlPullParserHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {


    /**
     * Static so the timer's runnables and the ad listener reach the same ad object; it is created
     * only on the online, non-first-run path.
     */
    static InterstitialAd interstitialAd;
    static RelativeLayout mainTopLayout;
    /**
     * Static because the static PlaceholderFragment reads these to size its image; onCreate sets
     * them before the pager builds any page.
     */
    private static int screenHeight, screenWidth;
    private static final String KEY_SELECTED_PAGE = "KEY_SELECTED_PAGE";
    /**
     * Static so onSaveInstanceState can read the pager's current page.
     */
    private static ViewPager mPager;
    private static SplashActivity splashActivity;
    private static SharedPreferences.Editor editor;
    Button skipButton, finishButton;
    SQLiteDatabase database;
    Timer timer;
    TimerTask timerTask;
    private List<AppProperty> adds_list;
    private boolean isInternet = true;
    private ConnectionDetector connectionDetector;
    private PageAdapter mAdapter;
    private ImageView splashImage;
    private SharedPreferences pref;
    /**
     * Set true in onPostExecute whether or not parsing succeeded; until then, no leaving path
     * copies adds_list into Utilities.
     */
    private boolean isloaded;
    final Handler handler = new Handler();
    /**
     * Incremented on the timer's thread and read inside the runnables posted to the main thread;
     * each tick is about 500 ms.
     */
    int timerTicks = 0;


    /**
     * The load runs asynchronously; the timer polls isLoaded to learn when the ad is ready.
     */
    private void requestNewInterstitial() {
        try {

            AdRequest adRequest;

            adRequest = new AdRequest.Builder().build();

            interstitialAd.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared exit used by the ad listener and the timer timeout; unlike the buttons, it leaves the
     * first-run flag untouched.
     */
    private void startintent() {
        if (isloaded) {
            Utilities.adds_list = adds_list;
        }
        Intent i = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.move_right, R.anim.fadeout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Makes sure both tables exist on each launch, then closes the handle because nothing on
        // this screen queries them.
        database = openOrCreateDatabase("IgnoredApps_database", MODE_PRIVATE, null);
        database.execSQL("Create table if not exists Ignored_list(appnameee varchar );");
        database.execSQL("Create table if not exists Alarm_Table(Time varchar,sundayy varchar,mondayy varchar,tuesdayy varchar,wednesdayy varchar,thusdayy varchar,fridayy varchar,saturdayy varchar,isdaily varchar);");
        database.close();

        isloaded = false;
        adds_list = new ArrayList<AppProperty>();
        connectionDetector = new ConnectionDetector(getApplicationContext());
        isInternet = connectionDetector.isConnectingToInternet();

        // The promotion list is fetched only when a connection was detected; otherwise adds_list
        // stays the empty list made above.
        if (isInternet) {
            new LoadApps().execute("");
        }
        splashActivity = this;
        int startPosition = 0;

        // Restores the tutorial page saved by onSaveInstanceState, for example after a rotation.
        if (savedInstanceState != null) {
            startPosition = savedInstanceState.getInt(KEY_SELECTED_PAGE);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        setContentView(R.layout.activity_splash);
        pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        editor = pref.edit();


        mainTopLayout = (RelativeLayout) findViewById(R.id.maintop);
        splashImage = (ImageView) findViewById(R.id.splashImage);
        skipButton = (Button) findViewById(R.id.skipbtn);
        finishButton = (Button) findViewById(R.id.finishbtn);
        mPager = (ViewPager) findViewById(R.id.container);
        // The flag defaults to true when absent and only the skip and finish buttons set it false,
        // so the tutorial shows on every launch until one of them is pressed.
        if (pref.getBoolean("isexecutedfirsttime", true)) {
            splashImage.setVisibility(View.GONE);
            mainTopLayout.setVisibility(View.VISIBLE);

            mAdapter = new PageAdapter(getSupportFragmentManager());
            mPager = (ViewPager) findViewById(R.id.container);
            mPager.setAdapter(mAdapter);
            mPager.setCurrentItem(startPosition);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            mainTopLayout.setVisibility(View.GONE);
            splashImage.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.GONE);
            if (isInternet) {

                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
                requestNewInterstitial();
                // The first tick is posted to the main thread, so it runs only after onCreate
                // returns, by which time the listener below is in place.
                startTimer();
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        // The timer is already cancelled when the ad is shown, so closing the ad
                        // is what moves on to MainActivity.
                        interstitialAd = null;
                        startintent();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.v("=========", "   Add failed  ------------- " + errorCode);

                    }


                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        Log.v("=========", "   Add loadded  ------------- ");


                    }


                });
            } else {
                // Without a connection, show the splash image for three seconds
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Same steps as startintent: copy the list only if loading finished, then
                        // open MainActivity with the slide transition.
                        if (isloaded) {

                            Utilities.adds_list = adds_list;

                        }
                        Intent i = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(i);

                        // close this activity
                        finish();
                        overridePendingTransition(R.anim.move_right, R.anim.fadeout);
                    }
                }, 3000L);

            }
        }

        // Only reachable in tutorial mode, since the splash path hides this button.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (isloaded) {
                        Utilities.adds_list = adds_list;
                    }

                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(i);

                    // commit writes the flag before finish, so the next launch takes the splash
                    // path.
                    editor.putBoolean("isexecutedfirsttime", false).commit();
                    // close this activity
                    finish();
            }
        });

        // Hidden at first; the page listener below shows it only on the last page.
        finishButton.setVisibility(View.GONE);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isloaded) {
                    Utilities.adds_list = adds_list;
                }

                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);

                editor.putBoolean("isexecutedfirsttime", false).commit();
                // close this activity
                finish();
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()

                                       {
                                           @Override
                                           public void onPageSelected(int position) {


                                               // Page index 6 is the last of the seven pages from
                                               // PageAdapter.getCount, so there finish replaces
                                               // skip.
                                               if (position == 6) {
                                                   finishButton.setVisibility(View.VISIBLE);
                                                   skipButton.setVisibility(View.GONE);
                                               } else {
                                                   finishButton.setVisibility(View.GONE);
                                                   skipButton.setVisibility(View.VISIBLE);
                                               }

                                           }

                                           @Override
                                           public void onPageScrolled(int position, float positionOffset,
                                                                      int positionOffsetPixels) {
                                           }

                                           @Override
                                           public void onPageScrollStateChanged(int state) {
                                           }
                                       }

        );
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pager position is also saved, and onCreate reads it back under KEY_SELECTED_PAGE.
        if (mPager != null) {
            // Guarded because mPager is static and may not be set yet.
            outState.putInt(KEY_SELECTED_PAGE, SplashActivity.mPager.getCurrentItem());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops new ticks after the screen is gone, and removing all handler
        // callbacks drops the pending three-second runnable and any queued tick runnables.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (splashActivity == this) {
            splashActivity = null;
        }
        super.onDestroy();
    }

    /**
     * The period is 500 ms with no initial delay, so the first check is queued immediately.
     */
    public void startTimer() {
        //set a new Timer
        timer = new Timer();
        //initialize the TimerTask's job
        initializeTimerTask();
        //schedule the timer to run immediately and then every 500ms
        timer.schedule(timerTask, 0, 500);
    }

    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                timerTicks++;


                // check the ad on the main thread
                handler.post(new Runnable() {
                    public void run() {

                        // The ad is shown as soon as it loads. Otherwise the wait ends when
                        // timerTicks exceeds 14: tick 1 fires at 0 ms, so tick 15 fires at 14 ×
                        // 500 = 7000 ms, about seven seconds.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            if (timer != null) {

                                // Stops polling once the ad is on screen so no later tick calls
                                // startintent while it is showing.
                                timer.cancel();
                                timer = null;
                                timerTask.cancel();
                            }
                        } else if (timerTicks > 14) {
                            Log.e("splash", "hello world else if"+timerTicks);

                            if (timer != null) {

                                timer.cancel();
                                timer = null;
                                timerTask.cancel();
                            }
                            // The ad never loaded in time, so the app goes on to MainActivity
                            // without it.
                            startintent();


                        } else {

                            Log.e("splash", "hello world else else"+timerTicks);

                        }


                    }
                });
            }
        };
    }

    /**
     * Fetches and parses the promotion list off the main thread. onPreExecute and onPostExecute
     * run on the main thread around doInBackground.
     */
    public class LoadApps extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Empties or creates the shared list before the fetch, so a stale list from an earlier
            // run is never shown as current.
            if (Utilities.adds_list != null) {
                Utilities.adds_list.clear();
            } else {
                Utilities.adds_list = new ArrayList<AppProperty>();
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean return_value = false;
            try {
                XmlPullParserHandler xh = new XmlPullParserHandler();
                // The parsed list replaces this activity's copy. It reaches Utilities when a
                // button, the delayed runnable or startintent copies it.
                adds_list = xh.parse("http://ads.example/promoads.xml");

                // If parse returns null this call throws, the catch swallows it, and the task
                // reports false.
                Log.e("size of list", "" + adds_list.size());


                return_value = true;

            } catch (Exception e) {
            }

            return return_value;

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // The task result is not checked, so a failed fetch still marks the list as loaded.
            isloaded = true;

        }

    }

    /**
     * Supplies the seven tutorial pages. FragmentStatePagerAdapter keeps only nearby pages'
     * fragments alive and saves the state of the others.
     */
    private class PageAdapter extends FragmentStatePagerAdapter {
        public PageAdapter(FragmentManager fm) {
            super(fm);
            Log.e("adapter	", "called");
        }

        @Override
        public int getCount() {
            return 7;
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("getItem	", "called");
            Bundle bundle = new Bundle();
            // Stored 1-based, pages 1 to 7; PlaceholderFragment subtracts one to index its image
            // array.
            bundle.putInt("EXTRA_POSITION", position + 1);
            PlaceholderFragment fragment = new PlaceholderFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }


    public static class PlaceholderFragment extends Fragment {
        private static final String EXTRA_POSITION = "EXTRA_POSITION";

        /**
         * Android recreates fragments through this no-argument constructor, so the page number
         * must come from the arguments bundle rather than constructor parameters.
         */
        public PlaceholderFragment() {
        }

        int tutorialImages[] = {R.drawable.apptutorial1,
                R.drawable.apptutorial2, R.drawable.apptutorial3,
                R.drawable.apptutorial4, R.drawable.apptutorial5,
                R.drawable.apptutorial6, R.drawable.apptutorial7,};
        ImageView demoImage;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            Log.e("called", "fragment");
            Bundle bundle = this.getArguments();
            int pos = bundle.getInt(EXTRA_POSITION);

            View v = inflater.inflate(R.layout.splash_fragment, container, false);

            demoImage = (ImageView) v.findViewById(R.id.mainDemoimage);
            // Sizes the image to 90% of each screen dimension with integer division, for example
            // 1080 − (1080 × 10) / 100 = 972 wide and 1920 − 192 = 1728 high.
            demoImage.getLayoutParams().width = screenWidth
                    - ((screenWidth * 10) / 100);
            demoImage.getLayoutParams().height = screenHeight
                    - ((screenHeight * 10) / 100);
            Log.e("TAG", "pos " + pos);

            // pos runs from 1 to 7, so pos − 1 stays within the seven-entry array.
            demoImage.setImageResource(tutorialImages[pos - 1]);

            return v;
        }
    }

}
