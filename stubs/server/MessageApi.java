// Part of the backend stand-in (see BackendServer): the message centre and what hangs off it: the
// unread counts, the replies, likes and @-mentions other users made to the account (read from the
// posts, comments and likes of the store), the system notices of deletions and bans, appeals
// against them and their handling by a manager, the unblock request, the message settings, the
// favourites and the browsing history.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MessageApi {
    private MessageApi() {
    }

    /** The texts of the system notices; each {} takes one value of the notice, in order. */
    static final Map<String, String> TEMPLATES = new LinkedHashMap<>();

    static {
        TEMPLATES.put("deleteSpeak", "你发布的动态「{}」已被删除，删除原因：{}");
        TEMPLATES.put("deleteSpeakComment", "你的评论「{}」已被删除，删除原因：{}");
        TEMPLATES.put("blocked", "你在「{}」社区被禁言{}天，原因：{}");
        TEMPLATES.put("permanentBlocked", "你在「{}」社区被永久禁言，原因：{}");
        TEMPLATES.put("blacklist", "你的账号已被平台拉黑，原因：{}");
        TEMPLATES.put("appealPass", "你对「{}」的申诉已通过，内容已恢复");
        TEMPLATES.put("appealRefuse", "你对「{}」的申诉未通过，原因：{}");
    }

    /** Appeal types, as SystemListActivity passes them: 1 post, 4 post comment, 5 community ban, 6 unblock. */
    static final int SPEAK = 1;
    static final int SPEAK_COMMENT = 4;
    static final int BLOCKED = 5;
    static final int BLACKLIST = 6;

    /** A system notice to a user. status: 0 may be appealed, 2 appealed. */
    static final class Notice {
        long id;
        long userId;
        String template;
        long objectId;
        List<String> values;
        String reason;
        int status;
        long createTime;
    }

    /** An appeal (types above). status: 0 waiting, 1 restored, 2 refused. */
    static final class Appeal {
        long id;
        long userId;
        int type;
        long objectId;
        long communityId;
        long noticeId;
        String reason = "";
        int status;
        String answer = "";
        long createTime;
    }

    /** A post the user opened (viewHistory). */
    static final class Viewed {
        long id;
        long speakId;
        long time;
    }

    /** What this area keeps in the store. */
    static final class State {
        final List<Notice> notices = new ArrayList<>();
        final List<Appeal> appeals = new ArrayList<>();
        /** Per user, newest first. */
        final Map<Long, List<Viewed>> views = new HashMap<>();
        /** Per user, keys of the messages the unread counts no longer count. */
        final Map<Long, Set<String>> counted = new HashMap<>();
        /** Per user, keys of the messages marked read in the lists. */
        final Map<Long, Set<String>> read = new HashMap<>();
        /** When a like ("l" + messageId + ":" + liker) was first seen; likes carry no time. */
        final Map<String, Long> likeTimes = new HashMap<>();

        Set<String> counted(long userId) {
            return counted.computeIfAbsent(userId, k -> new HashSet<>());
        }

        Set<String> read(long userId) {
            return read.computeIfAbsent(userId, k -> new HashSet<>());
        }
    }

    // ---- what the moderation endpoints call ----

    /** Sends a system notice (a template of TEMPLATES with its values). */
    static Notice notice(Store store, long userId, String template, long objectId, String reason, String... values) {
        Notice n = new Notice();
        n.id = store.newId();
        n.userId = userId;
        n.template = template;
        n.objectId = objectId;
        n.values = Arrays.asList(values);
        n.reason = reason == null ? "" : reason;
        n.createTime = Store.now();
        store.messages.notices.add(n);
        return n;
    }

    /** Tells the author that a post was deleted (call after marking it deleted). */
    static Notice speakDeleted(Store store, Store.Speak s, String reason) {
        return notice(store, s.userId, "deleteSpeak", s.id, reason, subject(s), reason);
    }

    /** Tells the author that a comment was deleted. */
    static Notice commentDeleted(Store store, Store.Comment comment, String reason) {
        return notice(store, comment.userId, "deleteSpeakComment", comment.id, reason, comment.content, reason);
    }

    /** Tells a user of a ban in a community; days 0 or less is a permanent ban. */
    static Notice userBlocked(Store store, long userId, long communityId, int days, String reason) {
        Store.Community m = store.communities.get(communityId);
        String name = m == null ? "" : m.name;
        return days > 0 ? notice(store, userId, "blocked", communityId, reason, name, String.valueOf(days), reason)
                : notice(store, userId, "permanentBlocked", communityId, reason, name, reason);
    }

    /** Tells a user that the platform blacklisted the account. */
    static Notice userBlacklisted(Store store, long userId, String reason) {
        return notice(store, userId, "blacklist", userId, reason, reason);
    }

    // ---- endpoints ----

    static void register(Map<String, Api.Route> routes) {
        routes.put("userStatistic/count", c -> {
            Store.User user = c.login();
            Map<String, Integer> unread = unread(c.store, user);
            return Api.map("currentReplyCount", unread.get("reply"), "currentSpeakReplyCount", unread.get("reply"),
                    "currentEvaluationReplyCount", 0, "currentLikeCount", unread.get("like"),
                    "currentAtCount", unread.get("at"), "currentSystemCount", unread.get("system"),
                    "currentAppealCount", pendingAppeals(c.store, user).size());
        });
        // the counts the app now shows: the oldest unread messages of a kind stop counting
        routes.put("userStatistic/update", c -> {
            Store.User user = c.login();
            String reply = c.str("currentReplyCount").isEmpty()
                    ? String.valueOf(c.num("currentSpeakReplyCount") + c.num("currentEvaluationReplyCount")) : c.str("currentReplyCount");
            countDown(c.store, user, replies(c.store, user.id), reply);
            countDown(c.store, user, likeKeys(c.store, user.id), c.str("currentLikeCount"));
            countDown(c.store, user, mentionKeys(c.store, user.id), c.str("currentAtCount"));
            countDown(c.store, user, noticeKeys(c.store, user.id), c.str("currentSystemCount"));
            return null;
        });
        routes.put("user/message/speakComment", c -> {
            Store.User user = c.login();
            Set<String> read = c.store.messages.read(user.id);
            List<Object> items = new ArrayList<>();
            for (Store.Comment r : newestFirst(replyComments(c.store, user.id))) {
                items.add(reply(c, r, read.contains("c" + r.id)));
            }
            Map<String, Object> page = Api.page(items, c.str("lastId"), c.integer("pageSize"), m -> ((Map<?, ?>) m).get("commentId"), m -> m);
            page.put("needLastValue", 1);
            return page;
        });
        routes.put("user/message/like", c -> {
            Store.User user = c.login();
            List<Map<String, Object>> list = likeMessages(c, user.id);
            return Api.page(list, c.str("lastId"), c.integer("pageSize"), m -> m.get("messageId"), m -> m);
        });
        routes.put("user/message/at", c -> {
            Store.User user = c.login();
            Map<String, Object> page = Api.page(mentions(c, user.id), c.str("lastId"), c.integer("pageSize"), m -> m.get("atId"), m -> m);
            page.put("needLastValue", 1);
            return page;
        });
        // reading a message also takes it off the unread count
        routes.put("user/message/speakCommentUpdate", c -> markRead(c, c.str("commentIds"), id -> List.of("c" + id)));
        routes.put("user/message/atLogUpdate", c -> markRead(c, c.str("atLogIds"), id -> List.of((id % 10 == 1 ? "as" : "ac") + id / 10)));
        routes.put("user/message/likeMessageUpdate", c -> markRead(c, c.str("messageIds"), id -> {
            List<String> keys = new ArrayList<>();
            for (long liker : likers(c.store, id)) {
                keys.add("l" + id + ":" + liker);
            }
            return keys;
        }));
        routes.put("system/message/list", c -> {
            Store.User user = c.login();
            List<Notice> list = new ArrayList<>();
            for (Notice n : c.store.messages.notices) {
                if (n.userId == user.id) {
                    list.add(0, n);
                }
            }
            return Api.page(list, c.str("lastId"), c.integer("pageSize"), n -> n.id, n -> Api.map(
                    "systemMessageId", n.id, "objectId", n.objectId, "templateEnglishName", n.template,
                    "templateContent", TEMPLATES.get(n.template), "content", String.join("^^", n.values),
                    "status", n.status, "createTime", n.createTime));
        });
        // the deleted post or comment an appeal is about
        routes.put("appeal/info", c -> {
            c.login();
            return subjectOf(c, c.integer("type"), c.num("objectId"));
        });
        // the ban in a community an appeal is about
        routes.put("appeal/lock/user/info", c -> {
            Store.User user = c.login();
            Notice ban = null;
            for (Notice n : c.store.messages.notices) {
                if (n.userId == user.id && n.objectId == c.num("communityId") && n.template.endsWith("locked")) {
                    ban = n;
                }
            }
            if (ban == null) {
                throw Api.fail("没有找到封禁记录");
            }
            return Api.map("communityName", ban.values.get(0), "content", banText(ban));
        });
        routes.put("appeal/create", c -> {
            Store.User user = c.login();
            Notice n = null;
            for (Notice each : c.store.messages.notices) {
                if (each.id == c.num("systemMessageId") && each.userId == user.id) {
                    n = each;
                }
            }
            if (n == null || n.objectId != c.num("objectId")) {
                throw Api.fail("消息不存在");
            }
            if (n.status != 0) {
                throw Api.fail("已申请，请等待处理");
            }
            if (c.str("content").trim().isEmpty()) {
                throw Api.fail("请输入申请理由");
            }
            subjectOf(c, c.integer("type"), n.objectId);
            Appeal a = appeal(c.store, user, c.integer("type"), n.objectId, c.str("content").trim());
            a.noticeId = n.id;
            n.status = 2;
            return Api.ok("申诉已提交，请等待处理");
        });
        // an unblock request: one per user, a new reason replaces the waiting one
        routes.putIfAbsent("userBlack/insertOrUpdate", c -> {
            Store.User user = c.login();
            if (c.str("reason").trim().isEmpty()) {
                throw Api.fail("请输入解封理由");
            }
            for (Appeal a : c.store.messages.appeals) {
                if (a.userId == user.id && a.type == BLACKLIST && a.status == 0) {
                    a.reason = c.str("reason").trim();
                    a.createTime = Store.now();
                    return Api.ok("解封申请已更新，请等待审核");
                }
            }
            appeal(c.store, user, BLACKLIST, user.id, c.str("reason").trim());
            return Api.ok("解封申请已提交，请等待审核");
        });
        // the appeals a manager may handle: those of the communities they run (all for an admin)
        routes.put("appeal/list", c -> {
            Store.User user = c.login();
            List<Appeal> list = new ArrayList<>();
            for (Appeal a : c.store.messages.appeals) {
                if (mayHandle(c.store, user, a)) {
                    list.add(0, a);
                }
            }
            return noList(Api.page(list, c.str("lastId"), c.integer("pageSize"), a -> a.id, a -> {
                Map<String, Object> s = subjectOf(c, a.type, a.objectId);
                Store.Community m = c.store.communities.get(a.communityId);
                return Api.map("appealId", a.id, "type", a.type, "status", a.status, "createTime", a.createTime,
                        "communityName", m == null ? "" : m.name, "userName", Views.nickname(c.store, a.userId),
                        "content", s.get("content"), "enableResources", ((List<?>) s.get("resources")).isEmpty() ? 0 : 1,
                        "atUserList", s.get("atUserList"));
            }));
        });
        routes.put("appeal/dispose/info", c -> {
            Appeal a = handled(c);
            Map<String, Object> s = subjectOf(c, a.type, a.objectId);
            Store.User u = c.store.users.get(a.userId);
            Notice n = notice(c.store, a.noticeId);
            return Api.map("userId", a.userId, "nickname", u == null ? "" : u.nickname, "avatar", u == null ? "" : Views.img(c, u.avatar),
                    "content", s.get("content"), "appealReason", a.reason, "delReason", n == null ? "" : n.reason,
                    "atUserList", s.get("atUserList"), "resourceList", s.get("resources"));
        });
        // restore (1) or refuse (2, with a reason); the appealing user gets a notice of the outcome
        routes.put("appeal/dispose", c -> {
            Appeal a = handled(c);
            int status = c.integer("status");
            String answer = c.str("acceptanceContent").trim();
            if (a.status != 0) {
                throw Api.fail("该申诉已处理");
            }
            if (status != 1 && status != 2) {
                throw Api.fail("请选择处理方法");
            }
            if (status == 2 && answer.isEmpty()) {
                throw Api.fail("请输入拒绝理由");
            }
            String subject = String.valueOf(subjectOf(c, a.type, a.objectId).get("subject"));
            if (status == 1) {
                restore(c.store, a);
                notice(c.store, a.userId, "appealPass", a.objectId, "", subject);
            } else {
                notice(c.store, a.userId, "appealRefuse", a.objectId, answer, subject, answer);
            }
            a.status = status;
            a.answer = answer;
            return Api.ok("处理成功");
        });
        // a user's settings: another user's when userId is given (their privacy switch)
        routes.put("personSetting/get/userInfo", c -> {
            Store.User user = c.str("userId").isEmpty() ? c.login() : c.store.users.get(c.num("userId"));
            if (user == null) {
                throw Api.fail("用户不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : SETTINGS) {
                data.put(key, setting(user, key));
            }
            return data;
        });
        routes.put("personSetting/update/userInfo", c -> {
            Store.User user = c.login();
            for (String key : SETTINGS) {
                if (!c.str(key).isEmpty()) {
                    user.settings.put(key, c.integer(key) == 1 ? 1 : 0);
                }
            }
            return Api.ok("设置成功");
        });
        // posts the account collected (collect/create), newest post first
        routes.put("collect/list", c -> {
            Store.User user = c.login();
            List<Store.Speak> list = new ArrayList<>();
            for (Store.Speak s : c.store.speaks.values()) {
                if (s.collects.contains(user.id)) {
                    list.add(s);
                }
            }
            return noList(Api.page(newestPostFirst(list), c.str("lastId"), c.integer("pageSize"), s -> s.id, s -> {
                Store.User author = c.store.users.get(s.userId);
                Store.Community m = c.store.communities.get(s.communityId);
                return Api.map("objectId", s.id, "type", SPEAK, "delStatus", s.deleted ? 1 : 0, "userId", s.userId,
                        "userName", author == null ? "" : author.nickname, "avatar", author == null ? "" : Views.img(c, author.avatar),
                        "name", m == null ? "" : m.name, "content", s.content, "atUserList", Views.atUsers(c.store, s.atUserIds));
            }));
        });
        routes.put("viewHistory/list", c -> {
            Store.User user = c.login();
            List<Viewed> list = c.store.messages.views.getOrDefault(user.id, new ArrayList<>());
            return noList(Api.page(list, c.str("lastId"), c.integer("pageSize"), v -> v.id, v -> {
                Store.Speak s = c.store.speaks.get(v.speakId);
                Store.User author = s == null ? null : c.store.users.get(s.userId);
                Store.Community m = s == null ? null : c.store.communities.get(s.communityId);
                return Api.map("objectId", v.speakId, "type", SPEAK, "delStatus", s == null || s.deleted ? 1 : 0,
                        "createTime", v.time, "avatar", author == null ? "" : Views.img(c, author.avatar),
                        "name", m == null ? "" : m.name, "communityAvatar", m == null ? "" : Views.img(c, m.avatar),
                        "content", s == null ? "" : s.content, "atUserList", s == null ? List.of() : Views.atUsers(c.store, s.atUserIds));
            }));
        });
        routes.put("viewHistory/delete", c -> {
            Store.User user = c.login();
            List<Viewed> list = c.store.messages.views.getOrDefault(user.id, new ArrayList<>());
            if (!list.removeIf(v -> v.id == c.num("viewHistoryId"))) {
                throw Api.fail("记录不存在");
            }
            return Api.ok("删除成功");
        });
        routes.put("viewHistory/flush", c -> {
            c.store.messages.views.remove(c.login().id);
            return Api.ok("已清空");
        });
    }

    /** Records that a user opened a post: it moves to the top of the history. */
    static void viewed(Store store, long userId, long speakId) {
        List<Viewed> list = store.messages.views.computeIfAbsent(userId, k -> new ArrayList<>());
        list.removeIf(v -> v.speakId == speakId);
        Viewed v = new Viewed();
        v.id = store.newId();
        v.speakId = speakId;
        v.time = Store.now();
        list.add(0, v);
    }

    /** An empty page without its list: these screens show their empty view only for a missing list. */
    private static Map<String, Object> noList(Map<String, Object> page) {
        if (((List<?>) page.get("list")).isEmpty()) {
            page.remove("list");
        }
        return page;
    }

    // ---- settings ----

    private static final String[] SETTINGS = {"messageNotice", "infoCloseSetting", "replyRemind", "chatRemind", "systemRemind", "atRemind"};

    /** Every notice and reminder is on until switched off; the info privacy switch starts off. */
    static int setting(Store.User user, String key) {
        return user.settings.getOrDefault(key, "infoCloseSetting".equals(key) ? 0 : 1);
    }

    // ---- unread counts ----

    /** Unread messages of each kind; a switched-off reminder counts none. */
    private static Map<String, Integer> unread(Store store, Store.User user) {
        Set<String> counted = store.messages.counted(user.id);
        Map<String, Integer> out = new HashMap<>();
        out.put("reply", setting(user, "replyRemind") == 1 ? unseen(replies(store, user.id), counted).size() : 0);
        out.put("like", unseen(likeKeys(store, user.id), counted).size());
        out.put("at", setting(user, "atRemind") == 1 ? unseen(mentionKeys(store, user.id), counted).size() : 0);
        out.put("system", setting(user, "systemRemind") == 1 ? unseen(noticeKeys(store, user.id), counted).size() : 0);
        return out;
    }

    private static List<String> unseen(List<String> keys, Set<String> counted) {
        List<String> out = new ArrayList<>(keys);
        out.removeAll(counted);
        return out;
    }

    /** Leaves the given number of the newest unread messages counted; a missing value changes nothing. */
    private static void countDown(Store store, Store.User user, List<String> keysOldestFirst, String value) {
        if (!value.trim().matches("\\d+")) {
            return;
        }
        Set<String> counted = store.messages.counted(user.id);
        List<String> unseen = unseen(keysOldestFirst, counted);
        long keep = Math.max(0, Long.parseLong(value.trim()));
        for (int i = 0; i < unseen.size() - keep; i++) {
            counted.add(unseen.get(i));
        }
    }

    private static Object markRead(Call c, String ids, java.util.function.LongFunction<List<String>> keysOf) {
        Store.User user = c.login();
        for (String id : ids.split("[-,]")) {
            if (id.trim().matches("\\d+")) {
                List<String> keys = keysOf.apply(Long.parseLong(id.trim()));
                c.store.messages.read(user.id).addAll(keys);
                c.store.messages.counted(user.id).addAll(keys);
            }
        }
        return null;
    }

    // ---- replies: comments on the user's posts and replies to the user's comments ----

    /** Comments by others that answer the user, oldest first. */
    static List<Store.Comment> replyComments(Store store, long me) {
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : store.comments.values()) {
            if (c.userId != me && repliedUser(store, c) == me) {
                list.add(c);
            }
        }
        list.sort((a, b) -> a.createTime != b.createTime ? Long.compare(a.createTime, b.createTime) : Long.compare(a.id, b.id));
        return list;
    }

    /** Whom a comment answers: the user it replies to, else the parent comment's author, else the post's author. */
    private static long repliedUser(Store store, Store.Comment c) {
        if (c.replyUserId != 0) {
            return c.replyUserId;
        }
        Store.Comment parent = store.comments.get(c.parentId);
        if (parent != null) {
            return parent.userId;
        }
        Store.Speak s = store.speaks.get(c.speakId);
        return s == null ? 0 : s.userId;
    }

    private static List<String> replies(Store store, long me) {
        List<String> keys = new ArrayList<>();
        for (Store.Comment c : replyComments(store, me)) {
            if (!c.deleted && !deleted(store, c)) {
                keys.add("c" + c.id);
            }
        }
        return keys;
    }

    private static boolean deleted(Store store, Store.Comment c) {
        Store.Speak s = store.speaks.get(c.speakId);
        return s == null || s.deleted;
    }

    private static <T> List<T> newestFirst(List<T> oldestFirst) {
        List<T> list = new ArrayList<>(oldestFirst);
        java.util.Collections.reverse(list);
        return list;
    }

    private static Map<String, Object> reply(Call c, Store.Comment r, boolean read) {
        Store store = c.store;
        Store.Speak s = store.speaks.get(r.speakId);
        Store.Community m = s == null ? null : store.communities.get(s.communityId);
        Store.User u = store.users.get(r.userId);
        Store.Comment parent = store.comments.get(r.parentId);
        boolean speakGone = s == null || s.deleted;
        return Api.map("commentId", r.id, "parentCommentId", r.parentId, "speakId", r.speakId, "userId", r.userId,
                "nickname", u == null ? "" : u.nickname, "avatar", u == null ? "" : Views.img(c, u.avatar),
                "communityId", m == null ? 0 : m.id, "communityName", m == null ? "" : m.name,
                "communityAvatar", m == null ? "" : Views.img(c, m.avatar), "replyContent", r.content,
                "createTime", r.createTime, "readStatus", read ? 1 : 0,
                "delStatus", speakGone || r.deleted ? 1 : 0, "delType", speakGone ? 1 : r.deleted ? 4 : 0, "enableResources", 0,
                "atUserList", Views.atUsers(store, r.atUserIds), "messageItem", answered(store, s, parent));
    }

    /** What a comment answers: the parent comment, else the post. */
    private static Map<String, Object> answered(Store store, Store.Speak s, Store.Comment parent) {
        if (parent != null) {
            return Api.map("title", "", "content", parent.content, "enableResources", 0, "atUserList", Views.atUsers(store, parent.atUserIds));
        }
        if (s == null) {
            return Api.map("title", "", "content", "");
        }
        return Api.map("title", s.title, "content", s.content, "enableResources", s.resources.isEmpty() ? 0 : 1,
                "atUserList", Views.atUsers(store, s.atUserIds));
    }

    // ---- likes of the user's posts (objectType 1) and comments (3) ----

    /** A like message per liked post or comment: messageId = its id * 10 + objectType. */
    private static List<Long> likedObjects(Store store, long me) {
        List<Long> ids = new ArrayList<>();
        for (Store.Speak s : store.speaks.values()) {
            if (s.userId == me && !s.deleted) {
                ids.add(s.id * 10 + 1);
            }
        }
        for (Store.Comment c : store.comments.values()) {
            if (c.userId == me && !c.deleted && !deleted(store, c)) {
                ids.add(c.id * 10 + 3);
            }
        }
        return ids;
    }

    /** The others who like a post or comment, first liker first. */
    private static List<Long> likers(Store store, long messageId) {
        List<Long> out = new ArrayList<>();
        long owner;
        java.util.Collection<Long> likes;
        if (messageId % 10 == 1 && store.speaks.containsKey(messageId / 10)) {
            owner = store.speaks.get(messageId / 10).userId;
            likes = store.speaks.get(messageId / 10).likes;
        } else if (messageId % 10 == 3 && store.comments.containsKey(messageId / 10)) {
            owner = store.comments.get(messageId / 10).userId;
            likes = store.comments.get(messageId / 10).likes;
        } else {
            return out;
        }
        for (long id : likes) {
            if (id != owner) {
                out.add(id);
            }
        }
        return out;
    }

    private static List<String> likeKeys(Store store, long me) {
        List<String> keys = new ArrayList<>();
        for (long messageId : likedObjects(store, me)) {
            for (long liker : likers(store, messageId)) {
                keys.add("l" + messageId + ":" + liker);
            }
        }
        return keys;
    }

    private static List<Map<String, Object>> likeMessages(Call c, long me) {
        Store store = c.store;
        Set<String> read = store.messages.read(me);
        List<Map<String, Object>> list = new ArrayList<>();
        for (long messageId : likedObjects(store, me)) {
            List<Long> likers = likers(store, messageId);
            if (likers.isEmpty()) {
                continue;
            }
            long time = 0;
            boolean allRead = true;
            for (long liker : likers) {
                String key = "l" + messageId + ":" + liker;
                time = Math.max(time, store.messages.likeTimes.computeIfAbsent(key, k -> Store.now()));
                allRead &= read.contains(key);
            }
            List<Object> users = new ArrayList<>();
            for (int i = likers.size() - 1; i >= 0 && users.size() < 3; i--) {
                Store.User u = store.users.get(likers.get(i));
                users.add(Api.map("userId", likers.get(i), "nickname", u == null ? "" : u.nickname, "avatar", u == null ? "" : Views.img(c, u.avatar)));
            }
            Store.Speak s = messageId % 10 == 1 ? store.speaks.get(messageId / 10) : store.speaks.get(store.comments.get(messageId / 10).speakId);
            Store.Community m = s == null ? null : store.communities.get(s.communityId);
            Store.Comment comment = messageId % 10 == 3 ? store.comments.get(messageId / 10) : null;
            list.add(Api.map("messageId", messageId, "objectType", (int) (messageId % 10), "readStatus", allRead ? 1 : 0,
                    "createTime", time, "gameCommunityName", m == null ? "" : m.name,
                    "content", comment != null ? comment.content : s.title.isEmpty() ? s.content : s.title,
                    "enableResources", comment == null && !s.resources.isEmpty() ? 1 : 0, "likeCount", likers.size(),
                    "likeUserList", users, "atUserList", Views.atUsers(store, comment != null ? comment.atUserIds : s.atUserIds)));
        }
        list.sort((a, b) -> Long.compare((long) b.get("createTime"), (long) a.get("createTime")));
        return list;
    }

    // ---- @-mentions of the user in posts (objectType 1) and comments (3) ----

    /** atId = the post's or comment's id * 10 + objectType; newest first. */
    private static List<Map<String, Object>> mentions(Call c, long me) {
        Store store = c.store;
        Set<String> read = store.messages.read(me);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Speak s : store.speaks.values()) {
            if (s.userId != me && s.atUserIds.contains(me)) {
                list.add(mention(c, s, null, s.id * 10 + 1, s.createTime, s.deleted, read.contains("as" + s.id)));
            }
        }
        for (Store.Comment r : store.comments.values()) {
            if (r.userId != me && r.atUserIds.contains(me)) {
                list.add(mention(c, store.speaks.get(r.speakId), r, r.id * 10 + 3, r.createTime, r.deleted || deleted(store, r),
                        read.contains("ac" + r.id)));
            }
        }
        list.sort((a, b) -> Long.compare((long) b.get("createTime"), (long) a.get("createTime")));
        return list;
    }

    private static Map<String, Object> mention(Call c, Store.Speak s, Store.Comment r, long atId, long time, boolean gone, boolean read) {
        Store store = c.store;
        Store.User u = store.users.get(r != null ? r.userId : s.userId);
        Store.Community m = s == null ? null : store.communities.get(s.communityId);
        return Api.map("atId", atId, "objectId", s == null ? 0 : s.id, "objectType", r == null ? 1 : 3,
                "commentId", r == null ? 0 : r.id, "parentCommentId", r == null ? 0 : r.parentId,
                "userId", u == null ? 0 : u.id, "nickname", u == null ? "" : u.nickname, "avatar", u == null ? "" : Views.img(c, u.avatar),
                "gameCommunityId", m == null ? 0 : m.id, "gameCommunityName", m == null ? "" : m.name,
                "replyContent", r != null ? r.content : s.content, "createTime", time, "readStatus", read ? 1 : 0,
                "delStatus", gone ? 1 : 0, "delType", gone ? (r == null || s == null || s.deleted ? 1 : 3) : 0,
                "enableResources", r == null && !s.resources.isEmpty() ? 1 : 0,
                "atUserList", Views.atUsers(store, r != null ? r.atUserIds : s.atUserIds),
                "messageItem", r != null ? answered(store, s, store.comments.get(r.parentId)) : Api.map("title", s.title, "content", ""));
    }

    private static List<String> mentionKeys(Store store, long me) {
        List<Object[]> found = new ArrayList<>();
        for (Store.Speak s : store.speaks.values()) {
            if (s.userId != me && s.atUserIds.contains(me) && !s.deleted) {
                found.add(new Object[]{s.createTime, "as" + s.id});
            }
        }
        for (Store.Comment r : store.comments.values()) {
            if (r.userId != me && r.atUserIds.contains(me) && !r.deleted && !deleted(store, r)) {
                found.add(new Object[]{r.createTime, "ac" + r.id});
            }
        }
        found.sort((a, b) -> Long.compare((long) a[0], (long) b[0]));
        List<String> keys = new ArrayList<>();
        for (Object[] f : found) {
            keys.add((String) f[1]);
        }
        return keys;
    }

    // ---- system notices and appeals ----

    private static List<String> noticeKeys(Store store, long me) {
        List<String> keys = new ArrayList<>();
        for (Notice n : store.messages.notices) {
            if (n.userId == me) {
                keys.add("y" + n.id);
            }
        }
        return keys;
    }

    private static Notice notice(Store store, long id) {
        for (Notice n : store.messages.notices) {
            if (n.id == id) {
                return n;
            }
        }
        return null;
    }

    private static String banText(Notice ban) {
        return ("blocked".equals(ban.template) ? "禁言" + ban.values.get(1) + "天" : "永久禁言") + "，原因：" + ban.reason;
    }

    private static String subject(Store.Speak s) {
        return s.title.isEmpty() ? s.content : s.title;
    }

    private static Appeal appeal(Store store, Store.User user, int type, long objectId, String reason) {
        Appeal a = new Appeal();
        a.id = store.newId();
        a.userId = user.id;
        a.type = type;
        a.objectId = objectId;
        a.reason = reason;
        a.createTime = Store.now();
        if (type == SPEAK && store.speaks.containsKey(objectId)) {
            a.communityId = store.speaks.get(objectId).communityId;
        } else if (type == SPEAK_COMMENT && store.comments.containsKey(objectId) && store.speaks.containsKey(store.comments.get(objectId).speakId)) {
            a.communityId = store.speaks.get(store.comments.get(objectId).speakId).communityId;
        } else if (type == BLOCKED) {
            a.communityId = objectId;
        }
        store.messages.appeals.add(a);
        return a;
    }

    /** What an appeal is about: content, its @-users and images, and a short subject for notices. */
    private static Map<String, Object> subjectOf(Call c, int type, long objectId) {
        Store store = c.store;
        if (type == SPEAK && store.speaks.containsKey(objectId)) {
            Store.Speak s = store.speaks.get(objectId);
            List<Object> images = new ArrayList<>();
            for (Store.Resource r : s.resources) {
                images.add(Api.map("type", r.type, "url", Views.img(c, r.url)));
            }
            return Api.map("content", s.content, "atUserList", Views.atUsers(store, s.atUserIds), "resources", images, "subject", subject(s));
        }
        if (type == SPEAK_COMMENT && store.comments.containsKey(objectId)) {
            Store.Comment r = store.comments.get(objectId);
            return Api.map("content", r.content, "atUserList", Views.atUsers(store, r.atUserIds), "resources", List.of(), "subject", r.content);
        }
        if (type == BLOCKED && store.communities.containsKey(objectId)) {
            String name = store.communities.get(objectId).name;
            return Api.map("content", "「" + name + "」社区禁言", "atUserList", List.of(), "resources", List.of(), "subject", name + "社区禁言");
        }
        if (type == BLACKLIST) {
            return Api.map("content", "平台拉黑", "atUserList", List.of(), "resources", List.of(), "subject", "账号拉黑");
        }
        throw Api.fail("内容不存在");
    }

    /** A community's owner and managers handle its appeals; an admin handles all, and alone the unblock requests. */
    private static boolean mayHandle(Store store, Store.User user, Appeal a) {
        if (user.isAdmin == 1) {
            return true;
        }
        Store.Community m = store.communities.get(a.communityId);
        return a.type != BLACKLIST && m != null && (m.ownerId == user.id || m.managers.contains(user.id));
    }

    private static List<Appeal> pendingAppeals(Store store, Store.User user) {
        List<Appeal> list = new ArrayList<>();
        for (Appeal a : store.messages.appeals) {
            if (a.status == 0 && mayHandle(store, user, a)) {
                list.add(a);
            }
        }
        return list;
    }

    /** The appeal of appealId, if the signed-in user may handle it. */
    private static Appeal handled(Call c) {
        Store.User user = c.login();
        for (Appeal a : c.store.messages.appeals) {
            if (a.id == c.num("appealId")) {
                if (!mayHandle(c.store, user, a)) {
                    throw Api.fail("无权处理该申诉");
                }
                return a;
            }
        }
        throw Api.fail("申诉不存在");
    }

    /** Brings back what an appeal was about: the post or comment, or the user's ban or blacklisting is lifted. */
    private static void restore(Store store, Appeal a) {
        if (a.type == SPEAK && store.speaks.containsKey(a.objectId)) {
            store.speaks.get(a.objectId).deleted = false;
            store.speaks.get(a.objectId).delReason = "";
        } else if (a.type == SPEAK_COMMENT && store.comments.containsKey(a.objectId)) {
            store.comments.get(a.objectId).deleted = false;
        } else if (a.type == BLOCKED && store.communities.containsKey(a.objectId)) {
            store.communities.get(a.objectId).lockedUntil.remove(a.userId);
        } else if (a.type == BLACKLIST && store.users.containsKey(a.userId)) {
            store.users.get(a.userId).blackUntil = 0;
        }
    }

    private static List<Store.Speak> newestPostFirst(List<Store.Speak> list) {
        list.sort((a, b) -> a.createTime != b.createTime ? Long.compare(b.createTime, a.createTime) : Long.compare(b.id, a.id));
        return list;
    }
}
