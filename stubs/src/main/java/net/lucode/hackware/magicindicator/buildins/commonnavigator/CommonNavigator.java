// Stand-in for net.lucode.hackware.magicindicator (buildins.commonnavigator.CommonNavigator): a small working replacement written from this app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigator a MagicIndicator holds: the adapter's title views in one horizontal row with the
 * adapter's indicator laid over them. The views are built when the navigator is attached to its
 * MagicIndicator. In adjust mode the titles share the full width equally; otherwise each title
 * takes its own width and the row scrolls sideways when it is wider than the navigator.
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private int mCurrentIndex;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /** The row holding the title views; null until the navigator is attached. */
    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    /** Called by MagicIndicator.setNavigator: builds the title row and the indicator. */
    public void onAttachToMagicIndicator() {
        removeAllViews();
        Context context = getContext();
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View titleView = (View) mAdapter.getTitleView(context, i);
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mTitleContainer.addView(titleView, lp);
        }
        mIndicator = mAdapter.getIndicator(context);

        // Titles and indicator share one frame so the indicator's coordinates are the row's.
        FrameLayout row = new FrameLayout(context);
        row.addView(mTitleContainer, new FrameLayout.LayoutParams(
                mAdjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        row.addView((View) mIndicator, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mAdjustMode) {
            addView(row, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            HorizontalScrollView scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(row, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(scrollView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == mCurrentIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        onPageScrolled(mCurrentIndex, 0f, 0);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) {
                title.onLeave(i, count, positionOffset);
            } else if (i == position + 1) {
                title.onEnter(i, count, positionOffset);
            } else {
                title.onLeave(i, count, 1f);
            }
        }
        mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        int count = mTitleContainer.getChildCount();
        int previous = mCurrentIndex;
        mCurrentIndex = position;
        if (previous != position && previous < count) {
            ((IPagerTitleView) mTitleContainer.getChildAt(previous)).onDeselected(previous, count);
        }
        ((IPagerTitleView) mTitleContainer.getChildAt(position)).onSelected(position, count);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        List<Rect> titleBounds = new ArrayList<Rect>();
        List<Rect> contentBounds = new ArrayList<Rect>();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View titleView = mTitleContainer.getChildAt(i);
            Rect bounds = new Rect(titleView.getLeft(), titleView.getTop(), titleView.getRight(), titleView.getBottom());
            titleBounds.add(bounds);
            // The text is centred in its title, so its bounds are its measured width about the
            // title's centre.
            TextView text = findText(titleView);
            int textWidth = text == null ? bounds.width()
                    : Math.min(bounds.width(), (int) text.getPaint().measureText(text.getText().toString()));
            int center = bounds.centerX();
            contentBounds.add(new Rect(center - textWidth / 2, bounds.top, center + textWidth / 2, bounds.bottom));
        }
        mIndicator.onPositionDataProvide(titleBounds, contentBounds);
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
