/*
 * Tests the course enrolment form of an institution, reached either from a course page or straight
 * from the institution page. Both tests log in and pass the real-name check through the app's own
 * service objects before using the form. The first test checks that the course comes filled in and
 * that a success raises the institution's enrolment count. The second test checks that an
 * unchecked user is sent to the real-name screen. It then checks the form's refusals in order and
 * picks a course from its drop-down.
 */
package com.sysavan.atl.atland.activity;

import static com.sysavan.atl.atland.activity.Institution2ActivityTest.courseRow;
import static com.sysavan.atl.atland.activity.Institution2ActivityTest.text;
import static com.sysavan.atl.atland.activity.OrganizationActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.model.ZhiMaBean;
import com.sysavan.atl.atland.restful.Services;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class EnrollClassActivityTest {

    /**
     * The logged-in user passes the real-name check through the app's services (Alipay's page,
     * which the stub server serves, sends back the params and sign), then logs in again so the
     * app keeps the passed check.
     */
    private static void passRealNameCheck() throws Exception {
        // The service is taken from the running application, so the calls go through the same
        // client setup the screens use.
        AtlandApplication application = (AtlandApplication) RuntimeEnvironment.getApplication();
        Services.CommunityService community = application.getService(Services.CommunityService.class);
        // execute runs the call synchronously, and the body holds the URL of the check page.
        ZhiMaBean check = community.biz_no("小艺", "11010519491231002X").execute().body();
        String back;
        // The page is read as UTF-8 JSON and its url field is the return link. try-with-resources
        // closes the stream even when parsing throws.
        try (InputStreamReader page = new InputStreamReader(new URL(check.getUrl()).openStream(), "UTF-8")) {
            back = new JsonParser().parse(page).getAsJsonObject().get("url").getAsString();
        }
        Uri link = Uri.parse(back);
        // The return link's params and sign query values are sent back unchanged. The check counts
        // only if the reply says it passed.
        assertTrue(community.biz_no2(link.getQueryParameter("params"), link.getQueryParameter("sign")).execute().body().isPassed());
        Session.login();
    }

    private static String submit(EnrollClassActivity activity) {
        // Returns the latest toast, which is an earlier one if the tap raised none. Callers
        // expecting success therefore check the dialog instead.
        activity.findViewById(R.id.iv).performClick();
        Wait.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void enrolsInTheCourseShownOnItsPage() throws Exception {
        Session.login();
        passRealNameCheck();
        Institution2Activity institution = Institution2ActivityTest.open("北京星光艺考");
        courseRow(institution, "播音主持集训班    ¥6800").performClick();
        ClassDetailsActivity course = Screens.next(institution, ClassDetailsActivity.class);
        course.findViewById(R.id.v_apply).performClick();
        EnrollClassActivity enrol = Screens.next(course, EnrollClassActivity.class);
        // The course picked on its page is carried into the form, and the mobile field starts with
        // the logged-in number.
        assertEquals("播音主持集训班    ¥6800", text(enrol, R.id.tv_class));
        assertEquals(Session.MOBILE, text(enrol, R.id.et_mobile));

        ((EditText) enrol.findViewById(R.id.et_name)).setText("王小艺");
        submit(enrol);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // One second of main-looper time lets the delayed close after success run.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(enrol.isFinishing());

        // the institution list counts the new enrolment
        OrganizationActivity organization = OrganizationActivityTest.open();
        View row = row((RecyclerView) organization.findViewById(R.id.rv_list), "北京星光艺考");
        // 13 is one more than the institution's count before this enrolment.
        assertEquals("已报名：13", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void asksForTheRealNameCheckThenForAFullForm() throws Exception {
        Session.login();
        Institution2Activity institution = Institution2ActivityTest.open("上海声乐艺术培训");
        institution.findViewById(R.id.v_apply).performClick();
        // Before the check is passed, apply leads to the real-name screen rather than to the form.
        Screens.next(institution, RealNameApproveActivity.class);

        passRealNameCheck();
        institution.findViewById(R.id.v_apply).performClick();
        EnrollClassActivity enrol = Screens.next(institution, EnrollClassActivity.class);
        // With nothing filled, the name is the first field refused.
        assertEquals("请输入姓名再报名", submit(enrol));
        ((EditText) enrol.findViewById(R.id.et_name)).setText("王小艺");
        // no course chosen yet
        assertEquals("请输入所在城市再报名", submit(enrol));
        ((EditText) enrol.findViewById(R.id.et_mobile)).setText("12345");
        // A five-digit number is refused as a mobile number. The logged-in number is then put back
        // so that only the course is missing.
        assertEquals("请输入正确的手机号", submit(enrol));
        ((EditText) enrol.findViewById(R.id.et_mobile)).setText(Session.MOBILE);

        // the drop-down lists the institution's courses with their prices
        enrol.findViewById(R.id.rl_class).performClick();
        ListView courses = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Two courses are offered. Item 1, the second, joins the name and the price with spaces.
        assertEquals(2, courses.getAdapter().getCount());
        assertEquals("钢琴考级班    ¥4800", courses.getAdapter().getItem(1));
        // Clicking position 1 with id 1 picks that course and copies its text into the course
        // field.
        courses.performItemClick(null, 1, 1);
        assertEquals("钢琴考级班    ¥4800", text(enrol, R.id.tv_class));
        submit(enrol);
        // With every field set, submitting shows the success dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
