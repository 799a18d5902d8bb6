/*
 * Shows the user's topics in a ListView inside a PtrLayout whose pull-up gesture loads the next
 * page. onCreateView binds the views with ButterKnife, attaches TopicAdpter, loads page 0 through
 * loadData, and installs a footer and a pull-up listener. loadData asks myTopics for one page; on
 * success it replaces the rows for page 0 or appends them for later pages, then uses the page size
 * to decide whether another page may be asked for. TopicAdpter renders each Topic through a
 * data-binding layout and keeps the binding on the row view for reuse.
 */
package com.sysavan.atl.atland.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

public class MyTopicsFragment extends BaseFragment {
    public static final int THREAD_LIST_TYPE_ALL = 0;
    public static final int THREAD_LIST_TYPE_FOLLOW = 1;

    private int listType;
    private static final String LIST_TYPE = "ListType";
    private TopicAdpter mTopicAdapter;
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.topics_list)
    ListView listView;
    @BindView(R.id.ptr_layout)
    PtrLayout ptrLayout;
    /**
     * Page of the rows last loaded; it is set on success, raised by the pull-up before its request
     * and rolled back when that request fails.
     */
    private int current_page;
    /**
     * Null until the first successful load, then true when the last page had 30 or more items and
     * false otherwise; it is also set to false while a next-page request is in flight.
     */
    protected Boolean canloadNext;

    public static MyTopicsFragment newInstance(int list_type){
        MyTopicsFragment fragment = new MyTopicsFragment();
        Bundle args = new Bundle();
        args.putInt(LIST_TYPE, list_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            listType = getArguments().getInt(LIST_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_topics, container, false);
        ButterKnife.bind(this, view);
        titleView.setText("");


        mTopicAdapter = new TopicAdpter(new ArrayList<Topic>());
        listView.setAdapter(mTopicAdapter);

        loadData(0);

        final View floaderView = inflater.inflate(R.layout.view_header, null, false);
        // The footer's original text is kept so it can be put back after the no-more-data message
        // has replaced it.
        final CharSequence footerText = ((TextView)floaderView.findViewById(R.id.textView)).getText();
        ptrLayout.setFooterView(floaderView);
        ptrLayout.setOnPullUpRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Example: page 0 returns 30 items, so canloadNext is true; a pull-up sets
                // current_page to 1, blocks further requests by setting canloadNext to false and
                // loads page 1; if that page returns 12 items, canloadNext stays false and the
                // next pull-up only shows the no-more-data text.
                if(Boolean.TRUE.equals(canloadNext)){
                    ((TextView)floaderView.findViewById(R.id.textView)).setText(footerText);
                    current_page += 1;
                    canloadNext = false;
                    loadData(current_page);
                }else{
                    ((TextView)floaderView.findViewById(R.id.textView)).setText("没有更多数据了");
                }
                // The pull-up indicator is closed after one second on both branches, whether or
                // not the page has arrived by then.
                floaderView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrLayout.onRefreshComplete();
                    }
                }, 1000);
            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    void loadData(final int page){
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        service.myTopics(page).enqueue(
                application.new Callback<List<Topic>>() {
                    @Override
                    public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                        current_page = page;
                        // Page 0 clears the adapter first, so a reload does not duplicate rows.
                        if(page == 0){
                            mTopicAdapter.clear();
                            // The toast appears only when page 0 is empty and no earlier load has
                            // succeeded, since canloadNext is still null then.
                            if(response.body().size() == 0 && canloadNext == null){
                                Toast.makeText(getContext(), "居然没有数据，不可能!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        mTopicAdapter.addAll(response.body());
                        mTopicAdapter.notifyDataSetChanged();
                        if(response.body().size() < 30) {
                            canloadNext = false;
                        }else{
                            canloadNext = true;
                        }
                    }

                    @Override
                    public void onResponseFailure(Call<List<Topic>> call) {
                        // A failed next page is asked for again by the next pull-up.
                        if (page > 0) {
                            // current_page goes back to the previous page and canloadNext is
                            // reopened, so the next pull-up asks for the same page; a failed page
                            // 0 changes neither field.
                            current_page = page - 1;
                            canloadNext = true;
                        }
                    }
                }
        );
    }



    /**
     * ArrayAdapter over the list passed in; getView builds each row from topic_listitem through
     * data binding instead of the default text row.
     */
    class TopicAdpter extends ArrayAdapter<Topic> {

        public TopicAdpter(List<Topic> objects) {
            super(getActivity(), R.layout.topic_listitem, objects);

        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 18 and 8 are the data-binding variable ids for the topic and its listener
            if (convertView == null) {
                // A new row keeps its binding as the view tag, so a recycled row only needs its
                // topic variable rebound.
                ViewDataBinding itembinding = DataBindingUtil.
                        inflate(getActivity().getLayoutInflater(),
                                R.layout.topic_listitem, parent, false);
                convertView = itembinding.getRoot();
                itembinding.setVariable(18, this.getItem(position));
                Log.e("--->:::", String.valueOf(getItem(position).getPictures().size()));
                // The listener variable is set only when a row is created, since it is the same
                // for every row.
                itembinding.setVariable(8, activity);
                convertView.setTag(itembinding);
            } else {
                ViewDataBinding binding = (ViewDataBinding) convertView.getTag();
                binding.setVariable(18, this.getItem(position));
            }
            return convertView;
        }
    }

}
