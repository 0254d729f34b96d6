package com.sollenia.speedmaster.battery_module.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.battery_module.activities.DetailActivity;
import com.sollenia.speedmaster.main.activities.GlideApp;

import java.util.ArrayList;

public class CustomList extends ArrayAdapter<String> {
    private final Activity context;
    ArrayList<String> titles;
    ArrayList<Integer> icons;
    private ArrayList<String> list;
    ImageView iconView;
    public CustomList(Activity context,  ArrayList<String> titles, ArrayList<Integer> icons, ArrayList<String> list) {
        super(context, R.layout.list_single, titles);
        this.context = context;
        this.titles=titles;
        this.icons=icons;
        this.list=list;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call, and the recycled view argument is not reused.
        View rowView = inflater.inflate(R.layout.list_single, null, true);
        RelativeLayout relativeLayout = (RelativeLayout) rowView.findViewById(R.id.relative);
        // Row height is a tenth of the screen height, and the icon is a square of width/14, for
        // example 77 px on a 1080 px wide screen.
        relativeLayout.getLayoutParams().height = DetailActivity.height  /10;
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
        iconView = (ImageView) rowView.findViewById(R.id.img);
        iconView.getLayoutParams().width = DetailActivity.width /14;
        iconView.getLayoutParams().height = DetailActivity.width /14;
        TextView extratxt = (TextView) rowView.findViewById(R.id.txt1);
// Any exception, such as icons or list being shorter than titles, is caught and ignored, so the
// row is still returned with whatever was set before the failure.
try{
        txtTitle.setText(titles.get(position));
        extratxt.setText(list.get(position));
        GlideApp.with(context).load(icons.get(position)).override(DetailActivity.width /14,DetailActivity.width /14).into(iconView);
}
catch (Exception e){

}

        return rowView;
    }
}
