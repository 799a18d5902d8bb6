/*
 * Deletes the user's own post, opened from the 关注 feed, and checks that it is gone from both
 * feeds. On one's own post the follow button stands for delete and asks for confirmation in a
 * dialog. The main screen is paused and resumed, and the follow feed is pulled to refresh before
 * it is checked again.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Views;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.fragment.AttentionFragment;
import com.sysavan.atl.atland.fragment.NewPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForumDetailsActivityTwoTest {

    private static final String MINE = "有没有一起去南京考试的？";

    @Test
    public void deletesOnesOwnPostOpenedFromTheFollowFeed() {
        Session.login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Wait.settle();
        Views.withText(main, "关注").performClick();
        Wait.settle();

        RecyclerView follows = Views.fragment(main, AttentionFragment.class).rvHomePageList;
        View row = Views.rowWithText(follows, MINE);
        assertNotNull(row);
        row.performClick();
        ForumDetailsActivityTwo details = Screens.next(main, ForumDetailsActivityTwo.class);

        // one's own post shows delete where others show follow; deleting asks first
        details.findViewById(R.id.iv_guanzhu).performClick();
        // The first tap only opens the confirm dialog. Its tv_true button sends the delete.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_true).performClick();
        // The screen finishes once the server has deleted the post, and only then is the toast
        // read.
        Wait.until(details::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The confirm dialog is closed by then.
        assertTrue(!confirm.isShowing());

        // gone from the follow feed once it is pulled to refresh, and from the newest feed
        controller.pause().resume();
        // The follow feed is refreshed before the check. Another post still being there shows that
        // the refresh loaded rows.
        Views.pullToRefresh(follows);
        assertNotNull(Views.rowWithText(follows, "播音主持的朋友们，一起打卡 #播音主持备考#"));
        assertNull(Views.rowWithText(follows, MINE));
        Views.withText(main, "最新").performClick();
        Wait.settle();
        // The newest feed, opened only now, has no row for the deleted post either.
        assertNull(Views.rowWithText(Views.fragment(main, NewPageFragment.class).rvHomePageList, MINE));
    }
}
