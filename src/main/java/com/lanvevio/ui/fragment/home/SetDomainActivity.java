/*
 * Lets the user edit the server domain kept under the "domain" preference key. The field starts
 * with the stored value. Pressing the button stores the trimmed text, resets the network client's
 * base URL and confirms with a toast.
 */
package com.lanvevio.ui.fragment.home;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

public class SetDomainActivity extends Activity {

    EditText edDomain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.domain_layout);
        edDomain = (EditText) findViewById(R.id.ed_domain);
        edDomain.setText(SPUtils.getInstance().getString("domain"));
        findViewById(R.id.btn_domain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only input is ignored: nothing is stored, the base URL is
                // left alone and no toast appears.
                if(!TextUtils.isEmpty(edDomain.getText().toString().trim())){
                    SPUtils.getInstance().put("domain",edDomain.getText().toString().trim());
                    SPUtils.getInstance().put("domain",edDomain.getText().toString().trim());

                    // The base URL is reset only after the new domain has been written to
                    // preferences.
                    RetrofitService.getInstance().setBaseUrl();
                    ToastUtils.showCenterToast("设置成功");
                    LogUtils.e("获取到的域名1",SPUtils.getInstance().getString("domain"));
                }
            }
        });
    }
}
