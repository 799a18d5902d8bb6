/*
 * onMeasure and onLayout run the same walk over the visible children: each child keeps its
 * measured size and goes on the current line unless adding it, with the gap, would pass the inner
 * width. onMeasure sums the line heights with gaps between them to get the height, and onLayout
 * repeats the walk to place the children. The first child on a line is never moved down, so a chip
 * wider than the line sits alone on its own line.
 */
package com.sysavan.atl.atland.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (keyword chips) out left to right, starting a new line when the next one
 * does not fit, with a fixed space between chips and between lines.
 */
public class WarpLinearLayout extends ViewGroup {

    private static final int SPACE_DP = 10;

    /**
     * The gap in pixels, used both between chips and between lines.
     */
    private final int mSpace;

    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = (int) (SPACE_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Without a width limit nothing wraps, and all chips share one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Example with an inner width of 300 and a gap of 20: chips of 120 and 120 fill 260,
            // and a third chip would need 400, so it starts the second line.
            if (lineWidth > 0 && lineWidth + mSpace + w > maxWidth) {
                height += lineHeight + mSpace;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mSpace : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last line is added after the loop; with no visible children the height is only the
        // padding.
        height += lineHeight;
        // An exact width is kept as given; otherwise the widest line plus padding, limited by the
        // spec.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as in onMeasure: left already includes the gap after the previous chip,
            // and left above the padding means the line already holds a chip.
            if (left > getPaddingLeft() && left + w > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + mSpace;
                lineHeight = 0;
            }
            child.layout(left, top, left + w, top + h);
            // Moves past the chip and the gap after it.
            left += w + mSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
