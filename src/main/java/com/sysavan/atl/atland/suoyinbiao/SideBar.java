package com.sysavan.atl.atland.suoyinbiao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical index bar of the letters A to Z and "#". Touching or sliding over a letter reports it
 * to the listener once per letter change and shows it in the hint TextView; the hint is hidden
 * again when the finger lifts.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static final int TEXT_COLOR = Color.parseColor("#FF666666");
    private static final int CHOSEN_TEXT_COLOR = Color.parseColor("#FF3399FF");
    private static final int PRESSED_BG_COLOR = Color.parseColor("#39000000");

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    // Index of the letter under the finger, -1 when the bar is not touched.
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * The TextView that shows the touched letter in large type while the bar is touched.
     */
    public void setTextView(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (choose != -1) {
            canvas.drawColor(PRESSED_BG_COLOR);
        }
        // Each letter gets an equal slot of the height and is centred in it.
        float singleHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineOffset = (singleHeight - metrics.bottom - metrics.top) / 2;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? CHOSEN_TEXT_COLOR : TEXT_COLOR);
            paint.setFakeBoldText(i == choose);
            canvas.drawText(LETTERS[i], x, getPaddingTop() + singleHeight * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                if (height <= 0) {
                    return true;
                }
                // The touched slot; a finger above or below the bar picks the first or last letter.
                int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                if (index != choose) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 接口
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
