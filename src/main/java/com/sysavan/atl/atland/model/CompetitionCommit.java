/*
 * Carries one set of form values: string fields for mobile, wx_num, qq_num, real_name, sex and
 * city, and int fields for speciality, course, area and competition. Each field sits behind a
 * getter and setter that only copy the value.
 */
package com.sysavan.atl.atland.model;

public class CompetitionCommit {


    private String mobile;
    /**
     * The int fields speciality, course, area and competition default to 0, while the String
     * fields start as null until set.
     */
    private int speciality;
    private String wx_num;
    private String qq_num;
    private int course;
    private String real_name;
    private String sex;
    private String city;
    private int area;
    private int competition;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSpeciality() {
        return speciality;
    }

    public void setSpeciality(int speciality) {
        this.speciality = speciality;
    }

    public String getWx_num() {
        return wx_num;
    }

    public void setWx_num(String wx_num) {
        this.wx_num = wx_num;
    }

    public String getQq_num() {
        return qq_num;
    }

    public void setQq_num(String qq_num) {
        this.qq_num = qq_num;
    }

    public int getCourse() {
        return course;
    }

    public void setCourse(int course) {
        this.course = course;
    }

    /**
     * The accessors for real_name are spelled Realname, without the underscore, unlike those of
     * wx_num and qq_num, which keep it.
     */
    public String getRealname() {
        return real_name;
    }

    public void setRealname(String realname) {
        this.real_name = realname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getCompetition() {
        return competition;
    }

    public void setCompetition(int competition) {
        this.competition = competition;
    }
}
