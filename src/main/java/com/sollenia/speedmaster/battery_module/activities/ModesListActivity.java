/*
 * Shows the saved power modes in an expandable list and applies one to the device's system
 * settings when its Apply button is tapped. onCreate seeds three preset modes into the database on
 * the first run. It then loads titles and details into two parallel lists and hands them to the
 * inner adapter. Each group has one child row holding the mode's settings and its Apply and Update
 * buttons. Positions 0 to 2 are treated as built-in presets with fixed setting routines, while
 * later positions are parsed from their stored text. The add menu item and the Update button set
 * shared fields in Utilities before starting AddMode; insert and updateOrDelete then patch the
 * static lists and refresh the adapter.
 */
package com.sollenia.speedmaster.battery_module.activities;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.classes.ConnectionDetector;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.main.activities.GlideApp;
import com.sollenia.speedmaster.models.ModesBean;
import com.sollenia.speedmaster.models.Modes_DbClass;

import java.util.ArrayList;

/**
 * The lists, adapter, context and list view are static, so they belong to the class rather than
 * one instance, and each onCreate overwrites them; insert and updateOrDelete work on these shared
 * fields.
 */
public class ModesListActivity extends AppCompatActivity {
    int screenWidth, screenHeight;
    Modes_DbClass modesDb;
    /**
     * Parallel lists filled from modesDb: index i in both refers to the same mode, which
     * updateOrDelete relies on when it replaces or removes entries by index.
     */
    static ArrayList<ModesBean> modeTitles, modeData;
    static ModesE_ExpandableAdapter adapter;
    static Context context;
    static ExpandableListView modesListView;
    SharedPreferences prefs;
    /**
     * True until the preset modes have been written once; read from the "firstRun" preference key.
     */
    boolean firstRun;
    Toolbar toolbar;
    /**
     * Position of the single group currently open, or -1 before any group has been expanded.
     */
    int expandedGroup = -1;

    private ConnectionDetector cd;
    /**
     * Sampled once in onCreate; onResume reuses this value and does not check the connection
     * again.
     */
    private boolean isInternetPresent = false;
    private AdView adView;

