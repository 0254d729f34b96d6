/*
 * Backs the settings list with one row per installed app, showing its name, its icon and a radio
 * button that marks the app on or off. The constructor first copies every app's on/off flag into
 * SharedPreferences under its package name. It then fills a parallel checkedStates array by
 * reading those values back. getView recycles rows through a ViewHolder, and each button click
 * updates the checkedStates entry and the Apps_Details object, then commits the flag again, so the
 * array, the list and the prefs change together. Both the array and the list are indexed by row
 * position, so they line up only while the list keeps the size it had at construction.
 */
package com.sollenia.speedmaster.notofication_cleaner.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.notofication_cleaner.activites.Notification_Setting_Activity;
import com.sollenia.speedmaster.notofication_cleaner.classes.Apps_Details;
import com.sollenia.speedmaster.notofication_cleaner.classes.Utils;

import java.util.List;

public class Custom_App_Adapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<Apps_Details> list_of_apps;
    Context context;
    private int width;
    private int height;
    SharedPreferences prefs;
    String currentPkg;
    /**
     * One entry per app, in the same order as list_of_apps. Each button's checked look comes from
     * this array, since recycled rows are reset from it.
     */
    boolean[] checkedStates;
    boolean currentOnOff;

    /**
     * An empty list yields a zero-length array and no prefs writes, while a null list throws at
     * the first size call.
     */
    public Custom_App_Adapter(Notification_Setting_Activity context, List<Apps_Details> list_of_apps) {

        this.context = context;
        DisplayMetrics dis = context.getResources().getDisplayMetrics();
        width = dis.widthPixels;
        height = dis.heightPixels;
        this.prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        checkedStates = new boolean[list_of_apps.size()];

        if(list_of_apps.size() > 0){
            for (int i = 0 ; i< list_of_apps.size();i++){
                currentPkg = list_of_apps.get(i).getPkg();
                currentOnOff = list_of_apps.get(i).isOnOff();

                // Each commit overwrites any stored value with the list's current flag, so the
                // prefs start out matching the list. For example, an app whose isOnOff is false is
                // stored as false and read back as false.
                prefs.edit().putBoolean(currentPkg,currentOnOff).commit();
                checkedStates[i] = prefs.getBoolean(currentPkg,false);

            }
        }

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list_of_apps = list_of_apps;
        Log.e("msg", "app size" + list_of_apps.size());

    }

    @Override
    public int getCount() {
        return list_of_apps.size();
    }

    /**
     * Returns the position itself rather than the Apps_Details entry.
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
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final ViewHolder holderRef;

        if (view == null) {
            ViewHolder holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.custom_app_layout, viewGroup, false);
            // Rows are a tenth of the screen height and icons a tenth of the screen width, e.g.
            // 192 and 108 pixels on a 1080 x 1920 display.
            view.getLayoutParams().height = (height / 10);

            holder.title = (TextView) view.findViewById(R.id.app_text_view);
            holder.title.setTypeface(Utils.regular_typeface);
            holder.icon = (ImageView) view.findViewById(R.id.app_img_view);
            holder.icon.getLayoutParams().height = (width / 10);
            holder.icon.getLayoutParams().width = (width / 10);
            holder.checkBox = (RadioButton) view.findViewById(R.id.app_check_Box);


            view.setTag(holder);
            holderRef = holder;


        } else {
            holderRef = (ViewHolder) view.getTag();
        }


        holderRef.title.setText(list_of_apps.get(position).getName());
        holderRef.icon.setImageDrawable(list_of_apps.get(position).getIcon());

        // the row position is stored as the button's id so the click handler can find its entry
        holderRef.checkBox.setId(position);

        // A new listener is attached on every bind so it captures the current holder. It reads the
        // position back from the button's id rather than from the final parameter.
        holderRef.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int id = holderRef.checkBox.getId();

                // For a checked row, the array entry becomes false and the model flag is inverted.
                // For an unchecked row, both become true. In either case the model's flag is then
                // committed under its package name.
                if(checkedStates[id] == true){
                    Log.e("msg","if loop  "+checkedStates[id]);

                    checkedStates[id] = false;
                        holderRef.checkBox.setChecked(false);
                        list_of_apps.get(id).setOnOff(!list_of_apps.get(id).isOnOff());
                        prefs.edit().putBoolean(list_of_apps.get(id).getPkg(),list_of_apps.get(id).isOnOff()).commit();
                        Log.e(list_of_apps.get(id).getPkg(),""+list_of_apps.get(id).isOnOff());
                }else {
                    Log.e("msg","else loop  "+checkedStates[id]);

                    checkedStates[id] = true;
                        holderRef.checkBox.setChecked(true);
                        list_of_apps.get(id).setOnOff(true);
                        prefs.edit().putBoolean(list_of_apps.get(id).getPkg(),list_of_apps.get(id).isOnOff()).commit();
                        Log.e(list_of_apps.get(id).getPkg(),""+list_of_apps.get(id).isOnOff());
                }

            }
        });

        // Applied after the listener so a recycled row shows this position's state rather than the
        // state it last displayed.
        holderRef.checkBox.setChecked(checkedStates[position]);
        return view;
    }

    /**
     * Keeps the row's views in the view tag so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        TextView title;
        ImageView icon;
        RadioButton checkBox;
    }

}
