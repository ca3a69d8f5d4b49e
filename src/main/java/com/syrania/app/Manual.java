/*
 * Holder for one manual: a cover image kept both as a URL and as a decoded bitmap, a PDF URL, a
 * category and a feed id. Nothing ties image to imageUrl; each is stored as passed, and feedId is
 * 0 until set.
 */
package com.syrania.app;

import android.graphics.Bitmap;

public class Manual {

    private Bitmap image;
    private String imageUrl;
    private String pdfUrl;
    private String category;
    private int feedId;

    public String getCategory() {
        return category;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getFeedId() {
        return feedId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }
}
