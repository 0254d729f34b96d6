// Stand-in for Google Mobile Ads (an ad service that is not rebuilt): shows no ad, lets the app go on.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
