// Part of the backend stand-in (see BackendServer): one post and what is done to it: reading it
// (a view goes into the viewer's browsing history), its comments and replies (listed, sorted and
// paged; written with @-mentions; liked; deleted), deleting the post, publishing a post with its
// tab, images or video (the token and the Qiniu form upload of the video), and the emoji. The
// users an @-mention may name come from fun/get/attentionList (UserApi). Replies keep replyUserId
// (the user answered) and parentId (the comment of the thread); mentions stay in atUserIds of the
// post or comment, where the message centre reads them.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class SpeakApi {
    private SpeakApi() {
    }

    /** What speak/info answers for a post that is gone; the app then closes the detail. */
    static final int SPEAK_GONE = 5001;

    static void register(Map<String, Api.Route> routes) {
        routes.put("speak/info", c -> {
            Store.User viewer = c.user();
            Store.Speak s = c.store.speaks.get(c.num("speakId"));
            if (s == null || s.deleted) {
                throw Api.fail(SPEAK_GONE, "该动态不存在或已被删除");
            }
            s.views++;
            if (viewer != null) {
                c.store.viewSpeak(viewer, s.id);
            }
            Map<String, Object> out = Views.speak(c, s, viewer);
            out.put("topStatus", s.sortNo > 10000 ? 1 : 0);
            return out;
        });
        // the comments of a post (parentCommentId empty) or the replies of one comment; sortType
        // "1" newest first, otherwise in the order they were written; needLastValue 1 starts the
        // page at the comment lastId (a message opens the list there)
        routes.put("speak/comment/list", c -> {
            Store.User viewer = c.user();
            Store.Speak s = live(c, c.num("speakId"));
            long parentId = c.num("parentCommentId");
            List<Store.Comment> list = new ArrayList<>();
            for (Store.Comment m : c.store.comments.values()) {
                if (m.speakId == s.id && m.parentId == parentId && !m.deleted) {
                    list.add(m);
                }
            }
            list.sort(Comparator.comparingLong((Store.Comment m) -> m.createTime).thenComparingLong(m -> m.id));
            if ("1".equals(c.str("sortType"))) {
                list.sort(Comparator.comparingLong((Store.Comment m) -> -m.createTime).thenComparingLong(m -> -m.id));
            }
            String lastId = c.str("lastId");
            if (c.integer("needLastValue") == 1) {
                for (int i = 0; i < list.size(); i++) {
                    if (String.valueOf(list.get(i).id).equals(lastId)) {
                        lastId = i == 0 ? "" : String.valueOf(list.get(i - 1).id);
                        break;
                    }
                }
            }
            return Api.page(list, lastId, c.integer("pageSize"), m -> m.id, m -> comment(c, s, m, viewer));
        });
        // one comment with its floor and reply count (the head of a reply thread)
        routes.put("speak/comment/info", c -> {
            Store.User viewer = c.user();
            Store.Comment m = liveComment(c, c.num("commentId"));
            Store.Speak s = live(c, m.speakId);
            int floor = 0;
            for (Store.Comment other : c.store.comments.values()) {
                if (other.speakId == s.id && other.parentId == 0 && !other.deleted && other.id <= m.id) {
                    floor++;
                }
            }
            long me = viewer == null ? -1 : viewer.id;
            return Api.map("commentId", m.id, "userId", m.userId, "nickname", Views.nickname(c.store, m.userId),
                    "avatar", avatar(c, m.userId), "content", m.content, "createTime", m.createTime, "floor", floor,
                    "likeCount", m.likes.size(), "commentCount", replies(c.store, m).size(),
                    "likeLog", m.likes.contains(me) ? Api.map("likeId", m.id) : null,
                    "atUserList", Views.atUsers(c.store, m.atUserIds));
        });
        // a comment on a post, or (commentId set) a reply in the thread of that comment to userId
        routes.put("speak/comment/publish", c -> {
            Store.User user = c.login();
            Store.Speak s = live(c, c.num("speakId"));
            if (c.store.banned(user, s.communityId)) {
                throw Api.fail(Api.BLACK_LIST, "你已被禁言，暂时无法评论");
            }
            if (c.str("content").trim().isEmpty()) {
                throw Api.fail("请输入评论内容");
            }
            Store.Comment m = new Store.Comment();
            m.id = c.store.newId();
            m.speakId = s.id;
            m.userId = user.id;
            m.content = c.str("content");
            m.createTime = Store.now();
            m.atUserIds = userIds(c, c.str("atUserIdList"));
            if (c.num("commentId") > 0) {
                Store.Comment parent = liveComment(c, c.num("commentId"));
                m.parentId = parent.parentId > 0 ? parent.parentId : parent.id;
                m.replyUserId = c.store.users.containsKey(c.num("userId")) ? c.num("userId") : parent.userId;
            } else {
                m.replyUserId = s.userId;
            }
            c.store.comments.put(m.id, m);
            return Api.reply(Api.OK, "评论成功", Api.map("experience", 0));
        });
        // like a comment, or take the like back
        routes.put("speak/comment/like", c -> {
            Store.User user = c.login();
            Store.Comment m = liveComment(c, c.num("commentId"));
            if (m.likes.remove(user.id)) {
                return Api.ok("取消点赞");
            }
            m.likes.add(user.id);
            return Api.ok("点赞成功");
        });
        // by its writer, the post's author, the community's owner or managers, or an admin; the
        // replies of a comment go with it
        routes.put("speak/comment/delete", c -> {
            Store.User user = c.login();
            Store.Comment m = liveComment(c, c.num("commentId"));
            Store.Speak s = c.store.speaks.get(m.speakId);
            if (m.userId != user.id && (s == null || !mayManage(c.store, user, s))) {
                throw Api.fail("无权删除该评论");
            }
            m.deleted = true;
            for (Store.Comment reply : replies(c.store, m)) {
                reply.deleted = true;
            }
            if (m.userId != user.id) {
                MessageApi.commentDeleted(c.store, m, c.str("delReason"));
            }
            return Api.ok("删除成功");
        });
        // by its author, the community's owner or managers, or an admin
        routes.put("speak/delete", c -> {
            Store.User user = c.login();
            Store.Speak s = live(c, c.num("speakId"));
            if (!mayManage(c.store, user, s)) {
                throw Api.fail("无权删除该动态");
            }
            s.deleted = true;
            s.delReason = c.str("delReason");
            s.deletedBy = user.id;
            s.deletedAt = Store.now();
            if (s.userId != user.id) {
                MessageApi.speakDeleted(c.store, s, s.delReason);
            }
            return Api.ok("删除成功");
        });
        routes.put("emoj/list", c -> {
            List<Object> list = new ArrayList<>();
            for (String e : c.store.seed.emojis) {
                list.add(Api.map("image", e));
            }
            return list;
        });
        routes.put("speak/type/list", c -> {
            Store.Community m = c.store.communities.get(c.num("communityId"));
            if (m == null) {
                throw Api.fail("社区不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Store.SpeakType t : m.speakTypes) {
                list.add(Api.map("speakTypeId", t.speakTypeId, "name", t.name));
            }
            return Api.map("list", list);
        });
        // a new post in a community: title and/or text, the uploaded images or video
        // (resourceList [{url, type, preview, width, height}]) and the mentioned users
        routes.put("speak/publish", c -> {
            Store.User user = c.login();
            Store.Community m = c.store.communities.get(c.num("communityId"));
            if (m == null) {
                throw Api.fail("请选择发布的社区");
            }
            if (c.store.banned(user, m.id)) {
                throw Api.fail(Api.BLACK_LIST, "你已被禁言，暂时无法发布动态");
            }
            if (c.str("title").trim().isEmpty() && c.str("content").trim().isEmpty()) {
                throw Api.fail("请输入动态内容");
            }
            Store.Speak s = new Store.Speak();
            s.id = c.store.newId();
            s.userId = user.id;
            s.communityId = m.id;
            s.speakTypeId = c.num("speakTypeId") > 0 ? c.num("speakTypeId") : m.speakTypes.isEmpty() ? 0 : m.speakTypes.get(0).speakTypeId;
            s.title = c.str("title").trim();
            s.content = c.str("content");
            s.createTime = Store.now();
            s.atUserIds = userIds(c, c.str("atUserIdList"));
            if (!c.str("resourceList").trim().isEmpty()) {
                for (JsonElement e : JsonParser.parseString(c.str("resourceList")).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    Store.Resource r = new Store.Resource();
                    r.url = text(o, "url", "");
                    r.type = text(o, "type", "");
                    r.preview = text(o, "preview", null);
                    r.width = text(o, "width", r.width);
                    r.height = text(o, "height", r.height);
                    s.resources.add(r);
                }
            }
            c.store.speaks.put(s.id, s);
            return Api.reply(Api.OK, "发布成功", Api.map("experience", 0));
        });
        // the token of the video upload (see Pages.qiniu)
        routes.put("file/getUploadToken", c -> {
            c.login();
            String token = "stand-in:" + UUID.randomUUID().toString().replace("-", "");
            c.store.uploadTokens.add(token);
            return token;
        });
    }

    /**
     * Qiniu's form upload (the app's video, see the Qiniu stand-in): the fields token (one of
     * file/getUploadToken) and file; the file is kept and its key answered, a path on this server
     * under the media host the app puts in front of it.
     */
    static void qiniuUpload(Call c) throws IOException {
        Map<String, byte[]> parts = c.parts();
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String answer;
        int status;
        synchronized (c.store) {
            if (!c.store.uploadTokens.contains(token)) {
                status = 401;
                answer = "{\"error\":\"bad token\"}";
            } else if (!parts.containsKey("file")) {
                status = 400;
                answer = "{\"error\":\"file is empty\"}";
            } else {
                String name = "video-" + c.store.newId() + ".mp4";
                c.store.files.put(name, parts.get("file"));
                status = 200;
                answer = BackendServer.GSON.toJson(Api.map("hash", Integer.toHexString(Arrays.hashCode(parts.get("file"))), "key", "files/" + name));
            }
        }
        BackendServer.send(c.exchange, status, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    /** A comment as CommentListbean.DataBean.ListBean, with its first three replies. */
    private static Map<String, Object> comment(Call c, Store.Speak s, Store.Comment m, Store.User viewer) {
        long me = viewer == null ? -1 : viewer.id;
        List<Store.Comment> replies = replies(c.store, m);
        List<Object> preview = new ArrayList<>();
        for (Store.Comment r : replies.subList(0, Math.min(3, replies.size()))) {
            preview.add(Api.map("nickname", Views.nickname(c.store, r.userId), "content", r.content));
        }
        int identity = Views.identity(c.store.communities.get(s.communityId), m.userId);
        return Api.map("commentId", m.id, "userId", m.userId, "replyUserId", m.replyUserId,
                "replyNickname", Views.nickname(c.store, m.replyUserId), "nickname", Views.nickname(c.store, m.userId),
                "avatar", avatar(c, m.userId), "content", m.content, "createTime", m.createTime,
                "identity", identity != 0 ? identity : m.userId == s.userId ? 4 : 0, "userLevel", 0,
                "likeCount", m.likes.size(), "commentCount", replies.size(), "like", m.likes.contains(me),
                "authorLike", m.likes.contains(s.userId), "likeLog", m.likes.contains(me) ? Api.map("likeId", m.id) : null,
                "atUserList", Views.atUsers(c.store, m.atUserIds), "speakCommentList", preview);
    }

    /** The live replies in the thread of a comment, oldest first. */
    static List<Store.Comment> replies(Store store, Store.Comment m) {
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment r : store.comments.values()) {
            if (r.parentId == m.id && !r.deleted) {
                list.add(r);
            }
        }
        return list;
    }

    /** The post's author, the community's owner and managers, and admins. */
    static boolean mayManage(Store store, Store.User user, Store.Speak s) {
        return s.userId == user.id || user.isAdmin == 1 || Views.identity(store.communities.get(s.communityId), user.id) != 0;
    }

    private static Store.Speak live(Call c, long speakId) {
        Store.Speak s = c.store.speaks.get(speakId);
        if (s == null || s.deleted) {
            throw Api.fail("动态不存在或已被删除");
        }
        return s;
    }

    private static Store.Comment liveComment(Call c, long commentId) {
        Store.Comment m = c.store.comments.get(commentId);
        if (m == null || m.deleted) {
            throw Api.fail("评论不存在或已被删除");
        }
        return m;
    }

    private static String avatar(Call c, long userId) {
        Store.User u = c.store.users.get(userId);
        return u == null ? "" : Views.img(c, u.avatar);
    }

    /** The known users of a JSON array of ids such as ["12","34"]. */
    private static List<Long> userIds(Call c, String json) {
        List<Long> ids = new ArrayList<>();
        if (json.trim().isEmpty()) {
            return ids;
        }
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement e : array) {
            try {
                long id = Long.parseLong(e.getAsString().trim());
                if (c.store.users.containsKey(id) && !ids.contains(id)) {
                    ids.add(id);
                }
            } catch (NumberFormatException ignored) {
                // not a user id: left out
            }
        }
        return ids;
    }

    private static String text(JsonObject o, String name, String otherwise) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? otherwise : e.getAsString();
    }
}
