/*
 * Loads the draw exchange rate for LotteryNumActivity; a good reply stores the rate, refreshes the
 * session from its account, and shows the balance and the rate.
 */
package com.lanvevio.activity;

import android.content.ContentValues;

import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.BackgroundCallback;
import com.wjt.lib.NetworkManager;

import org.json.JSONObject;

/** LotteryNumActivity's exchange rate ("lottery_rate": yuan per draw) and the current balance. */
class ExchangeInfoCallback implements BackgroundCallback {
	private final LotteryNumActivity activity;

	ExchangeInfoCallback(LotteryNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object doInBackground() throws Exception {
		return NetworkManager.getInstance().request("lottery_rate", new ContentValues());
	}

	@Override
	public void onResult(Object result) {
		JSONObject reply = (JSONObject) result;
		activity.dismissDialog();
		// The timed event ends with "null" when there is no reply, otherwise with the result code,
		// or -1 when that is absent.
		activity.endEventTiming(reply == null ? "null" : String.valueOf(reply.optInt("result", -1)));
		if (reply == null || reply.optInt("result", -1) != 0) {
			activity.showMessageDialog("温馨提示", reply == null ? "网络请求失败, 请重试" : reply.optString("msg"));
			return;
		}
		activity.exchangeRate = reply.optDouble("rate");
		LoginSession.getInstance().update(reply.optJSONObject("account"));
		activity.balanceText.setText(LoginSession.getInstance().balance);
		// balanceAmount is parsed from the same session string just shown, so the number and the
		// text agree.
		activity.balanceAmount = Double.parseDouble(LoginSession.getInstance().balance);
		// It runs directly, not posted, so the new rate shows at once.
		activity.hintRunnable.run();
	}
}
