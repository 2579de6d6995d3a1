package com.lanvevio.fragment;

import android.content.ContentValues;

import com.wjt.lib.BackgroundCallback;
import com.wjt.lib.NetworkManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The call service's current packages ("recharge_meal": meal, groups as in res/raw/rechargemeal):
 * kept as the page's saved packages ("rechargeInfo") and shown. Without an answer the page keeps
 * what it shows.
 */
final class RechargeInfoListener implements BackgroundCallback {
    private final RechargeFragment fragment;

    RechargeInfoListener(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground() {
        return NetworkManager.getInstance().request("recharge_meal", new ContentValues());
    }

    @Override
    public void onResult(Object result) {
        JSONObject reply = (JSONObject) result;
        JSONArray meal = reply == null || reply.optInt("result", -1) != 0 ? null : reply.optJSONArray("meal");
        if (meal == null) {
            return;
        }
        fragment.getBaseActivity().getAppPreferences().edit().putString("rechargeInfo", meal.toString()).commit();
        fragment.renderRechargeItems(meal);
    }
}
