// Stand-in for the umeng social SDK (com.umeng.socialize): a plain replacement, written from this app's callers, that lets the app's code run.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/** Progress of an authorisation (UMShareAPI.getPlatformInfo). */
public interface UMAuthListener {
    int ACTION_GET_PROFILE = 2;

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
