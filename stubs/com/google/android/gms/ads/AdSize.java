// Stand-in for Google Mobile Ads (an ad service that is not rebuilt): shows no ad, lets the app go on.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