    /**
     * Replaces any previous banner: the old AdView is detached from the banner container and
     * destroyed before a new one is built, so repeated onResume calls leave one banner. Any
     * exception while building or loading is dropped, leaving the container without a new ad.
     */
    private void displayAd() {
        try {
            if (adView != null) {
                ((FrameLayout) findViewById(R.id.banner)).removeView(adView);
                adView.destroy();
            }
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_admob_id));
            ((FrameLayout) findViewById(R.id.banner)).addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception e) {

        }

    }

    //manually convert dip to pixel
    public int GetPixelFromDips(float pixels) {
        // Get the screen's density scale

        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    /**
     * Appends the mode just built in AddMode to both lists, the same object in each so a group row
     * and its detail row stay aligned, then redraws the list. Needs onCreate to have created the
     * lists and the adapter first.
     */
    public void insert() {
        modeTitles.add(AddMode.modeBean);
        modeData.add(AddMode.modeBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modeslist);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        // Kept in the static field, which the database helper and the adapter below are built
        // with.
        context = this;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Defaults to true when the key is absent, so a fresh install seeds the presets below.
        firstRun = prefs.getBoolean("firstRun", true);
        modesDb = new Modes_DbClass(context);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Modes");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow closes this screen rather than navigating to a parent activity.
                finish();
            }
        });
        modesListView = (ExpandableListView) findViewById(R.id.modesListview);
        // setIndicatorBoundsRelative only exists from API 18, so older devices use the absolute
        // version. Both place the expand arrow between 50dp and 10dp from the right edge: on a
        // 1080-pixel-wide screen at density 2, GetPixelFromDips(50) is (int)100.5 = 100 and
        // GetPixelFromDips(10) is 20, giving bounds 980 to 1060.
        if (Build.VERSION.SDK_INT < 18) {
            modesListView.setIndicatorBounds(screenWidth - GetPixelFromDips(50), screenWidth - GetPixelFromDips(10));
            modesListView.setIndicatorBounds(screenWidth - GetPixelFromDips(50), screenWidth - GetPixelFromDips(10));
        } else {
            modesListView.setIndicatorBoundsRelative(screenWidth - GetPixelFromDips(50), screenWidth - GetPixelFromDips(10));
            modesListView.setIndicatorBoundsRelative(screenWidth - GetPixelFromDips(50), screenWidth - GetPixelFromDips(10));
        }

        //Creating different modes while first execution
        if (firstRun) {
            // The adapter treats positions 0, 1 and 2 as Prolong, General and Sleep in this order,
            // and applies them through fixed methods rather than these stored strings.
            modesDb.insert(new ModesBean("Prolong", "5%", "15 secs", "Off", "Off", "Off", "Off", "Off"));
            modesDb.insert(new ModesBean("General", "Auto", "30 secs", "Off", "Off", "Off", "Off", "Off"));
            modesDb.insert(new ModesBean("Sleep", "10%", "15 secs", "Off", "Off", "Off", "Off", "Off"));

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("firstRun", false);
            // commit writes synchronously, so the flag is saved before the lists are read and
            // later launches skip the seeding.
            editor.commit();
        }

        modeTitles = new ArrayList<ModesBean>();
        modeData = new ArrayList<ModesBean>();
        // The empty lists created just above are replaced by the ones returned from the database.
        modeTitles = modesDb.getAllTitles();
        modeData = modesDb.getAllData();

        // The adapter keeps these same list objects, so changes made through modeTitles and
        // modeData appear after notifyDataSetChanged.
        adapter = new ModesE_ExpandableAdapter(context, modeTitles, modeData, screenWidth, screenHeight);
        modesListView.setAdapter(adapter);

        modesListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one group open: expanding a different group collapses the
                // previously opened one, while re-expanding the same group only records it again.
                if (expandedGroup != -1 && groupPosition != expandedGroup) {
                    modesListView.collapseGroup(expandedGroup);
                }
                expandedGroup = groupPosition;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.modesmain, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_add) {
            try {
                // Marks AddMode as adding a new mode and presets its seekbar values; the Update
                // button sets addOrUpdateCheck to false instead.
                Utilities.addOrUpdateCheck = true;
                Utilities.brightSeekbarValue = "1%";
                Utilities.timeSeekbarValue = "15 secs";
                startActivity(new Intent(this, AddMode.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is rebuilt each time the screen returns to the
        // foreground, provided a connection was found at creation.
        if (isInternetPresent) {
            displayAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner created by displayAd; nothing is done when no ad was ever shown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    //Adapter Class

    public class ModesE_ExpandableAdapter extends BaseExpandableListAdapter {
        //Variables
        Context context;
        SharedPreferences prefs;
        int screenWidth, screenHeight;
        /**
         * Filled by reference in the constructor, replacing these initial empty lists.
         */
        ArrayList<ModesBean> titles = new ArrayList<ModesBean>();
        ArrayList<ModesBean> data = new ArrayList<ModesBean>();
        /**
         * Scratch fields overwritten on each getGroupView and getChildView call; click listeners
         * and iconsSetting read them when they run, so they refer to the most recently bound row,
         * not necessarily the row that created the listener.
         */
        ModesBean groupBean, childBean;
        ViewHolder viewHolder;
        ExpandViewHolder expandViewHolder;
        /**
         * currentGroup is the group whose child row was bound last; selectedGroup is the applied
         * position, -1 when none has been applied.
         */
        int currentGroup, selectedGroup;
        int[] modeIcons = {R.drawable.prolong02, R.drawable.general02, R.drawable.sleep02,
                R.drawable.modeicon};

        //constructor
        ModesE_ExpandableAdapter(Context cont, ArrayList<ModesBean> titleArray, ArrayList<ModesBean> dataArray,
                                 int screenW, int screenH) {
            context = cont;
            titles = titleArray;
            data = dataArray;
            screenWidth = screenW;
            screenHeight = screenH;
            prefs = cont.getSharedPreferences(cont.getPackageName(), MODE_PRIVATE);
            // Restores the applied position from preferences so its highlighted icon is drawn on
            // first display.
            selectedGroup = prefs.getInt("applyValue", -1);
        }

        //child methods
        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // Each group has a single child, so the child index is ignored and the group's detail
            // bean is returned.
            return data.get(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Only 0 is ever asked for, since getChildrenCount returns 1.
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Updates the shared childBean and currentGroup, which the Apply and Update listeners
            // below read when clicked.
            childBean = data.get(groupPosition);
            currentGroup = groupPosition;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.expandedmodedata, null);
                expandViewHolder = new ExpandViewHolder();
                expandViewHolder.brightnessText = (TextView) convertView.findViewById(R.id.brightnessText);
                expandViewHolder.timeoutText = (TextView) convertView.findViewById(R.id.timeoutText);
                expandViewHolder.vibrateText = (TextView) convertView.findViewById(R.id.vibrateText);
                expandViewHolder.wifiText = (TextView) convertView.findViewById(R.id.wifiText);
                expandViewHolder.bluetoothText = (TextView) convertView.findViewById(R.id.bluetoothText);
                expandViewHolder.syncText = (TextView) convertView.findViewById(R.id.syncText);
                expandViewHolder.feedbackText = (TextView) convertView.findViewById(R.id.feedbackText);
                expandViewHolder.applyButton = (Button) convertView.findViewById(R.id.modeApply);
                // Buttons are sized from the screen width: on a 1080-pixel screen each is 216
                // pixels wide and 108 high.
                expandViewHolder.applyButton.getLayoutParams().height = screenWidth / 10;
                expandViewHolder.applyButton.getLayoutParams().width = screenWidth / 5;
                expandViewHolder.updateButton = (Button) convertView.findViewById(R.id.modeUpdate);
                expandViewHolder.updateButton.getLayoutParams().height = screenWidth / 10;
                expandViewHolder.updateButton.getLayoutParams().width = screenWidth / 5;

                convertView.setTag(expandViewHolder);
            } else {
                expandViewHolder = (ExpandViewHolder) convertView.getTag();
            }
            // The three preset rows are not editable, so their second button only closes the row;
            // custom modes get an Update action.
            if (groupPosition <= 2) {
                expandViewHolder.updateButton.setText("Cancel");
            } else {
                expandViewHolder.updateButton.setText("Update");
            }

            expandViewHolder.brightnessText.setText(childBean.brightnessText.toString());
            expandViewHolder.timeoutText.setText(childBean.timeoutText.toString());
            expandViewHolder.vibrateText.setText(childBean.vibrateText.toString());
            expandViewHolder.wifiText.setText(childBean.wifiText.toString());
            expandViewHolder.bluetoothText.setText(childBean.bluetoothText.toString());
            expandViewHolder.syncText.setText(childBean.syncText.toString());
            expandViewHolder.feedbackText.setText(childBean.feedbackText.toString());
            // A new listener is attached on each bind, replacing the previous one on a recycled
            // view; groupPosition is captured per bind.
            expandViewHolder.applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // Persists the applied position under "applyValue" before redrawing icons so
                    // the highlight survives a restart.
                    editor.putInt("applyValue", groupPosition);
                    editor.commit();
                    selectedGroup = groupPosition;
                    // iconsSetting draws into the viewHolder of the group row bound last, not
                    // necessarily this group's row; collapsing the group below makes the list
                    // redraw its rows with the new selectedGroup.
                    iconsSetting(groupPosition);
                    modesListView.collapseGroup(groupPosition);
                    // The routine is chosen from currentGroup, the group of the most recently
                    // bound child row; positions above 2 are parsed from childBean by newmode.
                    if (currentGroup == 0) {
                        prolongMethod();
                    } else if (currentGroup == 1) {
                        generalMethod();
                    } else if (currentGroup == 2) {
                        sleepMethod();
                    } else {
                        newmode(childBean);
                    }

                }
            });
            expandViewHolder.updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only custom modes pass their id and bean to AddMode in update mode; for
                    // presets the click just collapses the row.
                    if (groupPosition > 2) {
                        Utilities.modeId = childBean.modeId;
                        Utilities.selectedModebean = childBean;
                        Utilities.addOrUpdateCheck = false;
                        Intent intent = new Intent(ModesE_ExpandableAdapter.this.context, AddMode.class);
                        startActivity(intent);
                    }
                    modesListView.collapseGroup(groupPosition);

                }
            });

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each mode has exactly one detail row.
            return 1;
        }

        //group methods
        @Override
        public Object getGroup(int groupPosition) {
            return titles.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // The group count follows titles; data needs at least as many entries, since
            // getChildView indexes it with the same position.
            return titles.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions, which hasStableIds reports as stable.
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            groupBean = titles.get(groupPosition);

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.modes, null);
                viewHolder = new ViewHolder();
                viewHolder.mainLayout = (LinearLayout) convertView.findViewById(R.id.mainLinear);
                // Row height is an eighth of the screen height, e.g. 240 pixels on a 1920-pixel
                // screen; the icon is a square one tenth of the screen width.
                viewHolder.mainLayout.getLayoutParams().height = screenHeight / 8;
                viewHolder.modeIcon = (ImageView) convertView.findViewById(R.id.modeIcon);
                viewHolder.modeIcon.getLayoutParams().width = screenWidth / 10;
                viewHolder.modeIcon.getLayoutParams().height = screenWidth / 10;
                viewHolder.modeTitle = (TextView) convertView.findViewById(R.id.modeTitle);
                viewHolder.modeSubTitle = (TextView) convertView.findViewById(R.id.modeSubTitile);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Must run after viewHolder points at this row, since iconsSetting draws into that
            // shared field.
            iconsSetting(groupPosition);
            viewHolder.modeTitle.setText(groupBean.modeTitle.toString());

            return convertView;
        }

        //implemented methods
        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        //Logic methods
        public void prolongMethod() {

            //disabling autobrightness
            android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
            //setting brightness manual

            android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 5 * 255 / 100);
            //setting time out
            android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 15000);
            //normal ring mode, vibrate off

            AudioManager ad = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // The ringer stays audible but ringer vibration is turned off. Brightness written
            // above is 5 * 255 / 100, which integer division makes 12 out of 255, and the timeout
            // is 15000 ms.
            ad.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            ad.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
            //disablibg wifi
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifi.setWifiEnabled(false);
            //disabling Blutooth
            BluetoothAdapter.getDefaultAdapter().disable();
            // disabling sync
            ContentResolver.setMasterSyncAutomatically(false);
            //disabling feedback
            android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);

        }

        /**
         * Same steps as the Prolong preset, except that automatic brightness is switched on, no
         * manual level is written, and the timeout is 30000 ms.
         */
        public void generalMethod() {

            //enabling autobrightness
            android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
            android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 30000);
            //normal ring mode, vibrate off

            AudioManager ad = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            ad.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            ad.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
            //disablibg wifi
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifi.setWifiEnabled(false);
            //disabling Blutooth
            BluetoothAdapter.getDefaultAdapter().disable();
            // disabling sync
            ContentResolver.setMasterSyncAutomatically(false);
            //disabling feedback
            android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);

        }

        /**
         * Same steps as the Prolong preset with brightness 10 * 255 / 100 = 25 out of 255 and a
         * 15000 ms timeout.
         */
        public void sleepMethod() {

            //disabling autobrightness
            android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
            //setting brightness manual

            android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 10 * 255 / 100);
            //setting time out
            android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 15000);
            //normal ring mode, vibrate off

            AudioManager ad = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            ad.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            ad.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
            //disablibg wifi
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifi.setWifiEnabled(false);
            //disabling Blutooth
            BluetoothAdapter.getDefaultAdapter().disable();
            // disabling sync
            ContentResolver.setMasterSyncAutomatically(false);
            //disabling feedback
            android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
        }

        /**
         * Applies a custom mode by parsing its stored strings: brightness such as "50%" loses its
         * last character and becomes 50 * 255 / 100 = 127. The timeout keeps the number before the
         * first space, so "1 min" gives 60000 ms and "30 secs" gives 30000 ms. A
         * NumberFormatException stops the method where it occurs, leaving later settings unchanged
         * after manual brightness mode has already been set.
         */
        public void newmode(ModesBean groupBean) {
            try {
                //disabling autobrightness
                android.provider.Settings.System.putInt(getApplicationContext().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
                //setting brightness manual
                String bright = groupBean.brightnessText.toString();
                bright = removeLastChar(bright);
                int brightVal = Integer.valueOf(bright).intValue();
                android.provider.Settings.System.putInt(getApplicationContext().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, brightVal * 255 / 100);
                //setting time out
                String timeVal = groupBean.timeoutText.toString();
                int time = 0;
                if (timeVal.contains(" ")) {
                    timeVal = timeVal.substring(0, timeVal.indexOf(" "));
                }
                // A value of 1 is read as one minute; any other value is read as seconds.
                if (Integer.parseInt(timeVal) == 1) {
                    time = Integer.valueOf(timeVal).intValue() * 1000 * 60;
                } else {
                    time = Integer.valueOf(timeVal).intValue() * 1000;
                }
                android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, time);
                //Enabling or Disabling ring mode or vibrate mode
                if (groupBean.vibrateText.toString().contains("On")) {
                    AudioManager ad = (AudioManager) getApplicationContext().getSystemService(getApplicationContext().AUDIO_SERVICE);
                    ad.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    ad.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
                } else {
                    AudioManager ad = (AudioManager) getApplicationContext().getSystemService(getApplicationContext().AUDIO_SERVICE);
                    ad.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    ad.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
                }
                //Enabling or Disabling wifi mode
                if (groupBean.wifiText.toString().contains("On")) {
                    WifiManager wifi = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
                    wifi.setWifiEnabled(true);
                } else {
                    WifiManager wifi = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
                    wifi.setWifiEnabled(false);
                }
                //Enabling or Disabling Bluetooth mode
                if (groupBean.bluetoothText.toString().contains("On")) {
                    BluetoothAdapter.getDefaultAdapter().enable();
                } else {
                    BluetoothAdapter.getDefaultAdapter().disable();
                }
                //Enabling or Disabling Sync mode
                if (groupBean.syncText.toString().contains("On")) {
                    ContentResolver.setMasterSyncAutomatically(true);
                } else {
                    ContentResolver.setMasterSyncAutomatically(false);
                }

                //Enabling or Disabling feedback
                if (groupBean.feedbackText.toString().contains("On")) {
                    android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
                } else {
                    android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
                }

            } catch (NumberFormatException e) {
            }
        }

        /**
         * Returns null or empty input unchanged; otherwise drops one character, turning "5%" into
         * "5".
         */
        public String removeLastChar(String s) {
            if (s == null || s.length() == 0) {
                return s;
            }
            return s.substring(0, s.length() - 1);
        }

        /**
         * Loads the highlighted icon when this position is the applied one and the plain icon
         * otherwise, sized to a tenth of the screen width, and sets the subtitle; positions above
         * 2 share the custom icon and the "Custom Mode" text. Writes into the shared viewHolder,
         * so that field must already point at the intended row.
         */
        public void iconsSetting(final int groupPosition) {
            if (groupPosition == 0) {
                if (selectedGroup == groupPosition) {
                    GlideApp.with(ModesListActivity.this).load(R.drawable.prolong02)
                            .override(screenWidth / 10, screenWidth / 10).into(viewHolder.modeIcon);
                } else {
                    GlideApp.with(ModesListActivity.this).load(R.drawable.prolong01)
                            .override(screenWidth / 10, screenWidth / 10).into(viewHolder.modeIcon);
                }

                viewHolder.modeSubTitle.setText(context.getString(R.string.prolong_sub));
            } else if (groupPosition == 1) {
                if (selectedGroup == groupPosition) {
                    GlideApp.with(ModesListActivity.this).load(R.drawable.general02)
                            .override(screenWidth / 10, screenWidth / 10).into(viewHolder.modeIcon);
                } else {
                    GlideApp.with(ModesListActivity.this).load(R.drawable.general01)
                            .override(screenWidth / 10, screenWidth / 10).into(viewHolder.modeIcon);
                }

                viewHolder.modeSubTitle.setText(context.getString(R.string.general_sub));
            } else if (groupPosition == 2) {
                if (selectedGroup == groupPosition) {
                    GlideApp.with(ModesListActivity.this).load(R.drawable.sleep02)
                            .override(screenWidth / 10, screenWidth / 10).into(viewHolder.modeIcon);
                } else {
                    GlideApp.with(ModesListActivity.this).load(R.drawable.sleep01)
                            .override(screenWidth / 10, screenWidth / 10).into(viewHolder.modeIcon);
                }

                viewHolder.modeSubTitle.setText(context.getString(R.string.sleep_sub));
            } else {
                if (selectedGroup == groupPosition) {
                    GlideApp.with(ModesListActivity.this).load(R.drawable.modeicon02)
                            .override(screenWidth / 10, screenWidth / 10).into(viewHolder.modeIcon);
                } else {
                    GlideApp.with(ModesListActivity.this).load(R.drawable.modeicon01)
                            .override(screenWidth / 10, screenWidth / 10).into(viewHolder.modeIcon);
                }
                viewHolder.modeSubTitle.setText("Custom Mode");
            }
        }

        //view holders
        public class ViewHolder {
            /**
             * Caches the group row's views in the row's tag so recycled rows skip findViewById.
             */
            LinearLayout mainLayout;
            ImageView modeIcon;
            TextView modeTitle;
            TextView modeSubTitle;
        }

        /**
         * Same caching for the detail row, including both buttons, whose click listeners are
         * reattached on each bind.
         */
        public class ExpandViewHolder {
            TextView brightnessText;
            TextView timeoutText;
            TextView vibrateText;
            TextView wifiText;
            TextView bluetoothText;
            TextView syncText;
            TextView feedbackText;
            Button updateButton;
            Button applyButton;
        }
    }

    //Applies an update or delete of the selected mode to the arraylists

    public void updateOrDelete() {
        // Matches entries on the modeId stored in Utilities; upanddelVal 1 replaces the entry in
        // both lists with AddMode's bean, and any other value removes it from both so the lists
        // stay parallel.
        for (int i = 0; i < modeData.size(); i++) {
            if (modeData.get(i).modeId == Utilities.modeId) {
                if (Utilities.upanddelVal == 1) {
                    modeTitles.set(i, AddMode.modeBean);
                    modeData.set(i, AddMode.modeBean);
                } else {
                    modeTitles.remove(i);
                    modeData.remove(i);
                }
            }
        }
        // Redraws once after the loop so all changes appear together.
        adapter.notifyDataSetChanged();
    }

}
