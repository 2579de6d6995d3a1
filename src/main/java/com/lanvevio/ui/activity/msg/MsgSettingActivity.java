/*
 * Shows and edits a user's message notification settings: a master switch and four per-type
 * switches (reply, private message, system, mention), whose rows hide when notifications are off.
 * initView wires the title bar and the switch listeners, then asks the presenter for the saved
 * settings. loadUserSettingInfo copies the six returned values into fields, sets the switches and
 * row visibility, and only then arms the needSetDataReply guard. After that, each toggle changes
 * its 0/1 field and sends all six values back through updateUserInfo, while the guard stops
 * programmatic setChecked calls from sending updates of their own.
 */
package com.lanvevio.ui.activity.msg;

import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.community.HouseBean;
import com.lanvevio.entity.msg.HomeMsgCountBean;
import com.lanvevio.entity.setting.UserSettingBean;
import com.lanvevio.ui.presenter.MsgHomePresenter;
import com.lanvevio.ui.view.MsgHomeView;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.TitleHolder;

/**
 * Function: 消息设置
 */
public class MsgSettingActivity extends BaseActivity<MsgHomePresenter> implements MsgHomeView {

    /**
     * Assigned by MsgSettingActivity$$ViewBinder, which is why these view fields are
     * package-private rather than private.
     */
    RelativeLayout mTitlebar;

    Switch mSwitchMsg;

    Switch mSwitchReply;

    Switch mSwitchChat;

    Switch mSwitchSys;

    Switch mSwitchMy;

    RelativeLayout mRelaReplyView;

    RelativeLayout mRelaChatView;

    RelativeLayout mRelaSystemView;

    RelativeLayout mRelaMyView;

    /**
     * 是否需要设置消息相关的值，避免进入界面switch控件回调
     */
    private final boolean needSetDataMsg = false;

    /**
     * The one guard every switch listener checks. It is false until settings have loaded, and
     * briefly false while the master switch cascades to the child switches. While it is false,
     * toggles change no fields and send no update.
     */
    private boolean needSetDataReply = false;

    private final boolean  needSetDataChat = false;

    private final boolean  needSetDataSys = false;

    private final boolean  needSetDataMy = false;

    /**
     * The same instance initPresenter returns; initView and every listener call through it, so it
     * must be set before initView runs.
     */
    private MsgHomePresenter msgHomePresenter;

    /**
     * 开启消息通知，1是，0否
     */
    private int messageNotice;

    /**
     * 好友详情资料设置
     */
    private int infoCloseSetting;

    /**
     * 回复消息提醒（0关闭,1开启）
     */
    private int replyRemind;

    /**
     * 私信提醒（0关闭,1开启）
     */
    private int chatRemind;

    /**
     * 系统通知提醒（0关闭,1开启）
     */
    private int systemRemind;

    /**
     * 艾特我的动态提醒（0关闭,1开启）
     */
    private int atRemind;

    /**
     * 初始化mvp的presenter
     */
    @Override
    protected MsgHomePresenter initPresenter() {
        msgHomePresenter = new MsgHomePresenter(this);
        return msgHomePresenter;
    }

