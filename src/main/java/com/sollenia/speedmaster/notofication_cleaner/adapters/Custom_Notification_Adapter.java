/*
 * Backs a list of captured notifications, one row per NotificationObject, showing its title, body,
 * time and an icon. Row and column sizes come from the screen's pixel dimensions, read once in the
 * constructor. Inflated rows keep their views in a ViewHolder, so a recycled row only needs
 * refilling with data. The icon is the object's bitmap when it has one. Otherwise the adapter asks
 * PackageManager for the icon of the package that created the notification's PendingIntent, and
 * shows the launcher icon if that lookup throws.
 */
package com.sollenia.speedmaster.notofication_cleaner.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.notofication_cleaner.classes.NotificationObject;
import com.sollenia.speedmaster.notofication_cleaner.classes.Utils;

import java.util.List;

public class Custom_Notification_Adapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<NotificationObject> listStorage;
    /**
     * Used only for the fallback icon lookup in getView.
     */
    PackageManager packageManager = null;
    Context context;
    private int width;
    private int height;

    public Custom_Notification_Adapter(Context context, List<NotificationObject> listStorage) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listStorage = listStorage;
        packageManager = context.getPackageManager();

        this.context = context;
        DisplayMetrics dis = context.getResources().getDisplayMetrics();
        width = dis.widthPixels;
        height = dis.heightPixels;

    }

    @Override
    public int getCount() {
        return listStorage.size();
    }

    /**
     * Returns the position, not the NotificationObject.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            ViewHolder holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.notification_view, viewGroup, false);
            // Each row and its inner container are a tenth of the screen height, e.g. 192 pixels
            // on a 1920-pixel-tall screen.
            view.getLayoutParams().height = (height / 10);

            holder.container = (LinearLayout) view.findViewById(R.id.lin);
            holder.container.getLayoutParams().height = (height / 10);

            holder.leftLayout = (RelativeLayout) view.findViewById(R.id.rl1);
            // The left block gets 68% and the right block 20% of the screen width. On a 1080-pixel
            // screen that is 73440 / 100 = 734 and 21600 / 100 = 216. Multiplying before dividing
            // keeps integer division from losing the percentage.
            holder.leftLayout.getLayoutParams().width = (width * 68) / 100;

            holder.rightLayout = (RelativeLayout) view.findViewById(R.id.rl2);
            holder.rightLayout.getLayoutParams().width = (width * 20) / 100;

            holder.textTitle = (TextView) view.findViewById(R.id.textView_title);
            holder.textTitle.setTypeface(Utils.regular_typeface);

            // The body's right margin is set just below to a twelfth of the screen height, e.g.
            // 160 pixels on a 1920-pixel-tall screen.
            holder.textBody = (TextView) view.findViewById(R.id.textView_body);
            holder.textBody.setTypeface(Utils.regular_typeface);
            ((ViewGroup.MarginLayoutParams) holder.textBody.getLayoutParams()).rightMargin = (height / 12);

            holder.textTime = (TextView) view.findViewById(R.id.textView_title_time);
            holder.textTime.setTypeface(Utils.regular_typeface);

            holder.iconImage = (ImageView) view.findViewById(R.id.imageView1);
            // The icon is a square a tenth of the screen width, e.g. 108 x 108 pixels on a
            // 1080-pixel-wide screen.
            holder.iconImage.getLayoutParams().height = (width / 10);
            holder.iconImage.getLayoutParams().width = (width / 10);

            view.setTag(holder);
            vh = holder;
        } else {
            vh = (ViewHolder) view.getTag();
        }


        NotificationObject nobj = listStorage.get(position);


        vh.textTitle.setText(nobj.getTitle());
        vh.textBody.setText(nobj.getBody());
        vh.textTime.setText(nobj.getTime());
        Log.e("msg", " " + nobj.getBody());
        Bitmap bimpa = nobj.getIcon();
        // A non-null bitmap is used directly and skips the package lookup entirely.
        if (bimpa != null) {
            vh.iconImage.setImageBitmap(bimpa);
        } else {

            // fall back to the icon of the app that created the notification's pending intent
            try {
                String pkgname = nobj.mPendingIntent.getCreatorPackage();
                nobj.getmPendingIntent();

                // getApplicationIcon throws NameNotFoundException for an unknown package, and a
                // null mPendingIntent throws a NullPointerException two lines above. Both cases
                // land in the catch, which shows the launcher icon.
                Drawable di = packageManager.getApplicationIcon(pkgname);
                if (di != null) {
                    vh.iconImage.setImageDrawable(di);
                }

            } catch (Exception e) {
                e.printStackTrace();
                vh.iconImage.setImageResource(R.mipmap.ic_launcher);
            }

        }

        return view;
    }

    /**
     * Holds the row's views in the view tag so later binds of a recycled row skip findViewById and
     * the size setup.
     */
    class ViewHolder {
        RelativeLayout leftLayout;
        RelativeLayout rightLayout;
        TextView textTitle;
        TextView textBody;
        TextView textTime;
        ImageView iconImage;
        LinearLayout container;
    }
}
