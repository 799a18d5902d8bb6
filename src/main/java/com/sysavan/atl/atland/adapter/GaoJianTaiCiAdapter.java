/*
 * Splits one GaoJian list into three by getType() and shows each as a pager page: type 1 on page
 * 0, type 2 on page 1 and type 3 on page 2. Each page's fragment is built by newInstance with its
 * list.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sysavan.atl.atland.fragment.GaoNewsCeShiFragment;
import com.sysavan.atl.atland.fragment.GaoTaiCiCeShiFragment;
import com.sysavan.atl.atland.fragment.GaoZiBeiCeShiFragment;
import com.sysavan.atl.atland.model.GaoJian;

import java.util.ArrayList;
import java.util.List;

public class GaoJianTaiCiAdapter extends FragmentPagerAdapter {

    List<GaoJian> ziBeiList=new ArrayList<>();
    List<GaoJian> taiCiList=new ArrayList<>();
    List<GaoJian> newsList=new ArrayList<>();

    public GaoJianTaiCiAdapter(Context context, FragmentManager fm, List<GaoJian> data){
        super(fm);

        // Items of any other type are dropped, and a null or empty list leaves all three pages
        // empty. Example: types [1, 3, 1] give two items to page 0, none to page 1 and one to page
        // 2.
        if (data!=null&&data.size()>0){

            for (int i=0;i<data.size();i++){

                if (data.get(i).getType()==1){

                    ziBeiList.add(data.get(i));

                } else if (data.get(i).getType()==2){

                    taiCiList.add(data.get(i));
                }else if (data.get(i).getType()==3){

                    newsList.add(data.get(i));

                }
            }

        }

    }




    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return GaoZiBeiCeShiFragment.newInstance(ziBeiList);
        } else if (position == 1) {
            return GaoTaiCiCeShiFragment.newInstance(taiCiList);
        } else if (position == 2) {
            return GaoNewsCeShiFragment.newInstance(newsList);
        }
        // Positions beyond 2 return null, and getCount limits the pager to three pages.
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }


}
