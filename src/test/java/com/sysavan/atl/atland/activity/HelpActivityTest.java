/*
 * Checks the help area reached from the first home row: the newest tab's list, the 热门 tab's list
 * with its answer counts, and a question's details with its answers and nested replies. openHelp
 * and question are shared with the other help tests, which reach HelpActivity the same way and
 * read its lists by row position.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Views;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.fragment.HelpHotFragment;
import com.sysavan.atl.atland.fragment.HelpNewFragment;
import com.sysavan.atl.atland.fragment.HomePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /** The question a help list shows in a row. */
    static String question(RecyclerView list, int position) {
        // Views.row picks the row at that position, and the text comes from its tv_content view.
        return ((TextView) Views.row(list, position).findViewById(R.id.tv_content)).getText().toString();
    }

    /** Opens the help questions from the home tab's header, as a user taps 求助. */
    static HelpActivity openHelp(MainActivity main) {
        // The home list's row 0 holds the header whose iv_gaojian button opens HelpActivity.
        RecyclerView home = Views.fragment(main, HomePageFragment.class).rvHomePageList;
        Views.row(home, 0).findViewById(R.id.iv_gaojian).performClick();
        return Screens.next(main, HelpActivity.class);
    }

    @Test
    public void listsQuestionsNewestAndMostActiveAndOpensOne() {
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();

        HelpActivity help = openHelp(main);
        RecyclerView newest = Views.fragment(help, HelpNewFragment.class).getView().findViewById(R.id.rv);
        // getItemCount counts adapter items, so all four questions are counted even if fewer rows
        // are laid out.
        assertEquals(4, newest.getAdapter().getItemCount());
        assertEquals("如何克服考场紧张？", question(newest, 0));
        assertEquals("第一次参加校考需要准备什么？", question(newest, 1));

        Views.withText(help, "热门").performClick();
        // Settling after tapping the 热门 label brings up HelpHotFragment, whose list is then read
        // afresh.
        Wait.settle();
        RecyclerView hot = Views.fragment(help, HelpHotFragment.class).getView().findViewById(R.id.rv);
        assertEquals("播音主持专业要考哪些科目？", question(hot, 0));
        assertEquals("2人帮忙解答", ((TextView) Views.row(hot, 0).findViewById(R.id.tv_read_number)).getText().toString());

        // a question opens with its answers and their replies
        Views.row(hot, 0).performClick();
        HelpAskDetails2Activity details = Screens.next(help, HelpAskDetails2Activity.class);
        assertEquals("播音主持专业要考哪些科目？", ((TextView) details.findViewById(R.id.tv_ask)).getText().toString());
        ListView answers = details.findViewById(R.id.super_rc);
        // rowWithText finds the answer row by its text, and withText is then scoped to that row,
        // so the reply 小艺 : 谢谢老师！ must sit under this answer.
        View answer = Views.rowWithText(answers, "初试一般是自备稿件和新闻播报，复试加即兴评述。");
        assertNotNull(answer);
        assertNotNull(Views.withText(answer, "小艺 : 谢谢老师！"));
        assertNotNull(Views.rowWithText(answers, "还有模拟主持"));
    }
}
