// Stand-in for com.youth.banner (ImageLoader): a small working replacement written from this app's callers.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image (path is an entry of the list given to Banner.setImages) into the
 * ImageView of its page. The app subclasses it with its own loader.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
