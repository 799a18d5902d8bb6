/*
 * Shows a full-screen bottom popup with a text field and a send button, opens the soft keyboard
 * for it, and tells the host through OnSendMessage how far the keyboard pushed the field up so the
 * host can relayout. pop records where the tapped view sits on screen. A global layout listener
 * then compares the field's current y with the first y it saw: a rise means the keyboard is up,
 * and a return means it went away, which closes the popup. calculateExternalOffset relies on the
 * click location and container height set by pop, and scrolls a list so the tapped item ends just
 * above keyboard and input bar.
 */
package com.sysavan.atl.atland.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.sysavan.atl.atland.R;

public class TalkPopWindow {
    Activity activity;
    PopupWindow pw;
    OnSendMessage onSendMessage;
    View clickView ;
    public TalkPopWindow(Activity activity, OnSendMessage onSendMessage) {
        this.activity = activity;
        this.onSendMessage = onSendMessage;
    }

    public TalkPopWindow(Activity activity, OnSendMessage onSendMessage, int style) {
        this.activity = activity;
        this.onSendMessage = onSendMessage;
        this.style = style;
    }

    int style = 0;
    View view = null;
    View tempView = null;
    /**
     * Natural height of the input container, measured in pop; sent with every onRefreshlayout call
     * and added to the keyboard height in calculateExternalOffset.
     */
    int containerHeight = 0;
    Button bt;
    EditText et;
    /**
     * Baseline screen y of the edit field, taken from the first layout pass with a positive y; it
     * is never reset, so later pop calls compare against the same baseline.
     */
    int height = 0;
    /**
     * True from pop until the first layout pass where the field has moved, so passes before the
     * keyboard appears (diff 0) are ignored instead of closing the popup.
     */
    boolean toShow = false;
    int[] location = new int[2];
    /**
     * Counts layout passes that acted on a move; after the first, the tapped view's screen
     * location is read again since the host may have shifted it.
     */
    int count = 0;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void pop(View v) {
        if (activity.hasWindowFocus()) {
            Log.e("--------->", "pop");
            clickView = v;
            clickView.getLocationOnScreen(clickLocation);
            // Closes any popup left from an earlier call before pw is replaced below.
            dimiss();
            toShow = true;
            view = activity.getLayoutInflater().inflate(R.layout.pop_layout, null);
            pw = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            et = view.findViewById(R.id.et_danmuEdit);
            bt = view.findViewById(R.id.bt_sendDanmu);
            tempView = view.findViewById(R.id.ll);
            // measure(0, 0) passes UNSPECIFIED specs, so the result is the container's natural
            // height before any layout.
            tempView.measure(0, 0);
            containerHeight = tempView.getMeasuredHeight();
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (count != 0) {
                        clickView.getLocationOnScreen(clickLocation);
                    }
                    Log.e("--------->", "onGlobalLayout");
                    et.getLocationOnScreen(location);
                    if (height == 0 && location[1] > 0) {
                        height = location[1];
                    }
                    // Example: baseline 1800 and a keyboard lifting the field to 1000 give diff
                    // 800, sent as onRefreshlayout(800, containerHeight); when the field drops
                    // back to 1800, diff is 0 with toShow already false, so the popup is
                    // dismissed.
                    int diff = height - location[1];
                    if (toShow && diff == 0) {

                    } else {
                        toShow = false;
                        if (diff > 0) {
                            onSendMessage.onRefreshlayout(diff, containerHeight);
                        } else {
                            pw.dismiss();
                        }
                        count++;
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                }
            });
            et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSoftKeyboard(et, activity);
                }
            });
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The emptiness check uses the trimmed text; the trimmed text is what is
                    // sent.
                    if (!TextUtils.isEmpty(et.getText().toString().trim())) {
                        onSendMessage.onSendMessage(et.getText().toString().trim());
                        dimiss();
                    } else {
                        Toast.makeText(activity, "评论不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            et.requestFocus();
            et.setFocusable(true);
            et.requestFocus();
            // Requested before showAtLocation runs, so the handler repeats the request 200 ms
            // later once the popup is on screen.
            showSoftKeyboard(et, activity);
            pw.setBackgroundDrawable(new BitmapDrawable());
            pw.setInputMethodMode(pw.INPUT_METHOD_NEEDED);
            pw.setFocusable(true);
            pw.setTouchable(true);
            // With INPUT_METHOD_NEEDED and ADJUST_RESIZE the popup resizes when the keyboard
            // opens, which moves the field and drives the layout listener.
            pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pw.showAtLocation(new View(activity), Gravity.BOTTOM, 0, 0);
            pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Reports height 0 on every dismissal so the host can undo its keyboard shift.
                    onSendMessage.onRefreshlayout(0, containerHeight);
                }
            });
            handler.sendEmptyMessageDelayed(1, 200);
            Log.e("--------->", "pop over");
        }
    }

    /**
     * Built without a Looper, so it handles messages on the thread that creates this object;
     * message 1 re-requests focus and the keyboard.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    et.setFocusable(true);
                    et.requestFocus();
                    showSoftKeyboard(et, activity);
                    break;
                }
            }
        }
    };


    public interface OnSendMessage {
        void onSendMessage(String content);

        void onRefreshlayout(int height, int containerHeight);

    }


    /**
     * 显示软键盘
     */
    public static void showSoftKeyboard(EditText editText, Context context) {
        if (editText == null || context == null)
            return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public void dimiss() {
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
        }
    }

    ListView listView;
    View ItemView;
    public void calculateExternalOffset(ListView out, View v, int softInputHeight, int edtOffset) {
        Log.e("--------->", "calculateExternalOffset");
        // A keyboard height of 0 means nothing covers the list, so no scroll is made.
        if (softInputHeight == 0) {
            return;
        }
        listView = out;
        ItemView = v;
        this.softInputHeight = softInputHeight;
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        screenHeight = height;
        itemHeight = clickLocation[1] + v.getHeight();
        changeHeight = containerHeight + softInputHeight;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Example: screen 1920, item top 1500 and height 200 give itemHeight 1700;
                // container 120 plus keyboard 800 give 920; the list scrolls 1700 + 920 - 1920 =
                // 700 px over one second. A negative result scrolls the other way.
                out.smoothScrollBy(itemHeight + changeHeight - screenHeight, 1000);
            }
        }, 50);
    }

    int screenHeight = 0;

    int[] clickLocation = new int[2];
    int softInputHeight = 0;
    /**
     * 选中布局总上移高度，得到滚动高度
     */
    int changeHeight = 0;
    /**
     * 选中的布局到顶部的高度
     */
    int itemHeight = 0;
}
