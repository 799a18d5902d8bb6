package com.sysavan.atl.atland.model;

/**
 * One unread notice in the message list. category tells what happened: 0 is a follow (target_id
 * is then the user), any other value refers to a post (target_id is then the post).
 */
public class MessageBean {
    private int id;
    private int category;
    private int target_id;
    private String nick_name;
    private String avatar;
    private String date_added;
    private boolean is_read;

    public int getId() {
        return id;
    }

    public int getCategory() {
        return category;
    }

    public int getTarget_id() {
        return target_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDate_added() {
        return date_added;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }
}
