package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the points tests read from the stand-in's data (the tests sit outside its package). */
public final class PointsData {
    private PointsData() {
    }

    /** The operators make a post 精品 (no app call does). */
    public static void markChoice(BackendServer backend, long speakId) {
        synchronized (backend.store) {
            backend.store.speaks.get(speakId).hot = 1;
        }
    }

    /** The certification claims recorded, as "userId communityId contact screenshots". */
    public static List<String> certifications(BackendServer backend) {
        synchronized (backend.store) {
            List<String> list = new ArrayList<>();
            for (Map<String, Object> claim : backend.store.points.certifications) {
                list.add(claim.get("userId") + " " + claim.get("communityId") + " " + claim.get("contact") + " "
                        + ((List<?>) claim.get("resources")).size());
            }
            return list;
        }
    }
}
