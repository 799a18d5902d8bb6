package com.sysavan.atl.atland.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * The pictures of a post in a list row: MessagePicturesLayout's grid, fed one list of urls, with a
 * tap reported as the tapped view and its position in the list.
 */
public class MultiImageView extends MessagePicturesLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(List<String> list) {
        set(list, list);
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        setCallback(new Callback() {
            @Override
            public void onThumbPictureClick(ImageView imageView, List<ImageView> imageGroupList, List<String> urlList) {
                onItemClickListener.onItemClick(imageView, imageGroupList.indexOf(imageView));
            }
        });
    }
}
