package com.sollenia.speedmaster.file_manager.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.file_manager.adapters.StickyGridHeadersSimpleArrayAdapter;
import com.sollenia.speedmaster.file_manager.adapters.StorageAdapter;
import com.sollenia.speedmaster.file_manager.adapters.ViewPageAdapter;
import com.sollenia.speedmaster.file_manager.classes.FileBean;
import com.sollenia.speedmaster.file_manager.classes.SlidingTabLayout;
import com.sollenia.speedmaster.file_manager.classes.StoreData;
import com.sollenia.speedmaster.file_manager.fragments.CategoriesEditFragment;
import com.sollenia.speedmaster.file_manager.fragments.RecentfilesFragment;
import com.sollenia.speedmaster.file_manager.fragments.StorageFragment;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Hosts three tabs, Recent Files, Categories and Storage, plus the action bar, paste bar and
 * extraction dialog that their fragments share.
 */
public class FileManagerMainActivity extends AppCompatActivity implements RecentfilesFragment.Callbacks {
    SlidingTabLayout tabLayout;
    ViewPageAdapter pagerAdapter;
    public LinearLayout linearLayout[];
    Button[] actionButtons;
    TextView[] actionLabels;
    //action buttons ids
    int[] tabButtonIds={R.id.Button1,R.id.Button2,R.id.Button3,R.id.Button4,R.id.Button5};
    int[] tabLabelIds={R.id.tv1,R.id.tv2,R.id.tv3,R.id.tv4,R.id.tv5};
    int[] tabLayoutIds={R.id.Layout1,R.id.Layout2,R.id.Layout3,R.id.Layout4,R.id.Layout5};

    //paste buttons ids
    public LinearLayout pasteLayout;
    public Button pastebuttons[];
    public LinearLayout pastelinearLayouts[];
    public TextView pastetextviews[];
    int[] pasteLayoutIds={R.id.pasteLayout1,R.id.pasteLayout2,R.id.pasteLayout3};
    int[] pasteButtonIds={R.id.paste,R.id.newFolder,R.id.cancel};
    int[] pasteTextIds={R.id.pastetv1,R.id.newFoldertv1,R.id.canceltv};


    public StorageAdapter mAdapter;
    ArrayList<FileBean> fileList = new ArrayList<FileBean>();
    public ArrayList<FileBean> beanserch=new ArrayList<FileBean>();
    public String path;
    public String mainPath;

    public boolean recentcheck;

    int pageCount = 3;

    String[] tabTitles = new String[]{"Recent Files", "Categories", "Storage"};

    public long totalmem, freemem, usedmem;
    public long curentTime,usedmemoryperc;
    public static FileManagerMainActivity main;
    Comparator<? super File> fileComparator;
    /**
     * Screen size in pixels, set in onCreate and used to size views as fractions of the width.
     */
    public static int height, width;

    public String freeMemory, usedMemory, totalMemory;
    String memoryUnit;
    public String filterview;
    public boolean filterbool;
    public boolean filterssearch=true;
    public boolean searchvalue;
    String action;
    public boolean selectallBool;

    public ViewPager pager;
    public LinearLayout botom_lay;
    public LinearLayout toplinear;
    public RelativeLayout viewgrid;
    public RelativeLayout viewgrid1;

    Toolbar toolbar;
    public HorizontalScrollView scrollview;
    public StickyGridHeadersSimpleArrayAdapter<FileBean> myAdapterrecent;

    public ArrayList<FileBean> mydatas=new ArrayList<FileBean>();

    int beanPosition,requestCode;

    public SearchView menusearch;
    public Menu menu;
    ArrayList<String> copiedNames = new ArrayList<String>();
    int copyItemCount, copiedItemCount;
    ProgressDialog progressDialog;
    String currentPath;
    long copyTotalBytes;
    public int fragcount;
    String copiedPath, statusText;
    String searchQuery;
    LoadAsycronous loadTask;
    File currentFile2;
    float copyProgressFraction = 0;
    String category = "others";
    public SharedPreferences preferences;
    SharedPreferences.Editor prefsEditor;
    StoreData storeData;
    RelativeLayout rootLayout;
    Dialog extractDialog;
    private ProgressBar unzipprogressbar;
    TextView unzipFileNameView, progressNumText, unzipSizeView, progressPercentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Window features must be requested before any content is set, so these calls come ahead
        // of setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.filemanager_main);
// memory calculation

