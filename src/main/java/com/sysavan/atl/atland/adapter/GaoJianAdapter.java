/*
 * Lists GaoJian items by title in item_gao_jian rows. When an item is clicked, it opens
 * WebViewUrlTaiCiActivity with that item's text, title, id, favorite flag and web URL. Only the
 * three-argument constructor stores the launching activity and registers this adapter as its own
 * item-click listener.
 */
package com.sysavan.atl.atland.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.WebViewUrlTaiCiActivity;
import com.sysavan.atl.atland.model.GaoJian;

import java.util.List;

public class GaoJianAdapter extends BaseSuperAdapter<GaoJian> implements SuperBaseAdapter.OnItemClickListener {

    /**
     * This is the only view type getLayoutType returns, so the switches in convert and
     * getItemViewLayoutId always take this branch.
     */
    private final int GAOJIAN_LIST=1;
    private Activity activity;
    /**
     * 构造方法
     *
     * @param context  上下文
     */
    public GaoJianAdapter(Context context) {
        super(context);
    }

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param listData 数据源
     */
    public GaoJianAdapter(Context context, List<GaoJian> listData, Activity activity) {
        super(context, listData);
        this.activity=activity;
        setOnItemClickListener(this);
     }

    @Override
    public int getLayoutType(int position) {

        return GAOJIAN_LIST;
    }

    @Override
    public void refreshList(List<GaoJian> listData) {
        // A null list is ignored, while an empty one clears the rows.
        if (listData != null) {
            this.listData.clear();
            this.listData.addAll(listData);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, GaoJian item, int position) {


        switch (getLayoutType(position)) {

            case GAOJIAN_LIST:
                TextView tv_title=holder.getView(R.id.tv_title);
                tv_title.setText(item.getTitle());

                break;
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, GaoJian item) {

        int layout = 0;

        switch (getLayoutType(position)) {

            case GAOJIAN_LIST:
                layout = R.layout.item_gao_jian;
                break;
        }

        return layout;
    }

    @Override
    public void onItemClick(View view, int position) {


        Intent intent=new Intent(activity, WebViewUrlTaiCiActivity.class);
        // Reads listData at position - 1, so click position 1 maps to the first item. The item's
        // data is passed as the extras WebContent, Title, Id, favorited and WebUrl.
        intent.putExtra("WebContent",listData.get(position-1).getText());
        intent.putExtra("Title",listData.get(position-1).getTitle() );
        intent.putExtra("Id",listData.get(position-1).getId());
        intent.putExtra("favorited",listData.get(position-1).isFavorited());
        intent.putExtra("WebUrl",listData.get(position-1).getWeburl());
        activity.startActivity(intent);

    }
}
