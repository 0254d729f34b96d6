/*
 * Shows the items of the chosen file category as a three-column grid of thumbnails or type icons,
 * and lets the user open them, drill from a folder into its images, or select several at once. All
 * rows come from the shared list CatagoriesFragment.catagiry.mainbean, and the render mode comes
 * from FileManagerMainActivity.main.secondFragval, copied into CatagoriesFragment.countimages on
 * every bind and click. The inner ImageAdapter reads and rewrites that list, and it drives the
 * host activity's bottom bar and menu during selection. Imageloaderapp, showFiles and textview act
 * on the position and holder fields, so those fields must be set before these methods run. The
 * adapter constructor sets the context that apk and showFiles depend on.
 */
package com.sollenia.speedmaster.file_manager.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.file_manager.activities.FileManagerMainActivity;
import com.sollenia.speedmaster.file_manager.classes.FileBean;
import com.sollenia.speedmaster.main.activities.GlideApp;

import java.io.File;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class CategoriesEditFragment extends Fragment {
    View rootView;
    public RecyclerView recyclerview;
    GridLayoutManager layoutManager;
    /**
     * Points at the most recently created instance so other screens can reach it without a
     * reference.
     */
    public static  CategoriesEditFragment frag;
    /**
     * Static and only assigned when the list is non-empty at view creation, so it can still hold
     * an earlier instance when the grid starts empty.
     */
    public static ImageAdapter adapter;
    /**
     * Set by the ImageAdapter constructor, not by the fragment lifecycle; apk and showFiles read
     * it.
     */
    Context context;
    /**
     * The cell bound last; Imageloaderapp and textview draw into it.
     */
    ImageAdapter.ViewHolder holder;
    /**
     * True while multi-select mode is on: cells show checkboxes and a tap toggles the check
     * instead of opening the item.
     */
    public boolean checkval;
    /**
     * Becomes true after an item is tapped outside selection mode; in modes 1 and 3 it switches
     * cells from folder covers to the folder's own images.
     */
    public boolean imageval;
    public RelativeLayout notextLayout,editfragmainlay;
    /**
     * Index of the last bound or clicked row; it tells Imageloaderapp and showFiles which bean to
     * use.
     */
    int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.categorieseditfrag, container, false);
        notextLayout = (RelativeLayout) rootView.findViewById(R.id.notextLayout);
        ImageView iv = (ImageView) rootView.findViewById(R.id.noImage);
        // Sizes the empty-state picture to two thirds of the screen width, e.g. 1080 / 1.5 = 720
        // px square.
        iv.getLayoutParams().width = (int) ((FileManagerMainActivity.width / 1.5));
        iv.getLayoutParams().height = (int) ((FileManagerMainActivity.width/ 1.5));
        iv.setImageResource(R.drawable.rotate1);
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyle);
        editfragmainlay = (RelativeLayout) rootView.findViewById(R.id.editfragmainlay);
        frag=this;
        // With no items, only the empty layout is shown and no adapter is attached.
        if (CatagoriesFragment.catagiry.mainbean.size() == 0) {
            notextLayout.setVisibility(View.VISIBLE);
        } else {
            notextLayout.setVisibility(View.GONE);
            adapter = new ImageAdapter(getActivity());
            // The grid uses three columns.
            layoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerview.setLayoutManager(layoutManager);
            recyclerview.setAdapter(adapter);
        }
        return rootView;
    }

    /**
     * Loads the bean's own file at the position field into the holder field, so it relies on
     * onBindViewHolder having just set both for the same cell.
     */
    public void Imageloaderapp(){

        GlideApp.with(getContext()).load("file:///" + CatagoriesFragment.catagiry.mainbean.get(position).getPath())
                .override(FileManagerMainActivity.width/7, FileManagerMainActivity.width/7).error(R.drawable.errorimage1).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.imageloading1).into(holder.image);

    }

    /**
     * Reads the archive's package info and points sourceDir and publicSourceDir at the archive
     * path, so loadIcon can read the icon from the uninstalled file. getPackageArchiveInfo returns
     * null for an archive it cannot parse, which makes the next line throw; both callers catch
     * this and show the text icon.
     */
    public Drawable apk(String APKFILEPATH)
    {
        Drawable icon;
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(APKFILEPATH,0);
        info.applicationInfo.sourceDir = APKFILEPATH;
        info.applicationInfo.publicSourceDir = APKFILEPATH;
        icon = info.applicationInfo.loadIcon(pm);
        String appName = info.applicationInfo.loadLabel(pm).toString();
        return icon;

    }


    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

        /**
         * Hands the context to the outer fragment, so apk and showFiles only work once an adapter
         * exists.
         */
        public ImageAdapter(Context c) {
            context = c;
        }


        @Override
        public int getItemCount() {
            // The item count also toggles the empty layout, so the empty view follows the list
            // whenever the list shrinks or grows.
            int size = CatagoriesFragment.catagiry.mainbean.size();
            if (size == 0) {
                notextLayout.setVisibility(View.VISIBLE);
            } else {
                notextLayout.setVisibility(View.GONE);
            }
            return size;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns, in list order, the same bean objects that have their check flag set; the list
         * is empty when nothing is checked.
         */
        public ArrayList<FileBean> getcheckedfiles() {
            ArrayList<FileBean> fl = new ArrayList<FileBean>();
            for (int i = 0; i < CatagoriesFragment.catagiry.mainbean.size(); i++) {
                if (CatagoriesFragment.catagiry.mainbean.get(i).isCheck()) {
                    fl.add(CatagoriesFragment.catagiry.mainbean.get(i));

                }
            }
            return fl;
        }

            /**
             * Replaces the whole shared list with fresh beans built from fl; this is how tapping a
             * folder drills into its images. fl is held by the parameter, so it stays readable
             * after clear even when it belongs to a bean that was just removed. The second setName
             * overwrites the first, so each new bean is named by its source's filename. The file
             * type comes from the path and is later used by showFiles as the intent's MIME type.
             */
            public void images(ArrayList<FileBean> fl) {
                CatagoriesFragment.catagiry.mainbean.clear();
                for (int i=0;i<fl.size();i++){
                    FileBean el=new FileBean();
                    el.setPath(fl.get(i).getPath());
                    el.setName(fl.get(i).getName());
                    el.setName(fl.get(i).getFilename());
                    el.setFilename(fl.get(i).getFilename());
                    el.setFiletype(FileManagerMainActivity.getMimeType(new File(fl.get(i).getPath())));
                    CatagoriesFragment.catagiry.mainbean.add(el);
                }

                // In audio mode (2) the grid is not refreshed here.
                if (CatagoriesFragment.countimages != 2) {
                    notifyDataSetChanged();
                }
            }

        /**
         * Switches selection mode on or off and clears every check flag, then rebinds all cells so
         * each checkbox shows the cleared state.
         */
        public void longclick(boolean checkv) {
            checkval = checkv;

            for (int i = 0; i < CatagoriesFragment.catagiry.mainbean.size(); i++) {
                CatagoriesFragment.catagiry.mainbean.get(i).setCheck(false);

            }
            notifyDataSetChanged();

        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int position) {
            View v = (LayoutInflater.from(viewGroup.getContext())).inflate(R.layout.editfrag_grid_elements, viewGroup, false);
            final ViewHolder holder = new ViewHolder(v);

            return holder;
        }


        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            // Records this cell as the current one for Imageloaderapp and the checkbox code at the
            // end.
            CategoriesEditFragment.this.position=position;
            CategoriesEditFragment.this.holder = viewHolder;

            FileManagerMainActivity.main.fragcount = 2;
            // Refreshes the mode on each bind, so the cell layout always follows the host
            // activity's current category.
            CatagoriesFragment.countimages = FileManagerMainActivity.main.secondFragval;

            // Checkbox is width/15 and thumbnail is width/7; for a 1080 px screen that is 72 px
            // and 154 px (1080/7 = 154.28, truncated).
            holder.check.getLayoutParams().width = FileManagerMainActivity.width / 15;
            holder.check.getLayoutParams().height = FileManagerMainActivity.width / 15;

            viewHolder.image.getLayoutParams().width = FileManagerMainActivity.width / 7;
            viewHolder.image.getLayoutParams().height = FileManagerMainActivity.width / 7;

            // Mode 1 before drilling in: each row is a folder that shows its name and its first
            // image. An empty image list makes get(0) throw, and the empty catch leaves the cell
            // without a thumbnail.
            if (CatagoriesFragment.countimages == 1) {
                if (!imageval) {
                    viewHolder.Name.setMaxLines(2);
                    viewHolder.Name.setVisibility(View.VISIBLE);
                    try {
                        viewHolder.Name.setText(CatagoriesFragment.catagiry.mainbean.get(position).getName());
                        GlideApp.with(getContext()).load("file:///" + CatagoriesFragment.catagiry.mainbean.get(position).getImages().get(0).getPath())
                                .override(FileManagerMainActivity.width / 7, FileManagerMainActivity.width / 7).error(R.drawable.errorimage1).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.imageloading1).into(viewHolder.image);

                    } catch (Exception e) {

                    }
                } else {
                    // Mode 1 after drilling in: the label is blanked to one line and the row's own
                    // file is loaded.
                    viewHolder.Name.setText(null);
                    viewHolder.Name.setMinLines(1);
                    viewHolder.Name.setMaxLines(1);
                    viewHolder.Name.setLines(1);
                    Imageloaderapp();
                }

            } else if (CatagoriesFragment.countimages == 2) {
                viewHolder.Name.setVisibility(View.VISIBLE);
                viewHolder.Name.setText(CatagoriesFragment.catagiry.mainbean.get(position).getFilename());

                GlideApp.with(getContext()).load("file:///" + CatagoriesFragment.catagiry.mainbean.get(position).getAudioImagepath())
                        .override(FileManagerMainActivity.width / 7, FileManagerMainActivity.width / 7).error(R.drawable.errorimage1).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.imageloading1).into(viewHolder.image);


            } else if (CatagoriesFragment.countimages == 3) {

                // Mode 3 is like mode 1, but it checks the list size instead of catching, and it
                // keeps the name after drilling in.
                if (!imageval) {

                    viewHolder.Name.setMaxLines(2);
                    viewHolder.Name.setVisibility(View.VISIBLE);
                    viewHolder.Name.setText(CatagoriesFragment.catagiry.mainbean.get(position).getName());
                    if (CatagoriesFragment.catagiry.mainbean.get(position).getImages().size() > 0) {
                        GlideApp.with(getContext()).load("file:///" + CatagoriesFragment.catagiry.mainbean.get(position).getImages().get(0).getPath())
                                .override(FileManagerMainActivity.width / 7, FileManagerMainActivity.width / 7).error(R.drawable.errorimage1).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.imageloading1).into(viewHolder.image);
                    }

                } else {
                    viewHolder.Name.setText(null);
                    viewHolder.Name.setMinLines(1);
                    viewHolder.Name.setMaxLines(1);
                    viewHolder.Name.setLines(1);
                    viewHolder.Name.setText(CatagoriesFragment.catagiry.mainbean.get(position).getName());
                    Imageloaderapp();
                }

            } else if (CatagoriesFragment.countimages == 4) {

                // Mode 4 mixes file types. A name that contains a media extension anywhere is
                // given a Glide thumbnail; all other names get a fixed icon chosen by their
                // ending.
                String filename = CatagoriesFragment.catagiry.mainbean.get(position).getName();

                // contains rather than endsWith, so a name such as a.png.txt still takes the
                // thumbnail branch.
                if (filename.contains(".jpg") || filename.contains(".JPG") || filename.contains(".jpeg")
                        || filename.contains(".JPEG") || filename.contains(".png") || filename.contains(".PNG")
                        || filename.contains(".gif") || filename.contains(".GIF") || filename.contains(".mp4")
                        || filename.contains(".3gp") || filename.contains(".avg")) {
                    viewHolder.Name.setText(CatagoriesFragment.catagiry.mainbean.get(position).getName());

                    GlideApp.with(getContext()).load("file:///" + CatagoriesFragment.catagiry.mainbean.get(position).getPath())
                            .override(FileManagerMainActivity.width / 7, FileManagerMainActivity.width / 7).error(R.drawable.errorimage1).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.imageloading1).into(viewHolder.image);

                } else {
                    if (filename.endsWith(".mp3")) {
                        viewHolder.image.setImageResource(R.drawable.music);
                    } else if (filename.endsWith(".apk")) {
                        viewHolder.Name.setText(CatagoriesFragment.catagiry.mainbean.get(position).getName());
                        try{
                            Drawable icon = apk(CatagoriesFragment.catagiry.mainbean.get(position).getPath());
                            // The apk icon is set as the background and the foreground bitmap is
                            // cleared, so only the icon shows.
                            viewHolder.image.setBackgroundDrawable(icon);
                            viewHolder.image.setImageBitmap(null);
                        }catch (Exception e){
                            viewHolder.image.setBackgroundResource(R.drawable.text1);
                            viewHolder.image.setImageBitmap(null);
                        }

                    } else if (filename.endsWith(".zip")) {
                        viewHolder.image.setImageResource(R.drawable.zipp);
                    } else if (filename.endsWith(".pdf")) {
                        viewHolder.image.setImageResource(R.drawable.pdf);
                    } else if (filename.endsWith(".xml")) {
                        viewHolder.image.setImageResource(R.drawable.xml);
                    } else if (filename.endsWith(".ogg")) {
                        viewHolder.image.setImageResource(R.drawable.ogg);
                    } else {
                        // A name with no known ending gets the folder icon if the path is a
                        // directory, and the text icon otherwise.
                        if (!new File(CatagoriesFragment.catagiry.mainbean.get(position).getPath()).isDirectory()) {
                            viewHolder.image.setImageResource(R.drawable.text1);
                        } else {
                            viewHolder.image.setImageResource(R.drawable.folder);
                        }
                    }
                    viewHolder.Name.setText(CatagoriesFragment.catagiry.mainbean.get(position).getName());
                }

            } else if (CatagoriesFragment.countimages == 5) {
                // Mode 5 always shows the zip icon.
                viewHolder.image.setImageResource(R.drawable.zipp);
                viewHolder.Name.setText(CatagoriesFragment.catagiry.mainbean.get(position).getName());
                }
            else if (CatagoriesFragment.countimages == 6) {

                // Mode 6 shows each package's own icon, or the text icon if reading it fails.
                try{
                    Drawable icon = apk(CatagoriesFragment.catagiry.mainbean.get(position).getPath());
                    viewHolder.image.setBackgroundDrawable(icon);
                    viewHolder.image.setImageBitmap(null);
                }catch (Exception e){
                    viewHolder.image.setBackgroundResource(R.drawable.text1);
                    viewHolder.image.setImageBitmap(null);
                }

                viewHolder.Name.setText(CatagoriesFragment.catagiry.mainbean.get(position).getName());

            }else if (CatagoriesFragment.countimages == 7) {

                // Mode 7 shows the text icon for names containing .txt, and the pdf icon for all
                // others.
                if(CatagoriesFragment.catagiry.mainbean.get(position).getName().
                        contains(".txt")){
                    viewHolder.image.setImageResource(R.drawable.text1);
                }else
                    viewHolder.image.setImageResource(R.drawable.pdf);

               viewHolder.Name.setText(CatagoriesFragment.catagiry.mainbean.get(position).getName());
            }
                // Captures this bind's position and viewHolder, so a tap acts on the row that was
                // bound here, not on the fields.
                viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FileManagerMainActivity.main.fragcount = 2;
                        CatagoriesFragment.countimages = FileManagerMainActivity.main.secondFragval;
                        // In selection mode a tap flips both the bean's flag and the visible
                        // checkbox, then recounts the checked items.
                        if (checkval) {
                            boolean val = CatagoriesFragment.catagiry.mainbean.get(position).isCheck();
                            viewHolder.check.setChecked(!val);
                            CatagoriesFragment.catagiry.mainbean.get(position).setCheck(!val);
                            ArrayList<FileBean> list = getcheckedfiles();
                            // In mode 5 the first action in the bottom bar shows only while
                            // exactly one item is checked: 1 makes it visible and 2 or more hide
                            // it.
                            if(CatagoriesFragment.countimages==5) {
                                if (list.size() == 1) {
                                    FileManagerMainActivity.main.linearLayout[0].setVisibility(View.VISIBLE);
                                }
                                if (list.size() >= 2) {
                                    FileManagerMainActivity.main.linearLayout[0].setVisibility(View.GONE);
                                }
                            }
                            // Unchecking the last item leaves selection mode: flags are cleared,
                            // and the bottom bar and the select-all menu item are hidden.
                            if (list.size() == 0) {
                                longclick(false);
                                FileManagerMainActivity.main.botom_lay.setVisibility(View.GONE);
                                FileManagerMainActivity.main.menu.findItem(R.id.selectcheck).setVisible(false);
                                FileManagerMainActivity.main.selectallBool=false;
                            }
                        } else {
                            // Outside selection mode, marks the grid as drilled in before the list
                            // may be replaced, so modes 1 and 3 then draw the images themselves.
                            imageval = true;

                           if (CatagoriesFragment.countimages == 3) {

                                try {

                                    // A folder with images replaces the grid contents; a row
                                    // without images is treated as a file and opened.
                                    if(CatagoriesFragment.catagiry.mainbean.get(position).getImages().size()>0){
                                        images(CatagoriesFragment.catagiry.mainbean.get(position).getImages());
                                    }else{
                                        CategoriesEditFragment.this.position=position;
                                        showFiles();
                                    }

                                } catch (Exception e) {
                                }
                            } else if (CatagoriesFragment.countimages == 2) {

                                try {
                                    Intent i = new Intent();
                                    i.setAction(android.content.Intent.ACTION_VIEW);
                                    File file = new File(CatagoriesFragment.catagiry.mainbean.get(position).getPath());

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                                        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        i.setDataAndType(FileProvider.getUriForFile(getActivity(),"com.sollenia.speedmaster.provider", file), "audio/*");


                                    } else {
                                        i.setDataAndType(Uri.fromFile(file), "audio/*");
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }

                                    CatagoriesFragment.catagiry.startActivity(i);

                                } catch (Exception e) {
                                    Toast.makeText(getContext(), "Something Went Wrong Try Again...", Toast.LENGTH_SHORT).show();
                                }

                            } else if (CatagoriesFragment.countimages == 1) {
                                // Same drill-in rule as mode 3, but without a catch around it.
                                if (CatagoriesFragment.catagiry.mainbean.get(position).getImages().size() > 0) {
                                    images(CatagoriesFragment.catagiry.mainbean.get(position).getImages());
                                } else {
                                    CategoriesEditFragment.this.position=position;
                                    showFiles();
                                }
                            } else if (CatagoriesFragment.countimages == 4 || CatagoriesFragment.countimages == 5 ||
                                    CatagoriesFragment.countimages == 6 || CatagoriesFragment.countimages == 7) {
                                CategoriesEditFragment.this.position=position;
                                showFiles();
                            }
                        }

                    }
                });
                viewHolder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        // A long press only acts when nothing is checked yet, so it starts
                        // selection mode rather than changing an active selection.
                        if(adapter.getcheckedfiles().size()==0) {

                            FileManagerMainActivity.main.fragcount = 2;
                            FileManagerMainActivity.main.uncheckAll();
                            FileManagerMainActivity.main.menu.findItem(R.id.selectcheck).setIcon(R.drawable.selectall);
                            FileManagerMainActivity.main.selectallBool = false;
                            // Passes the mode as it was before the refresh two lines below, which
                            // is the value set by this cell's last bind.
                            FileManagerMainActivity.main.buttonLayoutChanges(CatagoriesFragment.countimages, 2);
                            checkval = true;
                            CatagoriesFragment.countimages = FileManagerMainActivity.main.secondFragval;
                            FileManagerMainActivity.main.botom_lay.setVisibility(View.VISIBLE);
                            viewHolder.check.setVisibility(View.VISIBLE);

                            // Checks the pressed item, then rebinds every cell so all of them show
                            // their checkbox.
                            boolean val = CatagoriesFragment.catagiry.mainbean.get(position).isCheck();
                            viewHolder.check.setChecked(!val);
                            CatagoriesFragment.catagiry.mainbean.get(position).setCheck(!val);

                            ImageAdapter.this.notifyDataSetChanged();

                        }
                        // Returning false tells the view the long press was not consumed.
                        return false;
                    }
                });
                // Restores the checkbox from the bean on every bind, because recycled cells keep
                // the state of whatever row they held before; holder equals viewHolder here.
                if (checkval) {
                    viewHolder.check.setVisibility(View.VISIBLE);

                    boolean val = CatagoriesFragment.catagiry.mainbean.get(position).isCheck();
                    if (val) {
                        holder.check.setChecked(true);
                    } else {
                        holder.check.setChecked(false);
                    }
                } else {
                    viewHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
                    viewHolder.check.setVisibility(View.GONE);
                }
                return;
            }


        /**
         * Child views are disabled and made non-clickable so all touches reach mainLayout, where
         * the listeners live; the checkbox changes only through code.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView Name;
            public ImageView image;
            public CheckBox check;
            RelativeLayout mainLayout;

            public ViewHolder(View view) {
                super(view);
                Name = (TextView) view.findViewById(R.id.foldername);
                image = (ImageView) view.findViewById(R.id.image);
                check = (CheckBox) view.findViewById(R.id.check);
                mainLayout = (RelativeLayout) view.findViewById(R.id.main1);
                Name.setClickable(false);
                Name.setEnabled(false);
                image.setClickable(false);
                image.setEnabled(false);
                check.setClickable(false);
                check.setEnabled(false);

            }
        }
    }

    /**
     * Opens the bean at the position field with the viewer app chosen by the system, using the
     * stored file type as the MIME type; a null type becomes the text "null" through the string
     * concatenation. resolveActivity checks first that some app can handle the intent and shows a
     * toast if none can.
     */
    public void showFiles() {
        try {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            File file = new File(CatagoriesFragment.catagiry.mainbean.get(position).getPath());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(getActivity(),"com.sollenia.speedmaster.provider", file), "" + CatagoriesFragment.catagiry.mainbean.get(position).getFiletype());


            } else {

                intent.setDataAndType(Uri.fromFile(file), "" + CatagoriesFragment.catagiry.mainbean.get(position).getFiletype());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else
                Toast.makeText(getContext(), "Something Went Wrong Try Again...", Toast.LENGTH_SHORT).show();
        } catch (Exception e1) {
            // Retry with a generic application type
            Intent target = new Intent();
            target.setAction(android.content.Intent.ACTION_VIEW);
            File file = new File(CatagoriesFragment.catagiry.mainbean.get(position).getPath());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                target.setDataAndType(FileProvider.getUriForFile(getActivity(),"com.sollenia.speedmaster.provider", file), "application/*");

            } else {
                target.setDataAndType(Uri.fromFile(file), "application/*");
                target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A failure in the retry is only logged and reported with a toast.
            try {
                if (target.resolveActivity(context.getPackageManager()) != null)
                    context.startActivity(target);
                else
                    Toast.makeText(getContext(), "Something Went Wrong Try Again...", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "Something Went Wrong Try Again...", Toast.LENGTH_SHORT).show();
            }


        }
    }


    /**
     * Shows the name of the last bound cell; holder is null until some cell has been bound.
     */
    public void textview(){
        holder.Name.setVisibility(View.VISIBLE);

    }

}
