// Stand-in for net.lucode.hackware.magicindicator (buildins.commonnavigator.indicators.LinePagerIndicator): a small working replacement written from this app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a line along the bottom edge under the current title. While the pager is swiped the line
 * slides and stretches from one title's position to the next.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line is as wide as the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has the width set with setLineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode = MODE_WRAP_CONTENT;
    private float mLineHeight;
    private float mLineWidth;
    private List<Rect> mTitleBounds = new ArrayList<Rect>();
    private List<Rect> mContentBounds = new ArrayList<Rect>();
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setColors(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds) {
        mTitleBounds = titleBounds;
        mContentBounds = contentBounds;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleBounds.isEmpty()) {
            return;
        }
        int last = mTitleBounds.size() - 1;
        int current = Math.min(mPosition, last);
        int next = Math.min(mPosition + 1, last);
        float currentLeft, currentRight, nextLeft, nextRight;
        if (mMode == MODE_EXACTLY) {
            float currentCenter = mTitleBounds.get(current).exactCenterX();
            float nextCenter = mTitleBounds.get(next).exactCenterX();
            currentLeft = currentCenter - mLineWidth / 2;
            currentRight = currentCenter + mLineWidth / 2;
            nextLeft = nextCenter - mLineWidth / 2;
            nextRight = nextCenter + mLineWidth / 2;
        } else {
            currentLeft = mContentBounds.get(current).left;
            currentRight = mContentBounds.get(current).right;
            nextLeft = mContentBounds.get(next).left;
            nextRight = mContentBounds.get(next).right;
        }
        float left = currentLeft + (nextLeft - currentLeft) * mPositionOffset;
        float right = currentRight + (nextRight - currentRight) * mPositionOffset;
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }
}
