/*
 * Shows the cards of RamCleanerActivity's static list in a RecyclerView, one item layout per app
 * with its icon and label. It holds no list of its own, so its item count and bound data come
 * straight from that shared list. Whoever changes the list must therefore notify this adapter.
 * Card and icon sizes come from WifiMasterMainActivity's static width and height.
 */
package com.sollenia.speedmaster.wifimaster.NormalBoost;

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
import com.sollenia.speedmaster.wifimaster.WifiMasterMainActivity;

import java.util.Random;

public class RecyclerViewCleanAdapters extends RecyclerView.Adapter<RecyclerViewCleanAdapters.MyViewHolder> {
    private Context context;
    private Random random;

    public RecyclerViewCleanAdapters(Context context) {
      this.context = context;
      random=new Random();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView apptitle,appramsize;
            public ImageView appiconss;
            public CardView cardView;
            public CheckBox checkBox;
            public RelativeLayout cardlayout;
            public MyViewHolder(View view) {
            super(view);
            apptitle = (TextView)view.findViewById(R.id.appnametxt);
            appramsize = (TextView)view.findViewById(R.id.appramsize);
            appiconss = (ImageView)view.findViewById(R.id.appimageView);
            // Icons are square, an eighth of WifiMasterMainActivity.width on each side.
            appiconss.getLayoutParams().height= WifiMasterMainActivity.width/8;
            appiconss.getLayoutParams().width= WifiMasterMainActivity.width/8;

            checkBox = (CheckBox)view.findViewById(R.id.appcheckBox);
            // The checkbox is hidden on every card, so no selection is shown.
            checkBox.setVisibility(View.INVISIBLE);
      }
   }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.ram_cardlayout, parent, false);
            // Each card is a quarter of the stored height tall and a third of the stored width
            // wide; a width of 1080 gives 360 px cards.
            viewItem.getLayoutParams().height= WifiMasterMainActivity.height/4;
            viewItem.getLayoutParams().width=WifiMasterMainActivity.width/3;
            MyViewHolder viewHolder = new MyViewHolder(viewItem);
            return viewHolder;
     }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final AppsDetails appsDetails = RamCleanerActivity.list.get(position);
            holder.appiconss.setImageBitmap(appsDetails.getBitmap());
            // Appending an empty string turns a null label into the text "null" instead of passing
            // null to setText.
            holder.apptitle.setText(appsDetails.getAppname()+"");

      }

    @Override
    public int getItemCount() {
       return RamCleanerActivity.list.size();
      }
}
