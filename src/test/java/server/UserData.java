package server;

import java.util.Map;

/** What the user tests write into, or read from, the stand-in's store (the tests sit outside its package). */
public final class UserData {
    private UserData() {
    }

    /** A user who just registered: no sex, no game types yet. Returns the id. */
    public static long newUser(BackendServer backend, String nickname) {
        synchronized (backend.store) {
            Store.User u = new Store.User();
            u.id = backend.store.newId();
            u.mobile = "139" + u.id;
            u.nickname = nickname;
            u.createTime = Store.now();
            backend.store.users.put(u.id, u);
            return u.id;
        }
    }

    /** A user switches on the privacy setting (what MsgSettingActivity's switch does). */
    public static void hideInfo(BackendServer backend, long userId) {
        synchronized (backend.store) {
            backend.store.users.get(userId).settings.put("infoCloseSetting", 1);
        }
    }

    /** More game types to choose from (the seed has four). */
    public static void addGameTypes(BackendServer backend, int count) {
        synchronized (backend.store) {
            for (int i = 0; i < count; i++) {
                long id = 100 + i;
                backend.store.seed.gameTypes.add(Map.of("gameTypeId", id, "name", "类型" + id, "avatar", "/files/type-" + id + ".png"));
            }
        }
    }

    public static String avatar(BackendServer backend, long userId) {
        synchronized (backend.store) {
            return backend.store.users.get(userId).avatar;
        }
    }

    public static boolean hasFile(BackendServer backend, String url) {
        synchronized (backend.store) {
            return backend.store.files.containsKey(url.substring(url.lastIndexOf('/') + 1));
        }
    }

    /** Whether an image was uploaded. */
    public static boolean hasUploads(BackendServer backend) {
        synchronized (backend.store) {
            return backend.store.files.keySet().stream().anyMatch(name -> name.startsWith("upload-"));
        }
    }

    /** A user follows another (what a follow button does). */
    public static void follow(BackendServer backend, long userId, long otherId) {
        synchronized (backend.store) {
            backend.store.users.get(userId).follows.add(otherId);
        }
    }
}
