package com.sysavan.atl.atland.model;

import com.activeandroid.Model;

/**
 * One administrative district, also stored in the local District table (one column per field).
 * level 1 is a province-level district, level 2 a city under the province whose code is in
 * parent. category is only set on the fixed rows of the college province list.
 */
public class District extends Model {

    private String code;
    private String name;
    private int level;
    private String parent;
    private String name_pinyin;
    private String category;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public String getParent() {
        return parent;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
