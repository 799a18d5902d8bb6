/*
 * Declares no members, so all behavior comes from Umeng's WBShareCallBackActivity.
 */
package com.sysavan.atl.atland.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
