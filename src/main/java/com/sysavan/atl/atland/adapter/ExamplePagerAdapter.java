/*
 * Serves the home screen's pages from fragments built once in the constructor, so each request for
 * a position returns the same instance. getCount reports three pages: positions 0, 1 and 2 map to
 * fragment_one, fragment_two and fragment_four, and any other position returns null.
 * fragment_three is handed out only by getFragmentHomeThree. The other getFragmentHome methods ask
 * their fragment classes' getInstance for an instance, passing the same pager.
 */
package com.sysavan.atl.atland.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sysavan.atl.atland.fragment.AttentionFragment;
import com.sysavan.atl.atland.fragment.Fragment_HomeFour;
import com.sysavan.atl.atland.fragment.Fragment_HomeOne;
import com.sysavan.atl.atland.fragment.Fragment_HomeThree;
import com.sysavan.atl.atland.fragment.Fragment_HomeTwo;
import com.sysavan.atl.atland.fragment.HomePageFragment;
import com.sysavan.atl.atland.fragment.NewPageFragment;
import com.sysavan.atl.atland.view.CustomViewpager;

public class ExamplePagerAdapter extends FragmentPagerAdapter {

    private CustomViewpager customViewpager;
    private HomePageFragment fragment_one;
    private NewPageFragment fragment_two;
    private Fragment_HomeThree fragment_three;
    private AttentionFragment fragment_four;

    public ExamplePagerAdapter(FragmentManager fm, CustomViewpager cus) {
        super(fm);
        customViewpager = cus;
        fragment_one = new HomePageFragment();
        fragment_two = new NewPageFragment();
        // Unlike the other three fragments, this one is built with the pager passed in.
        fragment_three =  Fragment_HomeThree.getInstance(customViewpager);
        fragment_four = new AttentionFragment();
    }

    @Override
    public Fragment getItem(int p) {
        Fragment mCurFrag = null;
        if (p == 0) {
            mCurFrag = fragment_one;
        } else if (p == 1) {
            mCurFrag = fragment_two;
        } else if (p == 2) {
            // The third page shows fragment_four, not fragment_three.
            mCurFrag = fragment_four;
        }
        return mCurFrag;
    }

    @Override
    public int getCount() {
        return 3;
    }

    public Fragment_HomeOne getFragmentHomeOne() {
        return Fragment_HomeOne.getInstance(customViewpager);

    }
    public Fragment_HomeTwo getFragmentHomeTwo() {
        return Fragment_HomeTwo.getInstance(customViewpager);

    }
    public Fragment_HomeThree getFragmentHomeThree() {
        return  fragment_three;

    }
    public Fragment_HomeFour getFragmentHomeFour() {
        return Fragment_HomeFour.getInstance(customViewpager);

    }

}
