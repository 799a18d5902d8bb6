/*
 * Wraps SuperBaseAdapter for a list of strings and can be built with or without initial data.
 * convert gives rows no content, and every row reports a layout id of 0.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class PhotosListAdapter extends SuperBaseAdapter<String> {
    public PhotosListAdapter(Context context) {
        super(context);
    }

    public PhotosListAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s, int i) {


    }

    @Override
    protected int getItemViewLayoutId(int i, String s) {
        return 0;
    }


}
