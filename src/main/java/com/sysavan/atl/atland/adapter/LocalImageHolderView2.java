/*
 * Page holder for a banner of plain image strings. createView inflates item_local_image_holder and
 * keeps its ImageView, and UpdateUI passes the string straight to SysUtils.loadImage. imageView is
 * assigned only in createView, so that call must come first.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.utils.SysUtils;

/**
 * 本地图片的Holder
 */
public class LocalImageHolderView2 implements Holder<String> {
    private ImageView imageView;
    @Override
    public View createView(Context context) {
        View view= ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_local_image_holder,null);
        imageView= (ImageView) view.findViewById(R.id.iv);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        SysUtils.loadImage(data,imageView, context);
    }
}
