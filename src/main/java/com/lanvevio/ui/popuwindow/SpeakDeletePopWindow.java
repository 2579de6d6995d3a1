/*
 * Shows a full-screen reason picker used to delete or report a post or comment. The constructor
 * fills the reason list from the server, the user checks one reason, and submit sends a delete or
 * a complaint request chosen by type. type, objectId and userId are fixed at construction, while
 * itemBean holds the last reason tapped and is read by every submit path. Each request runs on the
 * io scheduler and delivers its result on the main thread. On a 200 code it dismisses the window
 * and posts an EventBus event.
 */
package com.lanvevio.ui.popuwindow;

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
import com.lanvevio.entity.event.CommentEvent;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.activity.community.SpeakDetailActivity;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SpeakDeletePopWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    private final Context mContext;
    private final View view;
    private final RecyclerView recyclerView;
    private final ImageView mDiscuss;
    private final TextView mTvSubmit;
    private final TextView mTvTitle;
    /**
     * Null until the user taps a reason row. The submit methods read it, so a reason must be
     * chosen before submit is pressed.
     */
    private ComplainTypeBean.DataBean itemBean;
    private final long objectId;
    private final long userId;
    /**
     * Decides both the texts set in the constructor and which request onClick sends: "del",
     * "report", "speakComm", "evaComm" and "commentDel" each have a submit case.
     */
    private String type = "";
    private SpeakDeleteAdapter speakDeleteAdapter;

    public SpeakDeletePopWindow(Context context, String type, long objectId, long userId) {
        mContext = context;
        this.objectId = objectId;
        this.userId = userId;
        this.type = type;
        view = LayoutInflater.from(context).inflate(R.layout.popui_speak_delete, null);
        EventBus.getDefault().register(this);
        mDiscuss = view.findViewById(R.id.iv_cancel);
        recyclerView = view.findViewById(R.id.recy_top);
        mTvSubmit = view.findViewById(R.id.tv_submit);
        mTvTitle = view.findViewById(R.id.tv_title);
        mDiscuss.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        // "del" and "EvaDel" get the delete title and button text, and the three report types get
        // the report ones. Any other type keeps the texts from the layout.
        if ("del".equals(this.type) || "EvaDel".equals(this.type)) {
            mTvTitle.setText("选择删除原因");
            mTvSubmit.setText("确认删除");
        } else if ("report".equals(this.type) || "speakComm".equals(this.type) || "evaComm".equals(this.type)) {
            mTvTitle.setText("选择举报原因");
            mTvSubmit.setText("确认举报");
        }
        // initAdapter must come first, because the complainType callback writes into
        // speakDeleteAdapter.
        initAdapter();
        complainType();
        //        以下两条属性，点击PW以外的区域PW消失，同时监听OnTouch事件
        this.setOutsideTouchable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        // Same dismissal rule as the reply popup: lifting a finger above ll_popu_view's top closes
        // the window, and every touch on the root is consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //获取布局顶部满屏坐标
                int topHeight = SpeakDeletePopWindow.this.view.findViewById(R.id.ll_popu_view).getTop();
                int posyHeight = (int) motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (posyHeight < topHeight) {
                        SpeakDeletePopWindow.this.dismiss();
                    }
                }
                return true;
            }
        });
        //设置视图
        this.setContentView(view);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可获取焦点
        this.setFocusable(true);
        this.setAnimationStyle(R.style.collect_anim);
    }

    /**
     * Sets up the vertical reason list. Each child click stores the tapped row in itemBean, marks
     * only that reason as checked, and enables submit.
     */
    private void initAdapter() {
        speakDeleteAdapter = new SpeakDeleteAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(speakDeleteAdapter);
        speakDeleteAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            itemBean = speakDeleteAdapter.getData().get(position);
            switch (view.getId()) {
                // ll_check has no break, so it falls through and is handled the same way as a tap
                // on rl_root_view.
                case R.id.ll_check:

                case R.id.rl_root_view:
                    List<ComplainTypeBean.DataBean> dataBeans = new ArrayList<>();
                    // The new list holds the same element objects as the adapter, so setCheckFlag
                    // changes the adapter's own items before notifyDataSetChanged redraws them.
                    dataBeans.addAll(speakDeleteAdapter.getData());
                    for (int i = 0; i < dataBeans.size(); i++) {
                        // Marks checked every row whose value equals the tapped one. Example: with
                        // values 1, 2 and 3, tapping value 2 sets the flags to false, true, false.
                        dataBeans.get(i).setCheckFlag(itemBean.getValue() == dataBeans.get(i).getValue());
                    }
                    speakDeleteAdapter.notifyDataSetChanged();
                    setSubmitBtn(true);
                    break;
            }
        });

    }

    /**
     * Switches the enabled state and the background together, so the button's look always matches
     * whether it can be pressed.
     */
    private void setSubmitBtn(boolean isEnable) {
        if (isEnable) {
            mTvSubmit.setEnabled(true);
            mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
        } else {
            mTvSubmit.setEnabled(false);
            mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                dismiss();

                break;
            case R.id.tv_submit:
                // Returns without sending anything when AppUtils.noFastClick2() returns false.
                if (!AppUtils.noFastClick2()) return;
                // type must not be null here, because a switch on a String dereferences it.
                switch (type) {
                    case "del":
                        submitDelete();
                        break;
                    case "report":
                    case "speakComm":
                    case "evaComm":
                        submitReport();
                        break;
                    case "commentDel":
                        // In this case objectId is sent as the comment id, together with the
                        // chosen reason's describe text.
                        speakCommDel(objectId, itemBean.getDescribe());
                        break;
                }

                break;
        }
    }

    private void speakCommDel(long commentId, String reason) {
        RetrofitService.getInstance().create(HttpService.class)
                .speakCommDel(commentId, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Respond>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Respond objectRespond) {
                if (objectRespond.getCode() == 200) {
                    SpeakDeletePopWindow.this.dismiss();
                    ToastUtils.showCenterToast("评论删除成功");
                    CommentEvent commentEvent = new CommentEvent();
                    // twoReply is false when the popup was opened from SpeakDetailActivity and
                    // true from any other context. Subscribers on the "delete_commend_two" tag
                    // receive it.
                    commentEvent.setTwoReply(!(mContext instanceof SpeakDetailActivity));
                    EventBus.getDefault().post(commentEvent, "delete_commend_two");
                } else {
                    // A non-200 code shows the server's message and leaves the popup open, so the
                    // user can retry.
                    ToastUtils.showCenterToast(objectRespond.getMsg());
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


    /**
     * Maps type to the object type code sent to the server. Example: "speakComm" sends 2 and
     * "evaComm" sends 5. "report", and any other type that reaches here, sends 0.
     */
    private void submitReport() {
        int objectType = 0;
        if ("report".equals(type)) {
            objectType = 0;
        } else if ("speakComm".equals(type)) {
            objectType = 2;
        } else if ("evaComm".equals(type)) {
            objectType = 5;
        }
        RetrofitService.getInstance().create(HttpService.class)
                .complainPublish("" + objectId, objectType, "" + userId, itemBean.getValue(), itemBean.getDescribe(), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Respond>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Respond objectRespond) {
                if (objectRespond.getCode() == 200) {
                    SpeakDeletePopWindow.this.dismiss();
                    // Posts the type string on the "speak_top_success" tag, so subscribers can
                    // tell which kind of action succeeded.
                    EventBus.getDefault().post(type, "speak_top_success");
                    ToastUtils.showCenterToast("举报成功");
                } else {
                    ToastUtils.showCenterToast(objectRespond.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showCenterToast("举报失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Deletes the post with objectId, sending the chosen reason's describe text. On success it
     * dismisses and posts on "speak_top_success" without showing a toast.
     */
    private void submitDelete() {
        RetrofitService.getInstance().create(HttpService.class)
                .speakDelete(objectId, itemBean.getDescribe())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Respond>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Respond objectRespond) {
                if (objectRespond.getCode() == 200) {
                    SpeakDeletePopWindow.this.dismiss();
                    EventBus.getDefault().post(type, "speak_top_success");
                } else {
                    ToastUtils.showCenterToast(objectRespond.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure shows a toast, and the popup stays open.
                ToastUtils.showCenterToast("删除失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void onDismiss() {

    }

    /**
     * Loads the reason list for the adapter once, at construction.
     */
    private void complainType() {
        RetrofitService.getInstance().create(HttpService.class)
                .complainType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ComplainTypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ComplainTypeBean objectRespond) {
                if (objectRespond.getCode() == 200) {
                    // A 200 response with null data leaves the list empty, so no reason can be
                    // picked and submit is never enabled here.
                    if (objectRespond.getData() != null) {
                        speakDeleteAdapter.setNewData(objectRespond.getData());
                    }
                } else {
                    ToastUtils.showCenterToast(objectRespond.getMsg());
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


}
