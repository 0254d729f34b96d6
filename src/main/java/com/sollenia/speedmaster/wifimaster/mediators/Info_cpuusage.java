/*
 * Plain data holder for one app's icon, name, package and process names, plus CPU usage and
 * display strings.
 */
package com.sollenia.speedmaster.wifimaster.mediators;

import android.graphics.drawable.Drawable;

public class Info_cpuusage
{
    public Drawable appimage;
    public String appname;
    public String cpuusage;

    public String processname;
    public String packagename;
    public String text_appname_cpuusage;
    public String text_cpu_cpuusage;
}
