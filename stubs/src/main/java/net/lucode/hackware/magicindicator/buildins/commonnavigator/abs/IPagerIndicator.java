// Stand-in for net.lucode.hackware.magicindicator (buildins.commonnavigator.abs.IPagerIndicator): a small working replacement written from this app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The view CommonNavigator lays over its title row to mark the current page. It follows the
 * pager's scroll position between the titles' bounds.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * Gives the titles' bounds and the bounds of their text, in the indicator's coordinates, one
     * entry per title in order. Called again whenever the titles are laid out.
     */
    void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds);
}
