package com.sollenia.speedmaster.notofication_cleaner;

import static com.sollenia.speedmaster.AppRun.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.UserHandle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sollenia.speedmaster.AppRun;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.main.activities.MainActivity;
import com.sollenia.speedmaster.notofication_cleaner.activites.Notification_Activity;
import com.sollenia.speedmaster.notofication_cleaner.activites.Notification_Setting_Activity;
import com.sollenia.speedmaster.notofication_cleaner.classes.NotificationObject;
import com.sollenia.speedmaster.notofication_cleaner.classes.Utils;
import com.sollenia.speedmaster.notofication_cleaner.services.NotificationService;
import com.sollenia.speedmaster.notofication_cleaner.services.NotificationStatusBarService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotificationJobsTest {
    private NotificationService listener;
    private Bitmap photo;

    private static void installLauncherApp(String pkg, String label) {
        shadowOf(AppRun.app().getPackageManager()).installPackage(AppRun.appPackage(pkg, label));
        shadowOf(AppRun.app().getPackageManager()).setApplicationIcon(pkg, new ColorDrawable());
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        AppRun.addActivity(new ComponentName(pkg, pkg + ".Main"), filter);
    }

    /** A phone with two apps and the notification access the cleaner asks for granted. */
    @Before
    public void setUpPhone() {
        AppRun.setUpPhone();
        Utils.notificationObjects.clear();
        installLauncherApp("com.chat.app", "Chat");
        installLauncherApp("com.mail.app", "Mail");
        Settings.Secure.putString(AppRun.app().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(AppRun.app(), NotificationService.class).flattenToString());
        listener = Robolectric.buildService(NotificationService.class).create().get();
    }

    private static Notification_Activity openCleaner() {
        return AppRun.start(new Intent(AppRun.app(), Notification_Activity.class).putExtra("main", true));
    }

    /** What Android does when an app posts a notification: the listener gets it. */
    private StatusBarNotification post(String pkg, int id, CharSequence title, boolean ongoing) {
        PendingIntent open = PendingIntent.getActivity(AppRun.app(), id, new Intent(Intent.ACTION_VIEW, Uri.parse(pkg + "://" + id)), 0);
        shadowOf(open).setCreatorPackage(pkg);
        Notification n = new NotificationCompat.Builder(AppRun.app()).setSmallIcon(R.drawable.appicon72)
                .setContentTitle(title).setContentText("text " + id).setContentIntent(open).setOngoing(ongoing).setLargeIcon(photo).build();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 10000 + id, 0, n, UserHandle.getUserHandleForUid(10000), null, 0);
        shadowOf(listener).addActiveNotification(sbn);
        listener.onNotificationPosted(sbn);
        AppRun.idle();
        return sbn;
    }

    private static CharSequence bold(String text) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    @Test
    public void cleanerListsOpensAndCleansJunkNotifications() {
        MainActivity main = AppRun.start(MainActivity.class);
        shadowOf(AppRun.app()).clearStartedServices();
        shadowOf(main).clickMenuItem(R.id.action_notification_cleaner);
        Notification_Activity cleaner = AppRun.followNext();
        assertEquals(NotificationStatusBarService.class.getName(), shadowOf(AppRun.app()).getNextStartedService().getComponent().getClassName());
        assertTrue(cleaner.findViewById(R.id.kill_img).isShown());
        post("com.chat.app", 1, bold("Anna"), false);
        post("com.mail.app", 2, "Invoice", false);
        ListView list = cleaner.findViewById(R.id.notification_list_view);
        AppRun.idleFor(100);
        assertEquals("Invoice;Anna;", rowTexts(list, R.id.textView_title));
        list.performItemClick(list.getChildAt(1), 1, 1);
        AppRun.idle();
        assertEquals("com.chat.app://1", AppRun.nextStarted().getDataString());
        AppRun.tap(cleaner, R.id.notification_clean_button);
        AppRun.idleFor(5000);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(cleaner.findViewById(R.id.kill_img).isShown());
        assertEquals(NotificationStatusBarService.class.getName(), shadowOf(AppRun.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void notificationDuringCleaningKeepsCleanButtonHidden() {
        Notification_Activity cleaner = openCleaner();
        post("com.chat.app", 1, "Anna", false);
        post("com.mail.app", 2, "Invoice", false);
        cleaner.findViewById(R.id.notification_clean_button).performClick(); // the clean starts
        post("com.chat.app", 3, "Bob", false); // and a notification comes in meanwhile
        AppRun.idleFor(5000);
        assertFalse(cleaner.findViewById(R.id.notification_clean_button).isShown());
        assertEquals(0, ((ListView) cleaner.findViewById(R.id.notification_list_view)).getAdapter().getCount());
        assertTrue(cleaner.findViewById(R.id.kill_img).isShown());
    }

    @Test
    public void listenerCapturesClearableNotificationsOfAppsSwitchedOn() {
        openCleaner();
        StatusBarNotification ongoing = post("com.chat.app", 3, "Call", true);
        StatusBarNotification other = post("com.other.app", 4, "Other", false);
        photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        post("com.chat.app", 1, bold("Anna"), false);
        assertEquals(1, Utils.notificationObjects.size());
        NotificationObject captured = Utils.notificationObjects.get(0);
        assertEquals("Anna", captured.getTitle());
        assertEquals("text 1", captured.getBody());
        assertEquals("com.chat.app", captured.getPkg());
        assertTrue(captured.getTime().matches("\\d\\d:\\d\\d \\S+"));
        assertEquals(Arrays.asList(ongoing, other), Arrays.asList(listener.getActiveNotifications()));
    }

    @Test
    public void settingsSwitchOffAnAppAndTheCleaner() {
        Notification_Activity cleaner = openCleaner();
        ServiceController<NotificationStatusBarService> status = Robolectric.buildService(
                NotificationStatusBarService.class, shadowOf(AppRun.app()).getNextStartedService()).create();
        assertNotNull(notifications().getNotification(2017));
        shadowOf(cleaner).clickMenuItem(R.id.action_settings);
        Notification_Setting_Activity settings = AppRun.followNext();
        ListView apps = settings.findViewById(R.id.app_list_view);
        ViewGroup chatRow = (ViewGroup) apps.getChildAt(0);
        assertEquals("Chat", ((TextView) chatRow.getChildAt(1)).getText().toString());
        RadioButton chatSwitch = (RadioButton) chatRow.getChildAt(2);
        assertTrue(chatSwitch.isChecked());
        chatSwitch.performClick();
        assertFalse(chatSwitch.isChecked());
        post("com.chat.app", 1, "Anna", false);
        post("com.mail.app", 2, "Invoice", false);
        assertEquals(1, Utils.notificationObjects.size());
        assertEquals("com.mail.app", Utils.notificationObjects.get(0).getPkg());

        shadowOf(AppRun.app()).clearStartedServices();
        AppRun.tap(settings, R.id.notification_on_off);
        assertNotNull(shadowOf(AppRun.app()).getNextStartedService());
        status.startCommand(0, 2);
        assertNull(notifications().getNotification(2017));
        post("com.mail.app", 3, "Offer", false);
        assertEquals(1, Utils.notificationObjects.size());
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void statusBarSummaryCountsAndOpensTheCleaner() throws Exception {
        openCleaner();
        listener.onNotificationRemoved(post("com.chat.app", 1, "Anna", false));
        listener.onNotificationRemoved(post("com.mail.app", 2, "Invoice", false));
        Intent status = null;
        for (Intent next; (next = shadowOf(AppRun.app()).getNextStartedService()) != null; ) {
            status = next;
        }
        Robolectric.buildService(NotificationStatusBarService.class, status).create().startCommand(0, 1);
        Notification summary = notifications().getNotification(2017);
        View shown = summary.contentView.apply(AppRun.app(), new FrameLayout(AppRun.app()));
        assertEquals("Junk Notifications 2", AppRun.text(shown, R.id.text1));
        assertEquals(0, shadowOf(summary.contentIntent).getFlags());
        summary.contentIntent.send();
        assertEquals(Notification_Activity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }
}
