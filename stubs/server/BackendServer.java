// Stand-in for the app's backend (which can't be had here): a small HTTP server on this machine
// that answers the endpoints the app calls under /appApi/, doing the real work on an in-memory
// store (Store) whose first data comes from seed.json. Replies are {code, msg, data}. The call
// app's call service (a fixed IP as its Host) is answered by CallApi.
// Run alone: java -cp <test class path> server.BackendServer <port>
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendServer {
    /** The host name under which the app reaches this server (the JVM's proxy setting routes it here). */
    public static final String HOST = "app-backend.example";
    static final Gson GSON = new GsonBuilder().create();

    private final HttpServer http;
    volatile Store store;
    private final Map<String, Api.Route> routes = new HashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    /** Time each answer takes, as over a real network (a host in the same JVM sets it). */
    public volatile int latencyMillis;

    public BackendServer(int port) throws IOException {
        store = Store.seeded();
        Api.registerAll(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app stores as its domain setting ("domain_noapi"). */
    public String address() {
        return "http://" + HOST + ":" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Requests being answered right now (a test host waits for them to end). */
    public int inFlight() {
        return inFlight.get();
    }

    /** A session token for a user of the store (what a login answers), for a test or a try. */
    public String signIn(long userId) {
        synchronized (store) {
            return store.newToken(store.users.get(userId));
        }
    }

    /** The last SMS code "sent" to a number (the stand-in prints it; a test reads it here). */
    public String smsCode(String phoneCode, String mobile) {
        synchronized (store) {
            return store.smsCodes.get(phoneCode + mobile);
        }
    }

    /** The last SMS the call app's call service "sent" to the phone (CallApi prints it too). */
    public String callSms(String phone) {
        synchronized (store) {
            return store.calls.lastSms(phone);
        }
    }

    /** For a test: the version that version/info offers (type 1 optional, 2 forced) until the next reset. */
    public void offerVersion(int code, int type) {
        synchronized (store) {
            store.seed.version.put("code", code);
            store.seed.version.put("type", type);
        }
    }

    /** Back to the first data of seed.json. */
    public void reset() {
        synchronized (this) {
            store = Store.seeded();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            serveCounted(exchange);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void serveCounted(HttpExchange exchange) throws IOException {
        if (latencyMillis > 0) {
            try {
                Thread.sleep(latencyMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        try {
            String path = exchange.getRequestURI().getPath();
            Call call = new Call(this, exchange, params(exchange));
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
            if (host.startsWith("oss.") && path.equals("/bobo/upload")) {
                send(exchange, 200, "application/json", GSON.toJson(Pages.upload(call)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (host.startsWith("upload.qiniup.com")) {
                SpeakApi.qiniuUpload(call);   // the video upload (Qiniu stand-in)
                return;
            }
            if (path.startsWith("/files/")) {
                Pages.file(call, path.substring("/files/".length()));
                return;
            }
            if (CallApi.serves(host)) {
                CallApi.serve(call, path.substring(1));   // the call app's call service
                return;
            }
            String name = path.startsWith("/appApi/") ? path.substring("/appApi/".length()) : path.substring(1);
            Api.Route route = routes.get(name);
            if (route == null) {
                if (!Pages.serve(call, name)) {
                    System.out.println("[backend stand-in] no endpoint: " + name);
                    send(exchange, 404, "application/json", "{\"status\":404,\"error\":\"Not Found\"}".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Object result;
            synchronized (store) {
                try {
                    Store.User user = call.user();
                    PointsApi.credit(store, user, true);
                    result = route.handle(call);
                    PointsApi.credit(store, user, true);
                } catch (Api.Fail fail) {
                    result = Api.reply(fail.code, fail.getMessage(), null);
                }
            }
            if (!(result instanceof Api.Reply)) {
                result = Api.reply(200, "success", result);
            }
            send(exchange, 200, "application/json;charset=UTF-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json", "{\"status\":500,\"error\":\"Internal Server Error\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Query and url-encoded form fields; a multipart body is kept raw for the upload handler. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = readAll(exchange.getRequestBody());
        if (type.startsWith("multipart/")) {
            exchange.setAttribute("body", body);
        } else {
            decode(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void decode(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = new BackendServer(port);
        System.out.println("backend stand-in on 127.0.0.1:" + server.port() + " (the app's domain: " + server.address() + ")");
        Thread.currentThread().join();
    }
}
