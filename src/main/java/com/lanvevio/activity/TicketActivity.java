/*
 * Ticket screen. It dials the booking hotline by starting CallingActivity with an area code placed
 * in front of the hotline digits.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.wjt.extralib.actvity.BaseTicketActivity;
import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.util.InputValidator;

public class TicketActivity extends BaseTicketActivity {

	@Override
	public final void dialTicketHotline(String areaCode) {
		String phone = areaCode;
		//未指定区号时根据本机号码取区号，取不到则用0755
		if (TextUtils.isEmpty(areaCode)) {
			String phoneRegion = InputValidator.getPhoneRegion(LoginSession.getInstance().phone);
			if (phoneRegion != null) {
				areaCode = InputValidator.getAreaCode(phoneRegion);
				phone = areaCode;
			} else {
				phone = "0755";
			}
		}
		//添加95105105到被叫号码
		phone = phone + "95105105";
		// The dialed string is the area code followed directly by the hotline digits, so the
		// fallback 0755 gives 075595105105.
		Intent intent = new Intent(this, CallingActivity.class);
		intent.putExtra("phone", phone);
		intent.putExtra("name", "火车票订票");
		startActivity(intent);
	}
	
}
