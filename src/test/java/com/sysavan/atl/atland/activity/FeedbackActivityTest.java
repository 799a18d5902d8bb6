/*
 * Checks that feedback sent from the settings screen is refused when empty and accepted once text
 * is typed. The route runs from the Me tab to the settings screen and then to the feedback screen.
 * The right-hand title button sends the feedback each time.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackIsSentFromTheSettings() {
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        main.findViewById(R.id.tab_btn4).performClick();
        Wait.settle();
        main.findViewById(R.id.to_setting).performClick();
        MySettingActivity settings = Screens.next(main, MySettingActivity.class);
        settings.findViewById(R.id.ll_feedback).performClick();
        FeedbackActivity feedback = Screens.next(settings, FeedbackActivity.class);

        // nothing typed yet: refused, the screen stays
        feedback.findViewById(R.id.tv_btn_right).performClick();
        // The empty check gives its toast straight after the tap, with no waiting, and the screen
        // stays open.
        assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et)).setText("希望增加更多院校的校考安排");
        feedback.findViewById(R.id.tv_btn_right).performClick();
        // The send waits on the server. The screen finishing marks the end of that wait, and only
        // then is the thanks toast read.
        Wait.until(feedback::isFinishing);
        assertEquals("感谢您的建议！", ShadowToast.getTextOfLatestToast());
    }
}
