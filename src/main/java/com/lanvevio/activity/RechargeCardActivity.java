/*
 * Card recharge form for one of three card types, chosen by the rcCard extra (default 2). onCreate
 * reads the price from the json extra and builds a RechargeHelper for the session user that
 * reports to a RechargeHandler. It then sets the title by type and hides the number field for type
 * 2. On submit, spaces are stripped from both inputs and the lengths are checked by type. Only
 * valid input reaches the matching recharge call; invalid input sets an error on the failing
 * field.
 */
package com.lanvevio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanvevio.R;
import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.RechargeHelper;

import org.json.JSONObject;

public class RechargeCardActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText cardNumInput;
	private EditText cardPwdInput;
	private Button submitButton;

	private int cardType;
	private int price;

	private com.wjt.lib.RechargeHelper cardRecharger;
	private Handler handler = new RechargeHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			showCallServiceDialog();
			break;
		case R.id.tv_left:
			finish();
			break;
		case R.id.btnSubmit:
			// Spaces are removed before any length check, so "1234 5678" counts as 8 characters.
			String num = cardNumInput.getText().toString().replaceAll(" ", "");
			String pwd = cardPwdInput.getText().toString().replaceAll(" ", "");
			switch (cardType) {
			case 0: {
				int numLength = num.length();
				int pwdLength = pwd.length();
				// Type 0 allows three number lengths, each with its own password lengths: 17 needs
				// 18, 10 needs 8, and 16 needs 17 or 21. Example: a 16-character number with a
				// 21-character password reaches rechargeMobileCard, while an 18-character password
				// fails.
				if (numLength != 17 && numLength != 10 && numLength != 16) {
					cardNumInput.setError("请输入正确的移动充值卡卡号!");
					// This break leaves only the inner switch, and the outer break then ends the
					// click handling.
					break;
				}
				if (numLength == 17 && pwdLength != 18) {
					cardPwdInput.setError("请输入正确的移动充值卡密码!");
					break;
				}
				if (numLength == 10 && pwdLength != 8) {
					cardPwdInput.setError("请输入正确的移动充值卡密码!");
					break;
				}
				if (numLength == 16 && pwdLength != 17 && pwdLength != 21) {
					cardPwdInput.setError("请输入正确的移动充值卡密码!");
					break;
				}
				cardRecharger.rechargeMobileCard(num, pwd);
			}
				break;
			case 1: {
				// Type 1 needs exactly 15 characters for the number and 19 for the password.
				if (num == null || num.length() != 15) {
					cardNumInput.setError("请输入正确的联通充值卡卡号!");
					break;
				}

				if (pwd == null || pwd.length() != 19) {
					cardPwdInput.setError("请输入正确的联通充值卡密码!");
					break;
				}
				cardRecharger.rechargeUnicomCard(num, pwd);
			}
				break;
			case 2: {
				// Type 2 checks only a password of at least 8 characters, because its number field
				// is hidden.
				if (pwd == null || pwd.length() < 8) {
					cardPwdInput.setError("请输入正确的拨拨充值卡密码!");
					break;
				}
				cardRecharger.rechargeBoboCard(pwd);
			}
				break;
			default: {
			}
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recharge_card);
		// A missing extra selects type 2, the password-only card.
		cardType = getIntent().getIntExtra("rcCard", 2);
		// If the extra is missing or unparsable, or has no int price, the exception is swallowed.
		// price then stays 0 and cardRecharger stays null.
		try {
			String pay_info = getIntent().getStringExtra("json");
			JSONObject json = new JSONObject(pay_info);
			price = json.getInt("price");
			cardRecharger = new RechargeHelper(this, LoginSession.getInstance().userId,
					LoginSession.getInstance().userKey, json, handler);
		} catch (Exception e) {

		}
		switch (cardType) {
		case 0:
			setTitleResource(R.string.rechcard_yd);
			break;
		case 1:
			setTitleResource(R.string.rechcard_lt);
			break;
		case 2: {
			setTitleResource(R.string.rechcard_bobo);
			// The hidden view is the number input itself, which is looked up again below as
			// cardNumInput.
			View cardNumLayout = findViewById(R.id.etCardNum);
			cardNumLayout.setVisibility(View.GONE);
		}
			break;
		default:
			break;
		}
		setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null,
				this);
		setupTitleButton(R.id.tv_right, R.drawable.dot,
				R.string.rechtitleright, this);
		findViewById(R.id.tv_right).setPadding(5, 0, 5, 0);
		cardNumInput = (EditText) findViewById(R.id.etCardNum);
		cardPwdInput = (EditText) findViewById(R.id.etCardPwd);
		cardNumInput.addTextChangedListener(new CardTextWatcher(this,
				cardNumInput));
		cardPwdInput.addTextChangedListener(new CardTextWatcher(this,
				cardPwdInput));
		submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(this);
		// Example: a price of 150 shows the over-100 tip; 100 or a failed parse (price 0) hides
		// it.
		findViewById(R.id.tv_up100_tips).setVisibility(
				price > 100 ? View.VISIBLE : View.GONE);
	}
}
