// Part of the backend stand-in (see BackendServer): one community and what is done in it: its
// page (header, owner and managers, topics, pinned posts), following it, the daily sign-in with
// its experience and levels, its gift packs, applying to be its owner or one of its managers, and
// what the owner and managers do (edit it, add a topic, pin and unpin posts, move a post to a
// topic, ban a user, list and revoke managers, open, edit and close the recruitment of managers
// and audit the applications).
package server;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers handlers for community requests in a route table. Most handlers look up the community
 * from the "communityId" parameter and check the account's role through owned, managed or
 * mayManage, then read or change the shared Store. Per-user follow times, sign-in days and
 * experience sit in State maps keyed "community:user". Applications are kept in one list that is
 * scanned in insertion order: an owner application is approved inside the same request, while a
 * manager application stays pending until the owner's audit. unshownResult marks each decided
 * application as shown while reading it, so community/info reports a given result only once.
 */
final class CommunityApi {
    private CommunityApi() {
    }

    /** Experience of a sign-in; a week's sign-in days reaching a step add that step's experience. */
    static final int SIGN_EXPERIENCE = 5;
    static final int[][] WEEK_STEPS = {{3, 5}, {5, 10}, {7, 20}};
    /** The lowest experience of level 1, 2, ... 6 (the top level). */
    static final int[] LEVELS = {0, 50, 150, 300, 500, 800};
    /** Owner application: followed for days, signed in on days, posts in the community. */
    static final int OWNER_FOLLOW_DAYS = 7;
    static final int OWNER_SIGN_DAYS = 1;
    static final int OWNER_POSTS = 1;
    /** Answers of managerSub/apply (and auditStatus of community/info) for an application's result. */
    static final int APPROVED = 800001;
    static final int REJECTED = 800002;
    static final int PENDING = 800003;

    /** An application to be the owner (type 1) or a manager (type 3) of a community. */
    static final class Application {
        long id;
        long communityId;
        long userId;
        int type;
        long settingId;
        int status;          // 0 pending, 1 approved, 2 rejected
        boolean shown;       // the result was shown to the applicant (community/info)
    }

    /** A community's recruitment of managers and the thresholds an applicant must reach. */
    static final class Recruitment {
        long settingId;
        boolean enabled;
        int attentionDayCount;
        int speakCount;
        int commentCount;
    }

    static final class State {
        final Map<String, Long> followedAt = new HashMap<>();            // "community:user" -> since (s)
        final Map<String, Set<LocalDate>> signDays = new HashMap<>();     // "community:user" -> days
        final Map<String, Integer> experience = new HashMap<>();         // "community:user" -> experience
        final List<Application> applications = new ArrayList<>();
        final Map<Long, Recruitment> recruitments = new HashMap<>();
        final Map<Long, List<Map<String, Object>>> gifts = new LinkedHashMap<>();

        /** The seed's gift packs, "endsIn" seconds from now (0: no end). */
        State(Store.Seed seed, long now) {
            for (Map<String, Object> g : seed.gifts) {
                Map<String, Object> gift = new LinkedHashMap<>(g);
                long endsIn = ((Number) g.get("endsIn")).longValue();
                gift.put("endTime", endsIn == 0 ? 0L : now + endsIn);
                gifts.computeIfAbsent(((Number) g.get("communityId")).longValue(), k -> new ArrayList<>()).add(gift);
            }
        }
    }

