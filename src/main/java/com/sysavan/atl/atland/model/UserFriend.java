/*
 * Holds one user's profile as a plain bean, with a getter and setter for most fields, and extends
 * BaseIndexPinyinBean by overriding getTarget with the nickname. Several getters swap a null field
 * for fixed placeholder text, so callers that need the raw value must read the field or use
 * toString. Some setters also fill public derived display strings (fan_count_str,
 * follow_count_str, topic_count_str, sex_str), so those strings only change when the matching
 * setter runs. getAge and getBirthDate parse birthday through TimeUtils, and getCityName resolves
 * live_region against the ActiveAndroid District table on each call.
 */
package com.sysavan.atl.atland.model;

import com.activeandroid.query.Select;
import com.superrecycleview.superlibrary.sidebar.bean.BaseIndexPinyinBean;
import com.sysavan.atl.atland.utils.TimeUtils;

import java.util.Date;
import java.util.List;

public class UserFriend extends BaseIndexPinyinBean {
    /**
     * Stored apart from userId below: each has its own getter and setter, and neither setter
     * touches the other field.
     */
    private Integer userid;
    private Integer userId;
    private String code;
    private String mobile;
    private Boolean mobile_checked;
    private String action;
    private String signature;
    private String school;
    private String avatar;
    private String nick_name;
    private Boolean sex;
    private String birthday;
    private String verify_code;
    private String password;
    private String token;
    private String user_hash;
    private String province_name;
    private String qq_openid;
    private Integer followid;
    private Boolean followed;
    private Boolean blocked;
    private Boolean unfollow_letter;
    private Boolean live_notice;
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
    private Integer direction;
    private String direction_name;
    private List<Integer> specialities;
    private List<String> specialities_name;
    /**
     * Has no setter and is only written by setSpecialities_name, so it keeps its previous value
     * when that setter gets null or an empty list.
     */
    private String specialitiesString;
    private Integer mark;
    private String remark;
    private Integer relationship;
    private String live_region;
    private String wx_openid;
    private String wb_uid;
    private Integer residence;
    private Integer reivew_count;

    private String im_token;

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

    public String getDirection_name() {

        // The placeholder only applies here; getStatus and toString read the raw field, so a null
        // name still counts as unset there.
        return direction_name == null ? "专业尚未设置" :  direction_name;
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
     * Always stores the list itself, and rebuilds specialitiesString only for a non-empty list,
     * joining elements with commas. For example, ["A","B"] appends "A," and "B," to give "A,B,",
     * then the trailing comma is dropped to leave "A,B". A null element is appended as "null".
     */
    public void setSpecialities_name(List<String> specialities_name) {
        this.specialities_name = specialities_name;
        if (specialities_name != null && specialities_name.size()>0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i <specialities_name.size() ; i++) {
                stringBuffer.append(specialities_name.get(i)+",");
            }
            // Cannot fail on an empty buffer, because the size()>0 guard ensures at least one "x,"
            // was appended.
            stringBuffer.deleteCharAt(stringBuffer.length()-1);
            specialitiesString = stringBuffer.toString();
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

    public String getGrade_name() {
        // As with direction_name, getStatus checks the raw field, not this placeholder.
        return grade_name == null ? "年级尚未设置" : grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    /**
     * Filled only by their setters, in different formats: fan_count_str is the bare number, while
     * follow_count_str and topic_count_str carry a prefix.
     */
    public String fan_count_str;
    public String follow_count_str;
    public String topic_count_str;
    public String sex_str;
    public String age_str;
    private String letter;


    public Integer getFan_count() {
        return fan_count;
    }

    public void setFan_count(Integer fan_count) {
        this.fan_count = fan_count;
        // String concatenation turns a null count into the text "null" rather than throwing.
        this.fan_count_str = fan_count + "";
    }

    /**
     * Rebuilt from fan_count on each call rather than returning the field, so the two always give
     * the same text.
     */
    public String getFan_count_str() {
        return fan_count + "";
    }

    /**
     * Needs both raw names non-null, for example grade "G" and direction "D" give "G D专业". If
     * either is missing, one fixed message is returned instead of a partial status.
     */
    public String getStatus() {
        if (grade_name != null && direction_name != null) {
            return "" + grade_name + " " + direction_name + "专业";
        } else {
            return "年级或专业尚未设置";
        }

    }

    public Integer getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(Integer follow_count) {
        this.follow_count = follow_count;
        // The field gets a prefix, for example 12 gives "关注12", but getFollow_count_str below
        // returns the bare "12", so the two are not interchangeable.
        follow_count_str = "关注" + follow_count;
    }

    public String getFollow_count_str() {
        return follow_count + "";
    }

    public Integer getTopic_count() {
        return topic_count;
    }

    public void setTopic_count(Integer topic_count) {
        this.topic_count = topic_count;
        // Prefixed the same way as follow_count_str, for example 5 gives "帖子5".
        topic_count_str = "帖子" + topic_count;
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
        // Only null is replaced: an empty string is returned as is.
        return school == null ? "未设定" : school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSignature() {
        // Same null-only rule as getSchool: an empty signature passes through unchanged.
        return signature == null ? "未设置" : signature;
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
        // Null becomes the placeholder, which getTarget also relies on, so the nickname it hands
        // to the base class is never null.
        return nick_name == null ? "未设定" : nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public Boolean getSex() {
        return sex;
    }

    public void setSex(Boolean sex) {
        this.sex = sex;
        // A null argument leaves sex_str null. true maps to "男", false to "女".
        sex_str = sex == null ? null : (sex ? "男" : "女");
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

    public String getAge() {
        // Both null and "" give the placeholder. Otherwise the day string is parsed by
        // TimeUtils.DayStr2Date, the result passed to TimeUtils.calculateAge, and the age appended
        // to "" to form a string.
        return birthday != null && !"".equals(birthday) ? TimeUtils.calculateAge(TimeUtils.DayStr2Date(birthday)) + "" : "未设定";

    }

    public Date getBirthDate() {
        // Uses the same null-or-empty guard as getAge, but returns null instead of placeholder
        // text.
        return birthday != null && !"".equals(birthday) ? TimeUtils.DayStr2Date(birthday) : null;

    }

    /**
     * Runs a database query on the calling thread each time it is called; nothing is cached on
     * this object.
     */
    public String getCityName() {
        if (getLive_region() == null) {
            return "火星";
        }
        // Looks up a District row whose code column equals live_region, taking a single result.
        // When no row matches, the same fallback as a null region is returned.
        District district = new Select().from(District.class).where("code = ?", getLive_region()).executeSingle();
        return district != null ? district.getName() : "火星";
    }

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    /**
     * Returns the placeholder-substituted nickname, so the override never yields null even when
     * nick_name is unset.
     */
    @Override
    public String getTarget() {
        return getNick_name();
    }

    /**
     * Prints raw field values, so null fields show as null rather than the getters' placeholders,
     * and derived strings show whatever their setters last stored.
     */
    @Override
    public String toString() {
        return "UserFriend{" +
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
                ", remark='" + remark + '\'' +
                ", relationship=" + relationship +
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
                ", letter='" + letter + '\'' +
                '}';
    }
}
