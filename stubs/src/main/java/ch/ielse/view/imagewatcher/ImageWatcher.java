// Stand-in for ch.ielse.view.imagewatcher (ImageWatcher): a small working replacement written from this app's callers.
package ch.ielse.view.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen viewer laid over the activity. show() opens it on the tapped thumbnail; the user
 * swipes through the full-size pictures (loaded with Glide, the thumbnail shown meanwhile), and a
 * tap or the back key closes it.
 */
public class ImageWatcher extends FrameLayout {

    private final ViewPager pager;
    private final List<String> urls = new ArrayList<>();
    private final List<Drawable> thumbnails = new ArrayList<>();

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        setVisibility(View.GONE);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Opens the viewer on urlList, at the entry of imageView in imageGroupList (the thumbnails
     * shown for the same urls, in the same order).
     */
    public void show(ImageView imageView, List<ImageView> imageGroupList, List<String> urlList) {
        urls.clear();
        urls.addAll(urlList);
        thumbnails.clear();
        for (ImageView thumbnail : imageGroupList) {
            // A copy, so the thumbnail keeps its own drawable.
            Drawable drawable = thumbnail.getDrawable();
            Drawable.ConstantState state = drawable == null ? null : drawable.getConstantState();
            thumbnails.add(state == null ? drawable : state.newDrawable());
        }
        int index = Math.max(0, imageGroupList.indexOf(imageView));
        pager.setAdapter(new WatcherAdapter());
        pager.setCurrentItem(index, false);
        setVisibility(View.VISIBLE);
        bringToFront();
    }

    /**
     * Closes the viewer if it is open; true when the back press was used for that.
     */
    public boolean handleBackPressed() {
        if (getVisibility() == View.VISIBLE) {
            dismiss();
            return true;
        }
        return false;
    }

    private void dismiss() {
        setVisibility(View.GONE);
        pager.setAdapter(null);
    }

    private class WatcherAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(getContext());
            photoView.enable();
            photoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            container.addView(photoView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Drawable thumbnail = position < thumbnails.size() ? thumbnails.get(position) : null;
            Glide.with(getContext()).load(urls.get(position)).placeholder(thumbnail).into(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
