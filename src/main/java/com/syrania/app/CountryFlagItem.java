package com.syrania.app;

import android.graphics.Bitmap;

public class CountryFlagItem {

    private Bitmap image;
    private String position;
    private String code;
    private String name;
    private int label;

    public String getLabel() {
        return name;
    }

    public void setPosition(int label) {
        this.label = label;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setLabel(String name) {
        this.name = name;
    }

    public int getPosition() {
        return label;
    }

    public void setName(String position) {
        this.position = position;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return position;
    }

    public String getCode() {
        return code;
    }
}
