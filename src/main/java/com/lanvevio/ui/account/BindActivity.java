/*
 * Shows a form for adding or editing one payout account. initView reads the intent extras and uses
 * the integer type to pick the title, the hints and which of the three fields are visible, then
 * prefills the fields. save checks only the fields that the type needs, reusing each field's hint
 * as the toast text, and then routes to add for a new account or to update when an id was passed.
 * After a success, either from the add request or from a result delivered to onActivityResult, a
 * "bind" event is posted on the app EventBus and the screen closes.
 */
package com.lanvevio.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.entity.Respond;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BindActivity extends BaseActivity {

    private TextView tvTitle;
    private EditText edtOne;
    private EditText edtTwo;
    private EditText edtThree;
    private String title;
    // type 1 银行卡 2 支付宝 3 微信 4 USDT
    private int type;

    /**
     * Id of the account being edited. Null or empty means a new account, and save uses that to
     * choose add over update.
     */
    private String id;

    /**
     * Set per type in initView and reused by save as toast messages. A hint left null for a type,
     * such as edtThreeHint for types 2 and 3, is never shown, because save does not check that
     * field for that type.
     */
    private String edtOneHint;
    private String edtTwoHint;
    private String edtThreeHint;


    @Override
    protected void initView() {
        edtOne = (EditText) findViewById(R.id.edt_one);
        edtTwo = (EditText) findViewById(R.id.edt_two);
        edtThree = (EditText) findViewById(R.id.edt_three);
        tvTitle = (TextView) findViewById(R.id.title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());


        findViewById(R.id.tv_save).setOnClickListener(v -> save());

        // Extras keys: card and name prefill the first two fields, address prefills the third
        // field only for types 1 and 4, and id marks an edit.
        Bundle bundle = getIntent().getExtras();
        String code = bundle.getString("card");
        String name = bundle.getString("name");
        id = bundle.getString("id");
        String ift = bundle.getString("address");

        // Type defaults to 0 when absent. A value outside 1 to 4 matches no case, so the title and
        // all three hints stay null.
        type = bundle.getInt("type", 0);
        switch (type) {
            case 1:
                title = "绑定银行卡";
                edtThree.setVisibility(View.VISIBLE);
                edtOneHint = "请输入银行行卡号";
                edtTwoHint = "请输入姓名";
                edtThreeHint = "请输入开户行支行名称";
                edtThree.setText(ift);
                break;
            case 2:
                title = "绑定支付宝";
                edtOneHint = "请输入支付宝账号";
                edtTwoHint = "请输入姓名";
                break;
            case 3:
                title = "绑定微信";
                edtOneHint = "请输入微信账号";
                edtTwoHint = "请输入姓名";
                break;
            case 4:
                title = "USDT支付";
                edtThreeHint = "请输入USDT地址";
                // Type 4 uses only the third field, which holds the address.
                edtTwo.setVisibility(View.GONE);
                edtOne.setVisibility(View.GONE);
                edtThree.setVisibility(View.VISIBLE);
                edtThree.setText(ift);
                break;
        }
        // These run for every type, so for type 4 the hidden first two fields still receive card
        // and name.
        edtOne.setText(code);
        edtTwo.setText(name);

        tvTitle.setText(title);
        edtOne.setHint(edtOneHint);
        edtTwo.setHint(edtTwoHint);
        edtThree.setHint(edtThreeHint);
    }

    private void save() {
        // A field counts as blank when it is empty after trimming, so a field of only spaces fails
        // the check.
        boolean notTrueOne = StringUtils.isTrimEmpty(edtOne.getText().toString());
        boolean notTrueTwo = StringUtils.isTrimEmpty(edtTwo.getText().toString());
        boolean notTrueThree = StringUtils.isTrimEmpty(edtThree.getText().toString());
        // Example: type 2 with an empty second field shows edtTwoHint and returns before any
        // request is made.
        if (type != 4) {
            if (notTrueOne) {
                ToastUtils.showCenterToast(edtOneHint);
                return;
            }
            if (notTrueTwo) {
                ToastUtils.showCenterToast(edtTwoHint);
                return;
            }
            // 只有银行卡需要判断开户行
            if (type == 1 && notTrueThree) {
                ToastUtils.showCenterToast(edtThreeHint);
                return;
            }
        } else {
            if (notTrueThree) {
                ToastUtils.showCenterToast(edtThreeHint);
                return;
            }
        }
        // id不为空就是修改
        if (StringUtils.isEmpty(id)) {
            add();
        } else {
            update();
        }
    }

    private void update() {
        // Unlike add, the texts are passed on untrimmed, together with type and id.
        Navigation.toInputVerificationCode(this, type,
                edtOne.getText().toString(),
                edtTwo.getText().toString(),
                edtThree.getText().toString(),
                id);


    }

    private void add() {
        // Posts a new account with the trimmed texts and the userId stored in SPUtils. The call
        // runs on the io scheduler and is observed on the main thread, because the toast and
        // finish must run on the UI thread.
        RetrofitService.getInstance().
                create(HttpService.class)
                .addAccount(type,
                        edtOne.getText().toString().trim(),
                        edtTwo.getText().toString().trim(),
                        SPUtils.getInstance().getString("userId"),
                        edtThree.getText().toString().trim()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        // Code 200 means success, and the bind event is posted before finish. The
                        // server message is toasted in both cases, so a failure shows the server's
                        // own reason.
                        if (respond.getCode() == 200) {
                            EventBus.getDefault().post("bind", "bind");
                            finish();
                        }
                        ToastUtils.showCenterToast(respond.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors get a fixed retry message instead of a server
                        // message.
                        ToastUtils.showCenterToast("保存失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }


    @Override
    public void finish() {
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK counts as success.
        if (resultCode == RESULT_OK) {
            // 成功就通知刷新数据 然后关闭本页
            EventBus.getDefault().post("bind", "bind");
            finish();
        }
    }
}
