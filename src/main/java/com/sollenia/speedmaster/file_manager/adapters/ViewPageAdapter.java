/*
 * Serves three pager tabs in a fixed order: recent files, categories, then storage. Tab titles
 * come from the supplied array by position, so the array needs at least three entries.
 */
package com.sollenia.speedmaster.file_manager.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sollenia.speedmaster.file_manager.fragments.CatagoriesFragment;
import com.sollenia.speedmaster.file_manager.fragments.RecentfilesFragment;
import com.sollenia.speedmaster.file_manager.fragments.StorageFragment;

public class ViewPageAdapter extends FragmentPagerAdapter {
    int pageCount;
    String pageTitles[];
    public ViewPageAdapter(FragmentManager fm,String pageTitles[] ,int pageCount) {
        super(fm);
        this.pageTitles = pageTitles;
        pageCount = pageCount;
    }

    @Override
    public int getCount() {
        // Always three pages, one for each case in getItem.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when a page's fragment is not already held by the
        // manager, so a new instance on each call is expected.
        switch (position)
        {
            case 0:
                return new RecentfilesFragment();


            case 1:
                return new CatagoriesFragment();


            case 2:
                return new StorageFragment();

        }
        return null;
    }

    @Override
    public String getPageTitle(int position) {
        // Indexed directly, so an array shorter than the page count throws for the missing
        // positions.
        return pageTitles[position];
    }
}
