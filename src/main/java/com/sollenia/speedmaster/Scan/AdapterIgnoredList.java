package com.sollenia.speedmaster.Scan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;

import java.util.Collections;
import java.util.List;

/**
 * Adapter for the list of ignored apps; each row shows an app label and icon.
 */
public  class AdapterIgnoredList extends RecyclerView.Adapter<AdapterIgnoredList.MyViewHolderIgnored> {
    List<IgnoredInfo> ignoredApps= Collections.emptyList();
    Context context;
    LayoutInflater inflater;
    OnclickListner listener;

 /**
  * Keeps the caller's list itself rather than a copy, so later changes to it show after a notify
  * call.
  */
 public AdapterIgnoredList(Context context,List<IgnoredInfo> ignoredInfoList) {
    this.context= context;

     this.ignoredApps=ignoredInfoList;
     inflater= LayoutInflater.from(context);
    }

   public void SetOnclickListner(OnclickListner onclickListner) {
        this.listener=onclickListner;
    }
    public interface OnclickListner{
        public void SetOnclickListner(View v,int pos);
    }

    @Override
    public int getItemCount() {
        return ignoredApps.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolderIgnored holder, int position) {
        holder.AppName.setText(ignoredApps.get(position).appname);
        holder.imageView.setImageDrawable(ignoredApps.get(position).appimage);

    }

    @Override
    public MyViewHolderIgnored onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_ignoredist, parent, false);
        MyViewHolderIgnored holder = new MyViewHolderIgnored(view);
        return holder;
    }
    /**
     * Row holder that sizes its views from the screen size and passes row taps to the listener.
     */
    public class MyViewHolderIgnored extends RecyclerView.ViewHolder implements View.OnClickListener  {
        public TextView AppName;
        public ImageView imageView;
        RelativeLayout parentLayout;
        public MyViewHolderIgnored(View itemView) {
            super(itemView);

            AppName= (TextView) itemView.findViewById(R.id.ignored_AppName);
            imageView= (ImageView) itemView.findViewById(R.id.ignored_imageView);
            // The icon is a square of one eighth of the stored screen width, e.g. 1080 px wide
            // gives 135 px. These statics are read when each holder is created, so they must
            // already hold the screen size.
            imageView.getLayoutParams().height=IgnoredListActivity.width/8;
            imageView.getLayoutParams().width=IgnoredListActivity.width/8;
            parentLayout= (RelativeLayout) itemView.findViewById(R.id.relative_parentignored);
            // The row height is one tenth of the stored screen height, e.g. 1920 px gives 192 px.
            parentLayout.getLayoutParams().height=IgnoredListActivity.height/10;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped until a listener is set. The position can be
            // RecyclerView.NO_POSITION (-1) while the layout is changing, and it is passed on as
            // it is.
            if(listener!=null)
                listener.SetOnclickListner(v,getAdapterPosition());
        }
    }
}
