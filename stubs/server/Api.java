// Part of the backend stand-in (see BackendServer): the route table, the reply shape and the
// helpers that the endpoint classes share.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Api {
    private Api() {
    }

    interface Route {
        Object handle(Call call);
    }

    /** The JSON reply {code, msg, data}. */
    static final class Reply {
        final int code;
        final String msg;
        final Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** Thrown by a route to answer with a non-200 code. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final int OK = 200;
    static final int ERROR = 500;
    static final int BLACK_LIST = 300;
    static final int TOKEN_EXPIRED = 600001;

    static void registerAll(Map<String, Route> routes) {
        StartApi.register(routes);
        FeedApi.register(routes);
        MessageApi.register(routes);
        HomeApi.register(routes);
        PlatformApi.register(routes);
        PointsApi.register(routes);
        AccountApi.register(routes);
        SpeakApi.register(routes);
        CommunityApi.register(routes);
        UserApi.register(routes);
    }

    static Reply reply(int code, String msg, Object data) {
        return new Reply(code, msg, data);
    }

    static Reply ok(String msg) {
        return new Reply(OK, msg, null);
    }

    static Fail fail(String msg) {
        return new Fail(ERROR, msg);
    }

    static Fail fail(int code, String msg) {
        return new Fail(code, msg);
    }

    /** A JSON object from key, value pairs. */
    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /**
     * One page of items after the one whose id is lastId ("" or unknown: from the start), as
     * {lastId, list}; lastId of the answer is the id of its last item.
     */
    static <T> Map<String, Object> page(List<T> items, String lastId, int pageSize, Function<T, Object> idOf,
                                        Function<T, Object> render) {
        int from = 0;
        if (lastId != null && !lastId.isEmpty() && !"0".equals(lastId)) {
            for (int i = 0; i < items.size(); i++) {
                if (String.valueOf(idOf.apply(items.get(i))).equals(lastId)) {
                    from = i + 1;
                    break;
                }
            }
        }
        int size = pageSize <= 0 ? 10 : pageSize;
        List<Object> list = new ArrayList<>();
        String last = "";
        for (int i = from; i < items.size() && list.size() < size; i++) {
            list.add(render.apply(items.get(i)));
            last = String.valueOf(idOf.apply(items.get(i)));
        }
        return map("lastId", last, "list", list);
    }

    /** Page number based paging (page starts at 1). */
    static <T> List<Object> pageNo(List<T> items, int page, int pageSize, Function<T, Object> render) {
        int size = pageSize <= 0 ? 10 : pageSize;
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        List<Object> list = new ArrayList<>();
        for (int i = from; i < items.size() && i < from + size; i++) {
            list.add(render.apply(items.get(i)));
        }
        return list;
    }
}
