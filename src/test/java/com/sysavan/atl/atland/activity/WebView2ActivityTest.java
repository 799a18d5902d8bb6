/*
 * Opens an institution's introduction from the institutions list and checks the WebView2Activity
 * it starts. The test reads its title, the HTML handed to loadDataWithBaseURL, the picture banner
 * with its counter, and the hidden right-hand button. The row is found by its text through
 * YiKaoNewsActivityTest.row, which searches only attached rows.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebView2ActivityTest {

    @Test
    public void showsAnInstitutionsIntroductionWithItsPictures() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        main.findViewById(R.id.ll_btn_organization).performClick();
        OrganizationActivity institutions = Screens.next(main, OrganizationActivity.class);
        RecyclerView list = institutions.findViewById(R.id.rv_list);
        YiKaoNewsActivityTest.row(list, "北京星光艺考").performClick();
        Institution2Activity institution = Screens.next(institutions, Institution2Activity.class);
        institution.findViewById(R.id.ll_school_intro).performClick();

        WebView2Activity intro = Screens.next(institution, WebView2Activity.class);
        assertEquals("学校简介", ((TextView) intro.findViewById(R.id.title)).getText().toString());
        WebView webView = intro.findViewById(R.id.webView);
        // The introduction is loaded as data rather than as a URL, and the exact string passed
        // must match.
        assertEquals("专注播音主持与表演艺考培训。", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        // the three album pictures turn in the banner, counted from the first
        assertEquals(View.VISIBLE, intro.findViewById(R.id.rl).getVisibility());
        // The counter reads position over total, starting at 1 of the 3 pictures.
        assertEquals("1/3", ((TextView) intro.findViewById(R.id.tv)).getText().toString());
        // opened as an introduction, without the copy and favourite menu
        assertEquals(View.GONE, intro.findViewById(R.id.iv_btn_right).getVisibility());
    }
}
