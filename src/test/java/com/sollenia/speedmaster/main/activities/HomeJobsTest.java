package com.sollenia.speedmaster.main.activities;

import static com.sollenia.speedmaster.AppRun.appPreferences;
import static com.sollenia.speedmaster.AppRun.findType;
import static com.sollenia.speedmaster.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import com.sollenia.speedmaster.AppRun;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.Scan.Scan_MainActivity;
import com.sollenia.speedmaster.XmlDataParser1;
import com.sollenia.speedmaster.applock.ApplockConfirm;
import com.sollenia.speedmaster.applock.Patternlock;
import com.sollenia.speedmaster.applock.PrintScanActivity;
import com.sollenia.speedmaster.applock.Set_Password_Activity;
import com.sollenia.speedmaster.applock.Unlock_Screen;
import com.sollenia.speedmaster.battery_module.activities.BatteryStartActivity;
import com.sollenia.speedmaster.boost_module.activities.BoostStartActivity;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.classes.XmlPullParserHandler;
import com.sollenia.speedmaster.cpucooler_module.activities.CpuScanningActivity;
import com.sollenia.speedmaster.file_manager.activities.FileManagerMainActivity;
import com.sollenia.speedmaster.notofication_cleaner.activites.Notification_Activity;
import com.sollenia.speedmaster.ramcleaner_module.activities.RamOptimizerStartActivity;
import com.sollenia.speedmaster.showcase.MaterialShowcaseView;
import com.sollenia.speedmaster.wifimaster.WifiMasterMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Home screen jobs H2-H6: headline, cards, toolbar menu, drawer, tour. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() {
        AppRun.setUpPhone();
        ramUse(40);
        Utilities.adds_list.clear();
        Utilities.currentStatus = null;
    }

    @After
    public void tearDown() {
        Utilities.adds_list = new ArrayList<>();
    }

    private static void ramUse(int percent) {
        AppRun.setMemoryInfo(1000, 1000 - 10 * percent);
    }

    /** Starts the home screen with its random picks fixed to pick (the headline's slot 0-4). */
    private static MainActivity startMain(final int pick) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(AppRun.app(), MainActivity.class));
        ReflectionHelpers.setField(controller.get(), "random", new Random() {
            @Override
            public int nextInt(int bound) {
                return Math.min(pick, bound - 1);
            }
        });
        controller.setup();
        AppRun.idle();
        return controller.get();
    }

    private static String startedClass() {
        Intent next = AppRun.nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static int headerColor(MainActivity main) {
        return ((ColorDrawable) main.findViewById(R.id.starsview).getBackground()).getColor();
    }

    // H2: each headline status shows its texts (also as the toolbar title) and its button opens its module;
    // BOOST comes up though its 64 % equals the battery's.
    @Test
    public void headlineStatusShowsItsTextsAndButtonOpensItsModule() {
        ramUse(64);
        String[][] expected = {
                {"BATTERY", "BATTERY", "CHECK", BatteryStartActivity.class.getName()},
                {"BOOST", "BOOST", "BOOST", BoostStartActivity.class.getName()},
                {"RAM_OPTIMIZER", "RAM OPTIMIZER", "CLEAN", RamOptimizerStartActivity.class.getName()},
                {"FILE_MANAGER", "FILE MANAGER", "ACCESS", FileManagerMainActivity.class.getName()},
                {"CPUCOOLER", "CPU COOLER", "COOL", CpuScanningActivity.class.getName()}};
        shadowOf(AppRun.app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        for (int pick = 0; pick < expected.length; pick++) {
            MainActivity main = startMain(pick);
            assertEquals(expected[pick][0],
                    ((CollapsingToolbarLayout) main.findViewById(R.id.collapsingToolbarContainer)).getTitle().toString());
            assertEquals(expected[pick][1], text(main, R.id.title_txt));
            assertEquals(expected[pick][2], text(main, R.id.optimize_btn));
            AppRun.tap(main, R.id.optimize_btn);
            assertEquals(expected[pick][3], startedClass());
        }
    }

    // H2 rules: above 65 % RAM use the headline is BOOST or RAM OPTIMIZER (also when its 91 % equals the battery's)
    // in the mild/risk colours; inside the wait time the button opens the result screen; the file manager asks for
    // storage first and a denial shows the dialog.
    @Test
    public void highRamUseWaitTimeAndStoragePermission() {
        ramUse(75);
        MainActivity main = startMain(0);
        assertEquals("BOOST", text(main, R.id.title_txt));
        assertEquals(color(R.color.device_mild_color), headerColor(main));
        ramUse(90);
        AppRun.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 91));
        main = startMain(1);
        assertEquals("RAM OPTIMIZER", text(main, R.id.title_txt));
        assertEquals(color(R.color.device_risk_color), headerColor(main));

        long now = System.currentTimeMillis();
        appPreferences().edit().putLong("boost_time", now).putLong("first_time", now).putLong("cpu_wait_time", now)
                .putFloat("cputemparature", 28f).commit();
        main = startMain(1);
        assertEquals(color(R.color.device_safe_color), headerColor(main));
        AppRun.tap(main, R.id.optimize_btn);
        Intent result = AppRun.nextStarted();
        assertEquals(FinalAnimationActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("RAM Optimized", result.getStringExtra("status"));
        assertTrue(result.getBooleanExtra("ramStatus", false));
        ramUse(40);
        main = startMain(4);
        AppRun.tap(main, R.id.optimize_btn);
        assertEquals("CPU_OPTIMIZED", AppRun.nextStarted().getStringExtra("status"));

        main = startMain(3);
        AppRun.tap(main, R.id.optimize_btn);
        assertEquals(MainActivity.RequestPermission_Storage, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, AppRun.nextStarted().getAction());
        main.onRequestPermissionsResult(MainActivity.RequestPermission_Storage, new String[2],
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("App needs permissions to work perfectly",
                text(dialog.getWindow().getDecorView(), android.R.id.message));
        main.onRequestPermissionsResult(MainActivity.RequestPermission_Storage, new String[2],
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(FileManagerMainActivity.class.getName(), startedClass());
    }

    // H3: the seven cards in the headline's order; each opens its module, WIFIMASTER and SCAN after the rewarded video.
    @Test
    public void cardsFollowTheHeadlineAndOpenTheirModules() {
        shadowOf(AppRun.app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = startMain(1);
        String[] titles = {"Battery", "Ram Optimizer", "File Manager", "Cpu Cooler", "Boost", "SCAN", "Wifi Master"};
        Class<?>[] modules = {BatteryStartActivity.class, RamOptimizerStartActivity.class,
                FileManagerMainActivity.class, CpuScanningActivity.class, BoostStartActivity.class,
                Scan_MainActivity.class, WifiMasterMainActivity.class};
        assertEquals(titles.length, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(card(main, i), R.id.title_text));
            card(main, i).findViewById(R.id.action_button).performClick();
            AppRun.idle();
            if (i >= 5) {
                assertNull(AppRun.nextStarted());
                ShadowDialog.getLatestDialog().findViewById(R.id.contuinue).performClick();
                AppRun.idle();
                card(main, i).findViewById(R.id.action_button).performClick();
                AppRun.idle();
            }
            assertEquals(modules[i].getName(), startedClass());
        }
    }

    // H3 rules: once the rewarded video unlocks SCAN, the cards shown again keep their own look; only Wifi Master
    // stays highlighted with the video's description.
    @Test
    public void cardsRefreshedAfterTheScanRewardKeepTheirOwnLook() {
        MainActivity main = startMain(1);
        card(main, 5).findViewById(R.id.action_button).performClick();
        AppRun.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.contuinue).performClick();
        AppRun.idle();
        for (int i = 0; i < 7; i++) {
            View card = card(main, i);
            boolean locked = text(card, R.id.title_text).equals("Wifi Master");
            assertEquals(text(card, R.id.title_text), locked ? View.VISIBLE : View.GONE,
                    card.findViewById(R.id.rewardvide_discription).getVisibility());
            assertEquals(locked, card.findViewById(R.id.itemRoot).getBackground() != null);
        }
    }

    // H3 promo rows: the parsed promo feed adds a row for each of the first two promoted apps not installed.
    @Test
    public void promoFeedAddsRowsForAppsNotInstalled() throws Exception {
        shadowOf(AppRun.app().getPackageManager()).installPackage(AppRun.appPackage("com.promo.installed", null));
        String image = write("icon.png", null);
        StringBuilder feed = new StringBuilder("<apps>");
        for (String name : new String[]{"Photo Fun", "installed", "Caller Name", "Third"}) {
            String pkg = "com.promo." + name.replace(" ", "").toLowerCase();
            feed.append("<app><appname>").append(name).append("</appname><subtitle>Get ").append(name)
                    .append("</subtitle><appurl>market://details?id=").append(pkg).append("</appurl><icon>")
                    .append(image).append("</icon><banner>").append(image).append("</banner></app>");
        }
        Utilities.adds_list = new XmlPullParserHandler().parse(write("promo.xml", feed.append("</apps>").toString()));
        MainActivity main = startMain(1);
        String[] titles = {"Battery", "Ram Optimizer", "Photo Fun", "File Manager", "Cpu Cooler", "Caller Name",
                "Boost", "SCAN", "Wifi Master"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(card(main, i), R.id.title_text));
        }
        card(main, 5).findViewById(R.id.action_button).performClick();
        assertEquals("market://details?id=com.promo.callername", AppRun.nextStarted().getDataString());
    }

    // H4: app lock (first time the password/pattern popup, else the chosen lock type's unlock screen),
    // notification cleaner and settings.
    @Test
    public void toolbarMenuOpensAppLockNotificationCleanerAndSettings() {
        MainActivity main = startMain(1);
        String[] popup = {Set_Password_Activity.class.getName(), Patternlock.class.getName()};
        for (int item = 0; item < popup.length; item++) {
            shadowOf(main).clickMenuItem(R.id.action_lock);
            AppRun.idle();
            ListView choices = popupList();
            assertEquals("Password", ((MenuItem) choices.getAdapter().getItem(0)).getTitle().toString());
            choices.performItemClick(choices.getChildAt(item), item, item);
            AppRun.idle();
            assertEquals(popup[item], startedClass());
        }
        String[][] lockTypes = {{"password", Unlock_Screen.class.getName()},
                {"pattern", ApplockConfirm.class.getName()}, {"finger", PrintScanActivity.class.getName()}};
        for (String[] lockType : lockTypes) {
            MainActivity.saveToPreferences(main, "lock_type", lockType[0]);
            shadowOf(main).clickMenuItem(R.id.action_lock);
            assertEquals(lockType[1], startedClass());
        }
        shadowOf(main).clickMenuItem(R.id.action_notification_cleaner);
        Intent cleaner = AppRun.nextStarted();
        assertEquals(Notification_Activity.class.getName(), cleaner.getComponent().getClassName());
        assertTrue(cleaner.getBooleanExtra("main", false));
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(Settings.class.getName(), startedClass());
    }

    // H5: refer a friend, rate us, more apps, app version and exit.
    @Test
    public void drawerEntriesShareRateShowMoreAppsAndExit() {
        MainActivity main = startMain(1);
        ListView drawer = (ListView) main.findViewById(R.id.mDrawerListView);
        clickRow(drawer, 0);
        Intent share = AppRun.nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.sollenia.speedmaster"));
        String[] opens = {"market://details?id=com.sollenia.speedmaster", "market://search?q=pub:Example+Publisher",
                "market://details?id=com.sollenia.speedmaster"};
        for (int row = 1; row <= 3; row++) {
            clickRow(drawer, row);
            assertEquals(opens[row - 1], AppRun.nextStarted().getDataString());
        }
        clickRow(drawer, 4);
        assertTrue(main.isFinishing());
    }

    // H5 rules: a newer version in the version feed ticks App Version; offline, App Version only shows a toast.
    @Test
    public void versionFeedTicksAppVersionAndOfflineAppVersionShowsToast() throws Exception {
        MainActivity main = startMain(1);
        ListView drawer = (ListView) main.findViewById(R.id.mDrawerListView);
        assertFalse(drawer.getAdapter().getView(3, null, drawer).findViewById(R.id.update_image).isShown());
        String feed = "<apps><app><appname>otherapp</appname><version>1.0</version></app>"
                + "<app><appname>SpeedMaster</appname><version>2.1</version></app></apps>";
        main.new LoadApps().onPostExecute(new XmlDataParser1().parseXmlData(write("versions.xml", feed)));
        assertEquals(View.VISIBLE, drawer.getAdapter().getView(3, null, drawer).findViewById(R.id.update_image).getVisibility());

        shadowOf((ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main = startMain(1);
        clickRow((ListView) main.findViewById(R.id.mDrawerListView), 3);
        assertNull(AppRun.nextStarted());
        assertEquals("Check your Internet Connection...", ShadowToast.getTextOfLatestToast());
    }

    // H6: the tour shows notification cleaner, app lock and the optimize button once, then never again.
    @Test
    public void tourShowsItsThreeStepsOnlyOnce() {
        MainActivity main = startMain(1);
        String[][] steps = {{"Notification Cleaner", "next"}, {"App locker", "next"}, {"Optimize", "CONTINUE"}};
        for (String[] step : steps) {
            AppRun.idleFor(1200);
            View overlay = overlay(main);
            assertNotNull(step[0], overlay);
            findText(overlay, step[0]);
            findText(overlay, step[1]).performClick();
        }
        AppRun.idleFor(1200);
        assertNull(overlay(main));
        main = startMain(1);
        AppRun.idleFor(2000);
        assertNull(overlay(main));
    }

    private static int color(int id) {
        return ContextCompat.getColor(AppRun.app(), id);
    }

    private static View card(MainActivity main, int position) {
        return ((RecyclerView) main.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickRow(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        AppRun.idle();
    }

    /** Writes a file the feeds can point at (content null: a PNG icon) and returns its file: URL. */
    private static String write(String name, String content) throws IOException {
        File file = new File(AppRun.app().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            if (content == null) {
                BitmapFactory.decodeResource(AppRun.app().getResources(), R.drawable.scan)
                        .compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(content.getBytes("UTF-8"));
            }
        }
        return file.toURI().toString();
    }

    /** The list of the popup menu on screen. */
    private static ListView popupList() {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return findType(roots.get(roots.size() - 1), ListView.class);
    }

    private static View overlay(MainActivity main) {
        return findType(main.getWindow().getDecorView(), MaterialShowcaseView.class);
    }

    private static View findText(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, found.isEmpty());
        return found.get(0);
    }
}
