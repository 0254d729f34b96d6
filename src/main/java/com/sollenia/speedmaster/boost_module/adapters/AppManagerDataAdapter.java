/*
 * Backs a list of installed-app rows with single-row selection. getView inflates a row or reuses a
 * recycled one, caches its MyViewHolder in the view tag, and fills the icon, name and size from
 * the model at that position. It also paints the row grey if it is the selected one. Clicking a
 * row toggles the selection and, depending on which AppManagerActivity pager page is showing (0, 1
 * or 2), shows or hides the un_install, move or delete menu item and records the choice in the
 * activity's static fields.
 */
package com.sollenia.speedmaster.boost_module.adapters;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.boost_module.activities.AppManagerActivity;
import com.sollenia.speedmaster.models.AppManagerDataModel;

import java.util.List;

public class AppManagerDataAdapter extends BaseAdapter {
    private List<AppManagerDataModel> appManagerDataModels;
    /**
     * Position of the selected row, or -1 when none; only one row is selected at a time within
     * this adapter.
     */
    int selectedItemPosition=-1;

    public AppManagerDataAdapter(List<AppManagerDataModel> appManagerDataModels) {
        this.appManagerDataModels = appManagerDataModels;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty rather than failing.
        if (appManagerDataModels != null) {
            return appManagerDataModels.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the model; callers that need the data must index the
        // list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_manager_data_item, parent, false);

            int parentWidth = parent.getContext().getResources().getDisplayMetrics().widthPixels;
            int parentHeight = parent.getContext().getResources().getDisplayMetrics().widthPixels;

            // The holder sizes the child views from the display width once, when the row is first
            // inflated; recycled rows keep those sizes.
            myViewHolder = new MyViewHolder(convertView, parentWidth, parentHeight);

            convertView.setTag(myViewHolder);

        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }

        // The listener is replaced on every bind because it captures position; without this a
        // recycled row would act for the row it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MenuItem menuItem;
                //check the current position is selected or not
                if(selectedItemPosition!=position)
                {
                    //mark as selected
                    selectedItemPosition=position;
                    //change the background color for the selected row
                    view.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    Log.i("Adapter",""+appManagerDataModels.get(position).packageName);

                     // Page 0 shows un_install, page 1 move and page 2 delete; for any other page
                     // only the row colour and selectedItemPosition change. The selection goes
                     // into activity statics so the activity's menu handling can find it.
                     if(AppManagerActivity.viewPager.getCurrentItem()==0) {
                         menuItem = AppManagerActivity.myMenu.findItem(R.id.un_install);
                         menuItem.setVisible(true);
                         AppManagerActivity.selectedPosition=position;
                         AppManagerActivity.currentPagePosition = AppManagerActivity.viewPager.getCurrentItem();
                     }
                     else if(AppManagerActivity.viewPager.getCurrentItem()==1)
                     {
                         menuItem = AppManagerActivity.myMenu.findItem(R.id.move);
                         menuItem.setVisible(true);
                         AppManagerActivity.selectedPosition=position;
                         AppManagerActivity.currentPagePosition = AppManagerActivity.viewPager.getCurrentItem();
                     }
                     else if(AppManagerActivity.viewPager.getCurrentItem()==2)
                     {
                         menuItem = AppManagerActivity.myMenu.findItem(R.id.delete);
                         menuItem.setVisible(true);
                         AppManagerActivity.selectedPosition=position;
                         AppManagerActivity.currentPagePosition = AppManagerActivity.viewPager.getCurrentItem();
                     }


                }else{
                    // Clicking the already selected row clears the selection, hides that page's
                    // menu item and resets both activity statics to -1.
                    selectedItemPosition=-1;
                    view.setBackgroundColor(Color.parseColor("#FFFFFF"));

                    if(AppManagerActivity.viewPager.getCurrentItem()==0) {
                        menuItem = AppManagerActivity.myMenu.findItem(R.id.un_install);
                        menuItem.setVisible(false);
                        AppManagerActivity.selectedPosition=-1;
                        AppManagerActivity.currentPagePosition = -1;
                    }
                    else if(AppManagerActivity.viewPager.getCurrentItem()==1)
                    {
                        menuItem = AppManagerActivity.myMenu.findItem(R.id.move);
                        menuItem.setVisible(false);
                        AppManagerActivity.selectedPosition=-1;
                        AppManagerActivity.currentPagePosition = -1;
                    }
                    else if(AppManagerActivity.viewPager.getCurrentItem()==2)
                    {
                        menuItem = AppManagerActivity.myMenu.findItem(R.id.delete);
                        menuItem.setVisible(false);
                        AppManagerActivity.selectedPosition=-1;
                        AppManagerActivity.currentPagePosition = -1;
                    }
                }

                // Redraws every visible row, which is how a previously selected row turns white
                // again: selecting row 3 and then row 5 repaints row 3 through getView.
                notifyDataSetChanged();
            }
        });

        //check to see if the list item is selected
        String colorCode=this.selectedItemPosition==position?"#EEEEEE":"#FFFFFF";
        // The colour is set on every bind because a recycled view keeps the background of whatever
        // row it showed last.
        convertView.setBackgroundColor(Color.parseColor(colorCode));

        //fill the row through the view holder
        myViewHolder.getAppIcon().setImageDrawable(this.appManagerDataModels.get(position).icon);
        myViewHolder.getAppText().setText(this.appManagerDataModels.get(position).name);
        myViewHolder.getAppSize().setText(this.appManagerDataModels.get(position).size);



        return convertView;
    }

}
