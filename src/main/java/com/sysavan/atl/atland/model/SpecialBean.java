package com.sysavan.atl.atland.model;

/**
 * One speciality offered by a college.
 */
public class SpecialBean {
    private int id;
    private String speciality;

    public int getId() {
        return id;
    }

    public String getSpeciality() {
        return speciality;
    }
}
