package server;

/** What the community tests write into or read from the stand-in's data. */
public final class CommunityData {
    private CommunityData() {
    }

    /** A user's experience in a community, as earlier sign-ins left it. */
    public static void experience(BackendServer backend, long communityId, long userId, int experience) {
        synchronized (backend.store) {
            backend.store.community.experience.put(communityId + ":" + userId, experience);
        }
    }

    /** The community's avatar as stored (a path of this server or an uploaded file's URL). */
    public static String avatar(BackendServer backend, long communityId) {
        synchronized (backend.store) {
            return backend.store.communities.get(communityId).avatar;
        }
    }
}
