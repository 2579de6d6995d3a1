package server;

/** What the home tests write into the stand-in's store as other users (or other jobs) would. */
public final class HomeData {
    private HomeData() {
    }

    /** A new post of a user in a community, made now; a video when video is set. Returns its id. */
    public static long post(BackendServer backend, long userId, long communityId, String title, boolean video) {
        synchronized (backend.store) {
            Store.Speak s = new Store.Speak();
            s.id = backend.store.newId();
            s.userId = userId;
            s.communityId = communityId;
            s.title = title;
            s.content = title;
            s.createTime = Store.now();
            if (video) {
                Store.Resource r = new Store.Resource();
                r.url = "/files/video-" + s.id + ".mp4";
                r.preview = "/files/video-" + s.id + ".png";
                r.type = "mp4";
                s.resources.add(r);
            }
            backend.store.speaks.put(s.id, s);
            return s.id;
        }
    }

    /** A user follows another user (what a profile's follow button does). */
    public static void followUser(BackendServer backend, long userId, long otherId) {
        synchronized (backend.store) {
            backend.store.users.get(userId).follows.add(otherId);
        }
    }

    /** Makes a post hot (2), featured (1) or pinned (sortNo over 10000). */
    public static void mark(BackendServer backend, long speakId, int hot, int sortNo) {
        synchronized (backend.store) {
            backend.store.speaks.get(speakId).hot = hot;
            backend.store.speaks.get(speakId).sortNo = sortNo;
        }
    }

    /** A user follows a community (what CommunityDetailActivity's follow button does). */
    public static void followCommunity(BackendServer backend, long userId, long communityId) {
        synchronized (backend.store) {
            backend.store.communities.get(communityId).followers.add(userId);
        }
    }

    /** A user opened a community (what community/info records). */
    public static void viewed(BackendServer backend, long userId, long communityId) {
        synchronized (backend.store) {
            backend.store.viewCommunity(backend.store.users.get(userId), communityId);
        }
    }

    /** Users like a post. */
    public static void like(BackendServer backend, long speakId, long... userIds) {
        synchronized (backend.store) {
            for (long id : userIds) {
                backend.store.speaks.get(speakId).likes.add(id);
            }
        }
    }

    public static boolean likes(BackendServer backend, long userId, long speakId) {
        synchronized (backend.store) {
            return backend.store.speaks.get(speakId).likes.contains(userId);
        }
    }

    public static boolean collects(BackendServer backend, long userId, long speakId) {
        synchronized (backend.store) {
            return backend.store.speaks.get(speakId).collects.contains(userId);
        }
    }

    public static boolean follows(BackendServer backend, long userId, long otherId) {
        synchronized (backend.store) {
            return backend.store.users.get(userId).follows.contains(otherId);
        }
    }

    public static String playHistory(BackendServer backend, long userId) {
        synchronized (backend.store) {
            return String.join(",", backend.store.users.get(userId).playHistory);
        }
    }

    public static int complaints(BackendServer backend, long objectId) {
        synchronized (backend.store) {
            return (int) backend.store.complaints.stream().filter(m -> Long.valueOf(objectId).equals(m.get("objectId"))).count();
        }
    }
}
