// Part of the backend stand-in (see BackendServer): the start of the app: server lines, ads,
// settings, device registration, the daily active report, the search text, the campaign notice
// and the current version.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

final class StartApi {
    private StartApi() {
    }

    static void register(Map<String, Api.Route> routes) {
        routes.put("domain/ping", c -> Api.ok("pong"));
        // the spare lines: this server under the name the app reaches it by
        routes.put("domain/get", c -> Api.map("list", List.of(Api.map("type", "1", "domain", c.server.address()))));
        routes.put("advertisement/getHomeAdvertisingList", StartApi::ads);
        routes.put("setting/info", c -> {
            Map<String, Object> s = c.store.seed.settings;
            return Api.map("ossMap", s.get("ossMap"),
                    "noDataImage", Views.img(c, (String) s.get("noDataImage")),
                    "noNetImage", Views.img(c, (String) s.get("noNetImage")),
                    "customerService", Views.img(c, (String) s.get("customerService")));
        });
        routes.put("firstRun", c -> {
            if (c.str("deviceUuid").isEmpty()) {
                throw Api.fail("设备标识为空");
            }
            c.store.devices.add(c.str("os") + ":" + c.str("deviceUuid"));
            return null;
        });
        routes.put("userActiveDayLog/create", c -> {
            Store.User user = c.login();
            String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
            c.store.activeDays.computeIfAbsent(user.id, k -> new HashSet<>()).add(day);
            return null;
        });
        routes.put("announcement/list", c -> Api.map("search", c.store.seed.settings.get("search")));
        routes.put("activity/notice", c -> {
            String url = (String) c.store.seed.notice.get("activityURL");
            return url == null || url.isEmpty() ? null : Api.map("activityURL", Views.img(c, url));
        });
        routes.put("version/info", c -> {
            Map<String, Object> v = c.store.seed.version;
            return Api.map("code", ((Number) v.get("code")).intValue(), "type", ((Number) v.get("type")).intValue(),
                    "desc", v.get("desc"), "url", Views.img(c, "/files/" + v.get("file")));
        });
    }

    /**
     * The ads of a type. -100 is the home header: banners (4), the hot posts (5, the most liked
     * posts of the store) and the recruitment and notice entries (6).
     */
    private static Object ads(Call c) {
        int type = c.integer("type");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> ad : c.store.seed.ads) {
            int adType = ((Number) ad.get("type")).intValue();
            if (adType == type || (type == -100 && (adType == 4 || adType == 6))) {
                String url = (String) ad.get("url");
                list.add(Api.map("type", adType, "title", ad.get("title"), "imageUrl", Views.img(c, (String) ad.get("imageUrl")),
                        "url", url.startsWith("/") ? Views.img(c, url) : url, "jumpType", ((Number) ad.get("jumpType")).intValue()));
            }
        }
        if (type == -100) {
            List<Store.Speak> hot = c.store.liveSpeaks();
            hot.removeIf(s -> s.hot != 2 && s.likes.size() < 2);
            for (Store.Speak s : hot.subList(0, Math.min(5, hot.size()))) {
                list.add(Api.map("type", 5, "title", s.title, "imageUrl", "", "url", String.valueOf(s.id), "jumpType", 1));
            }
        }
        return list;
    }
}
