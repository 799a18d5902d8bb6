package com.sysavan.atl.atland.model;

import com.superrecycleview.superlibrary.sidebar.bean.BaseIndexPinyinBean;

/**
 * One script (稿件). type 1 is a self-prepared script, 2 a line (台词), 3 a news script. letter is
 * set on the device: the upper-case pinyin initial of the title, or "#", used to sort and group
 * the lists of the suoyinbiao side bar. The SuperSideBar lists index an item by the pinyin of its
 * title (getTarget).
 */
public class GaoJian extends BaseIndexPinyinBean {

    private int id;
    private String title;
    private String text;
    private int type;
    private String weburl;
    private boolean favorited;
    private String letter;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getWeburl() {
        return weburl;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    @Override
    public String getTarget() {
        return title;
    }
}
