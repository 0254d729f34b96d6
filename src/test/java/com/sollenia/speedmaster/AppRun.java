package com.sollenia.speedmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.net.Uri;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowDialog;

/** Test helpers: start activities the way Android does, follow the ones the app starts, tap and idle. */
public final class AppRun {
    private AppRun() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A phone's state that Android always has: the sticky battery broadcast. */
    public static void setUpPhone() {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 310).putExtra(BatteryManager.EXTRA_VOLTAGE, 3900)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0));
    }

    /** Starts the activity that the intent names (explicit component or the manifest's match). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent);
            T activity = (T) controller.setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(new Intent(app(), type));
    }

    /** The next activity intent the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Starts the next activity the app asked for; fails when it asked for none. */
    public static <T extends Activity> T followNext() {
        Intent next = nextStarted();
        if (next == null) {
            throw new AssertionError("no activity was started");
        }
        return start(next);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }

    /** Draws the activity's window to target/screens/NAME.png. */
    public static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Installs a user app (bitmap icon, 3 MB cache) that runs a service since activeSince, as on a phone in use. */
    public static void runApp(String pkg, String label, long activeSince) {
        PackageInfo info = appPackage(pkg, label);
        shadowOf(app().getPackageManager()).installPackage(info);
        PackageStats stats = new PackageStats(pkg);
        stats.cacheSize = 3 << 20;
        shadowOf(app().getPackageManager()).addPackage(info, stats);
        BitmapDrawable icon = new BitmapDrawable(app().getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        shadowOf(app().getPackageManager()).setApplicationIcon(pkg, icon);
        shadowOf(app().getPackageManager()).setUnbadgedApplicationIcon(pkg, icon);
        ActivityManager am = app().getSystemService(ActivityManager.class);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>(am.getRunningServices(Integer.MAX_VALUE));
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(pkg, pkg + ".SyncService");
        service.pid = 2000 + services.size();
        service.process = pkg;
        service.activeSince = activeSince;
        services.add(service);
        shadowOf(am).setServices(services);
    }

    /** Gives the installed app an icon that is not a bitmap, as adaptive icons (most apps since Android 8) are. */
    public static void nonBitmapIcon(String pkg) {
        shadowOf(app().getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.GREEN));
        shadowOf(app().getPackageManager()).setUnbadgedApplicationIcon(pkg, new ColorDrawable(Color.GREEN));
    }

    /** Taps the action button of the MainActivity feature card with this title, scrolling to it. */
    public static void tapCard(Activity main, String title) {
        tapCard(main, R.id.recyclerView, title);
    }

    /** Taps the action button of the card with this title in the screen's list of cards, scrolling to it. */
    public static void tapCard(Activity screen, int listId, String title) {
        RecyclerView cards = screen.findViewById(listId);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            cards.scrollToPosition(i);
            idleFor(100);
            for (int c = 0; c < cards.getChildCount(); c++) {
                TextView text = cards.getChildAt(c).findViewById(R.id.title_text);
                if (text != null && title.contentEquals(text.getText())) {
                    cards.getChildAt(c).findViewById(R.id.action_button).performClick();
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no card " + title);
    }

    // ---- helpers that several test classes share ----

    /** Taps a card that opens after a rewarded video: Continue in the offer plays it, then the card opens. */
    public static void tapRewardedCard(Activity main, String title) {
        tapCard(main, title);
        ShadowDialog.getLatestDialog().findViewById(R.id.contuinue).performClick();
        idle();
        tapCard(main, title);
    }

    /** The text that the TextView with this id under parent shows. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the view with this id in each shown row of the list, each followed by ';'. */
    public static String rowTexts(ViewGroup list, int textId) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.append(text(list.getChildAt(i), textId)).append(';');
        }
        return texts.toString();
    }

    /** The first view of the type in the tree under view, the view itself included; null when none. */
    public static <T> T findType(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits (up to 30 s) for work that the app does on threads of its own, which idling cannot run. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idleFor(10);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("still waiting after 30 s");
        }
    }

    /** The intent Android's launcher sends to start the app. */
    public static Intent launcherIntent() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** The preferences named after the app's package, where most of its screens keep their state. */
    public static SharedPreferences appPreferences() {
        return app().getSharedPreferences(app().getPackageName(), Context.MODE_PRIVATE);
    }

    /** The phone's memory as ActivityManager reports it. */
    public static void setMemoryInfo(long totalMem, long availMem) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = totalMem;
        info.availMem = availMem;
        shadowOf(app().getSystemService(ActivityManager.class)).setMemoryInfo(info);
    }

    /** An app's package with its name and label; callers add what else their app has, then install it. */
    public static PackageInfo appPackage(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    /** An installed app's activity that answers the intent filter, so that the package manager resolves to it. */
    public static void addActivity(ComponentName activity, IntentFilter filter) {
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /** An installed app whose activity views files of the MIME type. */
    public static void addViewer(ComponentName activity, String mimeType) {
        IntentFilter filter = IntentFilter.create(Intent.ACTION_VIEW, mimeType);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        addActivity(activity, filter);
    }

    /** The app comes to the front. Usage queries run up to now, exclusive: the event is stamped just before. */
    public static void comesToFront(String packageName) {
        shadowOf((UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(packageName, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    /** Data of the phone behind a content URI: a test gives the rows it holds (query) and what delete does. */
    public abstract static class PhoneDataProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
