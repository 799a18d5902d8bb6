/*
 * Runs a three-step form inside a full-screen, centered popup. Step one (view_1) picks sex. Step
 * two (view_2) picks grade and direction through two separate bottom wheel pickers. Step three
 * (view_3) asks yes or no on training, and its confirm hands all four answers to
 * WelListener.upData. The pickers anchor to the view given to showPop. The host may then call
 * showView4 to swap in a final view whose tap, like the exit text, calls WelListener.exit.
 */
package com.sysavan.atl.atland.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;
import com.sysavan.atl.atland.R;

import java.util.ArrayList;
import java.util.List;

public class WelDialog extends PopupWindow implements View.OnClickListener {
    //view
    private RelativeLayout view_1;
    private RelativeLayout view_2;
    private RelativeLayout view_3;
    private ImageView view_4;
    private ImageView img_man;
    private ImageView img_women;
    private ImageView img_yes;
    private ImageView img_no;
    private TextView tv_grade;
    private TextView tv_direction;
    private TextView tv_exit;
    private ImageView img_ok1;
    private ImageView img_ok2;
    private ImageView img_ok3;
    private WelListener welListener;

    private WheelView wheelView;
    private WheelView wheelView2;
    private List<String> gradeList;
    private int pos;
    private Activity mContext;
    private PopupWindow GradePop;
    private PopupWindow directionPop;
    //传参
    private boolean str_sex = true;//用于接收
    /**
     * Trained answer: true for yes, false for no; trained_int turns 1 once either is tapped and
     * gates the final submit.
     */
    private boolean is_trained = true;//用于接收
    private int sex_int = 0;
    private int trained_int = 0;
    /**
     * Sent by upData when a picker is never confirmed: grade ID 1 and direction ID 300, the third
     * direction's ID.
     */
    private int gradeID = 1;
    private int directionID = 300;
    /**
     * Grade IDs parallel to gradeList: index i holds ID i + 1.
     */
    private List<Integer> gradeIDList = new ArrayList<>();

