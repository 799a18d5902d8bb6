// Stand-in for the umeng social SDK (com.umeng.socialize): a plain replacement, written from this app's callers, that lets the app's code run.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Third-party authorisation without the platforms' apps: getPlatformInfo completes at once with
 * the user of the platform as given by system properties (defaults in brackets):
 * umeng.uid [&lt;platform&gt;-uid, e.g. qq-uid], umeng.name [&lt;platform&gt;-user], umeng.gender [男],
 * and, only when set, umeng.iconurl and umeng.expires_in.
 */
public class UMShareAPI {
    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String prefix = platform.name().toLowerCase(Locale.ROOT);
        Map<String, String> data = new HashMap<>();
        String uid = System.getProperty("umeng.uid", prefix + "-uid");
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("name", System.getProperty("umeng.name", prefix + "-user"));
        data.put("gender", System.getProperty("umeng.gender", "男"));
        String iconurl = System.getProperty("umeng.iconurl");
        if (iconurl != null) {
            data.put("iconurl", iconurl);
        }
        String expiresIn = System.getProperty("umeng.expires_in");
        if (expiresIn != null) {
            data.put("expires_in", expiresIn);
        }
        listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
    }

    /**
     * The SDK takes the platform app's reply here; the stand-in answers getPlatformInfo and
     * ShareAction.share at once, so no reply is ever waiting.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
