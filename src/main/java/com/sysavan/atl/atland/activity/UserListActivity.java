/*
 * Lists fans, follows or blocked users, chosen by the "UserListType" extra (default 0, fans), in a
 * ListView inside a pull-up PtrLayout. loadData requests one page from the matching SocialService
 * call, and onloadData or onloadFailed then update current_page and canloadNext, which the pull-up
 * listener reads before asking for the next page. Rows are bound through data binding in
 * UserAdapter.
 */
package com.sysavan.atl.atland.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biao.pulltorefresh.OnRefreshListener;
import com.biao.pulltorefresh.PtrLayout;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class UserListActivity extends BaseActivity  {
    public static final int USER_LIST_TYPE_MYFANS = 0;
    public static final int USER_LIST_TYPE_MYFOLLOWS = 1;
    public static final int USER_LIST_TYPE_MYBLOCKS = 2;

    private int userListType;
    private ViewDataBinding activityBinding;
    @BindView(R.id.user_list)
    ListView userlistView;
    @BindView(R.id.ptr_layout)
    PtrLayout ptrLayout;
    private int current_page;
    /**
     * Three states: null before any page arrives, true when the last page was full (30 users), and
     * false when it was short or a request is in flight.
     */
    private Boolean canloadNext;

    private UserAdapter userAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set through data binding before ButterKnife.bind, so the bound
        // fields exist for the code after it.
        activityBinding = DataBindingUtil.setContentView(this,R.layout.activity_user_list);
        userListType = getIntent().getIntExtra("UserListType", 0);

        //绑定View
        ButterKnife.bind(this);
        //设置adpter
        userAdapter = new UserAdapter(new ArrayList<>());
        userlistView.setAdapter(userAdapter);
        // 加载数据
        loadData(0);
        //添加Footer
        final View floaderView = getLayoutInflater().inflate(R.layout.view_header, null, false);
        final CharSequence footerText = ((TextView)floaderView.findViewById(R.id.textView)).getText();
        ptrLayout.setFooterView(floaderView);
        ptrLayout.setOnPullUpRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Boolean.TRUE.equals treats the null start state as "no more", so a pull-up
                // before the first response shows the end message.
                if (Boolean.TRUE.equals(canloadNext)) {
                    ((TextView)floaderView.findViewById(R.id.textView)).setText(footerText);
                    current_page++;
                    // Cleared before the request so repeated pull-ups cannot start the same page
                    // twice; onloadData or onloadFailed sets it again.
                    canloadNext = false;
                    loadData(current_page);
                } else {
                    ((TextView)floaderView.findViewById(R.id.textView)).setText("没有更多数据了");
                }
                // The pull-up indicator closes after a fixed 1000 ms, whether or not the request
                // has finished.
                floaderView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrLayout.onRefreshComplete();//刷新加载完成调用
                    }
                }, 1000);
            }
        });

    }

    void onloadData(int page,List<User> users){
        current_page = page;
        Log.e("------>", String.valueOf(users.size()));
        // Page 0 replaces the list; the empty toast shows only while canloadNext is still null,
        // that is, on the very first load.
        if (page == 0) {
            userAdapter.clear();
            if (users.size()==0 && canloadNext==null) {
                showShortToast("居然没有数据!");
            }
        }
        userAdapter.addAll(users);
        userAdapter.notifyDataSetChanged();
        // A full page means more may follow: 30 users allows another pull-up, 29 stops paging.
        if (users.size() < 30) {
            canloadNext = false;
        } else {
            canloadNext = true;
        }

    }

    /**
     * A failed next page is asked for again by the next pull-up.
     */
    void onloadFailed(int page) {
        // Rolls back so the next pull-up asks for the same page, e.g. page 2 fails, current_page
        // becomes 1, and the next pull-up increments to 2 again. A failed page 0 leaves both
        // fields unchanged.
        if (page > 0) {
            current_page = page - 1;
            canloadNext = true;
        }
    }

    void loadData(final int page) {
        Services.SocialService service = application.getService(Services.SocialService.class);

        // A type outside the three constants matches no case, and no request is made.
        switch (this.userListType) {
            case USER_LIST_TYPE_MYFANS:
                service.myFans(page).enqueue(Objects.requireNonNull(application).new Callback<List<User>>(){
                            @Override
                            public void onResponseSuccess(Call<List<User>> call, Response<List<User>> response) {
                                UserListActivity.this.onloadData(page,response.body());
                            }

                            @Override
                            public void onResponseFailure(Call<List<User>> call) {
                                UserListActivity.this.onloadFailed(page);
                            }
                        });
                break;
            case USER_LIST_TYPE_MYFOLLOWS:
                service.myFollows(page).enqueue(Objects.requireNonNull(application).new Callback<List<User>>(){
                    @Override
                    public void onResponseSuccess(Call<List<User>> call, Response<List<User>> response) {
                        UserListActivity.this.onloadData(page,response.body());
                    }

                    @Override
                    public void onResponseFailure(Call<List<User>> call) {
                        UserListActivity.this.onloadFailed(page);
                    }
                });
                break;
            case USER_LIST_TYPE_MYBLOCKS:
                service.myBlocks(page).enqueue(Objects.requireNonNull(application).new Callback<List<User>>(){
                    @Override
                    public void onResponseSuccess(Call<List<User>> call, Response<List<User>> response) {
                        UserListActivity.this.onloadData(page,response.body());
                    }

                    @Override
                    public void onResponseFailure(Call<List<User>> call) {
                        UserListActivity.this.onloadFailed(page);
                    }
                });
                break;
        }
    }


    /**
     * A reused row keeps its binding in the view tag, so only the item variable is set again. The
     * activity variable is set once, when the row is first inflated.
     */
    class UserAdapter extends ArrayAdapter<User> {
        public UserAdapter(List<User> users) {
            super(UserListActivity.this, R.layout.user_list_item, users);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // 绑定数据
                ViewDataBinding itembinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.user_list_item, parent, false);
                convertView = itembinding.getRoot();
                itembinding.setVariable(20, getItem(position));
                itembinding.setVariable(8, UserListActivity.this);
                convertView.setTag(itembinding);
            } else {
                ViewDataBinding binding = (ViewDataBinding) convertView.getTag();
                binding.setVariable(20, getItem(position));
            }
            return convertView;
        }
    }






}
