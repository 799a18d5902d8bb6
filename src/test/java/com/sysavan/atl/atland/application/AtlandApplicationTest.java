/*
 * Checks that the application's Callback routes each Retrofit reply to one of its two hooks by
 * outcome: an HTTP 200 reply reaches onResponseSuccess, while 400, 401 and 503 replies and a
 * thrown IOException all reach onResponseFailure. The outcomes helper drives one callback by hand
 * and returns what it recorded, so each assertion compares a one-element list.
 */
package com.sysavan.atl.atland.application;

import static org.junit.Assert.assertEquals;


import com.sysavan.atl.atland.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class AtlandApplicationTest {

    private final AtlandApplication application = (AtlandApplication) RuntimeEnvironment.getApplication();

    /**
     * Feeds either the response or the failure to a fresh callback and returns what its hooks
     * recorded, such as "[success 200]" or "[failure]".
     */
    private List<String> outcomes(Response<User> response, IOException failure) {
        final List<String> seen = new ArrayList<>();
        // Callback is an inner class of the application, so an instance needs an enclosing
        // application object; hence the application.new form.
        AtlandApplication.Callback<User> callback = application.new Callback<User>() {
            @Override
            public void onResponseSuccess(Call<User> call, Response<User> response) {
                seen.add("success " + response.code());
            }

            @Override
            public void onResponseFailure(Call<User> call) {
                seen.add("failure");
            }
        };
        // The Call argument is passed as null, since neither override reads it; a non-null failure
        // takes the onFailure path instead of onResponse.
        if (failure != null) {
            callback.onFailure(null, failure);
        } else {
            callback.onResponse(null, response);
        }
        return seen;
    }

    @Test
    public void callbackSplitsRepliesByHttpCode() {
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), "{}");
        assertEquals("[success 200]", outcomes(Response.success(new User()), null).toString());
        assertEquals("[failure]", outcomes(Response.<User>error(400, body), null).toString());
        assertEquals("[failure]", outcomes(Response.<User>error(401, body), null).toString());
        assertEquals("[failure]", outcomes(Response.<User>error(503, body), null).toString());
        assertEquals("[failure]", outcomes(null, new IOException("refused")).toString());
    }
}
