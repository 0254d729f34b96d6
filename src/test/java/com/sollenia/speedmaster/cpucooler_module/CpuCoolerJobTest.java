package com.sollenia.speedmaster.cpucooler_module;

import static com.sollenia.speedmaster.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.support.v7.widget.RecyclerView;

import com.sollenia.speedmaster.AppRun;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.cpucooler_module.activities.TemparatureActivity;
import com.sollenia.speedmaster.cpucooler_module.adapters.RecyclerViewCpuCleanAdapters;
import com.sollenia.speedmaster.main.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** C1: the CPU cooler from MainActivity's CPU card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CpuCoolerJobTest {
    private final ActivityManager am = AppRun.app().getSystemService(ActivityManager.class);

    @Before
    public void phone() {
        AppRun.setUpPhone();
        AppRun.runApp("com.whatsapp", "WhatsApp", 95000);
        AppRun.runApp("com.spotify.music", "Spotify", 120000);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the kills run at once, not on a thread
    }

    private Activity scanToGauge() {
        AppRun.tapCard(AppRun.start(MainActivity.class), "Cpu Cooler");
        AppRun.followNext(); // CpuScanningActivity
        AppRun.idleFor(5100);
        Activity gauge = AppRun.followNext();
        assertTrue(gauge instanceof TemparatureActivity);
        AppRun.idleFor(3000);
        return gauge;
    }

    private static void untick(RecyclerView list, int position) {
        ((RecyclerViewCpuCleanAdapters.MyViewHolder) list.findViewHolderForAdapterPosition(position)).radioButton.performClick();
    }

    @Test
    public void coolDownKillsSelectedAppsThenShowsResult() throws Exception {
        AppRun.nonBitmapIcon("com.spotify.music"); // listed too
        Activity gauge = scanToGauge();
        AppRun.screenshot(gauge, "c1-gauge"); // draws a frame: the gauge writes the temperature text as it draws
        assertEquals("31.0°C", text(gauge, R.id.temparaturetxtview));
        assertEquals("2 Running apps heating up CPU", text(gauge, R.id.appscount_txt));
        RecyclerView list = gauge.findViewById(R.id.recycler_view);
        assertTrue(list.isShown());
        assertEquals(2, list.getAdapter().getItemCount());
        String kept = text(list.findViewHolderForAdapterPosition(0).itemView, R.id.appnametxt);
        untick(list, 1);
        assertEquals("1 Running apps heating up CPU", text(gauge, R.id.appscount_txt));

        AppRun.tap(gauge, R.id.cooldownbtn);
        assertEquals(kept.equals("WhatsApp") ? "com.whatsapp" : "com.spotify.music", shadowOf(am).getBackgroundPackage());
        AppRun.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED) // the phone cools down
                .putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 295));
        AppRun.idleFor(4500);
        Activity done = AppRun.followNext();
        assertEquals("CPU Cooler", text(done, R.id.heading));
        assertEquals("1.5°C Optimized", text(done, R.id.status_text));
        assertTrue(AppRun.appPreferences().getLong("cpu_wait_time", 0) > 0);
    }

    @Test
    public void nothingSelectedKeepsTheList() {
        Activity gauge = scanToGauge();
        RecyclerView list = gauge.findViewById(R.id.recycler_view);
        untick(list, 0);
        untick(list, 1);
        AppRun.tap(gauge, R.id.cooldownbtn);
        assertEquals("Please select atleast one app", ShadowToast.getTextOfLatestToast());
        assertTrue(gauge.findViewById(R.id.cooldownbtn).isShown());
        assertNull(shadowOf(am).getBackgroundPackage());
    }
}
