package com.lanvevio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.lanvevio.R;
import com.wjt.lib.model.CallLogItem;

/**
 * A call-log row (its tag is the CallLogItem): a tap calls the number, its detail arrow opens the
 * contact's detail on the calls page; in edit mode a tap checks or unchecks the row.
 */
class ItemClickListener implements View.OnClickListener {
	private final KeypadActivity activity;

	ItemClickListener(KeypadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CallLogItem item = (CallLogItem) v.getTag();
		if (activity.editMode) {
			CheckBox box = (CheckBox) v.findViewById(R.id.cbSelect);
			box.toggle();
			activity.onCallLogChecked(box.isChecked(), item.getNumber());
		} else if (v.getId() == R.id.tvDetail) {
			Intent intent = new Intent(activity, ContactDetailActivity.class);
			intent.putExtra("phone", item.getNumber());
			intent.putExtra("which", 1);
			activity.startActivityWithAnimation(intent);
		} else {
			activity.callPhone(item.getNumber());
		}
	}
}
