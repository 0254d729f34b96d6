/*
 * Builds the home list. Position 0 is a status card with a shared CirclesView, a status text and a
 * Connect or Check button. Every other position shows the image, heading and description from its
 * Info_home. Binding position 0 queries WifiManager and writes the static
 * WifiMasterMainActivity.IsWifiOnOROFF and WifiConnectedName, which other adapters read when they
 * bind. If Wi-Fi is off after a hotspot attempt, or the SSID is not usable, the bind calls
 * Fragment_Home.Instance.reconnect(). Holder sizes come from Fragment_Home.width and height, which
 * must already be set before the first holder is created.
 */
package com.sollenia.speedmaster.wifimaster.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.wifimaster.Activitys.CheckActivity;
import com.sollenia.speedmaster.wifimaster.CustomViews.CirclesView;
import com.sollenia.speedmaster.wifimaster.WifiMasterMainActivity;
import com.sollenia.speedmaster.wifimaster.fragments.Fragment_Home;
import com.sollenia.speedmaster.wifimaster.mediators.Info_home;
import com.sollenia.speedmaster.wifimaster.mediators.RomUtils;

import java.util.Collections;
import java.util.List;

public class Adapter_home extends RecyclerView.Adapter<Adapter_home.MyViewHolder> {
    Context context;
    /**
     * The constructor replaces this empty default with the caller's list, so getItemCount follows
     * that list's size.
     */
    List<Info_home>infos= Collections.emptyList();
    LayoutInflater layoutInflater;
    public OnItemClickListner onItemClickListner;
    public CirclesView circlesView;
    public Adapter_home(Context context, List<Info_home>  infoList){
        this.context = context;
        this.infos = infoList;
        layoutInflater=LayoutInflater.from(context);

    }
    /**
     * Row-tap callback. Adapter_NetworkBost, Adapter_cpuusage and Adapter_wifiExpert also use this
     * type for their listener fields.
     */
    public interface OnItemClickListner{

