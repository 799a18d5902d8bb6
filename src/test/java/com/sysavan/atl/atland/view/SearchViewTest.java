/*
 * Drives the college search popup on the colleges screen from start to end: hot and history
 * keywords, an empty query, a keyword search whose result opens a college page, a hot-keyword tap,
 * and clearing the history through a confirm dialog. openSearch and search are the shared steps.
 * The single test must run in this order, because the history checks depend on the searches made
 * before them.
 */
package com.sysavan.atl.atland.view;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Ui;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.activity.SchoolActivity;
import com.sysavan.atl.atland.activity.SchoolActivityTest;
import com.sysavan.atl.atland.activity.WebViewUrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchViewTest {

    /**
     * Taps the search bar and returns the content view of the popup it opens, as Ui.popup reports
     * it once Wait.settle returns; every later lookup of the box, keyword lists and results goes
     * through this view.
     */
    private static View openSearch(SchoolActivity activity) {
        activity.findViewById(R.id.rl_search).performClick();
        Wait.settle();
        return Ui.popup().getContentView();
    }

    /**
     * Fires the IME search action on the box, as the keyboard's search key would, then settles so
     * the results are in place before the caller asserts.
     */
    private static void search(View panel, String text) {
        EditText box = panel.findViewById(R.id.et_search);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.settle();
    }

    @Test
    public void searchesCollegesKeepsTheHistoryAndClearsIt() {
        Session.login();
        SchoolActivity activity = SchoolActivityTest.openColleges();
        View panel = openSearch(activity);
        // The last check of the test expects these four keywords in another order, so this order
        // can differ between openings.
        assertEquals(Arrays.asList("传媒", "戏剧", "美术", "音乐"), Ui.texts(panel.findViewById(R.id.wll_hot_search)));
        // The history already holds two entries before this test searches, so the logged-in user
        // starts with them.
        assertEquals(Arrays.asList("传媒", "戏剧"), Ui.texts(panel.findViewById(R.id.wll_history_search)));

        search(panel, "");
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());

        search(panel, "音乐");
        RecyclerView results = panel.findViewById(R.id.srv);
        // A search hides the keyword panel sv_search and fills srv; 音乐 is expected to give nine
        // colleges.
        assertEquals(View.GONE, panel.findViewById(R.id.sv_search).getVisibility());
        assertEquals(9, results.getAdapter().getItemCount());
        // Tapping a result by its name opens WebViewUrlActivity, titled with that college's name.
        Ui.tap(results, "中央音乐学院");
        WebViewUrlActivity college = Screens.next(activity, WebViewUrlActivity.class);
        assertEquals("中央音乐学院", ((TextView) college.findViewById(R.id.title)).getText().toString());

        // emptying the box brings the keywords back; a hot keyword searches at once
        ((EditText) panel.findViewById(R.id.et_search)).setText("");
        Ui.tap(panel.findViewById(R.id.wll_hot_search), "戏剧");
        Wait.settle();
        // results is the srv view found earlier, so the same list is expected to show the new
        // query's two colleges.
        assertEquals(Arrays.asList("中央戏剧学院", "上海戏剧学院"), Ui.texts(results));

        Ui.tap(panel, "取消");
        panel = openSearch(activity);
        // History is newest first and keeps no duplicates: [传媒, 戏剧], then 音乐 gives [音乐, 传媒, 戏剧],
        // then 戏剧 moves to the front, giving [戏剧, 音乐, 传媒] with three entries, not four.
        assertEquals(Arrays.asList("戏剧", "音乐", "传媒"), Ui.texts(panel.findViewById(R.id.wll_history_search)));

        // rl_delete asks first; tv_true in the latest alert dialog confirms the clear.
        panel.findViewById(R.id.rl_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_true).performClick();
        Wait.settle();
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        // The open panel empties at once, and the reopened one below stays empty.
        assertEquals(Collections.emptyList(), Ui.texts(panel.findViewById(R.id.wll_history_search)));

        Ui.tap(panel, "取消");
        panel = openSearch(activity);
        assertEquals(Collections.emptyList(), Ui.texts(panel.findViewById(R.id.wll_history_search)));
        assertEquals(Arrays.asList("传媒", "戏剧", "音乐", "美术"), Ui.texts(panel.findViewById(R.id.wll_hot_search)));
    }
}
