// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the answer of
// BalanceManager.refreshBalance.
package com.wjt.extralib.api;

/** The app's BalanceUpdateListener implements it; both methods run on the UI thread. */
public interface BalanceCallback {
    /** The balance fields of LoginSession hold the call service's new account summary. */
    void onBalanceUpdated();

    /** The query failed; the message tells why (the session keeps its former values). */
    void onBalanceFailed(String message);
}
