/*
 * Generic base for ListView adapters backed by one list of beans. Subclasses supply a row layout
 * and a convert method. getView inflates or reuses the row and its ViewHolder before calling
 * convert. The list can be appended to, replaced, emptied or shortened by one item, and each of
 * these changes ends with notifyDataSetChanged. getDataSource, getAllList and getDatas return that
 * same live list.
 */
package com.sysavan.atl.atland.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class LoadSelfListAdapter<T> extends BaseAdapter {

    //JavaBean数据集List
    private List<T> beans = new ArrayList<>();
    /**
     * Used as the context for inflating row layouts in getView.
     */
    private Activity activity;

    /**
     * 不带数据集的构造方法
     *
     * @param activity
     */
    public LoadSelfListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 带List<JavaBean>参数的有参的构造方法
     *
     * @param activity
     * @param beans
     */
    public LoadSelfListAdapter(Activity activity, List<T> beans) {
        this.activity = activity;
        if (beans != null) {
            // The caller's list is kept as is, not copied, so later changes to it affect the
            // adapter; null keeps the empty list.
            this.beans = beans;
        }
    }


    public List<T> getDataSource() {
        return beans;
    }

    /**
     * 刷新JavaBean中数据项的方法
     *
     * @param datas    数据集
     * @param isAppend
     */
    public void refreshData(List<T> datas, boolean isAppend) {
        if(datas == null || datas.size() < 0) {
            // A null argument empties the current list and redraws.
            beans.clear();
            notifyDataSetChanged();
            return;
        }
        if (isAppend) {
            beans.addAll(datas);
        } else {
            // Replacing stores the caller's list itself; a later append then adds to that
            // caller-owned list.
            beans = datas;
        }
        notifyDataSetChanged();
    }

    /**
     * 删除一项，并刷新数据
     *
     * @param position
     */
    public void DeleteItem(int position) {
        if (beans.size() > 0 && beans != null) {
            // position must be a valid index, otherwise List.remove throws
            // IndexOutOfBoundsException.
            beans.remove(position);
            notifyDataSetChanged();
        }
    }

    public List<T> getAllList() {
        return beans;
    }

    public List<T> getDatas() {
        return beans;
    }


    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift when items are removed.
        return position;//这里返回了一个position
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered. Its ViewHolder is stored as
        // the tag so a reused row gets its cached lookups back.
        if (convertView == null) {
            convertView = View.inflate(activity, getItemLayout(), null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        T data = beans.get(position);
        convert(viewHolder, data, position);
        return convertView;
    }

    protected abstract void convert(ViewHolder baseViewHolder, T data, int position);

    protected abstract int getItemLayout();


    public class ViewHolder {
        private View convertView;

        private final SparseArray<View> mViews;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
            mViews = new SparseArray<>();
        }


        @SuppressWarnings("unchecked")
        public <P extends View> P getView(int viewId) {

            // Each id is looked up with findViewById once per row and then served from the
            // SparseArray.
            View view = mViews.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);

                mViews.put(viewId, view);

            }

            return (P) view;

        }
    }


}
