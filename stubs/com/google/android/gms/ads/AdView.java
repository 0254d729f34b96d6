// Stand-in for Google Mobile Ads (an ad service that is not rebuilt): a banner that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
