package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.widget.PopupWindow;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.wxapi.WBShareActivity;
import com.sysavan.atl.atland.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {

    @Test
    public void sharesTheAppPageToWeChatFromTheSharePopup() throws Exception {
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        main.findViewById(R.id.tab_btn4).performClick();
        Wait.settle();
        main.findViewById(R.id.img_setting).performClick();
        MySettingActivity settings = Screens.next(main, MySettingActivity.class);

        settings.findViewById(R.id.ll_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.ll_weixin).performClick();

        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // the umeng stand-in logs what it was handed
        boolean shared = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareAction")) {
            shared |= item.msg.startsWith("share to WEIXIN from MySettingActivity")
                    && item.msg.contains("url=http://www.wandoujia.com/apps/com.sysavan.atl.atland");
        }
        assertTrue(shared);
        // WeChat and Weibo reply to these two screens
        PackageManager pm = settings.getPackageManager();
        assertNotNull(pm.getActivityInfo(new ComponentName(settings, WXEntryActivity.class), 0));
        assertNotNull(pm.getActivityInfo(new ComponentName(settings, WBShareActivity.class), 0));
    }
}
