// Stand-in for net.lucode.hackware.magicindicator (buildins.commonnavigator.titles.ColorTransitionPagerTitleView): a small working replacement written from this app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * A SimplePagerTitleView whose text colour fades between the normal and the selected colour as
 * the pager is swiped, following the scroll position instead of switching on select.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        setTextColor((Integer) mEvaluator.evaluate(enterPercent, mNormalColor, mSelectedColor));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        setTextColor((Integer) mEvaluator.evaluate(leavePercent, mSelectedColor, mNormalColor));
    }

    /**
     * The navigator reports the scroll position also for jumps without a swipe, so the colour is
     * left to onEnter/onLeave; switching here would flash the end colour when a swipe is let go.
     */
    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }
}
