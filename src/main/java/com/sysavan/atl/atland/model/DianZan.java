package com.sysavan.atl.atland.model;

/**
 * One like: the user who liked, the topic liked, and when (date_added, a date string whose first
 * ten characters are the day).
 */
public class DianZan {

    private User user;
    private Topic topic;
    private String date_added;

    public User getUser() {
        return user;
    }

    public Topic getTopic() {
        return topic;
    }

    public String getDate_added() {
        return date_added;
    }
}
