package com.lanvevio.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.wjt.lib.NetworkManager;

import org.json.JSONObject;

/**
 * RankActivity's ranking ("lottery_rank": the accounts with the most prize money, the account's
 * own place (0: none) and money) into its list and texts.
 */
class RankTask extends AsyncTask<Void, Void, JSONObject> {
	private final RankActivity activity;

	RankTask(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return NetworkManager.getInstance().request("lottery_rank", new ContentValues());
	}

	@Override
	protected void onPostExecute(JSONObject reply) {
		if (activity.isFinishing()) {
			return;
		}
		if (reply == null || reply.optInt("result", -1) != 0) {
			activity.rankText.setText(reply == null ? "网络请求失败, 请重试" : reply.optString("msg"));
			return;
		}
		activity.rankList = reply.optJSONArray("list");
		activity.rankAdapter.notifyDataSetChanged();
		int rank = reply.optInt("rank");
		activity.rankText.setText(rank > 0 ? "我的排名：第" + rank + "名" : "我的排名：暂未上榜");
		activity.lotteryText.setText("累计中奖：" + reply.optString("money") + "元");
	}
}
