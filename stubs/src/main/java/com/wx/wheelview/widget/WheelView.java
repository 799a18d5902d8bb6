// Stand-in for com.wx.wheelview (WheelView): a small working replacement written from this app's callers.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * A vertical chooser showing wheelSize rows with the selected item in the middle. The user drags
 * or flings it (it settles on the nearest item) or taps a row. Every change of the selected item,
 * by hand or by setSelection/setWheelData, is reported to the OnWheelItemSelectedListener (after
 * the current message, so a listener set just after setSelection hears it). A joined wheel gets,
 * at once, the list joinDatas maps the selected item's text to.
 */
public class WheelView<T> extends View {

    /**
     * The library's Skin also has a Common value, which this stub lacks. Here only Holo draws
     * anything beyond the text: two border lines around the middle row.
     */
    public enum Skin {
        Holo, None
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    /**
     * Text sizes in sp; colours as ARGB.
     */
    public static class WheelViewStyle {
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        public int textSize = 16;
        public int selectedTextSize = 16;
        public int holoBorderColor = Color.GRAY;
    }

    /**
     * The library's WheelView is a ListView filled with its adapter's row views. This stub is a
     * plain View that draws each item's String.valueOf text itself, and it has no loop mode.
     */
    private ArrayWheelAdapter<T> adapter;
    private WheelViewStyle style = new WheelViewStyle();
    private Skin skin = Skin.None;
    private int wheelSize = 3;
    private int currentPosition;
    private float scrollPos;
    private OnWheelItemSelectedListener<T> onWheelItemSelectedListener;
    private WheelView joinWheel;
    private HashMap<String, List<String>> joinDatas;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean scrolling;

    private final Runnable notifyTask = new Runnable() {
        @Override
        public void run() {
            if (onWheelItemSelectedListener != null && adapter.getCount() > 0) {
                onWheelItemSelectedListener.onItemSelected(currentPosition, adapter.getItem(currentPosition));
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * Shows list; the selection stays where it was if the list is long enough, else goes to 0.
     */
    public void setWheelData(List<T> list) {
        adapter.setData(list);
        requestLayout();
        if (currentPosition >= list.size()) {
            currentPosition = 0;
        }
        moveTo(currentPosition);
    }

    /**
     * Shows list with its first item selected.
     */
    public void resetDataFromTop(List<T> list) {
        adapter.setData(list);
        requestLayout();
        moveTo(0);
    }

    public void setSelection(int position) {
        moveTo(Math.max(0, Math.min(position, adapter.getCount() - 1)));
    }

    public T getSelectionItem() {
        return adapter.getCount() > 0 ? adapter.getItem(currentPosition) : null;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        onWheelItemSelectedListener = listener;
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        scrollPos = currentPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    /**
     * The number of rows shown.
     */
    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        requestLayout();
        invalidate();
    }

    /**
     * Links wheelView to this wheel: it shows the list joinDatas gives for this wheel's item.
     */
    public void join(WheelView wheelView) {
        joinWheel = wheelView;
    }

    public void joinDatas(HashMap<String, List<String>> datas) {
        joinDatas = datas;
    }

    private void moveTo(int position) {
        scroller.forceFinished(true);
        scrolling = false;
        currentPosition = Math.max(0, position);
        scrollPos = currentPosition * itemHeight();
        invalidate();
        selectionChanged();
    }

    @SuppressWarnings("unchecked")
    private void selectionChanged() {
        if (joinWheel != null && joinDatas != null && adapter.getCount() > 0) {
            List<String> joined = joinDatas.get(String.valueOf(adapter.getItem(currentPosition)));
            if (joined != null) {
                joinWheel.resetDataFromTop(joined);
            }
        }
        removeCallbacks(notifyTask);
        post(notifyTask);
    }

    private float sp(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    private float itemHeight() {
        return Math.max(sp(style.textSize), sp(style.selectedTextSize)) * 2.2f;
    }

    private float maxScroll() {
        return Math.max(0, adapter == null ? 0 : adapter.getCount() - 1) * itemHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * wheelSize) + getPaddingTop() + getPaddingBottom();
        // Wide enough for the longest item at the selected text size.
        paint.setTextSize(sp(Math.max(style.textSize, style.selectedTextSize)));
        float textWidth = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            textWidth = Math.max(textWidth, paint.measureText(adapter.getItemText(i)));
        }
        int width = (int) (textWidth + 2 * itemHeight()) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        if (skin == Skin.Holo) {
            paint.setColor(style.holoBorderColor);
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
            canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        }
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int nearest = Math.round(scrollPos / itemHeight);
        int first = (int) Math.floor(scrollPos / itemHeight) - wheelSize / 2 - 1;
        int last = (int) Math.ceil(scrollPos / itemHeight) + wheelSize / 2 + 1;
        for (int i = Math.max(0, first); i <= Math.min(adapter.getCount() - 1, last); i++) {
            float rowCenter = centerY + i * itemHeight - scrollPos;
            boolean selected = i == nearest;
            paint.setColor(selected ? style.selectedTextColor : style.textColor);
            paint.setTextSize(sp(selected ? style.selectedTextSize : style.textSize));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = rowCenter - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(adapter.getItemText(i), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                scrolling = false;
                downY = event.getY();
                lastY = downY;
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollPos = Math.max(0, Math.min(maxScroll(), scrollPos + lastY - event.getY()));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocityY = velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        scroller.fling(0, (int) scrollPos, 0, (int) -velocityY, 0, 0, 0, (int) maxScroll());
                        scrolling = true;
                        postInvalidateOnAnimation();
                    } else {
                        settle();
                    }
                } else {
                    // A tap on a row above or below the middle moves to that row.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                    int target = Math.max(0, Math.min(adapter.getCount() - 1, currentPosition + rows));
                    glideTo(target);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollPos = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (scrolling) {
            scrolling = false;
            settle();
        }
    }

    /**
     * Glides to the nearest item, or takes it as the selection once there.
     */
    private void settle() {
        int target = Math.max(0, Math.min(adapter.getCount() - 1, Math.round(scrollPos / itemHeight())));
        if (Math.abs(scrollPos - target * itemHeight()) >= 1) {
            glideTo(target);
            return;
        }
        scrollPos = target * itemHeight();
        invalidate();
        if (target != currentPosition) {
            currentPosition = target;
            selectionChanged();
        }
    }

    private void glideTo(int target) {
        int distance = Math.round(target * itemHeight() - scrollPos);
        if (distance == 0) {
            settle();
            return;
        }
        scroller.startScroll(0, (int) scrollPos, 0, distance, 250);
        scrolling = true;
        postInvalidateOnAnimation();
    }
}
