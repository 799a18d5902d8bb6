/*
 * Lists the user's favorited colleges with name, favorite count and logo, and lets each row's
 * check icon toggle the favorite on the server. A tap sends toggleFavorite through Retrofit; on
 * success the reply updates unfavoritedIds, the only per-row state, and a full redraw makes
 * convert pick the new icon. Tapping elsewhere on a row opens the college in WebViewUrlActivity.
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
import com.sysavan.atl.atland.activity.WebViewUrlActivity;
import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.model.Collect;
import com.sysavan.atl.atland.model.College;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.SysUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class CollegesCollectAdapter extends BaseSuperAdapter<College> implements SuperBaseAdapter.OnItemClickListener {
    private Activity activity;
    private AtlandApplication application;

    /**
     * Built once from the application's Retrofit instance and reused for every toggle.
     */
    private Services.CollegeService collegeService;
    // Ids of colleges the server last reported as not favorited.
    private final Set<Object> unfavoritedIds = new HashSet<>();
    /**
     * activity is used only to build the detail intent, which is then started from context.
     */
    public CollegesCollectAdapter(Context context, Activity activity, List<College> data, AtlandApplication application) {
        super(context, data);
        this.activity = activity;
        this.application = application;
        collegeService = Services.getRetrofit(application)
                .create(Services.CollegeService.class);
        setOnItemClickListener(this);
    }

    @Override
    public int getLayoutType(int position) {
        return 0;
    }

    @Override
    public void refreshList(List<College> colleges) {
        if (colleges != null) {
            listData.clear();
            listData.addAll(colleges);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, College item, int position) {
        if (item.getName() != null) {
            holder.setText(R.id.tv_name, item.getName());
        }
        // The count is shown as received and is not changed locally after a toggle.
        holder.setText(R.id.tv_collect_num, "已收藏：" + item.getFavorited_count());
        ImageView imageView = (ImageView) holder.getView(R.id.iv);
        if (item.getLogo() != null) {
            SysUtils.loadImage(item.getLogo(), imageView,context);
        }
        final ImageView iv_check = (ImageView) holder.getView(R.id.iv_check);
        // Reset on every bind because row views are reused. Rows start as favorited unless the
        // server has reported the college as not favorited.
        iv_check.setImageResource(unfavoritedIds.contains(item.getId())
                ? R.drawable.list_icon_collect_p : R.drawable.nav_icon_collect_n);
        iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id is set on the request body; the reply's isFavorited, not the icon
                // shown, decides the new state.
                College college = new College();
                college.setId(item.getId());
                collegeService.toggleFavorite(college)
                        .enqueue(Objects.requireNonNull(application).new Callback<Collect>() {
                            @Override
                            public void onResponseSuccess(Call<Collect> call, Response<Collect> response) {
                                // Example: a reply saying not favorited adds the id to the set and
                                // the redraw swaps its icon; a second tap that comes back
                                // favorited removes it again.
                                if (response.body().isFavorited()) {
                                    unfavoritedIds.remove(college.getId());
                                } else {
                                    unfavoritedIds.add(college.getId());
                                }
                                // Redraws every row, since the tapped row's position is not kept
                                // by the listener.
                                notifyDataSetChanged();
                            }
                        });
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, College item) {
        return R.layout.item_college_collect;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is one past the list index, so tapping position 1 opens listData.get(0).
        Intent intent = new Intent(activity, WebViewUrlActivity.class);
        intent.putExtra("favorited",true);
        intent.putExtra("Title", listData.get(position-1).getName());
        intent.putExtra("Id", listData.get(position - 1).getId());
        context.startActivity(intent);
    }
}
