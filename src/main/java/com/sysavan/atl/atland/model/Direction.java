package com.sysavan.atl.atland.model;

/**
 * One art direction or speciality. parent is null for a top-level category and holds the id of
 * its category otherwise.
 */
public class Direction {

    private Integer id;
    private String name;
    private Integer parent;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getParent() {
        return parent;
    }
}
