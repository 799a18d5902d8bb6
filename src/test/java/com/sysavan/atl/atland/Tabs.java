package com.sysavan.atl.atland;

import android.support.v4.app.Fragment;
import android.view.View;

import com.sysavan.atl.atland.activity.MainActivity;

/**
 * Taps a tab of the main screen and gives the view of the tab it shows, so that an entry is looked
 * up on that tab alone (the tabs reuse ids such as ll_like).
 */
public final class Tabs {

    public static View open(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        Wait.settle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.main_fragment_container && !fragment.isHidden()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }
}
