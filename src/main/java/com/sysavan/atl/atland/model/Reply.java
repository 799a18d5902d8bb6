/*
 * Holds one reply: ids for the reply, its author, the target reply and a review, plus both users'
 * nicknames and the content.
 */
package com.sysavan.atl.atland.model;

public class Reply {



    /**
     * These boxed Integer fields start null, so unboxing an unset one into an int throws
     * NullPointerException.
     */
    private Integer id;
    private Integer user;
    private String user_nickname;
    private String touser_nickname;
    private Integer to_reply;
    private Integer review;
    private String content;

    public Integer getUser() {
        return user;
    }

    public void setUser(Integer user) {
        this.user = user;
    }

    /**
     * Appends a colon to the stored nickname, so a set value of name returns name:, and a null
     * nickname returns the text null:.
     */
    public String getTouser_nickname() {
        return touser_nickname +":";
    }

    public void setTouser_nickname(String touser_nickname) {
        this.touser_nickname = touser_nickname;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getTo_reply() {
        return to_reply;
    }

    public void setTo_reply(Integer to_reply) {
        this.to_reply = to_reply;
    }

    public Integer getReview() {
        return review;
    }

    public void setReview(Integer review) {
        this.review = review;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
