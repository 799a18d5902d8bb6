/*
 * Describes one forum post: its id, author id, content, topic id and date string, the author's
 * nickname, avatar, province and grade name, and a list of replies. Setters and getters only store
 * and return values, and the reply list is held as the same ArrayList reference the caller passed
 * in.
 */
package com.sysavan.atl.atland.model;

import java.util.ArrayList;

public class ForumDetailsList {

    private int id;
    private int user;
    private String content;
    private int topic;
    private String date_added;
    private String user_nickname;
    private String user_avatar;
    private String user_province;
    private String user_gradename;
    /**
     * Stays null until setReplies is called, so getReplies returns null on a post whose replies
     * were never set.
     */
    private ArrayList<Replie> replies;

    /**
     * One reply to the post, with public fields for its id, author, target user's nickname and id,
     * a review value, to_reply text, content and date. As a non-static inner class, each instance
     * needs an enclosing ForumDetailsList.
     */
    class Replie {
        public int id;
        public int user;
        public String user_nickname;
        public String touser_nickname;
        public String user_avatar;
        public int touser_id;
        public int review;
        public String to_reply;
        public String content;
        public String date_added;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTopic(int topic) {
        this.topic = topic;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_province(String user_province) {
        this.user_province = user_province;
    }

    public void setUser_gradename(String user_gradename) {
        this.user_gradename = user_gradename;
    }

    public void setReplies(ArrayList<Replie> replies) {
        this.replies = replies;
    }

    public int getId() {

        return id;
    }

    public int getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public int getTopic() {
        return topic;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_province() {
        return user_province;
    }

    public String getUser_gradename() {
        return user_gradename;
    }

    public ArrayList<Replie> getReplies() {
        return replies;
    }
}
