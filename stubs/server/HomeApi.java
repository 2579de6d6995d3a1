// Part of the backend stand-in (see BackendServer): the home and community tabs beyond their
// first lists (recommended communities, recently viewed and followed communities, hot posts,
// played games) and what a viewer does to a post or its author from a list or the video pager:
// like, follow, collect, report, and the posts (or videos) of a community.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class HomeApi {
    private HomeApi() {
    }

    static void register(Map<String, Api.Route> routes) {
        // three communities for the home follow tab: the most followed, then the busiest
        routes.put("communityRecommend/list", c -> {
            List<Store.Community> list = new ArrayList<>(c.store.communities.values());
            list.sort(Comparator.comparingInt((Store.Community m) -> -m.followers.size())
                    .thenComparingInt(m -> -FeedApi.speakCount(c.store, m.id)));
            List<Object> out = new ArrayList<>();
            for (Store.Community m : list.subList(0, Math.min(3, list.size()))) {
                out.add(Api.map("communityId", m.id, "name", m.name, "avatar", Views.img(c, m.avatar)));
            }
            return out;
        });
        // a game started (objectType 5 = H5 game), newest first
        routes.put("playHistory/create", c -> {
            Store.User user = c.login();
            if (c.str("objectId").isEmpty()) {
                throw Api.fail("参数错误");
            }
            String entry = c.integer("objectType") + ":" + c.str("objectId");
            user.playHistory.remove(entry);
            user.playHistory.add(0, entry);
            return null;
        });
        // the communities the account opened lately (community/info records them), newest first
        routes.put("viewHistoryCommunity/simpleList", c -> {
            Store.User user = c.login();
            List<Store.Community> list = new ArrayList<>();
            for (Long id : user.viewedCommunities) {
                Store.Community m = c.store.communities.get(id);
                if (m != null) {
                    list.add(m);
                }
            }
            return Api.page(list, c.str("lastId"), c.integer("pageSize"), m -> m.id, m -> Api.map(
                    "communityId", m.id, "gameId", m.gameId, "name", m.name, "avatar", Views.img(c, m.avatar),
                    "description", m.description, "gameTypeName", gameTypeName(c.store, m.gameTypeId)));
        });
        // the communities the account follows, by page
        routes.put("community/fun/attention/user/list", c -> {
            Store.User user = c.login();
            List<Store.Community> list = new ArrayList<>(c.store.communities.values());
            list.removeIf(m -> !m.followers.contains(user.id));
            long dayAgo = Store.now() - 86400;
            return Api.pageNo(list, c.integer("page"), c.integer("pageSize"), m -> {
                int fresh = 0;
                for (Store.Speak s : c.store.liveSpeaks()) {
                    if (s.communityId == m.id && s.createTime > dayAgo) {
                        fresh++;
                    }
                }
                return Api.map("communityId", m.id, "name", m.name, "avatar", Views.img(c, m.avatar),
                        "totalNewSpeakCount", fresh, "totalSpeakCount", FeedApi.speakCount(c.store, m.id),
                        "totalAttentionCount", m.followers.size());
            });
        });
        // hot posts of the communities the account follows (a guest: of all), most liked first,
        // then most viewed; type "2" keeps the videos
        routes.put("speak/hotList", c -> {
            Store.User viewer = c.user();
            List<Store.Speak> list = videosIf(c, c.store.liveSpeaks());
            if (viewer != null) {
                list.removeIf(s -> {
                    Store.Community m = c.store.communities.get(s.communityId);
                    return m == null || !m.followers.contains(viewer.id);
                });
            }
            list.sort(Comparator.comparingInt((Store.Speak s) -> -s.likes.size()).thenComparingInt(s -> -s.views));
            List<Object> page = Api.pageNo(list, c.integer("page"), c.integer("pageSize"), s -> Views.speak(c, s, viewer));
            return Api.map("lastId", "", "list", page);
        });
        // the posts of a community (of one of its tabs): pinned first, then the newest; sortType 1:
        // the most liked first
        routes.put("speak/community/list", c -> {
            Store.User viewer = c.user();
            long communityId = c.num("communityId");
            long speakTypeId = c.num("speakTypeId");
            List<Store.Speak> list = videosIf(c, c.store.liveSpeaks());
            list.removeIf(s -> s.communityId != communityId || (speakTypeId > 0 && s.speakTypeId != speakTypeId));
            list.sort(c.integer("sortType") == 1 ? Comparator.comparingInt((Store.Speak s) -> -s.likes.size())
                    : Comparator.comparingInt((Store.Speak s) -> s.sortNo > 10000 ? 0 : 1));
            return Api.page(list, c.str("lastId"), c.integer("pageSize"), s -> s.id, s -> Views.speak(c, s, viewer));
        });
        // like a post, or take the like back when the account already likes it
        routes.put("speak/like", c -> {
            Store.User user = c.login();
            Store.Speak s = c.store.speaks.get(c.num("speakId"));
            if (s == null || s.deleted) {
                throw Api.fail("动态不存在或已被删除");
            }
            if (s.likes.remove(user.id)) {
                return Api.ok("取消点赞");
            }
            s.likes.add(user.id);
            return Api.ok("点赞成功");
        });
        // follow a user; attention 1 when that user follows the account too
        routes.put("fun/attention/user", c -> {
            Store.User user = c.login();
            Store.User other = c.store.users.get(c.num("attentionUserId"));
            if (other == null) {
                throw Api.fail("用户不存在");
            }
            if (other.id == user.id) {
                throw Api.fail("不能关注自己");
            }
            user.follows.add(other.id);
            return Api.reply(Api.OK, "关注成功", Api.map("attention", other.follows.contains(user.id) ? 1 : 0));
        });
        routes.put("fun/cancel/attention/user", c -> {
            Store.User user = c.login();
            if (!user.follows.remove(c.num("attentionUserId"))) {
                throw Api.fail("尚未关注该用户");
            }
            return Api.ok("已取消关注");
        });
        // collect a post (type 1) or take it out of the collection
        routes.put("collect/create", c -> {
            Store.User user = c.login();
            Store.Speak s = collectable(c);
            if (!s.collects.add(user.id)) {
                throw Api.fail("已经收藏过了");
            }
            return Api.ok("收藏成功");
        });
        routes.put("collect/delete", c -> {
            Store.User user = c.login();
            // a favourite of a post deleted since can still be removed
            Store.Speak s = c.store.speaks.get(c.num("objectId"));
            if (s == null || !s.collects.remove(user.id)) {
                throw Api.fail("尚未收藏");
            }
            return Api.ok("已取消收藏");
        });
        routes.put("complain/type", c -> {
            List<Object> list = new ArrayList<>();
            String[] reasons = {"垃圾广告", "色情低俗", "政治敏感", "人身攻击", "违法信息", "其他"};
            for (int i = 0; i < reasons.length; i++) {
                list.add(Api.map("value", i + 1, "describe", reasons[i]));
            }
            return list;
        });
        // a report of a post (objectType 0), a comment (2) or an evaluation comment (5)
        routes.put("complain/publish", c -> {
            Store.User user = c.login();
            if (c.str("objectId").isEmpty() || c.integer("type") <= 0) {
                throw Api.fail("请选择举报原因");
            }
            c.store.complaints.add(Api.map("complainId", c.store.newId(), "userId", user.id,
                    "objectId", c.num("objectId"), "objectType", c.integer("objectType"),
                    "acceptanceUserId", c.num("acceptanceUserId"), "type", c.integer("type"),
                    "content", c.str("content"), "communityId", c.num("communityId"), "createTime", Store.now()));
            return Api.ok("举报成功");
        });
    }

    /** The posts, or only their videos when the request asks for type "2". */
    private static List<Store.Speak> videosIf(Call c, List<Store.Speak> list) {
        if ("2".equals(c.str("type"))) {
            list.removeIf(s -> s.resources.isEmpty() || !"mp4".equals(s.resources.get(0).type));
        }
        return list;
    }

    private static Store.Speak collectable(Call c) {
        Store.Speak s = c.store.speaks.get(c.num("objectId"));
        if (c.integer("type") != 1 || s == null || s.deleted) {
            throw Api.fail("内容不存在或已被删除");
        }
        return s;
    }

    private static String gameTypeName(Store store, long gameTypeId) {
        for (Map<String, Object> t : store.seed.gameTypes) {
            if (((Number) t.get("gameTypeId")).longValue() == gameTypeId) {
                return (String) t.get("name");
            }
        }
        return "";
    }
}
