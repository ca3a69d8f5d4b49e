/*
 * A plain holder for one feed article: a feed id, an icon held as a decoded bitmap and as a URL,
 * and text fields such as title, link, date, description, category, creator and timeAgo. Each
 * value is stored exactly as passed, with no checks, and every field starts as null, or 0 for
 * feedId, until its setter runs.
 */
package com.syrania.app;

import android.graphics.Bitmap;

public class Article {

    /**
     * Stays 0 until setFeedId is called.
     */
    private int feedId;
    /**
     * Holds the decoded image, while iconUrl keeps the address separately, so the two can disagree
     * if only one of them is set.
     */
    private Bitmap icon;
    private String title;
    private String link;
    private String date;
    private String description;
    private String timeAgo;
    private String category;
    private String iconUrl;
    private String creator;

    public String getCreator() {
        return creator;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFeedId() {
        return feedId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLink() {
        return link;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDate() {
        return date;
    }

    public void setTimeAgo(String timeAgo) {
        this.timeAgo = timeAgo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
