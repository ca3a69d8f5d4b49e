package com.syrania.app;

import android.graphics.Bitmap;

/**
 * Holds a menu row's icon, title and subtitle. Values are stored as passed, null included.
 */
public class MenuItem {
    private Bitmap icon;
    private String title;
    private String subtitle;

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

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

}