    static void register(Map<String, Api.Route> routes) {
        routes.put("community/info", c -> {
            Store.User viewer = c.user();
            Store.Community m = community(c);
            long me = viewer == null ? -1 : viewer.id;
            if (viewer != null) {
                c.store.viewCommunity(viewer, m.id);
            }
            List<Object> owners = new ArrayList<>();
            Store.User owner = c.store.users.get(m.ownerId);
            if (owner != null) {
                owners.add(person(c, owner, 0));
            }
            List<Object> managers = new ArrayList<>();
            for (Long id : m.managers) {
                Store.User u = c.store.users.get(id);
                if (u != null) {
                    managers.add(person(c, u, 1));
                }
            }
            List<Object> types = new ArrayList<>();
            for (Store.SpeakType t : m.speakTypes) {
                types.add(Api.map("speakTypeId", t.speakTypeId, "name", t.name));
            }
            List<Object> pinned = new ArrayList<>();
            for (Store.Speak s : pinned(c.store, m.id)) {
                pinned.add(Api.map("speakId", s.id, "title", s.title.isEmpty() ? s.content : s.title, "content", s.content,
                        "atUserList", Views.atUsers(c.store, s.atUserIds)));
            }
            Recruitment r = c.store.community.recruitments.get(m.id);
            return Api.map("communityId", m.id, "name", m.name, "avatar", Views.img(c, m.avatar),
                    "description", m.description, "gameId", m.gameId, "h5GameUrl", Views.img(c, m.h5GameUrl),
                    "isAttentionCommunity", m.followers.contains(me) ? 1 : 0,
                    "signResult", viewer != null && signDays(c.store, m.id, me).contains(today()) ? 1 : 0,
                    "enableRecruitStatus", r != null && r.enabled ? 1 : 0, "onlyAllowAdminPublish", 0,
                    "isOwner", Views.identity(m, me), "auditStatus", viewer == null ? 0 : unshownResult(c.store, m.id, me),
                    "ownerList", owners, "managerList", managers, "speakTypeList", types, "speaks", pinned);
        });
        // the community card of a post
        routes.putIfAbsent("community/simpleInfo", c -> {
            Store.Community m = community(c);
            return Api.map("communityId", m.id, "name", m.name, "avatar", Views.img(c, m.avatar),
                    "followCount", m.followers.size(), "speakCount", FeedApi.speakCount(c.store, m.id));
        });
        // the account's role: in one community, or (no community) the highest it has in any
        routes.put("community/isManager", c -> {
            Store.User user = c.login();
            if (!c.str("communityId").isEmpty()) {
                return Api.map("type", Views.identity(community(c), user.id));
            }
            int type = 0;
            for (Store.Community m : c.store.communities.values()) {
                int role = Views.identity(m, user.id);
                if (role == 1) {
                    return Api.map("type", 1);
                }
                type = Math.max(type, role);
            }
            return Api.map("type", type);
        });
        routes.put("community/fun/attention", c -> {
            Store.User user = c.login();
            Store.Community m = community(c);
            if (!m.followers.add(user.id)) {
                throw Api.fail("已关注该社区");
            }
            c.store.community.followedAt.put(key(m.id, user.id), Store.now());
            return Api.ok("关注成功");
        });
        routes.put("community/fun/cancel/attention", c -> {
            Store.User user = c.login();
            Store.Community m = community(c);
            if (!m.followers.remove(user.id)) {
                throw Api.fail("尚未关注该社区");
            }
            c.store.community.followedAt.remove(key(m.id, user.id));
            return Api.ok("已取消关注");
        });
        // the daily sign-in of a follower: experience once a day, more when the week's days reach a step
        routes.put("user/sign", c -> {
            Store.User user = c.login();
            Store.Community m = community(c);
            if (!m.followers.contains(user.id)) {
                throw Api.fail("关注社区后才能签到");
            }
            Set<LocalDate> days = c.store.community.signDays.computeIfAbsent(key(m.id, user.id), k -> new LinkedHashSet<>());
            if (!days.add(today())) {
                throw Api.fail("今日已签到");
            }
            int gained = SIGN_EXPERIENCE;
            int week = weekDays(days);
            for (int[] step : WEEK_STEPS) {
                if (week == step[0]) {
                    gained += step[1];
                }
            }
            int score = c.store.community.experience.merge(key(m.id, user.id), gained, Integer::sum);
            return Api.reply(Api.OK, "签到成功", Api.map("experience", gained,
                    "userExperienceScore", score, "highExperience", LEVELS[Math.min(level(score), LEVELS.length - 1)]));
        });
        routes.put("user/sign/info", c -> {
            Store.User user = c.login();
            Store.Community m = community(c);
            int score = experience(c.store, m.id, user.id);
            int level = level(score);
            int week = weekDays(signDays(c.store, m.id, user.id));
            List<Object> steps = new ArrayList<>();
            for (int[] step : WEEK_STEPS) {
                steps.add(Api.map("userCumulativeSignExpId", m.id * 10 + step[0], "cumulativeDay", step[0],
                        "experience", String.valueOf(step[1]), "achieveCumulative", week >= step[0] ? 1 : 0));
            }
            boolean top = level == LEVELS.length;
            return Api.map("signDays", week, "userExperienceScore", score, "nowUserCommunityLevel", String.valueOf(level),
                    "superiorUserCommunityLevel", top ? "" : String.valueOf(level + 1),
                    "lowExperience", LEVELS[level - 1], "highExperience", top ? score : LEVELS[level],
                    "userCumulativeSignExpList", steps);
        });
        // a user's level in a community (userId empty: the account's)
        routes.put("user/experience", c -> {
            Store.User viewer = c.login();
            Store.Community m = community(c);
            long userId = c.num("userId") > 0 ? c.num("userId") : viewer.id;
            int score = experience(c.store, m.id, userId);
            return Api.map("level", level(score), "userExperience", score, "attentionCommunity", m.followers.contains(userId) ? 1 : 0);
        });
        routes.put("community/gift/list", c -> {
            Store.Community m = community(c);
            long now = Store.now();
            return Api.map("list", Api.pageNo(c.store.community.gifts.getOrDefault(m.id, new ArrayList<>()), c.integer("page"),
                    c.integer("pageSize"), g -> {
                        long end = ((Number) g.get("endTime")).longValue();
                        return Api.map("giftName", g.get("giftName"), "jumpUrl", Views.img(c, (String) g.get("jumpUrl")),
                                "enableState", end == 0 ? 0 : 1, "leftTime", end == 0 ? 0 : end - now);
                    }));
        });
        // what an applicant for the owner's post has reached
        routes.put("managerApply/conditionList", c -> {
            Store.User user = c.login();
            return Api.map("list", ownerConditions(c.store, community(c), user.id));
        });
        // an application for the owner's post (managerType 1) of a community without one: the
        // platform's review answers at once, approving when the conditions are reached
        routes.put("manager/apply/manager", c -> {
            Store.User user = c.login();
            Store.Community m = community(c);
            if (c.integer("managerType") != 1) {
                throw Api.fail("申请类型错误");
            }
            if (m.ownerId != 0) {
                throw Api.fail("该社区已有版主");
            }
            for (Map<String, Object> condition : ownerConditions(c.store, m, user.id)) {
                if ((Integer) condition.get("status") == 0) {
                    throw Api.fail("申请条件未满足");
                }
            }
            Application a = application(c.store, m.id, user.id, 1, 0);
            a.status = 1;
            m.ownerId = user.id;
            m.managers.remove(user.id);
            return Api.ok("申请成功");
        });
        routes.put("community/update", c -> {
            Store.User user = c.login();
            Store.Community m = community(c);
            if (m.ownerId != user.id && user.isAdmin != 1) {
                throw Api.fail("只有版主可以修改社区资料");
            }
            String name = c.str("name").trim();
            if (name.isEmpty() || c.str("avatar").trim().isEmpty() || c.str("description").trim().isEmpty()) {
                throw Api.fail("请填写完整的社区资料");
            }
            for (Store.Community other : c.store.communities.values()) {
                if (other.id != m.id && other.name.equals(name)) {
                    throw Api.fail("社区名称已存在");
                }
            }
            m.name = name;
            m.avatar = c.str("avatar").trim();
            m.description = c.str("description").trim();
            return Api.ok("修改成功");
        });
        routes.put("speak/type/add", c -> {
            Store.Community m = managed(c);
            String name = c.str("name").trim();
            if (name.isEmpty()) {
                throw Api.fail("请输入话题名称");
            }
            for (Store.SpeakType t : m.speakTypes) {
                if (t.name.equals(name)) {
                    throw Api.fail("话题已存在");
                }
            }
            Store.SpeakType t = new Store.SpeakType();
            t.speakTypeId = c.store.newId();
            t.name = name;
            m.speakTypes.add(t);
            return Api.ok("添加成功");
        });
        // pin a post into slot sort (1-4; the post there before is unpinned), or unpin it (status 0)
        routes.put("speak/top", c -> {
            Store.Community m = managed(c);
            Store.Speak s = speakOf(c, m);
            if (c.integer("status") == 0) {
                if (s.sortNo <= 10000) {
                    throw Api.fail("该动态未置顶");
                }
                s.sortNo = 0;
                return Api.ok("已取消置顶");
            }
            int sort = c.integer("sort");
            if (sort < 1 || sort > 4) {
                throw Api.fail("请选择置顶位置");
            }
            for (Store.Speak other : pinned(c.store, m.id)) {
                if (other.sortNo == 10000 + sort) {
                    other.sortNo = 0;
                }
            }
            s.sortNo = 10000 + sort;
            return Api.ok("置顶成功");
        });
        routes.put("speak/topList", c -> {
            Store.Community m = community(c);
            List<Object> list = new ArrayList<>();
            for (Store.Speak s : pinned(c.store, m.id)) {
                list.add(Api.map("sort", s.sortNo - 10000, "content", s.title.isEmpty() ? s.content : s.title,
                        "atUserList", Views.atUsers(c.store, s.atUserIds)));
            }
            return Api.map("list", list);
        });
        // move a post to another topic of its community
        routes.put("speak/subarea", c -> {
            Store.Speak s = c.store.speaks.get(c.num("speakId"));
            if (s == null || s.deleted) {
                throw Api.fail("动态不存在或已被删除");
            }
            Store.Community m = c.store.communities.get(s.communityId);
            mayManage(c, m);
            for (Store.SpeakType t : m.speakTypes) {
                if (t.speakTypeId == c.num("typeId")) {
                    s.speakTypeId = t.speakTypeId;
                    return Api.ok("分区修改成功");
                }
            }
            throw Api.fail("话题不存在");
        });
        routes.put("lock/type", c -> {
            List<Object> list = new ArrayList<>();
            for (int days : new int[]{1, 3, 7, 30}) {
                list.add(Api.map("value", days, "isNever", 0, "describe", "禁言" + days + "天"));
            }
            list.add(Api.map("value", 0, "isNever", 1, "describe", "永久禁言"));
            return list;
        });
        // ban a user from posting and commenting in a community for some days or for ever
        routes.put("user/communityLock", c -> {
            Store.Community m = managed(c);
            Store.User user = c.login();
            Store.User locked = c.store.users.get(c.num("lockUserId"));
            if (locked == null) {
                throw Api.fail("用户不存在");
            }
            if (locked.id == user.id || Views.identity(m, locked.id) != 0) {
                throw Api.fail("不能封禁版主或管理员");
            }
            boolean never = c.integer("isNever") == 1;
            int days = c.integer("day");
            if (!never && days <= 0) {
                throw Api.fail("请选择封禁时长");
            }
            m.lockedUntil.put(locked.id, never ? Long.MAX_VALUE : Store.now() + days * 86400L);
            MessageApi.userBlocked(c.store, locked.id, m.id, never ? 0 : days, "违反社区规范");
            return Api.ok("封禁成功");
        });
        // the managers of a community (the owner's list)
        routes.put("manager/list", c -> {
            Store.Community m = owned(c);
            long weekStart = LocalDate.now(ZoneId.systemDefault()).with(DayOfWeek.MONDAY)
                    .atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            List<Object> list = new ArrayList<>();
            for (Long id : m.managers) {
                Store.User u = c.store.users.get(id);
                if (u == null) {
                    continue;
                }
                int deleted = 0;
                int thisWeek = 0;
                long last = u.createTime;       // last seen: the newest post (or the sign-up)
                for (Store.Speak s : c.store.speaks.values()) {
                    if (s.userId == u.id) {
                        last = Math.max(last, s.createTime);
                    }
                    if (s.communityId == m.id && s.deleted && s.deletedBy == u.id) {
                        deleted++;
                        thisWeek += s.deletedAt >= weekStart ? 1 : 0;
                    }
                }
                list.add(Api.map("managerId", u.id, "userId", u.id, "nickname", u.nickname, "avatar", Views.img(c, u.avatar),
                        "lastLoginTime", last, "delSpeakCount", deleted, "thisWeekDelSpeakCount", thisWeek));
            }
            return Api.map("list", list);
        });
        routes.put("manager/revocation", c -> {
            Store.Community m = owned(c);
            long userId = c.num("userId");
            if (c.num("managerId") != userId || !m.managers.remove(userId)) {
                throw Api.fail("该用户不是本社区的管理员");
            }
            return Api.ok("撤销成功");
        });
        routes.put("manager/complain/type", c -> {
            List<Object> list = new ArrayList<>();
            String[] reasons = {"滥用管理权限", "长期不管理社区", "发布违规内容", "其他"};
            for (int i = 0; i < reasons.length; i++) {
                list.add(Api.map("value", i + 1, "describe", reasons[i]));
            }
            return list;
        });
        // the owner's recruitment of managers: is it open, its thresholds, open, edit, close
        routes.put("managerSubApply/check", c -> {
            Recruitment r = c.store.community.recruitments.get(owned(c).id);
            return Api.map("enable", r != null && r.enabled);
        });
        routes.put("managerSubApply/setting", c -> {
            Recruitment r = openRecruitment(c, owned(c));
            return Api.map("settingId", r.settingId, "attentionDayCount", r.attentionDayCount,
                    "speakCount", r.speakCount, "commentCount", r.commentCount);
        });
        routes.put("managerSubApply/enable", c -> {
            Store.Community m = owned(c);
            Recruitment r = c.store.community.recruitments.get(m.id);
            if (r != null && r.enabled) {
                throw Api.fail("招募已开启");
            }
            r = new Recruitment();
            r.settingId = c.store.newId();
            r.enabled = true;
            thresholds(c, r);
            c.store.community.recruitments.put(m.id, r);
            return Api.ok("已开启招募");
        });
        routes.put("managerSubApply/update", c -> {
            Recruitment r = openRecruitment(c, owned(c));
            if (r.settingId != c.num("settingId")) {
                throw Api.fail("招募已变更，请重新进入");
            }
            thresholds(c, r);
            return Api.ok("修改成功");
        });
        routes.put("managerSubApply/close", c -> {
            Recruitment r = openRecruitment(c, owned(c));
            if (r.settingId != c.num("settingId")) {
                throw Api.fail("招募已变更，请重新进入");
            }
            r.enabled = false;
            return Api.ok("已关闭招募");
        });
        // what an applicant has reached of the open recruitment's thresholds
        routes.put("managerSubApply/conditionList", c -> {
            Store.User user = c.login();
            Store.Community m = community(c);
            Recruitment r = c.store.community.recruitments.get(m.id);
            if (r == null || !r.enabled) {
                throw Api.fail("该社区暂未招募管理员");
            }
            return Api.map("settingId", r.settingId, "conditionList", subConditions(c.store, m, r, user.id));
        });
        // an application to be a manager: recorded for the owner's audit; an earlier one answers
        // with its result (800001 approved, 800002 rejected, 800003 still waiting)
        routes.put("managerSub/apply", c -> {
            Store.User user = c.login();
            Store.Community m = community(c);
            if (Views.identity(m, user.id) != 0) {
                return Api.reply(APPROVED, "你已是本社区管理员", null);
            }
            Recruitment r = c.store.community.recruitments.get(m.id);
            if (r == null || !r.enabled || r.settingId != c.num("settingId")) {
                throw Api.fail("该社区暂未招募管理员");
            }
            for (Application a : c.store.community.applications) {
                if (a.communityId == m.id && a.userId == user.id && a.settingId == r.settingId) {
                    return Api.reply(a.status == 0 ? PENDING : a.status == 1 ? APPROVED : REJECTED, "你已申请过", null);
                }
            }
            for (Map<String, Object> condition : subConditions(c.store, m, r, user.id)) {
                if ((Integer) condition.get("status") == 0) {
                    throw Api.fail("申请条件未满足");
                }
            }
            application(c.store, m.id, user.id, 3, r.settingId);
            return Api.ok("申请成功");
        });
        // the applications waiting for the owner's audit, oldest first
        routes.put("managerSubApply/audit/list", c -> {
            Store.Community m = owned(c);
            List<Application> list = new ArrayList<>();
            for (Application a : c.store.community.applications) {
                if (a.communityId == m.id && a.type == 3 && a.status == 0) {
                    list.add(a);
                }
            }
            return Api.page(list, c.str("lastId"), c.integer("pageSize"), a -> a.id, a -> {
                Store.User u = c.store.users.get(a.userId);
                return Api.map("auditId", a.id, "userId", u.id, "nickname", u.nickname, "avatar", Views.img(c, u.avatar),
                        "attentionDayCount", followDays(c.store, m, u.id), "speakCount", posts(c.store, m.id, u.id),
                        "commentCount", comments(c.store, m.id, u.id));
            });
        });
        // status 1 approves (the applicant becomes a manager), 2 rejects
        routes.put("managerSubApply/audit", c -> {
            Store.Community m = owned(c);
            int status = c.integer("status");
            if (status != 1 && status != 2) {
                throw Api.fail("审核结果错误");
            }
            for (Application a : c.store.community.applications) {
                if (a.id == c.num("auditId") && a.communityId == m.id && a.userId == c.num("userId")) {
                    if (a.status != 0) {
                        throw Api.fail("该申请已审核");
                    }
                    a.status = status;
                    if (status == 1) {
                        m.managers.add(a.userId);
                    }
                    return Api.ok("审核成功");
                }
            }
            throw Api.fail("申请不存在");
        });
        // the applicant has read the results of the applications in a community
        routes.put("managerSubApply/audit/message", c -> {
            Store.User user = c.login();
            long communityId = community(c).id;
            for (Application a : c.store.community.applications) {
                if (a.communityId == communityId && a.userId == user.id && a.status != 0) {
                    a.shown = true;
                }
            }
            return null;
        });
    }

