/*
 * Static entry points that open app screens. Most of them start an activity through ActivityUtils,
 * and some put arguments into a Bundle under string keys that the target activity must read with
 * exactly the same names. Some check AccountManageUtil.isLogin first and send the user to the
 * login screen instead. Others check AppUtils.noFastClick or noFastClick2 first and do nothing
 * when that returns false. toMain starts no activity; it posts the url on the EventBus.
 */
package com.lanvevio.utils;

import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.entity.my.HotWelfareBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.ui.account.BindActivity;
import com.lanvevio.ui.account.LoginActivity;
import com.lanvevio.ui.account.PwdResetActivity;
import com.lanvevio.ui.activity.BoBoVideoActivity;
import com.lanvevio.ui.activity.InputVerificationCodeActivity;
import com.lanvevio.ui.activity.MsgActivity;
import com.lanvevio.ui.activity.QrCodeActivity;
import com.lanvevio.ui.activity.ScoreTaskActivity;
import com.lanvevio.ui.activity.SelectCountryActivity;
import com.lanvevio.ui.activity.SplashActivity;
import com.lanvevio.ui.activity.WebViewActivity;
import com.lanvevio.ui.activity.community.CommunityDetailActivity;
import com.lanvevio.ui.activity.community.ReleaseDynamicActivity;
import com.lanvevio.ui.activity.community.ReplyAtUserActivity;
import com.lanvevio.ui.activity.community.SpeakDetailActivity;
import com.lanvevio.ui.activity.game.FavoritesListActivity;
import com.lanvevio.ui.activity.game.PlatformActivity;
import com.lanvevio.ui.activity.msg.AtMyListActivity;
import com.lanvevio.ui.activity.msg.LikeListActivity;
import com.lanvevio.ui.activity.msg.MsgSettingActivity;
import com.lanvevio.ui.activity.msg.ReplyListActivity;
import com.lanvevio.ui.activity.msg.SystemListActivity;
import com.lanvevio.ui.activity.my.AboutActivity;
import com.lanvevio.ui.activity.my.InvitationCodeActivity;
import com.lanvevio.ui.activity.my.InvitationRecordActivity;
import com.lanvevio.ui.activity.my.MallGoodsListActivity;
import com.lanvevio.ui.activity.my.MallIntegralListActivity;
import com.lanvevio.ui.activity.my.MyCollectListActivity;
import com.lanvevio.ui.activity.my.MyWalletActivity;
import com.lanvevio.ui.activity.my.SettingActivity;
import com.lanvevio.ui.activity.my.ViewHistoryListActivity;
import com.lanvevio.ui.activity.my.WelfareListActivity;
import com.lanvevio.ui.activity.user.UserDetailActivity;

/**
 * 页面跳转
 */
public class Navigation {

    public static void toMain(String url) {
        // The url is posted with the tag "banner_event", and whatever subscribes to that tag
        // handles it; no screen is opened here.
        EventBus.getDefault().post(url, "banner_event");
    }

    public static void toScoreTask() {
        ActivityUtils.startActivity(ScoreTaskActivity.class);
    }

    /**
     * Puts six extras in the Bundle under keys identical to the parameter names, for the video
     * screen to read back.
     */
    public static void toVideo(String lastId, String communityId, String speakTypeId, int userType, int fromWhere, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("lastId", lastId);
        bundle.putString("communityId", communityId);
        bundle.putString("speakTypeId", speakTypeId);
        bundle.putInt("userType", userType);
        bundle.putInt("fromWhere", fromWhere);
        bundle.putString("userId", userId);
        ActivityUtils.startActivity(bundle, BoBoVideoActivity.class);
    }

    public static void toLogin() {
        ActivityUtils.startActivity(LoginActivity.class);
    }


    public static void toSplash() {
        ActivityUtils.startActivity(SplashActivity.class);
    }

