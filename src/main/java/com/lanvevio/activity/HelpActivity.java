/*
 * Shows the help page: a raw resource text rendered as HTML plus four underlined links. Those
 * links either call the service phone through AppUtils or open web pages.
 */
package com.lanvevio.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 常见问题
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_helpinfo);
		setTitleText("常见问题");
		setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null, this);

		// The same variable is reused for each of the four link views, which all get underlined
		// and share this activity as click listener.
		TextView phone = (TextView) findViewById(R.id.tv_serverPhone);
		AppUtils.setUnderline(phone);
		phone.setOnClickListener(this);

		phone = (TextView) findViewById(R.id.tv_severwap);
		AppUtils.setUnderline(phone);
		phone.setOnClickListener(this);

		phone = (TextView) findViewById(R.id.tv_sina);
		AppUtils.setUnderline(phone);
		phone.setOnClickListener(this);

		phone = (TextView) findViewById(R.id.tv_tencent);
		AppUtils.setUnderline(phone);
		phone.setOnClickListener(this);

		try {
			//从资源文件中获取
			InputStream inputStream = getResources().openRawResource(R.raw.helpinfo);
			//  获取文件的字节数
			byte []buff = new byte[inputStream.available()];
			//读入流,以字节数组保存
			inputStream.read(buff);
			inputStream.close();
			String content = EncodingUtils.getString(buff, "utf-8");
			// 为了让文本的格式和常见问题的文件保持一致，将换行符替换为"<br>"
			content = content.replace("\n", "<br>");

			TextView helpInfo =(TextView)findViewById(R.id.tv_content);
			helpInfo.setText(Html.fromHtml(content));
		} catch (IOException e) {

			// On a read failure the content view keeps its layout text and the page still opens.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_left:
			finish();
			break;

		case R.id.tv_serverPhone:
			// AppUtils supplies both the service number and the call.
			AppUtils.callServicePhone(this);
			break;

		case R.id.tv_severwap:
			AppUtils.openUrl(this, "http://wap.callapp.example");
			break;

		case R.id.tv_sina:
			AppUtils.openUrl(this, "http://weibo.com/callapp");
			break;

		case R.id.tv_tencent:
			AppUtils.openUrl(this, "http://t.qq.com/callapp");
			break;
		}

	}
}
