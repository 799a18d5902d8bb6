package com.sysavan.atl.atland.model;

/**
 * One hot topic (#name#): count is how many took part, date_added when it was started (a date
 * string whose first ten characters are the day), user_avatar the starter's avatar, favorited
 * this user's own flag.
 */
public class HotTopic {

    private int id;
    private String name;
    private int count;
    private String date_added;
    private String user_avatar;
    private boolean favorited;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public boolean isFavorited() {
        return favorited;
    }
}
