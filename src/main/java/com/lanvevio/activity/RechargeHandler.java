package com.lanvevio.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lanvevio.service.BoBoService;
import com.wjt.lib.RechargeHelper;

/**
 * The answer of a prepaid-card payment (RechargeHelper: what is the result, obj the text). A paid
 * card tells the service to watch for the new balance (notice mode 1), as the payment screen does.
 */
final class RechargeHandler extends Handler {
	private final RechargeCardActivity activity;

	RechargeHandler(RechargeCardActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		String text = msg.obj == null ? "" : msg.obj.toString();
		switch (msg.what) {
		case RechargeHelper.RESULT_SUCCESS:
			Intent intent = new Intent(activity, BoBoService.class);
			intent.setAction("com.okboo.notice.mode");
			intent.putExtra("mode", 1);
			activity.startService(intent);
			activity.showMessageDialog("支付结果通知", TextUtils.isEmpty(text) ? "支付成功！" : text);
			break;
		case RechargeHelper.RESULT_FAIL:
			activity.showMessageDialog("支付结果通知", TextUtils.isEmpty(text) ? "支付失败！" : text);
			break;
		default:
			activity.showToastMessage(TextUtils.isEmpty(text) ? "用户取消了支付" : text);
			break;
		}
	}
}
