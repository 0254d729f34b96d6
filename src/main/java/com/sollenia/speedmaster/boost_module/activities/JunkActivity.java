/*
 * Runs a junk-cleaning screen. On every resume it asks the package manager, through reflection,
 * for each installed package's cache size, and adds up three totals: system cache, external app
 * cache folders, and the top-level empty folders found in onCreate. A 40 ms Timer drives a 0-100 %
 * scan display while this runs. Tapping the trash icon flips clearBool, counts the shown sizes
 * down through cacheUpdater, and after 100 ms runs cleanRunnable, which kills listed packages,
 * asks the system to free storage, deletes cached files and empty folders, then measures freed
 * RAM. When the countdown reaches zero, Task saves the click time, opens FinalAnimationActivity
 * with the freed byte count and finishes. Timer ticks reach the main thread through runOnUiThread,
 * and stats callbacks through cacheHandler.
 */
package com.sollenia.speedmaster.boost_module.activities;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.classes.ConnectionDetector;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.main.activities.FinalAnimationActivity;
import com.sollenia.speedmaster.main.activities.GlideApp;
import com.sollenia.speedmaster.models.ServiceModel;
import com.sollenia.speedmaster.views.WaveView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The scan and clean phases share one Timer-driven Task and one count field, told apart by
 * clearBool, so the order is fixed: onResume scans, the trash click cleans, and onStop cancels the
 * Timer.
 */
public class JunkActivity extends AppCompatActivity {

    /**
     * Device RAM in MB, parsed from /proc/meminfo; static, so it is rewritten by every parse.
     */
    private static long totalRam;
    /**
     * Number shown in the status text, counted up from 0 in each phase and reset to 0 when
     * cleaning starts.
     */
    private int percentage = 0;
    private ActivityManager mActivityManager = null;
    private TextView percentageText;
    private ImageView trashIcon;
    private WaveView waveView;

    boolean scanFlag = false;

    private int screenWidth, screenHeight;
    private RelativeLayout waveRel, trashRel, sysCacheRel, appCacheRel, emptyFolderRel, waveViewRel;

    private String totalExternalMemory = "", availableExternalMemory = "";


    private ConnectionDetector cd;

    private AnimatorSet mAnimatorSet;

    /**
     * Count of empty top-level folders found in onCreate.
     */
    private int emptycountvalue = 0;

    /**
     * Paths of empty top-level folders; cleanRunnable deletes each one. emptyfilepaths receives
     * the same paths.
     */
    private ArrayList<String> emptyfolderpaths = new ArrayList<>();
    private ArrayList<String> emptyfilepaths = new ArrayList<>();

    private ArrayList<ServiceModel> serviceModelList = null;

    /**
     * Parallel lists with one entry per package whose external cache folder has a size above zero,
     * all filled together in MyObserver so one index refers to one package.
     */
    private ArrayList<String> appjunknames = new ArrayList<>();
    private ArrayList<String> appjuncksizes = new ArrayList<>();
    private ArrayList<Drawable> appjunckicons = new ArrayList<>();
    private ArrayList<Integer> appjunckcheck = new ArrayList<>();
    private ArrayList<String> appjunckfolderpaths = new ArrayList<>();
    private ArrayList<Long> appjuncklong = new ArrayList<>();
    /**
     * One size per package whose external cache folder exists, zero sizes included; cacheUpdater
     * subtracts these entries from cachefoldersize.
     */
    private ArrayList<Long> appCacheList = new ArrayList<>();
    /**
     * One cacheSize per package with a positive cache, added in the same callback that adds the
     * value to cachesize.
     */
    private ArrayList<Long> sysCacheList=new ArrayList<>();
    /**
     * One length per empty folder; filled only in onCreate and not cleared in onResume, unlike the
     * other two lists.
     */
    private ArrayList<Long> emptyFolderList=new ArrayList<>();

    private TextView sysCacheText, appCacheText, emptyFolderText, totalCacheText;

    /**
     * Set to 1 on the trash click, before cleanRunnable posts progressRunnable, so
     * progressRunnable takes its RAM-measuring branch.
     */
    private int junkfinalblock = 0;


    /**
     * Byte count passed to FinalAnimationActivity: empty-folder plus app cache folder totals,
     * taken at click time before cacheUpdater subtracts them.
     */
    private long clearedValue;
    /**
     * True while scanning and false while cleaning; Task and cacheUpdater branch on it.
     */
    private boolean clearBool;


    private Handler cleanHandler = new Handler();
    private Handler progressHandler = new Handler();


