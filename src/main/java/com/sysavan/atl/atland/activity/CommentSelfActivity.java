/*
 * Shows one of three server-fetched lists in a pull-to-refresh recycler, chosen by the integer
 * extra under FROM_TYPE: 0 loads the comment list, 1 the like list and 2 the forward list.
 * loadData picks the matching service call, and its reply hands the rows to the shared
 * CommentAdapter through a type-specific refresh method. Every reply or failure hides the loading
 * overlay and ends the refresh indicator. loadData runs from onCreate, onResume and onRefresh, so
 * the list is fetched again each time the screen returns or is pulled down.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.CommentAdapter;
import com.sysavan.atl.atland.model.DianZan;
import com.sysavan.atl.atland.model.MyPingLun;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CommentSelfActivity extends BaseActivity implements SuperRecyclerView.LoadingListener{
    /**
     * Intent extra key whose value selects the list; a value other than 0, 1 or 2 shows the
     * forward title, and loadData then sends no request, so the overlay stays up.
     */
    public static final String FROM_TYPE = "type";
    /**
     * Read once in onCreate and also handed to the adapter, so the title, the request and the row
     * kind all follow the same value.
     */
    private int mType;
    private SuperRecyclerView mSuperRC;
    /**
     * Backing list given to the adapter at construction; replies go through the adapter's refresh
     * methods rather than touching this field.
     */
    private ArrayList<Topic> mList = new ArrayList<>();
    private CommentAdapter mAdapter;
    private RelativeLayout rl_no_data;
    private ImageView iv_no_data;
    private ImageView load_img;
    /**
     * Loading overlay; each success and failure callback hides it, whatever the outcome.
     */
    private RelativeLayout root_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_self);
        mType = getIntent().getIntExtra(FROM_TYPE,0);
        // Copies the same extra into the application object's type field, with the same default of
        // 0.
        application.type = getIntent().getIntExtra(FROM_TYPE,0);
        mSuperRC = findViewById(R.id.super_rc);

        //             加载的动画
        load_img = findViewById(R.id.load_img);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_small);
        load_img.startAnimation(anim);
        root_view = findViewById(R.id.root_view);

        TextView title = findViewById(R.id.title);
        // Nested choice: 0 gives the received-comments title, 1 the received-likes title, and any
        // other value the forwards title.
        title.setText(mType == 0 ? "收到的评论" : mType == 1 ? "收到的点赞" : "转发");
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentSelfActivity.this.finish();
            }
        });
        // Views and adapter are set up before loadData, because its callbacks use rl_no_data,
        // iv_no_data and mAdapter when a reply arrives.
        initView();
        initAdapter();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first display sends two requests, and
        // the later reply replaces the earlier data.
        loadData();
    }

    private void initView(){
        rl_no_data = findViewById(R.id.rl_no_data);
        iv_no_data = findViewById(R.id.iv_no_data);
    }
    private void initAdapter(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mSuperRC.setLayoutManager(manager);
        mSuperRC.setRefreshEnabled(true);
        mSuperRC.setLoadMoreEnabled(true);
        // This activity receives the recycler's refresh and load-more events.
        mSuperRC.setLoadingListener(this);
        mAdapter = new CommentAdapter(this,mList,mType);
        mSuperRC.setAdapter(mAdapter);
    }
    private void loadData(){
        // A service proxy is built on every load; the three list calls take no page argument and
        // return the whole list.
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        if(mType == 0){
            service.getCommentMyList().enqueue(new retrofit2.Callback<List<MyPingLun>>() {
                @Override
                public void onResponse(Call<List<MyPingLun>> call, Response<List<MyPingLun>> response) {
                    root_view.setVisibility(View.GONE);
                    // A non-empty list replaces the adapter data and ends the refresh indicator.
                    // An empty or missing list shows the no-data image for this type and ends the
                    // refresh indicator.
                    if(response.body() != null && response.body().size()>0){
                        mAdapter.refreshPingLunList(response.body());
                        mSuperRC.completeRefresh();
                        rl_no_data.setVisibility(View.GONE);
                    }else {
                        rl_no_data.setVisibility(View.VISIBLE);
                        iv_no_data.setImageResource(R.drawable.nodata_bg_no_pinglun);
                        mSuperRC.completeRefresh();
                    }

                }

                @Override
                public void onFailure(Call<List<MyPingLun>> call, Throwable t) {
                    // On failure, rows already shown and the no-data state stay as they were; only
                    // a network-failure toast appears.
                    root_view.setVisibility(View.GONE);
                    mSuperRC.completeRefresh();
                    Toast.makeText(CommentSelfActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();

                }
            });
        }else if(mType == 1){
            service.getDianzanList().enqueue(new retrofit2.Callback<List<DianZan>>() {
                @Override
                public void onResponse(Call<List<DianZan>> call, Response<List<DianZan>> response) {
                    root_view.setVisibility(View.GONE);
                    if(response.body() != null && response.body().size()>0){
                        mAdapter.refreshLikeList(response.body());
                        mSuperRC.completeRefresh();
                        rl_no_data.setVisibility(View.GONE);
                    }else {
                        rl_no_data.setVisibility(View.VISIBLE);
                        // Each list type shows its own no-data image.
                        iv_no_data.setImageResource(R.drawable.nodata_bg_no_zan);
                        mSuperRC.completeRefresh();
                    }
                }

                @Override
                public void onFailure(Call<List<DianZan>> call, Throwable t) {
                    root_view.setVisibility(View.GONE);
                    mSuperRC.completeRefresh();
                    Toast.makeText(CommentSelfActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                }
            });
        }else if(mType == 2){
            service.getZhuanfaList().enqueue(new retrofit2.Callback<List<Topic>>() {
                @Override
                public void onResponse(Call<List<Topic>> call, Response<List<Topic>> response) {
                    root_view.setVisibility(View.GONE);
                    if(response.body() != null && response.body().size()>0){
                        mAdapter.refreshList(response.body());
                        mSuperRC.completeRefresh();
                        rl_no_data.setVisibility(View.GONE);
                    }else {
                        rl_no_data.setVisibility(View.VISIBLE);
                        iv_no_data.setImageResource(R.drawable.nodata_bg_no_zhuanfa);
                        mSuperRC.completeRefresh();
                    }
                }

                @Override
                public void onFailure(Call<List<Topic>> call, Throwable t) {
                    root_view.setVisibility(View.GONE);
                    mSuperRC.completeRefresh();
                    Toast.makeText(CommentSelfActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                }
            });

        }

    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Load-more ends at once without adding rows, since each request already returns the full
        // list.
        mSuperRC.completeLoadMore();
    }
}
