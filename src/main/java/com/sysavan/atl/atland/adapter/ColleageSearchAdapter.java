/*
 * Lists college search results with name and logo, and opens a college's page when its row is
 * tapped. refreshList swaps in new results, convert fills each row from its College, and
 * onItemClick passes the chosen college's id and name to WebViewUrlActivity.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.WebViewUrlActivity;
import com.sysavan.atl.atland.model.College;
import com.sysavan.atl.atland.utils.SysUtils;

import java.util.List;

/**
 * 院校搜索
 */

public class ColleageSearchAdapter extends BaseSuperAdapter<College> implements SuperBaseAdapter.OnItemClickListener {

    public ColleageSearchAdapter(Context context, List<College> data) {
        super(context, data);
        setOnItemClickListener(this);
    }

    @Override
    public int getLayoutType(int position) {
        return 0;
    }

    @Override
    public void refreshList(List<College> colleges) {
        // Unlike the direction chooser, an empty list is accepted and clears the rows; only null
        // is ignored.
        if (colleges != null) {
            listData.clear();
            listData.addAll(colleges);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, College item, int position) {
        if (item.getName() != null) {
            holder.setText(R.id.tv_college_name, item.getName());
        }
        // A college without a logo leaves the image view untouched.
        if (item.getLogo() != null) {
            ImageView iv = (ImageView) holder.getView(R.id.iv);
            SysUtils.loadImage(item.getLogo(), iv, context);
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, College item) {
        return R.layout.item_college_search;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is one past the list index, so tapping position 1 opens listData.get(0);
        // the guard admits positions up to the list size.
        if (listData.size() >= position) {
            Intent intent = new Intent(context, WebViewUrlActivity.class);
            intent.putExtra("Id", listData.get(position-1).getId());
            intent.putExtra("Title", listData.get(position-1).getName());
            context.startActivity(intent);
        }
    }
}
