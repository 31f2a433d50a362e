// Stand-in for the app's backend (the server that commands cars, signs users in and bills them):
// a plain local server on okhttp's MockWebServer, not the real service.
package stub.backend;

import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The backend stand-in. Typical test use:
 * <pre>
 *   BackendServer server = new BackendServer();   // data folder from iov.server.data
 *   server.start();                               // sets iov.server = http://127.0.0.1:port
 *   ... run the app ...
 *   server.lastRequest("/v2/account/login/challenge").field("username");
 *   server.shutdown();                            // clears iov.server
 * </pre>
 * How a request is answered: the handler registered for its method and path (see {@link #on});
 * else the data folder file named by its path (data/v2/a/b.json answers /v2/a/b, any method): its
 * content is the envelope's data, or, when it has a top-level "code", the whole envelope; else
 * HTTP 404 with an error envelope. Every request is recorded first.
 */
public final class BackendServer {
    /** System property the app reads to send all API traffic here. */
    public static final String HOST_PROPERTY = "iov.server";
    /** System property naming the data folder; default stubs/server/data (from the working directory). */
    public static final String DATA_PROPERTY = "iov.server.data";
    public static final String DEFAULT_DATA_DIR = "stubs/server/data";

    private final File dataDir;
    private final Store store;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final List<Recorded> recorded = new CopyOnWriteArrayList<>();
    private MockWebServer server;
    private String url;

    /** A server on the data folder the property iov.server.data names, else stubs/server/data. */
    public BackendServer() {
        this(new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA_DIR)));
    }

    public BackendServer(File dataDir) {
        this.dataDir = dataDir;
        this.store = new Store(dataDir);
        registerModules();
    }

    /**
     * The one list of endpoint modules. Each module is one file in this package,
     * {@code XxxEndpoints.java} with {@code static void register(BackendServer s)} that calls
     * {@link #on} for its endpoints; add one line here for it. Runs in the constructor, so a test
     * can still replace a handler with its own {@code on(...)} before or after {@link #start()}.
     */
    private void registerModules() {
        PublicInfoEndpoints.register(this);
        AccountEndpoints.register(this);
        HomeEndpoints.register(this);
        PlanEndpoints.register(this);
        BindingEndpoints.register(this);
        PersonalEndpoints.register(this);
        BehaviorEndpoints.register(this);
        ConditionEndpoints.register(this);
        MapEndpoints.register(this);
        MallEndpoints.register(this);
        PushEndpoints.register(this);
    }

    /**
     * Serves method ("GET", "POST", ..., or "*" for any) on path, e.g. "/v2/account/login" or
     * "/v1/tsp/ro/{vin}" ({name} matches one segment; see {@link Recorded#pathParam}). A later
     * call for the same method and path replaces the handler. Exact paths win over {name} paths.
     */
    public BackendServer on(String method, String path, Handler handler) {
        Route route = new Route(method.toUpperCase(java.util.Locale.ROOT), path, handler);
        for (Route r : routes) {
            if (r.method.equals(route.method) && r.path.equals(route.path)) {
                routes.remove(r);
            }
        }
        routes.add(route);
        return this;
    }

    /** Starts on 127.0.0.1 (a free port), sets iov.server and returns the base URL "http://127.0.0.1:port". */
    public synchronized String start() {
        if (server != null) {
            throw new IllegalStateException("already started at " + url);
        }
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        try {
            server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            server = null;
            throw new UncheckedIOException(e);
        }
        url = "http://127.0.0.1:" + server.getPort();
        System.setProperty(HOST_PROPERTY, url);
        return url;
    }

    /** Stops the server and clears iov.server. */
    public synchronized void shutdown() {
        if (server == null) {
            return;
        }
        if (url.equals(System.getProperty(HOST_PROPERTY))) {
            System.clearProperty(HOST_PROPERTY);
        }
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            server = null;
        }
    }

    /** The base URL, or null before start. */
    public String url() {
        return url;
    }

    public File dataDir() {
        return dataDir;
    }

    /** The state handlers read and write; a test may pre-set values here. */
    public Store store() {
        return store;
    }

    /** Every request received so far, oldest first. */
    public List<Recorded> requests() {
        return new ArrayList<>(recorded);
    }

    /** The requests received on a path, oldest first. */
    public List<Recorded> requests(String path) {
        List<Recorded> out = new ArrayList<>();
        for (Recorded r : recorded) {
            if (r.path().equals(path)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The last request received on a path, or null. */
    public Recorded lastRequest(String path) {
        List<Recorded> on = requests(path);
        return on.isEmpty() ? null : on.get(on.size() - 1);
    }

    /** The data folder file for a path or key as JSON (e.g. "v2/public_info/get_app_version"), or null. */
    public JsonElement data(String path) {
        return DataFiles.read(dataDir, path);
    }

    private MockResponse answer(RecordedRequest request) {
        Recorded req = new Recorded(request);
        recorded.add(req);
        Reply reply;
        try {
            synchronized (store) {
                reply = reply(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "stand-in failed: " + e).status(500);
        }
        MockResponse response = new MockResponse()
                .setResponseCode(reply.status())
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(Reply.GSON.toJson(reply.envelope()));
        for (String line : reply.setCookies()) {
            response.addHeader("Set-Cookie", line);
        }
        for (String[] header : reply.headers()) {
            response.addHeader(header[0], header[1]);
        }
        return response;
    }

    private Reply reply(Recorded req) throws Exception {
        Route route = find(req, false);
        if (route == null) {
            route = find(req, true);
        }
        if (route != null) {
            return route.handler.handle(req, store);
        }
        JsonElement file = DataFiles.read(dataDir, req.path());
        if (file != null) {
            return DataFiles.isEnvelope(file) ? Reply.envelope(file.getAsJsonObject()) : Reply.ok(file);
        }
        return Reply.error(404, "no stand-in for " + req.method() + " " + req.path()).status(404);
    }

    private Route find(Recorded req, boolean withParams) {
        for (Route r : routes) {
            if (r.hasParams == withParams && r.matches(req)) {
                return r;
            }
        }
        return null;
    }

    private static final class Route {
        final String method;
        final String path;
        final String[] segments;
        final boolean hasParams;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = path;
            this.segments = split(path);
            this.hasParams = path.contains("{");
            this.handler = handler;
        }

        boolean matches(Recorded req) {
            if (!method.equals("*") && !method.equals(req.method())) {
                return false;
            }
            String[] in = split(req.path());
            if (in.length != segments.length) {
                return false;
            }
            for (int i = 0; i < in.length; i++) {
                String s = segments[i];
                if (!(s.startsWith("{") && s.endsWith("}")) && !s.equals(in[i])) {
                    return false;
                }
            }
            req.pathParams.clear();
            for (int i = 0; i < in.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    req.pathParams.put(s.substring(1, s.length() - 1), in[i]);
                }
            }
            return true;
        }

        private static String[] split(String path) {
            String p = path;
            while (p.startsWith("/")) {
                p = p.substring(1);
            }
            while (p.endsWith("/")) {
                p = p.substring(0, p.length() - 1);
            }
            return p.isEmpty() ? new String[0] : p.split("/");
        }
    }
}
