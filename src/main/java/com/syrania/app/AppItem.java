package com.syrania.app;

import android.graphics.Bitmap;

public class AppItem {

    private int position;
    private Bitmap icon;
    private String title;
    private String description;
    private String category;
    private String url;
    private String iconUrl;
    private String version;
    private String link;
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCategory() {
        return category;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
