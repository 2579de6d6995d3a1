package com.lanvevio.activity;

import com.wjt.lib.model.PhoneNumberInfo;
import com.wjt.lib.model.ServiceContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The invite mode's list, once the screen is up: the contacts whose number can get an invite (a
 * mobile that is not the account's own), those already chosen counted on the OK button, and a
 * word on what the invite does.
 */
class ContactsPostTask implements Runnable {
	private final ContactsActivity activity;

	ContactsPostTask(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List invitable = new ArrayList();
		activity.selectedContacts.clear();
		for (Object item : activity.contacts) {
			ServiceContact contact = (ServiceContact) item;
			PhoneNumberInfo info = contact.getPhoneInfo(activity);
			if (info != null && info.getState() == PhoneNumberInfo.STATE_INVITABLE) {
				invitable.add(contact);
				if (contact.selected) {
					activity.selectedContacts.add(contact);
				}
			}
		}
		activity.contactAdapter.setContacts(invitable);
		activity.recomOkButton.setText("确定(" + activity.selectedContacts.size() + ")");
		activity.recomOkButton.setEnabled(activity.selectedContacts.size() > 0);
		activity.showDialog(0);
	}
}
