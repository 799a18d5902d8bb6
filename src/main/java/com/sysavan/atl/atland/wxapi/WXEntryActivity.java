package com.sysavan.atl.atland.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

// 如果分享没问题，不用理这个文件，这个文件是用于处理微信的sso回调
public class WXEntryActivity extends WXCallbackActivity {
}
