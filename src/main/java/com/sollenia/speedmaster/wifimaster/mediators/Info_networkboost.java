/*
 * Tracks one UID's network traffic through TrafficStats. Construction records the UID's received
 * plus sent byte total, and each getTransferRate call returns the growth since the last reading,
 * then stores the new total. The other fields hold display data for the app.
 */
package com.sollenia.speedmaster.wifimaster.mediators;

import android.graphics.drawable.Drawable;
import android.net.TrafficStats;

public class Info_networkboost {
    public Drawable appimage;
    public String appname;
    public String packagename;
    public String downloadspeed;
    public String uploadspeed;
    public long startinguploadspeed;
    public long startingdowloadspeed;

    public int uid;
    public long previousTotalData;
    public Info_networkboost(int uid) {
        this.uid = uid;
        previousTotalData = getTotalBytesTransferredSinceBoot();
    }

    private Long getTotalBytesTransferredSinceBoot() {
        long internetReceived = TrafficStats.getUidRxBytes(uid);
        long internetTransmitted = TrafficStats.getUidTxBytes(uid);

        return internetReceived + internetTransmitted;

    }

    // Bytes transferred by this uid since the previous call (or since construction).
    public Long getTransferRate() {
        long totalData = getTotalBytesTransferredSinceBoot();

        // For example, a previous total of 1,000 and a current total of 1,500 gives 500.
        long dataDiff = totalData - previousTotalData;

        // Storing the new total here makes successive calls measure separate intervals.
        previousTotalData = totalData;

        return (dataDiff);
    }


}
