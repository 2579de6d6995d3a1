/*
 * Callbacks for the points mall. Goods and the user's points arrive as separate beans, and an
 * exchange reports either success or error.
 */
package com.lanvevio.ui.view.my;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.my.IntegralInfoBean;
import com.lanvevio.entity.my.MallGoodsBean;

/**
 * 积分商城：商品、积分信息与兑换结果
 */
public interface MallGoodsView<T> extends BaseView {
    void loadGoodsSuccess(MallGoodsBean mallGoodsBean);

    void loadIntegralSuccess(IntegralInfoBean data);

    void loadPaySuccess();

    void loadPayError();
}
