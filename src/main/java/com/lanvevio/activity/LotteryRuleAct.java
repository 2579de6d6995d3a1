/*
 * Shows the lottery rules page, which has an image and a block of text. Each is cached in a
 * private file (rule.png and rule.txt), and its version is kept in preferences under "drawingrule"
 * and "ruleText". onCreate shows whatever cached files exist right away, then opens a loading
 * dialog and starts LotteryRuleTask. The two static loaders take the activity as a parameter and
 * rewrite the cache when the given version differs from the stored one. They fill ruleBitmap or
 * ruleText but never touch the views.
 */
package com.lanvevio.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.util.AppUtils;
import com.wjt.lib.HttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 抽奖规则界面
 */
public class LotteryRuleAct  extends BaseActivity
{
	ImageView adsImage;
	TextView ruleContent;
	
	/**
	 * Stays null until a cached file or loadRuleText supplies the text.
	 */
	String ruleText = null;
	
	Bitmap ruleBitmap;
	
    private TextView backButton;// 返回按钮

	/**
	 * 读取规则图片：版本与缓存一致时读本地文件，否则下载并缓存
	 */
	static void loadRuleImage(LotteryRuleAct act, String url, String version)
	{
		try
		{
			// Only plain http URLs are handled; an empty URL or any other scheme leaves ruleBitmap
			// and the cache untouched.
			if (!TextUtils.isEmpty(url) && url.startsWith("http://"))
			{
				// A cache hit needs the stored version string to equal the given one exactly; any
				// mismatch sends the code to the download branch.
				boolean cached = AppUtils.getPreferences(act).getString("drawingrule", "").equals(version);
				System.out.println("《抽奖规则页面》是否有图片缓存local----->" + cached);
				byte[] data;
				if (cached)
				{
					data = act.readFile("rule.png");
				}
				else
				{
					data = HttpUtils.downloadBytes(url);
				}
				if (data != null)
				{
					act.ruleBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					// The file is written before the version is committed, so if writing throws,
					// the catch below skips the commit and the next call downloads again instead
					// of trusting a missing or partial file.
					if (!cached)
					{
						OutputStream out = act.openFileOutput("rule.png", MODE_PRIVATE);
						try
						{
							out.write(data);
						}
						finally
						{
							out.close();
						}
						SharedPreferences.Editor editor = AppUtils.getPreferences(act).edit();
						editor.putString("drawingrule", version);
						editor.commit();
					}
				}
			}
		}
		catch (Exception e)
		{
			// Every failure, whether download, decode or file write, is only printed, and the
			// activity keeps whatever bitmap it already had.
			e.printStackTrace();
		}
	}

	/**
	 * 读取规则文字：版本与缓存一致时读本地文件，否则使用传入的文字并缓存
	 */
	static void loadRuleText(LotteryRuleAct act, String text, String version) throws IOException
	{
		// Uses the same version check as the image, but fresh text comes from the caller rather
		// than the network, and I/O errors propagate to the caller instead of being caught here.
		boolean cached = AppUtils.getPreferences(act).getString("ruleText", "").equals(version);
		System.out.println("《抽奖规则页面》是否有文字缓存local2----->" + cached);
		byte[] data;
		if (cached)
		{
			data = act.readFile("rule.txt");
		}
		else
		{
			data = text.getBytes();
		}
		if (data != null)
		{
			act.ruleText = new String(data);
			if (!cached)
			{
				OutputStream out = act.openFileOutput("rule.txt", MODE_PRIVATE);
				try
				{
					out.write(data);
				}
				finally
				{
					out.close();
				}
				SharedPreferences.Editor editor = AppUtils.getPreferences(act).edit();
				editor.putString("ruleText", version);
				editor.commit();
			}
		}
	}

	final byte[] readFile(String name) throws IOException
	{
		byte[] data = null;
		InputStream ins = openFileInput(name);
		if (ins != null)
		{
			// The buffer is sized from available(); when the file is absent, openFileInput throws
			// FileNotFoundException, so callers see an exception rather than a null result.
			data = new byte[ins.available()];
			ins.read(data);
			ins.close();
		}
		return data;
	}
	
	public final Bitmap scaleBitmap(Bitmap bitmap)
	{
		int s_width = getWindowManager().getDefaultDisplay().getWidth();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Keeps the aspect ratio at full screen width using integer division; for example, a 720
		// px screen and a 360x200 bitmap give s_height 400 and both scale factors 2.0.
		int s_height = s_width * height / width;
		float scaleWidth = ((float) s_width) / width;
		float scaleHeight = ((float) s_height) / height;
		// 缩放图片动作
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

		return newbmp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lotteryrule);
		
		/**
		 * 广告展示
		 */
		adsImage = (ImageView)this.findViewById(R.id.iv_ads_default);
		
        // 返回按钮
        backButton = (TextView)findViewById(R.id.tv_back);
        backButton.setOnClickListener(new LotteryRuleBackListener(this));
		
		ruleContent = (TextView)this.findViewById(R.id.tvRuleContent);
	
		
		
		try
		{
// 读广告图
			byte[] data = readFile("rule.png");
			if (data != null)
			{
				if (data.length > 0)
				{
					ruleBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					adsImage.setImageBitmap(scaleBitmap(ruleBitmap));
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
//	读规则文字内容
			byte[] data  = this.readFile("rule.txt");
			if(data != null)
			{
				if(data.length > 0)
				{
					ruleText = new String(data);
					// Strips literal "<br />" tags so the stored markup shows as plain text in the
					// TextView.
					String text = ruleText.replaceAll("<br />", "");
					ruleContent.setText(text);
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// The dialog opens only after the cached content is in place, so the old rules stay
		// visible while LotteryRuleTask runs.
		this.showLoadingDialog("", "正在连接服务器", true, true);
		this.startEventTiming("lottery", "rule");
		new LotteryRuleTask(this).execute();
	}

}
