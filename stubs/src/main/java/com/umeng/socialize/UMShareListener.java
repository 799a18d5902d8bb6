// Stand-in for the umeng social SDK (com.umeng.socialize): a plain replacement, written from this app's callers, that lets the app's code run.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Progress of a share (ShareAction.share). */
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
