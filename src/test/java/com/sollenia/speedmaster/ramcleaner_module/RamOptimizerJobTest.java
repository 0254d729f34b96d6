package com.sollenia.speedmaster.ramcleaner_module;

import static com.sollenia.speedmaster.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;

import com.sollenia.speedmaster.AppRun;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.main.activities.FinalAnimationActivity;
import com.sollenia.speedmaster.main.activities.MainActivity;
import com.sollenia.speedmaster.ramcleaner_module.activities.RamCleanerActivity;
import com.sollenia.speedmaster.ramcleaner_module.adapters.RecyclerViewAdapters;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** R1: the RAM optimizer from MainActivity's RAM card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RamOptimizerJobTest {
    private final ActivityManager am = AppRun.app().getSystemService(ActivityManager.class);

    @Before
    public void phone() {
        AppRun.setUpPhone();
        AppRun.runApp("com.whatsapp", "WhatsApp", 95000);
        AppRun.runApp("com.spotify.music", "Spotify", 120000);
        memory(1L << 30);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the kills run at once, not on a thread
        // The screen times its last app against the 3000 ms dial by the real clock. With 1 ms frames the dial
        // ends no sooner than on a phone, where that app comes first.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
    }

    private void memory(long free) {
        AppRun.setMemoryInfo(3L << 30, free);
    }

    private Activity openRamOptimizer() {
        AppRun.tapCard(AppRun.start(MainActivity.class), "Ram Optimizer");
        Activity ram = AppRun.followNext();
        AppRun.idleFor(3500);
        return ram;
    }

    private static void untick(RecyclerView list, int position) {
        ((RecyclerViewAdapters.MyViewHolder) list.findViewHolderForAdapterPosition(position)).checkBox.performClick();
    }

    @Test
    public void optimizeKillsCheckedAppsThenShowsResult() {
        AppRun.nonBitmapIcon("com.spotify.music"); // listed too
        Activity ram = openRamOptimizer();
        RecyclerView list = ram.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2  Apps are slowing down your phone", text(ram, R.id.loadramapps));
        assertTrue(ram.findViewById(R.id.optimizebutton).isShown());
        String kept = text(list.findViewHolderForAdapterPosition(0).itemView, R.id.appnametxt);
        untick(list, 1);
        assertEquals("1  Apps are slowing down your phone", text(ram, R.id.loadramapps));

        AppRun.tap(ram, R.id.optimizebutton);
        Activity cleaner = AppRun.followNext();
        assertTrue(cleaner instanceof RamCleanerActivity);
        memory((1L << 30) + (200L << 20)); // the killed app's memory is free again
        AppRun.idleFor(4100);
        assertEquals(kept.equals("WhatsApp") ? "com.whatsapp" : "com.spotify.music", shadowOf(am).getBackgroundPackage());

        Activity done = AppRun.followNext();
        assertTrue(done instanceof FinalAnimationActivity);
        assertEquals("Optimised", text(done, R.id.heading));
        assertEquals(Formatter.formatFileSize(done, 200L << 20) + " Cleaned", text(done, R.id.status_text));
        assertTrue(AppRun.appPreferences().getLong("first_time", 0) > 0);
    }

    @Test
    public void nothingCheckedStaysWithHint() {
        Activity ram = openRamOptimizer();
        RecyclerView list = ram.findViewById(R.id.recycler_view);
        untick(list, 0);
        untick(list, 1);
        AppRun.tap(ram, R.id.optimizebutton);
        assertEquals("Please Check the application will optimizing", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextStarted());
        assertNull(shadowOf(am).getBackgroundPackage());
    }
}
