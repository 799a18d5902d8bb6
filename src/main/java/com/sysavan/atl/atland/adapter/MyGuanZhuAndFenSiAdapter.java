/*
 * Two-page pager: page 0 is MyGuanZhuFragment and page 1 is MyFenSiFragment, each built for the
 * user id given to the constructor.
 */
package com.sysavan.atl.atland.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.sysavan.atl.atland.fragment.MyFenSiFragment;
import com.sysavan.atl.atland.fragment.MyGuanZhuFragment;

public class MyGuanZhuAndFenSiAdapter extends FragmentPagerAdapter {
    private int userId;
    public MyGuanZhuAndFenSiAdapter(FragmentManager fm,int userId) {
        super(fm);
        this.userId=userId;
        Log.d("TAG","用户id："+userId);
    }
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 gives null; getCount returning 2 keeps the pager from
        // asking for one.
        return position==0?MyGuanZhuFragment.getInstance(userId):(position==1? MyFenSiFragment.getInstance(userId):null);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
