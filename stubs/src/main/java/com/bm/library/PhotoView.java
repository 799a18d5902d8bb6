// Stand-in for com.bm.library (PhotoView): a small working replacement written from this app's callers.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that, once enable() is called, zooms in on a double tap (around the tapped point)
 * and back out on the next one. A single tap still reaches the click listener.
 */
public class PhotoView extends ImageView {

    private static final float ZOOM_SCALE = 2.5f;

    private boolean zoomEnabled;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScaleX() > 1f) {
                    setScaleX(1f);
                    setScaleY(1f);
                } else {
                    setPivotX(e.getX());
                    setPivotY(e.getY());
                    setScaleX(ZOOM_SCALE);
                    setScaleY(ZOOM_SCALE);
                }
                return true;
            }
        });
    }

    /**
     * Turns on double-tap zoom.
     */
    public void enable() {
        zoomEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
