/*
 * Drives a settings screen with four parts: a repeating daily alarm delivered to AlarmReceiver,
 * seven weekday toggles, a floating-widget switch that depends on usage-stats access, and a switch
 * for a persistent notification with four action buttons. onCreate binds and sizes the views,
 * attaches every listener, restores saved state through setChecksAndTime, and on first launch runs
 * FirstTimeAlarmSetUP. State lives in three places: the "Schedule" preferences (per-day and
 * alarm-switch flags), the PREFERENCE_FILE_NAME preferences behind the static helpers (widget and
 * notification flags), and DataBase (alarm time, per-day flags and an everyday flag). Restoring a
 * checked state runs the same handlers a user tap would, so restoring also rewrites storage and
 * reschedules the alarm. onResume reloads the banner ad and rechecks usage access after a trip to
 * system settings.
 */
package com.sollenia.speedmaster.main.activities;

import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.Scan.Alarm.AlarmReceiver;
import com.sollenia.speedmaster.Scan.DataBase;
import com.sollenia.speedmaster.classes.ConnectionDetector;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.receivers.NotificationCalenderReceiver;
import com.sollenia.speedmaster.receivers.NotificationCameraReceiver;
import com.sollenia.speedmaster.receivers.NotificationMoreReceiver;
import com.sollenia.speedmaster.receivers.NotificationRecentReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the shared listener in two roles: onClick for the two row layouts, and onCheckedChanged
 * for the seven day toggles. The alarm, floating and notification switches use their own anonymous
 * listeners instead.
 */
