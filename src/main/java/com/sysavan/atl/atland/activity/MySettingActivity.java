/*
 * Settings screen: onCreate binds the layout and puts the cache size into the binding, then
 * initView routes most views to the single onClick switch. The three toggle images only flip
 * in-memory booleans and swap between the kai and guan drawables; each launch starts them all on.
 * Cache size comes from a recursive walk of the cache directory, and clearing it deletes the
 * contents and then recomputes the size. The share popup's views are created on demand, stored in
 * fields and sent through the same onClick to ShareUtils.shareWeb; onActivityResult forwards
 * results to UMShareAPI. The rating dialog sends the chosen mark through AuthService.putMyinfo.
 */
package com.sysavan.atl.atland.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.databinding.ActivitySettingBinding;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.ShareUtils;
import com.sysavan.atl.atland.utils.UIUtils;
import com.sysavan.atl.atland.view.StarBar;

import java.io.File;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Settings screen with toggles, the cache size and its clearing, links to other screens, a rating
 * dialog and a share popup. One click handler serves both this screen's views and the popup's
 * views.
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_1, iv_2, iv_3;
    /**
     * Toggle states live only in these fields; nothing here saves them, so they reset whenever the
     * screen is recreated.
     */
    private boolean switch1On;
    private boolean switch2On;
    private boolean switch3On;
    private View ll_news_remind;
    private View ll_about_us;
    /**
     * The four share-target views stay null until showSharePop inflates the popup, and each
     * showing replaces them.
     */
    private View ll_weixin;
    private View ll_pyq;
    private View ll_qq;
    private View ll_weibo;
    private View ll_share;
    private View ll_pingfen;
    /**
     * The binding root, used as the anchor view when the share popup is shown at the bottom of the
     * screen.
     */
    private View parentView;
    private ActivitySettingBinding binding;
    /**
     * Set at the end of initView and used as the shared link by all four share methods.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is bound so its clean-cache label shows cacheSize; the root is held in
        // parentView for the share popup.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        parentView = binding.getRoot();
        // The cache size is set before any clearing, so the label shows the size at launch.
        binding.setCacheSize(getCacheSize());
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("设置");
        iv_1 = (ImageView) findViewById(R.id.iv_1);
        iv_2 = (ImageView) findViewById(R.id.iv_2);
        iv_3 = (ImageView) findViewById(R.id.iv_3);
        ll_news_remind = findViewById(R.id.ll_news_remind);
        ll_about_us = findViewById(R.id.ll_about_us);

        View ll_feedback = findViewById(R.id.ll_feedback);
        ll_pingfen = findViewById(R.id.ll_pingfen);
        ll_pingfen.setOnClickListener(this);
        iv_1.setOnClickListener(this);
        iv_2.setOnClickListener(this);
        iv_3.setOnClickListener(this);
        ll_news_remind.setOnClickListener(this);
        ll_about_us.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        ll_share = findViewById(R.id.ll_share);
        ll_share.setOnClickListener(this);

        // Every toggle starts on, so the branches below always pick the kai drawable at this
        // point.
        switch1On = true;
        switch2On = true;
        switch3On = true;

        if (switch1On) {
            iv_1.setImageResource(R.drawable.kai);
        } else {
            iv_1.setImageResource(R.drawable.guan);
        }

        if (switch2On) {
            iv_2.setImageResource(R.drawable.kai);
        } else {
            iv_2.setImageResource(R.drawable.guan);
        }
        if (switch3On) {
            iv_3.setImageResource(R.drawable.kai);
        } else {
            iv_3.setImageResource(R.drawable.guan);
        }
        // The link that every share target posts.
        url = "http://www.wandoujia.com/apps/com.sysavan.atl.atland";
    }



    @Override
    public void onClick(View v) {
        // The popup's ids (ll_weixin and the others) reach this switch only after showSharePop has
        // attached this listener to them.
        switch (v.getId()) {
            case R.id.iv_1:
                // Each toggle flips its flag and then redraws from the new value, for example on
                // becoming off, then showing guan.
                switch1On = !switch1On;
                if (switch1On) {
                    iv_1.setImageResource(R.drawable.kai);
                } else {
                    iv_1.setImageResource(R.drawable.guan);
                }
                break;
            case R.id.iv_2:
                switch2On = !switch2On;
                if (switch2On) {
                    iv_2.setImageResource(R.drawable.kai);
                } else {
                    iv_2.setImageResource(R.drawable.guan);
                }
                break;
            case R.id.iv_3:
                switch3On = !switch3On;
                if (switch3On) {
                    iv_3.setImageResource(R.drawable.kai);
                } else {
                    iv_3.setImageResource(R.drawable.guan);
                }
                break;
            case R.id.ll_news_remind:

                startActivity(new Intent(this, NewsRemindActivity.class));
                break;
            case R.id.ll_pingfen:
                showPingFenDiaLog();
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.ll_about_us:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.ll_share:
                showSharePop();
                break;
            case R.id.ll_weixin:
                weixin(ll_weixin);
                break;
            case R.id.ll_pyq:
                weixinCircle(ll_pyq);
                break;
            case R.id.ll_qq:
                qq(ll_qq);
                break;
            case R.id.ll_weibo:
                sina(ll_weibo);
                break;
        }
    }

    /**
     * 清除缓存 (the clean-cache label's onClick): empties the app's cache directory, where the
     * downloaded pictures are kept, and shows the new size.
     */
    public void clearCache(View view) {
        // Deletes only what is inside the cache directory; the directory itself stays.
        deleteContents(getCacheDir());
        // The size is recomputed rather than set to zero, so anything that failed to delete is
        // still counted.
        binding.setCacheSize(getCacheSize());
    }

    /**
     * The size of the app's cache directory, e.g. "1.20 MB".
     */
    private String getCacheSize() {
        // The raw byte total from sizeOf is turned into a readable unit string.
        return Formatter.formatFileSize(this, sizeOf(getCacheDir()));
    }

    /**
     * A file's listFiles is null, so it contributes its length; a directory contributes the sum of
     * its children, not its own length. For example, a folder holding files of 1000 and 2000 bytes
     * plus a subfolder with one 500-byte file gives 3500, and an empty folder gives 0.
     */
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Depth-first, so each subdirectory is emptied before child.delete() runs on it, because
     * File.delete does not remove a non-empty directory; failed deletes are ignored.
     */
    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }

    /**
     * The four share methods send the same link, title, description and image, and differ only in
     * the SHARE_MEDIA target.
     */
    public void qq(View view){
        ShareUtils.shareWeb(this, url,"示例应用", "艺考生一站式服务平台", "http://assets.example/upload/upfiles/default_avatar.png", R.mipmap.icon2, SHARE_MEDIA.QQ);
    }
    public void weixinCircle(View view){
        ShareUtils.shareWeb(this, url,"示例应用", "艺考生一站式服务平台", "http://assets.example/upload/upfiles/default_avatar.png", R.mipmap.icon2, SHARE_MEDIA.WEIXIN_CIRCLE);

    }
    public void weixin(View view){
        ShareUtils.shareWeb(this, url, "示例应用", "艺考生一站式服务平台", "http://assets.example/upload/upfiles/default_avatar.png", R.mipmap.icon2, SHARE_MEDIA.WEIXIN);
    }
    public void sina(View view){
        ShareUtils.shareWeb(this, url, "示例应用", "艺考生一站式服务平台", "http://assets.example/upload/upfiles/default_avatar.png", R.mipmap.icon2, SHARE_MEDIA.SINA);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so it can finish the share flows it started in other
        // apps.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);

    }
    private void showSharePop() {
        // A new popup is built each time, and its views overwrite the share fields used by
        // onClick.
        PopupWindow popupWindow = new PopupWindow(this);
        View  popView= LayoutInflater.from(this).inflate(R.layout.pop_up_share, null);
        ll_weixin = popView.findViewById(R.id.ll_weixin);
        ll_pyq = popView.findViewById(R.id.ll_pyq);
        ll_qq = popView.findViewById(R.id.ll_qq);
        ll_weibo = popView.findViewById(R.id.ll_weibo);
        View tv_cancel = popView.findViewById(R.id.tv_cancel);
        ll_weibo.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_pyq.setOnClickListener(this);
        ll_qq.setOnClickListener(this);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView (popView);
        // Dims the activity window while the popup is up; the dismiss listener below sets it back
        // to 1.
        setBackgroundAlpha(0.6f);
        popupWindow.setAnimationStyle(R.style.Animation);
        // A background drawable, together with setOutsideTouchable and setFocusable, lets a touch
        // outside the popup dismiss it, which then also restores the alpha.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Shown across the full width along the bottom edge of the bound root view.
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        //弹窗关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }
    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // The 0.6 alpha makes the whole activity window partly transparent until a later call
        // passes 1f.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    private void showPingFenDiaLog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pingfen, null);
        StarBar starBar = (StarBar) view.findViewById(R.id.star_bar);
        // Marks snap to whole stars, and the dialog opens with 5 stars selected.
        starBar.setIntegerMark(true);
        TextView  tv_true = (TextView) view.findViewById(R.id.tv_true);
        starBar.setStarMark(5.0f);
        builder.setView(view);
        // show() builds and displays the dialog; the returned dialog is what the confirm button
        // later dismisses.
        android.app.AlertDialog dialog = builder.show();

        tv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Services.AuthService service = application.getService(
                        Services.AuthService.class);
                User user = new User();
                // The cast drops any fraction, and a mark below 1 is raised to 1, so 0 stars is
                // sent as 1 and 4 stars as 4.
                int fen = (int) starBar.getStarMark();
                if(fen<1){
                    fen = 1;
                }
                user.setMark(fen);

                // Only the success path is overridden here: it thanks the user and closes the
                // dialog. On a failure the dialog stays open.
                service.putMyinfo(user).enqueue(Objects.requireNonNull(application).new Callback<User>() {
                    @Override
                    public void onResponseSuccess(Call<User> call, Response<User> response) {
                            showShortToast("谢谢您的评分");
                            dialog.dismiss();
                    }
                });

            }
        });

        // The size is applied after show(), through the dialog's window, as 270 by 320 dp
        // converted to pixels.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        int w = UIUtils.getInstance().dip2px(this, 270);
        int h = UIUtils.getInstance().dip2px(this, 320);
        params.width = w;
        params.height =  h;

        dialog.getWindow().setAttributes(params);
    }
}
