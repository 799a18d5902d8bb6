/*
 * Describes an image by url, width, height and hdurl, and is Serializable.
 */
package com.sysavan.atl.atland.model;

import java.io.Serializable;

public class ImageInfo implements Serializable{
    public String url;
    public float width;
    public float height;
    public String hdurl;
    /**
     * Prints url, width and height only; hdurl is left out.
     */
    @Override
    public String toString() {
        return "ImageInfo{" +
                "url='" + url + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
