/*
 * Drives the RecyclerView of result cards on FinalAnimationActivity: two ad cards, a file manager
 * card, and tool cards for boost, RAM, CPU, battery, Wi-Fi and scan. The constructor turns the key
 * list into parallel per-position lists of row height, view type, progress value, icon, action
 * text, title and colour. When Utilities.backgroundAppses has entries, it also draws 24 app
 * indices and splits them into four groups of six for the tool cards' icon strips.
 * onBindViewHolder reads those lists by position, sizes every child from Utilities screen
 * dimensions, and picks a pending or done look per tool by comparing a saved timestamp with
 * MainActivity.currentTime minus Utilities.wait_time. Most buttons start another activity and then
 * finish the static FinalAnimationActivity.Instance, so that field and MainActivity's static
 * fields must be live while rows bind and while buttons are tapped.
 */
package com.sollenia.speedmaster.main.adapters;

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
 * Each entry of itemKeys becomes one row. Every key must be one of the recognised names: an
 * unknown key still gets a height and type 3, but it adds no progress, icon, action text, title or
 * colour, so every later position in those lists would point at the wrong row.
 */
public class Adapter_FinalAnimation extends RecyclerView.Adapter<Adapter_FinalAnimation.ViewHolder> {

  /**
   * Rows of the rewarded-video dialog. They are looked up again each time that dialog is built, so
   * they only ever refer to the most recent dialog.
   */
  RelativeLayout buttonsLayout;
  RelativeLayout wifiTextLayout;
  RelativeLayout textLayout;
  /**
   * Reassigned on every bind from the preference file named after the package. The click listeners
   * read it later for the saved timestamps, so they see whichever file the last bind opened.
   */
  SharedPreferences preferences;
  /**
   * Row height in pixels for each position, computed once in the constructor as a whole-number
   * percentage of Utilities.screenHeight.
   */
  private List<Integer> randomSizeList;
  /**
   * Starts as the activity passed to the constructor and is replaced by the RecyclerView parent's
   * context in onCreateViewHolder. Listeners cast it to Activity for transitions, so that parent
   * context must be an Activity.
   */
  private Context context;
  /**
   * Colours are in the #AARRGGBB form that Color.parseColor accepts. They are parsed each time a
   * ViewHolder is built.
   */
  private static String advertisement_indicator_color = "#44CCCCCC";
  private static String action_button_stroke_color = "#aa111111";

