/*
 * Shows art directions as rows with a check icon and lets the user toggle any number of them, then
 * gathers the checked ids into a User. Selection lives in booleanList, one flag per row:
 * refreshList rebuilds it all false when new data arrives, onItemClick flips one flag and redraws,
 * convert reads the flag to pick each row's icon, and getExpectUser walks the flags to collect
 * ids.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.Direction;
import com.sysavan.atl.atland.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 美术方向选择器
 */

public class ArtDirectionChooseAdapter extends BaseSuperAdapter<Direction> implements SuperBaseAdapter.OnItemClickListener {
    private List<Integer> targetsList;
    /**
     * Kept the same length as listData by refreshList; index i holds the checked state of
     * listData.get(i).
     */
    private List<Boolean> booleanList = new ArrayList<>();
    public ArtDirectionChooseAdapter(Context context, List<Direction> data) {
        super(context, data);
        setOnItemClickListener(this);
    }

    @Override
    public int getLayoutType(int position) {
        return 0;
    }

    @Override
    public void refreshList(List<Direction> directions) {
        // A null or empty list is ignored, so the old rows and their selections stay.
        if (directions != null && directions.size() > 0) {
            listData.clear();
            listData.addAll(directions);
            booleanList.clear();
            for (int i=0;i<directions.size();i++){
                booleanList.add(false);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Direction item, int position) {
        if (item.getName() != null && item.getName().length() > 0) {
            holder.setText(R.id.tv_name, item.getName());
        }
        final ImageView iv_check = (ImageView) holder.getView(R.id.iv_check);
        // Rows bound before refreshList has filled the flags are skipped here and keep the icon
        // their view already had.
        if (position < booleanList.size()) {
            if (booleanList.get(position)) {
                iv_check.setImageResource(R.drawable.list_common_checkbox);
            } else {
                iv_check.setImageResource(R.drawable.yuan_1);
            }
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, Direction item) {
        return R.layout.item_art_direction;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The clicked position is one past the flag index, so position 3 toggles booleanList index
        // 2; the guard admits positions up to the list size.
        if (booleanList.size() >= position) {
            if (booleanList.get(position-1)) {
                booleanList.set(position-1, false);
                notifyDataSetChanged();
            } else {
                booleanList.set(position-1, true);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 获得选中的期望方向
     */
    public User getExpectUser() {
        User user = new User();
        List<Integer> integers= new ArrayList<>();
        // Example: flags [true, false, true] over directions with ids 5, 6, 7 give specialities
        // [5, 7]; the second check skips flags that have no matching direction.
        for (int i=0; i<booleanList.size(); i++) {
            if (booleanList.get(i) && (i < listData.size())) {
                integers.add(listData.get(i).getId());
            }
        }
        user.setSpecialities(integers);
        return user;
    }

}
