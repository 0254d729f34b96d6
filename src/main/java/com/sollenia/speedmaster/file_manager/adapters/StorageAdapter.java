/*
 * RecyclerView adapter that shows a directory listing or search results as a grid or list of rows,
 * picks an icon or thumbnail for each entry, and handles taps, long presses and multi-selection.
 * Rows are drawn from mDatasetdummy while check flags are read from mDataset; setData makes both
 * fields the same list, and several search methods point mDataset at mDatasetdummy again after
 * filling it. A tap on a folder runs viewposition through LoadingData1, which saves the current
 * list and scroll offset on the activity's beanserch list and then asks the activity to list the
 * folder; a tap on a file hands it to another app. Much state is shared through the static
 * FileManagerMainActivity.main and StorageFragment fields, such as the view mode, the shared
 * checked list and the layout manager, so those must exist before rows are bound. Search methods
 * that refresh the list post notifyadapter through runOnUiThread, so they can be called from a
 * worker thread.
 */
package com.sollenia.speedmaster.file_manager.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.file_manager.activities.FileManagerMainActivity;
import com.sollenia.speedmaster.file_manager.classes.FileBean;
import com.sollenia.speedmaster.file_manager.fragments.CatagoriesFragment;
import com.sollenia.speedmaster.file_manager.fragments.StorageFragment;
import com.sollenia.speedmaster.main.activities.GlideApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class StorageAdapter extends RecyclerView.Adapter<StorageAdapter.ViewHolder> {

   /**
    * Backing list whose checkval flags define the selection; the click handlers index this list
    * and mDatasetdummy with the same row position, so both must line up entry for entry.
    */
   public List<FileBean> mDataset;
   /**
    * List that rows are drawn from: names, icons and getItemCount come from here, and the search
    * methods append their matches to it.
    */
   public List<FileBean> mDatasetdummy;
    /**
     * Path of the folder last opened through viewposition.
     */
    String currentPath;
    /**
     * True while selection mode is on; binding then shows checkboxes, and a tap toggles the row
     * instead of opening the entry.
     */
    public  boolean longpress;
    Context context;
    /**
     * Key counter for maplist; viewposition increments it before each save, so the first saved
     * list is stored under key 1.
     */
    public  int count =0;
    /**
     * Source list for categorysearch; this class only reads it and never fills it.
     */
    public ArrayList<FileBean> filterlist = new ArrayList<>();
    /**
     * Folder lists saved by viewposition, keyed by the value of count at the time of saving.
     */
    public HashMap<Integer, ArrayList<FileBean>> maplist = new HashMap<Integer, ArrayList<FileBean>>();
    /**
     * Holder most recently bound; every onBindViewHolder call overwrites it.
     */
    ViewHolder lastHolder;
    /**
     * Copy of the shown list made by viewposition before it is stored in maplist and foldersPath.
     */
    ArrayList<FileBean> savedFolderList;

    /**
     * The context is used for Glide loads, toasts, FileProvider URIs and resolving which app can
     * open a file.
     */
    public StorageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the shown entries and rebinds every row; the caller's list object itself is kept,
     * not a copy of it.
     */
    public void setData(ArrayList<FileBean> mDataset) {
        this.mDataset = mDataset;
        mDatasetdummy = new ArrayList<>();
        // After this line mDataset and mDatasetdummy refer to the same list object, so a change
        // made through either field, such as categorysearch clearing mDatasetdummy in place, also
        // shows through the other.
        mDatasetdummy = mDataset;
        notifyDataSetChanged();
    }

    /**
     * Caches the child views of one row; viewLayout is the separator view that onBindViewHolder
     * toggles in list mode.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView Name;
        public ImageView image;
        public CheckBox check;
        RelativeLayout imageLayout;
        RelativeLayout mainLayout;
        View viewLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            viewLayout =  itemView.findViewById(R.id.viewlay);
            Name = (TextView) itemView.findViewById(R.id.foldername);
            image = (ImageView) itemView.findViewById(R.id.image);
            check = (CheckBox) itemView.findViewById(R.id.check);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.main1);
            imageLayout = (RelativeLayout) itemView.findViewById(R.id.reimage);
            // Clicks are handled by the row layout only
            Name.setClickable(false);
            Name.setEnabled(false);
            image.setClickable(false);
            image.setEnabled(false);
            check.setClickable(false);
            check.setEnabled(false);
        }
    }

    /**
     * The layout is chosen per holder from the "filters" preference, read fresh on each call:
     * "list" gives the list row layout and anything else, including a missing value that becomes
     * "grid", gives the grid layout. The value is also written to the activity's filterview, which
     * onBindViewHolder and viewposition compare against later.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        FileManagerMainActivity.main.filterview = FileManagerMainActivity.main.preferences.getString("filters", null);
        if ((FileManagerMainActivity.main.filterview) == null)
            FileManagerMainActivity.main.filterview = "grid";
        if (FileManagerMainActivity.main.filterview.equalsIgnoreCase("list")) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.storage_list_element, parent, false);
            Log.e("ser", "list");
        } else if (FileManagerMainActivity.main.filterview.equalsIgnoreCase("grid")) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.storage_grid_element, parent, false);
            Log.e("ser", "grid");
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.storage_grid_element, parent, false);
            Log.e("ser", "else");
        }

        ViewHolder vh = new ViewHolder(v);
        v.setTag(vh);
        return vh;
    }

    /**
     * Sizes the checkbox and icon from the screen width, attaches tap and long-press handlers,
     * sets the check state for selection mode, then picks the icon by file type. With a width of
     * 1080 pixels the checkbox becomes 1080 / 15 = 72 pixels square and the icon 1080 / 7 = 154
     * pixels, integer division dropping the remainder.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.check.getLayoutParams().width =  FileManagerMainActivity.width / 15;
        holder.check.getLayoutParams().height =  FileManagerMainActivity.width / 15;
        lastHolder = holder;
        // filterview was set in onCreateViewHolder, which runs before any bind, so it is non-null
        // here.
        if (FileManagerMainActivity.main.filterview.equalsIgnoreCase("list")){
            Log.e("log" , "list");
            // Hide the divider below the last row
            if (position == getItemCount()-1){
                Log.e("log" , "if");
                holder.viewLayout.setVisibility(View.GONE);
            } else {
                Log.e("log" , "elses");
                holder.viewLayout.setVisibility(View.VISIBLE);
            }
        }
        holder.image.getLayoutParams().width =FileManagerMainActivity.width / 7;
        holder.image.getLayoutParams().height =FileManagerMainActivity.width / 7;
        // A tap has three outcomes, checked in order: in selection mode it toggles the row;
        // otherwise a type starting with "folder" opens the folder; anything else is opened in
        // another app. position is the value captured when this row was bound.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String format = s.format(new Date());
                if (longpress) {
                    // The flag lives in mDataset while duplicatecheckedList is kept in step by
                    // path: unchecking removes the first entry with the same path, checking
                    // appends the row taken from mDatasetdummy.
                    boolean checked = mDataset.get(position).isCheckval();
                    if (checked) {
                        for (int i = 0; i < FileManagerMainActivity.main.duplicatecheckedList.size(); i++) {
                            if (mDatasetdummy.get(position).getPath().equals(FileManagerMainActivity.main.duplicatecheckedList.get(i).getPath())) {
                                FileManagerMainActivity.main.duplicatecheckedList.remove(i);
                                Log.e("Removed", "Success" + FileManagerMainActivity.main.duplicatecheckedList.size());
                                break;
                            }
                        }
                    } else {
                        FileManagerMainActivity.main.duplicatecheckedList.add(mDatasetdummy.get(position));
                        Log.e("Added", "Success" + FileManagerMainActivity.main.duplicatecheckedList.size());
                    }
                    holder.check.setChecked(!checked);
                    mDataset.get(position).setCheckval(!checked);

                    // When the last checked row is cleared, selection mode ends: longclick(false)
                    // hides the checkboxes, the bottom bar and select-all menu item are hidden and
                    // the shared checked list is emptied.
                    ArrayList<FileBean> checkedlistcount = getcheckedfiles();
                    if (checkedlistcount.size() == 0) {
                        longclick(false);
                        FileManagerMainActivity.main.botom_lay.setVisibility(View.GONE);
                        FileManagerMainActivity.main.selectallBool = false;
                        FileManagerMainActivity.main.menu.findItem(R.id.selectcheck).setVisible(false);
                        FileManagerMainActivity.main.duplicatecheckedList.clear();
                    }
                } else if (mDataset.get(position).getFiletype().startsWith("folder")) {
                    // Folder loading goes through LoadingData1 so a progress dialog is shown;
                    // executeOnExecutor exists only from Honeycomb, so older versions use plain
                    // execute().
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        new LoadingData1(position).execute();
                    } else {
                        new LoadingData1(position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        File file = new File(mDataset.get(position).getPath());
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri photoURI = FileProvider.getUriForFile( context, "com.sollenia.speedmaster.provider", file);
                            intent.setDataAndType(photoURI, "" + mDataset.get(position).getFiletype());
                        } else {
                            intent.setDataAndType(Uri.fromFile(file), "" + mDataset.get(position).getFiletype());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }

                        // resolveActivity returns null when no installed app handles this URI and
                        // type, so the toast is shown instead of a failed start.
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            FileManagerMainActivity.main.startActivity(intent);
                        } else {
                            Toast.makeText(context, "Something Went Wrong Try Again...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Fall back to a generic MIME type
                        Intent intent = new Intent();
                        // Any exception in the first attempt leads here, for example getUriForFile
                        // rejecting a path outside the provider's configured roots; the second
                        // intent differs only in its MIME type.
                        intent.setAction(Intent.ACTION_VIEW);
                        File file = new File(mDataset.get(position).getPath());
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri photoURI = FileProvider.getUriForFile(context, "com.sollenia.speedmaster.provider", file);
                            intent.setDataAndType(photoURI, "application/*");
                        } else {
                            intent.setDataAndType(Uri.fromFile(file), "application/*");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }

                        // A failure while resolving or starting the second intent only shows the
                        // toast.
                        try {
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                FileManagerMainActivity.main.startActivity(intent);
                            } else {
                                Toast.makeText(context, "Something Went Wrong Try Again...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ee) {
                            Toast.makeText(context, "Something Went Wrong Try Again...", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // Selection mode starts only when nothing is checked yet, so a long press is ignored
        // otherwise. Starting it consumes the event; otherwise returning false leaves it unconsumed.
        holder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (FileManagerMainActivity.main.mAdapter.getcheckedfiles().size() == 0) {
                    // Starting selection clears earlier checks, shows the bottom bar, checks the
                    // pressed row, adds it to the shared checked list and rebinds all rows so
                    // every checkbox appears.
                    FileManagerMainActivity.main.uncheckAll();
                    FileManagerMainActivity.main.selectallBool = false;
                    FileManagerMainActivity.main.buttonLayoutChanges(CatagoriesFragment.countimages, 3);
                    longpress = true;
                    FileManagerMainActivity.main.fragcount =3;
                    FileManagerMainActivity.main.botom_lay.setVisibility(View.VISIBLE);
                    boolean checked = mDataset.get(position).isCheckval();
                    holder.check.setChecked(!checked);
                    mDataset.get(position).setCheckval(!checked);
                    notifyDataSetChanged();
                    FileManagerMainActivity.main.duplicatecheckedList.add(mDatasetdummy.get(position));
                    Log.e("Added", "Success" + FileManagerMainActivity.main.duplicatecheckedList.size());
                    return true;
                }
                return false;
            }
        });
        // The row shows checked when its flag is set or when its path is found in
        // duplicatecheckedList, so a selection recorded only in the shared list still shows after
        // rebinding.
        if (longpress) {
            holder.check.setVisibility(View.VISIBLE);
            if (mDataset.get(position).isCheckval()) {
                holder.check.setChecked(true);
            } else {
                holder.check.setChecked(false);
            }

            for (int i = 0; i < FileManagerMainActivity.main.duplicatecheckedList.size(); i++) {
                if (mDatasetdummy.get(position).getPath().equals(FileManagerMainActivity.main.duplicatecheckedList.get(i).getPath())) {
                    holder.check.setChecked(true);
                    break;
                }
            }

        } else {
            // Outside selection mode the row background is reset and the checkbox removed from
            // layout.
            holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
            holder.check.setVisibility(View.GONE);
        }

        holder.Name.setText(mDatasetdummy.get(position).getFilename());
        if (mDatasetdummy.get(position).getFiletype() == null){
            mDatasetdummy.get(position).setFiletype("image/*");
        }
        // The == test compares references, so this branch is taken for types set from the literal
        // "folder", as the search methods here do; setImageBitmap(null) clears a thumbnail left by
        // a reused holder.
        if (mDatasetdummy.get(position).getFiletype() == "folder") {
            holder.image.setImageBitmap(null);
            // Hidden folders are drawn half transparent
            if (mDatasetdummy.get(position).getFilename().startsWith(".")) {
                holder.image.setBackgroundResource(R.drawable.folder);
                setAlphaForView(holder.imageLayout, 0.5f);
            } else {
                setAlphaForView(holder.imageLayout, 1f);
                holder.image.setBackgroundResource(R.drawable.folder);
            }
        } else if (mDatasetdummy.get(position).getFiletype().startsWith("application/")) {

            // Application types get an icon by file extension, and the test is case sensitive:
            // "report.pdf" gets the PDF icon while "REPORT.PDF" falls to the generic text icon.
            if (mDatasetdummy.get(position).getFilename().endsWith(".zip")) {
                holder.image.setBackgroundResource(R.drawable.zipp);
            } else if (mDatasetdummy.get(position).getFilename().endsWith(".ogg")) {
                holder.image.setBackgroundResource(R.drawable.ogg);
            } else if (mDatasetdummy.get(position).getFilename().endsWith(".pdf")) {
                holder.image.setBackgroundResource(R.drawable.pdf);
            } else if (mDatasetdummy.get(position).getFilename().endsWith(".txt")) {
                holder.image.setBackgroundResource(R.drawable.text1);
            } else if (mDatasetdummy.get(position).getFilename().endsWith(".xml")) {
                holder.image.setBackgroundResource(R.drawable.xml);
            } else if (mDatasetdummy.get(position).getFilename().endsWith(".apk")) {
                // An APK shows its own launcher icon read from the archive; any failure, such as a
                // file that cannot be parsed, falls back to the text icon.
                try {
                    Drawable apkIcon = apk(mDatasetdummy.get(position).getPath());
                    holder.image.setBackgroundDrawable(apkIcon);
                    holder.image.setImageBitmap(null);
                } catch (Exception e) {
                    holder.image.setBackgroundResource(R.drawable.text1);
                }
            }
            else  {
                holder.image.setBackgroundResource(R.drawable.text1);
            }
            holder.image.setImageBitmap(null);
        } else  if (mDatasetdummy.get(position).getFiletype().startsWith("text/")) {
            holder.image.setBackgroundResource(R.drawable.text1);
            holder.image.setImageBitmap(null);
        } else if (mDatasetdummy.get(position).getFiletype().startsWith("audio/")) {
            holder.image.setBackgroundResource(R.drawable.music);
            holder.image.setImageBitmap(null);
        } else if (mDatasetdummy.get(position).getFiletype().startsWith("image/") || mDatasetdummy.get(position).getFiletype().startsWith("video/")) {
            holder.image.setImageBitmap(null);
            holder.image.setBackgroundResource(0);
            GlideApp.with(context).load("file://" + mDatasetdummy.get(position).getPath())
                    .error(R.drawable.errorimage1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.imageloading1)
                    .override((FileManagerMainActivity.width / 7), (FileManagerMainActivity.width / 7))
                    .into(holder.image);
        }
    }

    /**
     * Turns selection mode on or off and rebinds all rows so checkboxes show or hide; check flags
     * are left as they are.
     */
    public void longclick(boolean check) {
        longpress = check;
        notifyDataSetChanged();
    }

    /**
     * Builds a new list of the entries in mDataset whose flag is set, in list order; an empty
     * result means nothing is selected, which the tap and long-press handlers use to end or start
     * selection mode.
     */
    public ArrayList<FileBean> getcheckedfiles() {
        ArrayList<FileBean> files = new ArrayList<>();
        for (int i = 0; i < mDataset.size(); i++) {
            boolean checked = mDataset.get(i).isCheckval();
            if (checked) {
                files.add(mDataset.get(i));
            }
        }
        return files;
    }

    /**
     * Besides returning the size, this shows the storage fragment's empty-state layout when the
     * list is empty and hides it otherwise, so StorageFragment.storage must exist whenever
     * RecyclerView asks for the count.
     */
    @Override
    public int getItemCount() {
        int count = mDatasetdummy.size();
        if (count == 0) {
            StorageFragment.storage.StoragenotextLayout.setVisibility(View.VISIBLE);
        } else {
            StorageFragment.storage.StoragenotextLayout.setVisibility(View.GONE);
        }
        return count;
    }

    /**
     * Shows a progress dialog, has viewposition run, then dismisses the dialog. doInBackground
     * only posts the work and returns, so opening the folder itself runs on the UI thread.
     */
    public class LoadingData1 extends AsyncTask<Void, Void, Void> {
        int position = 0;
        ProgressDialog progressDialog;

        public LoadingData1(int position) {
            this.position = position;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // viewposition reads the layout manager and child views, so it is posted to the UI
            // thread instead of running on the worker.
            FileManagerMainActivity.main.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewposition(position);
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is attached to the main activity, so the activity must still be showing
            // when the task starts.
            progressDialog = new ProgressDialog(FileManagerMainActivity.main);
            progressDialog.setMessage("Data loading please wait");
            progressDialog.show();
        }
    }

    /**
     * A zero-length animation whose start and end alpha are equal, with fillAfter keeping the
     * result, leaves the view at that alpha; 0.5 draws it half transparent and 1 restores full
     * opacity, which a reused holder needs after showing a hidden folder.
     */
    public void setAlphaForView(View v, float alpha) {
        AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
        animation.setDuration(0);
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }

    /**
     * This runs a recursive, case-insensitive prefix search that appends matches to mDatasetdummy
     * without clearing it first, so the caller clears it. A top directory named "android" in any
     * case is skipped. Deeper levels go through searchSubfolders, which skips names starting with
     * lowercase "android". fdir must be a readable directory, since listFiles() returns null
     * otherwise. The refresh is posted to the UI thread, so this may run on a worker.
     */
    public void searchData(File fdir, String inputSearchh) {
        Log.e("search" + inputSearchh, "true" + mDatasetdummy.size());
        if (fdir.getName().equalsIgnoreCase("android")) {
            return;
        }
        // Each child whose lowercased name starts with the lowercased query is added; for query
        // "Do", "docs" and "DOWNLOAD" match but "mydocs" does not. Directories are searched
        // whether or not their own name matched.
        File listFile[] = fdir.listFiles();
        for (int i = 0; i < listFile.length; i++) {
            if (listFile[i].getName().toLowerCase().startsWith(inputSearchh.toLowerCase())) {
                FileBean beanfile = new FileBean();
                beanfile.setPath(listFile[i].getAbsolutePath());
                beanfile.setFilename(listFile[i].getName());
                if (listFile[i].isDirectory()) {
                    beanfile.setFiletype("folder");
                } else {
                    beanfile.setFiletype(FileManagerMainActivity.getMimeType(listFile[i]));
                }
                mDatasetdummy.add(beanfile);
            }
            if (listFile[i].isDirectory()) {
                searchSubfolders(listFile[i], inputSearchh);
            }
        }
        // Pointing mDataset at the results keeps the tap handlers and getcheckedfiles indexing the
        // same list as the rows.
        mDataset = mDatasetdummy;
        FileManagerMainActivity.main.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyadapter();
            }
        });
    }

    /**
     * Same recursive prefix search as searchData, but no folder is skipped by name at any depth.
     * It appends without clearing, and fdir must be a listable directory because the top-level
     * listing is not null-checked.
     */
    public void searchAllFolders(File fdir, String inputSearchh) {
        Log.e("search" + inputSearchh, "true" + mDatasetdummy.size());
        File listFile[] = fdir.listFiles();
        for (int i = 0; i < listFile.length; i++) {
            if (listFile[i].getName().toLowerCase().startsWith(inputSearchh.toLowerCase())) {
                FileBean beanfile = new FileBean();
                beanfile.setPath(listFile[i].getAbsolutePath());
                beanfile.setFilename(listFile[i].getName());
                if (listFile[i].isDirectory()) {
                    beanfile.setFiletype("folder");
                } else {
                    beanfile.setFiletype(FileManagerMainActivity.getMimeType(listFile[i]));
                }
                mDatasetdummy.add(beanfile);
            }
            if (listFile[i].isDirectory()) {
                // Each nested searchAllSubfolders call posts its own refresh, so matches appear
                // while deeper folders are still being scanned.
                searchAllSubfolders(listFile[i], inputSearchh);
            }
        }
        mDataset = mDatasetdummy;
        FileManagerMainActivity.main.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyadapter();
            }
        });
    }

    /**
     * Scans only the direct children of fdir. For a name match the activity's comapatar decides:
     * "files" keeps non-directories with their MIME type, "folders" keeps directories, and null or
     * any other value adds nothing.
     */
    public void searchChildrenByFilter(File fdir, String inputSearchh) {
        Log.e("search" + inputSearchh, "else" + mDatasetdummy.size());
        File listFile[] = fdir.listFiles();
        for (int i = 0; i < listFile.length; i++) {
            if (listFile[i].getName().toLowerCase().startsWith(inputSearchh.toLowerCase())) {
                FileBean beanfile = new FileBean();
                beanfile.setPath(listFile[i].getAbsolutePath());
                beanfile.setFilename(listFile[i].getName());
                if (FileManagerMainActivity.main.comapatar != null && FileManagerMainActivity.main.comapatar.equalsIgnoreCase("files")) {
                    if (!listFile[i].isDirectory()) {
                        beanfile.setFiletype(FileManagerMainActivity.getMimeType(listFile[i]));
                        mDatasetdummy.add(beanfile);
                    }
                } else if (FileManagerMainActivity.main.comapatar != null && FileManagerMainActivity.main.comapatar.equalsIgnoreCase("folders")) {
                    if (listFile[i].isDirectory()) {
                        beanfile.setFiletype("folder");
                        mDatasetdummy.add(beanfile);
                    }
                }
                // A refresh is posted for every matching name, including names the filter above
                // did not add.
                mDataset = mDatasetdummy;
                FileManagerMainActivity.main.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyadapter();
                    }
                });
            }
        }


    }

    /**
     * Recursive helper for searchData; its skip test is case sensitive, so "android" and
     * "androidx" are skipped while "Android" is searched. It posts no refresh, leaving that to
     * searchData once the whole tree is done.
     */
    public void searchSubfolders(File fdir, String inputSearchh) {
        if (fdir.getName().startsWith("android")) {
            return;
        }
        File listFile[] = fdir.listFiles();
        // listFiles returns null for a directory that cannot be read, which ends this branch
        // instead of failing the search.
        if (listFile == null) {
            return;
        }
        for (int i = 0; i < listFile.length; i++) {
            if (listFile[i].getName().toLowerCase().startsWith(inputSearchh.toLowerCase())) {
                FileBean beanfile = new FileBean();
                beanfile.setPath(listFile[i].getAbsolutePath());
                beanfile.setFilename(listFile[i].getName());
                if (listFile[i].isDirectory()) {
                    beanfile.setFiletype("folder");
                } else {
                    beanfile.setFiletype(FileManagerMainActivity.getMimeType(listFile[i]));
                }
                mDatasetdummy.add(beanfile);
            }
            if (listFile[i].isDirectory()) {
                searchSubfolders(listFile[i], inputSearchh);
            }
        }
    }

    /**
     * Recursive helper for searchAllFolders with no name skip; a null listing ends that branch.
     */
    public void searchAllSubfolders(File fdir, String inputSearchh) {
        Log.e("search" + inputSearchh, "true" + mDatasetdummy.size());
        File listFile[] = fdir.listFiles();
        if (listFile == null) {
            return;
        }
        for (int i = 0; i < listFile.length; i++) {
            if (listFile[i].getName().toLowerCase().startsWith(inputSearchh.toLowerCase())) {
                FileBean beanfile = new FileBean();
                beanfile.setPath(listFile[i].getAbsolutePath());
                beanfile.setFilename(listFile[i].getName());
                if (listFile[i].isDirectory()) {
                    beanfile.setFiletype("folder");
                } else {
                    beanfile.setFiletype(FileManagerMainActivity.getMimeType(listFile[i]));
                }
                mDatasetdummy.add(beanfile);
            }
            if (listFile[i].isDirectory()) {
                searchAllSubfolders(listFile[i], inputSearchh);
            }
        }
        // mDataset is reassigned and a refresh posted at every level of the recursion, not only at
        // the end.
        mDataset = mDatasetdummy;
        FileManagerMainActivity.main.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyadapter();
            }
        });
    }

    /**
     * Only direct children are scanned, with no recursion. The comapatar filter works as in
     * searchChildrenByFilter: null or any other value adds nothing.
     */
    public void searchDatabyfilters(File fdir, String inputSearchh) {
        Log.e("search filter" + inputSearchh, "true" + mDatasetdummy.size());
        if (fdir.getName().equalsIgnoreCase("android")) {
            return;
        }
        File listFile[] = fdir.listFiles();
        for (int i = 0; i < listFile.length; i++) {
            if (listFile[i].getName().toLowerCase().startsWith(inputSearchh.toLowerCase())) {
                FileBean beanfile = new FileBean();
                beanfile.setPath(listFile[i].getAbsolutePath());
                beanfile.setFilename(listFile[i].getName());
                // Each branch either sets a type or uses continue to skip the add below, so an
                // entry is added only when its kind matches the filter.
                if (FileManagerMainActivity.main.comapatar != null && FileManagerMainActivity.main.comapatar.equalsIgnoreCase("files")) {
                    Log.e("search file" + inputSearchh, "true" + mDatasetdummy.size());
                    if (listFile[i].isDirectory()) {
                        continue;
                    } else {
                        beanfile.setFiletype(FileManagerMainActivity.getMimeType(listFile[i]));
                    }
                } else if (FileManagerMainActivity.main.comapatar != null && FileManagerMainActivity.main.comapatar.equalsIgnoreCase("folders")) {
                    Log.e("search folder" + inputSearchh, "true" + mDatasetdummy.size());
                    if (listFile[i].isDirectory()) {
                        beanfile.setFiletype("folder");
                    } else {
                        continue;
                    }
                } else {
                    Log.e("search elsee" + inputSearchh, "true" + mDatasetdummy.size());
                    continue;
                }
                mDatasetdummy.add(beanfile);
            }
        }
        mDataset = mDatasetdummy;
        FileManagerMainActivity.main.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyadapter();
            }
        });
    }

    /**
     * Appends copies of the activity's beanfiles entries whose names start with the query,
     * case-insensitively, to mDatasetdummy. It neither clears the list first, nor reassigns
     * mDataset, nor posts a refresh.
     */
    public void mainpathsearch(String inputSearchh) {
        Log.e("iff main", "" + FileManagerMainActivity.main.beanfiles.size());
        Log.e("iff searchhhhhhhhhh", "" + FileManagerMainActivity.main.beanfiles.size());
        for (int i = 0; i < FileManagerMainActivity.main.beanfiles.size(); i++) {
            Log.e("iff  ", "" + FileManagerMainActivity.main.beanfiles.get(i).getFilename());
            if (FileManagerMainActivity.main.beanfiles.get(i).getFilename().toLowerCase().startsWith(inputSearchh.toLowerCase())) {
                Log.e("iff main" + i, "" + FileManagerMainActivity.main.beanfiles.size());
                FileBean beanfile = new FileBean();
                beanfile.setPath(FileManagerMainActivity.main.beanfiles.get(i).getPath());
                beanfile.setFilename(FileManagerMainActivity.main.beanfiles.get(i).getFilename());
                beanfile.setFiletype(FileManagerMainActivity.main.beanfiles.get(i).getFiletype());
                mDatasetdummy.add(beanfile);
            }
        }
    }


    /**
     * Opens the folder at position: records the first and last visible positions, and for a folder
     * entry pushes a FileBean holding the folder path, the first visible position and the pixel
     * top of the first child onto the activity's beanserch list before asking the activity to list
     * the folder. Other entry types only record the positions.
     */
    public void viewposition(int position) {
        FileManagerMainActivity.main.filterview = FileManagerMainActivity.main.preferences.getString("filters", null);
        if ((FileManagerMainActivity.main.filterview) == null)
            FileManagerMainActivity.main.filterview = "grid";
        // The layout manager class depends on the view mode, so it is cast to match; a mode other
        // than "list" or "grid" leaves the previous values.
        if (FileManagerMainActivity.main.filterview.equalsIgnoreCase("list")) {
            FileManagerMainActivity.main.firstVisibleItemCount = ((LinearLayoutManager) StorageFragment.mLayoutManager).findFirstVisibleItemPosition();
            FileManagerMainActivity.main.lastVisibleItemCount = ((LinearLayoutManager) StorageFragment.mLayoutManager).findLastVisibleItemPosition();
        } else if (FileManagerMainActivity.main.filterview.equalsIgnoreCase("grid")) {
            FileManagerMainActivity.main.firstVisibleItemCount = ((GridLayoutManager) StorageFragment.mLayoutManager).findFirstVisibleItemPosition();
            FileManagerMainActivity.main.lastVisibleItemCount = ((GridLayoutManager) StorageFragment.mLayoutManager).findLastVisibleItemPosition();
        }
        // Any exception in this block is caught and ignored, so the steps after a failing one are
        // skipped without notice.
        try {
            if (mDatasetdummy.get(position).getFiletype() == "folder") {
                View v = StorageFragment.mLayoutManager.getChildAt(0);
                // searchvalue is set to true when foldersPath is non-empty and has as many entries
                // as the shown list, say 12 and 12; otherwise it keeps its current value until it
                // is reset to false below.
                if (FileManagerMainActivity.main.foldersPath.size()>0 && mDatasetdummy.size() == FileManagerMainActivity.main.foldersPath.size()) {
                    FileManagerMainActivity.main.searchvalue = true;
                }
                // Remember the current list and scroll position for navigating back
                FileBean beansearch = new FileBean();
                beansearch.setPath(mDatasetdummy.get(position).getPath());
                beansearch.setX(FileManagerMainActivity.main.firstVisibleItemCount);
                beansearch.setY(v.getTop());
                beansearch.setSearchList((ArrayList<FileBean>) mDatasetdummy);
                beansearch.setSearchbool(FileManagerMainActivity.main.searchvalue);
                FileManagerMainActivity.main.beanserch.add(beansearch);
                // When searchvalue is true the shown list is copied, stored in maplist under the
                // next count, copied into foldersPath in place of its old contents, and appended
                // to mDatasetdummy, so a list of 12 rows grows to 24 before the folder is loaded.
                if (FileManagerMainActivity.main.searchvalue) {
                    savedFolderList = new ArrayList<>();
                    count++;
                    savedFolderList.clear();
                    savedFolderList.addAll(mDatasetdummy);
                    maplist.put(count, savedFolderList);
                    if (FileManagerMainActivity.main.foldersPath.size()>0) {
                        FileManagerMainActivity.main.foldersPath.clear();
                    }
                    FileManagerMainActivity.main.foldersPath.addAll(savedFolderList);
                    mDatasetdummy.addAll(savedFolderList);
                }
                String selecttext = "";
                FileManagerMainActivity.main.searchvalue = false;
                selecttext = "" + (CatagoriesFragment.countimages);
                // position still points at the tapped row, because any copy was appended after the
                // original rows.
                currentPath = mDatasetdummy.get(position).getPath();
                Log.e("position path", "" + currentPath);
                // The activity is given the folder path to show and to load; the list is then
                // scrolled back to its first row.
                FileManagerMainActivity.main.scrolltext(mDatasetdummy.get(position).getPath());
                FileManagerMainActivity.main.getAllFiles(mDatasetdummy.get(position).getPath());
                ((GridLayoutManager) StorageFragment.mLayoutManager).scrollToPositionWithOffset(0,0);

            }
        } catch (Exception ee) {

        }
    }
    /**
     * Reads the icon of an APK file without installing it. getPackageArchiveInfo returns null for
     * a file it cannot parse, and the exception that follows is caught in onBindViewHolder.
     */
    public Drawable apk(String apkPath) {
        PackageManager pm = FileManagerMainActivity.main.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        ApplicationInfo appInfo = info.applicationInfo;
        // Paths must point at the archive so the icon can be loaded from it
        appInfo.sourceDir = apkPath;
        appInfo.publicSourceDir = apkPath;
        Drawable icon = appInfo.loadIcon(pm);


        String appName = appInfo.loadLabel(pm).toString();
        return icon;
    }

    /**
     * Rebuilds mDatasetdummy from the filterlist entries whose names start with the query,
     * case-insensitively, then posts a refresh. The list is cleared and refilled in place, so when
     * it is the same object as mDataset, as after setData, mDataset changes too.
     */
    public void categorysearch(String inputSearchh) {
        Log.e("asdff fiter bee", "" + filterlist.size());
        ArrayList<FileBean> mDatas = new ArrayList<>();
        for (int i = 0; i < filterlist.size(); i++) {
            if (filterlist.get(i).getFilename().toLowerCase().startsWith(inputSearchh.toLowerCase())) {
                Log.e("iff main" + i, "" + FileManagerMainActivity.main.beanfiles.size());
                FileBean beanfile = new FileBean();
                beanfile.setPath(filterlist.get(i).getPath());
                beanfile.setFilename(filterlist.get(i).getFilename());
                beanfile.setFiletype(filterlist.get(i).getFiletype());
                mDatas.add(beanfile);
            }
        }
        mDatasetdummy.clear();
        mDatasetdummy.addAll(mDatas);
        Log.e("asdff fiter  afff", "" + mDatasetdummy.size());
        FileManagerMainActivity.main.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyadapter();
            }
        });
    }

    /**
     * Rebinds all rows; the search methods call it from a Runnable posted to the UI thread.
     */
    public void notifyadapter() {
        notifyDataSetChanged();
    }

    /**
     * Narrows the current list in memory to entries whose names start with the query,
     * case-insensitively; for "Alpha", "album" and "Beta" with query "al", the first two remain. A
     * null query or an empty list gives an empty result. No refresh is posted.
     */
    public void main(String inputSearchh) {
        String predictionString = "";
        ArrayList<FileBean> datalist = new ArrayList<FileBean>();
        ArrayList<FileBean> fullsearch = new ArrayList<FileBean>();
        fullsearch.clear();
        Log.e("length" + mDatasetdummy.size(), "list" + datalist.size());
        if (mDatasetdummy.size() > 0 && inputSearchh != null) {
            for (int i = 0; i < mDatasetdummy.size(); i++) {
                predictionString = mDatasetdummy.get(i).getFilename();
                if (predictionString.toLowerCase().startsWith(inputSearchh.toLowerCase())) {
                    Log.e("search name " + mDatasetdummy.get(i).getPath(), "" + mDatasetdummy.get(i).getFilename());
                    datalist.add(mDatasetdummy.get(i));
                }
            }
        }
        Log.e("length" + mDatasetdummy.size(), "list" + datalist.size());
        // mDatasetdummy becomes a new list, and mDataset is emptied and then pointed at it, so
        // both fields share the filtered result; the matches survive because datalist already
        // holds them.
        mDatasetdummy = null;
        mDatasetdummy = new ArrayList<FileBean>();
        mDatasetdummy.addAll(datalist);
        Log.e("length" + mDatasetdummy.size(), "list" + datalist.size());
        mDataset.clear();
        mDataset = mDatasetdummy;
    }

    /**
     * Clears the text of the activity's search field.
     */
    private void method(boolean v) {
        FileManagerMainActivity.main.search.setText("");
    }

}
