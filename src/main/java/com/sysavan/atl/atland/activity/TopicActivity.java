/*
 * Shows one community topic with its reviews and their nested replies, and lets the user post a
 * review, a reply to a review or a reply to a reply. onCreate wires the views, the emoji composer
 * and a pull-up listener, then loadData fetches the topic and page 0 of reviews; later pages are
 * requested by pull-up while canloadNext is true. The to_* methods pick the post mode and target
 * ids, which postReviewOrReply reads when sending and then resets. Reviews sit in a non-scrolling
 * list whose height, like each nested reply list's, is recomputed from its rows after every
 * change, and reviewHashMap lets reply callbacks find the review to update.
 */
package com.sysavan.atl.atland.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biao.pulltorefresh.OnRefreshListener;
import com.biao.pulltorefresh.PtrLayout;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.ReViewPost;
import com.sysavan.atl.atland.model.Reply;
import com.sysavan.atl.atland.model.Review;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TopicActivity extends BaseActivity {
    /**
     * Composer modes read by postReviewOrReply: a new review on the topic, a reply to a review, or
     * a reply to an existing reply.
     */
    public static final int POST_TYPE_REVIEWTHREAD =0;
    public static final int POST_TYPE_REPLYREVIEW =1;
    public static final int POST_TYPE_REPLYREPLY =2;

    private ViewDataBinding activityBinding;
    private Topic topic;
    private List<Review> reviews;
    /**
     * Maps review id to the Review shown for it; filled by ReviewAdpter.getView, including during
     * the height pass, so a posted reply can be prepended to its review's replies list.
     */
    private HashMap<Integer,Review> reviewHashMap = new HashMap<>();
    private ReviewAdpter reviewAdapter;
    /**
     * Starts as a new review and is set back to that after every send.
     */
    private int postType = POST_TYPE_REVIEWTHREAD;
    /**
     * Target review for both reply modes; in reply-to-reply mode it is the parent review of the
     * reply being answered.
     */
    private int to_replyReviewId;
    /**
     * Reply being answered; sent only in reply-to-reply mode.
     */
    private int to_replyReplyId;


    @BindView(R.id.emojiEditText)
    EmojiEditText emojiEditText;

    @BindView(R.id.review_list)
    NoScrollListView reviewListView;

    private EmojiPopup emojiPopup;

    @BindView(R.id.ptr_layout)
    PtrLayout ptrLayout;

    /**
     * Last page requested, counting from 0.
     */
    private int current_page;
    /**
     * Null until the first review page arrives, then true only if the latest page held at least 30
     * items; pull-up loads more only when it is true.
     */
    private Boolean canloadNext;



    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        activityBinding = DataBindingUtil.setContentView(this,R.layout.activity_topic);
        activityBinding.setVariable(8,this);
        // Must follow setContentView, since the annotated fields are looked up in the inflated
        // view tree.
        ButterKnife.bind(this);

        reviews = new ArrayList<>();

        reviewAdapter = new ReviewAdpter(reviews);
        reviewListView.setAdapter(reviewAdapter);
        // Built after binding because it needs emojiEditText; the popup hangs off the root layout.
        emojiPopup = EmojiPopup.Builder.fromRootView(findViewById(R.id.activity_layout)).build(emojiEditText);
        emojiEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focus gained through the to_* methods' requestFocus also forces the soft
                // keyboard open.
                if(hasFocus){
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(view,InputMethodManager.SHOW_FORCED);
                }
            }
        });
        emojiEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View view, int keyCode, KeyEvent keyEvent) {
                // Enter hides the keyboard and is consumed by returning true, so it inserts no
                // line break; other keys go on to the editor.
                if (keyCode == KeyEvent.KEYCODE_ENTER ) {
                    //处理事件
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                else
                    return false;
            }
        });

        // Both requests run asynchronously, so the footer and listener below are in place before
        // any result is handled.
        loadData();
        final View floaderView = getLayoutInflater().inflate(R.layout.view_header, null, false);
        // Keeps the footer's starting text so it can be restored after the end-of-list message has
        // replaced it.
        final CharSequence footerText = ((TextView)floaderView.findViewById(R.id.textView)).getText();
        ptrLayout.setFooterView(floaderView);
        ptrLayout.setOnPullUpRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Boolean.TRUE.equals treats the null before the first page as false.
                if(Boolean.TRUE.equals(canloadNext)){
                    ((TextView)floaderView.findViewById(R.id.textView)).setText(footerText);
                    current_page++;
                    // Cleared before the request so further pulls while it is in flight ask for
                    // nothing; the result sets it again.
                    canloadNext = false;
                    loadReviews(current_page);
                }else {
                    // Swaps in the end-of-list message.
                    TextView tv = (TextView) floaderView.findViewById(R.id.textView);
                    tv.setText("没有更多数据了");
                }

                // The pull indicator closes after one second whether or not a page was requested,
                // not when the page arrives.
                floaderView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrLayout.onRefreshComplete();
                    }
                },1*1000);
            }
        });

    }


    /**
     * Topic and first review page are requested in parallel; either can arrive first.
     */
    void loadData(){
        loadTopic();
        loadReviews(0);
    }

    void loadTopic(){

        // Topic id comes from the starting intent's "Id" extra, 1 if absent; loadReviews reads the
        // same extra.
        int id = getIntent().getIntExtra("Id", 1);
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        service.topicInfo(id).enqueue(application.new Callback<Topic>(){
            @Override
            public void onResponseSuccess(Call<Topic> call, Response<Topic> response) {
                try{
                    // Kept for postReviewOrReply, which needs the topic id for a new review.
                    topic = response.body();
                    activityBinding.setVariable(18,response.body());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    void loadReviews(final int page){
        int id = getIntent().getIntExtra("Id", 1);
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        // The page number is sent as a string.
        service.topicReivews(id,(page+"")).enqueue(application.new Callback<List<Review>>(){
            @Override
            public void onResponseSuccess(Call<List<Review>> call, Response<List<Review>> response) {
                current_page = page;
                // Page 0 replaces the list, so reloading the first page does not duplicate rows;
                // later pages append.
                if(page==0){reviews.clear();}
                // ArrayAdapter.addAll notifies on its own by default, which already runs the
                // height pass in ReviewAdpter.
                reviewAdapter.addAll(response.body());
                reviewAdapter.notifyDataSetChanged();
                // Thirty items count as a full page: a page of 30 leaves more to load, a page of
                // 12 ends paging.
                if(response.body().size()<30){
                    canloadNext = false;
                }else {
                    canloadNext = true;
                }
            }

            @Override
            public void onResponseFailure(Call<List<Review>> call) {
                // A failed next page is asked for again by the next pull-up.
                if (page > 0) {
                    // E.g. page 3 fails: current_page goes back to 2, so the next pull-up
                    // increments to 3 and asks again; page 0 has no earlier page to step back to.
                    current_page = page - 1;
                    canloadNext = true;
                }
            }
        });
    }
    public void showEmotion(View v){
        // Toggling first, then reading isShowing, picks the keyboard drawable while the popup is
        // open and the emoticon drawable once it is closed.
        emojiPopup.toggle();
        if(emojiPopup.isShowing()){
            ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_grey_600_24dp));
        }else{
            ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.drawable.ic_insert_emoticon_grey_600_24dp));
        }
    }

    /**
     * Each to_* method sets the mode and its target ids for the next send, changes the hint and
     * focuses the editor, which opens the keyboard through the focus listener.
     */
    public void to_reviewThread(View v){
        postType = POST_TYPE_REVIEWTHREAD;
        emojiEditText.setHint("回复帖子");
        emojiEditText.requestFocus();
    }
    public void to_replyReview(View v, Review review){
        postType = POST_TYPE_REPLYREVIEW;
        to_replyReviewId = review.getId();
        emojiEditText.setHint("回复评论");
        emojiEditText.requestFocus();
    }
    public void to_replyReply(View v, Reply reply){
        postType = POST_TYPE_REPLYREPLY;
        to_replyReplyId = reply.getId();
        // The answered reply's own review id, so the new reply is added to the same review's list
        // as the reply it answers.
        to_replyReviewId = reply.getReview();
        emojiEditText.setHint("回复讨论");
        emojiEditText.requestFocus();
    }

    public void postReviewOrReply(View v){
        final Button button = (Button) v;
        // Re-enabled when the reply below arrives, or right away when there is no topic yet.
        button.setEnabled(false);

        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }

        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        // One branch runs per send, chosen by the mode the to_* methods set last.
        if (postType == POST_TYPE_REVIEWTHREAD){
            if (topic == null) {
                button.setEnabled(true);
                return;
            }
            Review review = new Review();
            review.setContent(emojiEditText.getText().toString());
            review.setTopic(topic.getId());
            // The request body carries only the topic id and the text.
            ReViewPost reViewPost = new ReViewPost();
            reViewPost.topic = topic.getId();
            reViewPost.content = review.getContent();
            service.postReview(reViewPost).enqueue(application.new Callback<Review>(){
                @Override
                public void onResponseSuccess(Call<Review> call, Response<Review> response) {
                    // The new review is shown at the top without reloading the page.
                    reviews.add(0,response.body());
                    reviewAdapter.notifyDataSetChanged();
                    emojiEditText.getEditableText().clear();
                    showShortToast("发布成功");
                    button.setEnabled(true);

                }

                @Override
                public void onResponseFailure(Call<Review> call) {
                    button.setEnabled(true);
                }
            });
        }else if(postType == POST_TYPE_REPLYREVIEW){
            // Copied into a final local so the callback updates the review chosen at send time
            // even if a to_* call changes the field before the result arrives.
            final int replyReviewId = to_replyReviewId;
            Reply reply = new Reply();
            reply.setReview(to_replyReviewId);
            reply.setContent(emojiEditText.getText().toString());
            ReViewPost reViewPost = new ReViewPost();
            reViewPost.review = reply.getReview();
            reViewPost.content = reply.getContent();
            service.postReply(reViewPost).enqueue(application.new Callback<Reply>(){
                @Override
                public void onResponseSuccess(Call<Reply> call, Response<Reply> response) {
                    // Rebinding wraps review.getReplies() in a new reply adapter, so prepending to
                    // that list and notifying shows the new reply.
                    reviewHashMap.get(replyReviewId).getReplies().add(0,response.body());
                    reviewAdapter.notifyDataSetChanged();
                    emojiEditText.getEditableText().clear();
                    showShortToast("发布成功");
                    button.setEnabled(true);
                }

                @Override
                public void onResponseFailure(Call<Reply> call) {
                    button.setEnabled(true);
                }
            });

        }else  if(postType == POST_TYPE_REPLYREPLY){
            Reply reply = new Reply();
            final int replyReviewId = to_replyReviewId;
            reply.setTo_reply(to_replyReplyId);
            reply.setContent(emojiEditText.getText().toString());
            ReViewPost reViewPost = new ReViewPost();
            // Sends the parent review plus the reply being answered; the result is prepended to
            // the parent review's replies.
            reViewPost.review = to_replyReviewId;
            reViewPost.to_reply = reply.getTo_reply();
            reViewPost.content = reply.getContent();
            service.postReply(reViewPost).enqueue(application.new Callback<Reply>(){
                @Override
                public void onResponseSuccess(Call<Reply> call, Response<Reply> response) {
                    reviewHashMap.get(replyReviewId).getReplies().add(0,response.body());
                    reviewAdapter.notifyDataSetChanged();
                    emojiEditText.getEditableText().clear();
                    showShortToast("发布成功");
                    button.setEnabled(true);
                }

                @Override
                public void onResponseFailure(Call<Reply> call) {
                    button.setEnabled(true);
                }
            });
        }

        // Runs right after the request is queued, so the composer is back in new-review mode for
        // the next send whatever the outcome.
        postType = POST_TYPE_REVIEWTHREAD;//回到默认模式
    }


    /**
     * Sets the list's height to the sum of its rows' heights (plus dividers), so a list inside the
     * scrolling page shows all its rows. Rows are bound before they are measured.
     */
    void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Before first layout the width is 0, so rows are measured with no width limit; afterwards
        // they wrap within the list's width.
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh row is built for each position with no recycled view; for the review list
            // this also fills reviewHashMap.
            View item = adapter.getView(i, null, listView);
            ViewDataBinding binding = DataBindingUtil.getBinding(item);
            if (binding != null) {
                // Binding values are otherwise applied later, so the row would be measured without
                // its data.
                binding.executePendingBindings();
            }
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers lie only between rows: 3 rows of 100 px with a 2 px divider give 300 + 2*2 =
        // 304; with no rows, max(0, -1) keeps the divider part at 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Adapter for the replies under one review; ArrayAdapter uses the passed list as its backing
     * list, so it shows the review's own replies list.
     */
    public class ReplyAdpter extends ArrayAdapter<Reply> {



        public ReplyAdpter( List<Reply> replies) {
            super(TopicActivity.this,R.layout.reply_listitem,replies);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row stores its binding as the view's tag and gets the activity variable once;
            // a recycled row only needs the new reply.
            if(convertView == null){
                ViewDataBinding itembinding = DataBindingUtil.inflate(getLayoutInflater(),R.layout.reply_listitem,parent,false);
                convertView = itembinding.getRoot();
                itembinding.setVariable(12,getItem(position));
                itembinding.setVariable(8,TopicActivity.this);
                convertView.setTag(itembinding);

            }else {
                ViewDataBinding itembinding = (ViewDataBinding) convertView.getTag();
                itembinding.setVariable(12,getItem(position));
            }

            return convertView;
        }
    }
    /**
     * Adapter for the topic's reviews, backed by the activity's reviews list.
     */
    class ReviewAdpter extends ArrayAdapter<Review>{


        public ReviewAdpter( List<Review> reviews) {
            super(TopicActivity.this,R.layout.review_listitem,reviews);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // Every change to the reviews also resizes the non-scrolling review list to fit all
            // rows.
            setListViewHeightBasedOnChildren(reviewListView);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Registers each review by id whenever its row is built, so reply callbacks can find
            // it; a later review with the same id replaces the earlier entry.
            reviewHashMap.put(getItem(position).getId(),getItem(position));
            if(convertView == null){
                ViewDataBinding itembinding = DataBindingUtil.inflate(getLayoutInflater(),R.layout.review_listitem,parent,false);
                convertView = itembinding.getRoot();
                Review review = getItem(position);
                itembinding.setVariable(14,review);
                itembinding.setVariable(8,TopicActivity.this);
                // Each bind creates a new reply adapter over this review's replies and resizes the
                // nested list, since a recycled row may have held another review with a different
                // reply count.
                ReplyAdpter replyAdpter = new ReplyAdpter(review.getReplies());
                ListView replyListView = (ListView) convertView.findViewById(R.id.replyListView);
                replyListView.setAdapter(replyAdpter);
                setListViewHeightBasedOnChildren(replyListView);
                convertView.setTag(itembinding);

            }else {
                Review review = getItem(position);
                ViewDataBinding itembinding = (ViewDataBinding) convertView.getTag();
                itembinding.setVariable(14,review);
                ReplyAdpter replyAdpter = new ReplyAdpter(review.getReplies());
                ListView replyListView = (ListView) convertView.findViewById(R.id.replyListView);
                replyListView.setAdapter(replyAdpter);
                setListViewHeightBasedOnChildren(replyListView);
            }

            return convertView;
        }
    }
}
