package com.sollenia.speedmaster.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;

import com.sollenia.speedmaster.AppRun;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.boost_module.activities.WidgetAnimationActivity;
import com.sollenia.speedmaster.main.activities.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** H11: the notification bar's camera, recent apps, calendar and boost buttons. */
@RunWith(RobolectricTestRunner.class)
public class NotificationBarJobsTest {

    /** Presses the button of the notification bar as a user does and returns the activity it started. */
    private static Intent press(View bar, int button) {
        bar.findViewById(button).performClick();
        AppRun.idle();
        Intent started = AppRun.nextStarted();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started;
    }

    // H11: each button starts its app (the first installed camera, recent apps, the calendar) or the widget boost.
    @Test
    public void notificationButtonsOpenCameraRecentsCalendarAndBoost() {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        AppRun.addActivity(camera, new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
        AppRun.addActivity(new ComponentName("com.example.camera2", "com.example.camera2.Capture"),
                new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
        // The notification bar setting is on; the app's start in the background posts the bar.
        Settings.saveToPreferences(AppRun.app(), "enablenotification", "true");
        AppRun.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppRun.idle();
        Notification notification = shadowOf((NotificationManager) AppRun.app()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(Settings.NOTIF_ID);
        View bar = notification.contentView.apply(AppRun.app(), new FrameLayout(AppRun.app()));
        assertEquals(camera, press(bar, R.id.cameralay).getComponent());
        assertNull(AppRun.nextStarted());
        assertEquals("com.android.systemui.recents.RecentsActivity",
                press(bar, R.id.recentlay).getComponent().getClassName());
        Intent calendar = press(bar, R.id.calenderlay);
        assertEquals(Intent.ACTION_VIEW, calendar.getAction());
        assertEquals("content://com.android.calendar/time", calendar.getDataString());
        Intent boost = press(bar, R.id.boostLay);
        assertEquals(WidgetAnimationActivity.class.getName(), boost.getComponent().getClassName());
        assertTrue(boost.getBooleanExtra("isWidget", false));
        assertTrue(boost.hasExtra("RAM Available Memory"));
    }
}
