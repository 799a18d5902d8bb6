/*
 * Shows a list of GaoJian entries in a RecyclerView, sorted by the pinyin initial of each title,
 * with sticky section headers, dividers and a letter side bar that jumps to the first entry of a
 * touched letter. Entries arrive through the list constructor or, when the system rebuilds the
 * fragment, from Gson JSON stored in the arguments and read back in onCreate. gaoList and mData,
 * the titles, are kept in step. initView sets each entry's letter with filledData, sorts gaoList
 * in place and hands that same list object to MedicineAdapter. initData can instead refill gaoList
 * from the service with entries of type 1.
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
import java.util.Objects;

import net.sourceforge.pinyin4j.PinyinHelper;

import retrofit2.Call;
import retrofit2.Response;

public class GaoZiBeiCeShiFragment extends BaseFragment {

    private PinyinComparator pinyinComparator;
    private RecyclerView mRecyclerView;
    private SideBar sideBar;
    private MedicineAdapter medicineAdapter;
    private StickyItemDecoration mDecoration;
    private View view;

    /**
     * Titles in the same order as gaoList; filledData loops over this list's size but reads
     * gaoList, so it must never be longer than gaoList.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * The list the adapter shows; initView sorts it in place and initData replaces its contents
     * without replacing the object.
     */
    private List<GaoJian> gaoList = new ArrayList<>();
    private static final String TAG = "dev";

    public GaoZiBeiCeShiFragment() {
    }

    /**
     * Keeps the caller's list object rather than a copy, so the sort in initView reorders the
     * caller's list too.
     */
    public GaoZiBeiCeShiFragment(List<GaoJian> gaoJianList) {
        gaoList = gaoJianList;
        for (int i = 0; i < gaoList.size(); i++) {
            mData.add(gaoList.get(i).getTitle());
        }
    }

    /**
     * A new instance on every call: the Find tab's pager and GaoJianTaiCiActivity's pager both
     * add these pages, and one fragment cannot sit in two pagers.
     */
    public static GaoZiBeiCeShiFragment newInstance(List<GaoJian> gaoJianList) {
        GaoZiBeiCeShiFragment fragment = new GaoZiBeiCeShiFragment(gaoJianList);
        Bundle args = new Bundle();
        // This JSON copy is what survives a rebuild through the no-argument constructor; onCreate
        // turns it back into a list with a TypeToken.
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
            List<GaoJian> gaoJianList = new Gson().fromJson(getArguments().getString("gaoJianList"), new TypeToken<List<GaoJian>>() {
            }.getType());
            for (GaoJian gaoJian : gaoJianList) {
                gaoList.add(gaoJian);
                mData.add(gaoJian.getTitle());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable
                    ViewGroup container,
            @Nullable
                    Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_gao_tai_ci_ce_shi, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //根据汉字拼音排序
        pinyinComparator = new PinyinComparator();
        // Must run before the sort, which orders by these letters. Each entry's letter comes from
        // its own title, so a view made again over the already sorted list keeps the right letters.
        filledData(mData);
        Collections.sort(gaoList, pinyinComparator);

        // The adapter holds the same sorted list object, so its positions follow gaoList's sorted
        // order.
        medicineAdapter = new MedicineAdapter(getContext(), gaoList);

        mRecyclerView.setAdapter(medicineAdapter);
        mDecoration = new StickyItemDecoration(medicineAdapter);
        mRecyclerView.addItemDecoration(mDecoration);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));

        sideBar = view.findViewById(R.id.sideBar);
        sideBar.setTextView((TextView) view.findViewById(R.id.dialog));
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = medicineAdapter.getPositionForSection(s);
                // A -1 from the adapter is skipped, so touching a letter that no entry carries
                // leaves the list where it is instead of passing a negative position to
                // scrollToPosition.
                if (position != -1) {
                    mRecyclerView.scrollToPosition(position);
                }
            }
        });

    }

    /**
     * Sets each entry's letter from the first character of its title: the initial of that
     * character's first pinyin reading, upper-cased. For example a title starting with 中 reads
     * zhong1 and gets Z, while a title starting with a Latin letter, a digit or a quote mark has
     * no pinyin reading and gets '#'. gaoList needs at least as many entries as data, and an empty
     * title throws at index 0.
     */
    private List<GaoJian> filledData(List<String> data) {
        List<GaoJian> mSortList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            GaoJian sortMedicine = new GaoJian();
            String pinyin = gaoList.get(i).getTitle();
            char c;
            // Both the straight and the curly opening quote are replaced by '#', which has no
            // pinyin reading and so ends as '#'.
            if (pinyin.startsWith("\"") || pinyin.startsWith("“")) {
                c = '#';
            } else {
                c = pinyin.toCharArray()[0];
            }
            String[] strings = PinyinHelper.toHanyuPinyinStringArray(c);
            String sortString;
            if (strings == null) {
                sortString = "#";
            } else {
                // For a character with several readings only the first is used, so its letter
                // follows that reading alone.
                sortString = strings[0].substring(0, 1).toUpperCase();
            }
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                gaoList.get(i).setLetter(sortString.toUpperCase());
            } else {
                gaoList.get(i).setLetter("#");
            }
        }
        return mSortList;
    }

    /**
     * Fetches every GaoJian from the community service and keeps those of type 1; for example
     * types [1, 2, 1] leave two entries. gaoList is cleared and refilled in place, so the list
     * object handed to the adapter stays the same, and the new titles are appended to mData.
     */
    private void initData() {
        Services.CommunityService communityService = Services.getRetrofit(application)
                .create(Services.CommunityService.class);
        communityService.getGaojianList()
                .enqueue(Objects.requireNonNull(application).new Callback<List<GaoJian>>() {
                    @Override
                    public void onResponseSuccess(Call<List<GaoJian>> call, Response<List<GaoJian>> response) {
                        List<GaoJian> list = response.body();
                        List<GaoJian> gaoJianList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getType() == 1) {
                                gaoJianList.add(list.get(i));
                            }
                        }
                        gaoList.clear();
                        gaoList.addAll(gaoJianList);
                        for (int i = 0; i < gaoJianList.size(); i++) {
                            mData.add(gaoJianList.get(i).getTitle());
                        }
                    }
                });
    }

}
