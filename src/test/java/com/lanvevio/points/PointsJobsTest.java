/*
 * Robolectric tests for the points features: daily check-in and task credits, the points mall
 * exchange, certification with a community, contact and photo, invite codes and records, payout
 * accounts in the wallet, and the bonus list. Each test gets a signed-in AppHost, drives real
 * screens through clicks and follows the screen each click starts, and checks the views together
 * with balances and records read back through service() or AppHost.backend(). Answers arrive
 * asynchronously, so the shows and row helpers settle or advance the host until the expected text
 * or row appears. Certification and registration need extra setup first: screenshot puts an image
 * into a fake media store, and registerWithCode signs up a second account by captcha and SMS code.
 */
package com.lanvevio.points;

import static com.lanvevio.AppHost.service;
import static com.lanvevio.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.AppHost;
import com.lanvevio.MainActivity;
import com.lanvevio.R;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.ui.account.BindActivity;
import com.lanvevio.ui.activity.InputVerificationCodeActivity;
import com.lanvevio.ui.activity.ScoreTaskActivity;
import com.lanvevio.ui.activity.WebViewActivity;
import com.lanvevio.ui.activity.community.SearchCommunityActivity;
import com.lanvevio.ui.activity.my.AddContactActivity;
import com.lanvevio.ui.activity.my.CertificationActivity;
import com.lanvevio.ui.activity.my.InvitationCodeActivity;
import com.lanvevio.ui.activity.my.InvitationRecordActivity;
import com.lanvevio.ui.activity.my.MallGoodsListActivity;
import com.lanvevio.ui.activity.my.MallIntegralListActivity;
import com.lanvevio.ui.activity.my.MyWalletActivity;
import com.lanvevio.ui.activity.my.WelfareListActivity;
import com.lanvevio.ui.dialog.InvivationDialog;
import com.lanvevio.utils.LoadPdUtils;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.PointsData;
import server.TestAccounts;