    private static Store.Community community(Call c) {
        Store.Community m = c.store.communities.get(c.num("communityId"));
        if (m == null) {
            throw Api.fail("社区不存在");
        }
        return m;
    }

    /** The community, when the account is its owner (or an admin). */
    private static Store.Community owned(Call c) {
        Store.User user = c.login();
        Store.Community m = community(c);
        if (m.ownerId != user.id && user.isAdmin != 1) {
            throw Api.fail("只有版主可以管理社区");
        }
        return m;
    }

    /** The community, when the account is its owner or one of its managers (or an admin). */
    private static Store.Community managed(Call c) {
        Store.Community m = community(c);
        mayManage(c, m);
        return m;
    }

    private static void mayManage(Call c, Store.Community m) {
        Store.User user = c.login();
        if (Views.identity(m, user.id) == 0 && user.isAdmin != 1) {
            throw Api.fail("无权管理该社区");
        }
    }

    private static Store.Speak speakOf(Call c, Store.Community m) {
        Store.Speak s = c.store.speaks.get(c.num("speakId"));
        if (s == null || s.deleted || s.communityId != m.id) {
            throw Api.fail("动态不存在或已被删除");
        }
        return s;
    }

    private static Map<String, Object> person(Call c, Store.User u, int userType) {
        return Api.map("userId", u.id, "nickname", u.nickname, "avatar", Views.img(c, u.avatar), "userType", userType);
    }

