/*
 * Shows the family-number page and lets the user bind a phone number, backed by two server
 * requests. onCreate binds the views, hides the scroll view and calls loadFamilyPhone. That method
 * starts a QueryFamilyCallback in a BackgroundTask. showFamilyInfo fills the views from the
 * server's JSON and picks which ones are visible from its "status" field. Tapping the set button
 * checks the input and opens a confirm dialog whose positive button is a ConfirmPhoneListener.
 * setFamilyPhone sends a number with a SetFamilyPhoneCallback. Both requests first check the
 * network and show the no-network dialog instead of a loading dialog when it is down.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.util.AppUtils;
import com.lanvevio.view.ConfirmDialog;
import com.lanvevio.view.NoNetworkDialog;
import com.lanvevio.activity.ConfirmPhoneListener;
import com.lanvevio.activity.ConfirmCancelListener;
import com.lanvevio.activity.QueryFamilyCallback;
import com.lanvevio.activity.SetFamilyPhoneCallback;
import com.wjt.lib.BackgroundTask;
import com.wjt.lib.util.InputValidator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 亲情号码
 */
public class FamilyPhoneActivity extends AdsActivity implements View.OnClickListener {

    TextView familyPhoneText;
    TextView freeTimeText;
    TextView validTimeText;
    EditText phoneEditText;
    LinearLayout promptLayout;
    ImageView qinqingImage;
    TextView promptText;
    TextView waitingText;
    TextView freeCallTipText;

    Button setPhoneButton;
    Button rechargeButton;

    TextView titleText;
    TextView subtitleText;
    TextView messageText;
    View permissionView;
    LinearLayout familyLayout;
    LinearLayout messageLayout;
    /**
     * Hidden in onCreate and made visible only by showFamilyInfo, so the page shows nothing until
     * a server reply has been applied.
     */
    View familyScrollView;

    /**
     * Static and package-level, taking the activity explicitly, so code outside the instance can
     * start the bind request for a number already checked in onClick.
     */
    static void setFamilyPhone(FamilyPhoneActivity activity, String phone) {
        if (!AppUtils.isNetworkAvailable())
            NoNetworkDialog.show(activity);
        else {
            // Loading dialog with an empty title. It stays up while the BackgroundTask runs the
            // callback.
            activity.showLoadingDialog("", "正在连接服务器...", true, false);
            SetFamilyPhoneCallback setFamilyPhoneCallback = new SetFamilyPhoneCallback(
                    activity, phone);
            new BackgroundTask(activity, setFamilyPhoneCallback).start();
        }
    }

    /**
     * 根据服务器返回的状态显示亲情号码信息
     */
    static void showFamilyInfo(FamilyPhoneActivity activity, JSONObject object)
            throws JSONException {
        int status;
        // A missing status becomes 5. Among the status-driven views, only waitingText is visible
        // for 5, so a reply without a status shows just the waiting text.
        if (object.isNull("status")) {
            status = 5;
        } else {
            status = object.getInt("status");
        }
        String title = object.isNull("title") ? "" : object.getString("title");
        String msg = object.isNull("msg") ? "" : object.getString("msg");
        String prompt = object.isNull("prompt") ? "" : object.getString("prompt");
        // Every optional field falls back to a neutral value (empty text or 0) so a partial reply
        // still fills each view instead of throwing.
        int freeTime = object.isNull("freetime") ? 0 : object.getInt("freetime");
        String bindNumber = object.isNull("bindNumber") ? "" : object.getString("bindNumber");
        String validTime = object.isNull("validtime") ? "" : object.getString("validtime");
        String subtitle = object.isNull("subtitle") ? "" : object.getString("subtitle");
        // enable defaults to true, leaving the recharge button clickable unless the server sends
        // false.
        boolean enable = object.isNull("enable") ? true : object.getBoolean("enable");
        activity.titleText.setText(title);
        activity.subtitleText.setText(subtitle);
        activity.validTimeText.setText(validTime);
        // msg and prompt may carry HTML markup, so they are rendered with Html.fromHtml rather
        // than set as plain text.
        activity.messageText.setText(Html.fromHtml(msg));
        activity.promptText.setText(Html.fromHtml(prompt));
        activity.familyPhoneText.setText(bindNumber);
        // freetime is inserted into the inputfamilyphone format string. A missing value shows as
        // 0.
        activity.freeTimeText.setText(String.format(
                activity.getResources().getString(R.string.inputfamilyphone),
                Integer.valueOf(freeTime)));
        activity.rechargeButton.setEnabled(enable);
        activity.familyScrollView.setVisibility(View.VISIBLE);
        // Status 1 gets the open-family-number label. Every other status gets the long-recharge
        // label.
        activity.rechargeButton.setText(status == 1 ? R.string.rechargeopenfamilyphone
                : R.string.rechargeforlong);
        // 8 and 0 are View.GONE and View.VISIBLE. For example, status 2 shows the title, subtitle,
        // free-time text, message and prompt layouts, the input box, the set and recharge buttons,
        // the image and the prompt text. It hides the bound number, the valid time and the family
        // layout.
        activity.titleText.setVisibility(status != 1 && status != 2 && status != 3 ? 8 : 0);
        activity.subtitleText.setVisibility(status != 1 && status != 2 && status != 3 ? 8 : 0);
        activity.permissionView.setVisibility(status == 1 ? 0 : 8);
        activity.messageText.setVisibility(status == 1 ? 0 : 8);
        // The bound number, its valid time and familyLayout appear together, and only for statuses
        // 3 and 4.
        activity.familyPhoneText.setVisibility(status != 3 && status != 4 ? 8 : 0);
        activity.validTimeText.setVisibility(status != 3 && status != 4 ? 8 : 0);
        activity.freeTimeText.setVisibility(status == 2 ? 0 : 8);
        activity.familyLayout.setVisibility(status != 3 && status != 4 ? 8 : 0);
        activity.messageLayout.setVisibility(status != 1 && status != 2 ? 8 : 0);
        activity.promptLayout.setVisibility(status != 1 && status != 2 && status != 3
                && status != 4 ? 8 : 0);
        activity.phoneEditText.setVisibility(status != 2 && status != 3 ? 8 : 0);
        activity.rechargeButton.setVisibility(status != 1 && status != 2 && status != 3 ? 8 : 0);
        activity.setPhoneButton.setVisibility(status == 2 ? 0 : 8);
        activity.qinqingImage.setVisibility(status != 2 && status != 3 && status != 4 ? 8 : 0);
        activity.promptText.setVisibility(status != 2 && status != 3 ? 8 : 0);
        // The free-call tip is shown only for status 4 and the waiting text only for status 5, so
        // these two never appear at once.
        activity.freeCallTipText.setVisibility(status == 4 ? 0 : 8);
        activity.waitingText.setVisibility(status == 5 ? 0 : 8);
        activity.familyScrollView.setVisibility(View.VISIBLE);
        // Underlines the bound number to mark it as tappable, since clicking it dials that number
        // in onClick.
        AppUtils.setUnderline(activity.familyPhoneText);
    }

