/*
 * Mutable event bean with no constructor, so fields start as 0, null and false until their setters
 * are called.
 */
package com.sysavan.atl.atland.model.eventbus;

public class EventPinglun {
    private int TopID;//话题的id
    private String type;
    private boolean isFavorite;//收藏是否被选中
    private String str;
    public int getTopID() {
        return TopID;
    }

    public void setTopID(int topID) {
        TopID = topID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Named getFavorite rather than isFavorite, and returns the flag written by setFavorite.
     */
    public boolean getFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

}
