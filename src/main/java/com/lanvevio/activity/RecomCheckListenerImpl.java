package com.lanvevio.activity;

import com.lanvevio.adapter.RecomCheckListener;
import com.wjt.lib.model.ServiceContact;

/** A contact checked or unchecked in the invite mode: the chosen ones are counted on the OK button. */
class RecomCheckListenerImpl implements RecomCheckListener {
	private final ContactsActivity activity;

	RecomCheckListenerImpl(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRecomChecked(ServiceContact contact, boolean checked) {
		if (!checked) {
			activity.selectedContacts.remove(contact);
		} else if (!activity.selectedContacts.contains(contact)) {
			activity.selectedContacts.add(contact);
		}
		activity.recomOkButton.setText("确定(" + activity.selectedContacts.size() + ")");
		activity.recomOkButton.setEnabled(activity.selectedContacts.size() > 0);
	}
}
