/*
 * Drives the call app end to end under Robolectric through AppHost, which launches it, clicks
 * views, follows the activities started, advances the clock and reads toasts and dialogs, while
 * CallExtrasData seeds and reads the backend's state for an account. Most tests sign in through
 * the guide and log-in screens with signIn or logIn, reach a screen from the me tab or the
 * settings, and check both what the screens show and what the backend recorded. The tests cover
 * the lottery and its draw exchange, the pushed news and message centre, the remind alarm, earning
 * and sharing, and the settings, update and help screens. The single host field holds the app of
 * the running test and is closed after it, so a test that closes and relaunches the app keeps
 * using the same host.
 */
package com.lanvevio.activity;

import static com.lanvevio.AppHost.backend;
import static com.lanvevio.AppHost.text;
import static com.lanvevio.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvevio.AppHost;
import com.lanvevio.R;
import com.lanvevio.util.AppUtils;
import com.lanvevio.wxapi.WXEntryActivity;
import com.wjt.lib.NetworkManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;

import server.CallExtrasData;

/** The lottery, messages, earning and sharing, settings and help of the call app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoBoApplication.class)
public class CallExtrasJobsTest {
    /**
     * The app of the running test; each test assigns it first, and close() shuts it, so it stays
     * null only if a test fails before creating one.
     */
    private AppHost host;

    /**
     * Runs after every test, passed or failed, so activities, receivers and timers of one test do
     * not carry into the next.
     */
    @After
    public void close() {
        // Skips closing when the test threw before host was assigned.
        if (host != null) {
            host.close();
        }
    }

    // ---- lottery ----

    @Test
    public void theLotteryDrawsTheServicesPrizeAndListsItInTheRecordsAndRules() {
        host = AppHost.callApp();
        CallExtrasData.onlyLeft(backend(), 3);          // others drew every prize but the 5 yuan
        host.click(meTab(signIn("80001001", "bobo123")), R.id.v_draw);
        Activity lottery = host.follow();
        // The account starts with three draws; the "10份" cell is the stock of the one prize still
        // left, which later reads "9份" once this draw takes one.
        assertTrue(texts(lottery).containsAll(List.of("0份", "10份", "剩余次数：3")));
        // The hit list shows other accounts with their middle digits starred, numbered and
        // separated by blank lines.
        assertEquals("1.800**002 抽中 1元话费\n\n2.800**002 抽中 2元话费", text(lottery, R.id.tv_hitList));

        host.click(lottery, R.id.btn_startlottery);
        host.advance(6000);                             // the wheel turns and stops on the drawn cell
        // Of the nine cells only cell 3, the drawn prize's, may keep a highlight background; each
        // other cell must have none.
        for (int cell = 1; cell <= 9; cell++) {
            // The cell views are looked up by name because their ids run iv_lottery1 to
            // iv_lottery9 and are not listed one by one.
            int id = lottery.getResources().getIdentifier("iv_lottery" + cell, "id", lottery.getPackageName());
            assertEquals("cell " + cell, cell == 3, lottery.findViewById(id).getBackground() != null);
        }
        // The win dialog offers sharing beside the plain OK.
        assertEquals(List.of("恭喜您抽中5元话费，话费已计入您的赠送余额！", "分享", "确定"), dialogTexts());
        assertTrue(texts(lottery).containsAll(List.of("9份", "剩余次数：2")));
        assertTrue(text(lottery, R.id.tv_hitList).contains("800**001 抽中 5元话费"));     // the list turns every 3 s
        // Three draws less the one used leaves 2, and the balance of 28.50 plus the 5 won gives
        // 33.50.
        assertEquals(2, CallExtrasData.draws(backend(), "80001001"));
        assertEquals(28.5 + 5, CallExtrasData.money(backend(), "80001001"), 0.001);
        host.click(AppHost.dialog().findViewById(R.id.btnOk));        // the win is shared with the service's text
        Activity share = host.follow();
        // With userShares set the chosen platform completes the share; the share screen test shows
        // that without it the share is cancelled.
        ShareSDK.userShares = true;
        host.click(((ViewGroup) share.findViewById(R.id.llyt_share)).getChildAt(0));
        // The shared text names the prize and carries the account number in the invitation link.
        assertEquals("我在拨拨幸运抽奖中抽中了5元话费，快来试试手气：http://wap.app.example/a80001001", ShareSDK.shared.getText());
        host.click(share, R.id.tv_left);
        host.follow();

        host.click(lottery, R.id.btn_lotteryrecord);
        Activity records = host.follow();
        ListView list = records.findViewById(R.id.lvcharts);
        // Exactly one record, the single draw made in this test.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("5元话费", text(list.getAdapter().getView(0, null, list), R.id.tv_item_third));
        host.click(records, R.id.tv_back);

        host.click(lottery, R.id.btn_lotteryruei);
        Activity rules = host.follow();
        assertTrue(text(rules, R.id.tvRuleContent).startsWith("1. 活动期间，每次抽奖使用一次抽奖机会。2. 抽奖机会可用话费余额兑换"));
        host.click(rules, R.id.tv_back);
        host.follow();

        host.click(lottery, R.id.btn_share);            // the lottery shared with no win: its invitation
        share = host.follow();
        // The second platform this time; its text has no prize, unlike the share after the win.
        host.click(((ViewGroup) share.findViewById(R.id.llyt_share)).getChildAt(1));
        assertEquals("拨拨幸运抽奖天天送话费，快来试试手气：http://wap.app.example/a80001001", ShareSDK.shared.getText());
    }

    @Test
    public void withoutDrawsTheBalanceBuysThemAndTheLotteryCountsThem() {
        host = AppHost.callApp();
        host.click(meTab(signIn("80001001", "bobo123")), R.id.v_draw);
        LotteryActivity lottery = (LotteryActivity) host.follow();
        host.click(lottery, R.id.btn_lotteryNum);
        Activity exchange = host.follow();
        // The exchange screen shows the balance with two decimals and the draws left, at one yuan
        // per draw.
        assertEquals("28.50", text(exchange, R.id.tv_zhangHuYuE));
        assertEquals("3", text(exchange, R.id.tv_lotterynum));
        assertEquals("兑换比例：1.00元话费兑换1次抽奖机会", text(exchange, R.id.tv_duihuanbili));
        ((EditText) exchange.findViewById(R.id.et_inputnum)).setText("20");
        host.click(exchange, R.id.btn_duihuan);
        // 20 yuan buys 20 draws: 3 + 20 = 23, and 28.50 − 20 leaves 8.50, checked on screen and in
        // the backend.
        assertEquals("兑换成功，您现在有23次抽奖机会", text(exchange, R.id.tv_duihuanbili));
        assertEquals("8.50", text(exchange, R.id.tv_zhangHuYuE));
        assertEquals("23", text(exchange, R.id.tv_lotterynum));
        assertEquals(23, CallExtrasData.draws(backend(), "80001001"));
        assertEquals(8.5, CallExtrasData.money(backend(), "80001001"), 0.001);
        // Waits 2.5 s so the exchange button takes taps again.
        host.advance(2500);
        ((EditText) exchange.findViewById(R.id.et_inputnum)).setText("20");   // the screen counts the 8.50 it shows
        host.click(exchange, R.id.btn_duihuan);
        // 20 draws cost more than 8.50, so the refusal dialog appears and the backend keeps 23
        // draws.
        assertEquals(List.of("对不起, 您的话费余额不足,\n请充值后重试！", "充值", "取消"), dialogTexts());
        host.click(AppHost.dialog().findViewById(R.id.btnCancel));

        host.click(exchange, R.id.tv_left);
        // Hands the exchange's result back to the lottery, which then refreshes its count to 23.
        host.returnResult(lottery, exchange);
        assertEquals("剩余次数：23", text(lottery, R.id.btn_lotteryNum));
    }

    /** The draws a user has none of, and the input and balance checks of the exchange. */
    @Test
    public void theExchangeRefusesBadCountsAndMoreThanTheBalance() {
        host = AppHost.callApp();
        UserCenterActivity me = meTab(signIn("80001002", "call456"));
        // This account starts with no balance; the reward here is its only money.
        NetworkManager phone = new NetworkManager();    // the rating reward, on another phone: 1.80 yuan
        phone.setAccount("80001002", "call456");
        phone.request("comment_reward", new ContentValues());
        host.click(me, R.id.v_draw);
        Activity lottery = host.follow();
        // With no draws the button reads as an exchange offer instead of a count.
        assertEquals("兑换", text(lottery, R.id.btn_lotteryNum));
        host.click(lottery, R.id.btn_startlottery);
        assertEquals(List.of("对不起, 您现在没有抽奖机会,\n马上使用话费兑换即可获得！", "兑换", "取消"), dialogTexts());
        // OK on the no-draws dialog opens the exchange screen.
        host.click(AppHost.dialog().findViewById(R.id.btnOk));
        Activity exchange = host.follow();
        EditText count = exchange.findViewById(R.id.et_inputnum);
        // Each pair is an input and the toast it must raise: an empty count, zero, and a count
        // starting with 0.
        String[][] refused = {{"", "请输入您要兑换的次数!"}, {"0", "兑换的次数不能为0，请重新输入！"},
                {"05", "非法输入，次数开头不能为0,请重新输入！"}};
        for (String[] input : refused) {
            count.setText(input[0]);
            // Both the pause and the toast check are per input, so each refusal is seen on its
            // own.
            host.advance(2500);                         // the button takes taps again
            host.click(exchange, R.id.btn_duihuan);
            assertEquals(input[1], AppHost.toast());
        }
        for (int i = 0; i < 2; i++) {                   // 1 yuan each: the 1.80 the screen shows buys one
            count.setText("1");
            host.advance(2500);
            host.click(exchange, R.id.btn_duihuan);
        }
        // The first tap buys one draw and leaves 0.80, so the second finds less than 1 yuan and is
        // refused; the backend holds 1 draw.
        assertEquals(List.of("对不起, 您的话费余额不足,\n请充值后重试！", "充值", "取消"), dialogTexts());
        assertEquals(1, CallExtrasData.draws(backend(), "80001002"));
        // OK on the refusal leads to recharging, which shows as the tab host's recharge tab.
        host.click(AppHost.dialog().findViewById(R.id.btnOk));
        host.follow();
        assertTrue(host.tab(host.running(MainTabActivity.class)) instanceof RechargeActivity);
    }

    /** The ranking of the prize money won, with the account's own place, and the way to the lottery. */
    @Test
    public void theRankingListsThePrizeMoneyWon() {
        host = AppHost.callApp();
        // tv_right on the me tab opens the settings, where setrank leads to the ranking.
        host.click(meTab(signIn("80001002", "call456")), R.id.tv_right);
        host.click(host.follow(), R.id.setrank);
        Activity rank = host.follow();
        ListView list = rank.findViewById(R.id.lv_rank);
        // The first row is the place, the masked account and its total won with two decimals.
        assertEquals(List.of("第1名", "800**002", "3.00元"), texts(list.getAdapter().getView(0, null, list)));
        assertEquals("我的排名：第1名", text(rank, R.id.tv_rank));
        assertEquals("累计中奖：3.00元", text(rank, R.id.tv_lottery));
        host.click(rank, R.id.bt_lottery);
        // The ranking's button opens the lottery screen.
        assertTrue(host.follow() instanceof LotteryActivity);
    }

    // ---- messages ----

    @Test
    public void afterTheLogInTheServicesNewsPopUpOneAfterAnother() throws InterruptedException {
        host = AppHost.callApp();
        // A snapshot of the Timer threads before log-in, so the check at the end looks only at
        // timers started afterwards.
        Set<Thread> timers = timers();
        MainTabActivity tabs = logIn("80001001", "bobo123");
        // Waits for the service's first news dialog to come up.
        Activity first = popup();
        // Each news dialog has a title, a body, a button to its screen and an OK.
        assertEquals(List.of("充值送话费", "本月充值100元送20元话费，充得越多送得越多。", "前往", "确定"), texts(first));
        host.click(first, R.id.btnOk);                  // its screen, the recharge tab, opens
        host.follow();
        // The same tab host stays on top; the news opens its recharge tab instead of a new host.
        assertEquals(tabs, host.running(MainTabActivity.class));
        assertTrue(host.tab(tabs) instanceof RechargeActivity);
        host.advance(1500);                             // then the next message
        Activity second = host.follow();
        assertEquals(List.of("去电显号上线", "开通去电显号，对方来电显示您的手机号码。", "前往", "确定"), texts(second));
        // Dismissing the second news leaves the recharge tab in place.
        host.click(second, R.id.btndCancel);
        host.advance(1500);
        assertTrue(host.tab(tabs) instanceof RechargeActivity);
        assertEquals("2", text(tabs, R.id.tv_center_msg_count));   // both wait unread in the message centre

        RechargeActivity recharge = (RechargeActivity) host.tab(tabs);
        host.close();       // leaving the app: the closed recharge screen hears no more balance news
        // The application's registered receivers no longer include the recharge screen's
        // balanceReceiver.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.broadcastReceiver == recharge.balanceReceiver));
        for (Thread news : timers()) {      // nor asks the service for news, whose timer has ended
            if (!timers.contains(news)) {
                // Joins each new timer thread for up to 2 s, since its cancel may still be
                // finishing.
                news.join(2000);
                assertFalse(news.isAlive());
            }
        }
    }

    /** The threads of the java.util.Timers running. */
    private static Set<Thread> timers() {
        // java.util.Timer's default constructor names its thread "Timer-" and a number, so this
        // prefix catches every such timer running, the app's and any other's.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    @Test
    public void theMessageCentreShowsMarksReadAndDeletesTheServicesNews() {
        host = AppHost.callApp();
        MainTabActivity tabs = signIn("80001001", "bobo123");
        UserCenterActivity me = meTab(tabs);
        // One unread offer and one unread notice wait, each shown as a badge on the me tab.
        assertEquals("1", text(me, R.id.tv_privilege_count));
        assertEquals("1", text(me, R.id.tv_notice_count));

        host.click(me, R.id.v_privilege);               // the offers
        Activity offers = host.follow();
        ListView list = offers.findViewById(R.id.lv_list);
        assertEquals(List.of("充值送话费", "本月1日至月底", "本月充值100元送20元话费，充得越多送得越多。"), texts(list.getChildAt(0)));
        // Opening the offers hides their badge, and the message centre count falls from 2 to 1.
        assertEquals(View.GONE, me.findViewById(R.id.tv_privilege_count).getVisibility());
        assertEquals("1", text(tabs, R.id.tv_center_msg_count));
        // Taps the first offer, opening its detail screen.
        tapRow(list, 0, false);
        Activity detail = host.follow();
        assertEquals(List.of("充值送话费", "活动时间：本月1日至月底", "本月充值100元送20元话费，充得越多送得越多。", "立即前往"),
                texts((View) detail.findViewById(R.id.tvTitle).getParent()));
        assertTrue(((ImageView) detail.findViewById(R.id.iv_msg)).getDrawable() != null);  // its banner, which the service fetched
        // The detail's action button opens the recharge tab.
        host.click(detail, R.id.bt_action);
        host.follow();
        assertTrue(host.tab(host.running(MainTabActivity.class)) instanceof RechargeActivity);

        me = meTab(tabs);
        host.click(me, R.id.v_privilege);
        offers = host.follow();
        // A long press on the offer asks whether to delete it.
        tapRow(offers.findViewById(R.id.lv_list), 0, true);
        assertEquals(List.of("温馨提示", "是否删除此条消息", "删除", "取消"), dialogTexts());
        host.click(AppHost.dialog().findViewById(R.id.btnOk));
        // The only offer deleted, the list shows its empty tip.
        assertTrue(offers.findViewById(R.id.none_tips).isShown());
        host.click(offers, R.id.tv_left);
        host.follow();

        host.click(me, R.id.v_notice);                  // the notices: a notice leads to its screen
        Activity notices = host.follow();
        list = notices.findViewById(R.id.lv_list);
        assertEquals("去电显号上线", text(list.getChildAt(0), R.id.tv_message_title));
        // Opening the notices reads the last unread message, so the centre count hides.
        assertEquals(View.GONE, tabs.findViewById(R.id.tv_center_msg_count).getVisibility());
        tapRow(list, 0, false);
        // The notice list finishes itself as it opens the notice's screen.
        assertTrue(notices.isFinishing());
        Activity display = host.follow();
        assertTrue(display instanceof DisplayActivity);
        host.click(display, R.id.tv_left);
        host.follow();

        host.click(me, R.id.v_notice);                  // edit mode: none ticked, then all deleted
        notices = host.follow();
        list = notices.findViewById(R.id.lv_list);
        // The first tap enters edit mode; the second asks to delete with nothing ticked and gets a
        // warning.
        host.click(notices, R.id.tv_right);
        host.click(notices, R.id.tv_right);
        assertEquals(List.of("温馨提示", "\n你还未选择任何消息\n", "确定"), dialogTexts());
        host.click(AppHost.dialog().findViewById(R.id.btnOk));
        // Ticks the first notice, then deletes it with the confirm dialog.
        host.click(list.getChildAt(0).findViewById(R.id.cb_message));
        host.click(notices, R.id.tv_right);
        host.click(AppHost.dialog().findViewById(R.id.btnOk));
        assertTrue(notices.findViewById(R.id.none_tips).isShown());
        host.click(notices, R.id.tv_left);
        host.close();                                   // a later start asks for news again: the deleted stay deleted
        host.launchCallApp();
        // The same 1 s wait as logIn's, before the first screen after a start.
        host.advance(1000);
        host.follow();
        me = meTab(host.running(MainTabActivity.class));
        // The news asked for again shows no unread notice, because the deleted one stays deleted.
        assertEquals(View.GONE, me.findViewById(R.id.tv_notice_count).getVisibility());
        host.click(me, R.id.v_notice);
        assertTrue(host.follow().findViewById(R.id.none_tips).isShown());
    }

    @Test
    public void aLaterStartOffersTheNewVersionAndTheDownloadOpensTheInstaller() throws IOException {
        host = AppHost.callApp();
        signIn("80001001", "bobo123");
        // The release is published after sign-in, so only the next start finds it.
        CallExtrasData.release(backend(), 300, "", "新增幸运抽奖，通话更稳定");
        host.close();
        host.launchCallApp();
        host.advance(1000);
        host.follow();
        host.running(MainTabActivity.class);
        Activity offer = popup();                       // no news since the last start: only the version
        // An optional release: its description, with both an OK and a cancel.
        assertEquals(List.of("新增幸运抽奖，通话更稳定", "确定", "取消"), texts(offer));
        host.click(offer, R.id.btnOk);                  // DownloadManager fetches it (AppHost plays it)
        installsTheDownload();
    }

    @Test
    public void theRemindAlarmPostsANotificationThatOpensTheApp() throws Exception {
        host = AppHost.callApp();
        MainTabActivity tabs = signIn("80001001", "bobo123");
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The trigger time of the reminder alarm set at sign-in.
        long set = alarms.peekNextScheduledAlarm().getTriggerAtMs();
        host.advance(60_000);
        meTab(tabs);                                    // a screen shown later moves the reminder later
        // Still exactly one alarm: showing a screen replaced the reminder instead of adding a
        // second.
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The new trigger is at least the 60 s advanced later than the first.
        assertTrue(alarms.peekNextScheduledAlarm().getTriggerAtMs() >= set + 60_000);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());     // a week unused: it goes off
        // Lets the alarm's receiver run and post its notification.
        host.settle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("您已经有很久没有使用拨拨了，亲朋好友很期待你的来电！", shadowOf(reminder).getContentText());
        // Sending the notification's content intent brings the tab host back up.
        reminder.contentIntent.send();
        host.follow();
        host.running(MainTabActivity.class);
    }

    // ---- earn and share ----

    /** The earn tab, which nothing in the call app starts: its badges and entries. */
    @Test
    public void theEarnTabsEntriesLeadToTheirScreens() throws InterruptedException {
        host = AppHost.callApp();
        signIn("80001001", "bobo123");
        Activity earn = host.start(EarnActivity.class, new Intent());
        // The earn tab carries the same two unread badges as the me tab.
        assertEquals("1", text(earn, R.id.tv_privilege_count));
        assertEquals("1", text(earn, R.id.tv_notice_count));
        // Each pair is an entry's view id and the activity class its click must start.
        Object[][] entries = {{R.id.llyt_recom, RecommendActivity.class}, {R.id.llyt_share, ShareActivity.class},
                {R.id.llyt_lottery, LotteryActivity.class}, {R.id.iv_privilege, FreeActivity.class},
                {R.id.iv_notice, MessageActivity.class}, {R.id.v_shop, ShopActivity.class}};
        for (Object[] entry : entries) {
            host.click(earn, (Integer) entry[0]);
            Activity opened = host.follow();
            assertEquals(entry[1], opened.getClass());
            // Finishes the opened screen and follows back to the earn tab before the next click.
            opened.finish();
            host.follow();
        }
        assertEquals(View.GONE, earn.findViewById(R.id.tv_privilege_count).getVisibility());    // both read now
        host.click(earn, R.id.v_super);
        // The offers wall reports that it has no apps to earn from.
        assertEquals("暂时没有可以赚取话费的应用", AppHost.toast());        // the offers wall has none

        host.click(earn, R.id.llyt_rating);             // the market opens; the user rates and comes back
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The rating entry opens the market's page for the app's package.
        assertEquals("market://details?id=com.lanvevio", market.getDataString());
        // Waits 1.5 s of real time, not the host's clock, before the market's result comes back.
        Thread.sleep(1500);
        // The market's result comes back cancelled, and the reward of 1.00 is credited regardless.
        shadowOf(earn).receiveResult(market, Activity.RESULT_CANCELED, null);
        host.toasted("感谢您的好评，已赠送1.00元话费");
        // 28.50 plus the 1.00 reward gives 29.50 in the backend.
        assertEquals(28.5 + 1, CallExtrasData.money(backend(), "80001001"), 0.001);
    }

    @Test
    public void theShareScreenSharesTheServicesTextOnThePlatformTheUserPicks() {
        host = AppHost.callApp();
        UserCenterActivity me = meTab(signIn("80001001", "bobo123"));
        host.click(me, R.id.v_share);
        Activity share = host.follow();
        ViewGroup platforms = share.findViewById(R.id.llyt_share);
        // Four platforms, in this order, so child indexes pick them below.
        assertEquals(List.of("QQ好友", "QQ空间", "新浪微博", "腾讯微博"), texts(platforms));
        host.click(platforms.getChildAt(0));            // the user leaves QQ's page
        assertEquals("分享已取消", AppHost.toast());
        // A cancelled share credits nothing.
        assertEquals(28.5, CallExtrasData.money(backend(), "80001001"), 0.001);
        ShareSDK.userShares = true;
        host.click(platforms.getChildAt(2));
        assertEquals("分享成功", AppHost.toast());
        // The share carries the service's text with the invitation link, and the same link as its
        // url.
        assertEquals("拨拨打长途低至5分钱/分钟，注册就送20分钟。http://wap.app.example/a80001001", ShareSDK.shared.getText());
        assertEquals("http://wap.app.example/a80001001", ShareSDK.shared.getUrl());
        host.click(platforms.getChildAt(3));            // the day's first share is credited, once
        assertEquals(28.5 + 0.5, CallExtrasData.money(backend(), "80001001"), 0.001);
        // 28.50 + 0.50 = 29.00, shown on the me tab's balance.
        assertEquals("余额：29.00元", text(me, R.id.tv_balance));
    }

    /** WeChat's answer to a share, which reaches the app's WXEntryActivity: told once, then the screen closes. */
    @Test
    public void weChatsAnswerIsToldOnce() {
        // callSignedIn signs the account in without going through the log-in screens.
        host = AppHost.callApp().callSignedIn("80001001", "bobo123");
        // Each pair is the error code sent in the response extra and the toast it must raise.
        Object[][] answers = {{0, "分享成功"}, {-2, "分享已取消"}, {-4, "分享被拒绝"}, {-3, "分享失败"}};
        for (Object[] answer : answers) {
            // Clears earlier toasts so the count that follows is of this answer only.
            ShadowToast.reset();
            Activity entry = host.start(WXEntryActivity.class, new Intent().putExtra("_wxapi_baseresp_errcode", (Integer) answer[0]));
            assertEquals(answer[1], AppHost.toast());
            // Exactly one toast per answer, so no answer is told twice.
            assertEquals(1, ShadowToast.shownToastCount());
            assertTrue(entry.isFinishing());
        }
    }

    /** The shop, its purchase records and the app wall: the SDK's screens, which offer nothing here. */
    @Test
    public void theShopItsRecordsAndTheAppWallOpenFromTheMeTab() {
        host = AppHost.callApp();
        UserCenterActivity me = meTab(signIn("80001001", "bobo123"));
        host.click(me, R.id.v_shop);
        Activity shop = host.follow();
        View cursor = shop.findViewById(R.id.v_cursor);
        host.click(shop, R.id.wjt_tab_second);
        assertEquals("暂无可兑换的实物商品", text(shop, R.id.wjt_content));
        // The cursor's left edge equal to its width puts it one tab width in, under the second
        // tab.
        assertEquals(cursor.getWidth(), cursor.getLeft());             // the cursor moved under the second tab
        host.click(shop, R.id.wjt_records);
        Activity records = host.follow();
        // The records screen starts with its title, its two kinds of goods and the empty note.
        assertEquals(List.of("购买记录", "话费商品", "实物商品", "暂无购买记录"), texts(records).subList(0, 4));
        records.onBackPressed();                        // the system's back key, twice
        shop.onBackPressed();
        host.follow();
        host.click(me, R.id.v_download);
        Activity wall = host.follow();
        // The app wall shows its title and the signed-in account.
        assertEquals(List.of("BoBo 应用推荐", "账号：80001001"), texts(wall).subList(0, 2));
    }

    // ---- settings and help ----

    @Test
    public void theSettingsOpenTheTariffFeedbackUpdateAboutAndHelp() throws IOException {
        host = AppHost.callApp();
        host.click(meTab(signIn("80001001", "bobo123")), R.id.tv_right);
        Activity settings = host.follow();
        // The settings show the signed-in account.
        assertEquals("80001001", text(settings, R.id.tvaccount));

        host.click(settings, R.id.setexplain);
        Activity tariff = host.follow();
        assertEquals("资费说明", text(tariff, R.id.tv_title));
        // The address the tariff web view last loaded.
        String page = shadowOf((WebView) tariff.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("http://wap.app.example/explain.html", page);
        assertTrue(AppHost.page(page).contains("<title>资费说明</title>"));     // the stand-in's page
        host.click(tariff, R.id.tv_left);
        host.follow();

        host.click(settings, R.id.feedback);
        // Feedback starts an outside view of the support page, with the app's version name and the
        // account in its query.
        assertEquals("http://support.app.example:8080/feedback/list.action?feedback.productId=kc&feedback.clientVer="
                        + AppUtils.getVersionName(settings) + "&feedback.uid=80001001&feedback.info=aboutkcandroid",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        host.click(settings, R.id.setuprage);
        // With no newer release, the update check reports the app is up to date.
        assertEquals(List.of("温馨提示", "\n您使用的已是最新版本\n", "确定"), dialogTexts());
        host.click(AppHost.dialog().findViewById(R.id.btnOk));

        host.click(settings, R.id.setAbout);
        Activity about = host.follow();
        // About shows the same version name AppUtils reads.
        assertEquals(AppUtils.getVersionName(about), text(about, R.id.txt_version));
        host.click(about, R.id.new_lead);               // the guide pages again, which close back to About
        Activity guides = host.follow();
        assertTrue(guides instanceof GuidesActivity);
        host.click(guides, R.id.guides_cancel1);
        // Cancelling the guide returns to the same About instance.
        assertEquals(about, host.follow());
        host.click(about, R.id.tv_left);
        host.follow();

        host.click(settings, R.id.problemsnotice);
        Activity help = host.follow();
        assertEquals("常见问题", text(help, R.id.tv_title));
        // The help content begins with its first question and answer.
        assertTrue(text(help, R.id.tv_content).startsWith("1. 拨拨网络电话是怎么打电话的？\n拨拨采用回拨方式"));
    }

    /** The update check with a newer version than the app's: its description, the download and the installer. */
    @Test
    public void theUpdateCheckOffersANewerVersionForDownload() throws IOException {
        host = AppHost.callApp();
        host.click(meTab(signIn("80001001", "bobo123")), R.id.tv_right);
        Activity settings = host.follow();
        // Published after the settings open, so the next check finds it.
        CallExtrasData.release(backend(), 300, "", "新增幸运抽奖，通话更稳定");
        host.click(settings, R.id.setuprage);
        // A newer optional release: its description, with update and later buttons.
        assertEquals(List.of("发现新版本", "\n新增幸运抽奖，通话更稳定\n", "立即更新", "以后再说"), dialogTexts());
        host.click(AppHost.dialog().findViewById(R.id.btnOk));
        installsTheDownload();
        CallExtrasData.release(backend(), 301, "must", "修复通话问题，请立即更新");      // one that must be taken
        host.click(settings, R.id.setuprage);
        // The required release's dialog drops the later button, leaving three texts.
        assertEquals(List.of("发现新版本", "\n修复通话问题，请立即更新\n", "立即更新"), dialogTexts());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /**
     * From the launch through the guide and the log-in screen to the tab host, as a user does; the
     * call service's two news then pop up one after another and the user closes each.
     */
    private MainTabActivity signIn(String account, String password) {
        // Logs in, then dismisses the service's news that pops up after log-in.
        MainTabActivity tabs = logIn(account, password);
        host.closeCallNews();
        return tabs;
    }

    /** From the launch through the guide and the log-in screen to the tab host, as a user does. */
    private MainTabActivity logIn(String account, String password) {
        host.launchCallApp();
        // Gives the launch screen 1 s to hand over to the guide.
        host.advance(1000);
        // Closes the guide, then picks log-in on the screen that follows.
        host.click(host.follow(), R.id.guides_cancel1);
        host.click(host.follow(), R.id.tv_login);
        Activity login = host.follow();
        ((EditText) login.findViewById(R.id.user_login_name)).setText(account);
        ((EditText) login.findViewById(R.id.user_login_pwd)).setText(password);
        host.click(login, R.id.user_login);
        host.follow();
        // The tab host log-in leads to.
        return host.running(MainTabActivity.class);
    }

    /** The dialog screen (DialogAct) that the background service pops up once its work is done. */
    private Activity popup() {
        Activity top = host.follow();
        // Polls up to 20 times at 500 ms, at most 10 s of the host's clock, and stops once a
        // DialogAct is on top.
        for (int i = 0; i < 20 && !(top instanceof DialogAct); i++) {
            host.advance(500);
            top = host.follow();
        }
        // The message is the top activity, so a failure names what was showing instead.
        assertTrue(String.valueOf(top), top instanceof DialogAct);
        return top;
    }

    /** The end of the update's download opens the install dialog, which hands the served archive to the installer. */
    private void installsTheDownload() throws IOException {
        Activity done = host.follow();
        // Skips the dialog's first text; the next three are the finished message and its buttons.
        assertEquals(List.of("\nbobo-2.apk已下载完成！\n", "立即安装", "取消"), texts(done).subList(1, 4));
        host.click(done, R.id.btnOk);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // DownloadFileActivity handles the open intent, starts the installer and finishes at once.
        assertTrue(host.start(DownloadFileActivity.class, open).isFinishing());
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The installer gets a view intent typed as an Android package archive.
        assertEquals(List.of(Intent.ACTION_VIEW, "application/vnd.android.package-archive"), List.of(installer.getAction(), installer.getType()));
        try (InputStream apk = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(installer.getData())) {
            // Reads the first two bytes through the content resolver; a zip archive, as an apk is,
            // begins with "PK".
            assertEquals("PK", new String(apk.readNBytes(2)));     // the stand-in's archive
        }
    }

    /** Taps or long-presses a list's row as the list hands it on. */
    private void tapRow(ListView list, int position, boolean longPress) {
        // getChildAt counts only the shown rows, so the index is the position less the first
        // visible one; a row scrolled off gives null.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        host.advance(1100);
        // After the 1.1 s advance the row must be shown with a height, so a tap on a row not laid
        // out fails here.
        assertTrue(row.isShown() && row.getHeight() > 0);
        if (longPress) {
            // The long press goes straight to the list's long-click listener with the row's
            // position and id.
            list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        } else {
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
        // Lets whatever the tap started run before the test goes on.
        host.settle();
    }

    /** The "me" tab of the tab host. */
    private UserCenterActivity meTab(MainTabActivity tabs) {
        // button6 is the tab host's me button; the tab it shows is then the user centre.
        host.click(tabs, R.id.button6);
        return (UserCenterActivity) host.tab(tabs);
    }

    /** The texts of the dialog shown. */
    private static List<String> dialogTexts() {
        Dialog dialog = AppHost.dialog();
        // With no dialog showing, an empty list comes back, so comparing it with the expected
        // texts fails plainly.
        return dialog == null ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }
}
