/*
 * Checks the screen listing the user's own posts, topics and questions on MyFaBuActivity. Posts
 * are deleted through a row button and topics through a long press, each confirmed in the app's
 * dialog. The screen is then closed, destroyed and reopened to see whether the deletions persist.
 * Pages are found by fragment class and tabs by their indicator label.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.ScreenTexts;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Tabs;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.fragment.MyHuaTiFragment;
import com.sysavan.atl.atland.fragment.MyTiWenFragment;
import com.sysavan.atl.atland.fragment.MyTieZiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyFaBuActivityTest {

    /**
     * Returns the first fragment's view matching kind in manager order. The view may be null
     * before the fragment creates it, and an AssertionError is thrown when no such fragment is
     * present.
     */
    private static View page(MyFaBuActivity screen, Class<? extends Fragment> kind) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /** Confirms the delete dialog the app shows. */
    private static void confirm() {
        // getLatestAlertDialog returns the last alert shown, so confirm() must come right after
        // the click that opened the delete dialog.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_true).performClick();
        Wait.settle();
    }

    @Test
    public void listsMyPostsTopicsAndQuestionsAndDeletesThem() {
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        View me = Tabs.open(main, R.id.tab_btn4);
        me.findViewById(R.id.ll_my_tiezi).performClick();
        // built here rather than by Screens.next, so that leaving it can destroy it as the system does
        ActivityController<MyFaBuActivity> first = Robolectric.buildActivity(MyFaBuActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        Wait.settle();
        MyFaBuActivity mine = first.get();

        // posts: delete one, after a confirmation
        View posts = page(mine, MyTieZiFragment.class);
        assertTrue(ScreenTexts.shows(posts, "同感"));
        // Only the targeted row's delete button is clicked. The other post is checked afterwards
        // to show that only one item was removed.
        ScreenTexts.row(posts, "同感").findViewById(R.id.tv_delete).performClick();
        confirm();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ScreenTexts.shows(posts, "同感"));
        assertTrue(ScreenTexts.shows(posts, "#艺考日记# 文化课也不能落下"));

        // topics: a long press deletes one
        ScreenTexts.find(mine.findViewById(R.id.magic_indicator), " 话题 ").performClick();
        Wait.settle();
        View topics = page(mine, MyHuaTiFragment.class);
        assertTrue(ScreenTexts.shows(topics, "#艺考日记#"));
        // Topics have no delete button, so the long press goes to the row's container view rl.
        ScreenTexts.row(topics, "#校考经验#").findViewById(R.id.rl).performLongClick();
        confirm();
        assertFalse(ScreenTexts.shows(topics, "#校考经验#"));
        assertTrue(ScreenTexts.shows(topics, "#艺考日记#"));

        // questions
        ScreenTexts.find(mine.findViewById(R.id.magic_indicator), "  提问  ").performClick();
        Wait.settle();
        View questions = page(mine, MyTiWenFragment.class);
        assertTrue(ScreenTexts.shows(questions, "第一次参加校考需要准备什么？"));
        assertTrue(ScreenTexts.shows(questions, "播音主持专业要考哪些科目？"));

        // opened again, the deleted post and topic stay gone
        mine.finish();
        // finish() alone does not run the teardown callbacks here, so the controller pauses, stops
        // and destroys the first screen before it is reopened.
        first.pause().stop().destroy();
        me.findViewById(R.id.ll_my_tiezi).performClick();
        MyFaBuActivity again = Screens.next(main, MyFaBuActivity.class);
        // The reopened screen loads its lists again, so the absence shows the delete was stored,
        // not just removed from the old list.
        assertFalse(ScreenTexts.shows(page(again, MyTieZiFragment.class), "同感"));
        assertTrue(ScreenTexts.shows(page(again, MyTieZiFragment.class), "#艺考日记# 文化课也不能落下"));
        assertFalse(ScreenTexts.shows(page(again, MyHuaTiFragment.class), "#校考经验#"));
    }
}
