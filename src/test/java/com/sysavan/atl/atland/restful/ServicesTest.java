/*
 * Checks that the Retrofit client built by Services adds the stored token to each request. A local
 * HttpServer records the Authorization header of every request and answers with a fixed user. A
 * service is created before any token is stored, called once, called again after the token is
 * saved, and the two recorded headers are compared.
 */
package com.sysavan.atl.atland.restful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.sysavan.atl.atland.application.AtlandApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private HttpServer server;
    /**
     * One entry per request in arrival order, null where the request carried no Authorization
     * header.
     */
    private final List<String> authorizations = new ArrayList<>();
    private final AtlandApplication application = (AtlandApplication) RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Port 0 makes the system pick a free port; restBaseURL is then built from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            authorizations.add(exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body = "{\"nick_name\":\"n\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // restBaseURL is static, so it has to be set before getRetrofit builds a client that reads
        // it.
        Services.restBaseURL = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void interceptorSendsTheStoredTokenOnEveryCall() throws Exception {
        Services.AuthService service = Services.getRetrofit(application, null, null).create(Services.AuthService.class);
        assertEquals("n", service.getMyinfo().execute().body().getNick_name());
        // commit writes synchronously, so the token is stored before the second call.
        application.getSharedPreferences("Account", Context.MODE_PRIVATE).edit().putString("Token", "abc").commit();
        service.getMyinfo().execute();
        assertNull(authorizations.get(0));
        // The service was created before the token existed, so this header shows the token is read
        // on each request, not when the client is built; trim allows for surrounding whitespace.
        assertEquals("Token abc", authorizations.get(1).trim());
    }
}
