/*
 * Holds app-wide constants: string keys and labels, two permission request codes, three priority
 * levels, four integer field codes, and identifier settings named for QQ, WX and WB.
 */
package com.sysavan.atl.atland.utils;

/**
 * Declared abstract only so it can't be instantiated; it has no abstract members, and every member
 * is static.
 */
public abstract class Constants {
    /**
     * Each field is a static final constant initialized from a literal, so code that references it
     * gets the value inlined at compile time; after changing a value, recompile every user rather
     * than swapping in this class alone.
     */
    public static final String Token = "Token";
    public static final String UserInfo = "UserInfo";
    public static final String List = "List";
    public static final String VideoId = "VideoId";
    public static final String Title = "Title";
    public static final String Account = "Account";
    /**
     * Several values differ from their field names: AppSetting is "APP_SETTING", PageAction is
     * "Action" and WebHelp is "Help". Search by the value, not the name, when matching these
     * strings elsewhere.
     */
    public static final String AppSetting = "APP_SETTING";
    public static final String Settings = "Settings";
    public static final String WebUrl = "WebUrl";
    public static final String PageAction = "Action";
    public static final String WebHelp = "Help";
    public static final String WebAbout = "About";
    public static final String WebGrade = "Grade";
    public static final String WebContent = "WebContent";
    /**
     * Request codes 1 and 2; keep them distinct if both are compared against the same result code.
     */
    public static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;
    public static final int MY_PERMISSIONS_REQUEST_RECORD_CAMERA = 2;
    public static final String NotifyPush = "NotifyPush";
    public static final String VideoListType = "VideoListType";
    public static final String UserListType = "UserListType";
    public static final String TopicListType = "TopicListType";
    public static final String PicList = "PicList";
    public static final String ImageUri = "ImageUri";
    public static final String Id = "Id";
    public static final String DistrictsSynced = "DistrictsSynced";
    /**
     * Ordered by name as highest > high > middle, matching 99 > 98 > 96; 97 is not assigned.
     */
    public static final int priority_highest = 99;
    public static final int priority_high = 98;
    public static final int priority_middle = 96;
    /**
     * Four distinct codes from 1 to 4. They overlap the request codes 1 and 2, so don't mix the
     * two groups in one switch.
     */
    public static final int NickName = 1;
    public static final int QianMing = 2;
    public static final int School = 3;
    public static final int ChengJi = 4;

    /**
     * Lowercase keys whose values match the field name, apart from isLogin ("is_Login") and
     * handleResult ("handledResult") further down.
     */
    public static final String Type = "type";
    public static final String nick_name = "nick_name";
    public static final String signature = "signature";
    public static final String avatar = "avatar";
    public static final String grade_name = "grade_name";
    public static final String direction_name = "direction_name";
    public static final String specialities_name = "specialities_name";
    public static final String majorParent = "majorParent";
    public static final String major = "major";
    public static final String grade = "grade";
    public static final String direction = "direction";
    public static final String majorId = "majorId";
    public static final String specialities = "specialities";
    public static final String favorited = "favorited";
    public static final String uid = "uid";
    public static final String userid = "userid";
    public static final String wb_uid = "wb_uid";
    public static final String qq_openid = "qq_openid";
    public static final String wx_openid = "wx_openid";
    public static final String mobile = "mobile";
    public static final String isLogin = "is_Login";
    public static final String sex = "sex";
    public static final String birthday = "birthday";
    public static final String constellation = "constellation";
    public static final String score = "score";
    public static final String newLetterCount = "newLetterCount";
    public static final String gaoJian = "gaoJian";
    public static final String courceName = "courceName";
    public static final String profile = "profile";
    public static final String mobile_checked = "mobile_checked";
    public static final String user_hash = "user_hash";
    public static final String priceList = "priceList";
    public static final String is_auth = "is_auth";
    public static final String school = "school";
    public static final String is_trained = "is_trained";
    public static final String live_region = "live_region";
    public static final String im_token = "im_token";
    public static final String live_notice = "live_notice";
    public static final String targets = "targets";
    public static final String delete = "delete";
    public static final String relationship = "relationship";
    public static final String courceId = "courceId";
    public static final String unfollow_letter = "unfollow_letter";
    /**
     * Identifier, key, redirect and scope values for the QQ, WX and WB integrations, kept as plain
     * constants with no runtime lookup.
     */
    public static final String QQ_APPID = "YOUR_QQ_APP_ID";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID"; //Your Weixin APP Id
    public static final String myFriendList = "myFriendList";
    public static final String target_names = "target_names";
    public static final String handleResult = "handledResult";
    public static final String stream = "stream";
    public static final String target_logos = "target_logos";
    public static final String WB_APPKEY = "YOUR_WB_APP_KEY";
    public static final String WB_REDIRECT_URL = "http://redirect.example";
    public static final String WB_SCOPE = "invitation_write";
}
