package server;

import java.util.ArrayList;
import java.util.List;

/** What the call app's calling tests set up in the call service's data or read back from it. */
public final class CallDialData {
    private CallDialData() {
    }

    /** The account's paid money (yuan) after calls that another job made; no gift money or packages left. */
    public static void spent(BackendServer backend, String account, double yuanLeft) {
        synchronized (backend.store) {
            CallApi.Account a = backend.store.calls.accounts.get(account);
            a.balance = yuanLeft;
            a.gift = 0;
            a.packages.clear();
        }
    }

    /** The friends the account invited, as the call service keeps them. */
    public static List<String> invited(BackendServer backend, String account) {
        synchronized (backend.store) {
            return new ArrayList<>(backend.store.calls.accounts.get(account).invited);
        }
    }
}
