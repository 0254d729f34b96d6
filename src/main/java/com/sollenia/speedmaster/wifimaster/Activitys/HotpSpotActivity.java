/*
 * Lets the user start and stop the device's portable Wi-Fi hotspot from one screen. onCreate fills
 * the name and password fields from the current access-point configuration, shows mobile-data and
 * SIM hints, and sets the button to "close" if a hotspot is already running. A tap on the button
 * first checks the write-settings permission on API 23 and later, then ButtonClick toggles on the
 * shared buttonState. Turning on switches Wi-Fi off, enables the hotspot with the typed name and
 * password, and then re-enables it through WifiApControl. Back and toolbar navigation both set the
 * RomUtils flag before the screen closes.
 */
package com.sollenia.speedmaster.wifimaster.Activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.wifimaster.lib.WifiApControl;
import com.sollenia.speedmaster.wifimaster.mediators.RomUtils;

import java.lang.reflect.Method;

@SuppressWarnings({"CatchMayIgnoreException", "ResultOfMethodCallIgnored", "NullableProblems"})
public class HotpSpotActivity extends AppCompatActivity {

    Toolbar toolbar;

    SwitchCompat hotspotSwitch;

    RelativeLayout passwordLayout;
    TextView mobileDataText,infoText;
    EditText hotspotNameInput, passwordInput;
    Button openButton;
    WifiConfiguration wifiConfig;
    WifiManager wifiManager;

    // 0 means the button offers "open" and 1 means a hotspot is on and the button offers "close".
    // onCreate raises it to 1 when an access point is already enabled, and ButtonClick flips it
    // between 0 and 1.
    int buttonState=0;

