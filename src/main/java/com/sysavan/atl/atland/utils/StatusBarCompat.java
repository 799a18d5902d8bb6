package com.sysavan.atl.atland.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏: lets the activity's content draw under the status bar (Android 4.4 and up).
 * The pages then pad their top by UITools.getTopHeight.
 */
public class StatusBarCompat {

    /**
     * Semi-transparent black kept behind the status bar icons when the background is not hidden.
     */
    private static final int TRANSLUCENT_BACKGROUND = Color.argb(0x40, 0, 0, 0);

    /**
     * Makes the status bar see-through and lays the content out under it.
     *
     * @param hideStatusBarBackground true for a fully transparent status bar, false for a
     *                                semi-transparent dark one (on 4.4 the system's translucent
     *                                bar is used either way)
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : TRANSLUCENT_BACKGROUND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The content view must not keep a top inset of its own, or it would stay below the bar.
        ViewGroup content = (ViewGroup) window.findViewById(android.R.id.content);
        if (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            child.setFitsSystemWindows(false);
            ViewCompat.requestApplyInsets(child);
        }
    }
}
