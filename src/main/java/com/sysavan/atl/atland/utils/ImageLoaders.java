package com.sysavan.atl.atland.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads the pictures of the feed lists into their ImageViews.
 */
public class ImageLoaders {

    /**
     * 加载帖子图片（缩略图 URL）。Same job as SysUtils.loadImage, which does the loading.
     */
    public static void setsendimg(String url, ImageView imageView) {
        SysUtils.loadImage(url, imageView, imageView.getContext());
    }

    /**
     * Loads the picture with Universal Image Loader and reports to the listener, which gets the
     * decoded Bitmap (the list reads its width and height) once loading completes. Loaded pictures
     * are cached in memory and on disk.
     */
    public static void setdailyfineimg(String url, ImageView imageView, ImageLoadingListener listener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        getLoader(imageView.getContext()).displayImage(url, imageView, options, listener);
    }

    /**
     * ImageLoader must be initialised once before use; nothing else in the app does it, so it is
     * done here on first use, with the default configuration.
     */
    private static ImageLoader getLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }
}
