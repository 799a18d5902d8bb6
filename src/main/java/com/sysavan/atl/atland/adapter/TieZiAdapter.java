/*
 * Shows post entries in a single-layout list and opens the entry's web page when a row is tapped.
 * Each row gets a picture, title, read count and shortened date. refreshList replaces the shown
 * items, addMoreList appends a page, and both redraw the list.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.WebViewUrl2Activity;
import com.sysavan.atl.atland.model.Institution;
import com.sysavan.atl.atland.utils.SysUtils;

import java.util.List;

public class TieZiAdapter extends BaseSuperAdapter<Institution.InstitutionThreadsBean> implements SuperBaseAdapter.OnItemClickListener {

    public TieZiAdapter(Context context, List<Institution.InstitutionThreadsBean> data) {
        super(context, data);
        // Registering this instance makes onItemClick below receive every row tap without the
        // caller wiring a listener.
        setOnItemClickListener(this);
    }

    @Override
    public int getLayoutType(int position) {
        return 0;
    }

    @Override
    public void refreshList(List<Institution.InstitutionThreadsBean> topics) {
        // A null or empty list is ignored, so the rows already shown stay in place rather than
        // being cleared.
        if (topics != null && topics.size() > 0) {
            listData.clear();
            listData.addAll(topics);
            notifyDataSetChanged();
        }
    }

    public void addMoreList(List<Institution.InstitutionThreadsBean> threadsBeanList) {
        // Adds after the current items; null or empty input changes nothing and skips the redraw.
        if (threadsBeanList != null && threadsBeanList.size() > 0) {
            listData.addAll(threadsBeanList);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Institution.InstitutionThreadsBean item, int position) {
        ImageView iv_picture = (ImageView) holder.getView(R.id.iv_picture);
        SysUtils.loadImage(item.getPhoto(), iv_picture, context);
        // A null title leaves tv_content with whatever text the reused row already held.
        if (item.getTitle() != null) {
            holder.setText(R.id.tv_content, item.getTitle());
        }
        holder.setText(R.id.tv_read_number, "阅读量：" + item.getView_count());
        // Keeps only the first 10 characters of the added date, so a 19-character value is cut to
        // 10; a value of 10 characters or fewer leaves tv_time untouched.
        if (item.getDate_added().length() > 10) {
            String time = item.getDate_added().substring(0, 10);
            holder.setText(R.id.tv_time, time);
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, Institution.InstitutionThreadsBean item) {
        return R.layout.item_tiezi;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(context, WebViewUrl2Activity.class);
        // The click position is treated as one past the listData index, so a tap reported at
        // position 1 opens listData[0].
        intent.putExtra("WebUrl", listData.get(position - 1).getWeburl());
        intent.putExtra("Title", listData.get(position - 1).getTitle());
        context.startActivity(intent);
    }
}
