/*
 * Exercises HelpAskDetails2Activity opened from the newest help questions: answering, liking, and
 * deleting the user's own question. The HelpActivity from openHelp stays alive through the test,
 * so its questions list is reused to reopen questions and to refresh after the delete. The answer
 * and like counts set in the first visit must show again on the second.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Views;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.fragment.HelpNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpAskDetails2ActivityTest {

    static HelpAskDetails2Activity open(HelpActivity help, RecyclerView questions, String question) {
        View row = Views.rowWithText(questions, question);
        // A missing question fails here, before performClick could be called on a null row.
        assertNotNull(row);
        row.performClick();
        return Screens.next(help, HelpAskDetails2Activity.class);
    }

    @Test
    public void answersAndLikesAQuestionAndDeletesOnesOwn() {
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        HelpActivity help = HelpActivityTest.openHelp(main);
        RecyclerView questions = Views.fragment(help, HelpNewFragment.class).getView().findViewById(R.id.rv);

        // someone else's question: no delete; answered and liked
        HelpAskDetails2Activity details = open(help, questions, "如何克服考场紧张？");
        assertEquals(View.GONE, details.findViewById(R.id.iv_btn_right).getVisibility());
        assertEquals("0人帮忙解答", ((TextView) details.findViewById(R.id.tv_ask_num)).getText().toString());
        details.findViewById(R.id.iv_ping).performClick();
        Wait.idle();
        Views.sendComment("深呼吸，把考官当观众");
        // The toast can come after the send returns, so the test polls until 评论成功 appears before
        // reading the answers.
        Wait.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        ListView answers = details.findViewById(R.id.super_rc);
        assertNotNull(Views.rowWithText(answers, "深呼吸，把考官当观众"));
        details.findViewById(R.id.iv_zan).performClick();
        Wait.settle();
        // One like from zero shows 1.
        assertEquals("1", ((TextView) details.findViewById(R.id.zan_num)).getText().toString());

        details.finish();
        HelpAskDetails2Activity again = open(help, questions, "如何克服考场紧张？");
        // After one answer and one like, the reopened question shows 1人帮忙解答 and 1.
        assertEquals("1人帮忙解答", ((TextView) again.findViewById(R.id.tv_ask_num)).getText().toString());
        assertEquals("1", ((TextView) again.findViewById(R.id.zan_num)).getText().toString());
        again.finish();

        // one's own question can be deleted; a refreshed list no longer has it
        HelpAskDetails2Activity mine = open(help, questions, "第一次参加校考需要准备什么？");
        mine.findViewById(R.id.iv_btn_right).performClick();
        // The confirm button tv_true sits in the dialog that the delete icon opened, which is the
        // latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_true).performClick();
        Wait.until(mine::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        Views.pullToRefresh(questions);
        // The list is refreshed by pulling, and 3 questions remain once the deleted one is gone.
        assertEquals(3, questions.getAdapter().getItemCount());
        assertNull(Views.rowWithText(questions, "第一次参加校考需要准备什么？"));
    }
}
