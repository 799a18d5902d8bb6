// Stand-in for com.youth.banner (Banner): a small working replacement written from this app's callers.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An image banner: one page per image, each loaded by the ImageLoader, moving on every delay
 * time and wrapping to the first page after the last when auto play is on.
 */
public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final List<Object> imageUrls = new ArrayList<>();
    private ImageLoader imageLoader;
    private boolean isAutoPlay = true;
    private int delayTime = 2000;
    private boolean started;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (isAutoPlay && imageUrls.size() > 1) {
                // Wrapping goes from the last page straight back to page 0 with the ViewPager's
                // smooth scroll, which passes every page on the way. The library's banner adds
                // extra pages at both ends so that the loop looks seamless.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageUrls.size());
                postDelayed(playTask, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    /**
     * Milliseconds each page stays before the next.
     */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * Builds the pages from the images given so far and starts auto play.
     */
    public Banner start() {
        started = true;
        // This stub builds no indicator, title or banner style here. The library's start also sets
        // up its page indicator, which by default is a row of circles.
        viewPager.setAdapter(new ImageAdapter());
        startAutoPlay();
        return this;
    }

    private void startAutoPlay() {
        removeCallbacks(playTask);
        if (started && isAutoPlay) {
            postDelayed(playTask, delayTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Auto play pauses while a finger is down.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(playTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), imageUrls.get(position), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
