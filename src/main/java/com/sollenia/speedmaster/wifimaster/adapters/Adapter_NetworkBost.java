/*
 * Shows one row per Info_networkboost entry with the app icon, name, and upload and download speed
 * texts. Each bind reads the static WifiMasterMainActivity.IsWifiOnOROFF flag, which Adapter_home
 * sets when it binds its first row. When the flag is false, the bind hides both speed texts and
 * the two extra images. Rows already on screen keep their old visibility until they are bound
 * again, for example after notifyDataSetChanged.
 */
package com.sollenia.speedmaster.wifimaster.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.wifimaster.WifiMasterMainActivity;
import com.sollenia.speedmaster.wifimaster.mediators.Info_networkboost;

import java.util.Collections;
import java.util.List;

public class Adapter_NetworkBost extends RecyclerView.Adapter<Adapter_NetworkBost.MyViewholder> {
    /**
     * The constructor replaces this empty default with the caller's own list, not a copy, so later
     * edits to that list show after a notify call. A null list makes getItemCount throw.
     */
    public List<Info_networkboost> data = Collections.emptyList();
    Context context;
    public Adapter_home.OnItemClickListner onItemClickListner;
    LayoutInflater layoutInflater;
    public Adapter_NetworkBost(Context context, List<Info_networkboost> infoList){
        this.context = context;
        this.data = infoList;
        // The inflater is created once from the constructor's context and reused by
        // onCreateViewHolder for every row.
        layoutInflater=LayoutInflater.from(context);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, int position) {

        holder.appImage.setImageDrawable(data.get(position).appimage);
        holder.appName.setText(data.get(position).appname);
        holder.uploadSpeed.setText(data.get(position).uploadspeed);
        holder.downloadSpeed.setText(data.get(position).downloadspeed);

        // Both branches set all four views because a recycled holder keeps the visibility left by
        // its previous bind.
        if (WifiMasterMainActivity.IsWifiOnOROFF)
        {
            holder.downloadSpeed.setVisibility(View.VISIBLE);
            holder.uploadSpeed.setVisibility(View.VISIBLE);
            holder.secondImage.setVisibility(View.VISIBLE);
            holder.thirdImage.setVisibility(View.VISIBLE);

        }
        else {
            holder.downloadSpeed.setVisibility(View.GONE);
            holder.uploadSpeed.setVisibility(View.GONE);
            holder.secondImage.setVisibility(View.GONE);
            holder.thirdImage.setVisibility(View.GONE);
        }
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        View view = layoutInflater.inflate(R.layout.row_netwrkboost,parent,false);
        MyViewholder myViewholder = new MyViewholder(view);

        return myViewholder;
    }

    /**
     * Looks up its six child views once, so each bind only has to set values and visibility.
     */
    public class MyViewholder extends RecyclerView.ViewHolder{
        ImageView appImage,secondImage,thirdImage;
        TextView appName,uploadSpeed,downloadSpeed;
        public MyViewholder(View itemView) {
            super(itemView);
            appImage = (ImageView) itemView.findViewById(R.id.image_app);
            appName = (TextView) itemView.findViewById(R.id.text_appname);
            downloadSpeed = (TextView) itemView.findViewById(R.id.text_downloadspeed);
            uploadSpeed = (TextView) itemView.findViewById(R.id.text_upload);
            secondImage = (ImageView) itemView.findViewById(R.id.imageView2);
            thirdImage = (ImageView) itemView.findViewById(R.id.imageView3);
        }
    }
}
