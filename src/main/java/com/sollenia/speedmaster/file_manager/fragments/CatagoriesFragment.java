/*
 * Shows a grid of seven file categories above a storage-usage summary, and loads the chosen
 * category's files into the shared mainbean list. Tapping a grid cell stores its 1-based index in
 * the static countimages and in the activity's secondFragval, then starts LoadingData. On a
 * background thread, that task fills mainbean from one of several sources: MediaStore queries for
 * images, audio and video, the Downloads directory, a recursive storage walk for zips, the package
 * manager for apps, or MediaStore or a walk for documents. When it finishes, it hides the grid and
 * cards and replaces the contents of R.id.main with CategoriesEditFragment. Each loader clears
 * mainbean before filling it, so only the last category loaded is held.
 */
package com.sollenia.speedmaster.file_manager.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.file_manager.activities.FileAnalyzer;
import com.sollenia.speedmaster.file_manager.activities.FileManagerMainActivity;
import com.sollenia.speedmaster.file_manager.classes.FileBean;
import com.sollenia.speedmaster.main.activities.GlideApp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatagoriesFragment extends Fragment{

    View rootView;
    /**
     * Set to the newest instance in onCreateView; the recursive searches and listInstalledApps add
     * their results through this reference rather than through this, so results land in whichever
     * instance was created last.
     */
    public static CatagoriesFragment catagiry;
    /**
     * 1-based category index matching categoryNames position plus one (1 Images, 2 Audios, 3
     * Videos, 4 Downloads, 5 Zip, 6 Apps, 7 Documents); doInBackground switches on it when the
     * task runs.
     */
    public static int countimages;
    /**
     * Flat list of every media row bean built by getAllShownImagesPath, without the per-folder
     * grouping that mainbean gets.
     */
    public ArrayList<FileBean> mainbeandummy=new ArrayList<>();
    ArrayList<String> imagePaths = new ArrayList<String>();
    ArrayList<String> folderPaths = new ArrayList<String>();
    /**
     * Result list for the current category. For images and videos it holds one folder bean per
     * parent directory; for every other category it holds one bean per file or app.
     */
    public ArrayList<FileBean> mainbean = new ArrayList<>();
    ArrayList<FileBean> imageBeans=new ArrayList<>();
    ArrayList<FileBean> folderBeans=new ArrayList<>();

    /**
     * Parallel to categoryIcons by index; the adapter's count comes from this array, so
     * categoryIcons must have at least as many entries.
     */
    String[] categoryNames={"Images","Audios","Videos","Downloads","Zip","Apps","Documents"};
    int[] categoryIcons={R.drawable.gallery,R.drawable.music,R.drawable.vedios,R.drawable.downloads,R.drawable.zipp,R.drawable.apps,R.drawable.documents};
   public RelativeLayout catogorymain;
    public CardView cardview,memoryanalyse,memorydifferance;
    public GridView grid;
    public LinearLayout horizontalcards;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView=inflater.inflate(R.layout.catagories,container,false);
        catagiry=this;
        grid=(GridView)rootView.findViewById(R.id.catagorygrid);
        cardview=(CardView)rootView.findViewById(R.id.card_view);
        catogorymain=(RelativeLayout)rootView.findViewById(R.id.main);
        horizontalcards=(LinearLayout)rootView.findViewById(R.id.horizontalcards);
        //display the memory info
        TextView totalmemory=(TextView)rootView.findViewById(R.id.totalmemorytext);
        TextView freememory=(TextView)rootView.findViewById(R.id.freememorytext);
        TextView usedmemory=(TextView)rootView.findViewById(R.id.usedmemorytext);
        Button analyserbutton=(Button)rootView.findViewById(R.id.analyserbutton);
        // Makes the analyser button a square one sixth of the screen width, e.g. a width of 1080
        // gives 180 by 180 pixels.
        analyserbutton.getLayoutParams().width=FileManagerMainActivity.width/6;
        analyserbutton.getLayoutParams().height=FileManagerMainActivity.width/6;
        final ProgressBar progressBar=(ProgressBar)rootView.findViewById(R.id.progressBar);
        analyserbutton.getLayoutParams().width=FileManagerMainActivity.width/6;
        analyserbutton.getLayoutParams().height=FileManagerMainActivity.width/6;
        int roundvalue= 0;
        try {
           // Used percentage in integer arithmetic, multiplying before dividing so small ratios
           // are not truncated to zero: busy 30 and total 64 give 3000/64 = 46. If the calculation
           // throws, roundvalue stays 0 and the UI shows 0%.
           roundvalue = (int) ((FileManagerMainActivity.main.BusyMemory() *100L)/FileManagerMainActivity.main.TotalMemory());
        }catch (Exception e){

        }
        TextView percentagetext=(TextView)rootView.findViewById(R.id.perctext1);
        percentagetext.setText(roundvalue+"%");
        progressBar.setProgress(roundvalue);
        // The three memory strings come already formatted from fields on the activity instance.
        totalmemory.setText(FileManagerMainActivity.main.totalMemory);
        freememory.setText(FileManagerMainActivity.main.freeMemory);
        usedmemory.setText(FileManagerMainActivity.main.usedMemory);

        Adapter adapter=new Adapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the 0-based grid position to the 1-based code LoadingData switches on,
                // e.g. tapping Zip at position 4 gives 5.
                countimages=position+1;
                FileManagerMainActivity.main.secondFragval=countimages;

                // On Honeycomb and later, AsyncTask.execute runs tasks one at a time on a serial
                // executor, so the thread pool executor is requested explicitly there;
                // executeOnExecutor itself only exists from Honeycomb.
                if (Build.VERSION.SDK_INT< Build.VERSION_CODES.HONEYCOMB) {
                    new LoadingData().execute();
                } else {
                    new LoadingData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }
            }
        });
        memoryanalyse=(CardView)rootView.findViewById(R.id.memorycard_perc);
        memorydifferance=(CardView)rootView.findViewById(R.id.memorycard_view);


        // The percentage card opens the FileAnalyzer screen, while the card after it switches the
        // activity's pager to page index 2.
        memoryanalyse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),FileAnalyzer.class));
            }
        });
        memorydifferance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileManagerMainActivity.main.pager.setCurrentItem(2);
            }
        });

        return rootView;
    }

    /**
     * True when the FLAG_SYSTEM bit is set in the app's flags; listInstalledApps uses this to
     * leave preinstalled system packages out of the Apps list.
     */
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Inflates a fresh cell for every call instead of reusing convertView. getItem and getItemId
     * return placeholders because the click handler only uses the position.
     */
    public class Adapter extends BaseAdapter{

        @Override
        public int getCount() {
            return categoryNames.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view=getActivity().getLayoutInflater().inflate(R.layout.catagorygrid,parent,false);
            TextView textView=(TextView)view.findViewById(R.id.text);
            ImageView imageView=(ImageView)view.findViewById(R.id.image);

            // Glide decodes the category drawable at width/8 square, e.g. 135 pixels on a
            // 1080-wide screen, and shows the loading placeholder until then; the layout params
            // below give the ImageView the same size.
            GlideApp.with(getContext()).load(categoryIcons[position]).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.imageloading1)
                    .override(FileManagerMainActivity.width/8,FileManagerMainActivity.width/8).into(imageView);

            imageView.getLayoutParams().height=FileManagerMainActivity.width/8;
            imageView.getLayoutParams().width=FileManagerMainActivity.width/8;
            textView.setText(categoryNames[position]);

            return view;
        }
    }
    /**
     * On versions below Honeycomb it walks the whole external storage tree by file name. Otherwise
     * it issues two MediaStore queries instead: main adds text files and main1 adds PDFs, both
     * appending to mainbean after this clear.
     */
    public void documentFiles() {
   mainbean.clear();
    File s = new File("" + Environment.getExternalStorageDirectory());
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
        searchDocumentsRecursive(s);
    }
        else {
        main(s);
        main1(s);

    }
}
    /**
     * Lists only the direct children of the public Downloads directory, without recursion, so
     * subfolders appear as entries too. If list() returns null, the loop throws and the catch
     * leaves mainbean empty.
     */
    public void downloadFiles() {

        mainbean .clear();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (dir.isDirectory()) {
            try {
                // push the all file names to an array
                String[] children = dir.list();

                for (int i = 0; i < children.length; i++) {
                    FileBean fileBean=new FileBean();

                    // Joins the directory and the child name with a slash, e.g. the Downloads path
                    // plus "/report.pdf". The MIME type is taken from a File built from the bare
                    // name, so only its extension matters.
                    fileBean.setPath(dir.toString()+"/"+children[i]);
                    fileBean.setName(children[i]);
                    fileBean.setFiletype(FileManagerMainActivity.getMimeType(new File(children[i])));
                    mainbean.add(fileBean);
                }

            } catch (Exception e) {

            }

        }
    }

    /**
     * onPreExecute shows a modal, non-cancelable dialog on the UI thread, doInBackground fills
     * mainbean according to countimages, and onPostExecute dismisses the dialog and swaps in the
     * detail fragment. A countimages outside 1 to 7 loads nothing.
     */
    public class LoadingData extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        @Override
        protected Void doInBackground(Void... params) {
            switch (countimages){
                case 1:
                case 2:
                case 3:
                    getAllShownImagesPath(getActivity(),countimages);
                    break;
                case 4:
                    downloadFiles();
                    break;
                case 5:getZipfiles();
                    break;
                case 6:getApkfiles();
                    break;
                case 7:documentFiles();
                    break;
            }

            return  null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The views and getFragmentManager need the fragment to still be attached, so the
            // result is dropped if the task was cancelled or the fragment was detached meanwhile.
            if (isCancelled ()) return;
            if (getActivity() == null || !isAdded()) return; // if its not attached to an activity or not added to the fragment then it will not proceed so place the check before accessing contexts
            // this will come only when the thread is complete
            grid.setVisibility(View.GONE);
            cardview.setVisibility(View.GONE);
            horizontalcards.setVisibility(View.GONE);
            progressDialog.dismiss();
            CategoriesEditFragment detailfrag = new CategoriesEditFragment();
            FragmentTransaction iconfrag2 = getFragmentManager().beginTransaction();
            iconfrag2.replace(R.id.main, detailfrag);
            iconfrag2.commit();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before doInBackground starts, so onPostExecute always finds
            // the dialog it must dismiss.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Data loading please wait");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
    /**
     * Walks the whole external storage tree from its root and collects every file whose name
     * contains ".zip".
     */
    public void getZipfiles() {
        mainbean.clear();
        File s = new File("" + Environment.getExternalStorageDirectory());
        searchZipFilesRecursive(s);
    }
    /**
     * The app list comes from the package manager, not from the directory passed in.
     */
    public void getApkfiles() {
        mainbean.clear();
        File s = new File("" + Environment.getExternalStorageDirectory());
        listInstalledApps(s);
    }
    /**
     * Depth-first walk: files are matched by substring, so a name like "a.txt.bak" also qualifies,
     * and directories recurse. Folders whose listFiles() returns null, such as unreadable ones,
     * are skipped.
     */
    public void searchDocumentsRecursive(File folder) {

        if (folder != null && folder.listFiles() != null) {

            for (File file : folder.listFiles()) {

                if (file.isFile()) {
                    if (file.getName().contains(".txt")|| file.getName().contains(".pdf")) {
                        FileBean fileBean=new FileBean();
                        fileBean.setPath(file.getPath());
                        fileBean.setName(file.getName());
                        fileBean.setFiletype(FileManagerMainActivity.getMimeType(file));
                        catagiry.mainbean.add(fileBean);
                    }
                } else {

                    searchDocumentsRecursive(file);
                }
            }
        }
    }
    public void searchZipFilesRecursive(File folder) {

        // Prunes every directory named "android", in any letter case and at any depth, together
        // with its whole subtree.
        if (folder.getName().equalsIgnoreCase("android")){
            return;
        }

        if (folder != null && folder.listFiles() != null) {

            for (File file : folder.listFiles()) {

                if (file.isFile()) {
                    if (file.getName().contains(".zip")) {
                        FileBean fileBean=new FileBean();
                        fileBean.setPath(file.getPath());
                        fileBean.setName(file.getName());
                        fileBean.setFiletype(FileManagerMainActivity.getMimeType(file));
                        catagiry.mainbean.add(fileBean);
                    }
                } else {

                    searchZipFilesRecursive(file);
                }
            }
        }
    }
    /**
     * Every non-system package becomes a bean named by its label. The path is its publicSourceDir
     * APK, and the file type comes from that APK path's extension.
     */
    public void listInstalledApps(File folder) {

        // The 0 flag asks for basic package info only; applicationInfo is still filled, which is
        // all that is read below.
        List<PackageInfo> packList = getContext().getPackageManager().getInstalledPackages(0);
        for (int i=0; i < packList.size(); i++)
        {
            PackageInfo packInfo = packList.get(i);
            if (!isSystemPackage(packInfo)) {
                FileBean fileBean=new FileBean();
                String appName = packInfo.applicationInfo.loadLabel(getContext().getPackageManager()).toString();
                String packagename=packInfo.packageName;
                String filePath=packInfo.applicationInfo.publicSourceDir;
                File file=new File(filePath);
                fileBean.setPath(filePath);
                fileBean.setName(appName);
                fileBean.setPackageName(packagename);
                fileBean.setFiletype(FileManagerMainActivity.getMimeType(file));

                catagiry.mainbean.add(fileBean);
            }
        }
    }

    /**
     * Handles categories 1 to 3. It asks the media scanner to rescan the matching collection,
     * queries MediaStore, and returns a map from each parent directory to its beans. For audio,
     * mainbean receives each track. For images and videos, it receives one folder bean per map
     * entry, also added to folderBeans.
     */
    public HashMap getAllShownImagesPath(Activity activity, int countimages) {
        // Writes the static field, so the value also persists for later reads of countimages.
        this.countimages=countimages;
        folderBeans.clear();
        folderPaths.clear();
        imagePaths.clear();
        mainbean.clear();
        mainbeandummy.clear();
        Uri uri;
        Cursor cursor = null;

        HashMap<String, ArrayList<FileBean>> hashMap = new HashMap<String, ArrayList<FileBean>>();
        String absolutePathOfImageparent = null;
        try {
            if (countimages==1) {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(uri);
                getActivity().sendBroadcast(mediaScanIntent);

                String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,MediaStore.Images.Media.DISPLAY_NAME,};

                cursor = activity.getContentResolver().query(uri, projection, null,
                        null, null);
            } else if (countimages==2) {
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(uri);
                activity.sendBroadcast(mediaScanIntent);
                String[] projection = {MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE ,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.ALBUM_ID };
                cursor = activity.getContentResolver().query(uri, projection, null,
                        null, null);

            } else if (countimages==3) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(uri);
                activity.sendBroadcast(mediaScanIntent);
                String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,MediaStore.Video.Media.DISPLAY_NAME,};

                cursor = activity.getContentResolver().query(uri, projection, null,
                        null, null);
            }
        } catch (Exception e) {
            Log.e("CatagoriesFragment", "media query failed", e);
        }
        // A failed query, or a category outside 1 to 3, leaves the cursor null, so an empty map is
        // returned and every list stays cleared.
        if (cursor == null) {
            return hashMap;
        }

        // The Images, Audio and Video DATA constants all resolve to the same MediaColumns.DATA
        // column, so this index works for all three projections.
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

        int columnIndexfolder=0,columnIndexfileName=0;
        if (countimages==1)
        {
            columnIndexfolder = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            columnIndexfileName = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
        }
        else if (countimages==2) {
            // Audio has no bucket column here, so this index points at DISPLAY_NAME; the audio
            // branch below does not use it for a folder name.
            columnIndexfolder = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
            columnIndexfileName = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
        }
        else if (countimages==3) {
            columnIndexfolder = cursor.getColumnIndexOrThrow(
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            columnIndexfileName = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
        }
        while (cursor.moveToNext()) {
            FileBean fileBean=new FileBean();
            FileBean fileBean1=new FileBean();
            if (countimages==2) {
                // Reads by position in the audio projection: index 4 is ALBUM_ID, used to look up
                // album art, and index 2 is DATA, the file path.
                String albumArtPath = getImagePath(cursor.getString(4));
                fileBean.setPath(cursor.getString(2));
                fileBean.setFilename(cursor.getString(columnIndexfileName));
                fileBean.setAudioImagepath(albumArtPath);
                fileBean.setFiletype("audio/");
                mainbean.add(fileBean);
            }
            else{
                fileBean.setPath(cursor.getString(columnIndex));
                fileBean.setFilename(cursor.getString(columnIndexfileName));
                fileBean.setFoldername(cursor.getString(columnIndexfolder));
                if (countimages==1)
                    fileBean.setFiletype("image/");
                else if (countimages==3)
                    fileBean.setFiletype("video/");
            }
            // Every row's bean goes into mainbeandummy whatever the category.
            mainbeandummy.add(fileBean);

            // group the files by their parent folder
            try {
                // Groups beans by parent directory. For a new parent, get returns null and add
                // throws, so the catch starts a one-element list. For example, rows /a/x.jpg,
                // /a/y.jpg and /b/z.jpg produce "/a" with two beans and "/b" with one.
                absolutePathOfImageparent = new File(cursor.getString(columnIndex)).getParent();
                hashMap.get(absolutePathOfImageparent).add(fileBean);
            } catch (Exception e) {
                ArrayList<FileBean> list = new ArrayList<FileBean>();
                list.add(fileBean);
                hashMap.put(absolutePathOfImageparent, list);
            }
        }
        cursor.close();
        // Audio skips the folder step because mainbean already holds one bean per track.
        if (countimages!=2) {


        for (Map.Entry<String, ArrayList<FileBean>> entry : hashMap.entrySet()) {
            String absulutepatthshare=entry.getKey();
            ArrayList<FileBean> imagebeansshare = entry.getValue();
            FileBean foldershare = new FileBean();
            foldershare.setImages(imagebeansshare);
            foldershare.setKeypath(absulutepatthshare);
            if (countimages==1)
                foldershare.setFiletype("image/");
            else if (countimages==3)
                foldershare.setFiletype("video/");
            // Each map list was created with one bean, so index 0 exists. The folder bean takes
            // its path from the first file's parent and its name from that file's bucket display
            // name.
            String h=imagebeansshare.get(0).getPath();
            h=new File(h).getParent();
            foldershare.setPath(h);
            foldershare.setName(imagebeansshare.get(0).getFoldername());
            mainbean.add(foldershare);

            folderBeans.add(foldershare);
        }
        }

        return hashMap;
    }

    /**
     * Looks up the album art path for an album id. It returns "path not found" for a null id, and
     * "0" when no row matches or the art column is null.
     */
    public String getImagePath(String album_id) {
        String url = null;
        if (album_id != null) {
            String selection = MediaStore.Audio.Albums._ID + "=?";
            String[] selectionArgs = {
                    album_id
            };
            Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.AlbumColumns.ALBUM_ART}, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    url = cursor.getString(0);
                }
                cursor.close();
            }
        } else {
            return "path not found";
        }
        if (url == null) {
            return "0";
        }
        return url;
    }
    /**
     * Queries the MediaStore files table for rows whose MIME type matches the one mapped from the
     * extension "text". The directory only gates the query, and results come from all indexed
     * external storage.
     */
    public void main(File dir) {
        ContentResolver contentResolver = getActivity().getContentResolver();
        if (dir.isDirectory()) {
            dir.listFiles();
            MediaStore.Files.getContentUri(Environment.getExternalStorageDirectory().toString());

            Cursor c1 = contentResolver.query(Uri.parse("content://media/external/file"),
                    new String[]{MediaStore.Files.FileColumns.DATA},
                    MediaStore.Files.FileColumns.MIME_TYPE + "=?", new String[]{
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension("text")}, null);
            String e;
            // A bean is added for every matching row, using the file name as both name and
            // filename, and the type comes from the path's extension.
            int idx=c1.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            while (c1.moveToNext()) {
                e = c1.getString(idx);
                FileBean fileBean=new FileBean();
                fileBean.setPath(e);
                fileBean.setName(new File(e).getName());
                fileBean.setFilename(new File(e).getName());
                fileBean.setFiletype(FileManagerMainActivity.getMimeType(new File(e)));
                mainbean.add(fileBean);

            }
            c1.close();
        }
    }
    /**
     * Queries the same files table for rows whose MIME type matches the one mapped from "pdf", and
     * appends a bean per row to mainbean exactly as main does for text.
     */
    public void main1(File dir) {
        ContentResolver contentResolver = getActivity().getContentResolver();
        if (dir.isDirectory()) {
            dir.listFiles();
            Uri cursor=MediaStore.Files.getContentUri(Environment.getExternalStorageDirectory().toString());
            Log.e("pdf filesssssss",""+cursor);

            Uri uri= Uri.parse("content://media/external/file");
            Log.e("pdf filesssssss",""+cursor);

            Cursor c = contentResolver.query(uri, new String[]{
                            MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME},
                    MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
                            MediaStore.Files.FileColumns.MEDIA_TYPE_NONE,
                    null, null);
            c.close();
    // The PDF rows are read from c1; its DATA column index is resolved once before the loop.
    Cursor c1 = contentResolver.query(uri,
                    new String[]{MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME},
                    MediaStore.Files.FileColumns.MIME_TYPE + "=?", new String[]{
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf")}, null);

            String e;
            int idx=c1.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            Log.e("a:::",MediaStore.Files.FileColumns.DATA);
            while (c1.moveToNext()) {
                Log.e("name:::","abcdefg");
                Log.e("name:::",""+c1.getString(idx));
                // The path comes from the DATA column, and the name and filename are both its last
                // path segment, e.g. "/storage/x/doc.pdf" gives "doc.pdf".
                e = c1.getString(idx);
                FileBean fileBean=new FileBean();
                fileBean.setPath(e);
                fileBean.setName(new File(e).getName());
                fileBean.setFilename(new File(e).getName());
                fileBean.setFiletype(FileManagerMainActivity.getMimeType(new File(e)));
                mainbean.add(fileBean);

            }
            Log.e("pdf filesssssss",""+c1.getCount());
            c1.close();
        }


    }
}
