/*
 * When the authorization page is created, its title layout is restyled by chaining the background,
 * back-button and title-text steps of TitleStyler.
 */
package com.lanvevio.share;

import android.annotation.SuppressLint;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

import com.wjt.share.TitleStyler;

@SuppressLint("ResourceAsColor")
public class MyAuthorizeAdapter extends AuthorizeAdapter {

	@Override
	public void onCreate() {
		new TitleStyler(getTitleLayout()).applyBackground().applyBackButton().applyTitleText();
	}

}
