package com.sysavan.atl.atland.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars for a mark from 0 to 5, set in code or by touching (or dragging along) the
 * stars. With setIntegerMark(true) the mark is rounded up to a whole star.
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int STAR_SIZE_DP = 30;
    private static final int STAR_SPACE_DP = 8;

    private final int mStarSize;
    private final int mStarSpace;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private float mStarMark;
    private boolean mIntegerMark;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mStarSize = (int) (STAR_SIZE_DP * density);
        mStarSpace = (int) (STAR_SPACE_DP * density);
        // A five-pointed star in a mStarSize square, drawn again at each star's place.
        float r = mStarSize / 2f;
        float inner = r * 0.382f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float x = r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    public void setIntegerMark(boolean integerMark) {
        mIntegerMark = integerMark;
    }

    public void setStarMark(float mark) {
        if (mIntegerMark) {
            mark = (float) Math.ceil(mark);
        }
        mStarMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return mStarMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarSpace + getPaddingRight();
        int height = getPaddingTop() + mStarSize + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STAR_COUNT; i++) {
            canvas.save();
            canvas.translate(getPaddingLeft() + i * (mStarSize + mStarSpace), getPaddingTop());
            mPaint.setColor(0xFFDDDDDD);
            canvas.drawPath(mStarPath, mPaint);
            // The filled part of this star: all of it, a fraction of it, or none.
            float fill = Math.max(0, Math.min(1, mStarMark - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, mStarSize * fill, mStarSize);
                mPaint.setColor(0xFFFFB400);
                canvas.drawPath(mStarPath, mPaint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = Math.max(0, event.getX() - getPaddingLeft());
                // Whole stars left of the touch, plus the touched star's part left of it (the
                // space after a star counts as that star full).
                int index = (int) (x / (mStarSize + mStarSpace));
                float part = Math.min(1, (x - index * (mStarSize + mStarSpace)) / mStarSize);
                setStarMark(index + part);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
