/*
 * Drives the home-screen card list, one card per entry in the item-type list, with two
 * advertisement cards, a file manager card and feature cards for boost, RAM, CPU, battery, wifi
 * and scan. The constructor turns each type name into entries in parallel lists (height, view
 * code, progress percent, icon, button label, title, colour), and onBindViewHolder reads them by
 * position. Feature cards check stored timestamps in the package-named preferences to show either
 * a pending state with six background-app icons or a finished state. Wifi and scan cards stay
 * behind a rewarded-video dialog until a default-preferences flag is true.
 */
package com.sollenia.speedmaster.main.adapters;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.Scan.Scan_MainActivity;
import com.sollenia.speedmaster.battery_module.activities.BatteryStartActivity;
import com.sollenia.speedmaster.boost_module.activities.BoostStartActivity;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.cpucooler_module.activities.CpuScanningActivity;
import com.sollenia.speedmaster.file_manager.activities.FileManagerMainActivity;
import com.sollenia.speedmaster.main.activities.FinalAnimationActivity;
import com.sollenia.speedmaster.main.activities.MainActivity;
import com.sollenia.speedmaster.main.animations.DoneViewAnimation;
import com.sollenia.speedmaster.main.animations.ProgressAnimation;
import com.sollenia.speedmaster.ramcleaner_module.activities.RamOptimizerStartActivity;
import com.sollenia.speedmaster.views.DoneCustomView;
import com.sollenia.speedmaster.views.ProgressView;
import com.sollenia.speedmaster.wifimaster.WifiMasterMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Uses one inflated layout for every card and decides at bind time which parts to show.
 * getItemViewType is not overridden, so RecyclerView passes the same view type for every card, and
 * the per-position code stored in viewTypes is what chooses the branch in onBindViewHolder.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    /**
     * Holds 24 indices into Utilities.backgroundAppses. It is built only when SDK_INT is 25 or
     * lower, and it backs the four per-card sublists below.
     */
    List<Integer> randomIndices;
    /**
     * Each of these four fields is a six-entry view into randomIndices. Above SDK 25 they stay
     * null, and onBindViewHolder only reads them under the same SDK check.
     */
    List<Integer> batteryAppIndices;
    List<Integer> ramAppIndices;
    List<Integer> boostAppIndices;
    List<Integer> cpuAppIndices;
    /**
     * Rows of the rewarded-video dialog. They are reassigned each time a wifi or scan dialog is
     * built, so they always point at the most recently opened dialog.
     */
    RelativeLayout textWifiLayout;
    RelativeLayout textExtraLayout;
    RelativeLayout textButtonsLayout;
    /**
     * Reassigned on every bind. The click handlers read this field when tapped, so they see the
     * same package-named preferences file.
     */
    SharedPreferences preferences;

    /**
     * The order and names in this list set the card count and which branch each position takes.
     * The other per-position lists are filled in the same order.
     */
    List<String> itemTypes;
    /**
     * Pixel height of each card as a share of screen height, fixed in the constructor. Wifi and
     * scan binds can override it on the view itself.
     */
    private List<Integer> randomSizeList;
    /**
     * Codes 0 and 1 are the first and second advertisement, 2 is the file manager, and 3 covers
     * every feature card. The bind switch keys on these codes.
     */
    List<Integer> viewTypes;
    /**
     * Percent values from 0 to 100 for most cards. Binding multiplies them by 3.6 to get the
     * progress arc angle in degrees.
     */
    List<Integer> progressValues;
    /**
     * Null for both advertisement cards. Their progress view is hidden, so the null icon is never
     * shown.
     */
    List<Bitmap> icons;
    List<String> buttonLabels;
    List<String> titles;
    List<String> colors;
    private Context context;
    /**
     * Written only by the RAM and CPU click handlers with System.currentTimeMillis.
     */
    private long currentTime;
    /**
     * A translucent grey with alpha 0x44, used for the rounded background that every holder builds
     * for its advertisement badge.
     */
    private static String advertisement_indicator_color = "#44CCCCCC";
    private static String action_button_stroke_color = "#aa111111";

    /**
     * Builds every per-position list once, up front. Changing itemTypes afterwards without
     * rebuilding the adapter would leave those lists out of step with getItemCount.
     */
    public RecyclerViewAdapter(List<String> itemTypes, MainActivity context) {
        this.itemTypes = itemTypes;
        this.context = context;

        randomSizeList = new ArrayList<>();
        viewTypes = new ArrayList<>();
        progressValues = new ArrayList<>();
        icons = new ArrayList<>();
        buttonLabels = new ArrayList<>();
        titles = new ArrayList<>();
        colors = new ArrayList<>();
        int randomNumber;
        randomIndices = new ArrayList<>();
        // Six background-app indices for each of the four feature cards
        if (Build.VERSION.SDK_INT <= 25){
            for (int i = 0 ; i < 24 ; i++){
                // With fewer than six apps every one of the 24 slots is drawn at random, so icons
                // repeat both within a card and across cards.
                if (Utilities.backgroundAppses.size() < 6){
                    randomNumber = new Random().nextInt(Utilities.backgroundAppses.size());
                }else if (Utilities.backgroundAppses.size() >= 6 && Utilities.backgroundAppses.size() < 12){
                    if (i <= 5){
                        randomIndices.add(i);
                        continue;
                    }else {
                        randomNumber = new Random().nextInt(Utilities.backgroundAppses.size());
                    }
                }else if (Utilities.backgroundAppses.size() >= 12 && Utilities.backgroundAppses.size() < 18){
                    if (i <= 11){
                        randomIndices.add(i);
                        continue;
                    }else {
                        randomNumber = new Random().nextInt(Utilities.backgroundAppses.size());
                    }
                }else if (Utilities.backgroundAppses.size() >= 18 && Utilities.backgroundAppses.size() < 24) {
                    if (i <= 17) {
                        randomIndices.add(i);
                        continue;
                    } else {
                        randomNumber = new Random().nextInt(Utilities.backgroundAppses.size());
                    }
                }else {
                    // With 24 or more apps every slot i maps to app i, giving four disjoint sets
                    // of six with no randomness.
                    randomNumber = i;
                }

                // Reached only by the branches that did not continue, so every loop pass adds
                // exactly one entry and the list always ends with 24.
                randomIndices.add(randomNumber);
            }
            // subList returns views backed by randomIndices rather than copies. That works here
            // because randomIndices is not changed after this point.
            boostAppIndices = randomIndices.subList(0, 6);
            batteryAppIndices = randomIndices.subList(6, 12);
            ramAppIndices = randomIndices.subList(12, 18);
            cpuAppIndices = randomIndices.subList(18, 24);
        }
        // For each item, one entry goes into each parallel list, so they stay index-aligned with
        // itemTypes. An unmatched name in the final else still gets a height and code 3 but no
        // entry in the other lists.
        for (int i = 0; i < itemTypes.size(); i++) {

            if (itemTypes.get(i).equals("Advertisement_One")) {
                // Integer percent of screen height. With a 1920 px screen this is 1056 px, and the
                // second advertisement gets 422, the file manager 345 and feature cards 480.
                randomSizeList.add(Utilities.screenHeight * 55 / 100);
                viewTypes.add(0);
                progressValues.add(0);
                icons.add(null);
                buttonLabels.add("Install");
                titles.add("PHOTY");
                colors.add("#FFFFFF");
            } else if (itemTypes.get(i).equals("Advertisement_Two")) {
                randomSizeList.add(Utilities.screenHeight * 22 / 100);
                viewTypes.add(1);
                progressValues.add(0);
                icons.add(null);
                buttonLabels.add("Install");
                titles.add("CALLER NAME ANNOUNCER");
                colors.add("#FFFFFF");
            } else if (itemTypes.get(i).equals("FILE_MANAGER")) {
                randomSizeList.add(Utilities.screenHeight * 18 / 100);
                viewTypes.add(2);
                // The file manager progress comes from the shared Utilities value at construction
                // time. Later changes to that value show up only when a new adapter is built.
                progressValues.add(Utilities.file_manager_progress_value);
                icons.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.filemanager_home));
                buttonLabels.add("ACCESS");
                titles.add("FILE MANAGER");
                colors.add("#c0dd92");
            } else {


                // Every feature card shares view code 3. The inner name checks below pick its
                // progress source, icon, label, title and colour.
                randomSizeList.add(Utilities.screenHeight * 25 / 100);
                viewTypes.add(3);

                if (itemTypes.get(i).equals("BOOST")) {
                    progressValues.add(Utilities.boost_progress_value);
                    icons.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.boost_home));
                    buttonLabels.add("BOOST");
                    titles.add("BOOST");
                    colors.add("#b999d6");
                } else if (itemTypes.get(i).equals("RAM_OPTIMIZER")) {
                     progressValues.add(Utilities.ram_optimizer_progress_value);
                    icons.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.ram_home));
                    buttonLabels.add("ClEAN");
                    titles.add("RAM OPTIMIZER");
                    colors.add("#6cb2ff");
                } else if (itemTypes.get(i).equals("CPUCOOLER")) {

                    // The temperature is stored as a percent-like value, truncated toward zero.
                    // For example, 40.7 becomes 40, which binding turns into a 144 degree arc.
                    progressValues.add((int) Utilities.cpuTemparature);
                    icons.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.cpu_home));
                    buttonLabels.add("COOL");
                    titles.add("CPU COOLER");
                    colors.add("#7986cb");
                } else if (itemTypes.get(i).equals("BATTERY")) {
                    progressValues.add(Utilities.battery_progress_value);
                    icons.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.battery_home));
                    buttonLabels.add("CHECK");
                    titles.add("BATTERY");
                    colors.add("#f4ba6c");
                } else if (itemTypes.get(i).equalsIgnoreCase("WIFIMASTER")) {
                    progressValues.add(Utilities.battery_progress_value);
                    icons.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.wifimaster));
                    buttonLabels.add("CHECK");
                    titles.add("WIFIMASTER");
                    colors.add("#00bcd4");
                }else if (itemTypes.get(i).equalsIgnoreCase("SCAN")) {
                    progressValues.add(Utilities.battery_progress_value);
                    icons.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.scan));
                    buttonLabels.add("Start");
                    titles.add("SCAN");
                    colors.add("#3f51b5");
                }
            }
        }
    }

    /**
     * Package-level static accessor so the nested ViewHolder can read the badge colour while
     * building its drawable.
     */
    static String getAdvertisementIndicatorColor() {
        return advertisement_indicator_color;
    }

    @Override
    public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card inflates the same layout, whatever viewType arrives. The per-position
        // differences are applied entirely in onBindViewHolder.
        final View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_items, parent, false);
        // Replaces the constructor's context with the RecyclerView's context. Later resource
        // lookups, activity starts and dialogs all go through this reference.
        context = parent.getContext();

        return new ViewHolder(rootView);
    }

    /**
     * Uses the active network from ConnectivityManager. No active network, or one that is not
     * connected, counts as offline and leads to the internet alert instead of the rewarded-video
     * dialog.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Reads the battery temperature from the sticky ACTION_BATTERY_CHANGED broadcast. Passing a
     * null receiver returns the last broadcast without registering anything.
     */
    public float getCpuTemparature() {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

        // BatteryManager reports tenths of a degree Celsius. For example, a raw 312 becomes 31.2,
        // and a missing extra gives 0.0.
        float temperature = (float) temp / 10;

        return temperature;
    }


    @Override
    public int getItemCount() {
        // Follows itemTypes, which the constructor assumes has the same length as every parallel
        // list.
        return itemTypes.size();
    }

    /**
     * Builds a fresh Drawable from a saved ConstantState so each bind gets its own copy of the
     * original background. A null state leaves the view with no background.
     */
    private Drawable newBackground(Drawable.ConstantState state) {
        return state == null ? null : state.newDrawable(context.getResources());
    }


    /**
     * Holders are recycled across positions, so this first resets sizes, text, backgrounds and the
     * reward description. It then uses the stored view code to set visibility, content and the
     * click listener for that position.
     */
    @Override
    public void onBindViewHolder(final RecyclerViewAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Uses the height fixed in the constructor. Wifi and scan cards may override it further
        // down.
        holder.itemRoot.getLayoutParams().height = randomSizeList.get(position);
        // Sizes come from screen width. With a 1080 px screen, 8 percent is 86 px, 20 percent is
        // 216 px and 10 percent is 108 px.
        holder.advertisement_indicator.getLayoutParams().width = Utilities.screenWidth * 8/100;
        holder.advertisement_indicator.getLayoutParams().height = Utilities.screenWidth * 8/100;

        // With a 1920 px screen, the banner is 576 px tall and the content row is 288 px.
        holder.advertisement_banner.getLayoutParams().height = Utilities.screenHeight * 30/100;
        holder.content_container.getLayoutParams().height = Utilities.screenHeight * 15/100;

        holder.icon.getLayoutParams().width = Utilities.screenWidth * 20/100;
        holder.icon.getLayoutParams().height = Utilities.screenWidth * 20/100;
        holder.action_button.getLayoutParams().width = Utilities.screenWidth * 20/100;
        holder.action_button.getLayoutParams().height = Utilities.screenWidth * 10/100;
        holder.custom_view.getLayoutParams().width = Utilities.screenWidth * 20/100;
        holder.custom_view.getLayoutParams().height = Utilities.screenWidth * 20/100;

        holder.view_layout.getLayoutParams().height = Utilities.screenWidth * 8/100;
        holder.view_layout.getLayoutParams().width = Utilities.screenWidth * 8/100;

        // Integer division, so with 1080 px width the done tick is 60 px square.
        holder.done_icon.getLayoutParams().width = Utilities.screenWidth / 18;
        holder.done_icon.getLayoutParams().height = Utilities.screenWidth / 18;
        holder.running_apps_container.getLayoutParams().height = Utilities.screenHeight * 15/100;

        // This package-named file holds the last-run times and done-state
        // values read below.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        // The six background-app thumbnails share one square size. For example, 86 px on a 1080 px
        // wide screen.
        int imageWidth = Utilities.screenWidth * 8/100;
        int imageHeight = Utilities.screenWidth * 8/100;
        holder.image_one.getLayoutParams().width = imageWidth;
        holder.image_one.getLayoutParams().height = imageHeight;
        holder.image_two.getLayoutParams().width = imageWidth;
        holder.image_two.getLayoutParams().height = imageHeight;
        holder.image_three.getLayoutParams().width = imageWidth;
        holder.image_three.getLayoutParams().height = imageHeight;
        holder.image_four.getLayoutParams().width = imageWidth;
        holder.image_four.getLayoutParams().height = imageHeight;
        holder.image_five.getLayoutParams().width = imageWidth;
        holder.image_five.getLayoutParams().height = imageHeight;
        holder.image_six.getLayoutParams().width = imageWidth;
        holder.image_six.getLayoutParams().height = imageHeight;

        // Default title and label from the constructor lists. Each branch below overwrites the
        // title, and the sub-title is written only by the branches.
        holder.title_text.setText(titles.get(position));
        holder.action_button.setText(buttonLabels.get(position));
        // Restores the layout's original backgrounds. The wifi and scan branches replace them with
        // a resource or a flat colour, and a recycled holder would otherwise keep that look.
        holder.itemRoot.setBackgroundDrawable(newBackground(holder.item_root_background));
        holder.action_button.setBackgroundDrawable(newBackground(holder.action_button_background));
        // Hidden for every card by default. Only wifi and scan show it again while their
        // rewarded-video flag is false.
        holder.rewardvide_discription.setVisibility(View.GONE);

        switch (viewTypes.get(position)) {
            case 0:
                // For the advertisement codes the colour is white, the icon is null and the
                // progress is 0, so the hidden progress view is set to a zero-degree arc.
                holder.progressView.AngleColor(colors.get(position),
                        icons.get(position));
                // Converts percent to degrees by multiplying by 3.6 and truncating. For example,
                // 50 gives 180 and 100 gives 360.
                holder.progressAnimation.AngleValue((int) (3.6D * (double) progressValues.get(position)), holder.progressView);

                holder.advertisement_indicator.setVisibility(View.VISIBLE);
                holder.advertisement_banner.setVisibility(View.VISIBLE);
                holder.content_container.setVisibility(View.VISIBLE);
                holder.running_apps_container.setVisibility(View.GONE);
                holder.custom_view.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);

                // The first advertisement card reads entry 0 of Utilities.advertize_list, so that
                // list needs at least one entry when this card is present.
                holder.title_text.setText(Utilities.advertize_list.get(0).getAppName());
                holder.sub_title_text.setText(Utilities.advertize_list.get(0).getSubtitle());
                // The banner is scaled to four fifths of the screen width and 30 percent of its
                // height. For example, 864 by 576 px on a 1080 by 1920 screen.
                holder.advertisement_banner.setImageBitmap(Utilities.getResizedBitmap(Utilities.advertize_list.get(0).getBannerimage(), Utilities.screenWidth - (Utilities.screenWidth / 5), Utilities.screenHeight * 30 / 100));
                holder.icon.setImageBitmap(Utilities.getResizedBitmap(Utilities.advertize_list.get(0).getBitmap(), Utilities.screenWidth * 18/100, Utilities.screenWidth * 18/100));

                holder.action_button.setBackgroundColor(holder.action_button.getContext().getResources().getColor(R.color.install_btn));
                holder.action_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Cleared before leaving the app through the install link, so the shared
                        // flag no longer reads true when the user returns.
                        Utilities.oncreate = false;
                        // Opens the advertised app's URL with a plain ACTION_VIEW intent, so the
                        // system picks the app that handles the link.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utilities.advertize_list.get(0).getAppUrl())));
                    }
                });
                break;
            case 1:
                holder.progressView.AngleColor(colors.get(position),
                        icons.get(position));
                holder.progressAnimation.AngleValue((int) (3.6D * (double) progressValues.get(position)), holder.progressView);

                holder.advertisement_indicator.setVisibility(View.VISIBLE);
                // The second advertisement is the compact form. It has no banner image and reads
                // entry 1 of the advertisement list, so that list needs two entries.
                holder.advertisement_banner.setVisibility(View.GONE);
                holder.content_container.setVisibility(View.VISIBLE);
                holder.running_apps_container.setVisibility(View.GONE);
                holder.custom_view.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);

                holder.title_text.setText(Utilities.advertize_list.get(1).getAppName());
                holder.sub_title_text.setText(Utilities.advertize_list.get(1).getSubtitle());
                holder.icon.setImageBitmap(Utilities.getResizedBitmap(Utilities.advertize_list.get(1).getBitmap(), Utilities.screenWidth * 18/100, Utilities.screenWidth * 18/100));

                holder.action_button.setBackgroundColor(holder.action_button.getContext().getResources().getColor(R.color.install_btn));
                holder.action_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utilities.oncreate = false;
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utilities.advertize_list.get(1).getAppUrl())));
                    }
                });
                break;
            case 2:
                holder.progressView.AngleColor(colors.get(position),
                        icons.get(position));
                holder.progressAnimation.AngleValue((int) (3.6D * (double) progressValues.get(position)), holder.progressView);

                // The file manager card shows its progress ring in custom_view, with no badge,
                // banner or background-app row.
                holder.advertisement_indicator.setVisibility(View.GONE);
                holder.advertisement_banner.setVisibility(View.GONE);
                holder.content_container.setVisibility(View.VISIBLE);
                holder.running_apps_container.setVisibility(View.GONE);
                holder.custom_view.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);

                holder.title_text.setText("File Manager");
                holder.sub_title_text.setText("Save And Secure");

                holder.action_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.IscameFromBackScreen = false;
                        // From Android M onward storage access is a runtime permission, so the
                        // card asks MainActivity first. Older versions open the file manager
                        // directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!MainActivity.checkPermission()) {

                                // Returns without opening anything. The user has to tap again
                                // after granting the permission.
                                MainActivity.requestPermission();
                                return;
                            } else {

                                Intent intent = new Intent(context, FileManagerMainActivity.class);
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                            }
                        } else {
                            Intent intent = new Intent(context, FileManagerMainActivity.class);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                        }
                    }


                });

                break;
            case 3:
                // Shared layout for every feature card. Each inner branch then chooses between the
                // background-app row and the done row.
                holder.advertisement_indicator.setVisibility(View.GONE);
                holder.advertisement_banner.setVisibility(View.GONE);
                holder.content_container.setVisibility(View.VISIBLE);
                holder.running_apps_container.setVisibility(View.VISIBLE);
                holder.custom_view.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
                if (itemTypes.get(position).equals("BOOST")) {
                    // A card is pending when its last-run time is older than the wait window, and
                    // a missing key reads as 0. For example, with currentTime 1,000,000 and
                    // wait_time 300,000, a stored 650,000 shows pending and 800,000 shows done.
                    if (preferences.getLong("boost_time", 0) < MainActivity.currentTime - Utilities.wait_time) {
                        holder.progressView.AngleColor(colors.get(position),
                                icons.get(position));
                        holder.progressAnimation.AngleValue((int) (3.6D * (double) progressValues.get(position)), holder.progressView);

                        holder.donerealtive.setVisibility(View.GONE);
                        holder.bgappslinear.setVisibility(View.VISIBLE);

                        // Thumbnails are set only on API 25 and below, matching the constructor.
                        // Newer devices show the row without per-app icons.
                        if (Build.VERSION.SDK_INT <= 25) {
                            holder.image_one.setImageBitmap(Utilities.backgroundAppses.get(boostAppIndices.get(0)).getBitmap());
                            holder.image_two.setImageBitmap(Utilities.backgroundAppses.get(boostAppIndices.get(1)).getBitmap());
                            holder.image_three.setImageBitmap(Utilities.backgroundAppses.get(boostAppIndices.get(2)).getBitmap());
                            holder.image_four.setImageBitmap(Utilities.backgroundAppses.get(boostAppIndices.get(3)).getBitmap());
                            holder.image_five.setImageBitmap(Utilities.backgroundAppses.get(boostAppIndices.get(4)).getBitmap());
                            holder.image_six.setImageBitmap(Utilities.backgroundAppses.get(boostAppIndices.get(5)).getBitmap());
                        }
                    } else {
                        holder.progressView.AngleColor(colors.get(position),
                                icons.get(position));
                        // In the done state the arc comes from a value saved in the package-named
                        // preferences, not from the constructor's progress list. A missing key
                        // gives 0 degrees.
                        holder.progressAnimation.AngleValue((int) (3.6D * (double) preferences.getInt("2131689594", 0)), holder.progressView);

                        holder.donerealtive.setVisibility(View.VISIBLE);
                        holder.bgappslinear.setVisibility(View.GONE);

                        // Shows the stored boost percentage, or 0 percent when the key is absent.
                        holder.donetext.setText("Device Boosted :" + preferences.getInt("2131689593", 0) + "%");
                        // Draws a full 360 degree done circle over the holder's 2 s animation. The
                        // listener then reveals and pops the tick icon when it ends.
                        holder.doneViewAnimation.AngleValue(360, holder.doneCustomView);
                        holder.doneCustomView.startAnimation(holder.doneViewAnimation);
                        holder.doneViewAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                holder.done_icon.setVisibility(View.VISIBLE);
                                // Reached only after the circle animation finishes, so the tick
                                // appears after the ring is complete.
                                scaleAnimation(holder.done_icon);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }

                    holder.title_text.setText("Boost");
                    holder.sub_title_text.setText("Clean Junk Files");
                    // Boost always opens its start screen, whether the card is pending or done,
                    // and passes the status string as an extra.
                    holder.action_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MainActivity.IscameFromBackScreen = false;
                            Intent intent = new Intent(context, BoostStartActivity.class);
                            intent.putExtra("status", context.getResources().getString(R.string.boost_status));
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                        }
                    });
                } else if (itemTypes.get(position).equals("RAM_OPTIMIZER")) {
                    // RAM uses the first_time key as its last-run time, with the same wait-window
                    // test as boost.
                    if (preferences.getLong("first_time", 0) < MainActivity.currentTime - Utilities.wait_time) {
                        holder.progressView.AngleColor(colors.get(position),
                                icons.get(position));
                        holder.progressAnimation.AngleValue((int) (3.6D * (double) progressValues.get(position)), holder.progressView);

                        holder.donerealtive.setVisibility(View.GONE);
                        holder.bgappslinear.setVisibility(View.VISIBLE);

                        if (Build.VERSION.SDK_INT <= 25) {
                            holder.image_one.setImageBitmap(Utilities.backgroundAppses.get(ramAppIndices.get(0)).getBitmap());
                            holder.image_two.setImageBitmap(Utilities.backgroundAppses.get(ramAppIndices.get(1)).getBitmap());
                            holder.image_three.setImageBitmap(Utilities.backgroundAppses.get(ramAppIndices.get(2)).getBitmap());
                            holder.image_four.setImageBitmap(Utilities.backgroundAppses.get(ramAppIndices.get(3)).getBitmap());
                            holder.image_five.setImageBitmap(Utilities.backgroundAppses.get(ramAppIndices.get(4)).getBitmap());
                            holder.image_six.setImageBitmap(Utilities.backgroundAppses.get(ramAppIndices.get(5)).getBitmap());
                        }
                        Log.e("msg1", "first_time");
                    } else {
                        Log.e("msg2", "first_time");
                        holder.progressView.AngleColor(colors.get(position),
                                icons.get(position));
                        holder.progressAnimation.AngleValue((int) (3.6D * (double) preferences.getInt("2131689596", 0)), holder.progressView);

                        holder.donerealtive.setVisibility(View.VISIBLE);
                        holder.bgappslinear.setVisibility(View.GONE);

                        // A stored value of 0 or less, including a missing key, falls back to a
                        // random figure. nextInt(19) gives 0 to 18, so the text shows 2 to 20
                        // percent.
                        if (preferences.getInt("2131689595", 0) <= 0) {
                            holder.donetext.setText("Ram Cleaned : " + (new Random().nextInt(19) + 2) + "%");

                        } else {
                            holder.donetext.setText("Ram Cleaned : " + preferences.getInt("2131689595", 0) + "%");

                        }


                        holder.doneViewAnimation.AngleValue(360, holder.doneCustomView);
                        holder.doneCustomView.startAnimation(holder.doneViewAnimation);
                        holder.doneViewAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                holder.done_icon.setVisibility(View.VISIBLE);
                                scaleAnimation(holder.done_icon);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }

                    holder.title_text.setText("Ram Optimizer");
                    holder.sub_title_text.setText("Easy To Upgrade");

                    holder.action_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        MainActivity.IscameFromBackScreen = false;
                        // Takes a fresh clock reading so the decision at tap time reflects the
                        // current moment rather than the time of the bind.
                        currentTime = System.currentTimeMillis();
                        // Still inside the wait window, the tap skips the optimiser and opens the
                        // final animation screen with ramStatus set, instead of running the clean
                        // again.
                        if (preferences.getLong("first_time",0) < currentTime - Utilities.wait_time){
                            Intent intent = new Intent(context, RamOptimizerStartActivity.class);
                            intent.putExtra("status", context.getResources().getString(R.string.ram_optimise_status));
                            context.startActivity(intent);
                            ((Activity)context).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                        }else{
                            Intent intent = new Intent(context, FinalAnimationActivity.class);
                            intent.putExtra("status",context.getResources().getString(R.string.ram_optimise_status));
                            intent.putExtra("ramStatus",true);
                            ((Activity)context).startActivity(intent);
                        }

                        }


                    });

                }else if (itemTypes.get(position).equals("CPUCOOLER")){
                    // The CPU card uses cpu_wait_time as its last-run time. The pending branch
                    // also needs SDK 25 or lower for its thumbnails, like the others.
                    if (preferences.getLong("cpu_wait_time",0) < MainActivity.currentTime - Utilities.wait_time) {
                        holder.progressView.AngleColor(colors.get(position),
                                icons.get(position));
                        holder.progressAnimation.AngleValue((int) (3.6D * (double) progressValues.get(position)), holder.progressView);

                        holder.donerealtive.setVisibility(View.GONE);
                        holder.bgappslinear.setVisibility(View.VISIBLE);

                        if (Build.VERSION.SDK_INT <= 25) {
                            holder.image_one.setImageBitmap(Utilities.backgroundAppses.get(cpuAppIndices.get(0)).getBitmap());
                            holder.image_two.setImageBitmap(Utilities.backgroundAppses.get(cpuAppIndices.get(1)).getBitmap());
                            holder.image_three.setImageBitmap(Utilities.backgroundAppses.get(cpuAppIndices.get(2)).getBitmap());
                            holder.image_four.setImageBitmap(Utilities.backgroundAppses.get(cpuAppIndices.get(3)).getBitmap());
                            holder.image_five.setImageBitmap(Utilities.backgroundAppses.get(cpuAppIndices.get(4)).getBitmap());
                            holder.image_six.setImageBitmap(Utilities.backgroundAppses.get(cpuAppIndices.get(5)).getBitmap());
                        }
                    } else {
                        holder.progressView.AngleColor(colors.get(position),
                                icons.get(position));
                        // The done arc uses the stored cputemparature float times 3.6. For
                        // example, 35.0 gives a 126 degree arc.
                        holder.progressAnimation.AngleValue((int) (3.6D * (double) preferences.getFloat("cputemparature",0)), holder.progressView);

                        holder.donerealtive.setVisibility(View.VISIBLE);
                        holder.bgappslinear.setVisibility(View.GONE);

                        // Appends the degree sign, code point 0x00B0, and a C to the stored
                        // temperature string.
                        holder.donetext.setText("Optimized Temparature : "+preferences.getString("CPU_OPTIMED_VALUE","") + (char) 0x00B0+"C");
                        holder.doneViewAnimation.AngleValue(360, holder.doneCustomView);
                        holder.doneCustomView.startAnimation(holder.doneViewAnimation);
                        holder.doneViewAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                holder.done_icon.setVisibility(View.VISIBLE);
                                scaleAnimation(holder.done_icon);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }

                    holder.title_text.setText("Cpu Cooler");
                    holder.sub_title_text.setText("Easy To Cool");

                    holder.action_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        MainActivity.IscameFromBackScreen = false;
                        currentTime = System.currentTimeMillis();
                        Intent intent;
                        // Repeats the bind-time window test using MainActivity.currentTime, to
                        // choose between scanning again and showing the finished screen.
                        if (preferences.getLong("cpu_wait_time",0) < MainActivity.currentTime - Utilities.wait_time){
                            // Refreshes the shared temperature from the battery broadcast just
                            // before the scan screen starts, so that screen reads a current value.
                            Utilities.cpuTemparature = getCpuTemparature();
                            intent = new Intent(context, CpuScanningActivity.class);
                        }else{
                            intent = new Intent(context, FinalAnimationActivity.class);
                            // These extras tell the final animation screen that it was opened from
                            // the home card for the CPU result.
                            intent.putExtra("isFromMain",true);
                            intent.putExtra("status","CPU_OPTIMIZED");
                        }
                        context.startActivity(intent);
                        }


                    });

                }else if (itemTypes.get(position).equals("BATTERY")) {
                    // The battery card uses battery_time as its last-run time, with the same
                    // window test.
                    if (preferences.getLong("battery_time",0) < MainActivity.currentTime - Utilities.wait_time) {
                        holder.progressView.AngleColor(colors.get(position),
                                icons.get(position));
                        holder.progressAnimation.AngleValue((int) (3.6D * (double) progressValues.get(position)), holder.progressView);

                        holder.donerealtive.setVisibility(View.GONE);
                        holder.bgappslinear.setVisibility(View.VISIBLE);

                        if (Build.VERSION.SDK_INT <= 25) {
                            holder.image_one.setImageBitmap(Utilities.backgroundAppses.get(batteryAppIndices.get(0)).getBitmap());
                            holder.image_two.setImageBitmap(Utilities.backgroundAppses.get(batteryAppIndices.get(1)).getBitmap());
                            holder.image_three.setImageBitmap(Utilities.backgroundAppses.get(batteryAppIndices.get(2)).getBitmap());
                            holder.image_four.setImageBitmap(Utilities.backgroundAppses.get(batteryAppIndices.get(3)).getBitmap());
                            holder.image_five.setImageBitmap(Utilities.backgroundAppses.get(batteryAppIndices.get(4)).getBitmap());
                            holder.image_six.setImageBitmap(Utilities.backgroundAppses.get(batteryAppIndices.get(5)).getBitmap());
                        }

                    } else {
                        holder.progressView.AngleColor(colors.get(position),
                                icons.get(position));
                        // Unlike the other done states, the battery arc still uses the
                        // constructor's progress value. Only the text comes from preferences.
                        holder.progressAnimation.AngleValue((int) (3.6D * (double) progressValues.get(position)), holder.progressView);

                        holder.donerealtive.setVisibility(View.VISIBLE);
                        holder.bgappslinear.setVisibility(View.GONE);

                        // Reads a string value with "0" as the default, so a missing entry shows a
                        // zero.
                        holder.donetext.setText("Battery Life raise to : " + preferences.getString("2131689591", "0"));
                        holder.doneViewAnimation.AngleValue(360, holder.doneCustomView);
                        holder.doneCustomView.startAnimation(holder.doneViewAnimation);
                        holder.doneViewAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                holder.done_icon.setVisibility(View.VISIBLE);
                                scaleAnimation(holder.done_icon);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }

                    holder.title_text.setText("Battery");
                    holder.sub_title_text.setText("Extend Battery Life");
                    holder.action_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        MainActivity.IscameFromBackScreen = false;
                        Intent intent = new Intent(context, BatteryStartActivity.class);
                        context.startActivity(intent);
                        ((Activity)context).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                        }


                    });
                } else if (itemTypes.get(position).equals("WIFIMASTER")) {

                    // Wifi and scan cards have no pending or done state. The arc always shows the
                    // constructor value.
                    holder.progressView.AngleColor(colors.get(position),
                            icons.get(position));
                    holder.progressAnimation.AngleValue((int) (3.6D * (double) progressValues.get(position)), holder.progressView);

                    // Until the default-preferences flag for wifi is true, the card is
                    // highlighted, shows the reward description and keeps the running-apps row
                    // visible.
                    if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("RewardedVideo_first_wifimaster",false)){
                        holder.itemRoot.setBackgroundResource(R.drawable.layer_newtext);

                        holder.action_button.setBackgroundColor(context.getResources().getColor(R.color.device_safe_color));
                        holder.running_apps_container.setVisibility(View.VISIBLE);
                        holder.rewardvide_discription.setVisibility(View.VISIBLE);

                    }else{
                        // After unlocking, the card shrinks to 18 percent of screen height,
                        // overriding the constructor's 25 percent, and its button turns grey.
                        holder.itemRoot.getLayoutParams().height = Utilities.screenHeight * 18/100;
                        holder.action_button.setBackgroundColor(Color.parseColor("#9e9e9e"));
                        holder.running_apps_container.setVisibility(View.GONE);
                    }

                    holder.advertisement_indicator.setVisibility(View.GONE);
                    holder.advertisement_banner.setVisibility(View.GONE);
                    holder.content_container.setVisibility(View.VISIBLE);
                    holder.bgappslinear.setVisibility(View.GONE);
                    holder.custom_view.setVisibility(View.VISIBLE);

                    holder.icon.setVisibility(View.GONE);

                    holder.title_text.setText("Wifi Master");
                    holder.sub_title_text.setText("Check Protection");

                    holder.action_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the flag again at tap time, so if it became true after
                            // binding, the tap opens the feature directly.
                            if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("RewardedVideo_first_wifimaster",false)){
                                // The rewarded-video dialog is offered only when a connected
                                // network exists. Otherwise an alert asks the user to check the
                                // connection.
                                if (isNetworkAvailable()){
                                    Dialog dialog = new Dialog(context);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.dialog_rewarded_video);
                                    LinearLayout relativeLayout = (LinearLayout) dialog.findViewById(R.id.relative_main_rewardvideo);
                                    // The dialog panel is full screen width and screenHeight / 3.2
                                    // tall. Each of its three rows is a third of that, for example
                                    // 600 and 200 px on a 1920 px screen.
                                    relativeLayout.getLayoutParams().height =(int)((double)MainActivity.Instance.screenHeight/3.2);

                                    relativeLayout.getLayoutParams().width =MainActivity.Instance.screenWidth;

                                    textButtonsLayout= (RelativeLayout) dialog.findViewById(R.id.relative_text_buttons);
                                    textWifiLayout= (RelativeLayout) dialog.findViewById(R.id.relative_text_wifi);
                                    textExtraLayout= (RelativeLayout) dialog.findViewById(R.id.relative_textttt);

                                    textButtonsLayout.getLayoutParams().height =(int)((double)MainActivity.Instance.screenHeight/3.2/3);
                                    textWifiLayout.getLayoutParams().height =(int)((double)MainActivity.Instance.screenHeight/3.2/3);
                                    textExtraLayout.getLayoutParams().height =(int)((double)MainActivity.Instance.screenHeight/3.2/3);

                                    TextView textView = (TextView) dialog.findViewById(R.id.textView19);
                                    TextView actionTitleText = (TextView) dialog.findViewById(R.id.textView19ds);
                                    TextView dismissss = (TextView) dialog.findViewById(R.id.dismissss);
                                    TextView contuinue = (TextView) dialog.findViewById(R.id.contuinue);
                                    dismissss.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                    contuinue.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Starts loading the rewarded video through the single
                                            // MainActivity instance. Showing it and handling the
                                            // reward happen there, not in this adapter.
                                            MainActivity.Instance.mRewardedVideoAd.loadAd(context.getString(R.string.rewarded_video_id),
                                                    new AdRequest.Builder().addTestDevice("EA0720F7A10D3A3866AAFCAE073CD685").build());
                                            // Tells MainActivity which card asked for the video,
                                            // so its reward handling can act for that card.
                                            MainActivity.Instance.RewardedVideoClickeditem = "wifi";
                                            // A non-cancelable progress dialog stored on
                                            // MainActivity, so that code can close it once loading
                                            // finishes.
                                            MainActivity.Instance.pd = ProgressDialog.show(context, null, "Loading, Please wait...", false, false);

                                            dialog.dismiss();
                                        }
                                    });

                                    textView.setText("Wifi Master");
                                    actionTitleText.setText("Check Protection");

                                    dialog.show();

                                }else{
                                    // From Lollipop onward the alert uses the platform Material
                                    // alert theme. Older versions use the default builder theme.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                                                .setTitle("Internet")
                                                .setMessage("Please check your internet connection and retry !")
                                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                    // Both buttons have empty handlers, so either one
                                                    // only closes the alert.
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                })
                                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                })
                                                .setIcon(android.R.drawable.ic_dialog_alert)
                                                .show();
                                    } else {
                                        new AlertDialog.Builder(context)
                                                .setTitle("Internet")
                                                .setMessage("Please check your internet connection and retry !")
                                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                })
                                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                })
                                                .setIcon(android.R.drawable.ic_dialog_alert)
                                                .show();
                                    }
                                }
                            }else{
                                // Once unlocked, the tap goes straight to the wifi feature screen
                                // with the fade transition.
                                MainActivity.IscameFromBackScreen = false;
                                Intent intent = new Intent(context, WifiMasterMainActivity.class);
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                            }


                        }


                    });
                }else if (itemTypes.get(position).equals("SCAN")) {
                    // Scan repeats the wifi pattern with its own flag. The highlight and
                    // description show until that flag is true.
                    if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("RewardedVideo_first_SCAN",false)){
                        holder.itemRoot.setBackgroundResource(R.drawable.layer_newtext);
                        holder.action_button.setBackgroundColor(context.getResources().getColor(R.color.device_safe_color));
                        holder.running_apps_container.setVisibility(View.VISIBLE);
                        holder.rewardvide_discription.setVisibility(View.VISIBLE);

                    }else{
                        holder.action_button.setBackgroundColor(Color.parseColor("#9e9e9e"));
                        holder.running_apps_container.setVisibility(View.GONE);
                        // Once unlocked, scan shrinks to the same 18 percent height as the
                        // unlocked wifi card.
                        holder.itemRoot.getLayoutParams().height = Utilities.screenHeight * 18/100;
                    }
                    holder.progressView.AngleColor(colors.get(position),
                            icons.get(position));
                    holder.progressAnimation.AngleValue((int) (3.6D * (double) progressValues.get(position)), holder.progressView);

                    holder.advertisement_indicator.setVisibility(View.GONE);
                    holder.advertisement_banner.setVisibility(View.GONE);
                    holder.content_container.setVisibility(View.VISIBLE);
                    holder.bgappslinear.setVisibility(View.GONE);
                    holder.custom_view.setVisibility(View.VISIBLE);

                    holder.icon.setVisibility(View.GONE);

                    holder.title_text.setText("SCAN");
                    holder.sub_title_text.setText("Scan Applications");

                    holder.action_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The flag is checked again when tapped, like the wifi card, so the
                            // tap reflects the current value.
                            if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("RewardedVideo_first_SCAN",false)){
                                if (isNetworkAvailable()){
                                    Dialog dialog = new Dialog(context);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.dialog_rewarded_video);
                                    LinearLayout relativeLayout = (LinearLayout) dialog.findViewById(R.id.relative_main_rewardvideo);
                                    relativeLayout.getLayoutParams().height =(int)((double)MainActivity.Instance.screenHeight/3.2);

                                    relativeLayout.getLayoutParams().width =MainActivity.Instance.screenWidth;

                                    textButtonsLayout= (RelativeLayout) dialog.findViewById(R.id.relative_text_buttons);
                                    textWifiLayout= (RelativeLayout) dialog.findViewById(R.id.relative_text_wifi);
                                    textExtraLayout= (RelativeLayout) dialog.findViewById(R.id.relative_textttt);

                                    textButtonsLayout.getLayoutParams().height =(int)((double)MainActivity.Instance.screenHeight/3.2/3);
                                    textWifiLayout.getLayoutParams().height =(int)((double)MainActivity.Instance.screenHeight/3.2/3);
                                    textExtraLayout.getLayoutParams().height =(int)((double)MainActivity.Instance.screenHeight/3.2/3);

                                    TextView textView = (TextView) dialog.findViewById(R.id.textView19);
                                    TextView actionTitleText = (TextView) dialog.findViewById(R.id.textView19ds);
                                    TextView dismissss = (TextView) dialog.findViewById(R.id.dismissss);
                                    TextView contuinue = (TextView) dialog.findViewById(R.id.contuinue);
                                    dismissss.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                    contuinue.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            MainActivity.Instance.mRewardedVideoAd.loadAd(context.getString(R.string.rewarded_video_id),
                                                    new AdRequest.Builder().build());
                                            // Tags the pending video as the scan card's so
                                            // MainActivity can act for scan after it plays.
                                            MainActivity.Instance.RewardedVideoClickeditem = "scan";
                                            MainActivity.Instance.pd = ProgressDialog.show(context, null, "Loading, Please wait...", false, false);
                                            dialog.dismiss();
                                        }
                                    });

                                    textView.setText("Scan");
                                    actionTitleText.setText("Scan Applications");

                                    dialog.show();

                                }else{
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                                                .setTitle("Internet")
                                                .setMessage("Please check your internet connection and retry !")
                                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                })
                                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                })
                                                .setIcon(android.R.drawable.ic_dialog_alert)
                                                .show();
                                    } else {
                                        new AlertDialog.Builder(context)
                                                .setTitle("Internet")
                                                .setMessage("Please check your internet connection and retry !")
                                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                })
                                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                })
                                                .setIcon(android.R.drawable.ic_dialog_alert)
                                                .show();
                                    }
                                }
                            }else{
                                MainActivity.IscameFromBackScreen = false;
                                // Once scan is unlocked, the tap opens its scan screen directly
                                // with the fade transition.
                                Intent intent = new Intent(context, Scan_MainActivity.class);
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                            }


                        }


                    });
                }



            // Case 3 has no break, so feature cards fall into this default, which only breaks.
            default:

                break;


        }
    }

    /**
     * Caches every child view of the shared card layout and attaches two custom drawing views. It
     * also saves the original backgrounds so binding can restore them on reused holders.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout itemRoot;
        private final RelativeLayout advertisement_indicator;
        private final ImageView advertisement_banner;
        private final LinearLayout content_container;
        private final LinearLayout bgappslinear;
        private final RelativeLayout running_apps_container;
        private final ImageView icon;
        private final RelativeLayout custom_view;
        private final TextView title_text;
        private final TextView sub_title_text;
        private final TextView donetext;
        private final RelativeLayout view_layout;
        private final Button action_button;
        /**
         * Rounded rectangles with a 4 px corner radius. The badge one becomes the advertisement
         * indicator's background, and the button one gets a 2 px stroke.
         */
        private final GradientDrawable advertisement_indicator_drawable, action_button_drawable;
        private final ImageView image_one;
        private final ImageView image_two;
        private final ImageView image_three;
        private final ImageView image_four;
        private final ImageView image_five;
        private final ImageView image_six;
        private final RelativeLayout donerealtive;
        private final RelativeLayout rewardvide_discription;
        private final Button done_icon;
        private final CardView card_root;
        private final ProgressView progressView;
        private final ProgressAnimation progressAnimation;
        private final DoneCustomView doneCustomView;
        private final DoneViewAnimation doneViewAnimation;
        /**
         * Saved ConstantStates of the layout's original backgrounds, which newBackground turns
         * into fresh drawables on each bind.
         */
        private final Drawable.ConstantState item_root_background;
        private final Drawable.ConstantState action_button_background;

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public ViewHolder(View itemView) {
            super(itemView);
            card_root = (CardView) itemView.findViewById(R.id.card_root);

            itemRoot = (RelativeLayout) itemView.findViewById(R.id.itemRoot);
            advertisement_indicator = (RelativeLayout) itemView.findViewById(R.id.advertisement_indicator);
            advertisement_banner = (ImageView) itemView.findViewById(R.id.advertisement_banner);
            content_container = (LinearLayout) itemView.findViewById(R.id.content_container);
            bgappslinear = (LinearLayout) itemView.findViewById(R.id.bgappslinear);
            running_apps_container = (RelativeLayout) itemView.findViewById(R.id.running_apps_container);
            donerealtive = (RelativeLayout) itemView.findViewById(R.id.donerealtive);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            custom_view = (RelativeLayout) itemView.findViewById(R.id.custom_view);
            rewardvide_discription = (RelativeLayout) itemView.findViewById(R.id.rewardvide_discription);
            title_text = (TextView) itemView.findViewById(R.id.title_text);
            sub_title_text = (TextView) itemView.findViewById(R.id.sub_title_text);
            donetext = (TextView) itemView.findViewById(R.id.donetext);
            action_button = (Button) itemView.findViewById(R.id.action_button);
            image_one = (ImageView) itemView.findViewById(R.id.image_one);
            image_two = (ImageView) itemView.findViewById(R.id.image_two);
            image_three = (ImageView) itemView.findViewById(R.id.image_three);
            image_four = (ImageView) itemView.findViewById(R.id.image_four);
            image_five = (ImageView) itemView.findViewById(R.id.image_five);
            image_six = (ImageView) itemView.findViewById(R.id.image_six);
            view_layout = (RelativeLayout) itemView.findViewById(R.id.view_layout);
            done_icon = (Button) itemView.findViewById(R.id.done_icon);
            // Captured before anything changes the background, so it records the look defined in
            // the layout. Null if the layout sets none.
            item_root_background = itemRoot.getBackground() == null ? null : itemRoot.getBackground().getConstantState();
            action_button_background = action_button.getBackground() == null ? null : action_button.getBackground().getConstantState();

            advertisement_indicator_drawable = new GradientDrawable();
            advertisement_indicator_drawable.setShape(GradientDrawable.RECTANGLE);
            advertisement_indicator_drawable.setCornerRadius(4f);
            advertisement_indicator_drawable.setColor(Color.parseColor(getAdvertisementIndicatorColor()));
            // setBackground exists from Jelly Bean onward. Older versions use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                advertisement_indicator.setBackground(advertisement_indicator_drawable);
            } else {
                advertisement_indicator.setBackgroundDrawable(advertisement_indicator_drawable);
            }

            action_button_drawable = new GradientDrawable();
            action_button_drawable.setShape(GradientDrawable.RECTANGLE);
            action_button_drawable.setCornerRadius(4f);
            action_button_drawable.setStroke(2, Color.parseColor(action_button_stroke_color));


            // The progress ring is built with the static MainActivity.context and added into
            // custom_view, with a 1 s animation.
            progressView = new ProgressView(MainActivity.context);
            progressAnimation = new ProgressAnimation(progressView);
            progressAnimation.setDuration(1000);
            custom_view.addView(progressView);
            // Started as soon as the holder is created. Binding then sets its colour and target
            // angle through AngleColor and AngleValue.
            progressView.startAnimation(progressAnimation);

            // The done circle is added to view_layout with a 2 s animation. It is started only
            // when a feature card binds in its done state.
            doneCustomView = new DoneCustomView(MainActivity.context);
            doneViewAnimation = new DoneViewAnimation(doneCustomView);
            doneViewAnimation.setDuration(2000);
            view_layout.addView(doneCustomView);
        }
    }

    /**
     * Pops the tick icon into view after the done circle finishes.
     */
    private void scaleAnimation(Button done_icon) {
        int val = context.getResources().getInteger(android.R.integer.config_longAnimTime);
        // Scales both axes from 0 to full size around the view's centre. Run with the platform's
        // long animation time and an OvershootInterpolator, the icon briefly grows past full size
        // and then settles.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(val);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        done_icon.startAnimation(scaleAnimation);
    }
}
