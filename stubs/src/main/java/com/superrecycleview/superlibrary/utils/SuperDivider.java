// Stand-in for com.superrecycleview.superlibrary (SuperDivider): a small working replacement written from this app's callers.
package com.superrecycleview.superlibrary.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration that draws a thin horizontal line below each row of a vertical list. The first
 * {@link #setStartSkipCount start skip count} rows and the last {@link #setEndSkipCount end skip
 * count} rows get no line (for example header rows).
 */
public class SuperDivider extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = Color.parseColor("#E5E5E5");
    private static final int DIVIDER_HEIGHT_PX = 1;

    private final Paint mPaint = new Paint();
    private int mStartSkipCount;
    private int mEndSkipCount;

    private SuperDivider() {
        mPaint.setColor(DIVIDER_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** A one-pixel light grey line divider. */
    public static SuperDivider newBitmapDivider() {
        return new SuperDivider();
    }

    public SuperDivider setStartSkipCount(int count) {
        mStartSkipCount = count;
        return this;
    }

    public SuperDivider setEndSkipCount(int count) {
        mEndSkipCount = count;
        return this;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return false;
        }
        return position >= mStartSkipCount && position < adapter.getItemCount() - mEndSkipCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(view, parent)) {
            outRect.set(0, 0, 0, DIVIDER_HEIGHT_PX);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + DIVIDER_HEIGHT_PX, mPaint);
        }
    }
}