    /**
     * 选择国家
     */
    public static void toSelectCountry() {
        ActivityUtils.startActivity(SelectCountryActivity.class);
    }

    /**
     * 积分商城
     */
    public static void toMallGoods(Context context) {
        // When not logged in, the login screen opens instead, and the mall is not opened after
        // login.
        if (!AccountManageUtil.isLogin(context)) {
            toLogin();
            return;
        }
        ActivityUtils.startActivity(MallGoodsListActivity.class);
    }

    /**
     * 福利中心
     */
    public static void toWelfareLis() {
        ActivityUtils.startActivity(WelfareListActivity.class);
    }

    /**
     * 我的邀请
     */
    public static void toMyInvite() {
        ActivityUtils.startActivity(InvitationCodeActivity.class);
    }

    /**
     * 积分兑换金币记录
     */
    public static void toMallIntegral() {
        // If noFastClick2 returns false, the call does nothing and no page opens; toMyWallet and
        // toInvitationRecord follow the same rule.
        if (AppUtils.noFastClick2()) {
            ActivityUtils.startActivity(MallIntegralListActivity.class);
        }
    }

    /**
     * 我的钱包
     */
    public static void toMyWallet() {
        if (AppUtils.noFastClick2()) {
            ActivityUtils.startActivity(MyWalletActivity.class);
        }
    }

    /**
     * 邀请记录
     */
    public static void toInvitationRecord() {
        if (AppUtils.noFastClick2()) {
            ActivityUtils.startActivity(InvitationRecordActivity.class);
        }
    }

    /**
     * @param url 网址
     */
    public static void toWebView(String url, String title) {
        Bundle bundle = new Bundle();
        // The url goes under the key "webView", not "url", and the title under "title".
        bundle.putString("webView", url);
        bundle.putString("title", title);
        // The url is logged at error level before the page starts.
        LogUtils.e(url);
        ActivityUtils.startActivity(bundle, WebViewActivity.class);
    }

