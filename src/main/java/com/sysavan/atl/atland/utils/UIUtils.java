package com.sysavan.atl.atland.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.sysavan.atl.atland.R;

import java.lang.reflect.Field;

/**
 * Single shared instance. getInstance creates it on first use and returns the same object
 * afterwards.
 */
public class UIUtils {
    private static UIUtils uiUtils;

    private UIUtils() {
    }

    public static UIUtils getInstance() {
        if (uiUtils == null) {
            uiUtils = new UIUtils();
        }
        return uiUtils;
    }

    /**
     * dp to px, rounded to the nearest pixel. For example, 12 dp at density 2.0 gives 24 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Recolours the selection divider lines of every NumberPicker inside the DatePicker (year,
     * month, day) with the app's colorffD8. The divider is a private field of NumberPicker, so it
     * is set by reflection; if that field is not there, the picker keeps its own divider.
     */
    public void setDatePickerDividerColor(Context context, DatePicker datePicker) {
        ColorDrawable divider = new ColorDrawable(context.getResources().getColor(R.color.colorffD8));
        setDividerColor(datePicker, divider);
    }

    private void setDividerColor(View view, ColorDrawable divider) {
        if (view instanceof NumberPicker) {
            try {
                Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
                field.setAccessible(true);
                field.set(view, divider);
                view.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setDividerColor(group.getChildAt(i), divider);
            }
        }
    }
}
