/*
 * One entry of a device's spec list: a title and an icon kept both as a URL and as a decoded
 * bitmap. Nothing keeps the URL and the bitmap in step.
 */
package com.syrania.app;

import android.graphics.Bitmap;

/**
 * Holds a device spec's icon, title and icon URL. Values are stored as passed, null included.
 */
public class Spec {
    private Bitmap icon;
    private String title;
    private String iconUrl;

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

}
