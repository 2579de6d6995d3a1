/*
 * Lets the user set a local area code. The field is prefilled from preferences, and OK accepts
 * only a "0" followed by two or three digits. A valid code is saved under "localcode", returned to
 * the caller with result code 1 and the screen closes; otherwise an error is shown on the field.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.lanvevio.R;
import com.lanvevio.util.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置本地区号
 */
public class LocalCodeActivity extends BaseActivity implements OnClickListener {
	
	private EditText areaCodeEdit;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			finish();
			break;
		case R.id.btn_ok:
			String areaCode = areaCodeEdit.getText().toString();
			// An empty field shows an error and returns at once, keeping the screen open.
			if (areaCodeEdit.length() == 0) {
				areaCodeEdit.setError("请输入区号");
				return;
			} else {
				// matches() tests the whole string, so only 3 or 4 characters pass: "010" and
				// "0755" do, "10" and "07555" do not.
				Pattern pattern = Pattern.compile("^0\\d{2,3}");
				Matcher matcher = pattern.matcher(areaCode);
				if (matcher.matches()) {
					AppUtils.getPreferences(this).edit()
					        .putString("localcode", areaCode).commit();
					Intent data = new Intent();
					setResult(1, data);
					data.putExtra("localcode", areaCode);
					showToastMessage("设置成功");
					finish();
				} else {
					areaCodeEdit.setError("不是一个有效的区号");
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_localcode);
		setTitleResource(R.string.localcode_title);
		setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null, this);
		areaCodeEdit = (EditText) findViewById(R.id.et_loclocode);
		// Prefill order: saved "localcode", then "phonecode", then an empty field.
		String defaultAreaCode = AppUtils.getPreferences(
				this).getString("localcode",
				AppUtils.getPreferences(this).getString(
						"phonecode", ""));
		areaCodeEdit.setText(defaultAreaCode);
		areaCodeEdit.setSelection(areaCodeEdit.length());
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}
	
}
