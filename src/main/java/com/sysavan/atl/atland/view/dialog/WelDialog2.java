/*
 * Full-screen transparent popup shown at screen center with two text buttons. A tap on either
 * button is forwarded to WelListener by the tapped view's id.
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

public class WelDialog2 extends PopupWindow implements View.OnClickListener{
    private TextView bt_1;
    private TextView bt_2;
    private Activity mContext;
    private WelListener welListener;
    public WelDialog2(Activity context){
        this.mContext = context;
        init();
    }

    private void init() {
        View view = View.inflate(mContext,R.layout.dialog_wel2,null);
        //宽和高
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //点击外部消失
        this.setFocusable(true);
        // ColorDrawable(0) gives a fully transparent background behind the layout.
        this.setBackgroundDrawable(new ColorDrawable(0));

        this.setContentView(view);

        bt_1 = (TextView) view.findViewById(R.id.bt_1);
        bt_2 = (TextView) view.findViewById(R.id.bt_2);

        bt_1.setOnClickListener(this);
        bt_2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_1:
                    welListener.bt_1();
                break;
            case R.id.bt_2:
                    welListener.bt_2();
                break;
        }
    }

    public void showPop(View rootView){
        this.showAtLocation(rootView, Gravity.CENTER,0,0);
    }

    public void setWelListener(WelListener listener){
        this.welListener = listener;
    }

    public interface WelListener{
        void bt_1();
        void bt_2();
    }
}