    /**
     * Set to 1 once cleanRunnable has finished deleting.
     */
    private int lastround = 0;
    private boolean isInternetPresent = false;

    /**
     * Runs once, 100 ms after the trash click, on the main thread because cleanHandler was created
     * there.
     */
    private final Runnable cleanRunnable = new Runnable() {
        @Override
        public void run() {


            // Always kills index 0 and then removes it, so the shared list is empty afterwards and
            // no package is killed twice.
            while (!Utilities.junkServiceModelList.isEmpty()) {
                KillApp(getApplicationContext(), mActivityManager, Utilities.junkServiceModelList.get(0).runningServicePkgName);
                Utilities.junkServiceModelList.remove(0);
            }
            // Asks the system to free storage before files are deleted one by one.
            cleanAll();

            if (appjunckfolderpaths.size() != 0) {
                for (int i = 0; i < appjunckfolderpaths.size(); i++) {
                    File dir = new File(appjunckfolderpaths.get(i));

                    try {
                        // Only folders flagged 1 are emptied; MyObserver always adds 1, so every
                        // listed folder is. The catch keeps one failing folder from stopping the
                        // rest.
                        if (appjunckcheck.get(i) == 1) {
                            dirDelete(dir);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // File.delete only removes a directory that is still empty, so a folder that gained
            // files since the scan stays.
            if (emptyfolderpaths.size() != 0) {
                for (int i = 0; i < emptyfolderpaths.size(); i++) {
                    File myFile = new File(emptyfolderpaths.get(i));
                    myFile.delete();
                }
            }
            // Marks deletion done before progressRunnable runs.
            lastround = 1;
            progressHandler.postDelayed(progressRunnable, 100);
            cleanHandler.removeCallbacks(cleanRunnable);
        }
    };


    /**
     * Computes the RAM freed by cleaning against usingRam from onCreate.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (junkfinalblock == 1) {

                progressHandler.removeCallbacks(progressRunnable);


                MemoryInfo mi = new MemoryInfo();
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.getMemoryInfo(mi);
                // Available memory in MB: availMem is in bytes and 1048576 is 1024 × 1024.
                long availableMegs = mi.availMem / 1048576L;
                long availableMegs1 = mi.availMem / 1048576L;

                if (externalMemoryAvailable()) {
                    totalExternalMemory = getTotalExternalMemorySize();
                    availableExternalMemory = getAvailableExternalMemorySize();
                }

                // Collects the digits of the first /proc/meminfo line (MemTotal in kB)
                String s = getTotalRAM();
                totalRam = 0;

                for (int i = 0; i < s.length(); i++) {
                    try {
                        int m = Integer.parseInt(Character.toString(s.charAt(i)));
                        totalRam = m + (totalRam * 10);
                    } catch (Exception e) {
                    }
                }
                // Example: a first line of "MemTotal: 3862124 kB" keeps the digits 3862124, and
                // 3862124 / 1024 gives 3771 MB.
                totalRam = totalRam / 1024;

                // Example: totalRam 3771 and 1500 MB now free gives 2271 MB in use. With usingRam
                // 2500 that is 229 MB cleared; if more RAM is in use than before, clearedRam stays
                // 0 instead of going negative.
                long AftercleaningusingRamMb = totalRam - availableMegs1;
                if (usingRam < AftercleaningusingRamMb) {
                    clearedRam = 0;
                } else {
                    clearedRam = (int) (usingRam - AftercleaningusingRamMb);
                }
                sharedPreferences.edit().commit();

            } else if (lastround == 1) {
                // The fallback branch steps fallbackProgress by 5 every 10 ms, so it reaches 100 after 20 runs
                // and then stops reposting.
                if (fallbackProgress >= 100) {
                    progressHandler.removeCallbacks(progressRunnable);
                } else {
                    fallbackProgress = fallbackProgress + 5;

                    progressHandler.postDelayed(progressRunnable, 10);
                }
            }
        }
    };

    /**
     * Cached API level, parsed on first use by IsFroyoOrLater.
     */
    private static Integer SDK = null;
    public static boolean mCanGetUid = true;
    private static String ERROR="jhbk";
    public static JunkActivity junkActivity;

    /**
     * Parses the string form of the API level once and compares it with the Froyo constant.
     */
    public static boolean IsFroyoOrLater() {
        if (SDK == null)
            SDK = Integer.parseInt(Build.VERSION.SDK);
        return SDK >= Build.VERSION_CODES.FROYO;
    }

    static {
        // mCanGetUid records whether RunningAppProcessInfo declares a uid field; a missing field
        // or a refused lookup both leave it false.
        try {
            RunningAppProcessInfo.class.getDeclaredField("uid");
            SDK = null;
        } catch (SecurityException e) {
            mCanGetUid = false;

        } catch (NoSuchFieldException e) {
            mCanGetUid = false;
        }
    }

    /**
     * Chooses the kill call by API level. The context argument is not used.
     */
    public static void KillApp(Context context, ActivityManager Manager, String pkg_name) {
        if (IsFroyoOrLater()) {
            Manager.killBackgroundProcesses(pkg_name);
        } else {
            Manager.restartPackage(pkg_name);
        }
    }


    /**
     * Recurses through every subfolder and deletes only files, so the directory tree itself
     * remains. A folder that cannot be listed gives a null array, which throws; cleanRunnable's
     * catch absorbs it.
     */
    private void dirDelete(File dir) {

        if (dir.exists()) {
            File flist[] = dir.listFiles();

            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    dirDelete(flist[i]);
                } else {
                    flist[i].delete();
                }
            }
        }
    }

    /**
     * Sums file lengths recursively. An unreadable folder returns 0 for that branch instead of
     * throwing.
     */
    private long dirSize(File dir) {

        long result = 0;
        if (dir.exists()) {
            File[] fileList = dir.listFiles();
            if (fileList == null)
                return result;
            for (File aFileList : fileList) {
                if (aFileList.isDirectory())
                    result += dirSize(aFileList);
                else
                    result += aFileList.length();
            }
        }
        return result;
    }

    private int fallbackProgress;

    /**
     * Invokes every public PackageManager method named freeStorageAndNotify with Long.MAX_VALUE,
     * asking for as much cache space as possible to be freed. An overload whose parameters do not
     * match throws, and the catch prints it.
     */
    public void cleanAll() {
        PackageManager pm = this.getPackageManager();
        Method[] methods = PackageManager.class.getMethods();
        for (Method m : methods) {
            if ("freeStorageAndNotify".equals(m.getName())) {
                try {
                    m.invoke(pm, Long.MAX_VALUE, new IPackageDataObserver.Stub() {

                        @Override
                        public void onRemoveCompleted(String packageName, boolean succeeded) {
                            // The observer only prints the result; the clean flow does not wait
                            // for it.
                            System.out.println(succeeded);
                        }

                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        }
    }

    public static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Anything under 1024 bytes gives "0", so the value > 12 test never changes the result.
     * Example: 1536 gives "1.50 KB", and 5242880 gives "5.00 MB". The decimal mark follows the
     * default locale.
     */
    public static String formatSize(long bytes) {
        String suffix = null;

        float value = bytes;
        if (value > 12 && value >= 1024) {
            suffix = "KB";
            value /= 1024;
            if (value >= 1024) {
                suffix = "MB";
                value /= 1024;
                if (value >= 1024) {
                    suffix = "GB";
                    value /= 1024;
                }
            }
        }

        // Suffix stays null only when the input was under 1024 bytes.
        if (suffix == null) {
            return "0";
        } else {
            return String.format("%.2f", value) + " " + suffix;
        }
    }

    /**
     * Free space is the number of available blocks times the block size, formatted through
     * formatSize; an unmounted card returns the ERROR string.
     */
    public static String getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {

            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return formatSize(availableBlocks * blockSize);
        } else {
            return ERROR;
        }
    }

    /**
     * Same calculation as the available size, but with the total block count.
     */
    public static String getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return formatSize(totalBlocks * blockSize);
        } else {
            return ERROR;
        }
    }

    /**
     * Returns only the first line of /proc/meminfo, or null if the file cannot be read. Callers
     * then take every digit in the line as MemTotal in kB.
     */
    public static String getTotalRAM() {
        RandomAccessFile reader = null;
        String load = null;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return load;
    }


    /**
     * Builds a banner ad in code and puts it in the banner frame; any failure is swallowed and the
     * screen carries on without the ad.
     */
    public void displayAd() {
        try {
            RelativeLayout bannerSpace=(RelativeLayout)findViewById(R.id.bannerspace);
            // Sets the banner spacer to 5 dp.
            bannerSpace.getLayoutParams().height= Utilities.dpToPx(JunkActivity.this, 5);
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(getResources().getString(R.string.banner_admob_id));
            FrameLayout layout = (FrameLayout) findViewById(R.id.banner);
            layout.removeAllViews();
            layout.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Looks up the platform dimen by name and returns 0 if it is absent.
     */
    public int getStatusBarHeight() {
        int result = 0;
        try {
            int resourceId = getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Index cacheUpdater counts down from, starting at the longest list length minus one.
     */
    private int lastCache;
    /**
     * Running totals in bytes: system cache, external app cache folders and empty folders, shown
     * in the three rows and summed in the scan text.
     */
    private long cachesize, cachefoldersize, foldersize;

    private Context context;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private long oldtime;
    /**
     * RAM in MB in use when the activity was created; progressRunnable compares against it.
     */
    private long usingRam;
    /**
     * Static result in MB, written by progressRunnable.
     */
    public static int clearedRam = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        // Holds manageJUNK, read below, and junk_time, written when cleaning ends.
        sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        context=JunkActivity.this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setMinimumHeight(toolbar.getHeight());
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // 56 dp in pixels, used as the toolbar height in the list layout below.
        int mActionBarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());


        waveRel = (RelativeLayout) findViewById(R.id.wave_rel);
        trashRel = (RelativeLayout) findViewById(R.id.trash_rel);
        RelativeLayout trashRel1 = (RelativeLayout) findViewById(R.id.trash_relin);


        RelativeLayout listRel = (RelativeLayout) findViewById(R.id.list_rel);
        RelativeLayout clearbtnRel = (RelativeLayout) findViewById(R.id.clearbtn_rel);


        sysCacheRel = (RelativeLayout) findViewById(R.id.cache_view1);
        appCacheRel = (RelativeLayout) findViewById(R.id.cache_view2);
        emptyFolderRel = (RelativeLayout) findViewById(R.id.cache_view3);


        RelativeLayout sysiconRel = (RelativeLayout) findViewById(R.id.sysicon_rel);
        RelativeLayout sysnameRel = (RelativeLayout) findViewById(R.id.sysname_rel);
        RelativeLayout sysSizeRel = (RelativeLayout) findViewById(R.id.syssize_rel);


        RelativeLayout appiconRel = (RelativeLayout) findViewById(R.id.appicon_rel);
        RelativeLayout appnameRel = (RelativeLayout) findViewById(R.id.appname_rel);
        RelativeLayout appSizeRel = (RelativeLayout) findViewById(R.id.appsize_rel);


        RelativeLayout emptyiconRel = (RelativeLayout) findViewById(R.id.emptyicon_rel);
        RelativeLayout emptynameRel = (RelativeLayout) findViewById(R.id.emptyname_rel);
        RelativeLayout emptySizeRel = (RelativeLayout) findViewById(R.id.emptysize_rel);


        ImageView sysIcon = (ImageView) findViewById(R.id.syscache_icon);
        ImageView appIcon = (ImageView) findViewById(R.id.appcache_icon);
        ImageView emptyIcon = (ImageView) findViewById(R.id.emptyfolder_icon);


        trashIcon = (ImageView) findViewById(R.id.trash_icon);

        sysCacheText = (TextView) findViewById(R.id.syscache_size);
        appCacheText = (TextView) findViewById(R.id.appcahce_size);
        emptyFolderText = (TextView) findViewById(R.id.emptycache_size);
        percentageText = (TextView) findViewById(R.id.scan_text);
        totalCacheText = (TextView) findViewById(R.id.trash_text);

        waveRel.getLayoutParams().width = screenWidth;
        waveRel.getLayoutParams().height = screenHeight / 2;

        // The trash area is 5/8 of the screen width; for example 1080 px gives 540 + 135 = 675 px.
        trashRel.getLayoutParams().width = ((screenWidth / 2)) + screenWidth / 8;
        trashRel.getLayoutParams().height = ((screenWidth / 2)) + screenWidth / 8;

        trashRel1.getLayoutParams().width = ((screenWidth / 2)) + screenWidth / 8;
        trashRel1.getLayoutParams().height = ((screenWidth / 2)) + screenWidth / 8;

        // Example: 1080 px wide gives a 594 px icon, slightly smaller than the 675 px area around
        // it.
        trashIcon.getLayoutParams().width = screenWidth * 55 / 100;
        trashIcon.getLayoutParams().height = screenWidth * 55 / 100;

        GlideApp.with(this)
                .load(R.drawable.clean)
                .override(screenWidth * 55 / 100, screenWidth * 55 / 100)
                .into(trashIcon);


        // Height left under the top half and the toolbar. Example: 1920 px high at density 3 gives
        // 1920 - (960 + 168) = 792, so each of the three rows is 198 px and the list 594 px.
        int marker_hei = (screenHeight - (screenHeight / 2 + mActionBarSize));
        listRel.getLayoutParams().height = (marker_hei / 4) * 3;
        sysCacheRel.getLayoutParams().height = marker_hei / 4;
        appCacheRel.getLayoutParams().height = marker_hei / 4;
        emptyFolderRel.getLayoutParams().height = marker_hei / 4;

        sysiconRel.getLayoutParams().width = screenWidth / 5;
        // The name column takes what the 1/5 icon and 1/4 size columns leave; 1080 px gives 594
        // px.
        sysnameRel.getLayoutParams().width = screenWidth - ((screenWidth / 5) + (screenWidth / 4));
        sysSizeRel.getLayoutParams().width = screenWidth / 4;


        appiconRel.getLayoutParams().width = screenWidth / 5;
        appnameRel.getLayoutParams().width = screenWidth - ((screenWidth / 5) + (screenWidth / 4));
        appSizeRel.getLayoutParams().width = screenWidth / 4;

        emptyiconRel.getLayoutParams().width = screenWidth / 5;
        emptynameRel.getLayoutParams().width = screenWidth - ((screenWidth / 5) + (screenWidth / 4));
        emptySizeRel.getLayoutParams().width = screenWidth / 4;

        sysIcon.getLayoutParams().height = screenWidth / 10;
        sysIcon.getLayoutParams().width = screenWidth / 10;

        appIcon.getLayoutParams().height = screenWidth / 10;
        appIcon.getLayoutParams().width = screenWidth / 10;

        emptyIcon.getLayoutParams().height = screenWidth / 10;
        emptyIcon.getLayoutParams().width = screenWidth / 10;

        GlideApp.with(this)
                .load(R.drawable.emptyfolder)
                .override(screenWidth / 10, screenWidth / 10)
                .into(emptyIcon);

        GlideApp.with(this)
                .load(R.drawable.systemcache)
                .override(screenWidth / 10, screenWidth / 10)
                .into(sysIcon);

        GlideApp.with(this)
                .load(R.drawable.appscache)
                .override(screenWidth / 10, screenWidth / 10)
                .into(appIcon);


        clearbtnRel.getLayoutParams().height = (marker_hei / 4);



        // Used by cleanRunnable to kill packages.
        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        junkActivity = this;

        waveViewRel = (RelativeLayout) findViewById(R.id.wave_viewLay);
        waveView = new WaveView(this);
        waveViewRel.getLayoutParams().width = ((screenWidth / 2)) + screenWidth / 8;
        waveViewRel.getLayoutParams().height = ((screenWidth / 2)) + screenWidth / 8;


        // When manageJUNK is set, none of the RAM, empty-folder or wave-view setup runs, so
        // foldersize stays 0 and the wave view is not added.
        if(!sharedPreferences.getBoolean("manageJUNK",false)) {


            MemoryInfo mi = new MemoryInfo();
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            long availableMegs = mi.availMem / 1048576L;
            long availableMegs1 = mi.availMem / 1048576L;

            if (externalMemoryAvailable()) {
                totalExternalMemory = getTotalExternalMemorySize();
                availableExternalMemory = getAvailableExternalMemorySize();
            }

            // Collects the digits of the first /proc/meminfo line (MemTotal in kB)
            String s = getTotalRAM();
            totalRam = 0;

            for (int i = 0; i < s.length(); i++) {
                try {
                    int m = Integer.parseInt(Character.toString(s.charAt(i)));
                    totalRam = m + (totalRam * 10);
                } catch (Exception e) {
                }
            }
            totalRam = totalRam / 1024;
            // Baseline for clearedRam: total RAM minus available RAM, in MB.
            usingRam = totalRam - availableMegs1;


            // Top-level empty folders on external storage
            String path = Environment.getExternalStorageDirectory().toString();
            File empty = new File(path);
            File[] topLevelFiles = empty.listFiles();
            if (topLevelFiles != null) {
                for (File g : topLevelFiles) {
                    // Only direct children of external storage are checked. A folder that cannot
                    // be listed returns null and is skipped, and only a listing with zero entries
                    // counts as empty.
                    if (g.isDirectory() && g.listFiles() != null) {
                        if (g.listFiles().length == 0) {
                            emptyfolderpaths.add(g.getAbsolutePath());
                            emptyfilepaths.add(g.getAbsolutePath());
                            emptycountvalue += 1;
                            // A directory's length depends on the filesystem and is not a sum of
                            // its contents.
                            foldersize = foldersize + g.length();
                            emptyFolderList.add(g.length());
                        }
                    }

                }
            }
            waveViewRel.addView(waveView);
        }

        trashIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken before cacheUpdater subtracts from these totals; cachesize is not
                // included.
                clearedValue=foldersize+cachefoldersize;

                trashIcon.setVisibility(View.GONE);
                percentage = 0;

                // The old set still runs an endless wave animation, so it is ended before a new
                // set replaces mAnimatorSet.
                mAnimatorSet.end();
                // Water level goes from full to empty over the 4 s clean countdown.
                startAnimation(1, 0, (float) 0.05, (float) 0.05);
                mAnimatorSet.start();

                oldtime = System.currentTimeMillis();

                clearBool = false;
                // Starts the clean phase; count is 100 after the scan, so Task counts it down over
                // 100 ticks, about 4 s.
                myTimer = new Timer();
                myTimerTask = new Task();
                myTimer.scheduleAtFixedRate(myTimerTask, 0, 40);
                int total = 0;

                // total is the length of the longest list, ties included, so cacheUpdater counts
                // every entry down.
                if (sysCacheList.size() >= appCacheList.size() && sysCacheList.size() >= emptyFolderList.size()){
                    total = sysCacheList.size();
                }
                else if (appCacheList.size() >= sysCacheList.size() && appCacheList.size() >= emptyFolderList.size()){
                    total = appCacheList.size();
                }
                else if (emptyFolderList.size() >= sysCacheList.size() && emptyFolderList.size() >= appCacheList.size()){
                    total = emptyFolderList.size();
                }
                // Example: 3 system entries, 2 app entries and 1 empty-folder entry give total 3
                // and lastCache 2.
                lastCache = total-1;
                cacheHandler.post(cacheUpdater);
                junkfinalblock = 1;
                // Deletion is posted 100 ms later, so the countdown animation has already begun.
                cleanHandler.postDelayed(cleanRunnable, 100);


            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // isInternetPresent was read once in onCreate, so connection changes after that are not
        // seen here.
        if (isInternetPresent) {
            displayAd();
        }
        // Stops any Timer left from an earlier run before starting a fresh scan.
        if (myTimer != null && myTimerTask!=null){
            myTimer.cancel();
            myTimerTask.cancel();
            myTimer = null;
            myTimerTask = null;
        }
        if (cacheHandler != null)
            cacheHandler.removeCallbacks(cacheUpdater);

        // Resets the scan to 0 %, and clearBool puts Task and cacheUpdater back into scan mode.
        count = 0;
        percentage = 0;
        clearBool=true;
        cachesize=0;
        cachefoldersize=0;
        // Only cachesize, cachefoldersize and their lists are reset; foldersize and
        // emptyFolderList keep their onCreate values.
        sysCacheList.clear();
        appCacheList.clear();
        appjunknames.clear();
        appjunckfolderpaths.clear();
        appjunckcheck.clear();
        appjuncksizes.clear();
        appjuncklong.clear();
        appjunckicons.clear();
        // Only starts the stats requests; the totals fill in later through MyObserver on
        // cacheHandler.
        scanCache2();
        trashIcon.setVisibility(View.GONE);
        totalCacheText.setVisibility(View.VISIBLE);
        // Water level rises from empty to full over the 4 s scan.
        startAnimation(0, 1, (float) 0.05, (float) 0.05);
        mAnimatorSet.start();
        myTimer = new Timer();
        myTimerTask = new Task();
        // 100 ticks at 40 ms take about 4 s, matching the water-level animation.
        myTimer.scheduleAtFixedRate(myTimerTask, 0, 40);

        // The three slides start together, and their longer durations make the lower rows arrive
        // later.
        startViewAnimation(sysCacheRel, 200, -screenWidth, 0);
        startViewAnimation(appCacheRel, 400, -screenWidth, 0);
        startViewAnimation(emptyFolderRel, 600, -screenWidth, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the Timer so no ticks run while the screen is hidden; onResume starts a new
        // scan.
        if (myTimer != null && myTimerTask!=null){
            myTimer.cancel();
            myTimerTask.cancel();
            myTimer = null;
            myTimerTask = null;
        }

    }

    /**
     * Tick counter shared by both phases: it rises to 100 while scanning and falls to 0 while
     * cleaning.
     */
    private int count = 0;
    private Timer myTimer;
    private TimerTask myTimerTask;


    /**
     * The wave shift repeats endlessly every 700 ms, while the water level moves once from fromRatio
     * to toRatio over 4 s. Callers must call start on mAnimatorSet themselves.
     */
    private void startAnimation(float fromRatio, float toRatio, float f3, float f4) {
        List<Animator> _aniList;
        _aniList = new ArrayList<Animator>();
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveView,
                "waveShiftRatio", fromRatio, toRatio);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(700);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        _aniList.add(waveShiftAnim);
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(waveView,
                "waterLevelRatio", fromRatio, toRatio);
        waterLevelAnim.setDuration(4000);
        waterLevelAnim.setInterpolator(new LinearInterpolator());
        _aniList.add(waterLevelAnim);
        
        // Each call builds a new set, so the caller must start mAnimatorSet after this returns.
        mAnimatorSet = new AnimatorSet();

        mAnimatorSet.playTogether(_aniList);
    }

    /**
     * Slides the row horizontally from fromX to toX, in pixels, over time ms.
     */
    private void startViewAnimation(RelativeLayout layout, int time, int fromX, int toX) {

        TranslateAnimation slide = new TranslateAnimation(fromX, toX, 0, 0);
        slide.setInterpolator(new LinearInterpolator());
        // Keeps the row at its end position after the animation.
        slide.setFillAfter(true);
        slide.setDuration(time);
        layout.startAnimation(slide);
            slide.start();
    }



    /**
     * Each 40 ms tick posts its work to the main thread, so count, percentage and the views change
     * only there.
     */
    public class Task extends TimerTask {
        @Override
        public void run() {
            synchronized (this) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Scan tick: stops after 100 ticks, and the total text shows all three
                        // byte totals added so far.
                        if (count < 100 && clearBool) {
                            count++;
                            percentage++;
                            percentageText.setText("Scanning " + percentage + " %");


                            totalCacheText.setText(formatSize(cachesize + cachefoldersize+foldersize));

                        } else if (count > 0 && !clearBool) {
                            // Clean tick: counts down from the scan's 100, while percentage counts
                            // up from the 0 set at the click.
                            count--;
                            percentage++;
                            percentageText.setText("Cleaning " + percentage
                            + " %");
                        } else {
                            // count reached 100 while scanning: the Timer stops and the trash icon
                            // pops in with an overshoot scale from its centre.
                            if (clearBool) {
                                if (myTimer != null && myTimerTask!=null){
                                    myTimer.cancel();
                                    myTimer = null;
                                    myTimerTask.cancel();
                                    myTimerTask = null;
                                }

                                percentageText.setText("Scan completed");
                                totalCacheText.setVisibility(View.GONE);
                                trashIcon.setVisibility(View.VISIBLE);
                                ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                anim.setDuration(500);
                                anim.setInterpolator(new OvershootInterpolator());
                                trashIcon.startAnimation(anim);
                            }
                            else{
                                if (myTimer != null && myTimerTask!=null){
                                    myTimer.cancel();
                                    myTimer = null;
                                    myTimerTask.cancel();
                                    myTimerTask = null;
                                }

                                // Clean end: all rows show 0 and any pending countdown callback is
                                // dropped.
                                if (cacheHandler != null) {
                                    sysCacheText.setText("0");
                                    appCacheText.setText("0");
                                    emptyFolderText.setText("0");
                                    cacheHandler.removeCallbacks(cacheUpdater);
                                }

                                percentageText.setText("Cleaned");
                                // Saves the click time as junk_time.
                                editor = sharedPreferences.edit();
                                editor.putLong("junk_time", oldtime);
                                editor.commit();

                                // Passes the byte total from clearedValue; finish closes this
                                // screen so back does not return to it.
                                Intent finishAnimation=new Intent(context, FinalAnimationActivity.class);
                                finishAnimation.putExtra("status","fromJunk");
                                finishAnimation.putExtra("cleanedData",clearedValue);
                                startActivity(finishAnimation);
                                finish();
                            }


                        }
                    }
                });
            }
        }
    }



    /**
     * Created on the main thread, so stats results and countdown steps run there.
     */
    Handler cacheHandler = new Handler();
    /**
     * In scan mode it shows the current totals once. In clean mode it reposts itself until
     * lastCache drops below 0.
     */
    Runnable cacheUpdater = new Runnable() {
        public void run() {
            if (clearBool) {
                sysCacheText.setText(""+formatSize(cachesize));
                appCacheText.setText(""+formatSize(cachefoldersize));
                emptyFolderText.setText(""+formatSize(foldersize));
                // Scan mode posts it again for each package callback, and this drops any copy
                // still queued.
                cacheHandler.removeCallbacks(cacheUpdater);
            }
           else if(lastCache>=0){
                    // Counts the sizes down entry by entry while cleaning
                    if (lastCache < sysCacheList.size())
                        sysCacheText.setText("" + formatSize(cachesize -= sysCacheList.get(lastCache)));
                    if (lastCache < appCacheList.size())
                        appCacheText.setText("" + formatSize(cachefoldersize -= appCacheList.get(lastCache)));
                    if (lastCache < emptyFolderList.size())
                        emptyFolderText.setText("" + formatSize(foldersize -= emptyFolderList.get(lastCache)));
                    // Example with list sizes 3, 2 and 1: index 2 subtracts one system entry,
                    // index 1 a system and an app entry, and index 0 one from each list; then it
                    // stops.
                    lastCache -= 1;

                // Reposting lets the main thread draw between steps.
                cacheHandler.post(this);

            }

        }
    };

    /**
     * Receives one package's sizes on a binder thread; the work is posted to cacheHandler so the
     * lists and totals change on the main thread.
     */
    private class MyObserver extends IPackageStatsObserver.Stub {

        @Override
        public void onGetStatsCompleted(final PackageStats pStats,
                                        boolean arg1) {
            // Read before posting: Android 8 and later call back at once with null stats, which
            // the catch in scanCache2 takes.
            final long codeSize = pStats.cacheSize;
            cacheHandler.post(new Runnable() {
                @Override
                public void run() {

            // Packages with no cache are skipped entirely and add no entry to any list.
            if (codeSize>0) {
            try {
                CacheInfo cinfo = new CacheInfo();
                PackageManager pm = getPackageManager();
                cinfo.packname = pStats.packageName;

                PackageInfo pi = pm.getPackageInfo(cinfo.packname, 0);
                cinfo.cachesize = codeSize;
                cinfo.appname = pi.applicationInfo.loadLabel(pm).toString();
                cinfo.icon = pi.applicationInfo.loadIcon(pm);
                cinfo.datasise = pStats.dataSize;
                cinfo.cachesize = pStats.cacheSize;
                cinfo.codesize = pStats.codeSize;


                String path = Environment.getExternalStorageDirectory()
                        .toString();

                // App-specific cache folder under external storage:
                // /Android/data/<package>/cache/.
                String cachepath = "/Android/data/" + (pStats.packageName)
                        + "/cache/";


                // Near the end of the scan, after 95 ticks, the display refresh is cancelled
                // instead of posted.
                if (count > 95)
                    cacheHandler.removeCallbacks(cacheUpdater);
                else
                    cacheHandler.post(cacheUpdater);


                // cachesize and sysCacheList move together, so cacheUpdater's countdown subtracts
                // exactly what was added here.
                cachesize += cinfo.cachesize;
                sysCacheList.add(cinfo.cachesize);


                File dir = new File(path + cachepath);
                if (dir.exists()) {

                    cinfo.cachefoldersize = dirSize(dir);
                    // Only a folder with content is listed for deletion, but its size goes into
                    // appCacheList either way.
                    if (cinfo.cachefoldersize>0) {
                        appjunknames.add(pi.applicationInfo.loadLabel(pm).toString());
                        appjunckfolderpaths.add(dir.getAbsolutePath());
                        appjunckcheck.add(1);
                        appjuncksizes.add(formatSize(cinfo.cachefoldersize));
                        appjuncklong.add(cinfo.cachefoldersize);
                        appjunckicons.add(pi.applicationInfo.loadIcon(pm));
                    }
                    cachefoldersize += cinfo.cachefoldersize;
                    appCacheList.add(cinfo.cachefoldersize);
                } else {
                    cinfo.cachefoldersize = 0;
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
                }
            });
        }

    }


    /**
     * Per-package result filled in MyObserver. Only cachesize, cachefoldersize and the name and
     * icon are used afterwards.
     */
    public class CacheInfo {
        public String packname;
        public String appname;
        public Drawable icon;
        public long cachefoldersize;
        public long cachesize;
        public long datasise;
        public long codesize;

    }

    /**
     * Sends one asynchronous size request per installed package; results arrive out of order
     * through separate MyObserver instances.
     */
    public void scanCache2() {
        PackageManager pm = getPackageManager();

        List<PackageInfo> packinfo = pm.getInstalledPackages(0);
        for (PackageInfo pi : packinfo) {
            Method getPackageSizeInfoMethod = null;
            String packname = pi.packageName;
            try {
                // Hidden PackageManager method reached by reflection. A lookup or call failure is
                // printed and the loop goes on to the next package.
                getPackageSizeInfoMethod = PackageManager.class.getMethod(
                        "getPackageSizeInfo", String.class,
                        IPackageStatsObserver.class);

                getPackageSizeInfoMethod.invoke(pm, packname, new MyObserver());
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

}
