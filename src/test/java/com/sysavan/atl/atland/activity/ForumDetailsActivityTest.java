/*
 * Tests the details screen of a post from the home page's recommended feed. It checks that
 * existing reviews and replies are shown, and that a new review and a reply to it are posted. It
 * also checks that the feed row's review count follows. Posts open either by tapping the row or
 * through the row's comment button, which opens the input at once. Text is entered through a
 * shared comment-sending step, and the server's success toast is waited for.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Views;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.fragment.HomePageFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForumDetailsActivityTest {

    /** Opens a post of the recommended feed (the home tab's first page) by tapping its row. */
    static ForumDetailsActivity open(MainActivity main, String content) {
        // A null row means no laid-out row of the home page list shows the text.
        View row = Views.rowWithText(Views.fragment(main, HomePageFragment.class).rvHomePageList, content);
        assertNotNull(row);
        row.performClick();
        return Screens.next(main, ForumDetailsActivity.class);
    }

    @Test
    public void readsAPostWithItsReviewsAndAddsAReviewAndAReply() {
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();

        ForumDetailsActivity details = open(main, "表演课的小技巧：先放松，再发声。");
        assertEquals("老师张", ((TextView) details.findViewById(R.id.tv_nickName)).getText().toString());
        // The header counts two reviews before any are added.
        assertEquals("2", ((TextView) details.findViewById(R.id.tv_pinglun)).getText().toString());
        ListView reviews = details.findViewById(R.id.super_rc);
        View review = Views.rowWithText(reviews, "学到了，谢谢老师");
        List<String> shown = Views.texts(review);
        // Replies under a review read as "name : text". The list of texts is the failure message,
        // so a mismatch shows what the row held.
        assertTrue(shown.toString(), shown.contains("老师张 : 不客气"));
        String answer = Views.containing(review, "老师我还有问题").getText().toString();
        // A reply to a reply begins with who answered whom, so only the prefix of the line holding
        // the question is checked.
        assertTrue(answer, answer.startsWith("小艺 回复 老师张"));

        // a review from the header's comment button
        details.findViewById(R.id.ll_ping).performClick();
        // Idling lets the input popup open before sendComment types into it.
        Wait.idle();
        Views.sendComment("很实用的技巧");
        // The count reaches 3 at once, before the server's toast is awaited.
        assertEquals("3", ((TextView) details.findViewById(R.id.tv_pinglun)).getText().toString());
        Wait.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        // a reply under the review just posted
        Views.rowWithText(reviews, "很实用的技巧").findViewById(R.id.tv_comment).performClick();
        Wait.idle();
        Views.sendComment("同意");
        // The reply is sent from the tv_comment button of the new review's row, and the screen is
        // then settled.
        Wait.settle();

        // the feed row behind counts the review; opened again, the post shows both from the server
        details.finish();
        // After finish the feed row is read again and shows 3, the new review included.
        View counted = Views.rowWithText(Views.fragment(main, HomePageFragment.class).rvHomePageList, "表演课的小技巧：先放松，再发声。");
        assertEquals("3", ((TextView) counted.findViewById(R.id.tv_pinglun)).getText().toString());
        ForumDetailsActivity again = open(main, "表演课的小技巧：先放松，再发声。");
        ListView reloaded = again.findViewById(R.id.super_rc);
        assertEquals("3", ((TextView) again.findViewById(R.id.tv_pinglun)).getText().toString());
        // Opened again, the reply shows under the new review, loaded from the server.
        assertTrue(Views.texts(Views.rowWithText(reloaded, "很实用的技巧")).contains("小艺 : 同意"));
    }

    @Test
    public void theCommentButtonOfARowOpensThePostReadyForAReviewThatTheRowCounts() {
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        // The row's own comment button is tapped directly, without opening the post first.
        RecyclerView feed = Views.fragment(main, HomePageFragment.class).rvHomePageList;
        View row = Views.rowWithText(feed, "表演课的小技巧：先放松，再发声。");
        row.findViewById(R.id.ll_ping).performClick();
        ForumDetailsActivity details = Screens.next(main, ForumDetailsActivity.class);

        // the input is up at once
        Views.frame();
        // One frame after start the input popup is already showing, without any tap.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        Views.sendComment("马上试试");
        Wait.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // One review takes the count from the fixture's 2 to 3.
        assertEquals("3", ((TextView) details.findViewById(R.id.tv_pinglun)).getText().toString());

        // the row behind counts the new review
        details.finish();
        View counted = Views.rowWithText(feed, "表演课的小技巧：先放松，再发声。");
        // The row still in the feed shows 3 after the details screen finishes.
        assertEquals("3", ((TextView) counted.findViewById(R.id.tv_pinglun)).getText().toString());
    }
}
