package com.sollenia.speedmaster.file_manager.activities;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.file_manager.adapters.StickyGridHeadersSimpleArrayAdapter;
import com.sollenia.speedmaster.file_manager.adapters.StorageAdapter;
import com.sollenia.speedmaster.file_manager.classes.FileBean;
import com.sollenia.speedmaster.file_manager.fragments.CatagoriesFragment;
import com.sollenia.speedmaster.file_manager.fragments.CategoriesEditFragment;
import com.sollenia.speedmaster.file_manager.fragments.RecentfilesFragment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.zip.ZipOutputStream;

public class FileManagerMainActivity extends AppCompatActivity implements RecentfilesFragment.Callbacks {
    private boolean[] checkBoxState = new boolean[4];
    SharedPreferences.Editor prefsEditor;
    String zipName, extractPath, folderName;
    Dialog extractDialog;
    ListView listView;
    float pathAlpha = 0.5f;
    public String path;
    public String mainPath;
    String zipOutputPath;
    /**
     * Static handle to this activity, which the adapters and fragments reach through
     * FileManagerMainActivity.main.
     */
    static public FileManagerMainActivity main;
    boolean fromPathClick = false;
    public static int width;
    public boolean selectallBool = false;
    public StorageAdapter mAdapter;
    public StickyGridHeadersSimpleArrayAdapter<FileBean> myAdapterrecent;
    public Menu menu;
    File currentFile2;
    public boolean recentcheck = false;
    public LinearLayout toplinear, pasteLayout;
    public ArrayList<FileBean> beanserch = new ArrayList<FileBean>();
    public ArrayList<FileBean> mydatas = new ArrayList<FileBean>();
    ArrayList<FileBean> checkedFiles = new ArrayList<FileBean>();
    String accumulatedPath;
    int extensionLength;
    int selectedRows;
    String action;
    int sortType;
    boolean busy;
    String sortKey, copiedPath;
    Comparator<? super File> fileComparator;

    int force;