    /**
     * 获取界面布局resId
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_setting;
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        // A Handler made here posts to this thread's looper, so the status bar colours are applied
        // about 10 ms later, after initView has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true, MsgSettingActivity.this);
                StatusBarUtil.setStatusBarColor(MsgSettingActivity.this, R.color.white);
            }
        }, 10);
        initTitle();
        // Listeners are attached before the settings request goes out. Because the guard is still
        // false, any toggle made before the response arrives is ignored.
        initSwithListener();
        msgHomePresenter.getSettingUser();
    }

    private void initTitle() {
        TitleHolder mTitle = new TitleHolder(mTitlebar);
        mTitle.defineTitle(R.string.msg_setting_title);
        mTitle.defineLeft(R.mipmap.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initSwithListener(){
        mSwitchMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.e("=============消息", needSetDataReply,isChecked);
                // The guard is dropped before the child switches are set, so their listeners skip
                // their own updates; one combined update is sent instead, and then the guard is
                // restored. For example, turning the master on sets all five flags to 1, shows the
                // four rows, checks the four children and sends (1, infoCloseSetting, 1, 1, 1, 1)
                // once.
                if(needSetDataReply) {
                    needSetDataReply = false;
                    if(isChecked){
                        messageNotice = 1;
                        replyRemind = 1;
                        chatRemind = 1;
                        systemRemind = 1;
                        atRemind = 1;
                        mRelaReplyView.setVisibility(View.VISIBLE);
                        mRelaChatView.setVisibility(View.VISIBLE);
                        mRelaSystemView.setVisibility(View.VISIBLE);
                        mRelaMyView.setVisibility(View.VISIBLE);

                        mSwitchReply.setChecked(true);
                        mSwitchChat.setChecked(true);
                        mSwitchSys.setChecked(true);
                        mSwitchMy.setChecked(true);
                    }else{
                        messageNotice = 0;
                        replyRemind = 0;
                        chatRemind = 0;
                        systemRemind = 0;
                        atRemind = 0;

                        mRelaReplyView.setVisibility(View.GONE);
                        mRelaChatView.setVisibility(View.GONE);
                        mRelaSystemView.setVisibility(View.GONE);
                        mRelaMyView.setVisibility(View.GONE);

                        mSwitchReply.setChecked(false);
                        mSwitchChat.setChecked(false);
                        mSwitchSys.setChecked(false);
                        mSwitchMy.setChecked(false);

                    }
                    // infoCloseSetting is never changed on this screen; it is sent back with the
                    // value last loaded.
                    msgHomePresenter.updateUserInfo(
                            messageNotice,infoCloseSetting,replyRemind,chatRemind,systemRemind,atRemind
                    );
                    needSetDataReply= true;
                }
            }
        });

        mSwitchReply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.e("=============回复");
                // Each child switch changes only its own flag but sends all six current values, so
                // the presenter always receives a complete settings set.
                if(needSetDataReply) {
                    if(isChecked){
                        replyRemind = 1;
                    }else{
                        replyRemind = 0;
                    }
                    msgHomePresenter.updateUserInfo(
                            messageNotice,infoCloseSetting,replyRemind,chatRemind,systemRemind,atRemind
                    );
                }
            }
        });

        mSwitchChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(needSetDataReply) {
                    if(isChecked){
                        chatRemind = 1;
                    }else{
                        chatRemind = 0;
                    }
                    msgHomePresenter.updateUserInfo(
                            messageNotice,infoCloseSetting,replyRemind,chatRemind,systemRemind,atRemind
                    );
                }
            }
        });

        mSwitchSys.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(needSetDataReply) {
                    if(isChecked){
                        systemRemind = 1;
                    }else{
                        systemRemind = 0;
                    }
                    msgHomePresenter.updateUserInfo(
                            messageNotice,infoCloseSetting,replyRemind,chatRemind,systemRemind,atRemind
                    );
                }
            }
        });

        mSwitchMy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(needSetDataReply) {
                    if(isChecked){
                        atRemind = 1;
                    }else{
                        atRemind = 0;
                    }
                    msgHomePresenter.updateUserInfo(
                            messageNotice,infoCloseSetting,replyRemind,chatRemind,systemRemind,atRemind
                    );
                }
            }
        });
    }

    /**
     * 加载用户设置信息
     */
    @Override
    public void loadUserSettingInfo(UserSettingBean data) {
        // With a null response or a null payload nothing changes and the guard stays false, so
        // every switch does nothing for the rest of this screen.
        if(data != null && data.getData() != null) {
            messageNotice = data.getData().getMessageNotice();
            infoCloseSetting = data.getData().getInfoCloseSetting();
            replyRemind = data.getData().getReplyRemind();
            chatRemind = data.getData().getChatRemind();
            systemRemind = data.getData().getSystemRemind();
            atRemind = data.getData().getAtRemind();

            // On the first load these setChecked calls run while the guard is still false, so they
            // trigger no updates. Any value other than 1 leaves a switch unchecked.
            mSwitchMsg.setChecked(1 == messageNotice);
            mSwitchReply.setChecked(1 == replyRemind);
            mSwitchChat.setChecked(1 == chatRemind);
            mSwitchSys.setChecked(1 == systemRemind);
            mSwitchMy.setChecked(1 == atRemind);
            // Rows hide only when messageNotice is exactly 0, so a value such as 2 shows the rows
            // while the master switch reads unchecked.
            if(messageNotice == 0) {
                mRelaReplyView.setVisibility(View.GONE);
                mRelaChatView.setVisibility(View.GONE);
                mRelaSystemView.setVisibility(View.GONE);
                mRelaMyView.setVisibility(View.GONE);
            }else{
                mRelaReplyView.setVisibility(View.VISIBLE);
                mRelaChatView.setVisibility(View.VISIBLE);
                mRelaSystemView.setVisibility(View.VISIBLE);
                mRelaMyView.setVisibility(View.VISIBLE);
            }
            // Armed last, after the switches reflect the loaded data, so only later user toggles
            // reach updateUserInfo. On a second call the guard is already true, so any switch
            // whose state changes during that reload would send an update.
            needSetDataReply = true;
        }
    }

    /**
     * This screen uses only the settings load; the other MsgHomeView callbacks below are left
     * empty.
     */
    @Override
    public void loadHoseInfo(HouseBean data) {

    }

    @Override
    public void loadSettingSuccess() {

    }

    @Override
    public void loadMsgCount(HomeMsgCountBean data) {

    }

    @Override
    public void loadMsgUpdate() {

    }
}
