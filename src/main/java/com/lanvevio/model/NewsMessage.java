package com.lanvevio.model;

/** A message of the message centre as a news list shows it: its title and text. */
public class NewsMessage {

	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
