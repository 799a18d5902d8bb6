/*
 * Two-page fragment pager: page 0 gets HelpHotFragment.getInstance() and page 1 gets
 * HelpNewFragment.getInstance().
 */
package com.sysavan.atl.atland.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sysavan.atl.atland.fragment.HelpHotFragment;
import com.sysavan.atl.atland.fragment.HelpNewFragment;

public class HelpAdapter extends FragmentPagerAdapter {

    public HelpAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return HelpHotFragment.getInstance();
        } else if (position == 1) {
            return HelpNewFragment.getInstance();
        }
        // Any other position returns null, and getCount keeps the pager to positions 0 and 1.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }


}