public class Settings extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Used only by readFromPreferences and saveToPreferences. It is a separate file from the
     * "Schedule" preferences and from the default preferences that hold the first-launch flag.
     */
    public static final String PREFERENCE_FILE_NAME = "SPEEDMASTER_PREFERENCES";
    /**
     * Posting and cancelling both use this fixed id, so cancelNotification removes exactly what
     * showNotification posted, and a repeat post replaces the notification instead of adding a
     * second one.
     */
    public static final int NOTIF_ID = 15735;
    SwitchCompat alarmSwitch;
    /**
     * Set just before the usage-access settings screen is opened. onResume reads and clears it, so
     * the grant check runs once per trip and not on every resume.
     */
    boolean returningFromUsageSettings = false;
    AlarmManager alarmManager;
    /**
     * Holds the PendingIntent from the most recent scheduling in this instance and stays null
     * until then. Both cancel paths skip the cancel when it is null.
     */
    PendingIntent alarmIntent;
    ImageView timePickerImage;
    SharedPreferences schedulepreferences;
    /**
     * Reassigned from schedulepreferences.edit() by each handler right before use, so no edit
     * carries over from one handler to the next.
     */
    SharedPreferences.Editor preferencesEditor;
    Context context;
    Toolbar toolbar;
    RelativeLayout floatingLayout;
    RelativeLayout notificationLayout;
    TextView floatingText;
    TextView notificationText;
    TextView timeText;
    SwitchCompat floatingSwitch;
    SwitchCompat notificationSwitch;
    int screenWidth;
    int screenHeight;
    boolean hasInternet;
    ConnectionDetector connectionDetector;
    DataBase database;
    CardView scheduleCard;
    ToggleButton sundayToggle;
    ToggleButton mondayToggle;
    ToggleButton tuesdayToggle;
    ToggleButton wednesdayToggle;
    ToggleButton thursdayToggle;
    ToggleButton fridayToggle;
    ToggleButton saturdayToggle;
    /**
     * Default alarm time of 20:30. The time picker overwrites it, and so does setChecksAndTime
     * from the stored time string, before any scheduling reads it.
     */
    int alarmHour = 20;
    int alarmMinute = 30;

    /**
     * Created during field initialisation, when the activity is constructed on the main thread, so
     * the posted launchSlideshow runs on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Returns the stored string, or defaultValue when the key is absent. Callers store booleans as
     * "true"/"false" and parse them with Boolean.valueOf, which gives false for anything other
     * than "true" (ignoring case).
     */
    public static String readFromPreferences(Context context, String preference, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(preference, defaultValue);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right afterwards in the same process already sees the new value.
     */
    public static void saveToPreferences(Context context, String preferenceName, String preferenceValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(preferenceName, preferenceValue);
        editor.apply();
    }

    /**
     * Returns true only when all seven "Schedule" keys read "on". A missing key counts as "off".
     * The Thursday key is spelled "thusday" here and must stay identical to the key the Thursday
     * toggle writes.
     */
    public boolean CheckEverdayIsOn() {

        String monday = schedulepreferences.getString("monday", "off");
        String tuesday = schedulepreferences.getString("tuesday", "off");
        String wednesday = schedulepreferences.getString("wednesday", "off");
        String thusday = schedulepreferences.getString("thusday", "off");
        String friday = schedulepreferences.getString("friday", "off");
        String saturday = schedulepreferences.getString("saturday", "off");
        String sunday = schedulepreferences.getString("sunday", "off");
        if (monday.equals("on") && tuesday.equals("on") && wednesday.equals("on") && thusday.equals("on") && friday.equals("on") && saturday.equals("on") && sunday.equals("on")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs once, on first launch. Checking alarmSwitch (when it was unchecked) fires its listener,
     * which schedules at alarmHour:alarmMinute and stores "on". The explicit setRepeating below
     * reuses request code 0 and an equal intent, so it replaces that alarm rather than adding one.
     * Each toggle that gets newly checked runs onCheckedChanged. If no day was on before, the
     * first six calls write everyday "false" and the seventh writes "true".
     */
    public void FirstTimeAlarmSetUP() {

        alarmSwitch.setChecked(true);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 30);
        Intent intent = new Intent(Settings.this, AlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
        // Uses the same hour:minute:suffix layout as the time picker, so setChecksAndTime later
        // splits it into "20", "30" and "PM" and reads only the first two fields.
        database.setTime("20:30:PM");
        database.Seteverydayonoff("true");
        sundayToggle.setChecked(true);
        mondayToggle.setChecked(true);
        tuesdayToggle.setChecked(true);
        wednesdayToggle.setChecked(true);
        thursdayToggle.setChecked(true);
        fridayToggle.setChecked(true);
        saturdayToggle.setChecked(true);
        timeText.setText("08:30 PM");
    }

    /**
     * Removes only the notification with NOTIF_ID. When nothing is showing, the cancel has no
     * effect.
     */
    void cancelNotification() {
        NotificationManager notificationMager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationMager.cancel(NOTIF_ID);
    }

    /**
     * Builds a custom-layout notification. Tapping its body opens MainActivity with CLEAR_TOP and
     * SINGLE_TOP, so an existing instance is brought forward instead of stacking a new one. Each
     * of the four layout areas sends a broadcast to its own receiver.
     */
    void showNotification() {

        NotificationManager notificationMager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_custom_remote);

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.boost_notification)
                .setAutoCancel(false)
                .setContentIntent(pi)
                .setContent(contentView);

        Notification notification = builder.build();
        // The default lights, vibration and sound alert the user. FLAG_ONLY_ALERT_ONCE limits them
        // to the first post, so a re-post under the same id is silent. FLAG_NO_CLEAR keeps the
        // notification from being removed by a clear-all.
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

        Intent recentAppIntent = new Intent(getApplicationContext(), NotificationRecentReceiver.class);
        // All four broadcasts use request code 0 but target different receiver classes. Intent
        // equality includes the component, so they stay four distinct PendingIntents and
        // FLAG_UPDATE_CURRENT cannot make one overwrite another.
        PendingIntent recentAppPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, recentAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent cameraIntent = new Intent(getApplicationContext(), NotificationCameraReceiver.class);
        PendingIntent cameraPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, cameraIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent boostIntent = new Intent(getApplicationContext(), NotificationMoreReceiver.class);
        PendingIntent boostPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, boostIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent calenderIntent = new Intent(getApplicationContext(), NotificationCalenderReceiver.class);
        PendingIntent calenderPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, calenderIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        contentView.setOnClickPendingIntent(R.id.cameralay, cameraPendingIntent);
        contentView.setOnClickPendingIntent(R.id.recentlay, recentAppPendingIntent);
        contentView.setOnClickPendingIntent(R.id.calenderlay, calenderPendingIntent);
        contentView.setOnClickPendingIntent(R.id.boostLay, boostPendingIntent);

        // A post under an id that is already showing replaces that notification in place.
        notificationMager.notify(NOTIF_ID, notification);
    }

    /**
     * Called from every onResume while hasInternet is true. It shrinks the ad space to 5dp and
     * destroys any AdView already in the banner frame before clearing the frame, so each resume
     * ends with exactly one freshly loaded banner. Any exception, such as a missing view, is
     * swallowed and the rest of the screen keeps working.
     */
    public void displayAd() {
        try {
            RelativeLayout relativeLayout_adspace = (RelativeLayout) findViewById(R.id.bannerspace);
            relativeLayout_adspace.getLayoutParams().height = Utilities.dpToPx(this, 5);
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(getResources().getString(R.string.banner_admob_id));
            FrameLayout frameLayout_adsbanner = (FrameLayout) findViewById(R.id.banner);
            for (int i = 0; i < frameLayout_adsbanner.getChildCount(); i++) {
                View child = frameLayout_adsbanner.getChildAt(i);
                if (child instanceof AdView) {
                    ((AdView) child).destroy();
                }
            }
            frameLayout_adsbanner.removeAllViews();
            frameLayout_adsbanner.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onBackPressed() {

        // Either way, the screen closes. The toolbar's up button closes it the same way through
        // finish().
        super.onBackPressed();
        finish();
    }


    /**
     * Each day case follows the same pattern. On check, it writes "on" to the "Schedule"
     * preferences, recomputes the everyday flag from all seven preferences, writes the day to
     * DataBase and turns the text white. On uncheck, it writes "off" to both stores, sets everyday
     * to "false" and turns the text grey. DataBase day keys end in an extra "y" (for example
     * "sundayy"), while the preference keys do not.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.tog_sun:
                if (isChecked) {
                    // The preference must be applied before CheckEverdayIsOn reads it. Example: if
                    // Monday through Saturday are already "on" and Sunday is checked, the check
                    // sees seven "on" values and DataBase gets "true".
                    preferencesEditor = schedulepreferences.edit();
                    preferencesEditor.putString("sunday", "on");
                    preferencesEditor.apply();
                    if (CheckEverdayIsOn()) {
                        database.Seteverydayonoff("true");
                    } else {
                        database.Seteverydayonoff("false");
                    }
                    buttonView.setTextColor(Color.parseColor("#ffffff"));
                    database.SetPerticularDayOrOff("sundayy", "on");
                } else {
                    preferencesEditor = schedulepreferences.edit();
                    preferencesEditor.putString("sunday", "off");
                    preferencesEditor.apply();
                    database.SetPerticularDayOrOff("sundayy", "off");
                    // Once any one day is off, all seven cannot be on, so the everyday flag is
                    // cleared without calling CheckEverdayIsOn.
                    database.Seteverydayonoff("false");
                    buttonView.setTextColor(Color.parseColor("#747474"));
                }

                break;
            case R.id.tog_mon:
                if (isChecked) {
                    preferencesEditor = schedulepreferences.edit();
                    preferencesEditor.putString("monday", "on");
                    preferencesEditor.apply();
                    if (CheckEverdayIsOn()) {
                        database.Seteverydayonoff("true");
                    } else {
                        database.Seteverydayonoff("false");
                    }
                    database.SetPerticularDayOrOff("mondayy", "on");
                    buttonView.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    preferencesEditor = schedulepreferences.edit();
                    preferencesEditor.putString("monday", "off");
                    preferencesEditor.apply();
                    database.SetPerticularDayOrOff("mondayy", "off");
                    database.Seteverydayonoff("false");
                    buttonView.setTextColor(Color.parseColor("#747474"));
                }

                break;
            case R.id.tog_tue:
                if (isChecked) {
                    preferencesEditor = schedulepreferences.edit();
                    preferencesEditor.putString("tuesday", "on");
                    preferencesEditor.apply();
                    if (CheckEverdayIsOn()) {
                        database.Seteverydayonoff("true");
                    } else {
                        database.Seteverydayonoff("false");
                    }
                    database.SetPerticularDayOrOff("tuesdayy", "on");
                    buttonView.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    preferencesEditor = schedulepreferences.edit();
                    preferencesEditor.putString("tuesday", "off");
                    preferencesEditor.apply();
                    database.SetPerticularDayOrOff("tuesdayy", "off");
                    database.Seteverydayonoff("false");
                    buttonView.setTextColor(Color.parseColor("#747474"));
                }

                break;
            case R.id.tog_wed:
                if (isChecked) {
                    preferencesEditor = schedulepreferences.edit();
                    preferencesEditor.putString("wednesday", "on");
                    preferencesEditor.apply();
                    if (CheckEverdayIsOn()) {
                        database.Seteverydayonoff("true");
                    } else {
                        database.Seteverydayonoff("false");
                    }
                    database.SetPerticularDayOrOff("wednesdayy", "on");
                    buttonView.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    preferencesEditor = schedulepreferences.edit();
                    preferencesEditor.putString("wednesday", "off");
                    preferencesEditor.apply();
                    database.SetPerticularDayOrOff("wednesdayy", "off");
                    database.Seteverydayonoff("false");
                    buttonView.setTextColor(Color.parseColor("#747474"));
                }

                break;
            case R.id.tog_thu:
                if (isChecked) {
                    preferencesEditor = schedulepreferences.edit();
                    // The "thusday" spelling here matches the key CheckEverdayIsOn reads. Changing
                    // only one of them would keep the everyday flag from ever becoming "true".
                    preferencesEditor.putString("thusday", "on");
                    preferencesEditor.apply();
                    if (CheckEverdayIsOn()) {
                        database.Seteverydayonoff("true");
                    } else {
                        database.Seteverydayonoff("false");
                    }
                    database.SetPerticularDayOrOff("thusdayy", "on");
                    buttonView.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    preferencesEditor = schedulepreferences.edit();
                    preferencesEditor.putString("thusday", "off");
                    preferencesEditor.apply();
                    database.SetPerticularDayOrOff("thusdayy", "off");
                    database.Seteverydayonoff("false");
                    buttonView.setTextColor(Color.parseColor("#747474"));
                }

                break;
            case R.id.tog_fri:
                if (isChecked) {
                    preferencesEditor = schedulepreferences.edit();
                    preferencesEditor.putString("friday", "on");
                    preferencesEditor.apply();
                    if (CheckEverdayIsOn()) {
                        database.Seteverydayonoff("true");
                    } else {
                        database.Seteverydayonoff("false");
                    }
                    database.SetPerticularDayOrOff("fridayy", "on");
                    buttonView.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    preferencesEditor = schedulepreferences.edit();
                    preferencesEditor.putString("friday", "off");
                    preferencesEditor.apply();
                    database.SetPerticularDayOrOff("fridayy", "off");
                    database.Seteverydayonoff("false");
                    buttonView.setTextColor(Color.parseColor("#747474"));
                }

                break;
            case R.id.tog_sat:
                if (isChecked) {
                    preferencesEditor = schedulepreferences.edit();
                    preferencesEditor.putString("saturday", "on");
                    preferencesEditor.apply();
                    if (CheckEverdayIsOn()) {
                        database.Seteverydayonoff("true");
                    } else {
                        database.Seteverydayonoff("false");
                    }
                    database.SetPerticularDayOrOff("saturdayy", "on");
                    buttonView.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    preferencesEditor = schedulepreferences.edit();
                    preferencesEditor.putString("saturday", "off");
                    preferencesEditor.apply();
                    database.SetPerticularDayOrOff("saturdayy", "off");
                    database.Seteverydayonoff("false");
                    buttonView.setTextColor(Color.parseColor("#747474"));
                }
                break;
        }
    }


    /**
     * Tapping a row flips its switch. setChecked then fires that switch's own listener, so a row
     * tap has exactly the same effect as tapping the switch itself.
     */
    public void onClick(View v) {

        if (v == floatingLayout) {
            floatingSwitch.setChecked(floatingSwitch.isChecked() ? false : true);
        } else if (v == notificationLayout) {
            notificationSwitch.setChecked(notificationSwitch.isChecked() ? false : true);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets full-screen mode before setContentView, so the status bar is hidden from the first
        // layout pass.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.settings);
        context = this;

        // Must be created before setChecksAndTime and FirstTimeAlarmSetUP, which run at the end of
        // onCreate and both read or write it.
        database = new DataBase(getApplicationContext());

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        alarmSwitch = (SwitchCompat) findViewById(R.id.Alarm_appcopmcatswith);
        timeText = (TextView) findViewById(R.id.textView19_timeText);
        scheduleCard = (CardView) findViewById(R.id.cardview_Schedule);
        // The schedule card gets a quarter of the screen height. For example, a 1920px-tall screen
        // gives a 480px card.
        scheduleCard.getLayoutParams().height = (int) (screenHeight / 4.0);
        schedulepreferences = getSharedPreferences("Schedule", MODE_PRIVATE);
        // When checked, this schedules a daily RTC alarm today at alarmHour:alarmMinute.
        // Calendar.getInstance keeps the current seconds and milliseconds, so scheduling at
        // 14:05:42 for 20:30 gives a trigger at 20:30:42. Request code 0 with an equal intent
        // makes each call replace the earlier alarm. RTC does not wake a sleeping device.
        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, alarmHour);
                    calendar.set(Calendar.MINUTE, alarmMinute);
                    Intent intent = new Intent(Settings.this, AlarmReceiver.class);
                    alarmIntent = PendingIntent.getBroadcast(Settings.this, 0, intent, 0);
                    alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
                    preferencesEditor = schedulepreferences.edit();
                    preferencesEditor.putString("Alarm_switchOnOff", "on");
                    preferencesEditor.apply();
                } else {
                    preferencesEditor = schedulepreferences.edit();
                    preferencesEditor.putString("Alarm_switchOnOff", "off");
                    preferencesEditor.apply();
                    if (alarmIntent != null) {
                        alarmIntent.cancel();
                    }
                }
            }
        });
        timePickerImage = (ImageView) findViewById(R.id.imageView_timepicker);
        timePickerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current time in 12-hour mode, because the last
                // constructor argument, is24HourView, is false.
                final Calendar cldr = Calendar.getInstance();
                int hour = cldr.get(Calendar.HOUR_OF_DAY);
                int minutes = cldr.get(Calendar.MINUTE);
                TimePickerDialog picker = new TimePickerDialog(Settings.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        alarmHour = selectedHour;
                        alarmMinute = selectedMinute;
                        String time = "";
                        // Hour and minute are stored without padding. For example, 9:05 is stored
                        // as "9:5:AM" and 20:30 as "20:30:PM". The suffix is only informational,
                        // since setChecksAndTime reads just the first two fields.
                        time = selectedHour < 12 ? "AM" : "PM";
                        database.setTime(selectedHour + ":" + selectedMinute + ":" + time);

                        try {
                            // Reformats through a parse and format round trip. For example,
                            // "20:30" displays as "08:30 PM"; the AM/PM marker follows the default
                            // locale. If parsing fails, the label keeps its old text, while the
                            // new time is still stored and held in the fields.
                            String _24HourTime = selectedHour + ":" + selectedMinute;
                            SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
                            SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
                            Date _24HourDt = _24HourSDF.parse(_24HourTime);
                            System.out.println(_24HourDt);
                            System.out.println(_12HourSDF.format(_24HourDt));
                            timeText.setText(_12HourSDF.format(_24HourDt));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A new time is scheduled only while the switch is on. Otherwise the old
                        // alarm is cancelled and the new time is kept in alarmHour/alarmMinute,
                        // ready for when the switch is turned on.
                        if (alarmSwitch.isChecked()) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY, alarmHour);
                            calendar.set(Calendar.MINUTE, alarmMinute);
                            Intent intent = new Intent(Settings.this, AlarmReceiver.class);
                            alarmIntent = PendingIntent.getBroadcast(Settings.this, 0, intent, 0);
                            alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
                        } else {

                            if (alarmIntent != null) {
                                alarmIntent.cancel();
                            }
                            Toast.makeText(getApplicationContext(), "please enable switch to set alarm", Toast.LENGTH_LONG).show();

                        }
                    }
                }, hour, minutes, false);
                picker.show();
            }
        });
        sundayToggle = (ToggleButton) findViewById(R.id.tog_sun);
        mondayToggle = (ToggleButton) findViewById(R.id.tog_mon);
        tuesdayToggle = (ToggleButton) findViewById(R.id.tog_tue);
        wednesdayToggle = (ToggleButton) findViewById(R.id.tog_wed);
        thursdayToggle = (ToggleButton) findViewById(R.id.tog_thu);
        fridayToggle = (ToggleButton) findViewById(R.id.tog_fri);
        saturdayToggle = (ToggleButton) findViewById(R.id.tog_sat);
        // These listeners are attached before setChecksAndTime runs, so restoring a checked day
        // writes through the same storage path as a tap.
        sundayToggle.setOnCheckedChangeListener(this);
        mondayToggle.setOnCheckedChangeListener(this);
        tuesdayToggle.setOnCheckedChangeListener(this);
        wednesdayToggle.setOnCheckedChangeListener(this);
        thursdayToggle.setOnCheckedChangeListener(this);
        fridayToggle.setOnCheckedChangeListener(this);
        saturdayToggle.setOnCheckedChangeListener(this);
        // Each toggle becomes a square one tenth of the screen width. On a 1080px-wide screen that
        // is 108px, and the seven toggles take 756px together.
        int el = screenWidth / 10;
        sundayToggle.getLayoutParams().width = el;
        sundayToggle.getLayoutParams().height = el;
        mondayToggle.getLayoutParams().width = el;
        mondayToggle.getLayoutParams().height = el;
        tuesdayToggle.getLayoutParams().width = el;
        tuesdayToggle.getLayoutParams().height = el;
        wednesdayToggle.getLayoutParams().width = el;
        wednesdayToggle.getLayoutParams().height = el;
        thursdayToggle.getLayoutParams().width = el;
        thursdayToggle.getLayoutParams().height = el;
        fridayToggle.getLayoutParams().width = el;
        fridayToggle.getLayoutParams().height = el;
        saturdayToggle.getLayoutParams().width = el;
        saturdayToggle.getLayoutParams().height = el;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setMinimumHeight(toolbar.getHeight());

        connectionDetector = new ConnectionDetector(this);
        // Connectivity is checked once here. Every later onResume reuses this cached value to
        // decide whether to load an ad.
        hasInternet = connectionDetector.isConnectingToInternet();

        floatingLayout = (RelativeLayout) findViewById(R.id.floatingRel);
        notificationLayout = (RelativeLayout) findViewById(R.id.notificationRel);
        floatingSwitch = (SwitchCompat) findViewById(R.id.floatingSwitch);
        notificationSwitch = (SwitchCompat) findViewById(R.id.notificationSwitch);

        floatingLayout.getLayoutParams().height = screenHeight / 10;
        // The floating row is shown only on API 21 and above, which is the same bound the floating
        // listener uses before checking usage access.
        if (Build.VERSION.SDK_INT > 20)
            floatingLayout.setVisibility(View.VISIBLE);
        else
            floatingLayout.setVisibility(View.GONE);

        notificationLayout.getLayoutParams().height = screenHeight / 10;

        floatingText = (TextView) findViewById(R.id.floatingtv);
        notificationText = (TextView) findViewById(R.id.notificationtv);

        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.device_safe_color));
        getSupportActionBar().setTitle("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Text sits one twentieth of the width from the left edge, for example 54px on a 1080px
        // screen. The switches below sit one twenty-fifth from the right, which is 43px after
        // integer division.
        lp.setMargins(screenWidth / 20, 0, 0, 0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        floatingText.setLayoutParams(lp);
        notificationText.setLayoutParams(lp);

        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, 0, screenWidth / 25, 0);
        floatingSwitch.setLayoutParams(lp);
        notificationSwitch.setLayoutParams(lp);

        // The saved state is restored before the listener is attached at the next step, so opening
        // the screen does not re-post the notification.
        notificationSwitch.setChecked(Boolean.valueOf(readFromPreferences(context, "enablenotification", "false")));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        floatingLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);

        // Restored before the listener below is attached, so reopening the screen does not trigger
        // the usage-access check again.
        floatingSwitch.setChecked(Boolean.valueOf(readFromPreferences(context, "isBoostWidgetVisible", "false")));

        floatingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The saved value is written before access is checked, so it reads "true" while
                // the grant is still pending. If onResume later unchecks the switch, this listener
                // runs again and saves "false".
                saveToPreferences(context, "isBoostWidgetVisible", "" + isChecked);

                if (Build.VERSION.SDK_INT > 20 && isChecked) {

                    AppOpsManager appOps = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
                    // Only MODE_ALLOWED counts as granted. Default, ignored and errored modes all
                    // send the user to the settings screen.
                    int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
                    boolean granted = mode == AppOpsManager.MODE_ALLOWED;

                    if (!granted) {
                        // The flag is set before the settings screen opens, so the onResume that
                        // follows the user's return knows to recheck. One second later,
                        // DisplaySequenceOfImages is started on top.
                        returningFromUsageSettings = true;
                        Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        startActivity(intent);
                        handler.postDelayed(launchSlideshow, 1000);
                    }
                }
            }
        });

        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the choice first, then posts or removes the notification to match it.
                saveToPreferences(context, "enablenotification", "" + isChecked);
                if (isChecked)
                    showNotification();
                else
                    cancelNotification();
            }
        });

        // Called after every listener is attached, so each setChecked(true) here re-runs its
        // handler: day toggles rewrite their preference and database flag, and a restored alarm
        // switch schedules the alarm again at the stored time.
        setChecksAndTime();
        // The "firstTime" key is absent on first launch and reads as false. This check runs after
        // setChecksAndTime, so FirstTimeAlarmSetUP's defaults override anything restored. commit
        // writes synchronously, so the flag is on disk before onCreate returns.
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean firstTime = mSharedPreferences.getBoolean("firstTime", false);
        if (!firstTime) {
            FirstTimeAlarmSetUP();
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean("firstTime", true);
            editor.commit();
        }

    }

    /**
     * Posted with a one-second delay by the floating switch listener when usage access is missing.
     */
    Runnable launchSlideshow = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(getApplicationContext(), DisplaySequenceOfImages.class);
            startActivity(intent);
        }
    };

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();


    }


    @Override
    protected void onResume() {

        super.onResume();

        // Reloads the banner on every resume while the connectivity value cached in onCreate is
        // true.
        if (hasInternet)
            displayAd();

        if (returningFromUsageSettings) {
            AppOpsManager appOps = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            // Starts at 0, which is the value of MODE_ALLOWED. Below KitKat the lookup is skipped
            // and access counts as granted, although the flag is only ever set from API 21 and
            // above.
            int mode = 0;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
            }
            boolean granted = mode == AppOpsManager.MODE_ALLOWED;

            // The flag is cleared before acting, so later resumes skip the check. Unchecking the
            // switch fires its listener, which saves "false".
            returningFromUsageSettings = false;

            if (!granted) {
                floatingSwitch.setChecked(false);
            }
        }

    }

    /**
     * Reads the first row from DataBase and splits it on "@@". Fields 1 to 7 are Sunday through
     * Saturday; field 0 is not used here. The row must have at least eight fields. Only "on"
     * values are applied, and each one checks a toggle, which runs onCheckedChanged. For example,
     * fields 1 to 7 of "on, off, off, off, off, off, on" check only Sunday and Saturday.
     */
    public void setChecksAndTime() {

        if (database.getvalues().size() != 0) {
            String CurrentString = database.getvalues().get(0);
            String[] separated = CurrentString.split("@@");
            if (separated[1].equals("on")) {
                sundayToggle.setChecked(true);
            }
            if (separated[2].equals("on")) {
                mondayToggle.setChecked(true);
            }
            if (separated[3].equals("on")) {
                tuesdayToggle.setChecked(true);
            }
            if (separated[4].equals("on")) {
                wednesdayToggle.setChecked(true);
            }
            if (separated[5].equals("on")) {
                thursdayToggle.setChecked(true);
            }
            if (separated[6].equals("on")) {
                fridayToggle.setChecked(true);
            }
            if (separated[7].equals("on")) {
                saturdayToggle.setChecked(true);
            }
            // A stored "20:30:PM" splits into "20", "30" and "PM". That sets alarmHour to 20 and
            // alarmMinute to 30 and shows "08:30 PM". If parsing fails, any field already assigned
            // keeps its new value, the label keeps its old text, and the error is only printed.
            String[] TimeArray = database.getTime().split(":");
            try {
                alarmHour = Integer.parseInt(TimeArray[0]);
                alarmMinute = Integer.parseInt(TimeArray[1]);
                String _24HourTime = TimeArray[0] + ":" + TimeArray[1];
                SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
                SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
                Date _24HourDt = _24HourSDF.parse(_24HourTime);
                System.out.println(_24HourDt);
                System.out.println(_12HourSDF.format(_24HourDt));
                timeText.setText(_12HourSDF.format(_24HourDt));
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                }
            }
            // The alarm switch is restored only when the database has a row, after the stored
            // time is read, so its listener schedules the alarm at that time.
            String alarm_switch = schedulepreferences.getString("Alarm_switchOnOff", "off");
            // Because alarmHour/alarmMinute were set just above, the listener that fires here
            // schedules the alarm at the stored time rather than at the 20:30 default.
            if (alarm_switch.equals("on")) {
                alarmSwitch.setChecked(true);
            }
        }
    }

}
