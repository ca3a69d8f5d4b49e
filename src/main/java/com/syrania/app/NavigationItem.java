/*
 * Menu entry that pairs a title with an icon resource id; the constructor goes through the
 * setters, so both values are set from creation.
 */
package com.syrania.app;

public class NavigationItem {

    private String title;
    private int iconRes;

    public NavigationItem(String itemTitle, int resIcon) {
        setTitle(itemTitle);
        setIconRes(resIcon);
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
