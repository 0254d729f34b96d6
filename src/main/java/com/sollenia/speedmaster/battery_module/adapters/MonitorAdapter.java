package com.sollenia.speedmaster.battery_module.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.models.AppBean;

import java.util.List;

public class MonitorAdapter extends BaseAdapter {

    int height;
    int width;
    Context context;
    /**
     * A single holder field is overwritten on each getView call and is only meaningful inside that
     * call.
     */
    ViewHolder holder;
    LayoutInflater inflater;
    List<AppBean> apps;

    public MonitorAdapter(Context context,List<AppBean> apps, int width, int height) {
        this.context=context;
        this.apps=apps;
        this.height = height;
        this.width = width;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every index, so the adapter cannot be used to look up an AppBean.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

         // This fresh holder is only filled when a new view is inflated. For a recycled view it is
         // discarded and replaced by the tagged one.
         holder = new ViewHolder();
        // Sizes are applied only when a row is inflated, and recycled rows keep the sizes already
        // set on them.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.applist_adapter, parent, false);
            holder.outerAdapterLayout = (LinearLayout) convertView.findViewById(R.id.outerAdapterLayout);
            holder.appIconLayout = (RelativeLayout) convertView.findViewById(R.id.appIconLayout);
            holder.appName = (TextView) convertView.findViewById(R.id.appName);
            holder.appIcon = (ImageView) convertView.findViewById(R.id.appIcon);
            holder.appProgressPercentage = (ProgressBar) convertView.findViewById(R.id.appProgressPercentage);
            holder.appPercentageValue = (TextView) convertView.findViewById(R.id.appPercentageValue);
            holder.appViewStop = (Button) convertView.findViewById(R.id.appViewStop);
            ViewGroup.LayoutParams layoutParams = holder.appIconLayout.getLayoutParams();
            // On a 720 px wide screen, the icon column is 120 px wide, the icon is a 90 px square
            // and the button is 120 × 51 px.
            layoutParams.width = width/6;
            holder.appIconLayout.setLayoutParams(layoutParams);
            holder.appIcon.getLayoutParams().width = width/8;
            holder.appIcon.getLayoutParams().height = width/8;
            holder.appViewStop.getLayoutParams().height = width/14;
            holder.appViewStop.getLayoutParams().width = width/6;
            ViewGroup.LayoutParams layoutParams1 = holder.outerAdapterLayout.getLayoutParams();
            // Each row is an eighth of the height argument, for example 160 px when the height is
            // 1280.
            layoutParams1.height = height/8;
            holder.outerAdapterLayout.setLayoutParams(layoutParams1);
            // The holder is stored in the view's tag so the else branch can fetch it when the view
            // is recycled.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
            // Binding runs for both new and recycled rows, so every visible field is overwritten
            // from the current entry.
            holder.appName.setText(apps.get(position).appName);
            holder.appPercentageValue.setText(apps.get(position).appPercentageValue);
            holder.appProgressPercentage.setProgress(apps.get(position).appProgressPercentage);
            holder.appIcon.setImageBitmap(apps.get(position).bitmap);
            holder.appViewStop.setText("View");
        // A new listener is set on every bind, so a recycled button always opens the package for
        // its current position rather than the one it was first bound to.
        holder.appViewStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system settings page of the selected app
                context.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:"+apps.get(position).appPackageName)));

            }
        });


        return convertView;
    }

    /**
     * The fields are private but still reachable from getView, because Java lets an outer class
     * access the private members of its nested class.
     */
    public class ViewHolder{
        private  LinearLayout outerAdapterLayout;
        private  ImageView appIcon;
        private  Button appViewStop;
        private  ProgressBar appProgressPercentage;
        private TextView appPercentageValue;
        private TextView appName;
        private RelativeLayout appIconLayout;
    }
}
