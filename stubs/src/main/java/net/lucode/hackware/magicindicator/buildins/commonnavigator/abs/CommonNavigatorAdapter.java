// Stand-in for net.lucode.hackware.magicindicator (buildins.commonnavigator.abs.CommonNavigatorAdapter): a small working replacement written from this app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Supplies CommonNavigator with its titles, one per page, and its indicator. */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
