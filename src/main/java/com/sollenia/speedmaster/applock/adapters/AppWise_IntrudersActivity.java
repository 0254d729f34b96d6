/*
 * Shows the intruder entries gathered by whichever lock screen just unlocked, choosing the source
 * list from the "lock_type" intent extra. onCreate takes that list and passes it through DoinBack,
 * which renames each entry's photo file in the external "speedmaster" folder. DoinBack then hands
 * back the same list, which feeds an Adapter_intruders in bitmap mode. The header shows the entry
 * count, and the close menu item finishes the activity.
 */
package com.sollenia.speedmaster.applock.adapters;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.applock.PatternLockerMain;
import com.sollenia.speedmaster.applock.PrintScanActivity;
import com.sollenia.speedmaster.applock.Unlock_Screen;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppWise_IntrudersActivity extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Replaced in onCreate by a lock screen's finallist; it stays empty when the extra matches
     * none of the three lock types.
     */
    ArrayList<Info_Intuder> intruders = new ArrayList<Info_Intuder>();
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    Adapter_intruders adapter;
    TextView countText;

    // Marks each intruder photo as seen by renaming its file with a "true" flag.
    public ArrayList<Info_Intuder> DoinBack() {
        final ArrayList<Info_Intuder> intruders = new ArrayList<>();
        for (int i = 0; i < this.intruders.size(); i++) {
            String[] filearray = null;
            File photoFile = null;
            File photoDirectory = new File(Environment.getExternalStorageDirectory() + "/speedmaster");
            // Each filename must contain at least one "@@"; otherwise filearray[1] throws. The new
            // name keeps the first two parts and puts "true" as the third, so "x@@y@@anything"
            // becomes "x@@y@@true.png".
            filearray = this.intruders.get(i).filename.split("@@");
            photoFile = new File(photoDirectory, this.intruders.get(i).filename);
            photoFile.renameTo(new File(photoDirectory, filearray[0] + "@@" + filearray[1] + "@@" + "true" + ".png"));


        }
        List<File> intrudersfiles = new ArrayList<File>();
        // Orders files by lastModified, oldest first. It compares the sign of the difference
        // instead of casting the long difference to int, which could overflow for timestamps far
        // apart.
        Collections.sort(intrudersfiles, new Comparator<File>() {
            @Override
            public int compare(File file, File file2) {
                if ((file.lastModified() - file2.lastModified()) > 0) {
                    return 1;
                } else if ((file.lastModified() - file2.lastModified()) == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });


        // Returns the activity's own list, so the adapter and the count text below read the same
        // entries.
        return this.intruders;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appwiseintruders);
        toolbar = (Toolbar) findViewById(R.id.toolbar_intruders);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("AppLock");
        toolbar.setTitleTextColor(android.graphics.Color.WHITE);

        // The "lock_type" extra names the lock screen that unlocked, whose finallist supplies the
        // entries; it can differ from the chosen lock type when the fingerprint screen handed over.
        String lockType = getIntent().getStringExtra("lock_type");
        // Each branch reads finallist from a lock screen's static Instance, so that screen must
        // already have been created.
        if (lockType.equals("pattern")) {
            intruders = PatternLockerMain.Instance.finallist;
            Log.e("msg", " lock open");
        } else if (lockType.equals("password")) {
            intruders = Unlock_Screen.Instance.finallist;
            Log.e("msg", " lock open");
        } else if (lockType.equals("finger")) {
            intruders = PrintScanActivity.Instance.finallist;
            Log.e("msg", " lock open");
        }
        countText = (TextView) findViewById(R.id.numberofcount_photos);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_intruders_close);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // DoinBack runs here on the main thread before the adapter is built. false selects bitmap
        // mode, so rows show bitmaptaken on white backgrounds.
        adapter = new Adapter_intruders(getApplicationContext(), DoinBack(), false);
        recyclerView.setAdapter(adapter);
        // The count is the size of the list chosen above, e.g. 3 entries give "3 photos were
        // taken".
        countText.setText((intruders.size() + " photos were taken"));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_appwise_intruders, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the close item is handled here; any other item falls through to the default
        // handling.
        if (id == R.id.action_settings_intruders_close) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
