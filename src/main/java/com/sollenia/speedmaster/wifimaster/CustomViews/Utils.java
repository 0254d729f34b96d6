/*
 * Static helpers that turn dp and sp sizes into pixels using display metrics.
 */
package com.sollenia.speedmaster.wifimaster.CustomViews;

import android.content.res.Resources;

public final class Utils {
    private Utils() {
    }

    public static float dp2px(Resources resources, float dp) {
        // The added 0.5 makes a later int cast round to nearest. For density 2 and 10 dp, 20.5
        // becomes 20.
        return (resources.getDisplayMetrics().density * dp) + 0.5f;
    }

    public static float sp2px(Resources resources, float sp) {
        // scaledDensity also reflects the user's font size setting.
        return resources.getDisplayMetrics().scaledDensity * sp;
    }
}
