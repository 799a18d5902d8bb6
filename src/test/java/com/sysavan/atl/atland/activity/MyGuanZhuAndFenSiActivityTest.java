/*
 * Checks the follows and fans lists on MyGuanZhuAndFenSiActivity and following a fan back. Both
 * pages are read as the first two children of the view pager. The title is checked as the tab
 * changes. After the follow, the screen is reopened to see the new entry in the follows list.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.ScreenTexts;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Tabs;
import com.sysavan.atl.atland.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyGuanZhuAndFenSiActivityTest {

    /**
     * Clicks the given entry on the tab's view and returns the activity that click started.
     */
    private static MyGuanZhuAndFenSiActivity open(MainActivity main, View tab, int entry) {
        tab.findViewById(entry).performClick();
        return Screens.next(main, MyGuanZhuAndFenSiActivity.class);
    }

    @Test
    public void listsFollowsAndFansAndFollowsAFanBack() {
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        View me = Tabs.open(main, R.id.tab_btn4);

        // seeded: 小艺 follows 阿考; 阿考 and 老师张 follow 小艺
        MyGuanZhuAndFenSiActivity follows = open(main, me, R.id.ll_guanzhu);
        ViewGroup pages = follows.findViewById(R.id.view_pager);
        assertEquals("我的关注", ((TextView) follows.findViewById(R.id.title)).getText().toString());
        // Child 0 is taken as the follows page and child 1 as the fans page. Both must already be
        // laid out, so the fans page is read before its tab is chosen.
        View mine = pages.getChildAt(0);
        View fans = pages.getChildAt(1);
        assertTrue(ScreenTexts.shows(mine, "阿考"));
        assertFalse(ScreenTexts.shows(mine, "老师张"));
        assertTrue(ScreenTexts.shows(fans, "老师张"));

        // the fans tab, then the follow icon on 老师张's row
        ScreenTexts.find(follows.findViewById(R.id.magic_indicator), "我的粉丝").performClick();
        Wait.idle();
        // The title follows the selected tab.
        assertEquals("我的粉丝", ((TextView) follows.findViewById(R.id.title)).getText().toString());
        ScreenTexts.row(fans, "老师张").findViewById(R.id.iv_guanzhu).performClick();
        Wait.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        // opened again, the follows list holds 老师张 too
        follows.finish();
        MyGuanZhuAndFenSiActivity again = open(main, me, R.id.ll_guanzhu);
        View mineAgain = ((ViewGroup) again.findViewById(R.id.view_pager)).getChildAt(0);
        // Both the old and the new follows must show, so the follow was added rather than
        // replacing the list.
        assertTrue(ScreenTexts.shows(mineAgain, "老师张"));
        assertTrue(ScreenTexts.shows(mineAgain, "阿考"));
    }
}
