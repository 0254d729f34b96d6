/*
 * Builds a list of apps that have running services and stores it in Utilities.bgappslist, then
 * plays a fixed-length scanning screen before handing over to TemparatureActivity. onCreate builds
 * the list first, so it is filled before the next screen reads it. Three animations run together:
 * a 5000 ms sweep on the circle layout, four turns of the centre image, and a chain of at most six
 * inner-circle pulses, where each pulse's end listener starts the next. When the main sweep ends,
 * it opens TemparatureActivity and finishes this screen.
 */
package com.sollenia.speedmaster.cpucooler_module.activities;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.cpucooler_module.classes.ScanningAnimation;
import com.sollenia.speedmaster.cpucooler_module.classes.ScanningView;
import com.sollenia.speedmaster.cpucooler_module.models.BackgroundApps;
import com.sollenia.speedmaster.main.activities.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CpuScanningActivity extends AppCompatActivity {
    private ScanningView scanningView;
    private RelativeLayout animation_layout;
    private ScanningAnimation circleanimation, scanningAnimation;
    private ImageView animationimage;
    /**
     * totalradius is half of the square box that is 80% of the screen width, and
     * animateCircleRadius trims 2% from it with integer division. For example, a width of 1080
     * gives a box of 864, so totalradius is 432 and animateCircleRadius is 432 - 432/50 = 432 - 8
     * = 424.
     */
    private int screenWidth, screenHeight, animateCircleRadius, totalradius;
    private RelativeLayout screenGrid;
    private TextView scanningtxtview;
    /**
     * Shared duration in ms for the main sweep and the pulse chain, which splits it into sixths.
     */
    private int animation_time;
    /**
     * Counts calls to startAnimatingCircles and limits how many pulses are created.
     */
    private int count = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cpu_scanning);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        animation_time = 5000;
        // The list is built on the UI thread before any view is set up, so it is complete before
        // the animations start.
        Utilities.bgappslist=appslist();
        scanningView = new ScanningView(getApplicationContext());
        animation_layout = (RelativeLayout) this.findViewById(R.id.animationlayout);
        // Width and height are both taken from the screen width so the circle area stays square on
        // any aspect ratio.
        animation_layout.getLayoutParams().width = (screenWidth * 80) / 100;
        animation_layout.getLayoutParams().height = (screenWidth * 80) / 100;
        animation_layout.addView(scanningView);

        animationimage = (ImageView) findViewById(R.id.animationimage);
        animationimage.getLayoutParams().width = (screenWidth * 80) / 100;
        animationimage.getLayoutParams().height = (screenWidth * 80) / 100;
        totalradius = ((screenWidth * 80) / 100) / 2;
        animateCircleRadius = totalradius - totalradius / 50;
        screenGrid = (RelativeLayout) this.findViewById(R.id.screenGrid);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) screenGrid.getLayoutParams();
        mlp.topMargin = screenHeight * 10 / 100;
        scanningtxtview = (TextView) findViewById(R.id.scanningtxt);
        ViewGroup.MarginLayoutParams txtviewlp = (ViewGroup.MarginLayoutParams) scanningtxtview.getLayoutParams();
        txtviewlp.bottomMargin = screenHeight * 20 / 100;
        startCircleProgressAnimation();
        startAnimatingCircles();
        rotateAnimation();

    }

    private void rotateAnimation() {

        // 1440 degrees about the image centre is four full turns in 5000 ms, the same length as
        // the main sweep.
        RotateAnimation rotate = new RotateAnimation(0, 1440, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(5000);
        animationimage.setAnimation(rotate);
        rotate.setAnimationListener(new Animation.AnimationListener() {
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

    //getting all background running apps list
    public List<BackgroundApps> appslist() {

        // Duplicates are removed in two steps. Services are first keyed by package name, so a
        // package with several services appears once. Apps are then keyed by their label, so two
        // packages sharing a label leave only the last one stored.
        List<BackgroundApps> bgappslist = new ArrayList<>();
        Map<String, BackgroundApps> values = new HashMap<String, BackgroundApps>();
        Bitmap bitmap;

        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        Map<String, String> m = new HashMap<String, String>();


        // Integer.MAX_VALUE asks for every running service with no cap.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            m.put(String.valueOf(service.service.getPackageName()), service.service.getPackageName());
        }

        List<String> mobileArray = new ArrayList(m.values());

        for (int i = 0; i < mobileArray.size(); i++) {

            // The placeholder is never stored, because a failure before the label is read also
            // skips the put.
            String rpname = "MISSING";
            String packagename = mobileArray.get(i);
            Drawable d;

            // Any failure skips that package silently, such as a package that can no longer be
            // found.
            try {
                PackageManager packageManager = getApplicationContext().getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packagename, PackageManager.GET_META_DATA);
                rpname = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
               d = (packageManager.getApplicationIcon(packagename));
                bitmap = MainActivity.drawableToBitmap(d);

                BackgroundApps backgroundApps = new BackgroundApps();
                backgroundApps.setAppname(rpname);
                backgroundApps.setPackagename(packagename);
                backgroundApps.setBitmap(bitmap);
                values.put(rpname, backgroundApps);

            } catch (Exception e) {
            }

        }
        // The result follows HashMap iteration order, so the list is not sorted by label or
        // package.
        Collection<BackgroundApps> s = values.values();
        bgappslist = new ArrayList<>(s);

        return bgappslist;
    }


    public void startCircleProgressAnimation() {


        // This sweep runs for animation_time, and its end listener drives the move to the next
        // screen.
        circleanimation = new ScanningAnimation(1440, scanningView, "MAJORCIRCLE");
        circleanimation.setDuration(animation_time);
        circleanimation.setInterpolator(new LinearInterpolator());
        animation_layout.setAnimation(circleanimation);

        circleanimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {

                Intent showResult = new Intent(getApplicationContext(), TemparatureActivity.class);

                CpuScanningActivity.this.startActivity(showResult);
                // Finishing removes the scanning screen from the back stack, so Back on the result
                // screen does not replay the scan.
                finish();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    public void startAnimatingCircles() {
        // Each call raises count, and a new pulse is built only for counts 1 to 6. Each pulse
        // lasts animation_time / 6, which is 5000 / 6 = 833 ms, so six pulses roughly fill the
        // main sweep.
        count++;


        if (count < 7) {

            scanningAnimation = new ScanningAnimation(animateCircleRadius, scanningView, "INNERCIRCLES");
            scanningAnimation.setDuration(animation_time / 6);
            scanningAnimation.setInterpolator(new LinearInterpolator());
            scanningView.setAnimation(scanningAnimation);

        }


        // The end listener calls this method again, and that call starts the next pulse in the
        // chain.
        scanningAnimation.setAnimationListener(new Animation.AnimationListener() {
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
}
