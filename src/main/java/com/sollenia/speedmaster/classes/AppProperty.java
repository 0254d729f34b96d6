package com.sollenia.speedmaster.classes;

import android.graphics.Bitmap;

/**
 * One promoted app from the promo feed. The store URL ends in id=&lt;package&gt;.
 */
public class AppProperty {

    private String appName;
    private String subtitle;
    private String appUrl;
    private Bitmap bitmap;
    private Bitmap bannerimage;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBannerimage() {
        return bannerimage;
    }

    public void setBannerimage(Bitmap bannerimage) {
        this.bannerimage = bannerimage;
    }
}
