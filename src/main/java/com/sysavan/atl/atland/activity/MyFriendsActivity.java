/*
 * Shows the signed-in user's friends as a list sorted into letter groups, with a side letter bar,
 * a name search overlay and an entry to the add-friend screen. The list is built from a JSON copy
 * cached in SharedPreferences under "Account"/"myFriendList". initData reads that cache, and
 * initView uses it to build the grouped list. addFriendData then fetches the friends from the
 * server and only rewrites the cache, so fresh data appears the next time the screen opens.
 * Tapping a search result starts a RongIM private chat.
 */
package com.sysavan.atl.atland.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.MyFriendSousuoAdapter;
import com.sysavan.atl.atland.adapter.MyFriendsAdapter;
import com.sysavan.atl.atland.adapters.CommonAdapter;
import com.sysavan.atl.atland.adapters.base.ViewHolder;
import com.sysavan.atl.atland.model.GaoJian;
import com.sysavan.atl.atland.model.UserFriend;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.suoyinbiao.PinyinFriendComparator;
import com.sysavan.atl.atland.suoyinbiao.SideBar;
import com.sysavan.atl.atland.suoyinbiao.StickyItemFriendDecoration;
import com.sysavan.atl.atland.utils.SysUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.sourceforge.pinyin4j.PinyinHelper;

import retrofit2.Call;
import retrofit2.Response;

public class MyFriendsActivity extends BaseActivity {

