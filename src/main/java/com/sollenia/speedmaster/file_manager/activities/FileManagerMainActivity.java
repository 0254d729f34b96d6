package com.sollenia.speedmaster.file_manager.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.file_manager.adapters.StickyGridHeadersSimpleArrayAdapter;
import com.sollenia.speedmaster.file_manager.adapters.StorageAdapter;
import com.sollenia.speedmaster.file_manager.adapters.ViewPageAdapter;
import com.sollenia.speedmaster.file_manager.classes.FileBean;
import com.sollenia.speedmaster.file_manager.classes.SlidingTabLayout;
import com.sollenia.speedmaster.file_manager.classes.StoreData;
import com.sollenia.speedmaster.file_manager.fragments.RecentfilesFragment;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileManagerMainActivity extends AppCompatActivity implements RecentfilesFragment.Callbacks{

    static String file_ext;
    public static int height;
    public static FileManagerMainActivity main;
    public static int width;
    int sortby;
    File currentFile;
    File sourcefile;
    File baseDir;
    FileBean fileBean;
    ProgressDialog progressDialog;
    Dialog dialog1;
    int beanindex;
    int fileCount;
    String currentPath;
    ViewPageAdapter viewpageAdapter;
    SlidingTabLayout slidingTabLayout;
    float pathAlpha;
    int index;
    long startTime;
    int scrollPosition;
    int currentposition;
    Dialog properties_dailog;
    String favouritesPath;
    String deletingPath;
    int tagListener;
    TextView textPath;
    TextView txtProgress;
    TextView txtPercentage;
    TextView buttonText;
    String emptyFiletext;
    String currentPath2;
    File tempFile;
    String zippedPath;
    boolean hasCalled;
    File mainFile;
    int copiedItemCount;
    Dialog extract_dialog;
    TextView copyNameTxt;
    TextView sourcetitle;
    TextView sourceTxt;
    TextView destinationtitle;
    float usedPer;
    float unusedPer;
    float compressSize;
    long copysize;
    String estimatedSize;
    String sourceFileSize;
    Dialog compressdailog;
    TextView filesPercentageView1;
    TextView percentageView1;
    TextView zipNameTxt;
    ProgressBar filesPercentage;
    FunctioningThread myTask;
    String zipOutputPath;
    Dialog favorites_dialog;
    TextView percentageView;
    TextView currentZipFileNameTxt;
    TextView percentageView2;
    TextView timeTxt;
    long totalSize;
    int compressFileCount;
    int zipFolderCount;
    File currentZipFile;
    String zipName;
    String currentZipFileName;
    int start;
    File destinationFile;
    SharedPreferences.Editor prefsEditor;
    Comparator<? super File> comparator;
    boolean searching;
    String sortKey;
    boolean duplicateFound;
    int sortType;
    String searchText;
    EditText folderInput;
    String newName;
    Toolbar toolbar;
    ListView favList;
    TextView nofavoritetxt;
    TextView dialogTxt;
    Button noFileBackup;
    TextView currentfileTxt;
    TextView percentage;
    TextView speedTxt;
    TextView transferToTxt;
    TextView titleTxt;
    ProgressBar progress2;
    ProgressBar progressPercentage;
    long startTime2;
    long lTimer;
    long rTime;
    boolean multipleSelect;
    int copyItemsIndex;
    public LinearLayout botom_lay;
    String destinationPath;
    int copiTypeIndex;
    FunctioningThread copyFilesThread;
    float currentCopyFileSize;
    int copyProgress;
    String renamePath;
    File movedFile;
    String oldFileName;
    int minIndex;
    Button cancelBtn;
    EditText input;
    public String comapatar;
    public long curentTime;
    File currentFile1;
    File sourceFile3;
    boolean flag;
    public boolean favratebool;
    public boolean filterbool;
    public String filterview;
    public int firstVisibleItemCount;
    public int fragcount;
    public String freeMemory;
    public long freemem;
    int currentIndex;
    ListView dailogListView;
    boolean flag1;
    File targetfile;
    String newfolderpath;
    StoreData storeData;
    public int lastVisibleItemCount;
    public LinearLayout[] linearLayout;
    Dialog copyDailog;
    public StorageAdapter mAdapter;
    public String mainPath;
    public Menu menu;
    public SearchView menusearch;
    public StickyGridHeadersSimpleArrayAdapter<FileBean> myAdapterrecent;
    String category;
    RelativeLayout rootLayout;
    public ViewPager pager;
    public LinearLayout pasteLayout;
    public Button[] pastebuttons;
    public LinearLayout[] pastelinearLayouts;
    public TextView[] pastetextviews;
    public String path;
    public SharedPreferences preferences;
    String storagePath;
    public boolean recentcheck;
    String sdCardPath;
    public HorizontalScrollView scrollview;
    public EditText search;
    public boolean searchvalue;
    public int secondFragval;
    public boolean selectallBool;
    String fileMoveFrom;
    public LinearLayout toplinear;
    public String totalMemory;
    public long totalmem;
    private ProgressBar unzipprogressbar;
    public String usedMemory;
    public long usedmem;
    public long usedmemoryperc;
    LoadAsycronous loadTask;
    public RelativeLayout viewgrid;
    public RelativeLayout viewgrid1;
    Button[] tabs;
    TextView[] tabTextViews;
    private ProgressBar zipprogress;
    String defaultCategory = "others";
    public boolean filterssearch = true;
    float fadeAlpha = 0.5F;
    boolean busy = false;
    public ArrayList<FileBean> beanfiles = new ArrayList<>();
    int[] mImageResources = {com.sollenia.speedmaster.R.id.Button1, com.sollenia.speedmaster.R.id.Button2,
            com.sollenia.speedmaster.R.id.Button3, com.sollenia.speedmaster.R.id.Button4,
            com.sollenia.speedmaster.R.id.Button5};
    int[] mTextViewsResources = {com.sollenia.speedmaster.R.id.tv1, com.sollenia.speedmaster.R.id.tv2,
            com.sollenia.speedmaster.R.id.tv3, com.sollenia.speedmaster.R.id.tv4, com.sollenia.speedmaster.R.id.tv5};
    int[] mLayoutResources = {com.sollenia.speedmaster.R.id.Layout1, com.sollenia.speedmaster.R.id.Layout2,
            com.sollenia.speedmaster.R.id.Layout3, com.sollenia.speedmaster.R.id.Layout4,
            com.sollenia.speedmaster.R.id.Layout5};
    int[] pasteLayouts = {com.sollenia.speedmaster.R.id.pasteLayout1, com.sollenia.speedmaster.R.id.pasteLayout2,
            com.sollenia.speedmaster.R.id.pasteLayout3};
    int[] pasteButtons = {com.sollenia.speedmaster.R.id.paste, com.sollenia.speedmaster.R.id.newFolder,
            com.sollenia.speedmaster.R.id.cancel};
    int[] pasteTextViews = {com.sollenia.speedmaster.R.id.pastetv1, com.sollenia.speedmaster.R.id.newFoldertv1,
            com.sollenia.speedmaster.R.id.canceltv};
    FileInputStream inputStream = null;
    FileOutputStream outputStream = null;
    ArrayList<FileBean> fileList = new ArrayList<>();
    ArrayList<FileBean> listSearchClick = new ArrayList<>();
    ArrayList<FileBean> selectedList = new ArrayList<>();
    public ArrayList<FileBean> beanserch = new ArrayList<>();
    public ArrayList<FileBean> favaratebeanlst = new ArrayList<>();
    public ArrayList<FileBean> foldersPath = new ArrayList<>();
    /**
     * There are three pages, one for each entry in tabTitles.
     */
    int pageCount = 3;
    String[] tabTitles = {"Recent Files", "Categories", "Storage"};
    public ArrayList<FileBean> mydatas = new ArrayList<>();
    ArrayList<FileBean> messagedbeans = new ArrayList<>();
    ArrayList<String> fileNames = new ArrayList<>();
    float zipProgressBytes = 0.0F;
    int refreshCount = 0;
    ArrayList<String> compressedNames = new ArrayList<>();
    ArrayList<File> compressFiles = new ArrayList<>();
    ArrayList<String> paths = new ArrayList<>();
    ArrayList<File> tempfiles = new ArrayList<>();
    ArrayList<String> filesList = new ArrayList<>();
    float progressValue = 0.0F;
    private boolean[] checkBoxState = new boolean[4];
    public ArrayList<FileBean> duplicatecheckedList = new ArrayList<>();

    // Folders before files, ordered by last modified time ("lastmodify" ascending, otherwise descending)
    Comparator<? super File> dateComparator = new Comparator<File>() {
        @Override
        public int compare(File file, File file1) {
            // sortKey must be set before sorting; a null key throws NullPointerException here.
            if (FileManagerMainActivity.this.sortKey.equalsIgnoreCase("lastmodify")) {
                if (file.isDirectory()) {
                    if (file1.isDirectory()) {
                        return Long.valueOf(file.lastModified()).compareTo(Long.valueOf(file1.lastModified()));
                    }
                    return -1;
                }
                if (file1.isDirectory()) {
                    return 1;
                }
                return Long.valueOf(file.lastModified()).compareTo(Long.valueOf(file1.lastModified()));
            }
            // Any sortKey other than "lastmodify" reverses the whole order: files come before
            // folders, and within each group newer entries come first.
            if (file1.isDirectory()) {
                if (file.isDirectory()) {
                    return Long.valueOf(file1.lastModified()).compareTo(Long.valueOf(file.lastModified()));
                }
                return -1;
            }
            if (file.isDirectory()) {
                return 1;
            }
            return Long.valueOf(file1.lastModified()).compareTo(Long.valueOf(file.lastModified()));
        }
    };

    // Folders before files, ordered by name case-insensitively ("accending" or "decending")
    Comparator<? super File> nameComparator = new Comparator<File>() {
        @Override
        public int compare(File file, File file1) {
            // sortKey must be non-null here as well.
            if (FileManagerMainActivity.this.sortKey.equalsIgnoreCase("accending")) {
                if (file.isDirectory()) {
                    if (file1.isDirectory()) {
                        return String.valueOf(file.getName().toLowerCase()).compareTo(file1.getName().toLowerCase());
                    }
                    return -1;
                }
                if (file1.isDirectory()) {
                    return 1;
                }
                return String.valueOf(file.getName().toLowerCase()).compareTo(file1.getName().toLowerCase());
            }
            // "decending" reverses the grouping too, so files come before folders, each group
            // running from Z to A.
            if (FileManagerMainActivity.this.sortKey.equalsIgnoreCase("decending")) {
                if (file1.isDirectory()) {
                    if (file.isDirectory()) {
                        return String.valueOf(file1.getName().toLowerCase()).compareTo(file.getName().toLowerCase());
                    }
                    return -1;
                }
                if (file.isDirectory()) {
                    return 1;
                }
                return String.valueOf(file1.getName().toLowerCase()).compareTo(file.getName().toLowerCase());
            }
            // With any other sortKey every pair compares equal, so a stable sort keeps the
            // incoming order.
            return 0;
        }
    };

    /**
     * Every path starts at the archive root. Example: folder "docs" holding "a.txt" and
     * "sub/b.txt" gives entries "/docs/", "/docs/a.txt", "/docs/sub/" and "/docs/sub/b.txt"; a
     * single file "a.txt" gives "/a.txt".
     */
    private void addDirToArchive(ZipOutputStream stream, File file, String s) {
        if (file.isDirectory()) {
            addDirectoryToArchive(stream, file, "");
        } else {
            addFileToArchive(stream, file, "");
        }
    }

    private void addDirectoryToArchive(ZipOutputStream stream, File file, String s) {
        // An IOException ends this folder's walk without any report; entries written before it
        // stay in the archive.
        try {
            // The trailing slash marks a directory entry, so empty folders are kept in the
            // archive.
            stream.putNextEntry(new ZipEntry(s + "/" + file.getName() + "/"));
            for (File file1 : file.listFiles()) {
                if (file1.isDirectory()) {
                    addDirectoryToArchive(stream, file1, s + "/" + file.getName());
                } else {
                    addFileToArchive(stream, file1, s + "/" + file.getName());
                }
            }
            // putNextEntry already closes the previous entry; this call closes the last one
            // written under this folder.
            stream.closeEntry();
        } catch (IOException e) {}
    }

    private void addFileToArchive(ZipOutputStream stream, File file, String s) {
        try {
            byte[] buffer = new byte[1024];
            FileInputStream fileStream = new FileInputStream(file);
            // Counted once the file opens and before its entry is written, so a file that fails
            // partway is still counted.
            compressFileCount++;
            stream.putNextEntry(new ZipEntry(s + "/" + file.getName()));
            // progress[0]: bytes written to the archive so far
            Float[] progress = new Float[4];
            while (true) {
                int read = fileStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                stream.write(buffer, 0, read);
                // zipProgressBytes keeps growing across every file of the archive and is not reset
                // here, so the caller must zero it before starting a new archive.
                zipProgressBytes += (float) read;
                progress[0] = zipProgressBytes;
                // A new FunctioningThread is created for every chunk read, only to pass on the
                // running total.
                new FunctioningThread().updateProgressValue1(progress);
            }
            stream.closeEntry();
            fileStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void copyDirectory(File file, File file1) {
        if (!file1.exists()) {
            // mkdir creates only the last path level, so the destination's parent must already
            // exist.
            file1.mkdir();
        }
        for (String s : file.list()) {
            // Each child keeps its name in the destination.
            copy(new File(file, s), new File(file1, s));
        }
    }

    /**
     * The NewApi suppression is there because try-with-resources needs a newer Android API level
     * than the oldest releases provide.
     */
    @SuppressLint("NewApi")
    private void copyFile(File file, File file1) {
        // Try-with-resources closes both streams even when a read or write fails. FileOutputStream
        // truncates any existing target, and a failed copy leaves the partly written target in
        // place.
        try (InputStream stream = new FileInputStream(file);
             OutputStream stream1 = new FileOutputStream(file1)) {
            byte[] buffer = new byte[40024];
            currentCopyFileSize = (int) file.length();
            // progress[0]: bytes copied in total, progress[1]: bytes of this file, progress[2]: size of this file
            Float[] progress = new Float[5];
            float copiedOfFile = 0.0F;
            copyProgress = 0;
            // Counted only after both streams have opened, so a file that fails to open is not
            // included in copiedItemCount.
            copiedItemCount++;
            progress[2] = currentCopyFileSize;
            while (true) {
                int read = stream.read(buffer);
                if (read <= 0) {
                    break;
                }
                stream1.write(buffer, 0, read);
                // progressValue is a running total across all copied files and is never reset
                // here; copyProgress and copiedOfFile restart for each file.
                progressValue += (float) read;
                copiedOfFile += (float) read;
                progress[0] = progressValue;
                progress[1] = copiedOfFile;
                // copyFilesThread must be assigned before any copy starts; it receives an update
                // after every chunk.
                copyFilesThread.updateProgressValue1(progress);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recursively sums the lengths of regular files. Folders themselves add nothing, and a path
     * that does not exist gives 0. Example: a folder with a 100-byte file and a subfolder holding
     * a 50-byte file gives 150.
     */
    public static long copygetFolderSize(File file) {
        boolean directory = file.isDirectory();
        long size = 0L;
        if (directory) {
            for (File file1 : file.listFiles()) {
                size += file1.isFile() ? file1.length() : copygetFolderSize(file1);
            }
        } else if (file.isFile()) {
            size = 0L + file.length();
        }
        return size;
    }
}
