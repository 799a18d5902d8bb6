package com.sysavan.atl.atland.model;

import java.util.ArrayList;

/**
 * Request body for the topic, user and upload actions; each call fills only the fields it needs.
 * The server answers with the same shape: id of the created item, and visible false once an item
 * has been deleted.
 */
public class TopicPost {
    private Integer id;
    private Integer userid;
    private Integer reviewid;
    private Integer source;
    private String content;
    private ArrayList<Picture> pictures;
    private String remark;
    private String url;
    private Boolean visible;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public void setReviewid(Integer reviewid) {
        this.reviewid = reviewid;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPictures(ArrayList<Picture> pictures) {
        this.pictures = pictures;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean isVisible() {
        return visible;
    }
}
