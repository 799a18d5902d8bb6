/*
 * Walks from the me tab's follows list to a followed user's page, then to his details, where a
 * remark is saved. It then unfollows him and reopens the follows list, which must now be empty.
 * The page is checked for its follow button, fan count and post list, and the details screen for
 * its remark row. friends() calls the social service through the activity's application, so the
 * remark is checked against the server's friend list rather than the screen.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.ScreenTexts;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Tabs;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.model.UserFriend;
import com.sysavan.atl.atland.restful.Services;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * execute() runs the call on the test thread, and body() is the friend list it returned.
     */
    private static List<UserFriend> friends(BaseActivity activity) throws IOException {
        return activity.application.getService(Services.SocialService.class).getMyFriends().execute().body();
    }

    @Test
    public void showsAFollowedUserRemarksAndUnfollows() throws IOException {
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        View me = Tabs.open(main, R.id.tab_btn4);
        me.findViewById(R.id.ll_guanzhu).performClick();
        MyGuanZhuAndFenSiActivity follows = Screens.next(main, MyGuanZhuAndFenSiActivity.class);
        // Child 0 of the view pager is the page checked, both here and for the empty list at the
        // end.
        View page = ((ViewGroup) follows.findViewById(R.id.view_pager)).getChildAt(0);
        ScreenTexts.tapRow(page, "阿考");

        // 阿考's page: followed, one fan (小艺), his newest post first
        UserDetailActivity user = Screens.next(follows, UserDetailActivity.class);
        assertEquals("阿考", text(user, R.id.tv_nick));
        assertEquals("✓ 已关注", text(user, R.id.tv_bottom_guanzhu));
        assertEquals("1", text(user, R.id.tv_fensi));
        assertTrue(ScreenTexts.shows(user.findViewById(R.id.recycler_view), "艺考生文化课需要多少分？"));

        // his details; friends get the remark row
        user.findViewById(R.id.logo).performClick();
        ProfileInfoActivity info = Screens.next(user, ProfileInfoActivity.class);
        assertEquals("阿考", text(info, R.id.tv_nicheng));
        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_beizhu).getVisibility());
        EditText remark = info.findViewById(R.id.tv_beizhu);
        remark.setText("考友");
        // The remark is submitted by the done action sent after setText, as the keyboard's done
        // key would send it.
        remark.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Wait.settle();
        assertEquals("备注成功", ShadowToast.getTextOfLatestToast());
        // The remark lands on the first friend, who is the only one, since the list is empty after
        // the unfollow.
        assertEquals("考友", friends(user).get(0).getRemark());

        // unfollow: the button and the fan count follow
        user.findViewById(R.id.tv_bottom_guanzhu).performClick();
        Wait.settle();
        assertEquals("+ 关注", text(user, R.id.tv_bottom_guanzhu));
        // The fan count drops from 1 to 0 along with the button.
        assertEquals("0", text(user, R.id.tv_fensi));

        // opened again, the follows list is empty
        user.finish();
        follows.finish();
        me.findViewById(R.id.ll_guanzhu).performClick();
        MyGuanZhuAndFenSiActivity again = Screens.next(main, MyGuanZhuAndFenSiActivity.class);
        View empty = ((ViewGroup) again.findViewById(R.id.view_pager)).getChildAt(0);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rl_no_data).getVisibility());
    }
}
