// Stand-in for Google Mobile Ads (an ad service that is not rebuilt): a native ad view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public final class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
