/*
 * Supplies three pager pages, each a fragment created for the user id passed to the constructor.
 */
package com.sysavan.atl.atland.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sysavan.atl.atland.fragment.MyHuaTiFragment;
import com.sysavan.atl.atland.fragment.MyTiWenFragment;
import com.sysavan.atl.atland.fragment.MyTieZiFragment;

public class MyFaBuAdapter extends FragmentPagerAdapter {
    public MyFaBuAdapter(FragmentManager fm,int userId) {
        super( fm );
        this.userId = userId;
    }
    private int userId;

    @Override
    public Fragment getItem(int position) {
        // Positions 0, 1 and 2 map to the three fragments; any other position would return null,
        // but getCount limits the pager to those three.
        Fragment fragment = null ;
        if (position == 0) {
            fragment = MyTieZiFragment.getInstance( userId);
        } else if (position == 1) {
            fragment = MyHuaTiFragment.getInstance( userId);
        } else if (position == 2) {
            fragment = MyTiWenFragment.getInstance( userId);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
