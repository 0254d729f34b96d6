// Stand-in for Google Mobile Ads (an ad service that is not rebuilt): the reward a video grants.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    int getAmount();
}