        totalmem=TotalMemory();
        freemem=FreeMemory();
        usedmem=BusyMemory();

        try {
            // Integer percentage of used storage: 3 used of 8 total gives 300/8 = 37, truncated. A
            // total of 0 throws ArithmeticException, which is caught, so the value stays 0.
            usedmemoryperc=((BusyMemory()*100)/TotalMemory());
        }catch (Exception e){

        }

totalMemory= "Total: " +new DecimalFormat("0.00").format(convertingIntoBytes(totalmem)) + memoryUnit;
freeMemory=" Free : " + new DecimalFormat("0.00").format(convertingIntoBytes(freemem)) + memoryUnit;
usedMemory=" Used : "+new DecimalFormat("0.00").format(convertingIntoBytes(usedmem)) + memoryUnit;

        //---------------------------------------
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
        fileComparator = defaultComparator;
        menusearch=(SearchView)findViewById(R.id.searchh);
         toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toplinear=(LinearLayout)findViewById(R.id.scrolllinear);

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("File Manager");

        storeData = new StoreData(this);
        rootLayout = new RelativeLayout(this);
        extractDialog = new Dialog(this);
        extractDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither a back press nor an outside touch closes this dialog. It must be dismissed from
        // code.
        extractDialog.setContentView(R.layout.unzipdialoge);
        extractDialog.setCanceledOnTouchOutside(false);
        extractDialog.setCancelable(false);

        unzipprogressbar = (ProgressBar) extractDialog.findViewById(R.id.unzipprogress);
        TextView textView4 = (TextView) extractDialog.findViewById(R.id.decompressing);
        unzipFileNameView = (TextView) extractDialog.findViewById(R.id.unzipfilename);
        progressNumText = (TextView) extractDialog.findViewById(R.id.unzipnumber);
        unzipSizeView = (TextView) extractDialog.findViewById(R.id.unzipsize);
        progressPercentText = (TextView) extractDialog.findViewById(R.id.unzip_percentage);

        textView4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        unzipFileNameView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
        progressNumText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
        unzipSizeView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
        progressPercentText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Starts from the dialog's current window attributes, so only size and gravity change.
        params.copyFrom(extractDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        extractDialog.getWindow().setAttributes(params);

        // Progress runs from 0 to 100 as a percentage. The bar stays hidden until extraction shows
        // it.
        unzipprogressbar.setMax(100);
        unzipprogressbar.setVisibility(View.GONE);
        unzipprogressbar.setProgress(0);

        botom_lay=(LinearLayout)findViewById(R.id.bottomLayout);

        curentTime = System.currentTimeMillis();

        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        width = d.widthPixels;
        height = d.heightPixels;

        pager = (ViewPager) findViewById(R.id.pager);
        mAdapter = new StorageAdapter(this);

        pagerAdapter = new ViewPageAdapter(getSupportFragmentManager(), tabTitles, pageCount);

        // Static handle that listeners and other classes use to reach this activity. It points at
        // the most recently created instance.
        main = this;
        scrollview = (HorizontalScrollView) findViewById(R.id.scrollview);
        viewgrid = (RelativeLayout) findViewById(R.id.viewgrid);
        // Sizes are fractions of the screen width. On a 1080 px wide screen viewgrid is 1080/16 =
        // 67 px, viewgrid1 is 1080/14 = 77 px and each action or paste button is 1080/13 = 83 px.
        viewgrid.getLayoutParams().width = width / 16;
        viewgrid.getLayoutParams().height = width / 16;

        viewgrid1 = (RelativeLayout) findViewById(R.id.viewgridparent);
        viewgrid1.getLayoutParams().width = width / 14;
        viewgrid1.getLayoutParams().height = width / 14;


        menusearch.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
               filterssearch=true;
                main.invalidateOptionsMenu();

                // Only the media categories reload the current folder when a search closes.
                if(category.equals("images")||category.equals("audios")||category.equals("videos"))
                {
                    getAllFiles(path);
                }

                selectallBool=false;
                botom_lay.setVisibility(View.GONE);
                uncheckAll();
                mAdapter.longclick(false);

                mAdapter.notifyDataSetChanged();
                // CategoriesEditFragment.adapter is touched only while that fragment exists.
                if (CategoriesEditFragment.frag!=null){
                    CategoriesEditFragment.adapter.longclick(false);
                    CategoriesEditFragment.adapter.notifyDataSetChanged();
                }

                main.recentcheck=false;

                // Listener bodies run only after onCreate returns, and by then myAdapterrecent and
                // progressDialog have been assigned further down.
                main.myAdapterrecent.notifyDataSetChanged();
                // Returning false lets the SearchView carry out its own close handling.
                return false;
            }
        });

        menusearch.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterssearch=false;
                main.invalidateOptionsMenu();
                uncheckAll();
                botom_lay.setVisibility(View.GONE);
                selectallBool=false;
