package com.sollenia.speedmaster.applock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.AsyncTaskLoader;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loads the installed apps that have a launch intent, sorted by label. The last list is kept in
 * results for redelivery.
 */
public class AppsLoader extends AsyncTaskLoader<ArrayList<AppModel>> {
    ArrayList<AppModel> results;

    public static final Comparator<AppModel> ALPHA_COMPARATOR = new Comparator<AppModel>() {
        // Uses the default locale, so order follows that locale's rules rather than raw character
        // codes.
        private final Collator sCollator = Collator.getInstance();

        @Override
        public int compare(AppModel object1, AppModel object2) {
            return sCollator.compare(object1.getLabel(), object2.getLabel());
        }
    };

    final PackageManager packageManager;

    public AppsLoader(Context context) {
        super(context);

        // Retrieve the package manager for later use
        packageManager = context.getPackageManager();
    }

    @Override
    public void deliverResult(ArrayList<AppModel> data) {
        if (isReset()) {
            // An async query came in while the loader is stopped.  We
            // don't need the result.
            if (data != null) {
                onReleaseResources(data);
            }
        }

        ArrayList<AppModel> oldApps = data;
        // Cached so onStartLoading can deliver at once without reloading.
        results = data;

        if (isStarted()) {
            // If the Loader is currently started, we can immediately
            // deliver its results.
            super.deliverResult(data);
        }

        // Release the resources associated with the delivered list if needed.
        if (oldApps != null) {
            onReleaseResources(oldApps);
        }
    }

    @Override
    public ArrayList<AppModel> loadInBackground() {
        List<ApplicationInfo> mApps = packageManager.getInstalledApplications(0);
        if (mApps == null) {
            mApps = new ArrayList<ApplicationInfo>();
        }

        Context context = getContext();

        // Create corresponding array of entries and load their labels.
        ArrayList<AppModel> entries = new ArrayList<AppModel>(mApps.size());
        for (int i = 0; i < mApps.size(); i++) {
            String pkgName = mApps.get(i).packageName;
            Intent i2 = getContext().getPackageManager().getLaunchIntentForPackage(pkgName);
            // Packages with no launcher entry are left out.
            if ( i2!= null ){
                AppModel item = new AppModel(context, mApps.get(i));
                item.loadLabel(context);
                entries.add(item);
            }
        }

        Collections.sort(entries, ALPHA_COMPARATOR);

        return entries;
    }

    @Override
    public void onCanceled(ArrayList<AppModel> apps) {
        super.onCanceled(apps);

        // At this point we can release the resources associated with 'apps'
        // if needed.
        onReleaseResources(apps);
    }

    @Override
    protected void onReset() {
        // Ensure the loader is stopped
        onStopLoading();

        // At this point we can release the resources associated with 'apps'
        // if needed.
        if (results != null) {
            onReleaseResources(results);
            results = null;
        }

    }

    @Override
    protected void onStartLoading() {
        // The cached list is shown at once, and a reload runs only on a content change or when
        // nothing is cached yet.
        if (results != null) {
            deliverResult(results);
        }

        if (takeContentChanged() || results == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /**
     * Does nothing, so every release call above has no effect on the list.
     */
    protected void onReleaseResources(ArrayList<AppModel> apps) {
        // For a simple List<> there is nothing to do.  For something
        // like a Cursor, we would close it here.
    }
}
