/*
 * Shows a full-screen popup pager of images, one page per ImagePopwInfoBean, each page carrying
 * camera, album and cancel buttons, and launches the camera or picker for the host activity. State
 * lives in static fields shared by all calls. The PopupWindow is created once and reused, while
 * the pager and context are replaced on each show. The launching activity is set only by the
 * overload that takes one; the other overload keeps whatever was stored before. Camera and album
 * results return to that activity's onActivityResult with the request codes declared here.
 * Dismissing the popup reports the current page index to an optional callback.
 */
package com.sysavan.atl.atland.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bm.library.PhotoView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.ImagePopwInfoBean;
import com.sysavan.atl.atland.utils.OnContinueRunnable;
import com.sysavan.atl.atland.utils.SysUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示大图的popw
 */

public class ImageOnePopView {

    private static PopupWindow imageWindow;
    private static ExtendedViewPager imageViewPager;
    private static Context popupContext;

    /**
     * Output file name for the camera in the public Pictures directory; every capture targets the
     * same file.
     */
    private static final String PHOTO_FILE_NAME = "jcs_temp_avatarcrop.jpg";
    private static final int PIC_REQUEST_ALBUM = 1;
    private static final int PIC_REQUEST_CAREMA = 2;
    @SuppressWarnings("unused")
    private static final int PIC_REQUEST_CUT = 3;
    /**
     * Set by each camera launch when external storage is available; left unchanged otherwise.
     */
    private static File tempFile;
    private static Activity activity;

    public static void showImagePopw(Context context, View viewParent, final List<ImagePopwInfoBean> urlList, int itemPos, final OnContinueRunnable onContinueRunnable) {

        View view = View.inflate(context, R.layout.popw_image_2, null);
        popupContext = context;
        // Created with the first context only; later calls reuse it with new content.
        if (imageWindow == null)
            imageWindow = new PopupWindow(context);
        imageWindow.setOutsideTouchable(true);
        imageWindow.setFocusable(true);
        imageWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        imageWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        imageWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Transparent drawable so the popup has a background, which older platform versions need
        // for outside-touch and back-key dismissal.
        imageWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Builds the pager before setContentView. It also replaces imageViewPager, which the
        // dismiss listener reads.
        initView(view, urlList, itemPos);
        imageWindow.setContentView(view);
        imageWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Reports the page shown at dismissal as a string. Example: {"index": "2"} for the
                // third image.
                if (onContinueRunnable != null && imageViewPager != null) {
                    if (imageViewPager.getCurrentItem() >= 0) {
                        Map<String, String> map = new HashMap<String, String>();
                        int index = imageViewPager.getCurrentItem();
                        map.put("index", "" + index);
                        onContinueRunnable.continueRunnable(map);
                    }
                }
            }
        });
        imageWindow.setAnimationStyle(R.style.enlargement_Animation);
        // Full-size window anchored to the bottom of viewParent's window; viewParent only supplies
        // the window token.
        imageWindow.showAtLocation(viewParent, Gravity.BOTTOM, 0, 0);
    }

    public static void showImagePopw(Context context, Activity mactivity, View viewParent, final List<ImagePopwInfoBean> urlList, int itemPos) {
        // Stored for the album, camera and permission calls; while it is null, those buttons do
        // nothing.
        activity = mactivity;
        showImagePopw(context, viewParent, urlList, itemPos, null);
    }

    private static void initView(View view, final List<ImagePopwInfoBean> urlList, final int itemPos) {
        // The field is overwritten here, so only the latest popup's pager is tracked.
        imageViewPager = (ExtendedViewPager) view.findViewById(R.id.imagePopVP);
        imageViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urlList == null ? 0 : urlList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each call inflates a fresh page, and an empty or null URL is passed on as "".
                ImagePopwInfoBean imagePopwInfoBean = urlList.get(position);
                String imageUrl = imagePopwInfoBean.imageUrl;
                if (TextUtils.isEmpty(imageUrl))
                    imageUrl = "";
                View itemRootView = LayoutInflater.from(popupContext).inflate(R.layout.item_image_vp_item, null);
                final PhotoView imageView = (PhotoView) itemRootView.findViewById(R.id.imageLocation);
                imageView.enable();
                View rl = itemRootView.findViewById(R.id.rl);
                //相机
                View iv_mobile = itemRootView.findViewById(R.id.pic_select_cameraButton);
                iv_mobile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCamera();
                    }
                });
                //相册
                View iv_photo = itemRootView.findViewById(R.id.pic_select_albumButton);
                iv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPhoto();
                    }
                });
                // Cancel, the rl area and the image itself all dismiss the popup, which fires the
                // index callback.
                itemRootView.findViewById(R.id.pic_select_cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeImageWindow();
                    }
                });
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeImageWindow();
                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeImageWindow();
                    }
                });
                // Load errors are only printed, leaving the page without an image.
                try {
                    SysUtils.loadImage(imageUrl, imageView, popupContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // addView throws if the view already has a parent, so any parent is removed first.
                if (itemRootView != null) {
                    ViewParent viewParent = itemRootView.getParent();
                    if (viewParent != null && viewParent instanceof ViewGroup) {
                        ViewGroup viewGroups = (ViewGroup) viewParent;
                        viewGroups.removeView(itemRootView);
                    }
                }
                container.addView(itemRootView);
                return itemRootView;
            }
        });
        // Set after the adapter so the requested page exists; ViewPager clamps out-of-range
        // positions.
        imageViewPager.setCurrentItem(itemPos);
    }

    /**
     * 相册
     */
    private static void showPhoto() {
        Intent intent1 = new Intent(Intent.ACTION_PICK);
        intent1.setType("image/*");
        // The picker starts only when an activity was supplied, and its result arrives with
        // request code PIC_REQUEST_ALBUM.
        if (activity == null)
            return;
        activity.startActivityForResult(intent1, PIC_REQUEST_ALBUM);
    }

    /**
     * 相机
     */
    private static void showCamera() {
        Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without external storage no EXTRA_OUTPUT is set, so the camera returns a small bitmap in
        // the result data instead of writing tempFile.
        if (SysUtils.hasSdcard()) {
            tempFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), PHOTO_FILE_NAME);
            Uri imageUri = getUriForFile(popupContext, tempFile);
            if (Build.VERSION.SDK_INT>=24){
                // Lets the camera app read the content URI it is given.
                intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        pleaseAccessibility(intent2);
    }

    /**
     * 请求权限在后续步骤跳转
     */
    public static void pleaseAccessibility(Intent intent) {
        if (activity == null)
            return;
        // If either storage or camera permission is missing, both are requested with code 2 and
        // the intent is not started; the activity must trigger it again after the grant. Otherwise
        // the intent starts with PIC_REQUEST_CAREMA.
        if (ContextCompat.checkSelfPermission(popupContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(popupContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 2);
        } else {
            activity.startActivityForResult(intent, PIC_REQUEST_CAREMA);
        }
    }

    //当 Android 版本大于 23 的时候需要对路径进行转化为一个本应用能找到的路径
    private static Uri getUriForFile(Context context, File file) {
        // Throws when called before any popup has set popupContext.
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, "com.sysavan.atl.atland.FileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public static void closeImageWindow() {
        // Does nothing when no popup was created or it is not showing.
        if (imageWindow != null && imageWindow.isShowing()) {
            imageWindow.dismiss();
        }
    }
}
