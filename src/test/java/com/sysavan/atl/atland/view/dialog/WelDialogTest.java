/*
 * Walks a user who has not finished the first-login questions through WelDialog on MainActivity,
 * then checks the answers on the server and that WelDialog2 comes next. The questions go in order,
 * and the test taps them in that order: sex (required), grade from a wheel popup, a yes answer,
 * then confirm.
 */
package com.sysavan.atl.atland.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.activity.MainActivity;
import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.restful.Services;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelDialogTest {

    @Test
    public void aNewUserAnswersTheFirstLoginQuestionsThenSeesTheNotice() throws Exception {
        // The assert below shows that logging in with this number gives a user who has not
        // finished the questions.
        User user = Session.login("13911112222");
        assertFalse(user.is_finished());
        // MainActivity gets the welcome flag "yes" and the user's unfinished state as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("isWelCome", "yes").putExtra("is_finished", user.is_finished());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Window focus is given by hand; the questions popup is expected to be the latest popup
        // after it.
        activity.onWindowFocusChanged(true);
        Wait.settle();

        PopupWindow questions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(questions instanceof WelDialog);
        // the next step needs a sex first
        questions.getContentView().findViewById(R.id.img_ok1).performClick();
        // Without a sex chosen, img_ok1 only shows this toast.
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        // Choosing women is what reads back below as getSex() false.
        questions.getContentView().findViewById(R.id.img_women).performClick();
        questions.getContentView().findViewById(R.id.img_ok1).performClick();
        // the fourth grade offered, 高三, is stored as such
        questions.getContentView().findViewById(R.id.tv_grade).performClick();
        // The grade picker is a popup of its own, so it is now the latest popup.
        View grades = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) grades.findViewById(R.id.wv)).setSelection(3);
        Wait.idle();
        grades.findViewById(R.id.tv_true).performClick();
        questions.getContentView().findViewById(R.id.img_ok2).performClick();
        // This yes answer is expected to read back as is_trained() true.
        questions.getContentView().findViewById(R.id.img_yes).performClick();
        questions.getContentView().findViewById(R.id.img_ok3).performClick();
        Wait.settle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // Reads the user back from the server with a blocking execute, so the asserts check what
        // was stored, not what the dialog shows.
        User me = ((AtlandApplication) RuntimeEnvironment.getApplication()).getService(Services.AuthService.class).getMyinfo().execute().body();
        assertTrue(me.is_finished());
        assertTrue(me.is_trained());
        assertFalse(me.getSex());
        assertEquals("高三", me.getGrade_name());

        // my_view_4 closes the questions popup; with focus given again, the notice WelDialog2 is
        // expected to be the latest popup.
        questions.getContentView().findViewById(R.id.my_view_4).performClick();
        Wait.idle();
        assertFalse(questions.isShowing());
        activity.onWindowFocusChanged(true);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof WelDialog2);
    }
}
