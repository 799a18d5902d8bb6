package com.sysavan.atl.atland.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web page to WeChat, WeChat Moments, QQ or Weibo through the umeng share SDK, and tells
 * the user how the share ended.
 */
public class ShareUtils {

    /**
     * 分享网页. The thumbnail is the picture at imageUrl, or the app's drawable imageID when no
     * imageUrl is given.
     */
    public static void shareWeb(final Activity activity, String WebUrl, String title, String description,
                                String imageUrl, int imageID, SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(WebUrl);
        web.setTitle(title);
        web.setDescription(description);
        if (TextUtils.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(activity, imageID));
        } else {
            web.setThumb(new UMImage(activity, imageUrl));
        }
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                })
                .share();
    }
}
