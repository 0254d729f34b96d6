package com.sollenia.speedmaster.Scan.progress;

import android.content.res.Resources;

public final class Utils {
    private Utils() {
    }

    /**
     * Converting dp unit to pixel unit
     */
    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // The 0.5 makes a later int cast round, e.g. 10dp at density 2 gives 20.5, which casts to
        // 20.
        return  dp * scale + 0.5f;
    }

    /**
     * Converting sp (Scaled Pixels) unit to pixel unit
     */
    public static float sp2px(Resources resources, float spValue) {
        // scaledDensity includes the user's font-size setting, so text follows it.
        final float scaledDensity = resources.getDisplayMetrics().scaledDensity;
        return spValue * scaledDensity;
    }
}
