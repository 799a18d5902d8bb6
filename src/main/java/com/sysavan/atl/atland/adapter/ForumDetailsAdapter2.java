/*
 * Backs a ListView of forum reviews. getView recycles rows through a MyViewHolder tag, fills in
 * avatar, name, relative date and content, and rebuilds each review's nested reply lines. Taps on
 * the reply button and on each reply line go to two caller-installed listeners, tagged so they can
 * locate the review and reply. A delete button appears only on the viewer's own reviews and opens
 * showDialog, which calls the community service and removes the row locally on success.
 * setAPPlication must be called before a delete can be confirmed, and the listeners must be set
 * before rows are bound.
 */
package com.sysavan.atl.atland.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.ProfileActivity;
import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.model.Reply;
import com.sysavan.atl.atland.model.Review;
import com.sysavan.atl.atland.model.TagClass;
import com.sysavan.atl.atland.model.TopicPost;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.DateUtil;
import com.sysavan.atl.atland.utils.SysUtils;

import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForumDetailsAdapter2 extends BaseAdapter {
    private ArrayList<Review> mList;
    private Context mContext;
    private View.OnClickListener mListener;
    private View.OnClickListener mReListener;
    /**
     * The viewing user's id. The two-argument constructor leaves it at 0, which means no review
     * matches the viewer and the delete button stays hidden.
     */
    private int user_id = 0;
    private String token = "";
    private AtlandApplication mApplication;

    /**
     * 构造器
     *
     * @param context
     * @param _list
     */
    public ForumDetailsAdapter2(Context context, ArrayList<Review> _list) {
        this.mContext = context;
        this.mList = _list;
    }

    public ForumDetailsAdapter2(Context context, ArrayList<Review> _list, int user_id) {
        this.mContext = context;
        this.mList = _list;
        this.user_id=user_id;
    }

    public void setToken(String token){
        this.token=token;
    }

    /**
     * Shared by every row's reply button; each button carries its row position as its tag.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Shared by every reply line; each line's tag is a TagClass holding the review position, the
     * reply index and the enclosing ll_comment layout.
     */
    public void setOnReClickListener(View.OnClickListener listener) {
        this.mReListener = listener;
    }

    @Override
    public int getCount() {
        //控制子控件数目
        return mList.size();
    }

    /**
     * showDialog wires its confirm button only when this application is set, because the Retrofit
     * client is built from it.
     */
    public void setAPPlication(AtlandApplication application){
        mApplication = application;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * HTML-escapes user text before it goes into the markup given to Html.fromHtml, so tags typed
     * by a user appear as text; String.valueOf turns a null into the literal text "null".
     */
    private static String esc(String s) {
        return TextUtils.htmlEncode(String.valueOf(s));
    }

    /**
     * 重写getView方法
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder;
        // A fresh row inflates item_srv_forum and caches its child views in the holder stored as
        // the view's tag; a recycled row reads that holder back instead of looking the views up
        // again.
        if (convertView == null) {
            viewHolder = new MyViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_srv_forum, null);
            convertView.setTag(viewHolder);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_nickName);
            viewHolder.tv_date = convertView.findViewById(R.id.tv_date);
            viewHolder.tv_comment = convertView.findViewById(R.id.tv_comment);
            viewHolder.tv_content = convertView.findViewById(R.id.tv_content);
            viewHolder.iv_head = convertView.findViewById(R.id.civ);
            viewHolder.ll_comment = convertView.findViewById(R.id.ll_comment);
            viewHolder.v_bottom=convertView.findViewById(R.id.v_bottom);
            viewHolder.tv_delete = convertView.findViewById(R.id.tv_delete);
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }

        // Only the last row shows the v_bottom spacer; with 5 reviews, that is position 4 alone.
        if (position==(mList.size()-1)){
            viewHolder.v_bottom.setVisibility(View.VISIBLE);
        }else {
            viewHolder.v_bottom.setVisibility(View.GONE);
        }


        final Review review = mList.get(position);
        SysUtils.loadImage(viewHolder.iv_head,review.getUser_avatar());
        viewHolder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile opens only for a known, non-zero author id, which is passed as the
                // "userid" extra.
                if (review.getUser() != null && review.getUser() != 0){
                    Intent intent = new Intent(mContext,ProfileActivity.class);
                    intent.putExtra("userid",review.getUser());
                    mContext.startActivity(intent);
                }
            }
        });
        viewHolder.tv_name.setText(review.getUser_nickname());

        // A null date or one shorter than 19 characters is shown as given. Otherwise DateUtil.data
        // converts the first 19 characters, and the result is parsed and treated as seconds (hence
        // the *1000) to get an age in milliseconds; a non-numeric result makes Long.parseLong
        // throw.
        if (review.getDate_added()!=null&&review.getDate_added().length()>=19){


            long currentTime = new Date().getTime();

            long before = currentTime-Long.parseLong(com.sysavan.atl.atland.utils.DateUtil.data(review.getDate_added().substring(0,19)))*1000;
            // A zero or negative age, meaning a timestamp at or after the current time, falls back
            // to the raw string.
            if (before<=0){
                viewHolder.tv_date.setText(review.getDate_added());
            }else {
                // The age is reduced step by step. Under 60 s shows "0分钟前", under 60 min shows
                // minutes, under 24 h shows hours, and anything older shows the first 10
                // characters of the date. Example: 9,000,000 ms -> 9,000 s -> 150 min -> 2 h ->
                // "2小时前".
                before=before/1000;
                if (before<60){
                    viewHolder.tv_date.setText("0分钟前");
                }else {
                    before=before/60;
                    if (before<60){
                        viewHolder.tv_date.setText(before+"分钟前");
                    }else {
                        before=before/60;
                        if (before<24){
                            viewHolder.tv_date.setText(before+"小时前");
                        }else {
                            viewHolder.tv_date.setText(review.getDate_added().substring(0,10));
                        }
                    }
                }
            }

        }else {
            viewHolder.tv_date.setText(review.getDate_added());
        }

        viewHolder.tv_content.setText(review.getContent());

        //点击回复
        viewHolder.tv_comment.setOnClickListener(mListener);
        // The position tag lets the shared mListener tell which review's reply button was tapped.
        viewHolder.tv_comment.setTag(position);

        //设置评论回复显示模式
        viewHolder.ll_comment.setVisibility(review.getReplies() == null || review.getReplies().size() == 0 ? View.GONE : View.VISIBLE);

        // Recycled rows still hold the previous review's reply views, so these are cleared before
        // this review's replies are added.
        viewHolder.ll_comment.removeAllViews();
        if (review.getReplies() != null) {
            for (int i = 0; i < review.getReplies().size(); i++) {
                Reply reply = review.getReplies().get(i);
                TextView mView = new TextView(mContext);
                TagClass tagClass = new TagClass(position, i);
                tagClass.view = viewHolder.ll_comment;
                mView.setTag(tagClass);
                mView.setPadding(0, 5, 0, 0);
                // A reply with no target shows as "name : content". A reply with a target shows as
                // "name 回复 target : content", with names in blue and text in black.
                if (reply.getTo_reply() == null) {
                    mView.setText(Html.fromHtml("<font color='#7699BF'>" + esc(reply.getUser_nickname()) + "</font>" +
                            "</font>" + "<font color='#000000'> : " + esc(reply.getContent()) + "</font>"));
                }else {
                    mView.setText(Html.fromHtml("<font color='#7699BF'>" + esc(reply.getUser_nickname()) + "</font>" +
                            "<font color='#000000'> 回复 </font>"+"<font color='#7699BF'>" + esc(reply.getTouser_nickname()) + "</font>"+
                            "<font color='#000000'> : " + esc(reply.getContent()) + "</font>"));
                }

                viewHolder.ll_comment.addView(mView);
                mView.setOnClickListener(mReListener);
            }
        }

        Log.i("TAG","myuser_id:"+user_id);
        Log.i("TAG","user_id:"+review.getUser());
        // The delete button shows only when the viewer id is non-zero and equals the review
        // author's id; a null author hides it.
        if (review.getUser() != null){
            Log.d("TAG","1");
            if (user_id != 0 && user_id == review.getUser().intValue()){
                Log.d("TAG","3");
                viewHolder.tv_delete.setVisibility(View.VISIBLE);
            }else {
                Log.d("TAG","4");
                viewHolder.tv_delete.setVisibility(View.GONE);
            }
        }else {
            Log.d("TAG","2");
            viewHolder.tv_delete.setVisibility(View.GONE);
        }


        // The listener captures this bind's review id and position, which showDialog uses for the
        // request and for the local removal.
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(review.getId(),position);
            }
        });


        return convertView;
    }

    class MyViewHolder {
        TextView tv_name;
        TextView tv_date;
        TextView tv_content;
        TextView tv_comment;
        ImageView iv_head;
        LinearLayout ll_comment;
        View v_bottom;
        TextView tv_delete;
    }

    /**
     * Builds a confirmation dialog from dialog_delete. Confirming sends deleteHuiFu with the
     * review id; cancelling only closes the dialog.
     */
    public void showDialog(int reviewid,int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.transparentDialog);
        AlertDialog dialog = builder.create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("确认删除该回复？");
        Log.i("TAG","回答id:"+reviewid);

        // Without an application the confirm button gets no listener, so only cancel responds.
        if (mApplication != null) {
            view.findViewById(R.id.tv_true).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Services.CommunityService service =
                            Services.getRetrofit(mApplication).create(Services.CommunityService.class);

                    TopicPost topicPost = new TopicPost();
                    topicPost.setReviewid(reviewid);

                    service.deleteHuiFu(topicPost).enqueue(new Callback<TopicPost>() {
                        @Override
                        public void onResponse(Call<TopicPost> call, Response<TopicPost> response) {
                            // Deletion counts as done only when a body came back with isVisible()
                            // explicitly false; a missing body, a null flag or true all report
                            // failure.
                            if (response.body() == null || response.body().isVisible() == null || response.body().isVisible()==true){
                                Toast.makeText(mContext,"删除失败",Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(mContext,"删除成功",Toast.LENGTH_SHORT).show();
                                // The review at the captured position is removed from the shared
                                // list and the list is redrawn. The dialog is dismissed in every
                                // outcome, including onFailure.
                                mList.remove(position);
                                notifyDataSetChanged();
                            }

                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<TopicPost> call, Throwable t) {
                            Toast.makeText(mContext,"删除失败",Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                }
            });
        }

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dialog.dismiss();
            }
        });

        // Outside touches cannot close the dialog, and the custom view is set with zero spacing on
        // all sides.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
    }

}
