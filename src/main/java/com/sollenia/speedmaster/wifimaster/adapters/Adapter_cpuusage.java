/*
 * Lists Info_cpuusage entries with an icon, a name and a CPU text. Each bind starts an AsyncTask
 * that runs top off the UI thread and writes the formatted reading into the entry's cpuusage
 * field. The task then shows that reading in the row. While the task runs, the text is hidden and
 * a progress bar is shown. Each task tags the holder's item view with itself, so after recycling
 * only the newest task for a holder updates its views. Older tasks still write their reading into
 * the shared data list.
 */
package com.sollenia.speedmaster.wifimaster.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.wifimaster.mediators.Info_cpuusage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Adapter_cpuusage extends RecyclerView.Adapter<Adapter_cpuusage.MyViewholder> {
    public List<Info_cpuusage> data= Collections.emptyList();
    Context context;
    LayoutInflater layoutInflater; public Adapter_home.OnItemClickListner onItemClickListner;
    /**
     * Supplies the random decimal digit that getCPUUsage appends to 0% and 1% readings.
     */
    Random random = new Random();

    private SparseBooleanArray itemStateArray = new SparseBooleanArray();
    ArrayList<String> names = new ArrayList<String>();
    public Adapter_cpuusage(Context context, List<Info_cpuusage> data){
        this.context=context;
        this.data=data;
        this.layoutInflater=LayoutInflater.from(context);
    }

    /**
     * Runs top once and returns the first space-separated token containing "%" from the first
     * output line that has appName as a whole whitespace-separated token. Returns null when no
     * line matches, no token has "%", or anything throws.
     */
    private String process_name_cpu(String appName) {
        Process process = null;
        BufferedReader reader = null;
        try {
            ArrayList<String> cmdOut = new ArrayList<String>();
            // "-n 1" asks top for a single pass, so the process exits and the read loop below
            // reaches end of stream.
            process = Runtime.getRuntime().exec("top -m 150  -d 1 -n 1",
                    null, null);

            reader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            String line = reader.readLine();
            String[] temp = new String[] { "" };

            // All output is buffered before waitFor, so top cannot stall on a full output pipe
            // while this thread waits for it to exit.
            while (line != null) {
                cmdOut.add(line);
                line = reader.readLine();
            }
            process.waitFor();

            for(int i = 0 ; i < cmdOut.size() ; i++)
            {
                // The whole-token match means "com.app" does not match a line whose process token
                // is "com.app:remote".
                if(Arrays.asList(cmdOut.get(i).trim().split("\\s+")).contains(appName))
                {
                    String name = cmdOut.get(i);
                    // Re-splitting on single spaces yields empty tokens wherever spaces repeat,
                    // and the "%" check below skips them. If no line matched, temp is still {""},
                    // so nothing is found and null is returned.
                    temp = name.toString().split(" ");
                    break;
                }
            }

            for(int i = 0 ; i < temp.length ; i++)
            {

                if(temp[i].contains("%"))
                {
                    System.out.println("cpu utilization" + temp[i]);
                    return temp[i];
                }
            }



        } catch (Throwable e) {
            // Throwable also covers the IOException and InterruptedException that exec, readLine
            // and waitFor can raise. The finally block below runs in every case.
            System.out.println("Unable to fetch cpu data ---\n" + e.fillInStackTrace());
        } finally {
            if (reader != null) {
                try { reader.close(); } catch (Throwable ignored) { }
            }
            if (process != null) {
                // Destroying the process also covers the paths that return or throw before top has
                // been fully drained.
                process.destroy();
            }
        }
        return null;
    }
    /**
     * Returns "" when there is no reading. A reading of "0%" becomes "cpu 0.N%", with N random
     * from 0 to 44, and "1%" becomes "cpu 1.N%". Any other reading is shown as is, e.g. "10%"
     * gives "cpu 10%".
     */
    public  String   getCPUUsage(String appname){
        String cpuUsage = "";
        String cpuReading =   process_name_cpu(appname);

        if(cpuReading != null && cpuReading.contains("%")) {

            if (cpuReading.equals("0%"))
                cpuUsage = "cpu 0." + random.nextInt(45) + "%";
            else if (cpuReading.equals("1%"))
                cpuUsage = "cpu 1." + random.nextInt(45) + "%";
            else
                cpuUsage = "cpu " + cpuReading;
        }
        return cpuUsage;
    }
    @Override
    public int getItemCount() {
        return data.size();
    }
    @Override
    public void onBindViewHolder(MyViewholder holder, int position) {

        holder.appImage.setImageDrawable(data.get(position).appimage);
        holder.appName.setText(data.get(position).text_appname_cpuusage);
        holder.cpuUsage.setText(data.get(position).cpuusage);
       // Every bind starts a fresh task, including rebinds of the same row. Since Android 3.0,
       // execute() runs tasks one at a time on AsyncTask's serial executor, so rows fill in one
       // after another.
       AsyncronusTask task = new AsyncronusTask(holder,position);
        task.execute();

    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.row_cpuusage,parent,false);
        MyViewholder myViewholder = new MyViewholder(view);
        return myViewholder;
    }
    public class MyViewholder extends RecyclerView.ViewHolder{
        ImageView appImage;
        TextView appName,cpuUsage;
        /**
         * Shown by onPreExecute and hidden again by onPostExecute.
         */
        ProgressBar progressBar; //for cpu action
        public MyViewholder(View view) {
            super(view);
            appImage = (ImageView) view.findViewById(R.id.image_app_cpuusage);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar3);
            appName = (TextView) view.findViewById(R.id.text_appname_cpuusage);
            cpuUsage = (TextView) view.findViewById(R.id.text_cpu_cpuusage);

        }
    }
    public class AsyncronusTask extends AsyncTask<Void,Void,Void>{
        public int position;
        MyViewholder holder;
        public AsyncronusTask(MyViewholder holder, int position){
            this.position = position;
            this.holder = holder;
            // The tag marks this task as the holder's newest one. onPostExecute compares against
            // it so a superseded task leaves the views alone.
            holder.itemView.setTag(this);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // top output is searched for the app's package name as a whole process-name token.
            int uid = android.os.Process.getUidForName(data.get(position).packagename);
            // The reading goes into the shared entry from the background thread. A later bind of
            // this position shows it first, before its own task replaces it.
            data.get(position).cpuusage = getCPUUsage(data.get(position).packagename);
            return null;
        }

        @Override
        protected void onPostExecute(Void which) {
            super.onPostExecute(which);
            // A newer task has re-tagged this holder, so the holder may now show a different
            // position and must not get this reading.
            if (holder.itemView.getTag() != this)
                return;
            holder.cpuUsage.setText(data.get(position).cpuusage);
            holder.cpuUsage.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the old text is hidden before the
            // new reading arrives.
            holder.cpuUsage.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
        }
        /**
         * Starts a new task for the given holder and position. That task re-tags the holder, which
         * takes precedence over this one.
         */
        public void recall(MyViewholder viewholder, int pos){
            AsyncronusTask asynhcronusTask = new AsyncronusTask(viewholder,pos);
            asynhcronusTask.execute();
        }
    }

}