  /**
   * Written only inside the RAM and CPU click listeners, where it holds System.currentTimeMillis()
   * at the moment of the tap.
   */
  private long currentTime;
  /**
   * Looks up every child view of recyclerview_items once per row and builds that row's drawables
   * and animated custom views, so binding only has to change sizes, visibility and content.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    CardView cardRoot;
    private final RelativeLayout itemRoot, advertisement_indicator;
    private final ImageView advertisement_banner;
    private final LinearLayout content_container, bgappslinear;
    private final RelativeLayout running_apps_container;
    private final RelativeLayout donerealtive;

    private final ImageView icon;
    private final RelativeLayout custom_view;
    private final TextView title_text, sub_title_text, donetext;
    private final Button action_button;
    private final ImageView image_one, image_two, image_three, image_four, image_five, image_six;
    private final RelativeLayout rewardvide_discription;
    private final GradientDrawable advertisement_indicator_drawable, action_button_drawable;
    private final ProgressView progressView;
    private final ProgressAnimation progressAnimation;
    private final RelativeLayout view_layout;
    private final DoneCustomView doneCustomView;
    private final DoneViewAnimation doneViewAnimation;
    private final Button done_icon;
    private final Drawable itemRootBackground;

    /**
     * Called once per inflated row. The progress view and done view it adds stay attached for the
     * holder's whole life, so a reused row keeps them and only receives new angles and colours.
     */
    public ViewHolder(View itemView) {
      super(itemView);
      cardRoot = (CardView) itemView.findViewById(R.id.card_root);
      itemRoot = (RelativeLayout) itemView.findViewById(R.id.itemRoot);
      advertisement_indicator = (RelativeLayout) itemView.findViewById(R.id.advertisement_indicator);
      advertisement_banner = (ImageView) itemView.findViewById(R.id.advertisement_banner);
      content_container = (LinearLayout) itemView.findViewById(R.id.content_container);
      bgappslinear = (LinearLayout) itemView.findViewById(R.id.bgappslinear);
      running_apps_container = (RelativeLayout) itemView.findViewById(R.id.running_apps_container);
      donerealtive = (RelativeLayout) itemView.findViewById(R.id.donerealtive);
      icon = (ImageView) itemView.findViewById(R.id.icon);
      custom_view = (RelativeLayout) itemView.findViewById(R.id.custom_view);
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
      rewardvide_discription = (RelativeLayout) itemView.findViewById(R.id.rewardvide_discription);
      // Captured before any bind can swap in another background, so each bind can put the layout's
      // own drawable back on a reused row.
      itemRootBackground = itemRoot.getBackground();

      view_layout = (RelativeLayout) itemView.findViewById(R.id.view_layout);

      done_icon = (Button) itemView.findViewById(R.id.done_icon);
      // A rounded rectangle behind the ad badge. setCornerRadius takes pixels here, so the radius
      // stays at 4 pixels on every screen density.
      advertisement_indicator_drawable = new GradientDrawable();
      advertisement_indicator_drawable.setShape(GradientDrawable.RECTANGLE);
      advertisement_indicator_drawable.setCornerRadius(4);
      advertisement_indicator_drawable.setColor(Color.parseColor(getAdvertisementIndicatorColor()));
      // setBackground only exists from API 16, so older devices fall back to the deprecated
      // setBackgroundDrawable with the same drawable.
      if (Build.VERSION.SDK_INT >= 16) {
        advertisement_indicator.setBackground(advertisement_indicator_drawable);
      } else {
        advertisement_indicator.setBackgroundDrawable(advertisement_indicator_drawable);
      }


      action_button_drawable = new GradientDrawable();
      action_button_drawable.setShape(GradientDrawable.RECTANGLE);
      action_button_drawable.setCornerRadius(4);
      action_button_drawable.setStroke(2, Color.parseColor(action_button_stroke_color));

      // Built from the static MainActivity.context rather than from itemView's context, so
      // MainActivity.context must already be set when rows are created. The one-second
      // ProgressAnimation is started once here, and bind later hands it a new angle for each row.
      progressView = new ProgressView(MainActivity.context);
      progressAnimation = new ProgressAnimation(progressView);
      progressAnimation.setDuration(1000);
      custom_view.addView(progressView);
      progressView.startAnimation(progressAnimation);

      // The done view is attached now, but its two-second animation only starts when bind reaches
      // a done state for BOOST, RAM, CPU or BATTERY.
      doneCustomView = new DoneCustomView(MainActivity.context);
      doneViewAnimation = new DoneViewAnimation(doneCustomView);
      doneViewAnimation.setDuration(2000);
      view_layout.addView(doneCustomView);

    }
  }

  /**
   * Keys that choose each row's kind and content. Its size is the item count, and bind compares
   * the key again to split type 3 rows into individual tools.
   */
  List<String> itemKeys;

  /**
   * View types: 0 for the first ad, 1 for the second ad, 2 for the file manager, and 3 for every
   * tool card.
   */
  List<Integer> itemTypes;
  List<Integer> progressValues;
  List<Bitmap> icons;
  List<String> actionTexts;
  List<String> titles;
  List<String> colors;
  /**
   * Holds 24 indices into Utilities.backgroundAppses. The four lists below are subList views of
   * it, with six entries each.
   */
  List<Integer> randomIndices;
  List<Integer> boostIndices;
  List<Integer> batteryIndices;
  List<Integer> ramIndices;
  List<Integer> cpuIndices;

  /**
   * Builds the background-app indices first, then fills the parallel lists in one pass over
   * itemKeys. It reads Utilities statics such as screenHeight and the progress values, so those
   * must be set before the adapter is built; later changes to them do not reach rows that are
   * already built.
   */
  public Adapter_FinalAnimation(List<String> itemKeys, FinalAnimationActivity context) {
    this.itemKeys = itemKeys;
    this.context = context;
    randomSizeList = new ArrayList<>();

    itemTypes = new ArrayList<>();
    progressValues = new ArrayList<>();
    icons = new ArrayList<>();
    actionTexts = new ArrayList<>();
    titles = new ArrayList<>();
    colors = new ArrayList<>();
    randomIndices = new ArrayList<>();
    // With an empty background list no indices are drawn and the four group lists stay null. Bind
    // only reads the groups under the same non-empty check.
    if(Utilities.backgroundAppses.size()>0) {
      // Slots keep their own number up to the largest multiple of six that is not above the app
      // count, capped at 24, and get a random index after that. For example, with 8 apps slots 0
      // to 5 get 0 to 5 and slots 6 to 23 are random from 0 to 7. With 15 apps, 12 slots keep
      // their number. With 30 apps, slot i is simply i.
      for (int i = 0; i < 24; i++) {
        if (Utilities.backgroundAppses.size() >= 6) {
          if (Utilities.backgroundAppses.size() >= 6 && Utilities.backgroundAppses.size() < 12) {
            if (i <= 5) {
              randomIndices.add(i);
            } else {
              // A new Random for each slot. nextInt(size) returns 0 to size minus 1, so every
              // drawn index is in range for the list as it was at this moment.
              Random random_index = new Random();
              int index = random_index.nextInt(Utilities.backgroundAppses.size());
              randomIndices.add(index);
            }

          } else if (Utilities.backgroundAppses.size() >= 12 && Utilities.backgroundAppses.size() < 18) {
            if (i <= 11) {
              randomIndices.add(i);
            } else {
              Random random_index = new Random();
              int index = random_index.nextInt(Utilities.backgroundAppses.size());
              randomIndices.add(index);
            }

          } else if (Utilities.backgroundAppses.size() >= 18 && Utilities.backgroundAppses.size() < 24) {
            if (i <= 17) {
              randomIndices.add(i);
            } else {
              Random random_index = new Random();
              int index = random_index.nextInt(Utilities.backgroundAppses.size());
              randomIndices.add(index);
            }
          } else {
            // 24 or more apps: slot i is i, so the four groups show 24 different apps.
            randomIndices.add(i);
          }
        } else {
          // Fewer than six apps: all 24 slots are random, so the same app can appear more than
          // once within a group.
          Random random_index = new Random();
          int index = random_index.nextInt(Utilities.backgroundAppses.size());
          randomIndices.add(index);
        }
      }
      // Slots 0 to 5 feed BOOST, 6 to 11 BATTERY, 12 to 17 RAM_OPTIMIZER, and 18 to 23 CPUCOOLER.
      // These are views that share storage with randomIndices, not separate copies.
      boostIndices = randomIndices.subList(0, 6);
      batteryIndices = randomIndices.subList(6, 12);
      ramIndices = randomIndices.subList(12, 18);
      cpuIndices = randomIndices.subList(18, 24);
    }

    // Each recognised key appends exactly one entry to each of the seven lists, which keeps them
    // aligned with itemKeys by position.
    for (int i = 0; i < itemKeys.size(); i++) {
      // Adding item to the Height, Type and Text Action

      if (itemKeys.get(i).equals("Advertisement_One")) {   // Adding Advertisement_One

        // Integer percentages of screen height, multiplied before dividing. On a 2000-pixel screen
        // this ad row is 1100 pixels, the second ad 440, the file manager 360 and every tool card
        // 500.
        randomSizeList.add((Utilities.screenHeight * 55) / 100);
        itemTypes.add(0);   // adding type -> Advertising_One

        progressValues.add(0);
        icons.add(null);
        actionTexts.add("Install");
        titles.add("PHOTY");
        colors.add("#FFFFFF");

      } else if (itemKeys.get(i).equals("Advertisement_Two")) {  // Adding Advertisement_Two

        randomSizeList.add((Utilities.screenHeight * 22) / 100);
        itemTypes.add(1);   // adding type -> Advertising_Two
        progressValues.add(0);
        icons.add(null);
        actionTexts.add("Install");
        titles.add("CALLER NAME ANNOUNCER");
        colors.add("#FFFFFF");
      } else if (itemKeys.get(i).equals("FILE_MANAGER")) {   //Adding File_Manager

        randomSizeList.add((Utilities.screenHeight * 18) / 100);
        itemTypes.add(2);

        progressValues.add(Utilities.file_manager_progress_value);
        icons.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.filemanager_home));
        actionTexts.add("ACCESS");
        titles.add("FILE MANAGER");

        colors.add("#c0dd92");
      } else {
        // All tool keys share type 3 and a 25 percent height. The inner branches only choose
        // progress, icon, texts and colour.
        randomSizeList.add((Utilities.screenHeight * 25) / 100);
        itemTypes.add(3);
        // BOOST, RAM_OPTIMIZER, CPUCOOLER and BATTERY must match exactly. WIFIMASTER and SCAN are
        // matched ignoring case here, but bind matches every key with exact equals.
        if (itemKeys.get(i).equals("BOOST")) {   // Adding BOOST
          progressValues.add(Utilities.boost_progress_value);
          icons.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.boost_home));
          actionTexts.add("BOOST");
          titles.add("BOOST");
          colors.add("#b999d6");
        } else if (itemKeys.get(i).equals("RAM_OPTIMIZER")) {   // Adding RAM_OPTIMIZER
          progressValues.add(Utilities.ram_optimizer_progress_value);
          icons.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.ram_home));
          actionTexts.add("ClEAN");
          titles.add("RAM OPTIMIZER");

          colors.add("#6cb2ff");
        } else if (itemKeys.get(i).equals("CPUCOOLER")) {   // Adding CPUCOOLER
          // The float temperature is truncated to an int, so 41.7 is stored as 41. Bind then
          // scales it by 360/100 like a percentage.
          progressValues.add((int) Utilities.cpuTemparature);
          icons.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.cpu_home));
          actionTexts.add("COOL");
          titles.add("CPU COOLER");

          colors.add("#7986cb");
        } else if (itemKeys.get(i).equals("BATTERY")) {   // Adding BATTERY
          progressValues.add(Utilities.battery_progress_value);
          icons.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.battery_home));
          actionTexts.add("CHECK");
          titles.add("BATTERY");

          colors.add("#f4ba6c");
        } else if (itemKeys.get(i).equalsIgnoreCase("WIFIMASTER")) {   // Adding WifiMaster

          // The Wi-Fi card, like the scan card below, takes its progress value from
          // Utilities.battery_progress_value.
          progressValues.add(Utilities.battery_progress_value);
          icons.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.wifimaster));
          actionTexts.add("CHECK");
          titles.add("WIFIMASTER");
          colors.add("#6cb2ff");

        } else if (itemKeys.get(i).equalsIgnoreCase("SCAN")) {   // Adding SCAN

          progressValues.add(Utilities.battery_progress_value);
          icons.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.scan));
          actionTexts.add("Start");
          titles.add("SCAN");
          colors.add("#6cb2ff");

        }
      }
    }


  }

  // controlling advertisement indicator drawable

  static String getAdvertisementIndicatorColor() {
    // Read once for each ViewHolder, when its ad badge drawable is coloured.
    return advertisement_indicator_color;
  }

  /**
   * getItemViewType is not overridden, so every row inflates the same layout. Bind decides each
   * row's look from itemTypes and the key.
   */
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_items, parent, false);
    // From here on, click listeners, dialogs and preference reads use the parent's context instead
    // of the constructor's activity.
    context = parent.getContext();


    return new ViewHolder(layoutView);
  }

  /**
   * Resets the reused row, sizes every child from the screen dimensions, then branches on
   * itemTypes and, for type 3, on the key. Each branch sets its own visibility, texts and
   * listener, because a row can be reused for a different kind of card.
   */
  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    // Setting Height for Every items



    holder.itemRoot.getLayoutParams().height = randomSizeList.get(position);
    // A recycled row may be the card hidden below for the current status.
    holder.cardRoot.setVisibility(View.VISIBLE);
    holder.itemRoot.setVisibility(View.VISIBLE);

    // Applying Width And Height to Advertisement Indicator

    holder.advertisement_indicator.getLayoutParams().width = (Utilities.screenWidth * 8) / 100;
    // Square badge, 8 percent of screen width on each side: 86 pixels on a 1080-pixel screen,
    // because integer division drops the fraction of 86.4.
    holder.advertisement_indicator.getLayoutParams().height = (Utilities.screenWidth * 8) / 100;

    // Applying Height to Banner

    holder.advertisement_banner.getLayoutParams().height = (Utilities.screenHeight * 30) / 100;

    // Applying Height To Content Containter

    holder.content_container.getLayoutParams().height = (Utilities.screenHeight * 15) / 100;


    // Applying Width and Height to Icon

    holder.icon.getLayoutParams().width = (Utilities.screenWidth * 20) / 100;
    // Icon and custom view are squares of 20 percent of width, which is 216 pixels on a 1080-pixel
    // screen.
    holder.icon.getLayoutParams().height = (Utilities.screenWidth * 20) / 100;

    // Applying Width and Height to Action Button

    holder.action_button.getLayoutParams().width = (Utilities.screenWidth * 20) / 100;
    // The button is half as tall as it is wide: 216 by 108 pixels on a 1080-pixel screen.
    holder.action_button.getLayoutParams().height = (Utilities.screenWidth * 10) / 100;

    // Applying Width And Height to Custom View

    holder.custom_view.getLayoutParams().width = (Utilities.screenWidth * 20) / 100;
    holder.custom_view.getLayoutParams().height = (Utilities.screenWidth * 20) / 100;

    // Adding Width and Height to Done View Layout

    holder.view_layout.getLayoutParams().height = (Utilities.screenWidth * 8) / 100;
    // The done view's container is the same 8 percent square as the ad badge.
    holder.view_layout.getLayoutParams().width = (Utilities.screenWidth * 8) / 100;


    // Dividing by 18 gives 60 pixels on a 1080-pixel screen, smaller than the 86-pixel done view
    // container.
    holder.done_icon.getLayoutParams().width = Utilities.screenWidth / 18;
    holder.done_icon.getLayoutParams().height = Utilities.screenWidth / 18;

    // Application Height to  RemainingApps Container

    holder.running_apps_container.getLayoutParams().height = (Utilities.screenHeight * 15) / 100;

    // Assign SharedPreference

    preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

    // widthAndHeight of Background Apps
    int width_image = (Utilities.screenWidth * 8) / 100;
    // One 8 percent square size is shared by all six background-app icons below.
    int height_image = (Utilities.screenWidth * 8) / 100;

    // Adding Image of Backgound Apps

    holder.image_one.getLayoutParams().width = width_image;
    holder.image_one.getLayoutParams().height = height_image;

    holder.image_two.getLayoutParams().width = width_image;
    holder.image_two.getLayoutParams().height = height_image;

    holder.image_three.getLayoutParams().width = width_image;
    holder.image_three.getLayoutParams().height = height_image;

    holder.image_four.getLayoutParams().width = width_image;
    holder.image_four.getLayoutParams().height = height_image;

    holder.image_five.getLayoutParams().width = width_image;
    holder.image_five.getLayoutParams().height = height_image;

    holder.image_six.getLayoutParams().width = width_image;
    holder.image_six.getLayoutParams().height = height_image;

    // Adding  recyclerviewControllers
    holder.title_text.setText(titles.get(position));
    // These list values are only defaults. Most branches below overwrite the title with their own
    // fixed or ad text.
    holder.action_button.setText(actionTexts.get(position));
    // A recycled row may carry the WIFIMASTER or SCAN look; those branches set it again below.
    holder.itemRoot.setBackgroundDrawable(holder.itemRootBackground);
    // Neutral button colour and a hidden reward description, so that a row reused from an ad or
    // rewarded card starts plain. The ad, Wi-Fi and scan branches change both again.
    holder.action_button.setBackgroundColor(context.getResources().getColor(R.color.device_safe_color));
    holder.rewardvide_discription.setVisibility(View.GONE);

    // Adding Differete  Drawable

    switch (itemTypes.get(position)) {
      // First ad card. Its content comes from Utilities.advertize_list entry 0, which must exist
      // whenever this row binds.
      case 0:

        holder.progressView.AngleColor(colors.get(position), icons.get(position));
        // Turns a percentage into degrees by multiplying before dividing, in integer math. Ad rows
        // store 0, so they get 0. A value of 75 would give 270, and 33 gives 118.
        holder.progressAnimation.AngleValue(progressValues.get(position) * 360 / 100, holder.progressView);

        // Setting the required Views = gone  & Banner / Icon

        holder.advertisement_indicator.setVisibility(View.VISIBLE);
        holder.advertisement_banner.setVisibility(View.VISIBLE);
        holder.content_container.setVisibility(View.VISIBLE);
        holder.running_apps_container.setVisibility(View.GONE);
        holder.custom_view.setVisibility(View.GONE);
        holder.icon.setVisibility(View.VISIBLE);

        // Applying the Texts

        holder.title_text.setText(Utilities.advertize_list.get(0).getAppName());
        // Subtitle, banner, icon and link all come from the same ad entry as the title.
        holder.sub_title_text.setText(Utilities.advertize_list.get(0).getSubtitle());
        // The banner bitmap is scaled to four fifths of screen width and 30 percent of screen
        // height, the same height given to the banner view above. That is 864 by 576 on a 1080 by
        // 1920 screen.
        holder.advertisement_banner.setImageBitmap(Utilities.getResizedBitmap(Utilities.advertize_list.get(0).getBannerimage(), Utilities.screenWidth - (Utilities.screenWidth / 5), (Utilities.screenHeight * 30) / 100));
        // The icon bitmap is scaled to 18 percent of width, slightly smaller than the 20 percent
        // icon view.
        holder.icon.setImageBitmap(Utilities.getResizedBitmap(Utilities.advertize_list.get(0).getBitmap(), (Utilities.screenWidth * 18) / 100, (Utilities.screenWidth * 18) / 100));

        // Ad rows use the install colour in place of the neutral colour set before the switch.
        holder.action_button.setBackgroundColor(holder.action_button.getContext().getResources().getColor(R.color.install_btn));

        // Adding On Click Listener

        holder.action_button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Clears the shared Utilities.oncreate flag before the ad's link is opened.
            Utilities.oncreate = false;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utilities.advertize_list.get(0).getAppUrl())));
            // Finishes through the static FinalAnimationActivity.Instance rather than through
            // context, so that field must point at the live activity when the button is tapped.
            FinalAnimationActivity.Instance.finish();

          }
        });
        break;


      //------------------------------------TYPE-ONE-------------------------------

      case 1:

        // Second ad card: works like the first but has no banner and uses advertize_list entry 1,
        // so the list needs at least two entries.
        holder.progressView.AngleColor(colors.get(position), icons.get(position));
        holder.progressAnimation.AngleValue(progressValues.get(position) * 360 / 100, holder.progressView);

        // Setting the required Views = Visible & Banner / Icon

        holder.advertisement_indicator.setVisibility(View.VISIBLE);
        holder.advertisement_banner.setVisibility(View.GONE);
        holder.content_container.setVisibility(View.VISIBLE);
        holder.running_apps_container.setVisibility(View.GONE);
        holder.custom_view.setVisibility(View.GONE);
        holder.icon.setVisibility(View.VISIBLE);

        // Applying the Texts

        holder.title_text.setText(Utilities.advertize_list.get(1).getAppName());
        holder.sub_title_text.setText(Utilities.advertize_list.get(1).getSubtitle());
        // Only the icon is scaled and set. The banner stays hidden for this type, so no banner
        // bitmap is loaded.
        holder.icon.setImageBitmap(Utilities.getResizedBitmap(Utilities.advertize_list.get(1).getBitmap(), (Utilities.screenWidth * 18) / 100, (Utilities.screenWidth * 18) / 100));

        // Applying Background
        holder.action_button.setBackgroundColor(holder.action_button.getContext().getResources().getColor(R.color.install_btn));

        // Adding On Click Listener

        holder.action_button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Utilities.oncreate = false;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utilities.advertize_list.get(1).getAppUrl())));
            FinalAnimationActivity.Instance.finish();



          }
        });
        break;

      //------------------------------TYPE TWO------------------------------------

      case 2:

        // File manager card: progress ring shown, no ad parts and no running-apps strip.
        holder.progressView.AngleColor(colors.get(position), icons.get(position));
        holder.progressAnimation.AngleValue(progressValues.get(position) * 360 / 100, holder.progressView);

        // Visibility Gone

        holder.advertisement_indicator.setVisibility(View.GONE);
        holder.advertisement_banner.setVisibility(View.GONE);
        holder.content_container.setVisibility(View.VISIBLE);
        holder.running_apps_container.setVisibility(View.GONE);
        holder.custom_view.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.GONE);
        // Fixed texts replace the FILE MANAGER title taken from the constructor list.
        holder.title_text.setText("File Manager");
        holder.sub_title_text.setText("Save And Secure");

        holder.action_button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            MainActivity.IscameFromBackScreen = true;

            // From API 23, MainActivity checks a runtime permission first. Without it, only the
            // request is made and no activity starts, but the result screen is still finished
            // below.
            if (Build.VERSION.SDK_INT >= 23) {
              if (!MainActivity.checkPermission()) {
                MainActivity.requestPermission();

              } else {
                Intent activity = new Intent(context, FileManagerMainActivity.class);
                context.startActivity(activity);
                ((Activity) context).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
              }
            } else {
              Intent activity = new Intent(context, FileManagerMainActivity.class);
              context.startActivity(activity);
              ((Activity) context).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);

            }

            // Reached on every path, including the one that only requested the permission.
            FinalAnimationActivity.Instance.finish();

          }
        });
        break;
      //--------------------------TYPE-THREE--------------------------

      case 3:

        // Visibility GONE
        holder.advertisement_indicator.setVisibility(View.GONE);
        // Type 3 starts with the ring and running-apps container shown, the icon hidden and all
        // six app images visible. The WIFIMASTER and SCAN branches hide some of these again.
        holder.advertisement_banner.setVisibility(View.GONE);
        holder.content_container.setVisibility(View.VISIBLE);
        holder.running_apps_container.setVisibility(View.VISIBLE);
        holder.custom_view.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.GONE);
        holder.image_one.setVisibility(View.VISIBLE);
        holder.image_two.setVisibility(View.VISIBLE);
        holder.image_three.setVisibility(View.VISIBLE);
        holder.image_four.setVisibility(View.VISIBLE);
        holder.image_five.setVisibility(View.VISIBLE);
        holder.image_six.setVisibility(View.VISIBLE);

        // BOOST card. Any type 3 key not matched by this chain keeps only the generic setup above
        // and gets no listener here.
        if (itemKeys.get(position).equals("BOOST")) {

          // The card is hidden when the screen's status equals the boost or junk status string.
          // Visibility was reset to VISIBLE at the top of bind, so a reused row shows again for
          // other statuses.
          if (FinalAnimationActivity.Instance.status.equals(context .getResources().getString(R.string.boost_status)) ||
                  FinalAnimationActivity.Instance.status.equals(context .getResources().getString( R.string.junk_status)) ||
                  FinalAnimationActivity.Instance.status.equals(context .getResources().getString(R.string.boost_status))) {

            holder.cardRoot.setVisibility(View.GONE);
            holder.itemRoot.setVisibility(View.GONE);
          }

          // Pending state when the saved boost_time is older than MainActivity.currentTime minus
          // Utilities.wait_time. A missing key reads as 0, so it counts as pending whenever
          // currentTime exceeds wait_time. For example, with currentTime 1000000 and wait_time
          // 60000, any boost_time below 940000 shows the app strip.
          if (preferences.getLong("boost_time",0)< MainActivity.currentTime-Utilities.wait_time) {

            // The pending ring shows the BOOST progress value captured in the constructor.
            holder.progressView.AngleColor(colors.get(position), icons.get(position));
            holder.progressAnimation.AngleValue(progressValues.get(position) * 360 / 100, holder.progressView);
            holder.donerealtive.setVisibility(View.GONE);
            holder.bgappslinear.setVisibility(View.VISIBLE);
            // Setting Images of bg apps manager


            if (Utilities.backgroundAppses.size() > 0) {

              // Shows the apps at the BOOST group's indices. These are in range only while
              // backgroundAppses still has at least as many entries as it had when the adapter was
              // built.
              holder.image_one.setImageBitmap(Utilities.backgroundAppses.get(boostIndices.get(0)).getBitmap());
              holder.image_two.setImageBitmap(Utilities.backgroundAppses.get(boostIndices.get(1)).getBitmap());
              holder.image_three.setImageBitmap(Utilities.backgroundAppses.get(boostIndices.get(2)).getBitmap());
              holder.image_four.setImageBitmap(Utilities.backgroundAppses.get(boostIndices.get(3)).getBitmap());
              holder.image_five.setImageBitmap(Utilities.backgroundAppses.get(boostIndices.get(4)).getBitmap());
              holder.image_six.setImageBitmap(Utilities.backgroundAppses.get(boostIndices.get(5)).getBitmap());
            }
          } else {

            // Done state: the ring and texts come from saved preferences instead of the
            // constructor lists.
            holder.progressView.AngleColor(colors.get(position), icons.get(position));
            // The ring uses the int saved under this key, scaled by 360/100. A missing value gives
            // 0 degrees.
            holder.progressAnimation.AngleValue(preferences.getInt("2131689594",0) * 360 / 100, holder.progressView);

            // The done row replaces the app strip. The pending branch does the reverse, so a
            // reused row always ends up showing one of the two.
            holder.donerealtive.setVisibility(View.VISIBLE);
            holder.bgappslinear.setVisibility(View.GONE);

            // The percentage shown comes from a second saved int, which defaults to 0.
            holder.donetext.setText("Device Boosted :"+preferences.getInt("2131689593",0)+"%");

            // Drives the done view through the full 360 degrees over its two seconds.
            // setAnimationListener replaces any listener left from an earlier bind of this row.
            holder.doneViewAnimation.AngleValue(360, holder.doneCustomView);
            holder.doneCustomView.startAnimation(holder.doneViewAnimation);

            // Adding Animation to DoneButton

            holder.doneViewAnimation.setAnimationListener(new Animation.AnimationListener() {
              public void onAnimationStart(Animation animation) {
              }

              public void onAnimationRepeat(Animation animation) {
              }

              // The check icon only appears after the circle finishes, and then it pops in.
              public void onAnimationEnd(Animation animation) {
                holder.done_icon.setVisibility(View.VISIBLE);

                // Scale animation
                scaleAnimation();
              }

              // Scales the icon from nothing to full size around its centre over the platform's
              // long animation time. The overshoot interpolator lets it pass full size briefly
              // before settling.
              private void scaleAnimation() {
                int animTime = context.getResources().getInteger(android.R.integer.config_longAnimTime);
                ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(animTime);
                scale.setInterpolator(new OvershootInterpolator());
                holder.done_icon.startAnimation(scale);
              }
            });


          }

          // Adding The TitleText & SubTitle

          holder.title_text.setText("Boost");
          // Fixed texts replace the BOOST title taken from the list.
          holder.sub_title_text.setText("Clean Junk Files");

          holder.action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              MainActivity.IscameFromBackScreen = true;
              // Records the first-clear flag before leaving; see PutBooleanToRefreshRecyclerview.
              PutBooleanToRefreshRecyclerview();
              Intent boost = new Intent(context, BoostStartActivity.class);
              // The boost screen receives the boost status string as its status extra.
              boost.putExtra("status", context.getResources().getString(R.string.boost_status));
              context.startActivity(boost);
              ((Activity) context).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);

              // The result screen is closed after the boost screen has been started.
              FinalAnimationActivity.Instance.finish();

            }
          });
        } else if (itemKeys.get(position).equals("RAM_OPTIMIZER")) {

          // The RAM card is hidden when the screen's status equals the RAM optimise status string.
          if (FinalAnimationActivity.Instance.status.equals(context.getResources().getString(R.string.ram_optimise_status))){
            holder.cardRoot.setVisibility(View.GONE);
            holder.itemRoot.setVisibility(View.GONE);
          }

         // Same pending test as BOOST, but against the first_time timestamp.
         if(preferences.getLong("first_time",0)<MainActivity.currentTime-Utilities.wait_time) {
           // The pending ring shows the RAM progress value captured in the constructor.
           holder.progressView.AngleColor(colors.get(position), icons.get(position));
           holder.progressAnimation.AngleValue(progressValues.get(position) * 360 / 100, holder.progressView);
           holder.donerealtive.setVisibility(View.GONE);
           holder.bgappslinear.setVisibility(View.VISIBLE);

           // Setting Images of bg apps manager

           if (Utilities.backgroundAppses.size() > 0) {

             // The RAM card uses slots 12 to 17 of the drawn indices.
             holder.image_one.setImageBitmap(Utilities.backgroundAppses.get(ramIndices.get(0)).getBitmap());
             holder.image_two.setImageBitmap(Utilities.backgroundAppses.get(ramIndices.get(1)).getBitmap());
             holder.image_three.setImageBitmap(Utilities.backgroundAppses.get(ramIndices.get(2)).getBitmap());
             holder.image_four.setImageBitmap(Utilities.backgroundAppses.get(ramIndices.get(3)).getBitmap());
             holder.image_five.setImageBitmap(Utilities.backgroundAppses.get(ramIndices.get(4)).getBitmap());
             holder.image_six.setImageBitmap(Utilities.backgroundAppses.get(ramIndices.get(5)).getBitmap());
           }
           // Logs which state was chosen, at error level under tag msg1 or msg2.
           Log.e("msg1","first_time");
         }
         else{

             Log.e("msg2","first_time");
             holder.progressView.AngleColor(colors.get(position), icons.get(position));
           // The done ring for RAM uses another saved int, scaled by 360/100.
           holder.progressAnimation.AngleValue(preferences.getInt("2131689596",0) * 360 / 100, holder.progressView);
           holder.donerealtive.setVisibility(View.VISIBLE);
           holder.bgappslinear.setVisibility(View.GONE);

           // A stored value of 0 or less, including a missing key, shows a random figure instead.
           // nextInt(19) returns 0 to 18, so the text reads 2 to 20 percent and can change on
           // every bind.
           if(preferences.getInt("2131689595",0)<=0){

             holder.donetext.setText("Ram Cleaned : " + (new Random().nextInt(19) + 2) + "%");
           }
           else{
             holder.donetext.setText("Ram Cleaned : " + preferences.getInt("2131689595",0) + "%");

           }

           // Same done animation and pop-in icon as BOOST.
           holder.doneViewAnimation.AngleValue(360, holder.doneCustomView);
           holder.doneCustomView.startAnimation(holder.doneViewAnimation);

           // Adding Animation to DoneButton

           holder.doneViewAnimation.setAnimationListener(new Animation.AnimationListener() {
             public void onAnimationStart(Animation animation) {
             }

             public void onAnimationRepeat(Animation animation) {
             }

             public void onAnimationEnd(Animation animation) {
               holder.done_icon.setVisibility(View.VISIBLE);

               // Scale animation
               scaleAnimation();
             }

             private void scaleAnimation() {
               int animTime = context.getResources().getInteger(android.R.integer.config_longAnimTime);
               ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
               scale.setDuration(animTime);
               scale.setInterpolator(new OvershootInterpolator());
               holder.done_icon.startAnimation(scale);
             }
           });
         }

          // Adding TitleText and SubTitle

          holder.title_text.setText("Ram Optimizer");
          // Fixed texts replace the RAM OPTIMIZER title taken from the list.
          holder.sub_title_text.setText("Easy To Upgrade");

          holder.action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Records the first-clear flag and sets the back-screen flag before choosing where
              // to go.
              PutBooleanToRefreshRecyclerview();
              MainActivity.IscameFromBackScreen = true;
              // This check uses a fresh System.currentTimeMillis() taken at tap time, so a wait
              // window that ended after the row was bound already counts here.
              currentTime = System.currentTimeMillis();
              // Still pending: open the RAM optimizer with the RAM status. Already done within the
              // wait window: reopen this result screen instead.
              if(preferences.getLong("first_time", 0)<currentTime-Utilities.wait_time) {
                Intent ram = new Intent(context, RamOptimizerStartActivity.class);
                ram.putExtra("status", context.getResources().getString(R.string.ram_optimise_status));
                context.startActivity(ram);
                ((Activity) context).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
              }else{
                Intent ammFinal = new Intent(context, FinalAnimationActivity.class);
                ammFinal.putExtra("status", context.getResources().getString(R.string.ram_optimise_status));
                // The reopened result screen gets ramStatus true along with the RAM status string.
                ammFinal.putExtra("ramStatus",true);
                ((Activity) context).startActivity(ammFinal);
              }

              // The current result screen is finished on both paths.
              FinalAnimationActivity.Instance.finish();

            }
          });
        } else if (itemKeys.get(position).equals("CPUCOOLER")) {

          // The CPU card is hidden on the literal status CPU_OPTIMIZED, the same string this
          // card's own listener sends below.
          if (FinalAnimationActivity.Instance.status.equals("CPU_OPTIMIZED")) {
            holder.cardRoot.setVisibility(View.GONE);
            holder.itemRoot.setVisibility(View.GONE);
            }

            // Same pending test again, this time against cpu_wait_time.
            if(preferences.getLong("cpu_wait_time",0)<MainActivity.currentTime-Utilities.wait_time) {
              holder.progressView.AngleColor(colors.get(position), icons.get(position));
              holder.progressAnimation.AngleValue(progressValues.get(position) * 360 / 100, holder.progressView);
              holder.donerealtive.setVisibility(View.GONE);
              holder.bgappslinear.setVisibility(View.VISIBLE);

              // Setting Images of bg apps manager

              if (Utilities.backgroundAppses.size() > 0) {

                // The CPU card uses slots 18 to 23 of the drawn indices.
                holder.image_one.setImageBitmap(Utilities.backgroundAppses.get(cpuIndices.get(0)).getBitmap());
                holder.image_two.setImageBitmap(Utilities.backgroundAppses.get(cpuIndices.get(1)).getBitmap());
                holder.image_three.setImageBitmap(Utilities.backgroundAppses.get(cpuIndices.get(2)).getBitmap());
                holder.image_four.setImageBitmap(Utilities.backgroundAppses.get(cpuIndices.get(3)).getBitmap());
                holder.image_five.setImageBitmap(Utilities.backgroundAppses.get(cpuIndices.get(4)).getBitmap());
                holder.image_six.setImageBitmap(Utilities.backgroundAppses.get(cpuIndices.get(5)).getBitmap());
              }
            }
            else{
              holder.progressView.AngleColor(colors.get(position), icons.get(position));
              // The saved temperature becomes degrees by multiplying by 3.6, which is the same as
              // 360/100. For example, 40.5 gives 145.8, which the cast truncates to 145.
              holder.progressAnimation.AngleValue((int) (preferences.getFloat("cputemparature",0) * 3.6), holder.progressView);
              holder.donerealtive.setVisibility(View.VISIBLE);
              holder.bgappslinear.setVisibility(View.GONE);

              // The saved string is shown as it is. A missing key gives an empty value in front of
              // the degree sign.
              holder.donetext.setText("Optimized Temparature" + " : " +preferences.getString("CPU_OPTIMED_VALUE","")+"°C");

              // Same done animation and pop-in icon as the other tools.
              holder.doneViewAnimation.AngleValue(360, holder.doneCustomView);
              holder.doneCustomView.startAnimation(holder.doneViewAnimation);

              // Adding Animation to DoneButton

              holder.doneViewAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                  holder.done_icon.setVisibility(View.VISIBLE);

                  // Scale animation
                  scaleAnimation();
                }

                private void scaleAnimation() {
                  int animTime = context.getResources().getInteger(android.R.integer.config_longAnimTime);
                  ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                  scale.setDuration(animTime);
                  scale.setInterpolator(new OvershootInterpolator());
                  holder.done_icon.startAnimation(scale);
                }
              });
            }

          // Adding TitleText and SubTitle

          holder.title_text.setText("Cpu Cooler");
          // Fixed texts replace the CPU COOLER title taken from the list.
          holder.sub_title_text.setText("Easy To Cool");

          holder.action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              MainActivity.IscameFromBackScreen = true;
              PutBooleanToRefreshRecyclerview();
              // The field is refreshed here, but the pending test below reads
              // MainActivity.currentTime, the same value the row binding used.
              currentTime = System.currentTimeMillis();
              if(preferences.getLong("cpu_wait_time", 0)<MainActivity.currentTime-Utilities.wait_time) {
                // Refreshes Utilities.cpuTemparature from the battery broadcast before the
                // scanning screen starts.
                Utilities.cpuTemparature = getCpuTemparature();
                Intent intent = new Intent(context, CpuScanningActivity.class);
                context.startActivity(intent);
              }
              else{

                // Already done within the wait window: reopen this result screen with isFromMain
                // true and the CPU_OPTIMIZED status, which hides this card there.
                Intent cpu_optimized=new Intent(context,FinalAnimationActivity.class);
                cpu_optimized.putExtra("isFromMain",true);
                cpu_optimized.putExtra("status","CPU_OPTIMIZED");
                context.startActivity(cpu_optimized);
              }
              // The current result screen is finished on both paths.
              FinalAnimationActivity.Instance.finish();


            }
          });
        } else if (itemKeys.get(position).equals("BATTERY")) {
        // The battery card is hidden when the screen's status equals the battery optimise status
        // string.
        if (FinalAnimationActivity.Instance.status.equals(context .getResources().getString(R.string.battery_optimise_status))) {
          holder.cardRoot.setVisibility(View.GONE);
          holder.itemRoot.setVisibility(View.GONE);
        }

          // Same pending test again, against battery_time.
          if(preferences.getLong("battery_time",0)<MainActivity.currentTime-Utilities.wait_time ) {

            holder.progressView.AngleColor(colors.get(position), icons.get(position));
            holder.progressAnimation.AngleValue(progressValues.get(position) * 360 / 100, holder.progressView);
            holder.donerealtive.setVisibility(View.GONE);
            holder.bgappslinear.setVisibility(View.VISIBLE);

            // Setting Images of bg apps manager

            if (Utilities.backgroundAppses.size() > 0) {
              // The battery card uses slots 6 to 11 of the drawn indices.
              holder.image_one.setImageBitmap(Utilities.backgroundAppses.get(batteryIndices.get(0)).getBitmap());
              holder.image_two.setImageBitmap(Utilities.backgroundAppses.get(batteryIndices.get(1)).getBitmap());
              holder.image_three.setImageBitmap(Utilities.backgroundAppses.get(batteryIndices.get(2)).getBitmap());
              holder.image_four.setImageBitmap(Utilities.backgroundAppses.get(batteryIndices.get(3)).getBitmap());
              holder.image_five.setImageBitmap(Utilities.backgroundAppses.get(batteryIndices.get(4)).getBitmap());
              holder.image_six.setImageBitmap(Utilities.backgroundAppses.get(batteryIndices.get(5)).getBitmap());
            }
          }
          else{

              // The done ring here reuses the constructor's battery progress value, while the
              // BOOST and RAM done rings read saved ints.
              holder.progressView.AngleColor(colors.get(position), icons.get(position));
              holder.progressAnimation.AngleValue(progressValues.get(position) * 360 / 100, holder.progressView);
              holder.donerealtive.setVisibility(View.VISIBLE);
              holder.bgappslinear.setVisibility(View.GONE);

              // The saved string is appended as it is, with 0 when the key is missing.
              holder.donetext.setText("Battery Life raise to" + " : " + preferences.getString("2131689591","0"));

            holder.doneViewAnimation.AngleValue(360, holder.doneCustomView);
              holder.doneCustomView.startAnimation(holder.doneViewAnimation);

              // Adding Animation to DoneButton

              holder.doneViewAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                  holder.done_icon.setVisibility(View.VISIBLE);

                  // Scale animation
                  scaleAnimation();
                }

                private void scaleAnimation() {
                  int animTime = context.getResources().getInteger(android.R.integer.config_longAnimTime);
                  ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                  scale.setDuration(animTime);
                  scale.setInterpolator(new OvershootInterpolator());
                  holder.done_icon.startAnimation(scale);
                }
              });
          }


          // Fixed texts replace the BATTERY title taken from the list.
          holder.title_text.setText("Battery");
          holder.sub_title_text.setText("Extend Battery Life");

          holder.action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              MainActivity.IscameFromBackScreen = true;
              PutBooleanToRefreshRecyclerview();
              // The battery screen starts without a status extra, unlike boost and RAM.
              Intent battery = new Intent(context, BatteryStartActivity.class);
              context.startActivity(battery);
              ((Activity) context).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);

              FinalAnimationActivity.Instance.finish();

            }
          });
        }  else if (itemKeys.get(position).equals("WIFIMASTER")) {
          // Wifimaster
          if (FinalAnimationActivity.Instance.status.equals("SucessfullyCleaned")) {
            // The Wi-Fi card is hidden on the literal status SucessfullyCleaned.
            holder.cardRoot.setVisibility(View.GONE);
            holder.itemRoot.setVisibility(View.GONE);
          }

          // Until the rewarded-video flag in the default preferences is true, the card gets the
          // layer_newtext background, the running-apps container and the reward description. After
          // that it shrinks to 18 percent of height with a grey button.
          if(!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("RewardedVideo_first_wifimaster",false)){
            holder.itemRoot.setBackgroundResource(R.drawable.layer_newtext);
            holder.action_button.setBackgroundColor(context.getResources().getColor(R.color.device_safe_color));
            holder.running_apps_container.setVisibility(View.VISIBLE);
            holder.rewardvide_discription.setVisibility(View.VISIBLE);
          }
          else{
            // Overrides the height from randomSizeList for this bind only. The next bind of this
            // row sets the height from the list again.
            holder.itemRoot.getLayoutParams().height= (Utilities.screenHeight*18)/100;
            holder.action_button.setBackgroundColor(Color.parseColor("#9e9e9e"));
            holder.running_apps_container.setVisibility(View.GONE);

          }

          // Ring colour and icon come from the constructor lists, as for the other tools.
          holder.progressView.AngleColor(colors.get(position), icons.get(position));
          holder.progressAnimation.AngleValue(progressValues.get(position) * 360 / 100, holder.progressView);

          // Visibility Gone

          holder.advertisement_indicator.setVisibility(View.GONE);
          // Hides the ad parts and the app strip, and below the six app images that type 3 showed
          // by default.
          holder.advertisement_banner.setVisibility(View.GONE);
          holder.content_container.setVisibility(View.VISIBLE);
          holder.bgappslinear.setVisibility(View.GONE);
          holder.custom_view.setVisibility(View.VISIBLE);
          holder.icon.setVisibility(View.GONE);
          holder.image_one.setVisibility(View.GONE);
          holder.image_two.setVisibility(View.GONE);
          holder.image_three.setVisibility(View.GONE);
          holder.image_four.setVisibility(View.GONE);
          holder.image_five.setVisibility(View.GONE);
          holder.image_six.setVisibility(View.GONE);
          // Fixed texts replace the WIFIMASTER title taken from the list.
          holder.title_text.setText("Wifi Master");
          holder.sub_title_text.setText("Check Protection");

          holder.action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Re-reads the flag at tap time, so a reward earned after the row was bound takes
              // effect on the next tap without a rebind.
              if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("RewardedVideo_first_wifimaster",false)) {

                // Check for Internet connection

                if (isNetworkAvailable()) {


                    // A dialog without a title, sized from MainActivity.Instance's screen fields
                    // rather than from Utilities, so MainActivity.Instance must be live.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_rewarded_video);
                    LinearLayout relative_main_rewardvideo = (LinearLayout) dialog.findViewById(R.id.relative_main_rewardvideo);

                    // Full screen width and 1/3.2 of screen height; on a 1920-pixel screen that is
                    // 600 pixels.
                    relative_main_rewardvideo.getLayoutParams().height = (int) (MainActivity.Instance.screenHeight / 3.2);
                    relative_main_rewardvideo.getLayoutParams().width = MainActivity.Instance.screenWidth;

                    buttonsLayout = (RelativeLayout) dialog.findViewById(R.id.relative_text_buttons);
                    wifiTextLayout = (RelativeLayout) dialog.findViewById(R.id.relative_text_wifi);
                    textLayout = (RelativeLayout) dialog.findViewById(R.id.relative_textttt);

                    // The cast truncates before the division by three: 1920 gives 600 and then 200
                    // for each row, while 2000 gives 625 and then 208.
                    buttonsLayout.getLayoutParams().height = (int) (MainActivity.Instance.screenHeight / 3.2) / 3;
                    wifiTextLayout.getLayoutParams().height = (int) (MainActivity.Instance.screenHeight / 3.2) / 3;
                    textLayout.getLayoutParams().height = (int) (MainActivity.Instance.screenHeight / 3.2) / 3;

                    TextView titleText = (TextView) dialog.findViewById(R.id.textView19);
                    TextView subText = (TextView) dialog.findViewById(R.id.textView19ds);
                    TextView dismiss = (TextView) dialog.findViewById(R.id.dismissss);
                    TextView Continue = (TextView) dialog.findViewById(R.id.contuinue);
                    // Dismiss only closes the dialog; nothing is loaded or recorded.
                    dismiss.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {

                        dialog.dismiss();
                      }
                    });
                    Continue.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        // Ad loading is handed to MainActivity.Instance with the rewarded video id
                        // from resources, and wifi is recorded as the clicked item so the reward
                        // can be matched to this card.
                        MainActivity.Instance.mRewardedVideoAd.loadAd(context.getString(R.string.rewarded_video_id), new AdRequest.Builder().build());
                        MainActivity.Instance.RewardedVideoClickeditem = "wifi";
                        // The progress dialog is created with cancelable false and stored on
                        // MainActivity.Instance, so only code holding that reference can close it.
                        MainActivity.Instance.pd = ProgressDialog.show(context, null, "Loading, Please wait...", false, false);


                        dialog.dismiss();
                      }
                    });


                    titleText.setText("Wifi Master");
                    subText.setText("Check Protection");
                    // Texts are set before show, on the same dialog layout that the scan card
                    // uses.
                    dialog.show();

                  }
                else {


                  // Uses the Material alert theme from API 21 and the default theme below that.
                  // Both buttons have empty handlers, so either one just closes the alert.
                  AlertDialog.Builder builder ;
                  if (Build.VERSION.SDK_INT >= 21) {
                    builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                  } else {
                    builder = new AlertDialog.Builder(context);
                  }
                  builder.setTitle("Internet")
                          .setMessage("Please check your internet connection and retry !")
                          .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                          })
                          .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                          })
                          .setIcon(android.R.drawable.ic_dialog_alert)
                          .show();
                }
              }
              else{


                // Already rewarded: opens the Wi-Fi screen directly and clears the back-screen
                // flag instead of setting it. The result screen is not finished on this path.
                MainActivity.IscameFromBackScreen =false;

                Intent scan=new Intent(context,WifiMasterMainActivity.class);
                context.startActivity(scan);
              ((Activity) context).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                }

            }
          });
        }  else if (itemKeys.get(position).equals("SCAN")) {

        // Scan

          holder.progressView.AngleColor(colors.get(position), icons.get(position));
          // The scan card sets its ring before the reward check, while the Wi-Fi card sets it
          // after.
          holder.progressAnimation.AngleValue(progressValues.get(position) * 360 / 100, holder.progressView);


          // Same reward pattern as Wi-Fi, keyed on RewardedVideo_first_SCAN.
          if(!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("RewardedVideo_first_SCAN",false)){
            holder.itemRoot.setBackgroundResource(R.drawable.layer_newtext);
            holder.action_button.setBackgroundColor(context.getResources().getColor(R.color.device_safe_color));
            holder.running_apps_container.setVisibility(View.VISIBLE);
            holder.rewardvide_discription.setVisibility(View.VISIBLE);
          }
          else{
            // Rewarded scan card: grey button, no running-apps container, and an 18 percent height
            // for this bind.
            holder.action_button.setBackgroundColor(Color.parseColor("#9e9e9e"));
            holder.running_apps_container.setVisibility(View.GONE);
            holder.itemRoot.getLayoutParams().height= (Utilities.screenHeight*18)/100;

          }
          // Visibility Gone

          holder.advertisement_indicator.setVisibility(View.GONE);
          // The six app images are not hidden in this branch, but their container bgappslinear is.
          holder.advertisement_banner.setVisibility(View.GONE);
          holder.content_container.setVisibility(View.VISIBLE);
          holder.bgappslinear.setVisibility(View.GONE);
          holder.custom_view.setVisibility(View.VISIBLE);
          holder.icon.setVisibility(View.GONE);
          // Fixed texts replace the SCAN title taken from the list.
          holder.title_text.setText("SCAN");
          holder.sub_title_text.setText("Scan Applications");

          holder.action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Re-reads the scan flag at tap time, just as the Wi-Fi listener does.
              if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("RewardedVideo_first_SCAN",false)) {

                // Check for Internet connection

                if (isNetworkAvailable()) {


                    // Same dialog construction and sizing as the Wi-Fi card.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_rewarded_video);
                    LinearLayout relative_main_rewardvideo = (LinearLayout) dialog.findViewById(R.id.relative_main_rewardvideo);

                    relative_main_rewardvideo.getLayoutParams().height = (int) (MainActivity.Instance.screenHeight / 3.2);
                    relative_main_rewardvideo.getLayoutParams().width = MainActivity.Instance.screenWidth;

                    buttonsLayout = (RelativeLayout) dialog.findViewById(R.id.relative_text_buttons);
                    wifiTextLayout = (RelativeLayout) dialog.findViewById(R.id.relative_text_wifi);
                    textLayout = (RelativeLayout) dialog.findViewById(R.id.relative_textttt);

                    buttonsLayout.getLayoutParams().height = (int) (MainActivity.Instance.screenHeight / 3.2) / 3;
                    wifiTextLayout.getLayoutParams().height = (int) (MainActivity.Instance.screenHeight / 3.2) / 3;
                    textLayout.getLayoutParams().height = (int) (MainActivity.Instance.screenHeight / 3.2) / 3;

                    TextView titleText = (TextView) dialog.findViewById(R.id.textView19);
                    TextView subText = (TextView) dialog.findViewById(R.id.textView19ds);
                    TextView dismiss = (TextView) dialog.findViewById(R.id.dismissss);
                    TextView Continue = (TextView) dialog.findViewById(R.id.contuinue);
                    dismiss.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {

                        dialog.dismiss();
                      }
                    });
                    Continue.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        // Same flow as the Wi-Fi dialog, but scan is recorded as the clicked item.
                        MainActivity.Instance.mRewardedVideoAd.loadAd(context.getString(R.string.rewarded_video_id), new AdRequest.Builder().build());
                        MainActivity.Instance.RewardedVideoClickeditem = "scan";
                        MainActivity.Instance.pd = ProgressDialog.show(context, null, "Loading, Please wait...", false, false);


                        dialog.dismiss();
                      }
                    });


                    titleText.setText("Scan");
                    subText.setText("Scan Applications");
                    // Texts are set before the dialog is shown.
                    dialog.show();

                }
                else {

                  // Same offline alert as the Wi-Fi card.
                  AlertDialog.Builder builder ;
                  if (Build.VERSION.SDK_INT >= 21) {
                    builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                  } else {
                    builder = new AlertDialog.Builder(context);
                  }
                  builder.setTitle("Internet")
                          .setMessage("Please check your internet connection and retry !")
                          .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                          })
                          .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                          })
                          .setIcon(android.R.drawable.ic_dialog_alert)
                          .show();
                }
              }
              else{
                // Already rewarded: opens the scan screen directly, without finishing the result
                // screen.
                MainActivity.IscameFromBackScreen =false;
                Intent scan=new Intent(context,Scan_MainActivity.class);
                context.startActivity(scan);
                ((Activity) context).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
              }
            }
          });

        }

        // Type 3 ends here. Any itemTypes value outside 0 to 3 would match no case and keep only
        // the reset done before the switch.
        break;
    }
  }

  /**
   * Uses the adapter's current context, so after onCreateViewHolder it asks through the
   * RecyclerView parent's context.
   */
  private boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager
            = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // True only when an active network exists and reports connected; with no active network the
    // result is false rather than an error.
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }
  /**
   * The row count follows itemKeys. The parallel lists are filled only at construction, so
   * changing itemKeys afterwards would leave them out of step.
   */
  @Override
  public int getItemCount() {
    return itemKeys.size();
  }

  /**
   * Writes to its own preference file, not to the package-named one. Only the first call ever made
   * changes anything.
   */
  public void PutBooleanToRefreshRecyclerview(){

    SharedPreferences prefs = context.getSharedPreferences("AllClearfirstTimeee", Context.MODE_PRIVATE);

    // A missing key reads as true, so the first call flips it to false and later calls skip the
    // block.
    if (prefs.getBoolean("AllClearfirstTime", true)) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("AllClearfirstTime", false);
      // commit writes synchronously, so the flag is stored before the activity switch that follows
      // each caller.
      editor.commit();
      // Set together with the preference, so it happens on the first call only.
      Utilities.MultipleCleared =true;
    }
  }
  /**
   * Reads the temperature carried by the battery status broadcast. The value returned is in
   * degrees Celsius.
   */
  public float getCpuTemparature() {
    // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns its last
    // intent without subscribing to later ones.
    Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    // EXTRA_TEMPERATURE is given in tenths of a degree, and a missing extra gives 0.
    int temp  = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
    // Dividing as floats keeps the tenth, so 325 becomes 32.5 rather than 32.
    float temperature =  ((float) temp / 10f);
    return temperature;
  }
}
