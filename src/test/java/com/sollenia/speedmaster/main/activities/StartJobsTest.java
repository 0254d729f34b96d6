package com.sollenia.speedmaster.main.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.sollenia.speedmaster.AppRun;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.classes.AppProperty;
import com.sollenia.speedmaster.classes.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** H1: the start from the launcher, first run (tutorial) and later runs (splash). */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void setUp() {
        AppRun.setUpPhone();
    }

    @After
    public void tearDown() {
        Utilities.adds_list = new ArrayList<>();
    }

    private static void laterRun() {
        AppRun.appPreferences().edit().putBoolean("isexecutedfirsttime", false).commit();
    }

    /** The splash's ad timer runs on its own thread: wait for its ticks to reach the main looper. */
    private static Intent awaitStarted() {
        for (int i = 0; i < 100; i++) {
            Intent next = AppRun.nextStarted();
            if (next != null) {
                return next;
            }
            ((ShadowPausedLooper) Shadow.extract(Looper.getMainLooper())).poll(100);
            AppRun.idle();
        }
        fail("nothing was started");
        return null;
    }

    private static boolean shown(SplashActivity splash, int id) {
        return splash.findViewById(id).isShown();
    }

    // H1: first run creates the tables, shows the 7-page tutorial and Skip opens MainActivity; a later run shows
    // the splash image, then the interstitial, then MainActivity.
    @Test
    public void firstRunTutorialAndSkipThenLaterRunSplashAndInterstitial() {
        SplashActivity splash = AppRun.start(AppRun.launcherIntent());
        SQLiteDatabase db = AppRun.app().openOrCreateDatabase("IgnoredApps_database", Context.MODE_PRIVATE, null);
        try (Cursor tables = db.rawQuery("select name from sqlite_master where name in (?, ?)",
                new String[]{"Ignored_list", "Alarm_Table"})) {
            assertEquals(2, tables.getCount());
        }
        assertEquals(7, ((ViewPager) splash.findViewById(R.id.container)).getAdapter().getCount());
        assertTrue(shown(splash, R.id.container));
        assertFalse(shown(splash, R.id.splashImage));
        assertTrue(shown(splash, R.id.skipbtn));
        assertFalse(shown(splash, R.id.finishbtn));
        AppRun.tap(splash, R.id.skipbtn);
        assertEquals(MainActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        splash = AppRun.start(AppRun.launcherIntent());
        assertTrue(shown(splash, R.id.splashImage));
        assertFalse(shown(splash, R.id.container));
        assertFalse(shown(splash, R.id.skipbtn));
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // H1 rules: Finish replaces Skip on page 7 only and opens MainActivity for good; offline, a later run
    // waits 3 s on the splash image.
    @Test
    public void finishOnLastPageAndOfflineLaterRunWaitsThreeSeconds() {
        SplashActivity splash = AppRun.start(AppRun.launcherIntent());
        ViewPager pager = (ViewPager) splash.findViewById(R.id.container);
        pager.setCurrentItem(5);
        AppRun.idle();
        assertTrue(shown(splash, R.id.skipbtn));
        assertFalse(shown(splash, R.id.finishbtn));
        pager.setCurrentItem(6);
        AppRun.idle();
        assertFalse(shown(splash, R.id.skipbtn));
        AppRun.tap(splash, R.id.finishbtn);
        assertEquals(MainActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

        shadowOf((ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        splash = AppRun.start(AppRun.launcherIntent());
        assertTrue(shown(splash, R.id.splashImage));
        AppRun.idleFor(2900);
        assertNull(AppRun.nextStarted());
        AppRun.idleFor(100);
        assertEquals(MainActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    // H1 with H3: on a later run online, the promo feed the splash loaded reaches the home screen's cards.
    @Test
    public void laterRunOnlineHandsThePromoFeedToTheHomeCards() {
        laterRun();
        AppProperty promo = new AppProperty();
        promo.setAppName("Photo Fun");
        promo.setAppUrl("market://details?id=com.promo.photofun");
        promo.setBitmap(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        promo.setBannerimage(promo.getBitmap());
        final List<AppProperty> parsed = new ArrayList<>();
        parsed.add(promo);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, AppRun.launcherIntent());
        final SplashActivity splash = controller.get();
        // The feed's host is unreachable in tests: the load runs at once and the splash gets what a parse gives.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            task.run();
            ReflectionHelpers.setField(splash, "adds_list", parsed);
        });
        controller.setup();
        MainActivity main = AppRun.start(awaitStarted());
        RecyclerView cards = (RecyclerView) main.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            titles.add(AppRun.text(cards.findViewHolderForAdapterPosition(i).itemView, R.id.title_text));
        }
        assertTrue(titles.toString(), titles.contains("Photo Fun"));
    }

    // H1 rules: offline, a splash turned while it waits opens MainActivity once.
    @Test
    public void offlineSplashTurnedWhileWaitingOpensMainActivityOnce() {
        laterRun();
        shadowOf((ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, AppRun.launcherIntent()).setup();
        AppRun.idleFor(1000);
        controller.recreate();
        AppRun.idleFor(3000);
        assertEquals(MainActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertNull(AppRun.nextStarted());
    }
}
