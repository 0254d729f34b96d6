/*
 * Drives a file browser over external storage: a bottom action bar whose slots are dispatched by
 * their label text through buttonFunctionality, a paste bar, search, sort and filter dialogs, and
 * long-running copy, move, delete, zip, unzip and search work in AsyncTask subclasses. A selection
 * is gathered from one of three lists, the storage adapter, the recent-files list mydatas or the
 * categories adapter, into checkedFiles, and sourceScreen records which list it came from so each
 * operation can update that list afterwards. The folder being browsed is the top of the beanserch
 * stack, or mainPath when the stack is empty, and getAllFiles reloads it after most operations.
 * Copy and Cut only record action and the selection; the later Paste reads both, so the two steps
 * must run in that order. The tasks read their inputs from activity fields, helper methods report
 * progress back through the running task, and other classes reach this state through the static
 * main field.
 */
package com.sollenia.speedmaster.file_manager.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore.Video;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.file_manager.adapters.StickyGridHeadersSimpleArrayAdapter;
import com.sollenia.speedmaster.file_manager.adapters.StorageAdapter;
import com.sollenia.speedmaster.file_manager.adapters.ViewPageAdapter;
import com.sollenia.speedmaster.file_manager.classes.FileBean;
import com.sollenia.speedmaster.file_manager.classes.SlidingTabLayout;
import com.sollenia.speedmaster.file_manager.classes.StoreData;
import com.sollenia.speedmaster.file_manager.fragments.CatagoriesFragment;
import com.sollenia.speedmaster.file_manager.fragments.CategoriesEditFragment;
import com.sollenia.speedmaster.file_manager.fragments.RecentfilesFragment;
import com.sollenia.speedmaster.file_manager.fragments.StorageFragment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

// Main file manager screen. buttonFunctionality dispatches the bottom bar actions (copy, cut,
// paste, delete, properties, share, uninstall, backup, unzip) and the "More" popup menu
// (compress, unzip, rename, share and favourites).
/**
 * Hosts three tabs, Recent Files, Categories and Storage, plus the action bar, paste bar and
 * extraction dialog that their fragments share.
 *
 * Activity behind the file manager screens; it renames files and shows the properties dialog for
 * the current selection, keeping the Storage, Categories and RecentFiles lists in step with disk.
 */
@SuppressWarnings("deprecation")
public class FileManagerMainActivity extends AppCompatActivity implements RecentfilesFragment.Callbacks {

    static String file_ext;
    /**
     * Screen height in pixels, stored by onCreate from the default display's metrics; width below
     * is set the same way.
     */
    public static int height;
    /**
     * This method reads its state through this static reference, so the field must point to the
     * running instance before back is pressed.
     *
     * This is a static handle to the activity. The More menu reads the selection through it rather
     * than through this.
     *
     * Static handle that other handlers use to reach this activity's state.
     *
     * Static handle to this activity, which the adapters and fragments reach through
     * FileManagerMainActivity.main.
     */
    public static FileManagerMainActivity main;
    /**
     * Screen width in pixels. Dialogs take width minus 2 or minus 10, action and paste buttons are
     * width/13 square and breadcrumb arrows width/18, so on a 1080-pixel-wide screen a bar button
     * is 83 pixels square.
     */
    public static int width;
    int sortby;
    File currentFile;
    File sourcefile;
    File baseDir;
    FileBean fileBean;
    /**
     * Created in onCreate and replaced while typing in search; it is shown while a LoadAsycronous
     * search runs and dismissed in that task's onPostExecute or when the query is cleared.
     */
    ProgressDialog progressDialog;
    Dialog dialog1;
    int beanindex;
    int fileCount;
    String currentPath;
    ViewPageAdapter viewpageAdapter;
    SlidingTabLayout slidingTabLayout;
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
    /**
     * Editor for the preferences keys this class writes: "shape" for the sort option, "filterby"
     * for the file or folder filter, "filters" for list or grid view and "hiddenfiles" for
     * dot-names. Each write is followed by commit.
     */
    SharedPreferences.Editor prefsEditor;
    Comparator<? super File> comparator;
    boolean searching;
    /**
     * Sort key read by nameComparator and dateComparator on every comparison; sortingType sets it
     * together with fileComparator, so the two always describe the same option.
     */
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
    /**
     * Filter mode string: getAllFiles sets it from "filterby", falling back to "all", and
     * LoadAsycronous reads it to choose which search method the adapter runs.
     */
    public String comapatar;
    public long curentTime;
    File currentFile1;
    File sourceFile3;
    boolean flag;
    /**
     * True after a favourite is opened from the favourites dialog; while set, onBackPressed pushes
     * the parent folder back onto beanserch after each pop, and reaching mainPath clears it.
     */
    public boolean favratebool;
    /**
     * True while the grid layout is on show; the view toggle in onCreate reads it to choose the
     * other layout and flips it after each switch.
     */
    public boolean filterbool;
    /**
     * View mode "grid" or "list" taken from the "filters" preference, "grid" when unset;
     * onBackPressed uses it to cast StorageFragment's layout manager before restoring a scroll
     * position.
     */
    public String filterview;
    public int firstVisibleItemCount;
    /**
     * Tab number counted from 1 (Recent Files 1, Categories 2, Storage 3) as computed from
     * pager.getCurrentItem() by onBackPressed and the More menu.
     */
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
    /**
     * The five action slots of the bottom bar; each slot's click handler dispatches on the text of
     * the matching actionLabels entry.
     */
    public LinearLayout[] linearLayout;
    Dialog copyDailog;
    public StorageAdapter mAdapter;
    /**
     * External storage root, set in onCreate; listings, paste, zip and new-folder targets fall
     * back to it when beanserch is empty.
     */
    public String mainPath;
    public Menu menu;
    public SearchView menusearch;
    /**
     * Sticky-header adapter for the Recent Files grid built over mydatas itself, so changes to
     * mydatas show after notifyDataSetChanged.
     */
    public StickyGridHeadersSimpleArrayAdapter<FileBean> myAdapterrecent;
    RelativeLayout rootLayout;
    public ViewPager pager;

    //paste buttons ids
    public LinearLayout pasteLayout;
    public Button[] pastebuttons;
    public LinearLayout[] pastelinearLayouts;
    public TextView[] pastetextviews;
    /**
     * Folder last loaded by getAllFiles; sort, filter, hidden-file and view-mode changes reload
     * it.
     */
    public String path;
    public SharedPreferences preferences;
    String storagePath;
    /**
     * True while Recent Files is in selection mode; onItemSelected toggles checks instead of
     * opening files while it is set.
     */
    public boolean recentcheck;
    String sdCardPath;
    public HorizontalScrollView scrollview;
    public EditText search;
    /**
     * True while the search box holds text; onBackPressed at the storage root reloads the root
     * instead of finishing while it is set.
     */
    public boolean searchvalue;
    public int secondFragval;
    /**
     * Select-all toggle state. While true the select-all menu item shows the cancel icon and its
     * next press clears every check.
     */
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
    /**
     * True while the search box is closed; onCreateOptionsMenu then inflates the normal Storage
     * menu and buttonLayoutChanges shows select-all.
     */
    public boolean filterssearch = true;
    float fadeAlpha = 0.5F;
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
    ArrayList<FileBean> listSearchClick = new ArrayList<>();
    ArrayList<FileBean> selectedList = new ArrayList<>();
    public ArrayList<FileBean> favaratebeanlst = new ArrayList<>();
    /**
     * Folder beans whose last entry onBackPressed resets to the storage root before reloading it,
     * when the stack is empty.
     */
    public ArrayList<FileBean> foldersPath = new ArrayList<>();
    int pageCount = 3;
    String[] tabTitles = {"Recent Files", "Categories", "Storage"};
    /**
     * Recent Files data. Delete, move, rename and paste edit it directly and then notify
     * myAdapterrecent.
     */
    public ArrayList<FileBean> mydatas = new ArrayList<>();
    ArrayList<FileBean> messagedbeans = new ArrayList<>();
    ArrayList<String> fileNames = new ArrayList<>();
    /**
     * Bytes written to the current archive so far, across all its files; filezip resets it so an
     * earlier archive does not count.
     */
    float zipProgressBytes = 0.0F;
    int refreshCount = 0;
    /**
     * File names in the order listOfFiles walked them; the compress progress text reads entry
     * compressFileIndex - 1 as the file being added.
     */
    ArrayList<String> compressedNames = new ArrayList<>();
    ArrayList<File> compressFiles = new ArrayList<>();
    ArrayList<String> paths = new ArrayList<>();
    ArrayList<File> tempfiles = new ArrayList<>();
    ArrayList<String> filesList = new ArrayList<>();
    /**
     * Bytes copied so far over the whole paste, reset in the Paste case before the task starts;
     * copyFile adds every chunk.
     */
    float progressValue = 0.0F;
    /**
     * Radio states shared by the sort dialog, which uses all four entries, and the filter dialog,
     * which uses the first three; each dialog resets them from preferences when it opens.
     */
    private boolean[] checkBoxState = new boolean[4];

