/*
 * Plain record of one running service: its icon, service name, label, package name, process id and
 * process name.
 */
package com.sollenia.speedmaster.models;

import android.graphics.drawable.Drawable;

public class ServiceModel {

    public Drawable runningServiceDrawable;
    public String runningServiceName;
    public String runningServiceLable;
    public String runningServicePkgName;
    public int runningServiceProcessId;
    public String runningServiceProcessName;


}
