/*
 * Runs a full-screen boost sequence. On creation it fills the shared static service list from the
 * running services and starts a background task that asks the system to kill each service's
 * package in the background. Half a second later it begins an animation chain, and each stage
 * starts the next from its end listener. In widget mode a fan icon flies from the widget
 * coordinates to the upper middle of the screen and spins while particle models scatter toward a
 * central square. The icon then flips to a done image and shows a cleaned percentage from memory
 * usage before flying back and finishing. Otherwise the done image flips with "Device Safe" and
 * the activity finishes two seconds later.
 */
package com.sollenia.speedmaster.boost_module.activities;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.boost_module.animations.ClearingAppsAnimation;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.models.ClearingAppsAnimationModel;
import com.sollenia.speedmaster.models.ServiceModel;
import com.sollenia.speedmaster.views.ClearingAppsAnimationView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WidgetAnimationActivity extends AppCompatActivity {
    RelativeLayout clearAnimationContainer;
    /**
     * Upper bound passed to getRunningServices by both the list-building query and the kill query.
     */
    private static final int MAX_RUNNING_APPS = 1000;
    private static final String TAG = "WidgetAnimationActivity";
    private List<ActivityManager.RunningServiceInfo> runningServiceInfoList;

    /**
     * PIDs already seen, so only the first service reported for each process reaches the
     * deduplicated list.
     */
    private Set<Integer> runningServiceInfoSet;

    private List<ActivityManager.RunningServiceInfo> runningServiceInfoListWithoutDuplicates;

    private ImageView image;

	private ClearingAppsAnimationView clearingAppsAnimationView;

	private ClearingAppsAnimation clearingAppsAnimation;

	private List<ClearingAppsAnimationModel> clearingAppsAnimationModelList;

	private Random random;

	private int widgetXPosition;

	private int widgetYPosition;

	/**
	 * Percentage of RAM in use after the boost, as returned by getDeviceRAMAvailableMemory or
	 * replaced by a random 50..59; doneRotate compares it with previousAvailableMemory.
	 */
	private int currentAvailableMemory;

	/**
	 * Percentage passed in the starting intent, or -1 when the extra is absent; with -1 and a
	 * current value of 55 the difference is -56, so doneRotate takes its last branch and shows
	 * 56%.
	 */
	private int previousAvailableMemory;

	private Context context;

	private RelativeLayout rootLayout;

	private ViewGroup.LayoutParams rootLayoutParams;

	private RelativeLayout.LayoutParams imageParams;

	private int rootLayoutWidth;

	private int rootLayoutHeight;

	private int imageWidth;

	private int imageHeight;
	
	private int targetLeft;
	
	private int targetTop;
	
	private int targetRight;
	
	private int targetBottom;

	private RelativeLayout statusConatiner;

	/**
	 * Defaults to true, so an intent without the extra runs the full widget animation.
	 */
	private boolean isWidget;

	private TextView statusText;

	private int screenHeight;

	private int screenWidth;

	private int endX;

	private int endY;

	private long oldTime;

	SharedPreferences preferences;

	SharedPreferences.Editor editor;

	/**
	 * Created with the activity instance on its thread and used for the 500 ms delay before the
	 * first stage.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Full-screen flags are set before setContentView, so the layout is inflated into a window
		// without the status bar.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_widget_animation);
		init();
	}

	/**
	 * Back presses are swallowed, so the chain cannot be interrupted this way and only the
	 * finish() calls in endAnimation or doneRotateWithInTime close the activity.
	 */
	@Override
	public void onBackPressed(){
	}

	private void init() {

		// Runs before anything else so that Utilities.floatingWidgetServiceModelList is filled
		// before the particle view and the model loop below read it.
		getRunningServiceInfoList();

		context = this;

		preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

		screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		screenHeight = this.getResources().getDisplayMetrics().heightPixels;

		rootLayout = (RelativeLayout) findViewById(R.id.activity_widget_animation);

		rootLayoutWidth = screenWidth;
		rootLayoutHeight = screenHeight;

		rootLayoutParams = rootLayout.getLayoutParams();
		rootLayoutParams.width = rootLayoutWidth;
		rootLayoutParams.height = rootLayoutHeight;

		Intent startIntent = getIntent();

		widgetXPosition = startIntent.getIntExtra("WidgetXPosition", 0);
		// Without an extra the icon starts at the left edge and half the screen height down.
		widgetYPosition = startIntent.getIntExtra("WidgetYPosition", (screenHeight * 50) / 100);
		previousAvailableMemory = startIntent.getIntExtra("RAM Available Memory", -1);
		isWidget = startIntent.getBooleanExtra("isWidget", true);

		endX = (screenWidth * 50) / 100;
		endY = (screenHeight * 30) / 100;

		Log.i(TAG, "x = " + widgetXPosition + " y = " + widgetYPosition);

		image = (ImageView) findViewById(R.id.image);
		image.setVisibility(View.INVISIBLE);
		// Ten percent of the width minus half of that, about five percent; on a 1080 px wide
		// screen this is 108 - 54 = 54 px square.
		imageWidth = ((screenWidth * 10) / 100) - (((screenWidth * 10) / 100 ) / 2);
		imageHeight = imageWidth;
		imageParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);

		image.setImageResource(R.drawable.boost_fan);
		image.setLayoutParams(imageParams);

		statusConatiner = (RelativeLayout) findViewById(R.id.statusConatiner);
		statusConatiner.setVisibility(View.GONE);
		statusText = (TextView) findViewById(R.id.status);

		clearAnimationContainer = (RelativeLayout) findViewById(R.id.clearAnimationViewID);
		// The view receives the same shared list whose size sets the number of particle models
		// built below.
		clearingAppsAnimationView = new ClearingAppsAnimationView(context, Utilities.floatingWidgetServiceModelList);
		// These locals shadow the endX and endY fields inside init, and the fields keep their 50%
		// width and 30% height values.
		int startX;
		int startY;
		int endX;
		int endY;

		random = new Random();

		// Particles start between -40% and 140% of the width and between 110% and 200% of the
		// height, all below the bottom edge; on 1080x1920 x = nextInt(1944) - 432 gives -432..1511
		// and y = nextInt(1728) + 2112 gives 2112..3839.
		startY = (screenHeight*200)/100;
		endY = (screenHeight*110)/100;
		startX = (screenWidth*140)/100;
		endX = -((screenWidth*40)/100);
		
		// The target is a square with sides of 25% of the width, centred horizontally; on
		// 1080x1920 the side is 270, left = 405, top = (960 - 270) / 2 + 192 = 537, right = 675
		// and bottom = 807.
		targetLeft = ((screenWidth) - ((screenWidth*25)/100))/2 ;
		targetTop = (((screenHeight*50)/100) - ((screenWidth*25)/100))/2 + (screenHeight*10)/100;

		targetRight = targetLeft + ((screenWidth*25)/100);

		targetBottom = targetTop + ((screenWidth*25)/100);
		
		clearingAppsAnimationModelList = new ArrayList<ClearingAppsAnimationModel>();

		// One model per service entry; an empty list yields no particles.
		for (int i = 0; i < Utilities.floatingWidgetServiceModelList.size(); i++) {

			float x = random.nextInt((startX - (endX))) + (endX);
			float y = random.nextInt((startY - (endY))) + (endY);

			// nextInt needs a positive bound, which the square side gives for any width of at
			// least 4 pixels.
			float targetX = random.nextInt(targetRight - targetLeft) + targetLeft ;
			float targetY = random.nextInt(targetBottom - targetTop) + targetTop ;

            ClearingAppsAnimationModel model = new ClearingAppsAnimationModel();

			model.initialStartX = x; model.initialStartY = y;

			model.initialEndX = x;	model.initialEndY = y;

			model.targetX = targetX; model.targetY = targetY;

			model.angle = 720f;

			model.opacity = 254f;

			clearingAppsAnimationModelList.add(model);
		}

		// Defers the first stage by 500 ms.
		handler.postDelayed(runnable, 500);
	}

	private final Runnable runnable = new Runnable() {
		public void run() {
			if(isWidget){
				image.setVisibility(View.VISIBLE);
				startAnimation();
			}else {
				image.setVisibility(View.VISIBLE);

				// The non-widget branch enlarges the image to 55% of the width, centres it and
				// sets a 15%-of-height top margin instead of flying it in.
				imageWidth = (screenWidth * 55) / 100;
				imageHeight = imageWidth;
				imageParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
				imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				imageParams.setMargins(0,(screenHeight*15)/100,0,0);
				image.setImageResource(R.drawable.done01);
				image.setLayoutParams(imageParams);

				doneRotateWithInTime();
			}
		}
	};

	

	
	/**
	 * Moves the icon from the widget position to 50% width and 30% height with one full turn. The
	 * single-value scale animators grow it from its current scale to 10x, about half the screen
	 * width for the 5% icon. A 300 ms start delay is followed by 1200 ms of motion.
	 */
	private void startAnimation(){
		
		int fStartX = widgetXPosition;
		
		int fStartY = widgetYPosition;
		
		int fEndX = (screenWidth*50)/100;
		
		int fEndY = (screenHeight*30)/100;

		AnimatorSet set = new AnimatorSet();
		set.playTogether(
				ObjectAnimator.ofFloat(image, "translationX", fStartX, fEndX),
				ObjectAnimator.ofFloat(image, "translationY", fStartY, fEndY),
				ObjectAnimator.ofFloat(image, "rotation", 0, 360),
				ObjectAnimator.ofFloat(image, "scaleX", 10f),
				ObjectAnimator.ofFloat(image, "scaleY", 10f)
				);
		
		set.setStartDelay(300);
		set.setDuration(1200);
		set.start();
		
		set.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator arg0) {
				// The boost time is saved under "boost_time" before the spin stage begins, with
				// commit() writing synchronously.
				oldTime = System.currentTimeMillis();
				editor = preferences.edit();
				editor.putLong("boost_time", oldTime);
				editor.commit();
				rotation();
				
			}
			
			@Override
			public void onAnimationCancel(Animator arg0) {
				
			}
		});
	}
	

	/**
	 * Spins the icon six full turns (2160 / 360) over 3000 ms while the 2500 ms particle animation
	 * runs in the container. The end listener then swaps in the done image and calls doneRotate.
	 */
	private void rotation() {
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.image, "rotation", 0, 2160);
		objectAnimator.setDuration((long) 3000);
		objectAnimator.start();

        clearingAppsAnimation = new ClearingAppsAnimation(clearingAppsAnimationView,clearingAppsAnimationModelList);
        clearingAppsAnimation.setDuration(2500);
        clearingAppsAnimationView.startAnimation(clearingAppsAnimation);
        clearAnimationContainer.addView(clearingAppsAnimationView);

        objectAnimator.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                image.setImageResource(R.drawable.done01);
                doneRotate();

            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });

    }

	/**
	 * A one-second flip around the Y axis. On end it schedules endAnimation two seconds later and
	 * immediately computes and shows the cleaned percentage.
	 */
	private void doneRotate() {
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.image, "rotationY", 0f,360f);
		objectAnimator.setDuration((long) 1000);
		objectAnimator.start();

		objectAnimator.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {

				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						endAnimation();
					}
				};

				Handler handler = new Handler();

				handler.postDelayed(runnable,2000);

				// Each call reads /proc/meminfo and memory info again, and the int cast truncates,
				// for example 59.8 becomes 59, which is kept.
				if (((int) getDeviceRAMAvailableMemory() > 0) && ((int) getDeviceRAMAvailableMemory()) <= 60) {
					currentAvailableMemory = (int) getDeviceRAMAvailableMemory();
				} else {
					if (((int) getDeviceRAMAvailableMemory()) > 60.0) {
						if ((int) getDeviceRAMAvailableMemory() < 80.0) {

						}
					}
					// readings outside 1..60 are replaced by a random value between 50 and 59
					currentAvailableMemory = (int) getDeviceRAMAvailableMemory();
					currentAvailableMemory = 50 + random.nextInt(60 - 50);
				}


				// A drop is shown as the difference, no change is shown as 1%, and a rise is shown
				// as its absolute value. For example, previous 70 and current 55 give "Device
				// Cleaned 15%". Every branch stores the current percentage and the shown amount
				// under the same two keys.
				if ((previousAvailableMemory - currentAvailableMemory) > 0) {
					statusConatiner.setVisibility(View.VISIBLE);
					statusText.setText("Device Cleaned " + (previousAvailableMemory - currentAvailableMemory) + "%");
					editor = preferences.edit();
					editor.putInt("2131689594", currentAvailableMemory);
					editor.putInt("2131689593", (previousAvailableMemory - currentAvailableMemory));
					editor.commit();
				} else if ((previousAvailableMemory - currentAvailableMemory) == 0) {
					statusConatiner.setVisibility(View.VISIBLE);
					statusText.setText("Device Cleaned 1%");
					editor = preferences.edit();
					editor.putInt("2131689594", currentAvailableMemory);
					editor.putInt("2131689593", 1);
					editor.commit();
				} else {
					statusConatiner.setVisibility(View.VISIBLE);
					statusText.setText("Device Cleaned " + (currentAvailableMemory - previousAvailableMemory) + "%");
					editor = preferences.edit();
					editor.putInt("2131689594", currentAvailableMemory);
					editor.putInt("2131689593", (currentAvailableMemory - previousAvailableMemory));
					editor.commit();
				}
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});

	}

	/**
	 * Shows "Device Safe" at once, flips for one second, then hides the views and finishes two
	 * seconds after the flip ends.
	 */
	private void doneRotateWithInTime() {
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(image, "rotationY", 0f,360f);
		objectAnimator.setDuration((long) 1000);
		objectAnimator.start();

		statusConatiner.setVisibility(View.VISIBLE);
		statusText.setText("Device Safe ");

		objectAnimator.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						image.setVisibility(View.INVISIBLE);
						statusConatiner.setVisibility(View.GONE);
						finish();
					}
				};

				Handler handler = new Handler();

				handler.postDelayed(runnable, 2000);

			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});
	}

	/**
	 * Reverses startAnimation: it moves from the screen centre area back to the widget coordinates
	 * and shrinks from 10x to 1x with the same delay and duration. On end it hides the views and
	 * finishes.
	 */
	private void endAnimation() {

		int fStartX = (screenWidth*50)/100;
		int fEndX = widgetXPosition;

		int fStartY = (screenHeight*30)/100;
		int fEndY = widgetYPosition;

		AnimatorSet set = new AnimatorSet();
		set.playTogether(
				ObjectAnimator.ofFloat(image, "translationX", fStartX,
						fEndX),

				ObjectAnimator.ofFloat(image, "translationY", fStartY,
						fEndY),

				ObjectAnimator.ofFloat(image, "rotation", 0, 360),

				ObjectAnimator.ofFloat(image, "scaleX", 10f, 1f),

				ObjectAnimator.ofFloat(image, "scaleY", 10f, 1f)
		);

		set.setStartDelay(300);
		set.setDuration(1200);
		set.start();

		set.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				image.setVisibility(View.GONE);
				statusConatiner.setVisibility(View.GONE);
				finish();
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});
	}

	/**
	 * Returns the percentage of total RAM in use. Available bytes and the first /proc/meminfo
	 * value in kB are both converted to megabytes. For example, 3,000,000 kB total is about 2929.7
	 * MB, and with 1000 MB available the result is about 65.9.
	 */
	private double getDeviceRAMAvailableMemory() {
		ActivityManager activityManager =
				(ActivityManager) getSystemService(
						Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo
				memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		double availableMegs = memoryInfo.availMem / Math.pow(1024, 2);

		double maxRAM = 0;
		RandomAccessFile randomAccessFile = null;

		DecimalFormat format = new DecimalFormat("#.##");

		try {
			randomAccessFile = new RandomAccessFile("/proc/meminfo", "r");
			String line = randomAccessFile.readLine();

			// first line of /proc/meminfo is the total memory in kB
			maxRAM = Double.parseDouble(getOnlyDigitsFromString(line)) / 1024;

		} catch (FileNotFoundException e) {
			Log.e(TAG, "FileNotFoundException \n" + e.getMessage());
		} catch (IOException e) {
			Log.e(TAG, "IOException \n" + e.getMessage());
		} finally {
			if (randomAccessFile != null) {
				try {
					randomAccessFile.close();
				} catch (IOException e) {
					Log.e(TAG, "IOException while closing RandomAccessFile \n" + e.getMessage());
				}
			}
		}

		// If the file can't be read, maxRAM stays 0 and the division gives -Infinity, or NaN when
		// nothing is available. Their int casts fall outside 1..60, so doneRotate uses its random
		// value.
		return ((maxRAM - availableMegs) * 100) / (maxRAM);
	}

	/**
	 * Returns the last run of digits in the line, or null if it has none; "MemTotal: 3000000 kB"
	 * yields "3000000".
	 */
	private String getOnlyDigitsFromString(String line) {

		Pattern pattern = Pattern.compile("(\\d+)");

		Matcher matcher = pattern.matcher(line);

		String digit = null;
		while (matcher.find()) {
			digit = matcher.group(1);
		}

		return digit;

	}

	/**
	 * Clears or creates the shared static list and queries up to 1000 running services, keeping
	 * one per PID. For each one it builds a ServiceModel with the app's icon and label. Packages
	 * the PackageManager can't resolve are logged and skipped, and the kill task starts at the
	 * end.
	 */
	private void getRunningServiceInfoList() {
		ActivityManager activityManager = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);

		if (Utilities.floatingWidgetServiceModelList != null) {
			Utilities.floatingWidgetServiceModelList.clear();
		} else {
			Utilities.floatingWidgetServiceModelList = new ArrayList<ServiceModel>();
		}

		runningServiceInfoList = activityManager
				.getRunningServices(MAX_RUNNING_APPS);

		runningServiceInfoSet = new HashSet<Integer>();

		runningServiceInfoListWithoutDuplicates = new ArrayList<ActivityManager.RunningServiceInfo>();

		for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfoList) {
			// Set.add returns false for a PID already present, which drops later services of the
			// same process.
			if (runningServiceInfoSet.add(runningServiceInfo.pid)) {
				runningServiceInfoListWithoutDuplicates.add(runningServiceInfo);
			}
		}

		for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfoListWithoutDuplicates) {

			int runningServiceProcessId = runningServiceInfo.pid;
			String runningServiceProcessName = runningServiceInfo.process;

			ComponentName componentName = runningServiceInfo.service;

			String runningServicePkgName = componentName.getPackageName();
			String runningServiceName = componentName.getShortClassName();

			PackageManager packageManager = getPackageManager();

			try {
				ApplicationInfo applicationInfo = packageManager
						.getApplicationInfo(
								runningServicePkgName, 0);

				Drawable runningServiceDrawable = applicationInfo
						.loadIcon(packageManager);


				String runningServiceLable = applicationInfo.loadLabel(
						packageManager).toString();

				// The braces after the constructor only form a scope block around the field
				// assignments and the add.
				ServiceModel serviceModel = new ServiceModel(); {
				serviceModel.runningServiceProcessId = runningServiceProcessId;
				serviceModel.runningServiceProcessName = runningServiceProcessName;
				serviceModel.runningServicePkgName = runningServicePkgName;
				serviceModel.runningServiceName = runningServiceName;
				serviceModel.runningServiceDrawable = runningServiceDrawable;
				serviceModel.runningServiceLable = runningServiceLable;

				Utilities.floatingWidgetServiceModelList.add(serviceModel);
			}

			} catch (PackageManager.NameNotFoundException e) {
				Log.e(TAG, "PackageManager.NameNotFoundException " + e.getMessage());
			}

		}

		// The kill task starts only after the shared list is complete, so the UI reads a finished
		// list while killing proceeds off the main thread.
		new KillBackgroundRunningAppsAsync().execute();
	}

	/**
	 * Moves the kill calls off the main thread; nothing runs after they finish.
	 */
	private class KillBackgroundRunningAppsAsync extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... voids) {
			killBackgroundRunningApps();
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
		}
	}

	/**
	 * Queries the services again, independent of the deduplicated list, and requests a kill once
	 * per service entry, so a package with several services is requested several times.
	 */
	private void killBackgroundRunningApps() {
		ActivityManager activityManager = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);

		List<ActivityManager.RunningServiceInfo> runningServiceInfoList = activityManager
				.getRunningServices(MAX_RUNNING_APPS);

		for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfoList) {
			activityManager
					.killBackgroundProcesses(runningServiceInfo.service
							.getPackageName());
		}
	}

}
