/*
 * Binds Topic rows that show content, an avatar and a count of people who answered. A tap on the
 * row area opens HelpAskDetails2Activity. The delete label sends deleteTieZi at once through
 * delete. A long press asks for confirmation and then sends the same request. In both delete paths
 * success posts EventTiWenBoolean(true) on EventBus rather than changing listData, so the list
 * changes only if a subscriber reloads it. Toasts cast the stored activity to BaseActivity.
 */
package com.sysavan.atl.atland.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.BaseActivity;
import com.sysavan.atl.atland.activity.HelpAskDetails2Activity;
import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.TopicPost;
import com.sysavan.atl.atland.model.eventbus.EventTiWenBoolean;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.SysUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTiWenAdapter extends BaseSuperAdapter<Topic> implements SuperBaseAdapter.OnItemClickListener{

    private AtlandApplication application;
    private Activity activity;

    /**
     * The adapter is its own item-click listener, so onItemClick below receives row taps.
     */
    public MyTiWenAdapter(Context context,Activity activity,AtlandApplication application, List<Topic> data) {
        super(context,data);
        setOnItemClickListener(this);
        this.activity=activity;
        this.application=application;
    }

    @Override
    public int getLayoutType(int position) {
        return 0;
    }



    @Override
    public void refreshList(List<Topic> helps) {
        // An empty list clears every row; only null is ignored.
        if (helps!=null){
            listData.clear();
            listData.addAll(helps);
            notifyDataSetChanged();
        }
    }
    /**
     * Appends a page; a null or empty page leaves the list and the view untouched.
     */
    public void loadMore(List<Topic> topics) {
        if (topics!=null&&topics.size()>0){
            listData.addAll(topics);
            notifyDataSetChanged();
        }
    }


    @Override
    protected void convert(BaseViewHolder holder, final Topic item, final int position) {
        // A null content leaves the text view untouched.
        if (item.getContent()!=null) {
            holder.setText(R.id.tv_content,item.getContent());
        }
        ImageView imageView=(ImageView) holder.getView(R.id.civ);
        TextView tv_delete=(TextView)holder.getView(R.id.tv_delete);
        SysUtils.loadImage(item.getUser_avatar(),imageView,context);
        // The line appears only when the review count it shows is present.
        if (item.getReview_count()!=null){
            holder.setText(R.id.tv_read_number,item.getReview_count() + "人帮忙解答");
        }

        View rl=holder.getView(R.id.rl);
        // This listener reads listData at position itself, with no offset of one as onItemClick
        // applies, and it uses the position captured when the row was bound.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, HelpAskDetails2Activity.class);
                intent.putExtra("Id",listData.get(position).getId());
                context.startActivity(intent);
            }
        });
        // This path skips the confirmation dialog that the long press shows.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            delete(item);
            }
        });
        // Returning true consumes the long press, so the click listener on the same view does not
        // also fire.
        rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialog();

                return true;
            }
            void showDialog() {
                // The dialog is built first so the button listeners below can capture it and
                // dismiss it from the request callbacks.
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.transparentDialog);
                final AlertDialog dialog;
                dialog = builder.create();
                View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
                contentView.findViewById(R.id.tv_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Services.CommunityService service= Services.getRetrofit(application)
                                .create(Services.CommunityService.class);
                        TopicPost topicPost=new TopicPost();
                        topicPost.setId(item.getId());
                        // Sends the same request as delete, but also closes the dialog when the
                        // call ends.
                        service.deleteTieZi(topicPost).enqueue(new Callback<TopicPost>() {
                            @Override
                            public void onResponse(Call<TopicPost> call, Response<TopicPost> response) {
                                // Success requires a body whose visible flag is present and false.
                                // Anything else is reported as a failure.
                                if (response.body()!=null && response.body().isVisible()!=null && !response.body().isVisible()){
                                    ((BaseActivity)activity).showShortToast("删除成功");
                                    EventBus.getDefault().post(new EventTiWenBoolean(true));
                                }else {
                                    ((BaseActivity)activity).showShortToast("删除失败");
                                }
                                // Dismissing in both outcomes keeps a failed attempt from leaving
                                // the dialog on screen.
                                dialog.dismiss();
                            }

                            @Override
                            public void onFailure(Call<TopicPost> call, Throwable t) {
                                ((BaseActivity)activity).showShortToast("删除失败");
                                dialog.dismiss();
                            }
                        });

                    }
                });
                contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Outside touches are ignored so a stray tap cannot close the dialog while a
                // request may be in flight.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setView(contentView, 0, 0, 0, 0);
                dialog.show();
            }
        });
    }




    @Override
    protected int getItemViewLayoutId(int position, Topic item) {
        return R.layout.item_help_list2;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent=new Intent(context, HelpAskDetails2Activity.class);
        // Position is one past the list index here, so position 2 opens the topic at index 1.
        intent.putExtra("Id",listData.get(position-1).getId());
        context.startActivity(intent);
    }


 //    删除帖子
    private void delete(final Topic item ) {
        // A fresh service is created for each call from the application's Retrofit setup.
        Services.CommunityService service= Services.getRetrofit(application)
                .create(Services.CommunityService.class);
        TopicPost topicPost=new TopicPost();
        topicPost.setId(item.getId());
        service.deleteTieZi(topicPost).enqueue(new Callback<TopicPost>() {
            @Override
            public void onResponse(Call<TopicPost> call, Response<TopicPost> response) {
                // The success rule is the same as in the dialog path: visible must be present and
                // false. There is no dialog to close, and the row stays until a subscriber to the
                // event reloads the list.
                if (response.body()!=null && response.body().isVisible()!=null && !response.body().isVisible()){
                    ((BaseActivity)activity).showShortToast("删除成功");
                    EventBus.getDefault().post(new EventTiWenBoolean(true));
                }else {
                    ((BaseActivity)activity).showShortToast("删除失败");
                }
            }

            @Override
            public void onFailure(Call<TopicPost> call, Throwable t) {
                ((BaseActivity)activity).showShortToast("删除失败");
            }
        });
    }
}