    private View ll_sousuo;
    private EditText et_sousuo;
    private RecyclerView mRecyclerView;
    /**
     * This holds display names and runs parallel to gaoList. Entry i is the remark or nickname of
     * gaoList entry i, and filledData relies on that index match.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * This holds every cached friend. filledData writes group letters into it, it is then sorted
     * in place, and the main adapter and the search both read it.
     */
    private List<UserFriend> gaoList = new ArrayList<>();
    private PinyinFriendComparator pinyinComparator;
    private SideBar sideBar;
    private StickyItemFriendDecoration stickyItemDecoration;
    private MyFriendsAdapter myFriendsAdapter;
    private MyFriendSousuoAdapter myFriendSousuoAdapter;
    private ImageView iv_right;
    private RecyclerView search_recyclerview;
    private TextView tv_search;
    /**
     * This list is reused for each search. It is cleared before it is refilled and then handed to
     * mAdapter.
     */
    private List<UserFriend> SearchList = new ArrayList<>();
    private View search_bg;
    private RelativeLayout rl_search;
    /**
     * This adapter backs the search-result list inside the rl_search overlay.
     */
    private CommonAdapter<UserFriend> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends);
        // initData must come before initView, because initView only builds the adapter, sticky
        // headers and side bar when initData has put at least one name into mData.
        initData();
        initView();
        initSearch();
        et_sousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The fetch runs after the list is built, so its result only updates the cache for later
        // visits.
        addFriendData();
    }

    private void initSearch() {
        search_bg = findViewById(R.id.search_bg);
        tv_search = (TextView) findViewById(R.id.tv_search);
        rl_search = (RelativeLayout) findViewById(R.id.rl_serch);
        search_recyclerview = (RecyclerView) findViewById(R.id.search_recyclerview);
        // Each search row shows "remark(nickname)" when both are present and the remark is
        // non-empty. For example, remark "老王" and nickname "wang" show as "老王(wang)".
        mAdapter = new CommonAdapter<UserFriend>(this, R.layout.item_my_friend) {
            @Override
            protected void convert(ViewHolder holder, UserFriend userFriend, int position) {

                TextView tvName = holder.getView(R.id.tv_title);
                TextView tv_content = holder.getView(R.id.tv_content);
                ImageView civ = holder.getView(R.id.civ);
                View rl = holder.getView(R.id.rl);
                if (userFriend.getRemark() != null && userFriend.getNick_name() != null && userFriend.getRemark().length() > 0) {
                    tvName.setText(userFriend.getRemark() + "(" + userFriend.getNick_name() + ")");
                } else if (userFriend.getNick_name() != null) {
                    tvName.setText(userFriend.getNick_name());
                } else {
                    tvName.setText("");
                }
                if (userFriend.getSignature() != null) {
                    tv_content.setText(userFriend.getSignature());
                } else {
                    tv_content.setText("");
                }
                if (userFriend.getAvatar() != null) {
                    SysUtils.loadImage(userFriend.getAvatar(), civ, mContext);
                }
                // The row is clickable only for friends with a userid, and startConveration also
                // requires a user_hash.
                if (userFriend.getUserid() != null) {
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startConveration(userFriend.getNick_name(),userFriend.getUser_hash());
                        }
                    });
                } else {
                    // The listener is cleared explicitly because RecyclerView reuses row holders,
                    // and a reused row would otherwise keep the previous friend's click action.
                    rl.setOnClickListener(null);
                }
            }
        };
        search_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        search_recyclerview.setAdapter(mAdapter);

        // Tapping the dimmed background or the "no result" text closes the search overlay.
        search_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_search.setVisibility(View.GONE);
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_search.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {
        SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
        // When nothing has been cached yet, both lists stay empty and initView skips building the
        // grouped list.
        String string = sharedPreferences.getString("myFriendList", null);
        if (string != null) {
            Gson gson = new Gson();
            List<UserFriend> userFriendList = gson.fromJson(string, new TypeToken<List<UserFriend>>() {
            }.getType());
            // Friends are appended in cached order, so the display names added to mData below line
            // up index for index.
            gaoList.addAll(userFriendList);
            for (int i = 0; i < userFriendList.size(); i++) {


                // A remark is used only when it is non-null and non-empty. Otherwise the nickname
                // is used, and it may be null.
                if (userFriendList.get(i).getRemark() != null && gaoList.get(i).getRemark().length() > 0) {
                    mData.add(userFriendList.get(i).getRemark());
                } else {
                    mData.add(userFriendList.get(i).getNick_name());
                }

            }
        }
    }

    private void addFriendData() {
        final SharedPreferences shared = getSharedPreferences("Account", MODE_PRIVATE);
        final SharedPreferences.Editor editor = shared.edit();
        Services.SocialService mSocialService = application.getService(Services.SocialService.class);
        // On success the cache is overwritten only when the body is non-null and non-empty, so an
        // empty reply keeps the previous list.
        mSocialService.getMyFriends().enqueue(Objects.requireNonNull(application).new Callback<List<UserFriend>>() {
            @Override
            public void onResponseSuccess(Call<List<UserFriend>> call, Response<List<UserFriend>> response) {
                if (response.body() != null) {
                    if (response.body().size() > 0) {
                        Gson gson = new Gson();
                        String user = gson.toJson(response.body());
                        editor.putString("myFriendList", user);
                        editor.apply();
                    }
                }

            }
        });
    }

    private void initView() {
        //后退
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("好友圈");
        iv_right = (ImageView) findViewById(R.id.iv_btn_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.icon_friend_add_n);
        ll_sousuo = findViewById(R.id.ll_sousuo);
        et_sousuo = (EditText) findViewById(R.id.et_sousuo);
        et_sousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                                @Override
                                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                                    boolean isSearch = false;
                                                    // Only the keyboard's search action runs a search.
                                                    // Returning true consumes it, and any other action
                                                    // is left to the default handling.
                                                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                                        String trim = v.getText().toString();
                                                        searchFriend(trim);
                                                        isSearch = true;
                                                    }
                                                    return isSearch;
                                                }
                                            }
        );

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyFriendsActivity.this, MyFriendsAddActivity.class);
                startActivity(intent);
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.rv);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        pinyinComparator = new PinyinFriendComparator();

        if (mData.size() != 0) {
            filledData(mData);

            // 根据a-z进行排序源数据
            Collections.sort(gaoList, pinyinComparator);
            myFriendsAdapter = new MyFriendsAdapter(this, gaoList, application);
            mRecyclerView.setAdapter(myFriendsAdapter);
            stickyItemDecoration = new StickyItemFriendDecoration(myFriendsAdapter);
            mRecyclerView.addItemDecoration(stickyItemDecoration);

            // 设置右侧SideBar触摸监听
            sideBar = (SideBar) findViewById(R.id.sideBar);
            // This TextView is passed to the side bar, which uses it as its letter display.
            sideBar.setTextView((TextView) findViewById(R.id.dialog));

            //设置右侧触摸监听
            sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

                @Override
                public void onTouchingLetterChanged(String s) {
                    //该字母首次出现的位置
                    int position = myFriendsAdapter.getPositionForSection(s);
                    // A position of -1 from getPositionForSection means no friend is in that
                    // group, so the list does not scroll.
                    if (position != -1) {
                        mRecyclerView.scrollToPosition(position);
                    }

                }
            });
        }
    }

    /**
     * This method builds a drop-down of matching friends under the search bar. The value is
     * compared with each friend's mobile, remark and nickname.
     */
    private void showPop(String mobile) {
        PopupWindow pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_recycler_view, null);
        SuperRecyclerView recyclerView = view.findViewById(R.id.rv);
        View tv_cancel = view.findViewById(R.id.tv_cancel);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(false);
        myFriendSousuoAdapter = new MyFriendSousuoAdapter(this, new ArrayList<UserFriend>());
        recyclerView.setAdapter(myFriendSousuoAdapter);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setContentView(view);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        if (gaoList != null && gaoList.size() > 0) {
            for (int i = 0; i < gaoList.size(); i++) {
                // Only the first friend with an exact match on any of the three fields is shown.
                // If nothing matches, the popup is never displayed.
                if (mobile.equals(gaoList.get(i).getMobile()) || mobile.equals(gaoList.get(i).getRemark()) || mobile.equals(gaoList.get(i).getNick_name())) {
                    //找到该用户
                    pop.showAsDropDown(ll_sousuo);
                    List<UserFriend> gaoJianList = new ArrayList<>();
                    gaoJianList.add(gaoList.get(i));
                    myFriendSousuoAdapter.refreshList(gaoJianList);
                    break;
                }
            }
        }

    }

    /**
     * 按显示名的拼音首字母为每个好友设置分组字母
     */
    private List<UserFriend> filledData(List<String> mdata) {
        List<UserFriend> mSortList = new ArrayList<>();

        // For each display name in mdata, this method writes a group letter into the gaoList entry
        // at the same index. The returned list is always empty.
        for (int i = 0; i < mdata.size(); i++) {
            GaoJian gaoJian = new GaoJian();

            String gaojianName = mdata.get(i);
            char firstChar = '0';
            // Missing or empty names and names that start with a straight or curly double quote go
            // straight to the '#' group.
            if (gaojianName == null || gaojianName.isEmpty() || gaojianName.startsWith("\"") || gaojianName.startsWith("“")) {
                firstChar = '#';
            } else {
                // Only the first character decides the group.
                firstChar = gaojianName.toCharArray()[0];
            }
            //把中文转换成拼音
            String[] pinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(firstChar);
            String letter = "";
            if (pinyinStringArray == null) {
                // A name with no pinyin reading keeps its own first character uppercased, so "abc"
                // becomes "A". The '#' from a missing name also stays "#".
                letter = String.valueOf(firstChar).toUpperCase();
            } else {
                letter = pinyinStringArray[0].substring(0, 1);//取拼音首字母并转成大写
                letter = letter.toUpperCase();
            }
            // Anything outside A–Z falls into the '#' group. For example, "1x" gives "1", which
            // does not match and so becomes "#".
            if (letter.matches("[A-Z]")) {
                gaoList.get(i).setLetter(letter.toUpperCase());
            } else {
                gaoList.get(i).setLetter("#");
            }

        }

        return mSortList;
    }

    /**
     * 模糊搜索好友列表
     */
    private void searchFriend(String trim) {
        // An empty query only hides the result list and shows the "no result" text. It leaves the
        // overlay's visibility as it was.
        if (!trim.equals("")) {
            SearchList.clear();
            for (int i = 0; i < gaoList.size(); i++) {
                String searchname = gaoList.get(i).getNick_name();
                // Matching is a case-sensitive substring test on the nickname only, so "小" matches
                // both "小明" and "阿小". Remarks and mobiles are not searched.
                if (searchname != null && searchname.contains(trim)) {
                    SearchList.add(gaoList.get(i));
                }
            }
            if (SearchList.size() > 0) {
                rl_search.setVisibility(View.VISIBLE);
                search_recyclerview.setVisibility(View.VISIBLE);
                tv_search.setVisibility(View.GONE);
                mAdapter.setNewDatas(SearchList);
            } else {

                // With no matches, the overlay still opens, but it shows the "no result" text
                // instead of the list.
                rl_search.setVisibility(View.VISIBLE);
                search_recyclerview.setVisibility(View.GONE);
                tv_search.setVisibility(View.VISIBLE);

            }
        } else {
            search_recyclerview.setVisibility(View.GONE);
            tv_search.setVisibility(View.VISIBLE);
        }
    }

    private void startConveration(final String nickName, final String userHash) {
        // No chat starts when RongIM has no instance or the friend has no user_hash.
        if (RongIM.getInstance() != null&&userHash!=null) {
            // The nickname is stored on the application before the chat opens.
            application.setConName(nickName);
            RongIM.getInstance().startPrivateChat(this, userHash,nickName);
        }
    }

}
