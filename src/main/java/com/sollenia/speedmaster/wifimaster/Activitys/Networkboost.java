/*
 * Networkboost is a screen that lists installed apps that are neither stopped nor system apps,
 * excluding this app, and refreshes per-app and device-wide traffic figures about once a second.
 * onCreate fills the shared static package list with getActiveApps, turns each name into an
 * Info_networkboost row with Doinback, and hands the rows to the adapter. It then posts a Runnable
 * that compares current TrafficStats counters with stored baselines, writes readable rates into
 * the header and the rows, moves the baselines forward and posts itself again. onResume refreshes
 * the connection status text, and onDestroy removes the pending Runnable so the loop stops.
 */
package com.sollenia.speedmaster.wifimaster.Activitys;

import android.annotation.TargetApi;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.wifimaster.WifiMasterMainActivity;
import com.sollenia.speedmaster.wifimaster.adapters.Adapter_NetworkBost;
import com.sollenia.speedmaster.wifimaster.mediators.Info_networkboost;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Networkboost extends AppCompatActivity {
    TextView uploadSpeedText, downloadSpeedText;
    Toolbar toolbar;
    RecyclerView recyclerView;
    Adapter_NetworkBost adapter;
    LinearLayoutManager layoutManager;
    TextView statusText;

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper, and
     * the refresh Runnable runs there and may touch views directly.
     */
    Handler handler = new Handler()                   ;
    Runnable refreshTask;
    /**
     * Static, so it is shared by every instance of this screen; getActiveApps clears and refills
     * it, and both Doinback and the empty-state check in onCreate read it.
     */
    static ArrayList<String> activePackages = new ArrayList<>();
    public PackageManager mPm;
    private long previousBytesReceivedSinceBoot;
    private long previousBytesSentSinceBoot;
    Random random;
    RelativeLayout noAppsLayout;
    PackageInfo lastPackageInfo = null;

    public double totalSecondsSinceLastPackageRefresh = 0;
    public double totalSecondsSinceNotificaitonTimeUpdated = 0;
    /**
     * The refresh loop adds one row's elapsed seconds per row on every tick, so a tick over three
     * rows at about one second each adds roughly three seconds.
     */
    public double totalSecondsSinceLastPackageRefreshh = 0;
    public double totalSecondsSinceNotificaitonTimeUpdatedd = 0;
    /**
     * Device-wide counter values from the previous tick; the header shows current minus these, and
     * each tick then overwrites them.
     */
    private long mStartRX = 0;
    private long mStartTX = 0;
    private long start = 0;
    /**
     * System.nanoTime() at the start of the current measuring interval; it is set in onCreate and
     * reset after each tick's row loop.
     */
    private long startt = 0;

    NetworkStatsManager networkStatsManager;
    /**
     * Builds one row per name in activePackages. Any exception from the lookup or icon loading,
     * such as a package removed after the listing, skips that package silently, so the row list
     * can be shorter than activePackages. The speed text starts as each uid's total since boot,
     * and the starting* fields hold the raw counters that the first tick subtracts from.
     */
    private List<Info_networkboost> Doinback() {
        ArrayList<Info_networkboost> list = new ArrayList<>();

        for (int i = 0; i < activePackages.size(); i++) {
            try {
                Info_networkboost info_networkboost = null;
                PackageInfo pi = mPm.getPackageInfo(activePackages.get(i), PackageManager.GET_META_DATA);
                info_networkboost = new Info_networkboost(pi.applicationInfo.uid);

                info_networkboost.appname = pi.applicationInfo.loadLabel(mPm).toString();
                info_networkboost.appimage = pi.applicationInfo.loadIcon(mPm);
                info_networkboost.uid = pi.applicationInfo.uid;
                info_networkboost.packagename = activePackages.get(i);
                // This is a cumulative total formatted once, not a rate; the first tick replaces
                // it with a per-interval figure.
                info_networkboost.downloadspeed = bytesReadable(TrafficStats.getUidRxBytes(pi.applicationInfo.uid),true);
                info_networkboost.uploadspeed = bytesReadable(TrafficStats.getUidTxBytes(pi.applicationInfo.uid),true);
                info_networkboost.startingdowloadspeed =  TrafficStats.getUidRxBytes(pi.applicationInfo.uid);
                info_networkboost.startinguploadspeed = TrafficStats.getUidTxBytes(pi.applicationInfo.uid);
                list.add(info_networkboost);
            } catch (Exception e)
            {

            }
        }
        return list;
    }



    /**
     * Uses binary steps and integer division, so fractions are cut off: 1536 gives "1 KB" and
     * 1048575 gives "1023 KB". With bytes false the value is first multiplied by 8, so 200 becomes
     * 1600 bits and then "1 Kb". A negative size takes the first branch and prints as, for
     * example, "-1 Byte".
     */
    public static String bytesReadable(long size, boolean bytes) {
        String hrSize = "";
        //define B=Byte and b=bit


        if (bytes) {
            if (size < 1024) {
                hrSize = (String.valueOf(size) + " Byte");
            } else if (size >= 1024 && size < (1024 * 1024)) {
                hrSize = (String.valueOf(size / 1024) + " KB");
            } else if (size >= 1024 * 1024 && size < (1024 * 1024 * 1024)) {
                hrSize = (String.valueOf(size / (1024 * 1024)) + " MB");
            } else if (size >= (1024 * 1024 * 1024)) {
                hrSize = (String.valueOf(size / (1024 * 1024 * 1024)) + " GB");
            } else hrSize = "???";
        } else {
            size = size * 8;
            if (size < 1024) {
                hrSize = (String.valueOf(size) + " bit");
            } else if (size >= 1024 && size < (1024 * 1024)) {
                hrSize = (String.valueOf(size / 1024) + " Kb");
            } else if (size >= 1024 * 1024 && size < (1024 * 1024 * 1024)) {
                hrSize = (String.valueOf(size / (1024 * 1024)) + " Mb");
            } else if (size >= (1024 * 1024 * 1024)) {
                hrSize = (String.valueOf(size / (1024 * 1024 * 1024)) + " Gb");
            } else hrSize = "???";
        }
        return hrSize;
    }

    /**
     * Adds the uid's received and transmitted counters; getTransferRate uses the sum as a running
     * total.
     */
    private Long getTotalBytesTransferredSinceBoot(int uid) {
        Long currentBytesSentSinceBoot = TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid);

        return currentBytesSentSinceBoot;
    }

    private static boolean isSTOPPED(ApplicationInfo applicationInfo) {
        return (applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0;
    }

    private static boolean isSYSTEM(ApplicationInfo applicationInfo) {
        return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Keeps an application only if neither FLAG_STOPPED nor FLAG_SYSTEM is set and its package
     * name differs from this app's. The list is cleared first, so repeated calls do not add
     * duplicates.
     */
    public void getActiveApps(Context context) {
        List<ApplicationInfo> packages = context.getPackageManager().
                getInstalledApplications(PackageManager.GET_META_DATA);
        activePackages.clear();
        for (ApplicationInfo packageInfo : packages) {
            if (!isSTOPPED(packageInfo) && !isSYSTEM(packageInfo))
                if (!packageInfo.packageName.equals(getPackageName())) {
                    activePackages.add(packageInfo.packageName);
                }
        }
    }





    /**
     * Asks for the device-wide summary over the last 1000 ms for the given subscriber and returns
     * the bucket's received bytes, or -1 if the query throws RemoteException. networkStatsManager
     * must be non-null before this is called.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public long getAllRxBytesMobile(Context context, String subscriberId) {
        long packetsCount = 0;

        NetworkStats.Bucket bucket;
        try
        {
            bucket = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIFI, subscriberId, System.currentTimeMillis() - 1000, System.currentTimeMillis());
        }
        catch (RemoteException e) {
                return -1;
            }
        packetsCount=bucket.getRxBytes();

        return packetsCount;
    }


    /**
     * Same one-second summary query as the method above, but it returns the transmitted bytes, and
     * -1 on RemoteException.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public long getAllTxBytesMobile(Context context, String subscriberId) {
        long packetsCount = 0;

        NetworkStats.Bucket bucket;
        try
        {
            bucket = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIFI, subscriberId, System.currentTimeMillis() - 1000, System.currentTimeMillis());
        }
        catch (RemoteException e) {
            return -1;
        }
        packetsCount=bucket.getTxBytes();

        return packetsCount;
    }


    /**
     * Calls the declared getDataEnabled method of TelephonyManager through reflection. Any
     * failure, such as a missing method, denied access or a null service, is logged and reported
     * as false, so false means either disabled or unknown.
     */
    public boolean getMobileDataState() {
        try {
            TelephonyManager telephonyService = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

            Method getDataEnabledMethod = telephonyService.getClass().getDeclaredMethod("getDataEnabled");

            if (null != getDataEnabledMethod) {
                boolean mobileDataEnabled = false;
                    mobileDataEnabled = (Boolean)
                            getDataEnabledMethod.invoke(telephonyService);
                return mobileDataEnabled;
            }
        } catch (Exception ex) {
            Log.e("TAG", "Error getting mobile data state", ex);
        }

        return false;
    }

    /**
     * Reads the uid's combined total, stores it as the row's previousTotalData, and returns the
     * change since previousTotal. For example, a previousTotal of 10000 with a current total of
     * 12500 returns 2500. position must be a valid index into adapter.data.
     */
    public Long getTransferRate(long previousTotal, int position, int uid) {
        Long currentTotal = getTotalBytesTransferredSinceBoot(uid);
        adapter.data.get(position).previousTotalData=currentTotal;
        return currentTotal - previousTotal;
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_networkboost);
        mPm = getPackageManager();
        // Must run before Doinback at the adapter setup, which reads the list this call fills.
        getActiveApps(getApplicationContext());
        random = new Random();
        toolbar=(Toolbar) findViewById(R.id.toolbar_networkboost);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Network Boost");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {finish();}
        });
        uploadSpeedText = (TextView) findViewById(R.id.text_upload);
        downloadSpeedText = (TextView) findViewById(R.id.text_downloadspeed);
        noAppsLayout = (RelativeLayout) findViewById(R.id.relative_noapps);

        statusText=(TextView) findViewById(R.id.textView);
        WifiManager wifiManager = (WifiManager)getApplicationContext().getApplicationContext().getSystemService(WIFI_SERVICE);
      WifiInfo  wifiInfo = wifiManager.getConnectionInfo();
        // Writes the SSID into a static field on WifiMasterMainActivity, so other screens reading
        // that field see this value.
        WifiMasterMainActivity.WifiConnectedName = wifiInfo.getSSID();
        if(wifiManager.isWifiEnabled())
        {
            // An SSID containing "<unknown ssid>" or "0x", or an empty one, is taken as not
            // connected yet.
            if(WifiMasterMainActivity.WifiConnectedName.contains("<unknown ssid>")||WifiMasterMainActivity.WifiConnectedName.contains("0x")||WifiMasterMainActivity.WifiConnectedName.equals(""))
            {
                statusText.setText("Please Wait\nwhile connecting.");
            }
            else
            {
                statusText.setText("Connected to\n"+WifiMasterMainActivity.WifiConnectedName);

            }
        }
        else
        {

            // Mobile data is checked only when Wi-Fi is disabled; if Wi-Fi is enabled, the status
            // shows Wi-Fi even while it is still connecting.
            if(getMobileDataState())
            {
                statusText.setText("Connected to Moble Data");

            }
            else
            {
                statusText.setText("No Network Connected");

            }
        }

        recyclerView = (RecyclerView)findViewById(R.id.recylerview_networkboost);
        // Doinback runs here on the main thread, loading a label and an icon for each listed
        // package before the list appears.
        adapter = new Adapter_NetworkBost(Networkboost.this, Doinback());
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Shows the empty-state layout when no package passed the filters in getActiveApps.
        if (activePackages.size() <= 0) {
            noAppsLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // Baselines are set here and moved forward on every tick, so the header figures show
        // what was sent and received since the previous tick.
        mStartRX = TrafficStats.getTotalRxBytes();

        mStartTX = TrafficStats.getTotalTxBytes();

        // A second pair of device-wide baselines taken from the same counters, kept separately
        // from mStartRX and mStartTX.
        previousBytesSentSinceBoot = TrafficStats.getTotalTxBytes();
        previousBytesReceivedSinceBoot = TrafficStats.getTotalRxBytes();
        startt = System.nanoTime();

        Log.e("bytes recvd",""+TrafficStats.getMobileRxBytes());
        Log.e("Total","Bytes received"+TrafficStats.getTotalRxBytes());
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        long MobilerxBytes = TrafficStats.getMobileTxBytes();
        long MobiletxBytes = TrafficStats.getMobileRxBytes();
        long totalrxBytes= TrafficStats.getTotalTxBytes();
        long totaltxBytes= TrafficStats.getTotalRxBytes();

        // The Runnable is assigned to refreshTask within this same expression, so it can post
        // itself again through the field and onDestroy can remove it. The first run comes after
        // 1000 ms, and each run posts the next one for 1000 ms later.
        handler.postDelayed(refreshTask = new Runnable()

        {
            @Override
            public void run()
            {

                long currentTx = TrafficStats.getTotalTxBytes();
                long currentRx = TrafficStats.getTotalRxBytes();
                // The difference covers about one tick, so it is labelled per second. For example,
                // 5242880 minus 4194304 gives 1048576, which shows as "1 MB/s".
                uploadSpeedText.setText(bytesReadable(currentTx - mStartTX,true) + "/s");
                downloadSpeedText.setText(bytesReadable(currentRx - mStartRX,true)+ "/s");
                mStartTX = currentTx;
                mStartRX = currentRx;

                for (int i = 0; i < adapter.data.size(); i++)

                {
                    try {
                        // Looked up fresh on every tick; an exception for one row is caught and
                        // leaves that row's earlier figures and baselines unchanged while the loop
                        // goes on.
                        lastPackageInfo= mPm.getPackageInfo(adapter.data.get(i).packagename, PackageManager.GET_META_DATA);
                        long temptopSpeedUploadSinceBoot, temptopSpeedDownloadSinceBoot;
                        double tempSpeedUpload, tempSpeedDownload;
                        long elapsedTime = 0;
                        // Every row's interval runs from the previous tick (or the screen's start),
                        // and its counters are the row's app's own. The "received" figure holds
                        // the sent bytes, which the baselines below pair with upload.
                        elapsedTime = System.nanoTime() - startt;
                        long bytesReceivedSinceBoot = TrafficStats.getUidTxBytes(lastPackageInfo.applicationInfo.uid);
                        long bytesSentSinceBoot = TrafficStats.getUidRxBytes(lastPackageInfo.applicationInfo.uid);
                        double nanoInSeconds = 1000000000.0;
                        // For example, 1020000000 ns elapsed gives 1.02 seconds.
                        double elapsedSeconds = elapsedTime / nanoInSeconds;

                        totalSecondsSinceLastPackageRefreshh += elapsedSeconds;
                        totalSecondsSinceNotificaitonTimeUpdatedd += elapsedSeconds;

                        long differenceInPacketsReceivedSinceBoot = bytesReceivedSinceBoot - adapter.data.get(i).startinguploadspeed;


                        long differenceInPacketsSentSinceBoot = bytesSentSinceBoot - adapter.data.get(i).startingdowloadspeed;
                        // Bytes in the interval divided by seconds; for example, 51200 bytes over
                        // 1.0 s gives 51200.0, which later shows as "50 KB".
                        tempSpeedUpload = differenceInPacketsReceivedSinceBoot / elapsedSeconds;
                        tempSpeedDownload =  differenceInPacketsSentSinceBoot / elapsedSeconds;
                        // Moving the baselines forward means the next tick measures only new
                        // traffic and not the total since the previous baseline.
                        adapter.data.get(i).startinguploadspeed = bytesReceivedSinceBoot;
                        adapter.data.get(i).startingdowloadspeed = bytesSentSinceBoot;
                        // The cast to long drops the fraction before formatting; unlike the
                        // header, no "/s" is added here.
                        adapter.data.get(i).uploadspeed= bytesReadable((long) tempSpeedUpload,true);
                        adapter.data.get(i).downloadspeed = bytesReadable((long) tempSpeedDownload,true);
                    }
                    catch (Exception e)
                    {
                    }

                }
                // Starts the next interval after every row has been updated.
                startt=System.nanoTime();
                // Redraws all rows from the changed row objects in one pass.
                adapter.notifyDataSetChanged();
                handler.postDelayed(refreshTask, 1000);
            }

        }, (1000));
    }





    @Override
    protected void onResume() {
        super.onResume();
        WifiManager wifiManager = (WifiManager)getApplicationContext().getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo  wifiInfo = wifiManager.getConnectionInfo();
        WifiMasterMainActivity.WifiConnectedName = wifiInfo.getSSID();
        if(wifiManager.isWifiEnabled())
        {
            if(WifiMasterMainActivity.WifiConnectedName.contains("<unknown ssid>")||WifiMasterMainActivity.WifiConnectedName.contains("0x")||WifiMasterMainActivity.WifiConnectedName.equals(""))
            {
                statusText.setText("Please Wait\nwhile connecting.");
            }
            else
            {
                statusText.setText("Connected to\n"+WifiMasterMainActivity.WifiConnectedName);

            }
        }
        else
        {

            if(getMobileDataState())
            {
                statusText.setText("Connected to Mobile Data");

            }
            else
            {
                statusText.setText("No Network Connected");

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending refresh so the self-posting loop does not keep running and updating
        // views after the activity is destroyed.
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }
}
