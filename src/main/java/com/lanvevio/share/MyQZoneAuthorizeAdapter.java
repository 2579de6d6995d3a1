/*
 * Restyles the title layout of the QZone web share page on creation with the same TitleStyler
 * chain as the plain adapter, plus a right-button step.
 */
package com.lanvevio.share;

import android.annotation.SuppressLint;

import cn.sharesdk.tencent.qzone.QZoneWebShareAdapter;

import com.wjt.share.TitleStyler;

@SuppressLint("ResourceAsColor") 
public class MyQZoneAuthorizeAdapter extends QZoneWebShareAdapter {

	@Override
	public void onCreate() {
		new TitleStyler(getTitleLayout()).applyBackground().applyBackButton().applyTitleText().applyRightButton();
	}

}
