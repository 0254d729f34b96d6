/*
 * Shows nearby Wi-Fi networks in a list and lets the user connect to one by typing a password into
 * a dialog. onCreateView inflates the layout once. It then either builds the list straight from
 * the still-empty entry array, or starts a scan and registers WifiScanReceiver once the coarse
 * location permission is held. Each scan broadcast turns ScanResult strings into
 * "SSID@@capabilities" entries, Doinback turns those into Info_WifiExpert rows, and a row click
 * opens the dialog from getonitemclick, whose Connect button passes the SSID and password to
 * connectWifi. Every path that starts a scan shares the scanReceiver field and unregisters the
 * previous receiver first, and onDestroy releases it.
 */
package com.sollenia.speedmaster.wifimaster.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.wifimaster.WifiMasterMainActivity;
import com.sollenia.speedmaster.wifimaster.adapters.Adapter_home;
import com.sollenia.speedmaster.wifimaster.adapters.Adapter_wifiExpert;
import com.sollenia.speedmaster.wifimaster.mediators.Info_WifiExpert;
import com.sollenia.speedmaster.wifimaster.mediators.RomUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its views and scan state in fields that the receiver, the click listeners and Doinback all
 * read and replace.
 */
public class Fragment_WifiExpert extends Fragment {
    Toolbar toolbar;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * Set to this in onCreateView, so it stays null until the first view is created.
     */
    public static Fragment_WifiExpert Instance;
    View rootView;
    LinearLayout noPermissionLayout;
    WifiManager wifiManager;
    WifiScanReceiver scanReceiver;
    /**
     * Holds the toString text of each ScanResult from the latest broadcast, in the order
     * getScanResults returned them.
     */
    String[] scanResults;
    /**
     * Starts empty so the branch that skips scanning builds its list through Doinback's zero-entry
     * path; after a scan it has one slot per result, and a slot is null where parsing failed.
     */
    String[] scanEntries = new String[]{};
    Adapter_wifiExpert adapter;
    /**
     * Screen size in pixels, captured in onCreateView. getonitemclick sizes its dialog from these,
     * so it needs onCreateView to have run first or the dialog is laid out at zero size.
     */
    public static int height;
    public static int width;
    Dialog connectDialog;
    Button permissionButton;

