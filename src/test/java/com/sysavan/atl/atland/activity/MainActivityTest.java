/*
 * Checks the main screen's tab switching, unread badge and start-up side effects under
 * Robolectric. The test logs in through Session.login, builds MainActivity and clicks the four
 * bottom tab buttons in order. After each click it reads the visible tab through shown(). It then
 * checks the total badge, a cached Account preference and the JPush alias. shown() picks the first
 * fragment in the container that is not hidden, so these assertions only hold while switching tabs
 * hides the fragments that are no longer current.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.fragment.ChatFragment;
import com.sysavan.atl.atland.fragment.FindPageFragment;
import com.sysavan.atl.atland.fragment.MyinfoFragment;
import com.sysavan.atl.atland.fragment.NewOneHomePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Walks every fragment the support manager holds and keeps only those placed in
     * main_fragment_container. It returns the first one whose isHidden() is false, or null when
     * all are hidden. If two were visible at once, the order of getFragments() would decide which
     * one is returned.
     */
    private static Fragment shown(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.main_fragment_container && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void startsOnHomeSwitchesTabsAndShowsTheUnreadCount() {
        Session.login();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();

        // The first check runs before any click, so it pins the default tab that setup() leaves
        // showing.
        assertTrue(shown(activity) instanceof NewOneHomePageFragment);
        activity.findViewById(R.id.tab_btn2).performClick();
        Wait.idle();
        assertTrue(shown(activity) instanceof FindPageFragment);
        activity.findViewById(R.id.tab_btn3).performClick();
        Wait.idle();
        assertTrue(shown(activity) instanceof ChatFragment);
        activity.findViewById(R.id.tab_btn4).performClick();
        Wait.settle();
        assertTrue(shown(activity) instanceof MyinfoFragment);

        // the seeded user has three unread notices
        TextView badge = activity.findViewById(R.id.tv_red_all);
        // Visibility is checked apart from the text, so a badge that is hidden but still holds "3"
        // fails here and not on the count.
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        // the recitation texts are cached and the push alias is the user's id
        assertNotNull(activity.getSharedPreferences("Account", Context.MODE_PRIVATE).getString("gaoJian", null));
        // The alias is compared as the string "1", not as a number.
        assertEquals("1", JPushInterface.getAlias());
    }
}
