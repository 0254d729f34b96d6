package com.sollenia.speedmaster.file_manager.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.file_manager.adapters.StickyGridHeadersSimpleArrayAdapter;
import com.sollenia.speedmaster.file_manager.adapters.StorageAdapter;
import com.sollenia.speedmaster.file_manager.classes.FileBean;
import com.sollenia.speedmaster.file_manager.classes.StoreData;
import com.sollenia.speedmaster.file_manager.fragments.CatagoriesFragment;
import com.sollenia.speedmaster.file_manager.fragments.CategoriesEditFragment;
import com.sollenia.speedmaster.file_manager.fragments.RecentfilesFragment;
import java.io.File;
import java.util.ArrayList;

public class FileManagerMainActivity extends AppCompatActivity implements RecentfilesFragment.Callbacks {
    public static int width, height;
    private ProgressBar zipprogress;
    public ArrayList<FileBean> beanserch = new ArrayList<FileBean>();
    public ArrayList<FileBean> mydatas = new ArrayList<FileBean>();
    String currentPath, currentItemPath;
    public StickyGridHeadersSimpleArrayAdapter<FileBean> myAdapterrecent;
    public StorageAdapter mAdapter;
    public LinearLayout pasteLayout;
    String sourceScreen;
    File sourceFile2, movedFile;
    boolean duplicateFound;
    ArrayList<String> fileNames = new ArrayList<String>();
    ArrayList<File> fileList2 = new ArrayList<File>();
    long totalSize;
    int directoryCount, fileCount;
    public String mainPath;
    String destinationPath;
    int matchIndex;
    boolean busy;
    StoreData storeData;
    String action;
    String storedText;
    Dialog compressDialog;
    TextView compressSizeText, compressPercentText, compressNumText, compressCurrentText;
    long compressTotalSize;
    int compressFileIndex, compressFileCount;
    File currentZipFile;
    /**
     * Moves the selected beans into the folder currently open. That folder is the last beanserch
     * entry when that entry differs from mainPath, and mainPath when beanserch is empty.
     * Afterwards the screen named by sourceScreen, the stored entries and the media scanner are
     * updated.
     */
    @SuppressWarnings("ConstantConditions")

    private void filemove(ArrayList<FileBean> files) {
        currentPath = null;
        if (beanserch.size() > 0) {
            File file1 = new File(beanserch.get(beanserch.size() - 1).getPath());
            if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) currentPath = file1.getAbsolutePath();
        } else currentPath = mainPath;
        // Snapshot of the destination taken once, before any item moves. fileNames and fileList2
        // are filled in step, so an index found in one addresses the same entry in the other.
        File[] files2 = new File(currentPath).listFiles();
        fileNames.clear();
        fileList2.clear();

