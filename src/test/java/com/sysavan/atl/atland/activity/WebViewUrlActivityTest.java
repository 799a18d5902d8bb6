/*
 * Tapping a college on the colleges screen opens its site in WebViewUrlActivity with the college's
 * name as the title. The right-hand icon toggles the favourite, and its state is read from the
 * drawable resource the icon was created from. The page is reopened after each toggle, so the
 * state the server returns is checked, not just the icon.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Ui;
import com.sysavan.atl.atland.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewUrlActivityTest {

    private static WebViewUrlActivity openCollege(SchoolActivity colleges, String name) {
        Ui.tap(colleges.findViewById(R.id.college_list), name);
        return Screens.next(colleges, WebViewUrlActivity.class);
    }

    private static int favouriteIcon(WebViewUrlActivity page) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, which is
        // compared with R.drawable ids.
        return shadowOf(((ImageView) page.findViewById(R.id.iv_btn_right)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensACollegesSiteAndFavouritesItAndBack() {
        Session.login();
        SchoolActivity colleges = SchoolActivityTest.openColleges();
        WebViewUrlActivity page = openCollege(colleges, "北京电影学院");
        assertEquals("北京电影学院", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("https://www.bfa.edu.cn", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // Before any tap, the college is not a favourite.
        assertEquals(R.drawable.list_icon_collect_p, favouriteIcon(page));

        page.findViewById(R.id.iv_btn_right).performClick();
        Wait.settle();
        assertEquals(R.drawable.nav_icon_collect_n, favouriteIcon(page));

        // opened again, the page shows the college as a favourite; a second tap takes it back
        page.findViewById(R.id.btn_left).performClick();
        page = openCollege(colleges, "北京电影学院");
        assertEquals(R.drawable.nav_icon_collect_n, favouriteIcon(page));
        page.findViewById(R.id.iv_btn_right).performClick();
        Wait.settle();
        assertEquals(R.drawable.list_icon_collect_p, favouriteIcon(page));
        page.findViewById(R.id.btn_left).performClick();
        page = openCollege(colleges, "北京电影学院");
        // After the second tap, a fresh page opens without the favourite.
        assertEquals(R.drawable.list_icon_collect_p, favouriteIcon(page));
    }
}
