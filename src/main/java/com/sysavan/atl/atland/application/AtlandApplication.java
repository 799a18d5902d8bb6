package com.sysavan.atl.atland.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.activeandroid.Cache;
import com.google.gson.Gson;
import com.sysavan.atl.atland.model.District;
import com.sysavan.atl.atland.model.MyMessage;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The app: its REST services, the logged-in user kept in the "Account" preferences, the IM
 * connection, and the state screens hand to each other (new posts, like, follow and delete marks,
 * unread counts).
 */
public class AtlandApplication extends Application {

    public MyMessage myMessage;
    // unread private messages
    public int info;
    // which "about me" list was opened last: 0 reviews, 1 likes, 2 forwards, -1 none
    public int type = -1;

    private final List<Topic> topicList = new ArrayList<>();
    private final Map<Integer, Boolean> zanMap = new HashMap<>();
    private final Map<Integer, Boolean> newZanMap = new HashMap<>();
    private final Map<Integer, Boolean> twoZanMap = new HashMap<>();
    private final Map<Integer, Boolean> guanZhuMap = new HashMap<>();
    private final Map<Integer, Boolean> newGuanZhuMap = new HashMap<>();
    private final Map<Integer, Boolean> twoGuanZhuMap = new HashMap<>();
    private final Map<Integer, Boolean> deleteMap = new HashMap<>();
    private final Map<String, Integer> userHashMap = new HashMap<>();
    private String conName;
    private final AndUtils andUtils = new AndUtils();

