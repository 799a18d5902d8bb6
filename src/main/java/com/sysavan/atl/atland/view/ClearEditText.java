/*
 * Shows a drawn clear icon at the right end of an EditText while it holds text, and empties the
 * field when a tap ends on that icon. The constructor builds the icon and registers a TextWatcher.
 * Each text change calls setClearIconVisible, which swaps the right compound drawable and tells
 * the EditSizeListener only when visibility actually flips. onTouchEvent reads mClearVisible to
 * decide whether a tap can hit the icon. Clearing then fires the watcher, which hides the icon
 * again.
 */
package com.sysavan.atl.atland.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear icon at its right end while it holds text; tapping the icon empties
 * it. The EditSizeListener hears each time the icon shows or hides.
 */
public class ClearEditText extends EditText {

    /**
     * Told whether the clear icon is now shown (true) or hidden because the field is empty.
     */
    public interface EditSizeListener {
        void setRightVisible(boolean visible);
    }

    private static final int ICON_SIZE_DP = 18;

    private Drawable mClearDrawable;
    private boolean mClearVisible;
    private EditSizeListener mEditSizeListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The size is truncated to whole pixels: at density 3.0 the icon is 54 px square, at 1.5
        // it is 27 px.
        int size = (int) (ICON_SIZE_DP * context.getResources().getDisplayMetrics().density);
        mClearDrawable = new ClearDrawable();
        mClearDrawable.setBounds(0, 0, size, size);
        // mClearVisible starts false, so text already present here shows the icon, while an empty
        // field leaves everything unchanged.
        setClearIconVisible(length() > 0);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setEditSizeListener(EditSizeListener editSizeListener) {
        mEditSizeListener = editSizeListener;
    }

    private void setClearIconVisible(boolean visible) {
        // Returning on an unchanged state means the listener does not hear every keystroke, only
        // flips between shown and hidden.
        if (mClearDrawable == null || visible == mClearVisible) {
            return;
        }
        mClearVisible = visible;
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
        if (mEditSizeListener != null) {
            mEditSizeListener.setRightVisible(visible);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mClearVisible && event.getAction() == MotionEvent.ACTION_UP) {
            // The hit zone is the icon's width ending at the right padding, where the right
            // compound drawable sits. With width 300, right padding 10 and a 54 px icon, x from
            // 236 to 290 clears the field. Only the horizontal position is checked.
            int right = getWidth() - getPaddingRight();
            int left = right - mClearDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= right) {
                setText("");
            }
        }
        // The event still goes to EditText, so its normal touch handling runs after clearing too.
        return super.onTouchEvent(event);
    }

    /**
     * The clear icon: a grey disc with a white cross.
     */
    private static class ClearDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // For a 54 px square, r is 27, the stroke is 5.4 px and each cross arm reaches 10.8 px
            // from the centre along both axes.
            float r = Math.min(b.width(), b.height()) / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFBBBBBB);
            canvas.drawCircle(cx, cy, r, mPaint);
            mPaint.setColor(0xFFFFFFFF);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(r / 5f);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            float d = r * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, mPaint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The bounds outside the disc stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
