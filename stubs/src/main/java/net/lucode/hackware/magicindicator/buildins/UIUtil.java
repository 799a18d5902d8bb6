// Stand-in for net.lucode.hackware.magicindicator (buildins.UIUtil): a small working replacement written from this app's callers.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    private UIUtil() {
    }

    /** Converts a length in dp to whole pixels for the context's screen density, rounded. */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
