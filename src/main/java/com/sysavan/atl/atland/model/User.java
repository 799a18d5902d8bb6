/*
 * Holds one user's profile as a data-binding model (it extends BaseObservable), with plain getters
 * and setters for identity, social-login, relationship, count and academic fields. Some getters
 * substitute Chinese placeholder text when a field is null, so views can show them without null
 * checks. Some setters also fill public display strings (count texts, sex text, the joined
 * specialities text) as a side effect, so those strings match only when the values come in through
 * the setters. getAge, getBirthDate and getCityName compute values on each call: the first two
 * through TimeUtils, the last through an ActiveAndroid query on District.
 */
package com.sysavan.atl.atland.model;

import android.databinding.BaseObservable;

import com.activeandroid.query.Select;
import com.sysavan.atl.atland.utils.TimeUtils;

import java.util.Date;
import java.util.List;

public class User extends BaseObservable{
    /**
     * userid and userId are separate fields with their own accessors, and both appear in toString;
     * neither getter falls back to the other, so code must read the one that was actually set.
     */
    private Integer userid;
    private Integer userId;
    private String code;
    private String mobile;
    private Boolean mobile_checked;
    private String action;
    private String signature;
    private String school;
    private String avatar;   // 用户头像
    private String nick_name;
    /**
     * Boxed so that "unset" can be held as null, which setSex carries over to sex_str.
     */
    private Boolean sex;  // false:女 ; true:男
    private String birthday;
    private String verify_code;
    private String password;
    private String token;
    private String user_hash;
    private String province_name;
    private String qq_openid;
    private Integer followid;
    private Boolean followed;
    private Boolean blocked;  // 拉黑
    private Boolean unfollow_letter; // 禁私信
    private Boolean live_notice; // 屏蔽直播推送
    private Integer topic_count;
    private Integer fan_count;
    private Integer follow_count;
    private Integer grade;
    private String grade_name;
    private Boolean is_new;
    private String coordinate;
    private List<Integer> targets;
    private List<String> target_names;
    private List<String> target_logos;
    private String score;
    private Integer direction; // 专业方向
    private String direction_name;
    private List<Integer> specialities;
    private List<String> specialities_name;
    /**
     * Has no setter; only setSpecialities_name writes it, and only when given a non-empty list, so
     * it stays null until then.
     */
    private String specialitiesString;
    private Integer mark;
    private Integer constellation;  // 星座,数字
    private String remark; // 备注
    private Integer relationship;
    private String detail; // 个人简介
    private String uid;
    /**
     * Primitive booleans default to false, unlike the Boolean fields above, which stay null until
     * set.
     */
    private boolean is_finished;
    private boolean is_trained;
    private boolean is_auth;
    private String live_region;  // 居住地,城市代码
    private String wx_openid;
    private String wb_uid;
    private Integer residence;
    private Integer reivew_count; // 点评数
    /**
     * Stored as Integer but read and written through int accessors.
     */
    private Integer all_fav; // 获赞数

    private String im_token;
    // 用于显示
    public String   fan_count_str;
    public String   follow_count_str;
    public String   topic_count_str;
    public String   sex_str;
    public String   age_str;




    /**
     * Unboxes the Integer field, so calling this before all_fav is set (null) throws
     * NullPointerException.
     */
    public int getAll_fav() {
        return all_fav;
    }

    public void setAll_fav(int all_fav) {
        this.all_fav = all_fav;
    }

    /**
     * Uses the is_auth() form rather than a getIs_auth() getter, so anything that relies on
     * JavaBeans naming will not find a getter for this field.
     */
    public boolean is_auth() {
        return is_auth;
    }

    public void setIs_auth(boolean is_auth) {
        this.is_auth = is_auth;
    }

    public boolean is_trained() {
        return is_trained;
    }

    public void setIs_trained(boolean is_trained) {
        this.is_trained = is_trained;
    }

    public boolean is_finished() {
        return is_finished;
    }

