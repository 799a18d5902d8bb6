/*
 * A two-page help pager: position 0 builds a new HelpNewFragment and position 1 a new
 * HelpHotFragment, and getCount fixes the page count at 2.
 */
package com.sysavan.atl.atland.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sysavan.atl.atland.fragment.HelpHotFragment;
import com.sysavan.atl.atland.fragment.HelpNewFragment;

public class HelpPagerAdapter extends FragmentPagerAdapter {
    public HelpPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null, and is returned as null, for any position other than 0 or 1.
        Fragment fragment=null;
        if(position==0){
            fragment=new HelpNewFragment();
        }else if(position==1){
            fragment=new HelpHotFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
