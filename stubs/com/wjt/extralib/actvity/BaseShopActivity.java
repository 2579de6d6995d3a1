// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the shop screen, a plain
// stand-in: the maker's shop (goods from its servers, purchases) can't be had, so its two tabs
// show that there are no goods; the button below opens the purchase records.
package com.wjt.extralib.actvity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvevio.R;

/** Layout wjt_tabs (with v_cursor); the subclass supplies the records screen and may show progress. */
public abstract class BaseShopActivity extends TabScreen {
    /** The screen the "购买记录" button opens. */
    public abstract Class getBuyRecordActivityClass();

    /** Shown while the shop loads (the stand-in has nothing to load). */
    protected void showProgressDialog(String message) {
    }

    protected void dismissProgressDialog() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp("商城", new String[]{"话费商品", "实物商品"}, new String[]{"暂无可兑换的话费商品", "暂无可兑换的实物商品"});
        View records = findViewById(R.id.wjt_records);
        records.setVisibility(View.VISIBLE);
        records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BaseShopActivity.this, getBuyRecordActivityClass()));
            }
        });
    }
}
