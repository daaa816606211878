/*
 * Mutable record of one online theme, filled through its setters and read back through its
 * getters. Until set, its fields keep Java's defaults: type 0, rating 0.0f, installed false, and
 * null for every string.
 */
package com.android.inputmethod.online.domain;

import java.util.ArrayList;

/**
 * One online theme as the theme servers list it, for the Recommend and Ranking tabs. type: 0 none,
 * 1 new, 2 hot, 3 banner ("scroll").
 */
public class ThemeItem {
    private int id;
    private String name;
    private String packageName;
    private String author;
    private String size;
    private String description;
    private String iconUrl;
    private int priority;
    private String kbRecommendPic;
    /**
     * An item never given a type stays 0, the "none" kind, so it carries no new, hot or banner
     * mark.
     */
    private int type;
    /**
     * Held as text; nothing in this class parses it or does arithmetic on it.
     */
    private String downloadCount;
    private float rating;
    private boolean installed;
    /**
     * Created empty along with the item and never replaced, so getPreviewImages never returns
     * null.
     */
    private final ArrayList<String> previewImages = new ArrayList<String>();

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getKbRecommendPic() {
        return kbRecommendPic;
    }

    public void setKbRecommendPic(String kbRecommendPic) {
        this.kbRecommendPic = kbRecommendPic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    /**
     * Appends in call order; a URL added twice appears twice.
     */
    public void addPreviewImage(String url) {
        previewImages.add(url);
    }

    /**
     * Returns the item's own list, not a copy, so a caller that adds or clears entries changes
     * this item.
     */
    public ArrayList<String> getPreviewImages() {
        return previewImages;
    }
}