    /**
     * Requests both permissions in one call when either of the first two entries is not granted,
     * so the array needs at least two elements; if both are granted it does nothing.
     */
    private void askForPermission(String[] permission, Integer requestCode) {

        if (ContextCompat.checkSelfPermission(getActivity(), permission[0]) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), permission[1]) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission[0]) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission[1])) {

                ActivityCompat.requestPermissions(getActivity(), new String[]{permission[0], permission[1]}, requestCode);

            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{permission[0], permission[1]}, requestCode);
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so all of the setup below runs only on the first
        // onCreateView for this fragment instance and later calls just return the same view.
        if (rootView == null) {


            rootView = inflater.inflate(R.layout.fragment_expert, container, false);

            toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_wifiexpert);
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Instance = this;

            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Wifi Expert");

            // The display metrics are read once here and stored in the static height and width
            // used later for dialog sizing.
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            height = metrics.heightPixels;
            width = metrics.widthPixels;

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The up arrow finishes the hosting activity through its static Instance
                    // instead of popping the fragment.
                    WifiMasterMainActivity.Instance.finish();
                }
            });

            // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
            // be called, and the refresh item would not appear.
            setHasOptionsMenu(true);


            noPermissionLayout = (LinearLayout) rootView.findViewById(R.id.Linearlayout_nopermission);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.reclerview_wifiexpert);
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            permissionButton = (Button) rootView.findViewById(R.id.button5);
            permissionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri.parse(getActivity().getPackageName());
                    // Opens this app's system details page, using a "package:" URI built from the
                    // package name, so the user can grant location access there; NEW_TASK starts
                    // it outside the current task.
                    Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                    i.addCategory(Intent.CATEGORY_DEFAULT);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            });

            // In this branch no scan is started and no receiver is registered here; the list is
            // built from scanEntries, which is still empty, so Doinback takes its empty-array
            // path.
            if (RomUtils.IsCameFromWifiNotConnect) {
                adapter = new Adapter_wifiExpert(getContext(), Doinback(scanEntries));
                recyclerView.setAdapter(adapter);
                adapter.SetOnItemClickListner(new Adapter_home.OnItemClickListner() {
                    @Override
                    public void Onitemclick(View views, int position) {

                        if (position == 0) {

                            Adapter_wifiExpert.MyViewholder viewholder = (Adapter_wifiExpert.MyViewholder) recyclerView.findViewHolderForAdapterPosition(0);
                            // While the first row shows button3, a click on that row is ignored;
                            // otherwise it opens the connect dialog like any other row.
                            if (viewholder.button3.getVisibility() == View.VISIBLE) {
                                return;
                            } else {
                                getonitemclick(adapter.data.get(position).heading);
                            }
                        } else {
                            getonitemclick(adapter.data.get(position).heading);
                        }
                    }
                });
            } else {
                wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // Unregistering the previous receiver before creating a new one keeps at most one
                // receiver registered for the scan-results broadcast.
                if (scanReceiver != null) getActivity().unregisterReceiver(scanReceiver);
                scanReceiver = new WifiScanReceiver();
                // The scan is started before the receiver is registered; its results arrive as a
                // SCAN_RESULTS_AVAILABLE_ACTION broadcast, which the receiver handles in
                // onReceive.
                wifiManager.startScan();
                getActivity().registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            }


            // From API 23 the coarse location grant is checked at runtime, and only when it is
            // already held does the scan start here; otherwise the scan waits for
            // onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (getActivity().checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


                    // Requested through the fragment, so the result comes back to this fragment's
                    // onRequestPermissionsResult with the same 12121 code it checks.
                    this.requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 12121);
                } else {
                    wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // If the else branch above already registered a receiver, this replaces it and
                    // starts a second scan, still leaving just one registration.
                    if (scanReceiver != null) getActivity().unregisterReceiver(scanReceiver);
                    scanReceiver = new WifiScanReceiver();
                    wifiManager.startScan();
                    getActivity().registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));


                }
            } else {
                // Below API 23 the request goes through the activity via askForPermission and asks
                // for both coarse and fine location.
                askForPermission(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION}, 12121);
            }

        }

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.wifiexpert_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The refresh item restarts the scan with the same unregister, create, scan, register
        // sequence used elsewhere.
        if (item.getItemId() == R.id.action_refresh) {

            wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (scanReceiver != null) getActivity().unregisterReceiver(scanReceiver);
            scanReceiver = new WifiScanReceiver();
            wifiManager.startScan();
            getActivity().registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));


        }
        // Returning false leaves the selection unconsumed, so other handlers still get the event.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 12121) {

            // Only the first result is checked; the fragment's own request asks for coarse
            // location alone, so that entry is the one that matters.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (scanReceiver != null) getActivity().unregisterReceiver(scanReceiver);
                scanReceiver = new WifiScanReceiver();
                wifiManager.startScan();
                getActivity().registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            }
        }
    }

    @Override
    public void onDestroy() {
        if (scanReceiver != null) {
            // The receiver is dropped here and the field nulled, so no broadcast reaches this
            // fragment after it is destroyed.
            getActivity().unregisterReceiver(scanReceiver);
            scanReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the shared Wi-Fi on/off flag that Doinback reads; notifyDataSetChanged only
        // re-binds the current rows, and the row list itself is rebuilt only when a new scan
        // result arrives.
        WifiMasterMainActivity.IsWifiOnOROFF = ((WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the whole list on every scan broadcast; it reads wifiManager, recyclerView and
     * adapter from the enclosing fragment and overwrites scanResults, scanEntries and adapter.
     */
    class WifiScanReceiver extends BroadcastReceiver {

        // Called when new Wi-Fi scan results are available
        @Override
        @SuppressLint("UseValueOf")
        public void onReceive(Context c, Intent intent) {

            // Returns the results of the latest completed scan, which may include networks seen
            // before this scan was started.
            List<ScanResult> wifiScanList = wifiManager.getScanResults();
            scanResults = new String[wifiScanList.size()];

            for (int i = 0; i < wifiScanList.size(); i++) {
                scanResults[i] = wifiScanList.get(i).toString();

            }

            scanEntries = new String[wifiScanList.size()];
            int entryIndex = 0;
            for (String result : scanResults) {
                // Entries are stored as "SSID@@capabilities"
                String[] parts = result.split(",");
                String capability = "";
                // The capability text is taken from the third comma-separated field or, failing
                // that, the fourth, whichever contains "cap".
                if (parts[2].contains("cap")){
                    capability = parts[2];
                }else if(parts[3].contains("cap")){
                    capability = parts[3];
                }
                try {
                    // Drops "SSID:" from the first field and " capabilities: " from the capability
                    // field, then trims; the quotes newer platforms put around the SSID are
                    // dropped too. When a field is too short, or no field held "cap" so
                    // capability is still "", the exception is swallowed and this slot stays null.
                    scanEntries[entryIndex] = parts[0].substring(5).trim().replace("\"", "") + "@@" + capability.substring(15).trim();
                }catch (IndexOutOfBoundsException e){
                }

                // The index advances even when parsing failed, so each slot stays aligned with its
                // scan position and failed slots remain null.
                entryIndex++;
            }

            // A new adapter replaces the old one on each broadcast; unlike the first branch in
            // onCreateView, its listener opens the dialog for every row, including the first.
            adapter = (new Adapter_wifiExpert(c, Doinback(scanEntries)));
            recyclerView.setAdapter(adapter);
            adapter.SetOnItemClickListner(new Adapter_home.OnItemClickListner() {
                @Override
                public void Onitemclick(View view, int position) {
                    getonitemclick(adapter.data.get(position).heading);
                }
            });
        }
    }

    /**
     * Builds the row list. With no entries the result depends on the stored connected name and the
     * Wi-Fi flag, and this method also switches which of the list and the no-permission layout is
     * visible. With entries, each non-null entry becomes one row and the list is shown.
     */
    public ArrayList<Info_WifiExpert> Doinback(String[] array) {
        ArrayList<Info_WifiExpert> mydata = new ArrayList<>();
        if (array.length == 0) {


            // When the stored connected name contains "<Unknown", an empty list is returned and
            // neither view's visibility changes.
            if (!WifiMasterMainActivity.WifiConnectedName.contains("<Unknown")) {


                // With Wi-Fi on, the repeated name check returns early with an empty list and the
                // no-permission layout shown; with Wi-Fi off, the list shows a single "Switch on
                // Wifi" row.
                if (WifiMasterMainActivity.IsWifiOnOROFF) {
                    if (!WifiMasterMainActivity.WifiConnectedName.contains("<Unknown")) {
                        recyclerView.setVisibility(View.GONE);
                        noPermissionLayout.setVisibility(View.VISIBLE);
                        return mydata;
                    }
                    noPermissionLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    Info_WifiExpert infowifiExpert = new Info_WifiExpert();
                    infowifiExpert.heading = "Switch on Wifi";
                    infowifiExpert.description = "Connect To Network";
                    mydata.add(infowifiExpert);
                } else {
                    noPermissionLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    Info_WifiExpert infowifiExpert = new Info_WifiExpert();
                    infowifiExpert.heading = "Switch on Wifi";
                    infowifiExpert.description = "Connect To Network";
                    mydata.add(infowifiExpert);
                }

            }

        } else {
            noPermissionLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            String add = "";
            for (int i = 0; i < array.length; i++) {
                // A scan entry that could not be parsed is null and gets no row.
                if (array[i] == null) {
                    continue;
                }
                // Splits the entry back into the SSID at index 0 and the capability text at index
                // 1.
                String[] picker = array[i].split("@@");
                Info_WifiExpert infowifiExpert = new Info_WifiExpert();
                try {
                    String myString = WifiMasterMainActivity.WifiConnectedName;
                    // The stored connected name loses its first and last characters before a
                    // case-insensitive comparison, so "\"Home\"" matches a scanned Home, and that
                    // row's heading becomes "Home  (Connected)". A name shorter than two
                    // characters throws, and the catch falls back to the plain SSID.
                    if (picker[0].equalsIgnoreCase(myString.substring(1, myString.length() - 1))) {

                        add = picker[0] + "  (Connected)";
                        infowifiExpert.heading = add;
                    } else {
                        infowifiExpert.heading = picker[0];
                    }
                } catch (StringIndexOutOfBoundsException e) {
                    infowifiExpert.heading = picker[0];
                }

                infowifiExpert.description = picker[1];
                mydata.add(infowifiExpert);
            }

        }

        return mydata;
    }

    /**
     * Connects as a WPA/WPA2-PSK network: SSID and key are wrapped in double quotes, Wi-Fi is
     * switched on, the configuration is added, or an existing one with the same quoted SSID is
     * found, and then the connection is made; any exception is only printed.
     */
    public void connectWifi(String ssid, String password) {
        try {
            WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiConfiguration wificonfig = new WifiConfiguration();
            wifiManager.getConnectionInfo();
            wificonfig.SSID = "\"" + ssid + "\"";
            wificonfig.preSharedKey = "\"" + password + "\"";
            wificonfig.status = WifiConfiguration.Status.ENABLED;
            wificonfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wificonfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wificonfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiManager.setWifiEnabled(true);
            int netId = wifiManager.addNetwork(wificonfig);
            // addNetwork returns -1 when it cannot add the configuration, for example when one for
            // this SSID already exists, so the saved network's id is looked up instead.
            if (netId == -1) {
                netId = getExistingNetworkId(wificonfig.SSID);
            }
            // Disconnecting first and then enableNetwork with true, which disables the other saved
            // networks, steers the reconnect to this network.
            wifiManager.disconnect();
            wifiManager.enableNetwork(netId, true);
            wifiManager.reconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the quoted SSID exactly and case-sensitively against each saved configuration; it
     * returns -1 when the saved list is null or has no match.
     */
    private int getExistingNetworkId(String SSID) {
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration existingConfig : configuredNetworks) {
                if (existingConfig.SSID.equals(SSID)) {
                    return existingConfig.networkId;
                }
            }
        }
        return -1;
    }

    /**
     * Builds and shows a connect dialog for the clicked heading; each call creates a new Dialog
     * and stores it in connectDialog, which the button listeners dismiss.
     */
    public void getonitemclick(String s) {
        connectDialog = new Dialog(getActivity());
        connectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        connectDialog.setContentView(R.layout.row_wificonnect);
        connectDialog.setCancelable(true);
        Window dialogscreen = connectDialog.getWindow();
        // Width keeps all but a fourteenth of the screen and height is a 3.2nd of it: on 1080x1920
        // that is 1080 - 77 = 1003 by 600 pixels.
        dialogscreen.setLayout(width - width / 14, (int) (height / 3.2));
        RelativeLayout r1 = (RelativeLayout) connectDialog.findViewById(R.id.relative_one_wifi);
        RelativeLayout r2 = (RelativeLayout) connectDialog.findViewById(R.id.relative_two_wifi);
        LinearLayout l1 = (LinearLayout) connectDialog.findViewById(R.id.linear_one_wifi);
        final EditText passwordText = (EditText) connectDialog.findViewById(R.id.password_text_wifi);
        TextView textview = (TextView) connectDialog.findViewById(R.id._text_wifi_name);
        textview.setText(s);


        ViewGroup.LayoutParams params = r1.getLayoutParams();

        // Each of the three sections gets a third of a 3.8th of the screen height: (int)(1920 /
        // 3.8) = 505, then 505 / 3 = 168 pixels.
        params.height = (int) (height / 3.8) / 3;

        ViewGroup.LayoutParams params2 = r2.getLayoutParams();

        params2.height = (int) (height / 3.8) / 3;

        ViewGroup.LayoutParams params3 = l1.getLayoutParams();

        params3.height = (int) (height / 3.8) / 3;


        TextView connect = (TextView) connectDialog.findViewById(R.id.connect_hotspot);
        TextView cancel = (TextView) connectDialog.findViewById(R.id.cancel_hotspot);
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strips the "  (Connected)" suffix that Doinback appends, so "Home  (Connected)"
                // connects to Home.
                connectWifi(s.endsWith("  (Connected)") ? s.substring(0, s.length() - "  (Connected)".length()) : s, passwordText.getText().toString());
                connectDialog.dismiss();
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectDialog.dismiss();
            }
        });

        connectDialog.show();

    }

    private void finallyConnect(String networkPass, String networkSSID) {
            WifiConfiguration wifiConfig = new WifiConfiguration();
            wifiConfig.SSID = String.format("\"%s\"", networkSSID);
            wifiConfig.preSharedKey = String.format("\"%s\"", networkPass);



            int netId = wifiManager.addNetwork(wifiConfig);
            wifiManager.disconnect();
            wifiManager.enableNetwork(netId, true);
            wifiManager.reconnect();

         wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = "\"\"" + networkSSID + "\"\"";
        wifiConfig.preSharedKey = "\"" + networkPass + "\"";

        wifiManager.addNetwork(wifiConfig);


    }

    /**
     * Reads a system property, drops its first character and parses the rest as an integer, so a
     * value such as "X10" gives 10. It returns -1 when the property is null or the rest is not a
     * number.
     */
    public static int getMiuiVersion() {
        String version = RomUtils.getSystemProperty("ro.miui.ui.version.name");
        if (version != null) {
            try {
                return Integer.parseInt(version.substring(1));
            } catch (Exception e) {
                Log.e("TAG", "get miui version code error, version : " + version);
            }
        }
        return -1;
    }


}
