// Part of the backend stand-in (see BackendServer): one request, its fields and its user.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

final class Call {
    final BackendServer server;
    final HttpExchange exchange;
    final Map<String, String> params;
    final Store store;

    Call(BackendServer server, HttpExchange exchange, Map<String, String> params) {
        this.server = server;
        this.exchange = exchange;
        this.params = params;
        this.store = server.store;
    }

    String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    long num(String name) {
        String v = str(name).trim();
        try {
            return v.isEmpty() ? 0 : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    int integer(String name) {
        return (int) num(name);
    }

    /** The user of the token header, or null for a guest. */
    Store.User user() {
        String token = exchange.getRequestHeaders().getFirst("token");
        return token == null || token.isEmpty() ? null : store.userOfToken(token);
    }

    /** The user of the token header; a missing or unknown token answers 600001. */
    Store.User login() {
        Store.User user = user();
        if (user == null) {
            throw Api.fail(Api.TOKEN_EXPIRED, "登录已过期，请重新登录");
        }
        return user;
    }

    /** An absolute URL on this server, under the host name the app used. */
    String url(String path) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null ? BackendServer.HOST + ":" + server.port() : host) + path;
    }
}
