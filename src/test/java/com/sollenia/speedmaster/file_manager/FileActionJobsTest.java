package com.sollenia.speedmaster.file_manager;

import static com.sollenia.speedmaster.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.sollenia.speedmaster.AppRun;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.file_manager.classes.FileBean;
import com.sollenia.speedmaster.file_manager.classes.StoreData;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** F10-F20: acting on selected files in the storage page. */
public class FileActionJobsTest extends FileManagerRun {

    private static final String KB = new String(new char[1024]);

    private static void favourite(String path) {
        FileBean favourite = new FileBean();
        favourite.setName(path);
        favourite.setPath(new File(Environment.getExternalStorageDirectory(), path).getPath());
        new StoreData(AppRun.app()).addContact(favourite);
    }

    private static void yes() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    /** F10: a long press starts the selection, Select all checks every row and the action takes them all. */
    @Test
    public void selectAndSelectAll() throws Exception {
        put("a.txt", "a");
        put("b.txt", "b");
        put("c.txt", "c");
        open(2);
        select("a.txt");
        assertTrue(fm.findViewById(R.id.bottomLayout).isShown());
        assertTrue(fm.menu.findItem(R.id.selectcheck).isVisible());
        menu(R.id.selectcheck);
        shown(storageList());
        for (int i = 0; i < storageList().getChildCount(); i++) {
            assertTrue(((CheckBox) storageList().getChildAt(i).findViewById(R.id.check)).isChecked());
        }
        action("Delete");
        yes();
        assertEquals(0, root.list().length);
        assertEquals(Collections.emptyList(), storageShown());
    }

