/*
 * Shows the apps held in the static OptimizeActivity.list as cards with an icon and a name, sizing
 * each card from the screen metrics read in the constructor. onBindViewHolder picks an animation
 * from the static adding flag: in adding mode only the last row gets a two-stage entry animation,
 * otherwise only the first row slides with side_to_right. The adding and duration fields are
 * static, so they are shared by every instance and can be changed from anywhere. Constructing a
 * new adapter resets duration to 0.
 */
package com.sollenia.speedmaster.battery_module.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.battery_module.activities.OptimizeActivity;
import com.sollenia.speedmaster.models.AppsDetails;

public class BatteryRecyclerViewCleanAdapters extends RecyclerView.Adapter<BatteryRecyclerViewCleanAdapters
        .MyViewHolder> {
    private Animation bottom_swipe;
    private Animation cardanimation;
    Context appContext;
    private int width;
    private int height;
    /**
     * Selects the animation branch in onBindViewHolder for every bind until it is changed.
     */
    public static boolean adding;
    /**
     * Length in milliseconds given to the second-stage and slide animations; it is 0 after
     * construction unless reassigned.
     */
    public static long duration;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public RelativeLayout cardlayout, container;
        public TextView apptitle;
        public ImageView appiconss;

        public MyViewHolder(final View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.card_view);
            cardlayout = (RelativeLayout) view.findViewById(R.id.cardlayout1);
            container = (RelativeLayout) view.findViewById(R.id.cardlayout);
            apptitle = (TextView) view.findViewById(R.id.appnametxt);
            appiconss = (ImageView) view.findViewById(R.id.appimageView);
            // The icon is a square one-eighth of the screen width, for example 135 px on a 1080 px
            // wide screen. It reads the outer width field, which the constructor sets before any
            // holder can exist.
            appiconss.getLayoutParams().height = width / 8;
            appiconss.getLayoutParams().width = width / 8;
        }
    }

    public BatteryRecyclerViewCleanAdapters(Context context) {

        appContext = context;
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        duration = 0;

    }

    @Override
    public BatteryRecyclerViewCleanAdapters.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                            int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.battery_cardlayout, parent, false);
        // Row height is (h/3 + h/12)/3 using integer division, so a 1920 px tall screen gives (640
        // + 160) / 3 = 266 px.
        itemView.getLayoutParams().height = (height / 3 + height / 12) / 3;
        itemView.getLayoutParams().width = width;
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The position indexes the same static list that getItemCount reports, so rows stay in
        // step only while that list is changed together with a notify call.
        AppsDetails app = OptimizeActivity.list.get(position);
        holder.appiconss.setImageBitmap(app.getBitmap());
        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        holder.apptitle.setText(app.getAppname() + "");

        if (adding) {

            // Only the newly added last item is animated
            if (position == OptimizeActivity.list.size() - 1) {
                // First stage runs on the outer container with a duration of 1 ms, and its end
                // callback starts the visible second stage.
                cardanimation = AnimationUtils.loadAnimation(appContext, R.anim.battery_items_addanimation);
                holder.container.startAnimation(cardanimation);
                cardanimation.setDuration(1);
                cardanimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The second stage reuses the same animation resource on the inner card
                        // layout, this time with the shared static duration.
                        bottom_swipe = AnimationUtils.loadAnimation(appContext, R.anim.battery_items_addanimation);
                        holder.cardlayout.startAnimation(bottom_swipe);
                        bottom_swipe.setDuration(duration);
                        bottom_swipe.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation arg0) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }
                        });
                    }
                });
            }


        } else {
            // Outside adding mode, only the first row slides; every other row is bound with no
            // animation.
            if(position == 0){
                bottom_swipe = AnimationUtils.loadAnimation(appContext, R.anim.side_to_right);
                holder.cardlayout.startAnimation(bottom_swipe);
                bottom_swipe.setDuration(duration);
                bottom_swipe.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }
                });
            }
        }
    }



    @Override
    public int getItemCount() {
        return OptimizeActivity.list.size();
    }
}
