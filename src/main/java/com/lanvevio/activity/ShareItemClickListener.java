package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * A platform of ShareActivity (its name is the item's tag): ShareSDK shares the screen's text and
 * link there; the answer is told (and ShareActivity.onShareSuccess hears of a share that went out).
 */
class ShareItemClickListener implements View.OnClickListener, PlatformActionListener {
	private final ShareActivity activity;

	ShareItemClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShareSDK.initSDK(activity);
		Platform platform = ShareSDK.getPlatform((String) v.getTag());
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(activity.getString(R.string.share_title));
		params.setText(activity.shareMessage);
		params.setUrl(activity.shareUrl);
		platform.setPlatformActionListener(this);
		platform.share(params);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		activity.showToast(R.string.errcode_success);
		activity.onShareSuccess(platform.getName());
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		activity.showToast(R.string.errcode_unknown);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		activity.showToast(R.string.errcode_cancel);
	}
}