    // Sets the Wi-Fi radio through the given context's WifiManager; the boolean that
    // setWifiEnabled returns is discarded.
    public static void turnOnOffWifi(Context context, boolean enable) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(enable);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot);

        toolbar=(Toolbar)findViewById(R.id.toolbar_hotspot);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Portable Hotspot");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the same RomUtils flag as onBackPressed, so both ways of leaving the screen
                // leave the same marker behind.
                RomUtils.IsCameFromHotSpotNotConnect=true;
                finish();
            }
        });

        mobileDataText=(TextView) findViewById(R.id.mobiledataonoroff_textview);

        // getMobileDataState returns false whenever its reflective lookup fails, so the
        // mobile-data hint is also shown in that case.
        boolean isMobileDataEnabled =getMobileDataState();

        if (!isMobileDataEnabled)
        {
            mobileDataText.setVisibility(View.VISIBLE);
        }

        hotspotNameInput = (EditText) findViewById(R.id.hotspot_name);
        passwordInput = (EditText) findViewById(R.id.hotspot_password);
        infoText= (TextView) findViewById(R.id.textttt);



        //setting the editfields with hotspot name & password

        try {
            // getWifiApConfiguration is reached by reflection, and any exception is swallowed,
            // leaving the fields as the layout set them.
            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiConfig = new WifiConfiguration();
            Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
            wifiConfig = (WifiConfiguration) method.invoke(wifiManager);
            Log.d("CLIENTsss", "\nSSID:" + wifiConfig.SSID + "\n");
            hotspotNameInput.setText(wifiConfig.SSID.toString());

            // If SSID is set but preSharedKey is null, as on an open hotspot, the name is filled
            // and this line throws into the catch, so the password field stays empty.
            passwordInput.setText(wifiConfig.preSharedKey.toString());
        } catch (Exception e) {

        }


        //password switch onCheckedChanged

        passwordLayout = (RelativeLayout) findViewById(R.id.relative_passowrd);

        hotspotSwitch = (SwitchCompat) findViewById(R.id.switch1);

        // The switch starts checked, so the password row is visible. The listener only changes
        // visibility; the password field is used on click only while the switch is checked.
        hotspotSwitch.setChecked(true);
        // Only toggles visibility; setusernameandpassword reads isChecked itself to decide between
        // an open and a WPA-PSK network.
        hotspotSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    passwordLayout.setVisibility(View.GONE);
                } else {

                    passwordLayout.setVisibility(View.VISIBLE);

                }
            }
        });


        openButton = (Button) findViewById(R.id.open_hotspot);

        // The SIM state picks the button style and info text; this runs before the check for an
        // active hotspot at the end of onCreate, which can override the style.
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // Checking the conditions whether the sim is there or not
        switch (telephony.getSimState()) {
            // With no SIM the button gets the blurred background, but its enabled state is not
            // changed in this branch.
            case TelephonyManager.SIM_STATE_ABSENT:
                openButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_blur));
                infoText.setText("Cannnot open portable hotspot of 2/3/4G data,\n'SIM solt is empty', please insert SIM card and try again.");
                mobileDataText.setVisibility(View.GONE);
                break;

            // The SIM is usable, so the button is enabled and both hints are shown.
            case TelephonyManager.SIM_STATE_READY:
                openButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
                openButton.setEnabled(true);
                infoText.setText("This Feature opens portable hotspot of 2/3/4G data,\n'Name and password is highly recommended to protect your data usage.");
                mobileDataText.setVisibility(View.VISIBLE);


                break;

            // Any other SIM state, such as locked or unknown, keeps the layout's defaults.
            default:
                break;
        }

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // On API 23 and later, changing the hotspot needs the "Modify system settings"
                // grant; on older versions ButtonClick runs directly.
                if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(HotpSpotActivity.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(HotpSpotActivity.this);

                    builder.setTitle("HotSpot");

                    //Setting message manually and performing action on button click
                    builder.setMessage("This Feature Requires Permission to 'Modify settings'");

                    builder.setIcon(R.drawable.appicon72);




                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Opens the system page for this package. The activity result is not
                            // handled in this class, so the grant is only seen when the user taps
                            // the button again.
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + HotpSpotActivity.this.getPackageName()));
                            startActivityForResult(intent, 0);


                            dialog.cancel();


                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //  Action for 'NO' Button
                            dialog.cancel();



                        }
                    });

                    //Creating dialog box
                    AlertDialog alert = builder.create();


                    alert.show();
                } else {

                    ButtonClick();
                }
            }
        });





        // reflect the current hotspot state on the button

        WifiApControl apControl = WifiApControl.getApControl((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        // getApControl may return null, in which case the button keeps its "open" state and
        // buttonState stays 0.
        if(apControl != null && apControl.isWifiApEnabled())
        {
            openButton.setText("close");
            openButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_red));
            buttonState++;
        }

    }

    // Builds a fresh configuration from the typed values and enables the access point with it
    // reflectively. It returns "sucess" when the call reports true and "unable to connect" on
    // false or on any exception; ButtonClick ignores this string.
    public String setusernameandpassword(String networkSSID, String networkPass) {

        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = networkSSID;
        // With the password switch off the network is open; otherwise it uses WPA-PSK and allows
        // both RSN (WPA2) and WPA protocols.
        wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        // Switch off gives an open network with KeyMgmt.NONE and ignores networkPass. Switch on
        // sets the key and allows RSN and WPA protocols with WPA_PSK.
        if (!hotspotSwitch.isChecked()) {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            wifiConfig.preSharedKey = networkPass;
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        try {
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            // The reflective result is a Boolean that is unboxed here; a null result would throw
            // and fall into the catch.
            boolean isHotspotEnabled = (boolean) method.invoke(wifiManager, wifiConfig, true);
            if (isHotspotEnabled) {
                return "sucess";
            }
            else {
                return "unable to connect";
            }
        } catch (Exception e) {
            Log.e(getClass().toString(), "", e);
            return "unable to connect";
        }

    }


    // Reads the mobile-data switch through the TelephonyManager method getDataEnabled.
    // getDeclaredMethod only finds methods declared on the runtime class itself, so a lookup or
    // invoke failure is logged and gives false.
    public boolean getMobileDataState() {
        try {
            TelephonyManager telephonyService = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            Method getMobileDataEnabledMethod = telephonyService.getClass().getDeclaredMethod("getData" +
                    "Enabled");

            if (null != getMobileDataEnabledMethod) {
                boolean mobileDataEnabled = (Boolean) getMobileDataEnabledMethod.invoke(telephonyService);

                return mobileDataEnabled;
            }
        } catch (Exception ex) {
            Log.e("TAG", "Error getting mobile data state", ex);
        }

        return false;
    }




    @Override
    public void onBackPressed() {
        RomUtils.IsCameFromHotSpotNotConnect=true;
        super.onBackPressed();
    }

    // Enables the access point with an empty WifiConfiguration, then reads the active
    // configuration back into the shared wifiConfig field. onPostExecute copies its SSID and key
    // into the input fields on the UI thread.
    public class Asyncronus extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            boolean abc = false;
            WifiManager wifimanager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiConfig = new WifiConfiguration();
            try {
                // results of these reflective calls are not used further
                Method method = wifimanager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
                abc = (boolean) method.invoke(wifimanager, wifiConfig, true);

                method = wifimanager.getClass().getMethod("isWifiApEnabled");

                int apState = (int) wifimanager.getClass().getMethod("getWifiApState").invoke(wifimanager);


                method = wifimanager.getClass().getMethod("getWifiApConfiguration");

                wifiConfig = (WifiConfiguration) method.invoke(wifimanager);
                Log.d("CLIENTsss", "\nSSID:" + wifiConfig.SSID + "\n");
            } catch (Exception e) {
                Log.d(getClass().toString(), "", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //setText to edittext fields of hotspot name and password
            hotspotNameInput.setText(wifiConfig.SSID.toString());
            passwordInput.setText(wifiConfig.preSharedKey.toString());
        }
    }

    // The order matters when turning on: station Wi-Fi is switched off, the typed configuration is
    // applied and enabled, and then turnOnOffHotspot enables again with whatever configuration the
    // system now reports. The button text and state change whatever those calls return.
    public void ButtonClick()
    {




        if(buttonState ==0) {
            WifiManager wifimanager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifimanager.setWifiEnabled(false);
            setusernameandpassword(hotspotNameInput.getText().toString(), passwordInput.getText().toString());
            turnOnOffHotspot(getApplicationContext(), true, false);

            openButton.setText("close");
            openButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_red));


            buttonState++;
        }
        else  if(buttonState ==1) {
            // Turning off runs in reverse order: the hotspot is stopped first, then station Wi-Fi
            // is re-enabled so the device can reconnect.
            turnOnOffHotspot(getApplicationContext(), false, true);

            WifiManager wifimanager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifimanager.setWifiEnabled(true);

            openButton.setText("open");
            openButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));

            buttonState=0;

            Toast.makeText(getApplicationContext(), "Reconnecting to wifi", Toast.LENGTH_LONG).show();
        }
    }

    // Reads the current access-point configuration through WifiApControl and passes it back with
    // desiredStatus, so enabling reuses the configuration the system holds. If getApControl
    // returns null, nothing happens; isCallBackfromBroadcast is not read in this method.
    public void turnOnOffHotspot(Context context,boolean desiredStatus,boolean isCallBackfromBroadcast)
    {
        WifiApControl apControl = WifiApControl.getApControl((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
        if (apControl != null ) {
            WifiConfiguration configuration = apControl.getWifiApConfiguration();
            apControl.setWifiApEnabled(configuration, desiredStatus);
        }
    }
}
