/*
 * Starts AlarmService under a wake lock when the current day and time match the stored reminder.
 * It runs on each alarm broadcast. Day flags come from the first entry of DataBase.getvalues(),
 * split on "@@" and indexed by Calendar.DAY_OF_WEEK (1 for Sunday through 7). The time comes from
 * DataBase.getTime() as "hours:minutes".
 */
package com.sollenia.speedmaster.Scan.Alarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.sollenia.speedmaster.Scan.DataBase;

import java.util.Calendar;
import java.util.Date;

public class AlarmReceiver extends WakefulBroadcastReceiver {

    AlarmManager alarmManager;
    DataBase dataBase;


    @Override
    public void onReceive(Context context, Intent intent) {

        dataBase = new DataBase(context);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Date date = new Date();
        int d = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Date gives the hour as 0-23. It is compared with the parsed stored hour as a number, so
        // a stored "07" matches 7.
        int h = date.getHours();
        int m = date.getMinutes();
        // The split must yield an element at index 7 for Saturday; element 0 is never read here.
        String[] s = dataBase.getvalues().get(0).split("@@");
        // Both parts go through Integer.parseInt below, which throws NumberFormatException on
        // non-numeric text.
        String[] f = dataBase.getTime().split(":");

        ComponentName comp;
        // Day-specific alarm (allows one minute of delay), otherwise the every-day alarm
        if (s[d].equals("on") && h == Integer.parseInt(f[0])
                && (m == Integer.parseInt(f[1]) || m == Integer.parseInt(f[1]) + 1)) {
            comp = new ComponentName(context.getPackageName(), AlarmService.class.getName());
            // startWakefulService keeps the device awake until AlarmService calls
            // completeWakefulIntent.
            startWakefulService(context, (intent.setComponent(comp)));
            setResultCode(Activity.RESULT_OK);
        } else if (dataBase.getAlarmEveryDAyStatus().equals("true")
                && h == Integer.parseInt(f[0]) && m == Integer.parseInt(f[1])) {
            comp = new ComponentName(context.getPackageName(), AlarmService.class.getName());
            startWakefulService(context, (intent.setComponent(comp)));
            setResultCode(Activity.RESULT_OK);
        }

    }
}
