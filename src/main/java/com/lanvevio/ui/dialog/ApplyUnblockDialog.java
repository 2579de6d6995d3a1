/*
 * Dialog in which the user writes a reason and requests that a block be lifted, or opens the
 * online customer service page instead. Views are bound in onCreate, and the three clickable views
 * all route to the one onClick. Submitting sends the typed text to applyUnblock. On a server
 * response it hides the keyboard, closes the dialog and shows the returned message.
 */
package com.lanvevio.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lanvevio.R;
import com.lanvevio.entity.Respond;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.Constants;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ApplyUnblockDialog extends AppCompatDialog implements View.OnClickListener {

    private EditText edtContent;
    private ImageView ivArrow;
    private TextView tvCustomerService;
    private TextView tvApply;

    private Context mContext;

    /**
     * Each click path casts the context to Activity to hide the keyboard, so the caller must pass
     * an Activity.
     */
    public ApplyUnblockDialog(Context context) {
        this(context, R.style.dialog_theme);
        // mContext is set only in this constructor, after it delegates to the themed one.
        this.mContext = context;
    }

    public ApplyUnblockDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs when the dialog is first created on show, so the view fields are null
        // before then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apply_unblock);
        edtContent = (EditText) findViewById(R.id.edt_content);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        tvCustomerService = (TextView) findViewById(R.id.tv_customer_service);
        tvApply = (TextView) findViewById(R.id.tv_apply);
        ivArrow.setOnClickListener(this);
        tvCustomerService.setOnClickListener(this);
        tvApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_arrow:
                // The keyboard is hidden before dismissing so it does not stay open over the
                // activity.
                KeyboardUtils.hideSoftInput((Activity) mContext);
                dismiss();
                break;
            case R.id.tv_customer_service:
                KeyboardUtils.hideSoftInput((Activity) mContext);
                dismiss();
                // The web page opens after the dialog closes and is titled "online customer
                // service".
                Navigation.toWebView(Constants.getCustomerService(), "在线客服");
                break;
            case R.id.tv_apply:
                // The text is sent exactly as typed. An empty field goes out as an empty string,
                // with no local check.
                RetrofitService.getInstance().create(HttpService.class).applyUnblock(edtContent.getText().toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Respond>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Respond respond) {
                                // Runs for every response whatever its code, so the toast shows
                                // the server's message on success or refusal alike.
                                KeyboardUtils.hideSoftInput((Activity) mContext);
                                dismiss();
                                ToastUtils.showCenterToast(respond.getMsg());
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
        }
    }
}
