/*
 * Binds a list of Info_Intuder entries to RecyclerView rows, each showing an app icon, app name,
 * time text and the captured photo. The useFilePhotos flag chosen at construction decides two
 * things for every row. It picks whether the photo is loaded by Glide from the path in photoTaken
 * or set directly from the in-memory bitmaptaken. It also picks whether the row and icon container
 * get a transparent or a white background.
 */
package com.sollenia.speedmaster.applock.adapters;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.main.activities.GlideApp;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class Adapter_intruders extends RecyclerView.Adapter<Adapter_intruders.MyViewHolder> {
    Context context;
    /**
     * Starts empty but the constructor swaps in the caller's list by reference, so the adapter
     * reads that same list object on every count and bind.
     */
    List<Info_Intuder> intruders = Collections.emptyList();
    LayoutInflater inflater;
    /**
     * True means photos come from files named by photoTaken; false means they come from
     * bitmaptaken.
     */
    boolean useFilePhotos;

    public Adapter_intruders(Context context, List<Info_Intuder> intruder, boolean typeofpicture) {
        this.context = context;
        this.intruders = intruder;
        this.inflater = LayoutInflater.from(context);
        this.useFilePhotos = typeofpicture;
    }


    @Override
    public int getItemCount() {
        return intruders.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.timeanddate.setText(intruders.get(position).timeanddate);
        holder.AppImage.setImageDrawable(intruders.get(position).AppImage);
        // On API 21 and above the photo view is turned 90 degrees counterclockwise on every bind,
        // whichever photo source is used; older versions show it unrotated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.PictureTaken.setRotation(-90);
        }
        if (useFilePhotos) {
            // photoTaken must hold a file path in this mode; Glide decodes it as a bitmap and
            // shows errorimage1 when loading fails.
            Uri selectedImage = Uri.fromFile(new File(intruders.get(position).photoTaken));
            GlideApp.with(context)
                    .asBitmap()
                    .load(selectedImage)
                    .error(R.drawable.errorimage1)
                    .into(holder.PictureTaken);
        } else {
            try {
                holder.PictureTaken.setImageBitmap(intruders.get(position).bitmaptaken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.textView24.setText(intruders.get(position).appname);
        if (useFilePhotos) {
            // A zero alpha makes these backgrounds fully transparent in file mode, while bitmap
            // mode paints them white.
            holder.Linear_intruders_row_main.setBackgroundColor(Color.parseColor("#00000000"));
            holder.relative_iconss.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            holder.Linear_intruders_row_main.setBackgroundColor(Color.WHITE);
            holder.relative_iconss.setBackgroundColor(Color.WHITE);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.row_intruders, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Finds the row's views once per holder so binding does not search the layout again for each
     * item.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView AppImage;
        public ImageView PictureTaken;
        public TextView textView24;
        public TextView timeanddate;
        public LinearLayout Linear_intruders_row_main;
        public RelativeLayout relative_iconss;

        public MyViewHolder(View view) {
            super(view);
            textView24 = (TextView) view.findViewById(R.id.textView24);
            AppImage = (ImageView) view.findViewById(R.id.AppImage);
            PictureTaken = (ImageView) view.findViewById(R.id.PictureTaken);
            timeanddate = (TextView) view.findViewById(R.id.timeanddate);
            Linear_intruders_row_main = (LinearLayout) view.findViewById(R.id.Linear_intruders_row_main);
            relative_iconss = (RelativeLayout) view.findViewById(R.id.relative_iconss);

        }
    }
}
