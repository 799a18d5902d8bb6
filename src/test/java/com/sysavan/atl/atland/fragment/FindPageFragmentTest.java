/*
 * Drives the find tab of the main screen against the stub server that TestAtlandApplication
 * starts. One test walks the recitation texts and the news pages, opening one entry of each and
 * checking the title of the screen it leads to. The other adds the texts page, destroys the
 * activity before its reply arrives, and checks that the texts still end up in the "Account"
 * preferences.
 */
package com.sysavan.atl.atland.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.activity.GaoJianTaiCiActivityTest;
import com.sysavan.atl.atland.activity.MainActivity;
import com.sysavan.atl.atland.activity.WebViewNewsUrl2Activity;
import com.sysavan.atl.atland.activity.WebViewUrlTaiCiActivity;
import com.sysavan.atl.atland.activity.YiKaoNewsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FindPageFragmentTest {

    /**
     * FragmentPagerAdapter tags each page it adds as "android:switcher:<pager id>:<position>", so
     * this finds a page by its index; it returns null for a page that has not been created yet.
     */
    private static Fragment tab(FragmentManager fragments, int position) {
        return fragments.findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly, in
     * child order; returns null if none matches.
     */
    private static View title(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
            View found = child instanceof ViewGroup ? title((ViewGroup) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theFindTabListsRecitationTextsAndNews() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        main.findViewById(R.id.tab_btn2).performClick();
        Wait.settle();
        // The loop keeps the last FindPageFragment it meets; if the tab held none, findPage stays
        // null and the next line throws.
        FindPageFragment findPage = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FindPageFragment) {
                findPage = (FindPageFragment) fragment;
            }
        }
        FragmentManager find = findPage.getChildFragmentManager();

        // 台词: the recitation texts, fetched by the page itself, 自备 first
        FragmentManager texts = tab(find, 0).getChildFragmentManager();
        assertEquals(Arrays.asList("匆匆", "春", "再别康桥"), GaoJianTaiCiActivityTest.titles(GaoJianTaiCiActivityTest.page(texts, 0)));
        // Tapping tv_taici switches the texts tab to its second inner page, which is read below at
        // index 1.
        tab(find, 0).getView().findViewById(R.id.tv_taici).performClick();
        Wait.idle();
        RecyclerView taici = GaoJianTaiCiActivityTest.page(texts, 1);
        GaoJianTaiCiActivityTest.row(taici, "威尼斯商人").performClick();
        WebViewUrlTaiCiActivity text = Screens.next(main, WebViewUrlTaiCiActivity.class);
        assertEquals("威尼斯商人", ((TextView) text.findViewById(R.id.title)).getText().toString());

        // 新闻: the news, newest first
        title((ViewGroup) findPage.getView().findViewById(R.id.magic_indicator), "新闻").performClick();
        Wait.settle();
        // The news list is inside the second page of the find tab's pager, so it exists only after
        // the 新闻 indicator was tapped and the page settled.
        RecyclerView news = tab(find, 1).getView().findViewById(R.id.super_rc);
        assertEquals(4, news.getAdapter().getItemCount());
        assertEquals("2018年艺考报名时间汇总", ((TextView) news.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // A RecyclerView has child views only for the rows on screen, so scrolling by one list
        // height brings the later row into view before it is looked up.
        news.scrollBy(0, news.getHeight());
        YiKaoNewsActivityTest.row(news, "播音主持专业考试要点").performClick();
        WebViewNewsUrl2Activity page = Screens.next(main, WebViewNewsUrl2Activity.class);
        assertEquals("播音主持专业考试要点", ((TextView) page.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void recitationTextsThatArriveAfterTheScreenWasLeftAreOnlyKept() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Wait.settle();
        // the texts page asks for them as it opens, and the screen is left before they arrive
        controller.get().getSupportFragmentManager().beginTransaction().add(new TaiCiFragment(), "texts").commitNow();
        controller.pause().stop().destroy();
        Wait.settle();
        // The preferences are read only after Wait.settle, so the reply has come in by then; a
        // stored "gaoJian" value shows that a reply reaching a destroyed screen is still saved.
        assertNotNull(RuntimeEnvironment.getApplication().getSharedPreferences("Account", Context.MODE_PRIVATE).getString("gaoJian", null));
    }
}
