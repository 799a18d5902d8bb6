/*
 * ViewPager transformer that moves pages at one third of their normal offset, so neighbours
 * overlap, and shrinks them toward 75% as they leave the center.
 */
package com.sysavan.atl.atland.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * viewpager切换动画工具
 */
public class HeadViewPagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        // position is the page's offset from center in page widths: 0 is centered, -1 one page
        // left, 1 one page right.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setTranslationX(-2 * pageWidth * position / 3);
        } else if (position <= 0) { // [-1,0]
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setTranslationX(-2 * pageWidth * position / 3);
            // Scale runs linearly from 1 at center to MIN_SCALE at ±1. Example: position 0.5 gives
            // 0.875, and with width 900 the translation is -300.
            float scaleFactor = MIN_SCALE
                    + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

        } else if (position <= 1) { // (0,1]
            view.setAlpha(1);
            view.setTranslationX(-2 * pageWidth * position / 3);
            float scaleFactor = MIN_SCALE
                    + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

        }
    }
}
