/*
 * Holder for one device from a product feed: text content, features and link, a thumbnail and a
 * banner kept both as URLs and as decoded bitmaps, a photo bitmap, a type and a list of Spec
 * items. DatabaseHelper stores it and reads it back either by type, a category key such as nyx-4g,
 * or by feedId. Nothing keeps a URL and its bitmap in step.
 */
package com.syrania.app;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class Device{

    private String thumbnailUrl;
    private String bannerUrl;
    private int feedId;
    private Bitmap photo;
    private Bitmap thumbnail;
    private String link;
    private String features;
    private String content;
    private Bitmap banner;
    private String type;
    /**
     * getItems returns this same list object, so changes made through the returned list show up in
     * the Device.
     */
    private ArrayList<Spec> items;

    public String getType() {
        return type;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public void setBanner(Bitmap banner) {
        this.banner = banner;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setItems(ArrayList<Spec> items) {
        this.items = items;
    }

    /**
     * All fields stay null, or 0 for feedId, until their setters run.
     */
    public Device(){
    }

    public Bitmap getBanner() {
        return banner;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getLink() {
        return link;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getFeatures() {
        return features;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public int getFeedId() {
        return feedId;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public ArrayList<Spec> getItems() {
        return items;
    }
}
