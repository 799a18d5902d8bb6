package com.sysavan.atl.atland.model;

/**
 * A comment someone left on one of my posts: who wrote it, when, the text, and the commented
 * topic.
 */
public class MyPingLun {
    private String user_nickname;
    private String user_avatar;
    private String date_added;
    private String content;
    private Topic topic;

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getContent() {
        return content;
    }

    public Topic getTopic() {
        return topic;
    }
}
