/*
 * Calls the stub server over HTTP through the app's own Retrofit services. It checks SMS-code
 * login and token identity, paging of colleges 30 at a time, and flipping a college's favorite
 * state. Each test gives later calls a token by storing it in the application, either with
 * putUserData or in the "Account" preferences. Services made before that are still expected to
 * send it.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.application.TestAtlandApplication;
import com.sysavan.atl.atland.model.College;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.restful.Services;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * The stub server through the app's own Services interfaces (TestAtlandApplication starts it on a
 * free port and points the app at it).
 */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

    /**
     * The Robolectric application is cast to AtlandApplication, which the service calls and
     * putUserData need.
     */
    private final AtlandApplication application = (AtlandApplication) RuntimeEnvironment.getApplication();

    /**
     * Builds a new Retrofit client for each service, with null for both extra arguments.
     */
    private <T> T service(Class<T> service) {
        return Services.getRetrofit(application, null, null).create(service);
    }

    /**
     * A login request body; a null code asks the server to send one.
     */
    private static User mobileUser(String mobile, String code) {
        User user = new User();
        user.setMobile(mobile);
        user.setVerify_code(code);
        return user;
    }

    @Test
    public void loginChecksTheSmsCodeAndTheTokenIdentifiesTheUser() throws IOException {
        Services.AuthService auth = service(Services.AuthService.class);
        // With no token stored yet, getMyinfo is refused with 401.
        assertEquals(401, auth.getMyinfo().execute().code());

        assertEquals(200, auth.postLoginCode(mobileUser("13912345678", null)).execute().code());
        String code = TestAtlandApplication.server.lastCode("13912345678");
        assertNotNull(code);
        // The wrong code never equals the real one: a real "0000" gives "1111", and any other code
        // gives "0000", so 400 is always for a mismatch.
        String wrong = code.equals("0000") ? "1111" : "0000";
        assertEquals(400, auth.mlogin(mobileUser("13912345678", wrong)).execute().code());
        User user = auth.mlogin(mobileUser("13912345678", code)).execute().body();
        assertNotNull(user.getToken());

        // auth was created before the token was stored, yet the next call is expected to identify
        // the user, so the token is read per request.
        application.putUserData(user);
        User me = auth.getMyinfo().execute().body();
        assertEquals(user.getUserid(), me.getUserid());
        assertEquals("13912345678", me.getMobile());
        // a code is used up by the login it made
        assertNull(TestAtlandApplication.server.lastCode("13912345678"));
    }

    @Test
    public void listsPageAndTogglesFlip() throws IOException {
        Services.CollegeService colleges = service(Services.CollegeService.class);
        // Pages are numbered from 0. The first page holds 30 colleges and the second the rest:
        // with 45 stored colleges, page 1 gives 15.
        int first = colleges.getColleges(null, 0).execute().body().size();
        int second = colleges.getColleges(null, 1).execute().body().size();
        assertEquals(30, first);
        assertEquals(TestAtlandApplication.server.store.all("colleges").size() - 30, second);

        // Logs in the store's user 1 directly and writes its token under "Token" in "Account", so
        // the calls below are made as that user.
        application.getSharedPreferences("Account", Context.MODE_PRIVATE).edit()
                .putString("Token", TestAtlandApplication.server.store.login(TestAtlandApplication.server.store.get("users", 1))).commit();
        College college = colleges.getColleges(null, 0).execute().body().get(0);
        boolean before = colleges.collegeInfo(college.getId()).execute().body().isFavorited();
        // Toggling returns the new state, for example false then true. collegeInfo confirms it was
        // stored, and the second toggle restores the state it had before.
        assertEquals(!before, colleges.toggleFavorite(college).execute().body().isFavorited());
        assertEquals(!before, colleges.collegeInfo(college.getId()).execute().body().isFavorited());
        assertEquals(before, colleges.toggleFavorite(college).execute().body().isFavorited());
    }
}
