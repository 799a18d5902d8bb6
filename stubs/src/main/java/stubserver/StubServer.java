// Stand-in for the app's REST server (restful/Services.java), which can't be had here: a small
// in-memory HTTP server on this machine, seeded from stubs/src/main/resources/stubserver/seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes each request to the handler registered for its method and path. Path patterns name their
 * parameters in braces, as Services.java does ("/community/topic/{topicid}/"); a trailing slash is
 * optional. A handler's result is sent as JSON with status 200; a Status thrown by it sets the code.
 */
public final class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public interface Handler {
        Object handle(Call call) throws IOException;
    }

    /**
     * A reply that is not JSON: bytes with their content type (a page, a picture).
     */
    static final class Raw {
        final String contentType;
        final byte[] bytes;

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            String r = regex.toString();
            if (r.endsWith("/")) {
                r = r.substring(0, r.length() - 1);
            }
            this.pattern = Pattern.compile(r + "/?");
        }
    }

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private int active;
    private long lastDone = System.nanoTime();
    final Store store;

    private StubServer(int port) throws IOException {
        store = Store.seeded();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        AccountRoutes.register(this);
        SocialRoutes.register(this);
        CommunityRoutes.register(this);
        CollegeRoutes.register(this);
        InstitutionRoutes.register(this);
        ContentRoutes.register(this);
        MediaRoutes.register(this);
    }

    /**
     * Starts a server on 127.0.0.1; port 0 takes a free one.
     */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * The base URL for Services.restBaseURL.
     */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * The OSS endpoint: this server by a host name. The OSS SDK sends to an IP endpoint path style
     * with a Host header the app does not set; a host name it takes as the bucket's own domain
     * (PUT /<key>), and the app's picture URLs, endpoint + "/" + key, are then the uploaded files.
     */
    public String ossEndpoint() {
        return "http://localhost:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The last SMS code "sent" to a mobile number, as the server's log shows it.
     */
    public String lastCode(String mobile) {
        return store.codes.get(mobile);
    }

    /**
     * Milliseconds since the last request was answered; 0 while one is being served.
     */
    public synchronized long quietMillis() {
        return active > 0 ? 0 : (System.nanoTime() - lastDone) / 1000000;
    }

    private synchronized void busy(boolean starting) {
        active += starting ? 1 : -1;
        lastDone = System.nanoTime();
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        busy(true);
        try {
            answer(exchange);
        } finally {
            busy(false);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        Object result;
        try {
            result = null;
            boolean found = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) {
                    continue;
                }
                if (!route.method.equals(exchange.getRequestMethod())) {
                    continue;
                }
                Call call = new Call(this, exchange, readAll(exchange.getRequestBody()));
                for (int i = 0; i < route.names.size(); i++) {
                    call.params.put(route.names.get(i), m.group(i + 1));
                }
                synchronized (store) {
                    result = route.handler.handle(call);
                }
                found = true;
                break;
            }
            if (!found) {
                throw new Status(404, "no route for " + exchange.getRequestMethod() + " " + path);
            }
        } catch (Status s) {
            status = s.code;
            result = s.body();
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            result = Status.detail(String.valueOf(e));
        }
        byte[] body;
        if (result instanceof Raw) {
            body = ((Raw) result).bytes;
            exchange.getResponseHeaders().set("Content-Type", ((Raw) result).contentType);
        } else if (result instanceof byte[]) {
            body = (byte[]) result;
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            body = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    /**
     * Runs the server alone: java stubserver.StubServer [port], 8080 by default.
     */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("listening on " + server.url());
    }
}
