/*
 * Runs the boost screen. It sizes the progress area from the screen dimensions, then starts three
 * animations at once: a 3000 ms circle animation, a 3000 ms spin of the boost image, and a 2500 ms
 * flight of app icons into the centre of the progress area. When the circle animation ends, a
 * background task kills the background processes of each package in
 * Utilities.serviceModelSparseArray and then empties that array. When the spin ends, the activity
 * closes and opens FinalAnimationActivity. The two end callbacks are registered separately, so
 * neither waits for the other.
 */
package com.sollenia.speedmaster.boost_module.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.boost_module.animations.BoostCircleAngleAnimation;
import com.sollenia.speedmaster.boost_module.animations.ClearingAppsAnimation;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.main.activities.FinalAnimationActivity;
import com.sollenia.speedmaster.models.ClearingAppsAnimationModel;
import com.sollenia.speedmaster.models.ServiceModel;
import com.sollenia.speedmaster.views.BoostCircle;
import com.sollenia.speedmaster.views.ClearingAppsAnimationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BoostActivity extends AppCompatActivity {

    private static final String TAG = "CheckActivity";

    private ActivityManager activityManager ;

    private Context context ;

    private BoostCircle boostCircle ;

    private RelativeLayout.LayoutParams progressContainerParams ;

    private RelativeLayout progressContainer ;

    private int screenWidth ;

    private int screenHeight ;

    private int progressContainerWidth ;

    private int progressContainerHeight ;

    private ViewGroup.LayoutParams boostAnimationImageParams ;

    private int boostAnimationImageWidth ;

    private int boostAnimationImageHeight ;

    private ImageView boostAnimationImage ;

    private BoostCircleAngleAnimation boostCircleAngleAnimation ;

    private ViewGroup.LayoutParams boostCircleParams ;

    private int boostCircleWidth ;

    private int boostCircleHeight ;

    RelativeLayout runningAppsContainer ;

    private Random random ;

    private List<ClearingAppsAnimationModel> clearingAppsAnimationModelList ;

    private ClearingAppsAnimationView clearingAppsAnimationView ;

    private ClearingAppsAnimation clearingAppsAnimation ;

    /**
     * x, y, maxX and maxY bound the target square that the icons fly into. They are set once in
     * init.
     */
    private int x ;

    private int y ;

    private int maxX ;

    private int maxY ;

    /**
     * Builds the screen and starts all animations. Every size is a percentage of the display: on a
     * 1080 x 1920 screen the progress container is 1080 x 960 with a 192 px top margin, the circle
     * is 669 px square and the image is 594 px square.
     */
    private void init(){

        setContentView(R.layout.activity_boost);

        context = BoostActivity.this ;

        screenWidth = getResources().getDisplayMetrics().widthPixels ;

        screenHeight = getResources().getDisplayMetrics().heightPixels ;

        activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE) ;

        progressContainer = findViewById(R.id.progressContainerID) ;

        progressContainerWidth = screenWidth ;

        progressContainerHeight = screenHeight * 50/100 ;

        progressContainerParams = (RelativeLayout.LayoutParams) progressContainer.getLayoutParams() ;

        progressContainerParams.width = progressContainerWidth ;

        progressContainerParams.height = progressContainerHeight ;

        progressContainerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        progressContainerParams.setMargins(0,screenHeight*10/100,0,0);

        boostCircle = findViewById(R.id.boostCircleID) ;

        boostCircleWidth = screenWidth*62/100 ;

        boostCircleHeight = screenWidth*62/100 ;

        boostCircleParams = boostCircle.getLayoutParams() ;

        boostCircleParams.width = boostCircleWidth ;

        boostCircleParams.height = boostCircleHeight ;

        boostAnimationImage = findViewById(R.id.boostAnimationImageID) ;

        boostAnimationImageWidth = screenWidth * 55/100 ;

        boostAnimationImageHeight = screenWidth * 55/100 ;

        boostAnimationImageParams = boostAnimationImage.getLayoutParams() ;

        boostAnimationImageParams.width = boostAnimationImageWidth ;

        boostAnimationImageParams.height = boostAnimationImageHeight ;

        // The circle runs as long as the image spin. Its end listener, set at the bottom of init,
        // starts the kill task.
        boostCircleAngleAnimation = new BoostCircleAngleAnimation(boostCircle,360);
        boostCircleAngleAnimation.setDuration(3000);
        boostCircle.startAnimation(boostCircleAngleAnimation);

        rotateAnimation() ;

        runningAppsContainer = findViewById(R.id.boostActivityRunningAppsIconID) ;

        // Both this view and the loop below read Utilities.boostActivityServiceModelList, with one
        // animation model per entry. An empty list gives an empty model list.
        clearingAppsAnimationView = new ClearingAppsAnimationView(context, Utilities.boostActivityServiceModelList) ;

        random = new Random() ;

        int startX ;
        int startY ;
        int targetX ;
        int targetY ;
        // Start points lie off screen. Y runs from 110% to 200% of the height, below the bottom
        // edge, and X runs from 40% left of the screen to 40% past its right edge. On 1080 x 1920
        // that is X in [-432, 1512) and Y in [2112, 3840).
        int startYMax = screenHeight*200/100 ;
        int startYMin = screenHeight*110/100 ;
        int startXMax = screenWidth*140/100 ;
        int startXMin = -(screenWidth*40/100) ;
        // The target is a square of 25% of the screen width, centred in the progress container. On
        // 1080 x 1920, x = (1080 - 270) / 2 = 405 and y = (960 - 270) / 2 + 192 = 537, so targets
        // fall in [405, 675) by [537, 807).
        x = (screenWidth - (screenWidth*25/100))/2 ;
        y = (screenHeight*50/100 - (screenWidth*25/100))/2 + (screenHeight*10/100) ;
        maxX = x + screenWidth*25/100 ;
        maxY = y + screenWidth*25/100 ;

        clearingAppsAnimationModelList = new ArrayList<>() ;

        for(int i = 0 ; i < Utilities.boostActivityServiceModelList.size() ; i++){

            // nextInt(n) returns 0 to n - 1, so each value is drawn from [min, max). The bound
            // must be positive, which holds once the screen is at least 4 px wide.
            startX = random.nextInt(startXMax - startXMin) + startXMin ;
            startY = random.nextInt(startYMax - startYMin) + startYMin ;
            targetX = random.nextInt(maxX - x) + x ;
            targetY = random.nextInt(maxY - y) + y ;
            ClearingAppsAnimationModel clearingAppsAnimationModel = new ClearingAppsAnimationModel() ;
            clearingAppsAnimationModel.initialStartX = startX ;
            clearingAppsAnimationModel.initialStartY = startY ;
            // The end point starts equal to the start point, and angle and opacity start at fixed
            // values. All of this is each icon's starting state, handed to ClearingAppsAnimation.
            clearingAppsAnimationModel.initialEndX = startX ;
            clearingAppsAnimationModel.initialEndY = startY ;
            clearingAppsAnimationModel.targetX = targetX ;
            clearingAppsAnimationModel.targetY = targetY ;
            clearingAppsAnimationModel.angle = 720 ;
            clearingAppsAnimationModel.opacity = 254 ;
            clearingAppsAnimationModelList.add(clearingAppsAnimationModel) ;

        }

        clearingAppsAnimation = new ClearingAppsAnimation(clearingAppsAnimationView,clearingAppsAnimationModelList) ;

        if(clearingAppsAnimation != null && clearingAppsAnimationView != null){
            clearingAppsAnimation.setDuration(2500);
            clearingAppsAnimationView.startAnimation(clearingAppsAnimation);
            // The icon animation lasts 2500 ms, so it ends before the 3000 ms circle and spin.
            runningAppsContainer.addView(clearingAppsAnimationView);
        }

        boostCircleAngleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The kill calls run in an AsyncTask, off the main thread, once the circle
                // finishes.
                new KillBackgroundRunningAppsAsync().execute() ;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private class KillBackgroundRunningAppsAsync extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... params) {

            killBackgroundRunningApps() ;

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Kills each package named in Utilities.serviceModelSparseArray, reading values by index, then
     * clears the array so a later run starts empty. A null array is skipped.
     */
    private void killBackgroundRunningApps(){

        if(Utilities.serviceModelSparseArray != null){

            for(int i = 0 ; i < Utilities.serviceModelSparseArray.size(); i++){

                ServiceModel serviceModel = Utilities.serviceModelSparseArray.valueAt(i) ;

                activityManager.killBackgroundProcesses(serviceModel.runningServicePkgName);

            }

            Utilities.serviceModelSparseArray.clear();

        }

    }

    /**
     * Spins the boost image 2160 degrees (six full turns) about its own centre over 3000 ms. The
     * end of this spin, not the kill task, is what moves the user on.
     */
    private void rotateAnimation() {

        int mShortAnimationDuration = getResources().getInteger(android.R.integer.config_longAnimTime);

        RotateAnimation rotate = new RotateAnimation(0, 2160, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(3000);

        boostAnimationImage.setAnimation(rotate);

        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                Intent intent = new Intent(context, FinalAnimationActivity.class);
                intent.putExtra("status",getResources().getString(R.string.boost_status));
                intent.putExtra("ramStatus",false);
                // finish() only marks the activity to close, so the startActivity below still
                // opens the result screen with the boost status string and ramStatus false.
                finish();
                startActivity(intent);

            }



            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        init();

    }

}
