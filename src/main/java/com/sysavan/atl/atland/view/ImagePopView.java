/*
 * Shows a full-screen, swipeable image viewer in a single PopupWindow that all callers share
 * through static fields. showImagePopw records the context and anchor view and re-applies the
 * window settings. It then calls initView, which builds a pager whose pages each hold a zoomable
 * PhotoView loaded at the anchor's size. Tapping an image or the area around it closes the window,
 * and closing hands the last page shown back to the optional callback. Because the state is
 * static, each new call replaces the context, anchor and pager used by the one before.
 */
package com.sysavan.atl.atland.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.bm.library.PhotoView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.ImagePopwInfoBean;
import com.sysavan.atl.atland.utils.OnContinueRunnable;
import com.sysavan.atl.atland.utils.SysUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImagePopView {
    /**
     * Read by the pager adapter when it inflates and loads a page, so it must stay the context of
     * the showing that owns the pager.
     */
    private static Context context2;
    /**
     * Created on the first call and reused afterwards; each call swaps in new content and a new
     * dismiss listener.
     */
    private static PopupWindow imageWindow;//弹窗(大图片)
    /**
     * Assigned in initView and read by the dismiss listener to report the page that was open.
     */
    private static ExtendedViewPager evp;
    /**
     * Its width and height, read when each page is created, set the size passed to the image
     * loader.
     */
    private static View viewP;

    /**
     * 显示图片浏览器
     *
     * @param view
     * @param urlList
     */
    public static void showImagePopw(Context context, View view, List<ImagePopwInfoBean> urlList, int checkPosition, OnContinueRunnable onContinueRunnable) {
        // A new layout each time, so each showing gets its own pager and adapter.
        View layout = View.inflate(context, R.layout.popw_image, null);
        context2 = context;
        viewP = view;
        if (imageWindow == null)
            imageWindow = new PopupWindow(context);
        //不限制弹窗在屏幕范围内
        imageWindow.setClippingEnabled(false);

        //设置可以点击外面，popupwindow消失
        imageWindow.setOutsideTouchable(true);
        // With the background drawable set below, a focusable window closes on the back key and on
        // touches outside it.
        imageWindow.setFocusable(true);

        //设置popupwindow全屏
        imageWindow.setHeight(LayoutParams.MATCH_PARENT);
        imageWindow.setWidth(LayoutParams.MATCH_PARENT);
        imageWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //设置背剧可点击
        imageWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Must run before the window shows, since the dismiss listener reads the pager it assigns.
        initView(layout, urlList, checkPosition);

        imageWindow.setContentView(layout);

        //popupwindow消失监听
        imageWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Example: the viewer opens at position 0 and the user swipes twice, so the
                // callback gets "index" mapped to "2".
                if (onContinueRunnable != null && evp != null && evp.getCurrentItem() >= 0) {
                    Map<String, String> stringMap = new HashMap<>();
                    int index = evp.getCurrentItem();
                    stringMap.put("index", index + "");
                    onContinueRunnable.continueRunnable(stringMap);
                }

            }
        });

        //设置popupwindow开启关闭动画
        imageWindow.setAnimationStyle(R.style.enlargement_Animation);
        // Full width and height at bottom gravity with no offset, so the viewer covers the
        // anchor's window.
        imageWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Without a callback, closing the viewer reports nothing.
     */
    public static void showImagePopw(Context context, View view, List<ImagePopwInfoBean> urlList, int checkPosition) {
        showImagePopw(context, view, urlList, checkPosition, null);
    }

    /**
     * 初始化视图
     *
     * @param layout
     * @param urlList
     * @param checkPosition
     */
    private static void initView(View layout, final List<ImagePopwInfoBean> urlList, int checkPosition) {

        evp = layout.findViewById(R.id.imagePopVP);
        final PagerAdapter myPageerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list gives an empty pager rather than failing.
                return urlList == null ? 0 : urlList.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page is keyed by its own view, the object returned from instantiateItem.
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {

                // Null and empty URLs are both passed to the loader as "".
                String url = urlList.get(position).imageUrl;
                if (TextUtils.isEmpty(url)) {
                    url = "";
                }

                // Inflated without a parent; it is attached to the container further down.
                View imageView = LayoutInflater.from(context2).inflate(R.layout.item_image_vp_item, null);
                PhotoView iv = imageView.findViewById(R.id.imageLocation);
                iv.enable();
                View rl = imageView.findViewById(R.id.rl);
                // The area around the image and the image itself (below) both close the viewer,
                // which fires the dismiss callback.
                rl.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeImageWindow();
                    }
                });

                imageView.findViewById(R.id.imageLoadView);
                //图片原始宽高
                int width = urlList.get(position).width;
                int height = urlList.get(position).height;

                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeImageWindow();
                    }
                });
                try {
                    // Zero if the anchor has not been laid out yet.
                    int w = viewP.getWidth();
                    int h = viewP.getHeight();


                    SysUtils.loadViewBitmap(url, context2, w, h, iv);
                } catch (Exception e) {
                    // A failed load is only printed; the page is still added, without an image.
                    e.printStackTrace();
                }

                if (imageView != null) {
                    ViewParent parent = imageView.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ViewGroup viewPager = (ViewGroup) parent;
                        viewPager.removeView(imageView);
                    }
                }
                //添加前先从原父布局中移除，避免重复添加
                container.addView(imageView);
                // Returning the view itself is what lets isViewFromObject match by identity.
                return imageView;
            }
        };
        evp.setAdapter(myPageerAdapter);
        // The page shown first; with a callback it is also the index reported if the user closes
        // without swiping.
        evp.setCurrentItem(checkPosition);
    }


    public static void closeImageWindow() {
        // Does nothing if the viewer was never opened or is already closed.
        if (imageWindow != null && imageWindow.isShowing())
            imageWindow.dismiss();
    }
}
