package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the tests of the call app's lottery, messages and settings read from the call service's
 * data, or change in it as another job of the service would (tests sit outside its package).
 */
public final class CallExtrasData {
    private CallExtrasData() {
    }

    /** The account's lottery draws left. */
    public static int draws(BackendServer backend, String account) {
        synchronized (backend.store) {
            return backend.store.calls.lottery.draws(backend.store.calls.accounts.get(account));
        }
    }

    /** The prizes the account drew, newest first. */
    public static List<String> drawn(BackendServer backend, String account) {
        synchronized (backend.store) {
            List<String> prizes = new ArrayList<>();
            for (Map<String, Object> record : backend.store.calls.lottery.records.getOrDefault(account, List.of())) {
                prizes.add((String) record.get("prize"));
            }
            return prizes;
        }
    }

    /** The prize of a cell of the wheel (1-9). */
    public static String prize(BackendServer backend, int cell) {
        synchronized (backend.store) {
            return backend.store.calls.lottery.prizes.get(cell - 1).name;
        }
    }

    /** Every prize of the wheel but the one of this cell (1-9) has been drawn by others. */
    public static void onlyLeft(BackendServer backend, int cell) {
        synchronized (backend.store) {
            List<CallApi.Lottery.Prize> prizes = backend.store.calls.lottery.prizes;
            for (int i = 0; i < prizes.size(); i++) {
                if (i != cell - 1) {
                    prizes.get(i).left = 0;
                }
            }
        }
    }

    /** The account's paid and gift money (yuan). */
    public static double money(BackendServer backend, String account) {
        synchronized (backend.store) {
            CallApi.Account a = backend.store.calls.accounts.get(account);
            return a.balance + a.gift;
        }
    }

    /** The service publishes a new version of the app (as its release would); must "" when it is optional. */
    public static void release(BackendServer backend, int version, String must, String description) {
        synchronized (backend.store) {
            backend.store.calls.version.put("version", version);
            backend.store.calls.version.put("must", must);
            backend.store.calls.version.put("description", description);
        }
    }
}
