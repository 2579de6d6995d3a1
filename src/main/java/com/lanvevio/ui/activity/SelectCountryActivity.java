/*
 * Shows a list of country codes fetched from the server and hands back the one the user taps.
 * initView styles the status bar, builds the title bar and a vertical list, wires the item click,
 * then starts the request whose result fills the adapter. A tapped entry is posted on the EventBus
 * under the tag "select_country" and the screen closes, so the choice reaches whichever code
 * subscribed to that tag.
 */
package com.lanvevio.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.R;
import com.lanvevio.adapter.CountryCodeAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.entity.CountryCodeBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.TitleHolder;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SelectCountryActivity extends BaseActivity {

    private RecyclerView rvList;
    private RelativeLayout titlebar;
    private CountryCodeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_country;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used; the only network call is made directly in requestData.
        return null;
    }

    @Override
    protected void initView() {

        // The status bar text and background changes run about 10 ms later on a Handler bound to
        // the main thread's looper, not during initView itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true, SelectCountryActivity.this);
                StatusBarUtil.setStatusBarColor(SelectCountryActivity.this, R.color.white);
            }
        }, 10);

        titlebar = (RelativeLayout) findViewById(R.id.titlebar);

        initTitle();

        rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CountryCodeAdapter();
        rvList.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {

            // The adapter holds CountryCodeBean.DataBean items set in onNext, so the position
            // indexes straight into that list.
            CountryCodeBean.DataBean bean = (CountryCodeBean.DataBean) adapter.getData().get(position);

            // The bean itself is the payload and "select_country" is the tag a receiver must match
            // to get it.
            EventBus.getDefault().post(bean, "select_country");

            // Closing right after posting returns the user to the caller's screen.
            finish();

        });

        requestData();

    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(titlebar);
        holder.defineTitle("选择国家地区");
        holder.defineLeft(R.mipmap.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void requestData() {

        // The request runs on an io thread and its callbacks run on the main thread, so onNext and
        // onError may touch the adapter and show toasts directly.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .requestCountrCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CountryCodeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CountryCodeBean bean) {
                        // Only a body code of 200 replaces the list; any other code leaves the
                        // list unchanged and shows the server's message instead.
                        if (bean.getCode() == 200) {
                            adapter.setNewData(bean.getData());
                        } else {
                            ToastUtils.showCenterToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the request or of the response mapping ends here with a
                        // fixed "check the network and retry" toast.
                        ToastUtils.showCenterToast("加载失败，请检查网络后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
