/*
 * Carries one suggested app as five strings: name, description, icon URL, url and package name,
 * each behind its own getter and setter pair. Nothing links packageName to url, so callers that
 * need both must set both.
 */
package com.syrania.app;

/**
 * Holds a recommended app's strings with no validation. Each field is null until set.
 */
public class RecommendedApp {
	private String iconUrl,description,url,name,packageName;

    public String getDescription(){
        return description;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public String getIconUrl(){
        return iconUrl;
    }

    public void setIconUrl(String iconUrl){
        this.iconUrl = iconUrl;
    }

    public String getUrl(){
        return url;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getPackageName(){
        return packageName;
    }

    public void setPackageName(String packageName){
        this.packageName = packageName;
    }
}
