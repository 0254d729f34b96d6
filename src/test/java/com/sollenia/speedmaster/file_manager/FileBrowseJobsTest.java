package com.sollenia.speedmaster.file_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollenia.speedmaster.AppRun;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.main.activities.MainActivity;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

/** F1-F3, F6-F9, F23: looking through the files. */
public class FileBrowseJobsTest extends FileManagerRun {

    /** F1: MainActivity's file manager card opens the recent files, newest first under their age. */
    @Test
    public void recentFilesFromTheHomeCard() throws Exception {
        put("Docs/new.txt", "new");
        File old = put("Docs/old.txt", "old");
        old.setLastModified(System.currentTimeMillis() - 30L * 24 * 3600 * 1000);
        put("Docs/mid.txt", "mid").setLastModified(System.currentTimeMillis() - 3L * 3600 * 1000);
        AppRun.setUpPhone();
        AppRun.tapCard(AppRun.start(MainActivity.class), "File Manager");
        fm = AppRun.followNext();
        settle();
        GridView grid = fm.findViewById(R.id.asset_grid);
        assertTrue(grid.isShown());
        assertEquals(Arrays.asList("Just Now", "new.txt", "3 hours ago", "mid.txt"), shownRecent(grid));
    }

    private static java.util.List<String> shownRecent(ViewGroup grid) {
        java.util.List<String> names = new java.util.ArrayList<>();
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 2000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            dump(grid.getChildAt(i), names);
        }
        return names;
    }

    private static void dump(View v, java.util.List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** F2: a folder opens from the storage list, the path bar follows, Back returns. */
    @Test
    public void browseStorageWithPathBarAndBack() throws Exception {
        put("Docs/a.txt", "a");
        put("notes.txt", "n");
        open(2);
        assertEquals(Arrays.asList("Docs", "notes.txt"), storageShown());
        tapRow("Docs");
        assertEquals(Arrays.asList("a.txt"), storageShown());
        ViewGroup pathBar = fm.findViewById(R.id.scrolllinear);
        java.util.List<String> parts = new java.util.ArrayList<>();
        dump(pathBar, parts);
        assertEquals("Docs", parts.get(parts.size() - 1));
        fm.onBackPressed();
        settle();
        assertEquals(Arrays.asList("Docs", "notes.txt"), storageShown());
        assertTrue(!fm.isFinishing());
    }

    /** F3: the list/grid button switches the storage page between a list and a grid, and keeps the choice. */
    @Test
    public void listGridToggle() throws Exception {
        put("a.txt", "a");
        open(2);
        assertTrue(storageList().getLayoutManager() instanceof GridLayoutManager);
        fm.findViewById(R.id.viewgridparent).performClick();
        settle();
        assertFalse(storageList().getLayoutManager() instanceof GridLayoutManager);
        assertEquals("list", fm.preferences.getString("filters", null));
        assertTrue(storageList().getChildAt(0).findViewById(R.id.viewlay) != null);
        fm.findViewById(R.id.viewgridparent).performClick();
        settle();
        assertTrue(storageList().getLayoutManager() instanceof GridLayoutManager);
        assertEquals("grid", fm.preferences.getString("filters", null));
    }

    /** F6: typing in the search box lists the files whose names start with the text. */
    @Test
    public void search() throws Exception {
        put("Docs/note-a.txt", "a");
        put("nope.txt", "b");
        put("other.txt", "c");
        open(2);
        View searchButton = fm.menusearch.findViewById(android.support.v7.appcompat.R.id.search_button);
        searchButton.performClick();
        settle();
        fm.menusearch.setQuery("no", false);
        settle();
        java.util.List<String> found = storageShown();
        java.util.Collections.sort(found);
        assertEquals(Arrays.asList("nope.txt", "note-a.txt"), found);
    }

    /** F7: Sort > Descending orders the folder by name backwards. */
    @Test
    public void sort() throws Exception {
        put("a.txt", "a");
        put("c.txt", "c");
        put("b.txt", "b");
        open(2);
        assertEquals(Arrays.asList("a.txt", "b.txt", "c.txt"), storageShown());
        menu(R.id.sort);
        chooseInDialog("Descending");
        assertEquals(Arrays.asList("c.txt", "b.txt", "a.txt"), storageShown());
    }

    /** F8: Filter > Folders shows only the folders. */
    @Test
    public void filter() throws Exception {
        put("Docs/a.txt", "a");
        put("b.txt", "b");
        new File(root, "Music").mkdirs();
        open(2);
        menu(R.id.filters);
        chooseInDialog("Folders");
        assertEquals(Arrays.asList("Docs", "Music"), storageShown());
        menu(R.id.filters);
        chooseInDialog("Files");
        assertEquals(Arrays.asList("b.txt"), storageShown());
    }

    /** F9: Show HiddenFiles lists the dot files and turns the menu entry into Hide HiddenFiles. */
    @Test
    public void hiddenFiles() throws Exception {
        put(".secret", "s");
        put("seen.txt", "s");
        open(2);
        assertEquals(Arrays.asList("seen.txt"), storageShown());
        menu(R.id.hidden);
        assertEquals(Arrays.asList(".secret", "seen.txt"), storageShown());
        assertEquals("Hide HiddenFiles", fm.menu.findItem(R.id.hidden).getTitle().toString());
    }

    /** F23: tapping a file hands it to the app that views its type, through the file provider. */
    @Test
    public void openFileWithAnotherApp() throws Exception {
        put("notes.txt", "n");
        AppRun.addViewer(new ComponentName("com.example.viewer", "com.example.viewer.View"), "text/plain");
        open(2);
        tapRow("notes.txt");
        Intent view = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals("content://com.sollenia.speedmaster.provider/external_files/notes.txt", view.getData().toString());
    }

    private void chooseInDialog(String label) {
        android.app.Dialog dialog = dialog();
        ListView rows = dialog.findViewById(R.id.listsort);
        shown(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (label.equals(AppRun.text(rows.getChildAt(i), R.id.text))) {
                rows.getChildAt(i).performClick();
            }
        }
        dialog.findViewById(R.id.sortok).performClick();
        settle();
    }
}
