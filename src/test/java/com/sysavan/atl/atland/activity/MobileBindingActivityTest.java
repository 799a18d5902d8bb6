/*
 * Checks the first WeChat login of an unknown user, which must bind a mobile number before it can
 * finish. The test reuses the login screen, the welcome check and the Account preferences reader
 * from MobileLoginActivityTest. The SMS code is taken from TestAtlandApplication.server. After
 * binding, the stored account is cleared and WeChat is tapped again, which must log the same user
 * straight back in.
 */
package com.sysavan.atl.atland.activity;

import static com.sysavan.atl.atland.activity.MobileLoginActivityTest.account;
import static com.sysavan.atl.atland.activity.MobileLoginActivityTest.openLogin;
import static com.sysavan.atl.atland.activity.MobileLoginActivityTest.welcomed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.application.TestAtlandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobileBindingActivityTest {

    @Test
    public void aNewWeChatUserBindsAMobileAndLaterLogsInWithWeChatAlone() {
        final MobileLoginActivity login = openLogin();
        login.findViewById(R.id.iv_weixin).performClick();
        // The WeChat tap starts the next screen asynchronously, so the test polls until an
        // activity has been queued before Screens.next looks for it.
        Wait.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        MobileBindingActivity binding = Screens.next(login, MobileBindingActivity.class);
        assertEquals("绑定手机号", ((TextView) binding.findViewById(R.id.title)).getText().toString());

        String mobile = "13700001111";
        ((EditText) binding.findViewById(R.id.mobile)).setText(mobile);
        binding.findViewById(R.id.post_verifycode).performClick();
        // The server records the code per number, so the test waits until one exists for this
        // mobile before typing it.
        Wait.until(() -> TestAtlandApplication.server.lastCode(mobile) != null);
        ((EditText) binding.findViewById(R.id.verify_code)).setText(TestAtlandApplication.server.lastCode(mobile));
        binding.findViewById(R.id.mlogin_button).performClick();
        Wait.until(() -> shadowOf(binding).peekNextStartedActivity() != null);
        welcomed(binding);
        assertTrue(account().getBoolean("is_Login", false));
        assertEquals(mobile, account().getString("mobile", null));
        // the new user takes the WeChat name (the umeng stand-in's default)
        assertEquals("weixin-user", account().getString("nick_name", null));
        int userid = account().getInt("userid", -1);

        // back on the login screen, WeChat now logs the bound user in at once
        account().edit().clear().commit();
        login.findViewById(R.id.iv_weixin).performClick();
        Wait.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        welcomed(login);
        assertEquals(userid, account().getInt("userid", -2));
        assertEquals(mobile, account().getString("mobile", null));
    }
}
