package com.sysavan.atl.atland.utils;

import android.app.Activity;
import android.os.Build;

/**
 * Sizes for the tab pages that draw under the translucent status bar set by StatusBarCompat.
 */
public class UITools {

    /**
     * Height for a page's top strip (root_top): the status bar height when the status bar is
     * translucent (Android 4.4 and up, see StatusBarCompat.translucentStatusBar), otherwise 0.
     * The height comes from Utils.calcStatusBarHeight, which gives -1 if the lookup fails.
     */
    public static int getTopHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Utils.calcStatusBarHeight(activity);
        }
        return 0;
    }
}