    /** The pinned posts of a community, by slot. */
    private static List<Store.Speak> pinned(Store store, long communityId) {
        List<Store.Speak> list = new ArrayList<>();
        for (Store.Speak s : store.liveSpeaks()) {
            if (s.communityId == communityId && s.sortNo > 10000) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparingInt(s -> s.sortNo));
        return list;
    }

    private static String key(long communityId, long userId) {
        return communityId + ":" + userId;
    }

    private static LocalDate today() {
        return LocalDate.now(ZoneId.systemDefault());
    }

    private static Set<LocalDate> signDays(Store store, long communityId, long userId) {
        return store.community.signDays.getOrDefault(key(communityId, userId), new LinkedHashSet<>());
    }

    /** Sign-in days of this week (from Monday). */
    private static int weekDays(Set<LocalDate> days) {
        LocalDate monday = today().with(DayOfWeek.MONDAY);
        int n = 0;
        for (LocalDate d : days) {
            n += d.isBefore(monday) ? 0 : 1;
        }
        return n;
    }

    private static int experience(Store store, long communityId, long userId) {
        return store.community.experience.getOrDefault(key(communityId, userId), 0);
    }

    /** 1 to 6. */
    private static int level(int experience) {
        int level = 1;
        while (level < LEVELS.length && experience >= LEVELS[level]) {
            level++;
        }
        return level;
    }

