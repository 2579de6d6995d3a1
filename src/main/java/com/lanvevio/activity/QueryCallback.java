package com.lanvevio.activity;

import android.content.ContentValues;
import android.view.View;

import com.wjt.lib.BackgroundCallback;
import com.wjt.lib.NetworkManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * LotteryActivity's query ("lottery_info"): the draws left, what is left of each prize, the
 * wheel's picture (LotteryActivity.loadWheelImage keeps it by its version), the activity's time and
 * the hit list. Without an answer the retry dialog shows.
 */
class QueryCallback implements BackgroundCallback {
	private final LotteryActivity activity;

	QueryCallback(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object doInBackground() throws Exception {
		JSONObject reply = NetworkManager.getInstance().request("lottery_info", new ContentValues());
		if (reply != null && reply.optInt("result", -1) == 0) {
			try {
				LotteryActivity.loadWheelImage(activity, reply.optString("imageUrl"), reply.optString("imageVersion"));
			} catch (Exception e) {
				// the picture shown stays
				e.printStackTrace();
			}
		}
		return reply;
	}

	@Override
	public void onResult(Object result) {
		JSONObject reply = (JSONObject) result;
		activity.dismissDialog();
		activity.endEventTiming(reply == null ? "null" : String.valueOf(reply.optInt("result", -1)));
		if (reply == null || reply.optInt("result", -1) != 0) {
			LotteryActivity.showDialogFor(activity, 0);
			return;
		}
		showCounts(activity, reply);
		if (activity.wheelBitmap != null) {
			activity.wheelImage.setImageBitmap(activity.wheelBitmap);
		}
		activity.startTimeText.setText(reply.optString("startTime"));
		activity.endTimeText.setText(reply.optString("endTime"));
		activity.activityTimeLayout.setVisibility(View.VISIBLE);
		showHits(activity, reply.optJSONArray("hitList"));
	}

	/** The draws left (on the button: the count, or the way to exchange) and what is left of each prize. */
	static void showCounts(LotteryActivity activity, JSONObject reply) {
		activity.leftCount = reply.optInt("leftCount");
		activity.numButton.setText(activity.leftCount > 0 ? "剩余次数：" + activity.leftCount : "兑换");
		JSONArray counts = reply.optJSONArray("counts");
		if (counts != null && counts.length() == 9) {
			activity.prizeCounts = new int[9];
			for (int i = 0; i < 9; i++) {
				activity.prizeCounts[i] = counts.optInt(i, -1);
			}
			LotteryActivity.showPrizeCounts(activity, activity.prizeCounts);
		}
	}

	/** The hit list (newest first), which then turns every 3 seconds (HitListRefreshRunnable). */
	static void showHits(LotteryActivity activity, JSONArray hits) {
		activity.winRecordsBackup = hits == null ? new JSONArray() : hits;
		activity.winRecords = new JSONArray();
		for (int i = 0; i < activity.winRecordsBackup.length(); i++) {
			activity.winRecords.put(activity.winRecordsBackup.opt(i));
		}
		activity.noPrizeText.setVisibility(activity.winRecords.length() == 0 ? View.VISIBLE : View.GONE);
		activity.hitText = LotteryActivity.formatRecords(activity.winRecords);
		activity.hitListText.setText(activity.hitText);
		activity.uiHandler.removeCallbacks(activity.hitListRunnable);
		activity.uiHandler.postDelayed(activity.hitListRunnable, 3000);
	}
}
