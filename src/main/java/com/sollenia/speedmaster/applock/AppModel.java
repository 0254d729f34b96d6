package com.sollenia.speedmaster.applock;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/**
 * One installed app in the lock list: its label, icon and package name.
 */
public class AppModel {

    private final Context mContext;
    private final ApplicationInfo mInfo;

    private String mAppLabel;
    private Drawable mIcon;

    public AppModel(Context context, ApplicationInfo info) {
        mContext = context;
        mInfo = info;
    }

    public String getApplicationPackageName() {
        return mInfo.packageName;
    }

    /**
     * Null until loadLabel has run.
     */
    public String getLabel() {
        return mAppLabel;
    }

    /**
     * Loaded on first use and then kept. An app without its own icon gets the system default.
     */
    public Drawable getIcon() {
        if (mIcon == null) {
            mIcon = mInfo.loadIcon(mContext.getPackageManager());
        }
        return mIcon;
    }

    /**
     * Reads the label from the package manager. The package name stands in when there is none.
     */
    public void loadLabel(Context context) {
        if (mAppLabel == null) {
            CharSequence label = mInfo.loadLabel(context.getPackageManager());
            mAppLabel = label != null ? label.toString() : mInfo.packageName;
        }
    }
}
