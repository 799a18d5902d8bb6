/*
 * Describes one news item: id, title, text, view count, photo, date string, web url, favorite
 * count and a favorited flag, each stored and returned as given by its setter and getter.
 */
package com.sysavan.atl.atland.model;

public class NewsBean {


    private int id;
    private String title;
    private String text;
    private int view_count;
    private String photo;
    /**
     * Kept as a String exactly as set; nothing here parses or formats the date.
     */
    private String date_added;
    private String weburl;
    private int favorited_count;
    private boolean favorited;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public int getView_count() {
        return view_count;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public int getFavorited_count() {
        return favorited_count;
    }

    public void setFavorited_count(int favorited_count) {
        this.favorited_count = favorited_count;
    }

    public boolean isFavorited() {
        return favorited;
    }

    /**
     * Sets only the flag and leaves favorited_count unchanged, so a caller toggling a favorite
     * must update the count itself through setFavorited_count.
     */
    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }
}