    /**
     * Rebuilds the breadcrumb bar for path, one view per "/" segment. Segments up to mainPath
     * collapse into one "rootpath" label, and each label opens its own prefix path when tapped.
     */
    public void scrolltext(String path) {
//******** This method is for horizontal scrolling, adding and removing views from horizontal linear layout..

        String mainpath = "";

        // Checking that mainpath equal to path or not....
        String mainPathstring[] = mainPath.split("/");
        for (int i = 0; i < mainPathstring.length; i++) {
            mainpath = mainpath + mainPathstring[i];
        }

        // Alpha starts at 0.3 and rises by 0.1 per segment, so deeper segments look brighter. Four
        // segments get 0.3, 0.4, 0.5 and 0.6.
        pathAlpha = 0.3f;

        toplinear.removeAllViews();

        boolean value = false;

        String currentSD = "";


        accumulatedPath = "";
        // A leading "/" gives an empty first element. For "/storage/emulated/0" the tap targets
        // are "", "/storage", "/storage/emulated" and "/storage/emulated/0".
        String[] currentSDstring = path.split("/");
        for (int i = 0; i < currentSDstring.length; i++) {
            View childview = LayoutInflater.from(main).inflate(R.layout.pathtopscrol, null, false);
            if (i != 0) {
                accumulatedPath = accumulatedPath + "/" + currentSDstring[i];
            }

            final TextView textView = (TextView) childview.findViewById(R.id.texttop);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);


            final ImageView imageView = (ImageView) childview.findViewById(R.id.saparator);

            Log.e("main", "" + currentSDstring[i]);


            // Checked before the current segment is appended, so value turns true only from the
            // segment after the root match. Every later segment then shows its own name.
            if (currentSD.equalsIgnoreCase("rootpath")) {
                value = true;
                Log.e("root" + mainpath, "" + "null" + currentSD);
            } else {
                Log.e("root" + mainpath, "" + "notnull" + currentSD);
            }

            currentSD = currentSD + currentSDstring[i];
            if (mainpath.equalsIgnoreCase(currentSD)) {
                currentSD = "rootpath";
                textView.setText(currentSD);
                // The last segment gets no arrow separator. Arrows are sized to one eighteenth of
                // the screen width.
                if (i != currentSDstring.length - 1) {
                    imageView.setBackgroundResource(R.drawable.arrow);
                    imageView.getLayoutParams().width = width / 18;
                    imageView.getLayoutParams().height = width / 18;
                }
                Log.e("root" + textView.getText(), "" + "else" + currentSD);
            } else {
                Log.e("root", "iff" + currentSD);
            }
            if (value) {
                Log.e("value" + mainpath, "" + currentSD);
                textView.setText(currentSDstring[i]);
                if (i != currentSDstring.length - 1) {
                    imageView.setBackgroundResource(R.drawable.arrow);
                    imageView.getLayoutParams().width = width / 18;
                    imageView.getLayoutParams().height = width / 18;
                }
            }

            // View.setAlpha exists only from API 11.
            if (Build.VERSION.SDK_INT >= 11) {
                textView.setAlpha(pathAlpha);
                imageView.setAlpha(pathAlpha);
            }

            toplinear.addView(childview);
            pathAlpha = pathAlpha + 0.1f;

            textclick(accumulatedPath, textView);
        }
    }

    public void sharemethod(ArrayList<FileBean> checkedFiles) {

        ArrayList<Uri> imageSelectedlist = new ArrayList<Uri>();

        imageSelectedlist.clear();
        for (int i = 0; i < checkedFiles.size(); i++) {

            if (checkedFiles.get(i).getImages().size() > 0) {

                for (int j = 0; j < checkedFiles.get(i).getImages().size(); j++) {
                    FileBean bean = new FileBean();
                    bean.setPath(((FileBean) checkedFiles.get(i).getImages().get(j)).getPath());
                    bean.setName(new File(((FileBean) checkedFiles.get(i).getImages().get(j)).getPath()).getName());

                    System.out.print(bean.getName());

                    imageSelectedlist.add(Uri.fromFile(new File(bean.getPath())));
                }

            } else {
                imageSelectedlist.add(Uri.fromFile(new File(checkedFiles.get(i).getPath())));
            }

        }

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND_MULTIPLE);
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageSelectedlist);
        share.setType("*/*");


        startActivity(Intent.createChooser(share, "Share to.."));

    }


    /**
     * Codes 1 to 4 are stored under "shape". Codes 1 and 2 share nameComparator, and 3 and 4 share
     * dateComparator, so sortKey is the only thing that tells each pair apart. Any other code
     * returns without reloading.
     */
    public void sortingType(int sortiType) {

        if (sortiType == 1) {
            prefsEditor.putInt("shape", 1);
            // commit() writes synchronously, so the value is stored before getAllFiles runs.
            prefsEditor.commit();
            sortKey = "accending";
            fileComparator = nameComparator;
        } else if (sortiType == 2) {
            prefsEditor.putInt("shape", 2);
            prefsEditor.commit();
            sortKey = "decending";
            fileComparator = nameComparator;
        } else if (sortiType == 3) {
            prefsEditor.putInt("shape", 3);
            prefsEditor.commit();
            sortKey = "recent modify";
            fileComparator = dateComparator;
        } else if (sortiType == 4) {
            prefsEditor.putInt("shape", 4);
            prefsEditor.commit();
            sortKey = "lastmodify";
            fileComparator = dateComparator;
        } else {
            return;
        }
        getAllFiles(path);
    }

    /**
     * Codes 1 to 3 are stored under "filterby" as files, folders or all. Any other code changes
     * nothing and does not reload.
     */
    public void sortingType1(int sortiType) {
        if (sortiType == 1) {
            prefsEditor.putString("filterby", "files");
            prefsEditor.commit();
        } else if (sortiType == 2) {

            prefsEditor.putString("filterby", "folders");
            prefsEditor.commit();

        } else if (sortiType == 3) {

            prefsEditor.putString("filterby", "all");
            prefsEditor.commit();

        } else {
            return;
        }
        getAllFiles(path);
    }

    public void textclick(final String accumulatedPath, TextView textView) {

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromPathClick = true;
                File file = new File(accumulatedPath);
                getAllFiles(file.getAbsolutePath());

                scrolltext(accumulatedPath);

                // beanserch is treated as a navigation stack. Entries are popped from the end
                // until one matches the tapped path. If none matches, the stack is emptied.
                int size = beanserch.size();

                if (size > 0) {
                    // Walks backwards so remove(i) does not shift the indexes still to be visited.
                    for (int i = size - 1; i > -1; i--) {
                        Log.e("beannnnnnn", "" + beanserch.size());

                        if (accumulatedPath.equalsIgnoreCase(beanserch.get(i).getPath())) {
                            Log.e("beannnnnnn", "" + "iffff");
                            break;
                        } else {
                            Log.e("beannnnnnn", "" + "elseeee" + beanserch.size());
                            beanserch.remove(i);
                        }
                    }
                }


            }
        });

    }

    // unchek all checked item here..
    public void uncheckAll() {


        MenuItem item = menu.findItem(R.id.selectcheck);
        if (pasteLayout.isShown()) {
            pasteLayout.setVisibility(View.GONE);
        }

        ArrayList<FileBean> checkfiles2 = FileManagerMainActivity.main.mAdapter.getcheckedfiles();
        if (FileManagerMainActivity.main.mAdapter != null && checkfiles2.size() > 0) {
            for (int i = 0; i < FileManagerMainActivity.main.mAdapter.mDataset.size(); i++) {
                FileManagerMainActivity.main.mAdapter.mDataset.get(i).setCheckval(false);
            }
            FileManagerMainActivity.main.mAdapter.longclick(false);

            FileManagerMainActivity.main.mAdapter.notifyDataSetChanged();

        }

        if (CategoriesEditFragment.adapter != null && CategoriesEditFragment.adapter.getcheckedfiles().size() > 0) {
            for (int i = 0; i < CatagoriesFragment.catagiry.mainbean.size(); i++) {
                CatagoriesFragment.catagiry.mainbean.get(i).setCheck(false);
            }

            CategoriesEditFragment.adapter.longclick(false);
            CategoriesEditFragment.adapter.notifyDataSetChanged();
        }


        ArrayList<FileBean> checkfiles1 = FileManagerMainActivity.main.getchecheckedFiles1();
        if (FileManagerMainActivity.main.mydatas != null && checkfiles1.size() > 0) {
            for (int i = 0; i < FileManagerMainActivity.main.mydatas.size(); i++) {
                FileManagerMainActivity.main.mydatas.get(i).setCheck(false);
            }
            FileManagerMainActivity.main.recentcheck = false;
            FileManagerMainActivity.main.myAdapterrecent.notifyDataSetChanged();
        }

        // Both branches hide the item, but selectallBool is reset only when the item was visible.
        if (item.isVisible()) {
            item.setVisible(false);
            selectallBool = false;
        } else {
            item.setVisible(false);
        }

    }


    /**
     * The rows map positions 0, 1 and 2 to sortType 1, 2 and 3, the same codes sortingType1 takes.
     * Only the first three slots of checkBoxState are used.
     */
    public class filterAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        String[] labels = {"Files", "Folders", "All"};

        public filterAdapter() {
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return labels.length;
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

            final Holder holder = new Holder();
            convertView = inflater.inflate(R.layout.sort, null);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.checkbox);

            holder.label = (TextView) convertView.findViewById(R.id.text);
            holder.label.setText(labels[position]);

            holder.radioButton.setChecked(checkBoxState[position]);

            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three states are cleared before one is set, so at most one row shows as
                    // selected.
                    checkBoxState[0] = false;
                    checkBoxState[1] = false;
                    checkBoxState[2] = false;
                    if (((RadioButton) v).isChecked()) {
                        checkBoxState[position] = true;

                        if (position == 0) {
                            sortType = 1;
                        }
                        if (position == 1) {
                            sortType = 2;
                        }
                        if (position == 2) {
                            sortType = 3;
                        }

                    } else
                        checkBoxState[position] = false;

                    notifyDataSetChanged();
                }
            });


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBoxState[0] = false;
                    checkBoxState[1] = false;
                    checkBoxState[2] = false;
                    checkBoxState[position] = true;
                    // A tap on the row sets the same state as checking its radio button: position
                    // plus one.
                    sortType = position + 1;

                    notifyDataSetChanged();
                    // Forces the visible rows to redraw with the new radio states.
                    listView.invalidateViews();
                }
            });

            return convertView;
        }


        public class Holder {
            RadioButton radioButton;
            TextView label;

        }

    }

    public class FavaratiesAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        ArrayList<FileBean> beans;

        FavaratiesAdapter(ArrayList<FileBean> beans) {
            this.beans = beans;
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            convertView = layoutInflater.inflate(R.layout.fav_list, null);

            TextView textView = (TextView) convertView.findViewById(R.id.texttt);
            textView.setTextColor(Color.GRAY);
            textView.setText(beans.get(i).getName());

            return convertView;
        }
    }


    public void unzipfileNamingDialog() {

        folderName = null;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.zipname_dialog);
        dialog.setCanceledOnTouchOutside(false);
        final EditText editText = (EditText) dialog.findViewById(R.id.zipEditText);
        Button button = (Button) dialog.findViewById(R.id.zipcancelButton);
        Button button1 = (Button) dialog.findViewById(R.id.zipokButton);
        TextView title = (TextView) dialog.findViewById(R.id.titletextview);
        title.setText("Folder Name..");

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                folderName = editText.getText().toString();
                extractPath = null;
                // An empty name shows a toast and leaves the dialog open.
                if (folderName.equalsIgnoreCase("")) {
                    Toast.makeText(FileManagerMainActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                } else {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    extractPath = folderName;

                    // The target folder is the path of the last beanserch entry when there is a
                    // selection and a non-empty stack. Otherwise it is mainPath. With "docs" and
                    // last entry "/sdcard/Download" the target is "/sdcard/Download/docs".
                    if (main.mAdapter.getcheckedfiles().size() > 0) {
                        if (beanserch.size() > 0) {
                            File file = new File(beanserch.get(beanserch.size() - 1).getPath());
                            if (mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) {

                            } else {
                                extractPath = file.getAbsolutePath() + "/" + extractPath;
                            }
                        } else {
                            extractPath = mainPath + "/" + extractPath;
                        }
                    } else {
                        extractPath = mainPath + "/" + extractPath;
                    }

                    dialog.dismiss();
                    extractDialog.show();
                    // Only the first entry of checkedFiles is extracted.
                    new ExtractTask().execute(new File(checkedFiles.get(0).getPath()), extractPath);
                }
            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling clears action, so no pending operation is left active.
                action = null;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });


        dialog.show();


    }


    public void zip(final ArrayList<FileBean> checkedFiles, File output) {

        FileOutputStream stream;
        try {

            // Any existing file at output is deleted first, so the archive holds only the current
            // selection.
            if (output.exists()) {
                output.delete();
            }
            stream = new FileOutputStream(output);
            ZipOutputStream zipOutputStream = new ZipOutputStream(stream);

            for (FileBean bean : checkedFiles) {
                File file = new File(bean.getPath());
                if (file.isDirectory()) {
                    // Every selected item is added at the archive root with an empty prefix.
                    addDirectoryToArchive(zipOutputStream, file, "");
                } else {
                    addFileToArchive(zipOutputStream, file, "");
                }
            }
            zipOutputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void zipfileNamingDialog() {

        zipName = null;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.zipname_dialog);
        dialog.setCanceledOnTouchOutside(false);
        final EditText editText = (EditText) dialog.findViewById(R.id.zipEditText);
        Button button = (Button) dialog.findViewById(R.id.zipcancelButton);
        Button button1 = (Button) dialog.findViewById(R.id.zipokButton);
        TextView title = (TextView) dialog.findViewById(R.id.titletextview);
        title.setText("Zip File Name..");


        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                zipName = editText.getText().toString();
                zipOutputPath = null;
                // An empty name shows a toast and leaves the dialog open.
                if (zipName.equalsIgnoreCase("")) {
                    Toast.makeText(FileManagerMainActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                } else {

                    // ".zip" is added only if the name does not already contain it anywhere.
                    // "photos" becomes "photos.zip", while "a.zip.bak" stays as typed.
                    if (zipName.contains(".zip")) {
                        zipOutputPath = zipName;
                    } else {
                        zipOutputPath = zipName + ".zip";
                    }

                    // The folder is chosen by the same rule as in the unzip dialog.
                    // "/sdcard/Download" plus "photos.zip" gives "/sdcard/Download/photos.zip".
                    if (main.mAdapter.getcheckedfiles().size() > 0) {
                        if (beanserch.size() > 0) {
                            File file = new File(beanserch.get(beanserch.size() - 1).getPath());
                            if (mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) {

                            } else {
                                zipOutputPath = file.getAbsolutePath() + "/" + zipOutputPath;
                            }
                        } else {
                            zipOutputPath = mainPath + "/" + zipOutputPath;
                        }
                    } else {
                        zipOutputPath = mainPath + "/" + zipOutputPath;
                    }


                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    dialog.dismiss();
                    filezip(checkedFiles, zipOutputPath);
                }


            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling clears action, so no pending operation is left active.
                action = null;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });

        dialog.show();


    }


}
