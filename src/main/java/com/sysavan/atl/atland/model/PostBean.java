package com.sysavan.atl.atland.model;

/**
 * Body that marks one notice as read: the notice id and its category.
 */
public class PostBean {
    private int id;
    private int category;

    public void setId(int id) {
        this.id = id;
    }

    public void setCategory(int category) {
        this.category = category;
    }
}
