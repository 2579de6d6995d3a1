package com.lanvevio.helper;

import com.lanvevio.model.Notice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The notices of each account while the app runs (BoBoService adds them; the tab host pops up the
 * ones marked popup). A notice replaces an older one of the same type.
 */
public final class NoticeManager {

	private static final NoticeManager INSTANCE = new NoticeManager();

	private final Map<String, List<Notice>> notices = new HashMap<String, List<Notice>>();

	private NoticeManager() {
	}

	public static NoticeManager getInstance() {
		return INSTANCE;
	}

	public synchronized void addNotice(String account, Notice notice) {
		List<Notice> list = notices.get(account);
		if (list == null) {
			list = new ArrayList<Notice>();
			notices.put(account, list);
		}
		for (Iterator<Notice> it = list.iterator(); it.hasNext();) {
			String type = it.next().getType();
			if (type != null && type.equals(notice.getType())) {
				it.remove();
			}
		}
		list.add(notice);
	}

	/** The oldest notice of the account still to pop up, now counted as shown; null if none. */
	public synchronized Notice nextPopup(String account) {
		List<Notice> list = notices.get(account);
		if (list != null) {
			for (Notice notice : list) {
				if (notice.popup) {
					notice.popup = false;
					return notice;
				}
			}
		}
		return null;
	}
}
