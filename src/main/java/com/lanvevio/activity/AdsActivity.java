/*
 * Loads ads through an AdLoader and shows them on this screen, either as image ads in a
 * ViewFlipper with one dot per image and automatic scrolling, or as text ads in a list of tappable
 * rows. loadAds picks the target views and the loader key, then starts the load with this
 * activity's handler. The static showImageAds and showTextAds rebuild the views from whatever the
 * current adLoader holds. Every shown ad carries its link as the view tag for the shared click
 * listener, and onDestroy cancels the pending scroll task.
 */
package com.lanvevio.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanvevio.R;
import com.lanvevio.helper.AdLoader;
import com.lanvevio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AdsActivity extends BaseActivity {

	View defaultAdView;
	View adsView;
	ViewFlipper adFlipper;

	View defaultTextAdView;
	LinearLayout textAdLayout;
	LinearLayout dotLayout;
	ImageView[] adImages;
	ImageView[] dotImages;

	AdLoader adLoader;
	/**
	 * 当前统计页面名
	 */
	String pageName = getClass().getSimpleName();

	int currentIndex = 0;

	/**
	 * 1 selects image ads and 2 selects text ads, as set by loadAds.
	 */
	int adType = 1;

	View.OnClickListener clickListener = new AdClickListener(this);
	Runnable autoScrollTask = new AdScrollTask(this);
	Handler handler = new AdHandler(this);

	/**
	 * 显示已加载的图片广告
	 */
	static void showImageAds(AdsActivity activity) {
		// Only entries with a non-null bitmap are kept; each is stretched to the two sizes
		// AppUtils gives for factors 1.0 and 0.25, so if those were 720 and 180, a 600x200 image
		// would scale by 1.2 across and 0.9 down.
		List<AdItem> items = new ArrayList<AdItem>();
		for (int i = 0; i < activity.adLoader.getCount(); i++) {
			AdItem item = new AdItem(activity, (byte) 0);
			Bitmap source = activity.adLoader.getBitmap(i);
			Bitmap scaled;
			if (source == null) {
				scaled = null;
			} else {
				int targetWidth = AppUtils.getScaledScreenWidth(1.0);
				int targetHeight = AppUtils.getScaledScreenWidth(0.25);
				int width = source.getWidth();
				int height = source.getHeight();
				Matrix matrix = new Matrix();
				matrix.postScale((float) targetWidth / width,
						(float) targetHeight / height);
				scaled = Bitmap.createBitmap(source, 0, 0, width, height,
						matrix, false);
			}
			item.bitmap = scaled;
			item.link = activity.adLoader.getLink(Integer.valueOf(i));
			if (item.bitmap != null) {
				items.add(item);
			}
		}
		// With no usable image, the default view stays as loadAds left it.
		if (items.size() != 0) {
			activity.defaultAdView.setVisibility(View.GONE);
			activity.adsView.setVisibility(View.VISIBLE);
			View flipperLayout = activity.findViewById(R.id.linfliper);
			int targetWidth = AppUtils.getScaledScreenWidth(1.0);
			int targetHeight = AppUtils.getScaledScreenWidth(0.25);
			flipperLayout.setLayoutParams(new LinearLayout.LayoutParams(
					targetWidth, targetHeight));
			// The old pages, dots and any pending scroll are cleared before rebuilding, so a
			// second load doesn't double the pages or run two scroll loops.
			activity.adFlipper.removeAllViews();
			activity.dotLayout.removeAllViews();
			activity.handler.removeCallbacks(activity.autoScrollTask);
			activity.adImages = new ImageView[items.size()];
			activity.dotImages = new ImageView[items.size()];
			float maxRatio = 0.0F;
			for (int i = 0; i < activity.adImages.length; i++) {
				AdItem item = items.get(i);
				activity.adImages[i] = new ImageView(activity);
				activity.adImages[i].setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				activity.adImages[i].setImageBitmap(item.bitmap);
				activity.adImages[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The tag holds the ad's link for clickListener.
				activity.adImages[i].setTag(item.link);
				activity.adFlipper.addView(activity.adImages[i]);
				activity.adImages[i].setOnClickListener(activity.clickListener);
				activity.dotImages[i] = new ImageView(activity);
				activity.dotImages[i].setImageResource(R.drawable.index_select);
				activity.dotImages[i].setPadding(5, 5, 5, 5);
				activity.dotLayout.addView(activity.dotImages[i]);
				float bitmapWidth = item.bitmap.getWidth();
				maxRatio = Math.max(maxRatio, item.bitmap.getHeight()
						/ bitmapWidth);
			}
			// The first dot starts selected; with two or more images the scroll task is posted
			// after one second, while a single image hides its only dot instead.
			activity.dotImages[0].setSelected(true);
			if (items.size() > 1) {
				activity.handler.postDelayed(activity.autoScrollTask, 1000L);
				return;
			}
			for (int i = 0; i < activity.dotImages.length; i++) {
				activity.dotImages[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 显示已加载的文字广告
	 */
	static void showTextAds(AdsActivity activity) {
		// Only entries with a non-empty title become rows, in loader order; if none remain, the
		// default text view stays visible.
		List<AdItem> items = new ArrayList<AdItem>();
		for (int i = 0; i < activity.adLoader.getCount(); i++) {
			String title = activity.adLoader.getTitle(Integer.valueOf(i));
			String link = activity.adLoader.getLink(Integer.valueOf(i));
			if (!TextUtils.isEmpty(title)) {
				AdItem item = new AdItem(activity, (byte) 0);
				item.title = title;
				item.link = link;
				items.add(item);
			}
		}
		if (items.size() != 0) {
			activity.defaultTextAdView.setVisibility(View.GONE);
			activity.textAdLayout.setVisibility(View.VISIBLE);
			activity.textAdLayout.removeAllViews();
			for (int i = 0; i < items.size(); i++) {
				AdItem item = items.get(i);
				View view = LinearLayout.inflate(activity,
						R.layout.include_special_view, null);
				((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
				view.setTag(item.link);
				view.setOnClickListener(activity.clickListener);
				activity.textAdLayout.addView(view);
			}
		}
	}

	/**
	 * Synchronized on the activity, so overlapping calls run one at a time; each call replaces
	 * adLoader, and a type other than 1 or 2 only records adType.
	 */
	public final synchronized void loadAds(int type, View view) {
		adType = type;
		if (type == 1) {
			defaultAdView = findViewById(R.id.iv_ads_default);
			adsView = findViewById(R.id.adsView);
			// Returns without loading when the layout lacks either view.
			if (defaultAdView == null || adsView == null)
				return;

			// 隐藏最后显示的广告
			adsView.setVisibility(View.GONE);
			defaultAdView.setVisibility(View.VISIBLE);
			adFlipper = (ViewFlipper) findViewById(R.id.vffree);
			dotLayout = (LinearLayout) findViewById(R.id.dotView);
			adLoader = new AdLoader(this, handler, pageName);
			adLoader.load();
		} else if (type == 2) {
			// With a view, the text ad views are looked up inside it and the loader uses the fixed
			// key RechargeYear; without one, this activity's own views and pageName are used.
			if (view != null) {
				defaultTextAdView = view.findViewById(R.id.iv_ads_text_default);
				textAdLayout = (LinearLayout) view
						.findViewById(R.id.llyt_ads_text_view);
				if (defaultTextAdView == null || textAdLayout == null)
					return;

				// 隐藏最后显示的广告
				textAdLayout.setVisibility(View.GONE);
				String readXML = "RechargeYear";
				adLoader = new AdLoader(this, handler, readXML);
				adLoader.load();
			} else {
				defaultTextAdView = findViewById(R.id.iv_ads_text_default);
				textAdLayout = (LinearLayout) findViewById(R.id.llyt_ads_text_view);
				if (defaultTextAdView == null || textAdLayout == null)
					return;

				// 隐藏最后显示的广告
				textAdLayout.setVisibility(View.GONE);
				adLoader = new AdLoader(this, handler, pageName);
				adLoader.load();
			}

		}

	}

	public final void loadDefaultAds() {
		loadAds(1, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the task stops the scroll loop from posting after the activity is gone.
		handler.removeCallbacks(autoScrollTask);
	}

}
