/*
 * Shows the user's balance and one row per payout account type, filled in from the server.
 * initView seeds four placeholder rows. requestAmount and requestList then query the HTTP service
 * on an IO thread and update the views on the main thread, and requestList merges server accounts
 * into the seeded rows by type. Tapping a row opens the bind screen with that row's details. A
 * "bind" event from the EventBus reruns both requests. The activity registers with the EventBus in
 * initView and unregisters in onDestroy.
 */
package com.lanvevio.ui.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.UserAccountAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.entity.AmountBean;
import com.lanvevio.entity.UserAccountListBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Constants;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {
    private TextView tvAmount;
    private RecyclerView mRvList;
    private UserAccountAdapter adapter;
    private LinearLayout llBlanceDetail;
    /**
     * Backing list for the seeded rows; initData rebuilds it.
     */
    private List<UserAccountListBean.DataBean.ListBean> list;

    @Override
    protected void initView() {
        // Registering here lets the "bind" subscriber below receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        list =new ArrayList<>();
        findViewById(R.id.left_image).setOnClickListener(this);
        findViewById(R.id.tv_now).setOnClickListener(this);
        tvAmount = findViewById(R.id.tv_amount);
        mRvList = findViewById(R.id.rv_list);
        llBlanceDetail = findViewById(R.id.ll_balance_detail);
        llBlanceDetail.setOnClickListener(this);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserAccountAdapter(R.layout.item_user_account);
        mRvList.setAdapter(adapter);
        // Must run after the adapter is created, since initData hands its rows to
        // adapter.setNewData.
        initData();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            UserAccountListBean.DataBean.ListBean listBean = ((UserAccountListBean.DataBean.ListBean) adapter.getData().get(position));
            // A row the server did not fill still carries only its type and type name, so the
            // other arguments are whatever the bean holds by default.
            Navigation.toBind(listBean.getType(),listBean.getId(),listBean.getTypeName(),listBean.getName(),listBean.getAddress(),listBean.getCard());
        });
        requestAmount();
        requestList();
    }

    private void requestAmount() {

        RetrofitService.getInstance().create(HttpService.class)
                .userAccountMoney()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AmountBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AmountBean amountBean) {
                        // Only code 200 updates the text; any other code leaves the previous
                        // amount shown.
                        if (amountBean.getCode()==200){
                            // A null total shows as "0". The number is drawn at 45 sp and the unit
                            // suffix at 15 sp, both converted to pixels for the spans.
                            tvAmount.setText(new SpanUtils().append(amountBean.getData().getTotalMoney()==null?"0":amountBean.getData().getTotalMoney()).setFontSize(SizeUtils.sp2px(45)).
                                    append("元").setFontSize(SizeUtils.sp2px(15)).create());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request or parsing failures show a retry toast and leave the amount
                        // unchanged.
                        ToastUtils.showCenterToast("加载失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initData() {
        // Clearing first keeps a repeated call from stacking duplicate rows.
        list.clear();
        UserAccountListBean.DataBean.ListBean listBean1=new UserAccountListBean.DataBean.ListBean();
        UserAccountListBean.DataBean.ListBean listBean2=new UserAccountListBean.DataBean.ListBean();
        UserAccountListBean.DataBean.ListBean listBean3=new UserAccountListBean.DataBean.ListBean();
        UserAccountListBean.DataBean.ListBean listBean4=new UserAccountListBean.DataBean.ListBean();
        // requestList matches server entries against these type codes, and the rows display in the
        // order added: 3, 1, 2, 4.
        listBean1.setType(3);
        listBean1.setTypeName("微信钱包");
        listBean2.setType(1);
        listBean2.setTypeName("银行卡");
        listBean3.setType(2);
        listBean3.setTypeName("支付宝");
        listBean4.setType(4);
        listBean4.setTypeName("USDT支付");
        list.add(listBean1);
        list.add(listBean2);
        list.add(listBean3);
        list.add(listBean4);
        adapter.setNewData(list);
    }

    private void requestList() {
        RetrofitService.getInstance().create(HttpService.class)
                .userAccountList(SPUtils.getInstance().getString("userId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserAccountListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserAccountListBean bean) {
                        if (bean.getCode()==200&&bean.getData()!=null){
                            if (bean.getData().getList().size()>0){
                                List<UserAccountListBean.DataBean.ListBean> listBeans = bean.getData().getList();
                                for (UserAccountListBean.DataBean.ListBean listBean:listBeans) {
                                    // Each server entry overwrites every adapter row of the same
                                    // type, so with duplicate types the last entry wins. For
                                    // example, a single entry of type 2 fills in the third row and
                                    // leaves the rows of type 3, 1 and 4 as seeded.
                                    for (UserAccountListBean.DataBean.ListBean l1: adapter.getData()) {
                                        if (listBean.getType()==l1.getType()){
                                            l1.setTypeName(listBean.getTypeName());
                                            l1.setType(listBean.getType());
                                            l1.setAddress(listBean.getAddress());
                                            l1.setCard(listBean.getCard());
                                            l1.setId(listBean.getId());
                                            l1.setName(listBean.getName());
                                        }
                                    }
                                }
                                // The rows were changed in place, so a full notify is what makes
                                // the adapter redraw them.
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter; this screen calls the HTTP service itself.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.tv_now:
                // noFastClick must pass before the customer-service web page opens.
                if (AppUtils.noFastClick())
                    Navigation.toWebView(Constants.getCustomerService(),"在线客服");
                break;
            default:
                break;
        }
    }
    /**
     * When a "bind" event arrives, this re-fetches the balance and the accounts so the screen
     * reflects the new state.
     */
    @Subscriber(tag = "bind")
    private void bind(String code) {
        requestAmount();
        requestList();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so no further events reach the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
