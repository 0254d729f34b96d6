/*
 * Shows a full-screen 3x3 pattern lock in front of the app whose package is stored under
 * "lockpackagename", and unlocks when the drawn pattern's key string equals the stored
 * "patternkey" preference. onCreate prepares a front camera (a Fragment_Camera on Lollipop and
 * later, the legacy Camera API before that), then init builds the layout, sizes the grid from the
 * screen width and may start fingerprint authentication through FingerprintHandler with a key held
 * in the Android keystore. The inner MyView records touches into the activity's shared parallel
 * lists and key string and redraws itself continuously. Each wrong pattern bumps a counter that
 * can trigger an intruder photo, saved as a JPEG in a "speedmaster" folder on external storage.
 * After a correct pattern, saved photos for the locked package send the user to
 * AppWise_IntrudersActivity instead of simply finishing.
 */
package com.sollenia.speedmaster.applock;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.applock.adapters.AppWise_IntrudersActivity;
import com.sollenia.speedmaster.applock.adapters.Info_Intuder;
import com.sollenia.speedmaster.main.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

@SuppressLint("DrawAllocation")
public class PatternLockerMain extends AppCompatActivity {
    /**
     * Alias of the AES key that generateKey creates and cipherInit reads back from the Android
     * keystore; both must use the same name.
     */
    private static final String KEY_NAME = "Speed_master";
    /**
     * Set to the running instance in onCreate so other classes can reach it statically; it is
     * never cleared here.
     */
    public static PatternLockerMain Instance;
    /**
     * Static, so it is shared across instances. It is reset to false in onCreate and set true only
     * after a correct pattern, and onPause checks it to decide whether to write the lock
     * preferences.
     */
    static boolean unlocked = false;
    int screenWidth;
    int screenHeight;
    /**
     * Size of one of the three grid cells; dot centres sit in the middle of each cell, so a
     * cellWidth of 308 gives x centres 154, 462 and 770.
     */
    float cellWidth, cellHeight;
    /**
     * Centre of the first dot hit on ACTION_DOWN, drawn as a highlight until the first segment
     * exists. A value of 0 means nothing to highlight, which works because no dot centre lies at
     * 0.
     */
    int lastTouchX, lastTouchY;
    public String name;
    /**
     * Holds the entered pattern as a column digit and a row digit per dot, in order: top-left,
     * then centre, then bottom-right gives "112233". It is compared with the stored "patternkey"
     * on ACTION_UP.
     */
    public String key = "";
    /**
     * These four lists are parallel: index k holds the start and end point of the k-th drawn
     * segment between two dot centres, so they must always be added to and cleared together.
     */
    ArrayList<Float> patternStartXs = new ArrayList<Float>();
    ArrayList<Float> patternStartYs = new ArrayList<Float>();
    ArrayList<Float> patternEndXs = new ArrayList<Float>();
    ArrayList<Float> patternEndYs = new ArrayList<Float>();
    ArrayList<Boolean> patternFlags = new ArrayList<Boolean>();
    /**
     * Dots already in the pattern, numbered 1 to 9 down each column first as (column - 1) * 3 +
     * row; used to stop a dot from being entered twice.
     */
    ArrayList<Integer> patternDotIds = new ArrayList<Integer>();
    /**
     * True from a finger-down on a dot until the gesture ends; only while it is set does MOVE
     * extend the pattern and onDraw draw the line to the finger.
     */
    boolean isDrawing = false;
    /**
     * Cleared on ACTION_UP while the pattern is checked and set back only after a wrong pattern,
     * so after a correct one no further touches are taken before finish.
     */
    boolean inputEnabled = true;
    private RelativeLayout patternLayout;
    private ImageView appicon;
    private RelativeLayout iconlayout;
    private RelativeLayout top;
    public Drawable icon;
    public String extra;
    TextView statusText;
    Toolbar toolbar;
    KeyguardManager keyguardManager;
    FingerprintManager fingerprintManager;
    Fragment_Camera cameraFragment;
    Camera camera;
    SurfaceHolder surfaceHolder;
    int cameraId;
    /**
     * Intruder photos for the locked package, rebuilt by CheckWeatherPhotosPresent after a correct
     * pattern.
     */
    public ArrayList<Info_Intuder> finallist = new ArrayList<>();
    /**
     * Wrong patterns since the last intruder photo; incremented on each failed ACTION_UP and reset
     * to 0 only when CheckCaptureOrNot takes a picture.
     */
    public int PattenWorng_COUNT = 0;
    private KeyStore keyStore;
    private Cipher cipher;
    /**
     * Legacy-camera callback that receives the JPEG bytes requested by takepicture and stores them
     * as an intruder photo.
     */
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
            // The file name carries the locked package, the capture time in milliseconds and the
            // flag "false", separated by "@@". CheckWeatherPhotosPresent splits on that separator
            // and keeps only files with this flag.
            String packagename = MainActivity.readFromPreferences(getApplicationContext(),
                    "lockpackagename", "");
            createDirectoryAndSaveFile(bm,
                    packagename + "@@" + System.currentTimeMillis() + "@@false");
            // The legacy camera stops its preview after a capture, so the preview is restarted to
            // allow another picture later.
            camera.startPreview();

        }
    };

    /**
     * Returns the index of the first front-facing camera, or -1 when there is none, which
     * inintcamera treats as no usable camera.
     */
    private int findFrontFacingCamera() {
        int cameraId = -1;
        // Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                Log.v("MyActivity", "Camera found");
                break;
            }
        }
        return cameraId;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Opens the camera with the given index after releasing any camera already held, so the
     * activity owns at most one. Returns false and logs the error when opening throws.
     */
    private boolean safeCameraOpen(int id) {
        boolean qOpened = false;

        try {
            releaseCamera();
            camera = Camera.open(id);
            qOpened = (camera != null);
        } catch (Exception e) {
            Log.e(getString(R.string.app_name), "failed to open Camera");
            e.printStackTrace();
        }

        return qOpened;
    }

    /**
     * Maps the "indtuder_camera_open_count" setting ("one", "two", "three" by default, or "five")
     * to a number of wrong patterns. It takes a photo when the counter reaches exactly that number
     * and the "intruders_camera" setting is "true". With "three", the third and sixth wrong
     * patterns each take a photo, because the counter restarts at 0 after each capture.
     */
    public void CheckCaptureOrNot() {

        int maxCount = 0;
        if (MainActivity.readFromPreferences(getApplicationContext(), "indtuder_camera_open_count", "three").equalsIgnoreCase("one")) {
            maxCount = 1;
        } else if (MainActivity.readFromPreferences(getApplicationContext(), "indtuder_camera_open_count", "three").equalsIgnoreCase("two")) {
            maxCount = 2;
        } else if (MainActivity.readFromPreferences(getApplicationContext(), "indtuder_camera_open_count", "three").equalsIgnoreCase("three")) {
            maxCount = 3;
        } else if (MainActivity.readFromPreferences(getApplicationContext(), "indtuder_camera_open_count", "three").equalsIgnoreCase("five")) {
            maxCount = 5;
        }

        if (MainActivity.readFromPreferences(getApplicationContext(), "intruders_camera", "false").equalsIgnoreCase("true")) {
            if (PattenWorng_COUNT == maxCount) {
                takepicture();
                PattenWorng_COUNT = 0;
            }
        }

    }

    /**
     * Collects the saved intruder photos that belong to the package currently locked. Each file
     * name is split into package, time and flag. Matching files get the app's icon and label, the
     * time formatted in the US/Central zone as yyyy-MM-dd HH:mm:ss, their path and name, and a
     * decoded bitmap. Returns an empty list when the folder is missing or empty.
     */
    public ArrayList<Info_Intuder> CheckWeatherPhotosPresent() {
        File fpath = new File(Environment.getExternalStorageDirectory() + "/speedmaster");
        ArrayList<Info_Intuder> listt = new ArrayList<Info_Intuder>();
        if (fpath.exists()) {

            File[] fleas = fpath.listFiles();
            if (fleas != null && fleas.length > 0) {
                for (int i = 0; i < fleas.length; i++) {
                    String packagename = MainActivity.readFromPreferences(getApplicationContext(),
                            "lockpackagename", "");

                    Info_Intuder infoIntuder = new Info_Intuder();
                    // File names are "<package>@@<timestamp>@@<flag>"
                    String[] parts = fleas[i].getName().toString().split("@@");
                    long timestamp = Long.parseLong(parts[1]);
                    Log.d("erorrr", "filnmae " + fleas[i].getAbsolutePath());
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    final GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone("US/Central"));
                    gc.setTimeInMillis(timestamp);
                    // A file for another package, or whose third part is not "false", is skipped.
                    if (packagename.equalsIgnoreCase(parts[0]) && parts[2].equalsIgnoreCase("false")) {
                        try {
                            infoIntuder.AppImage = getPackageManager().getApplicationIcon(parts[0]);
                            String title = "(unknown)";
                            PackageManager locPackageManager = getApplicationContext().getPackageManager();
                            ApplicationInfo app = null;
                            try {
                                // A missing package here only leaves the title "(unknown)". The
                                // outer catch handles getApplicationIcon, which throws before
                                // appname is set, and the entry is still added.
                                app = locPackageManager.getApplicationInfo(parts[0], 0);

                            } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
                            }
                            if (app != null) {
                                title = locPackageManager.getApplicationLabel(app).toString();

                            }
                            infoIntuder.appname = "He Peeped at Your " + title;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        infoIntuder.timeanddate = formatter.format(gc.getTime());

                        infoIntuder.photoTaken = fleas[i].getPath();
                        infoIntuder.filename = fleas[i].getName();
                        try {
                            // Decoding failures, including running out of memory, are logged and
                            // leave bitmaptaken unset, while the entry is still added to the list.
                            infoIntuder.bitmaptaken = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), Uri.fromFile(new File(fleas[i].getPath())));
                        } catch (OutOfMemoryError er) {
                            er.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        listt.add(infoIntuder);
                    }
                }
            }
        }

        return listt;

    }

    /**
     * Starts fingerprint authentication only when the permission is granted, at least one
     * fingerprint is enrolled and the device has a secure lock screen; otherwise only the pattern
     * prompt is shown. A fresh key is generated, and the cipher is initialised with it and wrapped
     * in a CryptoObject for FingerprintHandler. If cipherInit returns false, no status text is set
     * here.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void checkfinger_lock() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED
                || !fingerprintManager.hasEnrolledFingerprints()
                || !keyguardManager.isKeyguardSecure()) {
            statusText.setText(getResources().getString(R.string.draw_pattern));
        } else {
            generateKey();

            if (cipherInit()) {
                statusText.setText(getResources().getString(R.string.use_finger) + " " + getResources().getString(R.string.draw_pattern));
                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                FingerprintHandler helper = new FingerprintHandler(this, true, this);
                helper.startAuth(fingerprintManager, cryptoObject);
            }
        }
    }

    /**
     * Reloads the keystore, fetches the key under KEY_NAME and initialises an AES/CBC/PKCS7 cipher
     * for encryption. Keystore, certificate, I/O and algorithm errors are rethrown unchecked,
     * while an invalid key or missing padding is logged and yields false. generateKey must run
     * first, since it assigns keyStore.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean cipherInit() {
        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the speedmaster folder under the given name,
     * deleting any file of that name first. Write errors are logged, and the stream is closed in
     * finally whether or not compress succeeds.
     */
    public void createDirectoryAndSaveFile(Bitmap imageToSave, String fileName) {
        if (!new File(Environment.getExternalStorageDirectory() + "/speedmaster").exists()) {
            new File("/sdcard/speedmaster/").mkdirs();
        }
        File direct = new File(new File("/sdcard/speedmaster/"), fileName);
        if (direct.exists()) {
            direct.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(direct);
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates an AES key under KEY_NAME in the Android keystore for CBC with PKCS7 padding, usable
     * only after the user authenticates. It assigns keyStore, which cipherInit depends on. A
     * failure to obtain the keystore is only logged, while generator or parameter errors are
     * rethrown unchecked.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void generateKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }

        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore");
        } catch (NoSuchAlgorithmException |
                NoSuchProviderException e) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }

        try {
            keyStore.load(null);

            keyGenerator.init(new

                    KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    // Require the user to authenticate with a fingerprint to authorize every use
                    // of the key
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException exc) {
            throw new RuntimeException(exc);
        }
    }

    /**
     * Prepares the intruder camera. On Lollipop and later a Fragment_Camera is added to the
     * frameslayoutt container. Otherwise the front camera is opened through the legacy API and
     * given a holder from a SurfaceView created here, which is not added to any layout.
     */
    public void inintcamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FrameLayout frameslayoutt = (FrameLayout) findViewById(R.id.frameslayoutt);
            cameraFragment = new Fragment_Camera();
            // commit only schedules the transaction, so it runs after init has set the content
            // view that holds this container.
            getFragmentManager().beginTransaction().add(R.id.frameslayoutt, cameraFragment).commit();
        } else {

            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                cameraId = findFrontFacingCamera();
                if (cameraId >= 0) {
                    safeCameraOpen(cameraId);
                } else {
                    Toast.makeText(this, "No front facing camera found.",
                            Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(this, "No camera on this device", Toast.LENGTH_LONG)
                        .show();
            }

            surfaceHolder = new SurfaceView(this).getHolder();
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            try {
                // If no camera was opened, camera is null here and the resulting exception is
                // caught and logged; takepicture's null check then skips captures.
                camera.setPreviewDisplay(surfaceHolder);
                Camera.Parameters params = camera.getParameters();
                params.setJpegQuality(100);
                params.set("orientation", "portrait");
                // A rotation of 270 is requested for the saved JPEG.
                params.set("rotation", 270);
                camera.setParameters(params);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Inflates the lock layout and sizes it from the screen width. On a 1080 x 1920 screen the
     * pattern area is a 1080 - 1080/7 = 926 square, the icon is 180, its frame 270, and the top
     * area 1920 - 926 - 180 = 814 high. Each cell is 926/3 = 308 after integer division. init also
     * loads the locked app's icon and label and chooses between the pattern prompt alone and
     * fingerprint plus pattern.
     */
    public void init() {
        setContentView(R.layout.patternlockermain);
        patternLayout = (RelativeLayout) findViewById(R.id.abc);
        top = (RelativeLayout) findViewById(R.id.top);

        iconlayout = (RelativeLayout) findViewById(R.id.iconlayout);

        appicon = (ImageView) findViewById(R.id.appicon);

        toolbar = (Toolbar) findViewById(R.id.toolbarapplock);
        toolbar.setTitle(getTitle());
        setSupportActionBar(toolbar);
        statusText = (TextView) findViewById(R.id.textView1);
        toolbar.setMinimumHeight(toolbar.getHeight());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Like onBackPressed, the up button goes to the home screen rather than back into the
        // locked app.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        ViewGroup.LayoutParams lp = patternLayout.getLayoutParams();
        lp.width = screenWidth - screenWidth / 7;
        lp.height = screenWidth - screenWidth / 7;
        try {
            ApplicationInfo ai = null;
            // If the stored package is unknown, the exception is logged and icon and name stay
            // null, so the app icon view gets no background.
            ai = getPackageManager().getApplicationInfo(
                    MainActivity.readFromPreferences(this, "lockpackagename", ""), 0);
            icon = getPackageManager().getApplicationIcon(ai);
            name = getPackageManager().getApplicationLabel(ai).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ViewGroup.LayoutParams lpab = appicon.getLayoutParams();
        lpab.width = screenWidth / 6;
        lpab.height = screenWidth / 6;

        ViewGroup.LayoutParams lp1n = iconlayout.getLayoutParams();
        lp1n.width = screenWidth / 4;
        lp1n.height = screenWidth / 4;

        ViewGroup.LayoutParams lp2n = top.getLayoutParams();
        lp2n.width = screenWidth;
        lp2n.height = screenHeight - (screenWidth - screenWidth / 7) - screenWidth / 6;

        // The division is done in int before the result is stored as a float, so any remainder is
        // dropped.
        cellWidth = (screenWidth - screenWidth / 7) / 3;
        cellHeight = (screenWidth - screenWidth / 7) / 3;
        //--------------------- For Fingerprint--------------------
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // The managers are fetched before fingerprint is considered, so checkfinger_lock and
            // the checks below can use them.
            if (keyguardManager == null || fingerprintManager == null) {
                keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            }
        }
        appicon.setBackgroundDrawable(icon);
        // The drawing view is added after cellWidth and cellHeight are set, since its drawing and
        // hit tests depend on them.
        patternLayout.addView(new MyView(this));

        // Fingerprint is offered only when the "fingerenabled" setting is "true", the device runs
        // Marshmallow or later, the permission is granted and fingerprint hardware is present; the
        // failed checks below show only the pattern prompt.
        if (Boolean.valueOf(MainActivity.readFromPreferences(this, "fingerenabled", "false").equalsIgnoreCase("true"))) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                //Get an instance of KeyguardManager and FingerprintManager//
                if (keyguardManager == null || fingerprintManager == null) {
                    // The block above has already fetched both managers, so the else branch is the
                    // normal path. If either service is still null, both are fetched again and no
                    // prompt text is set.
                    keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                    fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
                } else {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                        statusText.setText(getResources().getString(R.string.draw_pattern));
                    } else {
                        if (fingerprintManager.isHardwareDetected()) {
                            checkfinger_lock();
                        } else {
                            statusText.setText(getResources().getString(R.string.draw_pattern));
                        }
                    }
                }
            } else {
                statusText.setText(getResources().getString(R.string.draw_pattern));
            }
        } else {
            statusText.setText(getResources().getString(R.string.draw_pattern));
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Goes full screen, resets unlocked, publishes Instance, and sets up the camera before init
     * builds the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        unlocked = false;
        Instance = this;
        inintcamera();

        init();
    }

    /**
     * The camera is released whenever the activity leaves the foreground. If no correct pattern
     * was entered, the app's own package name is saved as "enablepkgname" and "enablelock" is set
     * to "false".
     */
    @Override
    protected void onPause() {

        releaseCamera();
        super.onPause();
        if (!unlocked) {
            MainActivity.saveToPreferences(
                    this, "enablepkgname", "" + getPackageName());
            MainActivity.saveToPreferences(this, "enablelock", "false");

        }
    }

    /**
     * Pattern grid view that draws the dots and the drawn path, and turns touches into the
     * activity's pattern lists and key.
     */
    public class MyView extends View {

        float touchStartX = 0;
        float touchStartY = 0;
        float touchCurrentX = 0;
        float touchCurrentY = 0;

        class Point {

            float x, y;

            @Override
            public String toString() {
                return x + ", " + y;
            }
        }

        Context context;
        Handler handler;
        Runnable redrawTask;
        ArrayList<Point> points;

        public MyView(Context context) {
            super(context);
            handler = new Handler();
            points = new ArrayList<MyView.Point>();
            this.context = context;
            // Redraws every 10 ms until the view is detached, so the line to the finger keeps
            // following it even between touch events.
            redrawTask = new Runnable() {

                @Override
                public void run() {
                    invalidate();
                    handler.postDelayed(redrawTask, 10);
                }
            };
            handler.postDelayed(redrawTask, 0);
        }

        @Override
        protected void onDetachedFromWindow() {
            // Stops the redraw loop; without this the Handler would keep posting the task after
            // the view is gone.
            handler.removeCallbacks(redrawTask);
            super.onDetachedFromWindow();
        }

        /**
         * Draws in three layers: the nine dots, then each recorded segment with a filled circle at
         * every reached dot, then the first-dot highlight from lastTouchX and, while drawing, a
         * line from the last dot to the finger. Radius and stroke widths scale with the canvas
         * width, for example 926 / 57 = 16 pixels.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            canvas.drawColor(Color.TRANSPARENT);
            Paint invisiblePaint = new Paint();
            invisiblePaint.setColor(getResources().getColor(R.color.drawLine));
            invisiblePaint.setStyle(Paint.Style.FILL);
            invisiblePaint.setAntiAlias(true);

            invisiblePaint.setStrokeWidth(canvas.getWidth() / 57);

            Paint invisiblePaint1 = new Paint();
            invisiblePaint1.setColor(getResources().getColor(R.color.drawLine));
            invisiblePaint1.setStyle(Paint.Style.STROKE);
            invisiblePaint1.setAntiAlias(true);

            invisiblePaint1.setStrokeWidth(canvas.getWidth() / 90);
            Paint invisiblePaint3 = new Paint();
            invisiblePaint3.setColor(getResources().getColor(R.color.drawLine));
            invisiblePaint3.setStyle(Paint.Style.STROKE);
            invisiblePaint3.setAntiAlias(true);

            invisiblePaint3.setStrokeWidth(canvas.getWidth() / 90);
            Paint invisiblePaint2 = new Paint();
            invisiblePaint2.setColor(getResources().getColor(R.color.drawLine));
            invisiblePaint2.setStyle(Paint.Style.FILL);
            invisiblePaint2.setAntiAlias(true);

            invisiblePaint2.setStrokeWidth(canvas.getWidth() / 80);
            Paint invisiblePaint0 = new Paint();
            invisiblePaint0.setColor(getResources().getColor(R.color.drawLine));
            invisiblePaint0.setStyle(Paint.Style.FILL);
            invisiblePaint0.setAlpha(70);
            invisiblePaint0.setAntiAlias(true);

            // j runs over columns and i over rows, matching the way the key and dot ids are built
            // in onTouchEvent.
            for (int j = 1; j <= 3; j++) {
                for (int i = 1; i <= 3; i++) {
                    invisiblePaint.setColor(getResources().getColor(R.color.drawCircle));
                    canvas.drawCircle(j * cellWidth - cellWidth / 2, i * cellHeight - cellHeight / 2, canvas.getWidth() / 57, invisiblePaint);
                }
            }

            if (patternStartXs.size() > 0) {
                invisiblePaint.setColor(getResources().getColor(R.color.drawLine));
                invisiblePaint2.setColor(getResources().getColor(R.color.drawLine));
                // The first segment's start is the first dot, which the loop below does not draw
                // as an end point.
                canvas.drawCircle(patternStartXs.get(0), patternStartYs.get(0), canvas.getWidth() / 57, invisiblePaint);
                for (int i = 0; i < patternStartXs.size(); i++) {
                    canvas.drawLine(patternStartXs.get(i), patternStartYs.get(i), patternEndXs.get(i), patternEndYs.get(i), invisiblePaint2);
                    canvas.drawCircle(patternEndXs.get(i), patternEndYs.get(i), canvas.getWidth() / 57, invisiblePaint);
                }
            }

            if (lastTouchX != 0) {
                invisiblePaint.setColor(getResources().getColor(R.color.drawLine));
                canvas.drawCircle(lastTouchX, lastTouchY, canvas.getWidth() / 57, invisiblePaint);
            }
            if (isDrawing) {
                int i = patternStartXs.size();
                invisiblePaint2.setColor(getResources().getColor(R.color.drawLine));
                canvas.drawLine(touchStartX, touchStartY, touchCurrentX, touchCurrentY, invisiblePaint2);

            }
        }

        /**
         * A pattern is built from one gesture: DOWN must land on a dot, MOVE adds each new dot
         * reached, UP checks the key, and CANCEL discards everything. A dot counts as hit when the
         * touch lies within patternLayout.getWidth() / 13 of its centre on both axes. With a width
         * of 926 that is 71 pixels, so a touch at x 200 hits the dot centred at 154 but x 230 hits
         * none.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (inputEnabled) {
                        touchStartX = event.getX();
                        touchStartY = event.getY();
                        touchCurrentX = event.getX();
                        touchCurrentY = event.getY();

                        // Each dot is tested, and on a hit the start and current points are
                        // snapped to its centre. A touch that hits no dot leaves isDrawing false,
                        // so MOVE ignores the rest of the gesture.
                        for (int j = 1; j <= 3; j++) {
                            for (int i = 1; i <= 3; i++) {

                                if ((j * cellWidth - cellWidth / 2
                                        + patternLayout.getWidth() / 13 > touchStartX)
                                        && (j * cellWidth - cellWidth / 2
                                        - patternLayout.getWidth() / 13 < touchStartX)
                                        && (i * cellHeight - cellHeight / 2
                                        + patternLayout.getWidth() / 13 > touchStartY)
                                        && (i * cellHeight - cellHeight / 2
                                        - patternLayout.getWidth() / 13 < touchStartY)) {
                                    touchStartX = j * cellWidth - cellWidth / 2;
                                    touchStartY = i * cellHeight - cellHeight / 2;
                                    touchCurrentX = j * cellWidth - cellWidth / 2;
                                    touchCurrentY = i * cellHeight - cellHeight / 2;

                                    isDrawing = true;
                                    // The key restarts here, so a new DOWN discards any earlier
                                    // key.
                                    key = "" + j + i;
                                    if (j == 1) {
                                        if (i == 1) {
                                            patternDotIds.add(1);
                                        } else if (i == 2) {
                                            patternDotIds.add(2);
                                        } else {
                                            patternDotIds.add(3);
                                        }
                                    } else if (j == 2) {
                                        if (i == 1) {
                                            patternDotIds.add(4);
                                        } else if (i == 2) {
                                            patternDotIds.add(5);
                                        } else {
                                            patternDotIds.add(6);
                                        }
                                    } else {
                                        if (i == 1) {
                                            patternDotIds.add(7);
                                        } else if (i == 2) {
                                            patternDotIds.add(8);
                                        } else {
                                            patternDotIds.add(9);
                                        }
                                    }
                                    // Marks the first dot for onDraw, which has no segment to draw
                                    // it from yet.
                                    lastTouchX = (int) touchStartX;
                                    lastTouchY = (int) touchStartY;
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (inputEnabled) {
                        if (isDrawing) {
                            touchCurrentX = event.getX();
                            touchCurrentY = event.getY();

                            // While the finger stays within the tolerance of the current dot
                            // nothing is added, so lingering on a dot does not add it again.
                            if ((touchStartX + patternLayout.getWidth() / 13 > touchCurrentX)
                                    && (touchStartX - patternLayout.getWidth() / 13 < touchCurrentX)
                                    && (touchStartY + patternLayout.getWidth() / 13 > touchCurrentY)
                                    && (touchStartY - patternLayout.getWidth() / 13 < touchCurrentY)) {

                            } else {
                                for (int j = 1; j <= 3; j++) {
                                    for (int i = 1; i <= 3; i++) {

                                        if ((j * cellWidth - cellWidth / 2
                                                + patternLayout.getWidth() / 13 > touchCurrentX)
                                                && (j * cellWidth - cellWidth / 2
                                                - patternLayout.getWidth() / 13 < touchCurrentX)
                                                && (i * cellHeight - cellHeight / 2
                                                + patternLayout.getWidth() / 13 > touchCurrentY)
                                                && (i * cellHeight - cellHeight / 2
                                                - patternLayout.getWidth() / 13 < touchCurrentY)) {
                                            int id = 0;
                                            if (j == 1) {
                                                if (i == 1) {
                                                    id = 1;
                                                } else if (i == 2) {
                                                    id = 2;
                                                } else {
                                                    id = 3;
                                                }
                                            } else if (j == 2) {
                                                if (i == 1) {
                                                    id = 4;
                                                } else if (i == 2) {
                                                    id = 5;
                                                } else {
                                                    id = 6;
                                                }
                                            } else {
                                                if (i == 1) {
                                                    id = 7;
                                                } else if (i == 2) {
                                                    id = 8;
                                                } else {
                                                    id = 9;
                                                }
                                            }
                                            // Dots already in the pattern are passed over, so a
                                            // pattern holds each dot at most once and the key is
                                            // at most 18 characters.
                                            boolean alreadyAddedFlag = false;
                                            for (int k = 0; k < patternDotIds.size(); k++) {
                                                if (id == patternDotIds.get(k)) {
                                                    alreadyAddedFlag = true;
                                                }
                                            }
                                            if (!alreadyAddedFlag) {
                                                // Records a segment from the current dot to the new
                                                // one. The highlight is cleared because the first
                                                // segment now draws the first dot, and the new dot
                                                // becomes the anchor for the next segment.
                                                patternStartXs.add(touchStartX);
                                                patternStartYs.add(touchStartY);
                                                patternEndXs.add(j * cellWidth - cellWidth / 2);
                                                patternEndYs.add(i * cellHeight - cellHeight / 2);
                                                lastTouchX = 0;
                                                lastTouchY = 0;
                                                touchStartX = j * cellWidth - cellWidth / 2;
                                                touchStartY = i * cellHeight - cellHeight / 2;
                                                key = key + j + i;
                                                patternDotIds.add(id);
                                            }

                                        }
                                    }
                                }
                            }
                            invalidate();
                        }
                    }
                    break;
                // A cancelled gesture is discarded without counting as a wrong attempt;
                // inputEnabled is left as it was.
                case MotionEvent.ACTION_CANCEL:
                    isDrawing = false;
                    patternStartXs.clear();
                    patternStartYs.clear();
                    patternEndXs.clear();
                    patternEndYs.clear();
                    patternDotIds.clear();
                    key = "";
                    lastTouchX = 0;
                    lastTouchY = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    // Input stays off while the key is checked; only the wrong-pattern branch
                    // turns it back on.
                    inputEnabled = false;

                    Log.e("key", "pattern entered");

                    // The stored key uses the same column-row digit form; a missing preference
                    // reads as an empty string.
                    if (key
                            .equals(MainActivity.readFromPreferences(PatternLockerMain.this,
                                    "patternkey", ""))) {
                        isDrawing = false;
                        // Setting unlocked first stops onPause from writing the lock preferences
                        // when finish pauses this activity.
                        unlocked = true;
                        finallist = CheckWeatherPhotosPresent();
                        // When photos exist for this package, the user is shown them; a failure to
                        // start that activity still finishes the lock screen.
                        if (finallist.size() > 0) {
                            try {
                                Intent i = new Intent(PatternLockerMain.this, AppWise_IntrudersActivity.class);
                                i.putExtra("lock_type", "pattern");
                                startActivity(i);
                                finish();
                            } catch (Exception e) {
                                finish();
                                e.printStackTrace();
                            }
                        } else {
                            finish();
                        }
                    } else {
                        // Vibration happens only when the gesture started on a dot.
                        if (isDrawing) {
                            Vibrator v = null;
                            v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            v.vibrate(200);
                        }
                        isDrawing = false;
                        patternStartXs.clear();
                        patternStartYs.clear();
                        patternEndXs.clear();
                        // The counter is raised before CheckCaptureOrNot, so the attempt that
                        // reaches the limit is the one that takes the photo.
                        PattenWorng_COUNT = PattenWorng_COUNT + 1;
                        CheckCaptureOrNot();
                        patternEndYs.clear();
                        inputEnabled = true;
                        patternDotIds.clear();
                        key = "";
                        lastTouchX = 0;
                        lastTouchY = 0;
                    }
            }
            return true;
        }
    }

    /**
     * Takes an intruder photo, on Lollipop and later through the Fragment_Camera instance.
     * Otherwise it uses the legacy camera with pictureCallback, restarting the preview and
     * reattaching the holder first. Runtime errors from the legacy camera are ignored, and nothing
     * happens when no legacy camera is open.
     */
    public void takepicture() {

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fragment_Camera.Instance.takePicture();
        } else if (camera != null) {
            try {
                camera.startPreview();
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                try {
                    camera.setPreviewDisplay(surfaceHolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                camera.takePicture(null, null, pictureCallback);

            } catch (RuntimeException e) {
            }

        }
    }
}
