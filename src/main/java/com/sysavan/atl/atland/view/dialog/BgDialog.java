/*
 * Full-screen, transparent popup shown at the bottom with two choices. A tap on either choice is
 * forwarded to the BgDialogListener, chosen by the tapped view's id.
 */
package com.sysavan.atl.atland.view.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysavan.atl.atland.R;

public class BgDialog extends PopupWindow implements View.OnClickListener{
    private Activity mContext;
    private TextView tv_bg;
    private TextView tv_exit;
    private BgDialogListener bgListener;
    public BgDialog(Activity mContext){
        this.mContext = mContext;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.dialog_bg, null);
        //宽和高
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //点击外部消失
        this.setFocusable(true);
        // ColorDrawable(0) is fully transparent, so the parts the layout leaves empty show the
        // screen beneath.
        this.setBackgroundDrawable(new ColorDrawable(0));
        //设置view
        this.setContentView(view);
        //查找ID
        tv_bg = view.findViewById(R.id.tv_Album);
        tv_exit = view.findViewById(R.id.tv_exit);
        //设置监听
        tv_bg.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
    }

    /**
     * 显示
     * @param rootView 依赖的View
     */
    public void showPop(View rootView){
        this.showAtLocation(rootView, Gravity.BOTTOM,0,0);
    }

    public interface BgDialogListener{
        void exit();
        void bg();
    }

    public void setListener(BgDialogListener listener){
        this.bgListener = listener;
    }


    @Override
    public void onClick(View v) {
        // With no listener set, taps do nothing; the popup is not dismissed here either way, so
        // closing it is up to the listener.
        if (bgListener != null){
            switch (v.getId()){
                case R.id.tv_exit:
                    bgListener.exit();
                    break;
                case R.id.tv_Album:
                    bgListener.bg();
                    break;
            }
        }
    }
}
