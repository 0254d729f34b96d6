/*
 * Shows the app-lock settings screen: a main lock switch, a choice of pattern, password or
 * fingerprint, switches for random numbers and fingerprint, a row that locks the system Settings
 * app, and a list of installed apps that can each be locked. Settings are stored as "true"/"false"
 * or a lock type name through MainActivity.saveToPreferences. Each locked app is a Contact row in
 * DatabaseHandler keyed by its package name. onCreate wires the views and then loads the apps on a
 * worker thread, which marks locked ones, moves them to the top and hands the lists back to the UI
 * thread to build the adapter. Fingerprint unlock is switched on through checkfinger_lock, which
 * runs its checks and then creates an AndroidKeyStore key and initialises a cipher with it.
 */
package com.sollenia.speedmaster.applock;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.classes.ConnectionDetector;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.main.activities.DisplaySequenceOfImages;
import com.sollenia.speedmaster.main.activities.MainActivity;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class AppLockerMain extends AppCompatActivity {

    private static final int REQUEST_CAMERA_PERMISSION = 200;

    /**
     * The fingerprint switch only mirrors the "fingerenabled" preference: onCreate makes it
     * unclickable, so it changes only through the fingerprint row and checkfinger_lock.
     */
    SwitchCompat fingerSwitch;
    SwitchCompat randomSwitch;

    Toolbar toolbar;

    RadioButton patternRadio;
    RadioButton passwordRadio;
    RadioButton fingerRadio;

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    KeyguardManager keyguardManager;
    FingerprintManager fingerprintManager;
    AlertDialog.Builder dialogBuilder;

    LinearLayout intrudersLayout;

    ListView appList;
    RelativeLayout settingsLayout, appsLayout;

    private LinearLayout changepassword;

    private static final String KEY_NAME = "speedmaster";
    /**
     * Set by cipherInit to an AES/CBC/PKCS7 encrypt cipher built on the key stored under KEY_NAME.
     */
    private Cipher cipher;

    /**
     * Display size in pixels, read once in onCreate; every row and icon size on this screen is a
     * fraction of these two values.
     */
    int screenWidth;
    int screenHeight;

    ImageListAdapter listAdapter;
    ArrayList<AppModel> appModels;
    /**
     * Runs parallel to appModels: the entry at an index is 1 when that app is locked and 0 when
     * not, so both lists must be changed together at the same index.
     */
    ArrayList<Integer> lockStates;

    DatabaseHandler database;

    AppsLoader appsLoader;

    ProgressDialog progressDialog;

    /**
     * Assigned in generateKey, so cipherInit has to run after generateKey has been called at least
     * once.
     */
    private KeyStore keyStore;

    ImageView appIcon;
    ImageView tickMark;
    TextView appNameText;

    TextView changeText;

    /**
     * Read once in onCreate; onResume shows the banner only if the device was online at that
     * moment.
     */
    boolean connected;
    ConnectionDetector connectionDetector;

    RelativeLayout applockLayout;
    RelativeLayout settingsRelLayout;
    RelativeLayout fingerLockLayout;
    RelativeLayout randomLockLayout;

    /**
     * Whether the system Settings app is among the locked packages; the loader thread sets it and
     * the Settings row's tick toggles it.
     */
    boolean appLocked;
    PackageManager packageManager;

    Drawable settingsAppIcon;
    /**
     * Found by the loader thread and null until that thread finishes; the Settings row ignores
     * taps while it is null.
     */
    ApplicationInfo settingsAppInfo;

    SwitchCompat appLockSwitch;

    private Handler handler=new Handler();

    /**
     * Posted one second after the usage access screen is opened in onCreate, so the image sequence
     * activity starts on top of that screen.
     */
    Runnable slideshowLauncher=new Runnable() {
        @Override
        public void run() {
        Intent i = new Intent(getApplicationContext(), DisplaySequenceOfImages.class);
        startActivity(i);
        }
    };

    /**
     * Sets the list's height to the sum of its measured rows plus the dividers between them, so
     * the ListView shows every row at full length. Each row is built by the adapter, measured with
     * no size limit and its height added. For 3 rows of 192 px and a 2 px divider the height
     * becomes 576 + 2 × 2 = 580. Without an adapter it returns unchanged, so it must run after
     * setAdapter, as the loader's UI callback does.
     */
    public static void getListViewSize(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();
        if (myListAdapter == null) {
            return;
        }
        //set listAdapter in loop for getting final size
        int totalHeight = 0;
        for (int size = 0; size < myListAdapter.getCount(); size++) {
            View listItem = myListAdapter.getView(size, null, myListView);
            listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            listItem.layout(0, 0, listItem.getMeasuredWidth(), listItem.getMeasuredHeight());
            // A spec of 0 is UNSPECIFIED with size 0, the same as the first measure, so the height
            // read next is the row's unconstrained height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        //resize the list view to show all items
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        params.height = totalHeight + (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));
        myListView.setLayoutParams(params);
        // print height of adapter on log
        Log.i("height of listItem:", String.valueOf(totalHeight));
    }

    /**
     * This is a private class used to show Apps list
     */

    private class ImageListAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        /**
         * Holds the views of the row being bound and is reassigned on every getView call, so the
         * click listener relies on the captured position and model rather than on this field.
         */
        private ViewHolder holder;

        /**
         * Adapter over appModels and lockStates: a row's position is its index in both lists. Each
         * row shows the app's icon and label and a tick that locks or unlocks it.
         */
        public ImageListAdapter(Context context) {
            try {
                mContext = context;
                mInflater = LayoutInflater.from(mContext);
            } catch (Exception e) {
            }

        }

        /**
         * Counts appModels, which the loader thread has already replaced with the loaded apps
         * before this adapter is created.
         */
        public int getCount() {
            return appModels.size();
        }

        public Object getItem(int i) {
            return appModels.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates list_row only when no recycled view is given and keeps its child views in a
         * ViewHolder tag for reuse. It then sizes the row from the screen: on a 1920 px tall
         * screen the icon is 1920 / 13 = 147 px square, and the row and the icon box are 1920 / 10
         * = 192 px high.
         */
        @SuppressLint("InflateParams")
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.list_row, null);
                    holder = new ViewHolder();
                    holder.icon = (ImageView) convertView.findViewById(R.id.appIcon);
                    holder.label = (TextView) convertView.findViewById(R.id.appName);
                    holder.tick = (ImageView) convertView.findViewById(R.id.tickMark);
                    holder.listLayout = (RelativeLayout) convertView.findViewById(R.id.listlayout);
                    holder.iconLayout = (RelativeLayout) convertView.findViewById(R.id.iconRel);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                final AppModel model = appModels.get(position);
                holder.icon.getLayoutParams().height = screenHeight / 13;
                holder.icon.getLayoutParams().width = screenHeight / 13;
                holder.icon.setImageDrawable(model.getIcon());
                holder.label.setText(model.getLabel());
                holder.listLayout.getLayoutParams().width = screenWidth;
                holder.listLayout.getLayoutParams().height = screenHeight / 10;
                holder.iconLayout.getLayoutParams().width = screenHeight / 10;
                holder.iconLayout.getLayoutParams().height = screenHeight / 10;
                // Any non-zero state shows the locked image; 0 shows the unlocked one.
                if (!(lockStates.get(position) == 0)) {
                    holder.tick.setImageResource(R.drawable.securelock);
                } else {
                    holder.tick.setImageResource(R.drawable.secureunlock);
                }
                // A tap flips the lock for this position. Locking adds one Contact with the
                // package name and "1" and toasts the app's label. Unlocking deletes every stored
                // Contact whose name equals the package, so duplicate rows are all removed.
                holder.tick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if ((lockStates.get(position) == 0)) {
                                lockStates.set(position, 1);
                                database.addContact(new Contact("" + model.getApplicationPackageName(), "1"));
                                Toast.makeText(getApplicationContext(), model.getLabel() + "", Toast.LENGTH_SHORT).show();
                            } else {
                                lockStates.set(position, 0);
                                List<Contact> contacts = database.getAllContacts();
                                for (Contact contact : contacts) {
                                    if (contact.getName().equals(model.getApplicationPackageName())) {
                                        database.deleteContact(contact);
                                    }
                                }
                            }
                            // Rebinds the visible rows so the tick image follows the new state;
                            // the list order stays as loaded until the screen is opened again.
                            listAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {
            }

            return convertView;
        }

        private class ViewHolder {
            ImageView icon, tick;
            TextView label;
            RelativeLayout listLayout;
            RelativeLayout iconLayout;
        }
    }

    /**
     * Turns fingerprint unlock on only after three checks, in order: the USE_FINGERPRINT
     * permission, at least one enrolled fingerprint and a secure lock screen. Each failed check
     * stores "false" under "fingerenabled" and unchecks the switch. When shouldNotify is true it
     * also shows a dialog whose exact text show_dialog matches to pick a settings screen, so both
     * sets of strings must stay identical. When all checks pass, a new key is generated. The
     * preference and switch become true only if cipherInit succeeds; if it returns false, nothing
     * is stored.
     */
    @TargetApi(23)
    public void checkfinger_lock(boolean shouldNotify) {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED){
            if(shouldNotify)
                show_dialog("Fingerprint authentication permission not enabled");
            MainActivity.saveToPreferences(AppLockerMain.this, "fingerenabled", "false");
            fingerSwitch.setChecked(false);

        }else {

            if(!fingerprintManager.hasEnrolledFingerprints()){
                if(shouldNotify)
                    show_dialog("Register at least one fingerprint in Settings");
                MainActivity.saveToPreferences(AppLockerMain.this, "fingerenabled", "false");
                fingerSwitch.setChecked(false);

            }else {

                if (keyguardManager.isKeyguardSecure()) {
                    generateKey();
                    if(cipherInit()){
                        MainActivity.saveToPreferences(AppLockerMain.this, "fingerenabled", "true");
                        fingerSwitch.setChecked(true);
                    }
                }else {
                    if(shouldNotify)
                        show_dialog("Lock screen security not enabled in Settings");
                    MainActivity.saveToPreferences(AppLockerMain.this, "fingerenabled", "false");
                    fingerSwitch.setChecked(false);
                }

            }

        }
    }

    /**
     * Loads the AndroidKeyStore, reads the key saved under KEY_NAME and initialises an
     * AES/CBC/PKCS7 cipher for encryption with it. It returns false on InvalidKeyException or
     * NoSuchPaddingException and true otherwise. Key store, key recovery, I/O and algorithm errors
     * are rethrown as RuntimeException.
     */
    @TargetApi(23)
    public boolean cipherInit() {

        try {

            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);

            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.ENCRYPT_MODE, key);

        } catch (KeyStoreException |CertificateException |UnrecoverableKeyException |IOException |NoSuchAlgorithmException ex) {
            throw new RuntimeException("Failed to init Cipher", ex);

        }catch (InvalidKeyException e){
            e.printStackTrace();
            return false;
        }catch (NoSuchPaddingException ne){
            ne.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Adds a banner ad view to the banner container and requests an ad for it, after setting the
     * bannerspace view to 5 dp high. Any exception is swallowed and leaves the screen without an
     * ad.
     */
    public void displayAd(){
        try{
            RelativeLayout bann=(RelativeLayout)findViewById(R.id.bannerspace);
            bann.getLayoutParams().height=Utilities.dpToPx(this,5);
            AdView adlay=new AdView(this);
            adlay.setAdSize(AdSize.BANNER);
            adlay.setAdUnitId(getResources().getString(R.string.banner_admob_id));
            FrameLayout container = (FrameLayout) findViewById(R.id.banner);
            // A container that already holds a view means a banner was added on an earlier
            // onResume, so no second one is stacked.
            if(container.getChildCount()>0){
                return;
            }
            container.addView(adlay);
            AdRequest adRequest=new AdRequest.Builder().build();
            adlay.loadAd(adRequest);
        }catch(Exception e){

        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }


    /**
     * Puts the AndroidKeyStore into keyStore and generates an AES key under KEY_NAME for encrypt
     * and decrypt, using CBC with PKCS7 padding and usable only after the user authenticates. Each
     * call makes a fresh key under the same alias, which is the alias cipherInit reads. A missing
     * KeyGenerator, rejected parameters or a failed store load end in a RuntimeException.
     */
    @TargetApi(23)
    protected void generateKey() {

        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }


        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }

        try {

            keyStore.load(null);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();

        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException exp) {
            throw new RuntimeException(exp);
        }

    }

    /**
     * Builds the screen from stored settings, attaches a handler to every row and starts the
     * worker thread that loads the installed apps.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.applockermain);
        // Private preferences named after the package; in this class only the password row reads
        // them directly, while the other settings go through MainActivity's helpers.
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        appLocked=false;

        database=new DatabaseHandler(this);
        packageManager=getPackageManager();

        // ask for usage access if it is not granted yet
        if( Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH){
            try{
                AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
                boolean granted = (mode == AppOpsManager.MODE_ALLOWED);
                // Without the usage stats op, the settings screen for it is opened, and one second
                // later slideshowLauncher starts the image sequence activity on top of it.
                if(granted!=true){
                    startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                    handler.postDelayed(slideshowLauncher,1000);
                }
            }catch(Exception e){

                e.printStackTrace();
            }
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        toolbar.setMinimumHeight(toolbar.getHeight());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Screen size in pixels drives every row height below; on a 1920 px tall screen the lock
        // rows at / 12 are 160 px high.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        getSupportActionBar().setTitle("Lock Manager");

        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        connectionDetector = new ConnectionDetector(this);
        connected = connectionDetector.isConnectingToInternet();

        applockLayout = (RelativeLayout) findViewById(R.id.applockRelative);
        applockLayout.getLayoutParams().height = (screenHeight / 12);


        fingerLockLayout = (RelativeLayout) findViewById(R.id.fingerlockRelative);
        fingerLockLayout.getLayoutParams().height = (screenHeight / 12);


        randomLockLayout = (RelativeLayout) findViewById(R.id.randonlockRelative);
        randomLockLayout.getLayoutParams().height = (screenHeight / 12);

        settingsRelLayout = (RelativeLayout) findViewById(R.id.settingsRel);

        appLockSwitch = (SwitchCompat) findViewById(R.id.applockmain);
        fingerSwitch = (SwitchCompat) findViewById(R.id.fingerswitch);

        randomSwitch=(SwitchCompat)findViewById(R.id.randomswitch);


        changeText = (TextView) findViewById(R.id.textViewchange);

        // Stored values are strings, and Boolean.valueOf gives true only for "true" in any case,
        // so any other value reads as off.
        appLockSwitch.setChecked(Boolean.valueOf(MainActivity.readFromPreferences(AppLockerMain.this, "islockenabled", "false")));
        fingerSwitch.setChecked(Boolean.valueOf(MainActivity.readFromPreferences(AppLockerMain.this, "fingerenabled", "false")));

        randomSwitch.setChecked(Boolean.valueOf(MainActivity.readFromPreferences(AppLockerMain.this,"random_numbers","false")));

        patternRadio = (RadioButton) findViewById(R.id.patternrb);
        passwordRadio = (RadioButton) findViewById(R.id.passwordrb);
        fingerRadio = (RadioButton) findViewById(R.id.fingerrb);

        intrudersLayout = (LinearLayout) findViewById(R.id.intruders_linear);
        intrudersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppLockerMain.this, IntrudersActivity.class);
                startActivity(intent);
            }
        });
        // All three radios start cleared; the stored lock type below then checks at most one of
        // them.
        patternRadio.setChecked(false);
        passwordRadio.setChecked(false);
        fingerRadio.setChecked(false);
        // An incoming "type" extra of pattern or password overrides the stored lock type before
        // the radios are set; any other value leaves the stored type as it is.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String value = extras.getString("type");
            if (value.equals("pattern")) {
                MainActivity.saveToPreferences(AppLockerMain.this, "lock_type", "pattern");

            } else if (value.equals("password")) {
                MainActivity.saveToPreferences(AppLockerMain.this, "lock_type", "password");
            }
        }

        // The lock type picks the checked radio and the change row's label, and the change row's
        // handler later matches that label to choose a screen. The random-numbers row is shown for
        // password and hidden for pattern. Finger leaves the row's visibility unchanged and
        // disables the label.
        if (MainActivity.readFromPreferences(AppLockerMain.this, "lock_type", "").equals("pattern")) {
            patternRadio.setChecked(true);
            changeText.setText("Change pattern");
            changeText.setEnabled(true);
            randomLockLayout.setVisibility(View.GONE);
        } else if (MainActivity.readFromPreferences(AppLockerMain.this, "lock_type", "").equals("password")) {
            passwordRadio.setChecked(true);
            changeText.setText("Change password");
            changeText.setEnabled(true);
            randomLockLayout.setVisibility(View.VISIBLE);
        } else if (MainActivity.readFromPreferences(AppLockerMain.this, "lock_type", "").equals("finger")) {
            fingerRadio.setChecked(true);
            changeText.setText("Change password");
            changeText.setEnabled(false);
        }

        RelativeLayout passwordLayout = (RelativeLayout) findViewById(R.id.passwordlayout);
        RelativeLayout patternLayout = (RelativeLayout) findViewById(R.id.patternLayout);
        RelativeLayout fingerLayout = (RelativeLayout) findViewById(R.id.fingerlayout);


        // Fingerprint support is only looked up from M on. On older versions the row is
        // hidden and both managers stay null.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (fingerprintManager.isHardwareDetected()) {
                fingerLockLayout.setVisibility(View.VISIBLE);
            } else {
                fingerLockLayout.setVisibility(View.GONE);
            }
        }else{
            fingerLockLayout.setVisibility(View.GONE);
        }

        passwordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no stored password the user is sent to set one and this screen closes;
                // otherwise password becomes the lock type at once.
                if (preferences.getString("password", "").equals("")) {

                    Intent intent = new Intent(AppLockerMain.this, Set_Password_Activity.class);
                    startActivity(intent);
                    finish();

                } else {

                    MainActivity.saveToPreferences(AppLockerMain.this, "lock_type", "password");
                    passwordRadio.setChecked(true);
                    patternRadio.setChecked(false);
                    fingerRadio.setChecked(false);

                    changeText.setEnabled(true);
                    changeText.setText("Change password");
                    randomLockLayout.setVisibility(View.VISIBLE);

                }

            }
        });

        patternLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored pattern the user is sent to Patternlock with a fade and this
                // screen closes; otherwise pattern becomes the lock type and the random-numbers
                // row is hidden.
                if (MainActivity.readFromPreferences(AppLockerMain.this, "patternkey", "").equals("")) {

                    Intent intent = new Intent(AppLockerMain.this, Patternlock.class);
                    startActivity(intent);
                    AppLockerMain.this.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } else {
                    MainActivity.saveToPreferences(AppLockerMain.this, "lock_type", "pattern");
                    patternRadio.setChecked(true);
                    passwordRadio.setChecked(false);
                    fingerRadio.setChecked(false);
                    changeText.setEnabled(true);
                    changeText.setText("Change pattern");
                    randomLockLayout.setVisibility(View.GONE);
                }
            }
        });

        // Fingerprint as the lock type, as the password and pattern rows set theirs. Without a
        // usable fingerprint PrintScanActivity hands over to the PIN or pattern screen.
        fingerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.saveToPreferences(AppLockerMain.this, "lock_type", "finger");
                fingerRadio.setChecked(true);
                passwordRadio.setChecked(false);
                patternRadio.setChecked(false);
                changeText.setText("Change password");
                changeText.setEnabled(false);
            }
        });

        appNameText = (TextView) findViewById(R.id.appName);
        settingsRelLayout.getLayoutParams().height = (screenHeight / 11);

        appIcon = (ImageView) findViewById(R.id.appIcon);
        tickMark = (ImageView) findViewById(R.id.tickMark);

        tickMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps are ignored until the loader thread has found the Settings app.
                if(settingsAppInfo==null){
                    return;
                }
                // Unlocking deletes every stored Contact for the Settings package; locking adds
                // one with "1", the same way list rows are locked.
                if(appLocked){
                    appLocked=false;
                    tickMark.setImageResource(R.drawable.secureunlock);
                    for (Contact contact:database.getAllContacts()) {
                        if(contact.getName().equals(settingsAppInfo.packageName)){
                            database.deleteContact(contact);
                        }
                    }
                }else{
                    appLocked=true;
                    tickMark.setImageResource(R.drawable.securelock);
                    database.addContact(new Contact(""+settingsAppInfo.packageName,"1"));
                }

            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLockerMain.this.finish();
            }
        });

        // Each switch change is saved at once as "true" or "false". The rows below only flip the
        // switches and rely on these listeners to store the value.
        appLockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                MainActivity.saveToPreferences(AppLockerMain.this, "islockenabled", ischecked + "");

            }
        });

        randomSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                MainActivity.saveToPreferences(AppLockerMain.this, "random_numbers", ischecked + "");

            }
        });

        // The switch can't be tapped directly, so fingerprint unlock can only be turned on through
        // the row's handler and the checks in checkfinger_lock.
        fingerSwitch.setClickable(false);

        // The row sets the switch to the opposite of the stored value, and the switch listener
        // then saves the new state.
        applockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Boolean.valueOf(MainActivity.readFromPreferences(AppLockerMain.this, "islockenabled", "false"))) {
                    appLockSwitch.setChecked(false);
                } else {
                    appLockSwitch.setChecked(true);

                }
            }
        });

        // Turning fingerprint off just stores false; turning it on goes through checkfinger_lock
        // with a dialog for any failed check.
        fingerLockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Boolean.valueOf(MainActivity.readFromPreferences(AppLockerMain.this, "fingerenabled", "false"))){
                    MainActivity.saveToPreferences(AppLockerMain.this, "fingerenabled", "false");
                    fingerSwitch.setChecked(false);
                }else {
                    checkfinger_lock(true);
                }

            }
        });

        randomLockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if (Boolean.valueOf(MainActivity.readFromPreferences(AppLockerMain.this, "random_numbers", "false"))) {
                randomSwitch.setChecked(false);
            } else {
                randomSwitch.setChecked(true);

            }
            }
        });

        // When fingerprint is stored as on, the checks run again without dialogs, so a revoked
        // permission, removed fingerprints or an unsecured lock screen switch it off.
        if(Boolean.valueOf(MainActivity.readFromPreferences(AppLockerMain.this, "fingerenabled", "false"))){
            checkfinger_lock(false);
        }


        appList = (ListView) findViewById(R.id.applist);

        appList.setDivider(null);

        appModels = new ArrayList<>();
        lockStates = new ArrayList<>();
        appsLoader = new AppsLoader(this);

        appLocked=false;
        // The indeterminate dialog stays up until the worker thread's UI callback dismisses it.
        progressDialog = ProgressDialog.show(AppLockerMain.this, "loading apps", "", true);
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Stored packages decide which apps start locked; a package that is no longer
                // installed throws NameNotFoundException and is skipped.
                List<Contact> contacts = database.getAllContacts();
                for(int k=0;k<contacts.size();k++){
                    try{
                        ApplicationInfo applicationInfo=packageManager.getApplicationInfo(contacts.get(k)._name,0);
                        // FLAG_SYSTEM is the bit value 1, so this tests for a system app. The
                        // Settings row counts as locked when a stored system app is labelled
                        // settings in any case.
                        if((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1){
                            if(applicationInfo.loadLabel(packageManager).toString().toLowerCase().equals("settings")){
                                appLocked=true;
                            }

                        }
                    }catch (PackageManager.NameNotFoundException e){
                        e.printStackTrace();
                    }
                }

                // Replaces the empty list made on the UI thread; the adapter that reads it is only
                // created afterwards, in the callback below.
                appModels = appsLoader.loadInBackground();

                // Every app starts unlocked, which gives lockStates exactly one entry per loaded
                // app.
                for (int x = 0; x < appModels.size(); x++) {
                    lockStates.add(0);
                }

                // move locked apps to the top of the list
                for (int y = 0; y < appModels.size(); y++) {
                    // The Settings app's info and icon are captured whether or not any package
                    // is stored yet, so the "Prevent from uninstall" row can lock it at once.
                    if (appModels.get(y).getLabel().toLowerCase().equals("settings")) {
                        try{
                            ApplicationInfo applicationInfo=packageManager.getApplicationInfo(appModels.get(y).getApplicationPackageName(),0);
                            // Only a system app labelled settings supplies the info and icon for
                            // the Settings row.
                            if((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1){
                                settingsAppInfo=applicationInfo;
                                settingsAppIcon=packageManager.getApplicationIcon(applicationInfo);
                            }
                        }catch (PackageManager.NameNotFoundException e){
                            e.printStackTrace();
                        }
                    }
                    // A stored app is removed from index y and put back at index 0 with state 1.
                    // The apps before it shift up by one, so the next loop index still reaches the
                    // next app not yet visited. For [A, B, C] with B and C stored, y = 1 gives [B,
                    // A, C] and y = 2 gives [C, B, A]. Locked apps thus end at the top in reverse
                    // of their load order.
                    if (contacts.size() != 0) {
                        AppModel appModel = null;
                        for (int z = 0; z < contacts.size(); z++) {
                            if (contacts.get(z)._name.equals(appModels.get(y).getApplicationPackageName())) {
                                lockStates.remove(y);
                                appModel = appModels.get(y);
                                appModels.remove(y);
                                break;
                            }
                        }
                        if (appModel != null) {
                            lockStates.add(0, 1);
                            appModels.add(0, appModel);
                        }
                    } else {
                        lockStates.set(y, 0);
                    }
                }


                // Views may only be touched on the UI thread, so the Settings row, the loading
                // dialog and the adapter are handled here once loading is done.
                AppLockerMain.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both branches set the same text and icon; only the tick image follows
                        // appLocked.
                        if(appLocked){
                            appIcon.setImageDrawable(settingsAppIcon);
                            appNameText.setText("Prevent from uninstall and clear data");
                            tickMark.setImageResource(R.drawable.securelock);
                        }else{
                            appNameText.setText("Prevent from uninstall and clear data");
                            appIcon.setImageDrawable(settingsAppIcon);
                            tickMark.setImageResource(R.drawable.secureunlock);
                        }

                        progressDialog.dismiss();
                        listAdapter = new ImageListAdapter(AppLockerMain.this);
                        appList.setAdapter(listAdapter);
                        // Sized after setAdapter so the measurement covers the loaded rows.
                        getListViewSize(appList);
                    }
                });
            }
        }).start();

        changepassword = (LinearLayout) findViewById(R.id.changepassword);

        settingsLayout = (RelativeLayout) findViewById(R.id.settings);
        appsLayout = (RelativeLayout) findViewById(R.id.apps);
        // The two header rows are screenHeight / 14 high and the change row is screenHeight / 12,
        // all as wide as the screen.
        ViewGroup.LayoutParams layoutParams = settingsLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight / 14;

        ViewGroup.LayoutParams layoutParams2 = appsLayout.getLayoutParams();
        layoutParams2.width = screenWidth;
        layoutParams2.height = screenHeight / 14;

        ViewGroup.LayoutParams layoutParams1 = changepassword.getLayoutParams();
        layoutParams1.width = screenWidth;
        layoutParams1.height = screenHeight / 12;


        // Chooses the screen from the label set by the lock type. "Change password" opens the
        // password setup, and "Change pattern" opens Patternlock with Applockersettings set to
        // true. Either way this screen closes.
        changepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (changeText.getText().toString().equalsIgnoreCase("Change password")) {

                    Intent intent = new Intent(AppLockerMain.this, Set_Password_Activity.class);
                    startActivity(intent);
                    finish();

                } else if (changeText.getText().toString().equalsIgnoreCase("Change pattern")) {
                    Intent intent = new Intent(AppLockerMain.this, Patternlock.class);
                    intent.putExtra("Applockersettings", true);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }



    /**
     * Shows a banner if the device was online at creation. From M on, it fetches the keyguard and
     * fingerprint managers when either is missing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(connected){
            displayAd();
        }
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(keyguardManager!=null && fingerprintManager!=null){
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                fingerprintManager.isHardwareDetected();
            }else{
                // The managers are fetched here if they are missing. From M on this
                // gives the fingerprint row's handlers a manager to use.
                keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
            }

        }
    }

    /**
     * Dismisses the loading dialog if it is still showing, so its window does not outlive the
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Shows a "Confirm" dialog with the given message. Ok opens a settings screen chosen by the
     * exact message text, and Cancel only closes the dialog. The material alert theme is used from
     * Lollipop on, since it needs API 21.
     */
    public void show_dialog(final String message){

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            dialogBuilder = new AlertDialog.Builder(AppLockerMain.this,android.R.style.Theme_Material_Dialog_Alert);
        }else {
            dialogBuilder = new AlertDialog.Builder(AppLockerMain.this);
        }

        dialogBuilder.setTitle("Confirm");
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // The permission message leads to this app's details page, where the permission
                // can be granted. The fingerprint and lock screen messages lead to the general
                // settings screen, and any other text does nothing.
                if(message.equalsIgnoreCase("Fingerprint authentication permission not enabled")){

                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);

                }else if(message.equalsIgnoreCase("Register at least one fingerprint in Settings") || message.equalsIgnoreCase("Lock screen security not enabled in Settings")){

                    startActivity(new Intent(Settings.ACTION_SETTINGS));

                }
            }

        });

        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        dialogBuilder.show();

    }

}