    private SendAllMsg sendAllMsg;
    private SendMes sendMes;
    private SendInfo sendInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        Cache.initialize(this);
        syncDistricts(1);
    }

    /**
     * Keeps the provinces (level 1) and cities (level 2) in the local database once, for the
     * screens that look districts up by code, level and parent.
     */
    private void syncDistricts(final int level) {
        final SharedPreferences setting = getSharedPreferences(Constants.AppSetting, Context.MODE_PRIVATE);
        if (setting.getBoolean(Constants.DistrictsSynced, false)) {
            return;
        }
        getService(Services.LBSService.class).getDistricts(String.valueOf(level)).enqueue(new Callback<List<District>>() {
            @Override
            public void onResponseSuccess(Call<List<District>> call, Response<List<District>> response) {
                for (District district : response.body()) {
                    district.save();
                }
                if (level == 1) {
                    syncDistricts(2);
                } else {
                    setting.edit().putBoolean(Constants.DistrictsSynced, true).apply();
                }
            }
        });
    }

    public <T> T getService(Class<T> service) {
        return Services.getRetrofit(this).create(service);
    }

    /**
     * A Retrofit callback that hands a 2xx reply to onResponseSuccess. A 4xx or 5xx reply, or no
     * reply at all, shows a toast and goes to onResponseFailure.
     */
    public abstract class Callback<T> implements retrofit2.Callback<T> {

        public abstract void onResponseSuccess(Call<T> call, Response<T> response);

        public void onResponseFailure(Call<T> call) {
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            int code = response.code();
            if (Services.isServiceError(code)) {
                Toast.makeText(AtlandApplication.this, "服务器错误，请稍后再试", Toast.LENGTH_SHORT).show();
                onResponseFailure(call);
            } else if (Services.isRequestError(code)) {
                Toast.makeText(AtlandApplication.this, code == 401 ? "请先登录" : "请求有误", Toast.LENGTH_SHORT).show();
                onResponseFailure(call);
            } else {
                onResponseSuccess(call, response);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            Toast.makeText(AtlandApplication.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            onResponseFailure(call);
        }
    }

    /**
     * Keeps the logged-in user in the "Account" preferences, where the rest of the app reads it.
     */
    public void putUserData(User user) {
        SharedPreferences.Editor editor = getSharedPreferences("Account", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        editor.putBoolean("is_Login", true);
        editor.putString("Token", user.getToken());
        editor.putString("im_token", user.getIm_token());
        editor.putString("user_hash", user.getUser_hash());
        if (user.getUserid() != null) {
            editor.putInt("userid", user.getUserid());
        }
        editor.putString("mobile", user.getMobile());
        editor.putString("nick_name", user.getNick_name());
        editor.putString("avatar", user.getAvatar());
        editor.putString("signature", user.getSignature());
        editor.putString("school", user.getSchool());
        editor.putString("score", user.getScore());
        editor.putString("birthday", user.getBirthday());
        editor.putString("live_region", user.getLive_region());
        editor.putString("grade_name", user.getGrade_name());
        editor.putString("direction_name", user.getDirection_name());
        if (user.getSex() != null) {
            editor.putBoolean("sex", user.getSex());
        }
        if (user.getGrade() != null) {
            editor.putInt("grade", user.getGrade());
        }
        if (user.getDirection() != null) {
            editor.putInt("direction", user.getDirection());
        }
        if (user.getConstellation() != null) {
            editor.putInt("constellation", user.getConstellation());
        }
        editor.putBoolean("is_auth", user.is_auth());
        editor.putBoolean("is_trained", user.is_trained());
        if (user.getTargets() != null) {
            editor.putString("targets", gson.toJson(user.getTargets()));
            editor.putString("target_names", gson.toJson(user.getTarget_names()));
            editor.putString("target_logos", gson.toJson(user.getTarget_logos()));
        }
        if (user.getSpecialities() != null) {
            editor.putString("specialities", gson.toJson(user.getSpecialities()));
            editor.putString("specialities_name", gson.toJson(user.getSpecialities_name()));
        }
        editor.apply();
    }

    public AndUtils getAndUtils() {
        return andUtils;
    }

    /**
     * Push helpers for the logged-in user.
     */
    public class AndUtils {
        /**
         * Sets the push alias to the stored user id, so pushes reach this user.
         */
        public void setAlias() {
            int userid = getSharedPreferences("Account", Context.MODE_PRIVATE).getInt("userid", 0);
            JPushInterface.setAlias(AtlandApplication.this, String.valueOf(userid), null);
        }
    }

    /**
     * Connects to the IM server with the user's IM token and reports the unread chat count.
     */
    public void connect(String token) {
        RongIM.connect(token, new RongIM.ConnectCallback() {
            @Override
            public void onSuccess(String userid) {
                int unread = RongIM.getInstance().getTotalUnreadCount();
                info = unread;
                if (sendAllMsg != null) {
                    sendAllMsg.AllUnReadMsg(unread);
                }
                if (sendInfo != null) {
                    sendInfo.setMySiXin(unread);
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Remembers which user id an IM user hash belongs to.
     */
    public void putHashMap(String userHash, Integer userid) {
        userHashMap.put(userHash, userid);
    }

    public void setConName(String conName) {
        this.conName = conName;
    }

    public List<Topic> getTopicList() {
        return topicList;
    }

    /**
     * Keeps a topic just posted, for the home list to show on top.
     */
    public void setTopicList(Topic topic) {
        topicList.add(topic);
    }

    /**
     * Marks a follow change of a user for every list that shows that user's topics.
     */
    public void setGuanZhuMapMap(Integer userid, boolean followed) {
        guanZhuMap.put(userid, followed);
        newGuanZhuMap.put(userid, followed);
        twoGuanZhuMap.put(userid, followed);
    }

    /**
     * Marks a like change of a topic for every list that shows it.
     */
    public void setZanMap(Integer topicId, boolean liked) {
        zanMap.put(topicId, liked);
        newZanMap.put(topicId, liked);
        twoZanMap.put(topicId, liked);
    }

    public void setDeleteMap(Integer position, boolean deleted) {
        deleteMap.put(position, deleted);
    }

    public Map<Integer, Boolean> getZanMap() {
        return zanMap;
    }

    public Map<Integer, Boolean> getNewZanMap() {
        return newZanMap;
    }

    public Map<Integer, Boolean> getTwoZanMap() {
        return twoZanMap;
    }

    public Map<Integer, Boolean> getGuanZhuMap() {
        return guanZhuMap;
    }

    public Map<Integer, Boolean> getNewGuanZhuMap() {
        return newGuanZhuMap;
    }

    public Map<Integer, Boolean> getTwoGuanZhuMap() {
        return twoGuanZhuMap;
    }

    public Map<Integer, Boolean> getDeleteMap() {
        return deleteMap;
    }

    public void setSendAllMsg(SendAllMsg sendAllMsg) {
        this.sendAllMsg = sendAllMsg;
    }

    public void setSendMes(SendMes sendMes) {
        this.sendMes = sendMes;
    }

    public void setSendInfo(SendInfo sendInfo) {
        this.sendInfo = sendInfo;
    }

    public interface SendAllMsg {
        void setAllMsg(int allData);

        void AllUnReadMsg(int unData);
    }

    public interface SendMes {
        void setMyMessage(MyMessage myMessage);
    }

    public interface SendInfo {
        void setMySiXin(int data);
    }
}
