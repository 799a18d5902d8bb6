/*
 * Checks the favourites feature from the Me tab. The test reads the per-kind counts on
 * MyCollectActivity, opens each kind's own list screen, and removes the favourite college. After
 * reopening, it checks that the removal shows in the counts and in the combined CollectionActivity
 * pages. The screens are chained through Screens.next, each from the one that started it. The
 * helpers read text and fragment views.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.ScreenTexts;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Tabs;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.fragment.CollectHomeFragment;
import com.sysavan.atl.atland.fragment.CollectNewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    /**
     * Throws ClassCastException if the id is not a TextView, or NullPointerException if the view
     * does not contain it.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Returns the view of the first fragment that is an instance of kind, searched in the
     * manager's list order. The result is null if that fragment has no view yet. When no such
     * fragment exists, an AssertionError naming the class is thrown.
     */
    private static View page(CollectionActivity screen, Class<? extends Fragment> kind) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    @Test
    public void countsListsAndDropsFavourites() {
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        View me = Tabs.open(main, R.id.tab_btn4);
        me.findViewById(R.id.ll_my_collect).performClick();
        MyCollectActivity collect = Screens.next(main, MyCollectActivity.class);
        View counts = collect.getWindow().getDecorView();
        // Seeded totals: two topics, and one each of college, news and issue.
        assertEquals("2", text(counts, R.id.tv_num_topic));
        assertEquals("1", text(counts, R.id.tv_num_college));
        assertEquals("1", text(counts, R.id.tv_num_news));
        assertEquals("1", text(counts, R.id.tv_num_issue));

        // each kind's own list
        Object[][] lists = {
                {R.id.ll_topic, MyCollectTopicActivity.class, "表演课的小技巧：先放松，再发声。"},
                {R.id.ll_news, MyCollectNewsActivity.class, "2018年艺考报名时间汇总"},
                {R.id.ll_recite, MyCollectTaiCiActivity.class, "再别康桥"},
                {R.id.ll_issue, MyCollectHotTopicActivity.class, "#播音主持备考#"},
                {R.id.ll_institution, MyCollectInstitutionActivity.class, "北京星光艺考"}};
        for (Object[] list : lists) {
            collect.findViewById((Integer) list[0]).performClick();
            @SuppressWarnings("unchecked")
            BaseActivity shown = Screens.next(collect, (Class<? extends BaseActivity>) list[1]);
            // The expected text doubles as the failure message, so a failing row names itself.
            assertTrue((String) list[2], ScreenTexts.shows(shown.getWindow().getDecorView(), (String) list[2]));
            shown.finish();
        }

        // the favourite college, dropped from its list
        collect.findViewById(R.id.ll_college).performClick();
        CollegesCollectActivity colleges = Screens.next(collect, CollegesCollectActivity.class);
        View row = ScreenTexts.row(colleges.findViewById(R.id.rv), "中国传媒大学");
        // The row shows the college's favourite count, 2 before the current user drops it.
        assertEquals("已收藏：2", text(row, R.id.tv_collect_num));
        row.findViewById(R.id.iv_check).performClick();
        Wait.settle();
        // pulled again, the emptied list keeps no row behind its no-data panel
        colleges.onRefresh();
        Wait.settle();
        assertFalse(ScreenTexts.shows(colleges.findViewById(R.id.rv), "中国传媒大学"));
        colleges.finish();
        collect.finish();

        me.findViewById(R.id.ll_my_collect).performClick();
        MyCollectActivity again = Screens.next(main, MyCollectActivity.class);
        // A freshly opened screen shows 0 colleges, which proves the removal reached the stored
        // data and not just the previous list.
        assertEquals("0", text(again.getWindow().getDecorView(), R.id.tv_num_college));
        again.finish();

        // all kinds on one screen: news first; the colleges page is now empty
        me.findViewById(R.id.ll_collection).performClick();
        CollectionActivity all = Screens.next(main, CollectionActivity.class);
        assertTrue(ScreenTexts.shows(page(all, CollectNewsFragment.class), "2018年艺考报名时间汇总"));
        // The college tab is found by its label on the indicator and clicked, because the combined
        // screen starts on news.
        ScreenTexts.find(all.findViewById(R.id.magic_indicator), "院校").performClick();
        Wait.settle();
        assertEquals(View.VISIBLE, page(all, CollectHomeFragment.class).findViewById(R.id.rl_no_data).getVisibility());
    }
}
