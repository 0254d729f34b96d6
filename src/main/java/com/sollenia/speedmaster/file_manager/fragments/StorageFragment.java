/*
 * Shows the storage entries in a RecyclerView, using the adapter held by the activity's static
 * main instance. The layout is either a vertical list or a three-column grid, chosen from the
 * saved "filters" preference.
 */
package com.sollenia.speedmaster.file_manager.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.file_manager.activities.FileManagerMainActivity;
import com.sollenia.speedmaster.main.activities.GlideApp;

public class StorageFragment extends Fragment {


    public RecyclerView  recyclerview;

    /**
     * The layout manager is static and is replaced each time a view is created.
     */
    public static RecyclerView.LayoutManager mLayoutManager;
    public RelativeLayout StoragenotextLayout ;
    /**
     * This holds the most recently created instance, set in onCreateView.
     */
    public static StorageFragment storage;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the root's own layout_ attributes are not applied
        // against the container.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.storage,null);

        recyclerview=(RecyclerView)rootView.findViewById(R.id.my_recycler_view);
        StoragenotextLayout=(RelativeLayout)rootView.findViewById(R.id.noTextLayout1);
        ImageView noImage=(ImageView) rootView.findViewById(R.id.noImage);
        noImage.getLayoutParams().width=(int) (FileManagerMainActivity.width/1.5f);
        noImage.getLayoutParams().height=(int)(FileManagerMainActivity.width/1.5f);
        // Glide decodes the image at the same size as the view's params, width divided by 1.5.
        GlideApp.with(this)
                .load(R.drawable.rotate1)
                .override((int )(FileManagerMainActivity.width/1.5f),(int) (FileManagerMainActivity.width/1.5f))
                .into(noImage);
        storage = this;
        FileManagerMainActivity.main.fragcount=3;

        recyclerview.setAdapter(FileManagerMainActivity.main.mAdapter);
        Log.e("count::",""+ FileManagerMainActivity.main.mAdapter.count);

        // A missing "filters" value yields null, which defaults to "grid".
        FileManagerMainActivity.main.filterview= FileManagerMainActivity.main.preferences.getString("filters",null);
        if(FileManagerMainActivity.main.filterview==null) {
           FileManagerMainActivity.main.filterview="grid";
        }

        // Only "list", in any letter case, selects the linear layout; any other value gives a grid
        // of 3 columns.
        if(FileManagerMainActivity.main.filterview.equalsIgnoreCase("list"))
            mLayoutManager = new LinearLayoutManager(getActivity());
        else
            mLayoutManager = new GridLayoutManager(getActivity(), 3);

         recyclerview.setLayoutManager(mLayoutManager);


        return rootView;
    }
}
