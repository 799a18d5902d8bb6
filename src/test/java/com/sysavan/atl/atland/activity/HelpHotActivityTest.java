/*
 * Checks that HelpHotActivity, opened from the home header's ll_btn_exercise button, starts on the
 * most active questions and switches to the newest through the 最新 tab. It reuses
 * HelpActivityTest.question, and its expected first rows match those HelpActivityTest sees in the
 * same lists.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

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
public class HelpHotActivityTest {

    @Test
    public void opensOnTheMostActiveQuestionsFromTheHomeGrid() {
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();

        RecyclerView home = Views.fragment(main, HomePageFragment.class).rvHomePageList;
        Views.row(home, 0).findViewById(R.id.ll_btn_exercise).performClick();
        HelpHotActivity hot = Screens.next(main, HelpHotActivity.class);
        // Each tab's list is taken from its own fragment, HelpHotFragment here and HelpNewFragment
        // after the switch.
        RecyclerView mostActive = Views.fragment(hot, HelpHotFragment.class).getView().findViewById(R.id.rv);
        assertEquals("播音主持专业要考哪些科目？", HelpActivityTest.question(mostActive, 0));

        Views.withText(hot, "最新").performClick();
        // Settling after the tab tap lets HelpNewFragment appear before it is looked up.
        Wait.settle();
        RecyclerView newest = Views.fragment(hot, HelpNewFragment.class).getView().findViewById(R.id.rv);
        assertEquals("如何克服考场紧张？", HelpActivityTest.question(newest, 0));
    }
}
