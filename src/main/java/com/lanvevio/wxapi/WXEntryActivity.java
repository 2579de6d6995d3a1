/*
 * Receives WeChat SDK callbacks. onCreate creates the API object, passes the launching intent to
 * it with this activity as handler, then finishes. The response code is shown as a toast message,
 * and a success also records the share through the inherited onShareSuccess. onNewIntent forwards
 * later intents to the same API object.
 */
package com.lanvevio.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lanvevio.R;
import com.lanvevio.activity.ShareActivity;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends ShareActivity implements IWXAPIEventHandler{
	private IWXAPI api;
	@Override
	public final void onReq(BaseReq req) {
		String type = "" + req.getType();
		String msg = "=WXEntryActivity=onReq==" + type;
	}

	@Override
	public final void onResp(BaseResp resp) {
		String code = "" + resp.errCode;
		String msg = "=WXEntryActivity=onResp==" + code;
		
		int result = 0;
		// Example: code 0 shows success and records the share, -2 shows cancel, -4 shows deny, and
		// any other code, such as -1, shows unknown.
		switch (resp.errCode) {
		case 0:
			result = R.string.errcode_success;
			onShareSuccess("WEIXIN");
			break;
		case -2:
			result = R.string.errcode_cancel;
			break;
		case -4:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, null,false);
		api.registerApp((String) null);
		api.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String intentText = "" + intent;
		String msg = "=WXEntryActivity=onNewIntent==" + intentText;
		// Makes later getIntent calls return this intent instead of the launching one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
}
