/*
 * Loads a paged list of Topic items for the id or name passed in the intent, and lets the user
 * toggle that topic as a favourite. onCreate reads the intent extras and starts the loading
 * animation. initView then wires the views and the service, and initData issues the first request.
 * The SuperRecyclerView drives paging through onRefresh and onLoadMore, which share the page
 * counter: refresh resets it and replaces the adapter's list, while load-more advances it and
 * appends. The root_view overlay is hidden once the first request answers.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.Cache;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.HotTopicDetailListAdapter;
import com.sysavan.atl.atland.model.College;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 话题详情列表页
 */

public class HotTopicsDetailsListActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {

    private ImageView load_img;
    private View view;
    private RelativeLayout root_view;
    HotTopicDetailListAdapter adapter;
    private Services.CommunityService communityService;
    private SuperRecyclerView rvHomePageList;
    private ImageView iv_right;
    private int id;
    private String name;
    /**
     * Initial favourite state from the intent; it only chooses the first icon, and after that the
     * icon follows server responses.
     */
    private boolean faverited;
    /**
     * Zero-based page sent with every list request. A failed load-more decrements it so the same
     * page is asked for again: page 0, load-more asks for 1, on failure back to 0, and the next
     * load-more asks for 1 again.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_hot_topics_details_list, null);
        setContentView(view);
        // A missing "Id" extra yields 0, which initData and addData treat as no id, so they fall
        // back to the name extra.
        id = getIntent().getIntExtra("Id", 0);
        name = getIntent().getStringExtra("nick_name");
        faverited = getIntent().getBooleanExtra("favorited", false);
        load_img = (ImageView) findViewById(R.id.load_img);
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_small);
        load_img.startAnimation(animation);

        root_view = (RelativeLayout) findViewById(R.id.root_view);

        // initView must run before initData because it assigns communityService and adapter, which
        // the request and its callback use.
        initImageWatcher();
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the activity returns to the foreground, three adapter-held lists are cleared,
        // passing the application; the check skips this if adapter was never created.
        if (adapter != null) {
            adapter.clearZanList(application);
            adapter.clearListGuanZhu(application);
            adapter.clearDelete(application);
        }
    }

    private void initData() {

        // An id takes precedence over a name; when id is 0 and name is null, no request is sent.
        if (id != 0) {
            communityService.getIssueTopicList(id, page).enqueue(Objects.requireNonNull(application).new Callback<List<Topic>>() {
                @Override
                public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                    // The overlay is hidden on success and failure alike. refreshList replaces the
                    // adapter's contents with this page, and the list is shown only when a body is
                    // present.
                    root_view.setVisibility(View.GONE);
                    if (response.body() != null) {
                        adapter.refreshList(response.body());
                        rvHomePageList.completeRefresh();
                        rvHomePageList.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onResponseFailure(Call<List<Topic>> call) {
                    root_view.setVisibility(View.GONE);
                    rvHomePageList.completeRefresh();
                }
            });
        } else if (name != null) {
            // The name lookup uses a plain Retrofit callback, so onResponse also runs for
            // non-success HTTP responses, whose body is null.
            communityService.getIssueTopicListName(name, page).enqueue(new retrofit2.Callback<List<Topic>>() {
                @Override
                public void onResponse(Call<List<Topic>> call, Response<List<Topic>> response) {
                    root_view.setVisibility(View.GONE);
                    if (response.body() != null) {
                        adapter.refreshList(response.body());
                        rvHomePageList.completeRefresh();
                        rvHomePageList.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<List<Topic>> call, Throwable t) {
                    root_view.setVisibility(View.GONE);
                    rvHomePageList.completeRefresh();

                }
            });
        }
    }

    private void addData() {
        if (id != 0) {
            communityService.getIssueTopicList(id, page).enqueue(Objects.requireNonNull(application).new Callback<List<Topic>>() {
                @Override
                public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                    // An empty or missing page appends nothing, but completeLoadMore still runs so
                    // the footer stops loading.
                    if (response.body() != null && response.body().size() > 0) {
                        adapter.loadMore(response.body());
                    }
                    rvHomePageList.completeLoadMore();
                }

                @Override
                public void onResponseFailure(Call<List<Topic>> call) {
                    // Rolls back the increment made in onLoadMore so the failed page is fetched
                    // again on the next load-more.
                    page--;
                    rvHomePageList.completeLoadMore();
                }
            });
        } else if (name != null) {
            communityService.getIssueTopicListName(name, page).enqueue(new retrofit2.Callback<List<Topic>>() {
                @Override
                public void onResponse(Call<List<Topic>> call, Response<List<Topic>> response) {
                    if (response.body() != null && response.body().size() > 0) {
                        adapter.loadMore(response.body());
                    }
                    rvHomePageList.completeLoadMore();
                }

                @Override
                public void onFailure(Call<List<Topic>> call, Throwable t) {
                    page--;
                    rvHomePageList.completeLoadMore();

                }
            });
        }
    }

    private void initView() {
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.title)).setText("话题详情");

        iv_right = (ImageView) findViewById(R.id.iv_btn_right);
        iv_right.setVisibility(View.VISIBLE);

        // True shows nav_icon_collect_n and false shows list_icon_collect_p; the click callback
        // below uses the same mapping.
        if (faverited) {
            iv_right.setImageResource(R.drawable.nav_icon_collect_n);
        } else {
            iv_right.setImageResource(R.drawable.list_icon_collect_p);
        }

        communityService = application.getService(Services.CommunityService.class);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The favourite toggle is only sent for id-based lookups; with only a name, taps
                // do nothing.
                if (id != 0) {
                    Topic topic = new Topic();
                    topic.setId(id);

                    // The request carries just the id. The server's isFavorited answer, not the
                    // local faverited field, picks the icon and the toast: favourited or
                    // unfavourited.
                    communityService.putHotTopicFavorited(topic).enqueue(Objects.requireNonNull(application).new Callback<College>() {
                        @Override
                        public void onResponseSuccess(Call<College> call, Response<College> response) {
                            if (response.body() != null) {
                                if (response.body().isFavorited()) {
                                    iv_right.setImageResource(R.drawable.nav_icon_collect_n);
                                    showShortToast("收藏成功");
                                } else {
                                    iv_right.setImageResource(R.drawable.list_icon_collect_p);
                                    showShortToast("取消收藏");
                                }
                            }
                        }
                    });
                }
            }
        });

        rvHomePageList = (SuperRecyclerView) findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Cache.getContext());
        rvHomePageList.setLayoutManager(linearLayoutManager);
        rvHomePageList.setRefreshEnabled(true);
        rvHomePageList.setLoadMoreEnabled(true);
        rvHomePageList.setLoadingListener(this);
        // The adapter starts with one default-constructed Topic, so it holds an item before the
        // first response replaces the list.
        List<Topic> list = new ArrayList<>();
        list.add(new Topic());
        adapter = new HotTopicDetailListAdapter(this, this, list, (ViewGroup) view, this, application);
        rvHomePageList.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        page = 0;
        initData();
    }

    @Override
    public void onLoadMore() {
        page++;
        addData();
    }

}
