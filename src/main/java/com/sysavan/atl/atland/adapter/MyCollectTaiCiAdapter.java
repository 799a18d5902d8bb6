/*
 * Lists the user's collected GaoJian items, each row showing a title, extracted text and a type
 * label. Every position is LIST_TYPE, which picks item_collect_taici in getItemViewLayoutId and
 * the matching branch in convert. A tap opens the TaiCi web view screen with the item's id, title,
 * text and web url, plus a favorited flag of true.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.WebViewUrlTaiCiActivity;
import com.sysavan.atl.atland.model.GaoJian;
import com.sysavan.atl.atland.utils.Utils;

import java.util.List;

public class MyCollectTaiCiAdapter extends BaseSuperAdapter<GaoJian> implements SuperBaseAdapter.OnItemClickListener {

    private final int HEAD_TYPE = 1;
    private final int LIST_TYPE = 2;
    public Context mContext;

    public MyCollectTaiCiAdapter(Context context, List<GaoJian> data) {
        super(context, data);
        mContext = context;
        setOnItemClickListener(this);
    }

    @Override
    public int getLayoutType(int position) {
     int ITEM_TYPE = LIST_TYPE;
        return ITEM_TYPE;
    }

    @Override
    public void refreshList(List<GaoJian> newsBeen) {
        // Ignores null; otherwise replaces listData with the given items and redraws.
        if (newsBeen != null) {
            listData.clear();
            listData.addAll(newsBeen);
            this.notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, final GaoJian gaoJian, int position) {
        int layoutType = getLayoutType(position);
        switch (layoutType) {
            case LIST_TYPE:
                // Title and text are set only when present, so a null value leaves that view as it
                // was.
                if (gaoJian.getTitle() != null) {
                    holder.setText(R.id.tv_title, gaoJian.getTitle());
                }
                if (gaoJian.getText() != null) {
                    holder.setText(R.id.tv_content, Utils.extractWord(gaoJian.getText()));
                }

                // Type codes 1, 2 and 3 each map to a fixed label; any other value sets no label.
                if (gaoJian.getType()==1) {
                    holder.setText(R.id.tv_type, "自备稿件");
                } else if (gaoJian .getType()==2) {
                    holder.setText(R.id.tv_type, "台词");
                } else if (gaoJian .getType()==3) {
                    holder.setText(R.id.tv_type,"新闻稿件");
                }
                break;
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, GaoJian gaoJian) {
        int layoutId = 0;
        // Same type lookup as convert, so the branch that binds a row matches the layout inflated
        // for it.
        int layoutType = getLayoutType(position);
        switch (layoutType) {
            case HEAD_TYPE:
                layoutId = R.layout.headview_news;
                break;
            case LIST_TYPE:
                layoutId = R.layout.item_collect_taici;
                break;
        }
        return layoutId;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(context, WebViewUrlTaiCiActivity.class);
        // Lookups use position - 1, so click position 1 reads listData.get(0).
        intent.putExtra("Id", listData.get(position-1).getId());
        intent.putExtra("Title", listData.get(position-1).getTitle());
        intent.putExtra("WebContent", listData.get(position-1).getText());
        intent.putExtra("favorited",true);

        intent.putExtra("WebUrl", listData.get(position-1).getWeburl());
        context.startActivity(intent);
    }
}
