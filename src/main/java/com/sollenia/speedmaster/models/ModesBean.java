/*
 * Describes a mode: an id, a title, a subtitle, an icon and seven setting texts. A bean is built
 * empty, from a title alone, or from the full settings with or without an id.
 */
package com.sollenia.speedmaster.models;

import android.graphics.Bitmap;

public class ModesBean {


    public int modeId;
    public String modeTitle;
    /**
     * No constructor sets modeSubTitle or modesIcon.
     */
    public String modeSubTitle;
    public Bitmap modesIcon;
    public String brightnessText;
    public String timeoutText;
    public String wifiText;
    public String bluetoothText;
    public String syncText;
    public String vibrateText;
    public String feedbackText;

    public ModesBean() {

    }

    public ModesBean(String modeTitle) {
        this.modeTitle = modeTitle;
    }

    /**
     * Arguments come in the order brightness, timeout, vibrate, wifi, bluetooth, sync, feedback.
     * Modes_DbClass.getAllData passes cursor columns 0 to 8 in exactly this order.
     */
    public ModesBean(int mode_id, String modeTitle, String brightnessText, String timeoutText, String vibrateText, String wifiText, String bluetoothTxt, String syncText, String feedbackText) {

        this.modeId = mode_id;
        this.modeTitle = modeTitle;
        this.brightnessText = brightnessText;
        this.timeoutText = timeoutText;
        this.vibrateText = vibrateText;
        this.wifiText = wifiText;
        this.bluetoothText = bluetoothTxt;
        this.syncText = syncText;
        this.feedbackText = feedbackText;

    }

    /**
     * modeId stays 0. Modes_DbClass.insert never writes it, because the table's autoincrement key
     * supplies the row id.
     */
    public ModesBean(String modeTitle, String brightnessText, String timeoutText, String vibrateText, String wifiText, String bluetoothText, String syncText, String feedbackText) {

        this.modeTitle = modeTitle;
        this.brightnessText = brightnessText;
        this.timeoutText = timeoutText;
        this.vibrateText = vibrateText;
        this.wifiText = wifiText;
        this.bluetoothText = bluetoothText;
        this.syncText = syncText;
        this.feedbackText = feedbackText;

    }

    public int getModeId() {
        return modeId;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }
}
