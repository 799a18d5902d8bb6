/*
 * Drives the 稿件台词 screen opened from the home screen's iv_bisai button. Its pager pages are read
 * through their tagged fragments, and a row opens WebViewUrlTaiCiActivity, whose right-hand icon
 * toggles the favourite. page, titles and row find a row, read opens it and checks the loaded
 * page, and icon tells the favourite state after each tap. The first test relies on the favourite
 * set in its first pass still holding when the screen is opened again from main.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoadingWebView.class)
public class GaoJianTaiCiActivityTest {

    /**
     * The list of the recitation pager's page (0 自备, 1 台词, 2 新闻稿).
     */
    public static RecyclerView page(FragmentManager fragments, int position) {
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>. A
        // page the pager has not built yet has no fragment under that tag, and getView() then
        // throws NullPointerException.
        return fragments.findFragmentByTag("android:switcher:" + R.id.vp + ":" + position).getView().findViewById(R.id.rv);
    }

    public static List<String> titles(RecyclerView list) {
        // Only rows laid out as children are read, in screen order, not every adapter item.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    public static View row(RecyclerView list, String title) {
        // A title that is not shown gives indexOf -1, and getChildAt(-1) returns null.
        return list.getChildAt(titles(list).indexOf(title));
    }

    /**
     * Opens the text of the row; its page loads and the loading cover comes off.
     */
    static WebViewUrlTaiCiActivity read(android.app.Activity from, View row, int id, String title) {
        row.performClick();
        WebViewUrlTaiCiActivity page = Screens.next(from, WebViewUrlTaiCiActivity.class);
        assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText().toString());
        WebView webView = page.findViewById(R.id.webView);
        // For id 4 the loaded address must be the test server's url followed by
        // /arttest/recite-page/4/.
        assertEquals(TestAtlandApplication.server.url() + "/arttest/recite-page/" + id + "/", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.root_view).getVisibility());
        return page;
    }

    static int icon(android.app.Activity page) {
        // getCreatedFromResId gives the drawable resource the icon came from, so callers compare
        // it with R.drawable constants.
        return shadowOf(((ImageView) page.findViewById(R.id.iv_btn_right)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsTextsByTypeInPinyinOrderAndFavouritesOne() {
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        main.findViewById(R.id.iv_bisai).performClick();
        GaoJianTaiCiActivity texts = Screens.next(main, GaoJianTaiCiActivity.class);
        assertEquals("稿件台词", ((TextView) texts.findViewById(R.id.title)).getText().toString());
        // type 1 under 自备, by the pinyin of the first character: Cong, Chun, Zai
        assertEquals(Arrays.asList("匆匆", "春", "再别康桥"), titles(page(texts.getSupportFragmentManager(), 0)));

        texts.findViewById(R.id.tv_news).performClick();
        // Idling after the tab tap lets the pager build page 2 before page() looks it up.
        Wait.idle();
        assertEquals(Arrays.asList("新闻稿：春运开始", "新闻稿：植树节", "新闻稿：高考报名"), titles(page(texts.getSupportFragmentManager(), 2)));
        texts.findViewById(R.id.tv_taici).performClick();
        Wait.idle();
        // The tapped tab's text must take colorffD8.
        assertEquals(texts.getResources().getColor(R.color.colorffD8), ((TextView) texts.findViewById(R.id.tv_taici)).getCurrentTextColor());
        RecyclerView taici = page(texts.getSupportFragmentManager(), 1);
        assertEquals(Arrays.asList("哈姆雷特", "罗密欧与朱丽叶", "威尼斯商人"), titles(taici));

        WebViewUrlTaiCiActivity page = read(texts, row(taici, "哈姆雷特"), 4, "哈姆雷特");
        assertEquals(R.drawable.list_icon_collect_p, icon(page));
        page.findViewById(R.id.iv_btn_right).performClick();
        Wait.settle();
        // The tap turns list_icon_collect_p into nav_icon_collect_n; the second pass below expects
        // the reverse.
        assertEquals(R.drawable.nav_icon_collect_n, icon(page));

        // opened again from the home header, the text is a favourite; a second tap takes it back
        main.findViewById(R.id.iv_bisai).performClick();
        texts = Screens.next(main, GaoJianTaiCiActivity.class);
        texts.findViewById(R.id.tv_taici).performClick();
        Wait.idle();
        page = read(texts, row(page(texts.getSupportFragmentManager(), 1), "哈姆雷特"), 4, "哈姆雷特");
        assertEquals(R.drawable.nav_icon_collect_n, icon(page));
        page.findViewById(R.id.iv_btn_right).performClick();
        Wait.settle();
        assertEquals(R.drawable.list_icon_collect_p, icon(page));
    }

    @Test
    public void keepsItsTextsWhenTheSystemMakesTheScreenAgain() {
        ActivityController<GaoJianTaiCiActivity> texts = Robolectric.buildActivity(GaoJianTaiCiActivity.class).setup();
        Wait.settle();
        // recreate() destroys and rebuilds the activity as on a configuration change. texts.get()
        // then returns the new instance, whose pager must show page 0's texts again.
        texts.recreate();
        Wait.settle();
        assertEquals(Arrays.asList("匆匆", "春", "再别康桥"), titles(page(texts.get().getSupportFragmentManager(), 0)));
    }
}
