// Stand-in for com.superrecycleview.superlibrary (SuspensionDecoration): a small working replacement written from this app's callers.
package com.superrecycleview.superlibrary.callback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.sidebar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Item decoration for a vertical list of {@link BaseIndexPinyinBean}s: a title bar with the
 * item's suspension tag is drawn above the first item of each group (an item whose tag differs from
 * the one before it), and the title of the group at the top of the list stays pinned there while
 * the group scrolls, pushed up by the next group's title.
 * <p>
 * Item i of the data list is the row at adapter position i plus the adapter's header rows (when
 * the adapter is a {@link SuperBaseAdapter}).
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private static final int TITLE_BG_COLOR = Color.parseColor("#FFEEEEEE");
    private static final int TITLE_TEXT_COLOR = Color.parseColor("#FF666666");

    private List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final int mTitleHeight;
    private final int mTitlePaddingLeft;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas == null ? new ArrayList<BaseIndexPinyinBean>() : datas;
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        mTitlePaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    /** Replaces the items the titles are taken from; they must be in the adapter's order. */
    public void setDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas == null ? new ArrayList<BaseIndexPinyinBean>() : datas;
    }

    /** Index in the data list of the item shown by this row, or -1 for header/footer rows. */
    private int dataIndex(RecyclerView parent, int adapterPosition) {
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return -1;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        int index = adapterPosition;
        if (adapter instanceof SuperBaseAdapter) {
            index -= ((SuperBaseAdapter) adapter).getHeaderViewCount();
        }
        return index >= 0 && index < mDatas.size() ? index : -1;
    }

    private String tagAt(int index) {
        BaseIndexPinyinBean bean = mDatas.get(index);
        return bean != null ? bean.getSuspensionTag() : null;
    }

    /** Whether the item at this data index starts a group (gets a title above it). */
    private boolean startsGroup(int index) {
        String tag = tagAt(index);
        if (tag == null) {
            return false;
        }
        return index == 0 || !tag.equals(tagAt(index - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = dataIndex(parent, parent.getChildAdapterPosition(view));
        if (index >= 0 && startsGroup(index)) {
            outRect.set(0, mTitleHeight, 0, 0);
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
            int index = dataIndex(parent, parent.getChildAdapterPosition(child));
            if (index >= 0 && startsGroup(index)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
                drawTitle(c, left, bottom - mTitleHeight, right, bottom, tagAt(index));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // The first row that shows an item decides the pinned title.
        View first = null;
        int index = -1;
        for (int i = 0; i < parent.getChildCount() && index < 0; i++) {
            first = parent.getChildAt(i);
            index = dataIndex(parent, parent.getChildAdapterPosition(first));
        }
        if (index < 0) {
            return;
        }
        String tag = tagAt(index);
        if (tag == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // Rows above the first item (header rows) push the pinned title down with them.
        top = Math.max(top, first.getTop() - mTitleHeight);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        c.save();
        if (index + 1 < mDatas.size() && startsGroup(index + 1) && first.getBottom() < top + mTitleHeight) {
            // The next group's title is arriving: move the pinned one up with the last row of its group.
            c.translate(0, first.getBottom() - (top + mTitleHeight));
        }
        drawTitle(c, left, top, right, top + mTitleHeight, tag);
        c.restore();
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String tag) {
        mPaint.setColor(TITLE_BG_COLOR);
        c.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(TITLE_TEXT_COLOR);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        c.drawText(tag, left + mTitlePaddingLeft, top + (bottom - top) / 2 + mBounds.height() / 2, mPaint);
    }
}
