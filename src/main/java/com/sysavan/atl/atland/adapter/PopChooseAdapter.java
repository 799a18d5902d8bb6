/*
 * Lists college choices in a popup, showing each batch name, and reports a tap back to the
 * CollegesFragment. A row click passes the chosen index and item to the fragment, then asks the
 * registered PopDismiss, if any, to close the popup. Data is replaced only by a non-empty list.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.fragment.CollegesFragment;
import com.sysavan.atl.atland.model.CollegeChoose;

import java.util.List;

public class PopChooseAdapter extends BaseSuperAdapter<CollegeChoose> implements SuperBaseAdapter.OnItemClickListener {

    private CollegesFragment fragment;
    private PopupWindow popupWindow;

    public PopChooseAdapter(CollegesFragment collegesFragment, PopupWindow mPopupWindow, Context context, List<CollegeChoose> data) {
        super(context, data);

        this.fragment = collegesFragment;
        this.popupWindow = mPopupWindow;

        setOnItemClickListener(this);
    }

    @Override
    public int getLayoutType(int position) {
        return 0;
    }

    @Override
    public void refreshList(List<CollegeChoose> strings) {
        // Null or empty lists are ignored, so this can't clear the current choices.
        if (strings != null && strings.size() > 0) {
            listData.clear();
            listData.addAll(strings);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeChoose item, int position) {
        // A null item or batch leaves the name view as it was.
        if (item != null && item.getBatch() != null) {
            helper.setText(R.id.tv_name, item.getBatch());
        }

    }

    @Override
    protected int getItemViewLayoutId(int position, CollegeChoose item) {
        return R.layout.item_art_direction;
    }

    /**
     * Click position p maps to listData index p - 1, and the fragment receives that index, not p.
     */
    @Override
    public void onItemClick(View view, int position) {
        fragment.setChoose(position - 1, listData.get(position - 1));
        if (popDismiss != null) {
            popDismiss.disMiss();
        }

    }

    //popwindow消失接口
    public interface PopDismiss {
        void disMiss();
    }

    /**
     * Optional and set with setPopDismiss after construction; if never set, a choice still reaches
     * the fragment but nothing here closes the popup.
     */
    private PopDismiss popDismiss;

    public void setPopDismiss(PopDismiss popDismiss) {
        this.popDismiss = popDismiss;
    }
}
