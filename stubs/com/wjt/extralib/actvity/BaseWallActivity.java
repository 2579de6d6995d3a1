// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the app wall (apps to install
// for credit), a plain stand-in: it has no apps to offer.
package com.wjt.extralib.actvity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvevio.R;

/** Layout wjt_wall; the subclass names the user the credit would go to and the app. */
public abstract class BaseWallActivity extends Activity {
    public abstract String getUserName();

    public abstract String getAppName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wjt_wall);
        ((TextView) findViewById(R.id.wjt_title)).setText(getAppName() + " 应用推荐");
        ((TextView) findViewById(R.id.wjt_user)).setText("账号：" + getUserName());
    }
}
