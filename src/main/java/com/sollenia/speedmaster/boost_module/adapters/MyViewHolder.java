/*
 * Holds the four child views of one app row and resizes them once, at construction, as fixed
 * fractions of the given width. The adapter builds one holder per inflated row and stores it in
 * the row's tag. It later uses the getters to fill in the icon, name and size.
 */
package com.sollenia.speedmaster.boost_module.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;

class MyViewHolder {

    private RelativeLayout appIconContainer;
    private ImageView appIcon;
    private TextView appText;
    private TextView appSize;

    //sizes for all the above views
    private int appIconContainerHeight;
    private int appIconHeight;
    private int appTextWidth;
    private int appTextHeight;
    private int appSizeWidth;
    private int appSizeHeight;


    private int appIconContainerWidth;
    private int appIconWidth;

    private ViewGroup.LayoutParams appIconContainerParams;
    private ViewGroup.LayoutParams appIconParams;
    private ViewGroup.LayoutParams appTextParams;
    private ViewGroup.LayoutParams appSizeParams;

    /**
     * Edits each view's existing LayoutParams object in place, without calling setLayoutParams;
     * itemHeight is not read. Integer math multiplies first and truncates: for a width of 1080 the
     * container is 216 square, the icon 162 square, the text 648 by 216 and the size label 216
     * square.
     */
    public MyViewHolder(View itemView, int itemWidth, int itemHeight) {

        appIconContainer = (RelativeLayout) itemView.findViewById(R.id.appIconContainer);
        appIconContainerWidth = itemWidth * 20 / 100;
        appIconContainerHeight = appIconContainerWidth;
        appIconContainerParams = appIconContainer.getLayoutParams();
        appIconContainerParams.width = appIconContainerWidth;
        appIconContainerParams.height = appIconContainerHeight;

        appIcon = (ImageView) itemView.findViewById(R.id.appIcon);
        appIconWidth = itemWidth * 15 / 100;
        appIconHeight = appIconWidth;
        appIconParams = appIcon.getLayoutParams();
        appIconParams.width = appIconWidth;
        appIconParams.height = appIconHeight;

        appText = (TextView) itemView.findViewById(R.id.appText);
        appTextWidth = itemWidth * 60 / 100;
        appTextHeight = appIconContainerWidth;
        appTextParams = appText.getLayoutParams();
        appTextParams.width = appTextWidth;
        appTextParams.height = appTextHeight;

        appSize=(TextView)itemView.findViewById(R.id.appSize);
        appSizeWidth = appIconContainerWidth;
        appSizeHeight=appIconContainerWidth;
        appSizeParams=appSize.getLayoutParams();
        appSizeParams.width=appSizeWidth;
        appSizeParams.height=appSizeHeight;

    }

    public ImageView getAppIcon() {
        return appIcon;
    }

    public TextView getAppText() {
        return appText;
    }


    public TextView getAppSize() {
        return appSize;
    }
}
