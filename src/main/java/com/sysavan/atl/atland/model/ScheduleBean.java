/*
 * Holds one schedule entry: a college name, content, admission plan id, speciality, exam and
 * remind date strings and a calendar id. It is Parcelable, so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must handle fields in the same order, and
 * CREATOR is what the platform calls to rebuild instances from a Parcel.
 */
package com.sysavan.atl.atland.model;

import android.os.Parcel;
import android.os.Parcelable;


public class ScheduleBean implements Parcelable {



    private int id;
    private String college_name;
    private String content;
    private int admissionplan_id;
    private String speciality;
    private String exam_date;
    private String remind_date;

    /**
     * Sits apart from the other fields but is still written to and read from the Parcel, and it is
     * the only field toString does not print.
     */
    private String calendar_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCollege_name() {
        return college_name;
    }

    public void setCollege_name(String college_name) {
        this.college_name = college_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    /**
     * Returns 0 because the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, college_name, content, admissionplan_id, speciality, exam_date,
        // remind_date, calendar_id. The Parcel constructor reads them back in exactly this order.
        dest.writeInt(this.id);
        dest.writeString(this.college_name);
        dest.writeString(this.content);
        dest.writeInt(this.admissionplan_id);
        dest.writeString(this.speciality);
        dest.writeString(this.exam_date);
        dest.writeString(this.remind_date);
        dest.writeString(this.calendar_id);
    }

    /**
     * The public no-argument constructor leaves ints at 0 and strings null, for callers that fill
     * fields through the setters.
     */
    public ScheduleBean() {
    }

    /**
     * Adding or reordering a field here without the same change in writeToParcel shifts every
     * later read onto the wrong value.
     */
    protected ScheduleBean(Parcel in) {
        this.id = in.readInt();
        this.college_name = in.readString();
        this.content = in.readString();
        this.admissionplan_id = in.readInt();
        this.speciality = in.readString();
        this.exam_date = in.readString();
        this.remind_date = in.readString();
        this.calendar_id = in.readString();
    }

    /**
     * Android's Parcelable contract requires this static CREATOR. createFromParcel delegates to
     * the Parcel constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<ScheduleBean> CREATOR = new Parcelable.Creator<ScheduleBean>() {
        @Override
        public ScheduleBean createFromParcel(Parcel source) {
            return new ScheduleBean(source);
        }

        @Override
        public ScheduleBean[] newArray(int size) {
            return new ScheduleBean[size];
        }
    };

    @Override
    public String toString() {
        return "ScheduleBean{" +
                "id=" + id +
                ", college_name='" + college_name + '\'' +
                ", content='" + content + '\'' +
                ", admissionplan_id=" + admissionplan_id +
                ", speciality='" + speciality + '\'' +
                ", exam_date='" + exam_date + '\'' +
                ", remind_date='" + remind_date + '\'' +
                '}';
    }
}
