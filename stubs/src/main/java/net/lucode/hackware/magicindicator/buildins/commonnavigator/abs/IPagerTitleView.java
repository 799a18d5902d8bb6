// Stand-in for net.lucode.hackware.magicindicator (buildins.commonnavigator.abs.IPagerTitleView): a small working replacement written from this app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title in CommonNavigator's row. The navigator tells it when its page becomes or stops being
 * the selected one, and, while the pager is swiped, how far it is on its way in or out.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** enterPercent goes from 0 to 1 as this title's page scrolls in to become the current one. */
    void onEnter(int index, int totalCount, float enterPercent);

    /** leavePercent goes from 0 to 1 as this title's page scrolls out. */
    void onLeave(int index, int totalCount, float leavePercent);
}
