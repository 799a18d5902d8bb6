/*
 * Checks that MessagePicturesLayout shows at most nine pictures, hides the extra views when it is
 * given fewer, and hands the tapped view, the visible group and the URL list to its callback.
 */
package com.sysavan.atl.atland.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagePicturesLayoutTest {

    /**
     * Builds count distinct loopback URLs, p0.png to p(count-1).png.
     */
    private static List<String> urls(int count) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            urls.add("http://127.0.0.1/p" + i + ".png");
        }
        return urls;
    }

    private static int visible(MessagePicturesLayout layout) {
        int count = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void showsAtMostNinePicturesAndHandsTheTappedOneOn() {
        MessagePicturesLayout layout = new MessagePicturesLayout(RuntimeEnvironment.getApplication());
        final List<String> tapped = new ArrayList<>();
        layout.setCallback(new MessagePicturesLayout.Callback() {
            @Override
            public void onThumbPictureClick(ImageView imageView, List<ImageView> imageGroupList, List<String> urlList) {
                tapped.add(imageGroupList.indexOf(imageView) + " of " + imageGroupList.size() + " " + urlList.get(imageGroupList.indexOf(imageView)));
            }
        });
        layout.set(urls(12), urls(12));
        // 12 URLs give 9 visible views, so pictures beyond nine are not shown.
        assertEquals(9, visible(layout));
        // Setting 3 URLs on the same layout leaves only 3 views visible, so views shown by the
        // earlier call are hidden again.
        layout.set(urls(3), urls(3));
        assertEquals(3, visible(layout));
        layout.getChildAt(1).performClick();
        // The group handed over holds 3 views, so only the visible pictures are passed, and index
        // 1 maps to p1.png.
        assertEquals("[1 of 3 http://127.0.0.1/p1.png]", tapped.toString());
    }
}