/** Check-in and points tasks, points mall, certification, invitations, wallet, bonuses. */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {
    private AppHost host;

    @After
    public void close() {
        // Stays null if a test failed before it created its host, so there is nothing to close.
        if (host != null) {
            host.close();
        }
    }

    // ---- check-in and points tasks ----

    @Test
    public void checkInFromTheHomeLabelRaisesTheBalanceOnceAndTheLedgerListsIt() {
        // Account 3 starts at 120 points, so a check-in worth 10 brings it to 130.
        host = AppHost.withDomain().signedIn(3);
        MainActivity main = host.start(MainActivity.class);
        clickText(main.findViewById(R.id.fl), "签到领取红包");
        Activity task = host.follow();
        assertTrue(task instanceof ScoreTaskActivity);
        shows(task, R.id.tv_score, "120积分");
        assertEquals("签到", text(row(task, R.id.rv_list, 0), R.id.tv_status));

        // Row 0 is the check-in task; its status view is the button.
        host.click(row(task, R.id.rv_list, 0).findViewById(R.id.tv_status));
        host.toasted("签到成功，积分+10");
        assertEquals("130积分", text(task, R.id.tv_score));
        assertEquals("已完成", text(row(task, R.id.rv_list, 0), R.id.tv_status));
        host.click(row(task, R.id.rv_list, 0).findViewById(R.id.tv_status));     // again the same day
        // The second tap the same day must not credit again, so the balance stays at 130.
        assertEquals("130积分", text(task, R.id.tv_score));

        host.click(task, R.id.tv_Integral_flow);
        Activity ledger = host.follow();
        assertTrue(ledger instanceof MallIntegralListActivity);
        // The ledger lists the newest line first: row 0 is the check-in and row 1 the 120-point
        // new-user reward. Only the first three texts are compared, so other texts in a row are
        // not checked.
        assertEquals(List.of("+10", "实时积分: 130", "每日签到"), AppHost.texts(row(ledger, R.id.rv_view, 0)).subList(0, 3));
        assertEquals(List.of("+120", "实时积分: 120", "新人任务奖励"), AppHost.texts(row(ledger, R.id.rv_view, 1)).subList(0, 3));
    }

    @Test
    public void rules_theServerSignsOnceADayTasksShowProgressAndOtherTasksOpenTheirTabs() {
        // The balance is 120 here as well, so the sign request below brings it to 130.
        host = AppHost.withDomain().signedIn(3);
        MainActivity main = myTab();
        clickText(main.findViewById(R.id.fl), "积分商城");
        Activity task = host.follow();
        assertTrue(task instanceof ScoreTaskActivity);
        // Row 1 is a timed task and row 3 shows progress as done/needed; neither is complete, so
        // both show the go-to button.
        assertEquals(List.of("浏览动态5分钟", "5积分", "去完成"), AppHost.texts(row(task, R.id.rv_list, 1)));
        assertEquals(List.of("动态被评为精品(0/1)", "20积分", "去完成"), AppHost.texts(row(task, R.id.rv_list, 3)));
        // signed on another device while this screen was open: the server gives nothing more
        assertEquals(200, service().requestSign("").blockingFirst().getCode());
        // The screen still offers signing, but the server refuses a second sign the same day.
        host.click(row(task, R.id.rv_list, 0).findViewById(R.id.tv_status));
        host.toasted("今日已签到");
        assertEquals("签到", text(row(task, R.id.rv_list, 0), R.id.tv_status));
        // 120 plus the 10 from the direct sign request; the refused tap added nothing.
        assertEquals("130", String.valueOf(service().getIntegralInfo().blockingFirst().getData().getTotalIntegral()));

        host.click(row(task, R.id.rv_list, 1).findViewById(R.id.tv_status));      // 浏览动态: the home tab
        // Tasks that point to a tab finish the task screen and switch the main screen's radio
        // group instead of starting a new screen.
        assertTrue(task.isFinishing());
        assertEquals(R.id.rd_one, ((android.widget.RadioGroup) main.findViewById(R.id.rg_main_group)).getCheckedRadioButtonId());

        clickText(main.findViewById(R.id.fl), "签到领取红包");
        task = host.follow();
        host.click(row(task, R.id.rv_list, 3).findViewById(R.id.tv_status));      // 精品: the community tab, never opened yet
        assertTrue(task.isFinishing());
        assertEquals(R.id.rd_two, ((android.widget.RadioGroup) main.findViewById(R.id.rg_main_group)).getCheckedRadioButtonId());
        // The community fragment is created on demand and must be visible after the switch, not
        // only selected.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("two").isVisible());
    }

    @Test
    public void rules_aTaskDoneByACallOrByTheOperatorsCreditsItsPointsOnceWithItsLedgerLine() {
        // Account 1 starts with no points: the follow credit of 5 plus the featured credit of 20
        // makes the 25 expected below.
        host = AppHost.withDomain().signedIn(1);
        assertEquals(200, service().commFunAtt(103).blockingFirst().getCode());     // 关注社区 done: +5
        assertEquals(200, service().commFunAtt(104).blockingFirst().getCode());     // done already
        PointsData.markChoice(AppHost.backend(), 3005);     // the operators make a post of the user's 精品: +20
        Activity task = host.start(ScoreTaskActivity.class);
        shows(task, R.id.tv_score, "25积分");
        assertEquals(List.of("动态被评为精品(1/1)", "20积分", "已完成"), AppHost.texts(row(task, R.id.rv_list, 3)));
        host.click(task, R.id.tv_Integral_flow);
        RecyclerView ledger = host.follow().findViewById(R.id.rv_view);
        assertEquals(List.of("+20", "实时积分: 25", "动态被评为精品"), AppHost.texts(AppHost.row(ledger, 0)).subList(0, 3));
        assertEquals(List.of("+5", "实时积分: 5", "关注社区"), AppHost.texts(AppHost.row(ledger, 1)).subList(0, 3));
        // Exactly two ledger lines carry a running balance, which shows the second follow and the
        // backend-made featured post were each booked once.
        assertEquals(2, AppHost.rows(ledger).stream().filter(r -> r.contains("实时积分")).count());     // each once
    }

    // ---- points mall ----

    @Test
    public void theMallStartedByItsIntentExchangesFromTheBalance() {
        host = AppHost.withDomain().signedIn(3);
        Activity mall = host.start(MallGoodsListActivity.class);
        // Balance 120: the first item costs 100 and has 5 in stock.
        shows(mall, R.id.tv_integral_num, "120");
        View badge = row(mall, R.id.rv_view, 0);
        assertEquals(List.of("星海漫游徽章", "库存：5", "100积分", "兑换"), AppHost.texts(badge));
        // 500 is more than 120, and the third item has a stock of 0, so both exchange buttons are
        // disabled.
        assertFalse(row(mall, R.id.rv_view, 1).findViewById(R.id.tv_pay).isEnabled());     // 500 points
        assertFalse(row(mall, R.id.rv_view, 2).findViewById(R.id.tv_pay).isEnabled());     // none left

        host.click(badge.findViewById(R.id.tv_pay));
        // The exchange asks for confirmation in a dialog that states the cost.
        Dialog pay = AppHost.dialog();
        assertEquals("即将花费100积分", text(pay.findViewById(android.R.id.content), R.id.tv_title));
        host.click(pay.findViewById(R.id.tv_submit));
        host.toasted("兑换成功，请等待客服与你联系~");
        assertFalse(pay.isShowing());
        // 120 minus 100 leaves 20, and the stock drops from 5 to 4.
        assertEquals("20", text(mall, R.id.tv_integral_num));
        assertEquals("库存：4", text(row(mall, R.id.rv_view, 0), R.id.tv_inventory));

        host.click(mall, R.id.tv_obtain);       // how to earn: the invite card
        View card = AppHost.dialog().findViewById(android.R.id.content);
        shows(card, R.id.tv_code, "LUNA03");
        assertEquals("已成功邀请1人", text(card, R.id.tv_inv_num));
        assertNotNull(((android.widget.ImageView) card.findViewById(R.id.iv_qr)).getDrawable());
        // The dialog is built and its request settled before it is shown; the QR bitmap must still
        // be set once it is shown.
        InvivationDialog early = new InvivationDialog(mall);     // its answer comes before it is laid out
        host.settle();
        early.show();
        assertNotNull(((BitmapDrawable) ((android.widget.ImageView) AppHost.dialog().findViewById(R.id.iv_qr)).getDrawable()).getBitmap());
    }

    @Test
    public void rules_anExchangeWithTooFewPointsIsRefusedAndBooksNothing() {
        host = AppHost.withDomain().signedIn(3);
        Activity mall = host.start(MallGoodsListActivity.class);
        // The direct payment costs 100 of the 120 points, leaving 20, which is less than the 100
        // the badge costs.
        assertEquals(200, service().integralPay(801).blockingFirst().getCode());     // spent elsewhere: 20 left
        host.click(row(mall, R.id.rv_view, 0).findViewById(R.id.tv_pay));
        host.click(AppHost.dialog().findViewById(R.id.tv_submit));
        host.toasted("积分不足");
        // On refusal the confirmation dialog stays open, and the balance below is unchanged.
        assertTrue(AppHost.dialog().isShowing());
        assertEquals(20, service().getIntegralInfo().blockingFirst().getData().getTotalIntegral());
    }

    // ---- certification ----

    @Test
    public void certificationWithACommunityAContactAndAScreenshotIsRecorded() throws IOException {
        host = AppHost.withDomain().signedIn(3);
        // Puts one image into the fake media store before the picker is ever opened.
        screenshot();
        MainActivity main = myTab();
        clickText(main.findViewById(R.id.fl), "认证有礼");
        Activity cert = host.follow();
        assertTrue(cert instanceof CertificationActivity);

        host.click(cert, R.id.rl_speak_view);
        Activity search = host.follow();
        assertTrue(search instanceof SearchCommunityActivity);
        // The search runs on the typed text once the host settles.
        type(search, R.id.ed_search, "星海");
        host.settle();
        View found = row(search, R.id.rect_search, 0);
        assertEquals("星海漫游", text(found, R.id.tv_content));
        host.click(found);
        // Picking a row and releasing returns to the certification screen with the community's
        // name filled in.
        host.click(search, R.id.tv_release);
        host.follow();
        assertEquals("星海漫游", text(cert, R.id.tv_comm_txt));

        host.click(cert, R.id.rl_contact);
        Activity contact = host.follow();
        assertTrue(contact instanceof AddContactActivity);
        type(contact, R.id.et_reason, "wx:luna03");
        host.click(contact, R.id.tv_config);
        host.returnResult(cert, contact);
        assertEquals("wx:luna03", text(cert, R.id.tv_reason));
        // Community and contact alone are not enough: submit stays disabled until an image is
        // added.
        assertFalse(cert.findViewById(R.id.tv_submit).isEnabled());

        host.click(cert, R.id.tv_add_img);
        Activity picker = host.follow();
        assertTrue(picker instanceof ImageGridActivity);
        // Taps one image in the picker grid; its done button then counts 1 of at most 9.
        AppHost.pickerTap(picker, 1);
        clickText(picker.findViewById(android.R.id.content), "完成(1/9)");
        host.returnResult(cert, picker);
        // With an image added, every required part is present and submit is enabled.
        assertTrue(cert.findViewById(R.id.tv_submit).isEnabled());
        host.click(cert, R.id.tv_add_img);      // again: the photo picked before comes back selected, and counts once
        Activity again = host.follow();
        clickText(again.findViewById(android.R.id.content), "完成(1/9)");
        host.returnResult(cert, again);
        // deleted from the list, the photo is no longer selected when the picker opens: picked again, it counts once
        host.click(row(cert, R.id.recy_img, 0).findViewById(R.id.iv_delete_img));
        host.click(cert, R.id.tv_add_img);
        Activity third = host.follow();
        // After the delete, the picker is opened with an empty list of preselected images.
        assertEquals(List.of(), third.getIntent().getSerializableExtra(ImageGridActivity.EXTRAS_IMAGES));
        AppHost.pickerTap(third, 1);
        clickText(third.findViewById(android.R.id.content), "完成(1/9)");
        host.returnResult(cert, third);

        // the photo is gone when it is to be compressed: the wait ends with a word to the user
        new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "shot.png").delete();
        // Submitting opens a confirmation dialog; its submit button starts compression and upload.
        host.click(cert, R.id.tv_submit);
        host.click(AppHost.dialog().findViewById(R.id.tv_submit));
        host.toasted("图片上传失败,请重试");
        // After the failure the loading indicator must be hidden again, so the screen does not
        // stay blocked.
        assertFalse(LoadPdUtils.getInstance().isShow());
        // Writes the image again and resets the media store so the next attempts have a file to
        // compress.
        screenshot();
        ShadowToast.reset();

        // the upload fails: the wait ends with a word to the user, who submits again
        host.click(cert, R.id.tv_submit);
        // The click and the toast check run inside host.unreachable, so the upload request fails.
        host.unreachable(() -> {
            host.click(AppHost.dialog().findViewById(R.id.tv_submit));
            host.toasted("图片上传失败,请重试");
        });
        assertFalse(LoadPdUtils.getInstance().isShow());
        host.click(cert, R.id.tv_submit);
        host.click(AppHost.dialog().findViewById(R.id.tv_submit));
        // Up to 50 settles give the background work time to finish; the loop stops as soon as the
        // screen finishes.
        for (int i = 0; i < 50 && !cert.isFinishing(); i++) {
            host.settle();      // compressing and uploading run on threads of their own
        }
        assertTrue(cert.isFinishing());
        host.toasted("提交成功请等待审核");
        // The backend holds exactly one certification, recorded by the single successful submit.
        assertEquals(List.of("3 101 wx:luna03 1"), PointsData.certifications(AppHost.backend()));
    }

    // ---- invitations ----

    @Test
    public void theInviteCardShowsTheCodeAndARegistrationWithItAppearsInTheRecords() throws IOException {
        host = AppHost.withDomain().signedIn(3);
        MainActivity main = myTab();
        clickText(main.findViewById(R.id.fl), "代理佣金");
        Activity invite = host.follow();
        assertTrue(invite instanceof InvitationCodeActivity);
        // Account 3's invite code; one invitee is recorded before this test.
        shows(invite, R.id.tv_invitation_code, "LUNA03");
        assertEquals("成功邀请1人", text(invite, R.id.tv_invitation_number));
        assertNotNull(((android.widget.ImageView) invite.findViewById(R.id.iv_qr_code)).getDrawable());

        // The second invitee raises the count from 1 to 2.
        registerWithCode("13900000021", "LUNA03");      // a friend registers on another phone
        host.click(invite, R.id.invite_history);
        Activity records = host.follow();
        assertTrue(records instanceof InvitationRecordActivity);
        // the commission is the sum of the store's records: 6.00 + 2.50 from 老玩家阿木
        shows(records, R.id.tv_invitation_number, "- 已成功邀请2人，获得佣金8.50元 -)");
        // Row 0 is the new friend; the test expects a name made from the last four digits of the
        // number and no commission yet.
        View friend = row(records, R.id.rv_list, 0);
        assertEquals("用户0021", text(friend, R.id.tv_friend));
        assertEquals("+0.00佣金", text(friend, R.id.tv_amount));
        // The earlier invitee carries the whole 8.50.
        assertEquals("+8.50佣金", text(row(records, R.id.rv_list, 1), R.id.tv_amount));
    }

    @Test
    public void rules_copyTheCodeAndTheLinkAndSaveTheCardOnLongPress() {
        // Account 2, whose invite code is STAR02.
        host = AppHost.withDomain().signedIn(2);
        Activity invite = host.start(InvitationCodeActivity.class);
        shows(invite, R.id.tv_invitation_code, "STAR02");
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        host.click(invite, R.id.tv_copy_invitation_code);
        assertEquals("STAR02", clipboard.getText().toString());
        host.click(invite, R.id.address_copy);
        // The link copy puts an address ending in the invite page for this code on the clipboard.
        assertTrue(clipboard.getText().toString().endsWith("/appApi/page/invite-STAR02"));
        host.toasted("复制成功");
        // Creates the storage directory so that saving the card can write its file.
        android.os.Environment.getExternalStorageDirectory().mkdirs();     // the device's shared storage
        // A long press on the card saves it as an image; the save finishes only after the host
        // settles.
        assertTrue(invite.findViewById(R.id.rl_code).performLongClick());
        host.settle();
        host.toasted("保存成功");
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "screenshot.png").length() > 0);
    }

    // ---- wallet ----

    @Test
    public void addAPayoutAccountThenChangeItWithTheSmsCode() {
        host = AppHost.withDomain().signedIn(3);
        Activity invite = host.start(InvitationCodeActivity.class);
        host.click(invite, R.id.tv_my_commission);
        Activity wallet = host.follow();
        assertTrue(wallet instanceof MyWalletActivity);
        // The wallet balance is the same 6.00 + 2.50 commission sum.
        shows(wallet, R.id.tv_amount, "8.50元");      // the commission records of the store
        // Row 2 is the Alipay account, not yet bound.
        assertEquals(List.of("支付宝", "去绑定"), AppHost.texts(row(wallet, R.id.rv_list, 2)));

        host.click(row(wallet, R.id.rv_list, 2));
        Activity bind = host.follow();
        assertTrue(bind instanceof BindActivity);
        assertEquals("绑定支付宝", text(bind, R.id.title));
        type(bind, R.id.edt_one, "luna@example.com");
        type(bind, R.id.edt_two, "露娜");
        host.click(bind, R.id.tv_save);
        host.toasted("绑定成功");
        host.follow();
        // After binding, returning to the wallet shows the row as bound.
        assertEquals(List.of("支付宝", "已绑定"), AppHost.texts(row(wallet, R.id.rv_list, 2)));

        host.click(row(wallet, R.id.rv_list, 2));
        bind = host.follow();
        // The bind screen is filled with the account already stored.
        assertEquals("luna@example.com", text(bind, R.id.edt_one));
        type(bind, R.id.edt_one, "luna@example.org");
        host.click(bind, R.id.tv_save);
        // Changing a bound account does not save directly; it first asks for the SMS code sent to
        // the account's phone.
        Activity code = host.follow();
        assertTrue(code instanceof InputVerificationCodeActivity);
        assertEquals("验证码已发送至手机尾号为0003", text(code, R.id.tv_phone_number));
        // The code is read from the backend, the one sent to 13800000003, whose last four digits
        // 0003 appear above.
        enterCode(code, AppHost.backend().smsCode("86", "13800000003"));
        host.click(code, R.id.tv_submit);
        host.toasted("修改成功");
        host.returnResult(bind, code);
        // Returning the code screen's result closes the bind screen; reopening it shows the new
        // address.
        assertTrue(bind.isFinishing());
        host.click(row(wallet, R.id.rv_list, 2));
        assertEquals("luna@example.org", text(host.follow(), R.id.edt_one));
    }

    @Test
    public void rules_emptyFieldsAreRefusedAndAChangeNeedsTheRightCode() {
        host = AppHost.withDomain().signedIn(3);
        // Binds a USDT account (type "3") for account 3 before the wallet opens, so row 3 starts
        // out bound.
        assertEquals(200, service().addAccount(4, "", "", "3", "TXabc").blockingFirst().getCode());     // bound before
        Activity wallet = host.start(MyWalletActivity.class);
        host.click(row(wallet, R.id.rv_list, 1));       // bank card: number, name and branch
        Activity bind = host.follow();
        type(bind, R.id.edt_one, "6222000011112222");
        // A bank card needs number, name and branch; each missing field is refused in turn with
        // its own message.
        host.click(bind, R.id.tv_save);
        host.toasted("请输入姓名");
        type(bind, R.id.edt_two, "露娜");
        host.click(bind, R.id.tv_save);
        host.toasted("请输入开户行支行名称");
        assertFalse(bind.isFinishing());
        host.click(bind, R.id.iv_back);
        host.follow();

        host.click(row(wallet, R.id.rv_list, 3));       // USDT, bound: only the address
        bind = host.follow();
        // The USDT form hides the first field and holds only the address in the third.
        assertEquals(View.GONE, bind.findViewById(R.id.edt_one).getVisibility());
        assertEquals("TXabc", text(bind, R.id.edt_three));
        type(bind, R.id.edt_three, "TXdef");
        host.click(bind, R.id.tv_save);
        Activity code = host.follow();
        String sent = AppHost.backend().smsCode("86", "13800000003");
        // Enters a code that can never equal the sent one: 111111 if the sent code is 000000,
        // otherwise 000000.
        enterCode(code, sent.equals("000000") ? "111111" : "000000");
        host.click(code, R.id.tv_submit);
        host.toasted("验证码错误");
        assertFalse(code.isFinishing());
        // The wrong code left the stored address unchanged.
        assertEquals("TXabc", service().userAccountList("3").blockingFirst().getData().getList().get(0).getAddress());

        host.click(wallet, R.id.tv_now);        // withdraw now: customer service
        assertTrue(host.follow() instanceof WebViewActivity);
    }

    // ---- bonuses ----

    @Test
    public void bonusesGroupedByTypeWithCountdownsOpenTheirPage() {
        host = AppHost.withDomain().signedIn(3);
        MainActivity main = myTab();
        clickText(main.findViewById(R.id.fl), "领取彩金");
        Activity welfare = host.follow();
        assertTrue(welfare instanceof WelfareListActivity);
        // Advancing the clock by 200 ms lets the list and the marquee load.
        host.advance(200);
        assertTrue(text(welfare, R.id.tv_marquee).startsWith("彩金活动"));
        View first = row(welfare, R.id.rc_tab_room_hot, 0);
        // Each row shows the platform and the time left; the first has almost a day left, the
        // second almost two hours.
        assertEquals(List.of("星海平台", "剩余时间：23时59分"), AppHost.texts(first));
        assertEquals(List.of("休闲平台", "剩余时间：1时59分"), AppHost.texts(row(welfare, R.id.rc_tab_room_hot, 1)));

        clickText(welfare.findViewById(R.id.home_classroom_tab), "存款优惠");
        host.advance(200);
        // The tab click moves the pager to page 1, the second type.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) welfare.findViewById(R.id.viewPager_classroom)).getCurrentItem());
        View second = ((androidx.fragment.app.FragmentActivity) welfare).getSupportFragmentManager().getFragments().get(1).getView();
        // The second page's fragment view is read directly; its texts at index 1 and 2 are the
        // platform and its lasting offer.
        assertEquals(List.of("远征平台", "剩余时间：长期"), AppHost.texts(second).subList(1, 3));

        host.click(first);
        Activity page = host.follow();
        assertTrue(page instanceof WebViewActivity);
        // A bonus row opens a web page titled with the platform's name.
        assertEquals("星海平台", page.getIntent().getStringExtra("title"));
    }

    // ---- the host's part --------------------------------------------------------------------

    /** The main screen on its My tab. */
    private MainActivity myTab() {
        // rd_five is the My tab, where the entry labels the tests click are found.
        MainActivity main = host.start(MainActivity.class);
        host.click(main, R.id.rd_five);
        return main;
    }

    /** The screen shows this text in the view, once its answer came. */
    private void shows(Activity a, int id, String expected) {
        shows(a.findViewById(android.R.id.content), id, expected);
    }

    private void shows(View root, int id, String expected) {
        // Settles at most 20 times, stopping as soon as the text matches; the assertion then
        // reports the last text seen.
        for (int i = 0; i < 20 && !expected.equals(text(root, id)); i++) {
            host.settle();
        }
        assertEquals(expected, text(root, id));
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The row at a position of the (first shown) list with this id, once the list shows it. */
    private View row(Activity a, int listId, int position) {
        // Only the first view with this id is searched.
        RecyclerView list = a.findViewById(listId);
        // Advances the clock 100 ms at a time, at most 20 times (2 seconds), until the row has a
        // bound view holder.
        for (int i = 0; i < 20 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            host.advance(100);
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Clicks the text a user sees, or the nearest parent that takes the click. */
    private void clickText(View root, String text) {
        List<View> found = new ArrayList<>();
        // The list is created as an ArrayList, so the double cast to the ArrayList that
        // findViewsWithText takes succeeds at runtime.
        root.findViewsWithText((ArrayList<View>) (List<?>) found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no \"" + text + "\"", found.isEmpty());
        View v = found.get(0);
        // Labels are often plain text views inside a clickable container, so the loop climbs to
        // the first ancestor with a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        host.click(v);
    }

    /**
     * Writes the whole code into the child at index 1 of the code box.
     */
    private static void enterCode(Activity a, String code) {
        ViewGroup box = a.findViewById(R.id.verify_code_view);
        ((TextView) box.getChildAt(1)).setText(code);
    }

    /** A screenshot in the device's pictures, as the media store lists it. */
    private static void screenshot() throws IOException {
        // A 40x40 PNG in the external cache dir; the certification test deletes this same file to
        // make compression fail.
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Clears the list first, so the store always lists exactly this one image.
        MediaImages.paths.clear();
        MediaImages.paths.add(file.getAbsolutePath());
        // Registers MediaImages under the media store authority, so the picker's queries reach it.
        Robolectric.buildContentProvider(MediaImages.class).create(MediaStore.AUTHORITY);
    }

    /** The device's media store: the images of the test. */
    public static class MediaImages extends ContentProvider {
        /**
         * Static and shared by every provider instance; screenshot resets it.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            for (String path : paths) {
                cursor.addRow(new Object[]{path, "image/png"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A friend registers with an invite code on another phone (captcha, SMS code, password). */
    private static void registerWithCode(String mobile, String inviteCode) throws IOException {
        // The same key is used for the captcha fetch and for the code request, so the backend
        // pairs them.
        String key = "points-" + mobile;
        // Fetching the captcha page makes the backend create a captcha for the key; the bytes are
        // read only to complete the request.
        try (InputStream in = new URL(AppHost.backend().address() + "/appApi/captcha?key=" + key).openStream()) {
            in.readAllBytes();
        }
        HttpService other = service();
        // Requests the SMS code with the captcha the backend recorded last, then registers with
        // that SMS code, a fixed password, and a device id made from the number.
        assertEquals(200, other.getVcode(mobile, "86", 1, TestAccounts.lastCaptcha(AppHost.backend()), key).blockingFirst().getCode());
        assertEquals(200, other.regisMobileAccount(mobile, "abc123", "86", inviteCode, "device-" + mobile,
                AppHost.backend().smsCode("86", mobile)).blockingFirst().getCode());
    }
}
