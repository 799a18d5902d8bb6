package com.sysavan.atl.atland.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The publish choice shown from the main tab bar: a row of three buttons at the bottom of the
 * screen, 发帖 (a post), 话题 (a post into a hot topic) and 提问 (a help question). What each
 * button does is set by the caller; tapping outside the row closes the dialog.
 */
public class PublishDialog extends Dialog {

    private TextView miniBlogBtn;
    private TextView photoBtn;
    private TextView letterBtn;

    public PublishDialog(Context context, Activity activity) {
        super(context);
        // The dialog belongs to the activity that opens it.
        setOwnerActivity(activity);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, padding);

        miniBlogBtn = createButton("发帖");
        photoBtn = createButton("话题");
        letterBtn = createButton("提问");
        root.addView(miniBlogBtn);
        root.addView(photoBtn);
        root.addView(letterBtn);
        setContentView(root);

        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // A full-width row at the bottom; the rest of the screen shows what is behind.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * One of the three buttons: the three share the row width equally.
     */
    private TextView createButton(String label) {
        TextView button = new TextView(getContext());
        button.setText(label);
        button.setTextColor(Color.parseColor("#333333"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        int padding = dp(12);
        button.setPadding(0, padding, 0, padding);
        button.setClickable(true);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * 发帖
     */
    public void setMiniBlogBtnClickListener(View.OnClickListener listener) {
        miniBlogBtn.setOnClickListener(listener);
    }

    /**
     * 话题
     */
    public void setPhotoBtnClickListener(View.OnClickListener listener) {
        photoBtn.setOnClickListener(listener);
    }

    /**
     * 提问
     */
    public void setLetterBtnClickListener(View.OnClickListener listener) {
        letterBtn.setOnClickListener(listener);
    }
}
