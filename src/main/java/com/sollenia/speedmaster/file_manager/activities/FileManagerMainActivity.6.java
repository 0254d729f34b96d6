package com.sollenia.speedmaster.file_manager.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.file_manager.adapters.StickyGridHeadersSimpleArrayAdapter;
import com.sollenia.speedmaster.file_manager.adapters.StorageAdapter;
import com.sollenia.speedmaster.file_manager.classes.FileBean;
import com.sollenia.speedmaster.file_manager.fragments.CatagoriesFragment;
import com.sollenia.speedmaster.file_manager.fragments.CategoriesEditFragment;
import com.sollenia.speedmaster.file_manager.fragments.RecentfilesFragment;
import com.sollenia.speedmaster.file_manager.fragments.StorageFragment;
import java.io.File;
import java.util.ArrayList;

public class FileManagerMainActivity extends AppCompatActivity implements RecentfilesFragment.Callbacks{
    public ViewPager pager;
    public String mainPath;
    String savedPath;
    String accumulatedPath;
    String statusText;
    public boolean filterssearch = true;
    String category = "others";
    TextView[] actionLabels;
    public StickyGridHeadersSimpleArrayAdapter<FileBean> myAdapterrecent;
    public int fragcount;
    public SearchView menusearch;
    public LinearLayout pasteLayout;
    public boolean selectallBool;
    public LinearLayout botom_lay;
    public StorageAdapter mAdapter;
    public boolean searchvalue;
    /**
     * This method reads its state through this static reference, so the field must point to the
     * running instance before back is pressed.
     */
    static public FileManagerMainActivity main;
    File currentFile3;
    File currentFile2;
    boolean busy;
    boolean fromPathClick = false;
    public boolean favratebool;
    public ArrayList<FileBean> beanserch = new ArrayList<>();
    public boolean recentcheck;
    public ArrayList<FileBean> foldersPath = new ArrayList<>();
    public SharedPreferences preferences;
    public String filterview;

