/*
 * Opens WidgetAnimationActivity in a fresh task when its button is tapped. If the last stored
 * "boost_time" is more than Utilities.wait_time milliseconds old, the activity gets isWidget true
 * and the current percentage of RAM in use. Otherwise it gets isWidget false and no RAM figure.
 * RAM usage comes from two sources: the total from the first line of /proc/meminfo, and the free
 * amount from ActivityManager. The fields are filled at the start of onReceive, which
 * getDeviceRAMInformation relies on.
 */
package com.sollenia.speedmaster.receivers;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sollenia.speedmaster.boost_module.activities.WidgetAnimationActivity;
import com.sollenia.speedmaster.classes.Utilities;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotificationMoreReceiver extends BroadcastReceiver {

    /**
     * Set on every onReceive; getDeviceRAMInformation reads it, so it must not be called before a
     * broadcast arrives.
     */
    Context context;
    SharedPreferences preferences;
    long currentTime;

    private double getDeviceRAMInformation() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        RandomAccessFile reader = null;
        String mem = null;
        double totalMem = 0.0;
        // Converts bytes to megabytes, e.g. 1073741824 bytes gives 1024.0.
        double availableMegs = (double) memoryInfo.availMem / (1024 * 1024);

        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            // The first line of /proc/meminfo is MemTotal in kB. Its digits are taken and divided
            // by 1024, e.g. "MemTotal: 3906784 kB" gives about 3815.2 MB.
            mem = getOnlyDigitsFromString(reader.readLine());
            totalMem = Double.parseDouble(mem) / 1024.0;
        } catch (FileNotFoundException ex) {
            // total memory stays 0
        } catch (IOException ex) {
            // total memory stays 0
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {

                }
            }
        }
        // Used share of total RAM, e.g. a total of 4000 MB with 1000 MB free gives 75.0. If the
        // total stays 0, the double division does not throw but gives a non-finite value.
        return (totalMem - availableMegs) * 100.0 / totalMem;
    }

    /**
     * This method gets only the digits from string
     *
     * @param str string containing digits
     * @return the last run of digits in the string, or null if there is none
     */
    private String getOnlyDigitsFromString(String str) {
        String digits = null;
        final Pattern p1 = Pattern.compile("(\\d+)");
        final Matcher m1 = p1.matcher(str);
        // Each match overwrites the last one, so "a12b345" gives "345".
        while (m1.find()) {
            digits = m1.group(1);
        }
        return digits;
    }

    public NotificationMoreReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        preferences=context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        currentTime=System.currentTimeMillis();


        // A missing "boost_time" reads as 0, which counts as long ago and takes the first branch.
        if(preferences.getLong("boost_time", 0) < currentTime - Utilities.wait_time) {
            Intent boost = new Intent(context, WidgetAnimationActivity.class);
            boost.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // CLEAR_TASK together with NEW_TASK clears any existing task before the activity
            // starts.
            boost.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            boost.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The value is truncated to an int, e.g. 75.9 is sent as 75.
            boost.putExtra("RAM Available Memory", (int)getDeviceRAMInformation());
            boost.putExtra("isWidget", true);
            context.startActivity(boost);
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }else{
            Intent boost = new Intent(context, WidgetAnimationActivity.class);
            boost.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            boost.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            boost.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This branch sends no RAM extra, so the activity must not expect one when isWidget is
            // false.
            boost.putExtra("isWidget", false);
            context.startActivity(boost);
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }
}
