package com.syrania.app;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class FeedItem{

    private String name;
    private String summary;
    private int rank;
    private Bitmap photo;
    private Bitmap thumbnail;
    private String link;
    private String source;
    private String date;
    private Bitmap banner;
    private String type;
    private ArrayList<MenuItem> items;

    public String getType() {
        return type;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setBanner(Bitmap banner) {
        this.banner = banner;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setItems(ArrayList<MenuItem> items) {
        this.items = items;
    }

    public FeedItem(){
    }

    public Bitmap getBanner() {
        return banner;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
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

    public void setSource(String source) {
        this.source = source;
    }

    public String getLink() {
        return link;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSource() {
        return source;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public int getRank() {
        return rank;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getName() {
        return name;
    }

    public ArrayList<MenuItem> getItems() {
        return items;
    }
}
