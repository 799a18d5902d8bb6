/*
 * Binds the friend list to a RecyclerView and supplies sticky letter headers through
 * StickyHeaderAdapter, reading both rows and headers from mDatas by position. Tapping a row starts
 * a private chat through RongIM using the friend's user hash. Tapping delete sends a follow
 * request with the friend's user id and, on success, removes that friend from mDatas, redraws and
 * shows a toast. getPositionForSection lets a caller jump to the first row for a letter. mDatas is
 * the list passed to the constructor; setmDatas appends to it rather than replacing it.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.TopicPost;
import com.sysavan.atl.atland.model.UserFriend;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.suoyinbiao.StickyHeaderAdapter;
import com.sysavan.atl.atland.utils.SysUtils;

import io.rong.imkit.RongIM;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class MyFriendsAdapter extends RecyclerView.Adapter<MyFriendsAdapter.ViewHolder> implements StickyHeaderAdapter<MyFriendsAdapter.HeaderHolder> {
    private LayoutInflater mInflater;
    private List<UserFriend> mDatas;
    private Context mContext;

    private int i;
    public MyFriendsAdapter(Context context, List<UserFriend> titles,AtlandApplication application ) {
        this.mContext = context;
        this.mDatas = titles;
        mInflater = LayoutInflater.from(context);
        this.application = application;
    }
    private AtlandApplication application;
    /**
     * Appends to the current rows instead of replacing them, so calling it twice with the same
     * list shows each friend twice; throws if mDatas is null.
     */
    public void setmDatas(List<UserFriend> beanList) {
        mDatas.addAll(beanList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one holder type: viewType is ignored and every row inflates item_my_friend.
        return new ViewHolder(mInflater.inflate(R.layout.item_my_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final UserFriend userFriend = mDatas.get(position);
        // With a non-empty remark and a non-null nickname the name reads remark(nickname), e.g.
        // "A(B)"; otherwise it is the nickname or an empty string.
        if(userFriend.getRemark()!= null &&userFriend.getNick_name()!= null&&userFriend.getRemark().length()>0){
            holder.tvName.setText(userFriend.getRemark()+"("+userFriend.getNick_name()+")");
        } else if(userFriend.getNick_name()!=null){
            holder.tvName.setText(userFriend.getNick_name());
        } else {
            holder.tvName.setText("");
        }
        if(userFriend.getSignature()!= null){
            holder.tv_content.setText(userFriend.getSignature());
        } else {
            holder.tv_content.setText("");
        }
        // Each view is set on both branches, so a recycled holder does not keep the previous row's
        // values.
        if(userFriend.getAvatar()!= null){
            SysUtils.loadImage(userFriend.getAvatar(),holder.civ,mContext);
        } else {
            holder.civ.setImageResource(R.mipmap.avatar_img);
        }
        // Both listeners are set only for rows with a user id and cleared otherwise, since a
        // recycled holder would still carry the listener of the row it last showed.
        if(userFriend.getUserid()!= null){
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat targets the user hash, not the user id.
                    MyFriendsAdapter.this.startConveration(userFriend.getNick_name(),userFriend.getUser_hash());
                }
            });
        } else {
            holder.rl.setOnClickListener(null);
        }
        if(userFriend.getUserid()!= null){
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured position is passed along, but the removal itself matches on the
                    // user id.
                    putFollowedGet(userFriend.getUserid(),position);
                }
            });
        } else {
            holder.tv_delete.setOnClickListener(null);
        }

    }
    /**
     * Does nothing unless RongIM has an instance and the hash is non-null; the nickname is stored
     * on the application through setConName before the private chat opens.
     */
    private void startConveration(String userName,String userHash) {

        if (RongIM.getInstance() != null) {
            if(userHash != null){
                application.setConName(userName);
                RongIM.getInstance().startPrivateChat(MyFriendsAdapter.this.mContext, userHash, userName);
            }
        }

    }
    private void putFollowedGet(final int userid, final int  position) {
        TopicPost topic = new TopicPost ();
        topic.setUserid(userid);
        // The request body is a TopicPost that holds only the user id.
        application.getService(Services.CommunityService.class).putFollowed(topic).enqueue(Objects.requireNonNull(application).new Callback<Topic>(){
            @Override
            public void onResponseSuccess(Call<Topic> call, Response<Topic> response) {
                response.body().getFollowed();
                // This removes the row whose user id matches, so changes to mDatas between the tap
                // and the response do not remove a different friend.
                for (int j = 0; j < mDatas.size(); j++) {
                    Integer id = mDatas.get(j).getUserid();
                    // userid is an int, so id is unboxed and compared by value, not by Integer
                    // identity.
                    if (id != null && id == userid) {
                        mDatas.remove(j);
                        break;
                    }
                }
                // A full redraw follows even when no row matched.
                notifyDataSetChanged();
                Toast.makeText(mContext,"取消成功",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null mDatas counts as zero rows.
        return mDatas != null ? mDatas.size() : 0;
    }


    @Override
    public String getHeaderId(int position) {
        // The header id is the row's letter string, so rows sharing a letter return equal ids.
        return mDatas.get(position).getLetter();
    }

    @Override
    public MyFriendsAdapter.HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(mInflater.inflate(R.layout.item_decoration, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(MyFriendsAdapter.HeaderHolder viewholder, int position) {
        // The header text is the same letter that getHeaderId returns for this position.
        viewholder.header.setText(mDatas.get(position).getLetter());
    }

    //返回首字母为 section 的第一项位置，没有则返回 -1
    public int getPositionForSection(String section) {
        // Scans in list order; getLetter() must be non-null for every row checked before a match,
        // since equals is called on it.
        for (int i = 0; i < mDatas.size(); i++) {
            String sortStr = mDatas.get(i).getLetter();
            if (sortStr.equals(section)) {
                return i;
            }
        }
        return -1;
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The inflated item_decoration root is cast to TextView, so that layout's root must be
            // a TextView.
            header = (TextView) itemView;
        }
    }
    public static class ViewHolder  extends RecyclerView.ViewHolder{

        TextView tvName;
        TextView tv_delete;
        View v_line;
        ImageView civ;
        TextView tv_content;
        View rl;
        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every later bind.
            tvName = (TextView) itemView.findViewById(R.id.tv_title);
            v_line = (View) itemView.findViewById(R.id.v_line);
            civ = (ImageView) itemView.findViewById(R.id.civ);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            rl = itemView.findViewById(R.id.rl);

        }

    }
}
