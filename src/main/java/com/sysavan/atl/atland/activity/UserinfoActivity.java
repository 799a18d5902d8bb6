/*
 * Shows one user's profile in a list header above a paged list of that user's topics. onCreate
 * binds the activity layout and a header layout, giving both this activity as binding variable 8,
 * and attaches an empty TopicAdpter. loadData then starts two asynchronous requests: loadUser puts
 * the User into binding variable 20 on both bindings, and loadTopics(0) replaces the list
 * contents. Paging state lives in current_page and canloadNext, and only the topic callbacks
 * change it.
 */
package com.sysavan.atl.atland.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class UserinfoActivity extends BaseActivity {

    /**
     * Binding of the header view inflated into the topic list; it gets the same User as
     * activityBinding.
     */
    ViewDataBinding viewDataBinding;

    private ViewDataBinding activityBinding;

    @BindView(R.id.topic_list)
    ListView topicListView;

    /**
     * Adapter over the topics that keeps each row's binding in the row view's tag so recycled rows
     * skip inflation.
     */
    class TopicAdpter extends ArrayAdapter<Topic> {
        public TopicAdpter(final List<Topic> topics) {
            super(UserinfoActivity.this, R.layout.topic_listitem, topics);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            // A new row inflates its binding once, sets the topic (variable 18) and this activity
            // (variable 8), and stores the binding in the tag. A recycled row only swaps variable
            // 18, because variable 8 never changes.
            View rv = convertView;
            if (rv == null) {
                ViewDataBinding itembinding = DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.topic_listitem, parent, false);
                rv = itembinding.getRoot();
                itembinding.setVariable(18, getItem(position));
                itembinding.setVariable(8, UserinfoActivity.this);
                rv.setTag(itembinding);
            } else {
                ViewDataBinding itembinding = (ViewDataBinding) rv.getTag();
                itembinding.setVariable(18, getItem(position));
            }
            return rv;
        }
    }

    private TopicAdpter mTopicAdapter;

    private int current_page;
    /**
     * Null until the first topic page arrives, then true only when the last page held at least 30
     * topics.
     */
    private Boolean canloadNext;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityBinding = DataBindingUtil.setContentView(this, R.layout.activity_userinfo);
        activityBinding.setVariable(8, this);

        ButterKnife.bind(this);
        // Inflated against topicListView without attaching, so the root gets list layout params
        // and joins the list only as a header.
        viewDataBinding = DataBindingUtil.inflate(getLayoutInflater(),
            R.layout.userinfo_headerview, topicListView, false);
        viewDataBinding.setVariable(8, this);

        // add headerview
        topicListView.addHeaderView(viewDataBinding.getRoot());
        // The adapter is set only after the header is added; older Android versions reject
        // addHeaderView once a ListView has an adapter.
        mTopicAdapter = new TopicAdpter(new ArrayList<Topic>());
        topicListView.setAdapter(mTopicAdapter);

        loadData();
    }

    void loadData() {
        loadUser();
        loadTopics(0);
    }

    void loadUser() {
        int userid = getIntent().getIntExtra("userid",0);
        // An absent "userid" extra reads as 0, which skips the request and only shows an error
        // toast.
        if (userid == 0) {
            showShortToast("用户数据有误");
        } else {
            Services.AuthService service = application.getService(Services.AuthService.class);
            // Callback is an inner class of the application object, so requireNonNull throws
            // NullPointerException when there is none.
            service.getUserinfo(userid).enqueue(Objects.requireNonNull(application).new Callback<User>() {
                @Override
                public void onResponseSuccess(final Call<User> call, final Response<User> response) {
                    // Header and activity bindings get the same User, so both layouts show it.
                    viewDataBinding.setVariable(20, response.body());
                    activityBinding.setVariable(20, response.body());
                }
            });
        }
    }

    void loadTopics(final int page) {
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        service.listTopics(page, 1).enqueue(Objects.requireNonNull(application).new Callback<List<Topic>>() {
            @Override
            public void onResponseSuccess(final Call<List<Topic>> call, final Response<List<Topic>> response) {
                // current_page advances only on success. Page 0 clears the list first, so a reload
                // replaces rows rather than appending.
                current_page = page;
                if (page == 0) {
                    mTopicAdapter.clear();
                    if (response.body().size() == 0 && canloadNext == null) {
                    }
                }
                mTopicAdapter.addAll(response.body());
                mTopicAdapter.notifyDataSetChanged();
                // For example, a page of 12 topics sets canloadNext to false, and a page of 30
                // sets it to true.
                if (response.body().size() < 30) {
                    canloadNext = false;
                } else {
                    canloadNext = true;
                }
            }

            @Override
            public void onResponseFailure(Call<List<Topic>> call) {
                // A failed next page is asked for again by the next pull-up.
                if (page > 0) {
                    current_page = page - 1;
                    canloadNext = true;
                }
            }
        });
    }
}
