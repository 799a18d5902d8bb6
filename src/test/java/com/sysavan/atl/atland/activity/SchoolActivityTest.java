/*
 * Tests the colleges screen reached from home. Its province, batch and major pickers narrow the
 * list one after another, and the search box narrows it further within those filters. Pulling up
 * appends the next page until a short page arrives, and a failed pull is retried by the next one.
 * openColleges is public and static so that other screens' tests can start from the same list.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Ui;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.application.TestAtlandApplication;
import com.sysavan.atl.atland.model.College;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SchoolActivityTest {

    /**
     * The home tab's 院校 button opens the colleges screen.
     */
    public static SchoolActivity openColleges() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        main.findViewById(R.id.ll_btn_school).performClick();
        return Screens.next(main, SchoolActivity.class);
    }

    /**
     * Names come from the adapter rather than the laid-out rows, so the count covers every loaded
     * item; each item is cast to College.
     */
    private static List<String> colleges(SchoolActivity activity) {
        ListView list = activity.findViewById(R.id.college_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((College) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static String text(SchoolActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void filtersCollegesByProvinceBatchAndMajorAndSearchesWithinThem() {
        SchoolActivity activity = openColleges();
        // first the 31 independent art colleges
        assertEquals(28, colleges(activity).size());

        activity.findViewById(R.id.rl_quyu).performClick();
        Ui.tap(Ui.popup().getContentView(), "北京市");
        Wait.settle();
        assertEquals("北京市", text(activity, R.id.tv_quyu));
        // Filters stack: the province cuts the list from 28 to 10, the batch then cuts it from 10
        // to 8, and the major leaves the three named below.
        assertEquals(10, colleges(activity).size());

        activity.findViewById(R.id.rl_batch).performClick();
        Ui.tap(Ui.popup().getContentView(), "提前批");
        Wait.settle();
        assertEquals("提前批", text(activity, R.id.tv_batch));
        assertEquals(8, colleges(activity).size());

        activity.findViewById(R.id.rl_major).performClick();
        Ui.tap(Ui.popup().getContentView(), "音乐");
        Wait.settle();
        assertEquals("音乐", text(activity, R.id.tv_major));
        assertEquals(Arrays.asList("中央音乐学院", "中国音乐学院", "中国戏曲学院"), colleges(activity));

        EditText search = activity.findViewById(R.id.edit_tv);
        search.setText("戏曲");
        // After setText, the search action is sent by hand, as the keyboard's search key would
        // send it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.settle();
        // The search keeps the earlier filters and picks one of the three music colleges.
        assertEquals(Arrays.asList("中国戏曲学院"), colleges(activity));
    }

    @Test
    public void aPullUpAppendsTheNextPageUntilTheLastOne() {
        SchoolActivity activity = openColleges();
        activity.findViewById(R.id.rl_quyu).performClick();
        Ui.tap(Ui.popup().getContentView(), "全国");
        Wait.settle();
        List<String> first = colleges(activity);
        // 全国 yields a full first page of 30.
        assertEquals(30, first.size());

        ListView list = activity.findViewById(R.id.college_list);
        // Selects the last loaded row, index 29 of 30, before the pull-up.
        list.setSelection(29);
        Wait.idle();
        Ui.pullUp(activity.findViewById(R.id.ptr_layout));
        Wait.settle();
        List<String> all = colleges(activity);
        assertEquals(36, all.size());
        // The second page of 6 is appended after the first 30, which keep their order: 30 + 6 =
        // 36, with the last at index 35.
        assertEquals(first, all.subList(0, 30));
        assertEquals("四川大学", all.get(35));

        // the short page was the last: once the spinner has closed, a further pull asks for nothing
        Ui.elapse(1000);
        // Index 35 is now the last row.
        list.setSelection(35);
        Wait.idle();
        Ui.pullUp(activity.findViewById(R.id.ptr_layout));
        Wait.settle();
        // Still 36: nothing was appended after the short page.
        assertEquals(36, colleges(activity).size());
        Ui.withText(activity.findViewById(R.id.ptr_layout), "没有更多数据了");
    }

    @Test
    public void aPullUpThatFailedIsTriedAgainByTheNext() throws Exception {
        final SchoolActivity activity = openColleges();
        activity.findViewById(R.id.rl_quyu).performClick();
        Ui.tap(Ui.popup().getContentView(), "全国");
        Wait.settle();
        final ListView list = activity.findViewById(R.id.college_list);
        list.setSelection(29);
        Wait.idle();

        // Inside this block, the pull-up ends with the connection-failure toast.
        TestAtlandApplication.serverDownWhile(() -> {
            Ui.pullUp(activity.findViewById(R.id.ptr_layout));
            Wait.until(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The failed pull appended nothing.
        assertEquals(30, colleges(activity).size());

        Ui.elapse(1000);
        Ui.pullUp(activity.findViewById(R.id.ptr_layout));
        Wait.settle();
        // The next pull fetches the same second page, so the count reaches 36 as in the previous
        // test.
        assertEquals(36, colleges(activity).size());
    }
}
