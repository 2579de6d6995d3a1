package com.lanvevio.activity;

import android.content.ContentValues;

import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.NetworkManager;

import org.json.JSONObject;

/**
 * The balance query ("balance") of the signed-in account: it waits up to timeout seconds more
 * for a network, puts the account summary into the session and tells the AppHandler.
 */
class BalanceThread extends Thread {

	private final BoBoApplication application;
	private final int timeout;

	BalanceThread(BoBoApplication application, int timeout) {
		this.application = application;
		this.timeout = timeout;
	}

	@Override
	public void run() {
		boolean updated = false;
		if (application.waitForNetwork(timeout + 1)) {
			LoginSession session = LoginSession.getInstance();
			NetworkManager net = new NetworkManager();
			net.setAccount(session.account, session.password);
			JSONObject reply = net.request("balance", new ContentValues());
			if (reply != null && reply.optInt("result", -1) == 0) {
				session.update(reply.optJSONObject("account"));
				updated = true;
			}
		}
		application.handler.sendEmptyMessage(updated ? AppHandler.BALANCE_UPDATED : AppHandler.BALANCE_FAILED);
	}
}
