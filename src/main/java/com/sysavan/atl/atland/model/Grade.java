package com.sysavan.atl.atland.model;

/**
 * One school grade. summary is the label of its radio button; is_checked marks the user's current
 * grade in the edit dialog and is set on the device.
 */
public class Grade {

    private Integer id;
    private String name;
    private String summary;
    private boolean is_checked;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }
}
