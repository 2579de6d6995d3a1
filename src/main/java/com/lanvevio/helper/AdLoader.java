package com.lanvevio.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.wjt.lib.BackgroundCallback;
import com.wjt.lib.BackgroundTask;
import com.wjt.lib.NetworkManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ads of a page from the call service (the action's reply: ads [{title, link, imgUrl}]),
 * keeps each ad's picture as a file of the app and then sends MSG_LOADED to the handler. A link is
 * a web address or a screen's class name (BaseActivity.slideActivity opens both).
 */
public class AdLoader {

	/** What the handler gets once the ads are there (also when the page has none). */
	public static final int MSG_LOADED = 1;

	/** The action of the screens' banners and text links. */
	private static final String ACTION_ADS = "QueryAds";

	private final Activity activity;
	private final String action;
	private final Handler handler;
	private final String pageName;
	private final List<String[]> ads = new ArrayList<String[]>();

	public AdLoader(Activity activity, Handler handler, String pageName) {
		this(activity, ACTION_ADS, handler, pageName);
	}

	public AdLoader(Activity activity, String action, Handler handler, String pageName) {
		this.activity = activity;
		this.action = action;
		this.handler = handler;
		this.pageName = pageName;
	}

	/** Asks the call service off the UI thread; the ads replace the ones loaded before. */
	public void load() {
		new BackgroundTask(activity, new BackgroundCallback() {
			@Override
			public Object doInBackground() throws Exception {
				ContentValues values = new ContentValues();
				values.put("page", pageName);
				JSONObject reply = NetworkManager.getInstance().request(action, values);
				List<String[]> loaded = new ArrayList<String[]>();
				JSONArray list = reply == null || reply.optInt("result", -1) != 0 ? null : reply.optJSONArray("ads");
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject ad = list.getJSONObject(i);
					loaded.add(new String[] { ad.optString("title"), ad.optString("link"),
							savePicture(ad.optString("imgUrl"), i) });
				}
				return loaded;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onResult(Object result) {
				ads.clear();
				if (result != null) {
					ads.addAll((List<String[]>) result);
				}
				handler.sendEmptyMessage(MSG_LOADED);
			}
		}).start();
	}

	/** The picture's file, or null when the ad has none or it can't be had. */
	private String savePicture(String url, int index) {
		if (url.length() == 0) {
			return null;
		}
		File file = new File(activity.getFilesDir(), "ad_" + pageName + "_" + index);
		try {
			byte[] data = NetworkManager.downloadBytes(url);
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			return file.getPath();
		} catch (IOException e) {
			return null;
		}
	}

	public int getCount() {
		return ads.size();
	}

	public String getTitle(int index) {
		return ads.get(index)[0];
	}

	public String getLink(int index) {
		return ads.get(index)[1];
	}

	/** The picture of the ad at the index, or null. */
	public Bitmap getBitmap(int index) {
		return getBitmap(ads.get(index)[2]);
	}

	/** The picture kept in the file (a path this loader saved), or null. */
	public Bitmap getBitmap(String path) {
		return path == null ? null : BitmapFactory.decodeFile(path);
	}
}
