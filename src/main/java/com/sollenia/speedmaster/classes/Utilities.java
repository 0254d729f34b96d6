package com.sollenia.speedmaster.classes;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.util.TypedValue;

import com.sollenia.speedmaster.models.AppManagerDataModel;
import com.sollenia.speedmaster.models.AppsDetails;
import com.sollenia.speedmaster.models.BackgroundApps;
import com.sollenia.speedmaster.models.BackgroundAppsDetails;
import com.sollenia.speedmaster.models.ModesBean;
import com.sollenia.speedmaster.models.ServiceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * State and helpers shared by the screens: the home cards' order, the app and service lists the
 * modules build and clean, the last readings of each feature, and bitmap and size helpers.
 */
public class Utilities {

    /** An optimization done less than this long ago (ms) counts as still done. */
    public static long wait_time = 30 * 60 * 1000L;

    public static int screenWidth;
    public static int screenHeight;

    /** Home cards in display order, by name ("BOOST", "Advertisement_One", ...). */
    public static ArrayList<String> orderedItems = new ArrayList<>();
    /** Promoted apps from the promo feed, and the ones of them shown as ads. */
    public static List<AppProperty> adds_list = new ArrayList<>();
    public static ArrayList<AppProperty> advertize_list = new ArrayList<>();

    public static ArrayList<BackgroundApps> backgroundAppses = new ArrayList<>();
    public static ArrayList<BackgroundAppsDetails> backgroundappdetails = new ArrayList<>();
    /** Apps the boost screens list. */
    public static ArrayList<AppsDetails> appsDetailses = new ArrayList<>();
    /** Apps the battery screens list. */
    public static ArrayList<AppsDetails> appsDetailsess = new ArrayList<>();
    public static List<com.sollenia.speedmaster.cpucooler_module.models.BackgroundApps> bgappslist = new ArrayList<>();

    public static SparseArray<ServiceModel> serviceModelSparseArray = new SparseArray<>();
    public static ArrayList<ServiceModel> boostActivityServiceModelList = new ArrayList<>();
    public static ArrayList<ServiceModel> floatingWidgetServiceModelList = new ArrayList<>();
    public static ArrayList<ServiceModel> junkServiceModelList = new ArrayList<>();

    public static ArrayList<AppManagerDataModel> unInstallAppManagerDataModels = new ArrayList<>();
    public static ArrayList<AppManagerDataModel> moveAppManagerDataModels = new ArrayList<>();
    public static ArrayList<AppManagerDataModel> apkAppManagerDataModels = new ArrayList<>();

    public static int boost_progress_value;
    public static int ram_optimizer_progress_value;
    public static int battery_progress_value;
    public static int file_manager_progress_value;
    public static int previous_ram_val;

    /** Used RAM in bytes at the last reading, and at the last boost. */
    public static long usedRam;
    public static long ramStatus;
    public static long boostStatus;
    public static float cpuTemparature;
    public static String currentStatus;

    public static int battery_chargingstate;
    public static int battery_temperature;
    public static String battery_status;
    public static String battery_time;
    /** Battery capacity in mAh, as text. */
    public static String batterycapcity = "0";

    public static boolean state;
    public static boolean updateStatus;
    public static boolean oncreate;
    public static boolean MultipleCleared;
    public static boolean checkVerson;

    /** Battery mode being edited. */
    public static ModesBean selectedModebean;
    public static int modeId;
    public static String brightSeekbarValue;
    public static String timeSeekbarValue;
    public static boolean addOrUpdateCheck;
    public static boolean saveCheck;
    public static int upanddelVal;

    /**
     * Share of the device's RAM in use, in percent.
     */
    public static double getDeviceRAMInformation(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        if (memoryInfo.totalMem <= 0) {
            return 0;
        }
        return (memoryInfo.totalMem - memoryInfo.availMem) * 100.0 / memoryInfo.totalMem;
    }

    public static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, newWidth), Math.max(1, newHeight), true);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Decodes a drawable resource subsampled near the wanted size, then scales it to that size.
     */
    public static Bitmap optimizedBitmap(Context context, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return getResizedBitmap(BitmapFactory.decodeResource(context.getResources(), resId, options), width, height);
    }
}
