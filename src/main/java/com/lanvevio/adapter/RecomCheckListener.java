package com.lanvevio.adapter;

import com.wjt.lib.model.ServiceContact;

/** ContactAdapter's invite mode: a contact was checked or unchecked (its selected flag is already set). */
public interface RecomCheckListener {
	void onRecomChecked(ServiceContact contact, boolean checked);
}