    /**
     * Same network check and loading dialog as setFamilyPhone, but it runs the query callback. It
     * is called once from onCreate.
     */
    final void loadFamilyPhone() {
        if (!AppUtils.isNetworkAvailable())
            NoNetworkDialog.show(this);
        else {
            showLoadingDialog("", "正在连接服务器...", true, false);
            QueryFamilyCallback queryFamilyCallback = new QueryFamilyCallback(
                    this);
            new BackgroundTask(this, queryFamilyCallback).start();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
        case R.id.tv_left:
            finish();
            break;

        case R.id.familyphone:
            // Dials whatever number showFamilyInfo last put into the text view.
            callPhone(familyPhoneText.getText().toString());
            break;

        case R.id.setfamilyphone:
            String s = phoneEditText.getText().toString();
            // The input must pass both the numeric check and the phone-number check. On failure
            // the user gets a toast, a shake animation and focus back on the field, and the method
            // returns before any dialog opens.
            if (!InputValidator.isNumber(s) || !InputValidator.isPhoneNumber(s)) {
                showToast(R.string.inputvalidatefamilyphone);
                phoneEditText.startAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.shake));
                phoneEditText.requestFocus();
                return;
            }
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setTitle(R.string.comfirmfamilyphone);
            // The confirm message embeds the typed number so the user sees exactly what will be
            // bound.
            confirmDialog.setMessage(String.format(
                    getResources().getString(R.string.comfirmfamilyphone_msg),
                    s));
            // The listener gets the number and the dialog, so confirming can close the dialog and
            // send this exact string.
            confirmDialog.setPositiveButton(R.string.comm_ok,
                    new ConfirmPhoneListener(this, s, confirmDialog));
            confirmDialog.setNegativeButton(R.string.comm_cancel,
                    new ConfirmCancelListener(this, confirmDialog));
            confirmDialog.show();
            break;

        case R.id.btn_recharge:
            // Opens the main tab screen with the "tab" extra set to "RechargeActivity", then
            // finishes this page so back does not return here.
            Intent intent = new Intent();
            intent.putExtra("tab", "RechargeActivity");
            intent.setClass(this, MainTabActivity.class);
            this.startActivity(intent);
            this.finish();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_family);
        setTitleText("设置亲情号码");
        setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null,
                this);

        this.permissionView = findViewById(R.id.tv_permission);
        this.messageText = (TextView) findViewById(R.id.tv_msg);
        this.titleText = (TextView) findViewById(R.id.title);
        this.subtitleText = (TextView) findViewById(R.id.subtitle);
        this.familyPhoneText = (TextView) findViewById(R.id.familyphone);
        this.familyPhoneText.setOnClickListener(this);
        this.validTimeText = (TextView) findViewById(R.id.validtime);
        this.freeTimeText = (TextView) findViewById(R.id.ftv);
        this.familyLayout = (LinearLayout) findViewById(R.id.familyll);
        this.messageLayout = (LinearLayout) findViewById(R.id.msgll);
        this.promptLayout = (LinearLayout) findViewById(R.id.promptll);
        this.phoneEditText = (EditText) findViewById(R.id.phoneet);
        this.rechargeButton = (Button) findViewById(R.id.btn_recharge);
        this.rechargeButton.setOnClickListener(this);
        this.setPhoneButton = (Button) findViewById(R.id.setfamilyphone);
        this.setPhoneButton.setOnClickListener(this);
        this.qinqingImage = (ImageView) findViewById(R.id.qinqingtishi);
        this.promptText = (TextView) findViewById(R.id.tv_prompt);
        this.familyScrollView = findViewById(R.id.familysv);
        this.freeCallTipText = (TextView) findViewById(R.id.tv_freecalltip);
        this.waitingText = (TextView) findViewById(R.id.tv_watingFor);

        // Stays hidden until the first reply arrives. Loading starts right after, and ads are
        // requested independently.
        this.familyScrollView.setVisibility(View.GONE);
        this.loadFamilyPhone();
        loadAds(1, null);
    }
}
