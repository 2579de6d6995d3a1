package com.lanvevio.model;

/**
 * A notice of the call app for its account, e.g. a new version (type "upgrade"): its texts, the
 * screen or address it leads to, and whether it pops up by itself.
 */
public class Notice {

	private String type;
	private String activity;
	private String title;
	private String subtitle;
	private String content;
	private String description;
	private String url;
	private int version;
	private boolean must;
	/** Shown as a dialog as soon as the app hears of it (cn.bobo.notice.pop), once. */
	public boolean popup;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setMust(boolean must) {
		this.must = must;
	}
}
