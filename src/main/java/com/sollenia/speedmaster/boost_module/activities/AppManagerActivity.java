/*
 * Runs an app manager screen with three pager tabs, each a fragment that shows one of the shared
 * static lists in Utilities (the uninstall, move and apk lists), along with an app count and a
 * total size. The activity and its fragments share static state: the pager, the context, the menu,
 * currentPagePosition, selectedPosition and the loadsFirstOnly flag. The options menu starts the
 * system uninstall flow for the selected entry. Both the activity result and a local broadcast
 * then remove the uninstalled package from the uninstall and move lists. Fragments rebind their
 * list when their page is selected or when they resume, and onCreate may delay building the layout
 * until an interstitial ad closes.
 */
package com.sollenia.speedmaster.boost_module.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.Scan.Alarm.UninstallReceiver;
import com.sollenia.speedmaster.file_manager.classes.SlidingTabLayout;
import com.sollenia.speedmaster.boost_module.adapters.AppManagerDataAdapter;
import com.sollenia.speedmaster.classes.ConnectionDetector;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.main.activities.GlideApp;
import com.sollenia.speedmaster.main.activities.MainActivity;
import com.sollenia.speedmaster.models.AppManagerDataModel;

import java.util.List;

public class AppManagerActivity extends AppCompatActivity  {

    /**
     * Set in init and read by getAppsTotalSize and the fragment toasts, so it is null until init
     * has run.
     */
    private static Context context;
    private Toolbar toolbar;
    private static final String TAG = "AppManagerActivity";
    /**
     * Static so that the static MyFragment class can add and remove page listeners on it; assigned
     * in init.
     */
    public static ViewPager viewPager;
    private LinearLayout rootLayout;
    private SlidingTabLayout tabsLayout;
    /**
     * Holds the menu from the latest onCreateOptionsMenu call.
     */
    public static Menu myMenu;
    private Intent intent;
    /**
     * -1 means no page is recorded; the uninstall menu item acts only when this is 0, and onResume
     * rebinds by this value.
     */
    public static int currentPagePosition = -1;
    /**
     * Index into the uninstall list for the uninstall flow. -1 means nothing is selected, and a
     * fragment's onDestroy resets it to -1.
     */
    public static int selectedPosition = -1;

    /**
     * Tags the ACTION_DELETE request so onActivityResult can tell its result apart from others.
     */
    private static final int UNSTALL_REQUEST_CODE = 100;
    ConnectionDetector connectionDetector;
    boolean hasInternet;

    /**
     * Static, so it outlives fragment views and persists across activity instances. Only the first
     * fragment view created while it is true does the initial bind, and onDestroy sets it back to
     * true.
     */
    private static boolean loadsFirstOnly = true;
    static boolean isLoadFirstOnly() {
        return loadsFirstOnly;
    }
    UninstallReceiver uninstallReceiver;

