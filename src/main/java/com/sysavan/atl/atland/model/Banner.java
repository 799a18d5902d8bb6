package com.sysavan.atl.atland.model;

/**
 * One banner entry from /mainapp/banners/. banner is the picture the carousels load, image is the
 * picture the banner_imageview layout binds, target_url and title are what a click opens. The two
 * picture fields are separate: setting one does not fill the other.
 */
public class Banner {

    private String banner;
    private String image;
    private String target_url;
    private String title;

    public String getBanner() {
        return banner;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTarget_url() {
        return target_url;
    }

    public String getTitle() {
        return title;
    }
}
