/*
 * Walks from the home 机构 list into Institution2Activity and checks its header, favourite star,
 * chat button, teacher and course links, and photo, thread and teacher benefit pages. open builds
 * on OrganizationActivityTest.open and its row helper, so each test starts from the organization
 * list; courseRow and text read what the screen shows. The first test logs in and checks its
 * favourite change through the institution service, while the second runs without Session.login.
 */
package com.sysavan.atl.atland.activity;

import static com.sysavan.atl.atland.activity.OrganizationActivityTest.row;
import static com.sysavan.atl.atland.activity.OrganizationActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.application.TestAtlandApplication;
import com.sysavan.atl.atland.model.Institution;
import com.sysavan.atl.atland.restful.Services;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import io.rong.imkit.RongIM;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class Institution2ActivityTest {

    /**
     * From the home tab's 机构 to the page of the institution listed under that name.
     */
    static Institution2Activity open(String name) {
        OrganizationActivity organization = OrganizationActivityTest.open();
        // row finds the entry by the institution's name, so that name must be shown in rv_list.
        row((RecyclerView) organization.findViewById(R.id.rv_list), name).performClick();
        return Screens.next(organization, Institution2Activity.class);
    }

    private static int icon(Institution2Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_btn_right)).getDrawable()).getCreatedFromResId();
    }

    static View courseRow(Institution2Activity activity, String text) {
        ViewGroup courses = activity.findViewById(R.id.ll_source_list);
        // Only direct children of ll_source_list that are TextViews with exactly this text match;
        // other child views are skipped.
        for (int i = 0; i < courses.getChildCount(); i++) {
            View child = courses.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        // Failing with the course text in the message shows which course row was missing.
        throw new AssertionError("no course " + text);
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheInstitutionTogglesTheFavouriteChatsAndOpensTeacherAndCourse() throws Exception {
        Session.login();
        Institution2Activity activity = open("北京星光艺考");
        assertEquals("北京星光艺考", text(activity, R.id.title));
        assertEquals("北京市海淀区中关村大街1号", text(activity, R.id.tv_address));

        // the seeded user keeps this institution among the favourites; the star takes it out
        assertEquals(R.drawable.nav_icon_collect_n, icon(activity));
        activity.findViewById(R.id.iv_btn_right).performClick();
        Wait.settle();
        assertEquals(R.drawable.list_icon_collect_p, icon(activity));
        AtlandApplication application = (AtlandApplication) RuntimeEnvironment.getApplication();
        // The favourites are fetched straight from the service with a synchronous execute(), so
        // the check covers the stored list and not only the icon, which must be empty after the
        // tap.
        List<Institution> favourites = application.getService(Services.InstitutionService.class)
                .getMyInstitutionFaverite().execute().body();
        assertEquals(0, favourites.size());

        // chat with the institution's counselor (seeded user 3)
        activity.findViewById(R.id.v_conversation).performClick();
        assertEquals("u3hash", RongIM.getInstance().getConversationList().get(0).getTargetId());

        // a teacher's card opens the teacher's page
        RecyclerView teachers = activity.findViewById(R.id.recyclerview);
        teachers.getChildAt(0).findViewById(R.id.iv).performClick();
        Wait.settle();
        TeacherInfoActivity teacher = Screens.next(activity, TeacherInfoActivity.class);
        // The description is shown with two leading spaces, and the assertion must include them.
        assertEquals("  十年播音教学经验。", text(teacher, R.id.college_discription));

        // a course row opens the course page
        courseRow(activity, "影视表演精品班    ¥7800").performClick();
        ClassDetailsActivity course = Screens.next(activity, ClassDetailsActivity.class);
        assertEquals("影视表演精品班", text(course, R.id.tv_class_name));
        assertEquals("¥7800", text(course, R.id.tv_price));
        assertEquals("小班教学，台词与形体。", text(course, R.id.tv_brief));
    }

    @Test
    public void opensThePhotosThreadsAndTeacherBenefits() {
        Institution2Activity activity = open("北京星光艺考");

        activity.findViewById(R.id.ll_photos).performClick();
        PhotosActivity album = Screens.next(activity, PhotosActivity.class);
        assertEquals("校园环境", text(album, R.id.title));
        // getChildCount counts the photo rows laid out: three for the campus album, and two for
        // the students below.
        assertEquals(3, ((RecyclerView) album.findViewById(R.id.rv)).getChildCount());

        activity.findViewById(R.id.ll_photos_stu).performClick();
        PhotosActivity students = Screens.next(activity, PhotosActivity.class);
        assertEquals("学员风采", text(students, R.id.title));
        assertEquals(2, ((RecyclerView) students.findViewById(R.id.rv)).getChildCount());

        activity.findViewById(R.id.ll_tiezi).performClick();
        InstitutionTieZiActivity threads = Screens.next(activity, InstitutionTieZiActivity.class);
        RecyclerView threadList = threads.findViewById(R.id.rv);
        // texts gathers the tv_content texts of the thread list, and three threads are expected.
        assertEquals(3, texts(threadList, R.id.tv_content).size());
        row(threadList, "模拟考试经验分享").performClick();
        WebViewUrl2Activity thread = Screens.next(threads, WebViewUrl2Activity.class);
        assertEquals("模拟考试经验分享", text(thread, R.id.title));
        String url = shadowOf((WebView) thread.findViewById(R.id.webView)).getLastLoadedUrl();
        // Thread 2 loads the test server's url followed by /institution/thread-page/2/.
        assertEquals(TestAtlandApplication.server.url() + "/institution/thread-page/2/", url);

        activity.findViewById(R.id.ll_tea).performClick();
        TeacherWealActivity benefits = Screens.next(activity, TeacherWealActivity.class);
        RecyclerView benefitList = benefits.findViewById(R.id.rv);
        // Two benefits are listed, and each opens WebViewUrl2Activity titled with its name.
        assertEquals(2, texts(benefitList, R.id.tv).size());
        row(benefitList, "优秀教师奖励").performClick();
        WebViewUrl2Activity benefit = Screens.next(benefits, WebViewUrl2Activity.class);
        assertEquals("优秀教师奖励", text(benefit, R.id.title));
    }
}
