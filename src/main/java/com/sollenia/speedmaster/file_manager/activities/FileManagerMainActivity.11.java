package com.sollenia.speedmaster.file_manager.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import com.sollenia.speedmaster.file_manager.adapters.StorageAdapter;
import com.sollenia.speedmaster.file_manager.classes.FileBean;
import com.sollenia.speedmaster.file_manager.fragments.RecentfilesFragment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileManagerMainActivity extends AppCompatActivity  implements RecentfilesFragment.Callbacks {

    public static FileManagerMainActivity main;
    ProgressDialog progressDialog;
    int positionMenu;
    int currentPosition;
    int extractedFileCount;
    Dialog extractDialog;
    int totalEntryCount;
    TextView progressNumText;
    TextView progressPercentText;
    int lastPosition;
    int sortType;
    public LinearLayout botom_lay;
    float StorageAvail;
    String searchQuery;
    int beanPosition;
    public String comapatar;
    File currentFile;
    ListView listView;
    boolean busy;
    public StorageAdapter mAdapter;
    public String mainPath;
    public Menu menu;
    String statusText;
    public boolean selectallBool;
    private ProgressBar unzipprogressbar;
    String category = "others";
    public  ArrayList<FileBean> beanserch = new ArrayList<FileBean>();
    int extractedBytes = 0;
    private boolean[] checkBoxState = new boolean[4];

    public class ImageAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        String[] texts;

        @Override
        public int getCount() {
            return texts.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            Holder holder = new Holder();
            View fileContent = inflater.inflate(com.sollenia.speedmaster.R.layout.sort, null);
            holder.radioButton = (RadioButton) fileContent.findViewById(com.sollenia.speedmaster.R.id.checkbox);
            holder.textView = (TextView) fileContent.findViewById(com.sollenia.speedmaster.R.id.text);

            holder.textView.setText(texts[position]);
            // checkBoxState has one slot per entry in texts, so position is always 0 to 3.
            holder.radioButton.setChecked(checkBoxState[position]);
            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        // All four slots are cleared first so at most one option is checked at a
                        // time.
                        checkBoxState[0] = false;
                        checkBoxState[1] = false;
                        checkBoxState[2] = false;
                        checkBoxState[3] = false;

                        if (((RadioButton) v).isChecked()) {
                            checkBoxState[position] = true;

                            if (position == 0) {
                                // sortType is 1-based, so position 0 to 3 maps to sortType 1 to 4.
                                sortType = 1;
                            }
                            if (position == 1) {
                                sortType = 2;
                            }
                            if (position == 2) {
                                sortType = 3;
                            }
                            if (position == 3){
                                sortType = 4;
                            }
                        } else {
                            checkBoxState[position] = false;
                        }
                        notifyDataSetChanged();

                }
            });
            fileContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A tap anywhere on the row always selects it, unlike the radio button path,
                    // which can leave nothing checked.
                    checkBoxState[0] = false;
                    checkBoxState[1] = false;
                    checkBoxState[2] = false;
                    checkBoxState[3] = false;

                    checkBoxState[position] = true;
                    sortType = position + 1;
                    notifyDataSetChanged();
                    listView.invalidateViews();

                }
            });
            return fileContent;
        }

        public class Holder {
            RadioButton radioButton;
            TextView textView;
        }


        public ImageAdapter() {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            texts = new String[]{"Ascending", "Descending", "Recently Modified", "Last Modified"};

        }
    }

    /**
     * Unzips values[0] (a File) into the directory named by values[1] (a String) off the UI
     * thread, reporting entry progress to unzipprogressbar and the two progress texts.
     */
    class ExtractTask extends AsyncTask<Object, Integer, Void> {
        private static final int success = 0;
        private static final int error = 1;
        /**
         * Entries started so far by this task instance, so each new ExtractTask counts from zero
         * and reaches zip.size() once every entry, directories included, has been visited.
         */
        private int isExtracted = 0;

        @Override
        protected Void doInBackground(Object... values) {
            // Passing arguments of other types or in another order fails here with
            // ClassCastException before anything is extracted.
            File file = (File) values[0];
            String name = (String) values[1];
            extract(file, name);
            return null;
        }

        @Override
        protected void onPreExecute() {
            unzipprogressbar.setVisibility(View.VISIBLE);
        }


        @Override
        protected void onPostExecute(Void values) {

            unzipprogressbar.setVisibility(View.VISIBLE);
            extractDialog.dismiss();

            botom_lay.setVisibility(View.GONE);

            // Runs on the UI thread after extraction, clears the selection state and reloads the
            // listing so the extracted files appear.
            uncheckAll();
            // The last element of beanserch is taken as the folder now shown. It is reloaded
            // unless it equals mainPath, and with an empty beanserch mainPath itself is reloaded.
            if (beanserch.size() > 0) {

                File file = new File(beanserch.get(beanserch.size() - 1).getPath());

                if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) {

                    getAllFiles(file.getAbsolutePath());


                }

            } else {
                getAllFiles(mainPath);

            }
            mAdapter.notifyDataSetChanged();
            MenuItem item = menu.findItem(com.sollenia.speedmaster.R.id.selectcheck);
            item.setIcon(getResources().getDrawable(com.sollenia.speedmaster.R.drawable.selectall));
            if (item.isVisible()) {
                item.setVisible(false);
            }
            selectallBool = false;


            Toast.makeText(FileManagerMainActivity.this, "Extracted Successfully....", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            super.onProgressUpdate(values);
            // values[1] is entries started and values[2] is total entries, so the bar tracks
            // entries, not bytes.
            unzipprogressbar.setProgress(values[1]);
            unzipprogressbar.setMax(values[2]);
            // Multiplying before dividing keeps integer precision, for example 3 of 12 entries
            // gives 300 / 12 = 25%. Dividing first would give 0.
            progressPercentText.setText("     " + (values[1] * 100) / values[2] + "%");
            progressNumText.setText("Num:     " + values[1] + "/" + values[2]);

        }

        private void createDir(File dir) {

            // An existing directory is accepted as is. A failed mkdirs throws, and extract turns
            // that into a false result.
            if (dir.exists()) {
                return;
            }
            if (!dir.mkdirs()) {
                throw new RuntimeException("Can not create dir " + dir);
            }
        }

        /**
         * Resolves an entry name against outputDir and rejects any name whose canonical path lands
         * outside it, such as one built from "../" segments.
         */
        private File entryFile(String outputDir, String name) throws IOException {
            File target = new File(outputDir, name);
            File base = new File(outputDir, "").getCanonicalFile();
            String basePath = base.getPath();
            // The trailing separator stops a sibling such as "/x/out2" from passing the prefix
            // test for base "/x/out".
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            File canonicalTarget = target.getCanonicalFile();
            // The base directory itself is allowed, which covers an entry that resolves to
            // outputDir.
            if (!canonicalTarget.equals(base) && !canonicalTarget.getPath().startsWith(basePath)) {
                throw new IOException("Entry is outside of the target dir: " + name);
            }
            return target;
        }

        private void unzipEntry(ZipFile zipfile, ZipEntry entry,
                                String outputDir) throws IOException {

            // Directory entries only create folders. They count toward isExtracted but not toward
            // extractedFileCount.
            if (entry.isDirectory()) {
                createDir(entryFile(outputDir, entry.getName()));
                return;
            }

            File outputFile = entryFile(outputDir, entry.getName());
            // Parents are created on demand because a file entry may appear before, or without,
            // its directory entry.
            if (!outputFile.getParentFile().exists()) {
                createDir(outputFile.getParentFile());
            }

            BufferedInputStream inputStream = new BufferedInputStream(
                    zipfile.getInputStream(entry));
            BufferedOutputStream outputStream = new BufferedOutputStream(
                    new FileOutputStream(outputFile));

            try {

                byte[] buf = new byte[1024];
                int len;
                // Counted once per file entry before any bytes are copied, so an entry that fails
                // mid-copy is still counted.
                extractedFileCount++;

                // Progress is published once per chunk of at most 1024 bytes. An empty entry reads
                // -1 at once and publishes nothing.
                while ((len = inputStream.read(buf)) > 0) {
                    outputStream.write(buf, 0, len);
                    extractedBytes += len;
                    // bytes so far, entries so far, total entries
                    publishProgress(extractedBytes, isExtracted, totalEntryCount);
                }
            } finally {

                // Both streams are closed even when a read or write throws, so the exception still
                // reaches extract.
                outputStream.close();
                inputStream.close();

            }

        }

        /**
         * Stops at the first entry that throws and returns false, leaving entries already written
         * on disk. It returns true only when every entry was unpacked.
         */
        public boolean extract(File zipfile, String outputDir) {
            try {
                ZipFile zip = new ZipFile(zipfile);
                // zip.size() counts directory entries too, which matches how isExtracted is
                // incremented.
                totalEntryCount = zip.size();
                Enumeration<?> enumeration = zip.entries();
                while (enumeration.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) enumeration.nextElement();
                    // Incremented before unzipping, so progress for the current entry is reported
                    // 1-based, for example 1/5 while the first entry is copied.
                    isExtracted++;
                    unzipEntry(zip, entry, outputDir);
                }
            } catch (Exception e) {
                return false;
            }
            return true;
        }
    }

    public class FunctioningThread extends AsyncTask<String, Float, String> {
        ProgressDialog dialog;



    }

    /**
     * Clears the adapter lists, waits, then fills them with the search for searchQuery according
     * to category and comapatar, and shows the result when done.
     */
    class LoadAsycronous extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... voids) {

            try {
                mAdapter.mDatasetdummy.clear();

                mAdapter.mDataset.clear();

                // short pause before searching, longer on newer versions
                if (Build.VERSION.SDK_INT > 21) {
                    Thread.sleep(2000);
                } else {
                    Thread.sleep(1000);
                }


                try {
                    if (category!=null){


                        // "images", "audios" and "videos" all go to categorysearch. Any other
                        // category falls through to the folder search below.
                        if (category.equals("images")) {
                            mAdapter.categorysearch(searchQuery);
                            Log.e("valll","image");
                        }
                        else if (category.equals("audios")) {
                            mAdapter.categorysearch(searchQuery);
                            Log.e("valll","audio");
                        }
                        else if (category.equals("videos")) {
                            mAdapter.categorysearch(searchQuery);
                            Log.e("valll","video");
                        }
                        else {
                            Log.e("valll","other");

                            // With a non-empty beanserch the search is rooted at its last path.
                            // Otherwise it is rooted at mainPath.
                            if(beanserch.size()>0){
                                Log.e("valll","bean not zero"+beanserch.size());

                                if(main.comapatar!=null && main.comapatar.equalsIgnoreCase("folders")){

                                    if (new File(beanserch.get(beanserch.size() - 1).getPath()).getName().equalsIgnoreCase("android")) {
                                        mAdapter.searchData1byfilter(new File(beanserch.get(beanserch.size() - 1).getPath()), searchQuery);

                                    } else {
                                        mAdapter.searchData1byfilter(new File(beanserch.get(beanserch.size() - 1).getPath()), searchQuery);
                                    }
                                }else if(main.comapatar!=null && main.comapatar.equalsIgnoreCase("files")){

                                    if (new File(beanserch.get(beanserch.size() - 1).getPath()).getName().equalsIgnoreCase("android")) {
                                        mAdapter.searchData1byfilter(new File(beanserch.get(beanserch.size() - 1).getPath()), searchQuery);

                                    } else {
                                        mAdapter.searchData1byfilter(new File(beanserch.get(beanserch.size() - 1).getPath()), searchQuery);
                                    }
                                }else if(main.comapatar!=null && main.comapatar.equalsIgnoreCase("all")){

                                    // Only in "all" mode does a folder named "android", in any
                                    // case, take searchData1 instead of searchData.
                                    if (new File(beanserch.get(beanserch.size() - 1).getPath()).getName().equalsIgnoreCase("android")) {
                                        mAdapter.searchData1(new File(beanserch.get(beanserch.size() - 1).getPath()), searchQuery);

                                    } else {
                                        mAdapter.searchData(new File(beanserch.get(beanserch.size() - 1).getPath()), searchQuery);

                                    }
                                }



                            }else {
                                Log.e("valll","bean elsee"+beanserch.size());

                                // A comapatar that is null or not one of "folders", "files" or
                                // "all" runs no search, leaving the cleared lists empty.
                                if(main.comapatar!=null && main.comapatar.equalsIgnoreCase("folders")) {

                                    mAdapter.searchDatabyfilters(new File(mainPath), searchQuery);
                                    Log.e("valll", "folder");

                                }else if(main.comapatar!=null && main.comapatar.equalsIgnoreCase("files")){

                                    mAdapter.searchDatabyfilters(new File(mainPath), searchQuery);
                                    Log.e("valll","file");
                                }else if(main.comapatar!=null && main.comapatar.equalsIgnoreCase("all")){
                                    mAdapter.mainpathsearch(searchQuery);
                                    Log.e("valll","all");
                                }
                            }



                        }
                    }
                    }
                catch (Exception e){

                }


            } catch (InterruptedException e) {
            }

            return null;

        }

        @Override
        protected void onPostExecute(String aVoid) {
            mAdapter.notifyadapter();

            // progressDialog may never have been shown for this search, hence the null check.
            if (progressDialog != null) {

                progressDialog.dismiss();
            }

            Log.e("search name" + mAdapter.mDatasetdummy.size(), "" + searchQuery);
            mAdapter.main(searchQuery);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyadapter();
                }
            });
        }

        @Override
        protected void onPreExecute() {
            Log.e("bean values" + beanPosition, "" + mAdapter.mDatasetdummy.size());
            Log.e("bean values" + beanPosition, "" + searchQuery);
        }
    }


}
