// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the answer of each RebindApi
// step.
package com.wjt.extralib.api;

/**
 * The app's RebindFirstCallback and RebindSecondCallback implement it; both methods run on the
 * UI thread and name the step that answered.
 */
public interface RebindListener {
    /** requestOldPhoneCode: a code went to the bound phone. */
    int STEP_OLD_CODE = 1;
    /** verifyOldPhoneCode: the bound phone's code was right. */
    int STEP_OLD_VERIFY = 2;
    /** requestNewPhoneCode: a code went to the new phone. */
    int STEP_NEW_CODE = 3;
    /** bindNewPhone: the account is bound to the new phone (LoginSession.phone holds it). */
    int STEP_BIND = 4;

    void onRebindSuccess(int step, String message);

    void onRebindFailed(int step, String message);
}
