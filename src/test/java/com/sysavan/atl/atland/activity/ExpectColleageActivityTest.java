/*
 * Tests choosing expected colleges from the profile editor and saving them back to the profile and
 * the server. The chooser is opened from the profile's 期望院校 row. A province and a type filter
 * narrow its list, and tapped colleges are checked. On save the chooser finishes, and its result
 * is handed to the profile by hand. A second round shows the saved choices already checked and
 * removes one. The server copy and a freshly opened profile are then compared.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Ui;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.restful.Services;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExpectColleageActivityTest {

    /**
     * The Me tab's own row opens the profile.
     */
    private static ProfileEditActivity openProfile(MainActivity main) {
        // The Me tab must be shown and settled before its profile row is looked up on the main
        // screen.
        main.findViewById(R.id.tab_btn4).performClick();
        Wait.settle();
        main.findViewById(R.id.ll_my_info).performClick();
        return Screens.next(main, ProfileEditActivity.class);
    }

    /**
     * Saves the choice and hands the result back to the profile, as the system does when the
     * chooser finishes.
     */
    private static void save(ExpectColleageActivity chooser, ProfileEditActivity profile) {
        chooser.findViewById(R.id.tv_btn_right).performClick();
        Wait.settle();
        assertTrue(chooser.isFinishing());
        // The chooser's request intent, result code and result data are passed to the profile's
        // shadow, then the main looper is idled so the profile can show the new value.
        shadowOf(profile).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        Wait.idle();
    }

    /**
     * The check mark shown on a college's row.
     */
    private static int mark(ExpectColleageActivity chooser, String college) {
        // Takes the parent of the view showing the college's name as the row. Its check image is
        // compared by the drawable resource it was created from.
        View row = (View) Ui.withText(chooser.findViewById(R.id.college_list), college).getParent();
        return shadowOf(((ImageView) row.findViewById(R.id.iv_choose)).getDrawable()).getCreatedFromResId();
    }

    private static String targets(ProfileEditActivity profile) {
        return ((TextView) profile.findViewById(R.id.tv_target_name)).getText().toString();
    }

    @Test
    public void choosesExpectedCollegesIntoTheProfile() throws Exception {
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        ProfileEditActivity profile = openProfile(main);
        // A new login starts with no expected colleges.
        assertEquals("", targets(profile));

        Ui.tap(profile.getWindow().getDecorView(), "期望院校");
        ExpectColleageActivity chooser = Screens.next(profile, ExpectColleageActivity.class);
        // The province and then the 综合 filter leave one college. 全部 brings the whole province back
        // before two colleges are picked.
        Ui.tap(chooser.findViewById(R.id.province_list), "北京市");
        Wait.settle();
        Ui.tap(chooser.getWindow().getDecorView(), "综合");
        Wait.settle();
        assertEquals(Arrays.asList("清华大学"), Ui.texts(chooser.findViewById(R.id.college_list)));
        Ui.tap(chooser.getWindow().getDecorView(), "全部");
        Wait.settle();
        Ui.tap(chooser.findViewById(R.id.college_list), "中国传媒大学");
        Ui.tap(chooser.findViewById(R.id.college_list), "中央戏剧学院");
        save(chooser, profile);
        // The profile shows the saved colleges joined by a comma.
        assertEquals("中国传媒大学,中央戏剧学院", targets(profile));

        // the chosen ones come back checked under 已选择; unchecking one there drops it
        Ui.tap(profile.getWindow().getDecorView(), "期望院校");
        chooser = Screens.next(profile, ExpectColleageActivity.class);
        assertEquals(Arrays.asList("中国传媒大学", "中央戏剧学院"), Ui.texts(chooser.findViewById(R.id.college_list)));
        assertEquals(R.drawable.list_common_checkbox, mark(chooser, "中国传媒大学"));
        // Tapping a checked college under 已选择 unchecks it and takes it out of the list at once.
        Ui.tap(chooser.findViewById(R.id.college_list), "中国传媒大学");
        assertEquals(Arrays.asList("中央戏剧学院"), Ui.texts(chooser.findViewById(R.id.college_list)));
        save(chooser, profile);
        assertEquals("中央戏剧学院", targets(profile));

        // the server holds it, and the profile opened again from the Me tab shows it
        Services.AuthService auth = ((AtlandApplication) RuntimeEnvironment.getApplication()).getService(Services.AuthService.class);
        // Reads the profile straight from the server through the auth service, independent of any
        // screen.
        assertEquals(Arrays.asList("中央戏剧学院"), auth.getMyinfo().execute().body().getTarget_names());
        profile.finish();
        // A profile opened afresh from the Me tab loads what the server holds.
        assertEquals("中央戏剧学院", targets(openProfile(main)));
    }
}
