/*
 * Shows topics in a ListView topped by a banner pager, loading them page by page from the
 * community service. Pull-down reloads page 0 and replaces the rows, while pull-up asks for
 * current_page + 1 and appends. canloadPrev and canloadNext are cleared while a request is pending
 * and set again by loadData's callback, which also decides from the page size whether more pages
 * exist. The banner header pages through prebuilt bound views, with TabLayout dots marking the
 * current one. Each row is bound to a Topic and fills a picture layout with thumbnail and
 * full-size addresses paired by index.
 */
package com.sysavan.atl.atland.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.biao.pulltorefresh.OnRefreshListener;
import com.biao.pulltorefresh.PtrLayout;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.MainActivity;
import com.sysavan.atl.atland.model.Banner;
import com.sysavan.atl.atland.model.Picture;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.view.MessagePicturesLayout;
import com.sysavan.atl.atland.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class TopicListIndexFragment extends BaseFragment{
    public static final int THREAD_LIST_TYPE_ALL = 0;
    public static final int THREAD_LIST_TYPE_FOLLOW = 1;
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String LIST_TYPE = "ListType";
    private TopicAdpter mTopicAdapter;
    private int mspan_count = 1;

    /**
     * True when another page may exist; pull-up clears it before requesting, and a success sets it
     * from the page size.
     */
    protected  Boolean canloadNext = true;
    private List<Topic> topics = new ArrayList<>();

    @BindView(R.id.ptr_layout) PtrLayout ptrLayout;
    @BindView(R.id.topics_list) ListView listView;
    /**
     * Cleared when a pull-down reload starts and set again when page 0 loads, so pulling again
     * while a reload is pending sends no second request.
     */
    private Boolean canloadPrev = true;
    private int listType;
    private List<Banner> banners = new ArrayList<>();
    private List<View> bannerViews;
    /**
     * Last page loaded: pull-up raises it before the request, success sets it to the page asked
     * for, and a failed later page rolls it back.
     */
    private int current_page;
    private SectionsPagerAdapter sectionsPagerAdapter;
    public TopicListIndexFragment() {
        // One Banner object is added three times, so all three banner pages show the same banner.
        Banner banner = new Banner();
        banner.setImage("http://oss.example/upload/banner_28.jpg");
        banners.add(banner);
        banners.add(banner);
        banners.add(banner);
    }


    /**
     * The framework restores arguments when it recreates the fragment, so the list type survives
     * that.
     */
    public static TopicListIndexFragment newInstance(int list_type) {
        TopicListIndexFragment fragment = new TopicListIndexFragment();
        Bundle args = new Bundle();
        args.putInt(LIST_TYPE, list_type);
        fragment.setArguments(args);
        return fragment;
    }
    private ImageWatcher vImageWatcher;
    TabLayout tabLayout;
    WrapContentHeightViewPager viewPager;
    /**
     * Full-size image addresses for rows, used by index: a row's i-th picture is paired with
     * element i here.
     */
    private String[] pictures = {"http://img3.imgtn.bdimg.com/it/u=17572568,2472534097&fm=26&gp=0.jpg",
            "http://img5.imgtn.bdimg.com/it/u=1046983545,2051560208&fm=26&gp=0.jpg",
            "http://img1.imgtn.bdimg.com/it/u=1031633561,961562252&fm=26&gp=0.jpg",
            "http://img5.imgtn.bdimg.com/it/u=4267222417,1017407570&fm=200&gp=0.jpg",
            "http://img4.imgtn.bdimg.com/it/u=2611079001,3896435225&fm=26&gp=0.jpg",
            "http://img0.imgtn.bdimg.com/it/u=1738728778,7298606&fm=26&gp=0.jpg",
            "http://img4.imgtn.bdimg.com/it/u=3432487329,2901563519&fm=26&gp=0.jpg",
            "http://img2.imgtn.bdimg.com/it/u=3965705221,2010595691&fm=26&gp=0.jpg",
            "http://img1.imgtn.bdimg.com/it/u=3144465310,4114570573&fm=26&gp=0.jpg"};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as with the public constructor, listType stays 0, the value of
        // THREAD_LIST_TYPE_ALL.
        if (getArguments() != null) {
            listType = getArguments().getInt(LIST_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_list_index, container, false);
        ButterKnife.bind(this, view);
        // The header takes layout params from listView but is not attached here; as a list header
        // it becomes ListView position 0 and scrolls with the rows.
        View headerView = inflater.inflate(R.layout.headerview_index, listView, false);
        tabLayout = ((TabLayout) headerView.findViewById(R.id.tabLayout));
        viewPager = ((WrapContentHeightViewPager) headerView.findViewById(R.id.banners));
        listView.addHeaderView(headerView);
        // The hosting activity must be a MainActivity, since it is the callback the picture
        // layouts report to; any other host fails this cast.
        mTopicAdapter = new TopicAdpter(new ArrayList<Topic>(), ((MainActivity) getActivity()));
        listView.setAdapter(mTopicAdapter);
        loadData(0);

        final View hloaderView = inflater.inflate(R.layout.view_header, null, false);
        ptrLayout.setHeaderView(hloaderView);
        ptrLayout.setOnPullDownRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (canloadPrev) {
                    canloadPrev = false;
                    loadData(0);
                }
                else {
                    ((TextView) hloaderView.findViewById(R.id.textView)).setText("没有更多数据了");
                }


                // The indicator closes after 1000 ms whether or not the request has returned; rows
                // arrive whenever the response does.
                hloaderView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrLayout.onRefreshComplete();
                    }
                }, 1000);
            }
        });

        final View floaderView = inflater.inflate(R.layout.view_header, null, false);
        // The footer's original text, kept so a later pull-up can restore it after the notice has
        // replaced it.
        final CharSequence footerText = ((TextView)floaderView.findViewById(R.id.textView)).getText();
        ptrLayout.setFooterView(floaderView);
        ptrLayout.setOnPullUpRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Example: page 0 returns 30 topics, so canloadNext is true; a pull-up sets
                // current_page to 1, clears the flag and loads page 1; if that returns 12, the
                // flag stays false and the next pull-up only shows the notice.
                if (canloadNext) {
                    ((TextView)floaderView.findViewById(R.id.textView)).setText(footerText);
                    current_page++;
                    canloadNext = false;
                    loadData(current_page);
                }
                else {
                    ((TextView) floaderView.findViewById(R.id.textView)).setText("没有更多数据了");
                }

                floaderView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrLayout.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        // One view per banner, built once and kept so the pager adapter can add and remove the
        // same views.
        bannerViews = new ArrayList<>();
        for (Banner banner : banners){
            ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.banner_imageview, container,false);
            viewDataBinding.setVariable(1, banner);
            bannerViews.add(viewDataBinding.getRoot());
        }
        sectionsPagerAdapter= new SectionsPagerAdapter();
        viewPager.setAdapter(sectionsPagerAdapter);
        // setupWithViewPager makes one tab per pager page, three here, and the loop then gives
        // each tab the plain dot.
        tabLayout.setupWithViewPager(viewPager);
        for(int i=0;i<tabLayout.getTabCount();i++){
            tabLayout.getTabAt(i).setIcon(R.drawable.point);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setIcon(R.drawable.point_b);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setIcon(R.drawable.point);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tab.setIcon(R.drawable.point_b);
            }
        });
        // When tab 0 is already selected after setup, this call reaches onTabReselected, which
        // also sets the filled dot; either way the listener must be registered first for the dot
        // to change.
        tabLayout.getTabAt(0).select();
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


    /**
     * Page 0 replaces the rows and any later page appends to them; the response is handled in the
     * callback, after this method has returned.
     */
    void loadData(final int page) {
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        // Sort 1 is the newest first, the order of the listing without a page.
        Call<List<Topic>> call = service.listTopics(page, 1);
        call.enqueue(Objects.requireNonNull(application).new Callback<List<Topic>>() {
            @Override
            public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                current_page = page;
                if (page == 0) {
                    canloadPrev = true;
                    // Clearing before addAll is what makes a reload replace the rows rather than
                    // repeat them.
                    mTopicAdapter.clear();

                    // An empty first page leaves the list empty and shows a toast.
                    if (response.body().size() == 0) {
                        Toast.makeText(getContext(),"居然没有数据，不可能!", Toast.LENGTH_SHORT).show();
                    }
                }


                mTopicAdapter.addAll(response.body());
                mTopicAdapter.notifyDataSetChanged();

                // Pages hold up to 30 topics, so fewer marks the last page. A last page of exactly
                // 30 leaves the flag true, and one more pull-up then requests a page that comes
                // back shorter, possibly empty.
                if (response.body().size() < 30) {
                    canloadNext = false;
                }
                else {
                    canloadNext = true;
                }
            }

            @Override
            public void onResponseFailure(Call<List<Topic>> call) {
                // A failed next page is asked for again by the next pull-up.
                if (page > 0) {
                    // Example: a failed loadData(2) sets current_page back to 1, so the next
                    // pull-up requests page 2 again.
                    current_page = page - 1;
                    canloadNext = true;
                }
            }
        });
    }


    /**
     * Pages are the prebuilt bannerViews; each view is its own key object, which is why
     * isViewFromObject compares identity.
     */
    public class SectionsPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return bannerViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views are only detached, not discarded, so instantiateItem can add the same view
            // back later.
            container.removeView(bannerViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(bannerViews.get(position));
            return bannerViews.get(position);
        }
    }
    /**
     * Rows use data binding, and each row's binding is stored in its view tag for reuse.
     */
    class TopicAdpter extends ArrayAdapter<Topic> {
        private MessagePicturesLayout.Callback mCallback;
        public TopicAdpter(List<Topic> topics, MessagePicturesLayout.Callback callback) {
            super(getActivity(), R.layout.topic_listitem, topics);
            this.mCallback = callback;
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            ArrayList<Picture> mPicture;
            // A topic without pictures is treated as having none, so the layout gets two empty
            // lists.
            if(((Topic) getItem(position)).getPictures()==null){
                mPicture=new ArrayList<>();
            }else {
                mPicture=((Topic) getItem(position)).getPictures();
            }
            // A new row binds the item and the activity once; a recycled row takes its binding
            // from the tag and only gets the new item.
            if (convertView == null) {
                ViewDataBinding itembinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.topic_listitem, parent, false);
                convertView = itembinding.getRoot();
                itembinding.setVariable(18, getItem(position));
                itembinding.setVariable(8, activity);
                convertView.setTag(itembinding);
            } else {
                ((ViewDataBinding) convertView.getTag()).setVariable(18, getItem(position));
            }
            MessagePicturesLayout mlayout = (MessagePicturesLayout) convertView.findViewById(R.id.l_pictures);
            mlayout.setCallback(mCallback);
            List<String> pictureList = new ArrayList<>();
            List<String> pictureThumbList = new ArrayList<>();
            // Thumbnails come from each Picture's file and full images from pictures at the same
            // index, so both lists have the same length and pair up by position.
            for (int i =0;i<mPicture.size();i++){
                pictureThumbList.add(mPicture.get(i).getFile());
                pictureList.add(pictures[i]);
            }

            mlayout.set(pictureThumbList, pictureList);
            return convertView;
        }


    }
}
