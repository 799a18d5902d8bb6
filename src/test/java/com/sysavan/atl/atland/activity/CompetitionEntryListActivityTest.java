/*
 * Walks from the manager entry on the main screen to the competition list, then to a competition's
 * intro page and its entry form. It checks that the form refuses to submit until every field is
 * filled, in a fixed order. It finally checks the success dialog and that the form closes after a
 * short delay. Drop-down fields are filled through the application's latest popup window, and
 * refusals are read from the latest toast.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CompetitionEntryListActivityTest {

    /**
     * Opens the drop-down of the row and picks the choice.
     */
    private static void choose(CompetitionEntryActivity form, int row, String choice) {
        // The click must open a popup whose content is a ListView, and it is read at once as the
        // application's latest popup. Items are matched with equals against the chosen string, so
        // the adapter items must be equal strings.
        form.findViewById(row).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (choice.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Stops the test with the missing choice named, instead of leaving the field empty and
        // failing later on an unrelated toast.
        throw new AssertionError("no choice " + choice);
    }

    private static void submitRefused(CompetitionEntryActivity form, String message) {
        // Taps the submit image, then checks that the latest toast is the expected refusal and
        // that the form is still open.
        form.findViewById(R.id.iv).performClick();
        Wait.settle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void signsUpForACompetitionInOneOfItsZones() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        main.findViewById(R.id.ll_btn_manager).performClick();
        YiKaoManagerActivity manager = Screens.next(main, YiKaoManagerActivity.class);
        manager.findViewById(R.id.ll_competition).performClick();
        CompetitionEntryListActivity competitions = Screens.next(manager, CompetitionEntryListActivity.class);
        RecyclerView list = competitions.findViewById(R.id.rv_list);
        // getChildCount counts the laid-out rows: two competitions. Child 1 is the second in list
        // order.
        assertEquals(2, list.getChildCount());
        assertEquals("青少年美术创作展", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        list.getChildAt(0).performClick();
        WebViewCompetitionActivity intro = Screens.next(competitions, WebViewCompetitionActivity.class);
        assertEquals("全国青少年播音主持大赛", ((TextView) intro.findViewById(R.id.title)).getText().toString());
        WebView webView = intro.findViewById(R.id.webView);
        // The intro text reaches the WebView through loadDataWithBaseURL, whose last data argument
        // the shadow keeps.
        assertEquals("面向中学生的播音主持比赛，分赛区初赛后进入总决赛。", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        intro.findViewById(R.id.tv_entry).performClick();
        CompetitionEntryActivity form = Screens.next(intro, CompetitionEntryActivity.class);

        // checked in order: name, sex, city, zone
        submitRefused(form, "请输入姓名再报名");
        ((EditText) form.findViewById(R.id.et_name)).setText("李小艺");
        // Each refusal holds only when every field checked before it is filled. Filling a later
        // field first would not change which message comes back.
        submitRefused(form, "请输入性别");
        choose(form, R.id.rl_sex, "女");
        assertEquals("女", ((TextView) form.findViewById(R.id.tv_sex)).getText().toString());
        submitRefused(form, "请输入所在城市再报名");
        ((EditText) form.findViewById(R.id.et_city)).setText("成都");
        submitRefused(form, "请输入赛区再报名");
        // the zones are this competition's
        choose(form, R.id.rl_zone, "西南赛区");
        assertEquals("西南赛区", ((TextView) form.findViewById(R.id.tv_zone)).getText().toString());

        form.findViewById(R.id.iv).performClick();
        Wait.settle();
        // On success the feedback is a dialog holding the success icon, not a toast.
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        assertNotNull(success.findViewById(R.id.iv_success));
        // Moving the main looper clock on by one second runs the delayed step that hides the
        // dialog and finishes the form. Without it, both checks below would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(success.isShowing());
        assertTrue(form.isFinishing());
    }
}