    // Folders before files, ordered by last modified time ("lastmodify" ascending, otherwise descending)
    Comparator<? super File> dateComparator = new Comparator<File>() {
        @Override
        public int compare(File file, File file1) {
            // With sortKey "lastmodify" (sort option 4) folders go before files and each group
            // runs from oldest to newest; Long.compareTo keeps millisecond stamps exact instead of
            // subtracting them into an int.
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
            // Any other key, in practice "recent modify" from option 3, swaps the arguments so the
            // newest comes first. A mixed pair returns -1 when file is the plain file, so in this
            // ordering plain files come ahead of folders.
            if (file1.isDirectory()) {
                if (file.isDirectory()) {
                    // Two folders stamped 1000 and 2000 compare as 2000 against 1000, a positive
                    // result, so the folder stamped 2000 sorts first.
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

    // Folders before files, each group by name ignoring case; unlike nameComparator it does not
    // read sortKey, so it can serve before any sort choice is applied.
    Comparator<? super File> defaultComparator = new Comparator<File>() {
        @Override
        public int compare(File file, File file1) {
            if (file.isDirectory() != file1.isDirectory()) {
                return file.isDirectory() ? -1 : 1;
            }
            return file.getName().compareToIgnoreCase(file1.getName());
        }
    };

    // Folders before files, ordered by name case-insensitively ("accending" or "decending")
    Comparator<? super File> nameComparator = new Comparator<File>() {
        @Override
        public int compare(File file, File file1) {
            // Option 1: both names are lowercased before compareTo, so "apple" and "Banana" order
            // as apple then Banana, and folders come before files.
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
            // Option 2 swaps the arguments to reverse the name order; a mixed pair again returns
            // -1 when file is the plain file, so here plain files come ahead of folders.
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
            // Any other sortKey makes every pair equal, which leaves a stable sort's input order
            // untouched.
            return 0;
        }
    };

    /**
     * Dispatches one path to the folder or file writer, starting its entry names at the archive
     * root with an empty prefix.
     */
    private void addDirToArchive(ZipOutputStream stream, File file, String s) {
        if (file.isDirectory()) {
            addDirectoryToArchive(stream, file, "");
        } else {
            addFileToArchive(stream, file, "");
        }
    }

    /**
     * Writes a folder entry and then recurses into its children, passing each the prefix s + "/" +
     * name. From an empty prefix, a folder Docs holding a.txt and Sub/b.txt yields the entries
     * "/Docs/", "/Docs/a.txt", "/Docs/Sub/" and "/Docs/Sub/b.txt".
     */
    private void addDirectoryToArchive(ZipOutputStream stream, File file, String s) {
        // An IOException ends this folder's walk and marks the archive as failed; entries written
        // before it stay in the archive.
        try {
            // The trailing slash marks the entry as a directory in the ZIP format, so an extractor
            // recreates the folder even when it is empty.
            stream.putNextEntry(new ZipEntry(s + "/" + file.getName() + "/"));
            for (File file1 : file.listFiles()) {
                if (file1.isDirectory()) {
                    addDirectoryToArchive(stream, file1, s + "/" + file.getName());
                } else {
                    addFileToArchive(stream, file1, s + "/" + file.getName());
                }
            }
            stream.closeEntry();
        } catch (IOException e) {
            compressFailed = true;
        }
    }

    /**
     * Streams one file into its own entry in 1 KB chunks, adding each chunk's size to
     * zipProgressBytes, the running byte total for the whole archive that the Compress progress
     * view shows. An IOException sets compressFailed and ends only this file.
     */
    @SuppressLint("NewApi")
    private void addFileToArchive(ZipOutputStream stream, File file, String s) {
        try (FileInputStream fileStream = new FileInputStream(file)) {
            byte[] buffer = new byte[1024];
            // Raised before the entry is written so the progress handler's
            // compressedNames.get(compressFileIndex - 1) names this file; filezip resets it to 0,
            // making the first file index 1.
            compressFileIndex++;
            stream.putNextEntry(new ZipEntry(s + "/" + file.getName()));
            // progress[0]: bytes written to the archive so far
            Float[] progress = new Float[4];
            while (true) {
                int read = fileStream.read(buffer);
                // read returns -1 at end of file, so a zero-length file still gets an entry, just
                // an empty one.
                if (read <= 0) {
                    break;
                }
                stream.write(buffer, 0, read);
                zipProgressBytes += (float) read;
                progress[0] = zipProgressBytes;
                new FunctioningThread().updateProgressValue1(progress);
            }
            stream.closeEntry();
            fileStream.close();
        } catch (IOException e) {
            compressFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * Recreates a folder at file1 and copies each child under the same name through copy, which
     * calls back here for subfolders. mkdir makes one level only, so file1's parent has to exist
     * already.
     */
    private void copyDirectory(File file, File file1) {
        if (!file1.exists()) {
            file1.mkdir();
        }
        for (String s : file.list()) {
            // Each child keeps its name in the destination; the paste's own target is skipped
            // when it lies inside the source.
            if (destinationFile != null && new File(file, s).getAbsolutePath().equals(destinationFile.getAbsolutePath())) {
                continue;
            }
            copy(new File(file, s), new File(file1, s));
        }
    }

    /**
     * Copies one file in 40,024-byte chunks and reports after each chunk; a failing open, read or
     * write is logged, and try-with-resources still closes both streams.
     */
    @SuppressLint("NewApi")
    private void copyFile(File file, File file1) {
        try (InputStream stream = new FileInputStream(file);
             OutputStream stream1 = new FileOutputStream(file1)) {
            byte[] buffer = new byte[40024];
            // Size of the file being copied, kept in a field and put in progress[2], which the
            // handler uses as the child progress bar's maximum and the divisor of the child
            // percentage.
            currentCopyFileSize = (int) file.length();
            // progress[0]: bytes copied in total, progress[1]: bytes of this file, progress[2]: size of this file
            Float[] progress = new Float[5];
            float copiedOfFile = 0.0F;
            copyProgress = 0;
            // Counted before any bytes move, so "Total progress: n/m" and
            // copiedNames.get(copiedItemCount - 1) refer to this file while it copies.
            copiedItemCount++;
            progress[2] = currentCopyFileSize;
            while (true) {
                int read = stream.read(buffer);
                if (read <= 0) {
                    break;
                }
                stream1.write(buffer, 0, read);
                // progressValue runs across the whole paste while copiedOfFile restarts for each
                // file; after a 3 MB file finishes and 1 MB of the next is done, they hold 4 MB
                // and 1 MB.
                progressValue += (float) read;
                copiedOfFile += (float) read;
                progress[0] = progressValue;
                progress[1] = copiedOfFile;
                // pasteTask is the paste running this copy; it receives an update after every
                // chunk, and once the paste is cancelled the partial target is removed.
                FunctioningThread task = pasteTask;
                if (task == null || task.isCancelled()) {
                    file1.delete();
                    break;
                }
                task.updateProgressValue1(progress);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums the lengths of all files beneath a path by recursion; a plain file returns its own
     * length and a path that is neither file nor folder returns 0. A folder holding a 3,072-byte
     * file and a subfolder with a 5,120-byte file returns 8,192.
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
    /**
     * Stack of folders opened in Storage, newest last. Its top, when it differs from mainPath, is
     * the folder that paste, move, new folder, zip and unzip target, and an empty stack means
     * mainPath; entries can also carry a saved scroll position and a search flag read by
     * onBackPressed.
     */
    public ArrayList<FileBean> beanserch = new ArrayList<FileBean>();
    String currentItemPath;
    String sourceScreen;
    File sourceFile2;
    /**
     * Entries of the move target taken before the move starts; fileNames holds their names at the
     * same indexes, and matchIndex is left at a clashing entry's index so both lists can be read
     * there.
     */
    ArrayList<File> fileList2 = new ArrayList<File>();
    int matchIndex;
    boolean busy;
    /**
     * Pending operation: "copy" or "cut" until Paste consumes it, "delete" and "compress" while
     * those run, null otherwise. Paste branches on it, and the task's onPreExecute and
     * onProgressUpdate read it to pick which dialog to drive.
     */
    String action;
    String storedText;
    Dialog compressDialog;
    TextView compressSizeText, compressPercentText, compressNumText, compressCurrentText;
    /**
     * Byte total of everything being zipped, summed in filezip; the compress percentage is bytes
     * written times 100 over this value.
     */
    long compressTotalSize;
    /**
     * Moves the selection into the folder being browsed with File.renameTo, renaming on a name
     * clash, and for plain items rewrites stored favourites that pointed at the old paths. A
     * grouped item, one whose getImages list is not empty, becomes a folder named after the group
     * with its images moved inside. Afterwards the source screen's list is brought in step with
     * the new paths, the target is reloaded and the paste bar and action are cleared.
     */
    @SuppressWarnings("ConstantConditions")

    private void filemove(ArrayList<FileBean> files) {
        currentPath = null;
        if (beanserch.size() > 0) {
            File file1 = new File(beanserch.get(beanserch.size() - 1).getPath());
            // The target is the top of beanserch unless that entry is mainPath itself; an empty
            // stack targets mainPath.
            if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) currentPath = file1.getAbsolutePath();
        } else currentPath = mainPath;
        // Snapshot of the target's contents taken once, before anything moves, so clash checks
        // compare against what was there at the start.
        File[] files2 = new File(currentPath).listFiles();
        fileNames.clear();
        fileList2.clear();

        for (int l = 0; l < files2.length; l++) {
            fileNames.add(files2[l].getName());
            fileList2.add(files2[l]);
        }
        // A target with entries needs clash checks; the else branch further down moves into an
        // empty folder where no name can clash.
        if (fileNames.size() > 0) {
            for (int k = 0; k < files.size(); k++) {
                // Reset for each item so one clash does not rename every later item.
                duplicateFound = false;
                if (files.get(k).getImages().size() > 0) {
                    currentItemPath = files.get(k).getName();
                    // The group folder is made before the clash check, but fileNames was listed
                    // earlier, so only a folder that existed beforehand counts as a clash.
                    File dir = new File(currentPath + "/" + currentItemPath);
                    if (!dir.exists()) dir.mkdirs();
                    destinationPath = dir.getAbsolutePath();
                    for (matchIndex = 0; matchIndex < fileNames.size(); matchIndex++) {
                        String name = new File(fileNames.get(matchIndex)).getName();
                        if (name.equals(dir.getName())) {
                            duplicateFound = true;
                            break;
                        }
                    }
                    if (duplicateFound) {
                        String s = fileList2.get(matchIndex).getAbsolutePath().toString();
                        // The type of the existing entry picks the renamer, so an existing folder
                        // DCIM yields DCIM-copy; only the name part of the returned path is used,
                        // placed under currentPath.
                        String newname = fileList2.get(matchIndex).isDirectory() ? renameExistedFolder(s, new File(currentPath)) : renameExistedfile(s, new File(currentPath));
                        File f = new File(newname);
                        dir = new File(currentPath + "/" + f.getName());
                        if (!dir.exists()) dir.mkdirs();
                        destinationPath = dir.getAbsolutePath();
                    }
                    for (int i = 0; i < files.get(k).getImages().size(); i++) {
                        currentItemPath = files.get(k).getImages().get(i).getPath();
                        sourceFile2 = new File(currentItemPath);
                        movedFile = new File(destinationPath, sourceFile2.getName());
                        // renameTo returns false on failure and its result is not checked, so
                        // movedFile then names a path that may not exist.
                        sourceFile2.renameTo(movedFile);
                        // Drops the MediaStore image row recorded under the old path; the
                        // broadcast that follows asks the scanner to index the destination folder.
                        deleteImageFromGallery(sourceFile2);
                        Uri contentUri = Uri.fromFile(new File(destinationPath));
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                        sendBroadcast(mediaScanIntent);
                    }
                    // The bean is removed and re-added so the Categories list carries its new
                    // path; movedFile holds the last image moved, so the group takes that image's
                    // name, path and type.
                    CatagoriesFragment.catagiry.mainbean.remove(files.get(k));
                    files.get(k).setFilename(movedFile.getName());
                    files.get(k).setPath(movedFile.getPath());
                    files.get(k).setFiletype(FileManagerMainActivity.getMimeType(movedFile));
                    CatagoriesFragment.catagiry.mainbean.add(files.get(k));
                    // Leaves long-press selection mode on the categories grid and redraws it.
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
                            // Favourites rows whose path equals the old path are rewritten with
                            // the new path, keeping their id and name, before the rename happens.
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
                        // The scan request is sent only when the rename produced the file, so a
                        // failed move asks nothing about a missing path.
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
                // Brings the source list in step: Storage drops the bean, Recent Files re-adds it
                // at the end with the new path, type and a fresh "0 minutes ago" header, and
                // Categories drops it.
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
            // Shown after the loop whatever each renameTo returned.
            Toast.makeText(getApplicationContext(), "moved successfully", Toast.LENGTH_SHORT).show();
        } else {
            // Empty target: every item moves under its own name with no clash checks; list updates
            // follow the same rules as above.
            for (int k = 0; k < files.size(); k++) {
                if (files.get(k).getImages().size() > 0) {
                    currentItemPath = files.get(k).getName();
                    File dir = new File(currentPath + "/" + currentItemPath);
                    if (!dir.exists()) dir.mkdirs();
                    destinationPath = dir.getAbsolutePath();
                    for (int i = 0; i < files.get(k).getImages().size(); i++) {
                        currentItemPath = files.get(k).getImages().get(i).getPath();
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
        // Reload the target, then clear currentPath and action so a second Paste does not repeat
        // the move.
        getAllFiles(currentPath);
        pasteLayout.setVisibility(View.GONE);
        currentPath = null;
        action = null;
    }

    /**
     * Sums bytes and counts files over zipfiles, builds the compression progress dialog and starts
     * the Compress task. The task itself zips checkedFiles into zipOutputPath, both of which
     * zipfileNamingDialog has set before calling here with that same list and path.
     */
    private void filezip(ArrayList<FileBean> zipfiles, String filezipname) {
        compressFileCount = 0;
        compressFileIndex = 0;
        // Totals and names of an earlier archive must not count towards this one.
        compressTotalSize = 0;
        zipProgressBytes = 0;
        compressFailed = false;
        compressedNames.clear();
        for (int y = 0; y < zipfiles.size(); y++) {
            currentZipFile = new File(zipfiles.get(y).getPath());
            compressTotalSize += zipgetFolderSize(currentZipFile);
            // listOfFiles also appends every file name to compressedNames, which the progress text
            // indexes by compressFileIndex.
            compressFileCount += listOfFiles(currentZipFile, 0);
        }
        compressDialog = new Dialog(this);
        compressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        compressDialog.setContentView(R.layout.zipdialoge);
        // Neither back nor an outside tap closes it; the Compress branch of onPostExecute
        // dismisses it.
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
        // Dialog width is the screen width less 10 pixels, centred, with height wrapping its
        // content.
        params.width = width - 10;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        compressDialog.getWindow().setAttributes(params);
        // The bar's maximum ends up as the byte total, because progress values are byte counts, so
        // the earlier 100 is replaced; the bar stays hidden until the task's onPreExecute shows it
        // for action "compress".
        zipprogress.setMax(100);
        zipprogress.setVisibility(View.GONE);
        zipprogress.setProgress(0);
        zipprogress.setMax((int) compressTotalSize);
        compressDialog.show();
        // action was set to "compress" by the More menu before the naming dialog, which routes
        // this task's progress to the zip views.
        new FunctioningThread().execute("Compress");

    }

    /**
     * Walks the tree recursively and adds to folderCount, fileCount and totalSize without
     * resetting them, so callers zero those fields first. A folder that can't be listed counts as
     * empty.
     */
    private void findItems(File file) {
        File[] flist = file.listFiles();
        if (flist == null) {
            return;
        }
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                folderCount++;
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
     * "a-copy.gz". A name with no dot keeps its whole name as the base and gets no extension.
     */
    private String renameExistedfile(String path, File dir) {
        String s = new File(path).getName();
        String[] sep = s.split("\\.");
        String ext = sep.length > 1 ? "." + sep[sep.length - 1] : "";
        File[] f = dir.listFiles();
        String pend = "-copy";
        String cal = sep[0] + pend;
        String finalcal = null;
        boolean bi = false;
        for (int t = 0; t < f.length; t++) {
            String fcomplete2 = f[t].getName();
            String[] sepl2 = fcomplete2.split("\\.");
            // Compares bases case-insensitively. A plain "-copy" match moves the candidate to
            // "(2)". A match that already ends in ")" bumps the number, so "photo-copy(2)" becomes
            // "photo-copy(3)". Each new candidate restarts the scan, so no file in dir has it.
            if (sepl2[0].equalsIgnoreCase(cal)) {
                if (sepl2[0].endsWith(pend)) {
                    cal = cal + "(2)";
                } else if (sepl2[0].endsWith(")")) {
                    char[] index = sepl2[0].toCharArray();
                    int num = 0;
                    // Reads only the single character before ")" as a digit, so "photo-copy(9)"
                    // gives 10; a non-digit there shows a toast and uses 1000.
                    try {
                        num = Integer.parseInt(index[sepl2[0].length() - 2] + "") + 1;
                    } catch (final Exception e) {
                        Toast.makeText(FileManagerMainActivity.this, "Something went Wrong ..Renamed as Default", Toast.LENGTH_SHORT).show();
                        num = 1000;
                    }
                    StringBuilder stringBuilder = new StringBuilder(cal);
                    // Cuts the last three characters, the "(n)" of a one-digit suffix, before
                    // appending the new number in parentheses.
                    stringBuilder.setLength(cal.length() - 3);
                    cal = stringBuilder.toString();
                    cal = cal + "(" + num + ")";
                } else continue;
                bi = true;
                t = -1;
            } else {
                if (!bi) finalcal = cal;
                continue;
            }
        }
        // The returned path sits in the folder being browsed, the top of beanserch or mainPath,
        // not necessarily in dir; filemove and the grouped paste branch use only its name part,
        // the plain paste branch the whole path.
        if (beanserch.size() > 0) {
            File file1 = new File(beanserch.get(beanserch.size() - 1).getPath());
            if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath()))
                finalcal = file1.getAbsolutePath() + "/" + cal + ext;
        } else finalcal = mainPath + "/" + cal + ext;
        return finalcal;
    }

    /**
     * Same scheme as renameExistedfile on the whole name, with no extension split: with Docs and
     * Docs-copy present, the candidate goes Docs-copy, then Docs-copy(2). A non-digit before ")"
     * is not caught here, so Integer.parseInt throws NumberFormatException to the caller.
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
                    final int num = Integer.parseInt(index[fcomplete2.length() - 2] + "") + 1;
                    StringBuilder stringBuilder = new StringBuilder(cal);
                    stringBuilder.setLength(cal.length() - 3);
                    cal = stringBuilder.toString();
                    cal = cal + "(" + num + ")";
                } else continue;
                val = true;
                t = -1;
            } else {
                if (!val) finalcal = cal;
                continue;
            }
        }
        if (beanserch.size() > 0) {
            File file1 = new File(beanserch.get(beanserch.size() - 1).getPath());
            if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath()))
                finalcal = file1.getAbsolutePath() + "/" + cal;
        } else finalcal = mainPath + "/" + cal;
        return finalcal;
    }

    /**
     * Maps the extension taken from the file's URI through Android's MimeTypeMap after lowercasing
     * it, so "Song.MP3" gives "audio/mpeg"; an unknown or missing extension returns null.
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
     * Same recursive byte sum as copygetFolderSize; filezip uses it for the archive's byte total.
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

    /**
     * Recursive byte sum again; applied to a .zip file before extraction, it returns that file's
     * length.
     */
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

    /**
     * Capacity of external storage in bytes. Both factors are widened to long before multiplying
     * so large volumes cannot overflow int, and getTotalSpace is the fallback when StatFs reports
     * zero.
     */
    public long TotalMemory() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long totalMemory = (long) statFs.getBlockCount() * (long) statFs.getBlockSize();
        if (totalMemory == 0) {
            File externalStorage = Environment.getExternalStorageDirectory();
            totalMemory = externalStorage.getTotalSpace();
        }
        return totalMemory;
    }

    /**
     * Bytes available to the app on external storage, from available blocks times block size, with
     * getFreeSpace as the fallback when that product is zero.
     */
    public long FreeMemory() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long availableMemory = (long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize();
        if (availableMemory == 0) {
            File externalStorage = Environment.getExternalStorageDirectory();
            availableMemory = externalStorage.getFreeSpace();
        }
        return availableMemory;
    }

    /**
     * Used bytes as capacity minus free space, falling back to the File totals when the difference
     * is zero; onCreate turns it into the used percentage.
     */
    @SuppressWarnings("deprecation")
    public long BusyMemory() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long blocks = TotalMemory() - FreeMemory();
        if (blocks == 0) {
            File externalStorage = Environment.getExternalStorageDirectory();
            blocks = externalStorage.getTotalSpace() - externalStorage.getFreeSpace();
        }
        return blocks;
    }

    /**
     * Shows a radio-group dialog and toasts the id of whichever button gets checked.
     */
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
    /**
     * Names and File objects of what the paste target already holds, at matching indexes; the
     * Paste case fills both just before the task starts so the task can detect clashes.
     */
    ArrayList<String> clipboardPaths=new ArrayList<>();
    ArrayList<File> clipboardFiles=new ArrayList<>();
    Button cancelButton2;
    TextView destinationText;
    TextView sizeText;
    TextView sourceText;
    EditText favouriteNameEdit;
    TextView progressText,childProgressText,currentCopyText ,remainingTimeText;
    ProgressBar copyProgressBar,childProgressBar;
    File currentFile2;
    String destinationDirPath;
    FunctioningThread deleteTask;
    /**
     * The paste in progress; copy and copyFile stop once it is cancelled or set to null by the
     * copy dialog's cancel button.
     */
    FunctioningThread pasteTask;
    Dialog copyDialog;
    /**
     * Bytes removed so far during a delete, added up by deleteDir and shown against deletedSize in
     * the delete dialog.
     */
    float copiedSize;
    Button[] actionButtons;
    int counter;
    /**
     * Selection size in the unit formatSize chose, computed once before a delete starts, e.g. 3.0
     * for 3,145,728 bytes in MB.
     */
    float deletedSize;
    long zipFolderSize;
    int zipFileCount;
    int extractedFileCount;
    /**
     * Number of files deleted so far, sent by deleteDir as the delete progress value.
     */
    float deleteProgress;
    int deleteItemCount;
    int copyItemCount;
    /**
     * Byte total of the paste, used as the main bar's maximum and for the percentage and remaining
     * time.
     */
    long copyTotalBytes;
    long startSeconds;
    /**
     * Folder a copy is pasted into; the Paste task writes there and onPostExecute reloads it
     * before clearing this field.
     */
    String copiedPath;
/**
 * Runs the action named by a bar label. The label text, such as "Copy" or "New Floder", is first
 * turned into a case number; text outside the list leaves id at -1 and falls to the default
 * return. Copy and Cut end with break and reach pasteLayoutHighlight at the bottom, while every
 * other case returns before it.
 */
public void buttonFunctionality(String functionality) {
    int id = -1;
    switch (functionality) {
        case "Delete":
            id = 1;
            break;
        case "Copy":
            id = 0;
            break;
        case "Cut":
            id = 2;
            break;
        case "Properties":
            id = 3;
            break;
        case "Cancel":
            id = 10;
            break;
        case "More":
            id = 8;
            break;
        case "Share":
            id = 4;
            break;
        case "Uninstall":
            id = 5;
            break;
        case "Unzip":
            id = 7;
            break;
        case "Backup":
            id = 6;
            break;
        case "Paste":
            id = 9;
            break;
        case "New Floder":
            id = 11;
            break;
    }

    switch (id) {
            // Copy only records the selection. A pending select-all list wins over the live
            // checks; unlike realCheckedFiles, this path leaves sourceScreen as it was.
            case 0:
            action="copy";
            if(duplicatecheckedList.size()>0){
                checkedFiles.clear();
                checkedFiles.addAll(duplicatecheckedList);
                duplicatecheckedList.clear();
                Log.e("source xxxx","c+"+checkedFiles.size());


            }else{
                realCheckedFiles();
                Log.e("source tyuuu","c+"+checkedFiles.size());

            }
            Log.e("source Path", "c+" + checkedFiles.size());

            break;
            // Delete first tallies files and bytes for the progress dialog, then asks for
            // confirmation; the counters are cleared here because findItems only adds to them.
            case 1:
                action="delete";
                deleteProgress=0;
                fileCount=0;
                 copiedSize=0;
                 deleteItemCount=0;
                 totalSize=0;
                 deletedSize=0;
                realCheckedFiles();
                Log.e("sizee",""+checkedFiles.size() );
                for (int i = 0; i < checkedFiles.size(); i++) {
                    // A grouped item counts each of its images; a folder is walked by findItems,
                    // which adds to fileCount and totalSize; a plain file adds one.
                    // deleteItemCount is set only when a group is met.
                    if ( checkedFiles.get(i).getImages().size()>0) {
                        deleteItemCount=checkedFiles.size();
                        for (int j = 0; j < checkedFiles.get(i).getImages().size(); j++) {

                            FileBean bean = new FileBean();
                            bean.setPath(checkedFiles.get(i).getImages().get(j).getPath());
                            File imageFile = new File(bean.getPath());
                            fileCount++;
                            totalSize = totalSize + imageFile.length();


                        }
                    } else {
                        File selecdirfiles = new File(checkedFiles.get(i).getPath());
                        if (selecdirfiles.isDirectory()) {
                            findItems(selecdirfiles);
                        } else {
                            fileCount++;
                            totalSize = totalSize + selecdirfiles.length();
                        }
                    }
                }

                // Also sets sizeUnit, which the progress handler reuses; 3,145,728 bytes gives 3.0
                // and "MB".
                deletedSize=formatSize(totalSize);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FileManagerMainActivity.this);
                alertDialogBuilder.setMessage("Do You Want to Delete?");
                alertDialogBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // The progress dialog is built only when there are bytes to
                                // remove, so a selection of empty files or empty folders deletes
                                // with no dialog.
                                if(totalSize!=0) {
                                    customDialog();
                                    mAdapter.longpress = false;
                                }
                                // Kept in deleteTask so the dialog's cancel button and deleteDir
                                // can reach the running task.
                                deleteTask = new FunctioningThread();
                                deleteTask.execute("Delete");
                                botom_lay.setVisibility(View.GONE);
                            }
                        });


                alertDialogBuilder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });


                AlertDialog alertDialog = alertDialogBuilder.create();


                alertDialog.show();
                alertDialog.setCanceledOnTouchOutside(true);

                // Return, not break, so the paste bar is not shown for a delete.
                return;
            // Cut, like Copy, only stores the selection; the move itself runs when Paste follows.
            case 2:
                action="cut";

                realCheckedFiles();


                break;
            // Properties, Share, Uninstall and Backup each run in a new FunctioningThread; action
            // is cleared so its onPreExecute shows the wait dialog instead of a progress bar.
            case 3:
                action=null;
                realCheckedFiles();
                FunctioningThread task1 = new FunctioningThread();
                task1.execute("Properties");

                return;

            case 4:
                action=null;
                realCheckedFiles();
                FunctioningThread task2 = new FunctioningThread();
                task2.execute("Share");

                return;
            case 5:
                action=null;
                realCheckedFiles();
                FunctioningThread task3 = new FunctioningThread();
                task3.execute("Uninstall");

                return;

            case 6:
                action=null;
                realCheckedFiles();
                FunctioningThread task4 = new FunctioningThread();
                task4.execute("Backup");

                return;
            // Unzip works on the first checked item. getFolderSize of an archive is its file
            // length, and listOfFiles on a single file returns 1 and appends its name to
            // compressedNames.
            case 7:
                action=null;
                realCheckedFiles();
                zipFileCount=0;
                File zipf;
                zipf = new File(checkedFiles.get(0).getPath());
                zipFolderSize = getFolderSize(zipf);
                zipFileCount = listOfFiles(zipf, 0);
                extractedFileCount=0;
                unzipfileNamingDialog();
                return;

            // More opens a popup anchored on the fifth bar button and enables items from the
            // selection, checking recent files, then categories, then storage. A later check can
            // undo an earlier one, and items that no rule touches keep the menu resource's state.
            case 8:

                PopupMenu popup = new PopupMenu(FileManagerMainActivity.this, actionButtons[4]);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.main1 , popup.getMenu());
                Menu m=popup.getMenu();
                int mlength=m.size();
                // Counted from 1 here, so the Storage tab at pager index 2 gives 3.
                fragcount=pager.getCurrentItem()+1;

                ArrayList<FileBean> checkfileList=main.getchecheckedFiles1();
                // Recent files: two or more items disable compress, unzip and favourites; a single
                // item enables unzip only if its path contains ".zip" anywhere, and compress
                // otherwise.
                if(checkfileList.size()>0){
                    if(checkfileList.size()>=2){
                        m.findItem(R.id.compress).setEnabled(false);
                        m.findItem(R.id.Unzip).setEnabled(false);
                        m.findItem(R.id.fav).setEnabled(false);
                    }
                    else if(checkfileList.size()==1){
                        if(checkfileList.get(0).getPath().contains(".zip")){
                            m.findItem(R.id.compress).setEnabled(false);
                            m.findItem(R.id.Unzip).setEnabled(true);

                        }else{
                            m.findItem(R.id.compress).setEnabled(true);
                            m.findItem(R.id.Unzip).setEnabled(false);
                        }
                    }

                }
                if(CategoriesEditFragment.adapter!=null) {
                    ArrayList<FileBean> checkfileList1 = CategoriesEditFragment.adapter.getcheckedfiles();
                    // Categories: any selection disables compress and unzip, a grouped item
                    // disables rename, and more than one item disables favourites.
                    if (checkfileList1.size() > 0) {

                        m.findItem(R.id.compress).setEnabled(false);
                        m.findItem(R.id.Unzip).setEnabled(false);
                        for(int i=0;i<checkfileList1.size();i++){
                            if(checkfileList1.get(i).getImages().size()>0){
                                m.findItem(R.id.rename).setEnabled(false);
                            }
                        }
                    }
                    if (checkfileList1.size()>1) {

                        m.findItem(R.id.fav).setEnabled(false);

                    }
                }
                ArrayList<FileBean> checkfileList1=main.mAdapter.getcheckedfiles();
                // Storage: a single item follows the same ".zip" test; two or more allow compress
                // unless some path contains ".zip", and block unzip and favourites.
                if(checkfileList1.size()>0){

                    if(checkfileList1.size()==1){
                        if(checkfileList1.get(0).getPath().contains(".zip")){
                            m.findItem(R.id.compress).setEnabled(false);
                            m.findItem(R.id.Unzip).setEnabled(true);
                        }else{
                            m.findItem(R.id.compress).setEnabled(true);
                            m.findItem(R.id.Unzip).setEnabled(false);
                        }
                    }else if(checkfileList1.size()>=2){
                        m.findItem(R.id.compress).setEnabled(true);
                        m.findItem(R.id.Unzip).setEnabled(false);
                        m.findItem(R.id.fav).setEnabled(false);
                        for(int i=0;i<checkfileList1.size();i++){
                            if(checkfileList1.get(i).getPath().contains(".zip")){
                                m.findItem(R.id.compress).setEnabled(false);
                                break;
                            }
                        }

                    }

                }
                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {


                            case R.id.compress:
                                // Recorded so the Compress task's onPreExecute shows the zip
                                // progress bar.
                                action="compress";
                                realCheckedFiles();

                                zipfileNamingDialog();
                                break;
                            // Same preparation as the Unzip bar button, reached from the popup.
                            case R.id.Unzip:
                                realCheckedFiles();
                                zipFileCount=0;
                                File zipf;
                                zipf = new File(checkedFiles.get(0).getPath());
                                zipFolderSize = getFolderSize(zipf);
                                zipFileCount = listOfFiles(zipf, 0);
                                extractedFileCount=0;
                                unzipfileNamingDialog();
                                break;
                            case R.id.rename:
                                ArrayList<FileBean> renamefiles=new ArrayList<FileBean>();
                                realCheckedFiles();
                                renamefiles.addAll(checkedFiles);
                                renamefile(renamefiles);
                                break;
                            case R.id.share:
                                realCheckedFiles();
                                FunctioningThread task2 = new FunctioningThread();
                                task2.execute("Share");
                                break;
                            case R.id.fav:
                                // The favourites dialog reuses the zip-name layout, prefilled with
                                // the first bean's name or, if that is null, its file name.
                                final Dialog favDialog = new Dialog(FileManagerMainActivity.this);
                                favDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                favDialog.setContentView(R.layout.zipname_dialog);
                                favDialog.setCanceledOnTouchOutside(false);
                                final ArrayList<FileBean> beans=new ArrayList<FileBean>();
                                realCheckedFiles();
                                beans.addAll(checkedFiles);
                                favDialog.show();
                                String name = beans.get(0).getName();
                                if (name == null) {
                                    name = beans.get(0).getFilename();
                                }

                                favouriteNameEdit = (EditText) favDialog.findViewById(R.id.zipEditText);


                                Button zipCancelButton = (Button) favDialog.findViewById(R.id.zipcancelButton);
                                Button zipOkButton = (Button) favDialog.findViewById(R.id.zipokButton);
                                TextView titleView = (TextView) favDialog.findViewById(R.id.titletextview);
                                favouriteNameEdit.setText(name);
                                titleView.setText("Add to  favourites..");

                                zipCancelButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {


                                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                                Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(
                                                favouriteNameEdit.getWindowToken(), 0);
                                        favDialog.dismiss();
                                        uncheckAll();
                                        cancelAndsortproperties();


                                    }
                                });

                                zipOkButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {


                                        // Each selected bean is saved unless a stored row already
                                        // has its name. flg ends true only when the inner loop
                                        // breaks on a match, because every non-matching row sets
                                        // it back to false.
                                        ArrayList<FileBean> fav = new ArrayList<FileBean>();

                                        // If reading favourites fails, fav stays empty and every
                                        // bean is added.
                                        try {
                                            fav = storeData.getAllContacts();
                                        } catch (Exception e) {

                                            Toast.makeText(getApplication(), "something wrong", Toast.LENGTH_SHORT).show();
                                        }
                                        boolean flg = false;


                                        for (int i = 0; i < beans.size(); i++) {

                                            String name = beans.get(i).getName();
                                            if (name == null) {
                                                name = beans.get(i).getFilename();
                                            }
                                            String pah = beans.get(i).getName();
                                            for (int j = 0; j < fav.size(); j++) {
                                                if (fav.get(j).getName().equals(name)) {

                                                    flg = true;
                                                    break;
                                                }
                                                flg = false;
                                            }
                                            if (flg) {

                                                Toast.makeText(getApplicationContext(), "Already exist", Toast.LENGTH_SHORT).show();
                                            } else {
                                                // The typed text becomes the stored name, while the
                                                // duplicate test above compares the bean's own name,
                                                // not what was typed.
                                                FileBean bean = new FileBean();
                                                bean.setName(favouriteNameEdit.getText().toString());
                                                bean.setFiletype(beans.get(i).getFiletype());
                                                bean.setPath(beans.get(i).getPath());
                                                storeData.addContact(bean);


                                            }


                                        }
                                        favDialog.dismiss();
                                        uncheckAll();
                                        cancelAndsortproperties();

                                    }
                                });


                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });

                popup.show();
                return;

            // Paste runs whichever of cut or copy was recorded earlier.
            case 9:
                if(action.equals("cut")){

                    // filemove works on checkedFiles as captured when Cut was pressed.
                    filemove(checkedFiles);
                }else if(action.equals("copy")) {
                      // Forced to Storage so the task adds each new bean to the storage adapter's
                      // dataset.
                      sourceScreen="Storage";
                    if(destinationDirPath!=null){
                        destinationDirPath=null;
                    }

                    // The paste target is the last opened search folder unless it is the main path
                    if (beanserch.size() > 0) {
                        File f = new File(beanserch.get(beanserch.size() - 1).getPath());
                        if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) {
                            copiedPath = f.getAbsolutePath();
                        }

                    } else {
                        copiedPath = mainPath;

                    }

                      // A fresh copy dialog per paste; back and outside taps do not close it, only
                      // its cancel button or the end of the task.
                      copyDialog = new Dialog(FileManagerMainActivity.this);
                    copyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    DisplayMetrics displaymetrics = new DisplayMetrics();

                    copyDialog.setContentView(R.layout.copy_dialog);
                    copyDialog.setCanceledOnTouchOutside(false);
                    copyDialog.setCancelable(false);
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(copyDialog.getWindow().getAttributes());
                    lp.width = width-10;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.gravity= Gravity.CENTER;
                    copyDialog.getWindow().setAttributes(lp);
                    progressText = (TextView) copyDialog.findViewById(R.id.progresstext);
                    copyProgressBar = (ProgressBar)copyDialog.findViewById(R.id.progressBar);
                    childProgressBar = (ProgressBar)copyDialog.findViewById(R.id.chaild_progressBar);
                    copyProgressBar.setMax(100);
                    copyProgressBar.setVisibility(View.GONE);
                    copyProgressBar.setProgress(0);
                    childProgressText=(TextView)copyDialog.findViewById(R.id.chaildprogress_text) ;
                    currentCopyText = (TextView)copyDialog.findViewById(R.id.filename);
                    remainingTimeText = (TextView) copyDialog.findViewById(R.id.remainingtime);
                    copyTotalItemsText= (TextView) copyDialog.findViewById(R.id.items);
                    sizeText= (TextView) copyDialog.findViewById(R.id.size);
                    sourceText= (TextView) copyDialog.findViewById(R.id.sourcetext);
                    destinationText= (TextView) copyDialog.findViewById(R.id.destinationtext);
                    copyPercentText= (TextView) copyDialog.findViewById(R.id.progress_persentage);
                    TextView copyingtext=(TextView)copyDialog.findViewById(R.id.copyingtext);

                      progressText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
                    childProgressText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
                    currentCopyText .setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
                    remainingTimeText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
                    copyTotalItemsText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
                    sizeText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
                    sourceText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
                    destinationText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
                    copyPercentText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
                    copyingtext.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));



                    cancelButton2 = (Button)copyDialog.findViewById(R.id.cancel);


                    // Start time for the speed and remaining-time estimate in onProgressUpdate.
                    startTime = System.currentTimeMillis();
                      startSeconds=startTime/1000;
                     // Counters cleared before the totals below are summed.
                     copyTotalBytes=0;
                     copyItemCount=0;
                     progressValue=0;

                    Log.e("source Path", "c+" + checkedFiles.size());


                    for (int i = 0; i < checkedFiles.size(); i++) {
                        // Reset for each item so copylistOfFiles counts a plain-file item.
                        foundFile=false;


                        if ( checkedFiles.get(i).getImages().size()>0) {
                            for (int j = 0; j < checkedFiles.get(i).getImages().size(); j++) {

                                FileBean bean = new FileBean();
                                bean=checkedFiles.get(i).getImages().get(j);
                                currentPath2 = checkedFiles.get(i).getImages().get(j).getPath();
                                Log.e("source Path", currentPath2);

                                currentFile = new File(currentPath2);
                                currentFile = new File(currentPath2);
                                copyTotalBytes += copygetFolderSize(currentFile);
                                // copylistOfFiles also appends names to copiedNames, which the
                                // progress text reads by copiedItemCount.
                                copyItemCount += copylistOfFiles(currentFile, 0);
                            }
                        } else {
                            currentPath2 = checkedFiles.get(i).getPath();

                            currentFile = new File(currentPath2);
                            copyTotalBytes += copygetFolderSize(currentFile);
                            copyItemCount += copylistOfFiles(currentFile, 0);
                        }
                    }


                    // Megabytes, with the first division done on longs: 5,767,168 bytes becomes
                    // 5,632 KB and then 5.5.
                    float totalsize=(copyTotalBytes/1024)/1024.0f;
                    sizeText.setText("Size: "+totalsize+"Mb");
                    Log.e("source",""+currentFile);
                    Log.e("source",""+currentFile.getParent());
                    // The source shown is the parent of the last item counted.
                    String source=currentFile.getParent();
                    sourceText.setText("From: "+source);
                    destinationText.setText("To:  "+copiedPath);

                    copyProgressBar.setMax((int)copyTotalBytes);


                    // Names and files already in the target folder, used to avoid overwriting on paste
                    File[]files=new File(copiedPath).listFiles();
                    clipboardPaths.clear();
                    clipboardFiles.clear();
                    for(int i=0;i<files.length;i++){
                       clipboardPaths.add(files[i].getName());
                        clipboardFiles.add(files[i]);
                    }


                    // Shown only when there is something to copy, yet the task below is started in
                    // either case.
                    if (copyTotalBytes != 0) {
                        if(copyDialog != null && !copyDialog.isShowing()) {
                            copyDialog.show();

                        }

                    }


                    pasteTask = new FunctioningThread();
                    pasteTask.execute("Paste");



                    // Cancel stops the task and nulls pasteTask, which makes copy and copyFile
                    // stop and delete the file being written; then the target is reloaded and the
                    // paste state reset.
                    cancelButton2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pasteTask != null) {
                                pasteTask .cancel(true);
                                pasteTask  = null;
                            }

                            uncheckAll();
                            getAllFiles(copiedPath);
                            cancelAndsortproperties();
                            if ((copyDialog != null) && copyDialog.isShowing()) {
                                copyDialog.cancel();
                            }

                        }
                    });
                    copiedItemCount = 0;

                }
                return;
            // Cancel on the paste bar only hides it; the recorded action and selection stay.
            case 10:
                pasteLayout.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    // Reached only by Copy and Cut, whose cases break: clears checks, hides the bottom bar and
    // shows the paste bar on the Storage tab.
    pasteLayoutHighlight();

}

    /**
     * Full dataset copied in by select-all on Storage; copy and realCheckedFiles take it in place
     * of the live checks and empty it, and buttonLayoutChanges clears it whenever the bar is
     * rebuilt.
     */
    public ArrayList<FileBean> duplicatecheckedList = new ArrayList<FileBean>();
    int itemCount;
    boolean foundFile;
    String newFolderName;
    ArrayList<String> copiedNames = new ArrayList<String>();
    float copyProgressFraction = 0f;
    ListView listView;

    /**
     * Rebuilds the bottom bar's five slots; since buttonFunctionality dispatches on a slot's label
     * text, setting a label here chooses what that slot does. value 2 with id 5 gives the archive
     * set (unzip, copy, cut, delete, share), value 2 with id 6 the app set (uninstall, backup,
     * share in slots 0, 1 and 3, with slots 2 and 4 hidden), and anything else the default set
     * (copy, cut, delete, properties, more).
     */
    public void buttonLayoutChanges(int id, int value) {
        MenuItem selectAll = menu.findItem(R.id.selectcheck);
        // Select-all is shown only while the search box is closed.
        if (filterssearch == true) {
            selectAll.setIcon(getResources().getDrawable(R.drawable.selectall));
            selectAll.setVisible(true);
        } else {
            selectallBool = false;
            selectAll.setVisible(false);
        }
        // A rebuilt bar starts a new selection, so a select-all list from before is dropped.
        duplicatecheckedList.clear();
        if (!linearLayout[0].isShown()) {
            linearLayout[0].setVisibility(View.VISIBLE);
        }
        if (value == 2) {
            if (id == 5) {
                linearLayout[4].setVisibility(View.VISIBLE);
                linearLayout[2].setVisibility(View.VISIBLE);
                actionLabels[0].setText(R.string.unzip);
                actionLabels[1].setText(R.string.copy);
                actionLabels[2].setText(R.string.cut);
                actionLabels[3].setText(R.string.delete);
                actionLabels[4].setText(R.string.share);
                actionButtons[0].setBackgroundResource(R.drawable.extract);
                actionButtons[1].setBackgroundResource(R.drawable.copy);
                actionButtons[2].setBackgroundResource(R.drawable.cut);
                actionButtons[3].setBackgroundResource(R.drawable.delete);
                actionButtons[4].setBackgroundResource(R.drawable.share);
            } else if (id == 6) {
                linearLayout[4].setVisibility(View.GONE);
                linearLayout[2].setVisibility(View.GONE);
                actionLabels[0].setText(R.string.uninstall);
                actionLabels[1].setText(R.string.backup);
                actionLabels[3].setText(R.string.share);
                actionButtons[0].setBackgroundResource(R.drawable.delete);
                actionButtons[1].setBackgroundResource(R.drawable.back_up);
                actionButtons[3].setBackgroundResource(R.drawable.share);
            } else {
                linearLayout[4].setVisibility(View.VISIBLE);
                linearLayout[2].setVisibility(View.VISIBLE);
                actionLabels[0].setText(R.string.copy);
                actionLabels[1].setText(R.string.cut);
                actionLabels[2].setText(R.string.delete);
                actionLabels[3].setText(R.string.properties);
                actionLabels[4].setText(R.string.more);
                actionButtons[3].setBackgroundResource(R.drawable.properties);
                actionButtons[0].setBackgroundResource(R.drawable.copy);
                actionButtons[1].setBackgroundResource(R.drawable.cut);
                actionButtons[2].setBackgroundResource(R.drawable.delete);
                actionButtons[4].setBackgroundResource(R.drawable.more);
            }
        } else {
            linearLayout[4].setVisibility(View.VISIBLE);
            linearLayout[2].setVisibility(View.VISIBLE);
            actionLabels[0].setText(R.string.copy);
            actionLabels[1].setText(R.string.cut);
            actionLabels[2].setText(R.string.delete);
            actionLabels[3].setText(R.string.properties);
            actionLabels[4].setText(R.string.more);
            actionButtons[3].setBackgroundResource(R.drawable.properties);
            actionButtons[0].setBackgroundResource(R.drawable.copy);
            actionButtons[1].setBackgroundResource(R.drawable.cut);
            actionButtons[2].setBackgroundResource(R.drawable.delete);
            actionButtons[4].setBackgroundResource(R.drawable.more);
        }
    }

    /**
     * Resets shared operation state after an action ends or is dropped: clears action and the
     * delete, copy and paste counters, hides the bottom bar and forgets the paste target and
     * select-all flag. It does not touch row checks or the paste bar, so callers pair it with
     * uncheckAll for those.
     */
    public void cancelAndsortproperties() {
        action = null;
        deleteProgress = 0f;
        fileCount = 0;
        copiedSize = 0f;
        itemCount = 0;
        totalSize = 0;
        deletedSize = 0f;
        botom_lay.setVisibility(View.GONE);
        copiedPath = null;
        selectallBool = false;
        copyProgressFraction = 0f;
        copyItemCount = 0;
        copiedNames.clear();
        copiedItemCount = 0;
        copyTotalBytes = 0;
        currentPath = null;
    }

    /**
     * Scales bytes by 1024 up to GB like formatSize but writes the unit to memoryUnit, which
     * onCreate reads right after each call; 64,000,000,000 gives 59.6 with "GB". Below 1024
     * memoryUnit is left unchanged.
     */
    public float convertingIntoBytes(long size) {
        float fileSize = size;
        if (fileSize >= 1024) {
            memoryUnit = "KB";
            fileSize = fileSize / 1024;
            if (fileSize >= 1024) {
                memoryUnit = "MB";
                fileSize = fileSize / 1024;
                if (fileSize >= 1024) {
                    memoryUnit = "GB";
                    fileSize = fileSize / 1024;
                }
            }
        }
        return fileSize;
    }

    ProgressBar deleteProgressBar;
    TextView deletePercentText;
    TextView deleteCountText;
    TextView[] actionLabels;
    TextView deleteSizeText;
    Dialog deleteDialog;

    /**
     * Builds and shows the delete progress dialog, keeping its views in fields that
     * onProgressUpdate fills; back and outside taps do not close it.
     */
    public void customDialog() {
        deleteDialog = new Dialog(this);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.setContentView(R.layout.del_dialog);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.setCancelable(false);
        deleteCountText = (TextView) deleteDialog.findViewById(R.id.deletetextfile);
        deleteProgressBar = (ProgressBar) deleteDialog.findViewById(R.id.deleteprogresss);
        deletePercentText = (TextView) deleteDialog.findViewById(R.id.deleteprogresstext);
        deleteSizeText = (TextView) deleteDialog.findViewById(R.id.sizetext);
        deleteCountText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
        deletePercentText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        deleteSizeText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
        Button cancelButton = (Button) deleteDialog.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel stops the delete task and nulls it, reloads the browsed folder so what
                // was already removed disappears, then clears checks and shared state.
                if (deleteTask != null) {
                    deleteTask.cancel(true);
                    deleteTask = null;
                }
                if (beanserch.size() > 0) {
                    File file = new File(beanserch.get(beanserch.size() - 1).getPath());
                    if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) {
                        getAllFiles(file.getAbsolutePath());
                    }
                } else {
                    getAllFiles(mainPath);
                }
                main.mAdapter.notifyDataSetChanged();
                deleteDialog.cancel();
                uncheckAll();
                cancelAndsortproperties();
            }
        });
        deleteDialog.show();
    }

    /**
     * Counts the files a paste will copy and appends their names to copiedNames. In a folder,
     * direct files are counted and named here while subfolders are counted by listOfFiles, which
     * records their names in compressedNames instead; a folder with two files and a subfolder of
     * three counts 5. A plain file counts 1 while foundFile is false, and a missing path counts 0.
     */
    public int copylistOfFiles(File file, int count) {

        if (!file.exists()) {
            return 0;
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            count = 0;
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    count = count + listOfFiles(files[i], count);
                } else {
                    foundFile = true;
                    count++;
                    copiedNames.add(files[i].getName());

                }
            }

        } else if (file.isFile() && foundFile == false) {
            copiedNames.add(file.getName());
            count = 1;
        } else {
            count = 0;
        }
        return count;
    }

    /**
     * Copies a file or a whole tree; copyDirectory calls back into this method for each child, so
     * every level checks for cancellation. After each path is done, a scan broadcast asks the
     * media scanner to index dest.
     */
    public void copy(final File src, final File dest) {
        // A cancelled paste copies nothing more.
        FunctioningThread task = pasteTask;
        if (task == null || task.isCancelled()) {
            return;
        }


        if (src.isDirectory()) {
            copyDirectory(src, dest);
        } else {
            copyFile(src, dest);
        }
        FileManagerMainActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
    }

    /**
     * Opens the four-option sort dialog with the stored "shape" (1 to 4, default 1) preselected as
     * row shape - 1. OK clears selection state and applies sortType, which the rows set to their
     * position counted from 1; if no row is tapped, sortType keeps whatever the last sort or
     * filter dialog left.
     */
    public void createSortDialogue() {
        int su = preferences.getInt("shape", 1);
        checkBoxState[0] = false;
        checkBoxState[1] = false;
        checkBoxState[2] = false;
        checkBoxState[3] = false;
        checkBoxState[su - 1] = true;
        final Dialog dialog = new Dialog(FileManagerMainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sort_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = width - 2;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        TextView textView = (TextView) dialog.findViewById(R.id.sorttexxct);
        textView.setText("Select Your Sorting..");
        listView = (ListView) dialog.findViewById(R.id.listsort);
        listView.setAdapter(new ImageAdapter());
        dialog.show();
        final Button sortOkButton = (Button) dialog.findViewById(R.id.sortok);
        sortOkButton.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                uncheckAll();
                sortOkButton.setBackgroundColor(Color.parseColor("#01a2fd"));
                cancelAndsortproperties();
                sortOkButton.setBackgroundColor(Color.TRANSPARENT);
                sortingType(sortType);
                dialog.dismiss();
            }
        });
        final Button sortCancelButton = (Button) dialog.findViewById(R.id.sortcancel);
        sortCancelButton.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                sortCancelButton.setBackgroundColor(Color.parseColor("#01a2fd"));
                dialog.dismiss();
                sortCancelButton.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    /**
     * Asks for a name and makes the folder under the browsed folder, the top of beanserch or
     * mainPath when the stack is empty, then reloads that folder. An empty name only shows a toast
     * and keeps the dialog open, and mkdirs creates any missing parents too, so "a/b" makes two
     * levels.
     */
    public void createNewFolderDialogue() {
        final Dialog dialog = new Dialog(FileManagerMainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.zipname_dialog);
        dialog.setCanceledOnTouchOutside(false);
        if (newFolderName != null) {
            newFolderName = null;
        }

        favouriteNameEdit = (EditText) dialog.findViewById(R.id.zipEditText);
        Button canncelButton = (Button) dialog.findViewById(R.id.zipcancelButton);
        Button okButton = (Button) dialog.findViewById(R.id.zipokButton);
        TextView titlTextView = (TextView) dialog.findViewById(R.id.titletextview);
        titlTextView.setText("NewFolder Name..");

        canncelButton.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(favouriteNameEdit.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {

                newFolderName = favouriteNameEdit.getText().toString();
                if (newFolderName.equalsIgnoreCase("")) {
                    Toast.makeText(FileManagerMainActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                } else {
                    if (beanserch.size() > 0) {
                        File file = new File(beanserch.get(beanserch.size() - 1).getPath());
                        if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) {
                            newFolderName = file.getAbsolutePath() + "/" + newFolderName;
                            new File(newFolderName).mkdirs();
                            getAllFiles(file.getAbsolutePath());
                        }
                    } else {
                        newFolderName = mainPath + "/" + newFolderName;
                        new File(newFolderName).mkdirs();
                        getAllFiles(mainPath);
                    }
                    mAdapter.notifyDataSetChanged();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(favouriteNameEdit.getWindowToken(), 0);
                    dialog.dismiss();

                }
            }
        });

        dialog.show();
    }
    String sizeUnit;
    ArrayList<FileBean> fileList = new ArrayList<FileBean>();
    Comparator<? super File> fileComparator;
    EditText renameEditText;
    int pendingCount;
    boolean showHiddenFiles;
    int selectedCount;
    static String fileExtension;
    /**
     * Selection an action works on. gettingCheckedFiles may replace it with the list an adapter
     * returns, so a reference held to the old object can go stale.
     */
    ArrayList<FileBean> checkedFiles = new ArrayList<>();
    FileBean currentBean;

    /**
     * Deletes the selection from disk on the Delete task's background thread, prunes matching
     * entries from recent files, categories and favourites according to sourceScreen, and then
     * drops each bean from its own screen's list. Any Throwable stops the loop and shows a toast
     * through runOnUiThread, since this runs off the main thread.
     */
    public void delefiles(ArrayList<FileBean> checkedFiles) {
        try {
            for (int i = 0; i < checkedFiles.size(); i++) {


                // A grouped item deletes each image file and removes its recent-files row and
                // gallery row.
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

                        // From Storage, category entries are pruned: a group whose keypath is the
                        // deleted folder goes; for a deleted file, the group keyed by its parent
                        // loses that image and goes too once empty.
                        for (mainbeanIndex = 0; mainbeanIndex < CatagoriesFragment.catagiry.mainbean.size(); mainbeanIndex++) {
                            if (CatagoriesFragment.catagiry.mainbean.get(mainbeanIndex).getImages().size() > 0) {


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


                                    if (CatagoriesFragment.catagiry.mainbean.get(mainbeanIndex).getImages().size() < 1) {

                                        CatagoriesFragment.catagiry.mainbean.remove(mainbeanIndex);

                                    }

                                }

                            } else if (file.isDirectory()) {
                                // A deleted folder also removes ungrouped category entries and
                                // recent rows for its direct children.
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
                                // Notification is posted to the main thread because this method
                                // runs inside doInBackground.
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
                        // From Categories only recent rows need pruning.
                        for (int k = 0; k < mydatas.size(); k++) {

                            if (checkedFiles.get(i).getPath().equals(mydatas.get(k).getPath())) {
                                mydatas.remove(k);

                            }

                        }
                    } else if (sourceScreen.equalsIgnoreCase("RecentFiles")) {

                        // From Recent Files, category groups and entries are pruned as in the
                        // Storage case, without the folder rules.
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
                    // Favourites that point at the deleted path are removed from the store.
                    ArrayList<FileBean> array_list = storeData.getAllContacts();

                    for (int k = 0; k < array_list.size(); k++) {

                        if (file.getPath().equalsIgnoreCase(array_list.get(k).getPath())) {
                            storeData.deleteContact(array_list.get(k));

                        }
                    }
                    // deleteDir reports per-file progress; the gallery row for the path is removed
                    // afterwards.
                    deleteDir(file);

                    deleteImageFromGallery(file);

                }

                // Last, the bean leaves its own screen's list.
                if (sourceScreen.equalsIgnoreCase("Storage")) {
                    mAdapter.mDataset.remove(checkedFiles.get(i));

                } else if (sourceScreen.equalsIgnoreCase("RecentFiles")) {
                    main.mydatas.remove(checkedFiles.get(i));
                } else {
                    CatagoriesFragment.catagiry.mainbean.remove(checkedFiles.get(i));
                }

            }


        } catch (Throwable th) {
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
    float dirCount;

    /**
     * Deletes a path depth first: each child's favourites rows go, then the child is deleted and
     * its gallery row removed, and the first child that fails stops the walk and returns false,
     * leaving later siblings and the folder itself. Files add one to deleteProgress and their
     * length to copiedSize; after each path deleteProgress is sent to the Delete task, so a folder
     * of two files reports 1, 2 and then 2 again.
     */
    public boolean deleteDir(File dir) {


        if (dir.isDirectory()) {
            dirCount += 1;
            File files[] = dir.listFiles();

            for (int i = 0; i < files.length; i++) {
                ArrayList<FileBean> array_list = storeData.getAllContacts();

                for (int k = 0; k < array_list.size(); k++) {
                    if (files[i].getPath().equalsIgnoreCase(array_list.get(k).getPath())) {
                        storeData.deleteContact(array_list.get(k));

                    }
                }

                boolean success = deleteDir(files[i]);
                deleteImageFromGallery(files[i]);
                if (!success) {
                    return false;
                }
            }
        } else {
            deleteProgress += 1;
            copiedSize += (float) dir.length();
        }

        deleteTask.updateProgressValue(deleteProgress);
        // File.delete removes a folder only when it is empty, which the loop above has achieved
        // when every child succeeded.
        return dir.delete();
    }

    /**
     * Asks the media scanner to look at the path, then deletes the first row of the external
     * Images table whose DATA column equals it; a path with no image row gives an empty query and
     * nothing is deleted.
     */
    public void deleteImageFromGallery(File fileName) {

        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(fileName)));

        final String[] selection = {MediaStore.Images.Media._ID};

        final String[] selectionArgs = {fileName.getPath()};

        final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        final ContentResolver resolver = getContentResolver();

        Cursor c = resolver.query(contentUri, selection, MediaStore.Images.Media.DATA + " = ?", selectionArgs, null);

        if (c.moveToFirst()) {

            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

            resolver.delete(deleteUri, null, null);

        }

        c.close();


    }

    int mainbeanIndex;

    /**
     * Rename dialog for the selection. It prefills the first bean's file name, or its name when
     * that is null, and selects the base name so typing replaces it; OK passes the text to paths1,
     * which renames every selected item, and then reloads path.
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
        // Posted so the keyboard is requested after the view is attached.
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

            // For "report.pdf" the split gives pendingCount 6 and extensionLength 4: the magenta
            // span covers 0 to 6, "report", the black span 7 to 10, "pdf", and the selection
            // covers the base name. Only the first two dot-separated parts are used.
            if (newName.contains(".")) {

                String[] splitName = newName.split("\\.");

                pendingCount = splitName[0].length();
                extensionLength = ("." + splitName[1]).length();

                renameEditText.setSelectAllOnFocus(true);
                renameEditText.clearFocus();
                renameEditText.requestFocus();

                // Highlight the base name and color the extension part
                Spannable WordtoSpan = new SpannableString(newName);

                WordtoSpan.setSpan(new BackgroundColorSpan(Color.MAGENTA), 0, pendingCount, 0);

                WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), pendingCount + 1, pendingCount + extensionLength, 0);


                renameEditText.setText(WordtoSpan);


                renameEditText.setSelection(0, splitName[0].length());
            } else {

                renameEditText.setSelectAllOnFocus(true);
                renameEditText.clearFocus();
                renameEditText.requestFocus();
            }

        } else {

            newName = name;
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // duplicateIndex restarts so a multi-item rename numbers from the first item.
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
     * Opens the three-option filter dialog preselected from "filterby": "files" is row 0,
     * "folders" row 1, null or "all" row 2, and any other value leaves checkBoxState as it was. OK
     * applies sortType through sortingType1, where 1 to 3 mean files, folders and all; sortType is
     * shared with the sort dialog, so OK with no tap reuses the value last set there.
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
     * returned as is, with "B".
     */
    public float formatSize(long size) {
        float sh_int = (float) size;
        sizeUnit = "B";
        if (sh_int >= 1024) {
            sh_int = sh_int / 1024;
            sizeUnit = "KB";

            if (sh_int >= 1024) {
                sh_int = sh_int / 1024;
                sizeUnit = "MB";

                if (sh_int >= 1024) {

                    sh_int = sh_int / 1024;
                    sizeUnit = "GB";
                }
            }
        }

        return sh_int;
    }

    /**
     * Loads a folder into mAdapter: lists it, sorts, builds a FileBean per entry with type
     * "folder" or the MIME type, skips dot-names unless "hiddenfiles" is set, then applies the
     * "filterby" preference. Any exception, such as a null listing for a folder that can't be
     * read, is swallowed and leaves fileList empty, so the adapter shows nothing. path is set
     * first, so later reloads of path return here.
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
            // The natural sort first gives a fixed input order; Arrays.sort on objects is stable,
            // so entries the comparator calls equal keep that order.
            if (sortKey != null) {
                Arrays.sort(files, fileComparator);
            }
            comapatar = "all";
            for (File file : files) {

                // Hidden folders, whose names start with a dot, are listed only when
                // showHiddenFiles is set.
                if (file.isDirectory()) {

                    currentBean = new FileBean();
                    currentBean.setPath(file.getAbsolutePath());
                    currentBean.setFilename(file.getName());
                    currentBean.setFiletype("folder");
                    currentBean.setFileParent(file);
                    currentBean.setExtention(fileExtension);

                    if (file.getName().startsWith(".")) {
                        if (showHiddenFiles) {
                            fileList.add(currentBean);
                        }
                    } else {
                        fileList.add(currentBean);
                    }

                } else {

                    // Files follow the same dot-name rule and carry their MIME type, possibly
                    // null, as file type.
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

        // An empty or missing "filterby" counts as "all".
        comapatar = preferences.getString("filterby", "");

        Log.e("aaaaa", "else:::" + comapatar);
        if (comapatar == "") {
            comapatar = "all";
            Log.e("aaaaa", "ifff:::" + comapatar);
        } else {
            Log.e("aaaaa", "else:::" + comapatar);
        }
        if (comapatar.equalsIgnoreCase("files")) {
            ArrayList<FileBean> list = new ArrayList<>();
            for (int i = 0; i < fileList.size(); i++) {
                // Compared by reference; folder beans get the literal "folder" above, and equal
                // literals share one interned String, so the test holds for them.
                if (fileList.get(i).getFiletype() != "folder") {
                    list.add(fileList.get(i));
                }
            }

            // setData gets a new list for the two filters, but fileList itself in the unfiltered
            // case.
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

    /**
     * Returns a new list of the checked recent-files beans in mydatas order; it is empty when none
     * is checked.
     */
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
     * Takes the selection from the first source that has checks, Storage, then Recent Files, then
     * Categories, and records the source in sourceScreen. With no checks anywhere, checkedFiles is
     * left empty and sourceScreen keeps its old value.
     */
    public void gettingCheckedFiles() {
        if (checkedFiles.size() > 0)
            checkedFiles.clear();
        if (main.mAdapter.getcheckedfiles().size() > 0) {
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


    /**
     * Counts files under a path by recursion and appends each name to compressedNames in listing
     * order. A folder holding a.txt and sub/ with b.txt and c.txt returns 3, a plain file returns
     * 1 and a missing path 0.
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

    /**
     * Request code 3 comes back from the uninstall requests; the APK list in Categories is
     * reloaded so removed apps disappear.
     */
    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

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
    /**
     * Breadcrumb path remembered when back steps up one level; a later back press finishes the
     * activity when it equals mainPath.
     */
    String savedPath;
    /**
     * Full path of the last breadcrumb, rebuilt by scrolltext; back navigation compares it with
     * mainPath and statusText.
     */
    String accumulatedPath;
    /**
     * Grandparent of mainPath, set in onCreate; a breadcrumb path ending in it means the view is
     * above the storage root.
     */
    String statusText;
    /**
     * Storage view mode chosen from the menu: "images", "audios", "videos", or "others" for the
     * folder listing; back and search close return to folders from the first three.
     */
    String category = "others";
    File currentFile3;
    /**
     * Set when a breadcrumb is tapped, so back reloads from accumulatedPath rather than from the
     * beanserch top.
     */
    boolean fromPathClick = false;

    /**
     * Unwinds one layer per press, in order: leave selection mode, collapse the search box, then
     * act by tab. Recent Files hides the paste bar or finishes; Categories steps back from image
     * or list views to the grid or finishes; Storage leaves long-press mode, leaves a media
     * category, climbs one folder through the breadcrumbs and beanserch, and finishes at the root.
     */
    @Override
    public void onBackPressed() {
        // Selection mode: clear checks and long-press state on all three lists; an open search is
        // closed too.
        if (botom_lay.isShown()) {
            botom_lay.setVisibility(View.GONE);
            uncheckAll();
            if(menusearch.isIconified()==false){
                menusearch.onActionViewCollapsed();
                filterssearch= true;
                FileManagerMainActivity.main.invalidateOptionsMenu();
            }


            selectallBool = false;
            uncheckAll();
            mAdapter.longclick(false);
            mAdapter.notifyDataSetChanged();
            if (CategoriesEditFragment.frag != null) {
                CategoriesEditFragment.adapter.longclick(false);
                CategoriesEditFragment.adapter.notifyDataSetChanged();
            }
            FileManagerMainActivity.main.recentcheck = false;
            FileManagerMainActivity.main.myAdapterrecent.notifyDataSetChanged();
        } else {
            if(menusearch.isIconified()==false){
                menusearch.onActionViewCollapsed();
                filterssearch = true;
                invalidateOptionsMenu();

            }else {

                       // Tab number counted from 1: Recent Files 1, Categories 2, Storage 3.
                       fragcount = pager.getCurrentItem();
                        fragcount++;
                        if (FileManagerMainActivity.main.fragcount == 1) {
                            if (pasteLayout.isShown()) {
                                pasteLayout.setVisibility(View.GONE);
                                return;
                            }
                            finish();
                        } else if(FileManagerMainActivity.main.fragcount==2){
                            if(pasteLayout.isShown()) {
                                pasteLayout.setVisibility(View.GONE);
                                return;
                            }
                            if(CategoriesEditFragment.frag!=null) {
                                if( CategoriesEditFragment.frag.notextLayout.isShown()){
                                    CategoriesEditFragment.frag.notextLayout.setVisibility(View.GONE);
                                }
                                // Inside a category: an image view opened for counts 1 or 3
                                // returns to the list for that count; otherwise the category views
                                // go back to the grid, and with the grid already shown the
                                // activity finishes.
                                try {
                                    if (CategoriesEditFragment.frag.imageval) {
                                        if (CatagoriesFragment.countimages == 1 || CatagoriesFragment.countimages == 3) {
                                            CatagoriesFragment.catagiry.getAllShownImagesPath(this, CatagoriesFragment.countimages);
                                            CategoriesEditFragment.frag.imageval=false;
                                            CategoriesEditFragment.adapter.notifyDataSetChanged();
                                            return;
                                        } else {

                                            CategoriesEditFragment.frag.imageval=false;
                                            CatagoriesFragment.catagiry.grid.setVisibility(View.VISIBLE);
                                            CatagoriesFragment.catagiry.cardview.setVisibility(View.VISIBLE);
                                            CatagoriesFragment.catagiry.horizontalcards.setVisibility(View.GONE);
                                            CategoriesEditFragment.frag.editfragmainlay.setBackgroundColor(Color.parseColor("#f0f0f0"));
                                            CatagoriesFragment.catagiry.catogorymain.setBackgroundColor(Color.parseColor("#f0f0f0"));
                                            CategoriesEditFragment.frag.recyclerview.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if(CatagoriesFragment.catagiry.grid.getVisibility()==View.GONE){
                                            CatagoriesFragment.catagiry.grid.setVisibility(View.VISIBLE);
                                            CatagoriesFragment.catagiry.cardview.setVisibility(View.VISIBLE);
                                            CatagoriesFragment.catagiry.horizontalcards.setVisibility(View.GONE);
                                            CategoriesEditFragment.frag.editfragmainlay.setBackgroundColor(Color.parseColor("#f0f0f0"));
                                            CatagoriesFragment.catagiry.catogorymain.setBackgroundColor(Color.parseColor("#f0f0f0"));
                                            CategoriesEditFragment.frag.recyclerview.setVisibility(View.GONE);

                                        }else {
                                            FileManagerMainActivity.this.finish();
                                            return;
                                        }
                                    }

                                    // An exception anywhere in this block skips the return and
                                    // falls through to finish.
                                    CatagoriesFragment.countimages=0;
                                    return;
                                } catch (Exception ignored) {
                                }
                            }
                            finish();
                        } else if (FileManagerMainActivity.main.fragcount == 3) {

                            // A long-press in Storage is left first, clearing the checks on
                            // mDatasetdummy.
                            if (mAdapter.longpress) {
                                mAdapter.longclick(false);
                                for (int i = 0; i < mAdapter.mDatasetdummy.size(); i++) {
                                    mAdapter.mDatasetdummy.get(i).setCheckval(false);
                                }
                                return;
                            }
                            // A media category view returns to the storage root listing.
                            if (category.equals("images") || category.equals("videos") || category.equals("audios")) {
                                getAllFiles(mainPath);
                                category = "others";
                                return;
                            }
                            busy=true;
                            // accumulatedPath is the path the breadcrumbs show. At the root, back
                            // finishes unless a search query is active; at or above the root it
                            // jumps to the root; deeper, it remembers the path in savedPath and
                            // redraws the crumbs for the parent.
                            if (accumulatedPath!= null&&fragcount==3) {
                               if(accumulatedPath.equals(mainPath)){
                                   if(!searchvalue)
                                   FileManagerMainActivity.this.finish();
                                   fromPathClick = false;
                                  beanserch.clear();

                               }else {
                                   try {
                                   if(accumulatedPath.endsWith(new File(mainPath).getParent())||accumulatedPath.endsWith(statusText)) {
                                       scrolltext(mainPath);
                                     beanserch.clear();
                                   }else {
                                       savedPath=accumulatedPath;
                                       scrolltext(new File(accumulatedPath).getParent());
                                   }
                                   }catch (Exception e){

                                   }

                              }

                            }
                            if (beanserch.size() > 0) {
                                currentFile3= new File(beanserch.get(beanserch.size()-1).getPath());
                           if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) {
                                    // Search entries restore the previous result list saved in
                                    // maplist under count, and the crumbs reset to the root at the
                                    // first level.
                                    if (beanserch.get(beanserch.size() - 1).isSearchbool()) {

                                        mAdapter.setData(mAdapter.maplist.get(mAdapter.count));
                                        mAdapter.maplist.remove(Integer.valueOf(mAdapter.count));
                                        if (mAdapter.count == 1) {

                                            scrolltext(mainPath);

                                        }
                                        mAdapter.count--;

                                    } else   {
                                        // After a breadcrumb tap the listing is reloaded from
                                        // accumulatedPath, or from the root when that path is at
                                        // or above it; otherwise the parent of the top entry
                                        // loads.
                                        if (accumulatedPath != null && fromPathClick) {
                                            if(savedPath!=null && savedPath.equals(mainPath)){
                                                finish();
                                                fromPathClick=false;
                                            }else
                                            {
                                                try {
                                                    if(accumulatedPath.endsWith(new File(mainPath).getParent())||accumulatedPath.endsWith(statusText)) {
                                                        scrolltext(mainPath);

                                                        getAllFiles(mainPath);
                                                    } else {
                                                        scrolltext(accumulatedPath);
                                                        getAllFiles(accumulatedPath);
                                                    }
                                                }catch (Exception e){}
                                            }

                                        }else
                                            getAllFiles(currentFile3.getParent());

                                    }
                                }
                            } else {
                                // With an empty stack: reset a stored foldersPath to the storage
                                // root, or leave search results, or hide the paste bar, and only
                                // then finish.
                                if (foldersPath.size() > 0 && !foldersPath.get(foldersPath.size() - 1).getPath().equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                                    foldersPath.get(foldersPath.size() - 1).setPath(Environment.getExternalStorageDirectory().getAbsolutePath());
                                    getAllFiles(Environment.getExternalStorageDirectory().getAbsolutePath());
                                } else if (searchvalue) {
                                    getAllFiles(Environment.getExternalStorageDirectory().getAbsolutePath());
                                    searchvalue = false;
                                } else if (pasteLayout.isShown()) {
                                    pasteLayout.setVisibility(View.GONE);
                                } else {
                                    FileManagerMainActivity.this.finish();
                                    busy=false;
                                }
                            }
                            if (beanserch.size() > 0) {
                                // The top entry's x and y are passed as position and offset to the
                                // layout manager, whose type follows the "filters" view
                                // preference.
                                filterview = preferences.getString("filters", null);
                                if(filterview==null)
                                    filterview="grid";
                                // restore the scroll position saved for the folder being left
                                if(filterview.equalsIgnoreCase("list"))
                              ((LinearLayoutManager) StorageFragment.mLayoutManager).scrollToPositionWithOffset(beanserch.get(beanserch.size() - 1).getX(), beanserch.get(beanserch.size() - 1).getY());
                                else if(filterview.equalsIgnoreCase("grid"))
                              ((GridLayoutManager) StorageFragment.mLayoutManager).scrollToPositionWithOffset(beanserch.get(beanserch.size() - 1).getX(), beanserch.get(beanserch.size() - 1).getY());
                                // Pop the folder being left. In favourite mode its parent is
                                // pushed back so the stack still ends with the folder now shown;
                                // reaching mainPath ends favourite mode.
                                beanserch.remove(beanserch.size() - 1);
                                Log.e("beannnn", "" + beanserch.size());
                                File file = new File(currentFile3.getParent());
                                FileBean bean = new FileBean();
                                bean.setPath(file.getPath());
                                if (file.getPath().equalsIgnoreCase(mainPath)){
                                    favratebool=false;
                                    Log.e("iffff    "+file.getAbsolutePath(),""+beanserch.size());
                                }
                                if(favratebool){
                                    beanserch.add(bean);
                                }

                                Log.e("bean searchh" + file.getAbsolutePath(), "" + beanserch.size());

                            }


                        } else {
                            finish();
                        }



            }
        }

    }
    SlidingTabLayout tabLayout;
    ViewPageAdapter pagerAdapter;
    //action buttons ids
    int[] tabButtonIds={R.id.Button1,R.id.Button2,R.id.Button3,R.id.Button4,R.id.Button5};
    int[] tabLabelIds={R.id.tv1,R.id.tv2,R.id.tv3,R.id.tv4,R.id.tv5};
    int[] tabLayoutIds={R.id.Layout1,R.id.Layout2,R.id.Layout3,R.id.Layout4,R.id.Layout5};
    int[] pasteLayoutIds={R.id.pasteLayout1,R.id.pasteLayout2,R.id.pasteLayout3};
    int[] pasteButtonIds={R.id.paste,R.id.newFolder,R.id.cancel};
    int[] pasteTextIds={R.id.pastetv1,R.id.newFoldertv1,R.id.canceltv};
    /**
     * Unit written by convertingIntoBytes and read right after each call.
     */
    String memoryUnit;
    int requestCode;
    /**
     * Current search text, null when the box is emptied; the category menu items rerun the search
     * only while it is set.
     */
    String searchQuery;
    /**
     * Unzip progress dialog, built once in onCreate and shown for every extraction.
     */
    Dialog extractDialog;
    TextView unzipFileNameView;
    TextView unzipSizeView;

    /**
     * Sets up the window, storage figures, dialogs, tabs, toolbar search and both bars. Order
     * matters: requestWindowFeature comes before setContentView, main and mAdapter exist before
     * the pager gets its adapter, and path is set before sortingType, whose getAllFiles call loads
     * the first listing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.filemanager_main);
// memory calculation

        totalmem=TotalMemory();
        freemem=FreeMemory();
        usedmem=BusyMemory();

        try {
            // Integer percentage of used space, e.g. 24 GB used of 32 GB gives 75; the try absorbs
            // the ArithmeticException a zero capacity would raise.
            usedmemoryperc=((BusyMemory()*100)/TotalMemory());
        }catch (Exception e){

        }

// Each convertingIntoBytes call sets memoryUnit before the concatenation reads it, so the unit
// matches its own figure, e.g. "Total: 29.80GB" for 32,000,000,000 bytes.
totalMemory= "Total: " +new DecimalFormat("0.00").format(convertingIntoBytes(totalmem)) + memoryUnit;
freeMemory=" Free : " + new DecimalFormat("0.00").format(convertingIntoBytes(freemem)) + memoryUnit;
usedMemory=" Used : "+new DecimalFormat("0.00").format(convertingIntoBytes(usedmem)) + memoryUnit;

        //---------------------------------------
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
        // Name-based default until sortingType below installs the stored choice.
        fileComparator = defaultComparator;
        menusearch=(SearchView)findViewById(R.id.searchh);
         toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toplinear=(LinearLayout)findViewById(R.id.scrolllinear);

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("File Manager");

        // Favourites store; every favourites lookup and update in this class goes through it.
        storeData = new StoreData(this);
        rootLayout = new RelativeLayout(this);
        // Built once and reused for every extraction; its view references are kept in fields for
        // ExtractTask.
        extractDialog = new Dialog(this);
        extractDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        extractDialog.setContentView(R.layout.unzipdialoge);
        extractDialog.setCanceledOnTouchOutside(false);
        extractDialog.setCancelable(false);

        unzipprogressbar = (ProgressBar) extractDialog.findViewById(R.id.unzipprogress);
        TextView textView4 = (TextView) extractDialog.findViewById(R.id.decompressing);
        unzipFileNameView = (TextView) extractDialog.findViewById(R.id.unzipfilename);
        progressNumText = (TextView) extractDialog.findViewById(R.id.unzipnumber);
        unzipSizeView = (TextView) extractDialog.findViewById(R.id.unzipsize);
        progressPercentText = (TextView) extractDialog.findViewById(R.id.unzip_percentage);

        textView4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        unzipFileNameView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
        progressNumText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
        unzipSizeView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
        progressPercentText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(extractDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        extractDialog.getWindow().setAttributes(params);

        unzipprogressbar.setMax(100);
        unzipprogressbar.setVisibility(View.GONE);
        unzipprogressbar.setProgress(0);

        botom_lay=(LinearLayout)findViewById(R.id.bottomLayout);

        curentTime = System.currentTimeMillis();

        // Screen size in pixels; much of the layout is sized as a fraction of width.
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        width = d.widthPixels;
        height = d.heightPixels;

        pager = (ViewPager) findViewById(R.id.pager);
        mAdapter = new StorageAdapter(this);

        pagerAdapter = new ViewPageAdapter(getSupportFragmentManager(), tabTitles, pageCount);

        // Assigned before the pager gets its adapter, so code reaching
        // FileManagerMainActivity.main finds this instance.
        main = this;
        scrollview = (HorizontalScrollView) findViewById(R.id.scrollview);
        viewgrid = (RelativeLayout) findViewById(R.id.viewgrid);
        viewgrid.getLayoutParams().width = width / 16;
        viewgrid.getLayoutParams().height = width / 16;

        viewgrid1 = (RelativeLayout) findViewById(R.id.viewgridparent);
        viewgrid1.getLayoutParams().width = width / 14;
        viewgrid1.getLayoutParams().height = width / 14;


        // Closing search restores the normal menu, reloads the folder if a media category was on
        // show and leaves every selection mode; returning false keeps SearchView's default
        // clearing and collapsing.
        menusearch.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
               filterssearch=true;
                main.invalidateOptionsMenu();

                if(category.equals("images")||category.equals("audios")||category.equals("videos"))
                {
                    getAllFiles(path);
                }

                selectallBool=false;
                botom_lay.setVisibility(View.GONE);
                uncheckAll();
                mAdapter.longclick(false);

                mAdapter.notifyDataSetChanged();
                if (CategoriesEditFragment.frag!=null){
                    CategoriesEditFragment.adapter.longclick(false);
                    CategoriesEditFragment.adapter.notifyDataSetChanged();
                }

                main.recentcheck=false;

                main.myAdapterrecent.notifyDataSetChanged();
                return false;
            }
        });

        // Opening search swaps to the search menu, drops selections and hides select-all.
        menusearch.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterssearch=false;
                main.invalidateOptionsMenu();
                uncheckAll();
                botom_lay.setVisibility(View.GONE);
                selectallBool=false;
Log.e("click","true");
                main.menu.findItem(R.id.selectcheck).setVisible(false);
                invalidateOptionsMenu();
                mAdapter.notifyDataSetChanged();


            }
        });
        menusearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {




            @Override
            public boolean onQueryTextChange(String newText) {

                // beanPosition holds the query length here.
                beanPosition=newText.toString().length();
                // Empty query: reload the browsed folder and stop any pending search and its
                // dialog.
                if (beanPosition==0){
Log.e("iff count","count zero");
searchvalue=false;
                    searchQuery=null;
                    if (beanserch.size()>0){
                        getAllFiles(beanserch.get(beanserch.size() - 1).getPath());
                    }
                    else {
                        getAllFiles(mainPath);
                        Log.e("beannn", "" + fileList.size());
                        if (loadTask != null && !loadTask.isCancelled()) {
                            loadTask.cancel(true);
                            loadTask = null;
                        }
                        if (progressDialog.isShowing()&&progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }
                else if (beanPosition>0){
                // Each keystroke cancels the running search and starts another. LoadAsycronous
                // pauses before searching and cancel(true) interrupts that pause, so when keys
                // come faster than the pause only the last query gets past it.
                searchvalue=true;



                    searchQuery =newText.toString();
                    Log.e("iffelse count","count notzero"+searchQuery);
                    if (loadTask!=null){

                            loadTask.cancel(true);
                            loadTask = null;
                            loadTask = new LoadAsycronous();
                            loadTask.execute();

                        // Without a dialog to replace it returns here, after the new task has
                        // already started.
                        if (progressDialog == null)
                            return false;
                        progressDialog.dismiss();
                        progressDialog = null;

                        progressDialog=new ProgressDialog(FileManagerMainActivity.this);

                        progressDialog.show();
                    }
                    else {
                        loadTask = new LoadAsycronous();
                        loadTask.execute();
                        progressDialog=new ProgressDialog(FileManagerMainActivity.this);

                        progressDialog.show();
                    }
                }

                // false leaves the default handling to SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                Toast.makeText(getApplicationContext(),"submitt",Toast.LENGTH_LONG);
                return false;
            }
        });

        // External storage root; the breadcrumbs start from it.
        mainPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        path = mainPath;
        scrolltext(path);

        // For "/storage/emulated/0" this is "/storage".
        statusText = new File(new File(mainPath).getParent()).getParent();
        // Applies the stored sort option and loads the first listing.
        sortingType(preferences.getInt("shape", 1));
        // Wraps mydatas itself, so edits to that list show after notifyDataSetChanged.
        myAdapterrecent = new StickyGridHeadersSimpleArrayAdapter<FileBean>(getApplicationContext(), mydatas,R.layout.header,
                R.layout.recent_body);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("process");

        pager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three tabs' fragments alive while the user switches between them.
        pager.setOffscreenPageLimit(3);
        fragcount = pager.getCurrentItem();
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tabsScrollColor);
            }

            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.tabsScrollColor);
            }
        });
        tabLayout.setViewPager(pager);


        //creating an actionbuttons array
        actionButtons=new Button[5];
        linearLayout= new LinearLayout[5];
        actionLabels=new TextView[5];
        // Five action slots, each with button, layout and label; buttons are width/13 square.
        for (int i = 0; i < actionButtons.length; i++) {
            actionButtons[i] = (Button) findViewById(tabButtonIds[i]);
            linearLayout[i]=(LinearLayout) findViewById(tabLayoutIds[i]);
            actionLabels[i] = (TextView) findViewById(tabLabelIds[i]);
            actionButtons[i].getLayoutParams().width = width / 13;
            actionButtons[i].getLayoutParams().height = width / 13;
        }

        // Paste bar slots: paste, new folder and cancel, sized like the action buttons.
        pastebuttons=new Button[3];
        pastelinearLayouts=new LinearLayout[3];
        pastetextviews=new TextView[3];

for (int j=0;j<pastebuttons.length;j++){
    pastebuttons[j]=(Button)findViewById(pasteButtonIds[j]);
    pastelinearLayouts[j]=(LinearLayout)findViewById(pasteLayoutIds[j]);
    pastetextviews[j]=(TextView)findViewById(pasteTextIds[j]);

    pastebuttons[j].getLayoutParams().width = width / 13;
    pastebuttons[j].getLayoutParams().height = width / 13;

}
// View mode from "filters", "grid" when unset; the toggle icon shows the other mode.
filterview=(preferences.getString("filters",null));
        Log.e("value grid",filterview+"");
    if(filterview ==null) {
        filterview ="grid";
        }

        if (filterview.equals("list")){

            viewgrid.setBackgroundResource(R.drawable.gridview);
        }
        else {

            viewgrid.setBackgroundResource(R.drawable.listview);
            // The grid is on show, so the first tap switches to the list.
            filterbool = true;
        }


        // Toggles between a list and a three-column grid by giving the storage RecyclerView a new
        // layout manager, saving the choice under "filters" and reloading path; the icon always
        // shows the mode a tap would switch to.
        viewgrid1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (filterbool) {
                    viewgrid.setBackgroundResource(R.drawable.listview);
                   StorageFragment. storage.recyclerview.setAdapter(main.mAdapter);
                    StorageFragment.mLayoutManager = new LinearLayoutManager(FileManagerMainActivity.this);
                    StorageFragment.storage.recyclerview.setLayoutManager(StorageFragment.mLayoutManager);
                    getAllFiles(path);
                    prefsEditor.putString("filters", "list");
                    prefsEditor.commit();
                    viewgrid.setBackgroundResource(R.drawable.gridview);
                    filterbool = false;
                } else {

                    viewgrid.setBackgroundResource(R.drawable.gridview);
                  StorageFragment.  storage.recyclerview.setAdapter(main.mAdapter);
                    StorageFragment.mLayoutManager = new GridLayoutManager(FileManagerMainActivity.this, 3);
                  StorageFragment.  storage.recyclerview.setLayoutManager(StorageFragment.mLayoutManager);
                    getAllFiles(path);
                    prefsEditor.putString("filters","grid");
                    prefsEditor.commit();
                   viewgrid.setBackgroundResource(R.drawable.listview);
                    filterbool = true;
                }

            }
        });
        pasteLayout = (LinearLayout) findViewById(R.id.pasteLayout);

// Slots dispatch by their current label; any Throwable from the action becomes a toast here, while
// slots 2 and 3 swallow it silently.
linearLayout[0].setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        try {
            buttonFunctionality(actionLabels[0].getText().toString());
        }
        catch (Throwable e)
        {
            Toast.makeText(FileManagerMainActivity.this, "SomeThing is wrong/Could not find Item", Toast.LENGTH_SHORT).show();
        }
    }
});
        linearLayout[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
            buttonFunctionality(actionLabels[1].getText().toString());
                }
                catch (Throwable e){
                    Toast.makeText(FileManagerMainActivity.this, "SomeThing is wrong/Could not find Item", Toast.LENGTH_SHORT).show();
                }
            }
        });
        linearLayout[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              try {

                  buttonFunctionality(actionLabels[2].getText().toString());
              }
              catch (Throwable e) {

                }
            }
        });

        linearLayout[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    buttonFunctionality(actionLabels[3].getText().toString());
                }catch (Throwable e) {

                }
            }
        });
        linearLayout[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    buttonFunctionality(actionLabels[4].getText().toString());
                }
                catch (Throwable e) {
                    Toast.makeText(FileManagerMainActivity.this, "SomeThing is wrong/Could not find Item", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Paste slot 0 dispatches its label, slot 1 creates a folder and slot 2 cancels,
        // forgetting the pending action, target and counters while keeping the checked rows.
        pastelinearLayouts[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonFunctionality(pastetextviews[0].getText().toString());
            }
        });
        pastelinearLayouts[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                createNewFolderDialogue();
            }
        });
        pastelinearLayouts[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    action = null;
                    pasteLayout.setVisibility(View.GONE);
                    copiedPath = null;
                    selectallBool = false;
                    copyProgressFraction = 0;
                    copyItemCount = 0;
                    copiedNames.clear();
                    copiedItemCount = 0;
                    copyTotalBytes = 0l;
                    currentPath = null;

                }
                catch (Throwable e) {
                    Toast.makeText(FileManagerMainActivity.this, "SomeThing is wrong/Could not find Item", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    boolean hiddenFiles;
    String mimeType;
    int resultCode;
    int extensionLength;
    TextView dialogTitle;
    Button cancelButton;
    Dialog favoritesDialog;
    ListView favoritesList;
    TextView noFavoritesText;

    /**
     * Lists favourites by stored name, inflating a fresh row per call; the dialog's click handlers
     * index the favourites list directly rather than through getItem.
     */
    public class FavaratiesAdapter extends BaseAdapter
    {
        ArrayList<FileBean> beans;
        private LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        FavaratiesAdapter(ArrayList<FileBean> beans)
        {
            this.beans = beans;
        }

        @Override
        public int getCount()
        {
            return beans.size();
        }

        @Override
        public Object getItem(int position)
        {

            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @SuppressLint("ResourceType")
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            convertView = inflater.inflate(R.layout.fav_list, null);
            TextView textView = (TextView) convertView.findViewById(R.id.texttt);
            textView.setTextColor(Color.GRAY);
            textView.setText(beans.get(position).getName());
            return convertView;
        }

    }
    /**
     * Inflates the menu for the current tab, filters or, while searching, filterr on Storage and
     * filters2 elsewhere. Then select-all is made visible during any selection mode and given the
     * cancel icon while everything is selected; the menu is kept in the menu field for later
     * lookups.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        if(pager.getCurrentItem() == 2)
        {
            if (filterssearch) {
                getMenuInflater().inflate(R.menu.filters, menu);
                // The hidden-files item is labelled with the action a tap performs, from the
                // stored flag.
                hiddenFiles = FileManagerMainActivity.main.preferences.getBoolean("hiddenfiles",false);
                if (hiddenFiles) {
                    menu.findItem(R.id.hidden).setTitle("Hide HiddenFiles");
                } else {
                    menu.findItem(R.id.hidden).setTitle("Show HiddenFiles");
                }

            } else {
                getMenuInflater().inflate(R.menu.filterr, menu);
            }

        }
        else
        {
            getMenuInflater().inflate(R.menu.filters2, menu);
        }
        if (FileManagerMainActivity.main.menu != null) {
            if (FileManagerMainActivity.main.recentcheck || FileManagerMainActivity.main.mAdapter.longpress) {
                FileManagerMainActivity.main.menu.findItem(R.id.selectcheck).setVisible(true);

            } else {
                FileManagerMainActivity.main.menu.findItem(R.id.selectcheck).setVisible(false);

            }

            if (CategoriesEditFragment.frag != null && CategoriesEditFragment.frag.checkval) {
                FileManagerMainActivity.main.menu.findItem(R.id.selectcheck).setVisible(true);
            }
            if (selectallBool) {
                FileManagerMainActivity.main.menu.findItem(R.id.selectcheck).setIcon(R.drawable.cancelfill);
            } else {
                FileManagerMainActivity.main.menu.findItem(R.id.selectcheck).setIcon(R.drawable.selectall);
            }
        }


        toolbar.setTitle("File Manager");


        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Recent Files long press: when nothing is checked yet, enters selection mode with this row
     * checked, resets the bar through buttonLayoutChanges with value 1, which gives the default
     * set, and shows it.
     */
    @SuppressLint("WrongConstant")
    @SuppressWarnings("deprecation")
    @Override
    public void onItemLongClick(int id)
    {

        if (FileManagerMainActivity.main.getchecheckedFiles1().size() == 0)

        {

            uncheckAll();
            menu.findItem(R.id.selectcheck).setIcon(getResources().getDrawable(R.drawable.selectall));
            FileManagerMainActivity.main.selectallBool = false;
            FileManagerMainActivity.main.buttonLayoutChanges(CatagoriesFragment.countimages, 1);
            recentcheck = true;
            mydatas.get(id).setCheck(true);
            myAdapterrecent.notifyDataSetChanged();
            botom_lay.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Recent Files tap: in selection mode it toggles the row and leaves the mode when the last
     * check goes; otherwise it opens the file with ACTION_VIEW and the stored MIME type.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onItemSelected(int id) {
        if (recentcheck) {
            boolean b = mydatas.get(id).isCheck();
            mydatas.get(id).setCheck(!b);
            if (getchecheckedFiles1().size() == 0) {
                recentcheck = false;
                FileManagerMainActivity.main.botom_lay.setVisibility(View.GONE);
                FileManagerMainActivity.main.selectallBool = false;
                menu.findItem(R.id.selectcheck).setVisible(false);
            }
            myAdapterrecent.notifyDataSetChanged();
        } else {
            getPackageManager();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String ext = mydatas.get(id).getFiletype();


            Uri uri;

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(this,"com.sollenia.speedmaster.provider",new File(mydatas.get(id).getPath()));

                } else {

                    uri = Uri.fromFile(new File(mydatas.get(id).getPath()));

                }
                intent.setDataAndType(uri,  ext);

                // resolveActivity gives null when no installed app handles the type, and a toast
                // is shown instead.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {

                    Toast.makeText(FileManagerMainActivity.this, "Something Went Wrong Try Again...", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e)
            {
                Toast.makeText(FileManagerMainActivity.this, "Something Went Wrong Try Again ...", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Handles the toolbar menu; every case but home breaks out to the superclass call at the end.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;


            case R.id.filters:
                filters();
                break;

            case R.id.sort:
                createSortDialogue();
                break;

            // Media categories swap the storage list for CatagoriesFragment's set for images (1),
            // audio (2) or videos (3), copy it into filterlist for searching and rerun an active
            // search.
            case R.id.images:
                if(FileManagerMainActivity.main.mAdapter.getcheckedfiles().size()>0)
                {
                    uncheckAll();
                    cancelAndsortproperties();
                    mAdapter.notifyDataSetChanged();
                }

                CatagoriesFragment.catagiry.getAllShownImagesPath(FileManagerMainActivity.this, 1);
                mAdapter.setData(CatagoriesFragment.catagiry.mainbeandummy);
                mAdapter.filterlist.clear();
                mAdapter.filterlist.addAll(CatagoriesFragment.catagiry.mainbeandummy);
                category="images";
                if (searchQuery != null) {
                    if (progressDialog != null) {
                        progressDialog.setTitle("Please wait");
                        progressDialog.show();
                    }
                    loadTask = new LoadAsycronous();
                    loadTask.execute();

                }


                break;
            case R.id.audios:
                if(FileManagerMainActivity.main.mAdapter.getcheckedfiles().size()>0)
                {
                    uncheckAll();
                    cancelAndsortproperties();
                    mAdapter.notifyDataSetChanged();
                }
                CatagoriesFragment.catagiry.getAllShownImagesPath(FileManagerMainActivity.this, 2);
                mAdapter.setData(CatagoriesFragment.catagiry.mainbeandummy);
                category="audios";
                mAdapter.filterlist.clear();
                mAdapter.filterlist.addAll(CatagoriesFragment.catagiry.mainbeandummy);
                if (searchQuery != null) {
                    if (progressDialog != null) {
                        progressDialog.setTitle("Please wait");
                        progressDialog.show();
                    }
                    loadTask = new LoadAsycronous();
                    loadTask.execute();

                }
                break;
            case R.id.videos:
                if(FileManagerMainActivity.main.mAdapter.getcheckedfiles().size()>0)
                {
                    uncheckAll();
                    cancelAndsortproperties();
                    mAdapter.notifyDataSetChanged();
                }
                CatagoriesFragment.catagiry.getAllShownImagesPath(FileManagerMainActivity.this, 3);
                mAdapter.setData(CatagoriesFragment.catagiry.mainbeandummy);
                category="videos";

                mAdapter.filterlist.clear();
                mAdapter.filterlist.addAll(CatagoriesFragment.catagiry.mainbeandummy);
                if (searchQuery != null) {
                    if (progressDialog != null) {
                        progressDialog.setTitle("Please wait");
                        progressDialog.show();
                    }
                    loadTask = new LoadAsycronous();
                    loadTask.execute();

                }
                break;

            // Others returns to the folder listing of path and reruns an active search.
            case R.id.others:
                if(FileManagerMainActivity.main.mAdapter.getcheckedfiles().size()>0)
                {
                    uncheckAll();
                    cancelAndsortproperties();
                    mAdapter.notifyDataSetChanged();
                }
                getAllFiles(path);
                category="others";
                if (searchQuery != null) {
                    if (progressDialog != null) {
                        progressDialog.setTitle("Please wait");
                        progressDialog.show();
                    }
                    loadTask = new LoadAsycronous();
                    loadTask.execute();

                }
                break;
            case R.id.selectcheck:
                // First press checks every row of the list that holds checks, Storage first;
                // second press clears all checks and hides the bottom bar.
                if (selectallBool == false) {
                    if (FileManagerMainActivity.main.mAdapter.getcheckedfiles().size() > 0) {
                        for (int i = 0; i < FileManagerMainActivity.main.mAdapter.mDataset.size(); i++) {
                            FileManagerMainActivity.main.mAdapter.mDataset.get(i).setCheckval(true);
                        }
                        // The actions read duplicatecheckedList first, so it takes every row too.
                        duplicatecheckedList.clear();
                        duplicatecheckedList.addAll(FileManagerMainActivity.main.mAdapter.mDataset);
                        FileManagerMainActivity.main.mAdapter.notifyDataSetChanged();

                    } else if (FileManagerMainActivity.main.getchecheckedFiles1().size() > 0) {
                        for (int i = 0; i < FileManagerMainActivity.main.mydatas.size(); i++) {
                            FileManagerMainActivity.main.mydatas.get(i).setCheck(true);
                        }
                        FileManagerMainActivity.main.myAdapterrecent.notifyDataSetChanged();

                    } else {
                        if (CategoriesEditFragment.adapter != null) {
                            if (CategoriesEditFragment.adapter.getcheckedfiles().size() > 0) {
                                for (int i = 0; i < CatagoriesFragment.catagiry.mainbean.size(); i++) {
                                    CatagoriesFragment.catagiry.mainbean.get(i).setCheck(true);
                                }
                                CategoriesEditFragment.adapter.notifyDataSetChanged();
                            }

                        }
                    }
                    menu.findItem(R.id.selectcheck).setIcon(getResources().getDrawable(R.drawable.cancelfill));
                    selectallBool = true;
                } else {
                    botom_lay.setVisibility(View.GONE);
                    selectallBool = false;
                    uncheckAll();

                }

                break;
            // Flips the hidden-files flag, saves it and reloads, so getAllFiles picks it up from
            // preferences.
            case R.id.hidden:
                uncheckAll();
                cancelAndsortproperties();
                if (hiddenFiles) {
                    hiddenFiles = false;
                    menu.findItem(R.id.hidden).setTitle("Show HiddenFiles");
                } else {
                    hiddenFiles = true;
                    menu.findItem(R.id.hidden).setTitle("Hide HiddenFiles");
                }
                prefsEditor.putBoolean("hiddenfiles", hiddenFiles);
                prefsEditor.commit();
                getAllFiles(main.path);


                break;

            // Favourites dialog: a tap opens the entry and a long press offers to delete it.
            case R.id.favarates:
                favoritesDialog = new Dialog(FileManagerMainActivity.this);
                favoritesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                favoritesDialog.setContentView(R.layout.fav_dialog);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(favoritesDialog.getWindow().getAttributes());
                layoutParams.width = width - 2;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                favoritesDialog.getWindow().setAttributes(layoutParams);
                dialogTitle = (TextView) favoritesDialog.findViewById(R.id.sorttexxct);
                dialogTitle.setText("favourites");
                favoritesList = (ListView) favoritesDialog.findViewById(R.id.listsort);
                noFavoritesText = (TextView) favoritesDialog.findViewById(R.id.nofavouritetext);
                cancelButton = (Button) favoritesDialog.findViewById(R.id.sortcancel);
                final ArrayList<FileBean> favorites = storeData.getAllContacts();
                if (favorites.size() > 0) {
                    noFavoritesText.setVisibility(View.GONE);
                } else {
                    noFavoritesText.setVisibility(View.VISIBLE);
                }
                final FavaratiesAdapter adapter=  new FavaratiesAdapter(favorites);
                favoritesList.setAdapter(adapter
                );
                favoritesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            Log.e("path bb", "" + favorites.get(i).getPath());
                            File currentFile = new File(favorites.get(i).getPath());
                            mimeType = getMimeType(currentFile);
                            Log.e("filetype", "" + mimeType);
                            favratebool = true;
                            // A favourite folder switches to Storage and seeds beanserch with two
                            // entries for it, the stored row and a bare bean with its path; the
                            // storage root itself leaves the stack empty.
                            if(currentFile.isDirectory())
                            {
                                currentFile.listFiles();
                                scrolltext(favorites.get(i).getPath());
                                beanserch.clear();
                                String ss = new File(mainPath).getAbsolutePath();
                                if(!favorites.get(i).getPath().equalsIgnoreCase(ss))
                                {
                                    beanserch.add(favorites.get(i));
                                    FileBean bean = new FileBean();
                                    bean.setPath(currentFile.getPath());
                                    beanserch.add(bean);
                                }
                                pager.setCurrentItem(2);
                                getAllFiles(currentFile.getPath());
                                Log.e("beansearch size",""+beanserch);
                            }
                            else
                            {
                                try {

                                    if (mimeType == null && currentFile.isFile()) {
                                        mimeType = "image/*";
                                    }

                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    File file=new File(favorites.get(i).getPath());
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                    {
                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        Uri uri = FileProvider.getUriForFile(FileManagerMainActivity.this,"com.sollenia.speedmaster.provider",file);
                                        intent.setDataAndType(uri, mimeType+"");
                                    } else {
                                        intent.setDataAndType(Uri.fromFile(file), mimeType+"");
                                        intent .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }

                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        main.startActivity(intent);
                                    } else {
                                        Toast.makeText(FileManagerMainActivity.this, "Something Went Wrong Try Again...", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), "Invalid path", Toast.LENGTH_SHORT).show();

                                }
                            }
                            favoritesDialog.cancel();
                        }catch (Exception e)
                        {
                            Toast.makeText(getApplicationContext(), "Invalid path", Toast.LENGTH_SHORT).show();

                        }



                    }
                });
                favoritesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                        Log.e("path bb", "" + favorites.get(i).getPath());
                        AlertDialog.Builder build = new AlertDialog.Builder(FileManagerMainActivity.this,5);
                        build.setMessage("Do You Want to Delete?");
                        build.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the row from the store and from the list on show.
                                storeData.deleteContact(favorites.get(i));
                                favorites.remove(favorites.get(i));
                                adapter.notifyDataSetChanged();
                                dialog.cancel();
                            }
                        });
                        build.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alertDialog = build.create();
                        alertDialog.show();
                        alertDialog.setCanceledOnTouchOutside(true);



                        return true;
                    }
                });
                favoritesDialog.show();

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uncheckAll();
                        cancelButton.setBackgroundColor(Color.parseColor("#01a2fd"));
                        cancelAndsortproperties();
                        cancelButton.setBackgroundColor(Color.TRANSPARENT);
                        favoritesDialog.dismiss();
                    }
                });
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows the paste bar after Copy or Cut. uncheckAll runs first because it hides the paste bar;
     * the three paste buttons are made opaque and clickable, and index 3 is past the last of three
     * pages, which ViewPager clamps to the Storage tab.
     */
    public void pasteLayoutHighlight()
    {
        uncheckAll();
        botom_lay.setVisibility(View.GONE);
        for(int i=0;i<3;i++)
        {
            main.pastebuttons[i].getBackground().setAlpha(255);
            main.pastetextviews[i].setTextColor(getResources().getColor(R.color.text_color));
            main.pastelinearLayouts[i].setClickable(true);
        }
        pasteLayout.setVisibility(View.VISIBLE);
        pager.setCurrentItem(3);
    }
    Dialog propertiesDialog;
    /**
     * Folder tally filled by findItems and the group counts for the properties and delete dialogs.
     */
    int folderCount;
    /**
     * Result of paths1's name clash check for a single rename.
     */
    boolean renameAllowed;
    String currentName;
    
    /**
     * Renames each selected item within its own folder. The first takes name as given; later ones
     * insert duplicateIndex before the first dot, so "photo.jpg" over three items yields
     * photo.jpg, photo1.jpg and photo2.jpg. A single item is renamed only if no row of its
     * screen's list already has that name, while several are renamed without the check; afterwards
     * gallery rows and the source list are brought in step.
     */
    public void paths1(String name, final ArrayList<FileBean> checkedFiles) {
        duplicateIndex = 0;
        File[] files1 = new File[0];

        for (int i = 0; i < checkedFiles.size(); i++) {
            File file = new File(checkedFiles.get(i).getPath());
            String name1 = checkedFiles.get(i).getFilename();
            String parent = file.getParent();
            File file2 = new File(checkedFiles.get(i).getPath());
            // A folder's children are listed before the rename so their old gallery rows can be
            // removed below.
            if (file2.isDirectory()) {
                files1 = file2.listFiles();
            }

            sourceFile3 = new File(parent, name1);

            // later files of a multiple rename get a running number before the extension
            if (duplicateIndex == 0) {
                this.currentFile2 = new File(parent, name);
            } else {
                if (name.contains(".")) {
                    String[] namemime = name.split("\\.");
                    String baseName = namemime[0];
                    String mime = "." + namemime[1];
                    this.currentFile2 = new File(parent, baseName + "" + duplicateIndex + mime);
                } else {
                    this.currentFile2 = new File(parent, name + "" + duplicateIndex);

                }

            }
            // Clash checks: Storage compares file names, Categories names falling back to file
            // names, Recent Files name and full path together.
            if (sourceScreen.equals("Storage") && checkedFiles.size() == 1) {
                
                for (int j = 0; j < this.mAdapter.mDataset.size(); ++j) {
                     if (this.mAdapter.mDataset.get(j).getFilename().equals(this.currentFile2.getName())) {
                        Toast.makeText(getApplicationContext(), "choose another name", Toast.LENGTH_LONG).show();
            
                        renameAllowed = false;
                        break;
                    } else {
                        renameAllowed = true;

                    }
                } 
            }

            else if (sourceScreen.equals("Categories") && checkedFiles.size() == 1) {
                for (int j = 0; j < CatagoriesFragment.catagiry.mainbean.size(); j++) {
                    String name1s = CatagoriesFragment.catagiry.mainbean.get(j).getName();
                    if (name1s == null) {
                        name1s = CatagoriesFragment.catagiry.mainbean.get(j).getFilename();
                    }
                    Log.e("nameeeee  " + currentFile2.getName(), "chosee" + name1s);
                    if (name1s.equals(currentFile2.getName())) {
                        Toast.makeText(getApplicationContext(), "choose another name", Toast.LENGTH_LONG).show();
                        renameAllowed = false;
                        break;
                    } else {
                        renameAllowed = true;
                    }
                }
            } else {
 

                for (int j = 0; j < mydatas.size(); j++) {
                    String name1s = mydatas.get(j).getName();
                    String str = mydatas.get(j).getPath();
                    if (name1s.equals(currentFile2.getName()) && currentFile2.getPath().equals(str)) {
                        Toast.makeText(getApplicationContext(), "choose another name", Toast.LENGTH_LONG).show();
     
                        renameAllowed = false;
                        break;
                    } else {
                        renameAllowed = true;
                    }
                     
                }

            }

            // The result of renameTo is not checked; the scan runs only if the new path exists.
            if (checkedFiles.size() == 1) {
                if (renameAllowed == true) {
                    sourceFile3.renameTo(currentFile2);

                    if (currentFile2.exists()) {
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(currentFile2)));

                    }

                }

            } else {
                sourceFile3.renameTo(currentFile2);

                if (currentFile2.exists()) {
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(currentFile2)));

                }
                duplicateIndex++;
            }

            if (checkedFiles.size() == 1 || checkedFiles.size() > 1) {
                if (renameAllowed == true) {

                    // Drops the gallery rows recorded under the old child paths of a renamed
                    // folder.
                    if (sourceScreen.equals("Storage")) {
                        int j = files1.length;
                        for (int ss = 0; ss < j; ++ss) {
                            String mimeType = getMimeType(files1[ss]);
                            Log.e("mime" + mimeType, "wertttt" + files1.length);
                            if (mimeType != null) {
                                deleteImageFromGallery(files1[ss]);
                                Log.e("mime" + mimeType, "iffff" + files1.length);
                                 

                            }

                        }

                        mAdapter.notifyadapter();

                    }
                    // Recent rows keep their header and take the new name, path and type.
                    if (sourceScreen.equals("RecentFiles")) {
                        for (int k = 0; k < mydatas.size(); k++) {
                            if (checkedFiles.get(i).getPath().equals(mydatas.get(k).getPath())) {

                                mydatas.get(k).setName(currentFile2.getName());
                                mydatas.get(k).setPath(currentFile2.getPath());
                                mydatas.get(k).setFilename(currentFile2.getName());
                                mydatas.get(k).setFiletype(getMimeType(currentFile2));
                                mydatas.get(k).setHeaderId(mydatas.get(k).getHeaderId());
                                mydatas.get(k).setHeaderName(mydatas.get(k).getHeaderName());
                                break;

                            }

 
                        }
                        deleteImageFromGallery(sourceFile3);
                     myAdapterrecent.notifyDataSetChanged();
 
                    }

                    else {

                        for (int k = 0; k < CatagoriesFragment.catagiry.mainbean.size(); k++) {

                            if (checkedFiles.get(i).getPath().equals(CatagoriesFragment.catagiry.mainbean.get(k).getPath())) {
                                CatagoriesFragment.catagiry.mainbean.get(k).setName(currentFile2.getName());
                                CatagoriesFragment.catagiry.mainbean.get(k).setPath(currentFile2.getPath());
                                CatagoriesFragment.catagiry.mainbean.get(k).setFilename(currentFile2.getName());
                                break;

                            }

                        }
                        deleteImageFromGallery(sourceFile3);
                        
                        if (CategoriesEditFragment.frag != null) {
                            
                            CategoriesEditFragment.adapter.notifyDataSetChanged();
                        }

                    }

                }
            }
            
            if (sourceScreen.equals("Storage")) {
                mAdapter.notifyadapter();
            } else if (sourceScreen.equals("RecentFiles")) {
                myAdapterrecent.notifyDataSetChanged();
            } else {
                CategoriesEditFragment.adapter.notifyDataSetChanged();
            }
        }

        uncheckAll();
    }

    int duplicateIndex;

    /**
     * Fills propertiesDialog, created by the task's onPreExecute, with details of the selection;
     * it runs in doInBackground, and the dialog is shown in onPostExecute. One item shows name,
     * parent path, type, contents, size and modified time with a type icon; several show totals
     * and the first item's parent folder.
     */
    public void properties(final ArrayList<FileBean> checkedFiles) {
        if (checkedFiles.size() != 0) {
            if (checkedFiles.size() == 1) {
                propertiesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                propertiesDialog.setContentView(R.layout.properties_dialog);
                Button propCancel = (Button) propertiesDialog.findViewById(R.id.propCancel);
                Button propPathbutton = (Button) propertiesDialog.findViewById(R.id.propPathButton);
                ImageView propFicon = (ImageView) propertiesDialog.findViewById(R.id.properties_Ficon);
                TextView proFname = (TextView) propertiesDialog.findViewById(R.id.properties_Fname);
                TextView proFType = (TextView) propertiesDialog.findViewById(R.id.propTypeMain);
                TextView proFPath = (TextView) propertiesDialog.findViewById(R.id.proppathMain);
                TextView proFContains = (TextView) propertiesDialog.findViewById(R.id.propContainsMain);
                TextView proFSize = (TextView) propertiesDialog.findViewById(R.id.propUsedMain);
                TextView proFmodified = (TextView) propertiesDialog.findViewById(R.id.propModifiedMain);
                TextView cpohistogram = (TextView) propertiesDialog.findViewById(R.id.copproperty);
                TextView heading23 = (TextView) propertiesDialog.findViewById(R.id.proptitle1);

                Typeface fontType = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
                cpohistogram.setTypeface(fontType);
                Typeface fontType2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
                heading23.setTypeface(fontType2);
                proFname.setTypeface(fontType);
                proFType.setTypeface(fontType);
                proFPath.setTypeface(fontType);
                proFContains.setTypeface(fontType);
                proFSize.setTypeface(fontType);
                proFmodified.setTypeface(fontType);

                RelativeLayout relativeLayout1 = (RelativeLayout) propertiesDialog.findViewById(R.id.copyrelative);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(propertiesDialog.getWindow().getAttributes());
                layoutParams.width = width - 2;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;
                propertiesDialog.getWindow().setAttributes(layoutParams);
                File file = new File(checkedFiles.get(0).getPath());
                if (Build.VERSION.SDK_INT < 11) {
                    relativeLayout1.setVisibility(View.GONE);
                } else {
                    relativeLayout1.setVisibility(View.VISIBLE);
                }
                proFname.setText(file.getName() + "");
                SpannableString mSpannableString = new SpannableString(file.getParent() + "");
                mSpannableString.setSpan(new UnderlineSpan(), 0, file.getParent().length(), 0);
                proFPath.setText(mSpannableString);
                Date modifiedDate = new Date(file.lastModified());

                proFmodified.setText("" + DateFormat.getDateTimeInstance().format(modifiedDate));

                float s;
                if (file.isDirectory()) {

                    fileCount = 0;
                    folderCount = 0;
                    proFType.setText("Folder");
                    totalSize = 0l;
                    // A grouped item counts as one folder holding its images.
                    if (checkedFiles.get(0).getImages().size() > 0) {
                        for (int i = 0; i < checkedFiles.get(0).getImages().size(); i++) {
                            FileBean bean = new FileBean();
                            bean.setPath(checkedFiles.get(0).getImages().get(i).getPath());
                            File file2 = new File(checkedFiles.get(0).getImages().get(i).getPath());
                            String name = file2.getName();

                            folderCount = checkedFiles.size();

                            fileCount = checkedFiles.get(0).getImages().size();

                            totalSize = totalSize + file2.length();

                        }

                    } else {
                        findItems(file);
                    }
                    proFContains.setText(fileCount + " Files" + " , " + folderCount + " Folders");

                    propFicon.setImageResource(R.drawable.folder);
                    s = formatSize(totalSize);
                } else {
                    proFType.setText("File");
                    proFContains.setText("1 File");
                    String fileNAme = file.getName().toLowerCase();
                    String fileType = checkedFiles.get(0).getFiletype() == null ? "" : checkedFiles.get(0).getFiletype();
                    // Icon by MIME type: image thumbnails of 60×60, embedded audio art or a music
                    // icon, a video micro thumbnail, the APK's own icon, or a fixed icon chosen by
                    // extension.
                    if (fileType.contains("image")) {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
                            propFicon.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap, 60, 60));
                        } catch (Exception e) {

                        }
                    } else if (fileType.contains("audio")) {
                        Bitmap bmp = null;
                        Options option;
                        if (Build.VERSION.SDK_INT < 11) {
                            option = new Options();
                            // inSampleSize 3 decodes the icon at a third of its width and height.
                            option.inSampleSize = 3;
                            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.music, option);
                        } else {
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            Options opt = new BitmapFactory.Options();
                            mmr.setDataSource(getApplicationContext(), Uri.fromFile(file));
                            byte[] data = mmr.getEmbeddedPicture();
                            if (data != null) {
                                bmp = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
                            } else {
                                option = new Options();
                                option.inSampleSize = 3;
                                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.music, option);
                            }
                        }
                        propFicon.setImageBitmap(bmp);
                    } else if (fileType.contains("video")) {
                        Bitmap bitmap2 = ThumbnailUtils.createVideoThumbnail(file.toString(), Video.Thumbnails.MICRO_KIND);
                        propFicon.setImageBitmap(bitmap2);
                    } else {
                        int icon;
                        if (fileNAme.endsWith(".apk")) {
                            icon = R.drawable.ic_launcher;
                            try {
                                PackageManager pm = getPackageManager();
                                String path = file.toString();
                                PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
                                packageInfo.applicationInfo.sourceDir = fileNAme;
                                packageInfo.applicationInfo.publicSourceDir = fileNAme;
                                Drawable apkIcon = packageInfo.applicationInfo.loadIcon(pm);
                                propFicon.setImageDrawable(apkIcon);
                            } catch (Exception e) {
                                propFicon.setImageResource(icon);
                            }

                        } else {
                            if (fileType.contains("text")) {
                                icon = R.drawable.text1;
                            } else if (fileNAme.endsWith(".zip")) {
                                icon = R.drawable.zipp;
                            } else if (fileNAme.endsWith(".ogg")) {
                                icon = R.drawable.ogg;
                            } else if (fileNAme.endsWith(".pdf")) {
                                icon = R.drawable.pdf;
                            } else {
                                icon = R.drawable.errorimage1;
                            }
                            propFicon.setImageResource(icon);
                        }
                    }
                    s = formatSize(file.length());

                }

                // Up to two decimals with none padded: 5.0 shows as "5" and 2.5 as "2.5".
                DecimalFormat twoDPlaces = new DecimalFormat("##.##");
                proFSize.setText(twoDPlaces.format(s) + " " + sizeUnit);

                propPathbutton.getLayoutParams().width = width / 13;
                propPathbutton.getLayoutParams().height = width / 13;

                // The path row copies the item's full path to the clipboard.
                relativeLayout1.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (Build.VERSION.SDK_INT >= 11) {
                            ClipboardManager myClipboard;
                            myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                            myClipboard.setPrimaryClip(ClipData.newPlainText("", "" + checkedFiles.get(0).getPath()));
                            Toast.makeText(getApplicationContext(), "Path has been Copied", Toast.LENGTH_SHORT).show();

                        }

                    }
                });
                propCancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        propertiesDialog.dismiss();
                    }
                });
            } else {
                 

                propertiesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                propertiesDialog.setContentView(R.layout.properties_multiple);
                Button prompcpyfold = (Button) propertiesDialog.findViewById(R.id.promCopy);
                Button promCancelbtn1 = (Button) propertiesDialog.findViewById(R.id.promCancel);
                TextView promTextview = (TextView) propertiesDialog.findViewById(R.id.promCopy);
                TextView pMulhead = (TextView) propertiesDialog.findViewById(R.id.proptitle2);
                TextView promName = (TextView) propertiesDialog.findViewById(R.id.propMFname);
                TextView promPath = (TextView) propertiesDialog.findViewById(R.id.promPathMain);
                TextView promContains = (TextView) propertiesDialog.findViewById(R.id.proMContains);
                TextView promSize = (TextView) propertiesDialog.findViewById(R.id.proMSizeMain);

                Typeface fontType = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
                promTextview.setTypeface(fontType);
                Typeface fontType2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
                pMulhead.setTypeface(fontType2);
                promName.setTypeface(fontType);
                promPath.setTypeface(fontType);
                promContains.setTypeface(fontType);
                promSize.setTypeface(fontType);
                ImageView promIcon = (ImageView) propertiesDialog.findViewById(R.id.promIcon);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) promIcon.getLayoutParams();
                layoutParams.width = width / 13;
                layoutParams.height = width / 13;
                prompcpyfold.getLayoutParams().width = width / 13;
                prompcpyfold.getLayoutParams().height = width / 13;
                RelativeLayout relativeLayout1 = (RelativeLayout) propertiesDialog.findViewById(R.id.copyrelative);

                WindowManager.LayoutParams layoutparams = new WindowManager.LayoutParams();
                layoutparams.copyFrom(propertiesDialog.getWindow().getAttributes());
                layoutparams.width = width - 2;
                layoutparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutparams.gravity = Gravity.CENTER;
                propertiesDialog.getWindow().setAttributes(layoutparams);

                if (Build.VERSION.SDK_INT < 11) {
                    relativeLayout1.setVisibility(View.GONE);
                } else {
                    relativeLayout1.setVisibility(View.VISIBLE);
                }
                String parent;

                if (checkedFiles.get(0).getImages().size() > 0) {
                    File fileparent = new File(checkedFiles.get(0).getImages().get(0).getPath());
                    parent = fileparent.getParent();
                } else {
                    File fileparent = new File(checkedFiles.get(0).getPath());
                    parent = fileparent.getParent();
                }

                promPath.setText(parent + "");

                folderCount = 0;
                fileCount = 0;
                totalSize = 0l;
                for (int i = 0; i < checkedFiles.size(); i++) {

                    if (checkedFiles.get(i).getImages().size() > 0) {

                        for (int j = 0; j < checkedFiles.get(i).getImages().size(); j++) {

                            FileBean bean = new FileBean();
                            bean.setPath(checkedFiles.get(i).getImages().get(j).getPath());
                            File file = new File(checkedFiles.get(i).getImages().get(j).getPath());
                            String name = file.getName();

                            // Each group adds one folder, and one file per image.
                            if (j == 0) folderCount++;

                            fileCount++;
                            totalSize = totalSize + file.length();
                        }

                    } else {
                        File file = new File(checkedFiles.get(i).getPath());

                        if (file.isDirectory()) {
                            findItems(file);
                        } else {
                            fileCount++;
                            totalSize = totalSize + file.length();
                        }
                    }
                }

                promContains.setText(fileCount + " Files" + " , " + folderCount + " Folders");

                float s = formatSize(totalSize);
                DecimalFormat twoDPlaces = new DecimalFormat("##.##");
                promSize.setText(twoDPlaces.format(s) + " " + sizeUnit);

                // Here the copied text is the first item's parent folder.
                relativeLayout1.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (Build.VERSION.SDK_INT >= 11) {
                            ClipboardManager myClipboard;
                            myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                            myClipboard.setPrimaryClip(ClipData.newPlainText("", "" + new File(checkedFiles.get(0).getPath()).getParent()));
                            Toast.makeText(getApplicationContext(), "Path has been Copied", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                promCancelbtn1.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        propertiesDialog.dismiss();
                    }
                });

            }
        }
    }
    
     
  /**
   * Loads checkedFiles: a pending select-all list from Storage wins and is consumed; otherwise
   * gettingCheckedFiles picks the first list with checks.
   */
  public void realCheckedFiles() {
        if (duplicatecheckedList.size() > 0) {
            sourceScreen = "Storage";
            checkedFiles.clear();
            checkedFiles.addAll(duplicatecheckedList);
            duplicatecheckedList.clear();
     
        
            Log.e("source xxxx", "c+" + checkedFiles.size());
        } else {
       gettingCheckedFiles();
            Log.e("source tyuuu", "c+" + checkedFiles.size()); 

        } 
        
 }
    
    public void renamefile(final ArrayList<FileBean> checkedFiles1) {
        dialog(checkedFiles1);
    }
    String extractPath;
    String folderName;
    /**
     * Breadcrumb opacity, restarted at 0.3 by scrolltext and raised by 0.1 per crumb.
     */
    float pathAlpha = 0.5f;
    int selectedRows;

    int force;

    /**
     * Rebuilds the breadcrumb bar for path. Segments are joined without slashes and compared with
     * mainPath joined the same way; the crumb where they match is labelled "rootpath" and crumbs
     * after it show their names. Each crumb is bound to the full path up to it.
     */
    public void scrolltext(String path) {
//******** This method is for horizontal scrolling, adding and removing views from horizontal linear layout..

        String mainpath = "";

        // Checking that mainpath equal to path or not....
        String mainPathstring[] = mainPath.split("/");
        // For "/storage/emulated/0/DCIM" the segments are "", storage, emulated, 0 and DCIM; the
        // joined prefix reaches "storageemulated0" at the fourth, labelled "rootpath", and DCIM
        // gets its name, with alphas 0.3 to 0.7 across the five crumbs.
        for (int i = 0; i < mainPathstring.length; i++) {
            mainpath = mainpath + mainPathstring[i];
        }

        pathAlpha = 0.3f;

        toplinear.removeAllViews();

        boolean value = false;

        String currentSD = "";


        // Ends as the full path of the last crumb, which onBackPressed reads.
        accumulatedPath = "";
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


            // value turns true on the crumb after the root, so every later crumb shows its
            // segment.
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
                // An arrow follows every labelled crumb except the last.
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
                    bean.setPath(checkedFiles.get(i).getImages().get(j).getPath());
                    bean.setName(new File(checkedFiles.get(i).getImages().get(j).getPath()).getName());

                    System.out.print(bean.getName());

                    imageSelectedlist.add(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, "com.sollenia.speedmaster.provider",
                            new File(bean.getPath())) : Uri.fromFile(new File(bean.getPath())));
                }

            } else {
                imageSelectedlist.add(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, "com.sollenia.speedmaster.provider",
                        new File(checkedFiles.get(i).getPath())) : Uri.fromFile(new File(checkedFiles.get(i).getPath())));
            }

        }

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND_MULTIPLE);
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageSelectedlist);
        share.setType("*/*");
        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


        startActivity(Intent.createChooser(share, "Share to.."));

    }


    /**
     * Maps a sort option to sortKey and comparator and saves it under "shape": 1 name ascending, 2
     * name descending, 3 newest first, 4 oldest first. Other values return without saving or
     * reloading.
     */
    public void sortingType(int sortiType) {

        if (sortiType == 1) {
            prefsEditor.putInt("shape", 1);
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
     * Saves the filter choice under "filterby", 1 files, 2 folders, 3 all, and reloads path so
     * getAllFiles applies it; other values change nothing.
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

    /**
     * Makes a crumb load its folder and pops beanserch down to the entry with that path, compared
     * ignoring case. With [/a, /a/b, /a/b/c] a tap on /a leaves [/a]; if no entry matches, the
     * stack empties.
     */
    public void textclick(final String accumulatedPath, TextView textView) {

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromPathClick = true;
                File file = new File(accumulatedPath);
                getAllFiles(file.getAbsolutePath());

                scrolltext(accumulatedPath);

                int size = beanserch.size();

                if (size > 0) {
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


        // Clears checks on all three lists, leaves their selection modes, and hides the paste bar
        // and select-all. Because it hides the paste bar, code that needs the bar shows it
        // afterwards, as pasteLayoutHighlight does.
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

        if (item.isVisible()) {
            item.setVisible(false);
            selectallBool = false;
        } else {
            item.setVisible(false);
        }

    }


    /**
     * Rows for the filter dialog; they share checkBoxState and sortType with the activity, and a
     * tap sets sortType to the row's position counted from 1 for sortingType1.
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
                    checkBoxState[0] = false;
                    checkBoxState[1] = false;
                    checkBoxState[2] = false;
                    // A radio tap that leaves the button unchecked clears that row and keeps
                    // sortType.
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
                    sortType = position + 1;

                    notifyDataSetChanged();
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


    /**
     * Asks for an output folder name and extracts the first checked archive there in ExtractTask.
     * The folder goes under the browsed folder when Storage rows are checked, otherwise under
     * mainPath; an empty name only shows a toast.
     */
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
                if (folderName.equalsIgnoreCase("")) {
                    Toast.makeText(FileManagerMainActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                } else {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    extractPath = folderName;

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
                    new ExtractTask().execute(new File(checkedFiles.get(0).getPath()), extractPath);
                }
            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                action = null;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });


        dialog.show();


    }


    /**
     * Writes the selection to output, replacing any existing file. The archive helpers catch their
     * own IOExceptions and set compressFailed, so one unreadable file does not stop the rest;
     * entry names start with "/", e.g. "/notes.txt".
     */
    public void zip(final ArrayList<FileBean> checkedFiles, File output) {

        FileOutputStream stream;
        try {

            if (output.exists()) {
                output.delete();
            }
            stream = new FileOutputStream(output);
            ZipOutputStream zipOutputStream = new ZipOutputStream(stream);

            for (FileBean bean : checkedFiles) {
                File file = new File(bean.getPath());
                if (file.isDirectory()) {
                    addDirectoryToArchive(zipOutputStream, file, "");
                } else {
                    addFileToArchive(zipOutputStream, file, "");
                }
            }
            zipOutputStream.close();

        } catch (IOException e) {
            compressFailed = true;
            e.printStackTrace();
        }

    }

    /**
     * Asks for the archive name, adds ".zip" unless the text already contains it anywhere, places
     * it under the browsed folder when Storage rows are checked or under mainPath otherwise, and
     * hands off to filezip. An empty name only shows a toast.
     */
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
                if (zipName.equalsIgnoreCase("")) {
                    Toast.makeText(FileManagerMainActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                } else {

                    if (zipName.contains(".zip")) {
                        zipOutputPath = zipName;
                    } else {
                        zipOutputPath = zipName + ".zip";
                    }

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
                action = null;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });

        dialog.show();


    }
    int positionMenu;
    int currentPosition;
    /**
     * Entry count of the archive being extracted, set by extract.
     */
    int totalEntryCount;
    TextView progressNumText;
    TextView progressPercentText;
    int lastPosition;
    float StorageAvail;
    int beanPosition;
    /**
     * Bytes written so far across unzipEntry calls, sent as the first progress value.
     */
    int extractedBytes = 0;

    /**
     * Rows for the sort dialog: Ascending, Descending, Recently Modified and Last Modified, which
     * set sortType 1 to 4 for sortingType.
     */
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
            holder.radioButton.setChecked(checkBoxState[position]);
            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        checkBoxState[0] = false;
                        checkBoxState[1] = false;
                        checkBoxState[2] = false;
                        checkBoxState[3] = false;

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
                            if (position == 3){
                                sortType = 4;
                            }
                        } else {
                            checkBoxState[position] = false;
                        }
                        notifyDataSetChanged();

                }
            });
            // A tap anywhere on the row selects it and redraws the list.
            fileContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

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
     * Extracts one archive off the main thread, updating the extraction dialog per chunk; the
     * outcome is shown as a toast.
     */
    class ExtractTask extends AsyncTask<Object, Integer, Void> {
        private static final int success = 0;
        private static final int error = 1;
        /**
         * Entries started so far in this task.
         */
        private int isExtracted = 0;
        private boolean extractOk;

        /**
         * values[0] is the archive File and values[1] the output folder path, as passed by
         * unzipfileNamingDialog.
         */
        @Override
        protected Void doInBackground(Object... values) {
            File file = (File) values[0];
            String name = (String) values[1];
            extractOk = extract(file, name);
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

            uncheckAll();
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


            Toast.makeText(FileManagerMainActivity.this, extractOk ? "Extracted Successfully...." : "Extraction failed....", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            super.onProgressUpdate(values);
            // values are bytes, entries started and total entries; the bar and texts use entries,
            // so 3 of 12 shows "25%" and "3/12".
            unzipprogressbar.setProgress(values[1]);
            unzipprogressbar.setMax(values[2]);
            progressPercentText.setText("     " + (values[1] * 100) / values[2] + "%");
            progressNumText.setText("Num:     " + values[1] + "/" + values[2]);

        }

        /**
         * A mkdirs failure throws RuntimeException, which extract catches and reports as failure.
         */
        private void createDir(File dir) {

            if (dir.exists()) {
                return;
            }
            if (!dir.mkdirs()) {
                throw new RuntimeException("Can not create dir " + dir);
            }
        }

        /**
         * Resolves an entry's file under outputDir and rejects any whose canonical path leaves it.
         * With outputDir /sdcard/out, "../x" resolves to /sdcard/x and throws; the trailing
         * separator keeps /sdcard/out2/x from passing as a child of /sdcard/out.
         */
        private File entryFile(String outputDir, String name) throws IOException {
            File target = new File(outputDir, name);
            File base = new File(outputDir, "").getCanonicalFile();
            String basePath = base.getPath();
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            File canonicalTarget = target.getCanonicalFile();
            if (!canonicalTarget.equals(base) && !canonicalTarget.getPath().startsWith(basePath)) {
                throw new IOException("Entry is outside of the target dir: " + name);
            }
            return target;
        }

        private void unzipEntry(ZipFile zipfile, ZipEntry entry,
                                String outputDir) throws IOException {

            if (entry.isDirectory()) {
                createDir(entryFile(outputDir, entry.getName()));
                return;
            }

            // Parent folders are made for files whose folder entry came later or is absent.
            File outputFile = entryFile(outputDir, entry.getName());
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
                // Counted when the entry starts, before its bytes are written.
                extractedFileCount++;

                while ((len = inputStream.read(buf)) > 0) {
                    outputStream.write(buf, 0, len);
                    extractedBytes += len;
                    // bytes so far, entries so far, total entries
                    publishProgress(extractedBytes, isExtracted, totalEntryCount);
                }
            } finally {

                outputStream.close();
                inputStream.close();

            }

        }

        /**
         * Walks all entries in order; any exception, including a rejected path or a failed mkdirs,
         * stops the walk and returns false, leaving what was already written. The archive is
         * closed either way.
         */
        public boolean extract(File zipfile, String outputDir) {
            ZipFile zip = null;
            try {
                zip = new ZipFile(zipfile);
                totalEntryCount = zip.size();
                Enumeration<?> enumeration = zip.entries();
                while (enumeration.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) enumeration.nextElement();
                    isExtracted++;
                    unzipEntry(zip, entry, outputDir);
                }
            } catch (Exception e) {
                return false;
            } finally {
                if (zip != null) {
                    try {
                        zip.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return true;
        }
    }

    /**
     * Runs one file action in the background, named by action. onPostExecute finishes it according
     * to the returned result string.
     *
     * Runs one file operation off the UI thread, picked by name. It reads its input from the
     * activity's fields (checkedFiles, copiedPath, the clipboard lists, sourceScreen,
     * zipOutputPath), so these must be set before execute().
     */
    public class FunctioningThread extends AsyncTask<String, Float, String> {
        /**
         * Wait dialog for actions with no progress bar; onPreExecute shows it when action is null.
         */
        ProgressDialog dialog;

        /**
         * publishProgress is protected, so these public wrappers let the activity's delete, copy
         * and zip helpers post progress to the running task.
         */
        public void updateProgressValue(Float value) {
            publishProgress(value);
        }

        public void updateProgressValue1(Float[] value) {
            publishProgress(value);
        }

        public void updateProgressValue2(Float[] value) {
        }

        @Override
        @SuppressLint("NewApi")
        protected String doInBackground(String... params) {// params[0] names the operation
            // Backup copies each selected app's file from the bean path to
            // FileManagerBackup/<name>.apk on external storage; a failed copy is logged and the
            // loop moves on.
            if (params[0].equals("Backup")) {
                for (int i = 0; i < checkedFiles.size(); i++) {
                    backupDir = new File(Environment.getExternalStorageDirectory().toString() + "/FileManagerBackup");
                    backupDir.mkdirs();
                    backupApkFile = new File(backupDir + "/" + checkedFiles.get(i).getName() + ".apk");
                    sourceFile = new File(checkedFiles.get(i).getPath());
                    try (FileInputStream in = new FileInputStream(sourceFile);
                         FileOutputStream out = new FileOutputStream(backupApkFile)) {
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                        in.close();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (params[0].equals("Uninstall")) {
                // One system uninstall request per package, with request code 3 so
                // onActivityResult refreshes the APK list.
                for (int i = 0; i < checkedFiles.size(); i++) {
                    Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, Uri.parse("package:" + checkedFiles.get(i).getPackageName()));
                    startActivityForResult(intent, 3);

                }
            } else if (params[0].equals("Share")) {
                sharemethod(checkedFiles);

            } else if (params[0].equals("Unzip")) {

            } else if (params[0].equals("Compress")) {
                // The archive path comes from zipOutputPath.
                zip(checkedFiles, new File(zipOutputPath));

            } else if (params[0].equals("Delete")) {
                delefiles(checkedFiles);

            }
            // This chain is separate from the one above; only "Properties" and "Paste" act in it.
            if (params[0].equals("Properties")) {
                properties(checkedFiles);
            } else if (params[0].equals("Paste")) {


                // clipboardPaths lists what the target folder already holds. When it is empty
                // nothing can clash, and the else branch copies without renaming.
                if (clipboardPaths.size() > 0) {


                    for (int i = 0; i < checkedFiles.size(); i++) {
                        if (isCancelled()) {
                            break;
                        }
                        boolean exist = false;
                        // Grouped item: the images go into a folder named after the group under
                        // copiedPath, given a "-copy" name if that name was already there.
                        if (checkedFiles.get(i).getImages().size() > 0) {
                            currentPath2 = checkedFiles.get(i).getName();
                            File newFolder = new File(copiedPath + "/" + currentPath2);
                            if (!newFolder.exists()) {
                                newFolder.mkdirs();
                            }
                            destinationDirPath = newFolder.getAbsolutePath();
                            int j = 0;
                            for (; j < clipboardPaths.size(); j++) {
                                File iFile = new File(clipboardPaths.get(j));
                                if (iFile.getName().equals(newFolder.getName())) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (exist) {
                                String renamedpath;
                                String existedFilePath = clipboardFiles.get(j).getAbsolutePath().toString();
                                if (clipboardFiles.get(j).isDirectory()) {
                                    renamedpath = renameExistedFolder(existedFilePath, new File(copiedPath));
                                } else {
                                    renamedpath = renameExistedfile(existedFilePath, new File(copiedPath));
                                }
                                // Only the name part of the renamed path is used.
                                newFolder = new File(copiedPath + "/" + new File(renamedpath).getName());
                                if (!newFolder.exists()) {
                                    newFolder.mkdirs();
                                }
                                destinationDirPath = newFolder.getAbsolutePath();

                            }

                            for (int k = 0; k < checkedFiles.get(i).getImages().size(); k++) {

                                currentPath2 = checkedFiles.get(i).getImages().get(k).getPath();
                                currentFile = new File(currentPath2);
                                destinationFile = new File(destinationDirPath, currentFile.getName());
                                try {
                                    copy(currentFile, destinationFile);
                                } catch (Exception e) {
                                }
                            }


                        } else {
                            // Plain item: on a clash the renamers supply a "-copy" path; otherwise
                            // the same name is used.
                            currentPath2 = checkedFiles.get(i).getPath();
                            currentFile = new File(currentPath2);

                            String renamedpath = null;
                            destinationDirPath = copiedPath;

                            // a file with the same name is already in the clipboard: paste under a new name
                            boolean b = false;
                            int j = 0;
                            for (; j < clipboardPaths.size(); j++) {

                                File iFile = new File(clipboardPaths.get(j));
                                if (iFile.getName().equals(currentFile.getName())) {
                                    b = true;
                                    break;

                                }
                            }

                            if (b) {
                                String existedFilePath = clipboardFiles.get(j).getAbsolutePath().toString();
                                if (clipboardFiles.get(j).isDirectory()) {
                                    renamedpath = renameExistedFolder(existedFilePath, new File(destinationDirPath));
                                } else {
                                    renamedpath = renameExistedfile(existedFilePath, new File(destinationDirPath));
                                }
                                if (renamedpath != null) {
                                    try {
                                        destinationFile = new File(renamedpath);
                                        copy(currentFile, destinationFile);

                                    } catch (Exception e) {
                                    }
                                }

                            } else {
                                destinationFile = new File(destinationDirPath, currentFile.getName());
                                try {
                                    copy(currentFile, destinationFile);
                                } catch (Exception e) {
                                }

                            }


                            // A bean for the copy goes to the storage dataset, since sourceScreen
                            // is Storage here, and to recent files with a "0 minutes ago" header.
                            FileBean fileBean = new FileBean();
                            fileBean.setPath(destinationFile.getAbsolutePath());
                            fileBean.setFilename(destinationFile.getName());
                            fileBean.setName(destinationFile.getName());
                            fileBean.setFiletype(getMimeType(destinationFile));
                            fileBean.setHeaderId(0);
                            fileBean.setHeaderName("0 minutes ago");


                            if (sourceScreen.equalsIgnoreCase("Storage")) {
                                mAdapter.mDataset.add(fileBean);


                            } else if (sourceScreen.equalsIgnoreCase("RecentFiles")) {


                            }
                            mydatas.add(fileBean);

                        }
                    }


                } else {

                    // The target folder is empty: each checked entry is copied into copiedPath
                    // under its own name.
                    for (int i = 0; i < checkedFiles.size(); i++) {
                        if (isCancelled()) {
                            break;
                        }
                        if (checkedFiles.get(i).getImages().size() > 0) {
                            currentPath2 = checkedFiles.get(i).getName();
                            File newFolder = new File(copiedPath + "/" + currentPath2);
                            if (!newFolder.exists()) {
                                newFolder.mkdirs();
                            }
                            destinationDirPath = newFolder.getAbsolutePath();

                            for (int k = 0; k < checkedFiles.get(i).getImages().size(); k++) {

                                currentPath2 = checkedFiles.get(i).getImages().get(k).getPath();
                                currentFile = new File(currentPath2);
                                destinationFile = new File(destinationDirPath, currentFile.getName());
                                try {
                                    copy(currentFile, destinationFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }


                        } else {

                            currentPath2 = checkedFiles.get(i).getPath();
                            currentFile = new File(currentPath2);

                            destinationFile = new File(copiedPath, currentFile.getName());
                            try {
                                copy(currentFile, destinationFile);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // countimages 0 means the storage list, where the source bean is
                            // replaced by one for the copy; other values remove it from the
                            // categories list, and only 8 skips adding the copy there, updating
                            // recent files alone.
                            if (CatagoriesFragment.countimages == 0) {

                                mAdapter.mDataset.remove(checkedFiles.get(i));
                            } else {

                                CatagoriesFragment.catagiry.mainbean.remove(checkedFiles.get(i));
                            }

                            FileBean fileBean = new FileBean();
                            fileBean.setPath(destinationFile.getAbsolutePath());
                            fileBean.setFilename(destinationFile.getName());
                            fileBean.setName(destinationFile.getName());
                            fileBean.setFiletype(getMimeType(destinationFile));
                            fileBean.setHeaderId(0);
                            fileBean.setHeaderName("0 minutes ago");

                            if (CatagoriesFragment.countimages == 0) {

                                mAdapter.mDataset.add(fileBean);
                                mydatas.add(fileBean);


                            } else if (CatagoriesFragment.countimages == 8) {

                                mydatas.add(fileBean);

                            } else {

                                mydatas.add(fileBean);
                                CatagoriesFragment.catagiry.mainbean.add(fileBean);


                            }


                        }
                    }
                }
            }


            // The operation name is returned so onPostExecute can finish that operation.
            return params[0];
        }

        @Override
        protected void onPostExecute(String result) {
            MenuItem item = null;
            // Backup refreshes the browsed folder, reports where the copies went and clears the
            // selection.
            if (result.equals("Backup")) {
                uncheckAll();
                botom_lay.setVisibility(View.GONE);
                if (beanserch.size() > 0) {
                    File file = new File(beanserch.get(beanserch.size() - 1).getPath());
                    if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) {
                        getAllFiles(file.getAbsolutePath());
                    }
                } else {
                    getAllFiles(mainPath);
                }
                FileManagerMainActivity.main.mAdapter.notifyDataSetChanged();
                Toast.makeText(FileManagerMainActivity.this, "Created BackUp to FileManagerBackup .....",
                        Toast.LENGTH_SHORT).show();

                dialog.dismiss();
                item = menu.findItem(R.id.selectcheck);
                item.setIcon(getResources().getDrawable(R.drawable.selectall));

                if (item.isVisible()) {
                    item.setVisible(false);
                }
                selectallBool = false;
            } else if (result.equals("Uninstall")) {
                botom_lay.setVisibility(View.GONE);
                uncheckAll();
                dialog.dismiss();
                item = menu.findItem(R.id.selectcheck);
                item.setIcon(getResources().getDrawable(R.drawable.selectall));

                if (item.isVisible()) {
                    item.setVisible(false);
                }
                selectallBool = false;
            } else if (result.equals("Share")) {
                botom_lay.setVisibility(View.GONE);
                uncheckAll();
                dialog.dismiss();
                item = menu.findItem(R.id.selectcheck);
                item.setIcon(getResources().getDrawable(R.drawable.selectall));

                if (item.isVisible()) {
                    item.setVisible(false);
                }
                selectallBool = false;
            }

            // Compress refreshes the folder, reports compressFailed and closes the progress
            // dialog.
            if (result.equals("Compress")) {
                action = null;
                botom_lay.setVisibility(View.GONE);
                uncheckAll();
                if (beanserch.size() > 0) {
                    File file = new File(beanserch.get(beanserch.size() - 1).getPath());
                    if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) {
                        getAllFiles(file.getAbsolutePath());
                    }
                } else {
                    getAllFiles(mainPath);
                }
                FileManagerMainActivity.main.mAdapter.notifyDataSetChanged();
                Toast.makeText(FileManagerMainActivity.this, compressFailed ? "Compression failed...." : "Compressed" + " " + "Successfully....", Toast.LENGTH_SHORT)
                        .show();
                item = menu.findItem(R.id.selectcheck);
                item.setIcon(getResources().getDrawable(R.drawable.selectall));

                if (item.isVisible()) {
                    item.setVisible(false);
                }
                selectallBool = false;
                compressDialog.dismiss();
            }

            // Delete refreshes the list of its source screen and dismisses the delete dialog if
            // one was built.
            if (result.equals("Delete")) {
                action = null;
                if (sourceScreen != null) {
                    if (sourceScreen.equalsIgnoreCase("Storage")) {
                        mAdapter.longclick(false);
                        myAdapterrecent.notifyDataSetChanged();
                    } else {
                        // Recent Files deletion also leaves recent selection mode and reloads the
                        // browsed folder.
                        if (sourceScreen.equalsIgnoreCase("RecentFiles")) {
                            recentcheck = false;
                            myAdapterrecent.notifyDataSetChanged();
                            if (beanserch.size() > 0) {
                                File file = new File(beanserch.get(beanserch.size() - 1).getPath());
                                if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) {
                                    getAllFiles(file.getAbsolutePath());
                                }
                            } else {
                                getAllFiles(mainPath);
                            }
                            FileManagerMainActivity.main.mAdapter.notifyDataSetChanged();
                        } else {
                            CategoriesEditFragment.adapter.longclick(false);
                            CategoriesEditFragment.adapter.notifyDataSetChanged();
                            if (beanserch.size() > 0) {
                                File file = new File(beanserch.get(beanserch.size() - 1).getPath());
                                if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) {
                                    getAllFiles(file.getAbsolutePath());
                                }
                            } else {
                                getAllFiles(mainPath);
                            }
                        }

                    }
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                    }

                }
                item = menu.findItem(R.id.selectcheck);
                if (item.isVisible()) {
                    item.setVisible(false);
                }
                selectallBool = false;
            }
            // properties filled propertiesDialog in the background; it is shown here on the main
            // thread.
            if (result.equals("Properties")) {
                dialog.dismiss();
                propertiesDialog.show();
            }
            // Paste closes the copy dialog, reloads the target and resets all paste counters.
            if (result.equals("Paste")) {
                copyDialog.cancel();
                action = null;
                pasteLayout.setVisibility(View.GONE);
                getAllFiles(copiedPath);
                mAdapter.notifyDataSetChanged();
                copiedPath = null;

                item = menu.findItem(R.id.selectcheck);
                item.setIcon(getResources().getDrawable(R.drawable.selectall));

                if (item.isVisible()) {
                    item.setVisible(false);
                }
                selectallBool = false;
                copyProgressFraction = 0;
                copyItemCount = 0;
                copiedNames.clear();
                copiedItemCount = 0;
                copyTotalBytes = 0;
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(FileManagerMainActivity.this);
            dialog.setMessage("Please Wait....");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            // A fresh dialog each run for properties to fill.
            propertiesDialog = new Dialog(FileManagerMainActivity.this);

            // Actions with their own dialog get their progress bars made visible; the rest show
            // the wait dialog.
            if (action != null) {
                if (action.equalsIgnoreCase("compress")) {
                    zipprogress.setVisibility(View.VISIBLE);
                }
                if (action.equalsIgnoreCase("copy")) {
                    copyProgressBar.setVisibility(View.VISIBLE);
                    childProgressBar.setVisibility(View.VISIBLE);
                }
            } else {
                dialog.show();
            }
        }

        @Override
        protected void onProgressUpdate(Float... values) {

            if (action != null) {
                // Delete: values[0] counts files removed, so 3 of 12 gives 25%.
                if (action.equalsIgnoreCase("delete")) {
                    try {
                        float value = values[0];
                        deleteCountText.setText("No.of files deleting  : " + (int) value + "/" + fileCount);
                        deleteProgressBar.setProgress((int) ((values[0] / fileCount) * 100));

                        // formatSize sets sizeUnit, so the total's unit is saved before the second
                        // call sets the unit for the amount done, e.g. "1.5 MB/3 GB".
                        formatSize(totalSize);
                        String totalUnit = sizeUnit;
                        float size = formatSize((long) copiedSize);

                        DecimalFormat format = new DecimalFormat("##.##");
                        deleteSizeText.setText("File Size:" + format.format(size) + " " + sizeUnit + "/" + format.format(deletedSize) + " "
                                + totalUnit);
                        deletePercentText.setText((int) ((values[0] / fileCount) * 100) + "%");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (action.equalsIgnoreCase("compress")) {
                    // Compress: values[0] is bytes written, so 2,621,440 of 10,485,760 gives 25%;
                    // the name shown is compressedNames at compressFileIndex - 1.
                    float value = values[0];
                    zipprogress.setProgress((int) value);

                    float total = compressTotalSize / 1024L / 1024.0F;
                    float done = values[0] / 1024 / 1024;
                    compressSizeText.setText("Size:      " + done + "Mb/" + total + "Mb");
                    compressPercentText.setText(" " + (((long) value * 100) / compressTotalSize) + "%");
                    compressNumText.setText("Num:     " + compressFileIndex + "/" + compressFileCount);
                    compressCurrentText.setText("Current progress: " + compressedNames.get(compressFileIndex - 1));

                } else if (action.equalsIgnoreCase("copy")) {
                    // Copy: values are total bytes, bytes of the current file and that file's
                    // size.
                    float value = values[0];
                    float childValue = values[1];
                    float childFileSize = values[2];
                    long copiedBytes = (int) value;
                    copyPercentText.setText(copiedBytes * 100L / copyTotalBytes + "%");
                    childProgressText.setText((int) childValue * 100L / (int) childFileSize + "%");
                    copyProgressBar.setProgress((int) value);
                    copyProgressBar.setMax((int) copyTotalBytes);
                    childProgressBar.setProgress((int) childValue);
                    childProgressBar.setMax((int) childFileSize);
                    progressText.setText("Total progress: " + copiedItemCount + "/" + copyItemCount);
                    copyTotalItemsText.setText("Total:  " + copyItemCount + " items");
                    try {
                        currentCopyText.setText("Current progress: " + copiedNames.get(copiedItemCount - 1));

                    } catch (Exception e) {
                    }

                    // Speed in bytes per millisecond; a rate under 1 rounds to 0 and is raised to
                    // 1 so the division below has a non-zero divisor.
                    long speed = copiedBytes / (System.currentTimeMillis() - startTime);
                    speed = speed == 0 ? speed + 1 : copiedBytes / (System.currentTimeMillis() - startTime);
                    // (total-done)/speed

                    long leftBytes = copyTotalBytes - copiedBytes;
                    // Remaining milliseconds: 52,428,800 bytes left at 5,000 bytes per ms is
                    // 10,485 ms, shown as 00:00:10.
                    long remainingTime = leftBytes / speed;

                    String time = String.format(
                            "%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(remainingTime),
                            TimeUnit.MILLISECONDS.toMinutes(remainingTime)
                                    - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(remainingTime)),
                            TimeUnit.MILLISECONDS.toSeconds(remainingTime)
                                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remainingTime)));
                    remainingTimeText.setText("Remaining Time: " + time);
                }
            }

            super.onProgressUpdate(values);
        }
    }

    /**
     * Runs a search after a pause and fills the storage adapter with matches; cancellation during
     * the pause ends the task quietly.
     */
    class LoadAsycronous extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... voids) {

            try {
                // Both data lists are cleared first, so the adapter holds nothing until results
                // arrive.
                mAdapter.mDatasetdummy.clear();

                mAdapter.mDataset.clear();

                // short pause before searching, longer on newer versions
                if (Build.VERSION.SDK_INT > 21) {
                    Thread.sleep(2000);
                } else {
                    Thread.sleep(1000);
                }


                // Media categories go through mAdapter.categorysearch; otherwise the search method
                // depends on the filter mode and on whether a folder has been opened.
                try {
                    if (category!=null){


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

                            // Inside an opened folder, the files and folders filters search its
                            // children with searchChildrenByFilter.
                            if(beanserch.size()>0){
                                Log.e("valll","bean not zero"+beanserch.size());

                                if(main.comapatar!=null && main.comapatar.equalsIgnoreCase("folders")){

                                    if (new File(beanserch.get(beanserch.size() - 1).getPath()).getName().equalsIgnoreCase("android")) {
                                        mAdapter.searchChildrenByFilter(new File(beanserch.get(beanserch.size() - 1).getPath()), searchQuery);

                                    } else {
                                        mAdapter.searchChildrenByFilter(new File(beanserch.get(beanserch.size() - 1).getPath()), searchQuery);
                                    }
                                }else if(main.comapatar!=null && main.comapatar.equalsIgnoreCase("files")){

                                    if (new File(beanserch.get(beanserch.size() - 1).getPath()).getName().equalsIgnoreCase("android")) {
                                        mAdapter.searchChildrenByFilter(new File(beanserch.get(beanserch.size() - 1).getPath()), searchQuery);

                                    } else {
                                        mAdapter.searchChildrenByFilter(new File(beanserch.get(beanserch.size() - 1).getPath()), searchQuery);
                                    }
                                }else if(main.comapatar!=null && main.comapatar.equalsIgnoreCase("all")){

                                    // Only in "all" mode does a folder named "android", in any
                                    // case, take searchAllFolders instead of searchData.
                                    if (new File(beanserch.get(beanserch.size() - 1).getPath()).getName().equalsIgnoreCase("android")) {
                                        mAdapter.searchAllFolders(new File(beanserch.get(beanserch.size() - 1).getPath()), searchQuery);

                                    } else {
                                        mAdapter.searchData(new File(beanserch.get(beanserch.size() - 1).getPath()), searchQuery);

                                    }
                                }



                            }else {
                                // At the storage root, filtered searches start at mainPath, while
                                // "all" uses mainpathsearch.
                                Log.e("valll","bean elsee"+beanserch.size());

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
            // Runs only for a task that was not cancelled: refreshes the adapter, closes the
            // progress dialog and hands the query to mAdapter.main.
            mAdapter.notifyadapter();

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

    float progress;
    File sourceFile;
    File backupApkFile, backupDir;
    /**
     * Index counted from 1 of the file being added to the archive, reset by filezip.
     */
    int compressFileIndex;
    /**
     * Set by any archive write error and read by the Compress completion toast; filezip clears it.
     */
    boolean compressFailed;
    TextView copyTotalItemsText, copyPercentText;
    int totalCount;
}