    /** Whole days since the user followed the community (seed followers: since it was made); -1 not following. */
    private static int followDays(Store store, Store.Community m, long userId) {
        if (!m.followers.contains(userId)) {
            return -1;
        }
        long since = store.community.followedAt.getOrDefault(key(m.id, userId), m.createTime);
        return (int) ((Store.now() - since) / 86400);
    }

    private static int posts(Store store, long communityId, long userId) {
        int n = 0;
        for (Store.Speak s : store.speaks.values()) {
            n += s.communityId == communityId && s.userId == userId && !s.deleted ? 1 : 0;
        }
        return n;
    }

    private static int comments(Store store, long communityId, long userId) {
        int n = 0;
        for (Store.Comment m : store.comments.values()) {
            Store.Speak s = store.speaks.get(m.speakId);
            n += s != null && s.communityId == communityId && m.userId == userId && !m.deleted ? 1 : 0;
        }
        return n;
    }

    private static Map<String, Object> condition(String label, int value, String unit, int reached) {
        return Api.map("label", label, "value", value, "unit", unit, "status", reached >= value ? 1 : 0);
    }

    private static List<Map<String, Object>> ownerConditions(Store store, Store.Community m, long userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(condition("关注天数", OWNER_FOLLOW_DAYS, "天", followDays(store, m, userId)));
        list.add(condition("签到天数", OWNER_SIGN_DAYS, "天", signDays(store, m.id, userId).size()));
        list.add(condition("动态数量", OWNER_POSTS, "条", posts(store, m.id, userId)));
        return list;
    }

