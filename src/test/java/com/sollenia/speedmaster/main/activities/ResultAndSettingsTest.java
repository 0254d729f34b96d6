package com.sollenia.speedmaster.main.activities;

import static com.sollenia.speedmaster.AppRun.appPreferences;
import static com.sollenia.speedmaster.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.text.format.Formatter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sollenia.speedmaster.AppRun;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.Scan.Alarm.AlarmReceiver;
import com.sollenia.speedmaster.Scan.DataBase;
import com.sollenia.speedmaster.boost_module.activities.BoostStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Calendar;

/** H7 result screen and H8 Settings, reached from the launcher through the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResultAndSettingsTest {

    /** The phone's RAM: the total that /proc/meminfo reports, with the given share in use. */
    private static void ramInUse(int percent) throws Exception {
        long total;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            total = Long.parseLong(reader.readLine().replaceAll("\\D", "")) * 1024;
        }
        AppRun.setMemoryInfo(total, total / 100 * (100 - percent));
    }

    /** The launcher, Skip on the tutorial, then the screens the app opens by itself up to home. */
    private static MainActivity home() {
        AppRun.setUpPhone();
        Activity screen = AppRun.start(AppRun.launcherIntent());
        AppRun.tap(screen, R.id.skipbtn);
        while (!(screen instanceof MainActivity)) {
            screen = AppRun.followNext();
            AppRun.idleFor(1000);
        }
        return (MainActivity) screen;
    }

    /** The hour and minute of the daily scan alarm to AlarmReceiver. */
    private static String scanAlarm() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) AppRun.app()
                .getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent target = shadowOf(alarm.operation).getSavedIntent();
            if (target.getComponent().getClassName().equals(AlarmReceiver.class.getName())) {
                assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(alarm.triggerAtTime);
                return at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE);
            }
        }
        return null;
    }

    @Test
    public void ramCardInsideTheWaitShowsTheDoneResultAndTheOtherCardsOpenTheirModules() throws Exception {
        long done = System.currentTimeMillis();
        appPreferences().edit().putLong("first_time", done).commit();
        ramInUse(70);
        MainActivity main = home();
        AppRun.tapCard(main, "Ram Optimizer");
        Activity result = AppRun.followNext();
        AppRun.idleFor(5000);
        assertEquals("Optimised", text(result, R.id.heading));
        assertEquals("Cleaned Just Now", text(result, R.id.status_text));
        // Scrolled down and back up, rows recycled from the hidden RAM card show their cards.
        RecyclerView cards = result.findViewById(R.id.recylerview_finalanimation);
        for (int by : new int[]{1200, -1200}) {
            cards.scrollBy(0, by);
            for (int c = 0; c < cards.getChildCount(); c++) {
                View card = cards.getChildAt(c);
                assertEquals(text(card, R.id.title_text).equals("Ram Optimizer") ? View.GONE : View.VISIBLE,
                        card.findViewById(R.id.card_root).getVisibility());
            }
        }
        assertEquals(done, appPreferences().getLong("first_time", 0));

        AppRun.tapCard(result, R.id.recylerview_finalanimation, "Boost");
        assertEquals(BoostStartActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    // H7 rules: a row that showed the locked Wifi Master or SCAN card, then recycled for any card, shows that
    // card's own look: highlight and video description only when locked, the app icons and the plain button.
    @Test
    public void rowsRecycledFromLockedCardsShowTheirOwnLook() {
        MainActivity main = home();
        Activity result = AppRun.start(new Intent(main, FinalAnimationActivity.class).putExtra("status", "fromJunk"));
        RecyclerView cards = result.findViewById(R.id.recylerview_finalanimation);
        RecyclerView.Adapter adapter = cards.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(cards, 0);
        for (int from = 0; from < adapter.getItemCount(); from++) {
            for (int to = 0; to < adapter.getItemCount(); to++) {
                adapter.bindViewHolder(row, from);
                adapter.bindViewHolder(row, to);
                View card = row.itemView;
                boolean locked = text(card, R.id.title_text).equals("Wifi Master") || text(card, R.id.title_text).equals("SCAN");
                assertEquals(text(card, R.id.title_text), locked ? View.VISIBLE : View.GONE,
                        card.findViewById(R.id.rewardvide_discription).getVisibility());
                assertEquals(locked, card.findViewById(R.id.itemRoot).getBackground() != null);
                assertEquals(ContextCompat.getColor(main, R.color.device_safe_color),
                        ((ColorDrawable) card.findViewById(R.id.action_button).getBackground()).getColor());
                if (card.findViewById(R.id.bgappslinear).getVisibility() == View.VISIBLE) {
                    assertEquals(View.VISIBLE, card.findViewById(R.id.image_one).getVisibility());
                }
            }
        }
    }

    @Test
    public void freshRamResultSavesTheTimeAndTheDropEvenWhenUseRose() throws Exception {
        ramInUse(10);
        MainActivity main = home();
        AppRun.tapCard(main, "Ram Optimizer");
        AppRun.followNext();
        ramInUse(50);
        Activity result = AppRun.start(new Intent(main, FinalAnimationActivity.class)
                .putExtra("status", main.getString(R.string.ram_optimise_status)).putExtra("ramStatus", false));
        assertTrue(text(result, R.id.status_text).endsWith(" Cleaned"));
        assertTrue(appPreferences().getLong("first_time", 0) > 0);
        assertEquals(50, appPreferences().getInt("2131689596", 0), 1);
        assertTrue(appPreferences().getInt("2131689595", 0) > 0);
    }

    // The battery and CPU results: BatteryJobsTest and CpuCoolerJobTest follow their jobs to them.
    @Test
    public void junkAndHistoryCallersStatusesShowTheirOwnHeadingAndResult() {
        MainActivity main = home();
        Intent result = new Intent(main, FinalAnimationActivity.class);
        Activity junk = AppRun.start(new Intent(result).putExtra("status", "fromJunk").putExtra("cleanedData", 5L << 20));
        assertEquals("JUNK", text(junk, R.id.heading));
        assertEquals(Formatter.formatFileSize(main, 5L << 20) + " Cleaned", text(junk, R.id.status_text));

        Activity history = AppRun.start(new Intent(result).putExtra("status", main.getString(R.string.history_status)));
        assertEquals("HISTORY", text(history, R.id.heading));
    }

    @Test
    public void settingsSwitchesAndTheFirstDailyScanAlarm() {
        MainActivity main = home();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Activity settings = AppRun.followNext();

        assertEquals("20:30", scanAlarm());
        assertEquals("true", new DataBase(settings).getAlarmEveryDAyStatus());
        assertEquals("08:30 PM", text(settings, R.id.textView19_timeText));

        NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        AppRun.tap(settings, R.id.notificationRel);
        assertNotNull(shadowOf(notifications).getNotification(Settings.NOTIF_ID));
        AppRun.tap(settings, R.id.notificationRel);
        assertNull(shadowOf(notifications).getNotification(Settings.NOTIF_ID));

        shadowOf((AppOpsManager) settings.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), settings.getPackageName(), AppOpsManager.MODE_DEFAULT);
        AppRun.tap(settings, R.id.floatingRel);
        assertEquals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS, AppRun.nextStarted().getAction());
        AppRun.idleFor(1000);
        assertEquals(DisplaySequenceOfImages.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertEquals("true", Settings.readFromPreferences(settings, "isBoostWidgetVisible", ""));
    }

    @Test
    public void scheduleKeepsThePickedTimeAndAnUncheckedDayEndsTheDailyFlag() {
        MainActivity main = home();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Activity settings = AppRun.followNext();
        AppRun.tap(settings, R.id.imageView_timepicker);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.tap(settings, R.id.tog_wed);
        assertEquals("false", new DataBase(settings).getAlarmEveryDAyStatus());
        settings.finish();

        shadowOf(main).clickMenuItem(R.id.action_settings);
        Activity again = AppRun.followNext();
        assertEquals("07:15 AM", text(again, R.id.textView19_timeText));
        assertEquals("7:15", scanAlarm());
    }
}
