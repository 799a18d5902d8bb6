// Stand-in for net.lucode.hackware.magicindicator (buildins.commonnavigator.titles.badge.BadgePagerTitleView): a small working replacement written from this app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A frame around an inner title view, there so a badge could be laid over the title. It fills
 * itself with the inner title and passes the navigator's calls on to it.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {

    private IPagerTitleView mInnerPagerTitleView;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (mInnerPagerTitleView != null) {
            removeView((View) mInnerPagerTitleView);
        }
        mInnerPagerTitleView = innerPagerTitleView;
        addView((View) innerPagerTitleView,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mInnerPagerTitleView.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mInnerPagerTitleView.onDeselected(index, totalCount);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        mInnerPagerTitleView.onEnter(index, totalCount, enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        mInnerPagerTitleView.onLeave(index, totalCount, leavePercent);
    }
}
