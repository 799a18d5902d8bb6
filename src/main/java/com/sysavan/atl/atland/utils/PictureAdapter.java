/*
 * Shows a list of Picture models in a RecyclerView. It inflates one data-bound grid item per row
 * and hands each row its Picture through the binding.
 */
package com.sysavan.atl.atland.utils;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.BaseActivity;
import com.sysavan.atl.atland.model.Picture;

import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureItemViewHolder> {
    BaseActivity activity;
    /**
     * The caller's list itself, not a copy: later changes appear once the adapter is notified, and
     * a null list fails in getItemCount.
     */
    List<Picture> pictures;

    public PictureAdapter(BaseActivity activity, List<Picture> pictures) {
        this.activity = activity;
        this.pictures = pictures;
     }


    class PictureItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept on the holder so onBindViewHolder can rebind a recycled row without inflating
         * again.
         */
        public ViewDataBinding viewDataBinding;

        public PictureItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
            public PictureItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        ViewDataBinding itembinding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.picture_grid_item, parent, false);
        PictureItemViewHolder holder = new PictureItemViewHolder(itembinding.getRoot());
        holder.viewDataBinding = itembinding;
        return holder;
    }

    @Override
    public void onBindViewHolder(PictureItemViewHolder holder, int position) {
        // 10 is the generated binding variable id for the picture
        holder.viewDataBinding.setVariable(10, pictures.get(position));
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

}
