/*
 * Runs a timed Wi-Fi check screen. onCreate sizes views from the screen width, reveals four check
 * rows one after another and starts a spinning image, repeating inner-circle scans and a 5000 ms
 * outer scan together. When the outer scan ends, the scanning area shrinks and fades out, the
 * gauge grows in, and the current signal level is shown as text and on the gauge. It reads the
 * static WifiMasterMainActivity.width and WifiConnectedName, which are set in that activity's
 * onCreate, so that activity must have been created first.
 */
package com.sollenia.speedmaster.wifimaster.Activitys;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.wifimaster.CustomViews.GaugeView;
import com.sollenia.speedmaster.wifimaster.CustomViews.ProgressAnimation;
import com.sollenia.speedmaster.wifimaster.CustomViews.ProgressView;
import com.sollenia.speedmaster.wifimaster.CustomViews.ScanningAnimation;
import com.sollenia.speedmaster.wifimaster.CustomViews.ScanningView;
import com.sollenia.speedmaster.wifimaster.WifiMasterMainActivity;

import java.lang.reflect.Method;

public class CheckActivity extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Screen size in pixels from the default display. It is overwritten on every onCreate and is
     * public static so other classes can read it.
     */
    public static int width;
    public static int height;
    ProgressAnimation progressAnimation;
    RelativeLayout layoutOne;
    RelativeLayout layoutTwo;
    RelativeLayout layoutThree;
    RelativeLayout layoutFour;
    LinearLayout linearLayout;
    ProgressView progressView;
    TextView connectionsText;
    ImageView animationImage;
    RelativeLayout cleaningView;
    ScanningView scanningView;
    ScanningAnimation innerCircleAnimation;

    ScanningAnimation majorCircleAnimation;
    GaugeView gaugeView;
    private int animation_time;
    /**
     * Counts calls to startAnimatingCircles. A new inner-circle animation is built only while the
     * count after incrementing is below 7.
     */
    private int count = 0;
    TextView textOne, textTwo, textThree, textFour;

    /**
     * Calls Build's declared static getString(String) by reflection with the key "net.hostname"
     * and a null receiver. Any exception, including a NullPointerException from toString on a null
     * result, returns defValue instead.
     */
    public static String getHostName(String defValue) {
        try {
            Method getString = Build.class.getDeclaredMethod("getString", String.class);
            getString.setAccessible(true);
            return getString.invoke(null, "net.hostname").toString();
        } catch (Exception ex) {
            return defValue;
        }
    }

    /**
     * Four full turns (1440 degrees) about the image centre over 5000 ms, the same duration as the
     * outer scan, so the spin ends when the scan does. The listener does nothing.
     */
    private void rotateAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 1440, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(5000);
        animationImage.setAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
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
     * Adds a new ProgressView to the given row and animates it to 360 over 1000 ms with a white
     * colour and the done icon. Each call creates another view, so calling it twice on one layout
     * stacks two rings. The progressView and progressAnimation fields always point at the most
     * recent row.
     */
    public void DrawProgress(final TextView textVieww, final RelativeLayout relativeLayout) {
        progressView = new ProgressView(getApplicationContext());
        progressAnimation = new ProgressAnimation(progressView);
        progressAnimation.setDuration(1000);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.doneicon);
        progressView.AngleColor("#ffffff", bitmap);
        relativeLayout.addView(progressView);
        progressAnimation.AngleValue(360, progressView);
        progressView.startAnimation(progressAnimation);
        progressAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The row label turns white only after its ring has finished.
                textVieww.setTextColor(Color.WHITE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifiboost);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finish();
            }
        });
        gaugeView = (GaugeView) findViewById(R.id.gauge_view);
        // Gauge is a square of main width / 1.6, e.g. 1080 px gives 675 px.
        gaugeView.getLayoutParams().width = (int) (WifiMasterMainActivity.width / 1.6);
        gaugeView.getLayoutParams().height = (int) (WifiMasterMainActivity.width / 1.6);
        // INVISIBLE rather than GONE keeps its layout space, so nothing shifts when it appears
        // after the scan.
        gaugeView.setVisibility(View.INVISIBLE);
        getSupportActionBar().setTitle("Wifi Check");
        layoutOne = (RelativeLayout) findViewById(R.id.custom_viewsdsd);
        layoutTwo = (RelativeLayout) findViewById(R.id.custom_viewsdsddsds);
        layoutThree = (RelativeLayout) findViewById(R.id.custom_viewsdsddsdsd);
        layoutFour = (RelativeLayout) findViewById(R.id.custom_viewsdsdds);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        // For a width of 1080 px this gives 600 x 432 px for the check-row block.
        linearLayout.getLayoutParams().width = (int) (width / 1.8);
        linearLayout.getLayoutParams().height = (int) (width / 2.5);
        connectionsText = (TextView) findViewById(R.id.textview_connections);
        connectionsText.setText("Connected to " + WifiMasterMainActivity.WifiConnectedName);
        textOne = (TextView) findViewById(R.id.textView7);
        textTwo = (TextView) findViewById(R.id.textView7ds);
        textThree = (TextView) findViewById(R.id.textView7dsdsad);
        textFour = (TextView) findViewById(R.id.textView7dsdsadsd);
        // The nested posts start the rows at about 800, 1600, 2400 and 3200 ms after onCreate.
        // Each ring lasts 1000 ms, so consecutive rows overlap. The no-argument Handler posts to
        // the main thread's looper, where the views may be touched.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DrawProgress(textOne, layoutOne);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DrawProgress(textTwo, layoutTwo);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DrawProgress(textThree, layoutThree);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DrawProgress(textFour, layoutFour);
                                    }
                                }, 800);
                            }
                        }, 800);
                    }
                }, 800);
            }
        }, 800);
        animationImage = (ImageView) findViewById(R.id.animationimage);
        // 1080 / 1.8 = 600 px square. The image and the scanning container below share this size.
        animationImage.getLayoutParams().width = (int) (WifiMasterMainActivity.width / 1.8);
        animationImage.getLayoutParams().height = (int) (WifiMasterMainActivity.width / 1.8);
        cleaningView = (RelativeLayout) findViewById(R.id.relative_cleaningview);
        cleaningView.getLayoutParams().width = (int) (WifiMasterMainActivity.width / 1.8);
        cleaningView.getLayoutParams().height = (int) (WifiMasterMainActivity.width / 1.8);
        // The ScanningView takes the container size just assigned above, so this must come after
        // those two assignments.
        scanningView = new ScanningView(getApplicationContext(), cleaningView.getLayoutParams().width, cleaningView.getLayoutParams().height);
        cleaningView.addView(scanningView);
        // The three animations are started in the same pass. The outer scan's end listener drives
        // everything that follows.
        startCircleProgressAnimation();
        startAnimatingCircles();
        rotateAnimation();
    }


    /**
     * Chains itself through the end listener. Calls 1 to 6 each build and attach a new 833 ms
     * linear inner-circle animation with a radius of container width / 2.2 (600 / 2.2 = 272). Six
     * runs take 4998 ms, about the outer scan's 5000 ms. From the seventh call on, no animation is
     * created or attached, and only the listener is reassigned on the last one.
     */
    public void startAnimatingCircles() {
        count++;
        if (count < 7) {
            innerCircleAnimation = new ScanningAnimation((int) (cleaningView.getLayoutParams().width / 2.2), scanningView, "INNERCIRCLES");
            innerCircleAnimation.setDuration(833);
            innerCircleAnimation.setInterpolator(new LinearInterpolator());
            scanningView.setAnimation(innerCircleAnimation);
        }
        // The listener is set on every call. Its end callback is what starts the next run.
        innerCircleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                startAnimatingCircles();


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void startCircleProgressAnimation() {

        // Attached to the container, not to scanningView, so it runs alongside the inner-circle
        // animation set on the child view.
        majorCircleAnimation = new ScanningAnimation(1440, scanningView, "MAJORCIRCLE");
        majorCircleAnimation.setDuration(5000);
        majorCircleAnimation.setInterpolator(new LinearInterpolator());
        cleaningView.setAnimation(majorCircleAnimation);

        majorCircleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the spinner, then shrinks the container over 800 ms. scaleDownX drives
                // alpha 1 to 0.6, and scaleDownY and scaleDownZ drive scaleX and scaleY 1 to 0.6.
                animationImage.setVisibility(View.GONE);
                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(cleaningView, "alpha", 1f, 0.6f);
                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(cleaningView, "scaleX", 1.0f, 0.6f);
                ObjectAnimator scaleDownZ = ObjectAnimator.ofFloat(cleaningView, "scaleY", 1.0f, 0.6f);
                scaleDownX.setDuration(800);
                scaleDownY.setDuration(800);
                scaleDownZ.setDuration(800);

                AnimatorSet scaleDown = new AnimatorSet();
                scaleDown.playTogether(scaleDownX, scaleDownY, scaleDownZ);

                scaleDown.start();
                // Added after start(), but the end event comes 800 ms later on the same thread, so
                // this listener still receives it.
                scaleDown.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        // Swaps the views and grows the gauge from the same 0.6 alpha and scale at
                        // which the container stopped, so the handoff looks continuous.
                        gaugeView.setVisibility(View.VISIBLE);
                        cleaningView.setVisibility(View.INVISIBLE);
                        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(gaugeView, "alpha", 0.6f, 1f);
                        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(gaugeView, "scaleX", 0.6f, 1f);
                        ObjectAnimator scaleDownZ = ObjectAnimator.ofFloat(gaugeView, "scaleY", 0.6f, 1f);
                        scaleDownX.setDuration(800);
                        scaleDownY.setDuration(800);
                        scaleDownZ.setDuration(800);

                        AnimatorSet scaleDown = new AnimatorSet();
                        scaleDown.playTogether(scaleDownX, scaleDownY, scaleDownZ);

                        scaleDown.start();

                        linearLayout.setVisibility(View.INVISIBLE);

                        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                        WifiInfo wifiInfo = wm.getConnectionInfo();
                        int numberOfLevels = 100;
                        // With 100 levels the result runs from 0 to 99, so the percentage shown
                        // never reaches 100.
                        int wifiLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
                        Log.d("levele", wifiInfo.getLinkSpeed() + "  " + wifiLevel);
                        connectionsText.setText(WifiMasterMainActivity.WifiConnectedName + " Signal Strength : " + wifiLevel + "%");
                        // The gauge gets the same level as the text.
                        gaugeView.setTargetValue(wifiLevel);
                    }

                    @Override
                    public void onAnimationRepeat(final Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(final Animator animator) {
                        // Not using
                    }
                });


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
