/*
 * Supplies a three-page fragment pager. Each page request builds a new fragment: TaiCiFragment for
 * position 0, YiKaoNewsFragment for 1 and HotTopicsFragment for 2.
 */
package com.sysavan.atl.atland.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sysavan.atl.atland.fragment.HotTopicsFragment;
import com.sysavan.atl.atland.fragment.TaiCiFragment;
import com.sysavan.atl.atland.fragment.YiKaoNewsFragment;

public class FindPagerAdapter extends FragmentPagerAdapter {

    public FindPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0){

            return new TaiCiFragment();

        }else if (position==1){

            return new YiKaoNewsFragment();

        }else if (position==2){

            return new HotTopicsFragment();
        }
        // Positions outside 0..2 return null, and getCount keeps the pager from asking for them.
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
