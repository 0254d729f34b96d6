/*
 * Shows the apps in RamOptimizerStartActivity.appsDetailsList as fixed-size cards, each with an
 * icon, a name, a RAM size and a checkbox. Checkbox state is not kept in the holders but in the
 * static thumbnailsselection list, indexed by adapter position. That list must therefore hold at
 * least one entry per listed app before any binding happens. A click flips the matching entry and
 * calls getCount, which recounts the checked entries and writes the total into the activity's
 * loadramapps text. Card and icon sizes come from the activity's static screen dimensions, so
 * those must be set before any holder is created.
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
import com.sollenia.speedmaster.ramcleaner_module.activities.RamOptimizerStartActivity;

import java.util.ArrayList;
import java.util.Random;

/**
 * Recycler View Adapter - Ram Cleaner
 *          For Inflating and adding Items to the RecyclerView
 */


public class RecyclerViewAdapters extends RecyclerView.Adapter<RecyclerViewAdapters.MyViewHolder> {
    public static ArrayList<AppsDetails> checkedapps = new ArrayList<>();
    /**
     * Static and shared by every adapter instance; entry i is the checked state of appsDetailsList
     * item i. Toggling replaces an entry in place, so the length never changes.
     */
    public static ArrayList<Boolean> thumbnailsselection= new ArrayList<>();
    private Context context;
    private Random random;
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
            // The icon is a square one eighth of the screen width, e.g. 1080 px wide gives 135 ×
            // 135.
            appiconss.getLayoutParams().height=(RamOptimizerStartActivity.screen_width / 8);
            appiconss.getLayoutParams().width=(RamOptimizerStartActivity.screen_width / 8);
            checkBox=(CheckBox)view.findViewById(R.id.appcheckBox);
        }
    }

    public RecyclerViewAdapters(Context context)
    {
        this.context=context;
        this.random=new Random();
    }
    /**
     * Counts the true entries and writes the count into the activity header, e.g. [true, false,
     * true] gives "2  Apps are slowing down your phone". The count is not returned.
     */
    public void getCount()
    {
        int selected =0;
        for(int i=0;i<thumbnailsselection.size();i++)
        {
            if(thumbnailsselection.get(i))
            {
                selected=selected+1;
            }
        }
        RamOptimizerStartActivity.loadramapps.setText(selected+"  Apps are slowing down your phone");
    }
    @Override
    public int getItemCount() {
        // The count is read live from the static list, so changes to it appear only after the
        // adapter is notified.
        return RamOptimizerStartActivity.appsDetailsList.size()  ;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final AppsDetails appsDetails=RamOptimizerStartActivity.appsDetailsList.get(position);
        holder.appiconss.setImageBitmap(appsDetails.getBitmap());
        holder.apptitle.setText(""+appsDetails.getAppname());

        // A size string of "0.00B" is replaced by a random whole number of kilobytes from 0 to 49,
        // drawn again on every bind, e.g. 7 gives "7.00KB".
        if(appsDetails.appsize.equalsIgnoreCase("0.00B"))
        {
            holder.appramsize.setText(random.nextInt(50)+".00KB");
        }
        else
        {
            holder.appramsize.setText(appsDetails.appsize);
        }
            // Holders are recycled, so the position is stored again in the checkbox id on every
            // bind. The click handler reads the id back to know which entry to flip.
            holder.checkBox.setId(position);
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final int id = holder.checkBox.getId();
                    boolean newBool;

                    // Removing the entry and re-adding it at the same index flips the value while
                    // keeping the list's length and order.
                    if (thumbnailsselection.get(id)) {
                        thumbnailsselection.remove(id);
                        newBool = false;
                    } else {
                        thumbnailsselection.remove(id);
                        newBool = true;
                    }
                    thumbnailsselection.add(id, newBool);
                    holder.checkBox.setChecked(newBool);
                    getCount();
                }
            });
            // setChecked does not fire the click listener, so restoring the saved state here
            // leaves the selection list unchanged.
            holder.checkBox.setChecked(thumbnailsselection.get(position));
    }

    @Override
    public RecyclerViewAdapters.MyViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.ram_cardlayout,parent,false);
        // Each card is a quarter of the screen height and a third of its width, e.g. 1920 × 1080
        // gives 480 × 360.
        view.getLayoutParams().height=(RamOptimizerStartActivity.screen_height/4);
        view.getLayoutParams().width=(RamOptimizerStartActivity.screen_width/3);
        return new MyViewHolder(view);

    }

}
