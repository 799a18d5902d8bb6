/*
 * Holds forwarded, liked, reviewed and followed counts and derives a total from three of them.
 */
package com.sysavan.atl.atland.model;

public class MyMessage {
    private int all_count;
    private int forwarded_count;
    private int liked_count;
    private int reviewed_count;
    private int followed_count;

    /**
     * Computes the total on each call from three counters instead of reading the all_count field.
     * followed_count is left out, so forwarded 2, liked 3, reviewed 4 and followed 5 give 9.
     */
    public int getAll_count() {
        return forwarded_count + liked_count + reviewed_count;
    }

    public int getForwarded_count() {
        return forwarded_count;
    }

    public void setForwarded_count(int forwarded_count) {
        this.forwarded_count = forwarded_count;
    }

    public int getFollowed_count() {
        return followed_count;
    }

    public void setFollowed_count(int followed_count) {
        this.followed_count = followed_count;
    }

    public int getLiked_count() {
        return liked_count;
    }

    public void setLiked_count(int liked_count) {
        this.liked_count = liked_count;
    }

    public int getReviewed_count() {
        return reviewed_count;
    }

    public void setReviewed_count(int reviewed_count) {
        this.reviewed_count = reviewed_count;
    }
}
