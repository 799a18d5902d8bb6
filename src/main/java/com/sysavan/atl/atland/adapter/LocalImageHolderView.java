/*
 * Page holder for a banner of Banner items. createView inflates item_local_image_holder and keeps
 * its ImageView, and UpdateUI loads the Banner's getBanner() image into it through
 * SysUtils.loadImage. UpdateUI needs createView to have run first on the same instance, since
 * imageView is assigned only there.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.Banner;
import com.sysavan.atl.atland.utils.SysUtils;

/**
 * 本地图片的Holder
 */
public class LocalImageHolderView implements Holder<Banner> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        View view= ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_local_image_holder,null);
        imageView= (ImageView) view.findViewById(R.id.iv);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, Banner data) {
        SysUtils.loadImage(data.getBanner(),imageView,context);
    }
}
