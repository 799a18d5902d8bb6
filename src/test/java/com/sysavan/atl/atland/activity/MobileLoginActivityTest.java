/*
 * Covers logging in by SMS code and the input checks that block it. It also provides openLogin,
 * welcomed and account, which MobileBindingActivityTest reuses. openLogin reaches the login screen
 * from the Me tab's avatar. welcomed takes the main-screen intent that a successful login started,
 * checks it and builds that screen with window focus. account reads the Account preferences where
 * the app records the session. Codes are read back from TestAtlandApplication.server after the
 * send button is pressed.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.application.TestAtlandApplication;
import com.sysavan.atl.atland.view.dialog.WelDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MobileLoginActivityTest {

    private static final String MOBILE = "13912345678";

    /** A logged-out user taps the avatar on the Me tab and gets the login screen. */
    static MobileLoginActivity openLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        // The Me tab is opened first because the logo that starts the login sits on it.
        main.findViewById(R.id.tab_btn4).performClick();
        Wait.settle();
        main.findViewById(R.id.logo).performClick();
        MobileLoginActivity login = Screens.next(main, MobileLoginActivity.class);
        // forget the main screen's permission request: the tests wait for what the login starts
        shadowOf(login).clearNextStartedActivities();
        return login;
    }

    /**
     * The main screen a login opened, shown and given the window focus as the system does (which
     * is when it shows the first-login questions); it must have been opened with isWelCome.
     */
    static MainActivity welcomed(Activity login) {
        // getNextStartedActivity removes the intent it returns. welcomed therefore works once per
        // started screen, and calling it again would see the next queued intent or null.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("yes", intent.getStringExtra("isWelCome"));
        // The main screen is built from the login's own intent, so its extras reach it exactly as
        // sent. Window focus is given explicitly because setup() alone does not change it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().windowFocusChanged(true).get();
        Wait.settle();
        // Queued starts from the new main screen are dropped, so later waits on started activities
        // begin empty.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * The preferences are looked up on every call, so account().edit() changes the same file the
     * app reads.
     */
    static SharedPreferences account() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Account", Context.MODE_PRIVATE);
    }

    @Test
    public void logsInWithTheSmsCodeAndOpensTheMainScreenWithTheWelcome() {
        final MobileLoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.mobile)).setText(MOBILE);
        login.findViewById(R.id.post_verifycode).performClick();
        Wait.until(() -> TestAtlandApplication.server.lastCode(MOBILE) != null);
        ((EditText) login.findViewById(R.id.verify_code)).setText(TestAtlandApplication.server.lastCode(MOBILE));
        login.findViewById(R.id.mlogin_button).performClick();
        Wait.until(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertTrue(account().getBoolean("is_Login", false));
        assertEquals(MOBILE, account().getString("mobile", null));
        MainActivity main = welcomed(login);
        // a new user gets the first-login questions
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof WelDialog && popup.isShowing());
        main.findViewById(R.id.tab_btn4).performClick();
        Wait.settle();
        assertEquals("用户5678", ((TextView) main.findViewById(R.id.tv_nick)).getText().toString());
    }

    @Test
    public void refusesAMalformedMobileAMalformedCodeAndAWrongCode() {
        MobileLoginActivity login = openLogin();
        EditText mobile = login.findViewById(R.id.mobile);
        EditText code = login.findViewById(R.id.verify_code);
        TextView send = login.findViewById(R.id.post_verifycode);

        // Ten digits, one short of a valid number. The error is set on the field, the send button
        // stays enabled and no code is recorded for that number.
        mobile.setText("1391234567");
        send.performClick();
        Wait.settle();
        assertEquals(login.getString(R.string.error_invalid_mobile), mobile.getError().toString());
        assertTrue(send.isEnabled());
        assertNull(TestAtlandApplication.server.lastCode("1391234567"));

        mobile.setText(MOBILE);
        send.performClick();
        Wait.until(() -> TestAtlandApplication.server.lastCode(MOBILE) != null);
        // "12a4" contains a letter, so it is rejected before any request is made. That is why the
        // assertion follows the click with no wait.
        code.setText("12a4");
        login.findViewById(R.id.mlogin_button).performClick();
        assertEquals(login.getString(R.string.error_invalid_verifycode), code.getError().toString());

        String sent = TestAtlandApplication.server.lastCode(MOBILE);
        // Chooses a code guaranteed to differ from the one sent. If the sent code is "0000",
        // "1111" is typed, and for any other code, such as "4821", "0000" is typed.
        code.setText(sent.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.mlogin_button).performClick();
        // The login button being enabled again is taken as the sign that the rejected request has
        // finished, before the toast is read.
        Wait.until(() -> login.findViewById(R.id.mlogin_button).isEnabled());
        assertEquals("请确认验证码是否正确？", ShadowToast.getTextOfLatestToast());
        assertFalse(account().getBoolean("is_Login", false));
    }
}