    @Override
    public void onBackPressed() {
        // A visible bottom bar means multi-select mode. Back leaves selection in every adapter and
        // also collapses an open search, without changing folder or page.
        if (botom_lay.isShown()) {
            botom_lay.setVisibility(View.GONE);
            uncheckAll();
            if(menusearch.isIconified()==false){
                menusearch.onActionViewCollapsed();
                filterssearch= true;
                FileManagerMainActivity.main.invalidateOptionsMenu();
            }


            selectallBool = false;
            uncheckAll();
            mAdapter.longclick(false);
            mAdapter.notifyDataSetChanged();
            // The static fragment reference is null until the edit fragment exists, so its adapter
            // is touched only when the fragment is present.
            if (CategoriesEditFragment.frag != null) {
                CategoriesEditFragment.adapter.longclick(false);
                CategoriesEditFragment.adapter.notifyDataSetChanged();
            }
            FileManagerMainActivity.main.recentcheck = false;
            FileManagerMainActivity.main.myAdapterrecent.notifyDataSetChanged();
        } else {
            // An open search is collapsed first. The menu is rebuilt with filterssearch restored,
            // and the page is not changed.
            if(menusearch.isIconified()==false){
                menusearch.onActionViewCollapsed();
                filterssearch = true;
                invalidateOptionsMenu();

            }else {

                       // The page index is zero based, so fragcount is one higher. For example,
                       // the second page (index 1) gives 2 and takes the categories branch.
                       fragcount = pager.getCurrentItem();
                        fragcount++;
                        // On the first page, a visible paste bar is hidden before the activity may
                        // close.
                        if (FileManagerMainActivity.main.fragcount == 1) {
                            if (pasteLayout.isShown()) {
                                pasteLayout.setVisibility(View.GONE);
                                return;
                            }
                            finish();
                        } else if(FileManagerMainActivity.main.fragcount==2){
                            if(pasteLayout.isShown()) {
                                pasteLayout.setVisibility(View.GONE);
                                return;
                            }
                            if(CategoriesEditFragment.frag!=null) {
                                if( CategoriesEditFragment.frag.notextLayout.isShown()){
                                    CategoriesEditFragment.frag.notextLayout.setVisibility(View.GONE);
                                }
                                // Any exception here skips the returns below and ends at finish()
                                // after the catch, so an error closes the screen rather than
                                // navigating.
                                try {
                                    if (CategoriesEditFragment.frag.imageval) {
                                        // For countimages 1 or 3, the image list is reloaded and
                                        // the detail view stays open. Any other value restores the
                                        // category grid.
                                        if (CatagoriesFragment.countimages == 1 || CatagoriesFragment.countimages == 3) {
                                            CatagoriesFragment.catagiry.getAllShownImagesPath(this, CatagoriesFragment.countimages);
                                            CategoriesEditFragment.frag.imageval=false;
                                            CategoriesEditFragment.adapter.notifyDataSetChanged();
                                            return;
                                        } else {

                                            CategoriesEditFragment.frag.imageval=false;
                                            CatagoriesFragment.catagiry.grid.setVisibility(View.VISIBLE);
                                            CatagoriesFragment.catagiry.cardview.setVisibility(View.VISIBLE);
                                            CatagoriesFragment.catagiry.horizontalcards.setVisibility(View.GONE);
                                            CategoriesEditFragment.frag.editfragmainlay.setBackgroundColor(Color.parseColor("#f0f0f0"));
                                            CatagoriesFragment.catagiry.catogorymain.setBackgroundColor(Color.parseColor("#f0f0f0"));
                                            CategoriesEditFragment.frag.recyclerview.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if(CatagoriesFragment.catagiry.grid.getVisibility()==View.GONE){
                                            CatagoriesFragment.catagiry.grid.setVisibility(View.VISIBLE);
                                            CatagoriesFragment.catagiry.cardview.setVisibility(View.VISIBLE);
                                            CatagoriesFragment.catagiry.horizontalcards.setVisibility(View.GONE);
                                            CategoriesEditFragment.frag.editfragmainlay.setBackgroundColor(Color.parseColor("#f0f0f0"));
                                            CatagoriesFragment.catagiry.catogorymain.setBackgroundColor(Color.parseColor("#f0f0f0"));
                                            CategoriesEditFragment.frag.recyclerview.setVisibility(View.GONE);

                                        }else {
                                            FileManagerMainActivity.this.finish();
                                            return;
                                        }
                                    }

                                    // The counter is reset only on paths that restored the grid.
                                    // The reload branch above returns first and keeps it.
                                    CatagoriesFragment.countimages=0;
                                    return;
                                } catch (Exception ignored) {
                                }
                            }
                            finish();
                        } else if (FileManagerMainActivity.main.fragcount == 3) {

                            // An active long-press selection consumes the back press. Only the
                            // checks are cleared, and no navigation happens.
                            if (mAdapter.longpress) {
                                mAdapter.longclick(false);
                                for (int i = 0; i < mAdapter.mDatasetdummy.size(); i++) {
                                    mAdapter.mDatasetdummy.get(i).setCheckval(false);
                                }
                                return;
                            }
                            // A media category view falls back to the plain listing of mainPath
                            // and resets the category, so the next press navigates normally.
                            if (category.equals("images") || category.equals("videos") || category.equals("audios")) {
                                getAllFiles(mainPath);
                                category = "others";
                                return;
                            }
                            // busy is set here on every storage-page press but cleared only when
                            // the activity finishes below.
                            busy=true;
                            if (accumulatedPath!= null&&fragcount==3) {
                               if(accumulatedPath.equals(mainPath)){
                                   // finish() does not leave this method, so the stack handling
                                   // below still runs on this press.
                                   if(!searchvalue)
                                   FileManagerMainActivity.this.finish();
                                   fromPathClick = false;
                                  beanserch.clear();

                               }else {
                                   try {
                                   // getParent() is null for a root path, and endsWith(null)
                                   // throws. The empty catch then skips path handling for this
                                   // press, as it does when statusText is null.
                                   if(accumulatedPath.endsWith(new File(mainPath).getParent())||accumulatedPath.endsWith(statusText)) {
                                       scrolltext(mainPath);
                                     beanserch.clear();
                                   }else {
                                       savedPath=accumulatedPath;
                                       scrolltext(new File(accumulatedPath).getParent());
                                   }
                                   }catch (Exception e){

                                   }

                              }

                            }
                            if (beanserch.size() > 0) {
                                currentFile3= new File(beanserch.get(beanserch.size()-1).getPath());
                           if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) {
                                    if (beanserch.get(beanserch.size() - 1).isSearchbool()) {

                                        // Search result levels are kept in maplist under
                                        // mAdapter.count. Back shows the stored list for this
                                        // level and drops it. At level 1 the path label returns to
                                        // mainPath.
                                        mAdapter.setData(mAdapter.maplist.get(mAdapter.count));
                                        mAdapter.maplist.remove(Integer.valueOf(mAdapter.count));
                                        if (mAdapter.count == 1) {

                                            scrolltext(mainPath);

                                        }
                                        mAdapter.count--;

                                    } else   {
                                        if (accumulatedPath != null && fromPathClick) {
                                            if(savedPath!=null && savedPath.equals(mainPath)){
                                                finish();
                                                fromPathClick=false;
                                            }else
                                            {
                                                try {
                                                    if(accumulatedPath.endsWith(new File(mainPath).getParent())||accumulatedPath.endsWith(statusText)) {
                                                        scrolltext(mainPath);

                                                        getAllFiles(mainPath);
                                                    } else {
                                                        scrolltext(accumulatedPath);
                                                        getAllFiles(accumulatedPath);
                                                    }
                                                }catch (Exception e){}
                                            }

                                        }else
                                            getAllFiles(currentFile3.getParent());

                                    }
                                }
                            } else {
                                // With no folder history, the last folder record is first pointed
                                // back to the external storage root and listed. Only a later press
                                // can close the screen.
                                if (foldersPath.size() > 0 && !foldersPath.get(foldersPath.size() - 1).getPath().equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                                    foldersPath.get(foldersPath.size() - 1).setPath(Environment.getExternalStorageDirectory().getAbsolutePath());
                                    getAllFiles(Environment.getExternalStorageDirectory().getAbsolutePath());
                                } else if (searchvalue) {
                                    getAllFiles(Environment.getExternalStorageDirectory().getAbsolutePath());
                                    searchvalue = false;
                                } else if (pasteLayout.isShown()) {
                                    pasteLayout.setVisibility(View.GONE);
                                } else {
                                    FileManagerMainActivity.this.finish();
                                    busy=false;
                                }
                            }
                            // beanserch works as a back stack, and its last entry records the
                            // folder being left together with its saved scroll position. That
                            // entry is popped only after the scroll is restored. A missing
                            // "filters" preference counts as grid, and any other stored value
                            // skips the scroll.
                            if (beanserch.size() > 0) {
                                filterview = preferences.getString("filters", null);
                                if(filterview==null)
                                    filterview="grid";
                                // restore the scroll position saved for the folder being left
                                if(filterview.equalsIgnoreCase("list"))
                              ((LinearLayoutManager) StorageFragment.mLayoutManager).scrollToPositionWithOffset(beanserch.get(beanserch.size() - 1).getX(), beanserch.get(beanserch.size() - 1).getY());
                                else if(filterview.equalsIgnoreCase("grid"))
                              ((GridLayoutManager) StorageFragment.mLayoutManager).scrollToPositionWithOffset(beanserch.get(beanserch.size() - 1).getX(), beanserch.get(beanserch.size() - 1).getY());
                                beanserch.remove(beanserch.size() - 1);
                                Log.e("beannnn", "" + beanserch.size());
                                // The parent of the folder just left is pushed again only while
                                // favratebool is set. Reaching mainPath clears the flag, so
                                // popping stops there.
                                File file = new File(currentFile3.getParent());
                                FileBean bean = new FileBean();
                                bean.setPath(file.getPath());
                                if (file.getPath().equalsIgnoreCase(mainPath)){
                                    favratebool=false;
                                    Log.e("iffff    "+file.getAbsolutePath(),""+beanserch.size());
                                }
                                if(favratebool){
                                    beanserch.add(bean);
                                }

                                Log.e("bean searchh" + file.getAbsolutePath(), "" + beanserch.size());

                            }


                        } else {
                            // Pages after the third have no back navigation and close the
                            // activity.
                            finish();
                        }



            }
        }

    }
}