    /**
     * 账号绑定
     */
    public static void toBind(int type, String id, String accountType, String name, String bankName, String bankNum) {
        // Some extras keys differ from the parameter names: accountType is stored as "typeName",
        // bankName as "address" and bankNum as "card".
        if (AppUtils.noFastClick()) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("id", id);
            bundle.putString("typeName", accountType);
            bundle.putString("name", name);
            bundle.putString("address", bankName);
            bundle.putString("card", bankNum);
            ActivityUtils.startActivity(bundle, BindActivity.class);
        }
    }

    /**
     * 二维码
     */
    public static void toQrCodeDown() {

        ActivityUtils.startActivity(QrCodeActivity.class);
    }

    /**
     * 验证码
     */
    public static void toInputVerificationCode(BindActivity bindActivity, int type, String accountType, String name, String bankName, String bankNum) {
        // The keys are mapped differently from toBind: bankNum goes under "id", accountType under
        // "card", and no "typeName" is set. Unlike the other methods, the screen is started for a
        // result from bindActivity with request code 100, so its result returns to that activity
        // with that code.
        if (AppUtils.noFastClick()) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("id", bankNum);
            bundle.putString("name", name);
            bundle.putString("address", bankName);
            bundle.putString("card", accountType);
            ActivityUtils.startActivityForResult(bundle, bindActivity, InputVerificationCodeActivity.class, 100);
        }
    }

    /**
     * 进入社区详情页
     *
     * @param CommunityId
     */
    public static void toCommunity(long CommunityId) {
        Bundle bundle = new Bundle();
        // The key is spelled "communtiyId", and the detail screen must read that exact spelling.
        bundle.putLong("communtiyId", CommunityId);
        ActivityUtils.startActivity(bundle, CommunityDetailActivity.class);
    }

    /**
     * 进入动态详情页
     *
     * @param speakId
     */
    public static void toSpeakDetail(long speakId, boolean isVideo) {
        Bundle bundle = new Bundle();
        bundle.putLong("speakId", speakId);
        // infoFlag is always "homeList", whoever calls this.
        bundle.putString("infoFlag", "homeList");
        bundle.putBoolean("isVideo", isVideo);
        ActivityUtils.startActivity(bundle, SpeakDetailActivity.class);
    }

    /**
     * 首页我的我的收藏
     */
    public static void toMyCollectList(Context context) {
        if (AppUtils.noFastClick2()) {
            // The fast-click check runs before the login check, so a dropped tap does not redirect
            // to login either; toHistory uses the same order.
            if (!AccountManageUtil.isLogin(context)) {
                toLogin();
                return;
            }
            ActivityUtils.startActivity(MyCollectListActivity.class);
        }
    }

    /**
     * 首页我的查看记录
     */
    public static void toHistory(Context context) {
        if (AppUtils.noFastClick2()) {
            if (!AccountManageUtil.isLogin(context)) {
                toLogin();
                return;
            }
            ActivityUtils.startActivity(ViewHistoryListActivity.class);
        }
    }

    /**
     * 关于
     */
    public static void toAbout() {
        // Unlike toMallIntegral, which uses noFastClick2, this gate uses noFastClick.
        if (AppUtils.noFastClick()) {
            ActivityUtils.startActivity(AboutActivity.class);
        }
    }

    /**
     * 个人信息详情
     */
    public static void toUserDetail(Context context) {
        if (!AccountManageUtil.isLogin(context)) {
            toLogin();
            return;
        }
        ActivityUtils.startActivity(UserDetailActivity.class);
    }

    /**
     * 设置
     */
    public static void toSetting(String mobile) {
        // The only extra the settings screen receives is the mobile value under "mobile".
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        ActivityUtils.startActivity(bundle, SettingActivity.class);
    }

    public static void toReplyList(int speakCount, int evaCount) {
        Bundle bundle = new Bundle();
        // The two counts go under the short keys "speak" and "eva".
        bundle.putInt("speak", speakCount);
        bundle.putInt("eva", evaCount);
        ActivityUtils.startActivity(bundle, ReplyListActivity.class);
    }

    public static void toLikeList() {
        ActivityUtils.startActivity(LikeListActivity.class);
    }

    public static void toSystemList() {
        ActivityUtils.startActivity(SystemListActivity.class);
    }

    public static void toAtMeList() {
        ActivityUtils.startActivity(AtMyListActivity.class);
    }

    /**
     * 消息设置
     */
    public static void toMsgSetting() {
        ActivityUtils.startActivity(MsgSettingActivity.class);
    }

    /**
     * 游戏平台
     */
    public static void toPlatform(HotWelfareBean.DataBean.ListBean listBean) {

        Bundle bundle = new Bundle();
        // putSerializable requires ListBean to be Serializable; the bean is stored under "data".
        bundle.putSerializable("data",listBean);
        ActivityUtils.startActivity(bundle, PlatformActivity.class);
    }
    /**
     * 游戏收藏平台
     */
    public static void  toFavoritesPlatform() {
        // Passes an empty Bundle, so the favorites screen receives no extras.
        ActivityUtils.startActivity(new Bundle(),FavoritesListActivity.class);
    }
    /**
     * 我的信息
     */
    public static void toMyMsg() {
        ActivityUtils.startActivity(MsgActivity.class);
    }

    /**
     * 进入发布动态页
     */
    public static void toPostSpeak(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ActivityUtils.startActivity(bundle, ReleaseDynamicActivity.class);
    }

    /**
     * 回复
     */
    public static void toAtOther(String userId) {
        Bundle extras = new Bundle();
        // The target user's id goes under "atUserId".
        extras.putString("atUserId", userId);
        ActivityUtils.startActivity(extras, ReplyAtUserActivity.class);
    }

    public static void toResetPwd() {
        ActivityUtils.startActivity(PwdResetActivity.class);
    }
}
