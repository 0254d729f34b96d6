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
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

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
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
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

    /** Taps the action button of the MainActivity feature card with this title, scrolling to it. */
    public static void tapCard(Activity main, String title) {
        RecyclerView cards = main.findViewById(R.id.recyclerView);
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
}
