/*
 * Contract an adapter implements to give each item position a string group id, and to create and
 * bind a header ViewHolder of type T.
 */
package com.sysavan.atl.atland.suoyinbiao;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    /**
     * 获取指定位置 Item 分组 id
     */
    String getHeaderId(int pos);

    /**
     * 创建分组布局 ViewHolder
     */
    T onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * 绑定分组布局 ViewHolder
     */
    void onBindHeaderViewHolder(T holder, int position);
}
