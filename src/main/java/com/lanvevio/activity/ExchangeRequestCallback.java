package com.lanvevio.activity;

import android.content.ContentValues;

import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.BackgroundCallback;
import com.wjt.lib.NetworkManager;

import org.json.JSONObject;

/**
 * LotteryNumActivity's exchange ("lottery_exchange" of exchangeCount draws): the call service takes
 * their price from the balance (it refuses when the balance is short); the draws left and the
 * balance are shown, with the exchange's message for a while in place of the rate.
 */
class ExchangeRequestCallback implements BackgroundCallback {
	private final LotteryNumActivity activity;

	ExchangeRequestCallback(LotteryNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object doInBackground() throws Exception {
		ContentValues values = new ContentValues();
		values.put("count", activity.exchangeCount);
		return NetworkManager.getInstance().request("lottery_exchange", values);
	}

	@Override
	public void onResult(Object result) {
		JSONObject reply = (JSONObject) result;
		activity.dismissDialog();
		if (reply == null || reply.optInt("result", -1) != 0) {
			activity.showMessageDialog("温馨提示", reply == null ? "网络请求失败, 请重试" : reply.optString("msg"));
			return;
		}
		LoginSession.getInstance().update(reply.optJSONObject("account"));
		activity.leftCount = reply.optInt("leftCount");
		activity.lotteryNumText.setText(String.valueOf(activity.leftCount));
		activity.balanceText.setText(LoginSession.getInstance().balance);
		activity.balanceAmount = Double.parseDouble(LoginSession.getInstance().balance);
		activity.inputNumField.setText("");
		activity.rateText.setText(reply.optString("msg"));
		activity.rateText.removeCallbacks(activity.hintRunnable);
		activity.rateText.postDelayed(activity.hintRunnable, 3000);
	}
}
