// Part of the backend stand-in (see BackendServer): search (hot words; posts, communities and users
// found from the words typed), profiles (a user's full info, the follows and fans of the account
// and of another user as that user's privacy setting allows), following communities, and editing
// one's own profile.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class UserApi {
    private UserApi() {
    }

    /** The game types a user may follow, and the characters of a nickname, at most. */
    static final int MAX_GAME_TYPES = 9;
    static final int MAX_NICKNAME = 10;

    static void register(Map<String, Api.Route> routes) {
        routes.put("hotKeyword/list", c -> new ArrayList<>(c.store.seed.hotKeywords));
        // type 0 all (communities + posts), 1 posts (sort 1 newest, 2 most viewed, 3 most
        // commented), 3 users, 4 communities; every word typed must occur; the words are marked
        // <span>word</span> in what the app shows
        routes.put("search", c -> {
            Store.User viewer = c.user();
            List<String> words = words(c.str("keyword"));
            int type = c.integer("type");
            if (type == 0) {
                List<Store.Community> found = communities(c, words);
                List<Store.Speak> speaks = speaks(c, words, 1);
                return Api.map(
                        "communityMap", found.isEmpty() ? null : Api.map("list", renderAll(found, m -> community(c, m, words, viewer))),
                        "speakMap", speaks.isEmpty() ? null : Api.page(speaks, c.str("lastId"), c.integer("pageSize"), s -> s.id,
                                s -> searchSpeak(c, s, words, viewer)));
            }
            if (type == 1) {
                return Api.page(speaks(c, words, c.integer("sort")), c.str("lastId"), c.integer("pageSize"), s -> s.id,
                        s -> searchSpeak(c, s, words, viewer));
            }
            if (type == 3) {
                List<Store.User> found = new ArrayList<>();
                for (Store.User u : c.store.users.values()) {
                    if (matches(u.nickname, words)) {
                        found.add(u);
                    }
                }
                return Api.page(found, c.str("lastId"), c.integer("pageSize"), u -> u.id, u -> Api.map(
                        "userId", u.id, "nickname", mark(u.nickname, words), "avatar", Views.img(c, u.avatar),
                        "isAttention", attention(viewer, u)));
            }
            if (type == 4) {
                return Api.page(communities(c, words), c.str("lastId"), c.integer("pageSize"), m -> m.id,
                        m -> community(c, m, words, viewer));
            }
            throw Api.fail("搜索类型错误");
        });
        // a user's profile (the account's own without userId) with every game type and whether
        // the user follows it
        routes.put("user/fullInfo", c -> {
            Store.User viewer = c.user();
            Store.User u = c.str("userId").isEmpty() ? c.login() : c.store.users.get(c.num("userId"));
            if (u == null) {
                throw Api.fail("用户不存在");
            }
            int likes = 0;
            for (Store.Speak s : c.store.speaks.values()) {
                if (s.userId == u.id && !s.deleted) {
                    likes += s.likes.size();
                }
            }
            List<Object> types = new ArrayList<>();
            for (Map<String, Object> t : c.store.seed.gameTypes) {
                long id = ((Number) t.get("gameTypeId")).longValue();
                types.add(Api.map("gameTypeId", id, "name", t.get("name"), "avatar", Views.img(c, (String) t.get("avatar")),
                        "isFollow", u.gameTypeIds.contains(id) ? 1 : 0));
            }
            return Api.map("nickname", u.nickname, "avatar", Views.img(c, u.avatar), "sex", u.sex,
                    "followCount", u.follows.size(), "funCount", fans(c.store, u).size(), "likeCount", likes,
                    "attention", attention(viewer, u), "list", types);
        });
        // every post of a user (the account's own without otherUserId), newest first: the profile
        // and the video pager opened from it send the same request (type "2") and page through the
        // same list (the pager starts after the post before the tapped video)
        routes.put("speak/user/list", c -> {
            Store.User viewer = c.user();
            long userId = c.num("otherUserId") > 0 ? c.num("otherUserId") : c.login().id;
            List<Store.Speak> list = c.store.liveSpeaks();
            list.removeIf(s -> s.userId != userId);
            return Api.page(list, c.str("lastId"), c.integer("pageSize"), s -> s.id, s -> Views.speak(c, s, viewer));
        });
        // the users the account follows (funType 0) or its fans (1), filtered by nickname
        routes.put("fun/get/attentionList", c -> {
            Store.User user = c.login();
            String name = c.str("likeNickname").trim();
            List<Store.User> list = c.integer("funType") == 1 ? fans(c.store, user) : follows(c.store, user);
            list.removeIf(u -> !u.nickname.contains(name));
            return Api.page(list, c.str("lastId"), c.integer("pageSize"), u -> u.id, u -> Api.map(
                    "userId", u.id, "nickname", u.nickname, "avatar", Views.img(c, u.avatar), "sex", u.sex,
                    "attendCount", u.follows.size(), "fanCount", fans(c.store, u).size(),
                    "isMutualFun", user.follows.contains(u.id) && u.follows.contains(user.id) ? 1 : 0));
        });
        // another user's follows (funType 0) or fans (1), unless that user hid them
        routes.put("fun/get/otherUsers/attention/list", c -> {
            Store.User viewer = c.user();
            Store.User target = c.store.users.get(c.num("targetUserId"));
            if (target == null) {
                throw Api.fail("用户不存在");
            }
            if (MessageApi.setting(target, "infoCloseSetting") == 1 && (viewer == null || viewer.id != target.id)) {
                throw Api.fail("该用户使用了隐私设置,您将无法查看TA的内容资料");
            }
            List<Store.User> list = c.integer("funType") == 1 ? fans(c.store, target) : follows(c.store, target);
            return Api.page(list, c.str("lastId"), c.integer("pageSize"), u -> u.id, u -> Api.map(
                    "userId", u.id, "nickname", u.nickname, "avatar", Views.img(c, u.avatar), "isAttention", attention(viewer, u)));
        });
        // the communities the account follows
        routes.put("community/fun/attention/list", c -> {
            Store.User user = c.login();
            List<Store.Community> list = new ArrayList<>(c.store.communities.values());
            list.removeIf(m -> !m.followers.contains(user.id));
            return Api.page(list, c.str("lastId"), c.integer("pageSize"), m -> m.id, m -> Api.map(
                    "communityId", m.id, "name", m.name, "avatar", Views.img(c, m.avatar),
                    "followCount", m.followers.size(), "speakCount", FeedApi.speakCount(c.store, m.id)));
        });
        // the account's nickname, sex (chosen once), avatar and followed game types ("1-3-4")
        routes.put("user/update", c -> {
            Store.User user = c.login();
            String nickname = c.str("nickname").trim();
            if (nickname.isEmpty()) {
                throw Api.fail("请输入昵称");
            }
            if (nickname.length() > MAX_NICKNAME) {
                throw Api.fail("昵称过长,请重新输入");
            }
            List<Long> types = new ArrayList<>();
            for (String id : c.str("gameTypeIds").split("-")) {
                if (id.trim().matches("\\d+") && !types.contains(Long.parseLong(id.trim()))) {
                    types.add(Long.parseLong(id.trim()));
                }
            }
            if (types.size() > MAX_GAME_TYPES) {
                throw Api.fail("最多可以选择9个");
            }
            int sex = c.integer("sex");
            if (user.sex != 0 && sex != user.sex) {
                throw Api.fail("性别只能选择一次");
            }
            user.nickname = nickname;
            user.sex = sex;
            if (!c.str("avatar").isEmpty()) {
                user.avatar = c.str("avatar");
            }
            user.gameTypeIds = types;
            return Api.ok("修改成功");
        });
    }

    /** 0 the viewer does not follow u, 1 follows, 2 both follow each other. */
    static int attention(Store.User viewer, Store.User u) {
        if (viewer == null || !viewer.follows.contains(u.id)) {
            return 0;
        }
        return u.follows.contains(viewer.id) ? 2 : 1;
    }

    static List<Store.User> fans(Store store, Store.User u) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User other : store.users.values()) {
            if (other.follows.contains(u.id)) {
                list.add(other);
            }
        }
        return list;
    }

    static List<Store.User> follows(Store store, Store.User u) {
        List<Store.User> list = new ArrayList<>();
        for (Long id : u.follows) {
            if (store.users.containsKey(id)) {
                list.add(store.users.get(id));
            }
        }
        return list;
    }

    /** The words of a query; none for a blank one (which finds nothing). */
    static List<String> words(String keyword) {
        List<String> words = new ArrayList<>();
        for (String w : keyword.trim().split("\\s+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        return words;
    }

    static boolean matches(String text, List<String> words) {
        if (words.isEmpty()) {
            return false;
        }
        for (String w : words) {
            if (!text.contains(w)) {
                return false;
            }
        }
        return true;
    }

    /** The text with each word marked <span>word</span>. */
    static String mark(String text, List<String> words) {
        for (String w : words) {
            text = text.replace(w, "<span>" + w + "</span>");
        }
        return text;
    }

    private static List<Store.Community> communities(Call c, List<String> words) {
        List<Store.Community> list = new ArrayList<>();
        for (Store.Community m : c.store.communities.values()) {
            if (matches(m.name, words)) {
                list.add(m);
            }
        }
        return list;
    }

    private static List<Store.Speak> speaks(Call c, List<String> words, int sort) {
        List<Store.Speak> list = c.store.liveSpeaks();
        list.removeIf(s -> !matches(s.title + " " + s.content, words));
        if (sort == 2) {
            list.sort(Comparator.comparingInt((Store.Speak s) -> -s.views));
        } else if (sort == 3) {
            list.sort(Comparator.comparingInt((Store.Speak s) -> -Views.commentCount(c.store, s.id)));
        }
        return list;
    }

    private static Map<String, Object> community(Call c, Store.Community m, List<String> words, Store.User viewer) {
        return Api.map("communityId", m.id, "name", mark(m.name, words), "avatar", Views.img(c, m.avatar),
                "description", m.description, "totalAttentionCount", m.followers.size(),
                "totalSpeakCount", FeedApi.speakCount(c.store, m.id),
                "isAttentionCommunity", viewer != null && m.followers.contains(viewer.id) ? 1 : 0);
    }

    /** A post as a search result: its content marked, likeLog when the viewer likes it. */
    private static Map<String, Object> searchSpeak(Call c, Store.Speak s, List<String> words, Store.User viewer) {
        Map<String, Object> map = Views.speak(c, s, viewer);
        map.put("content", mark(s.content, words));
        map.put("likeLog", viewer != null && s.likes.contains(viewer.id) ? Api.map("likeId", s.id) : null);
        return map;
    }

    private static <T> List<Object> renderAll(List<T> items, java.util.function.Function<T, Object> render) {
        List<Object> list = new ArrayList<>();
        for (T t : items) {
            list.add(render.apply(t));
        }
        return list;
    }
}
