/*
 * Checks another user's profile reached through an @ link in the signed-in user's forwards. The
 * page shows his posts, and its bar lets the viewer block him, unblock him and follow him, with
 * the follower count following along. tapLink finds a ClickableSpan by the text that starts where
 * the span starts and calls its onClick directly. The last part opens the profile again through
 * the same row to check that the follow and block state come back as the service now holds them.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.ScreenTexts;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Tabs;
import com.sysavan.atl.atland.Ui;
import com.sysavan.atl.atland.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /** Taps the link in a text that starts with start. */
    private static void tapLink(TextView view, String start) {
        // The text must be Spanned; a plain string fails this cast.
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // Matches on the text from the span's start to the end of the whole text, not on the
            // span alone. In //@阿考:说得太对了, a span starting at @ gives @阿考:说得太对了, which starts with
            // @阿考; the first matching span wins.
            if (text.subSequence(text.getSpanStart(span), text.length()).toString().startsWith(start)) {
                span.onClick(view);
                return;
            }
        }
        // The message includes the whole text, to show which links were there.
        throw new AssertionError("no link " + start + " in " + text);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void opensAMentionedUserAndBlocksUnblocksAndFollowsHim() {
        // 老师张's forwards: 小艺 forwarded "//@阿考:说得太对了"
        Session.login("13800000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        // Tabs.open returns the Me tab's view, in which ll_zhuanfa opens the list of forwards.
        View me = Tabs.open(main, R.id.tab_btn4);
        me.findViewById(R.id.ll_zhuanfa).performClick();
        CommentSelfActivity forwards = Screens.next(main, CommentSelfActivity.class);
        // The first forward row is kept in a variable, because the link is tapped again from it at
        // the end.
        View row = ((RecyclerView) forwards.findViewById(R.id.super_rc)).getChildAt(0);
        tapLink((TextView) row.findViewById(R.id.tv_content), "@阿考");

        ProfileActivity profile = Screens.next(forwards, ProfileActivity.class);
        // The action bar is taken as the parent of the block button, and the follow button is
        // looked up in it too.
        View bar = (View) profile.findViewById(R.id.tv_lahei).getParent();
        // The header and the posts both sit inside rv_list, so texts are searched there.
        View header = profile.findViewById(R.id.rv_list);
        assertTrue(ScreenTexts.shows(header, "阿考"));
        assertTrue(ScreenTexts.shows(header, "说得太对了"));
        // the forward shows the pictures of the post it forwards; a post without any shows none
        assertTrue(ScreenTexts.row(header, "说得太对了").findViewById(R.id.gridview).isShown());
        // Scrolls down by the bottom of the forwarded row, so the rows below it are laid out
        // before they are read.
        header.scrollBy(0, ScreenTexts.row(header, "说得太对了").getBottom());
        Ui.elapse(100);
        assertFalse(ScreenTexts.row(header, "求推荐北京的培训机构").findViewById(R.id.allLayout).isShown());
        // Scrolls back up by the list's height, so the header with the follower count is on screen
        // again.
        header.scrollBy(0, -header.getHeight());
        // The user has one follower before the follow.
        assertEquals("1", text(header.findViewById(R.id.tv_fensi)));
        assertEquals("+ 关注", text(bar.findViewById(R.id.tv_guanzhu)));
        assertEquals("拉黑", text(bar.findViewById(R.id.tv_lahei)));

        // Blocking toggles the label from 拉黑 to 已拉黑 and back, each time read after Wait.settle.
        bar.findViewById(R.id.tv_lahei).performClick();
        Wait.settle();
        assertEquals("已拉黑", text(bar.findViewById(R.id.tv_lahei)));
        bar.findViewById(R.id.tv_lahei).performClick();
        Wait.settle();
        assertEquals("拉黑", text(bar.findViewById(R.id.tv_lahei)));

        bar.findViewById(R.id.tv_guanzhu).performClick();
        Wait.settle();
        assertEquals("✓ 已关注", text(bar.findViewById(R.id.tv_guanzhu)));
        // Following raises the follower count from 1 to 2.
        assertEquals("2", text(header.findViewById(R.id.tv_fensi)));

        // opened again, the page shows what the server now holds
        profile.finish();
        tapLink((TextView) row.findViewById(R.id.tv_content), "@阿考");
        ProfileActivity again = Screens.next(forwards, ProfileActivity.class);
        View againBar = (View) again.findViewById(R.id.tv_lahei).getParent();
        // The new page still shows the follow, and the block is off because it was undone before.
        assertEquals("✓ 已关注", text(againBar.findViewById(R.id.tv_guanzhu)));
        assertEquals("拉黑", text(againBar.findViewById(R.id.tv_lahei)));
    }
}
