// Part of the backend stand-in (see BackendServer): how stored records are shown to a viewer,
// in the JSON shapes that the app's beans read.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns stored records into the maps the app reads, making image paths absolute through c.url
 * unless they already start with "http", and filling an empty string or 0 where an author or
 * community is missing.
 */
final class Views {
    private Views() {
    }

    /** An image path of this server (or an outside URL) as an absolute URL. */
    static String img(Call c, String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        return path.startsWith("http") ? path : c.url(path);
    }

    static String nickname(Store store, long userId) {
        Store.User u = store.users.get(userId);
        return u == null ? "" : u.nickname;
    }

    static List<Object> atUsers(Store store, List<Long> ids) {
        List<Object> list = new ArrayList<>();
        for (Long id : ids) {
            Store.User u = store.users.get(id);
            if (u != null) {
                list.add(Api.map("atId", String.valueOf(u.id), "nickname", u.nickname, "userId", u.id));
            }
        }
        return list;
    }

    /** 1 版主 (owner), 3 管理员 (manager) of the community, 0 otherwise. */
    static int identity(Store.Community community, long userId) {
        if (community == null) {
            return 0;
        }
        if (community.ownerId == userId) {
            return 1;
        }
        return community.managers.contains(userId) ? 3 : 0;
    }

    static int commentCount(Store store, long speakId) {
        int n = 0;
        for (Store.Comment c : store.comments.values()) {
            if (c.speakId == speakId && !c.deleted) {
                n++;
            }
        }
        return n;
    }

    static String status(Store.Speak s) {
        if (s.sortNo > 10000) {
            return "置顶";
        }
        return s.hot == 1 ? "精品" : s.hot == 2 ? "热门" : "";
    }

    /** A post as SpeakListBean.DataBean.SpeakBean. */
    static Map<String, Object> speak(Call c, Store.Speak s, Store.User viewer) {
        Store store = c.store;
        Store.User author = store.users.get(s.userId);
        Store.Community community = store.communities.get(s.communityId);
        long me = viewer == null ? -1 : viewer.id;
        List<Object> resources = new ArrayList<>();
        for (Store.Resource r : s.resources) {
            resources.add(Api.map("url", img(c, r.url), "preview", img(c, r.preview == null ? r.url : r.preview),
                    "type", r.type, "width", r.width, "height", r.height));
        }
        return Api.map(
                "speakId", s.id, "userId", s.userId, "communityId", s.communityId,
                "communityName", community == null ? "" : community.name,
                "speakTypeId", s.speakTypeId,
                "nickname", author == null ? "" : author.nickname,
                "avatar", author == null ? "" : img(c, author.avatar),
                "userPhoto", author == null ? "" : img(c, author.avatar),
                "identity", identity(community, s.userId),
                "title", s.title, "content", s.content, "createTime", s.createTime,
                "hot", s.hot, "sortNo", s.sortNo, "status", status(s),
                "likeCount", s.likes.size(), "commentCount", commentCount(store, s.id), "viewCount", s.views,
                "like", s.likes.contains(me), "collect", s.collects.contains(me),
                "follow", viewer != null && viewer.follows.contains(s.userId),
                "colourFont", "#FF7A3D", "colourBack", "#FFF1EA",
                "atUserList", atUsers(store, s.atUserIds),
                // a post without pictures or video has no list at all (the screens test for null)
                "resources", resources.isEmpty() ? null : resources);
    }
}