    public void setIs_finished(boolean is_finished) {
        this.is_finished = is_finished;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Integer getRelationship() {
        return relationship;
    }

    public void setRelationship(Integer relationship) {
        this.relationship = relationship;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    public Integer getConstellation() {
        return constellation;
    }

    public void setConstellation(Integer constellation) {
        this.constellation = constellation;
    }


    public Integer getMark() {
        return mark;
    }

    public void setMark(Integer mark) {
        this.mark = mark;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    /**
     * Only null triggers the placeholder; an empty string is returned as is.
     */
    public String getDirection_name() {
        return direction_name==null ? "专业尚未设置":direction_name;
    }

    public void setDirection_name(String direction_name) {
        this.direction_name = direction_name;
    }

    public List<Integer> getSpecialities() {
        return specialities;
    }

    public void setSpecialities(List<Integer> specialities) {
        this.specialities = specialities;
    }
    public List<String> getSpecialities_name() {
        return specialities_name;
    }

    /**
     * Stores the list, then joins its items with commas into specialitiesString, e.g. ["A","B"]
     * becomes "A,B".
     */
    public void setSpecialities_name(List<String> specialities_name) {
        this.specialities_name = specialities_name;
        // A null or empty list skips the join, so specialitiesString keeps whatever value it held
        // before this call.
        if (specialities_name!=null && specialities_name.size()>0){
            StringBuffer s = new StringBuffer();
            for (int i = 0; i < specialities_name.size(); i++) {
                s.append(specialities_name.get(i)+",");
            }
            // Drops the comma after the last item; the size check above guarantees at least one
            // comma was appended, so the buffer is never empty here.
            s.deleteCharAt(s.length()-1);
            specialitiesString = s.toString();
        }
    }

    public String getSpecialitiesString() {
        return specialitiesString;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }


    public List<Integer> getTargets() {
        return targets;
    }

    public void setTargets(List<Integer> targets) {
        this.targets = targets;
    }

    public List<String> getTarget_names() {
        return target_names;
    }

    public void setTarget_names(List<String> target_names) {
        this.target_names = target_names;
    }

    public List<String> getTarget_logos() {
        return target_logos;
    }

    public void setTarget_logos(List<String> target_logos) {
        this.target_logos = target_logos;
    }

    public void setReivew_count(Integer reivew_count) {
        this.reivew_count = reivew_count;
    }

    public Integer getReivew_count() {
        return reivew_count;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    /**
     * Same null-only placeholder rule as getDirection_name.
     */
    public String getGrade_name() {
        return grade_name==null?"年级尚未设置":grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public Integer getFan_count() {
        return fan_count;
    }

    public void setFan_count(Integer fan_count) {
        this.fan_count = fan_count;
        // String concatenation turns a null count into the text "null" rather than throwing.
        this.fan_count_str = ""+fan_count;
    }
    /**
     * Rebuilt from fan_count on each call rather than returning the fan_count_str field; both
     * currently produce the same bare number.
     */
    public String getFan_count_str(){
        return ""+fan_count;
    }

    // 年级+专业
    public String getStatus(){
        // Reads the raw fields, not the getters, so their single-field placeholders never appear;
        // if either is null the result is one combined placeholder, otherwise e.g. grade_name "G"
        // and direction_name "D" give "G D专业".
        return grade_name==null||direction_name==null?"年级或专业尚未设置":grade_name+ " " + direction_name+"专业";
    }

    public Integer getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(Integer follow_count) {
        this.follow_count = follow_count;
        // The field gets a "关注" prefix, e.g. 12 becomes "关注12", while getFollow_count_str below
        // returns the bare number "12".
        this.follow_count_str = "关注" + follow_count;
    }
    public String getFollow_count_str(){
        return ""+follow_count;
    }
    public Integer getTopic_count() {
        return topic_count;
    }

    public void setTopic_count(Integer topic_count) {
        this.topic_count = topic_count;
        // Prefixed with "帖子" like follow_count_str; there is no getter for it, so binding code
        // reads the public field.
        this.topic_count_str = "帖子"+topic_count;
    }
    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }
    public String getWb_uid() {
        return wb_uid;
    }

    public void setWb_uid(String wb_uid) {
        this.wb_uid = wb_uid;
    }

    public String getQq_openid() {
        return qq_openid;
    }

    public void setQq_openid(String qq_openid) {
        this.qq_openid = qq_openid;
    }

    public String getSchool() {
        // Null gives the placeholder; an empty string is returned unchanged.
        return school==null?"未设定":school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSignature() {
        // Same rule: only null is replaced by the placeholder.
        return signature==null?"未填写":signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Boolean getUnfollow_letter() {
        return unfollow_letter;
    }

    public void setUnfollow_letter(Boolean unfollow_letter) {
        this.unfollow_letter = unfollow_letter;
    }

    public Boolean getLive_notice() {
        return live_notice;
    }

    public void setLive_notice(Boolean live_notice) {
        this.live_notice = live_notice;
    }
    public Boolean getBlocked() {
        return blocked;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    public Boolean getFollowed() {
        return followed;
    }

    public void setFollowed(Boolean followed) {
        this.followed = followed;
    }

    public Integer getFollowid() {
        return followid;
    }

    public void setFollowid(Integer followid) {
        this.followid = followid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getLive_region() {
        return live_region;
    }

    public void setLive_region(String live_region) {
        this.live_region = live_region;
    }

    public String getUser_hash() {
        return user_hash;
    }

    public void setUser_hash(String user_hash) {
        this.user_hash = user_hash;
    }
    public String getWx_openid() {
        return wx_openid;
    }

    public void setWx_openid(String wx_openid) {
        this.wx_openid = wx_openid;
    }

    public Boolean getIs_new() {
        return is_new;
    }

    public void setIs_new(Boolean is_new) {
        this.is_new = is_new;
    }


    public Boolean getMobile_checked() {
        return mobile_checked;
    }

    public void setMobile_checked(Boolean mobile_checked) {
        this.mobile_checked = mobile_checked;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNick_name() {
        // Null nick_name shows the placeholder; the raw value, including null, stays in the field
        // and in toString.
        return nick_name==null?"未设定":nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public Boolean getSex() {
        return sex;
    }

    /**
     * A null argument leaves sex_str null.
     */
    public void setSex(Boolean sex) {
        this.sex = sex;
        sex_str = sex == null ? null : (sex?"男":"女");
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
    public Integer getResidence() {
        return residence;
    }

    public void setResidence(Integer residence) {
        this.residence = residence;
    }

    /**
     * Both null and empty birthday give the placeholder; otherwise the text is parsed by
     * TimeUtils.DayStr2Date, turned into a number of years by calculateAge, and returned as a
     * string, so birthday must be in the format DayStr2Date accepts.
     */
    public String getAge() {
        return birthday!=null&&!"".equals(birthday)?""+ TimeUtils.calculateAge(TimeUtils.DayStr2Date(birthday)):"未设定";
    }
    public Date getBirthDate(){
        // Applies the same null-or-empty check as getAge but returns null instead of placeholder
        // text, so callers must check for null.
        return birthday!=null&&!"".equals(birthday)?TimeUtils.DayStr2Date(birthday):null;
    }
    /**
     * Runs a database query on every call and does not cache the District it finds, so bindings
     * that evaluate it repeatedly repeat the lookup.
     */
    public String getCityName(){
        // Looks up District by its code column. executeSingle yields null when no row matches, and
        // then the same placeholder as for a null live_region is returned.
        District district = getLive_region()!=null?(District) new Select().from(District.class).where("code = ?",getLive_region()).executeSingle():null;
        return district!=null?district.getName():"火星";
    }

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }

    @Override
    public String toString() {
        // Builds a debug string from the stored fields and display strings, quoting String values
        // and printing null fields as null; the display strings show whatever the setters last
        // wrote.
        return "User{" +
                "userid=" + userid +
                ", userId=" + userId +
                ", code='" + code + '\'' +
                ", mobile='" + mobile + '\'' +
                ", mobile_checked=" + mobile_checked +
                ", action='" + action + '\'' +
                ", signature='" + signature + '\'' +
                ", school='" + school + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", verify_code='" + verify_code + '\'' +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                ", user_hash='" + user_hash + '\'' +
                ", province_name='" + province_name + '\'' +
                ", qq_openid='" + qq_openid + '\'' +
                ", followid=" + followid +
                ", followed=" + followed +
                ", blocked=" + blocked +
                ", unfollow_letter=" + unfollow_letter +
                ", live_notice=" + live_notice +
                ", topic_count=" + topic_count +
                ", fan_count=" + fan_count +
                ", follow_count=" + follow_count +
                ", grade=" + grade +
                ", grade_name='" + grade_name + '\'' +
                ", is_new=" + is_new +
                ", coordinate='" + coordinate + '\'' +
                ", targets=" + targets +
                ", target_names=" + target_names +
                ", target_logos=" + target_logos +
                ", score='" + score + '\'' +
                ", direction=" + direction +
                ", direction_name='" + direction_name + '\'' +
                ", specialities=" + specialities +
                ", specialities_name=" + specialities_name +
                ", specialitiesString='" + specialitiesString + '\'' +
                ", mark=" + mark +
                ", constellation=" + constellation +
                ", remark='" + remark + '\'' +
                ", relationship=" + relationship +
                ", detail='" + detail + '\'' +
                ", uid='" + uid + '\'' +
                ", is_finished=" + is_finished +
                ", is_trained=" + is_trained +
                ", is_auth=" + is_auth +
                ", live_region='" + live_region + '\'' +
                ", wx_openid='" + wx_openid + '\'' +
                ", wb_uid='" + wb_uid + '\'' +
                ", residence=" + residence +
                ", reivew_count=" + reivew_count +
                ", im_token='" + im_token + '\'' +
                ", fan_count_str='" + fan_count_str + '\'' +
                ", follow_count_str='" + follow_count_str + '\'' +
                ", topic_count_str='" + topic_count_str + '\'' +
                ", sex_str='" + sex_str + '\'' +
                ", age_str='" + age_str + '\'' +
                '}';
    }
}
