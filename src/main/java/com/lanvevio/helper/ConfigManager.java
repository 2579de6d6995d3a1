package com.lanvevio.helper;

/** Settings of the call app that live while it runs: the file the last download saved. */
public final class ConfigManager {

	private static final ConfigManager INSTANCE = new ConfigManager();

	/** The path of the downloaded file to open (DownloadFileActivity), "" when there is none. */
	public String downloadFilePath = "";

	private ConfigManager() {
	}

	public static ConfigManager getInstance() {
		return INSTANCE;
	}
}
