/*
 * Checks the settings screen, reached from the Me tab after logging in. It covers clearing the
 * image cache, the on/off toggles, the about page, rating the app and sharing to WeChat. Each test
 * builds its own main screen through openSettings. Views are found by id, or by text prefix
 * through startingWith. Switch states are read from the drawable resource an ImageView was made
 * from. Sharing is checked through the toast and the log lines written under the ShareAction tag.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {

    /** Me tab, then 设置. */
    private static MySettingActivity openSettings() {
        // Each test logs in again before building the main screen.
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        main.findViewById(R.id.tab_btn4).performClick();
        Wait.settle();
        main.findViewById(R.id.to_setting).performClick();
        return Screens.next(main, MySettingActivity.class);
    }

    /** The shown text view whose text starts with prefix. */
    private static TextView startingWith(View view, String prefix) {
        // Searches depth-first in child order and returns the first shown TextView whose text
        // starts with prefix, or null when there is none. Hidden views never match, even when
        // their text does.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = startingWith(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The drawable an image view shows. */
    private static int shownResource(Activity activity, int id) {
        // Robolectric records which resource each drawable was created from. The id is compared
        // here rather than the image itself.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void clearsTheCacheFlipsSwitchesAndOpensAbout() throws Exception {
        // pictures the app downloaded earlier
        File pictures = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        pictures.mkdirs();
        File picture = new File(pictures, "picture.0");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // 20000 zero bytes make the cache size non-zero, so the label before clearing differs
            // from the zero-size label.
            out.write(new byte[20000]);
        }
        MySettingActivity settings = openSettings();

        TextView cache = startingWith(settings.getWindow().getDecorView(), settings.getString(R.string.clean_cache));
        // The expected label after clearing is the clean_cache text followed by Formatter's size
        // text for 0 bytes.
        String empty = settings.getString(R.string.clean_cache) + Formatter.formatFileSize(settings, 0);
        assertNotEquals(empty, cache.getText().toString());
        cache.performClick();
        Wait.idle();
        assertEquals(empty, cache.getText().toString());
        assertFalse(picture.exists());

        // The first click turns the switch to guan and the second back to kai, so it starts at
        // kai.
        settings.findViewById(R.id.iv_1).performClick();
        assertEquals(R.drawable.guan, shownResource(settings, R.id.iv_1));
        settings.findViewById(R.id.iv_1).performClick();
        assertEquals(R.drawable.kai, shownResource(settings, R.id.iv_1));

        settings.findViewById(R.id.ll_news_remind).performClick();
        NewsRemindActivity remind = Screens.next(settings, NewsRemindActivity.class);
        remind.findViewById(R.id.iv_2).performClick();
        assertEquals(R.drawable.guan, shownResource(remind, R.id.iv_2));

        settings.findViewById(R.id.ll_about_us).performClick();
        AboutActivity about = Screens.next(settings, AboutActivity.class);
        assertNotNull(startingWith(about.getWindow().getDecorView(), about.getString(R.string.app_name)));
        // The version label is the me_version format filled with "1.0".
        assertEquals(about.getString(R.string.me_version, "1.0"),
                ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void ratesTheApp() {
        MySettingActivity settings = openSettings();

        settings.findViewById(R.id.ll_pingfen).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.tv_true).performClick();
        // The rating dialog dismisses itself, and the toast is read only once it has closed.
        Wait.until(() -> !rating.isShowing());
        assertEquals("谢谢您的评分", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesTheAppPageToWeChatFromTheSharePopup() throws Exception {
        MySettingActivity settings = openSettings();

        settings.findViewById(R.id.ll_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.ll_weixin).performClick();

        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // the umeng stand-in logs what it was handed
        boolean shared = false;
        // |= keeps the result true once any log line matches, so other lines under the tag, before
        // or after, do not matter.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareAction")) {
            shared |= item.msg.startsWith("share to WEIXIN from MySettingActivity")
                    && item.msg.contains("url=http://www.wandoujia.com/apps/com.sysavan.atl.atland");
        }
        assertTrue(shared);
        // WeChat and Weibo reply to these two screens
        PackageManager pm = settings.getPackageManager();
        // getActivityInfo throws NameNotFoundException for a component that is not declared, which
        // the throws clause lets fail the test.
        assertNotNull(pm.getActivityInfo(new ComponentName(settings, WXEntryActivity.class), 0));
        assertNotNull(pm.getActivityInfo(new ComponentName(settings, WBShareActivity.class), 0));
    }
}