    /** F10: holding a row and letting go leaves it selected. */
    @Test
    public void pressAndHoldSelects() throws Exception {
        put("a.txt", "a");
        open(2);
        View row = row("a.txt");
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        AppRun.idleFor(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
        assertTrue(fm.findViewById(R.id.bottomLayout).isShown());
        shown(storageList());
        assertTrue(((CheckBox) storageList().getChildAt(0).findViewById(R.id.check)).isChecked());
    }

    /** F11: copy into an empty folder and beside itself, then cut a file into a folder holding its name and copies. */
    @Test
    public void copyAndCutThenPaste() throws Exception {
        put("a.txt", new String(new char[100000]));
        put("b.txt", "moved");
        new File(root, "Dest").mkdirs();
        open(2);
        select("a.txt");
        action("Copy");
        assertTrue(fm.findViewById(R.id.pasteLayout).isShown());
        tapRow("Dest");
        paste();
        assertEquals(100000, new File(root, "Dest/a.txt").length());
        fm.onBackPressed();
        settle();
        select("a.txt");
        action("Copy");
        paste();
        assertEquals(100000, new File(root, "a-copy.txt").length());
        for (String taken : new String[] {"-copy(3)", "-copy", "-copy(2)", ""}) {
            put("Dest/b" + taken + ".txt", taken);
        }
        select("b.txt");
        action("Cut");
        tapRow("Dest");
        paste();
        assertEquals("moved", read(new File(root, "Dest/b-copy(4).txt")));
        assertFalse(new File(root, "b.txt").exists());
        assertEquals(6, storageShown().size());
    }

    private void paste() {
        fm.findViewById(R.id.pasteLayout1).performClick();
        settle();
    }

    /** F11: a folder pasted into itself is copied once, not again into its own copy. */
    @Test
    public void copyFolderIntoItself() throws Exception {
        put("Docs/a.txt", "a");
        open(2);
        select("Docs");
        action("Copy");
        tapRow("Docs");
        paste();
        assertEquals("a", read(new File(root, "Docs/Docs/a.txt")));
        assertFalse(new File(root, "Docs/Docs/Docs").exists());
    }

    /** F11: the copy dialog counts a folder's files and a file beside it, and each paste from zero. */
    @Test
    public void pasteProgressCountsEachPaste() throws Exception {
        put("Docs/a.txt", KB);
        put("b.txt", KB);
        new File(root, "Dest").mkdirs();
        open(2);
        select("Docs");
        tapRow("b.txt");
        action("Copy");
        tapRow("Dest");
        paste();
        View progress = dialog().getWindow().getDecorView();
        assertEquals("Total:  2 items", text(progress, R.id.items));
        assertEquals("100%", text(progress, R.id.progress_persentage));
        fm.onBackPressed();
        settle();
        select("b.txt");
        action("Copy");
        tapRow("Dest");
        paste();
        progress = dialog().getWindow().getDecorView();
        assertEquals("Total:  1 items", text(progress, R.id.items));
        assertEquals("100%", text(progress, R.id.progress_persentage));
    }

    /** F12: the paste bar's New folder makes a folder where the user is. */
    @Test
    public void newFolder() throws Exception {
        put("a.txt", "a");
        open(2);
        select("a.txt");
        action("Cut");
        fm.findViewById(R.id.pasteLayout2).performClick();
        settle();
        nameDialog("Made");
        assertTrue(new File(root, "Made").isDirectory());
        assertEquals(Arrays.asList("Made", "a.txt"), storageShown());
    }

    /** F13: Delete asks, then removes the folder with its files. */
    @Test
    public void delete() throws Exception {
        put("Old/x.txt", "xxxx");
        put("Old/y.txt", "yyyy");
        put("keep.txt", "k");
        favourite("Old");
        open(2);
        select("Old");
        action("Delete");
        yes();
        assertFalse(new File(root, "Old").exists());
        assertEquals(Arrays.asList("keep.txt"), storageShown());
        assertEquals(0, new StoreData(AppRun.app()).getAllContacts().size());
    }

    /** F14: More > Rename gives the file the typed name. */
    @Test
    public void rename() throws Exception {
        put("a.txt", "a");
        open(2);
        select("a.txt");
        more("Rename");
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("b.txt");
        dialog.findViewById(R.id.ok).performClick();
        settle();
        assertEquals("a", read(new File(root, "b.txt")));
        assertFalse(new File(root, "a.txt").exists());
        assertEquals(Arrays.asList("b.txt"), storageShown());
    }

    /** Rename refuses a name that is taken in the folder. */
    @Test
    public void renameRefusesATakenName() throws Exception {
        put("a.txt", "a");
        put("b.txt", "b");
        open(2);
        select("a.txt");
        more("Rename");
        ((EditText) dialog().findViewById(R.id.edittext)).setText("b.txt");
        dialog().findViewById(R.id.ok).performClick();
        settle();
        assertEquals("choose another name", ShadowToast.getTextOfLatestToast());
        assertEquals("a", read(new File(root, "a.txt")));
        assertEquals("b", read(new File(root, "b.txt")));
    }

    /** F15: Properties shows name, type, contents and size of a folder, and a small file's size in bytes. */
    @Test
    public void properties() throws Exception {
        put("Docs/a.txt", KB);
        put("Docs/sub/b.txt", KB);
        put("small.txt", new String(new char[30]));
        open(2);
        select("small.txt");
        action("Properties");
        assertEquals("30 B", text(dialog().getWindow().getDecorView(), R.id.propUsedMain));
        fm.onBackPressed();
        settle();
        select("Docs");
        action("Properties");
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        View shown = dialog.getWindow().getDecorView();
        assertEquals("Docs", text(shown, R.id.properties_Fname));
        assertEquals("Folder", text(shown, R.id.propTypeMain));
        assertEquals("2 Files , 1 Folders", text(shown, R.id.propContainsMain));
        assertEquals("2 KB", text(shown, R.id.propUsedMain));
    }

    /** F16: More > Share offers the file to other apps. */
    @Test
    public void share() throws Exception {
        put("a.txt", "a");
        open(2);
        select("a.txt");
        more("Share");
        Intent chooser = AppRun.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("content://com.sollenia.speedmaster.provider/external_files/a.txt",
                share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0).toString());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** F17: More > Compress packs the selection into the named zip; a second one counts afresh. */
    @Test
    public void compressToZip() throws Exception {
        put("Docs/a.txt", KB);
        new File(root, "Docs/sub").mkdirs();
        put("more.txt", KB);
        open(2);
        select("Docs");
        more("Compress");
        nameDialog("docs");
        List<String> entries = new ArrayList<>();
        try (ZipFile zip = new ZipFile(new File(root, "docs.zip"))) {
            Collections.list(zip.entries()).forEach(e -> entries.add(e.getName()));
        }
        Collections.sort(entries);
        assertEquals(Arrays.asList("/Docs/", "/Docs/a.txt", "/Docs/sub/"), entries);
        assertEquals("Compressed Successfully....", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Docs", "docs.zip", "more.txt"), storageShown());
        select("more.txt");
        more("Compress");
        nameDialog("more");
        assertTrue(new File(root, "more.zip").exists());
        View progress = dialog().getWindow().getDecorView();
        float mb = 1024f / 1024 / 1024;
        assertEquals("Size:      " + mb + "Mb/" + mb + "Mb", text(progress, R.id.zipsize));
        assertEquals("Current progress: more.txt", text(progress, R.id.zipfilename));
    }

    /** F18: More > Unzip extracts the archive into the named folder. */
    @Test
    public void unzip() throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "pack.zip")))) {
            zip.putNextEntry(new ZipEntry("pack/x.txt"));
            zip.write("inside".getBytes());
            zip.closeEntry();
        }
        open(2);
        select("pack.zip");
        more("Unzip");
        nameDialog("out");
        assertEquals("inside", read(new File(root, "out/pack/x.txt")));
        assertEquals("Extracted Successfully....", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("out", "pack.zip"), storageShown());
    }

    /** Unzip writes nothing outside the chosen folder, whatever the entry names say. */
    @Test
    public void unzipKeepsEntriesInsideTheFolder() throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "bad.zip")))) {
            zip.putNextEntry(new ZipEntry("ok.txt"));
            zip.write("ok".getBytes());
            zip.putNextEntry(new ZipEntry("../evil.txt"));
            zip.write("evil".getBytes());
            zip.closeEntry();
        }
        open(2);
        select("bad.zip");
        more("Unzip");
        nameDialog("out");
        assertEquals("ok", read(new File(root, "out/ok.txt")));
        assertFalse(new File(root, "evil.txt").exists());
    }

    /** F19: More > Add to favourites stores the folder under the typed name. */
    @Test
    public void addFavourite() throws Exception {
        put("Docs/a.txt", "a");
        open(2);
        select("Docs");
        more("Add to favourites");
        assertEquals("Docs", ((EditText) dialog().findViewById(R.id.zipEditText)).getText().toString());
        nameDialog("Work");
        List<FileBean> favourites = new StoreData(AppRun.app()).getAllContacts();
        assertEquals(1, favourites.size());
        assertEquals("Work", favourites.get(0).getName());
        assertEquals(new File(root, "Docs").getPath(), favourites.get(0).getPath());
    }

    /** F20: Favourites lists the stored ones; a folder opens in the storage page. */
    @Test
    public void favouritesList() throws Exception {
        put("Docs/a.txt", "a");
        favourite("Docs");
        open(2);
        menu(R.id.favarates);
        ListView rows = dialog().findViewById(R.id.listsort);
        shown(rows);
        assertEquals("Docs", text(rows.getChildAt(0), R.id.texttt));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        settle();
        assertEquals(2, fm.pager.getCurrentItem());
        assertEquals(Arrays.asList("a.txt"), storageShown());
    }
}
