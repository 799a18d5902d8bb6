package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.ImageBDInfo;
import com.sysavan.atl.atland.model.ImageInfo;
import com.sysavan.atl.atland.utils.SysUtils;

import java.util.ArrayList;

/**
 * Full-screen pictures of a feed row. The extras: "data", the pictures (ImageInfo: thumbnail url
 * and full-size hdurl); "index", the picture shown first; "bdinfo", where and how big the tapped
 * thumbnail was, so the first picture grows out of it; "type", 0 for a single picture (no page
 * counter). A tap on a picture closes the screen.
 */
public class PreviewImage extends BaseActivity {

    private ArrayList<ImageInfo> data;
    private TextView indexView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        data = (ArrayList<ImageInfo>) getIntent().getSerializableExtra("data");
        if (data == null) {
            data = new ArrayList<>();
        }
        int index = getIntent().getIntExtra("index", 0);
        int type = getIntent().getIntExtra("type", 0);
        ImageBDInfo bdInfo = (ImageBDInfo) getIntent().getSerializableExtra("bdinfo");

        ViewPager pager = (ViewPager) findViewById(R.id.preview_pager);
        indexView = (TextView) findViewById(R.id.preview_index);
        indexView.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(PreviewImage.this);
                photoView.enable();
                ImageInfo info = data.get(position);
                // The full-size picture when there is one, else the thumbnail.
                String url = TextUtils.isEmpty(info.hdurl) ? info.url : info.hdurl;
                SysUtils.loadImage(url, photoView, PreviewImage.this);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(photoView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        pager.setCurrentItem(index);
        showIndex(pager.getCurrentItem());

        if (bdInfo != null && bdInfo.width > 0 && bdInfo.height > 0) {
            // Grows from the thumbnail's size at its position to the full screen.
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            ScaleAnimation grow = new ScaleAnimation(
                    Math.min(1f, bdInfo.width / screenWidth), 1f,
                    Math.min(1f, bdInfo.height / screenHeight), 1f,
                    Animation.ABSOLUTE, bdInfo.x, Animation.ABSOLUTE, bdInfo.y);
            grow.setDuration(300);
            pager.startAnimation(grow);
        }
    }

    /**
     * "2/5" while the second of five pictures is shown.
     */
    private void showIndex(int position) {
        indexView.setText((position + 1) + "/" + data.size());
    }
}
