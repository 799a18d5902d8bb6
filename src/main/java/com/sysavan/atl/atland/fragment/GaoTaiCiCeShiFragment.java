/*
 * Lists GaoJian items in a RecyclerView under index letters taken from the pinyin of each title's
 * first character, with a side bar that scrolls to a letter's first row. newInstance gives the
 * list to the constructor and also saves it as JSON in the arguments. onCreate restores gaoList
 * and mData from that JSON only when both start empty after the system re-creates the fragment.
 * initView then sets the letters with filledData, sorts gaoList in place and attaches the adapter,
 * sticky headers, divider and side bar. initData requests the list over the network and keeps
 * items of type 1.
 */
package com.sysavan.atl.atland.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.GaoJian;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.suoyinbiao.DividerItemDecoration;
import com.sysavan.atl.atland.suoyinbiao.MedicineAdapter;
import com.sysavan.atl.atland.suoyinbiao.PinyinComparator;
import com.sysavan.atl.atland.suoyinbiao.SideBar;
import com.sysavan.atl.atland.suoyinbiao.StickyItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

import retrofit2.Call;
import retrofit2.Response;

public class GaoTaiCiCeShiFragment extends BaseFragment{
    private static final String TAG = "lzy";
    private RecyclerView mRecyclerView;
    private StickyItemDecoration mDecoration;
    private PinyinComparator pinyinComparator;
    private MedicineAdapter medicineAdapter;
    private SideBar sideBar;
    private View view;

    public GaoTaiCiCeShiFragment(){
    }

    /**
     * Keeps the caller's list object itself and collects the titles in the same order.
     */
    public GaoTaiCiCeShiFragment(List<GaoJian> gaoJianList){
        // Field initializers have already run before this body, so the caller's list replaces the
        // empty ArrayList. mData then matches gaoList in length and order, as filledData requires.
        gaoList = gaoJianList;
        for (int i=0; i<gaoList.size(); i++){
            mData.add(gaoList.get(i).getTitle());
        }
    }
    /**
     * A new instance on every call: the Find tab's pager and GaoJianTaiCiActivity's pager both
     * add these pages, and one fragment cannot sit in two pagers.
     */
    public static GaoTaiCiCeShiFragment newInstance(List<GaoJian> gaoJianList){
        GaoTaiCiCeShiFragment fragment = new GaoTaiCiCeShiFragment(gaoJianList);
        Bundle args = new Bundle();
        // This JSON copy is what onCreate restores from after re-creation.
        args.putString("gaoJianList", new Gson().toJson(gaoJianList));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made again by the system through the no-argument constructor: the list comes back from
        // the arguments.
        if (gaoList.isEmpty() && getArguments() != null) {
            // Restored items fill this instance's own ArrayList, and mData gets the titles in the
            // same order. An argument of "[]" leaves both lists empty.
            List<GaoJian> gaoJianList = new Gson().fromJson(getArguments().getString("gaoJianList"), new TypeToken<List<GaoJian>>() {
            }.getType());
            for (GaoJian gaoJian : gaoJianList) {
                gaoList.add(gaoJian);
                mData.add(gaoJian.getTitle());
            }
        }
    }
    /**
     * Only the size of this list is read, as the bound of filledData's loop.
     */
    private List<String> mData = new ArrayList<>();
    private List<GaoJian> gaoList = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gao_tai_ci_ce_shi, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    private void initView(View view){
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        pinyinComparator = new PinyinComparator();
        // Each item's letter comes from its own title, so a view made again over the already
        // sorted list keeps the right letters.
        filledData(mData);
        // An in-place sort, so the caller's list object is reordered too. The adapter positions
        // used by the side bar follow this order.
        Collections.sort(gaoList, pinyinComparator);
        medicineAdapter = new MedicineAdapter(getContext(), gaoList);
        mRecyclerView.setAdapter(medicineAdapter);

        // Reads from the adapter made just above, over the same sorted rows.
        mDecoration = new StickyItemDecoration(medicineAdapter);
        mRecyclerView.addItemDecoration(mDecoration);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        sideBar = (SideBar) view.findViewById(R.id.sideBar);
        sideBar.setTextView((TextView) view.findViewById(R.id.dialog));
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // -1 means no row carries that letter, and no scroll happens.
                int position = medicineAdapter.getPositionForSection(s);
                if (position != -1) {
                    mRecyclerView.scrollToPosition(position);
                }
            }
        });
    }

    /**
     * Gives each of the first data.size() items of gaoList a letter, so data must not be longer
     * than gaoList. For example, a first character read "zhong1" gives "Z", and a leading straight
     * or curly quote gives "#".
     */
    private List<GaoJian> filledData(List<String> data) {
        List<GaoJian> mSortList = new ArrayList<>();
        GaoJian sortModel;
        for (int i = 0; i < data.size(); i++) {
            sortModel = new GaoJian();
            String str = gaoList.get(i).getTitle();
            char firstchar;
            if(str.startsWith("\"") || str.startsWith("“")){
                firstchar = '#';
            }else{
                // Index 0 is read, so the title must not be empty.
                firstchar = str.toCharArray()[0];
            }
            // With several readings, only the first one counts. A character without a Hanyu pinyin
            // reading, such as '#', returns null and takes "#".
            String[] stringPY = PinyinHelper.toHanyuPinyinStringArray(firstchar);
            String firstLetter;
            if(stringPY == null){
                firstLetter = "#";
            }else {
                String py = stringPY[0];
                firstLetter = py.substring(0, 1).toUpperCase();
            }
            // Only a single capital A to Z survives; everything else is stored as "#".
            if (firstLetter.matches("[A-Z]")) {
                gaoList.get(i).setLetter(firstLetter.toUpperCase());
            }else {
                gaoList.get(i).setLetter("#");
            }
        }
        return mSortList;
    }
    /**
     * Fetches the full list, keeps type 1 items in server order, replaces gaoList's contents and
     * appends their titles to mData. For example, types 2, 1, 1 leave two entries.
     */
    private void initData(){
        Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        communityService.getGaojianList().enqueue(application.new Callback<List<GaoJian>>(){
            @Override
            public void onResponseSuccess(Call<List<GaoJian>> call, Response<List<GaoJian>> response){
                List<GaoJian> gaoJianList = response.body();
                List<GaoJian> gaoJianList2 = new ArrayList<>();
                for (int i=0; i<gaoJianList.size(); i++){
                    if(gaoJianList.get(i).getType() == 1){
                        gaoJianList2.add(gaoJianList.get(i));
                    }
                }
                gaoList.clear();
                gaoList.addAll(gaoJianList2);
                for (int i=0; i<gaoJianList2.size(); i++){
                    mData.add(gaoJianList2.get(i).getTitle());
                }

            }
        });

    }
}
