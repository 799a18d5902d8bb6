/*
 * Supplies the six pages of the favorites screen, creating a new fragment for each page index in
 * the order news, GaoJian, topic, HuaTi, home and institution.
 */
package com.sysavan.atl.atland.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sysavan.atl.atland.fragment.CollectGaoJianFragment;
import com.sysavan.atl.atland.fragment.CollectHomeFragment;
import com.sysavan.atl.atland.fragment.CollectHuaTiFragment;
import com.sysavan.atl.atland.fragment.CollectInstituFragment;
import com.sysavan.atl.atland.fragment.CollectNewsFragment;
import com.sysavan.atl.atland.fragment.CollectTopicFragment;

/**
 * 收藏
 */

public class CollectionPagerAdapter extends FragmentPagerAdapter {
    public CollectionPagerAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // Indexes 0 to 5 map to fragments in the order written; any other index yields null, which
        // the count of 6 keeps the pager from requesting.
        return i == 0 ? new CollectNewsFragment() :
                i == 1 ? new CollectGaoJianFragment() :
                        i == 2 ? new CollectTopicFragment() :
                                i == 3 ? new CollectHuaTiFragment() :
                                        i == 4 ? new CollectHomeFragment() :i == 5 ? new CollectInstituFragment() :null ;
    }

    @Override
    public int getCount() {
        // Must match the number of branches in getItem.
        return 6;
    }
}
