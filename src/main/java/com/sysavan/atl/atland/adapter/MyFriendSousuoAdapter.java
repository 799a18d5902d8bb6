/*
 * Shows friend search results in the item_my_friend layout, filling the name, signature and avatar
 * of each row. Tapping a row opens the profile screen with that friend's user id. refreshList
 * replaces the backing rows and redraws, and every row uses layout type 0.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.ProfileActivity;
import com.sysavan.atl.atland.model.UserFriend;
import com.sysavan.atl.atland.utils.SysUtils;

import java.util.List;

public class MyFriendSousuoAdapter extends BaseSuperAdapter <UserFriend>{
    public MyFriendSousuoAdapter(Context context, List<UserFriend> data) {
        super(context, data);
    }

    @Override
    public int getLayoutType(int position) {
        return 0;
    }

    @Override
    public void refreshList(List<UserFriend> userFriends) {
        // This writes mData rather than listData. A null list keeps the current rows.
        if(userFriends != null){
            mData.clear();
            mData.addAll(userFriends);
            this.notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, final UserFriend item, int position) {
        TextView tvName = holder.getView(R.id.tv_title);
        TextView tv_content = holder.getView(R.id.tv_content);
        ImageView civ = holder.getView(R.id.civ);
        final UserFriend userFriend = item;

        // The remark followed by the nickname in brackets is shown only when the remark is
        // non-empty and the nickname non-null: remark "A" with nickname "B" shows "A(B)".
        // Otherwise the nickname alone is shown, or an empty string.
        if(userFriend.getRemark()!= null &&userFriend.getNick_name()!= null&&userFriend.getRemark().length()>0){
            tvName.setText(userFriend.getRemark()+"("+userFriend.getNick_name()+")");
        } else if(userFriend.getNick_name()!=null){
            tvName.setText(userFriend.getNick_name());
        } else {
            tvName.setText("");
        }
        // Each field is set on both branches, so a recycled view gets new values instead of
        // keeping those of an earlier row.
        if(userFriend.getSignature()!= null){
            tv_content.setText(userFriend.getSignature());
        } else {
            tv_content.setText("");
        }
        if(userFriend.getAvatar()!= null){
            SysUtils.loadImage(userFriend.getAvatar(),civ,context);
        } else {
            civ.setImageResource(R.mipmap.avatar_img);
        }
        View view = holder.getView(R.id.rl);
        // Without a user id the row gets no listener, so a recycled view drops the one of an
        // earlier row.
        if(userFriend.getUserid()!= null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent (context, ProfileActivity.class);
                    // The extra key is "userid" and carries getUserid() of the friend bound to
                    // this row.
                    intent.putExtra("userid",userFriend.getUserid());
                    context.startActivity(intent);
                }
            });
        } else {
            view.setOnClickListener(null);
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, UserFriend item) {
        return R.layout.item_my_friend;
    }
}
