// Stand-in for net.lucode.hackware.magicindicator (FragmentContainerHelper): a small working replacement written from this app's callers.
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

/** Moves the attached indicators to a page when the page is changed by code rather than a swipe. */
public class FragmentContainerHelper {

    private final List<MagicIndicator> mMagicIndicators = new ArrayList<MagicIndicator>();

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        mMagicIndicators.add(magicIndicator);
    }

    /**
     * Selects selectedIndex on every attached indicator and puts its line and title colours there.
     * The move is immediate; smooth (the app passes false) asks for no animation, and none is made.
     */
    public void handlePageSelected(int selectedIndex, boolean smooth) {
        for (MagicIndicator magicIndicator : mMagicIndicators) {
            magicIndicator.onPageSelected(selectedIndex);
            magicIndicator.onPageScrolled(selectedIndex, 0f, 0);
        }
    }
}
