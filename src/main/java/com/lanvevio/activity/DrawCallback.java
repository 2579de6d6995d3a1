package com.lanvevio.activity;

import android.content.ContentValues;

import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.BackgroundCallback;
import com.wjt.lib.NetworkManager;

import org.json.JSONObject;

/**
 * One draw of LotteryActivity ("lottery_draw"): the call service picks the prize; its cell, message,
 * the draws left and the hit list come back, and the wheel turns to the cell (ResetHandler). No
 * draws left offers the exchange, no answer the busy dialog, a refusal its reason.
 */
class DrawCallback implements BackgroundCallback {
	/** The refusal of a draw without draws left. */
	static final int NO_DRAWS = -2;

	private final LotteryActivity activity;
	/** When the draw was asked for: a quick answer lets the wheel turn a round more. */
	private final long last;

	DrawCallback(LotteryActivity activity, long last) {
		this.activity = activity;
		this.last = last;
	}

	@Override
	public Object doInBackground() throws Exception {
		return NetworkManager.getInstance().request("lottery_draw", new ContentValues());
	}

	@Override
	public void onResult(Object result) {
		JSONObject reply = (JSONObject) result;
		int code = reply == null ? -100 : reply.optInt("result", -1);
		activity.endEventTiming(String.valueOf(code));
		if (code != 0) {
			LotteryActivity.stopDrawing(activity);
			if (reply == null) {
				LotteryActivity.showDialogFor(activity, 2);
			} else if (code == NO_DRAWS) {
				activity.leftCount = 0;
				activity.numButton.setText("兑换");
				LotteryActivity.showDialogFor(activity, 1);
			} else {
				activity.showMessageDialog("温馨提示", reply.optString("msg"));
			}
			return;
		}
		LoginSession.getInstance().update(reply.optJSONObject("account"));
		activity.drawResult = code;
		activity.pendingState = reply.optInt("position");
		activity.errorMessage = reply.optString("msg");
		QueryCallback.showCounts(activity, reply);
		QueryCallback.showHits(activity, reply.optJSONArray("hitList"));
		int start = LotteryActivity.randomCell();
		int rounds = System.currentTimeMillis() - last < 1500 ? 3 : 2;
		int steps = rounds * 9 + (activity.pendingState - start + 9) % 9;
		activity.resetHandler.sendMessage(activity.resetHandler.obtainMessage(steps, start, 0));
	}
}
