// Stand-in for com.superrecycleview.superlibrary (SuperSideBar): a small working replacement written from this app's callers.
package com.superrecycleview.superlibrary.sidebar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.sidebar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Vertical bar of index letters beside a list of {@link BaseIndexPinyinBean}s. Touching a letter
 * shows it in the pressed-hint TextView (hidden again on release) and scrolls the list, through its
 * LinearLayoutManager, so that the first item with that index tag is at the top.
 * <p>
 * The letters are "A".."Z" and "#", or, with {@link #setNeedRealIndex(boolean) real index}, only
 * the tags present in the source data ("A".."Z" in order, "#" last).
 */
public class SuperSideBar extends View {

    private static final String[] DEFAULT_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int TEXT_COLOR = Color.parseColor("#FF666666");
    private static final int PRESSED_BG_COLOR = Color.parseColor("#39000000");

    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList(DEFAULT_INDEX));
    private List<? extends BaseIndexPinyinBean> mSourceDatas = new ArrayList<BaseIndexPinyinBean>();
    private boolean mNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPressedIndex = -1;

    public SuperSideBar(Context context) {
        this(context, null);
    }

    public SuperSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(TEXT_COLOR);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    /** The TextView that shows the touched letter; it is made visible while the bar is touched. */
    public SuperSideBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    /** Whether the bar lists only the index tags present in the source data. */
    public SuperSideBar setNeedRealIndex(boolean needRealIndex) {
        mNeedRealIndex = needRealIndex;
        updateIndexDatas();
        return this;
    }

    /** The layout manager of the list this bar scrolls. */
    public SuperSideBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /** The items of the list, in the adapter's order. Call invalidate() afterwards to redraw. */
    public SuperSideBar setSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas == null ? new ArrayList<BaseIndexPinyinBean>() : sourceDatas;
        updateIndexDatas();
        return this;
    }

    private void updateIndexDatas() {
        if (!mNeedRealIndex) {
            mIndexDatas = new ArrayList<>(Arrays.asList(DEFAULT_INDEX));
            return;
        }
        List<String> tags = new ArrayList<>();
        boolean hasOther = false;
        for (BaseIndexPinyinBean bean : mSourceDatas) {
            String tag = bean == null ? null : bean.getBaseIndexTag();
            if (tag == null) {
                continue;
            }
            if ("#".equals(tag)) {
                hasOther = true;
            } else if (!tags.contains(tag)) {
                tags.add(tag);
            }
        }
        Collections.sort(tags);
        if (hasOther) {
            tags.add("#");
        }
        mIndexDatas = tags;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPressedIndex >= 0) {
            canvas.drawColor(PRESSED_BG_COLOR);
        }
        int count = mIndexDatas.size();
        if (count == 0) {
            return;
        }
        int top = getPaddingTop();
        float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float baselineOffset = (slot - metrics.bottom - metrics.top) / 2;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawText(mIndexDatas.get(i), x, top + slot * i + baselineOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int count = mIndexDatas.size();
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                if (count == 0 || height <= 0) {
                    return true;
                }
                int index = (int) ((event.getY() - getPaddingTop()) / height * count);
                index = Math.max(0, Math.min(count - 1, index));
                if (index != mPressedIndex) {
                    mPressedIndex = index;
                    String letter = mIndexDatas.get(index);
                    if (mPressedShowTextView != null) {
                        mPressedShowTextView.setVisibility(View.VISIBLE);
                        mPressedShowTextView.setText(letter);
                    }
                    scrollTo(letter);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPressedIndex = -1;
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Scrolls the list so the first item with this index tag is at the top; no-op if none has it. */
    private void scrollTo(String letter) {
        if (mLayoutManager == null) {
            return;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            BaseIndexPinyinBean bean = mSourceDatas.get(i);
            if (bean != null && letter.equals(bean.getBaseIndexTag())) {
                mLayoutManager.scrollToPositionWithOffset(i + headerCount(), 0);
                return;
            }
        }
    }

    /** Header rows before the items in the list's adapter (a SuperBaseAdapter's header row). */
    private int headerCount() {
        if (mLayoutManager.getChildCount() == 0) {
            return 0;
        }
        ViewParent parent = mLayoutManager.getChildAt(0).getParent();
        if (parent instanceof RecyclerView
                && ((RecyclerView) parent).getAdapter() instanceof SuperBaseAdapter) {
            return ((SuperBaseAdapter) ((RecyclerView) parent).getAdapter()).getHeaderViewCount();
        }
        return 0;
    }
}
