/*
 * Shows the user's points total and a list of point tasks, and handles task actions. initView
 * finds the views, sets up the list and requests the task list with the saved token; the response
 * fills the points text and replaces the list data. Tapping a task's status button either signs in
 * through sign() or returns to a tab of the main page and closes this screen. The subscription for
 * the task list request is kept in mDisposables and disposed in onDestroy.
 */
package com.lanvevio.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;
import com.lanvevio.adapter.ScoreTaskAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.TaskSignBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.data.ScoreTaskBean;
import com.lanvevio.ui.presenter.ScoreTaskPresenter;
import com.lanvevio.ui.view.ScoreTaskView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Constants;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * <pre>
 *     desc   : 签到任务
 * </pre>
 */
public class ScoreTaskActivity extends BaseActivity<ScoreTaskPresenter> implements ScoreTaskView, View.OnClickListener {
    private ImageView mLeftImage;
    private TextView mTvScore;
    private Button mBtnExchangeCash;
    private RecyclerView mRvList;
    private ScoreTaskAdapter scoreTaskAdapter;
    private TextView mTvIntegralFlow;
    /**
     * Holds the subscription for the task list request, so it is disposed in onDestroy.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_task;
    }

    @Override
    protected ScoreTaskPresenter initPresenter() {
        return new ScoreTaskPresenter(this);
    }

    @Override
    protected void initView() {
        mLeftImage = findViewById(R.id.left_image);
        mTvScore = findViewById(R.id.tv_score);
        mTvIntegralFlow = findViewById(R.id.tv_Integral_flow);
        mBtnExchangeCash = findViewById(R.id.btn_exchange_cash);
        mBtnExchangeCash.setOnClickListener(this);
        mRvList = findViewById(R.id.rv_list);
        initList();
        mTvIntegralFlow.setOnClickListener(this);
        mLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list is fetched each time the screen is created.
        requestList();
    }

    /**
     * Treats the first list item as the sign-in task, whatever row was tapped, and returns without
     * a request if that task is already finished. It needs a non-empty list, which holds when it
     * is called from a row click.
     */
    private void sign() {
        boolean finish = scoreTaskAdapter.getData().get(0).isFinish();
        if (finish) return;
        // Sends the saved token; the network call runs on an IO thread and the result is handled
        // on the main thread.
        RetrofitService.getInstance().create(HttpService.class).requestSign(SPUtils.getInstance().getString("token"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TaskSignBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(TaskSignBean taskSignBean) {
                        if (taskSignBean.getCode() == 200) {
                            // On code 200, marks item 0 finished and redraws only that row, so its
                            // status button updates.
                            scoreTaskAdapter.getData().get(0).setFinish(true);
                            scoreTaskAdapter.notifyItemChanged(0);
                            SpanUtils spanUtils = new SpanUtils();
                            // The returned data becomes the new points total: a large number
                            // followed by a smaller "积分" label, sized from the x80 and x30
                            // dimensions.
                            mTvScore.setText(spanUtils.append(taskSignBean.getData())
                                    .setFontSize((int) (Utils.getApp().getResources().getDimension(R.dimen.x80)), false)
                                    .append("积分")
                                    .setFontSize((int) (Utils.getApp().getResources().getDimension(R.dimen.x30)), false)
                                    .create());
                        }
                        // The server message is shown for every response, success or not.
                        ToastUtils.showCenterToast(taskSignBean.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error shows a generic retry toast and leaves the list
                        // unchanged.
                        ToastUtils.showCenterToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the points and tasks with the saved token; the subscription is added to mDisposables.
     */
    private void requestList() {
        RetrofitService.getInstance().create(HttpService.class).requestTaskList(SPUtils.getInstance().getString("token"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ScoreTaskBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ScoreTaskBean scoreTaskBean) {
                        if (scoreTaskBean.getCode() == 200) {
                           // With code 200 but no data or no points value, nothing is updated and
                           // no message is shown.
                           if(scoreTaskBean.getData()!=null&&scoreTaskBean.getData().getCurrentIntegral()!=null){
                               SpanUtils spanUtils = new SpanUtils();
                               mTvScore.setText(spanUtils.append(scoreTaskBean.getData().getCurrentIntegral())
                                       .setFontSize((int) (Utils.getApp().getResources().getDimension(R.dimen.x80)), false)
                                       .append("积分")
                                       .setFontSize((int) (Utils.getApp().getResources().getDimension(R.dimen.x30)), false)
                                       .create());

                               // Replaces the whole list, so any finished flag set locally by
                               // sign() is replaced by the server's data.
                               scoreTaskAdapter.setNewData(scoreTaskBean.getData().getUserTaskListVoList());
                           }
                        } else {
                            // A code other than 200 shows the server message.
                            ToastUtils.showCenterToast(scoreTaskBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showCenterToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initList() {
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        scoreTaskAdapter = new ScoreTaskAdapter();
        mRvList.setAdapter(scoreTaskAdapter);
        scoreTaskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The task type is read before the clicked child is checked; only the status view
                // acts on it.
                int taskType = ((ScoreTaskBean.DataBean.UserTaskListVoListBean) adapter.getData().get(position)).getTaskType();
                if(view.getId()==R.id.tv_status){
                    // Type 1 signs in; types 2, 3 and 6 open the recommend tab and types 4, 5 and
                    // 7 the community hot tab, both closing this screen; any other type does
                    // nothing.
                    switch (taskType) {
                        case 1://签到
                            sign();
                            break;
                        case 2:
                        case 3:
                        case 6:
                            Navigation.toMain("home_recommend");//推荐
                            finish();
                            break;
                        case 4:
                        case 5:
                        case 7:
                            Navigation.toMain("community_hot");
                            finish();
                            break;

                    }

                }

            }
        });
    }

    @Override
    public void showData(ScoreTaskBean scoreTaskBean) {

    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy, so a late list response is not delivered to the
        // destroyed activity.
        mDisposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exchange_cash:
                // Only this button is guarded against fast repeat clicks; it opens the online
                // customer service page.
                if (AppUtils.noFastClick()) {
                    Navigation.toWebView(Constants.getCustomerService(), "在线客服");
                }
                break;
            case R.id.tv_Integral_flow:
                // The points history opens without a fast-click guard.
                Navigation.toMallIntegral();
                break;
        }
    }
}
