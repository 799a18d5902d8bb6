/*
 * Binds HotTopic rows that show the start date, an avatar, a participant count and the topic name
 * wrapped in '#'. A row tap opens HelpAskDetails2Activity with the topic id. A long press asks for
 * confirmation and then sends deleteHuaTi. A confirmed deletion does not remove the row here; it
 * posts EventHuaTiBoolean(true) on EventBus so a subscriber can reload the list. Toasts cast the
 * stored activity to BaseActivity, so it must be one.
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
import com.sysavan.atl.atland.model.HotTopic;
import com.sysavan.atl.atland.model.TopicPost;
import com.sysavan.atl.atland.model.eventbus.EventHuaTiBoolean;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.SysUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyHuaTiAdapter extends BaseSuperAdapter<HotTopic> implements SuperBaseAdapter.OnItemClickListener{
    /**
     * Fallback image for rows whose topic has no avatar of its own; it is set through setavatar.
     */
    private String avatar;
    private AtlandApplication application;
    private Activity activity;

    public MyHuaTiAdapter(Context context,Activity activity, AtlandApplication application, List<HotTopic> data) {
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
    public void refreshList(List<HotTopic> helps) {
        // An empty list is accepted and clears every row, unlike loadMore, which ignores empty
        // pages.
        if (helps!=null){
            listData.clear();
            listData.addAll(helps);
            notifyDataSetChanged();
        }
    }
    /**
     * Appends the next page after the current rows; a null or empty page changes nothing.
     */
    public void loadMore(List<HotTopic> topics) {
        if (topics!=null&&topics.size()>0){
            listData.addAll(topics);
            notifyDataSetChanged();
        }
    }
    /**
     * Only rows bound after this call use the new value, because it is read in convert.
     */
    public void setavatar(String avatar){
        this.avatar=avatar;
    }


    @Override
    protected void convert(BaseViewHolder holder, final HotTopic item, int position) {
        // Keeps the first 10 characters of the timestamp, so a 19-character value shows only its
        // first 10 characters. A shorter or null value shows the label with nothing after it, and
        // the length check keeps substring in range.
        if (item.getDate_added()!=null&&item.getDate_added().length()>9){
            holder.setText(R.id.tv_read_number,"话题发起时间："+item.getDate_added().substring(0,10));
        }else {
            holder.setText(R.id.tv_read_number,"话题发起时间："+"");
        }
        ImageView imageView=(ImageView) holder.getView(R.id.civ);
       // When the topic has no avatar, the image falls back to the field set through setavatar.
       if (item.getUser_avatar()!=null){
           SysUtils.loadImage(item.getUser_avatar(),imageView,context);
       }else {
           SysUtils.loadImage(avatar,imageView,context);
       }
        final TextView tv_num=(TextView) holder.getView(R.id.tv_num);
        tv_num.setText("已参与："+item.getCount());
        if (item.getName()!=null){
            holder.setText(R.id.tv_content,"#"+item.getName()+"#");
        }

        View rl=holder.getView(R.id.rl);
        // Returning true consumes the long press, so it does not also count as a row tap.
        rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialog();

                return true;
            }
            void showDialog() {
                // The dialog is created before its content view so the button listeners can
                // capture it as a final local and close it later.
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
                        // The request is asynchronous; the dialog stays open until a callback
                        // dismisses it.
                        service.deleteHuaTi(topicPost).enqueue(new Callback<TopicPost>() {
                            @Override
                            public void onResponse(Call<TopicPost> call, Response<TopicPost> response) {
                                // Deletion counts as done only when the response body reports
                                // visible as false. A missing body, a missing flag or true all
                                // show the failure toast.
                                if (response.body()!=null && response.body().isVisible()!=null && !response.body().isVisible()){
                                    ((BaseActivity)activity).showShortToast("删除成功");
                                    // The row is not removed here; listeners of this event decide
                                    // whether to reload.
                                    EventBus.getDefault().post(new EventHuaTiBoolean(true));
                                }else {
                                    ((BaseActivity)activity).showShortToast("删除失败");
                                }
                                // The dialog closes whether the server agreed or not.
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
                // A touch outside does not close the dialog, so only the two buttons or back can
                // end it.
                dialog.setCanceledOnTouchOutside(false);
                // The view is attached with zero spacing so the inflated layout fills the
                // transparent dialog.
                dialog.setView(contentView, 0, 0, 0, 0);
                dialog.show();
            }
        });
    }


    @Override
    protected int getItemViewLayoutId(int position, HotTopic item) {
        return R.layout.item_my_hua_ti;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent=new Intent(context, HelpAskDetails2Activity.class);
        // As in the other adapters, position is one past the list index, so position 1 reads the
        // first topic.
        intent.putExtra("Id",listData.get(position-1).getId());
        context.startActivity(intent);
    }
}
