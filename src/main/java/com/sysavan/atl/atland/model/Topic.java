package com.sysavan.atl.atland.model;

import android.databinding.BaseObservable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A post (topic) as the server sends it, also bound on the topic screen. A forward carries the
 * forwarded post in source, and the earlier steps of the forward chain in others. The counts and
 * the flags start at 0 and false (a list may hold a blank Topic); other boxed fields stay null
 * when the server leaves them out. None of the setters notify; callers call notifyChange
 * themselves.
 */
public class Topic extends BaseObservable implements Serializable {
    private Integer id;
    private Integer type;
    private Integer user;
    private String user_nickname;
    private String user_avatar;
    private String user_province;
    private String user_gradename;
    private String content;
    private String date_added;
    private String update_time;
    private ArrayList<Picture> pictures;
    private Topic source;
    private boolean source_deleted;
    private List<Others> others;
    private Boolean liked = false;
    private Boolean favorited = false;
    private Boolean followed = false;
    private Integer like_count = 0;
    private Integer review_count = 0;
    private Integer forward_count = 0;
    private Integer view_count = 0;

    // 用于显示
    public String like_count_str;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getUser() {
        return user;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public ArrayList<Picture> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<Picture> pictures) {
        this.pictures = pictures;
    }

    /**
     * The picture at index, or null when there are no pictures or fewer than index + 1, so a
     * layout can ask for every slot whatever the count.
     */
    public Picture getPictureByindex(int index) {
        if (pictures == null || index < 0 || index >= pictures.size()) {
            return null;
        }
        return pictures.get(index);
    }

    /**
     * The forwarded post, or null when this post is not a forward or its source was deleted.
     */
    public Topic getSource() {
        return source;
    }

    public boolean isSource_deleted() {
        return source_deleted;
    }

    public List<Others> getOthers() {
        return others;
    }

    public Boolean getLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public Boolean getFavorited() {
        return favorited;
    }

    public void setFavorited(Boolean favorited) {
        this.favorited = favorited;
    }

    public Boolean getFollowed() {
        return followed;
    }

    public void setFollowed(Boolean followed) {
        this.followed = followed;
    }

    public Integer getLike_count() {
        return like_count;
    }

    /**
     * Also stores the bare number in like_count_str, for example 12 gives "12".
     */
    public void setLike_count(Integer like_count) {
        this.like_count = like_count;
        this.like_count_str = "" + like_count;
    }

    public Integer getReview_count() {
        return review_count;
    }

    public void setReview_count(Integer review_count) {
        this.review_count = review_count;
    }

    /**
     * review_count as text, built on every call.
     */
    public String getReview_size() {
        return "" + review_count;
    }

    public Integer getForward_count() {
        return forward_count;
    }

    public Integer getView_count() {
        return view_count;
    }

    /**
     * view_count as text, built on every call.
     */
    public String getView_count_str() {
        return "" + view_count;
    }

    /**
     * One earlier step of a forward chain: who forwarded, what they wrote, and the picture they
     * added (empty or null when none).
     */
    public static class Others implements Serializable {
        private String nick_name;
        private String content;
        private String picture;

        public String getNick_name() {
            return nick_name;
        }

        public String getContent() {
            return content;
        }

        public String getPicture() {
            return picture;
        }
    }
}
