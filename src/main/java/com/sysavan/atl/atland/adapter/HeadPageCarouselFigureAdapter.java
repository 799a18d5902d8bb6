package com.sysavan.atl.atland.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Endless carousel of the home header: page p shows image p % n, so the pager can keep moving
 * forward. The callers start it at n * 100 so that page lines up with image 0.
 */
public class HeadPageCarouselFigureAdapter extends PagerAdapter {

    private ImageView[] mImageViews;

    public HeadPageCarouselFigureAdapter(ImageView[] imageViews) {
        this.mImageViews = imageViews;
    }

    @Override
    public int getCount() {
        // Virtually endless; the auto-scroll wraps to page 0 only when it reaches this count.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = mImageViews[position % mImageViews.length];
        // The n image views are shared by all pages, so a view may still sit in the pager for a
        // page n positions away; it is moved to the new page.
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Nothing is removed here: the view may already be showing another page (see
        // instantiateItem), and it is detached when it is next reused.
    }
}
