/*
 * Shows the notifications held in the shared Utils.notificationObjects list, opens one through its
 * pending intent when tapped, and plays an icon animation before emptying the list when the clean
 * button is pressed. onCreate loads fonts, sizes a square animation area from the screen width,
 * stores an on/off preference for each launchable app, registers a receiver that refreshes the
 * list, and checks for notification listener access, asking for it through a dialog. The dialog
 * sets a flag that onResume reads when the user comes back from settings. startCleaning derives
 * timings from the number of distinct packages, starts a circle animation for the whole run, and
 * posts a runnable that launches one icon move per package. The animation end that finds both
 * running flags false clears the list and updates the views, with an extra slide on API levels
 * below 24.
 */
package com.sollenia.speedmaster.notofication_cleaner.activites;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.notofication_cleaner.adapters.Custom_Notification_Adapter;
import com.sollenia.speedmaster.notofication_cleaner.animation.AnimationView;
import com.sollenia.speedmaster.notofication_cleaner.animation.MyAnimation;
import com.sollenia.speedmaster.notofication_cleaner.classes.Apps_Details;
import com.sollenia.speedmaster.notofication_cleaner.classes.NotificationObject;
import com.sollenia.speedmaster.notofication_cleaner.classes.Utils;
import com.sollenia.speedmaster.notofication_cleaner.services.NotificationStatusBarService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Notification_Activity extends AppCompatActivity {
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static Notification_Activity mainActivity;
    SharedPreferences preferences;
    Button cleanButton;
    ListView notificationListView;
    ImageView killImage;
    Toolbar toolbar;
    private NotificationReceiver nReceiver;
    /**
     * Same value as Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS; the dialog's Ok button opens
     * this screen.
     */
    private static final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
    private AlertDialog enableNotificationListenerAlertDialog;
    /**
     * Secure settings key whose value is a colon-separated list of flattened component names,
     * parsed by isNotificationServiceEnabled.
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    /**
     * Set by startCleaning: time is the whole run in milliseconds, handler_interval is the gap
     * between icon launches, and duration is the length of the up and down moves (the left move
     * takes half of it).
     */
    private long time = 0;
    private long handler_interval = 0;
    private long duration = 0;
    RelativeLayout animationArea;
    private RelativeLayout but_layout;
    private RelativeLayout notification_layout;
    private RelativeLayout view_animation_layout;
    AnimationView animationView;
    private int screenWidth;
    private int screenHeight;
    /**
     * Both viewWidth and viewHeight are 80% of the screen width, so the animation area is square.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Icons still to launch; cleanRunnable decrements it, and leftMoveAnimation uses the value
     * passed in to pick the icon.
     */
    private int appscount;
    /**
     * Edge length in pixels of each scaled icon, a tenth of the screen width.
     */
    int bitmapsize;
    private MyAnimation myAnimationup, myAnimationleft, myAnimationdown;
    private ArrayList<Bitmap> appicons_list = new ArrayList<>();
    private Handler hd = new Handler();
    private View leftView, topView, bottomView;
    private Bitmap appIcon;
    /**
     * Set when the user is sent to listener settings, so that onResume checks access again on
     * return.
     */
    private boolean checked = false;
    /**
     * Cleanup runs only once isRunning (more icons still to post) and isCircleRunning (circle
     * still playing) are both false.
     */
    private boolean isRunning;
    private boolean isCircleRunning;
    private MyAnimation myAnimation;
    /**
     * Receives broadcasts with the action registered in onCreate and refreshes the adapter over
     * the shared list, switching between the kill image and the list.
     */
    private class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e("ok", "receivied");

            // On an empty list this branch shows the kill image but leaves the list layout's
            // visibility unchanged.
            if (Utils.notificationObjects.isEmpty()) {
                killImage.setVisibility(View.VISIBLE);
                notificationAdapter.notifyDataSetChanged();
            } else {

                notificationAdapter.notifyDataSetChanged();

                killImage.setVisibility(View.INVISIBLE);
                notificationListView.setVisibility(View.VISIBLE);
                Log.e("ok11", "receivied");
                notification_layout.setVisibility(View.VISIBLE);
                // Keeps the clean button and its bar hidden while a cleaning run's circle is still
                // playing.
                if (!isCircleRunning) {
                    cleanButton.setVisibility(View.VISIBLE);
                    but_layout.setVisibility(View.VISIBLE);
                }

            }
        }

    }

    /**
     * A new dialog is built each time it is shown. Ok opens listener settings and sets checked.
     * Cancel finishes the activity.
     */
    private AlertDialog buildNotificationServiceAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notification_listener_service);
        builder.setMessage(R.string.notification_listener_service_explanation);
        // Not cancelable, so the user has to pick one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                Notification_Activity.this.startActivity(new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS));
               checked = true;
                Toast.makeText(Notification_Activity.this, "Please enable Speed Master", Toast.LENGTH_LONG).show();
                // Evaluated right after startActivity, before the user can have changed the
                // setting.
                Log.e("msg", "is vl1 " + isNotificationServiceEnabled());

            }

        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // If you choose to not enable the notification listener
                // the app. will not work as expected
                finish();

            }
        });
        return (builder.create());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(nReceiver);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.nofication_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled; only the settings item opens another screen.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            startActivity(new Intent(Notification_Activity.this, Notification_Setting_Activity.class));
        }

        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Acts only after the dialog sent the user to settings. If access is still missing,
        // checked stays true and the dialog is shown again, so each later resume repeats the
        // check.
        if (checked) {

            if (isNotificationServiceEnabled()) {
                if (preferences.getBoolean("toggle_on_off", true)) {
                    // The toggle defaults to true when the key is absent.
                    startService(new Intent(this, NotificationStatusBarService.class));
                }
               checked = false;
            } else {
                enableNotificationListenerAlertDialog = buildNotificationServiceAlertDialog();
                enableNotificationListenerAlertDialog.show();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar while this screen is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_notification);
        // Cached here for getAppIconsList, which loads the icons of notifying packages.
        packageManager = getPackageManager();
        // Typefaces go into static Utils fields so other classes can read them; the clean button
        // uses the bold one.
        Utils.regular_typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        Utils.bold_typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        Utils.medium_typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        mainActivity = this;
        // Example: a 1080-pixel-wide screen gives viewWidth = viewHeight = 864 and bitmapsize =
        // 108.
        viewWidth = (screenWidth * 80 ) / (100);
        viewHeight = (screenWidth * 80 ) / (100);
        bitmapsize = screenWidth / 10;
        killImage = (ImageView) findViewById(R.id.kill_img);
        killImage.setVisibility(View.INVISIBLE);
        notification_layout = (RelativeLayout) findViewById(R.id.notification_layout);
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        view_animation_layout = (RelativeLayout) findViewById(R.id.view_animation_layout);
        // The overlay covers the full screen height; alpha 200 of 255 leaves the list faintly
        // visible behind it.
        view_animation_layout.getLayoutParams().height = screenHeight;
        view_animation_layout.getBackground().setAlpha(200);
        animationArea = (RelativeLayout) findViewById(R.id.view_animation_area);
        animationArea.getLayoutParams().height = viewWidth;
        animationArea.getLayoutParams().width = viewHeight;
        // animationView draws the icons. The three plain views only host the left, down and up
        // MyAnimation instances, which are all built with animationView as their target.
        animationView = new AnimationView(getApplicationContext());
        animationArea.addView(animationView);
        leftView = new View(getApplicationContext());
        topView = new View(getApplicationContext());
        bottomView = new View(getApplicationContext());
        animationArea.addView(leftView);
        animationArea.addView(topView);
        animationArea.addView(bottomView);
        animationArea.setVisibility(View.INVISIBLE);
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // Reading with default true and writing the value back makes sure the key exists, holding
        // true on first run.
        boolean toggleON_OFF =  preferences.getBoolean("toggle_on_off",true);
        preferences.edit().putBoolean("toggle_on_off", toggleON_OFF).commit();
        Utils.installedApps = getInstalledApps();
        // Each app's flag was read from these same preferences with default true, so this writes
        // true for every package not yet stored and rewrites the rest unchanged.
        if(Utils.installedApps.size()>0){

            for(int i=0;i<Utils.installedApps.size();i++){
                currentPackageName = Utils.installedApps.get(i).getPkg();
                currentOnOff = Utils.installedApps.get(i).isOnOff();
                preferences.edit().putBoolean(currentPackageName, currentOnOff).commit();
            }
        }

        toolbar = (Toolbar) findViewById(R.id.notification_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Notification Cleaner");
        // The Up arrow appears only when the launching intent carries "main" set to true.
        if (getIntent().getExtras() != null) {
            if(getIntent().getExtras().getBoolean("main")){
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);


            }

        }
        notificationListView = (ListView) findViewById(R.id.notification_list_view);

        // The adapter wraps the shared list itself, so every later clear or broadcast only needs
        // notifyDataSetChanged.
        notificationAdapter = new Custom_Notification_Adapter(Notification_Activity.this, Utils.notificationObjects);
        notificationListView.setAdapter(notificationAdapter);
        nReceiver = new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sollenia.speedmaster.notofication_cleaner.activites.OK");
        registerReceiver(nReceiver, filter);
        // Without listener access the dialog is shown. With access, the service is started or
        // stopped to match the stored toggle.
        if (!isNotificationServiceEnabled()) {

            enableNotificationListenerAlertDialog = buildNotificationServiceAlertDialog();
            enableNotificationListenerAlertDialog.show();
            Log.e("msg", "is vl " + isNotificationServiceEnabled());


        }else {
            Log.e("msg", "is vl "+isNotificationServiceEnabled());
            if (preferences.getBoolean("toggle_on_off", true)) {
                startService(new Intent(Notification_Activity.this, NotificationStatusBarService.class));
            } else {
                stopService(new Intent(Notification_Activity.this, NotificationStatusBarService.class));
            }

        }
        but_layout = (RelativeLayout) findViewById(R.id.but_layout);
        // The button bar takes a tenth of the screen height.
        but_layout.getLayoutParams().height = screenHeight / 10;
        cleanButton = (Button) findViewById(R.id.notification_clean_button);

        cleanButton.setTypeface(Utils.bold_typeface);
        // The initial visibility follows whether any notifications were already collected.
        if (Utils.notificationObjects.isEmpty()) {
            killImage.setVisibility(View.VISIBLE);
            notification_layout.setVisibility(View.GONE);


        } else {
            killImage.setVisibility(View.INVISIBLE);
            notificationListView.setVisibility(View.VISIBLE);
            notification_layout.setVisibility(View.VISIBLE);
            cleanButton.setVisibility(View.VISIBLE);
            but_layout.setVisibility(View.VISIBLE);
        }
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startCleaning divides the run time by the icon count, so it runs only when there
                // is at least one notification.
                if(!Utils.notificationObjects.isEmpty()) {

                    cleanButton.setVisibility(View.INVISIBLE);
                    but_layout.setVisibility(View.INVISIBLE);
                    view_animation_layout.setVisibility(View.VISIBLE);
                    animationArea.setVisibility(View.VISIBLE);
                    startCleaning();
                }

            }
        });




        notificationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping a row fires that notification's pending intent. Rows without one do
                // nothing, and a cancelled intent only prints its stack trace.
                PendingIntent notificationIntent = Utils.notificationObjects.get(position).getmPendingIntent();
                if(notificationIntent!=null)
                {
                    try {
                        notificationIntent.send();
                    }
                    catch (PendingIntent.CanceledException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

    }




    /**
     * Plays one 360-degree "CIRCLE" animation over the whole run time. When it ends and the
     * runnable has also finished, it clears the list and restores the views. On API 24 and above
     * it hides the overlay directly; below that it hands off to leftAnimation.
     */
    public void circleAnimation(long animationDuration) {
        myAnimation = new MyAnimation(getApplicationContext(), animationView,
                360, "CIRCLE");
        myAnimation.setDuration(animationDuration);
        myAnimation.setInterpolator(new LinearInterpolator());
        // Set before starting so the receiver keeps the clean button hidden during the run.
        isCircleRunning = true;
        animationView.startAnimation(myAnimation);
        myAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isCircleRunning = false;
                if (!isRunning && !isCircleRunning) {
                    animationArea.setVisibility(View.INVISIBLE);
                    Log.e("circle end", "circle end");
                    Utils.notificationObjects.clear();
                    if (Utils.notificationObjects.isEmpty()) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            view_animation_layout.setVisibility(View.GONE);
                            killImage.setVisibility(View.VISIBLE);
                            notificationAdapter.notifyDataSetChanged();
                            Intent i = new Intent(Notification_Activity.this, NotificationStatusBarService.class);
                            startService(i);
                        } else {
                            leftAnimation();
                        }
                    }
                }
                // Reset after the check, so a later run starts with isRunning false.
                isRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Moves one icon sideways for half of duration, then starts the down and up moves together.
     * Distance example with viewWidth 864 and bitmapsize 108: (864 - 108) - (432 - 54) = 756 - 378
     * = 378 pixels.
     */
    public void leftMoveAnimation(final int app_index) {
        myAnimationleft = new MyAnimation(getApplicationContext(), animationView,
                (viewWidth - bitmapsize) - (viewWidth / 2 - bitmapsize / 2), "LEFT");
        myAnimationleft.setDuration(duration / 2);
        myAnimationleft.setInterpolator(new LinearInterpolator());
        leftView.setAnimation(myAnimationleft);

        myAnimationleft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // cleanRunnable passes appscount before decrementing, so with 3 icons the calls
                // use 3, 2, 1 and pick indexes 0, 1, 2 in order.
                animationView.setStartLeft(
                        true,
                        appicons_list.get(appicons_list.size() - app_index));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationView.setUpdown(true);
                downMoveAnimation();
                upMoveAnimation();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Same distance formula as the left move but with viewHeight. It has no listener, because the
     * down move's end handles cleanup.
     */
    public void upMoveAnimation() {
        myAnimationup = new MyAnimation(getApplicationContext(), animationView,
                (viewHeight - bitmapsize) - (viewHeight / 2 - bitmapsize / 2),
                "UP");

        myAnimationup.setDuration(duration);
        myAnimationup.setInterpolator(new LinearInterpolator());
        bottomView.setAnimation(myAnimationup);

    }



    public void downMoveAnimation() {
        // Recomputed from the screen width, so the distance below always uses a tenth of the
        // width.
        bitmapsize = screenWidth / 10;

        // Distance example with viewHeight 864 and bitmapsize 108: 432 - 54 = 378 pixels.
        myAnimationdown = new MyAnimation(getApplicationContext(), animationView,
                (viewHeight / 2 - bitmapsize / 2), "DOWN");

        myAnimationdown.setDuration(duration);
        myAnimationdown.setInterpolator(new LinearInterpolator());
        topView.setAnimation(myAnimationdown);
        myAnimationdown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Clears the current icon from animationView before the next left move sets a new
                // one.
                animationView.setUpdown(false);
                animationView.setStartLeft(
                        false,
                        null);
                // Once no icons remain, this ends the run even if cleanRunnable left isRunning
                // true because the circle was still playing at that time.
                if (appscount < 1) {
                    isRunning = false;
                }
                if (!isRunning && !isCircleRunning) {
                    hd.removeCallbacks(cleanRunnable);
                    animationArea.setVisibility(View.INVISIBLE);
                    Log.e("down end", "down end");
                    Utils.notificationObjects.clear();
                    if (Utils.notificationObjects.isEmpty()) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            view_animation_layout.setVisibility(View.GONE);
                            killImage.setVisibility(View.VISIBLE);
                            notificationAdapter.notifyDataSetChanged();
                            Intent i = new Intent(Notification_Activity.this, NotificationStatusBarService.class);
                            startService(i);
                        } else {
                            leftAnimation();
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    ObjectAnimator slideAnimator;

    /**
     * Slides the list layout off to the right by the screen width in 500 ms. When the slide ends,
     * it hides the overlay, clears the list, shows the kill image and starts the status bar
     * service.
     */
    private void leftAnimation() {
        slideAnimator = ObjectAnimator.ofFloat(notification_layout, "translationX", 0f, screenWidth);
        slideAnimator.setDuration(500);
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animationArea.setVisibility(View.INVISIBLE);
                view_animation_layout.setVisibility(View.GONE);
                Utils.notificationObjects.clear();
                if (Utils.notificationObjects.isEmpty()) {
                    killImage.setVisibility(View.VISIBLE);
                    notificationAdapter.notifyDataSetChanged();
                }
                Intent i = new Intent(Notification_Activity.this, NotificationStatusBarService.class);
                startService(i);
                // Snap the layout back to its start position at once
                animator.removeListener(this);
                animator.setDuration(0);
                ((ValueAnimator) animator).reverse();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        slideAnimator.start();
    }


    public void startCleaning() {
        ArrayList<NotificationObject> removedDupicates;
        // Example of the timing below: 5 distinct packages give time 6000, interval 1200 and
        // duration 600, so each left move lasts 300 ms. One package gives 1500, two to four give
        // 3000, five to ten give 6000, and more than ten give 8000.
        removedDupicates = removeDuplicateApps();


        // Empties the previous run's list before the field is replaced by a freshly built one.
        appicons_list.clear();
        appicons_list = getAppIconsList(removedDupicates);
        appscount = appicons_list.size();

        time = appscount == 1 ? 1500 : appscount > 10 ? 8000 : appscount > 4 ? 6000 : 3000;
        handler_interval = time / appscount;
        duration = handler_interval / 2;
        circleAnimation(time);
        // The first icon launches at once; the circle covers the whole run time in parallel.
        hd.post(cleanRunnable);
        cleanButton.setVisibility(View.INVISIBLE);


    }

    /**
     * Keeps one notification per package; a later entry overwrites an earlier one with the same
     * package. The result follows HashMap iteration order, not the list order.
     */
    public ArrayList<NotificationObject> removeDuplicateApps() {
        HashMap<String, NotificationObject> hMap = new HashMap<String, NotificationObject>();
        for (int i = 0; i < Utils.notificationObjects.size(); i++) {
            NotificationObject packname = Utils.notificationObjects.get(i);
            hMap.put(packname.getPkg(), packname);
        }
        //Now get back the ArrayList of elements with unique value
        ArrayList<NotificationObject> strings = new ArrayList<>(hMap.values());
        return strings;

    }


    /**
     * Each entry's icon comes from its pending intent's creator package and is scaled to a
     * bitmapsize square. Any exception, such as a null intent, an unknown package or a drawable
     * that is not a BitmapDrawable, falls back to the launcher icon, so each entry adds an icon
     * unless getApplicationIcon returns null.
     */
    public ArrayList<Bitmap> getAppIconsList(ArrayList<NotificationObject> arrayList) {
        ArrayList<Bitmap> appIcons_list = new ArrayList<Bitmap>();
        appIcons_list.clear();
        for (int i = 0; i < arrayList.size(); i++) {

            try {
                String packageName = arrayList.get(i).mPendingIntent.getCreatorPackage();
                Drawable appIcon2 = packageManager.getApplicationIcon(packageName);
                Log.e("pack", "cleaning bitmaps" + packageName);
                if (appIcon2 != null) {
                    appIcon = ((BitmapDrawable) appIcon2).getBitmap();
                    appIcon = Bitmap.createScaledBitmap(appIcon,
                            bitmapsize,
                            bitmapsize, true);
                    appIcons_list.add(appIcon);
                    Log.e("msg2", "cleaning bitmaps");
                }
            } catch (Exception e) {
                e.printStackTrace();
                appIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                appIcon = Bitmap.createScaledBitmap(appIcon,
                        bitmapsize,
                        bitmapsize, true);
                appIcons_list.add(appIcon);
                Log.e("msg1", "cleaning bitmaps");
            }
        }

        return appIcons_list;
    }

    /**
     * Each run launches one left move for the current count, decrements it, and reposts itself
     * after handler_interval until the count reaches zero. Example: 3 icons launch at 0, 1× and 2×
     * the interval.
     */
    Runnable cleanRunnable = new Runnable() {
        @Override
        public void run() {

            leftMoveAnimation(appscount);
            appscount--;
            if (appscount > 0) {
                isRunning = true;

                hd.postDelayed(cleanRunnable, handler_interval);
            } else {
                // If the circle is still playing, isRunning is left as it is; the circle's end
                // handler clears it afterwards.
                if (!isCircleRunning) {
                    isRunning = false;
                }
                hd.removeCallbacks(cleanRunnable);

            }

        }
    };

    Custom_Notification_Adapter notificationAdapter;
    String currentPackageName;
    boolean currentOnOff;
    PackageManager packageManager = null;
    /**
     * Lists launcher activities, not all installed packages, so a package with several launcher
     * activities adds several entries. Packages starting with "com.android", this app's package,
     * and labels equal to this package name are skipped. Each flag is read from preferences with
     * default true, and the result is sorted by label.
     */
    private List<Apps_Details> getInstalledApps() {
        List<Apps_Details> Listapp = new ArrayList<Apps_Details>();
        List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(intent, 0);

        for (ResolveInfo resolveInfo : resolveInfos) {
            ActivityInfo activity = resolveInfo.activityInfo;
            if(isSystemPackage(resolveInfo)) {
                String apname = activity.applicationInfo.loadLabel(getPackageManager()).toString();
                Drawable apicon = activity.applicationInfo.loadIcon(getPackageManager());
                Apps_Details apps_details = new Apps_Details(apname, apicon);
                String pkg = activity.packageName;
                apps_details.setOnOff(preferences.getBoolean(pkg,true));
                apps_details.setPkg(pkg);

                if (!pkg.startsWith("com.android") && !apps_details.getPkg().equals(getPackageName())&& !apps_details.getName().equals(getPackageName())) {
                    Listapp.add(apps_details);
                }
            }
            if(!isSystemPackage(resolveInfo)){
                String apname = activity.applicationInfo.loadLabel(getPackageManager()).toString();
                Drawable apicon = activity.applicationInfo.loadIcon(getPackageManager());
                Apps_Details apps_details = new Apps_Details(apname, apicon);
                String pkg = activity.packageName;
                apps_details.setOnOff(preferences.getBoolean(pkg,true));
                apps_details.setPkg(pkg);
                if (!pkg.startsWith("com.android") && !apps_details.getPkg().equals(getPackageName())&& !apps_details.getName().equals(getPackageName())) {
                    Listapp.add(apps_details);
                }
            }

        }

        Collections.sort(Listapp, new Compares());
        return Listapp;
    }
    /**
     * Orders apps by label, ignoring case.
     */
    private class Compares implements java.util.Comparator<Apps_Details> {

        @Override
        public int compare(Apps_Details lhs, Apps_Details rhs) {

            return lhs.getName().compareToIgnoreCase(rhs.getName());
        }
    }

    public boolean isSystemPackage(ResolveInfo resolveInfo){
        // True when the FLAG_SYSTEM bit is set on the owning application.
        return ((resolveInfo.activityInfo.applicationInfo.flags &ApplicationInfo.FLAG_SYSTEM)!=0);
    }

    /**
     * Returns false when the setting is null or empty. Malformed entries unflatten to null and are
     * skipped. The match is on package only, so any listener component in this package counts as
     * enabled.
     */
    private boolean isNotificationServiceEnabled(){
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
