// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the session of the signed-in
// call account. The app names it in four packages (extralib.session, .core, .common, .util); it is
// this one class, and the imports point here.
package com.wjt.extralib.session;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The process-wide state of the signed-in account, in memory (the app keeps the credentials in
 * its own preferences). BaseRLActivity.finishLogin sets loggedIn, account, password and phone; the
 * rest comes from the call service's account summary (see {@link #update}), which the login,
 * registration and balance replies carry as "account" (README: the call service's protocol).
 */
public final class LoginSession {
    private static final LoginSession INSTANCE = new LoginSession();

    /** {@link #displayState}: no caller-ID display service, a service with an end date, one without. */
    public static final int DISPLAY_OFF = 0;
    public static final int DISPLAY_ON = 1;
    public static final int DISPLAY_UNLIMITED = 2;

    public boolean loggedIn;
    /** The account number (拨拨号) as the user logs in with it, its password and the bound mobile number. */
    public String account;
    public String password;
    public String phone;
    /** The account's id as shown and used in referral links and badge keys. */
    public String kcid = "";
    /** The credentials the payment client (RechargeHelper) sends. */
    public String userId = "";
    public String userKey = "";
    /** The code appended to invite messages. */
    public String inviteCode = "";

    /** Balance in yuan ("12.50"); null until the first account summary. */
    public String balance;
    /** Domestic minutes the balance buys. */
    public String minutes = "0";
    /** The gift part of the balance (yuan) and its minutes. */
    public String giftBalance = "0";
    public String giftMinutes = "0";
    /** The value of the package minutes (yuan) and the package minutes left. */
    public String mealBalance = "0";
    public String callMinutes = "0";
    /** The date until which the account is valid (yyyy-MM-dd). */
    public String validDate = "";
    /** "" for an ordinary account; else the VIP type, its description and the VIP days left. */
    public String vipType = "";
    public String vipInfo = "";
    public String leaveDay = "";
    /** Packages: {packagename, call_time (seconds left), exp_time}; validity records: {exp_time}. */
    public JSONArray packages = new JSONArray();
    public JSONArray validityRecords = new JSONArray();

    /** Caller-ID display: DISPLAY_OFF, DISPLAY_ON or DISPLAY_UNLIMITED, the days left ("12天") and the end date. */
    public int displayState = DISPLAY_OFF;
    public String displayDay = "";
    public String displayValidity = "";

    /** Whether the screens run with an action bar (then back does not ask to exit). */
    public boolean hasActionBar;
    /** The keypad's first-run guide. */
    public int guideCount;
    public boolean guideShown;
    /** The id of the contact open in the system contact editor, -1 when none. */
    public long editingContactId = -1;

    private LoginSession() {
    }

    public static LoginSession getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** Whether the account has the caller-ID display service. */
    public boolean hasShowCall() {
        return displayState != DISPLAY_OFF;
    }

    public boolean isDisplayUnlimited() {
        return displayState == DISPLAY_UNLIMITED;
    }

    /** Whether the caller-ID display service is off for this account. */
    public boolean isServiceDisabled() {
        return displayState == DISPLAY_OFF;
    }

    /**
     * Takes the fields of the call service's account summary ({account, phone, kcid, userId,
     * userKey, inviteCode, balance, minutes, giftBalance, giftMinutes, mealBalance, callMinutes,
     * validDate, vipType, vipInfo, leaveDay, displayState, displayDay, displayValidity, packages,
     * validityRecords}); fields the summary lacks keep their value.
     */
    public synchronized void update(JSONObject summary) {
        if (summary == null) {
            return;
        }
        account = summary.optString("account", account);
        phone = summary.optString("phone", phone);
        kcid = summary.optString("kcid", kcid);
        userId = summary.optString("userId", userId);
        userKey = summary.optString("userKey", userKey);
        inviteCode = summary.optString("inviteCode", inviteCode);
        balance = summary.optString("balance", balance);
        minutes = summary.optString("minutes", minutes);
        giftBalance = summary.optString("giftBalance", giftBalance);
        giftMinutes = summary.optString("giftMinutes", giftMinutes);
        mealBalance = summary.optString("mealBalance", mealBalance);
        callMinutes = summary.optString("callMinutes", callMinutes);
        validDate = summary.optString("validDate", validDate);
        vipType = summary.optString("vipType", vipType);
        vipInfo = summary.optString("vipInfo", vipInfo);
        leaveDay = summary.optString("leaveDay", leaveDay);
        displayState = summary.optInt("displayState", displayState);
        displayDay = summary.optString("displayDay", displayDay);
        displayValidity = summary.optString("displayValidity", displayValidity);
        if (summary.optJSONArray("packages") != null) {
            packages = summary.optJSONArray("packages");
        }
        if (summary.optJSONArray("validityRecords") != null) {
            validityRecords = summary.optJSONArray("validityRecords");
        }
    }
}
