/*
 * Follows the schedule screen under the manager screen through adding, editing and deleting
 * entries. Activities are moved by hand with ActivityControllers, and ScreenFlow pauses and stops
 * the screen below, so the lifecycle order matches a user going back and forth. Adding nests three
 * screens started for a result: the add screen, the college picker and the speciality picker. Each
 * result is handed back with receiveResult, from the innermost screen outward. The manager
 * controller is kept in a field so the test can return to it and open the schedule a second time,
 * fresh from the server.
 */
package com.sysavan.atl.atland.activity;

import static com.sysavan.atl.atland.activity.ScreenFlow.back;
import static com.sysavan.atl.atland.activity.ScreenFlow.follow;
import static com.sysavan.atl.atland.activity.ScreenFlow.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Ui;
import com.sysavan.atl.atland.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StrokePlanAcitivtyTest {

    /**
     * Null until openSchedule runs; the test then uses it to come back to the manager after the
     * schedule closes.
     */
    private ActivityController<YiKaoManagerActivity> manager;

    /** Home tab, 艺考管家, then 行程. */
    private ActivityController<StrokePlanAcitivty> openSchedule() {
        // The controller itself is kept rather than get(), because follow() needs it to pause and
        // stop the main screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Wait.settle();
        main.get().findViewById(R.id.ll_btn_manager).performClick();
        manager = follow(main, YiKaoManagerActivity.class);
        manager.get().findViewById(R.id.ll_stroke).performClick();
        return follow(manager, StrokePlanAcitivty.class);
    }

    /**
     * ScreenFlow.item returns the RecyclerView child holding the text, or null, so assertNull here
     * means no row shows it.
     */
    private static View entry(ActivityController<StrokePlanAcitivty> schedule, String content) {
        return item(schedule.get().findViewById(R.id.recyclerview), content);
    }

    @Test
    public void addsEditsAndDeletesEntries() {
        Session.login();
        ActivityController<StrokePlanAcitivty> schedule = openSchedule();
        assertNotNull(entry(schedule, "中传校考初试"));

        // the footer row opens the add screen; the list reloads when it closes
        RecyclerView list = schedule.get().findViewById(R.id.recyclerview);
        // getChildAt indexes attached views, not adapter positions, so this takes the last row on
        // screen.
        list.getChildAt(list.getChildCount() - 1).performClick();
        // The same Intent object is passed to receiveResult later, which lets Robolectric match it
        // to its request code.
        Intent add = shadowOf(schedule.get()).getNextStartedActivityForResult().intent;
        ActivityController<AddStrokeActivity> adding = Robolectric.buildActivity(AddStrokeActivity.class, add).setup();
        ((EditText) adding.get().findViewById(R.id.ed_text)).setText("北电三试");
        // the exam's college and speciality: a college of the list, then one of its specialities
        adding.get().findViewById(R.id.tv_school).performClick();
        Intent pickCollege = shadowOf(adding.get()).getNextStartedActivityForResult().intent;
        ActivityController<SchoolActivity> colleges = Robolectric.buildActivity(SchoolActivity.class, pickCollege).setup();
        Wait.settle();
        Ui.tap(colleges.get().findViewById(R.id.college_list), "北京电影学院");
        // When SchoolActivity is started for a result, tapping a college starts the speciality
        // picker for a result, not the college's site.
        Intent pickSpeciality = shadowOf(colleges.get()).getNextStartedActivityForResult().intent;
        ActivityController<SpecialActivity> specialities = Robolectric.buildActivity(SpecialActivity.class, pickSpeciality).setup();
        Wait.settle();
        Ui.tap(specialities.get().findViewById(R.id.recyclerview), "戏剧影视表演");
        // Delivers the speciality picker's result code and intent to the college picker, which
        // then finishes with its own result.
        shadowOf(colleges.get()).receiveResult(pickSpeciality, shadowOf(specialities.get()).getResultCode(), shadowOf(specialities.get()).getResultIntent());
        assertTrue(colleges.get().isFinishing());
        shadowOf(adding.get()).receiveResult(pickCollege, shadowOf(colleges.get()).getResultCode(), shadowOf(colleges.get()).getResultIntent());
        // The field shows the college and the speciality joined by a space.
        assertEquals("北京电影学院 戏剧影视表演", ((TextView) adding.get().findViewById(R.id.tv_school)).getText().toString());
        adding.get().findViewById(R.id.tv_save).performClick();
        Wait.until(() -> adding.get().isFinishing());
        // Only the result code is passed; a null data intent is enough for the new entry to
        // appear.
        shadowOf(schedule.get()).receiveResult(add, shadowOf(adding.get()).getResultCode(), null);
        Wait.settle();
        assertNotNull(entry(schedule, "北电三试"));
        assertNotNull(Ui.withText(entry(schedule, "北电三试"), "北京电影学院"));

        entry(schedule, "统考报名截止").performClick();
        // Tapping an entry starts the edit screen with a plain start, which follow() reads, and
        // the schedule goes to the background.
        ActivityController<EditStorkeActivity> editing = follow(schedule, EditStorkeActivity.class);
        ((EditText) editing.get().findViewById(R.id.ed_text)).setText("统考报名截止（网上）");
        editing.get().findViewById(R.id.tv_save).performClick();
        Wait.until(() -> editing.get().isFinishing());
        // The edited text is checked only when the schedule is opened again.
        back(schedule);

        entry(schedule, "中传校考初试").findViewById(R.id.item_img_delete).performClick();
        // The delete icon opens a confirmation dialog, and tv_true confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_true).performClick();
        Wait.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(entry(schedule, "中传校考初试"));

        // opened again, the schedule shows what the server now holds
        schedule.get().findViewById(R.id.img_back).performClick();
        // The schedule closed itself, so the manager is restarted and resumed as if the user had
        // returned to it.
        back(manager);
        manager.get().findViewById(R.id.ll_stroke).performClick();
        // A new schedule instance loads its list again, so the three assertions below check what
        // each earlier step stored.
        ActivityController<StrokePlanAcitivty> again = follow(manager, StrokePlanAcitivty.class);
        assertNotNull(entry(again, "北电三试"));
        assertNotNull(entry(again, "统考报名截止（网上）"));
        assertNull(entry(again, "中传校考初试"));
    }
}
