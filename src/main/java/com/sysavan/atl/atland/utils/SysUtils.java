package com.sysavan.atl.atland.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.Picture;
import com.sysavan.atl.atland.restful.Services;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * @title: 操作系统工具类(提供操作系统相关工具方法)
 */
public class SysUtils {

    /**
     * True only for MEDIA_MOUNTED; a read-only or absent card gives false.
     */
    public static boolean hasSdcard() {
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 将Bitmap图片数据写入JPG文件
     *
     * @param bitmap：待保存的图片数据
     * @param photo：将该图片数据存入该文件
     */
    public static void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        // Draws onto a new ARGB_8888 bitmap filled with white first, because JPEG has no alpha
        // channel and transparent pixels would otherwise not come out white.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);

        OutputStream stream = new FileOutputStream(photo);
        // Quality 80 on the 0-100 scale; an existing file at photo is overwritten because
        // FileOutputStream truncates it.
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);

        stream.close();
    }

    /**
     * 将View转换成Drawable
     *
     * @param view
     * @return
     */
    public static Drawable convertViewToDrawable(View view) {
        // Measures with UNSPECIFIED in both directions so the view takes its own wanted size, then
        // lays it out at the origin. Without measure and layout, a detached view has zero size and
        // yields no drawing cache.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        Drawable d = new BitmapDrawable(bitmap);
        return d;
    }

    /**
     * 将Bitmap转化为Drawable
     *
     * @param bm
     * @return
     */
    public static Drawable Bmp2Drawable(Bitmap bm) {
        return  new BitmapDrawable(bm);
    }

    /**
     * 将Drawable转化为Bitmap
     *
     * @param d
     * @return
     */
    public static Bitmap Drawable2Bmp(Drawable d) {
        // Precondition: d must be a BitmapDrawable. Any other Drawable throws ClassCastException,
        // and null throws NullPointerException.
        BitmapDrawable bd = (BitmapDrawable) d;
        Bitmap bm = bd.getBitmap();
        return bm;
    }

    /**
     * 使用Glide加载网络图片
     *
     * @param url
     * @param imageView
     * @param context
     */
    public static void loadImage(String url, ImageView imageView, Context context) {
        // A null or empty URL leaves the ImageView untouched, so it keeps whatever it showed
        // before.
        if (url != null && !"".equals(url)) {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }
    }

    /**
     * 为View设置背景（将URL图片以BitMap的方式呈现）
     *
     * @param url
     * @param view
     * @param context
     */
    public static void loadViewBack(String url, View view, Context context) {
        if (url != null && !"".equals(url)) {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable drawable = new BitmapDrawable(resource);
                            // View.setBackground exists from API 16; on older devices the loaded
                            // bitmap is dropped and the background stays as it was.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                view.setBackground(drawable);
                            }
                        }
                    });
        }
    }

    /**
     * 通过 PhotoView（缩放View）加载 URL 图片，并进行相应缩放
     *
     * @param url
     * @param context
     * @param w              View的宽度
     * @param h              View的高度
     * @param displayFitView 将要显示的 PhotoView
     */
    public static void loadViewBitmap(String url, Context context, final float w, final float h, final PhotoView displayFitView) {
        if (url != null && !"".equals(url)) {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable drawable = new BitmapDrawable(resource);
                            // Compares the view's height/width ratio with the bitmap's. For a
                            // 1080x1920 view (1.78), a 1000x2000 image (2.0) is relatively taller
                            // and is stretched with FIT_XY, while a 1000x1000 image (1.0) is
                            // fitted whole with FIT_CENTER. A w of 0 makes h/w infinite or NaN, so
                            // the test is false and FIT_CENTER is used.
                            if ((h / w) < ((float) resource.getHeight() / resource.getWidth())) {
                                displayFitView.setScaleType(ImageView.ScaleType.FIT_XY);
                                displayFitView.setImageBitmap(resource);
                            } else {
                                displayFitView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                displayFitView.setImageBitmap(resource);
                            }
                        }
                    });
        }
    }

    public static void loadViewBitmap2(String url, Context context, final float w, final float h, final PhotoView displayFitView) {
        if (url != null && !"".equals(url)) {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable drawable = new BitmapDrawable(resource);
                            // Same ratio test as loadViewBitmap, but both branches choose
                            // FIT_CENTER, so the whole image is always shown inside the view
                            // without stretching.
                            if ((h / w) < ((float) resource.getHeight() / resource.getWidth())) {
                                displayFitView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                displayFitView.setImageBitmap(resource);
                            } else {
                                displayFitView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                displayFitView.setImageBitmap(resource);
                            }
                        }
                    });
        }
    }
    /**
     * 用在DataBinding中以加载图片URL Glide包
     *
     * @param imageview
     * @param url
     */
    @BindingAdapter("imageUrl")
    public static void loadImage(final ImageView imageview, final String url) {
        if (url != null && !"".equals(url)) {
            if (url.startsWith("http://")) {
                Glide.with(imageview.getContext())
                        .load(url)
                        .fitCenter()
                        .into(imageview);
            } else if(url.startsWith("/static/") || url.startsWith("/upload/"))  {
                String path = Services.restBaseURL + url;
                Glide.with(imageview.getContext())
                        .load(path)
                        .fitCenter()
                        .into(imageview);
            }
        }
    }

    /**
     * 用在DataBinding中以加载图片URL Glide包
     * @param imageview
     * @param url
     */
    @BindingAdapter("imageUrl")
    public static void loadImage2(final ImageView imageview, final String url) {
        // Same URL rules as loadImage, plus the placeholder1to1 mipmap shown while the request is
        // in flight; both methods are bound to the same imageUrl attribute name.
        if (url != null && !"".equals(url)) {
            if (url.startsWith("http://")) {
                Glide.with(imageview.getContext())
                        .load(url)
                        .fitCenter()
                        .placeholder(R.mipmap.placeholder1to1)
                        .into(imageview);
            } else if(url.startsWith("/static/") || url.startsWith("/upload/"))  {
                String path = Services.restBaseURL + url;
                Glide.with(imageview.getContext())
                        .load(path)
                        .fitCenter()
                        .placeholder(R.mipmap.placeholder1to1)
                        .into(imageview);
            }
        }
    }
    /**
     * 用在DataBinding中处理本地图片和URL图片
     *
     * @param imageview
     * @param pic
     */
    @BindingAdapter("imagePic")
    public static void loadPicture(final ImageView imageview, final Picture pic) {
        // The first non-null source wins: a drawable resource id, then a local file path, then a
        // remote or server-relative file that follows the same URL rules as loadImage. A null
        // Picture leaves the view unchanged.
        if (pic != null) {
            if (pic.getAssetDrawable() != null) {
                imageview.setImageDrawable(imageview.getContext().getResources().getDrawable(pic.getAssetDrawable()));
            } else if (pic.getLocalPath() != null) {
                // getLoacalBitmap returns null for a missing or undecodable file, which clears the
                // ImageView.
                imageview.setImageBitmap(SysUtils.getLoacalBitmap(pic.getLocalPath()));
            } else if (pic.getFile() != null) {
                final String file = pic.getFile();
                if (file.startsWith("http://")) {
                    Glide.with(imageview.getContext())
                            .load(pic.getFile())
                            .fitCenter()
                            .into(imageview);
                } else if(file.startsWith("/static/") || file.startsWith("/upload/"))  {
                    String path = Services.restBaseURL + file;
                    Glide.with(imageview.getContext())
                            .load(path)
                            .fitCenter()
                            .into(imageview);
                }
            }
        }
    }

    /**
     * 用在DataBinding中绑定Adapter
     *
     * @param listView
     * @param adapter
     */
    @BindingAdapter("adapter")
    public static void bindAdapter(ListView listView, ArrayAdapter adapter) {
        // Three bindAdapter overloads share one name; data binding picks each one by its attribute
        // and view type.
        listView.setAdapter(adapter);
    }

    /**
     * 用在DataBinding，RecyclerView数据绑定
     * @param listView
     * @param adapter
     */
    @BindingAdapter("recAdapter")
    public static void bindAdapter(RecyclerView listView, RecyclerView.Adapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * 用在DataBinding 在TextView中显示时间
     * @param textView
     * @param dateStr
     */
    @BindingAdapter("dateTimeStr")
    public static void bindAdapter(TextView textView, final String dateStr) {
        if (dateStr != null) {
           // A string that doesn't parse as yyyy-MM-dd HH:mm:ss becomes the current time in
           // LongStr2Date, so it shows as "0秒前"; a null string leaves the text unchanged.
           String timeStr = TimeUtils.relativeTimeStr(TimeUtils.LongStr2Date(dateStr));
            textView.setText(timeStr);
        }
    }
    /**
     * 读取本地图片文件
     * @param url
     * @return
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            // decodeStream gives null if the bytes are not an image. A missing file prints the
            // stack trace and also returns null, and finally closes the stream on both paths.
            bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取当前进程
     * @param context
     * @return
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches this process id against the running app processes; returns null if none matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * List a directory and log each line of the output.
     * @param Path
     */
    public static void lsDir(String Path) {
        try {
            // Passing an argument array to exec avoids a shell, so a path with spaces stays one
            // argument. Output lines are logged at error level, and waitFor runs after stdout is
            // drained so the process can't block on a full pipe.
            String command[]={"/system/bin/ls","-l",Path};
            Process p = Runtime.getRuntime().exec(command);
            BufferedReader stdout = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String info = "";
            String line;
            while ((line = stdout.readLine()) != null) {
                info.concat(line + "\n");
                Log.e("--->[output]", line);
            }
            stdout.close();
            p.waitFor();
        } catch (Exception e) {
            // Any failure, including a missing ls binary or an interrupted wait, is only printed,
            // and callers get no signal of it.
            e.printStackTrace();
        }
    }

}
