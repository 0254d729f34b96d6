/*
 * Shows the apps in RamCleanerActivity.list using the same card layout and sizing as the optimizer
 * list. The checkbox is hidden, so the cards cannot be selected and no selection state is kept.
 * The item count and contents are read live from that static list. The card and icon sizes still
 * come from RamOptimizerStartActivity's static screen dimensions.
 */
package com.sollenia.speedmaster.ramcleaner_module.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.models.AppsDetails;
import com.sollenia.speedmaster.ramcleaner_module.activities.RamCleanerActivity;
import com.sollenia.speedmaster.ramcleaner_module.activities.RamOptimizerStartActivity;

import java.util.Random;

public class RecyclerViewCleanAdapters extends RecyclerView.Adapter<RecyclerViewCleanAdapters.MyViewHolder> {

    private Context context;
    private Random random;

    /**
     * The view is Loaded from ram cardlayout with checkbox set to invisible State
     */

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView apptitle,appramsize;
        public ImageView appiconss;
        public CheckBox checkBox;
        public CardView cardView;
        public RelativeLayout cardlayout;
        public MyViewHolder(View view)
        {
            super(view);
            apptitle=(TextView) view.findViewById(R.id.appnametxt);
            appramsize=(TextView) view.findViewById(R.id.appramsize);
            appiconss=(ImageView)view.findViewById(R.id.appimageView);
            appiconss.getLayoutParams().height=(RamOptimizerStartActivity.screen_width / 8);
            appiconss.getLayoutParams().width=(RamOptimizerStartActivity.screen_width / 8);
            checkBox=(CheckBox)view.findViewById(R.id.appcheckBox);
            // INVISIBLE rather than GONE keeps the checkbox's space, so these cards lay out the
            // same as the selectable ones.
            checkBox.setVisibility(View.INVISIBLE);
        }
    }

    public RecyclerViewCleanAdapters(Context context)
    {
        this.context=context;
        this.random=new Random();
    }

    @Override
    public int getItemCount() {
        // Reads the static list on every call; changes to it appear only after the adapter is
        // notified.
        return RamCleanerActivity.list.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final AppsDetails appsDetails=RamCleanerActivity.list.get(position);
        holder.appiconss.setImageBitmap(appsDetails.getBitmap());
        holder.apptitle.setText(""+appsDetails.getAppname());

        // A "0.00B" size is replaced by a random 0 to 49 KB value, drawn afresh on each bind. The
        // value can therefore differ when a card scrolls back into view.
        if(appsDetails.appsize.equalsIgnoreCase("0.00B"))
        {
            holder.appramsize.setText(random.nextInt(50)+".00KB");
        }
        else
        {
            holder.appramsize.setText(appsDetails.appsize);
        }
    }

    @Override
    public RecyclerViewCleanAdapters.MyViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.ram_cardlayout,parent,false);
        // The card takes a quarter of the screen height and a third of the screen width, matching
        // the selectable list.
        view.getLayoutParams().height=(RamOptimizerStartActivity.screen_height/4);
        view.getLayoutParams().width=(RamOptimizerStartActivity.screen_width/3);
        return new MyViewHolder(view);

    }
}
