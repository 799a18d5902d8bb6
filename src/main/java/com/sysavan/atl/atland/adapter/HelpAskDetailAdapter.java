/*
 * Supplies item_ask_details_reply rows for a list of strings through BaseSuperAdapter, with a
 * single view type. convert sets no views, so every row shows the layout as inflated.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.sysavan.atl.atland.R;

import java.util.List;

public class HelpAskDetailAdapter extends BaseSuperAdapter<String> {


    /**
     * 构造方法
     *
     * @param context  上下文
     * @param listData 数据源
     */
    public HelpAskDetailAdapter(Context context, List<String> listData) {
        super(context, listData);
    }

    @Override
    public int getLayoutType(int position) {
        return 0;
    }

    @Override
    public void refreshList(List<String> listData) {

        // A null or empty list is ignored and the current rows stay; otherwise the contents are
        // replaced.
        if (listData != null && listData.size() > 0) {

            this.listData.clear();
            this.listData.addAll(listData);
            notifyDataSetChanged();
        }


    }

    @Override
    protected void convert(BaseViewHolder holder, String item, int position) {


    }

    @Override
    protected int getItemViewLayoutId(int position, String item) {

        return R.layout.item_ask_details_reply;

    }
}
