package com.sysavan.atl.atland.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * The teacher carousel of the institution page: the cards of creatView in a pager half as wide
 * as the screen, centred, with the neighbouring cards peeking out shrunk behind it
 * (HeadViewPagerTransformer). Tapping a card reports its index in the list to OnClickResult.
 */
public class HeadViewPager extends FrameLayout {

    /**
     * Told the index (in the list given to creatView) of the tapped card.
     */
    public interface OnClickResult {
        void onClickResult(int index);
    }

    private ViewPager mViewPager;
    private OnClickResult mOnClickResult;

    public HeadViewPager(Context context) {
        this(context, null);
    }

    public HeadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The neighbouring cards are drawn outside the pager's bounds.
        setClipChildren(false);
    }

    public void setOnClickResult(OnClickResult onClickResult) {
        mOnClickResult = onClickResult;
    }

    /**
     * Shows views as the carousel's cards, replacing any earlier ones. width is the screen
     * width; each card gets half of it.
     */
    public void creatView(Context context, final List<MyImageView> views, int width) {
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            removeView(mViewPager);
        }
        mViewPager = new ViewPager(context);
        mViewPager.setClipChildren(false);
        mViewPager.setOffscreenPageLimit(views.size());
        mViewPager.setPageTransformer(true, new HeadViewPagerTransformer());
        for (int i = 0; i < views.size(); i++) {
            final int index = i;
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickResult != null) {
                        mOnClickResult.onClickResult(index);
                    }
                }
            });
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(mViewPager, new LayoutParams(width / 2, LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Swipes beside the narrow pager (over the peeking cards) still move it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mViewPager == null) {
            return false;
        }
        MotionEvent pagerEvent = MotionEvent.obtain(event);
        pagerEvent.offsetLocation(-mViewPager.getLeft(), -mViewPager.getTop());
        boolean handled = mViewPager.dispatchTouchEvent(pagerEvent);
        pagerEvent.recycle();
        return handled;
    }
}
