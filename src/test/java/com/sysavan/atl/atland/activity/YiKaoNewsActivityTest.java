/*
 * Reads news from the home header's news list and toggles a favourite, with LoadingWebView
 * installed as a shadow for the whole class. row and shows find a list row by the exact text of
 * any TextView inside it, and other tests reuse row. read opens a row, checks that the page's
 * title and loaded URL match the news id, and checks that the loading cover is gone. The news
 * screen is driven through its controller so the test can pause and resume it and reopen the same
 * news.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.atl.atland.LoadingWebView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.application.TestAtlandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoadingWebView.class)
public class YiKaoNewsActivityTest {

    /**
     * The list row showing the text.
     */
    public static View row(RecyclerView list, String text) {
        // Only attached children are searched, so a row not laid out raises AssertionError;
        // ScreenFlow.item returns null instead.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * A depth-first search where a TextView matches only if its whole text equals the given text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the news row; its page loads and the loading cover comes off.
     */
    static WebViewNewsUrl2Activity read(android.app.Activity list, View row, int id, String title) {
        row.performClick();
        WebViewNewsUrl2Activity page = Screens.next(list, WebViewNewsUrl2Activity.class);
        assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText().toString());
        WebView webView = page.findViewById(R.id.webView);
        // The URL is built from the id; for example, id 2 gives the server's URL followed by
        // /news/page/2/.
        assertEquals(TestAtlandApplication.server.url() + "/news/page/" + id + "/", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.root_view).getVisibility());
        return page;
    }

    static int icon(WebViewNewsUrl2Activity page) {
        return shadowOf(((ImageView) page.findViewById(R.id.iv_btn_right)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void readsNewsFromTheHomeHeaderAndFavouritesOne() {
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        main.findViewById(R.id.iv_yikao).performClick();
        // Main starts the news screen with a plain start; the intent is popped here and built into
        // a controller so the screen can be paused and resumed later.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(YiKaoNewsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<YiKaoNewsActivity> screen = Robolectric.buildActivity(YiKaoNewsActivity.class, intent).setup();
        Wait.settle();
        YiKaoNewsActivity news = screen.get();
        RecyclerView list = news.findViewById(R.id.super_rc);
        // newest first, the newest in the big row
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("2018年艺考报名时间汇总", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The whole text, prefix included, must match, since TextView matching compares full
        // strings.
        assertEquals("已阅读：86", ((TextView) row(list, "播音主持专业考试要点").findViewById(R.id.tv_read_number)).getText().toString());

        WebViewNewsUrl2Activity page = read(news, row(list, "播音主持专业考试要点"), 2, "播音主持专业考试要点");
        assertEquals(R.drawable.list_icon_collect_p, icon(page));
        page.findViewById(R.id.iv_btn_right).performClick();
        Wait.settle();
        assertEquals("新闻已收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.nav_icon_collect_n, icon(page));

        // back on the list (it reloads on resume), the news opens as a favourite; a second tap
        // takes the favourite back
        screen.pause().resume();
        Wait.settle();
        // The row is looked up again because the list reloaded on resume.
        page = read(news, row(list, "播音主持专业考试要点"), 2, "播音主持专业考试要点");
        assertEquals(R.drawable.nav_icon_collect_n, icon(page));
        page.findViewById(R.id.iv_btn_right).performClick();
        Wait.settle();
        // A second tap takes the favourite back, shown by the cancel toast and the original icon.
        assertEquals("取消收藏该新闻", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.list_icon_collect_p, icon(page));
    }
}
