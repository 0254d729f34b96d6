package com.sollenia.speedmaster;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.sollenia.speedmaster.main.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android's launcher does (`mvn -B test -Dtest=StartApp`): the manifest's launcher
 * activity, then each screen the app opens by itself, to MainActivity. On a fresh install the tutorial
 * shows first, and the user taps Skip. A screenshot of each screen goes to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void startFromLauncher() throws Exception {
        AppRun.setUpPhone();
        Intent launch = AppRun.app().getPackageManager().getLaunchIntentForPackage(AppRun.app().getPackageName());
        Activity screen = AppRun.start(launch);
        AppRun.screenshot(screen, "1-" + screen.getClass().getSimpleName());
        AppRun.tap(screen, R.id.skipbtn);
        for (int step = 2; !(screen instanceof MainActivity); step++) {
            screen = AppRun.followNext();
            AppRun.idleFor(1000);
            AppRun.screenshot(screen, step + "-" + screen.getClass().getSimpleName());
        }
        assertTrue(screen.findViewById(R.id.recyclerView).isShown());
    }
}
