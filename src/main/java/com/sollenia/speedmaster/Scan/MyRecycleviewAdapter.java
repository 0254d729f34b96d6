/*
 * Binds a list of INFO items, each holding a label and an icon, to rows of the row_list layout and
 * forwards row taps to a listener. The listener is registered with OnitemClick. Each view holder
 * sizes its icon and row from ApplicationsActivity.width and height, so those static values must
 * be set before rows are created.
 */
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
import java.util.Comparator;
import java.util.List;

public class MyRecycleviewAdapter extends RecyclerView.Adapter<MyRecycleviewAdapter.MyViewHolder> {
    public boolean boo;
    public MyViewHolder holderrr;
    public Context context;
    public OnItemclickListner onItemclickListner;
    public LayoutInflater inflater;
    /**
     * An empty list until the constructor replaces it with the caller's list.
     */
    public List<INFO> arrayList = Collections.emptyList();

    public MyRecycleviewAdapter(Context context, List<INFO> list) {
        this.context = context;
        this.arrayList = list;
        inflater = LayoutInflater.from(context);
    }

    // this is for onclick
    public void OnitemClick(OnItemclickListner click) {
        // Must be set before any row is tapped, because the holder's onClick calls this listener
        // directly.
        onItemclickListner = click;

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Keeps a reference to the holder bound most recently.
        holderrr = holder;
        holder.AppName.setText(arrayList.get(position).appname);
        holder.imageView.setImageDrawable(arrayList.get(position).appimageee);
        if (boo) {

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_list, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);


        return myViewHolder;
    }

    /**
     * Sorts the given list in place by label, ignoring case; the rows change only if that is the
     * list shown here and the adapter is then notified.
     */
    public void sort(List<INFO> sortedList) {
        Collections.sort(sortedList, new Comparator<INFO>() {
            @Override
            public int compare(INFO o1, INFO o2) {
                return o1.appname.compareToIgnoreCase(o2.appname);
            }

        });
    }

    public interface OnItemclickListner {
        void OnitemClick(View v, int position);

    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView AppName;
        public ImageView imageView;
        RelativeLayout appsListLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            AppName = (TextView) itemView.findViewById(R.id.AppName);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            // A square icon one eighth of the stored width, e.g. 1080 px gives 135 px.
            imageView.getLayoutParams().width = ApplicationsActivity.width / 8;
            imageView.getLayoutParams().height = ApplicationsActivity.width / 8;
            appsListLayout = (RelativeLayout) itemView.findViewById(R.id.Relative_apsslist);
            // Each row is one tenth of the stored height, e.g. 1920 px gives 192 px.
            appsListLayout.getLayoutParams().height = ApplicationsActivity.height / 10;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's current adapter position, so taps stay correct after items
            // move.
            onItemclickListner.OnitemClick(v, this.getAdapterPosition());
        }
    }

}
