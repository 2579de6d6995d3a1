package com.lanvevio.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.lanvevio.activity.BoBoApplication;

import java.io.File;

/** Files of the call app. */
public final class FileUtils {

	/** The app's file provider (manifest), which shares any of its files. */
	private static final String AUTHORITY = "com.lanvevio.utilcode.fileprovider";

	private FileUtils() {
	}

	/** Opens the file in the app that shows its type (an .apk: the package installer). */
	public static void openFile(File file) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
		String type = "apk".equalsIgnoreCase(extension) ? "application/vnd.android.package-archive"
				: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		Uri uri = FileProvider.getUriForFile(BoBoApplication.instance, AUTHORITY, file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, type == null ? "*/*" : type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		BoBoApplication.instance.startActivity(intent);
	}
}
