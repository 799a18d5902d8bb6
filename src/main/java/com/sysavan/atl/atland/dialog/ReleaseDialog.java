/*
 * Shows the dialog_release layout as a full-width, focusable popup anchored just above a given
 * view, and closes it when its root_view is tapped. The constructor inflates and measures the
 * content once, and showDialog uses those cached sizes to place the popup.
 */
package com.sysavan.atl.atland.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sysavan.atl.atland.R;

public class ReleaseDialog extends PopupWindow implements View.OnClickListener {
    private Activity activity;

    private int popupWidth;
    private int popupHeight;

    private RelativeLayout root_view;


    public ReleaseDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        View view = View.inflate(activity, R.layout.dialog_release, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Transparent, so only the inflated layout's own drawing shows.
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(view);
        initView(view);
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        root_view = (RelativeLayout) view.findViewById(R.id.root_view);
        // Measuring with UNSPECIFIED before display gives the content's natural size, because the
        // view has not been laid out yet; showDialog positions the popup with this size.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWidth = view.getMeasuredWidth();
        popupHeight = view.getMeasuredHeight();
        setAnimationStyle(R.style.popupAnimation);
        root_view.setOnClickListener(this);
    }

    public void showDialog(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Centres the popup over v and puts its bottom edge at v's top: with v at (100, 800) and
        // 200 wide, and a popup of 300 by 400, x = 100 + 100 - 150 = 50 and y = 800 - 400 = 400.
        showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping anywhere on the root layout closes the popup.
            case R.id.root_view:
                dismiss();
                break;

            default:
                break;
        }
    }
}
