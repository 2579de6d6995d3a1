/*
 * Shows one contact from the "contactData" extra, with one row per phone number giving its label,
 * number and area. Each row and its call icon carry the PhoneNumber as a tag, and onClick reads
 * that tag to start CallingActivity. The recommend button opens RecommendActivity directly when
 * the contact has one number. With several numbers it first shows a pick dialog handled by
 * ContactPickListener.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.model.ContactData;
import com.lanvevio.model.PhoneNumber;
import com.lanvevio.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class ContactDetailAct extends BaseActivity implements View.OnClickListener {
	ContactData contactData;
	LinearLayout container;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_contact_detail);
		contactData = (ContactData) getIntent().getSerializableExtra(
				"contactData");
		setTitleRes(R.string.contactdetailtl);
		container = (LinearLayout) findViewById(R.id.linContactDetail);

		TextView tvcontactDetailName = (TextView) findViewById(R.id.tvcontactDetailName);
		tvcontactDetailName.setText(contactData.name);
		List<PhoneNumber> phonelist = ((List<PhoneNumber>) contactData.phones);
		for (PhoneNumber phone : phonelist) {
			View contactDetail = LayoutInflater.from(this).inflate(
					R.layout.contact_detail_item, null);
			TextView tvcontactDetaillable = (TextView) contactDetail
					.findViewById(R.id.tvcontactDetaillable);
			// labelIndex indexes PhoneNumber.LABELS directly.
			tvcontactDetaillable.setText(PhoneNumber.LABELS[phone.labelIndex]);

			TextView tvcontactDetailPhone = (TextView) contactDetail
					.findViewById(R.id.tvcontactDetailPhone);
			tvcontactDetailPhone.setText(phone.number);

			TextView tvcontactDetailArea = (TextView) contactDetail
					.findViewById(R.id.tvcontactDetailArea);
			tvcontactDetailArea.setText(phone.area);
			// The call icon and the row hold the same PhoneNumber tag, so both click paths read
			// number and area from it.
			contactDetail.findViewById(R.id.ivcontactDetailCall).setTag(phone);
			contactDetail.findViewById(R.id.ivcontactDetailCall)
					.setOnClickListener(this);

			contactDetail.setTag(phone);
			contactDetail.setOnClickListener(this);

			container.addView(contactDetail);
		}
		findViewById(R.id.ivcontactRecom).setOnClickListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		// One Intent serves every branch; in the multi-number case it is passed to
		// ContactPickListener together with the number list and the dialog.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ivcontactRecom:
			// More than one number needs a choice; the list shows the raw numbers in phones order.
			if (contactData.phones.size() > 1) {
				final ConfirmDialog dialog = new ConfirmDialog(this);
				dialog.setTitleText("选择拨打号码");
				dialog.setListMode();

				ListView lvcontent = (ListView) dialog
						.findViewById(R.id.lvContent);
				List<String> data = new ArrayList<String>();
				for (PhoneNumber number : (List<PhoneNumber>) contactData.phones) {
					data.add(number.number);
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						R.layout.layout_list_item, data);
				lvcontent.setAdapter(adapter);
				lvcontent.setOnItemClickListener(new ContactPickListener(this,
						intent, data, dialog));
				dialog.show();
			} else {
				intent.setClass(this, RecommendActivity.class);
				intent.putExtra("phone", ((PhoneNumber) contactData.phones.get(0)).number);
				intent.putExtra("name", contactData.name);
				startActivity(intent);
			}

			break;
		case R.id.ivcontactDetailCall:
			intent.setClass(this, CallingActivity.class);
			intent.putExtra("phone", ((PhoneNumber) v.getTag()).number);
			intent.putExtra("name", contactData.name);
			intent.putExtra("area", ((PhoneNumber) v.getTag()).area);
			startActivity(intent);
			break;
		// Any other click, a row, acts like the call icon; unlike the call-log screen, this screen
		// stays open.
		default:
			intent.setClass(this, CallingActivity.class);
			intent.putExtra("phone", ((PhoneNumber) v.getTag()).number);
			intent.putExtra("name", contactData.name);
			intent.putExtra("area", ((PhoneNumber) v.getTag()).area);
			startActivity(intent);
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean re = false;
		// 判断是否按下了返回键
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			re = true;
		} else {
			re = super.onKeyDown(keyCode, event);
		}
		return re;
	}

}
