/*
 * Lists competitions as rows with a logo, title and introduction, and opens the tapped one in
 * WebViewCompetitionActivity. Only the constructor that takes data registers the adapter as its
 * own click listener; with the context-only constructor, taps are not handled here. refreshList
 * swaps in a new list and redraws.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.WebViewCompetitionActivity;
import com.sysavan.atl.atland.model.CompetitionList;
import com.sysavan.atl.atland.utils.SysUtils;

import java.util.List;

public class CompetitionEntryAdapter extends BaseSuperAdapter<CompetitionList> implements SuperBaseAdapter.OnItemClickListener {

    public CompetitionEntryAdapter(Context context) {
        super(context);
    }

    public CompetitionEntryAdapter(Context context, List<CompetitionList> data) {
        super(context, data);
        setOnItemClickListener(this);
    }

    private final int LIST_TYPE = 0;

    @Override
    public int getLayoutType(int position) {
        return LIST_TYPE;
    }

    @Override
    public void refreshList(List<CompetitionList> list) {
        // A null list is ignored and the old rows stay; an empty list clears them.
        if (list != null) {
            listData.clear();
            listData.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, CompetitionList item, int position) {
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        SysUtils.loadImage(item.getLogo(), iv, context);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        tv_title.setText(item.getTitle());
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        tv_content.setText(item.getIntroduction());
        TextView tv_reentry = (TextView) holder.getView(R.id.tv_reentry);
        // The reentry text is always cleared.
        tv_reentry.setText("");
    }

    @Override
    protected int getItemViewLayoutId(int position, CompetitionList item) {
        return R.layout.item_competition_list;
    }


    @Override
    public void onItemClick(View view, int i) {
        // Tap positions run one ahead of listData, hence i - 1; the introduction is sent as the
        // page content under WebContent.
        Intent intent = new Intent(context, WebViewCompetitionActivity.class);
        intent.putExtra("Id", listData.get(i - 1).getId());
        intent.putExtra("Title", listData.get(i - 1).getTitle());
        intent.putExtra("WebContent", listData.get(i - 1).getIntroduction());
        context.startActivity(intent);
    }
}