Log.e("click","true");
                // main.menu must already hold the options menu when the search icon is tapped.
                main.menu.findItem(R.id.selectcheck).setVisible(false);
                invalidateOptionsMenu();
                mAdapter.notifyDataSetChanged();


            }
        });
        menusearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {




            @Override
            public boolean onQueryTextChange(String newText) {

                // beanPosition holds the query length here. An empty query ends the search and
                // reloads the last folder in beanserch, or the storage root when beanserch is
                // empty.
                beanPosition=newText.toString().length();
                if (beanPosition==0){
Log.e("iff count","count zero");
searchvalue=false;
                    searchQuery=null;
                    if (beanserch.size()>0){
                        getAllFiles(beanserch.get(beanserch.size() - 1).getPath());
                    }
                    else {
                        getAllFiles(mainPath);
                        Log.e("beannn", "" + fileList.size());
                        if (loadTask != null && !loadTask.isCancelled()) {
                            loadTask.cancel(true);
                            loadTask = null;
                        }
                        if (progressDialog.isShowing()&&progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }
                else if (beanPosition>0){
                searchvalue=true;



                    searchQuery =newText.toString();
                    Log.e("iffelse count","count notzero"+searchQuery);
                    // A running search is cancelled and replaced, so only the latest query's task
                    // keeps running, and a new ProgressDialog is shown for it.
                    if (loadTask!=null){

                            loadTask.cancel(true);
                            loadTask = null;
                            loadTask = new LoadAsycronous();
                            loadTask.execute();

                        if (progressDialog == null)
                            return false;
                        progressDialog.dismiss();
                        progressDialog = null;

                        progressDialog=new ProgressDialog(FileManagerMainActivity.this);

                        progressDialog.show();
                    }
                    else {
                        loadTask = new LoadAsycronous();
                        loadTask.execute();
                        progressDialog=new ProgressDialog(FileManagerMainActivity.this);

                        progressDialog.show();
                    }
                }

                // Returning false keeps the SearchView's default handling of text changes.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                Toast.makeText(getApplicationContext(),"submitt",Toast.LENGTH_LONG);
                return false;
            }
        });

        // Browsing starts at the root of external storage.
        mainPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        path = mainPath;
        scrolltext(path);

        // Grandparent of the storage root, e.g. "/storage/emulated/0" gives "/storage".
        statusText = new File(new File(mainPath).getParent()).getParent();
        // Applies the stored sort choice, or 1 when none was saved.
        sortingType(preferences.getInt("shape", 1));
        myAdapterrecent = new StickyGridHeadersSimpleArrayAdapter<FileBean>(getApplicationContext(), mydatas,R.layout.header,
                R.layout.recent_body);

        // Must be non-null before any query text changes, because the empty-query path calls
        // isShowing() on it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("process");

        pager.setAdapter(pagerAdapter);
        // A limit of 3 is more than the 2 neighbours any of the three pages can have, so every tab
        // fragment stays alive while switching tabs.
        pager.setOffscreenPageLimit(3);
        fragcount = pager.getCurrentItem();
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tabsScrollColor);
            }

            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.tabsScrollColor);
            }
        });
        tabLayout.setViewPager(pager);


        //creating an actionbuttons array
        actionButtons=new Button[5];
        linearLayout= new LinearLayout[5];
        actionLabels=new TextView[5];
        for (int i = 0; i < actionButtons.length; i++) {
            actionButtons[i] = (Button) findViewById(tabButtonIds[i]);
            linearLayout[i]=(LinearLayout) findViewById(tabLayoutIds[i]);
            actionLabels[i] = (TextView) findViewById(tabLabelIds[i]);
            actionButtons[i].getLayoutParams().width = width / 13;
            actionButtons[i].getLayoutParams().height = width / 13;
        }

        // Same pairing for the three paste-bar slots, in the order paste, new folder, cancel.
        pastebuttons=new Button[3];
        pastelinearLayouts=new LinearLayout[3];
        pastetextviews=new TextView[3];

