package com.sollenia.speedmaster.applock;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.applock.adapters.Adapter_intruders;
import com.sollenia.speedmaster.applock.adapters.Info_Intuder;
import com.sollenia.speedmaster.main.activities.MainActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Intruder photo settings: "intruders_camera" turns the photo on or off and
 * "indtuder_camera_open_count" ("one", "two", "three" or "five") is the number of wrong attempts
 * before one is taken. Below them, every photo taken so far, newest first.
 */
public class IntrudersActivity extends AppCompatActivity {

    private static final int REQUEST_CAMERA_PERMISSION = 200;

    Toolbar toolbar;
    SwitchCompat cameraSwitch;
    RadioGroup countGroup;
    TextView photoCountText;
    RecyclerView recyclerView;
    ArrayList<Info_Intuder> photos = new ArrayList<>();

    /**
     * Reads the photos in the "speedmaster" folder, named "<package>@@<time in ms>@@<seen flag>".
     * With a packageName only that app's unseen ("false") photos are returned, otherwise all of
     * them. withBitmaps also decodes each photo into bitmaptaken.
     */
    public static ArrayList<Info_Intuder> loadPhotos(Context context, String packageName, boolean withBitmaps) {
        ArrayList<Info_Intuder> list = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory() + "/speedmaster").listFiles();
        if (files == null) {
            return list;
        }
        // newest first
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file, File file2) {
                return Long.valueOf(file2.lastModified()).compareTo(file.lastModified());
            }
        });
        PackageManager packageManager = context.getPackageManager();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (File file : files) {
            String[] parts = file.getName().split("@@");
            if (parts.length < 3) {
                continue;
            }
            long timestamp;
            try {
                timestamp = Long.parseLong(parts[1]);
            } catch (NumberFormatException e) {
                continue;
            }
            if (packageName != null && !(packageName.equalsIgnoreCase(parts[0]) && parts[2].equalsIgnoreCase("false"))) {
                continue;
            }
            Info_Intuder infoIntuder = new Info_Intuder();
            String title = "(unknown)";
            try {
                ApplicationInfo app = packageManager.getApplicationInfo(parts[0], 0);
                title = packageManager.getApplicationLabel(app).toString();
                infoIntuder.AppImage = packageManager.getApplicationIcon(app);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            infoIntuder.appname = "He Peeped at Your " + title;
            infoIntuder.timeanddate = formatter.format(new Date(timestamp));
            infoIntuder.photoTaken = file.getPath();
            infoIntuder.filename = file.getName();
            if (withBitmaps) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                    infoIntuder.bitmaptaken = bitmap;
                } catch (OutOfMemoryError er) {
                    er.printStackTrace();
                }
            }
            list.add(infoIntuder);
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intruders);

        toolbar = (Toolbar) findViewById(R.id.toolbar_intruders_settings);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Intruders");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cameraSwitch = (SwitchCompat) findViewById(R.id.intruders_camera_switch);
        countGroup = (RadioGroup) findViewById(R.id.intruders_count_group);
        photoCountText = (TextView) findViewById(R.id.intruders_photo_count);
        recyclerView = (RecyclerView) findViewById(R.id.intruders_photo_list);

        // A stored "true" without the camera permission (taken back in Settings) shows as off.
        boolean cameraOn = MainActivity.readFromPreferences(this, "intruders_camera", "false").equalsIgnoreCase("true")
                && hasPermissions();
        cameraSwitch.setChecked(cameraOn);
        MainActivity.saveToPreferences(this, "intruders_camera", "" + cameraOn);
        cameraSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked && !hasPermissions()) {
                    // Saved only when the user grants the permissions.
                    ActivityCompat.requestPermissions(IntrudersActivity.this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                    return;
                }
                MainActivity.saveToPreferences(IntrudersActivity.this, "intruders_camera", "" + isChecked);
            }
        });

        String count = MainActivity.readFromPreferences(this, "indtuder_camera_open_count", "three");
        if (count.equalsIgnoreCase("one")) {
            countGroup.check(R.id.intruders_count_one);
        } else if (count.equalsIgnoreCase("two")) {
            countGroup.check(R.id.intruders_count_two);
        } else if (count.equalsIgnoreCase("five")) {
            countGroup.check(R.id.intruders_count_five);
        } else {
            countGroup.check(R.id.intruders_count_three);
        }
        countGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String value = "three";
                if (checkedId == R.id.intruders_count_one) {
                    value = "one";
                } else if (checkedId == R.id.intruders_count_two) {
                    value = "two";
                } else if (checkedId == R.id.intruders_count_five) {
                    value = "five";
                }
                MainActivity.saveToPreferences(IntrudersActivity.this, "indtuder_camera_open_count", value);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        photos = loadPhotos(this, null, false);
        recyclerView.setAdapter(new Adapter_intruders(this, photos, true));
        photoCountText.setText(photos.size() + " photos were taken");
    }

    private boolean hasPermissions() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            boolean granted = hasPermissions();
            MainActivity.saveToPreferences(this, "intruders_camera", "" + granted);
            if (!granted) {
                cameraSwitch.setChecked(false);
            }
        }
    }
}
