/*
 * Lists Info_WifiExpert tips as rows with a heading and a description. Only a row whose heading is
 * exactly "Switch on Wifi" shows a button, which opens the system Wi-Fi settings screen. Each bind
 * also writes RomUtils.IsCameFromWifiNotConnect, so the flag reflects the most recently bound row.
 * Row height is Fragment_WifiExpert.height / 9, read when each holder is created.
 */
package com.sollenia.speedmaster.wifimaster.adapters;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.wifimaster.fragments.Fragment_WifiExpert;
import com.sollenia.speedmaster.wifimaster.mediators.Info_WifiExpert;
import com.sollenia.speedmaster.wifimaster.mediators.RomUtils;

import java.util.Collections;
import java.util.List;

public class Adapter_wifiExpert extends RecyclerView.Adapter<Adapter_wifiExpert.MyViewholder> {

    public List<Info_WifiExpert> data = Collections.emptyList();
    Context context;
    LayoutInflater layoutInflater;
    public Adapter_home.OnItemClickListner onItemClickListner;
    public Adapter_wifiExpert(Context context, List<Info_WifiExpert> list) {
        this.context = context;
        this.data = list;
        layoutInflater = LayoutInflater.from(context);

    }

    public interface OnItemClickListner {

        void Onitemclick(View view, int pos);
    }

    /**
     * Takes Adapter_home's listener type, because that is the type the onItemClickListner field
     * has and that onClick calls.
     */
    public void SetOnItemClickListner(Adapter_home.OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, int position) {
        holder.heading.setText(data.get(position).heading);
        holder.description.setText(data.get(position).description);

        // The match is exact and case-sensitive, and a null heading throws here.
        if (data.get(position).heading.equals("Switch on Wifi")){
            // The flag is false for the "Switch on Wifi" row and true for any other row. Binding
            // "Switch on Wifi" and then another row leaves it true.
            RomUtils.IsCameFromWifiNotConnect= false;

            holder.button3.setVisibility(View.VISIBLE);
        }else {
            RomUtils.IsCameFromWifiNotConnect= true;

            // INVISIBLE keeps the button's space in the layout, so rows with and without the
            // button keep the same alignment.
            holder.button3.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.row_wifiexpert, parent, false);
        MyViewholder myViewholder = new MyViewholder(view);

        return myViewholder;
    }

    public class MyViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView heading, description;
        LinearLayout wifiSpiRow;
        public Button button3;

        public MyViewholder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imageView_wifiexpert);
            wifiSpiRow = (LinearLayout) itemView.findViewById(R.id.relative_row_wifispi);
            // With Fragment_WifiExpert.height 1920, each row is 1920/9 = 213 px high.
            wifiSpiRow.getLayoutParams().height = Fragment_WifiExpert.height / 9;
            heading = (TextView) itemView.findViewById(R.id.heading_wifiexpert);
            description = (TextView) itemView.findViewById(R.id.discription_wifiexpert);
            button3 = (Button) itemView.findViewById(R.id.button3);
            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the platform Wi-Fi settings screen through the constructor's context.
                    Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    context.startActivity(i);
                }
            });

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Only the whole-row tap reaches the listener. The settings button has its own handler
            // above.
            if (onItemClickListner != null) {
                onItemClickListner.Onitemclick(v, getAdapterPosition());

            }
        }
    }
}