for (int j=0;j<pastebuttons.length;j++){
    pastebuttons[j]=(Button)findViewById(pasteButtonIds[j]);
    pastelinearLayouts[j]=(LinearLayout)findViewById(pasteLayoutIds[j]);
    pastetextviews[j]=(TextView)findViewById(pasteTextIds[j]);

    pastebuttons[j].getLayoutParams().width = width / 13;
    pastebuttons[j].getLayoutParams().height = width / 13;

}
// A missing "filters" preference means grid. The icon shows the mode a tap switches to, so list
// mode shows the grid icon.
filterview=(preferences.getString("filters",null));
        Log.e("value grid",filterview+"");
    if(filterview ==null) {
        filterview ="grid";
        }

        if (filterview.equals("list")){

            viewgrid.setBackgroundResource(R.drawable.gridview);
        }
        else {

            viewgrid.setBackgroundResource(R.drawable.listview);
        }


        // Each tap flips between a list and a three-column grid, reloads the current path and
        // stores the choice. commit() writes it synchronously.
        viewgrid1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (filterbool) {
                    viewgrid.setBackgroundResource(R.drawable.listview);
                   StorageFragment. storage.recyclerview.setAdapter(main.mAdapter);
                    StorageFragment.mLayoutManager = new LinearLayoutManager(FileManagerMainActivity.this);
                    StorageFragment.storage.recyclerview.setLayoutManager(StorageFragment.mLayoutManager);
                    getAllFiles(path);
                    prefsEditor.putString("filters", "list");
                    prefsEditor.commit();
                    viewgrid.setBackgroundResource(R.drawable.gridview);
                    filterbool = false;
                } else {

                    viewgrid.setBackgroundResource(R.drawable.gridview);
                  StorageFragment.  storage.recyclerview.setAdapter(main.mAdapter);
                    StorageFragment.mLayoutManager = new GridLayoutManager(FileManagerMainActivity.this, 3);
                  StorageFragment.  storage.recyclerview.setLayoutManager(StorageFragment.mLayoutManager);
                    getAllFiles(path);
                    prefsEditor.putString("filters","grid");
                    prefsEditor.commit();
                   viewgrid.setBackgroundResource(R.drawable.listview);
                    filterbool = true;
                }

            }
        });
        pasteLayout = (LinearLayout) findViewById(R.id.pasteLayout);

// The tapped slot's label text is passed as the command, so the text on each label decides which
// action runs. An error shows a toast instead of ending the activity.
linearLayout[0].setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        try {
            buttonFunctionality(actionLabels[0].getText().toString());
        }
        catch (Throwable e)
        {
            Toast.makeText(FileManagerMainActivity.this, "SomeThing is wrong/Could not find Item", Toast.LENGTH_SHORT).show();
        }
    }
});
        linearLayout[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
            buttonFunctionality(actionLabels[1].getText().toString());
                }
                catch (Throwable e){
                    Toast.makeText(FileManagerMainActivity.this, "SomeThing is wrong/Could not find Item", Toast.LENGTH_SHORT).show();
                }
            }
        });
        linearLayout[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              try {

                  buttonFunctionality(actionLabels[2].getText().toString());
              }
              catch (Throwable e) {

                }
            }
        });

        linearLayout[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    buttonFunctionality(actionLabels[3].getText().toString());
                }catch (Throwable e) {

                }
            }
        });
        linearLayout[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    buttonFunctionality(actionLabels[4].getText().toString());
                }
                catch (Throwable e) {
                    Toast.makeText(FileManagerMainActivity.this, "SomeThing is wrong/Could not find Item", Toast.LENGTH_SHORT).show();
                }
            }
        });

        pastelinearLayouts[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The paste slot dispatches by its label text too, without the try used by the
                // action slots.
                buttonFunctionality(pastetextviews[0].getText().toString());
            }
        });
        pastelinearLayouts[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                createNewFolderDialogue();
            }
        });
        // Cancel clears every piece of copy state and hides the paste bar, so a later copy starts
        // from zero counts and an empty name list.
        pastelinearLayouts[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    action = null;
                    pasteLayout.setVisibility(View.GONE);
                    copiedPath = null;
                    selectallBool = false;
                    copyProgressFraction = 0;
                    copyItemCount = 0;
                    copiedNames.clear();
                    copiedItemCount = 0;
                    copyTotalBytes = 0l;
                    currentPath = null;

                }
                catch (Throwable e) {
                    Toast.makeText(FileManagerMainActivity.this, "SomeThing is wrong/Could not find Item", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
