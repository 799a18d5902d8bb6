// Stand-in for the umeng social SDK (com.umeng.socialize): a plain replacement, written from this app's callers, that lets the app's code run.
package com.umeng.socialize.bean;

/** The platforms the app logs in with and shares to. */
public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
