package com.sysavan.atl.atland.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.ScreenTexts;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Tabs;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.activity.ConversationListActivity;
import com.sysavan.atl.atland.activity.Institution2Activity;
import com.sysavan.atl.atland.activity.MainActivity;
import com.sysavan.atl.atland.activity.MyCollectActivity;
import com.sysavan.atl.atland.activity.MyCollectInstitutionActivity;
import com.sysavan.atl.atland.activity.MyGuanZhuAndFenSiActivity;
import com.sysavan.atl.atland.activity.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    /** The first two conversation titles a list shows, newest first. */
    private static String firstTwo(ListView list) {
        return list.getAdapter().getItem(0) + ", " + list.getAdapter().getItem(1);
    }

    @Test
    public void chatsStartedOnAUserAndAnInstitutionPageAreListed() {
        Session.login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Wait.settle();
        View me = Tabs.open(main, R.id.tab_btn4);

        // 私信 on 阿考's page
        me.findViewById(R.id.ll_guanzhu).performClick();
        MyGuanZhuAndFenSiActivity follows = Screens.next(main, MyGuanZhuAndFenSiActivity.class);
        ScreenTexts.tapRow(((ViewGroup) follows.findViewById(R.id.view_pager)).getChildAt(0), "阿考");
        UserDetailActivity user = Screens.next(follows, UserDetailActivity.class);
        user.findViewById(R.id.tv_bottom_siliao).performClick();
        user.finish();
        follows.finish();

        // the counselor of a favourite institution (老师张)
        me.findViewById(R.id.ll_my_collect).performClick();
        MyCollectActivity collect = Screens.next(main, MyCollectActivity.class);
        collect.findViewById(R.id.ll_institution).performClick();
        MyCollectInstitutionActivity institutions = Screens.next(collect, MyCollectInstitutionActivity.class);
        ScreenTexts.tapRow(institutions.findViewById(R.id.rv), "北京星光艺考");
        Institution2Activity institution = Screens.next(institutions, Institution2Activity.class);
        institution.findViewById(R.id.v_conversation).performClick();
        institution.finish();
        institutions.finish();
        collect.finish();

        // my chats, the newest first: the counselor's under the title it was opened with until
        // the IM kit knows his name (the IM cache lives as long as the process)
        me.findViewById(R.id.ll_my_chat).performClick();
        ConversationListActivity chats = Screens.next(main, ConversationListActivity.class);
        String titles = firstTwo((ListView) chats.findViewById(R.id.conversationlist));
        assertTrue(titles, titles.equals("北京星光艺考, 阿考") || titles.equals("老师张, 阿考"));
        chats.finish();

        // back on the main screen, the chat tab names the counselor as his IM user info
        // (getRongInfo) gives him
        controller.pause().stop().restart().start().resume();
        Wait.settle();
        View chat = Tabs.open(main, R.id.tab_btn3);
        ListView list = (ListView) ((ViewGroup) chat.findViewById(R.id.fl_conversation)).getChildAt(0);
        assertEquals("老师张, 阿考", firstTwo(list));
    }
}
