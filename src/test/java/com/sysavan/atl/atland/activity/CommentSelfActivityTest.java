/*
 * Checks that the comment, like and forward entries of the Me tab each open a CommentSelfActivity
 * and that each screen titles itself and fills its list according to the entry tapped. A user
 * whose posts others reacted to logs in, and the main screen is built and settled. The Me tab view
 * is then reused to open the three entries in turn. Each screen is finished before the next entry
 * is tapped.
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
public class CommentSelfActivityTest {

    /**
     * Reads a TextView inside a given row, so the fields of a row can be compared as plain
     * strings.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String title(CommentSelfActivity screen) {
        return ((TextView) screen.findViewById(R.id.title)).getText().toString();
    }

    /**
     * The tab view must be the one Tabs.open returned for the same main screen. The screen that
     * the tap starts is then fetched as a CommentSelfActivity.
     */
    private static CommentSelfActivity open(MainActivity main, View tab, int entry) {
        tab.findViewById(entry).performClick();
        return Screens.next(main, CommentSelfActivity.class);
    }

    /** The first row of the list. */
    private static View firstRow(CommentSelfActivity screen) {
        // Only the first child attached to the RecyclerView is read. On an empty or unlaid list
        // getChildAt returns null, and the next text lookup then fails.
        RecyclerView list = screen.findViewById(R.id.super_rc);
        return list.getChildAt(0);
    }

    @Test
    public void showsTheCommentsLikesAndForwardsOthersMadeOnMyPosts() {
        // 老师张: 小艺 and 阿考 commented on and liked his posts, and forwarded one
        Session.login("13800000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        View me = Tabs.open(main, R.id.tab_btn4);

        CommentSelfActivity comments = open(main, me, R.id.ll_comment);
        assertEquals("收到的评论", title(comments));
        // The count comes from the adapter rather than from the attached children, so rows not yet
        // laid out still count. Two comments are expected here.
        assertEquals(2, ((RecyclerView) comments.findViewById(R.id.super_rc)).getAdapter().getItemCount());
        View row = firstRow(comments);
        assertEquals("阿考", text(row, R.id.tv_nickName));
        assertEquals("放松真的很重要", text(row, R.id.tv_content));
        assertEquals("表演课的小技巧：先放松，再发声。", text(row, R.id.tv_content_msg));
        comments.finish();

        CommentSelfActivity likes = open(main, me, R.id.ll_like);
        assertEquals("收到的点赞", title(likes));
        row = firstRow(likes);
        assertEquals("小艺", text(row, R.id.tv_nickName));
        assertEquals("赞了这条动态", text(row, R.id.tv_content));
        assertEquals("#播音主持备考# 新闻播报要注意语速", text(row, R.id.tv_content_msg));
        likes.finish();

        CommentSelfActivity forwards = open(main, me, R.id.ll_zhuanfa);
        assertEquals("转发", title(forwards));
        row = firstRow(forwards);
        assertEquals("小艺", text(row, R.id.tv_nickName));
        assertEquals("同感//@阿考:说得太对了", text(row, R.id.tv_content));
        // The no-data view is gone because the forward list has rows.
        assertEquals(View.GONE, forwards.findViewById(R.id.rl_no_data).getVisibility());
    }
}
