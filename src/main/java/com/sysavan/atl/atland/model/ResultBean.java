package com.sysavan.atl.atland.model;

/**
 * Plain reply of the notice and schedule calls. all is the number of unread notices.
 */
public class ResultBean {
    private int all;

    public int getAll() {
        return all;
    }
}
