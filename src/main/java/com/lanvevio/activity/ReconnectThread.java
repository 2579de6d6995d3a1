package com.lanvevio.activity;

import android.content.ContentValues;

import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.NetworkManager;

import org.json.JSONObject;

/**
 * Signs the SDK's client (NetworkManager.getInstance(), which the screens' requests use) in with
 * the session's account, waiting for a network a second at a time for up to 10 tries (netRetries).
 */
class ReconnectThread extends Thread {

	private static final int MAX_TRIES = 10;

	private final BoBoApplication application;

	ReconnectThread(BoBoApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		for (application.netRetries = 0; !application.waitForNetwork(1); application.netRetries++) {
			if (application.netRetries >= MAX_TRIES) {
				return;
			}
		}
		JSONObject reply = NetworkManager.getInstance().request("login", new ContentValues());
		if (reply != null && reply.optInt("result", -1) == 0) {
			LoginSession.getInstance().update(reply.optJSONObject("account"));
		}
	}
}
