/*
 * Gives BaseWallActivity the stored username, or an empty string when none is saved, and a fixed
 * app name.
 */
package com.lanvevio.activity;

import com.lanvevio.util.AppUtils;
import com.wjt.extralib.actvity.BaseWallActivity;

public class WallActivity extends BaseWallActivity {

	@Override
	public final String getUserName() {
		return AppUtils.getPreferences(this).getString("username", "");
	}

	@Override
	public final String getAppName() {
		return "BoBo";
	}

}
