package com.sysavan.atl.atland.model;

/**
 * One page of the image popup: the URL to load and the image's original width and height.
 */
public class ImagePopwInfoBean {
    public String imageUrl;
    public String title;
    public String description;
    public int width;
    public int height;

    public ImagePopwInfoBean(String imageUrl, String title, String description, int width, int height) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.width = width;
        this.height = height;
    }
}