        public void Onitemclick(View view, int pos);
    }
    public void SetOnItemClickListner(OnItemClickListner onItemClickListner){

        this.onItemClickListner=onItemClickListner;}
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every position uses the same layout. Bind switches between the status card and the plain
        // item section by visibility, so each branch must set both sections.
        View view = layoutInflater.inflate(R.layout.row_home_one,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (position ==0){
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (!wm.isWifiEnabled()){
                WifiMasterMainActivity.IsWifiOnOROFF = false;

            }else
            {
                WifiMasterMainActivity.IsWifiOnOROFF = true;
                // getSSID usually returns the name wrapped in double quotes, e.g. "\"Home\"", and
                // those quotes are kept in the text shown below.
                WifiMasterMainActivity.WifiConnectedName=wm.getConnectionInfo().getSSID();
            }
            holder.relativeLayout.setVisibility(View.GONE);
            holder.relativelayout_home_boost.setVisibility(View.VISIBLE);
            // CirclesView is created once per adapter and moved into whichever holder binds
            // position 0.
            if (circlesView == null){

                circlesView = new CirclesView(context);
            }
            // A View can have only one parent, and addView throws if it already has one. So the
            // shared view is detached from the previous holder's container first.
            if (circlesView.getParent() != holder.circlesView){
                if (circlesView.getParent() != null){
                    ((ViewGroup) circlesView.getParent()).removeView(circlesView);
                }
                holder.circlesView.addView(circlesView);
            }
            // Four outcomes. Off after a hotspot attempt gives "Please Wait" and reconnect. Off
            // otherwise gives "not Connected" and Connect. On with an SSID that is "<unknown
            // ssid>", contains "0x" or is empty gives "Please Wait" and reconnect. On with a
            // usable name gives "Connected to" the name and Check.
            if (!WifiMasterMainActivity.IsWifiOnOROFF){
                if (WifiMasterMainActivity.IsWifiOnOROFF){
                    holder.textView2.setText("Please Wait\nwhile connecting.");
                }else if (RomUtils.IsCameFromHotSpotNotConnect) {
                    holder.textView2.setText("Please Wait\nwhile connecting.");
                    // The early return skips setting the button text, so the button keeps whatever
                    // text it last had. Fragment_Home.Instance must be non-null here.
                    Fragment_Home.Instance.reconnect();
                    return;
                }

                else
                {
                    holder.textView2.setText("Wifi is not Connected to any Network");
                }
                holder.button.setText("Connect");
            }
            else if (WifiMasterMainActivity.WifiConnectedName.contains("<unknown ssid>") ||
                    WifiMasterMainActivity.WifiConnectedName.contains("0x") || WifiMasterMainActivity.WifiConnectedName.equals("")){
                // An enabled radio without a usable SSID counts as still connecting. The button
                // text is left as it was.
                holder.textView2.setText("Please Wait\nwhile connecting.");
                Fragment_Home.Instance.reconnect();}
                else {
                holder.textView2.setText("Connected to\n" + WifiMasterMainActivity.WifiConnectedName);
                holder.button.setText("Check");

            }

        }else{
            // Rows after position 0 show only the plain item section, using the image resource and
            // texts of their own Info_home.
            holder.relativeLayout.setVisibility(View.VISIBLE);
            holder.relativelayout_home_boost.setVisibility(View.GONE);
            holder.imageView_home.setImageResource(infos.get(position).image);//get position k hisab se set list k images
            holder.discription_home.setText(infos.get(position).description);//farkh farhkh lable dekhneko
            holder.heading_home.setText(infos.get(position).heading);//farkh farhkh lable dekhneko

        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView_home;
        public TextView heading_home, discription_home, textView2;
        public RelativeLayout relativeLayout;
        public RelativeLayout circlesView;
        public RelativeLayout relativelayout_home_boost;
        public RelativeLayout relativefor_cirlesview;
        public LinearLayout relativemain_remain;
        public Button button;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView_home = (ImageView) itemView.findViewById(R.id.imageView_home);
            // Sizes are integer fractions of the screen width. With Fragment_Home.width 1080, the
            // icon is 1080/9 = 120 px square and the boost card is 540 px high.
            imageView_home.getLayoutParams().height = (Fragment_Home.width/9);
            imageView_home.getLayoutParams().width = (Fragment_Home.width/9);
            heading_home = (TextView) itemView.findViewById(R.id.heading_home);
            discription_home = (TextView) itemView.findViewById(R.id.discription_home);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativelayout);
            // The plain row's height uses Fragment_Home.height instead; a height of 1920 gives 320
            // px.
            relativeLayout.getLayoutParams().height = (Fragment_Home.height/6);
            relativelayout_home_boost = (RelativeLayout) itemView.findViewById(R.id.relativelayout_home_boost);
            relativelayout_home_boost.getLayoutParams().height = (Fragment_Home.width/2);

            button = (Button) itemView.findViewById(R.id.button2);
            relativefor_cirlesview = (RelativeLayout) itemView.findViewById(R.id.relativefor_cirlesview);
            // With width 1080, 1080/2.2 = 490.9 truncates to 490 px. This is the same size used
            // for the circle container and the main area below.
            relativefor_cirlesview.getLayoutParams().height = (int) ((Fragment_Home.width)/2.2);
            relativefor_cirlesview.getLayoutParams().width = (int) ((Fragment_Home.width)/2.2);

            relativemain_remain = (LinearLayout) itemView.findViewById(R.id.relativemain_remain);
            relativemain_remain.getLayoutParams().height = (int)((Fragment_Home.width)/2.2);

            // With width 1080, the height is 490/3.8 = 128.9, truncated to 128 px, and the width
            // is 1080/3.8 = 284.2, truncated to 284 px.
            button.getLayoutParams().height = (int) (((int) ((Fragment_Home.width)/2.2)) / 3.8);
            button.getLayoutParams().width = (int) ((Fragment_Home.width)/3.8);

            textView2 = (TextView) itemView.findViewById(R.id.textView2);

            // The Wi-Fi flag is read at click time, not at bind time. When it is true, the button
            // opens CheckActivity; otherwise it selects action_item2 in the main activity's bottom
            // navigation.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(WifiMasterMainActivity.IsWifiOnOROFF){

                        Intent i =new Intent(context, CheckActivity.class);
                        context.startActivity(i);
                    }
                    else{
                        // Requires WifiMasterMainActivity.Instance to be set when the button is
                        // tapped.
                        WifiMasterMainActivity.Instance.bottomNavigationView.setSelectedItemId(R.id.action_item2);


                    }

                }
            });
            // This is the holder's container, not the adapter's CirclesView field of the same
            // name. Bind adds the shared CirclesView into it.
            circlesView = (RelativeLayout) itemView.findViewById(R.id.circlesView);
            circlesView.getLayoutParams().height = (int) ((Fragment_Home.width)/2.2);
            circlesView.getLayoutParams().width = (int) ((Fragment_Home.width)/2.2);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or rebound, and that value is passed on unchanged.
            if (onItemClickListner != null){
                onItemClickListner.Onitemclick(view,getAdapterPosition());
            }
        }
    }
}
