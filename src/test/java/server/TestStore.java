package server;

/** What tests change in the stand-in's data before the app reads it (tests sit in its package). */
public final class TestStore {
    private TestStore() {
    }

    /** Removes the ads of one type (e.g. 3, the splash ads). */
    public static void removeAds(BackendServer backend, int type) {
        synchronized (backend.store) {
            backend.store.seed.ads.removeIf(ad -> ((Number) ad.get("type")).intValue() == type);
        }
    }

    /** Whether a device registered itself (firstRun) with this uuid. */
    public static boolean deviceRegistered(BackendServer backend, String uuid) {
        synchronized (backend.store) {
            return backend.store.devices.contains("android:" + uuid);
        }
    }
}
