/*
 * Nine thumbnails are made once in the constructor and stay children for good; set shows the first
 * ones and hides the rest, and measuring and layout then work only on the shown ones. onMeasure
 * picks the column count and a square cell size from the width, and onLayout places each shown
 * thumbnail by its index using the width measured for it. The callback receives the layout's own
 * lists, so a later call to set changes what it was handed.
 */
package com.sysavan.atl.atland.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post: up to nine thumbnails, one large or three to a row. A tap hands the
 * tapped thumbnail, the shown thumbnails and the full-size urls to the Callback.
 */
public class MessagePicturesLayout extends ViewGroup implements View.OnClickListener {

    public static final int MAX_DISPLAY_COUNT = 9;
    private static final int SPACE_DP = 3;

    public interface Callback {
        void onThumbPictureClick(ImageView imageView, List<ImageView> imageGroupList, List<String> urlList);
    }

    private final List<ImageView> iPictureList = new ArrayList<>();
    private final List<ImageView> visiblePictureList = new ArrayList<>();
    private final List<String> dataList = new ArrayList<>();
    private final int space;
    private Callback mCallback;

    public MessagePicturesLayout(Context context) {
        this(context, null);
    }

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap in pixels, cut to a whole number: at density 2 it is 6, at density 1.5 it is 4.
        space = (int) (SPACE_DP * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < MAX_DISPLAY_COUNT; i++) {
            ImageView squareThumbnail = new ImageView(context);
            squareThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Hidden thumbnails take no room; onMeasure and onLayout skip them because they are
            // not in visiblePictureList.
            squareThumbnail.setVisibility(View.GONE);
            squareThumbnail.setOnClickListener(this);
            addView(squareThumbnail);
            iPictureList.add(squareThumbnail);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Shows the thumbnails of urlThumbList (at most nine); urlList holds the full-size urls in the
     * same order.
     */
    public void set(List<String> urlThumbList, List<String> urlList) {
        dataList.clear();
        // All of urlList is kept, even beyond nine, while only up to nine thumbnails are shown.
        dataList.addAll(urlList);
        visiblePictureList.clear();
        int count = Math.min(urlThumbList.size(), MAX_DISPLAY_COUNT);
        for (int i = 0; i < iPictureList.size(); i++) {
            ImageView iPicture = iPictureList.get(i);
            if (i < count) {
                iPicture.setVisibility(View.VISIBLE);
                visiblePictureList.add(iPicture);
                Glide.with(getContext()).load(urlThumbList.get(i)).into(iPicture);
            } else {
                iPicture.setVisibility(View.GONE);
            }
        }
        requestLayout();
    }

    private int columns() {
        int count = visiblePictureList.size();
        // One picture gets a single column, four make a 2×2 square, and any other count uses three
        // columns (a count of zero also gives three, which is never used).
        return count == 1 ? 1 : (count == 4 ? 2 : 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = visiblePictureList.size();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int columns = columns();
        // Several columns always use a third of the width less two gaps, even with two columns;
        // for example, width 300 and space 6 give a cell of (300 - 12) / 3 = 96, and four pictures
        // take 2 * 96 + 6 = 198 pixels of height.
        int cell = columns == 1 ? width * 2 / 3 : (width - space * 2) / 3;
        // Rounds up, so for five pictures in three columns rows = (5 + 2) / 3 = 2.
        int rows = (count + columns - 1) / columns;
        for (ImageView iPicture : visiblePictureList) {
            iPicture.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, rows * cell + (rows - 1) * space);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        for (int i = 0; i < visiblePictureList.size(); i++) {
            ImageView iPicture = visiblePictureList.get(i);
            // Reads the size set in onMeasure, so layout and measurement agree; in the 2×2
            // example, picture 3 goes to left = top = 1 * (96 + 6) = 102.
            int cell = iPicture.getMeasuredWidth();
            int left = (i % columns) * (cell + space);
            int top = (i / columns) * (cell + space);
            iPicture.layout(left, top, left + cell, top + cell);
        }
    }

    @Override
    public void onClick(View v) {
        if (mCallback != null) {
            mCallback.onThumbPictureClick((ImageView) v, visiblePictureList, dataList);
        }
    }
}
