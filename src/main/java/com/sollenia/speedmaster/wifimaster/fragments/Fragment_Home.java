/*
 * Builds the home screen: a toolbar over a vertical list of five cards made from three parallel
 * arrays, where tapping cards 1 to 4 opens a matching activity. The view is inflated once and kept
 * in rootView, so later onCreateView calls reuse it along with its listeners. On resume the
 * fragment reads the Wi-Fi state into static fields of WifiMasterMainActivity and rewrites the
 * status text and button label of card 0. reconnect repeats that read and calls itself while the
 * SSID still looks unresolved. onPause and onResume stop and restart the adapter's circle
 * animation runnable, and a separate helper runs top once and parses numbers from its first line.
 */
package com.sollenia.speedmaster.wifimaster.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.wifimaster.Activitys.HotpSpotActivity;
import com.sollenia.speedmaster.wifimaster.Activitys.NetWorkSpeedProtection;
import com.sollenia.speedmaster.wifimaster.Activitys.Networkboost;
import com.sollenia.speedmaster.wifimaster.Activitys.RealTimeProcessing;
import com.sollenia.speedmaster.wifimaster.WifiMasterMainActivity;
import com.sollenia.speedmaster.wifimaster.adapters.Adapter_home;
import com.sollenia.speedmaster.wifimaster.mediators.Info_home;
import com.sollenia.speedmaster.wifimaster.mediators.RomUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Fragment_Home extends Fragment
{

    public Fragment_Home()
    {
    }

    /**
     * Set in onCreateView to the fragment whose view was inflated, so other code can reach it
     * statically; it stays null until then.
     */
    public static Fragment_Home Instance;
    View         rootView;
    Toolbar      toolbar;
    RecyclerView recyclerView;
    Adapter_home adapter;
    LinearLayoutManager layoutManager;
    /**
     * headerlist, description and imagess are parallel arrays indexed by card position; doinback
     * loops over imagess.length, which is 5, so the other two need at least five entries each.
     * Index 0 is the Wi-Fi status card, which a tap does not open.
     */
    public String[] headerlist = {"sdsd", "Network Boost", "Network Speed Protection", "Real-Time Processing", "Personal Hotspot"};
    public String[] description = {
            "dsdsd", "Check and optimize"
            + " network usage of each application", "clean background applications to "
            + "enhance the performance ", "10% of cpu usage", "create your own hotspot"};
    public int[] imagess = {
            R.drawable.wifi_spi, R.mipmap.network_boost, R.mipmap.network_speed_protection,
            R.mipmap.realtime_process, R.mipmap.personal_hotspot};
    /**
     * Screen size in pixels, filled from the display metrics on the first onCreateView; both stay
     * 0 until then.
     */
    public static int height;
    public static int width;
    public int totalpercentage = 0;

    /**
     * Starts "top -n 1" for a single iteration and returns the first non-empty line of its
     * standard output. On an IOException it logs, and the method returns whatever was read so far,
     * which may be null.
     */
    private String executeTop() {
        java.lang.Process p = null;
        BufferedReader in = null;
        String returnString = null;
        try {
            p = Runtime.getRuntime().exec("top -n 1");
            in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            // Both null and "" keep the loop reading, so leading blank lines of top's output are
            // skipped.
            while (returnString == null || returnString.contentEquals("")) {
                returnString = in.readLine();
            }
        } catch (IOException e) {
            Log.e("executeTop", "error in getting first line of top");
            e.printStackTrace();
        } finally {
            try {
                in.close();
                p.destroy();
            } catch (IOException e) {
                Log.e("executeTop", "error in closing and destroying top process");
                e.printStackTrace();
            }
        }
        return returnString;
    }


    /**
     * @return the numbers on the first non-empty line of top output, in their order there
     */
    private int[] getCpuUsageStatistic() {
        String tempString = executeTop();
        // Strips commas, the labels User, System, IOW and IRQ, and percent signs. Then ten passes
        // replace double spaces with single ones. For example, "User 5%, System 3%, IOW 0%, IRQ
        // 0%" becomes " 5  3  0  0", then " 5 3 0 0", and after trim and split gives [5, 3, 0, 0].
        tempString = tempString.replaceAll(",", "");
        tempString = tempString.replaceAll("User", "");
        tempString = tempString.replaceAll("System", "");
        tempString = tempString.replaceAll("IOW", "");
        tempString = tempString.replaceAll("IRQ", "");
        tempString = tempString.replaceAll("%", "");
        for (@SuppressWarnings("unused") int i = 0; i < 10; i++) {
            tempString = tempString.replaceAll("  ", " ");
        }
        tempString = tempString.trim();
        String[] myString = tempString.split(" ");
        int[] cpuUsageAsInt = new int[myString.length];
        for (int i = 0; i < myString.length; i++) {
            myString[i] = myString[i].trim();
            // Integer.parseInt throws NumberFormatException for any token that is not a plain
            // integer, such as a label this method does not strip.
            cpuUsageAsInt[i] = Integer.parseInt(myString[i]);
        }

        return cpuUsageAsInt;
    }


    /**
     * Builds one Info_home for each card from the parallel arrays. Only item 0 is flagged
     * isrelative, and item 3 gets fixed text in place of description[3].
     */
    public ArrayList<Info_home> doinback()
    {
        ArrayList<Info_home> list = new ArrayList<>();


        for (int i = 0; i < imagess.length; i++)
        {

            Info_home information = new Info_home();

            if (i == 0)
                information.isrelative = true;
            else
                information.isrelative = false;

            if (i == 3)
                information.description = "Know Device and Applications consuming cpu";
            else
                information.description = description[i];

            information.heading = headerlist[i];
            information.image = imagess[i];
            list.add(information);
        }

        return list;

    }

    @Override
    public void onCreate(Bundle e)
    {
        super.onCreate(e);


    }

    @Override
    public View onCreateView(LayoutInflater lay, ViewGroup parent, Bundle save)
    {
        // Setup runs only on the first call. Later calls return the kept view with its toolbar,
        // adapter and click listener already attached.
        if (rootView == null)
        {
            rootView = lay.inflate(R.layout.fragment_home, parent, false);

            Instance = this;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            height = displayMetrics.heightPixels;
            width = displayMetrics.widthPixels;
            toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Wifi Master");
            // The up arrow finishes the whole main activity through its static Instance, not just
            // this fragment.
            toolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    WifiMasterMainActivity.Instance.finish();
                }
            });
            recyclerView = (RecyclerView) rootView.findViewById(R.id.reclerview_home);
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);

            // The adapter receives the five cards from doinback. Positions in the click callback
            // match the array indices.
            adapter = new Adapter_home(getContext(), doinback());
            recyclerView.setAdapter(adapter);
            adapter.SetOnItemClickListner(new Adapter_home.OnItemClickListner()
            {
                @Override
                public void Onitemclick(View view, int position)
                {

                    Intent intent;

                    // Positions map to activities: 1 opens Networkboost, 2 opens
                    // NetWorkSpeedProtection, 3 opens RealTimeProcessing, and 4 opens
                    // HotpSpotActivity. Any other position, including 0, returns without starting
                    // anything.
                    if (position == 1)
                    {
                        intent = new Intent(getActivity(), Networkboost.class);


                    }
                    else if (position == 2)
                    {
                        intent = new Intent(getActivity(), NetWorkSpeedProtection.class);
                    }
                    else if (position == 4)
                    {

                        intent = new Intent(getActivity(), HotpSpotActivity.class);

                    }
                    else if (position == 3)
                    {
                        intent = new Intent(getActivity(), RealTimeProcessing.class);
                    }
                    else
                    {
                        if (position == 0)
                        {
                            view.getId();
                        }
                        // Returning here is what lets intent be definitely assigned when
                        // startActivity is reached.
                        return;

                    }


                    startActivity(intent);

                }
            });
        }

        return rootView;
    }

    public void onPause()
    {
        super.onPause();
        // Removes the pending animation runnable so the circle view stops posting while paused.
        // circlesView can be null until the adapter has set it.
        if (adapter != null && adapter.circlesView != null)
            adapter.circlesView.handler.removeCallbacks(adapter.circlesView.runnable);
    }

    public void onResume()
    {
        WifiManager manager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);


        if (manager.isWifiEnabled())
        {
            WifiMasterMainActivity.IsWifiOnOROFF = true;
            // WifiManager reports the SSID wrapped in quotes, or "<unknown ssid>" when it is not
            // yet known. The value is stored for the card text below.
            WifiMasterMainActivity.WifiConnectedName = manager.getConnectionInfo().getSSID();
        }
        else
        {

            WifiMasterMainActivity.IsWifiOnOROFF = false;

        }


        // Rebinding lets the adapter pick up the refreshed static Wi-Fi fields.
        if (adapter != null)
            adapter.notifyDataSetChanged();

        if (rootView != null && adapter != null && adapter.circlesView != null)
        {
            // Restarts the animation 50 ms after resume, matching the removal in onPause.
            adapter.circlesView.handler.postDelayed(adapter.circlesView.runnable, 50);
        }

        if (recyclerView != null)
        {
            // Returns null when card 0 is not laid out, for example when it is scrolled
            // off-screen. In that case the else branch asks the adapter to rebind instead.
            Adapter_home.MyViewHolder holder = (Adapter_home.MyViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
            if (holder != null && holder.textView2 != null)
            {

                if (WifiMasterMainActivity.IsWifiOnOROFF)
                {
                    // The SSID counts as unresolved if it contains "<unknown ssid>" or "0x", or is
                    // empty. Then the card shows a waiting message and reconnect polls again. A
                    // value like "\"Home\"" is instead shown with its quotes after "Connected to".
                    if (WifiMasterMainActivity.WifiConnectedName.contains("<unknown ssid>")
                            || WifiMasterMainActivity.WifiConnectedName.contains("0x")
                            || WifiMasterMainActivity.WifiConnectedName.equals(""))
                    {
                        holder.textView2.setText("Please Wait\nwhile connecting.");
                        reconnect();
                    }
                    else
                    {
                        holder.textView2.setText("Connected to\n" + WifiMasterMainActivity.WifiConnectedName);
                        holder.button.setText("Check");

                    }
                }
                else if (WifiMasterMainActivity.IsWifiOnOROFF)
                {

                    holder.textView2.setText("Please Wait\nwhile connecting.");
                    holder.button.setText("Connect");

                }
                else
                {
                    // With Wi-Fi off, the RomUtils flag is set before the card shows the
                    // not-connected text and the Connect label.
                    RomUtils.IsCameFromWifiNotConnect = true;
                    holder.textView2.setText("Wifi is not Connected to any Network");
                    holder.button.setText("Connect");
                }
            }
            else
            {
                adapter.notifyDataSetChanged();
            }
        }
        // super.onResume runs only after the card has been updated.
        super.onResume();

    }


    /**
     * Re-reads the SSID and enabled state into the static fields of WifiMasterMainActivity, then
     * updates card 0 the same way onResume does. When the SSID is unresolved, it calls itself
     * again at once and returns, so it repeats until the SSID passes the checks or card 0 is no
     * longer found.
     */
    public void reconnect()
    {


        WifiManager manager = (WifiManager) getActivity().getApplicationContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiMasterMainActivity.WifiConnectedName = manager.getConnectionInfo().getSSID();


        if (manager.isWifiEnabled())
        {
            WifiMasterMainActivity.IsWifiOnOROFF = true;
        }
        else
        {
            WifiMasterMainActivity.IsWifiOnOROFF = false;
        }

        if (recyclerView != null)
        {
            Adapter_home.MyViewHolder holder;
            holder = (Adapter_home.MyViewHolder) recyclerView.findViewHolderForAdapterPosition(0);

            if (holder != null && holder.textView2 != null)
            {
                if (!WifiMasterMainActivity.IsWifiOnOROFF)
                {

                    if (WifiMasterMainActivity.IsWifiOnOROFF)
                    {
                        holder.textView2.setText("Please Wait\nwhile connecting.");
                        holder.button.setText("Connect");

                    }
                    else
                    {
                        // The hotspot flag is cleared before the nested call. If Wi-Fi is still
                        // off, that call then takes the not-connected branch instead of recursing
                        // again.
                        if (RomUtils.IsCameFromHotSpotNotConnect)
                        {
                            RomUtils.IsCameFromHotSpotNotConnect = false;
                            holder.textView2.setText("Please Wait\nwhile connecting.");
                            reconnect();
                            return;

                        }
                        else
                        {

                            RomUtils.IsCameFromWifiNotConnect = true;
                            holder.textView2.setText("Wifi is not Connected to any Network");
                            holder.button.setText("Connect");

                        }

                    }
                }
                else
                {

                    // Here the checks are a case-sensitive contains of "<Unknown", a contains of
                    // "0x", or an empty string.
                    if (WifiMasterMainActivity.WifiConnectedName.contains("<Unknown")
                            || WifiMasterMainActivity.WifiConnectedName.contains("0x")
                            || WifiMasterMainActivity.WifiConnectedName.equals(""))
                    {
                        holder.textView2.setText("Please Wait\nwhile connecting.");
                        reconnect();
                        return;

                    }
                    else
                    {

                        // A resolved SSID replaces the waiting text and switches the button to
                        // Check.
                        holder.textView2.setText("Connected to\n" + WifiMasterMainActivity.WifiConnectedName);
                        holder.button.setText("Check");
                    }

                }

            }
        }


    }
}
