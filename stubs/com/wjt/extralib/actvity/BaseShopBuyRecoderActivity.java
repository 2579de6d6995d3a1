// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the shop's purchase records,
// a plain stand-in: nothing can be bought here, so both tabs show no records.
package com.wjt.extralib.actvity;

import android.os.Bundle;

/** Layout wjt_tabs (with v_cursor); the subclass selects the first tab once its cursor is sized. */
public abstract class BaseShopBuyRecoderActivity extends TabScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp("购买记录", new String[]{"话费商品", "实物商品"}, new String[]{"暂无购买记录", "暂无购买记录"});
    }
}
