/*
 * Shows institution pictures as a grid of thumbnails and opens a full-size viewer on tap. Each row
 * loads its picture with a 200 by 200 resize query. Its tap handler builds a list of full-size
 * file URLs from all of listData, so the viewer gets every picture and starts at the tapped one.
 * The view given to the constructor is passed to ImagePopView along with that list.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.ImagePopwInfoBean;
import com.sysavan.atl.atland.model.Institution;
import com.sysavan.atl.atland.utils.SysUtils;
import com.sysavan.atl.atland.view.ImagePopView;

import java.util.ArrayList;
import java.util.List;

public class PhotosAdapter extends BaseSuperAdapter<Institution.Picture> implements SuperBaseAdapter.OnItemClickListener {
    /**
     * Passed to ImagePopView.showImagePopw when a picture is tapped; it is not a row view.
     */
    private View view;

    public PhotosAdapter(Context context, List<Institution.Picture> pictures, View view) {
        super(context, pictures);
        this.view = view;
    }

    @Override
    protected void convert(BaseViewHolder helper, Institution.Picture picture, final int position) {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        SysUtils.loadImage(picture.getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200", iv_photo, context);
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each bean holds only the plain file URL, with empty strings and zeros in its
                // other fields.
                List<ImagePopwInfoBean> list = new ArrayList<ImagePopwInfoBean>();
                for (int i = 0; i < listData.size(); i++) {
                    ImagePopwInfoBean infoBean = new ImagePopwInfoBean(listData.get(i).getFile(), "",
                            "", 0, 0);
                    list.add(infoBean);
                }
                ImagePopView.showImagePopw(context, PhotosAdapter.this.view, list, position);
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, Institution.Picture item) {
        return R.layout.item_photo;
    }

    @Override
    public int getLayoutType(int position) {
        return 0;
    }

    @Override
    public void refreshList(List<Institution.Picture> friendsBeanList) {
        // A null list is ignored; an empty one clears the grid.
        if (friendsBeanList != null) {
            listData.clear();
            listData.addAll(friendsBeanList);
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing; picture taps are handled by the image listener set in convert.
     */
    @Override
    public void onItemClick(View view, int position) {
    }


}
