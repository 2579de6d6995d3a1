package server;

import java.util.ArrayList;
import java.util.List;

/** What the post tests write into the stand-in's store as other users would, and read back from it. */
public final class PostData {
    private PostData() {
    }

    /** n comments of a user on a post, one second apart, oldest first; returns their texts. */
    public static List<String> comments(BackendServer backend, long speakId, long userId, int n) {
        List<String> texts = new ArrayList<>();
        synchronized (backend.store) {
            long now = Store.now();
            for (int i = 1; i <= n; i++) {
                Store.Comment c = new Store.Comment();
                c.id = backend.store.newId();
                c.speakId = speakId;
                c.userId = userId;
                c.content = "第" + i + "条评论";
                c.createTime = now - n + i;
                backend.store.comments.put(c.id, c);
                texts.add(c.content);
            }
        }
        return texts;
    }

    /** A comment of a user on a post that mentions another user ("{{id}} text"). */
    public static void mention(BackendServer backend, long speakId, long userId, long mentioned, String text) {
        synchronized (backend.store) {
            Store.Comment c = new Store.Comment();
            c.id = backend.store.newId();
            c.speakId = speakId;
            c.userId = userId;
            c.replyUserId = backend.store.speaks.get(speakId).userId;
            c.content = "{{" + mentioned + "}}" + text;
            c.atUserIds.add(mentioned);
            c.createTime = Store.now();
            backend.store.comments.put(c.id, c);
        }
    }

    /** A manager bans a user in a community for a day. */
    public static void ban(BackendServer backend, long userId, long communityId) {
        synchronized (backend.store) {
            backend.store.communities.get(communityId).lockedUntil.put(userId, Store.now() + 86400);
        }
    }

    /** The reports made: "objectType:objectId:type:content" each. */
    public static List<String> complaints(BackendServer backend) {
        List<String> out = new ArrayList<>();
        synchronized (backend.store) {
            for (java.util.Map<String, Object> m : backend.store.complaints) {
                out.add(m.get("objectType") + ":" + m.get("objectId") + ":" + m.get("type") + ":" + m.get("content"));
            }
        }
        return out;
    }

    /** Whether a user likes a post, and whether one user follows another. */
    public static boolean likes(BackendServer backend, long userId, long speakId) {
        synchronized (backend.store) {
            return backend.store.speaks.get(speakId).likes.contains(userId);
        }
    }

    /** A user follows another (what a follow button does). */
    public static void follow(BackendServer backend, long userId, long otherId) {
        synchronized (backend.store) {
            backend.store.users.get(userId).follows.add(otherId);
        }
    }

    public static boolean follows(BackendServer backend, long userId, long otherId) {
        synchronized (backend.store) {
            return backend.store.users.get(userId).follows.contains(otherId);
        }
    }

    /** The newest post of a user: "communityId|title|content|resource types", or null. */
    public static String lastPost(BackendServer backend, long userId) {
        synchronized (backend.store) {
            for (Store.Speak s : backend.store.liveSpeaks()) {
                if (s.userId == userId) {
                    List<String> types = new ArrayList<>();
                    for (Store.Resource r : s.resources) {
                        types.add(r.type + (backend.store.files.containsKey(r.url.substring(r.url.lastIndexOf('/') + 1)) ? "" : "(no file)"));
                    }
                    return s.communityId + "|" + s.title + "|" + s.content + "|" + types;
                }
            }
        }
        return null;
    }
}
