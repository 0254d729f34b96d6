/*
 * Shows the battery home screen. It sizes its layout from the display metrics, fills the level,
 * temperature, state and time labels from values kept in Utilities, and plays a ring animation
 * sized to the current charge. onCreate and onResume both call animation_method, so the level is
 * re-read and the animation replayed on every resume, and the optimize button pops in when it
 * ends. A receiver registered for the "sendData" action updates the labels while the activity
 * lives. Taps route to the modes, monitor, details or optimize screens.
 */
package com.sollenia.speedmaster.battery_module.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.battery_module.animations.BatterySaverAnimation;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.main.activities.FinalAnimationActivity;
import com.sollenia.speedmaster.main.activities.GlideApp;
import com.sollenia.speedmaster.main.activities.GlideRequest;
import com.sollenia.speedmaster.views.CustomLayView;

public class BatteryStartActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout topLayout, upLayout, midLayout, downLayout,animationContainer;
    LinearLayout modesLayout,monitorLayout,detailsLayout;
    RelativeLayout optimizeLayout, stateLayout, tempLayout,textLayout;
    TextView stateText, timeText, percentText, tempText;
    ImageView monitorIcon,modesIcon,detailsIcon, percentIcon, tempIcon;
    CustomLayView batteryView;
    Button optimizeButton;
    SharedPreferences prefs;
    RefreshBroadcastReciver refreshReceiver;
    /**
     * Display size in pixels, read once in onCreate; every layout size set there is a fraction of
     * these two values.
     */
    int screenHeight, screenWidth;


    /**
     * Clears the container and adds a fresh CustomLayView, so repeated calls from onCreate and
     * onResume leave only one view; the first launch therefore builds it twice.
     */
    private void animation_method(){
        batteryView = new CustomLayView(this);
        animationContainer.removeAllViews();
        animationContainer.addView(batteryView);
        // Stores the freshly read level in the shared Utilities field, overwriting the value
        // onCreate showed, and the label follows it.
        Utilities.battery_progress_value = getMyBatteryLevel();
        percentText.setText(Utilities.battery_progress_value+"%");
        // Maps the level to a sweep angle with integer math: 75 gives 75*360/100 = 270 degrees,
        // and 100 gives a full 360.
        int battery_percent_angle = (Utilities.battery_progress_value * 360) / 100;
        BatterySaverAnimation an = new BatterySaverAnimation(getApplicationContext(), batteryView, battery_percent_angle);
        // The sweep lasts three seconds, and the button and time label stay hidden for that span.
        an.setDuration(3000);
        batteryView.startAnimation(an);
        an.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                optimizeButton.setVisibility(View.INVISIBLE);
                timeText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                long c_time = System.currentTimeMillis();
                // battery_time holds the last optimization timestamp and defaults to 0 when never
                // written; the time label is shown only when that stamp is older than
                // Utilities.wait_time.
                if ((prefs.getLong("battery_time", 0)) < (c_time - Utilities.wait_time)) {
                    timeText.setVisibility(View.VISIBLE);
                }
                else {
                    timeText.setVisibility(View.INVISIBLE);
                }
                optimizeButton.setVisibility(View.VISIBLE);

                // The button pop-in is queued only after the sweep finishes, so the two animations
                // never overlap.
                scaleAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
    /**
     * Grows the button from zero to full size around its own centre, overshooting slightly before
     * settling, over the platform's long animation time.
     */
    private void scaleAnimation(){
        int shortAnimationDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(shortAnimationDuration);
        anim.setInterpolator(new OvershootInterpolator());
        // Attached with setAnimation rather than started directly, so it plays when the button is
        // next drawn.
        optimizeButton.setAnimation(anim);
    }

    // Reads the battery capacity through the hidden PowerProfile class via reflection
    public void getBatteryCapacity() {
        Object mPowerProfile;
        double batteryCapacity;
        try {

            // PowerProfile is built with this activity as its Context, and the class and method
            // are looked up by name at run time, so any lookup or invocation failure lands in the
            // catch below.
            mPowerProfile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(this);

            batteryCapacity = (Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", java.lang.String.class).invoke(mPowerProfile, "battery.capacity");
            // The capacity is kept as text, which DetailActivity parses back to a double; on
            // failure the field keeps whatever it held before.
            Utilities.batterycapcity = String.valueOf(batteryCapacity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getMyBatteryLevel() {
        // Passing a null receiver registers nothing and just returns the last sticky
        // ACTION_BATTERY_CHANGED broadcast.
        Intent batteryIntent = getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Returns the EXTRA_LEVEL value, or -1 if the extra is missing; callers use it directly as
        // a percentage.
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        return level;
    }
    /**
     * Routes taps by view id: the three row layouts open their screens directly, the optimize
     * button picks its destination by elapsed time, and any other id is ignored.
     */
    public void onClick(View v) {

        Intent intent;

        switch (v.getId()) {
            case R.id.modes_rel:
                intent = new Intent(getApplicationContext(), ModesListActivity.class);
                startActivity(intent);

                break;
            case R.id.monitor_rel:
                intent = new Intent(getApplicationContext(), MonitorActivity.class);
                startActivity(intent);

                break;
            case R.id.details_rel:
                intent = new Intent(getApplicationContext(), DetailActivity.class);
                startActivity(intent);

                break;

            case R.id.btn_optmz:

                long curr_time = System.currentTimeMillis();

                // Same freshness test as in onAnimationEnd: if the last optimization stamp is
                // older than wait_time the optimizer runs, otherwise the final result screen opens
                // with the battery status text and batteryStatus set to true.
                if ((prefs.getLong("battery_time", 0)) < (curr_time - Utilities.wait_time)) {
                    intent = new Intent(getApplicationContext(), OptimizeActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), FinalAnimationActivity.class);
                    intent.putExtra("status", getResources().getString(R.string.battery_optimise_status));
                    intent.putExtra("batteryStatus", true);
                }
                startActivity(intent);
                // The fade transition applies only on the optimize path, replacing the default
                // activity switch animation.
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                break;

            default:
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window refuses
        // the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_battery_start);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        topLayout = findViewById(R.id.toplayout);
        // The top bar takes a tenth of the screen height, e.g. 192 px on a 1920 px display.
        topLayout.getLayoutParams().height = screenHeight / 10;

        // The preferences file is named after the package and holds the battery_time stamp read by
        // both freshness checks.
        prefs = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);

        animationContainer = findViewById(R.id.rel_vw_add);
        upLayout = findViewById(R.id.rel_up);
        midLayout = findViewById(R.id.rel_midl_c);
        downLayout = findViewById(R.id.rel_down_c);
        modesLayout = findViewById(R.id.modes_rel);
        monitorLayout = findViewById(R.id.monitor_rel);
        detailsLayout = findViewById(R.id.details_rel);
        // On API 23 and newer the modes row is hidden, so its click listener never fires there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            modesLayout.setVisibility(View.GONE);
        }
        optimizeLayout = findViewById(R.id.rel_optmz);
        stateLayout = findViewById(R.id.rel_state);
        tempLayout = findViewById(R.id.rel_tem);
        textLayout = findViewById(R.id.rel_2_txt);
        monitorIcon = findViewById(R.id.monitor_icon);
        modesIcon = findViewById(R.id.modes_icon);
        detailsIcon = findViewById(R.id.details_icon);
        percentIcon = findViewById(R.id.img_per);
        tempIcon = findViewById(R.id.img_tem);
        percentText = findViewById(R.id.text_per);
        stateText = findViewById(R.id.text_state);
        tempText = findViewById(R.id.text_tem);
        timeText = findViewById(R.id.time_text);
        optimizeButton = findViewById(R.id.btn_optmz);

        // The upper block is half the height minus ten percent: 1920 px gives 960 - 192 = 768, and
        // its wrapper adds one percent more, 768 + 19 = 787.
        int rel_1_top_size = (screenHeight / 2) - ((screenHeight*10)/100);
        upLayout.getLayoutParams().height = rel_1_top_size + (screenHeight / 100);

        // The animation container is a square of that size, so the ring keeps its aspect.
        animationContainer.getLayoutParams().height = rel_1_top_size;
        animationContainer.getLayoutParams().width = rel_1_top_size;


        midLayout.getLayoutParams().height = screenHeight / 4;
        downLayout.getLayoutParams().width = screenWidth;
        // The bottom row is as tall as a third of the width, e.g. 360 px on a 1080 px wide screen.
        downLayout.getLayoutParams().height = screenWidth / 3;

        detailsLayout.setOnClickListener(this);
        modesLayout.setOnClickListener(this);
        monitorLayout.setOnClickListener(this);
        optimizeButton.setOnClickListener(this);

        // Each menu icon is a square a sixth of the width (180 px at 1080), and Glide gets the
        // same size so it decodes the image no larger than shown.
        modesIcon.getLayoutParams().width  = screenWidth/6;
        modesIcon.getLayoutParams().height  = screenWidth/6;
        GlideApp.with(this).load(R.drawable.modes).override(screenWidth / 6, screenWidth / 6).into(modesIcon);

        monitorIcon.getLayoutParams().width  = screenWidth/6;
        monitorIcon.getLayoutParams().height  = screenWidth/6;
        GlideApp.with(this).load(R.drawable.monitor).override(screenWidth / 6, screenWidth / 6).into(monitorIcon);

        detailsIcon.getLayoutParams().width  = screenWidth/6;
        detailsIcon.getLayoutParams().height  = screenWidth/6;
        GlideApp.with(this).load(R.drawable.details).override(screenWidth / 6, screenWidth / 6).into(detailsIcon);


        // Status icons use a fifteenth of the width, 72 px at 1080.
        percentIcon.getLayoutParams().width  = screenWidth/15;
        percentIcon.getLayoutParams().height  = screenWidth/15;
        GlideApp.with(this).load(R.drawable.power).override(screenWidth / 15, screenWidth / 15).into(percentIcon);

        tempIcon.getLayoutParams().width  = screenWidth/15;
        tempIcon.getLayoutParams().height  = screenWidth/15;
        GlideApp.with(this).load(R.drawable.cold_temp).override(screenWidth / 15, screenWidth / 15).into(tempIcon);

        // The button spans half the width minus a tenth, 540 - 108 = 432 px at 1080, and is an
        // eighth of the width tall, 135 px.
        optimizeButton.getLayoutParams().width = (screenWidth/2)-(screenWidth/10);
        optimizeButton.getLayoutParams().height = screenWidth/8;

        ((ViewGroup.MarginLayoutParams) timeText.getLayoutParams()).leftMargin = screenWidth/45;
        ((ViewGroup.MarginLayoutParams) stateLayout.getLayoutParams()).leftMargin = screenWidth/25;
        ((ViewGroup.MarginLayoutParams) tempLayout.getLayoutParams()).leftMargin = screenWidth/25;

        // DetailActivity parses Utilities.batterycapcity when it is created, so reading the
        // capacity here first gives that screen a value.
        getBatteryCapacity();

        // The labels start from whatever Utilities last held; animation_method re-reads and
        // overwrites the level right after, and the receiver refreshes the rest.
        percentText.setText(Utilities.battery_progress_value+"%");
        tempText.setText(Utilities.battery_temperature+"°C");
        stateText.setText(Utilities.battery_status);
        timeText.setText(Utilities.battery_time);
        animation_method();


    }

    protected void onDestroy() {

        super.onDestroy();
        // Removes the receiver created in the first onResume.
        unregisterReceiver(refreshReceiver);
    }

    protected void onResume() {
        super.onResume();
        // The receiver is created and registered on the first resume only.
        if (refreshReceiver == null) {
            refreshReceiver = new RefreshBroadcastReciver();
            registerReceiver(refreshReceiver, new IntentFilter("sendData"));
        }
        // Runs on every resume, so returning from another screen re-reads the level and replays
        // the sweep.
        animation_method();

    }

    /**
     * An inner class, so it can write straight to this activity's labels; it acts only on intents
     * carrying a non-zero batval.
     */
    public class RefreshBroadcastReciver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            int battery_percent;
            try {
                // batval only gates the update and is never displayed; the same local is then
                // reused to hold the temperature.
                battery_percent = intent.getIntExtra("batval", 0);
                if (battery_percent != 0) {
                    battery_percent = intent.getIntExtra("battemp", 0);
                    tempText.setText(battery_percent + "°C");
                    String batstatus = intent.getStringExtra("batstatus");
                    stateText.setText(batstatus);
                    String battimeleftt = intent.getStringExtra("battimeleftt");
                    timeText.setText(battimeleftt);
                }
            } catch (Exception ignored) {

            }

        }
    }
}
