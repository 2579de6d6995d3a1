package com.lanvevio.activity;

import android.graphics.Bitmap;

/**
 * One ad of AdsActivity: its picture (banner) or title (text link), and its link.
 */
class AdItem {

	Bitmap bitmap;
	String title;
	String link;

	AdItem(AdsActivity activity, byte unused) {
	}
}
