package com.lanvevio.model;

import java.io.Serializable;

/**
 * A message of the message centre (BadgeHelper): one of the call service's news kept for an account
 * under a category ("优惠活动", "温馨提示"), with the screen it leads to. Screens hand it on as a
 * Serializable extra; the check mark belongs to the edit mode of the list.
 */
public class FreeMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int id;
	/** 0 for a message kept for one account; -1 for one that stands for its category. */
	private final int type;
	private final String username;
	private final String category;
	private final String title;
	private final String content;
	private final String date;
	private final String targetActivity;
	private final boolean read;
	private boolean checked;

	public FreeMessage(int id, int type, String username, String category, String title, String content,
			String date, String targetActivity, boolean read) {
		this.id = id;
		this.type = type;
		this.username = username;
		this.category = category;
		this.title = title;
		this.content = content;
		this.date = date;
		this.targetActivity = targetActivity;
		this.read = read;
	}

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getUsername() {
		return username;
	}

	public String getCategory() {
		return category;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	/** The simple name of the screen (com.lanvevio.activity) or the web address the message leads to. */
	public String getTargetActivity() {
		return targetActivity;
	}

	public boolean hasAction() {
		return targetActivity != null && targetActivity.length() > 0;
	}

	/** The text of the button that follows the message's lead. */
	public String getActionText() {
		return "立即前往";
	}

	public boolean isRead() {
		return read;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
