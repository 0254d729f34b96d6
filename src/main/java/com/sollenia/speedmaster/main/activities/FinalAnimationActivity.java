/*
 * Shows the result screen after a boost, RAM, junk, battery, history, network-app or CPU action.
 * It reads the intent's "status" string and boolean extras, and where the flow needs it measures
 * memory or battery temperature. It stores the figures and timestamps in the package-named shared
 * preferences and fills a heading and a status line. A chain of star animations plays around a
 * fading done icon; after the last star, the animation layer is shown with a slide-up animation
 * that reveals the toolbar. A list adapter over Utilities.orderedItems is rebuilt in onResume when
 * flags in Utilities or stale timestamps in MainActivity's preferences call for it.
 */
package com.sollenia.speedmaster.main.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.boost_module.activities.BoostStartActivity;
import com.sollenia.speedmaster.classes.ConnectionDetector;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.main.adapters.Adapter_FinalAnimation;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FinalAnimationActivity extends AppCompatActivity {
    /**
     * Value of the "status" extra; init compares it with resource strings and literals through
     * equals, so the intent is expected to carry it.
     */
    public String status;
    /**
     * Set in onCreate before init runs, so other screens can reach the running activity through
     * this static field; it is not cleared here.
     */
    public static FinalAnimationActivity Instance;
    /**
     * Filled from the "cleantime" extra only when the status is the battery status and the
     * "batteryStatus" flag is false; it is shown with " Time Extended" and stored under key
     * "2131689591".
     */
    private String battery_value;
    private static final String TAG = "FinalAnimationActivity";

    private Toolbar toolBar;
    private Context context;
    /**
     * Toolbar size: full screen width and 10% of screen height, for example 192 px on a 1920 px
     * tall screen.
     */
    private int toolBarHeight, toolBarWidth;
    private ViewGroup.LayoutParams toolBarParams;
    private RelativeLayout animationLay;
    private LinearLayout adsLay;
    private TextView deviceStateText, heading;
    private int deviceStateTextHeight, deviceStateTextWidth;
    private ViewGroup.LayoutParams deviceStateTextParams;
    private int doneIconWidth, doneIconHeight;
    private ViewGroup.LayoutParams doneIconParams;
    private int progressContainerWidth, progressContainerHeight;
    private ViewGroup.LayoutParams progressContainerParams;

    private ImageView doneIcon;
    private ImageView stars;

    private Random random;


    /**
     * Half of the free width beside the done icon (screen width minus 62% of it); setPositions
     * uses it to keep stars outside the icon. On a 1080 px width: 1080 - 669 = 411, half 205.
     */
    private int half_spaceWidth;
    /**
     * Half of the free height above and below the icon inside the 50%-height container. For
     * 1080x1920: 960 - 669 = 291, half 145.
     */
    private int half_spaceHeight;


    /**
     * Height of the star area, set in init to the same 50% of screen height as the progress
     * container, so star clamping matches the container.
     */
    private int viewHeight;

    private int screenHeight;
    private int screenWidth;

    /**
     * Star image decoded once in init and set on every star view, so each new ImageView reuses it.
     */
    private Bitmap bitmap;
    /**
     * Number of stars in the animation chain and the length of xpos and ypos.
     */
    private int stars_count = 4;

    /**
     * Current time, written under "first_time", "boost_time" or "battery_time" depending on the
     * branch that ran.
     */
    private long oldTiem;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before init calls setContentView, and Instance is published
        // before any view exists.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Instance = this;
        init();
    }

    /**
     * Left and top margins for each star, filled by setPositions in init before the first star is
     * added.
     */
    private int[] xpos, ypos;

    /**
     * Index of the star being animated; both star stages read and advance this shared field.
     */
    private int count;
    /**
     * Slide-up animation for the result layer, attached only after the last star finishes.
     */
    private TranslateAnimation layerAnim;

    /**
     * Writes one int with apply, which returns at once and saves in the background; the boost
     * branch uses it while a separate editor still holds "boost_time" until its commit.
     */
    public void saveToPreferences(String key, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private static String LOG_TAG = "EXAMPLE";

    private void init() {
        // Layout must be set before any findViewById call below; the view sizes that follow are
        // all percentages of the screen.
        setContentView(R.layout.activity_final_animation);


        context = this;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        random = new Random();
        // If decoding the full-size star runs out of memory, it is decoded again with inSampleSize
        // 2, which halves each side and cuts the pixel count to a quarter.
        try {
            bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.star);
        } catch (OutOfMemoryError e) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.star, options);
        }

        Intent intent = getIntent();

        if (intent != null) {
            status = intent.getStringExtra("status");

        }

        // When true, no memory is measured, so result stays 0 and only the text branches without
        // figures run.
        boolean ramStatus = false;

        if (getIntent().getExtras() != null) {
            ramStatus = getIntent().getExtras().getBoolean("ramStatus");
            Log.i(TAG,""+ramStatus);
        }
        boolean batteryStatus = false;
        if (getIntent().getExtras() != null) {
            batteryStatus = getIntent().getExtras().getBoolean("batteryStatus");
            Log.i(TAG,""+batteryStatus);
        }

        if(getIntent().getExtras()!=null){
            isFromMain = getIntent().getExtras().getBoolean("isFromMain");
            Log.i(TAG,""+isFromMain);
        }

        // the "normalboost" extra, when sent, decides whether the cleaned memory is measured below
        if(getIntent().getExtras()!=null){
            ramStatus = getIntent().getExtras().getBoolean("normalboost", ramStatus);
        }

        toolBar = (Toolbar) findViewById(R.id.appBarID);
        toolBarWidth = screenWidth;
        // For example, 1920 * 10 / 100 = 192 px; integer division drops any fraction.
        toolBarHeight = (screenHeight * 10) / 100;

        toolBarParams = toolBar.getLayoutParams();
        toolBarParams.width = toolBarWidth;
        toolBarParams.height = toolBarHeight;

        toolBar.setMinimumHeight(toolBarHeight);

        setSupportActionBar(toolBar);
        toolBar.setBackgroundColor(ContextCompat.getColor(context, R.color.final_animation_activity_toolbar));
        // Stays hidden until layerAnim starts, when its listener makes it visible and fades it in.
        toolBar.setVisibility(View.INVISIBLE);

        topSpacer = (RelativeLayout) findViewById(R.id.view1);
        ViewGroup.LayoutParams layoutParams7 = topSpacer.getLayoutParams();
        // One sixteenth of the width, e.g. 67 px on 1080; displayAd later shrinks it to 4 dp when
        // a banner is added.
        layoutParams7.height = screenWidth / 16;

        connectionDetector = new ConnectionDetector(this);
        // Connectivity is read once here; onResume and showfullscreenad use this stored value, not
        // a fresh check.
        isConnected = connectionDetector.isConnectingToInternet();

        progressContainer = (RelativeLayout) findViewById(R.id.doneContainerID);


        progressContainerWidth = screenWidth;
        // Half the screen height; viewHeight below uses the same figure, so star positions fit
        // this container.
        progressContainerHeight = (screenHeight * 50) / 100;

        progressContainerParams = progressContainer.getLayoutParams();
        progressContainerParams.width = progressContainerWidth;
        progressContainerParams.height = progressContainerHeight;


        animationLay = (RelativeLayout) findViewById(R.id.animation_lay);

        CardView statusLay = (CardView) findViewById(R.id.status_lay);
        ViewGroup.LayoutParams layoutParams = animationLay.getLayoutParams();
        // The layer takes the 90% of the height left after the 10% toolbar.
        layoutParams.height = screenHeight - (screenHeight * 10) / 100;


        ViewGroup.LayoutParams layoutParams4 = statusLay.getLayoutParams();
        // Card width is 95% of the screen, and its top margin is half the 5% left over, e.g. 1080
        // px gives width 1026 and margin 27.
        layoutParams4.width = screenWidth - (screenWidth * 5) / 100;

        ViewGroup.LayoutParams layoutParams5 = statusLay.getLayoutParams();
        layoutParams5.height = screenHeight / 5;

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) statusLay.getLayoutParams();
        marginLayoutParams.topMargin = ((screenWidth * 5) / 100) / 2;

        deviceStateText = (TextView) findViewById(R.id.status_text);
        heading = (TextView) findViewById(R.id.heading);

        // Placeholder; the status branches below replace it.
        deviceStateText.setText("Cleared 25 MB");


        ImageView imageView = (ImageView) findViewById(R.id.status_icon);

        ViewGroup.LayoutParams layoutParams6 = imageView.getLayoutParams();
        // Icon is a square of 13% of screen height, and Glide is told the same size so the loaded
        // image matches the view.
        layoutParams6.width = (screenHeight * 13) / 100;
        layoutParams6.height = (screenHeight * 13) / 100;
        GlideApp.with(this)
                .load(R.drawable.status_done_icon)
                .override((screenHeight * 13) / 100, (screenHeight * 13) / 100)
                .into(imageView);


        // Moves the layer from a full screen height below its place up to its place over one
        // second, slowing at the end; its start callback shows the toolbar, hides the star
        // container and starts the toolbar fade.
        layerAnim = new TranslateAnimation(0, 0, screenHeight, 0);
        layerAnim.setInterpolator(new DecelerateInterpolator());
        layerAnim.setDuration(1000);
        layerAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                toolBar.setVisibility(View.VISIBLE);
                progressContainer.setVisibility(View.INVISIBLE);

                toolbarAnimation();

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // Used memory for the boost and RAM statuses (bytes on Jelly Bean and later), or the
        // "cleanedData" extra for "fromJunk"; it stays 0 when ramStatus is true or the status
        // matches none of these.
        long result = 0;
        if (!ramStatus) {
            if (status.equals(getResources().getString(R.string.boost_status))) {
                result = getDeviceRAMAvailableMemory();


            } else if (status.equals(getResources().getString(R.string.ram_optimise_status))) {
                result = getDeviceRAMAvailableMemory();
                Log.i(TAG,""+result);
            } else if (status.equals("fromJunk")) {
                result = getIntent().getExtras().getLong("cleanedData");
                Log.i(TAG,""+result);
            }
        }

        if (!ramStatus) {
            if (status.equals("SucessfullyCleaned")) {

            }
        }


        // battery_value is only read when the "batteryStatus" flag is false; otherwise it stays
        // null and the battery text falls back to "Optimised Just Now".
        if (!batteryStatus) {
            if (status.equals(getResources().getString(R.string.battery_optimise_status))) {

                Intent intent1 = getIntent();
                if (intent1 != null) {
                    battery_value = intent1.getStringExtra("cleantime");

                }


            }
        }

        // A positive measured result chooses the branches that show a size; otherwise the
        // fixed-text branches run.
        if (result > 0) {
            if (status.equals("fromJunk")) {
                heading.setText("JUNK");

                // The text is "Cleaned Just Now" only when the formatted size equals exactly
                // "0.00B"; any other string is shown with " Cleaned".
                if (Formatter.formatFileSize(context, result).equals("0.00B")) {
                    deviceStateText.setText("Cleaned Just Now");
                } else {
                    deviceStateText.setText(Formatter.formatFileSize(context, result) + " Cleaned");
                }

                // Junk results set Utilities.state to false, while the RAM and boost results set
                // it to true.
                Utilities.state = false;
            } else if (status.equals(getResources().getString(R.string.ram_optimise_status))) {
                heading.setText("Optimised");

                // Utilities.ramStatus still holds used memory from the last
                // getDeviceRAMInformation call, so the shown size is earlier usage minus current
                // usage, e.g. 2,500,000,000 - 2,300,000,000 = 200,000,000 bytes.
                if (Formatter.formatFileSize(context, (Utilities.ramStatus - result)).equals("0.00B")) {
                    deviceStateText.setText("Cleaned Just Now");
                } else {


                    // This editor collects the timestamp and the percentages below, and the commit
                    // at the end of the branch saves them together.
                    sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                    oldTiem = System.currentTimeMillis();
                    editor = sharedPreferences.edit();
                    editor.putLong("first_time", oldTiem);


                    // A negative difference is shown as its absolute value, so the text never
                    // carries a minus sign.
                    if ((Utilities.ramStatus - result) > 0) {
                        Log.i("optimised_else",""+(Utilities.ramStatus - result));
                        deviceStateText.setText(Formatter.formatFileSize(context, (Utilities.ramStatus - result)) + " Cleaned");
                    }
                    else
                        deviceStateText.setText(Formatter.formatFileSize(context,-1*(Utilities.ramStatus - result)) + " Cleaned");

                    // Also overwrites Utilities.ramStatus and usedRam with current usage, so the
                    // next visit measures against this one.
                    ramPercent = getDeviceRAMInformation();
                    ramPercentRounded = (int) ramPercent;

                    // A used percentage in (0, 60] is stored as measured; any other value, e.g.
                    // 72.4, is replaced by a random 50 to 59.
                    if (ramPercent > 0 && ramPercent <= 60) {

                        editor.putInt("2131689596", ramPercentRounded);

                    } else {
                        ramPercentRounded = random.nextInt(10) + 50;
                        editor.putInt("2131689596", ramPercentRounded);

                    }
                    // Stores the drop from Utilities.previous_ram_val; the check below rewrites a
                    // non-positive drop as its absolute value, or 1 when equal. Example: 70 → 55
                    // stores 15, 50 → 55 stores 5, 55 → 55 stores 1.
                    editor.putInt("2131689595", (Utilities.previous_ram_val - ramPercentRounded));




                    if ((Utilities.previous_ram_val-ramPercentRounded)<= 0) {
                        if ((Utilities.previous_ram_val-ramPercentRounded) == 0) {
                            editor.putInt("2131689595", 1);
                        }else{
                            editor.putInt("2131689595", ramPercentRounded-Utilities.previous_ram_val);
                        }

                    }

                    // Makes the next onResume rebuild the list and refresh MainActivity's service
                    // list, then clear the flag.
                    Utilities.updateStatus = true;

                    // commit writes synchronously, so the values are stored before onResume reads
                    // them.
                    editor.commit();
                }

                Utilities.state = true;
            } else if (status.equals(getResources().getString(R.string.boost_status))) {
                heading.setText("BOOST");
                // Same scheme as the RAM branch, but measured against Utilities.boostStatus, which
                // getDeviceBOOSTInformation below replaces with current usage.
                if (Formatter.formatFileSize(context, (Utilities.boostStatus - result)).equals("0.00B")) {
                    deviceStateText.setText("Cleaned Just Now");
                } else {

                    sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                    oldTiem = System.currentTimeMillis();
                    editor = sharedPreferences.edit();
                    editor.putLong("boost_time", oldTiem);


                    if ((Utilities.boostStatus - result) > 0) {
                        Log.i("boost_else",""+(Utilities.boostStatus - result));
                        deviceStateText.setText(Formatter.formatFileSize(context, (Utilities.boostStatus - result)) + " Cleaned");
                    }
                    else
                        deviceStateText.setText(Formatter.formatFileSize(context, -1 * (Utilities.boostStatus - result)) + " Cleaned");

                    // The cast truncates, e.g. 58.9% becomes 58, before the (0, 60] check.
                    boostPercent = (int) getDeviceBOOSTInformation();
                    Log.e("boost vl","vlu " + boostPercent);
                    if (boostPercent > 0 && boostPercent <= 60) {

                        // These percentage writes go through saveToPreferences, apart from the
                        // editor that holds "boost_time" until the commit below.
                        saveToPreferences("2131689594", boostPercent);

                    } else {
                        boostPercent = random.nextInt(10) + 50;
                        saveToPreferences("2131689594", boostPercent);
                    }

                    // Same three-way rule as the RAM drop, using
                    // BoostStartActivity.previous_boost_value: a positive drop is stored, equal
                    // values store 1, and a rise stores its size; the result is cast to int before
                    // saving.
                    if ((BoostStartActivity.previous_boost_value - boostPercent) > 0) {
                        saveToPreferences("2131689593", (int) (BoostStartActivity.previous_boost_value - boostPercent));
                    } else {

                        if ((BoostStartActivity.previous_boost_value - boostPercent) == 0) {
                            saveToPreferences("2131689593", 1);
                        } else {
                            saveToPreferences("2131689593", (int) (boostPercent - BoostStartActivity.previous_boost_value));
                        }
                    }
                    Utilities.updateStatus = true;
                    editor.commit();
                }

                Utilities.state = true;
            } else {

                Utilities.state = true;

            }
        } else {
            // Path with no measured figure: the text is fixed and, except for history, names the
            // action only by its heading.
            if (status.equals("fromJunk")) {
                heading.setText("JUNK");
                if (Formatter.formatFileSize(context, result).equals("0.00B")) {
                    deviceStateText.setText("Cleaned Just Now");
                } else {
                    deviceStateText.setText(Formatter.formatFileSize(context, result) + " Cleaned");
                }

                Utilities.state = false;
            } else if (status.equals(getResources().getString(R.string.history_status))) {
                heading.setText("HISTORY");

                deviceStateText.setText(getResources().getString(R.string.history_status));
                Utilities.state = false;

            } else {
                // Boost and RAM statuses set Utilities.state to true here too, as in the measured
                // branches, while junk sets it to false.
                if (status.equals("SucessfullyCleaned")) {
                    heading.setText("Sucessfully Cleaned\nNetwork Consuming Apps");

                    deviceStateText.setText("");

                } else if (status.equals(getResources().getString(R.string.boost_status))) {
                    heading.setText("BOOST");
                    Utilities.state = true;

                    deviceStateText.setText("Cleaned Just Now");
                } else if (status.equals(getResources().getString(R.string.ram_optimise_status))) {
                    heading.setText("Optimised");
                    Utilities.state = true;

                    deviceStateText.setText("Cleaned Just Now");
                } else if (status.equals(getResources().getString(R.string.junk_status))) {
                    heading.setText("JUNK");
                    Utilities.state = false;

                    deviceStateText.setText("Cleaned Just Now");

                } else {
                    deviceStateText.setText("Cleaned Just Now");
                }
            }

        }

        // Runs after the status chain, so for the battery status its heading and text replace
        // whatever was set above.
        if (status.equals(getResources().getString(R.string.battery_optimise_status))) {

            if (battery_value != null) {

                if (status.equals(getResources().getString(R.string.battery_optimise_status))) {

                    sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                    oldTiem = System.currentTimeMillis();
                    editor = sharedPreferences.edit();
                    editor.putLong("battery_time", oldTiem);
                    // The extended-time string is stored as given, next to the "battery_time"
                    // stamp.
                    editor.putString("2131689591",battery_value);

                    editor.commit();
                    heading.setText("Battery Optimised");
                    deviceStateText.setText(battery_value + " Time Extended");
                    Utilities.updateStatus = true;
                }

            } else {
                heading.setText("Battery Optimised");
                deviceStateText.setText("Optimised Just Now");
            }
        }

        // Opened from the main screen, only fixed text is shown; otherwise the temperature drop is
        // measured, stored and flagged for the list refresh.
        if(status.equals("CPU_OPTIMIZED")){

            if(isFromMain){
                heading.setText("CPU Cooler");
                deviceStateText.setText("Optimised Just Now");
            }else{

                displayOptimizedCpuTemparature();
                Utilities.updateStatus = true;

            }
        }


        doneIcon = (ImageView) findViewById(R.id.doneIconID);


        // The done icon is a square of 62% of the width, e.g. 669 px on 1080; the star spacing
        // below uses the same 62% figure.
        doneIconWidth = (screenWidth * 62) / 100;
        doneIconHeight = (screenWidth * 62) / 100;

        doneIconParams = doneIcon.getLayoutParams();
        doneIconParams.width = doneIconWidth;
        doneIconParams.height = doneIconHeight;

        GlideApp.with(this)
                .load(R.drawable.done)
                .override(doneIconWidth, doneIconHeight)
                .into(doneIcon);


        // Attaches the two-second fade-in to the done icon.
        scaleAnimation();


        xpos = new int[stars_count];
        ypos = new int[stars_count];

        viewHeight = (screenHeight * 50) / 100;

        // Worked example for 1080x1920: spaceWidth 411 (half 205), viewHeight 960, spaceHeight 291
        // (half 145).
        int spaceWidth = screenWidth - ((screenWidth * 62) / 100);
        half_spaceWidth = spaceWidth / 2;

        int spaceHeight = viewHeight - ((screenWidth * 62) / 100);
        half_spaceHeight = spaceHeight / 2;


        // Each star gets a random region: 0 above the icon, 1 to its left, 2 to its right.
        for (int i = 0; i < stars_count; i++) {
            setPositions(random.nextInt(3), i);
        }


        // Starts the chain at star 0; each star grows for 200 ms and shrinks for 200 ms before the
        // next, so four stars take about 1.6 s before layerAnim is attached.
        setAnimationForStars1(0);


        /** Recyler View**/

        recyclerView = (RecyclerView) findViewById(R.id.recylerview_finalanimation);
        layoutManager = new LinearLayoutManager(context);


        // The adapter shows the shared Utilities.orderedItems list; onResume swaps in new adapters
        // over the same list after changing it.
        adapter = new Adapter_FinalAnimation(Utilities.orderedItems, this);


        recyclerView.setLayoutManager(layoutManager);


        recyclerView.setAdapter(adapter);


        /** Recyler View Ends**/


    }

    /**
     * Despite the name, this attaches an alpha fade from 0 to 1 over 2 s; setAnimation lets it run
     * when the icon is next drawn.
     */
    private void scaleAnimation() {
        int shortAnimationDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(2000);
        doneIcon.setAnimation(fadeIn);
    }


    /**
     * Creates a new star view one tenth of the width square, adds it to the progress container,
     * places it by margins and grows it from 0 to full size about its centre in 200 ms, then hands
     * over to the shrinking stage.
     */
    private void setAnimationForStars1(int count) {
        this.count = count;
        Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        stars = new ImageView(getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth / 10, screenWidth / 10);
        stars.setImageBitmap(bitmap);
        stars.setLayoutParams(layoutParams);
        progressContainer.addView(stars);
        stars.setVisibility(View.VISIBLE);
        // This cast works only after addView: RelativeLayout swaps the plain layout params for its
        // own margin-aware type when the view is added.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) stars.getLayoutParams();
        marginLayoutParams.leftMargin = xpos[count];
        marginLayoutParams.topMargin = ypos[count];
        stars.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setAnimationForStars2(FinalAnimationActivity.this.count);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Shrinks the current star from full size to 0 in 200 ms; when it ends, the view is removed
     * and the next star starts, or after the last one the result layer is shown.
     */
    private void setAnimationForStars2(int count) {
        this.count = count;
        Animation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        stars.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // stars always refers to the latest view, so each star is removed before the next
                // is created.
                progressContainer.removeView(stars);
                FinalAnimationActivity.this.count++;
                if (FinalAnimationActivity.this.count < stars_count) {
                    setAnimationForStars1(FinalAnimationActivity.this.count);
                } else {


                    // Visible and given layerAnim only after all stars_count stars have run.
                    animationLay.setVisibility(View.VISIBLE);
                    animationLay.setAnimation(layerAnim);

                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Picks a star's margins in the chosen region, then clamps x to [w/10, w - w/10] and y to
     * [w/10, viewHeight - w/10], where w is screen width. For 1080x1920: region 0 gives x 205..873
     * and y 0..144, raised to at least 108; region 1 gives x 0..204, raised to 108, and y
     * 145..597; region 2 gives x 874..1024, capped at 972.
     */
    private void setPositions(int xor, int count) {
        if (xor == 0) {
            xpos[count] = half_spaceWidth + random.nextInt((screenWidth * 62) / 100);
            ypos[count] = random.nextInt(half_spaceHeight);

        } else if (xor == 1) {
            xpos[count] = random.nextInt(half_spaceWidth);
            ypos[count] = half_spaceHeight + random.nextInt((screenWidth * 42) / 100);
        } else if (xor == 2) {
            xpos[count] = (screenWidth * 62) / 100 + half_spaceWidth + random.nextInt(half_spaceWidth - ((screenWidth / 20)));
            ypos[count] = half_spaceHeight + random.nextInt((screenWidth * 42) / 100);
        }

        if (xpos[count] > (screenWidth - (screenWidth / 10))) {
            xpos[count] = screenWidth - (screenWidth / 10);
        } else if (xpos[count] < (screenWidth / 10)) {
            xpos[count] = screenWidth / 10;
        }

        if (ypos[count] > (viewHeight - (screenWidth / 10))) {
            ypos[count] = viewHeight - (screenWidth / 10);
        } else if (ypos[count] < (screenWidth / 10)) {
            ypos[count] = screenWidth / 10;
        }

    }


    /**
     * Shrinks the top spacer to 4 dp and adds a banner ad into the banner frame; bannerAdView is
     * kept so onResume adds no second banner and onDestroy can release it. Any exception is caught
     * and ignored; if it comes before bannerAdView is set, the next onResume tries again while
     * isConnected is true.
     */
    public void displayAd() {

        try {
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.view1);
            ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
            layoutParams.height = Utilities.dpToPx(this, 4);

            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_admob_id));
            FrameLayout layout = (FrameLayout) findViewById(R.id.banner);
            layout.addView(adView);
            bannerAdView = adView;
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);


        } catch (Exception e) {

        }
    }

    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    Adapter_FinalAnimation adapter;

    private RelativeLayout progressContainer;


    boolean isConnected;

    /**
     * Called from layerAnim's start callback: it turns on the up arrow, recolours the toolbar and
     * sets the title. The navigation click goes through showfullscreenad, like Back, and the
     * toolbar fades in over one second.
     */
    private void toolbarAnimation() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setBackgroundColor(ContextCompat.getColor(context, R.color.device_safe_color));
        getSupportActionBar().setTitle("Speed Master");
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                showfullscreenad();
            }
        });

        AlphaAnimation alphaAnimate = new AlphaAnimation(0, 1);
        alphaAnimate.setDuration(1000);
        toolBar.setAnimation(alphaAnimate);
    }

    /**
     * Used RAM as a percentage: available MB from ActivityManager, total from the first line of
     * /proc/meminfo in kB divided by 1024. Example: 3,800,000 kB gives 3710.9 MB; with 1200 MB
     * free, (2510.9 * 100) / 3710.9 ≈ 67.7. Also stores used memory in Utilities.usedRam and
     * ramStatus, in bytes on both branches.
     */
    private double getDeviceRAMInformation() {

        double totMem = 0;
        double availMem = 0;

        ActivityManager mi = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        mi.getMemoryInfo(memInfo);

        availMem = (memInfo.availMem / Math.pow(1024, 2));


        DecimalFormat df = new DecimalFormat("#.##");


        RandomAccessFile reader = null;
        String load = null;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();
            String str = getOnlyDigitsFromString(load);
            totMem = Double.parseDouble(str);
            totMem /= 1024;
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                }
            }
        }

        // Despite its name, this is used memory in MB (total minus available).
        double percentAvail = totMem - availMem;


        double percent = ((percentAvail * 100.0) / totMem);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)

        {
            Utilities.usedRam = (memInfo.totalMem - memInfo.availMem);
            Utilities.ramStatus=Utilities.usedRam;
            Formatter.formatFileSize(context, Utilities.usedRam);
        }
        else
        {
            Utilities.usedRam = (long) (percentAvail * 1024 * 1024);
            Utilities.ramStatus=Utilities.usedRam;
            Formatter.formatFileSize(context, Utilities.usedRam);
        }


        return percent;
    }


    double ramPercent;
    int ramPercentRounded;
    int boostPercent;


    /**
     * Same percentage as getDeviceRAMInformation, but it stores used memory in
     * Utilities.boostStatus: bytes on Jelly Bean and later, or the used-MB figure truncated to
     * long on older versions.
     */
    private double getDeviceBOOSTInformation() {

        double totMem = 0;
        double availMem = 0;

        ActivityManager mi = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        mi.getMemoryInfo(memInfo);

        availMem = (memInfo.availMem / Math.pow(1024, 2));


        RandomAccessFile reader = null;
        String load = null;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();
            String str = getOnlyDigitsFromString(load);
            totMem = Double.parseDouble(str);
            totMem /= 1024;
        } catch (FileNotFoundException ex) {
            Log.e(TAG, "FileNotFoundException \n" + ex.getMessage());
        } catch (IOException ex) {
            Log.e(TAG, "IOException \n" + ex.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    Log.e(TAG, "IOException while closing RandomAccessFile \n" + ex.getMessage());
                }
            }
        }


        double percentAvail = totMem - availMem;

        double percent = ((percentAvail * 100.0) / totMem);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)

        {
            Utilities.boostStatus = (memInfo.totalMem - memInfo.availMem);

        }
        else
        {
            Utilities.boostStatus = (long) (percentAvail);

        }

        return percent;
    }


    /**
     * Despite the name, returns used memory: total minus available in bytes on Jelly Bean and
     * later, otherwise used MB truncated to long. It changes no shared state.
     */
    private long getDeviceRAMAvailableMemory() {

        double totMem = 0;
        double availMem = 0;

        ActivityManager mi = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        mi.getMemoryInfo(memInfo);

        availMem = (memInfo.availMem / Math.pow(1024, 2));


        RandomAccessFile reader = null;
        String load = null;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();
            String str = getOnlyDigitsFromString(load);
            totMem = Double.parseDouble(str);
            totMem /= 1024;
        } catch (FileNotFoundException ex) {
            Log.e(TAG, "FileNotFoundException \n" + ex.getMessage());
        } catch (IOException ex) {
            Log.e(TAG, "IOException \n" + ex.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    Log.e(TAG, "IOException while closing RandomAccessFile \n" + ex.getMessage());
                }
            }
        }


        double percentAvail = totMem - availMem;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return (memInfo.totalMem - memInfo.availMem);
        } else {
            return (long) (percentAvail);
        }

    }


    /**
     * Returns the last run of digits in s, or null when there is none; for the meminfo line
     * "MemTotal: 3800000 kB" it returns "3800000".
     */
    private String getOnlyDigitsFromString(String s) {
        Pattern p = Pattern.compile("(\\d+)");
        Matcher m = p.matcher(s);
        String only = null;
        while (m.find()) {
            only = m.group(1);
        }

        return only;

    }


    @Override
    public void onResume() {
        super.onResume();

        // A pending update from a result branch forces the list and MainActivity's running-service
        // list to refresh, then clears the flag so it runs once.
        if (Utilities.updateStatus) {
            MainActivity.Instance.getRunningServiceInfoList();
            MainActivity.Instance.displayappscount=0;
            adapter = new Adapter_FinalAnimation(Utilities.orderedItems, this);
            recyclerView.setAdapter(adapter);
            Utilities.updateStatus = false;
        } else {

            // Otherwise refreshes when any of the four stored timestamps is older than
            // MainActivity.currentTime minus Utilities.wait_time; a missing key reads as 0 and so
            // counts as old. The refresh runs only once an adapter exists.
            if ((MainActivity.Instance.sp.getLong("boost_time", 0) < (MainActivity.currentTime - Utilities.wait_time)) || (MainActivity.Instance.sp.getLong("first_time", 0) < (MainActivity.currentTime - Utilities.wait_time)) || (MainActivity.Instance.sp.getLong("battery_time", 0) < (MainActivity.currentTime - Utilities.wait_time) || (MainActivity.Instance.sp.getLong("cpu_wait_time", 0) < (MainActivity.currentTime - Utilities.wait_time)))) {
                if (adapter != null) {

                    MainActivity.Instance.getRunningServiceInfoList();
                    MainActivity.Instance.displayappscount=0;
                    adapter = new Adapter_FinalAnimation(Utilities.orderedItems, this);
                    recyclerView.setAdapter(adapter);

                }
            }


        }


        // While Utilities.oncreate is false, the installed-app and ad lists are reloaded; with one
        // ad entry "Advertisement_Two" is dropped from orderedItems, with none both ad rows are.
        // Setting the flag keeps later resumes from repeating this.
        if (!Utilities.oncreate) {
            MainActivity.Instance.displayappscount=0;
            MainActivity.Instance.installedpkglist.clear();
            MainActivity.Instance.GetInstalledAppList();
            Utilities.advertize_list = MainActivity.Instance.updateAdds();
            if (Utilities.advertize_list.size() == 1) {
                Utilities.orderedItems.remove("Advertisement_Two");
            } else if (Utilities.advertize_list.size() == 0) {
                Utilities.orderedItems.remove("Advertisement_One");
                Utilities.orderedItems.remove("Advertisement_Two");


            }


            adapter = new Adapter_FinalAnimation(Utilities.orderedItems, this);
            recyclerView.setAdapter(adapter);

            Utilities.oncreate = true;
        }


        // A stale boost stamp recomputes the boost progress value from current RAM usage.
        if (MainActivity.Instance.sp.getLong("boost_time", 0) < (MainActivity.currentTime - Utilities.wait_time)) {
            MainActivity.Instance.memoryUsed = Utilities.getDeviceRAMInformation(context);
            Utilities.boost_progress_value = (int) MainActivity.Instance.memoryUsed;

        }

        if (MainActivity.Instance.sp.getLong("first_time", 0) < (MainActivity.currentTime - Utilities.wait_time)) {
            MainActivity.Instance.memoryUsed = Utilities.getDeviceRAMInformation(context);

            // The RAM optimiser value adds a random 0 to 7 to the used percentage.
            Utilities.ram_optimizer_progress_value = (int) MainActivity.Instance.memoryUsed + random.nextInt(8);
        }


        // The banner is requested only when the device was online at creation and no banner exists
        // yet.
        if (isConnected && bannerAdView == null) {

            displayAd();
        }
        if (nativeAdTop != null) {
            nativeAdTop.resume();
        }
        if (nativeAdBottom != null) {
            nativeAdBottom.resume();
        }

    }

    @Override
    public void onBackPressed() {

        showfullscreenad();

    }



    ConnectionDetector connectionDetector;
    NativeExpressAdView nativeAdBottom;
    NativeExpressAdView nativeAdTop;
    private AdView bannerAdView;
    RelativeLayout topSpacer;


    /**
     * Pauses the native ad views when present, mirroring the resume calls in onResume.
     */
    @Override
    public void onPause() {

        super.onPause();
        if (nativeAdTop != null) {
            nativeAdTop.pause();
        }
        if (nativeAdBottom != null) {
            nativeAdBottom.pause();
        }


    }

    /**
     * Releases every ad view that exists after the superclass teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (nativeAdTop != null) {
            nativeAdTop.destroy();
        }
        if (nativeAdBottom != null) {
            nativeAdBottom.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
    }


    /**
     * Set from the "isFromMain" extra in init; it decides whether the CPU result is measured.
     */
    private boolean isFromMain = false;

    /**
     * Compares the battery temperature with the baseline in Utilities.cpuTemparature. If it is
     * lower, the shown drop is the real difference, e.g. 38.0 - 36.5 = 1.5; otherwise the
     * temperature is taken as the baseline minus a random 0.2 to 1.0, e.g. 37.4 with a 0.6 drop.
     * The drop, new temperature and a "cpu_wait_time" stamp are committed.
     */
    public void displayOptimizedCpuTemparature() {
        sharedPreferences=getSharedPreferences(getPackageName(),Context.MODE_PRIVATE);



        float cpuTemparature = getCpuTemparature();
        float optimizedCpuValue = 0.0f;


        if (cpuTemparature < Utilities.cpuTemparature) {

        } else {
            optimizedCpuValue = getCpuOptimizedValue();
            cpuTemparature = Utilities.cpuTemparature - optimizedCpuValue;
        }


        // String.format uses the default locale, so the decimal separator follows the device
        // language.
        String optimizedCpuValueString = String.format("%.1f", Utilities.cpuTemparature - cpuTemparature);

        heading.setText("CPU Cooler");
        deviceStateText.setText(optimizedCpuValueString + "\u00B0C Optimized");
        editor = sharedPreferences.edit();
        editor.putLong("cpu_wait_time", System.currentTimeMillis());

        editor.putFloat("cputemparature",cpuTemparature);
        editor.putString("CPU_OPTIMED_VALUE", optimizedCpuValueString);
        editor.commit();


    }

    /**
     * nextInt(9) + 2 gives 2 to 10, so the returned drop is 0.2 to 1.0 degrees.
     */
    public float getCpuOptimizedValue() {
        float value = 0.0f;
        int digit = random.nextInt(9) + 2;
        value = digit / 10.0f;
        return value;
    }

    /**
     * Registering a null receiver returns the last sticky battery broadcast without subscribing;
     * its "temperature" extra is in tenths of a degree, so 365 becomes 36.5.
     */
    public float getCpuTemparature() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = getApplicationContext().registerReceiver(null, ifilter);
        float temparature = ((float) batteryStatus.getIntExtra("temperature", 0)) / 10.0f;
        return temparature;
    }

    /**
     * Finishes at once when offline or when no interstitial is loaded; otherwise it shows the ad
     * and finishes only when the ad is closed.
     */
    public void showfullscreenad() {
        if (isConnected) {
            if (MainActivity.interstitialAd_entryfinalscreen != null && MainActivity.interstitialAd_entryfinalscreen.isLoaded()) {
                MainActivity.interstitialAd_entryfinalscreen.show();
                // The close listener is set on the shared interstitial, so closing it finishes
                // this activity.
                MainActivity.interstitialAd_entryfinalscreen.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                    }
                });
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

}
