/*
 * Binds a list of User records into rows that show an avatar, nickname, signature and a
 * relationship icon. Tapping the icon hands the icon view and the user to the owning
 * BaseActivity's toggleFollow. Tapping a row opens UserDetailActivity with that user's id. The
 * constructor casts the given activity to BaseActivity, so callers must pass a subclass of it.
 */
package com.sysavan.atl.atland.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.BaseActivity;
import com.sysavan.atl.atland.activity.UserDetailActivity;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.utils.SysUtils;

import java.util.List;

public class MyGuanZhuAdapter extends BaseSuperAdapter<User> implements SuperBaseAdapter.OnItemClickListener {
    private BaseActivity activity;

    public MyGuanZhuAdapter(Context context,Activity activity,List<User> data) {
        super(context,data);
        // The cast fails with a ClassCastException at construction if the activity is not a
        // BaseActivity.
        this.activity= (BaseActivity) activity;
        // The adapter is its own row-click listener, so row taps arrive in onItemClick below.
        setOnItemClickListener(this);
    }

    @Override
    public int getLayoutType(int position) {
        return 0;
    }
    @Override
    public void refreshList(List<User> users) {
        // A null or empty result is ignored, so the rows already on screen stay instead of being
        // cleared.
        if (users!=null&&users.size()>0){
            listData.clear();
            listData.addAll(users);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, final User user, int position) {
        final User item=user;
        SysUtils.loadImage(item.getAvatar(),(ImageView) holder.getView(R.id.civ),context);
        holder.setText(R.id.tv_name,item.getNick_name());
        holder.setText(R.id.tv_info,item.getSignature());


        //  关注或粉丝功能
        final ImageView iv_guanzhu=(ImageView)holder.getView(R.id.iv_guanzhu);
        // Relationship values 0, 1 and 2 each pick their own drawable. Null or any other value
        // shows the default follow icon.
        iv_guanzhu.setImageResource(R.drawable.guanzhu);
        if (item.getRelationship()!=null){
            if (item.getRelationship()==1){
                iv_guanzhu.setImageResource(R.drawable.yiguanzhu);
            }else if(item.getRelationship()==0){
                iv_guanzhu.setImageResource(R.drawable.guanzhu);
            }else if(item.getRelationship()==2){
                iv_guanzhu.setImageResource(R.drawable.huxiangguanzhu);
            }
        }
        iv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the icon and the user go to the activity, so the adapter itself keeps no
                // follow state between binds.
                activity.toggleFollow(iv_guanzhu,item);
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, User item) {
        return R.layout.item_my_guanzhu;
    }


    @Override
    public void onItemClick(View view, int position) {
        Intent intent=new Intent(context, UserDetailActivity.class);
        // The click position is one past the list index: position 3 reads listData[2]. Nothing
        // opens when the position is past the list or the user has no id.
        if (listData.size()>=position&&listData.get(position-1).getUserid()!=null) {
        intent.putExtra("userid", listData.get(position-1).getUserid());
        context.startActivity(intent);
        }
    }
}
