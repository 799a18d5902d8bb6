/*
 * Shows teachers as cards with name, brief and an avatar thumbnail, binding straight from the list
 * passed in. Tapping an avatar first requests that teacher's info from the community service. The
 * teacher page opens only when the application's callback reports success, and it gets the id
 * under "Id".
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.TeacherInfoActivity;
import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.model.Institution;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.SysUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RecAdapter  extends RecyclerView.Adapter<RecAdapter.VH> {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private int mRecyclerViewWidth;
    private List<Institution.Teacher> mteacherList;
    private AtlandApplication mapplication;

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * The teacher list is kept by reference, so changes to it appear once the adapter is notified;
     * getItemCount reads its size and throws if it is null.
     */
    public RecAdapter(Context context,int mRecyclerViewWidth,RecyclerView mRecyclerView
    ,List<Institution.Teacher> mteacherList,AtlandApplication application){
        this.mContext = context;
        this.mRecyclerViewWidth = mRecyclerViewWidth;
        this.mRecyclerView = mRecyclerView;
        this.mteacherList = mteacherList;
        this.mapplication = application;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cardview_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        holder.name.setText(mteacherList.get(position).getTitle());
        // Long briefs are cut with an ellipsis at the end; valueOf("END") selects TruncateAt.END.
        holder.school.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        holder.school.setText(mteacherList.get(position).getBrief());
        // The avatar gets the same 200 by 200 fill-resize query as other thumbnails.
        SysUtils.loadImage(holder.iv, mteacherList.get(position).getAvatar()+ "?x-oss-process=image/resize,m_fill,h_200,w_200");
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the teacher at the position captured when the row was bound.
                toTeacherInfo(mteacherList.get(position).getId());
            }
        });

    }


    @Override
    public int getItemCount() {
        return mteacherList.size();
    }

    /**
     * Holds the card's views, looked up once when the holder is created.
     */
    class VH extends RecyclerView.ViewHolder {
        private RelativeLayout itemRoot;
        private TextView name;
        private TextView school;
        private ImageView iv;

        public VH(View itemView) {
            super(itemView);

            itemRoot = (RelativeLayout) itemView.findViewById(R.id.item_root);
            name = (TextView) itemView.findViewById(R.id.teacher_name);
            school = (TextView) itemView.findViewById(R.id.teacher_school);
            iv = (ImageView) itemView.findViewById(R.id.iv);
        }
    }
    /**
     * The request acts as a gate: its response body isn't used, only success decides whether
     * TeacherInfoActivity starts, and the page receives the id, not the fetched data.
     */
    private void toTeacherInfo(int id) {
        Services.CommunityService  communityService = Services.getRetrofit(mapplication).create(Services.CommunityService.class);
        communityService.getTeacherInfo(id).enqueue(mapplication.new Callback<Institution.Teacher>() {

            @Override
            public void onResponseSuccess(Call<Institution.Teacher> call, Response<Institution.Teacher> response) {
                Intent intent = new Intent(mContext, TeacherInfoActivity.class);
                intent.putExtra("Id", id);
                mContext.startActivity(intent);
            }
        });


    }
}
