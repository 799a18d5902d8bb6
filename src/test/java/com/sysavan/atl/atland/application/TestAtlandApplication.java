package com.sysavan.atl.atland.application;

import com.sysavan.atl.atland.restful.Services;

import java.lang.reflect.Field;

import stubserver.StubServer;

/**
 * The application Robolectric runs in tests (it picks Test + the manifest's class by name): before
 * the app starts, a fresh stub server is started and the app is pointed at it.
 */
public class TestAtlandApplication extends AtlandApplication {

    public static StubServer server;

    static {
        // Retrofit posts its callbacks to the main looper only on Android's VM, which it tells by
        // this name; Robolectric runs on the JVM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Override
    public void onCreate() {
        try {
            if (server != null) {
                server.stop();
            }
            server = StubServer.start(0);
            Services.restBaseURL = server.url();
            System.setProperty("atland.restBaseURL", server.url());
            System.setProperty("atland.ossEndpoint", server.ossEndpoint());
            Field retrofit = Services.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            retrofit.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * The server stops answering for a while, as when the network is lost, and answers again on
     * its port afterwards.
     */
    public static void serverDownWhile(Runnable lost) throws Exception {
        int port = server.port();
        server.stop();
        lost.run();
        server = StubServer.start(port);
    }
}
