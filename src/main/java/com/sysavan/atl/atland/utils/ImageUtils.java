package com.sysavan.atl.atland.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.sysavan.atl.atland.restful.Services;

/**
 * Loads images (URLs or local paths) into ImageViews with Glide.
 */
public class ImageUtils {

    /**
     * Same job as SysUtils.loadImage, which does the loading: a null or empty URL loads nothing.
     */
    public static void setImageUrl(Context context, ImageView imageView, String url) {
        SysUtils.loadImage(url, imageView, context);
    }

    /**
     * Shows placeholder while loading and when the URL is null, empty or fails to load, and
     * applies the bitmap transformations (for example CropCircleTransformation for round
     * avatars) to the loaded picture. Server paths ("/static/...", "/upload/...") are resolved
     * against Services.restBaseURL, as SysUtils.loadImage(ImageView, String) does.
     */
    @SafeVarargs
    public static void setImageUrl(Context context, ImageView imageView, String url, int placeholder,
                                   Transformation<Bitmap>... transformations) {
        if (url != null && (url.startsWith("/static/") || url.startsWith("/upload/"))) {
            url = Services.restBaseURL + url;
        }
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .bitmapTransform(transformations)
                .into(imageView);
    }
}
