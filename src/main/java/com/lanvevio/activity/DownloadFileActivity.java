/*
 * Opens the file stored as the configured download path, unless that path is empty, then closes
 * itself without showing any layout.
 */
package com.lanvevio.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lanvevio.helper.ConfigManager;
import com.lanvevio.util.FileUtils;

import java.io.File;

public class DownloadFileActivity extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			if (!"".equals(ConfigManager.getInstance().downloadFilePath)) {
				FileUtils.openFile(new File(ConfigManager.getInstance().downloadFilePath));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even when opening the file throws, so the activity closes in every case.
			finish();
		}
	}
}
