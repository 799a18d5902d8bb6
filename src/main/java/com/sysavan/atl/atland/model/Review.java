/*
 * Holds one review of a topic, with setters for the fields the app fills itself when it builds a
 * review locally.
 */
package com.sysavan.atl.atland.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A review of a topic with the replies under it. Boxed fields stay null when unset, as for a
 * review added locally before the server answered.
 */
public class Review {
    private Integer id;
    /**
     * The id of the reviewed topic; it has a setter but no getter, so within this class it is only
     * written.
     */
    private Integer topic;
    private Integer user;
    private String user_nickname;
    private String user_avatar;
    private String user_province;
    private String user_gradename;
    private String content;
    /**
     * Kept as the raw string; setDate_added stores whatever it is given, with no parsing or
     * checking.
     */
    private String date_added;
    /**
     * Starts as an empty list, so a Review made with new has a list ready before any reply
     * arrives. getReplies hands out this same list, not a copy, so adding to the returned list
     * changes the review.
     */
    private List<Reply> replies = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTopic(Integer topic) {
        this.topic = topic;
    }

    public Integer getUser() {
        return user;
    }

    public void setUser(Integer user) {
        this.user = user;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_province() {
        return user_province;
    }

    public String getUser_gradename() {
        return user_gradename;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate_added() {
        return date_added;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public List<Reply> getReplies() {
        return replies;
    }
}
