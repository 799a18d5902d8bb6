/*
 * Checks the hot topics list reached from the home header's iv_remen button and a topic's detail
 * page with its posts. It also checks that a favourite set there shows when the same topic is
 * opened from the find tab's 话题 page. openHotTopics and open return the next screen through
 * Screens.next, and icon reads which drawable resource an ImageView shows, which is how the
 * favourite state is told apart.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Views;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.fragment.HomePageFragment;
import com.sysavan.atl.atland.fragment.HotTopicsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HotTopicsActivityTest {

    /** Opens the hot topics from the home tab's header, as a user taps 热门话题. */
    static HotTopicsActivity openHotTopics(MainActivity main) {
        RecyclerView home = Views.fragment(main, HomePageFragment.class).rvHomePageList;
        Views.row(home, 0).findViewById(R.id.iv_remen).performClick();
        return Screens.next(main, HotTopicsActivity.class);
    }

    /** Opens a hot topic of a list by tapping its row. */
    static HotTopicsDetailsListActivity open(android.app.Activity from, RecyclerView topics, String name) {
        View row = Views.rowWithText(topics, name);
        // A missing topic fails on assertNotNull rather than on a performClick on null.
        assertNotNull(row);
        row.performClick();
        return Screens.next(from, HotTopicsDetailsListActivity.class);
    }

    static int icon(ImageView view) {
        // getCreatedFromResId returns the drawable resource id the image was created from, for
        // comparison with R.drawable constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsHotTopicsMostJoinedFirstAndFavouritesOne() {
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();

        HotTopicsActivity hot = openHotTopics(main);
        RecyclerView topics = hot.findViewById(R.id.rv_list);
        // The second row is checked by position, so the list's order is part of what this asserts.
        assertEquals("校考经验", ((TextView) Views.row(topics, 1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已参与：2", ((TextView) Views.row(topics, 1).findViewById(R.id.tv_participate)).getText().toString());

        // a topic lists its posts, newest first, and is favourited
        HotTopicsDetailsListActivity details = open(hot, topics, "艺考日记");
        RecyclerView posts = details.findViewById(R.id.rv_list);
        // All three posts of the topic are counted through the adapter, and row 0 must be the
        // newest.
        assertEquals(3, posts.getAdapter().getItemCount());
        assertEquals("#艺考日记# 文化课也不能落下", ((TextView) Views.row(posts, 0).findViewById(R.id.tv_content)).getText().toString());
        ImageView favourite = details.findViewById(R.id.iv_btn_right);
        assertEquals(R.drawable.list_icon_collect_p, icon(favourite));
        favourite.performClick();
        // The icon is checked only once the toast 收藏成功 has appeared.
        Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.nav_icon_collect_n, icon(favourite));
        details.finish();

        // the find tab's topics page opens it favourited; a second tap takes the favourite back
        main.findViewById(R.id.tab_btn2).performClick();
        Wait.idle();
        Views.withText(main, "话题").performClick();
        Wait.settle();
        RecyclerView found = Views.fragment(main, HotTopicsFragment.class).getView().findViewById(R.id.rv_list);
        // main is passed as the starting screen because the details now open from a fragment
        // inside it.
        HotTopicsDetailsListActivity again = open(main, found, "艺考日记");
        ImageView favouriteAgain = again.findViewById(R.id.iv_btn_right);
        assertEquals(R.drawable.nav_icon_collect_n, icon(favouriteAgain));
        favouriteAgain.performClick();
        Wait.until(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // The second tap brings back list_icon_collect_p after the toast 取消收藏.
        assertEquals(R.drawable.list_icon_collect_p, icon(favouriteAgain));
    }
}
