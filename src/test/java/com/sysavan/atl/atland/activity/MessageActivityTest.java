/*
 * Checks that reading an unread notice updates both the notice list and the two badges that count
 * it. The test logs in and opens the chat tab through Tabs.open. It opens MessageActivity from the
 * notice row and inspects its RecyclerView rows. It then follows the first notice to
 * UserDetailActivity. The same badge and row views are read again after each step, so the test
 * relies on those screens updating their existing views in place rather than being rebuilt.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Tabs;
import com.sysavan.atl.atland.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /**
     * Casts the found view to TextView. An id that names another view type throws
     * ClassCastException, and an id missing from the row throws NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsNoticesAndReadingOneLowersTheBadges() {
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        View chat = Tabs.open(main, R.id.tab_btn3);
        TextView notices = chat.findViewById(R.id.tv_red);
        // The chat tab's notice count starts at 3, the same total the main badge shows for the
        // seeded user.
        assertEquals("3", notices.getText().toString());

        chat.findViewById(R.id.rl_notice).performClick();
        MessageActivity messages = Screens.next(main, MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.recyclerview);
        // There are four notices but only three unread, so exactly one row (index 3) carries no
        // red dot.
        assertEquals(4, list.getAdapter().getItemCount());
        // newest first: 老师张 followed 小艺, unread
        View first = list.getChildAt(0);
        assertEquals("老师张", text(first, R.id.item_message_name));
        assertEquals("关注了你", text(first, R.id.item_message_content));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_red_all).getVisibility());
        assertEquals("点赞了你的帖子", text(list.getChildAt(1), R.id.item_message_content));
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.tv_red_all).getVisibility());

        // a follow notice opens the follower's page and is read there
        first.performClick();
        UserDetailActivity follower = Screens.next(messages, UserDetailActivity.class);
        assertEquals("老师张", ((TextView) follower.findViewById(R.id.tv_nick)).getText().toString());
        Wait.idle();
        // The row is fetched again from the messages list, which is still alive behind the detail
        // screen, so the read state must reach it without reopening it.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_red_all).getVisibility());
        // The main screen's total drops from 3 to 2 after a single notice is read.
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_red_all)).getText().toString());

        // back on the messages tab, its count follows too
        follower.finish();
        messages.finish();
        // Switching away to tab 4 and back to tab 3 makes the chat tab show again. notices is the
        // TextView captured before, so it must be the same view that receives the new count.
        main.findViewById(R.id.tab_btn4).performClick();
        main.findViewById(R.id.tab_btn3).performClick();
        Wait.settle();
        assertEquals("2", notices.getText().toString());
    }
}
