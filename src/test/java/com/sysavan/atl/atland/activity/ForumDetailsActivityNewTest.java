/*
 * Likes and favourites a post opened from the 最新 feed, then checks that the feed row and a
 * reopened details screen show the server's state. A second favourite tap on the reopened screen
 * removes the favourite. Icons are compared by the drawable resource they were created from, and
 * toasts mark when server calls have ended.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Views;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.fragment.NewPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForumDetailsActivityNewTest {

    private static final String POST = "今天天气很好，适合练声";

    /** The row of a post in the newest feed. */
    static View row(MainActivity main, String content) {
        // Looks the row up by its text in the newest feed's list and fails at once if no laid-out
        // row shows that text.
        View row = Views.rowWithText(Views.fragment(main, NewPageFragment.class).rvHomePageList, content);
        assertNotNull(row);
        return row;
    }

    static int icon(ImageView view) {
        // Returns the resource id the image's drawable was made from, so icons are compared as
        // R.drawable values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void likesAndFavouritesAPostOfTheNewestFeedAndTheFavouriteFlipsBack() {
        Session.login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Wait.settle();
        Views.withText(main, "最新").performClick();
        Wait.settle();

        row(main, POST).performClick();
        ForumDetailsActivityNew details = Screens.next(main, ForumDetailsActivityNew.class);
        TextView likes = details.findViewById(R.id.tv_dianzan);
        // The post starts at 0 likes. One tap makes it 1 and switches to the zan icon.
        assertEquals("0", likes.getText().toString());
        details.findViewById(R.id.ll_zan).performClick();
        Wait.settle();
        assertEquals("1", likes.getText().toString());
        assertEquals(R.drawable.zan, icon((ImageView) details.findViewById(R.id.iv_zan)));
        details.findViewById(R.id.iv_btn_right).performClick();
        // The favourite call ends with a toast, so the test waits for that text instead of for a
        // fixed time.
        Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // back in the feed, the row counts the like
        details.finish();
        // Pausing and resuming the main screen stands for returning to it after the details screen
        // closes, before the row's count is read.
        controller.pause().resume();
        assertEquals("1", ((TextView) row(main, POST).findViewById(R.id.tv_dianzan)).getText().toString());

        // opened again, the server's state: liked and favourited; the favourite flips back
        row(main, POST).performClick();
        ForumDetailsActivityNew again = Screens.next(main, ForumDetailsActivityNew.class);
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_dianzan)).getText().toString());
        ImageView favourite = again.findViewById(R.id.iv_btn_right);
        // The reopened post shows the favourited icon. One tap removes the favourite, the toast
        // confirms it, and the icon changes.
        assertEquals(R.drawable.nav_icon_collect_n, icon(favourite));
        favourite.performClick();
        Wait.until(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.list_icon_collect_p, icon(favourite));
    }
}
