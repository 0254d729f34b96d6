package com.sollenia.speedmaster.Scan;

import android.graphics.drawable.Drawable;

/**
 * One row of the ignored list. appname is the sort key and must not be null.
 */
class IgnoredInfo {
    public String appname;
    /** The database entry, "package@@type", that this row un-ignores. */
    public String entry;

    public Drawable appimage;
}
