package com.app.line.mid_line.Line_Activities;

import java.io.Serializable;
import java.util.ArrayList;

public class LinkData implements Serializable{


    private String id;
    private String title;
    private String subtitle;
    private String image;
    private String url;
    private String year;
    private ArrayList<String> options = new ArrayList<>();
    private String quality;

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void addOption(String title, String url){

        options.add(title +"¿" + url);

    }

    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public ArrayList<String> getOptions() {
        return options;
    }
}
