package com.sollenia.speedmaster.file_manager.activities;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.file_manager.adapters.StorageAdapter;
import com.sollenia.speedmaster.file_manager.classes.FileBean;
import com.sollenia.speedmaster.file_manager.classes.StoreData;
import com.sollenia.speedmaster.file_manager.fragments.CatagoriesFragment;
import com.sollenia.speedmaster.file_manager.fragments.CategoriesEditFragment;
import com.sollenia.speedmaster.file_manager.fragments.RecentfilesFragment;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class FileManagerMainActivity extends AppCompatActivity implements
        RecentfilesFragment.Callbacks {

    String sourceScreen,sortKey;
    public String path;
    public StorageAdapter mAdapter;
    public static FileManagerMainActivity main;
    private boolean[] checkBoxState = new boolean[4];
    public SharedPreferences preferences;
    public static int height, width;
    String sizeUnit;
    int extensionLength, duplicateIndex;
    String statusText, newName;
    public Menu menu;
    ArrayList<FileBean> fileList = new ArrayList<FileBean>();
    Comparator<? super File> fileComparator;
    EditText renameEditText;
    int pendingCount;
    boolean showHiddenFiles;
    ListView listView;
    int selectedCount;
    static String fileExtension;
    public boolean selectallBool;
    StoreData storeData;
    boolean busy;
    public String comapatar;
    public ArrayList<FileBean> mydatas = new ArrayList<>();
    ArrayList<FileBean> checkedFiles = new ArrayList<>();
    FileBean currentBean;

    int sortType;

    /**
     * Deletes every checked entry and removes it from each in-memory list that shows it.
     * sourceScreen must already be set by gettingCheckedFiles, since it decides which lists are
     * updated. Any Throwable ends the whole loop, so entries after the failing one are neither
     * deleted nor unlisted.
     */
    public void delefiles(ArrayList<FileBean> checkedFiles) {
        try {
            for (int i = 0; i < checkedFiles.size(); i++) {


                // An entry with a non-empty images list is a group, so each member is deleted on
                // its own. The group bean itself is dropped from the screen's list at the end of
                // the iteration.
                if (checkedFiles.get(i).getImages().size() > 0) {
                    for (int j = 0; j < checkedFiles.get(i).getImages().size(); j++) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(checkedFiles.get(i).getImages().get(j).getPath());
                        File file = new File(fileBean.getPath());
                        for (int k = 0; k < mydatas.size(); k++) {

                            if (file.getAbsolutePath().equals(mydatas.get(k).getPath())) {
                                mydatas.remove(k);

                            }
                        }
                        deleteDir(new File(fileBean.getPath()));
                        deleteImageFromGallery(file);
                    }
                } else {
                    File file = new File(checkedFiles.get(i).getPath());


                    if (sourceScreen.equalsIgnoreCase("Storage")) {

                        for (mainbeanIndex = 0; mainbeanIndex < CatagoriesFragment.catagiry.mainbean.size(); mainbeanIndex++) {
                            if (CatagoriesFragment.catagiry.mainbean.get(mainbeanIndex).getImages().size() > 0) {


                                // A deleted directory removes the group whose key path is that
                                // directory.
                                if (file.isDirectory()) {
                                    if (CatagoriesFragment.catagiry.mainbean.get(mainbeanIndex).getKeypath().equals(checkedFiles.get(i).getPath())) {

                                        CatagoriesFragment.catagiry.mainbean.remove(mainbeanIndex);

                                    }
                                } else if (CatagoriesFragment.catagiry.mainbean.get(mainbeanIndex).getKeypath().equals(new File(file.getParent()).getPath())) {
                                    int len = CatagoriesFragment.catagiry.mainbean.get(mainbeanIndex).getImages().size();

                                    for (int k = 0; k < CatagoriesFragment.catagiry.mainbean.get(mainbeanIndex).getImages().size(); k++) {

                                        if (checkedFiles.get(i).getPath().equals(CatagoriesFragment.catagiry.mainbean.get(mainbeanIndex).getImages().get(k).getPath())) {


                                            CatagoriesFragment.catagiry.mainbean.get(mainbeanIndex).getImages().remove(k);

                                            break;
                                        }
                                    }


                                    // A group left with no images is removed, so an empty group is
                                    // never kept.
                                    if (CatagoriesFragment.catagiry.mainbean.get(mainbeanIndex).getImages().size() < 1) {

                                        CatagoriesFragment.catagiry.mainbean.remove(mainbeanIndex);

                                    }

                                }

                            } else if (file.isDirectory()) {
                                // For a directory that is not a group, only its direct children
                                // are matched against mainbean and mydatas. Deeper entries are not
                                // looked up here.
                                File[] files = file.listFiles();
                                for (File file1 : files) {
                                    if (file1.getPath().equals(CatagoriesFragment.catagiry.mainbean.get(mainbeanIndex).getPath())) {
                                        CatagoriesFragment.catagiry.mainbean.remove(mainbeanIndex);

                                    }
                                    for (int k = 0; k < mydatas.size(); k++) {

                                        if (file1.getPath().equals(mydatas.get(k).getPath())) {
                                            mydatas.remove(k);

                                        }
                                    }

                                }


                            } else if (checkedFiles.get(i).getPath().equals(CatagoriesFragment.catagiry.mainbean.get(mainbeanIndex).getPath())) {
                                CatagoriesFragment.catagiry.mainbean.remove(mainbeanIndex);
                                // The adapter change is posted to the UI thread because this
                                // method may run on a worker. The break stops the scan after the
                                // first matching bean.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (CategoriesEditFragment.frag != null)
                                            CategoriesEditFragment.frag.adapter.notifyDataSetChanged();
                                    }
                                });
                                break;
                            }

                        }

                        for (int k = 0; k < mydatas.size(); k++) {

                            if (checkedFiles.get(i).getPath().equals(mydatas.get(k).getPath())) {
                                mydatas.remove(k);

                            }
                        }
                    } else if (sourceScreen.equalsIgnoreCase("Categories")) {
                        for (int k = 0; k < mydatas.size(); k++) {

                            if (checkedFiles.get(i).getPath().equals(mydatas.get(k).getPath())) {
                                mydatas.remove(k);

                            }

                        }
                    } else if (sourceScreen.equalsIgnoreCase("RecentFiles")) {

                        for (mainbeanIndex = 0; mainbeanIndex < CatagoriesFragment.catagiry.mainbean.size(); mainbeanIndex++) {
                            if (CatagoriesFragment.catagiry.mainbean.get(mainbeanIndex).getImages().size() > 0) {

                                if (CatagoriesFragment.catagiry.mainbean.get(mainbeanIndex).getKeypath().equals(new File(file.getParent()).getPath())) {

                                    for (int k = 0; k < CatagoriesFragment.catagiry.mainbean.get(mainbeanIndex).getImages().size(); k++) {

                                        if (checkedFiles.get(i).getPath().equals(CatagoriesFragment.catagiry.mainbean.get(mainbeanIndex).getImages().get(k).getPath())) {

                                            CatagoriesFragment.catagiry.mainbean.get(mainbeanIndex).getImages().remove(k);

                                            break;
                                        }
                                    }


                                    if (CatagoriesFragment.catagiry.mainbean.get(mainbeanIndex).getImages().size() < 1) {

                                        CatagoriesFragment.catagiry.mainbean.remove(mainbeanIndex);

                                    }

                                }

                            } else if (checkedFiles.get(i).getPath().equals(CatagoriesFragment.catagiry.mainbean.get(mainbeanIndex).getPath())) {
                                CatagoriesFragment.catagiry.mainbean.remove(mainbeanIndex);

                            }

                        }
                    }
                    // Stored records are matched to the path ignoring case. This runs before the
                    // file is deleted from disk.
                    ArrayList<FileBean> array_list = storeData.getAllContacts();

                    for (int k = 0; k < array_list.size(); k++) {

                        if (file.getPath().equalsIgnoreCase(array_list.get(k).getPath())) {
                            storeData.deleteContact(array_list.get(k));

                        }
                    }
                    deleteDir(file);

                    // The media entry is removed after the disk delete. The scan broadcast then
                    // reports the path as gone.
                    deleteImageFromGallery(file);

                }

                // The checked bean is taken out of the list of the screen it was selected on.
                // "Categories" falls through to the last branch.
                if (sourceScreen.equalsIgnoreCase("Storage")) {
                    mAdapter.mDataset.remove(checkedFiles.get(i));

                } else if (sourceScreen.equalsIgnoreCase("RecentFiles")) {
                    main.mydatas.remove(checkedFiles.get(i));
                } else {
                    CatagoriesFragment.catagiry.mainbean.remove(checkedFiles.get(i));
                }

            }


        } catch (Throwable th) {
            // The uncheck and the toast are posted to the UI thread. If posting throws, the toast
            // is shown directly as a last resort.
            try {
                runOnUiThread(new Runnable() {
                    public void run() {
                        uncheckAll();
                        Toast.makeText(FileManagerMainActivity.this, "Something Wrong Try Again..", Toast.LENGTH_SHORT).show();

                    }
                });

            } catch (Throwable th2) {

                Toast.makeText(this, "Something Wrong Try Again..", Toast.LENGTH_SHORT).show();

            }

        }
    }

    float copiedSize, deleteProgress;
    float dirCount;
    FunctioningThread deleteTask;

    /**
     * Recursively deletes a file or directory tree. Directories are counted in dirCount, files in
     * deleteProgress, and file bytes in copiedSize. deleteTask must be non-null, because every
     * call reports progress to it.
     */
    public boolean deleteDir(File dir) {


        if (dir.isDirectory()) {
            dirCount += 1;
            File files[] = dir.listFiles();

            for (int i = 0; i < files.length; i++) {
                // The stored records are reloaded for every child, so records deleted for earlier
                // children are not matched again.
                ArrayList<FileBean> array_list = storeData.getAllContacts();

                for (int k = 0; k < array_list.size(); k++) {
                    if (files[i].getPath().equalsIgnoreCase(array_list.get(k).getPath())) {
                        storeData.deleteContact(array_list.get(k));

                    }
                }

                boolean success = deleteDir(files[i]);
                deleteImageFromGallery(files[i]);
                // The first child that fails stops the walk. Later siblings and this directory are
                // left on disk, and false propagates up.
                if (!success) {
                    return false;
                }
            }
        } else {
            deleteProgress += 1;
            copiedSize += (float) dir.length();
        }

        deleteTask.updateProgressValue(deleteProgress);
        // A directory delete only succeeds once all of its children are gone, so this comes after
        // the loop.
        return dir.delete();
    }

    /**
     * Requests a media rescan of the path, then deletes the row in the external Images table whose
     * DATA column equals the path. Non-image media rows are not touched here.
     */
    public void deleteImageFromGallery(File fileName) {

        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(fileName)));

        final String[] selection = {MediaStore.Images.Media._ID};

        final String[] selectionArgs = {fileName.getPath()};

        final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        final ContentResolver resolver = getContentResolver();

        Cursor c = resolver.query(contentUri, selection, MediaStore.Images.Media.DATA + " = ?", selectionArgs, null);

        // With no matching row nothing is deleted. With several matching rows, only the first is
        // removed.
        if (c.moveToFirst()) {

            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

            resolver.delete(deleteUri, null, null);

        }

        c.close();


    }

    int mainbeanIndex;

    /**
     * Opens the rename dialog for the first bean in the list. Its file name is used, falling back
     * to getName when it is null.
     */
    public void dialog(final ArrayList<FileBean> fileBean) {
        final Dialog renameDialog = new Dialog(main);
        renameDialog.setTitle("Rename File");

        renameDialog.setContentView(R.layout.rename_xml);
        renameEditText = (EditText) renameDialog.findViewById(R.id.edittext);
        String name = fileBean.get(0).getFilename();
        if (name == null)
            name = fileBean.get(0).getName();
        renameEditText.setText(name);
        // Posting shows the keyboard only after the EditText is attached to the window.
        renameEditText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(renameEditText, 0);
            }
        });
        Button ok = (Button) renameDialog.findViewById(R.id.ok);

        if (renameEditText.toString() != null) {
            newName = renameEditText.getText().toString();

            if (newName.contains(".")) {

                // For "photo.jpg", splitName is ["photo", "jpg"], pendingCount is 5 and
                // extensionLength is 4 (".jpg").
                String[] splitName = newName.split("\\.");

                pendingCount = splitName[0].length();
                extensionLength = ("." + splitName[1]).length();

                renameEditText.setSelectAllOnFocus(true);
                renameEditText.clearFocus();
                renameEditText.requestFocus();

                // Highlight the base name and color the extension part
                Spannable WordtoSpan = new SpannableString(newName);

                // Using the example above, characters 0–5 ("photo") get the background color.
                WordtoSpan.setSpan(new BackgroundColorSpan(Color.MAGENTA), 0, pendingCount, 0);

                // Using the example above, the foreground span runs from 6 to 9, covering "jpg"
                // but not the dot.
                WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), pendingCount + 1, pendingCount + extensionLength, 0);


                renameEditText.setText(WordtoSpan);


                // Only the base name is selected, so typing replaces the name and keeps the
                // extension.
                renameEditText.setSelection(0, splitName[0].length());
            } else {

                renameEditText.setSelectAllOnFocus(true);
                renameEditText.clearFocus();
                renameEditText.requestFocus();
            }

        } else {

            newName = name;
        }

        // duplicateIndex is reset before paths1 runs, so each rename starts its own count. The
        // listing is then reloaded and the selection cleared.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                duplicateIndex = 0;
                newName = renameEditText.getText().toString();

                paths1(newName, fileBean);

                renameDialog.cancel();
                MenuItem menuItem1 = menu.findItem(R.id.selectcheck);

                if (menuItem1.isVisible()) {
                    menuItem1.setVisible(false);
                    selectallBool = false;
                }

                getAllFiles(path);
                uncheckAll();


            }
        });
        renameDialog.show();
    }

    /**
     * Indices 0, 1 and 2 of checkBoxState stand for files, folders and all, matching the stored
     * "filterby" value. An unrecognised value keeps the previous state.
     */
    public void filters() {


        String type = preferences.getString("filterby", "all");
        if (type == null) {
            checkBoxState[0] = false;
            checkBoxState[1] = false;
            checkBoxState[2] = true;

        } else if (type.equalsIgnoreCase("all")) {
            checkBoxState[0] = false;
            checkBoxState[1] = false;
            checkBoxState[2] = true;
        } else if (type.equalsIgnoreCase("files")) {
            checkBoxState[0] = true;
            checkBoxState[1] = false;
            checkBoxState[2] = false;

        } else if (type.equalsIgnoreCase("folders")) {

            checkBoxState[0] = false;
            checkBoxState[1] = true;
            checkBoxState[2] = false;
        }
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.sort_dialog);
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        param.copyFrom(dialog.getWindow().getAttributes());
        // The dialog is sized from the static width, so width must already be set.
        param.width = width - 2;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        param.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(param);

        TextView txview = (TextView) dialog.findViewById(R.id.sorttexxct);
        txview.setText("Select  filter Type");
        listView = (ListView) dialog.findViewById(R.id.listsort);
        String arrtype[] = {"Files", "Folders", "All"};
        listView.setAdapter(new filterAdapter());
        dialog.show();
        final Button sortok = (Button) dialog.findViewById(R.id.sortok);
        sortok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                uncheckAll();
                sortok.setBackgroundColor(Color.parseColor("#01a2fd"));
                // The new choice is applied first, and then the list is re-sorted with the current
                // sortType.
                cancelAndsortproperties();

                sortok.setBackgroundColor(Color.TRANSPARENT);
                sortingType1(sortType);
                dialog.dismiss();
            }
        });
        final Button sortcancel = (Button) dialog.findViewById(R.id.sortcancel);
        sortcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortcancel.setBackgroundColor(Color.parseColor("#01a2fd"));
                dialog.dismiss();
                sortcancel.setBackgroundColor(Color.TRANSPARENT);

            }
        });


    }

    /**
     * Scales a byte count by 1024 up to GB and sets sizeUnit as a side effect; callers read
     * sizeUnit afterwards. For example, 5,242,880 returns 5.0 with "MB". Under 1024 the value is
     * returned as is, and sizeUnit keeps whatever it held.
     */
    public float formatSize(long size) {
        float sh_int = (float) size;
        if (sh_int >= 1024) {
            sh_int = (float) sh_int / 1024;
            sizeUnit = "KB";

            if (sh_int >= 1024) {
                sh_int = (float) sh_int / 1024;
                sizeUnit = "MB";

                if (sh_int >= 1024) {

                    sh_int = (float) sh_int / 1024;
                    sizeUnit = "GB";
                }
            }
        }

        return sh_int;
    }

    /**
     * Lists one directory into fileList, then hands the adapter the subset chosen by "filterby".
     * Any exception is swallowed, which leaves fileList cleared or partly filled.
     */
    public void getAllFiles(String expandedPath) {
        mAdapter.notifyDataSetChanged();


        try {

            path = expandedPath;

            fileList.clear();

            File folder = new File(expandedPath);
            File[] files = folder.listFiles();
            showHiddenFiles = preferences.getBoolean("hiddenfiles", false);

            // Sort a File[] using a comparator
            Arrays.sort(files, 0, files.length);
            if (sortKey != null) {
                Arrays.sort(files, fileComparator);
            }
            comapatar = "all";
            for (File file : files) {

                if (file.isDirectory()) {

                    currentBean = new FileBean();
                    currentBean.setPath(file.getAbsolutePath());
                    currentBean.setFilename(file.getName());
                    currentBean.setFiletype("folder");
                    currentBean.setFileParent(file);
                    currentBean.setExtention(fileExtension);

                    // Names starting with a dot are listed only when "hiddenfiles" is true. The
                    // same rule applies to files below.
                    if (file.getName().startsWith(".")) {
                        if (showHiddenFiles) {
                            fileList.add(currentBean);
                        }
                    } else {
                        fileList.add(currentBean);
                    }

                } else {

                    currentBean = new FileBean();
                    currentBean.setPath(file.getAbsolutePath());
                    currentBean.setFilename(file.getName());

                    currentBean.setFileParent(file);

                    currentBean.setFiletype(FileManagerMainActivity.getMimeType(file));
                    currentBean.setExtention(fileExtension);
                    Date lastModDate = new Date(file.lastModified());
                    int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
                    if (file.getName().startsWith(".")) {
                        if (showHiddenFiles) {
                            fileList.add(currentBean);

                        }

                    } else {
                        fileList.add(currentBean);
                    }

                }

            }
        } catch (Exception e) {

        }

        // The stored filter replaces the "all" set earlier in this method.
        comapatar = preferences.getString("filterby", "");

        Log.e("aaaaa", "else:::" + comapatar);
        if (comapatar == "") {
            comapatar = "all";
            Log.e("aaaaa", "ifff:::" + comapatar);
        } else {
            Log.e("aaaaa", "else:::" + comapatar);
        }
        // "files" keeps every bean not typed "folder", "folders" keeps only folders, and any other
        // value shows everything.
        if (comapatar.equalsIgnoreCase("files")) {
            ArrayList<FileBean> list = new ArrayList<>();
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i).getFiletype() != "folder") {
                    list.add(fileList.get(i));
                }
            }

            mAdapter.setData(list);
            Log.e("aaaaa", "else file " + comapatar);
        } else if (comapatar.equalsIgnoreCase("folders")) {
            ArrayList<FileBean> list = new ArrayList<>();
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i).getFiletype() == "folder") {
                    list.add(fileList.get(i));
                }
            }
            mAdapter.setData(list);
            Log.e("aaaaa", "else folder " + comapatar);
        } else {

            mAdapter.setData(fileList);
            Log.e("aaaaa lst", "else  all" + fileList.size());
        }
    }

    public ArrayList<FileBean> getchecheckedFiles1() {

        ArrayList<FileBean> datas1 = new ArrayList<>();

        for (FileBean datas : mydatas) {
            if (datas.isCheck()) {
                datas1.add(datas);
            }
        }
        return datas1;


    }

    /**
     * Only the first source with any checked items is used, in the order Storage, RecentFiles,
     * then Categories. sourceScreen records which one it was. When none has checked items,
     * checkedFiles stays empty and sourceScreen keeps its old value.
     */
    public void gettingCheckedFiles() {
        if (checkedFiles.size() > 0)
            checkedFiles.clear();
        if (main.mAdapter.getcheckedfiles().size() > 0) {
            // The field now points at the adapter's returned list instead of the cleared one.
            checkedFiles = main.mAdapter.getcheckedfiles();
            sourceScreen = "Storage";

        } else if (main.getchecheckedFiles1().size() > 0) {
            checkedFiles = main.getchecheckedFiles1();
            sourceScreen = "RecentFiles";
        } else if (CategoriesEditFragment.frag != null && CategoriesEditFragment.adapter.getcheckedfiles().size() > 0) {
            checkedFiles = CategoriesEditFragment.adapter.getcheckedfiles();
            sourceScreen = "Categories";

        }
    }

    ArrayList<String> compressedNames = new ArrayList<>();


    /**
     * Counts regular files under folder recursively and appends each file name to compressedNames.
     * Names accumulate across calls and are not cleared here. Example: a.txt, c.txt and sub/b.txt
     * give 3.
     */
    public int listOfFiles(File folder, int count) {
        int fCount = 0;
        if (!folder.exists()) {
            return 0;
        }

        if (folder.isDirectory()) {
            File[] listFile = folder.listFiles();

            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    fCount += listOfFiles(listFile[i], fCount);
                } else {
                    fCount++;
                    compressedNames.add(listFile[i].getName());

                }
            }
            return fCount;
        } else if (folder.isFile()) {
            compressedNames.add(folder.getName());
            return 1;
        }
        return 0;
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 3 rescans the APK category and refreshes the categories adapter.
        if (requestCode == 3) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CatagoriesFragment.catagiry.getApkfiles();
                    CategoriesEditFragment.adapter.notifyDataSetChanged();
                }
            });

        }
    }

}
