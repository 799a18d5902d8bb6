/*
 * Shows a paged list of topics for one of five kinds, chosen by the "TopicListType" intent extra:
 * the user's posts, reviews or favorites, or another user's posts or reviews. loadData picks the
 * request for that kind and passes its result to onloadData, which sets the title, clears on page
 * 0, appends the topics and decides from the page size whether more can be loaded; failures go to
 * onloadFailed. A pull-up listener requests the next page while canloadNext is true, after
 * onCreate has loaded page 0.
 */
package com.sysavan.atl.atland.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biao.pulltorefresh.OnRefreshListener;
import com.biao.pulltorefresh.PtrLayout;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TopicListActivity extends BaseActivity {
    /**
     * List kinds; their values index the title array in onloadData, and the two above
     * TOPIC_LIST_TYPE_MYFAVORITE also need a user id.
     */
    public static final int TOPIC_LIST_TYPE_MYPOST =0;
    public static final int TOPIC_LIST_TYPE_MYREVIEW =1;
    public static final int TOPIC_LIST_TYPE_MYFAVORITE =2;
    public static final int TOPIC_LIST_TYPE_HISPOST =3;
    public static final int TOPIC_LIST_TYPE_HISREVIEW =4;
    private ViewDataBinding activityBinding;
    private int topiclistType;

    private TextView titleView;


    @BindView(R.id.topic_list)
    ListView topicsListView;
    TopicAdapter mTopicAdapter;
    private int userid;

    @BindView(R.id.ptr_layout)
    PtrLayout ptrLayout;


    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;


    private int current_page;
    /**
     * Null until the first page arrives; onloadData uses that null to spot the very first load.
     */
    private Boolean canloadNext;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        activityBinding = DataBindingUtil.setContentView(this,R.layout.activity_topic_list);
        // Falls back to the user's own posts when the extra is missing.
        topiclistType = getIntent().getIntExtra("TopicListType",0);
        // Only the other-user kinds, 3 and 4, read "userid"; their requests send it, and for the
        // rest it stays 0.
        if (topiclistType>TOPIC_LIST_TYPE_MYFAVORITE) {
            userid = getIntent().getIntExtra("userid", 0);
        }

        titleView = (TextView) findViewById(R.id.titleView);
        ButterKnife.bind(this);
        mTopicAdapter = new TopicAdapter(new ArrayList<Topic>());
        topicsListView.setAdapter(mTopicAdapter);
        loadData(0);
        final View floaderView = getLayoutInflater().inflate(R.layout.view_header, null, false);
        final CharSequence footerText = ((TextView)floaderView.findViewById(R.id.textView)).getText();
        ptrLayout.setFooterView(floaderView);
        ptrLayout.setOnPullUpRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same paging rule as the topic screen: null before the first page counts as
                // false, and canloadNext is cleared while the next page is in flight.
                if(Boolean.TRUE.equals(canloadNext)){
                    ((TextView)floaderView.findViewById(R.id.textView)).setText(footerText);
                    current_page++;
                    canloadNext = false;
                    loadData(current_page);
                }else {
                    TextView tv = (TextView) floaderView.findViewById(R.id.textView);
                    tv.setText("没有更多数据了");
                }

                // Closes the pull indicator after one second, independent of the request.
                floaderView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrLayout.onRefreshComplete();
                    }
                },1*1000);
            }
        });
    }

    void onloadData(int page,List<Topic> topics)
    {

        current_page = page;
        Log.e("------>", String.valueOf(topics.size()));
        // Title is picked by list kind, so topiclistType must lie in 0 to 4.
        titleView.setText(new String[]{"我的帖子", "我的评论", "我的收藏", "他的帖子", "他的评论"}[topiclistType]);
        if(page==0){
            mTopicAdapter.clear();
            // The empty view appears only when the very first page-0 load returns nothing, since
            // canloadNext is still null then; a later reload of page 0 leaves it as it was.
            if(topics.size() == 0&&canloadNext == null){
                rl_no_data.setVisibility(View.VISIBLE);
                iv_no_data.setImageResource(R.drawable.nodata_bg_no_shoucang);
            }

        }else {
            // Any later page hides the empty view.
            rl_no_data.setVisibility(View.GONE);
        }
        // Appends after the page-0 clear, so page 0 replaces the list and later pages add to it.
        mTopicAdapter.addAll(topics);

        mTopicAdapter.notifyDataSetChanged();
        // A page of 30 or more allows another pull-up; a shorter page, e.g. 12, ends paging.
        if(topics.size()<30){
            canloadNext = false;
        }else {
            canloadNext = true;
        }
    }

    /**
     * A failed next page is asked for again by the next pull-up.
     */
    void onloadFailed(int page) {
        // E.g. page 2 fails: current_page becomes 1, so the next pull-up asks for 2 again; a
        // failed page 0 changes nothing.
        if (page > 0) {
            current_page = page - 1;
            canloadNext = true;
        }
    }

    void loadData(final int page) {
        Services.CommunityService service = application.getService(Services.CommunityService.class);

        // Each kind has its own request; all pass results to onloadData and failures to
        // onloadFailed, and a type outside 0 to 4 sends nothing.
        switch (topiclistType) {
            case TOPIC_LIST_TYPE_MYPOST:

                service.myPosts(page).enqueue(application.new Callback<List<Topic>>() {
                    @Override
                    public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {

                        onloadData(page,response.body());
                    }

                    @Override
                    public void onResponseFailure(Call<List<Topic>> call) {
                        onloadFailed(page);
                    }
                });
                break;
            case TOPIC_LIST_TYPE_MYREVIEW:

                service.myReviews(page).enqueue(application.new Callback<List<Topic>>() {
                    @Override
                    public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                        onloadData(page,response.body());
                    }

                    @Override
                    public void onResponseFailure(Call<List<Topic>> call) {
                        onloadFailed(page);
                    }
                });
                break;
            case TOPIC_LIST_TYPE_MYFAVORITE:

                service.myFavorites(page).enqueue(application.new Callback<List<Topic>>() {
                    @Override
                    public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                        onloadData(page,response.body());
                    }

                    @Override
                    public void onResponseFailure(Call<List<Topic>> call) {
                        onloadFailed(page);
                    }
                });
                break;

            case TOPIC_LIST_TYPE_HISPOST:

                // Other-user kinds send the user id read in onCreate.
                service.hisPosts(userid,page).enqueue(application.new Callback<List<Topic>>() {
                    @Override
                    public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                        onloadData(page,response.body());
                    }

                    @Override
                    public void onResponseFailure(Call<List<Topic>> call) {
                        onloadFailed(page);
                    }
                });
                break;
            case TOPIC_LIST_TYPE_HISREVIEW:

                service.hisReviews(userid,page).enqueue(application.new Callback<List<Topic>>() {
                    @Override
                    public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                        onloadData(page,response.body());
                    }

                    @Override
                    public void onResponseFailure(Call<List<Topic>> call) {
                        onloadFailed(page);
                    }
                });
                break;
        }
    }


    /**
     * Each row binds one Topic; the binding is kept as the row's tag so recycled rows only get the
     * new topic, while the activity variable is set once when the row is created.
     */
    class TopicAdapter extends ArrayAdapter<Topic> {


        public TopicAdapter(List<Topic> topics) {
            super(TopicListActivity.this,R.layout.topic_listitem,topics);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                ViewDataBinding itembinding = DataBindingUtil.inflate(getLayoutInflater(),R.layout.topic_listitem,parent,false);
                convertView = itembinding.getRoot();
                itembinding.setVariable(18,getItem(position));
                Log.e("--->:::", String.valueOf(getItem(position).getPictures().size()));
                itembinding.setVariable(8,TopicListActivity.this);
                convertView.setTag(itembinding);
            }else {
                ViewDataBinding binding =  (ViewDataBinding) convertView.getTag();

                binding.setVariable(18,getItem(position));
            }

            return convertView;
        }
    }
}
