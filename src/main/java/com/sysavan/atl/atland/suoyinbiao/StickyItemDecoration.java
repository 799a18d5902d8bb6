package com.sysavan.atl.atland.suoyinbiao;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws the group headers of a list whose adapter is a {@link StickyHeaderAdapter}: the first row
 * of each group gets room above it for its header, and the header of the group at the top of the
 * list stays pinned there, pushed up by the next group's header as that one arrives.
 * <p>
 * One header holder from the adapter is bound and drawn for each header shown, so all headers are
 * taken to have the same height.
 */
public class StickyItemDecoration<T extends RecyclerView.ViewHolder> extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter<T> mAdapter;
    private T mHeaderHolder;

    public StickyItemDecoration(StickyHeaderAdapter<T> adapter) {
        this.mAdapter = adapter;
    }

    /**
     * Whether the row at this position is the first of its group.
     */
    private boolean hasHeader(int position) {
        if (position == 0) {
            return true;
        }
        String headerId = mAdapter.getHeaderId(position);
        return headerId == null ? mAdapter.getHeaderId(position - 1) != null
                : !headerId.equals(mAdapter.getHeaderId(position - 1));
    }

    /**
     * The header view bound to the group of this position, measured to the list's inner width.
     */
    private View getHeaderView(RecyclerView parent, int position) {
        if (mHeaderHolder == null) {
            mHeaderHolder = mAdapter.onCreateHeaderViewHolder(parent);
        }
        mAdapter.onBindHeaderViewHolder(mHeaderHolder, position);
        View header = mHeaderHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Before the list has its size (while it is measured) the header takes its natural width.
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && hasHeader(position)) {
            outRect.set(0, getHeaderView(parent, position).getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        boolean pinnedDrawn = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (!pinnedDrawn) {
                // The first shown row's group header is pinned at the top of the list, and is
                // moved up while the next group's header would overlap it.
                int height = getHeaderView(parent, position).getHeight();
                int top = Math.max(parent.getPaddingTop(), rowTop(child) - height);
                for (int j = i + 1; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && hasHeader(nextPosition)) {
                        int nextHeaderTop = rowTop(next) - height;
                        if (nextHeaderTop < top + height) {
                            top = nextHeaderTop - height;
                        }
                        break;
                    }
                }
                drawHeader(c, getHeaderView(parent, position), left, top);
                pinnedDrawn = true;
            } else if (hasHeader(position)) {
                View header = getHeaderView(parent, position);
                drawHeader(c, header, left, rowTop(child) - header.getHeight());
            }
        }
    }

    private int rowTop(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return child.getTop() - params.topMargin + Math.round(child.getTranslationY());
    }

    private void drawHeader(Canvas c, View header, int left, int top) {
        c.save();
        c.translate(left, top);
        header.draw(c);
        c.restore();
    }
}
