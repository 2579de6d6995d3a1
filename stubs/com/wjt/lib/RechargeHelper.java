// Stand-in for the payment clients behind the maker's call SDK (Alipay, UnionPay, prepaid cards of
// China Mobile, China Unicom and BoBo; no registry serves them in this form): a plain stand-in.
// No payment can be made here, so every payment answers unpaid (cards: failed; Alipay and
// UnionPay: cancelled). Only test code may set "paid"; then the payment answers paid and the
// call service credits the account ("recharge").
package com.wjt.lib;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * One payment of a package (payInfo: {price, goodsId, title, detail}). The answer goes to the
 * handler when one was given: a Message whose what is RESULT_SUCCESS, RESULT_FAIL or RESULT_CANCEL
 * and whose obj is the text for the user. Without a handler it comes as the payment screens answer:
 * to the activity's onActivityResult(REQUEST_PAY, RESULT_OK, data) with the extra "pay_result"
 * ("success", "fail" or "cancel").
 */
public class RechargeHelper {
    /** Whether payments succeed; false, and only test code sets it. */
    public static boolean paid;

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = 1;
    public static final int RESULT_CANCEL = 2;
    /** The request code of the answer to onActivityResult. */
    public static final int REQUEST_PAY = 10;

    private final Activity activity;
    private final String userId;
    private final String userKey;
    private final JSONObject payInfo;
    private final Handler handler;

    public RechargeHelper(Activity activity, String userId, String userKey, JSONObject payInfo, Handler handler) {
        this.activity = activity;
        this.userId = userId;
        this.userKey = userKey;
        this.payInfo = payInfo;
        this.handler = handler;
    }

    public void rechargeMobileCard(String cardNumber, String cardPassword) {
        pay("mobile_card", cardNumber, cardPassword);
    }

    public void rechargeUnicomCard(String cardNumber, String cardPassword) {
        pay("unicom_card", cardNumber, cardPassword);
    }

    public void rechargeBoboCard(String cardPassword) {
        pay("bobo_card", "", cardPassword);
    }

    public void payByAlipay() {
        pay("alipay", "", "");
    }

    public void payByUnionPay() {
        pay("unionpay", "", "");
    }

    private void pay(final String way, String cardNumber, String cardPassword) {
        final boolean card = way.endsWith("_card");
        if (!paid) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    answer(card ? RESULT_FAIL : RESULT_CANCEL, card ? "充值卡支付未完成" : "用户取消了支付");
                }
            });
            return;
        }
        final ContentValues fields = new ContentValues();
        fields.put("userId", userId);
        fields.put("userKey", userKey);
        fields.put("way", way);
        fields.put("goodsId", payInfo.optString("goodsId"));
        fields.put("price", payInfo.optString("price"));
        fields.put("cardNumber", cardNumber);
        fields.put("cardPassword", cardPassword);
        new RequestTask(activity, new RequestCallback() {
            @Override
            public String getAction() {
                return "recharge";
            }

            @Override
            public ContentValues getParams() {
                return fields;
            }

            @Override
            public void onResponse(JSONObject reply) {
                boolean ok = reply != null && reply.optInt("result", -1) == 0;
                answer(ok ? RESULT_SUCCESS : RESULT_FAIL, reply == null ? "网络请求失败, 请重试" : reply.optString("msg"));
            }
        }).start();
    }

    private void answer(int result, String message) {
        if (handler != null) {
            Message.obtain(handler, result, message).sendToTarget();
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Intent data = new Intent().putExtra("pay_result",
                result == RESULT_SUCCESS ? "success" : result == RESULT_FAIL ? "fail" : "cancel");
        try {
            // the answer of the payment screen, as Android hands it back to the activity that opened it
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, REQUEST_PAY, Activity.RESULT_OK, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
