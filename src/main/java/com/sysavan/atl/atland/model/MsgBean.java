/*
 * Holds a like flag, a like id, a top id, a message id and a type code, each with a plain getter
 * and setter.
 */
package com.sysavan.atl.atland.model;

public class MsgBean {
    private boolean isLike;
    private int like_id;
    private int TopID;
    private int MessageID;
    private int type;

    public int getLike_id() {
        return like_id;
    }

    public void setLike_id(int like_id) {
        this.like_id = like_id;
    }

    /**
     * The field isLike is read through isLike() and written through setLike, following the boolean
     * accessor form.
     */
    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public int getTopID() {
        return TopID;
    }

    public void setTopID(int topID) {
        TopID = topID;
    }

    public int getMessageID() {
        return MessageID;
    }

    public void setMessageID(int messageID) {
        MessageID = messageID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
