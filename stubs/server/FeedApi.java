// Part of the backend stand-in (see BackendServer): the first content of the main tabs: the
// recommended and followed feeds, the communities and games of the community tab, the platforms
// and promotions, and the signed-in user's summary.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class FeedApi {
    private FeedApi() {
    }

    static void register(Map<String, Api.Route> routes) {
        // recommended feed: pinned posts first, then the newest
        routes.put("speak/list", c -> {
            Store.User viewer = c.user();
            List<Store.Speak> list = c.store.liveSpeaks();
            list.sort((a, b) -> Integer.compare(b.sortNo > 10000 ? 1 : 0, a.sortNo > 10000 ? 1 : 0));
            return Api.page(list, c.str("lastId"), c.integer("pageSize"), s -> s.id, s -> Views.speak(c, s, viewer));
        });
        // posts of the users the account follows
        routes.put("index/attentionUser/speakList", c -> {
            Store.User viewer = c.login();
            List<Store.Speak> list = c.store.liveSpeaks();
            list.removeIf(s -> !viewer.follows.contains(s.userId));
            return Api.page(list, c.str("lastId"), c.integer("pageSize"), s -> s.id, s -> Views.speak(c, s, viewer));
        });
        routes.put("user/getInvertUserCode", c -> {
            Store.User user = c.login();
            if (user.inviteCode.isEmpty()) {
                user.inviteCode = Long.toString(100000 + user.id * 7919 % 900000, 36).toUpperCase();
            }
            return null;
        });
        routes.put("user/info", c -> userInfo(c, c.login()));
        routes.put("gameType/list", c -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : c.store.seed.gameTypes) {
                list.add(Api.map("gameTypeId", ((Number) t.get("gameTypeId")).longValue(), "name", t.get("name"),
                        "avatar", Views.img(c, (String) t.get("avatar"))));
            }
            return list;
        });
        routes.put("community/home/list", c -> {
            long gameTypeId = c.num("gameTypeId");
            List<Store.Community> list = new ArrayList<>(c.store.communities.values());
            if (gameTypeId > 0) {
                list.removeIf(m -> m.gameTypeId != gameTypeId);
            }
            return Api.page(list, c.str("lastId"), c.integer("pageSize"), m -> m.id, m -> Api.map(
                    "communityId", m.id, "name", m.name, "avatar", Views.img(c, m.avatar), "speakCount", speakCount(c.store, m.id)));
        });
        routes.put("h5game/list", c -> {
            int isHot = c.integer("isHot");
            List<Map<String, Object>> list = new ArrayList<>(c.store.seed.games);
            if (isHot == 1) {
                list.removeIf(g -> ((Number) g.get("isHot")).intValue() != 1);
            }
            return Api.page(list, c.str("lastId"), c.integer("pageSize"), g -> ((Number) g.get("h5GameId")).longValue(), g -> {
                Store.Community m = c.store.communities.get(((Number) g.get("communityId")).longValue());
                return Api.map("h5GameId", ((Number) g.get("h5GameId")).longValue(), "h5GameName", g.get("h5GameName"),
                        "url", Views.img(c, (String) g.get("url")), "avatar", Views.img(c, (String) g.get("avatar")),
                        "bgUrl", Views.img(c, (String) g.get("bgUrl")), "communityId", m == null ? 0 : m.id,
                        "communityName", m == null ? "" : m.name);
            });
        });
        routes.put("hotWelfare/list", c -> platforms(c, null));
        routes.put("hotWelfareChild/list", c -> platforms(c, c.str("hdType")));
        routes.put("common/list", c -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : c.store.seed.activityTypes) {
                list.add(Api.map("type", t.get("type"), "domain", t.get("domain")));
            }
            return Api.map("list", list);
        });
    }

    static int speakCount(Store store, long communityId) {
        int n = 0;
        for (Store.Speak s : store.speaks.values()) {
            if (s.communityId == communityId && !s.deleted) {
                n++;
            }
        }
        return n;
    }

    static Map<String, Object> userInfo(Call c, Store.User u) {
        int fans = UserApi.fans(c.store, u).size();
        int communities = 0;
        for (Store.Community m : c.store.communities.values()) {
            if (m.followers.contains(u.id)) {
                communities++;
            }
        }
        int posts = 0;
        for (Store.Speak s : c.store.speaks.values()) {
            if (s.userId == u.id && !s.deleted) {
                posts++;
            }
        }
        return Api.map("id", u.id, "nickname", u.nickname, "avatar", Views.img(c, u.avatar), "mobile", u.mobile,
                "invertUserCode", u.inviteCode, "isAdmin", u.isAdmin, "funCount", u.follows.size(), "fansCount", fans,
                "communityFunCount", communities, "totalReleaseCount", posts, "sex", u.sex);
    }

    /** The partner platforms (hotWelfare), all or those of one promotion type (hdType). */
    private static Object platforms(Call c, String hdType) {
        Store.User viewer = c.user();
        List<Map<String, Object>> list = new ArrayList<>(c.store.seed.platforms);
        list.removeIf(p -> !PointsApi.inWelfareType(c.store, c.str("welfareTypeId"), p));
        if (hdType != null && !hdType.isEmpty()) {
            list.removeIf(p -> !String.valueOf(((Number) p.get("hdType")).intValue()).equals(hdType));
        }
        Map<String, Object> page = Api.page(list, c.str("lastId"), c.integer("pageSize"), p -> ((Number) p.get("welfareId")).longValue(),
                p -> platform(c, p, viewer));
        page.put("lastNo", page.get("list") instanceof List ? ((List<?>) page.get("list")).size() : 0);
        return page;
    }

    static Map<String, Object> platform(Call c, Map<String, Object> p, Store.User viewer) {
        long id = ((Number) p.get("welfareId")).longValue();
        Store.Community m = c.store.communities.get(((Number) p.get("communityId")).longValue());
        boolean like = viewer != null && viewer.favorites.contains(id);
        return Api.map("welfareId", id, "communityId", m == null ? 0 : m.id, "communityName", m == null ? p.get("giftName") : m.name,
                "communityAvatar", m == null ? "" : Views.img(c, m.avatar), "giftName", p.get("giftName"),
                "imageUrl", Views.img(c, (String) p.get("imageUrl")), "imageType", 0,
                "jumpUrl", Views.img(c, (String) p.get("jumpUrl")), "h5jumpUrl", Views.img(c, (String) p.get("h5jumpUrl")),
                "hdType", ((Number) p.get("hdType")).intValue(), "hdUrl", Views.img(c, (String) p.get("hdUrl")),
                "hdJump", Views.img(c, (String) p.get("hdJump")), "enableState", ((Number) p.get("enableState")).intValue(),
                "leftTime", ((Number) p.get("leftTime")).intValue(), "state", like ? 0 : 1, "like", like, "itemType", 0);
    }
}
