package com.sysavan.atl.atland.model;

/**
 * One topic name offered when writing a post, or typed in as a new one.
 */
public class HuaTi {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
