// Stand-in for the Rong IM kit (io.rong): a plain replacement, written from this app's callers, that lets the app's code run.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The IM kit's entry point, kept in memory: there is no IM server, so connect accepts any
 * non-empty token, and startPrivateChat records the conversation (newest first) for
 * ConversationListFragment to list.
 */
public class RongIM {
    private static final RongIM sInstance = new RongIM();
    private static UserInfoProvider sUserInfoProvider;
    private static boolean sCacheUserInfo;

    private final Map<String, UserInfo> mUserInfoCache = new HashMap<>();
    private final List<Conversation> mConversations = new ArrayList<>();

    /** Gives the kit the name and portrait of a user id it has not got cached. */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** Result of connect. */
    public abstract static class ConnectCallback {
        /** Connected as the given user id. */
        public abstract void onSuccess(String userId);

        public abstract void onError(String message);
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    /**
     * Connects with an IM token. With no server to ask, the token itself is taken as the
     * connected user's id; an empty token is refused.
     */
    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onError("token incorrect");
        } else {
            callback.onSuccess(token);
        }
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    public synchronized void refreshUserInfoCache(UserInfo userInfo) {
        mUserInfoCache.put(userInfo.getUserId(), userInfo);
    }

    /** The cached info of a user, else what the provider gives (cached when the provider asked for it). */
    public synchronized UserInfo getUserInfo(String userId) {
        UserInfo info = mUserInfoCache.get(userId);
        if (info == null && sUserInfoProvider != null) {
            info = sUserInfoProvider.getUserInfo(userId);
            if (info != null && sCacheUserInfo) {
                mUserInfoCache.put(userId, info);
            }
        }
        return info;
    }

    /** Opens (records) the private conversation with a user, moving it to the top if already there. */
    public synchronized void startPrivateChat(Context context, String targetUserId, String title) {
        for (Iterator<Conversation> it = mConversations.iterator(); it.hasNext(); ) {
            if (it.next().getTargetId().equals(targetUserId)) {
                it.remove();
            }
        }
        mConversations.add(0, new Conversation(targetUserId, title));
    }

    /**
     * Unread messages over all conversations. Messages only come from the IM server, which the
     * stand-in has not got, so none is ever unread.
     */
    public int getTotalUnreadCount() {
        return 0;
    }

    public synchronized List<Conversation> getConversationList() {
        return new ArrayList<>(mConversations);
    }
}
