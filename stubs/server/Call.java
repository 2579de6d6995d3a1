// Part of the backend stand-in (see BackendServer): one request, its fields and its user.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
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

    /** The fields of a multipart body by name (none when the body is not multipart). */
    Map<String, byte[]> parts() {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] body = (byte[]) exchange.getAttribute("body");
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (body == null || !type.contains("boundary=")) {
            return parts;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String marker = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        int start = text.indexOf(marker);
        while (start >= 0) {
            int headerEnd = text.indexOf("\r\n\r\n", start);
            int next = headerEnd < 0 ? -1 : text.indexOf("\r\n" + marker, headerEnd);
            if (next < 0) {
                break;
            }
            String headers = text.substring(start, headerEnd);
            int at = headers.indexOf("name=\"");
            if (at >= 0) {
                String name = headers.substring(at + 6, headers.indexOf('"', at + 6));
                parts.put(name, Arrays.copyOfRange(body, headerEnd + 4, next));
            }
            start = next + 2;
        }
        return parts;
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
