/*
 * Holds exam and remind date strings, college name, speciality, content, an admission plan id and
 * a calendar id. These are the same fields as ScheduleBean except id, but in a plain bean that is
 * not Parcelable and has no toString.
 */
package com.sysavan.atl.atland.model;

public class StrokeBean {
    private String exam_date;
    private String remind_date;
    private String college_name;
    private String speciality;
    private String content;
    /**
     * The only primitive field, so it reads 0 until set, while every other field starts null.
     */
    private int admissionplan_id;
    /**
     * Stored as a String, like calendar_id in ScheduleBean, so values copied between the two need
     * no conversion.
     */
    private String calendar_id;

    public String getExam_date() {
        return exam_date;
    }

    public void setExam_date(String exam_date) {
        this.exam_date = exam_date;
    }

    public String getRemind_date() {
        return remind_date;
    }

    public void setRemind_date(String remind_date) {
        this.remind_date = remind_date;
    }

    public String getCollege_name() {
        return college_name;
    }

    public void setCollege_name(String college_name) {
        this.college_name = college_name;
    }

    public int getAdmissionplan_id() {
        return admissionplan_id;
    }

    public void setAdmissionplan_id(int admissionplan_id) {
        this.admissionplan_id = admissionplan_id;
    }

    public String getCalendar_id() {
        return calendar_id;
    }

    public void setCalendar_id(String calendar_id) {
        this.calendar_id = calendar_id;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
