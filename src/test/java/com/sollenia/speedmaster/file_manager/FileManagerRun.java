package com.sollenia.speedmaster.file_manager;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sollenia.speedmaster.AppRun;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.file_manager.activities.FileManagerMainActivity;
import com.sollenia.speedmaster.file_manager.fragments.CatagoriesFragment;
import com.sollenia.speedmaster.file_manager.fragments.CategoriesEditFragment;
import com.sollenia.speedmaster.file_manager.fragments.StorageFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Shared set-up for the file manager jobs: a phone with files on external storage and its media store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class FileManagerRun {
    protected final File root = Environment.getExternalStorageDirectory();
    protected FileManagerMainActivity fm;

    @Before
    public void setUpPhone() {
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // AsyncTasks run their background part at once, their results come through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(Media.class, "media");
        // As on a phone, Download and the other public folders lie in external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        // Static state left by an earlier test: the file provider's roots and the screens' handles.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        CategoriesEditFragment.frag = null;
        CategoriesEditFragment.adapter = null;
        CatagoriesFragment.countimages = 0;
    }

    protected File put(String path, String text) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes());
        }
        return file;
    }

    /** Opens the file manager with the intent MainActivity sends, and shows the tab. */
    protected FileManagerMainActivity open(int tab) {
        fm = AppRun.start(new Intent(AppRun.app(), FileManagerMainActivity.class));
        tab(tab);
        return fm;
    }

    protected void tab(int index) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) fm.findViewById(R.id.tabs)).getChildAt(0);
        strip.getChildAt(index).performClick();
        settle();
    }

    protected static void settle() {
        AppRun.idleFor(500);
    }

    protected RecyclerView storageList() {
        return StorageFragment.storage.recyclerview;
    }

    /** Names shown in the rows of a list or grid, in order. */
    protected static List<String> shown(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.foldername);
            if (name != null && name.isShown()) {
                names.add(String.valueOf(name.getText()));
            }
        }
        return names;
    }

    protected List<String> storageShown() {
        return shown(storageList());
    }

    /** The tappable row of the list that shows the name. */
    protected static View row(ViewGroup list, String name) {
        shown(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (name.equals(AppRun.text(child, R.id.foldername))) {
                return child.findViewById(R.id.main1);
            }
        }
        throw new AssertionError("no row " + name + " in " + shown(list));
    }

    protected View row(String name) {
        return row(storageList(), name);
    }

    protected void tapRow(String name) {
        row(name).performClick();
        settle();
    }

    protected void select(String name) {
        row(name).performLongClick();
        settle();
    }

    /** Taps the bottom bar button that carries the label. */
    protected void action(String label) {
        int[] slots = {R.id.Layout1, R.id.Layout2, R.id.Layout3, R.id.Layout4, R.id.Layout5};
        int[] labels = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5};
        for (int i = 0; i < slots.length; i++) {
            View slot = fm.findViewById(slots[i]);
            if (slot.isShown() && label.equals(AppRun.text(fm, labels[i]))) {
                slot.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no shown button " + label);
    }

    protected void menu(int id) {
        fm.menu.performIdentifierAction(id, 0);
        settle();
    }

    /** Taps the entry of the More popup with the title. */
    protected void more(String title) {
        action("More");
        PopupWindow popup = shadowOf(AppRun.app()).getLatestPopupWindow();
        ListView items = AppRun.findType(popup.getContentView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types the name into the open name dialog (zip, folder, favourite) and taps OK. */
    protected static void nameDialog(String name) {
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.zipEditText)).setText(name);
        dialog.findViewById(R.id.zipokButton).performClick();
        settle();
    }

    /** The phone's media store as its scanner leaves it: every file under external storage, by type. */
    public static class Media extends AppRun.PhoneDataProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String table = uri.getPathSegments().get(1);
            String kind = uri.getPathSegments().size() > 2 ? uri.getPathSegments().get(2) : "";
            MatrixCursor cursor = new MatrixCursor(projection);
            if (kind.equals("albums")) {
                return cursor;
            }
            List<File> files = new ArrayList<>();
            walk(Environment.getExternalStorageDirectory(), files);
            for (int id = 0; id < files.size(); id++) {
                File file = files.get(id);
                String name = file.getName();
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        name.substring(name.lastIndexOf('.') + 1).toLowerCase());
                boolean match = table.equals("file") || (mime != null && mime.startsWith(
                        table.equals("images") ? "image/" : table.equals("audio") ? "audio/" : "video/"));
                if (selection != null && selection.contains("_data")) {
                    match &= file.getPath().equals(args[0]);
                }
                if (selection != null && selection.contains("mime_type")) {
                    match &= args[0] != null && args[0].equals(mime);
                }
                if (!match) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case "_id": row[c] = id; break;
                        case "_data": row[c] = file.getPath(); break;
                        case "bucket_display_name": row[c] = file.getParentFile().getName(); break;
                        case "_display_name": row[c] = name; break;
                        case "title": row[c] = name; break;
                        default: row[c] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        private static void walk(File dir, List<File> out) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        walk(file, out);
                    } else {
                        out.add(file);
                    }
                }
            }
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 1;
        }
    }
}
