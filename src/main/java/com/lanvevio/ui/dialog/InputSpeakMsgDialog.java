/*
 * Shows a reply box anchored to the bottom of the screen for a post or comment, with an emoji grid
 * and an @-mention picker, and sends the finished text to the server. The constructor registers
 * for EventBus messages, builds the views in init and sizes the window in setLayout; setReplyData
 * can then retarget the same instance. Keyboard state drives the controls: a layout listener
 * closes the dialog when the keyboard goes from shown to hidden, and a KeyboardStateObserver swaps
 * the buttons and the emoji panel. Picked mentions arrive by EventBus, are kept in atBeanList, and
 * are matched by name against the editor's spans on send.
 */
package com.lanvevio.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.msg.EmojiAdapter;
import com.lanvevio.entity.AtBean;
import com.lanvevio.entity.InsertModel;
import com.lanvevio.entity.community.EmojListBean;
import com.lanvevio.entity.community.SpeakPublishBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.account.LoginActivity;
import com.lanvevio.ui.activity.community.ReplyAtUserActivity;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.KeyboardStateObserver;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.RichEditor;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class InputSpeakMsgDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * Must be an Activity: setView casts it for the keyboard observer. It is also the context for
     * system services and the unblock dialog.
     */
    private final Context mContext;
    private RichEditor mEdReplyContent;
    private RecyclerView recyclerViewEmoji;
    private TextView mTvReply,  mTvPopReplyContent;
    private OnTextSendListener mOnTextSendListener;
    private EmojiAdapter emojiAdapter;
    private InputMethodManager imm;
    private ImageView mIvAt, mIvEmoji;
    private RelativeLayout mRelaEomjiView, rldlgview;
    private final List<EmojListBean.ListBean> emojiList;
    private long speakId, communityId, commentId;
    private String replyUserId, parentCommentId, popReplyContent;
    /**
     * Keyboard height measured on the previous layout pass of the root view. A positive value
     * followed by zero or less means the keyboard just closed. dismiss resets it to 0.
     */
    private int mLastDiff = 0;
    /**
     * True while the keyboard is reported shown, and cleared 100 ms after it hides. The back key
     * posts the close event only while it is false.
     */
    private boolean keyBordFlag = false;
    private ApplyUnblockDialog applyUnblockDialog;
    /**
     * Every user returned by the mention picker. Entries are only appended in this class, so the
     * same user can appear more than once and then matches once per copy.
     */
    private final List<AtBean> atBeanList = new ArrayList<>();

    public InputSpeakMsgDialog(Context context, int theme, List<EmojListBean.ListBean> emojiList, long speakId, long communityId,
            String replyUserId, String parentCommentId, String popReplyContent, long commentId) {
        super(context, theme);
        this.mContext = context;
        this.emojiList = emojiList;
        this.speakId = speakId;
        this.communityId = communityId;
        this.replyUserId = replyUserId;
        this.parentCommentId = parentCommentId;
        this.popReplyContent = popReplyContent;
        this.commentId = commentId;
        // Registering here lets getUser receive the picker's at_user_list_reply message for as
        // long as this instance stays registered.
        EventBus.getDefault().register(this);
        // init must run first: setLayout needs the content view set, and setReplyData and the
        // listeners use the views that init looks up.
        init();
        setLayout();
    }


    /**
     * Reuses an open dialog for another reply target. The typed text is cleared only when a
     * nonzero commentId differs from the last one stored. A nonzero commentId is stored, so later
     * calls compare against the most recent reply target.
     */
    public void setReplyData(long speakId, long communityId,
            String replyUserId, String parentCommentId, String popReplyContent, long commentId) {
        this.speakId = speakId;
        this.communityId = communityId;
        this.replyUserId = replyUserId;
        this.parentCommentId = parentCommentId;
        this.popReplyContent = popReplyContent;
        // Same rule as in init: the quoted line is hidden when AppUtils.isSpace holds for the
        // text, and otherwise shown with the reply prefix.
        if(AppUtils.isSpace(popReplyContent)){
            mTvPopReplyContent.setVisibility(View.GONE);
        }else{
            mTvPopReplyContent.setVisibility(View.VISIBLE);
            mTvPopReplyContent.setText("回复 "+popReplyContent);
        }
        if(0l != commentId){
            if(this.commentId != commentId){
                mEdReplyContent.setText("");
            }
            this.commentId = commentId;
        }
    }


    private void init() {
        // The content view must be set before any findViewById below, or every lookup returns
        // null.
        setContentView(R.layout.dialog_input_text_msg);

        rldlgview = findViewById(R.id.rl_inputdlg_view);
        mEdReplyContent = findViewById(R.id.et_reply);
        // Focus goes to the editor so the keyboard requested by SOFT_INPUT_STATE_VISIBLE in
        // setLayout types into it.
        mEdReplyContent.requestFocus();
        mIvEmoji = findViewById(R.id.iv_emoji);
        mTvReply = findViewById(R.id.tv_reply);
        mRelaEomjiView = findViewById(R.id.rl_emoji);
        mTvPopReplyContent = findViewById(R.id.tv_reply_pop_content);
        mIvAt = findViewById(R.id.iv_at);
        recyclerViewEmoji = findViewById(R.id.recycler_chat_emoji);
        mIvEmoji.setOnClickListener(this);
        mTvReply.setOnClickListener(this);
        mIvAt.setOnClickListener(this);

        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        if(AppUtils.isSpace(popReplyContent)){
            mTvPopReplyContent.setVisibility(View.GONE);
        }else{
            mTvPopReplyContent.setVisibility(View.VISIBLE);
            mTvPopReplyContent.setText("回复 "+popReplyContent);
        }

        // Detects the keyboard closing from window geometry. Example: a root height of 2000 and a
        // visible bottom of 1200 give 800, which is stored in mLastDiff. A later pass with a
        // visible bottom of 2000 gives 0 while mLastDiff is 800, so the dialog closes. A first
        // pass with no keyboard leaves mLastDiff at 0 and closes nothing.
        rldlgview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //计算出可见屏幕的高度
                int displayHight = r.bottom;
                //获得屏幕整体的高度
                int hight = getWindow().getDecorView().getRootView().getHeight();
                //获得键盘高度
                int keyboardHeight = hight - displayHight;
                if (keyboardHeight <= 0) {
                    if (mLastDiff > 0) {
                        dismiss();
                    }
                }
                // Stored on every pass, so only a shown-to-hidden transition triggers dismiss, not
                // a steady hidden state.
                mLastDiff = keyboardHeight;
            }
        });
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A repeat count of 0 handles a held back key once. Returning false lets the
                // dialog's normal back handling run too.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dismiss();
                    // The close event is posted only when keyBordFlag is false, that is, when the
                    // keyboard was not reported up or hid more than 100 ms ago.
                    if(!keyBordFlag){
                        EventBus.getDefault().post("speakClose", "reply_speak_eva_success");
                    }

                }
                return false;
            }
        });
        setView();
    }

    private void setView() {

        //表情
        emojiAdapter = new EmojiAdapter();
        // Eight emoji per row.
        GridLayoutManager manager =  new GridLayoutManager(mContext, 8);
        recyclerViewEmoji.setLayoutManager(manager);
        recyclerViewEmoji.setAdapter(emojiAdapter);
        emojiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Inserts the tapped emoji's image into the editor. The position indexes the
                // adapter's current data, which is the list given to the constructor.
                mEdReplyContent.insertIcon(emojiAdapter.getData().get(position).getImage());
            }
        });

        //插入数据
        emojiAdapter.setNewData(emojiList);


        //检测键盘弹起还是隐藏
        KeyboardStateObserver.getKeyboardStateObserver((Activity) mContext).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    // On show, the emoji panel is hidden, both buttons are shown, and the flag
                    // marks the keyboard as up.
                    @Override
                    public void onKeyboardShow() {
                        LogUtils.e("====================键盘弹出");
                        mIvEmoji.setVisibility(View.VISIBLE);
                        mTvReply.setVisibility(View.VISIBLE);
                        mRelaEomjiView.setVisibility(View.GONE);
                        keyBordFlag = true;
                    }

                    @Override
                    public void onKeyboardHide() {
                        LogUtils.e("====================键盘收回");
                        // If the keyboard hides because the emoji panel opened, both buttons stay.
                        // If it hides with the panel closed, both are removed from the bar.
                        if(mRelaEomjiView.getVisibility() == View.VISIBLE){
                            mIvEmoji.setVisibility(View.VISIBLE);
                            mTvReply.setVisibility(View.VISIBLE);
                        }else{
                            mIvEmoji.setVisibility(View.GONE);
                            mTvReply.setVisibility(View.GONE);
                        }

                        // After 100 ms the flag clears. The quoted reply line hides only if the
                        // emoji panel is still closed by then, so opening the panel within that
                        // time keeps the line.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                keyBordFlag = false;
                                if(mRelaEomjiView.getVisibility() == View.GONE){
                                    mTvPopReplyContent.setVisibility(View.GONE);
                                }
                            }
                        }, 100L);
                    }
                });

        //输入框文字变化
        mEdReplyContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled only while the editor holds at least one character.
                if (s.length() > 0) {
                    mTvReply.setEnabled(true);
                    mTvReply.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
                } else {
                    mTvReply.setEnabled(false);
                    mTvReply.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
                }
            }
        });

    }


    /**
     * Sends the ids of users already mentioned in the editor to the picker screen. Each inserted
     * span is compared by name with every atBeanList entry. With spans Ann and Bob mapped to ids
     * 12 and 34, the extra is "12,34,", which is always comma-terminated and is empty when nothing
     * matches. The picker's answer comes back through getUser.
     */
    public void getAtUser(){
        List<InsertModel> list = mEdReplyContent.getRichInsertList();
        String strAtId = "";
        if(list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < atBeanList.size(); j++) {
                    if(list.get(i).getInsertContent().equals(atBeanList.get(j).getName())){
                        strAtId = strAtId + atBeanList.get(j).getId()+",";
                    }
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("startType", 1);
        bundle.putString("atUserId", strAtId);
        ActivityUtils.startActivity(bundle,ReplyAtUserActivity.class);

    }

    @Override
    public void onClick(View v) {
        // Every button is throttled by AppUtils.noFastClick2 and requires login. Without a login,
        // the login screen opens and the click ends.
        switch (v.getId()) {
            case R.id.iv_emoji:
                if(AppUtils.noFastClick2()){
                    if (!AccountManageUtil.isLogin(mContext)) {
                        toLogin();
                        return;
                    }
                    LogUtils.e("===========隐藏", mRelaEomjiView.getVisibility(), View.GONE);
                    // Opening the panel hides the keyboard first and shows the panel 100 ms later.
                    // Closing it requests the keyboard and hides the panel at once.
                    if (mRelaEomjiView.getVisibility() == View.GONE) {
                        hintKeyBoard();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mRelaEomjiView.setVisibility(View.VISIBLE);
                                mIvEmoji.setVisibility(View.VISIBLE);
                                mTvReply.setVisibility(View.VISIBLE);
                            }
                        }, 100L);
                    } else {
                        showSoft();
                        mRelaEomjiView.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.iv_at:
                if(AppUtils.noFastClick2()){
                    if (!AccountManageUtil.isLogin(mContext)) {
                        toLogin();
                        return;
                    }
                    getAtUser();
                }
                break;
            case R.id.tv_reply:
                if(AppUtils.noFastClick2()) {
                    if (!AccountManageUtil.isLogin(mContext)) {
                        toLogin();
                        return;
                    }
                    // getRichContentTxt supplies the text that is sent. A value for which isSpace
                    // holds only shows a toast.
                    String content = mEdReplyContent.getRichContentTxt();
                    if (AppUtils.isSpace(content)) {
                        ToastUtils.showCenterToast("请输入回复内容");
                    }
                    else{

                        // Mention ids are collected the same way as in getAtUser but sent as a
                        // JSON array, for example ["12","34"]. With no matches, atId stays an
                        // empty string rather than "[]".
                        List<InsertModel> list = mEdReplyContent.getRichInsertList();
                        List<String> idList = new ArrayList<>();
                        if(list.size() > 0){
                            for (int i = 0; i < list.size(); i++) {
                                for (int j = 0; j < atBeanList.size(); j++) {
                                    if(list.get(i).getInsertContent().equals(atBeanList.get(j).getName())){
                                        idList.add(atBeanList.get(j).getId());
                                    }
                                }
                            }
                        }
                        String atId = "";
                        if(idList.size() > 0){
                            atId = JSON.toJSONString(idList);
                        }
                        LogUtils.e("=============name", JSON.toJSONString(idList));
                        // The last argument, tiezi, is always sent empty from this dialog.
                        speakCommentPublish(speakId, content, communityId, replyUserId, parentCommentId, atId, "");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Anchors the window to the bottom at full width and content height, and asks for the keyboard
     * as soon as the window shows.
     */
    private void setLayout() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        this.setCancelable(true);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Only dismiss is forwarded from this class, by the overriding dismiss below.
     */
    public interface OnTextSendListener {
        void onTextSend(String msg);

        void dismiss();
    }


    /**
     * Resetting mLastDiff keeps the next showing from treating its first keyboard-free layout pass
     * as a keyboard close. The listener is told after the window is gone.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mLastDiff = 0;
        if (mOnTextSendListener != null) mOnTextSendListener.dismiss();
    }


    @Subscriber(tag = "at_user_list_reply")
    private void getUser(String json) {
        String[] strs = json.split("&");
        String ids = strs[0].substring(0, strs[0].length() - 1);
        String names = strs[1];
        String[] id = ids.split(",");
        String[] name = names.split("@");
        for(int i =0;i < id.length;i++){

            AtBean bean = new AtBean();
            bean.setId(id[i]);
            bean.setName(name[i + 1]);
            atBeanList.add(bean);

            mEdReplyContent.insertSpecialStr(new InsertModel("@", name[i + 1], id[i],"#00B3F1"));
        }
        mEdReplyContent.setFocusable(true);
        mEdReplyContent.setFocusableInTouchMode(true);
        mEdReplyContent.requestFocus();
        showSoft();
    }

    @Override
    public void show() {
        super.show();
    }

    private void showSoft() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        mEdReplyContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the current state, so this opens the keyboard only when it
                // is hidden at the moment the delayed call runs.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100L);
    }

    /**
     * Hides the keyboard using the window token of the dialog's root view.
     */
    private void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(rldlgview.getApplicationWindowToken(), 0);

    }

    private void toLogin() {
        ActivityUtils.startActivity(LoginActivity.class);
    }


    /**
     * 评论帖子
     */
    public void speakCommentPublish(long speakId, String content, long communityId, String replyUserId,
            String parentCommentId, String atUserIds, String tiezi) {

        // The request runs on the io scheduler and its result is handled on the main thread, where
        // views may be touched. Any error only shows a failure toast and keeps the input.
        RetrofitService.getInstance().create(HttpService.class).speakCommentPublish(speakId, content,
                        communityId, replyUserId, parentCommentId, atUserIds,tiezi).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SpeakPublishBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SpeakPublishBean baseBean) {
                        // Only code 200 clears the text, hides the panel and closes the dialog.
                        // Code 300 shows the unblock dialog and any other code shows the server
                        // message; both keep the input.
                        if (baseBean.getCode() == 200) {
                            EventBus.getDefault().post("speakReplySuccess", "reply_speak_eva_success");
                            mEdReplyContent.setText("");
                            mRelaEomjiView.setVisibility(View.GONE);
                            // The experience gain is added to the toast only when data is present
                            // and the gain is positive.
                            if(baseBean.getData() != null && baseBean.getData().getExperience() > 0){
                                ToastUtils.showCenterToast("评论成功，经验+"+baseBean.getData().getExperience() );
                            }
                            else{
                                ToastUtils.showCenterToast("评论成功");
                            }
                            dismiss();
                        } else if(baseBean.getCode() == 300){
                            // One unblock dialog is created on first need and reused for every
                            // code 300 answer.
                            if(applyUnblockDialog == null){
                                applyUnblockDialog = new ApplyUnblockDialog(mContext);
                            }
                            applyUnblockDialog.show();
                        } else{
                            ToastUtils.showCenterToast(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showCenterToast("评论失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
