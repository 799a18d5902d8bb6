package com.sysavan.atl.atland;

import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.application.TestAtlandApplication;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.restful.Services;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Logs a seeded user in before a screen is opened, the way the login screen does it: an SMS code
 * through the app's services, read from the stub server's log, then putUserData.
 */
public final class Session {

    public static final String MOBILE = "13800000001";

    public static User login(String mobile) {
        AtlandApplication application = (AtlandApplication) RuntimeEnvironment.getApplication();
        Services.AuthService auth = application.getService(Services.AuthService.class);
        User request = new User();
        request.setMobile(mobile);
        try {
            auth.postLoginCode(request).execute();
            request.setVerify_code(TestAtlandApplication.server.lastCode(mobile));
            User user = auth.mlogin(request).execute().body();
            application.putUserData(user);
            return user;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static User login() {
        return login(MOBILE);
    }
}
