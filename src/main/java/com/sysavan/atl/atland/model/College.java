package com.sysavan.atl.atland.model;

/**
 * One college. favorited is this user's own flag and favorited_count the total; the server sets
 * both. Two colleges are equal when their ids are equal, so a college loaded again from the
 * server matches the copy already held in a list.
 */
public class College {

    private Integer id;
    private String name;
    private String logo;
    private String address;
    private String telephone;
    private String weburl;
    private String brief;
    private int favorited_count;
    private boolean favorited;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAddress() {
        return address;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getWeburl() {
        return weburl;
    }

    public String getBrief() {
        return brief;
    }

    public int getFavorited_count() {
        return favorited_count;
    }

    public boolean isFavorited() {
        return favorited;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id != null && id.equals(((College) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id;
    }
}