        for (int l = 0; l < files2.length; l++) {
            fileNames.add(files2[l].getName());
            fileList2.add(files2[l]);
        }
        // Clash detection and renaming run only when the destination already has entries. The else
        // branch moves everything under the original names.
        if (fileNames.size() > 0) {
            for (int k = 0; k < files.size(); k++) {
                // Reset for every item, so one item's clash does not force a rename of the next.
                // The single-file branch relies on this reset too.
                duplicateFound = false;
                // A bean with a non-empty getImages() list is moved as a group. A folder named
                // after the bean is created in the destination and every image is renamed into it.
                // Any other bean is moved as one file.
                if (files.get(k).getImages().size() > 0) {
                    currentItemPath = files.get(k).getName();
                    File dir = new File(currentPath + "/" + currentItemPath);
                    if (!dir.exists()) dir.mkdirs();
                    destinationPath = dir.getAbsolutePath();
                    // matchIndex is a field and keeps the index it broke on. The rename below
                    // reads fileList2 at that index, so nothing may touch matchIndex in between.
                    for (matchIndex = 0; matchIndex < fileNames.size(); matchIndex++) {
                        String name = new File(fileNames.get(matchIndex)).getName();
                        if (name.equals(dir.getName())) {
                            duplicateFound = true;
                            break;
                        }
                    }
                    if (duplicateFound) {
                        String s = fileList2.get(matchIndex).getAbsolutePath().toString();
                        // Directories and files use different rename rules. Only the name of the
                        // returned path is kept, and it is rejoined onto currentPath.
                        String newname = fileList2.get(matchIndex).isDirectory() ? renameExistedFolder(s, new File(currentPath)) : renameExistedfile(s, new File(currentPath));
                        File f = new File(newname);
                        dir = new File(currentPath + "/" + f.getName());
                        if (!dir.exists()) dir.mkdirs();
                        destinationPath = dir.getAbsolutePath();
                    }
                    for (int i = 0; i < files.get(k).getImages().size(); i++) {
                        currentItemPath = ((FileBean) files.get(k).getImages().get(i)).getPath();
                        sourceFile2 = new File(currentItemPath);
                        movedFile = new File(destinationPath, sourceFile2.getName());
                        sourceFile2.renameTo(movedFile);
                        deleteImageFromGallery(sourceFile2);
                        Uri contentUri = Uri.fromFile(new File(destinationPath));
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                        sendBroadcast(mediaScanIntent);
                    }
                    // Removed and re-added so the category list holds the bean with its new path.
                    // After the loop, movedFile is the last image moved, so the bean takes that
                    // file's name, path and type.
                    CatagoriesFragment.catagiry.mainbean.remove(files.get(k));
                    files.get(k).setFilename(movedFile.getName());
                    files.get(k).setPath(movedFile.getPath());
                    files.get(k).setFiletype(FileManagerMainActivity.getMimeType(movedFile));
                    CatagoriesFragment.catagiry.mainbean.add(files.get(k));
                    CategoriesEditFragment.adapter.longclick(false);
                    CategoriesEditFragment.adapter.notifyDataSetChanged();
                } else {
                    currentItemPath = files.get(k).getPath();
                    sourceFile2 = new File(currentItemPath);
                    destinationPath = currentPath;
                    for (matchIndex = 0; matchIndex < fileNames.size(); matchIndex++) {
                        String name = new File(fileNames.get(matchIndex)).getName();
                        if (name.equals(sourceFile2.getName())) {
                            duplicateFound = true;
                            break;
                        }
                    }
                    if (duplicateFound) {
                        String s = fileList2.get(matchIndex).getAbsolutePath().toString();
                        String newname = fileList2.get(matchIndex).isDirectory() ? renameExistedFolder(s, new File(destinationPath)) : renameExistedfile(s, new File(destinationPath));
                        try {
                            movedFile = new File(newname);
                            // Stored entries that point at the source path are rewritten with the
                            // new path before the rename. Their id and name are kept so existing
                            // records stay linked.
                            ArrayList<FileBean> all = storeData.getAllContacts();
                            for (int j = 0; j < all.size(); j++) {
                                if (sourceFile2.getPath().equals(all.get(j).getPath())) {
                                    FileBean bean = new FileBean();
                                    bean.setPath(movedFile.getPath());
                                    bean.setId(all.get(j).getId());
                                    bean.setName(all.get(j).getName());
                                    storeData.updateContact(bean);
                                }
                            }
                            sourceFile2.renameTo(movedFile);
                        } catch (Exception e) {
                        }
                        // The scan is broadcast only when the target exists after renameTo. This
                        // is the only sign of success, because renameTo reports failure by
                        // returning false.
                        if (movedFile.exists()) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(movedFile));
                            sendBroadcast(mediaScanIntent);
                        }
                    } else {
                        movedFile = new File(destinationPath, sourceFile2.getName());
                        ArrayList<FileBean> all = storeData.getAllContacts();
                        for (int j = 0; j < all.size(); j++) {
                            if (sourceFile2.getPath().equals(all.get(j).getPath())) {
                                FileBean bean = new FileBean();
                                bean.setPath(movedFile.getPath());
                                bean.setId(all.get(j).getId());
                                bean.setName(all.get(j).getName());
                                storeData.updateContact(bean);
                            }
                        }
                        sourceFile2.renameTo(movedFile);
                        if (movedFile.exists()) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(movedFile));
                            sendBroadcast(mediaScanIntent);
                        }
                    }
                }
                // sourceScreen picks which list shows the change. "Storage" updates mAdapter.
                // "RecentFiles" updates mydatas. Any other value updates the category list.
                if (sourceScreen.equals("Storage")) {
                    mAdapter.mDataset.remove(files.get(k));
                    try {
                        deleteImageFromGallery(sourceFile2);
                    } catch (Exception e) {
                        Log.e("hi", "not message type");
                    }
                    mAdapter.notifyadapter();
                } else if (sourceScreen.equals("RecentFiles")) {
                    mydatas.remove(files.get(k));
                    files.get(k).setPath(movedFile.getAbsolutePath());
                    files.get(k).setFilename(movedFile.getName());
                    files.get(k).setFiletype(FileManagerMainActivity.getMimeType(movedFile));
                    // Header id 0 and "0 minutes ago" regroup the moved item under the newest
                    // section of the recent list. The check mark is cleared so it leaves the
                    // selection.
                    files.get(k).setHeaderId(0L);
                    files.get(k).setHeaderName("0 minutes ago");
                    files.get(k).setCheck(false);
                    mydatas.add(files.get(k));
                    try {
                        deleteImageFromGallery(sourceFile2);
                    } catch (Exception e) {
                        Log.e("hi", "not message type");
                    }
                    myAdapterrecent.notifyDataSetChanged();
                } else {
                    CatagoriesFragment.catagiry.mainbean.remove(files.get(k));
                    if (CategoriesEditFragment.frag != null) {
                        CategoriesEditFragment.adapter.notifyDataSetChanged();
                        try {
                            deleteImageFromGallery(sourceFile2);
                        } catch (Exception e) {
                            Log.e("hi", "not message type");
                        }
                    }
                }
            }
            // Shown once after all items, and only on the branch with a non-empty destination.
            Toast.makeText(getApplicationContext(), "moved successfully", Toast.LENGTH_SHORT).show();
        } else {
            for (int k = 0; k < files.size(); k++) {
                if (files.get(k).getImages().size() > 0) {
                    currentItemPath = files.get(k).getName();
                    File dir = new File(currentPath + "/" + currentItemPath);
                    if (!dir.exists()) dir.mkdirs();
                    destinationPath = dir.getAbsolutePath();
                    for (int i = 0; i < files.get(k).getImages().size(); i++) {
                        currentItemPath = ((FileBean) files.get(k).getImages().get(i)).getPath();
                        sourceFile2 = new File(currentItemPath);
                        movedFile = new File(destinationPath, sourceFile2.getName());
                        sourceFile2.renameTo(movedFile);
                        try {
                            deleteImageFromGallery(sourceFile2);
                        } catch (Exception e) {
                            Log.e("hi", "not message type");
                        }
                        Uri contentUri = Uri.fromFile(new File(destinationPath));
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                        sendBroadcast(mediaScanIntent);
                    }
                    CatagoriesFragment.catagiry.mainbean.remove(files.get(k));
                    files.get(k).setFilename(movedFile.getName());
                    files.get(k).setPath(movedFile.getPath());
                    files.get(k).setFiletype(FileManagerMainActivity.getMimeType(movedFile));
                    CatagoriesFragment.catagiry.mainbean.add(files.get(k));
                    CategoriesEditFragment.adapter.longclick(false);
                    CategoriesEditFragment.adapter.notifyDataSetChanged();
                } else {
                    currentItemPath = files.get(k).getPath();
                    sourceFile2 = new File(currentItemPath);
                    movedFile = new File(currentPath, sourceFile2.getName());
                    ArrayList<FileBean> all = storeData.getAllContacts();
                    for (int j = 0; j < all.size(); j++) {
                        if (sourceFile2.getPath().equals(all.get(j).getPath())) {
                            FileBean bean = new FileBean();
                            bean.setPath(movedFile.getPath());
                            bean.setId(all.get(j).getId());
                            bean.setName(all.get(j).getName());
                            storeData.updateContact(bean);
                        }
                    }
                    sourceFile2.renameTo(movedFile);
                    if (movedFile.exists())
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(movedFile)));
                    if (sourceScreen.equals("Storage")) {
                        mAdapter.mDataset.remove(files.get(k));
                        try {
                            deleteImageFromGallery(sourceFile2);
                        } catch (Exception e) {
                            Log.e("hi", "not message type");
                        }
                        mAdapter.notifyadapter();
                    }
                    if (sourceScreen.equals("RecentFiles")) {
                        mydatas.remove(files.get(k));
                        files.get(k).setPath(movedFile.getAbsolutePath());
                        files.get(k).setFilename(movedFile.getName());
                        files.get(k).setFiletype(FileManagerMainActivity.getMimeType(movedFile));
                        files.get(k).setHeaderId(0L);
                        files.get(k).setHeaderName("0 minutes ago");
                        files.get(k).setCheck(false);
                        mydatas.add(files.get(k));
                        try {
                            deleteImageFromGallery(sourceFile2);
                        } catch (Exception e) {
                            Log.e("hi", "not message type");
                        }
                        myAdapterrecent.notifyDataSetChanged();
                    } else {
                        CatagoriesFragment.catagiry.mainbean.remove(files.get(k));
                        if (CategoriesEditFragment.frag != null) {
                            CategoriesEditFragment.adapter.notifyDataSetChanged();
                            try {
                                deleteImageFromGallery(sourceFile2);
                            } catch (Exception e) {
                                Log.e("hi", "not message type");
                            }
                        }
                    }
                }
                if (sourceScreen.equals("Storage")) {
                    mAdapter.mDataset.remove(files.get(k));
                    try {
                        deleteImageFromGallery(sourceFile2);
                    } catch (Exception e) {
                        Log.e("hi", "not message type");
                    }
                    mAdapter.notifyadapter();
                } else if (sourceScreen.equals("RecentFiles")) {
                    mydatas.remove(files.get(k));
                    files.get(k).setPath(movedFile.getAbsolutePath());
                    files.get(k).setFilename(movedFile.getName());
                    files.get(k).setFiletype(FileManagerMainActivity.getMimeType(movedFile));
                    files.get(k).setHeaderId(0L);
                    files.get(k).setHeaderName("0 minutes ago");
                    files.get(k).setCheck(false);
                    try {
                        deleteImageFromGallery(sourceFile2);
                    } catch (Exception e) {
                        Log.e("hi", "not message type");
                    }
                    mydatas.add(files.get(k));
                    myAdapterrecent.notifyDataSetChanged();
                } else {
                    CatagoriesFragment.catagiry.mainbean.remove(files.get(k));
                    CategoriesEditFragment.adapter.notifyDataSetChanged();
                    try {
                        deleteImageFromGallery(sourceFile2);
                    } catch (Exception e) {
                        Log.e("hi", "not message type");
                    }
                }
            }
        }
        // The listing is reloaded from currentPath before currentPath is cleared. Clearing
        // currentPath and action afterwards ends this paste, so the next one starts from a fresh
        // destination.
        getAllFiles(currentPath);
        pasteLayout.setVisibility(View.GONE);
        currentPath = null;
        action = null;
    }

    /**
     * Sums the byte size and entry count of every selected path before the dialog opens. Those
     * totals drive the progress bar and labels while FunctioningThread runs "Compress".
     */
    private void filezip(ArrayList<FileBean> zipfiles, String filezipname) {
        compressFileCount = 0;
        compressFileIndex = 0;
        for (int y = 0; y < zipfiles.size(); y++) {
            currentZipFile = new File(zipfiles.get(y).getPath());
            compressTotalSize += zipgetFolderSize(currentZipFile);
            compressFileCount += listOfFiles(currentZipFile, 0);
        }
        compressDialog = new Dialog(this);
        compressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        compressDialog.setContentView(R.layout.zipdialoge);
        // The dialog cannot be dismissed by touch or back. It stays up until the compress task
        // closes it.
        compressDialog.setCanceledOnTouchOutside(false);
        compressDialog.setCancelable(false);
        TextView compressingText = (TextView) compressDialog.findViewById(R.id.compressing);
        compressSizeText = (TextView) compressDialog.findViewById(R.id.zipsize);
        compressPercentText = (TextView) compressDialog.findViewById(R.id.zip_percentage);
        compressNumText = (TextView) compressDialog.findViewById(R.id.zipnumber);
        compressCurrentText = (TextView) compressDialog.findViewById(R.id.zipfilename);
        compressingText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        compressSizeText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
        compressPercentText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        compressNumText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
        compressCurrentText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
        zipprogress = (ProgressBar) compressDialog.findViewById(R.id.zipprogress);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(compressDialog.getWindow().getAttributes());
        // The dialog spans the screen width minus 10 pixels. This uses the static width, which
        // must already be set.
        params.width = width - 10;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        compressDialog.getWindow().setAttributes(params);
        zipprogress.setMax(100);
        zipprogress.setVisibility(View.GONE);
        zipprogress.setProgress(0);
        // Overrides the earlier setMax(100), so progress is measured in bytes, not percent. The
        // long total is cast to int here.
        zipprogress.setMax((int) compressTotalSize);
        compressDialog.show();
        new FunctioningThread().execute("Compress");

    }

    /**
     * Walks the tree recursively and adds to directoryCount, fileCount and totalSize without
     * resetting them, so callers zero those fields first. The argument must be a directory whose
     * listing succeeds, because listFiles() returns null otherwise.
     */
    private void findItems(File file) {
        File[] flist = file.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                directoryCount++;
                findItems(flist[i]);
            } else {
                fileCount++;
                totalSize += flist[i].length();
            }
        }
    }

    /**
     * Splits the name on dots: the base is the text before the first dot and the extension is the
     * text after the last one, so "a.tar.gz" gives base "a", extension "gz" and a candidate
     * "a-copy.gz". A name with no dot gets its whole name as both base and extension.
     */
    private String renameExistedfile(String path, File dir) {
        String s = new File(path).getName();
        String[] sep = s.split("\\.");
        File[] f = dir.listFiles();
        String pend = "-copy";
        String cal = sep[0] + pend;
        String finalcal = null;
        boolean bi = false;
        for (int t = 0; t < f.length; t++) {
            String fcomplete2 = f[t].getName();
            String[] sepl2 = fcomplete2.split("\\.");
            // Compares bases case-insensitively, in the order listFiles() returns them. A plain
            // "-copy" match moves the candidate to "(2)". A match that already ends in ")" bumps
            // the number, so "photo-copy(2)" becomes "photo-copy(3)".
            if (sepl2[0].equalsIgnoreCase(cal)) {
                if (sepl2[0].endsWith(pend)) {
                    cal = cal + "(2)";
                } else if (sepl2[0].endsWith(")")) {
                    char[] index = sepl2[0].toCharArray();
                    int num = 0;
                    try {
                        // Only the single character before ")" is read. So "(9)" becomes "(10)",
                        // but a later "(10)" reads "0" and yields "(1)". A non-digit there falls
                        // back to 1000 with a toast.
                        num = Integer.parseInt(index[sepl2[0].length() - 2] + "") + 1;
                    } catch (final Exception e) {
                        Toast.makeText(FileManagerMainActivity.this, "Something went Wrong ..Renamed as Default", Toast.LENGTH_SHORT).show();
                        num = 1000;
                    }
                    StringBuilder stringBuilder = new StringBuilder(cal);
                    // Drops the last three characters, meaning the "(n)" suffix. This assumes a
                    // one-digit number.
                    stringBuilder.setLength(cal.length() - 3);
                    cal = stringBuilder.toString();
                    cal = cal + "(" + num + ")";
                } else continue;
                bi = true;
            } else {
                if (!bi) finalcal = cal;
                continue;
            }
        }
        if (beanserch.size() > 0) {
            File file1 = new File(beanserch.get(beanserch.size() - 1).getPath());
            if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath()))
                finalcal = file1.getAbsolutePath() + "/" + cal + "." + sep[sep.length - 1];
        } else finalcal = mainPath + "/" + finalcal + "." + sep[sep.length - 1];
        return finalcal;
    }

    /**
     * Same "-copy", "(2)", "(n+1)" scheme as renameExistedfile, applied to the whole folder name
     * with no extension handling. The returned path is prefixed by the last beanserch folder, or
     * by mainPath when beanserch is empty.
     */
    private String renameExistedFolder(String path, File dir) {
        String s = new File(path).getName();

        File[] f = dir.listFiles();
        String pend = "-copy";
        String cal = s + pend;
        String finalcal = null;
        boolean val = false;
        for (int t = 0; t < f.length; t++) {
            String fcomplete2 = f[t].getName();
            if (fcomplete2.equalsIgnoreCase(cal)) {
                if (fcomplete2.endsWith(pend)) {
                    cal = cal + "(2)";
                } else if (fcomplete2.endsWith(")")) {
                    char[] index = fcomplete2.toCharArray();
                    // Reads a single character just like the file variant, but a parse failure is
                    // not caught here.
                    final int num = Integer.parseInt(index[fcomplete2.length() - 2] + "") + 1;
                    StringBuilder stringBuilder = new StringBuilder(cal);
                    stringBuilder.setLength(cal.length() - 3);
                    cal = stringBuilder.toString();
                    cal = cal + "(" + num + ")";
                } else continue;
                val = true;
            } else {
                if (!val) finalcal = cal;
                continue;
            }
        }
        if (beanserch.size() > 0) {
            File file1 = new File(beanserch.get(beanserch.size() - 1).getPath());
            if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath()))
                finalcal = file1.getAbsolutePath() + "/" + cal;
        } else finalcal = mainPath + "/" + finalcal;
        return finalcal;
    }

    /**
     * Takes the extension from the file's URI and lower-cases it before lookup, so "IMG.JPG" maps
     * like "img.jpg" to "image/jpeg". The result is null when no type is registered for the
     * extension.
     */
    public static String getMimeType(File url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(url).toString());
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String type = mime.getMimeTypeFromExtension(extension.toLowerCase());
            return type;
        }
        return null;
    }

    /**
     * Recursive byte total of a file or directory tree. A path that is neither a file nor a
     * directory counts as 0.
     */
    public static long zipgetFolderSize(File dir) {
        long size = 0;
        if (dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file.isFile()) size += file.length();
                else size += zipgetFolderSize(file);
            }
        } else if (dir.isFile()) size += dir.length();
        return size;
    }

    public static long getFolderSize(File dir) {
        long size = 0;
        if (dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file.isFile()) size += file.length();
                else size += getFolderSize(file);
            }
        } else if (dir.isFile()) size += dir.length();
        return size;
    }

    public long TotalMemory() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Both factors are widened to long before multiplying. For example, 8,000,000 blocks of
        // 4096 bytes is 32,768,000,000 bytes, which does not fit in an int.
        long totalMemory = (long) statFs.getBlockCount() * (long) statFs.getBlockSize();
        // A zero from StatFs falls back to the File API's total for the same external storage
        // root.
        if (totalMemory == 0) {
            File externalStorage = Environment.getExternalStorageDirectory();
            totalMemory = externalStorage.getTotalSpace();
        }
        return totalMemory;
    }

    public long FreeMemory() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Counts only blocks available to the app, so reserved blocks are excluded.
        // File.getFreeSpace is used only when that count is 0.
        long availableMemory = (long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize();
        if (availableMemory == 0) {
            File externalStorage = Environment.getExternalStorageDirectory();
            availableMemory = externalStorage.getFreeSpace();
        }
        return availableMemory;
    }

    @SuppressWarnings("deprecation")
    public long BusyMemory() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Used space is total minus available as computed above. When the difference is 0 it is
        // recomputed from the File API's total and free space.
        long blocks = TotalMemory() - FreeMemory();
        if (blocks == 0) {
            File externalStorage = Environment.getExternalStorageDirectory();
            blocks = externalStorage.getTotalSpace() - externalStorage.getFreeSpace();
        }
        return blocks;
    }

    public void RecyclebinDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.recycle_radio);
        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Toast.makeText(FileManagerMainActivity.this, i + "", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }
}