    private List<String> gradeList2;
    /**
     * Direction IDs parallel to gradeList2: 100, 200 and 300 for indexes 0 to 2.
     */
    private List<Integer> gradeIDList2 = new ArrayList<>();
    private int pos2;
    /**
     * Anchor for both picker popups; assigned only in showPop.
     */
    private View root_view;
    /**
     * The main view is built first because both pickers' confirm handlers write into tv_grade and
     * tv_direction, which init looks up.
     */
    public WelDialog(Activity mContext){
        this.mContext = mContext;
        init();
        initGrade();
        initdirection();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.dialog_wel, null);
        //宽和高
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //点击外部消失
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));


        this.setContentView(view);
        view_1 = (RelativeLayout) view.findViewById(R.id.my_view_1);
        view_2 = (RelativeLayout) view.findViewById(R.id.my_view_2);
        view_3 = (RelativeLayout) view.findViewById(R.id.my_view_3);
        view_4 = (ImageView) view.findViewById(R.id.my_view_4);

        img_man = (ImageView) view.findViewById(R.id.img_man);
        img_women = (ImageView) view.findViewById(R.id.img_women);
        img_yes = (ImageView) view.findViewById(R.id.img_yes);
        img_no = (ImageView) view.findViewById(R.id.img_no);
        tv_grade = (TextView) view.findViewById(R.id.tv_grade);
        tv_direction = (TextView) view.findViewById(R.id.tv_direction);
        tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        img_ok1 = (ImageView) view.findViewById(R.id.img_ok1);
        img_ok2 = (ImageView) view.findViewById(R.id.img_ok2);
        img_ok3 = (ImageView) view.findViewById(R.id.img_ok3);

        img_man.setOnClickListener(this);
        img_women.setOnClickListener(this);
        img_yes.setOnClickListener(this);
        img_no.setOnClickListener(this);
        img_ok1.setOnClickListener(this);
        img_ok2.setOnClickListener(this);
        img_ok3.setOnClickListener(this);
        view_4.setOnClickListener(this);
        tv_grade.setOnClickListener(this);
        tv_direction.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Exit only notifies the listener; the popup itself is not dismissed here.
            case R.id.tv_exit:
                if (welListener != null){
                    welListener.exit();
                }
                break;
            case R.id.img_man:
                img_man.setBackgroundResource(R.drawable.home_icon_men_s);
                img_women.setBackgroundResource(R.drawable.home_icon_women_n);
                str_sex = true;
                // Both sex icons set sex_int to 1: it records that a choice was made, not which
                // one.
                sex_int = 1;
                break;
            case R.id.img_women:
                img_man.setBackgroundResource(R.drawable.home_icon_men_n);
                img_women.setBackgroundResource(R.drawable.home_icon_women_s);
                str_sex = false;
                sex_int = 1;
                break;
            case R.id.img_ok1:
                // Step one advances only after a sex icon was tapped; otherwise a toast is shown
                // and view_1 stays visible.
                if (sex_int == 1){
                    view_1.setVisibility(View.GONE);
                    view_2.setVisibility(View.VISIBLE);
                }else {
                    Toast.makeText(mContext,"请选择性别",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_grade:
                // Shows the grade picker anchored at root_view from showPop.
                GradePop.showAtLocation(root_view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_direction:
                directionPop.showAtLocation(root_view,Gravity.BOTTOM,0,0);
                break;
            case R.id.img_ok2:
                // Step two has no check, since grade and direction fall back to their defaults.
                view_2.setVisibility(View.GONE);
                view_3.setVisibility(View.VISIBLE);
                break;
            case R.id.img_yes:
                img_yes.setBackgroundResource(R.drawable.home_icon_yes_s);
                img_no.setBackgroundResource(R.drawable.home_icon_no_n);
                is_trained = true;
                trained_int = 1;
                break;
            case R.id.img_no:
                img_yes.setBackgroundResource(R.drawable.home_icon_yes_n);
                img_no.setBackgroundResource(R.drawable.home_icon_no_s);
                is_trained = false;
                trained_int = 1;
                break;
            case R.id.img_ok3:
                // Submits only once yes or no was chosen, passing the sex flag, the trained flag
                // and the current grade and direction IDs; the popup stays open.
                if (trained_int == 1){
                    if (welListener != null){
                        welListener.upData(str_sex,is_trained,gradeID,directionID);
                    }
                }else {
                    Toast.makeText(mContext,"请选择是否培训过",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.my_view_4:
                if (welListener != null){
                    welListener.exit();
                }
        }

    }

    /**
     * 显示
     * @param rootView 依赖的View
     */
    public void showPop(View rootView){
        root_view = rootView;
        this.showAtLocation(rootView, Gravity.CENTER,0,0);
    }

    public void setListener(WelListener listener){
        this.welListener = listener;
    }

    public interface WelListener{
        void exit();
        void upData(boolean sex , boolean trained,int gradeId,int directionId);
    }

    /**
     * Swaps step three for the final view; tapping view_4 calls exit.
     */
    public void showView4(){
        view_3.setVisibility(View.GONE);
        view_4.setVisibility(View.VISIBLE);
    }


    /**
     * Builds the grade picker: nine labels with IDs 1 to 9 in a Holo-skinned wheel, initially
     * positioned at index 2.
     */
    private void initGrade() {
        GradePop = new PopupWindow(mContext);
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_my_info3, null);

        wheelView = popView.findViewById(R.id.wv);
        TextView tv_title = popView.findViewById(R.id.tv_title);
        tv_title.setText("选择年级");
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelAdapter(new ArrayWheelAdapter(mContext));
        gradeList = new ArrayList<>();
        gradeList.add("初中生");
        gradeList.add("高一");
        gradeList.add("高二");
        gradeList.add("高三");
        gradeList.add("大一");
        gradeList.add("大二");
        gradeList.add("大三");
        gradeList.add("大四");
        gradeList.add("往届生");
        for (int i = 0; i < 9; i++) {
            gradeIDList.add(i + 1);
        }

        wheelView.setWheelData(gradeList);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 25;
        style.selectedTextColor = Color.BLACK;
        style.textColor = Color.GRAY;
        style.textSize = 16;
        style.holoBorderColor = Color.GRAY;
        wheelView.setStyle(style);
        wheelView.setWheelSize(3);
        wheelView.setSelection(2);

        View tv_true = popView.findViewById(R.id.tv_true);
        View tv_cancel = popView.findViewById(R.id.tv_cancel);
        // pos holds the last index reported by the wheel listener and starts at 0; confirming with
        // index 4 shows the fifth label and sets gradeID to 5.
        pos = 0;
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                pos = position;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves tv_grade and gradeID unchanged.
                GradePop.dismiss();

            }
        });
        tv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_grade.setText(gradeList.get(pos));
                gradeID = gradeIDList.get(pos);
                GradePop.dismiss();
            }
        });


        GradePop.setContentView(popView);
        GradePop.setAnimationStyle(R.style.Animation);
        GradePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        GradePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set, outside-touchable and focusable, touches outside the picker or
        // the back key close it.
        GradePop.setBackgroundDrawable(new BitmapDrawable());
        GradePop.setOutsideTouchable(true);
        GradePop.setFocusable(true);
    }

    /**
     * Same setup as initGrade for the direction picker, with three labels and the wheel initially
     * at index 1.
     */
    private void initdirection() {

        directionPop = new PopupWindow(mContext);
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_my_info3, null);

        wheelView2 = popView.findViewById(R.id.wv);
        TextView tv_title = popView.findViewById(R.id.tv_title);
        tv_title.setText("选择方向");
        wheelView2.setSkin(WheelView.Skin.Holo);
        wheelView2.setWheelAdapter(new ArrayWheelAdapter(mContext));
        gradeList2 = new ArrayList<>();
        gradeList2.add("传媒");
        gradeList2.add("音乐");
        gradeList2.add("美术");
        gradeIDList2.add(100);
        gradeIDList2.add(200);
        gradeIDList2.add(300);

        wheelView2.setWheelData(gradeList2);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 25;
        style.selectedTextColor = Color.BLACK;
        style.textColor = Color.GRAY;
        style.textSize = 16;
        style.holoBorderColor = Color.GRAY;
        wheelView2.setStyle(style);
        wheelView2.setWheelSize(3);
        wheelView2.setSelection(1);

        View tv_true = popView.findViewById(R.id.tv_true);
        View tv_cancel = popView.findViewById(R.id.tv_cancel);
        // pos2 starts at 0 and follows the wheel listener; confirming index 1 shows the second
        // label and sets directionID to 200.
        pos2 = 0;
        wheelView2.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                pos2 = position;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                directionPop.dismiss();

            }
        });
        tv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_direction.setText(gradeList2.get(pos2));
                directionID = gradeIDList2.get(pos2);
                directionPop.dismiss();
            }
        });


        directionPop.setContentView(popView);
        directionPop.setAnimationStyle(R.style.Animation);
        directionPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        directionPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        directionPop.setBackgroundDrawable(new BitmapDrawable());
        directionPop.setOutsideTouchable(true);
        directionPop.setFocusable(true);
    }
}
