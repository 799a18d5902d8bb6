package com.sysavan.atl.atland.model;

/**
 * Third-party login body. category is the platform: "0" Sina, "1" WeChat, "2" QQ. Fields the
 * platform did not return stay null.
 */
public class UserThird {
    private String category;
    private String uid;
    private String avatar;
    private String nick_name;
    private String gender;
    private String expires_in;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }
}
