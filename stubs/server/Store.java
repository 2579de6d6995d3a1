// Part of the backend stand-in (see BackendServer): the in-memory store. Its first data comes
// from seed.json; everything the app writes through the endpoints is kept here while the server runs.
package server;

import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class Store {

    static final class User {
        long id;
        String mobile = "";
        String phoneCode = "86";
        String password = "";
        String nickname = "";
        String avatar = "";
        int sex;
        String inviteCode = "";
        long invitedBy;
        boolean oldMobileChecked;   // changeMobile/verify passed; bind/mobile may replace the phone
        int isAdmin;
        long createTime;
        List<Long> gameTypeIds = new ArrayList<>();
        Set<Long> follows = new LinkedHashSet<>();
        int integral;
        Set<Long> favorites = new LinkedHashSet<>();
        List<String> playHistory = new ArrayList<>();
        long blackUntil;   // blacklisted (user/lock): no posts or comments until then (s)
        List<Long> viewedCommunities = new ArrayList<>();   // newest first (viewCommunity)
        Map<String, Integer> settings = new LinkedHashMap<>();
    }

    static final class SpeakType {
        long speakTypeId;
        String name;
    }

    static final class Community {
        long id;
        String name = "";
        String avatar = "";
        String description = "";
        long gameId;
        long gameTypeId;
        String h5GameUrl = "";
        long ownerId;
        List<SpeakType> speakTypes = new ArrayList<>();
        Set<Long> managers = new LinkedHashSet<>();
        Set<Long> followers = new LinkedHashSet<>();
        Map<Long, Long> lockedUntil = new LinkedHashMap<>();   // banned users: userId -> until (s)
        long createTime;
    }

    static final class Resource {
        String url;
        String preview;
        String type;
        String width = "400";
        String height = "300";
    }

    static final class Speak {
        long id;
        long userId;
        long communityId;
        long speakTypeId;
        String title = "";
        String content = "";
        long createTime;
        int hot;
        int sortNo;
        int views;
        boolean deleted;
        String delReason = "";
        long deletedBy;   // who deleted it and when (s): a manager's count in manager/list
        long deletedAt;
        List<Resource> resources = new ArrayList<>();
        List<Long> atUserIds = new ArrayList<>();
        Set<Long> likes = new LinkedHashSet<>();
        Set<Long> collects = new LinkedHashSet<>();
    }

    static final class Comment {
        long id;
        long speakId;
        long userId;
        long parentId;
        long replyUserId;
        String content = "";
        long createTime;
        boolean deleted;
        List<Long> atUserIds = new ArrayList<>();
        Set<Long> likes = new LinkedHashSet<>();
    }

    /** seed.json: the first data; lists of plain records read by the endpoint classes. */
    static final class Seed {
        Map<String, Object> settings = new LinkedHashMap<>();
        Map<String, Object> version = new LinkedHashMap<>();
        Map<String, Object> notice = new LinkedHashMap<>();
        List<Map<String, Object>> countries = new ArrayList<>();
        List<Map<String, Object>> gameTypes = new ArrayList<>();
        List<Map<String, Object>> ads = new ArrayList<>();
        List<Map<String, Object>> games = new ArrayList<>();
        List<Map<String, Object>> platforms = new ArrayList<>();
        List<Map<String, Object>> activityTypes = new ArrayList<>();
        List<String> hotKeywords = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Community> communities = new ArrayList<>();
        List<Speak> speaks = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<String> emojis = new ArrayList<>();
        List<Map<String, Object>> tasks = new ArrayList<>();
        List<Map<String, Object>> goods = new ArrayList<>();
        List<Map<String, Object>> integralRecords = new ArrayList<>();
        List<Map<String, Object>> commissions = new ArrayList<>();
        List<Map<String, Object>> welfareTypes = new ArrayList<>();
        List<Map<String, Object>> groups = new ArrayList<>();
        List<Map<String, Object>> gifts = new ArrayList<>();
        Map<String, Object> housekeeper = new LinkedHashMap<>();
        Map<String, Object> extra = new LinkedHashMap<>();
    }

    final Seed seed;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> captchas = new LinkedHashMap<>();
    final Map<Long, Community> communities = new LinkedHashMap<>();
    final Map<Long, Speak> speaks = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<Map<String, Object>> communityApplies = new ArrayList<>();
    final Set<String> devices = new LinkedHashSet<>();
    final List<Map<String, Object>> complaints = new ArrayList<>();
    final Set<String> uploadTokens = new HashSet<>();
    final Map<Long, Set<String>> activeDays = new HashMap<>();
    final Random random = new Random();
    final PointsApi.State points;
    final MessageApi.State messages = new MessageApi.State();
    final CommunityApi.State community;
    /** The call app's call service (CallApi). */
    final CallApi.State calls = new CallApi.State();
    private long nextId = 1000;

    private Store(Seed seed) {
        this.seed = seed;
        files.put((String) seed.version.get("file"), PlatformApi.apk());
        files.put((String) calls.version.get("file"), PlatformApi.apk());     // the call app's update
        long now = now();
        points = new PointsApi.State(seed, now);
        community = new CommunityApi.State(seed, now);
        for (User u : seed.users) {
            u.createTime = now - 86400L * 30;
            users.put(u.id, u);
        }
        for (Community c : seed.communities) {
            c.createTime = now - 86400L * 60;
            communities.put(c.id, c);
        }
        for (Speak s : seed.speaks) {
            // seed times are "seconds ago"
            s.createTime = now - s.createTime;
            speaks.put(s.id, s);
        }
        for (Comment c : seed.comments) {
            c.createTime = now - c.createTime;
            comments.put(c.id, c);
        }
        for (User u : seed.users) {
            PointsApi.credit(this, u, false);
        }
    }

    static Store seeded() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)) {
            return new Store(BackendServer.GSON.fromJson(in, new TypeToken<Seed>() { }.getType()));
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    long newId() {
        return ++nextId;
    }

    User userOfToken(String token) {
        Long id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    void dropTokens(User user) {
        // Drops every token mapped to this user, so all of the user's sessions end at once.
        tokens.values().removeIf(id -> id == user.id);
    }

    User userByMobile(String phoneCode, String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile) && (phoneCode.isEmpty() || u.phoneCode.equals(phoneCode))) {
                return u;
            }
        }
        return null;
    }

    /** "Sends" an SMS code: printed on the console and kept for the check. */
    String sendSms(String phoneCode, String mobile) {
        // Zero-padded to six digits, so a draw of 42 becomes "000042".
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phoneCode + mobile, code);
        System.out.println("[backend stand-in] SMS code for +" + phoneCode + " " + mobile + ": " + code);
        return code;
    }

    /** Checks and uses up an SMS code. */
    boolean checkSms(String phoneCode, String mobile, String code) {
        String key = phoneCode + mobile;
        if (code != null && !code.isEmpty() && code.equals(smsCodes.get(key))) {
            smsCodes.remove(key);
            return true;
        }
        return false;
    }

    /** Whether a user may not post or comment in a community (banned there or blacklisted). */
    boolean banned(User user, long communityId) {
        Community m = communities.get(communityId);
        Long until = m == null ? null : m.lockedUntil.get(user.id);
        return user.blackUntil > now() || (until != null && until > now());
    }

    /** Records that a user opened a community (for viewHistoryCommunity/simpleList). */
    void viewCommunity(User user, long communityId) {
        user.viewedCommunities.remove(communityId);
        user.viewedCommunities.add(0, communityId);
    }

    /** Records that a user opened a post (viewHistory/list, newest first). */
    void viewSpeak(User user, long speakId) {
        MessageApi.viewed(this, user.id, speakId);
    }

    /** Live posts, newest first. */
    List<Speak> liveSpeaks() {
        List<Speak> list = new ArrayList<>();
        for (Speak s : speaks.values()) {
            if (!s.deleted) {
                list.add(s);
            }
        }
        // Posts with the same creation second fall back to the higher id first.
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime) != 0 ? Long.compare(b.createTime, a.createTime)
                : Long.compare(b.id, a.id));
        return list;
    }
}
