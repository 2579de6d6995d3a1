/*
 * Starts two local HTTP servers and checks which of them the app's Retrofit client sends its
 * logout request to. Each server logs its name, the request path and the `token` header into
 * `seen`, then answers with a JSON body whose code is 200. The test stores a token and a domain in
 * SPUtils, calls `setBaseUrl`, and sends logout. Changing the stored domain alone leaves requests
 * going to the first server; they reach the second only after `setBaseUrl` runs again.
 */
package com.lanvevio.okhttp;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.entity.Respond;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetrofitServiceTest {

    /**
     * Every server started by `serve`, kept so `stop` can shut each one down after the test.
     */
    private final List<HttpServer> servers = new ArrayList<>();
    /**
     * Request log in arrival order, compared as a whole at the end, so an extra or missing request
     * fails the test.
     */
    private final List<String> seen = new ArrayList<>();

    private String serve(String name) throws Exception {
        // Port 0 lets the OS pick a free port, so the two servers never collide. Backlog 0 means
        // the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // `getFirst` gives null when the header is absent, and the entry would then read
            // "token=null".
            seen.add(name + " " + exchange.getRequestURI().getPath() + " token=" + exchange.getRequestHeaders().getFirst("token"));
            byte[] body = "{\"code\":200,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact body length is declared, so the client knows where the response ends when
            // the exchange closes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        servers.add(server);
        // No trailing slash; callers append "/appApi/" themselves.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    @Test
    public void requestsGoToTheStoredDomainAndFollowItAfterSetBaseUrl() throws Exception {
        String first = serve("first");
        String second = serve("second");
        SPUtils.getInstance().put("token", "t1");

        SPUtils.getInstance().put("domain", first + "/appApi/");
        RetrofitService.getInstance().setBaseUrl();
        // The handler logs before it responds, so once `blockingFirst` returns the entry is
        // already in `seen`.
        Respond respond = RetrofitService.getInstance().create(HttpService.class).logout().blockingFirst();
        assertEquals(200, respond.getCode());

        SPUtils.getInstance().put("domain", second + "/appApi/");
        // `setBaseUrl` has not run since the domain changed, so this request still reaches the
        // first server. That is why "first" appears twice in the expected log.
        RetrofitService.getInstance().create(HttpService.class).logout().blockingFirst();
        RetrofitService.getInstance().setBaseUrl();
        RetrofitService.getInstance().create(HttpService.class).logout().blockingFirst();

        assertEquals(List.of("first /appApi/logout token=t1", "first /appApi/logout token=t1",
                "second /appApi/logout token=t1"), seen);
    }
}
