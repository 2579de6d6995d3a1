/*
 * Robolectric tests that drive the call app through AppHost the way a user would: sign in through
 * the guide and log-in screens, then tap tab buttons and views and read the texts, dialogs and
 * toasts that appear. The host field is shared by the helpers; it is created on first use and
 * closed after each test. CallMoneyData seeds the backend before a test and reports an account's
 * stored state after it. otherDevice changes that state under the app through a separate
 * NetworkManager, so each test can check whether a screen refreshes or keeps the value it already
 * shows.
 */
package com.lanvevio.activity;

import static com.lanvevio.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.lanvevio.AppHost;
import com.lanvevio.R;
import com.lanvevio.fragment.FlowRechargeFragment_New;
import com.wjt.lib.NetworkManager;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.CallMoneyData;

/** Balance and records, recharge, caller ID and family number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoBoApplication.class)
public class CallMoneyJobsTest {
    /**
     * Created either by the test itself or lazily by signIn; every helper that clicks or reads the
     * top screen goes through it.
     */
    private AppHost host;

    @After
    public void close() {
        // Host stays null if a test fails before one was made, so there is nothing to close.
        if (host != null) {
            host.close();
        }
    }

    // ---- balance and records ----

    @Test
    public void meTabAndAccountScreenShowTheServiceAccountAndRefreshOnRequest() {
        signIn("80001001", "bobo123");
        // The me tab's fields, read by meTexts in its fixed order.
        Activity me = tab(R.id.button6);
        assertEquals(List.of("拨拨号：80001001", "手机号：13800138000", "余额：28.50元", "约可通话190分钟",
                "有效期至：" + LocalDate.now().plusDays(200), "VIP剩余20天", "去电显号剩余12天"), meTexts(me));

        otherDevice("display_renew");       // 8 yuan for caller ID, on another phone
        // Switching to another tab first makes the next tap on button6 show the me tab again
        // instead of leaving it in place.
        tab(R.id.button1);
        me = tab(R.id.button6);              // the tab shown again asks for the account
        // 28.50 minus the 8 yuan fee gives 20.50, and the caller ID's 12 days plus the renewal's
        // 30 give 42.
        assertEquals("余额：20.50元", text(me, R.id.tv_balance));
        assertEquals("去电显号剩余42天", text(me, R.id.tv_display_day));

        Activity account = open(tab(R.id.button1), R.id.keypad_balance);
        assertTrue(account instanceof AccountActivity);
        // Only texts 2 to 14 of the account screen are compared, which are the 13 listed values.
        assertEquals(List.of("拨拨号：80001001", "手机号：13800138000", "VIP会员（有效期至" + LocalDate.now().plusDays(20) + "）",
                "总余额：20.50（国内136分钟）", "赠送话费（点击查看赠送返还记录）", "余额：3.00元（20分钟）", "包月套餐", "总余额：27.00元",
                "有效期：" + LocalDate.now().plusDays(200), "国内通话时长：180分钟", "套餐：包月300分钟",
                "有效期：" + LocalDate.now().plusDays(18), "通话时长：180分钟"), AppHost.texts(account).subList(2, 15));
        otherDevice("display_renew");
        // The screen keeps the total it already shows after the second renewal until it is asked
        // to refresh.
        assertEquals("总余额：20.50（国内136分钟）", text(account, R.id.tv_total));
        host.click(account, R.id.tv_title);
        // 20.50 minus another 8 yuan gives 12.50 once the title is tapped.
        assertEquals("总余额：12.50（国内83分钟）", text(account, R.id.tv_total));
        // The refresh spinner is hidden again after a refresh that succeeds as well as after one
        // that fails.
        assertEquals(View.GONE, account.findViewById(R.id.prbRefresh).getVisibility());
        offline();
        host.click(account, R.id.tv_title);
        host.toasted("网络请求失败, 请重试");
        assertEquals(View.GONE, account.findViewById(R.id.prbRefresh).getVisibility());
    }

    @Test
    public void rules_giftAndReturnRecordsAndTheBillsOfThreeMonthsComePageByPage() {
        // The host is made before signIn so the gifts can be seeded before the app first reads the
        // account; signIn then reuses it.
        host = AppHost.callApp();
        CallMoneyData.addGifts(AppHost.backend(), "80001001", 10);
        signIn("80001001", "bobo123");
        Activity account = open(tab(R.id.button1), R.id.keypad_balance);
        Activity records = open(account, R.id.tv_gift);
        ListView list = records.findViewById(R.id.lvcharts);
        List<String> rows = rows(list);
        // Ten rows plus the "查看更多" footer, because rows also counts a visible footer.
        assertEquals(11, rows.size());
        assertTrue(rows.get(0).matches("活动赠送1\\|" + LocalDate.now().minusDays(1) + " \\d\\d:\\d\\d\\|\\+1\\.00元"));
        assertEquals("查看更多", rows.get(10));
        // Tapping the footer loads the next page, whose last row is the registration gift.
        tapRow(list, 10);
        rows = rows(list);
        assertEquals(11, rows.size());
        assertTrue(rows.get(10).startsWith("注册赠送|"));
        // The return tab replaces the list's contents with the single recharge-return record.
        host.click(records, R.id.rb_return);
        rows = rows(list);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).matches("充值返还\\|" + LocalDate.now().minusDays(40) + " \\d\\d:\\d\\d\\|\\+20\\.00元\\|充30元送20元"));

        // Closes the records screen so the account screen is the one clicked next.
        records.finish();
        Activity bills = open(account, R.id.btnRecord);
        list = bills.findViewById(R.id.lv_record);
        // Each month tab shows its bill count in parentheses: two bills this month.
        assertEquals(month(0) + "(2)", text(bills, R.id.tvMonth0));
        rows = rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).matches("075583765432\\|\\d{4}-\\d\\d-01 18:40\\|0\\.75元\\|通话5分0秒"));
        host.click(bills, R.id.tvMonth1);
        assertEquals(month(-1) + "(11)", text(bills, R.id.tvMonth1));
        rows = rows(list);
        // Eleven bills last month: ten rows and the "查看更多" footer.
        assertEquals(List.of(11, "查看更多"), List.of(rows.size(), rows.get(10)));
        host.click(bills, R.id.btn_more);
        rows = rows(list);
        assertEquals(11, rows.size());
        // After btn_more the remaining bill is listed at position 10.
        assertTrue(rows.get(10).matches("13912345678\\|\\d{4}-\\d\\d-02 08:05\\|0\\.15元\\|通话0分42秒"));
        host.click(bills, R.id.tvMonth2);
        assertEquals(month(-2) + "(0)", text(bills, R.id.tvMonth2));
        // A month without bills shows the empty-list text.
        assertTrue(AppHost.texts(bills).contains("该月没有通话账单"));
    }

    // ---- recharge ----

    @Test
    public void aPackagePaidByAlipayOrCardStaysUnpaidAndTheBalanceStays() {
        signIn("80001001", "bobo123");
        // The recharge entry on the me tab opens RechargeActivity with the balance the me tab
        // showed.
        Activity recharge = open(tab(R.id.button6), R.id.v_balance_recharge);
        assertTrue(recharge instanceof RechargeActivity);
        assertEquals("28.50", text(recharge, R.id.tv_balance));
        assertTrue(AppHost.texts(recharge).containsAll(List.of("30元", "包月300分钟", "50元", "充50元送50元", "10元", "充10元送5元",
                "200元", "充200元送260元")));

        // Tapping a hot package opens the payment-way screen, which offers the three kinds of
        // recharge card as well as online payment.
        Activity way = open(recharge.findViewById(R.id.rlyt_hotmealy));
        assertEquals(List.of("选择支付方式", "客服", "充50元送50元", "到账100元，有效期延长30天", "支付宝支付", "银联卡支付",
                "充值卡支付（请确认卡面额与套餐价格一致）", "移动充值卡", "联通充值卡", "拨拨充值卡"), AppHost.texts(way));
        // Alipay ends in the user-cancelled result here, so the balance does not change.
        host.click(way, R.id.recharge_zhifubao);
        assertEquals(List.of("支付结果通知", "用户取消了支付", "确定"), dialogTexts());
        host.click(AppHost.dialog().findViewById(R.id.btnOk));

        Activity card = open(way, R.id.recharge_bobo);
        assertEquals("拨拨充值卡", text(card, R.id.tv_title));
        type(card, R.id.etCardPwd, "8800123456");
        // The password field groups the digits by four as they are typed: "8800123456" becomes
        // "8800 1234 56".
        assertEquals("8800 1234 56", text(card, R.id.etCardPwd));
        host.click(card, R.id.btnSubmit);
        assertEquals(List.of("支付结果通知", "充值卡支付未完成", "确定"), dialogTexts());
        // The backend holds the same state as before the payment attempts, and the screen still
        // shows 28.50.
        assertEquals("25.5 - false", CallMoneyData.holds(AppHost.backend(), "80001001"));
        assertEquals("28.50", text(recharge, R.id.tv_balance));
    }

    @Test
    public void rules_cardNumbersAndPasswordsAreCheckedByTheirCardsLengths() {
        signIn("80001001", "bobo123");
        // button3 is the recharge tab; its hot package row leads to the payment ways.
        Activity way = open(tab(R.id.button3).findViewById(R.id.rlyt_hotmealy));
        Activity card = open(way, R.id.recharge_yd);
        assertEquals("移动充值卡", text(card, R.id.tv_title));
        String number = "请输入正确的移动充值卡卡号!";
        String password = "请输入正确的移动充值卡密码!";
        // Mobile cards: a 9-digit number is refused, then 17/17, 10/9 and 16/18 digit pairs are
        // refused on the password.
        assertEquals(List.of(number, "-"), submitCard(card, "123456789", ""));
        assertEquals(List.of("-", password), submitCard(card, "12345678901234567", "12345678901234567"));
        assertEquals(List.of("-", password), submitCard(card, "1234567890", "123456789"));
        assertEquals(List.of("-", password), submitCard(card, "1234567890123456", "123456789012345678"));
        // No dialog appears while a field is refused, so no payment was started.
        assertNull(AppHost.dialog());
        // A 16-digit number with a 21-digit password passes both checks and is submitted, ending
        // in the incomplete-payment notice.
        assertEquals(List.of("-", "-"), submitCard(card, "1234567890123456", "123456789012345678901"));
        assertEquals("充值卡支付未完成", dialogTexts().get(1));
        host.click(AppHost.dialog().findViewById(R.id.btnOk));
        // tv_left goes back to the payment-way screen, which screen() then returns.
        host.click(card, R.id.tv_left);

        card = open(screen(), R.id.recharge_lt);
        // Unicom cards: a 14-digit number is refused, and a 15-digit number with an 18-digit
        // password is refused on the password.
        assertEquals(List.of("请输入正确的联通充值卡卡号!", "-"), submitCard(card, "12345678901234", "1234567890123456789"));
        assertEquals(List.of("-", "请输入正确的联通充值卡密码!"), submitCard(card, "123456789012345", "123456789012345678"));
        host.click(card, R.id.tv_left);
        card = open(screen(), R.id.recharge_bobo);
        // The bobo card has no number field, so only the password is checked; 7 digits are
        // refused.
        assertEquals(View.GONE, card.findViewById(R.id.etCardNum).getVisibility());
        assertEquals(List.of("-", "请输入正确的拨拨充值卡密码!"), submitCard(card, "", "1234567"));
        assertNull(AppHost.dialog());
    }

    @Test
    public void rules_monthlyPackagesArePaidOnlineAndPricesOver100AreTold() {
        signIn("80001001", "bobo123");
        Activity recharge = tab(R.id.button3);
        // row() climbs from the text to the clickable package row.
        Activity way = open(row(recharge, "包月300分钟"));
        // A monthly package lists only Alipay and UnionPay, with none of the card options shown at
        // the top of the card-lengths test.
        assertEquals(List.of("选择支付方式", "客服", "包月300分钟", "30天内国内通话300分钟，赠VIP会员30天", "支付宝支付", "银联卡支付"),
                AppHost.texts(way));
        host.click(way, R.id.recharge_union);
        assertEquals(List.of("支付结果通知", "用户取消了支付", "确定"), dialogTexts());
        host.click(AppHost.dialog().findViewById(R.id.btnOk));
        host.click(way, R.id.tv_left);

        way = open(row(screen(), "充200元送260元"));
        Activity card = open(way, R.id.recharge_yd);
        // The over-100 tip shows for the 200-yuan package.
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_up100_tips).getVisibility());
        host.click(card, R.id.tv_left);
        host.click(screen(), R.id.tv_left);
        way = open(row(screen(), "充100元送120元"));
        card = open(way, R.id.recharge_lt);
        // For the 100-yuan package the tip stays hidden, so it is shown only above 100.
        assertEquals(View.GONE, card.findViewById(R.id.tv_up100_tips).getVisibility());
    }

    @Test
    public void rules_packagesRefreshAtMostOnceAMinuteAndTheBalanceOnATap() {
        signIn("80001001", "bobo123");
        Activity recharge = tab(R.id.button3);
        assertTrue(AppHost.texts(recharge).contains("充200元送260元"));
        // The backend's package list changes, but the app keeps the list it fetched less than a
        // minute ago.
        CallMoneyData.dropLastPackage(AppHost.backend());
        tab(R.id.button6);
        recharge = tab(R.id.button3);       // shown again within the minute: the packages stay
        assertTrue(AppHost.texts(recharge).contains("充200元送260元"));

        otherDevice("display_renew");
        assertEquals("28.50", text(recharge, R.id.tv_balance));
        // Tapping the balance area fetches the balance again: 28.50 minus the 8 yuan fee gives
        // 20.50.
        host.click(recharge, R.id.llyt_balance);
        assertEquals("20.50", text(recharge, R.id.tv_balance));
        assertEquals(View.GONE, recharge.findViewById(R.id.prbRefresh).getVisibility());
        offline();
        // Offline, the tap toasts the network failure and still hides the spinner.
        host.click(recharge, R.id.llyt_balance);
        host.toasted("网络请求失败, 请重试");
        assertEquals(View.GONE, recharge.findViewById(R.id.prbRefresh).getVisibility());
    }

    @Test
    public void rules_mobileDataWebPageVipPageAndAdBannersLeadOn() throws IOException {
        signIn("80001001", "bobo123");
        // Kept to check at the end that the same tab host is still running.
        MainTabActivity main = host.running(MainTabActivity.class);
        Activity recharge = tab(R.id.button3);
        host.click(recharge, R.id.v_page_title_shop);
        // The mobile-data page's WebView is read through the fragment's static field.
        String page = shadowOf(FlowRechargeFragment_New.webView).getLastLoadedUrl();
        assertEquals("http://web.flowpartner.example/mobile/b2bflow-MiddleFlow-index.do?companyCode=COMPANY_CODE", page);
        assertTrue(AppHost.page(page).contains("<title>流量充值</title>"));
        // The balance area is hidden while the mobile-data page is shown.
        assertEquals(View.GONE, recharge.findViewById(R.id.llyt_balance).getVisibility());
        // A progress dialog is up while the page loads; cancelling it lets the test go on.
        assertTrue(AppHost.dialog() instanceof ProgressDialog);
        AppHost.dialog().cancel();
        host.click(recharge, R.id.v_page_title_recharge);
        // Switching back to the recharge page shows the balance and the ad view again.
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.llyt_balance).getVisibility());
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.adsView).getVisibility());

        Activity vip = open(tab(R.id.button6), R.id.v_vip_renew);
        assertTrue(vip instanceof VipActivity);
        ViewFlipper banner = vip.findViewById(R.id.vffree);
        // The default ad image is hidden because the banner has ads to flip through.
        assertEquals(View.GONE, vip.findViewById(R.id.iv_ads_default).getVisibility());
        assertEquals(2, banner.getChildCount());
        // After 1500 ms of simulated time the flipper shows its second child.
        host.advance(1500);                 // the banner turned to its second ad, the caller ID's news
        assertTrue(open(banner.getCurrentView()) instanceof DisplayActivity);
        host.click(host.top(), R.id.tv_left);
        host.click(screen(), R.id.btnRecharge);
        // The VIP page's recharge button switches the tab host to the recharge tab and finishes
        // the VIP page without starting a new tab host.
        assertTrue(host.tab(host.running(MainTabActivity.class)) instanceof RechargeActivity);
        assertTrue(vip.isDestroyed());
        assertSame(main, host.running(MainTabActivity.class));
    }

    // ---- caller ID and family number ----

    @Test
    public void callerIdSwitchedOnAutoRenewedAndRenewedAndAFamilyNumberBound() {
        signIn("80001001", "bobo123");
        Activity me = tab(R.id.button6);
        Activity display = open(me, R.id.v_display_renew);
        assertEquals("有效期至" + LocalDate.now().plusDays(12), text(display, R.id.tvValidity));
        // The open and auto-renew check boxes each confirm with a toast.
        host.click(display, R.id.cb_open);
        host.toasted("已启用去电显号");
        host.click(display, R.id.cb_renew);
        host.toasted("已开启自动续费");
        host.click(display, R.id.btn_renew);
        // The renewal asks first, naming the 30 days and the 8-yuan fee.
        assertEquals(List.of("增加去电显号有效期30天，将从您的拨拨账户中扣除功能费8元。", "确定", "取消"), dialogTexts());
        host.click(AppHost.dialog().findViewById(R.id.btnOk));
        // Twelve days left plus 30 gives 42.
        host.toasted("续费成功，去电显号有效期至" + LocalDate.now().plusDays(42));
        assertEquals("有效期至" + LocalDate.now().plusDays(42), text(display, R.id.tvValidity));
        assertEquals("17.5 - true", CallMoneyData.holds(AppHost.backend(), "80001001"));
        // The me tab underneath is updated as well, without being shown again.
        assertEquals(List.of("余额：20.50元", "去电显号剩余42天"), List.of(text(me, R.id.tv_balance), text(me, R.id.tv_display_day)));
        host.click(display, R.id.tv_left);

        // screen() is the me tab again, whose tv_right opens the settings screen.
        Activity settings = open(screen(), R.id.tv_right);
        assertTrue(AppHost.texts(settings).contains("已启用"));
        Activity family = open(settings, R.id.setfamilymobile);
        assertEquals(List.of("设置亲情号码", "亲情号码", "VIP会员专享，有效期至" + LocalDate.now().plusDays(20), "绑定亲情号码后，每月可免费拨打30分钟",
                "设置亲情号码", "拨打亲情号码每月免费30分钟，超出部分按正常资费计费。", "充值延长有效期"), AppHost.texts(family));
        type(family, R.id.phoneet, "13912345678");
        host.click(family, R.id.setfamilyphone);
        // Element 1 is the dialog's message, after its title.
        assertEquals("确定将13912345678设为您的亲情号码吗？绑定后本月不可更改。", dialogTexts().get(1));
        host.click(AppHost.dialog().findViewById(R.id.btnOk));
        host.toasted("亲情号码设置成功");
        // Once bound, the input and button give way to the bound number and its expiry date.
        assertEquals(List.of("设置亲情号码", "亲情号码：", "13912345678", "有效期至" + LocalDate.now().plusDays(20),
                "拨打亲情号码每月免费通话，超出部分按正常资费计费。"), AppHost.texts(family));
        assertEquals("17.5 13912345678 true", CallMoneyData.holds(AppHost.backend(), "80001001"));
    }

    @Test
    public void rules_wrongFamilyNumbersNoVipAndNoMoneyAreRefused() {
        signIn("80001001", "bobo123");
        Activity settings = open(tab(R.id.button6), R.id.tv_right);
        Activity family = open(settings, R.id.setfamilymobile);
        // A 5-digit number is refused with a toast before any confirmation dialog.
        type(family, R.id.phoneet, "12345");
        host.click(family, R.id.setfamilyphone);
        host.toasted("请输入正确的亲情号码");
        assertNull(AppHost.dialog());
        // Each pair is a number and the toast it gets; these are refused only after the
        // confirmation is accepted.
        for (String[] wrong : new String[][]{{"13800138000", "亲情号码不能是您自己的手机号码"}, {"075583765432", "亲情号码须为手机号码"}}) {
            type(family, R.id.phoneet, wrong[0]);
            host.click(family, R.id.setfamilyphone);
            host.click(AppHost.dialog().findViewById(R.id.btnOk));
            host.toasted(wrong[1]);
        }
        assertEquals(View.VISIBLE, family.findViewById(R.id.setfamilyphone).getVisibility());
        // After all three refusals the account's stored state is the one the recharge tests also
        // leave unchanged.
        assertEquals("25.5 - false", CallMoneyData.holds(AppHost.backend(), "80001001"));

        host.click(family, R.id.tv_left);
        // Logging out leads to the log-in screen, which follow() returns for the second account.
        host.click(settings, R.id.logout);
        host.click(AppHost.dialog().findViewById(R.id.btnOk));
        logIn(host.follow(), "80001002", "call456");
        Activity me = tab(R.id.button6);
        family = open(open(me, R.id.tv_right), R.id.setfamilymobile);
        // Without VIP the set button is hidden and the screen offers VIP instead.
        assertEquals(View.GONE, family.findViewById(R.id.setfamilyphone).getVisibility());
        assertTrue(AppHost.texts(family).contains("开通VIP会员即可设置一个亲情号码，每月免费通话30分钟。"));
        host.click(family, R.id.btn_recharge);
        assertTrue(host.tab(host.running(MainTabActivity.class)) instanceof RechargeActivity);

        Activity display = open(tab(R.id.button6), R.id.v_display_renew);
        host.click(display, R.id.btn_renew);
        host.click(AppHost.dialog().findViewById(R.id.btnOk));
        // The second account cannot pay the 8 yuan, so the renewal is refused and its stored state
        // stays as shown.
        host.toasted("帐户余额不足8元（赠送话费仅限通话），请先充值");
        assertEquals("0.8 - false", CallMoneyData.holds(AppHost.backend(), "80001002"));
    }

    // ---- helpers --------------------------------------------------------------------------

    /** Signs in as a user does on the first start: the guide skipped, the log-in from the registration. */
    private void signIn(String account, String password) {
        // Reuses a host a test made itself, for example after seeding the backend.
        if (host == null) {
            host = AppHost.callApp();
        }
        host.launchCallApp();
        // One simulated second lets the start screen move on to the guides before follow() reads
        // the top.
        host.advance(1000);
        Activity guides = host.follow();
        // Skipping the guide opens registration, whose tv_login leads to the log-in screen.
        logIn(open(open(guides, R.id.guides_cancel1), R.id.tv_login), account, password);
    }

    private void logIn(Activity login, String account, String password) {
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.user_login_name, account);
        type(login, R.id.user_login_pwd, password);
        host.click(login, R.id.user_login);
        // closeCallNews returns the tab host; after log-in it must show the keypad tab first.
        assertTrue(host.tab((MainTabActivity) host.closeCallNews()) instanceof KeypadActivity);
    }

    /** Taps a button of the tab bar; the tab's screen. */
    private Activity tab(int button) {
        // The tab host is looked up again after the click, in case it changed.
        host.click(host.running(MainTabActivity.class), button);
        return host.tab(host.running(MainTabActivity.class));
    }

    private Activity open(Activity from, int id) {
        return open(from.findViewById(id));
    }

    /**
     * The screen after the click is whatever screen() resolves, not necessarily a new activity.
     */
    private Activity open(View view) {
        host.click(view);
        return screen();
    }

    /** The screen the user sees: the one on top, or the shown tab's when the tab host is on top. */
    private Activity screen() {
        Activity top = host.follow();
        // When the tab host is on top, the visible screen is its current tab's activity.
        return top instanceof MainTabActivity ? host.tab((MainTabActivity) top) : top;
    }

    private static void type(Activity activity, int id, String text) {
        EditText input = activity.findViewById(id);
        // Focused first, as a user's typing would be, before the text is set.
        input.requestFocus();
        input.setText(text);
    }

    /** The phone loses its network. */
    private static void offline() {
        // With no active network the app's next request is treated as failing.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private static List<String> meTexts(Activity me) {
        List<String> out = new ArrayList<>();
        // The order of these ids fixes the order of the list the me-tab assertions expect.
        for (int id : new int[]{R.id.tv_kcid, R.id.tv_phone, R.id.tv_balance, R.id.tv_balance_minute, R.id.tv_balance_date,
                R.id.tv_vip_day, R.id.tv_display_day}) {
            out.add(text(me, id));
        }
        return out;
    }

    /** A request of the signed-in account from another phone (the call service's state changes under the app). */
    private static void otherDevice(String action) {
        NetworkManager phone = new NetworkManager();
        // Always the first account, so only that account's state changes under the app.
        phone.setAccount("80001001", "bobo123");
        // A result other than 0, or a missing result field, fails the test.
        assertEquals(0, phone.request(action, new ContentValues()).optInt("result", -1));
    }

    private static List<String> dialogTexts() {
        Dialog dialog = AppHost.dialog();
        // Fails with a message rather than a NullPointerException when no dialog is up.
        assertTrue("no dialog", dialog != null);
        List<String> texts = new ArrayList<>();
        for (String text : AppHost.texts(dialog.getWindow().getDecorView())) {
            // Texts are trimmed so padding in the layout does not affect the comparisons.
            texts.add(text.trim());
        }
        return texts;
    }

    /** The texts of a list's rows (footer included), each row's joined by "|", scrolling as a reader does. */
    private List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are scrolled into view one by one, since the ListView only has children for
            // visible positions.
            View row = scrollTo(list, i);
            // Hidden rows and rows laid out with no height, such as a collapsed footer, are left
            // out.
            if (row.getVisibility() == View.VISIBLE && row.getHeight() > 0) {
                out.add(String.join("|", AppHost.texts(row)));
            }
        }
        return out;
    }

    private View scrollTo(ListView list, int position) {
        list.setSelection(position);
        host.settle();
        // getChildAt takes an index among the visible children, so the first visible position is
        // subtracted.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A tap on a row of a list, as a user taps it. */
    private void tapRow(ListView list, int position) {
        View row = scrollTo(list, position);
        // A tap only counts on a row that is on screen and has a height.
        assertTrue(row.isShown() && row.getHeight() > 0);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Lets the page load or other work started by the tap finish before the list is read
        // again.
        host.settle();
    }

    /** The package row (or hot package) that shows this title on the recharge tab. */
    private static View row(Activity recharge, String title) {
        ArrayList<View> views = new ArrayList<>();
        // The first view anywhere in the window that shows the title is taken.
        recharge.getWindow().getDecorView().findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        View v = views.get(0);
        // Climbs to the nearest ancestor that reacts to a tap, which is the package row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Submits a card's number and password; the errors the two fields then show ("-": none). */
    private List<String> submitCard(Activity card, String number, String password) {
        type(card, R.id.etCardNum, number);
        type(card, R.id.etCardPwd, password);
        host.click(card, R.id.btnSubmit);
        // Errors are read from each field after the submit, with null meaning the field passed.
        CharSequence numberError = ((EditText) card.findViewById(R.id.etCardNum)).getError();
        CharSequence passwordError = ((EditText) card.findViewById(R.id.etCardPwd)).getError();
        return List.of(numberError == null ? "-" : numberError.toString(), passwordError == null ? "-" : passwordError.toString());
    }

    /** This month plus offset as the bill tabs name it ("3月"). */
    private static String month(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, offset);
        // Calendar months start at 0, so 1 is added: with offset -1 in January, the month rolls
        // back to December and gives "12月".
        return (c.get(Calendar.MONTH) + 1) + "月";
    }
}