    private static List<Map<String, Object>> subConditions(Store store, Store.Community m, Recruitment r, long userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(condition("关注天数", r.attentionDayCount, "天", followDays(store, m, userId)));
        list.add(condition("动态数量", r.speakCount, "条", posts(store, m.id, userId)));
        list.add(condition("评论数量", r.commentCount, "条", comments(store, m.id, userId)));
        return list;
    }

    private static Recruitment openRecruitment(Call c, Store.Community m) {
        Recruitment r = c.store.community.recruitments.get(m.id);
        if (r == null || !r.enabled) {
            throw Api.fail("招募未开启");
        }
        return r;
    }

    private static void thresholds(Call c, Recruitment r) {
        if (c.integer("attentionDayCount") < 0 || c.integer("speakCount") < 0 || c.integer("commentCount") < 0) {
            throw Api.fail("条件不能小于0");
        }
        r.attentionDayCount = c.integer("attentionDayCount");
        r.speakCount = c.integer("speakCount");
        r.commentCount = c.integer("commentCount");
    }

    private static Application application(Store store, long communityId, long userId, int type, long settingId) {
        Application a = new Application();
        a.id = store.newId();
        a.communityId = communityId;
        a.userId = userId;
        a.type = type;
        a.settingId = settingId;
        store.community.applications.add(a);
        return a;
    }

    /** The result of the user's latest decided application in a community, once (then it counts as shown). */
    private static int unshownResult(Store store, long communityId, long userId) {
        int result = 0;
        for (Application a : store.community.applications) {
            if (a.communityId == communityId && a.userId == userId && a.status != 0 && !a.shown) {
                a.shown = true;
                result = a.status == 1 ? APPROVED : REJECTED;
            }
        }
        return result;
    }
}
