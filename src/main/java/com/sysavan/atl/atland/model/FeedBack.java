package com.sysavan.atl.atland.model;

/**
 * Body of a feedback post: the text the user typed.
 */
public class FeedBack {

    private String feedback;

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
