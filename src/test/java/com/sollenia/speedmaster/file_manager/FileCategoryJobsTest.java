package com.sollenia.speedmaster.file_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.sollenia.speedmaster.AppRun;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.file_manager.activities.FileAnalyzer;
import com.sollenia.speedmaster.file_manager.fragments.CategoriesEditFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** F4, F5, F21, F22, F24: the categories page, its apps and the storage analysis. */
public class FileCategoryJobsTest extends FileManagerRun {

    private static final String KB = new String(new char[1024]);

    private File installNotesApp() throws Exception {
        File apk = new File(AppRun.app().getFilesDir(), "notes.apk");
        Files.write(apk.toPath(), KB.getBytes());
        PackageInfo info = AppRun.appPackage("com.example.notes", "Notes");
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(AppRun.app().getPackageManager()).installPackage(info);
        return apk;
    }

    /** Taps the category in the grid of the categories page; returns the list it opens. */
    private RecyclerView category(String name) {
        GridView grid = fm.findViewById(R.id.catagorygrid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(AppRun.text(grid.getAdapter().getView(i, null, grid), R.id.text))) {
                grid.performItemClick(null, i, i);
            }
        }
        settle();
        return CategoriesEditFragment.frag.recyclerview;
    }

    private void back() {
        fm.onBackPressed();
        settle();
    }

    /** F4: every category lists its files, and Back returns to the category grid. */
    @Test
    public void categoriesAndTheirGrids() throws Exception {
        put("DCIM/Camera/p1.jpg", "img");
        put("Music/song.mp3", "mp3");
        put("Movies/clip.mp4", "mp4");
        put("Download/list.pdf", "pdf");
        put("Docs/arch.zip", "zip");
        put("Docs/readme.txt", "txt");
        installNotesApp();
        open(1);
        String[][] expected = {{"Images", "Camera"}, {"Audios", "song.mp3"}, {"Videos", "Movies"},
                {"Downloads", "list.pdf"}, {"Zip", "arch.zip"}, {"Apps", "Notes", "Speed Master"}, {"Documents", "list.pdf", "readme.txt"}};
        for (String[] row : expected) {
            List<String> names = shown(category(row[0]));
            java.util.Collections.sort(names);
            assertEquals(row[0], Arrays.asList(row).subList(1, row.length), names);
            back();
            assertTrue(fm.findViewById(R.id.catagorygrid).isShown());
        }
    }

    /** F5: an image folder opens to its pictures; a picture opens in the viewer; Back shows the folders. */
    @Test
    public void mediaViews() throws Exception {
        put("DCIM/Camera/p1.jpg", "img");
        put("DCIM/Camera/p2.jpg", "img");
        put("Pictures/p3.jpg", "img");
        AppRun.addViewer(new ComponentName("com.example.gallery", "com.example.gallery.View"), "image/*");
        open(1);
        RecyclerView list = category("Images");
        row(list, "Camera").performClick();
        settle();
        assertEquals(2, CategoriesEditFragment.adapter.getItemCount());
        shown(list);
        list.getChildAt(1).findViewById(R.id.main1).performClick();
        Intent view = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
        back();
        List<String> names = shown(list);
        java.util.Collections.sort(names);
        assertEquals(Arrays.asList("Camera", "Pictures"), names);
    }

    /** F15 in the categories: Properties of a download of no known type, and of two picture folders. */
    @Test
    public void propertiesInCategories() throws Exception {
        put("Download/notes", "n");
        put("DCIM/Camera/p1.jpg", "img");
        put("DCIM/Camera/p2.jpg", "img");
        put("Pictures/p3.jpg", "img");
        open(1);
        row(category("Downloads"), "notes").performLongClick();
        settle();
        action("Properties");
        assertEquals("1 File", AppRun.text(dialog().getWindow().getDecorView(), R.id.propContainsMain));
        back();
        back();
        RecyclerView list = category("Images");
        row(list, "Camera").performLongClick();
        settle();
        row(list, "Pictures").performClick();
        settle();
        action("Properties");
        assertEquals("3 Files , 2 Folders", AppRun.text(dialog().getWindow().getDecorView(), R.id.proMContains));
    }

    /** F21: Apps > long press > Uninstall asks Android to remove the package; the list follows. */
    @Test
    public void uninstallApps() throws Exception {
        installNotesApp();
        open(1);
        RecyclerView list = category("Apps");
        row(list, "Notes").performLongClick();
        settle();
        action("Uninstall");
        Intent uninstall = AppRun.nextStarted();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
        shadowOf(AppRun.app().getPackageManager()).removePackage("com.example.notes");
        shadowOf(fm).receiveResult(uninstall, Activity.RESULT_OK, null);
        settle();
        assertTrue(!shown(list).contains("Notes"));
    }

    /** F22: Apps > long press > Backup copies the APK to FileManagerBackup. */
    @Test
    public void backUpApks() throws Exception {
        installNotesApp();
        open(1);
        row(category("Apps"), "Notes").performLongClick();
        settle();
        action("Backup");
        assertEquals(KB, new String(Files.readAllBytes(new File(root, "FileManagerBackup/Notes.apk").toPath())));
        assertEquals("Created BackUp to FileManagerBackup .....", ShadowToast.getTextOfLatestToast());
    }

    /** F24: the storage card opens the analysis with the size of each kind of file. */
    @Test
    public void storageAnalysis() throws Exception {
        put("DCIM/Camera/p1.jpg", KB + KB);
        put("Music/song.mp3", KB);
        put("Docs/readme.txt", new String(new char[161]));
        open(1);
        fm.findViewById(R.id.memorycard_perc).performClick();
        FileAnalyzer analyzer = AppRun.followNext();
        GridView grid = analyzer.findViewById(R.id.grid);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            android.view.View row = grid.getAdapter().getView(i, null, grid);
            rows.add(AppRun.text(row, R.id.catagiry) + " " + AppRun.text(row, R.id.catagirymb));
        }
        assertEquals(Arrays.asList("Images 2.00KB", "Audio 1.00KB", "Video 0.00B", "Downloads 0.00B"), rows.subList(0, 4));
        assertEquals("Documents 161.00B", rows.get(5));
    }
}
