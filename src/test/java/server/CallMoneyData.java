package server;

import java.time.LocalDateTime;

/** What the call app's money tests (group C) put in and read from the call service's store. */
public final class CallMoneyData {
    private CallMoneyData() {
    }

    /** Gift records for an account, one a day back from yesterday ("活动赠送1", ...). */
    public static void addGifts(BackendServer backend, String account, int count) {
        synchronized (backend.store) {
            CallApi.Account a = backend.store.calls.accounts.get(account);
            for (int i = 1; i <= count; i++) {
                CallApi.record(a.gifts, "活动赠送" + i, 1, "", LocalDateTime.now().minusDays(i));
            }
        }
    }

    /** The packages on sale lose their last one. */
    public static void dropLastPackage(BackendServer backend) {
        synchronized (backend.store) {
            java.util.List<?> list = (java.util.List<?>) backend.store.calls.meal.get(backend.store.calls.meal.size() - 1).get("list");
            list.remove(list.size() - 1);
        }
    }

    /** An account's paid money (yuan), its family number and whether its caller ID renews itself. */
    public static String holds(BackendServer backend, String account) {
        synchronized (backend.store) {
            CallApi.Account a = backend.store.calls.accounts.get(account);
            return a.balance + " " + (a.familyNumber.isEmpty() ? "-" : a.familyNumber) + " " + a.displayAutoRenew;
        }
    }
}
