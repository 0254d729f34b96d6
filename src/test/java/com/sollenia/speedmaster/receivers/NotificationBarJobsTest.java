package com.sollenia.speedmaster.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;

import com.sollenia.speedmaster.AppRun;
import com.sollenia.speedmaster.boost_module.activities.WidgetAnimationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** H11: the notification bar's camera, recent apps, calendar and boost buttons. */
@RunWith(RobolectricTestRunner.class)
public class NotificationBarJobsTest {

    /** Sends what the button's PendingIntent carries and returns the activity it started. */
    private static Intent press(Class<?> receiver) {
        AppRun.app().sendBroadcast(new Intent(AppRun.app(), receiver));
        AppRun.idle();
        Intent started = AppRun.nextStarted();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started;
    }

    // H11: each button starts its app (the installed camera, recent apps, the calendar) or the widget boost.
    @Test
    public void notificationButtonsOpenCameraRecentsCalendarAndBoost() {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        AppRun.addActivity(camera, new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
        assertEquals(camera, press(NotificationCameraReceiver.class).getComponent());
        assertEquals("com.android.systemui.recents.RecentsActivity",
                press(NotificationRecentReceiver.class).getComponent().getClassName());
        Intent calendar = press(NotificationCalenderReceiver.class);
        assertEquals(Intent.ACTION_VIEW, calendar.getAction());
        assertEquals("content://com.android.calendar/time", calendar.getDataString());
        Intent boost = press(NotificationMoreReceiver.class);
        assertEquals(WidgetAnimationActivity.class.getName(), boost.getComponent().getClassName());
        assertTrue(boost.getBooleanExtra("isWidget", false));
        assertTrue(boost.hasExtra("RAM Available Memory"));
    }
}