    /**
     * Sums sizeLong over the list as a long and formats the sum with the static context. For
     * example, 1,000,000 and 500,000 bytes add to 1,500,000, which Formatter renders as a short
     * size string; an empty list formats 0.
     */
    public static String getAppsTotalSize(List<AppManagerDataModel> appManagerDataModels)
    {
        long totalSize = 0;
        for(AppManagerDataModel appManagerDataModel : appManagerDataModels)
        {
            totalSize = totalSize + appManagerDataModel.sizeLong;
        }
        return  Formatter.formatFileSize(context, totalSize);

    }
    /**
     * Builds the layout and wires the toolbar, pager and tabs. Every fragment and menu access goes
     * through views assigned here, so they need this to have run first.
     */
    private void init()
    {
        setContentView(R.layout.activity_app_manager);
        context = this;
        rootLayout = (LinearLayout) findViewById(R.id.activity_app_manager);
        toolbar = (Toolbar)findViewById(R.id.appBarID);
        tabsLayout = (SlidingTabLayout)findViewById(R.id.tabsID);
        viewPager = (ViewPager)findViewById(R.id.viewPagerID);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The adapter is set before setViewPager below, because the tab strip reads page titles
        // from it.
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        tabsLayout.setDistributeEvenly(true);
        toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
        toolbar.setMinimumHeight(toolbar.getHeight());
        getSupportActionBar().setTitle("App Manager");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow just closes this screen.
                finish();
            }
        });
        tabsLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
        tabsLayout.setSelectedIndicatorColors(ContextCompat.getColor(this,R.color.tabs_indicator_color));
        tabsLayout.setViewPager(viewPager);
        // One intent is reused for the move and delete dialogs, and each menu choice overwrites
        // the same three extras before starting it.
        intent = new Intent(context,DialogBox.class);
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is not installed, so the
     * catch turns that into false.
     */
    public static boolean isAppPresent(String packageName,Context context) {
        try {

            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == UNSTALL_REQUEST_CODE) {
            if(resultCode == RESULT_OK) {
                // The result is confirmed by asking the package manager whether the package is
                // still installed, so a dismissed dialog leaves the lists unchanged.
                // selectedPosition indexes the uninstall list. The move list also holds this app,
                // so the uninstalled package is found there by its name.
                if(data != null && !isAppPresent(Utilities.unInstallAppManagerDataModels.get(selectedPosition).packageName,context)) {
                    // Removing by index returns the model, so its package name is still available
                    // for the move list search.
                    String packageName = Utilities.unInstallAppManagerDataModels.remove(selectedPosition).packageName;
                    // Stops after the first match, so only one entry per package is removed.
                    for (int i=0; i<Utilities.moveAppManagerDataModels.size(); i++)
                    {
                        if(packageName.equals(Utilities.moveAppManagerDataModels.get(i).packageName)) {
                            Utilities.moveAppManagerDataModels.remove(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        connectionDetector = new ConnectionDetector(getApplicationContext());
        // The connectivity check decides whether showing the entry interstitial is attempted at
        // all.
        hasInternet = connectionDetector.isConnectingToInternet();

        // init runs on every path. When the loaded ad is shown, init is deferred until the ad is
        // closed, so the layout stays unbuilt while the ad is visible.
        if (hasInternet) {
            if (MainActivity.interstitialAd_entry != null) {
                if (MainActivity.interstitialAd_entry.isLoaded()) {
                    MainActivity.interstitialAd_entry.show();
                    // The listener is attached after show(), so init depends on onAdClosed firing
                    // for this ad.
                    MainActivity.interstitialAd_entry.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed()
                        {
                            init();
                        }
                    });
                }

                else
                    init();
            }
            else
                init();
        }
        else
        {
            init();
        }

        // The receiver is registered right after the branch above, even when init is still waiting
        // on the ad.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("service.to.activity.transfer");
        // The "result" extra is split on ':' and its second part compared, ignoring case, with
        // package names. For example, "status:com.example.app" matches com.example.app, and the
        // first matching entry is removed from each list.
        uninstallReceiver = new UninstallReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent != null)
                {
                    for(int i=0; i<Utilities.unInstallAppManagerDataModels.size(); i++)
                    {
                        // The extra is read and split again on every loop pass, for each entry
                        // compared.
                        if(intent.getStringExtra("result").split(":")[1].equalsIgnoreCase(Utilities.unInstallAppManagerDataModels.get(i).packageName))
                        {
                            Utilities.unInstallAppManagerDataModels.remove(i);
                            break;
                        }

                    }
                    for (int i=0; i<Utilities.moveAppManagerDataModels.size(); i++)
                    {
                        if(intent.getStringExtra("result").split(":")[1].equalsIgnoreCase(Utilities.moveAppManagerDataModels.get(i).packageName)) {
                            Utilities.moveAppManagerDataModels.remove(i);
                            break;
                        }
                    }

                }
            }
        };
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(uninstallReceiver,intentFilter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.app_manager, menu);
        myMenu = menu;
        // The adapter count is 3, so the current item is 0, 1 or 2 and this condition holds every
        // time. The three items start hidden each time the menu is rebuilt.
        if(viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem()==2)
        {
            menu.findItem(R.id.un_install).setVisible(false);
            menu.findItem(R.id.move).setVisible(false);
            menu.findItem(R.id.delete).setVisible(false);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered here to match its registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.uninstallReceiver);
        super.onDestroy();
        // Resets the static flag so that the next instance's first fragment view binds its list
        // again.
        loadsFirstOnly = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ones that no case handles.
        switch (item.getItemId())
        {
            case R.id.move :
                intent.putExtra("Message",getResources().getString(R.string.move_message));
                intent.putExtra("ActionButtonOne",getResources().getString(R.string.move_action_button_one));
                intent.putExtra("ActionButtonTwo",getResources().getString(R.string.move_action_button_two));
                startActivity(intent);
                break;

            case R.id.delete :
                intent.putExtra("Message",getResources().getString(R.string.delete_message));
                intent.putExtra("ActionButtonOne",getResources().getString(R.string.delete_action_button_one));
                intent.putExtra("ActionButtonTwo",getResources().getString(R.string.delete_action_button_two));
                startActivity(intent);
                break;

            case R.id.un_install:
                // Uninstall acts only on the first page and only with a recorded selection;
                // otherwise the click does nothing.
                if(currentPagePosition == 0)
                {
                    if(selectedPosition != -1) {
                        // ACTION_DELETE takes a "package:" URI naming the app to remove, and the
                        // system shows its own confirmation.
                        Uri uri = Uri.parse("package:" + Utilities.unInstallAppManagerDataModels.get(selectedPosition).packageName);
                        startActivityForResult(new Intent(Intent.ACTION_DELETE, uri),UNSTALL_REQUEST_CODE);
                    }
                }
                break;
        }

        return true;
    }



    /**
     * FragmentPagerAdapter keeps the created fragments in the fragment manager, so getItem runs
     * only when a page's fragment does not exist yet.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter
    {


        /**
         * Read once when the adapter is built. getPageTitle indexes it by position, so the array
         * needs at least as many entries as getCount returns.
         */
        String[] tabTitles = getResources().getStringArray(R.array.tabsTitle);

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            MyFragment fragment = MyFragment.getInstance(position, viewPager);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            // Fixed at three pages, matching the three positions handled in onPageSelected.
            return 3;
        }
    }

    /**
     * Fragment for one tab. Its page index lives in its arguments, and its list, counters and
     * empty image are refreshed from the Utilities lists each time it rebinds.
     */
    public static class MyFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
    {
        ListView listView;
        LinearLayout appSizeContainer;
        TextView totalAppsText, totalAppSizeText;
        public AppManagerDataAdapter appManagerDataAdapter;
        ImageView emptyStatusImage;
        ViewPager.OnPageChangeListener pageChangeListener;


        /**
         * The position is stored in the arguments bundle, which the fragment manager restores on
         * recreation; onCreateView and onPageSelected read it back from there.
         */
        public static MyFragment getInstance(int position, ViewPager pager)
        {
            MyFragment myFragment = new MyFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("Position",position);
            myFragment.setArguments(bundle);
            return myFragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.app_manager_data_model,container,false);
            listView = (ListView) view.findViewById(R.id.listView);
            appSizeContainer = (LinearLayout) view.findViewById(R.id.appSizeContainer);
            totalAppsText = (TextView) view.findViewById(R.id.totalApps);
            totalAppSizeText = (TextView) view.findViewById(R.id.totalAppSize);
            emptyStatusImage = (ImageView) view.findViewById(R.id.empty_status_image);
            // Loads the empty-state picture at 200 by 200 pixels into the placeholder image.
            GlideApp.with(getContext())
                    .load(R.drawable.nofiles)
                    .override(200, 200)
                    .into(emptyStatusImage);
            Bundle bundle = getArguments();
            if(bundle != null)
            {
                int position = bundle.getInt("Position");
                // Clears the shared flag even when the first view created is not page 0. In that
                // case no page gets this initial bind, and the lists appear only when a page is
                // selected.
                if(isLoadFirstOnly())
                {
                    loadsFirstOnly = false;
                    if(position == 0)
                    {
                        appManagerDataAdapter = new AppManagerDataAdapter(Utilities.unInstallAppManagerDataModels);
                        listView.setAdapter(appManagerDataAdapter);
                        if(Utilities.unInstallAppManagerDataModels.size() > 0)
                        {
                            appSizeContainer.setVisibility(View.VISIBLE);
                            emptyStatusImage.setVisibility(View.GONE);
                            // Shows the entry count, and the line below shows the summed,
                            // formatted size of the same list.
                            totalAppsText.setText("Apps "+Utilities.unInstallAppManagerDataModels.size());
                            totalAppSizeText.setText(""+getAppsTotalSize(Utilities.unInstallAppManagerDataModels));
                        }

                        else
                        {
                            // An empty list hides the counters and shows the placeholder image
                            // instead.
                            appSizeContainer.setVisibility(View.GONE);
                            emptyStatusImage.setVisibility(View.VISIBLE);
                            totalAppsText.setText("");
                            totalAppSizeText.setText("");
                        }

                    }
                }
            }
            // Every created view adds its own listener to the shared static pager, removed again in
            // onDestroyView; each one rebinds its list only when its own page is selected.
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Invalidates the options menu on every scroll callback, which makes
                    // onCreateOptionsMenu run again.
                    getActivity().supportInvalidateOptionsMenu();
                }

                @Override
                public void onPageSelected(int position) {
                    // All fragments' listeners hear every selection, so those whose own page was
                    // not picked return here.
                    if(position != getArguments().getInt("Position"))
                        return;
                    // Page 0 is bound to the uninstall list with an "Apps" count.
                    if(position == 0)
                    {
                        appManagerDataAdapter = new AppManagerDataAdapter(Utilities.unInstallAppManagerDataModels);
                        listView.setAdapter(appManagerDataAdapter);
                        if(Utilities.unInstallAppManagerDataModels.size() > 0)
                        {
                            appSizeContainer.setVisibility(View.VISIBLE);
                            emptyStatusImage.setVisibility(View.GONE);
                            totalAppsText.setText("Apps "+Utilities.unInstallAppManagerDataModels.size());
                            totalAppSizeText.setText(""+getAppsTotalSize(Utilities.unInstallAppManagerDataModels));
                        }

                        else
                        {
                            appSizeContainer.setVisibility(View.GONE);
                            emptyStatusImage.setVisibility(View.VISIBLE);
                            totalAppsText.setText("");
                            totalAppSizeText.setText("");
                        }
                    }
                    // Page 1 is bound to the move list with an "Apps" count.
                    if(position == 1)
                    {
                        appManagerDataAdapter = new AppManagerDataAdapter(Utilities.moveAppManagerDataModels);
                        listView.setAdapter(appManagerDataAdapter);
                        if(Utilities.moveAppManagerDataModels.size() > 0)
                        {
                            appSizeContainer.setVisibility(View.VISIBLE);
                            emptyStatusImage.setVisibility(View.GONE);
                            totalAppsText.setText("Apps "+Utilities.moveAppManagerDataModels.size());
                            totalAppSizeText.setText(""+getAppsTotalSize(Utilities.moveAppManagerDataModels));
                        }

                        else
                        {
                            appSizeContainer.setVisibility(View.GONE);
                            emptyStatusImage.setVisibility(View.VISIBLE);
                            totalAppsText.setText("");
                            totalAppSizeText.setText("");
                        }
                    }
                    // Page 2 is bound to the apk list and labels its count "Apks".
                    if(position == 2)
                    {
                        appManagerDataAdapter = new AppManagerDataAdapter(Utilities.apkAppManagerDataModels);
                        listView.setAdapter(appManagerDataAdapter);
                        if(Utilities.apkAppManagerDataModels.size() > 0)
                        {
                            appSizeContainer.setVisibility(View.VISIBLE);
                            emptyStatusImage.setVisibility(View.GONE);
                            totalAppsText.setText("Apks "+Utilities.apkAppManagerDataModels.size());
                            totalAppSizeText.setText(""+getAppsTotalSize(Utilities.apkAppManagerDataModels));
                        }

                        else
                        {
                            appSizeContainer.setVisibility(View.GONE);
                            emptyStatusImage.setVisibility(View.VISIBLE);
                            totalAppsText.setText("");
                            totalAppSizeText.setText("");
                        }
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            // Adds this view's listener to the shared pager; onDestroyView removes it again.
            viewPager.addOnPageChangeListener(pageChangeListener);
            return view;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Removing the listener here keeps a destroyed view's list and text fields from being
            // updated by later page selections.
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The fields are static, so destroying any one fragment clears the page and selection
            // for all of them.
            currentPagePosition = -1;
            selectedPosition = -1;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only shows the clicked row index.
            Toast.makeText(context, "Item Position"+position, Toast.LENGTH_LONG).show();
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Toast.makeText(context, "Item Position"+position, Toast.LENGTH_LONG).show();
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Rebinds only fragments that already built an adapter, and only when a selection is
            // recorded. The list is picked by the shared currentPagePosition, not by this
            // fragment's own Position argument.
            if(appManagerDataAdapter != null)
            {
                if(currentPagePosition == 0 && selectedPosition != -1)
                {
                    appManagerDataAdapter = new AppManagerDataAdapter(Utilities.unInstallAppManagerDataModels);
                    listView.setAdapter(appManagerDataAdapter);
                    if(Utilities.unInstallAppManagerDataModels.size() > 0)
                    {
                        appSizeContainer.setVisibility(View.VISIBLE);
                        emptyStatusImage.setVisibility(View.GONE);
                        totalAppsText.setText("Apps "+Utilities.unInstallAppManagerDataModels.size());
                        totalAppSizeText.setText(""+getAppsTotalSize(Utilities.unInstallAppManagerDataModels));
                    }

                    else
                    {
                        appSizeContainer.setVisibility(View.GONE);
                        emptyStatusImage.setVisibility(View.VISIBLE);
                        totalAppsText.setText("");
                        totalAppSizeText.setText("");
                    }
                }
                else if(currentPagePosition == 1 && selectedPosition != -1)
                {
                    appManagerDataAdapter = new AppManagerDataAdapter(Utilities.moveAppManagerDataModels);
                    listView.setAdapter(appManagerDataAdapter);
                    if(Utilities.moveAppManagerDataModels.size() > 0)
                    {
                        appSizeContainer.setVisibility(View.VISIBLE);
                        emptyStatusImage.setVisibility(View.GONE);
                        totalAppsText.setText("Apps "+Utilities.moveAppManagerDataModels.size());
                        totalAppSizeText.setText(""+getAppsTotalSize(Utilities.moveAppManagerDataModels));
                    }

                    else
                    {
                        appSizeContainer.setVisibility(View.GONE);
                        emptyStatusImage.setVisibility(View.VISIBLE);
                        totalAppsText.setText("");
                        totalAppSizeText.setText("");
                    }
                }
                else if(currentPagePosition == 2 && selectedPosition != -1)
                {
                    // On the apk page the count text reads "Apks" instead of "Apps".
                    appManagerDataAdapter = new AppManagerDataAdapter(Utilities.apkAppManagerDataModels);
                    listView.setAdapter(appManagerDataAdapter);
                    if(Utilities.apkAppManagerDataModels.size() > 0)
                    {
                        appSizeContainer.setVisibility(View.VISIBLE);
                        emptyStatusImage.setVisibility(View.GONE);
                        totalAppsText.setText("Apks "+Utilities.apkAppManagerDataModels.size());
                        totalAppSizeText.setText(""+getAppsTotalSize(Utilities.apkAppManagerDataModels));
                    }

                    else
                    {
                        appSizeContainer.setVisibility(View.GONE);
                        emptyStatusImage.setVisibility(View.VISIBLE);
                        totalAppsText.setText("");
                        totalAppSizeText.setText("");
                    }
                }
                else
                {
                    // With no recorded page or selection, it returns before the menu invalidation
                    // below.
                    return;
                }


                // Rebuilds the options menu after the rebind through onCreateOptionsMenu.
                getActivity().supportInvalidateOptionsMenu();
            }
        }
    }

}
