/*
 * Checks the friends list, its search, and adding a friend by mobile number. The test logs in,
 * opens MyFriendsActivity from the Me tab and reads rows by position. Searches are run by setting
 * text and firing the keyboard's search action through search(). A follow is added on
 * MyFriendsAddActivity, and the list is then reopened twice to see the new friend appear in its
 * sorted place.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyFriendsActivityTest {

    /**
     * getChildAt counts only the laid-out rows, so the row asked for must be on screen.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }

    private static void search(EditText box, String text) {
        box.setText(text);
        // Fires IME_ACTION_SEARCH as the keyboard's search key would, since setting the text alone
        // does not start a search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.settle();
    }

    @Test
    public void listsFriendsByPinyinSearchesThemAndAddsOneByMobile() {
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        View me = Tabs.open(main, R.id.tab_btn4);
        me.findViewById(R.id.ll_my_friend).performClick();
        MyFriendsActivity friends = Screens.next(main, MyFriendsActivity.class);

        // 阿考, a friend (both follow), shown under the remark 小艺 gave him
        RecyclerView list = friends.findViewById(R.id.rv);
        assertEquals(1, list.getAdapter().getItemCount());
        // A friend with a remark is shown as the remark followed by the nickname in brackets.
        assertEquals("阿考同学(阿考)", name(list, 0));

        search((EditText) friends.findViewById(R.id.et_sousuo), "考");
        assertEquals(View.VISIBLE, friends.findViewById(R.id.rl_serch).getVisibility());
        assertEquals("阿考同学(阿考)", name((RecyclerView) friends.findViewById(R.id.search_recyclerview), 0));
        // A term that matches nobody shows the tv_search panel and hides the result list.
        search((EditText) friends.findViewById(R.id.et_sousuo), "王");
        assertEquals(View.VISIBLE, friends.findViewById(R.id.tv_search).getVisibility());
        assertEquals(View.GONE, friends.findViewById(R.id.search_recyclerview).getVisibility());

        // add 老师张, who follows 小艺, by his mobile
        friends.findViewById(R.id.iv_btn_right).performClick();
        MyFriendsAddActivity add = Screens.next(friends, MyFriendsAddActivity.class);
        EditText mobile = add.findViewById(R.id.et);
        // Three numbers exercise the three outcomes. The seven-digit "1380000" is rejected
        // locally. The well-formed "13900000009" has no account. "13800000003" belongs to a seeded
        // user and shows the rl result row.
        search(mobile, "1380000");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        search(mobile, "13900000009");
        assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.findViewById(R.id.rl).getVisibility());
        search(mobile, "13800000003");
        assertEquals(View.VISIBLE, add.findViewById(R.id.rl).getVisibility());
        assertEquals("老师张", ((TextView) add.findViewById(R.id.tv_title)).getText().toString());
        add.findViewById(R.id.iv_guanzhu).performClick();
        Wait.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        // the list is fetched for the next visit: then 老师张 is under L, after A
        add.finish();
        friends.finish();
        me.findViewById(R.id.ll_my_friend).performClick();
        Screens.next(main, MyFriendsActivity.class).finish();
        me.findViewById(R.id.ll_my_friend).performClick();
        RecyclerView again = Screens.next(main, MyFriendsActivity.class).findViewById(R.id.rv);
        // Two rows on the second reopening, ordered by pinyin as the test's name says.
        assertEquals(2, again.getAdapter().getItemCount());
        assertEquals("阿考同学(阿考)", name(again, 0));
        assertEquals("老师张", name(again, 1));
    }
}
