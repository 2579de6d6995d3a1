/*
 * Shows a full-screen sheet where the user picks one reason and reports an object to the server.
 * The constructor sets the title and button text, attaches the reason list and fetches the reasons
 * with complainType. Tapping a reason marks it as the only checked one, records it in itemBean and
 * enables submit. Submit sends objectId, objectType, userId and the chosen reason through
 * complainPublish. Success closes the sheet, posts on the EventBus and shows a toast; a failure
 * shows a toast and leaves the sheet open.
 */
package com.lanvevio.ui.popuwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.R;
import com.lanvevio.adapter.community.SpeakDeleteAdapter;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.ComplainTypeBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EvaReportPopuwindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    private final View view;
    private final Context mContext;
    private SpeakDeleteAdapter speakDeleteAdapter;

    private final TextView mTvSubmit ;
    private final TextView mTvTitle;
    private final ImageView mDiscuss ;
    private final RecyclerView recyclerView ;

    /**
     * These three values identify what is reported and are passed unchanged to complainPublish.
     */
    private final String userId ;
    private final String objectId ;
    private final int objectType ;
    /**
     * The reason the user last tapped. submitReport reads its value and description, so it expects
     * a selection to have been made.
     */
    private ComplainTypeBean.DataBean itemBean ;

    

    public EvaReportPopuwindow(Context context,int objectType,String objectId,String userId) {
        this.mContext = context;
        this.objectId =objectId ;
        this.userId = userId ;
        this.objectType = objectType ;


        view = LayoutInflater.from(context).inflate(R.layout.popui_speak_delete, null);
        EventBus.getDefault().register(this);

        mDiscuss = view.findViewById(R.id.iv_cancel);
        recyclerView = view.findViewById(R.id.recy_top);
        mTvSubmit = view.findViewById(R.id.tv_submit);
        mTvTitle = view.findViewById(R.id.tv_title);


        mDiscuss.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);

        mTvTitle.setText("选择举报原因");
        mTvSubmit.setText("确认举报");
        initAdapter();
        // Fetches the reasons after initAdapter, because the response is written into
        // speakDeleteAdapter.
        complainType();




        //设置外部可点击
        this.setOutsideTouchable(true);
        /* 设置弹出窗口特征 */
        // 设置视图
        this.view.setFocusable(true);
        this.view.setFocusableInTouchMode(true);

        this.setBackgroundDrawable(new BitmapDrawable());
        // Releasing above the panel's top edge dismisses; all touches on the root are consumed.
        this.view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = EvaReportPopuwindow.this.view.findViewById(R.id.ll_popu_view).getTop();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        this.setContentView(view);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗体的高和宽
        this.setHeight(-1);
        this.setWidth(-1);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.collect_anim);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    private void initAdapter() {
        speakDeleteAdapter = new SpeakDeleteAdapter(mContext);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);



        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(speakDeleteAdapter);


        speakDeleteAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped row for any child click, before the id check below.
                itemBean =  speakDeleteAdapter.getData().get(position);

                int id = view.getId();
                if (id == R.id.ll_check || id == R.id.rl_root_view){

                    // The copy holds the same bean objects, so flags set on it change the
                    // adapter's rows directly.
                    List<ComplainTypeBean.DataBean> infosBeans = new ArrayList<>();
                    infosBeans.addAll(speakDeleteAdapter.getData());
                    for (int i = 0; i < infosBeans.size() ; i++) {
                        // Checks every row whose value equals the tapped row's value and unchecks
                        // the rest. For example, with values 1, 2 and 3, tapping 2 leaves only
                        // that row checked.
                        infosBeans.get(i).setCheckFlag(itemBean.getValue() == infosBeans.get(i).getValue());
                    }
                    // The flags changed in place, so the adapter must be told to redraw.
                    speakDeleteAdapter.notifyDataSetChanged();

                    setSubmitBtn(true);

                }
            }
        });


    }

    /**
     * Switches submit between enabled and disabled, together with its matching background.
     */
    private void setSubmitBtn(boolean isEnable){
        if (isEnable){
            mTvSubmit.setEnabled(true);
            mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
        }else {
            mTvSubmit.setEnabled(false);
            mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
        }
    }




    @Override
    public void onDismiss() {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_cancel) {
            dismiss();
        }else if (id == R.id.tv_submit) {
            submitReport();
        }
    }

    /**
     * 提交举报
     */
    @SuppressLint("CheckResult")
    private void submitReport() {
        // Sends the reported object, its type, the user and the chosen reason's value and
        // description; the last argument is an empty string.
        RetrofitService.getInstance().create(HttpService.class).complainPublish(objectId, objectType, userId,
                itemBean.getValue(),itemBean.getDescribe(),"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {

                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(Respond bean) {

                        // On code 200 the sheet closes before the toast, so the user sees the
                        // confirmation over the underlying screen.
                        if (bean.getCode() == 200) {
                            dismiss();
                            // Posts "evareport" with "speak_top_success" on the project's EventBus
                            // for listeners elsewhere.
                            EventBus.getDefault().post("evareport", "speak_top_success");
                            ToastUtils.showCenterToast("举报成功");
                        }else {
                            // Any other code shows the server's message and keeps the sheet open
                            // for another try.
                            ToastUtils.showCenterToast(bean.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A request failure shows a generic toast; the selection and sheet stay as
                        // they were.
                        ToastUtils.showCenterToast("举报失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() { }
                });
    }







    // 举报类型
    @SuppressLint("CheckResult")
    public void complainType() {
        RetrofitService.getInstance().create(HttpService.class).complainType() .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComplainTypeBean>() {

                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(ComplainTypeBean bean) {
                        if (bean.getCode() == 200) {
                            if (bean.getData() != null){
                                // Replaces the whole list, so any earlier selection flags are
                                // discarded; a null data field leaves the list unchanged.
                                speakDeleteAdapter.setNewData(bean.getData()) ;
                            }
                        } else {
                            // A non-200 code shows the server's message, and the list stays empty
                            // if nothing was loaded before.
                            ToastUtils.showCenterToast(bean.getMsg());
                        }


                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failure to load reasons shows a toast and leaves the list as it was.
                        ToastUtils.showCenterToast("获取举报原因失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() { }
                });
    }



}
