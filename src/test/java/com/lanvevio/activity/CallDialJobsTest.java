package com.lanvevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IInterface;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.android.internal.telephony.ISms;
import com.lanvevio.AppHost;
import com.lanvevio.R;
import com.wjt.lib.model.ServiceContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.CallDialData;

/**
 * The call app's dial pad, calls and contacts, signed in as 80001001 (phone
 * 13800138000, Beijing: area code 010), on a phone of 360x640 dp whose contacts, call log and SMS
 * service the test plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoBoApplication.class, qualifiers = "w360dp-h640dp")
public class CallDialJobsTest {
    /**
     * Phone rows of the contacts, one per number, in insertion order. The list is static so the
     * provider instances and the contact() helper share the same rows, and phone() must clear it
     * because it outlives each test.
     */
    private static final List<ContentValues> CONTACTS = new ArrayList<>();
    /**
     * Call-log rows in insertion order, shared the same way. deviceCallLog reads them back, so
     * rows removed through PhoneTable.delete show up there.
     */
    private static final List<ContentValues> CALLS = new ArrayList<>();
    /**
     * Created in signedIn and closed in close(), so every test has to sign in before it ends.
     */
    private AppHost host;

    /** T9 search, the call log's filter, deleting in edit mode, a typed number to the contacts. */
    @Test
    public void dialPadFindsFiltersDeletesAndAddsToContacts() {
        contact("张三", "13812345678");
        contact("李四", "13912345678");
        // Minutes ago 60, 30 and 10 make 13812345678 the newest call; it is 张三's number, so the
        // log lists 张三, 138 0000 2222, 138 0000 1111.
        call("13800001111", CallLog.Calls.INCOMING_TYPE, 60);
        call("13800002222", CallLog.Calls.MISSED_TYPE, 30);
        call("13812345678", CallLog.Calls.OUTGOING_TYPE, 10);
        MainTabActivity tabs = signedIn("80001001", "bobo123");
        KeypadActivity keypad = (KeypadActivity) tabs.getCurrentActivity();
        type(keypad, "97");                                     // Z, S: 张三's initials
        assertEquals("找到1个匹配的号码", AppHost.text(keypad, R.id.tvTotal));
        // Each row's texts are joined with "|", so a contact row reads name|number.
        assertEquals(Arrays.asList("张三|13812345678"), rows(keypad.contactListView));
        // Two taps on the delete key remove both typed digits, which leaves the field empty before
        // the log is checked.
        host.click(keypad, R.id.ivDelNum);
        host.click(keypad, R.id.ivDelNum);
        host.click(tabs, R.id.button1);                         // the pad goes down, the call log shows
        assertEquals(Arrays.asList("张三", "138 0000 2222", "138 0000 1111"), names(keypad.callListView));
        // The title opens the filter popup; tvMis keeps only missed calls, which here is
        // 13800002222 alone.
        host.click(keypad, R.id.calllog_title);
        host.click(popup().findViewById(R.id.tvMis));
        assertEquals("未接来电", AppHost.text(keypad, R.id.tv_title));
        assertEquals(Arrays.asList("138 0000 2222"), names(keypad.callListView));

        // The left button opens the log in edit mode as a second KeypadActivity, which lists every
        // call again; that is why row 1 is 138 0000 2222 rather than the filtered row.
        host.click(keypad, R.id.ivLeftBtn);
        KeypadActivity edit = (KeypadActivity) host.follow();
        host.click(edit.callListView.getChildAt(1));
        host.click(edit, R.id.ivRightBtn);
        host.click(AppHost.dialog().findViewById(R.id.btnOk));
        assertEquals(Arrays.asList("张三", "138 0000 1111"), names(edit.callListView));
        // The confirmed delete reached the phone's own log: PhoneTable.delete removed the 2222
        // row, and the other two stay in the order they were inserted.
        assertEquals(Arrays.asList("13800001111", "13812345678"), deviceCallLog());
        host.click(edit, R.id.ivLeftBtn);
        // The edit screen's result goes back to the dial pad, which then shows the same two rows.
        host.returnResult(keypad, edit);
        assertEquals(Arrays.asList("张三", "138 0000 1111"), names(keypad.callListView));

        host.click(tabs, R.id.button1);
        type(keypad, "13912340000");
        // A typed number with no match offers the add-contact popup, and btnnew starts the system
        // contact editor through an ACTION_INSERT intent that carries the number as the PHONE
        // extra.
        host.click(keypad, R.id.ivAddcontact);
        host.click(popup().findViewById(R.id.btnnew));
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, editor.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, editor.getData());
        assertEquals("13912340000", editor.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        // No editor runs under Robolectric, so the contact is inserted here; settle lets the
        // provider's change notice reach the pad, and the T9 list then shows the new contact.
        contact("小明", "13912340000");                          // the contact editor saves it
        host.settle();
        assertEquals(Arrays.asList("小明|13912340000"), rows(keypad.contactListView));
    }

    /** T9 keys match a contact's pinyin, the call log's numbers no contact has, or nothing (the typed number and its place). */
    @Test
    public void t9KeysMatchPinyinCallLogNumbersOrOfferTheNumber() {
        contact("张三", "13812345678");
        call("13800002222", CallLog.Calls.MISSED_TYPE, 30);
        KeypadActivity keypad = (KeypadActivity) signedIn("80001001", "bobo123").getCurrentActivity();
        type(keypad, "726");                                    // S, A, N inside ZhangSan
        assertEquals(Arrays.asList("张三|13812345678"), rows(keypad.contactListView));
        clear(keypad);
        type(keypad, "2222");
        // A call-log number that belongs to no contact matches by its digits, and the number fills
        // both the name slot and the number slot of the row.
        assertEquals(Arrays.asList("13800002222|13800002222"), rows(keypad.contactListView));
        clear(keypad);
        type(keypad, "13927550001");
        // With no match the list is hidden, and the typed number is shown grouped 3-4-4 together
        // with its place.
        assertEquals("找到0个匹配的号码", AppHost.text(keypad, R.id.tvTotal));
        assertFalse(keypad.contactListView.isShown());
        assertEquals("139 2755 0001", AppHost.text(keypad, R.id.tvNewNumber));
        assertEquals("深圳 移动", AppHost.text(keypad, R.id.tvNewArea));
    }

    /** The filters take the call's kind (missed: 3 and up, e.g. a rejected call); a long press deletes all calls of a number. */
    @Test
    public void callLogFiltersByKindAndLongPressDeletesANumber() {
        call("13800001111", CallLog.Calls.INCOMING_TYPE, 90);
        // Two incoming calls from one number merge into a single row marked (2). The rejected call
        // at 20 minutes ago is listed under the missed filter.
        call("13800001111", CallLog.Calls.INCOMING_TYPE, 50);
        call("13800002222", CallLog.Calls.OUTGOING_TYPE, 40);
        call("13800003333", CallLog.Calls.MISSED_TYPE, 30);
        call("13800004444", CallLog.Calls.REJECTED_TYPE, 20);
        MainTabActivity tabs = signedIn("80001001", "bobo123");
        KeypadActivity keypad = (KeypadActivity) tabs.getCurrentActivity();
        host.click(tabs, R.id.button1);
        int[] filters = {R.id.tvIn, R.id.tvOut, R.id.tvMis, R.id.tvAll};
        // Each filter's rows are newest first; for example, All lists 4444 (20 min), 3333 (30),
        // 2222 (40) and then 1111 (latest call 50).
        String[][] shown = {{"138 0000 1111 (2)"}, {"138 0000 2222"}, {"138 0000 4444", "138 0000 3333"},
                {"138 0000 4444", "138 0000 3333", "138 0000 2222", "138 0000 1111 (2)"}};
        for (int i = 0; i < filters.length; i++) {
            host.click(keypad, R.id.calllog_title);
            host.click(popup().findViewById(filters[i]));
            assertEquals(Arrays.asList(shown[i]), names(keypad.callListView));
        }
        // Row 3 of the All list is 138 0000 1111 (2). Its long-press delete removes both of that
        // number's calls, because PhoneTable.delete drops every row whose number column matches.
        View row = keypad.callListView.getChildAt(3);
        assertTrue(row.isShown() && row.performLongClick());
        host.click(row.findViewById(R.id.btnDelete));
        assertEquals(Arrays.asList("138 0000 4444", "138 0000 3333", "138 0000 2222"), names(keypad.callListView));
        assertEquals(Arrays.asList("13800002222", "13800003333", "13800004444"), deviceCallLog());
    }

    /** A call goes through the call service; the screen shows who and where, the call enters the log, answering closes it. */
    @Test
    public void callGoesThroughTheCallServiceIntoTheLog() {
        contact("张三", "13927550001");
        MainTabActivity tabs = signedIn("80001001", "bobo123");
        KeypadActivity keypad = (KeypadActivity) tabs.getCurrentActivity();
        Activity calling = dial(keypad, "13927550001");
        assertTrue(calling instanceof CallingActivity);
        // The calling screen begins with the contact's name, the number, its place and the
        // connecting notice.
        assertEquals(Arrays.asList("张三", "13927550001", "深圳 移动", "正在为您接通，请注意接听来电"),
                AppHost.texts(calling).subList(0, 4));
        // The dial pad's field is emptied once the call is placed, and the call joins the log
        // under the contact's name.
        assertEquals("", keypad.phoneNumberEdit.getText().toString());
        assertEquals(Arrays.asList("张三"), names(keypad.callListView));
        // the call service's call-back call rings and the user answers it
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        host.settle();
        assertTrue(calling.isFinishing());
        assertEquals(tabs, host.follow());
    }

    /** Dial-through prefixes go, local numbers take the account phone's area code, service numbers stay as typed. */
    @Test
    public void callingNormalisesTheNumber() {
        KeypadActivity keypad = (KeypadActivity) signedIn("80001001", "bobo123").getCurrentActivity();
        // Each entry gives what is typed, the number shown and its place. For 1259313927550001 the
        // leading five digits are dropped, leaving 13927550001. The eight-digit 88886666 gets the
        // account phone's 010, giving 01088886666. 9510510 and 8001234 are kept as typed.
        String[][] dialled = {{"1259313927550001", "13927550001", "深圳 移动"}, {"88886666", "01088886666", "北京"},
                {"9510510", "9510510", "特服号码"}, {"8001234", "8001234", ""}};
        for (String[] d : dialled) {
            Activity calling = dial(keypad, d[0]);
            assertEquals(d[1], AppHost.text(calling, R.id.txt_phone));
            assertEquals(d[2], AppHost.text(calling, R.id.txt_Location_Info));
            // The screen is finished and followed back, so each dial starts again from the tabs.
            calling.finish();
            host.follow();
        }
    }

    /** The call service's answers: no money, few minutes left (connected with a notice), a 400 number, an empty number. */
    @Test
    public void callServiceRefusesOrWarns() {
        KeypadActivity keypad = (KeypadActivity) signedIn("80001001", "bobo123").getCurrentActivity();
        // The backend's state for the account is set through CallDialData.spent; with 0.1 the
        // service answers with the low-balance toast.
        CallDialData.spent(AppHost.backend(), "80001001", 0.1);
        Activity calling = dial(keypad, "13927550001");
        host.toasted("您账号的余额不足, 请及时充值!");
        // One second after the toast the calling screen finishes, and no call is logged.
        host.advance(1000);
        assertTrue(calling.isFinishing());
        assertTrue(keypad.callLogs.isEmpty());

        // With 0.8 the call is connected but warned about the time left, so it is logged and the
        // screen stays open.
        CallDialData.spent(AppHost.backend(), "80001001", 0.8);
        calling = dial(keypad, "13927550001");
        host.toasted("呼叫成功，请注意接听来电。您的余额仅够通话5分钟，请及时充值");
        assertFalse(calling.isFinishing());
        assertEquals(1, keypad.callLogs.size());
        calling.finish();
        host.follow();

        // The 400 refusal text is built from the app's own app_name resource. Neither refusal adds
        // to the log, so its size is still 1 at the end.
        String[][] refused = {{"4001234567", "很抱歉，" + keypad.getString(R.string.app_name) + "暂不支持拨打400电话！"},
                {"12345678901", "您拨打的号码为空号,请检查!"}};
        for (String[] r : refused) {
            calling = dial(keypad, r[0]);
            host.toasted(r[1]);
            host.advance(1000);
            assertTrue(calling.isFinishing());
            host.follow();
        }
        assertEquals(1, keypad.callLogs.size());
    }

    /** The hotline goes to the phone's own dialer; the train-ticket hotline dials through the call service. */
    @Test
    public void hotlinesDialOutsideOrThroughTheCallService() {
        KeypadActivity keypad = (KeypadActivity) signedIn("80001001", "bobo123").getCurrentActivity();
        type(keypad, "4000000000");
        host.click(popup().findViewById(R.id.bt_call));
        Intent dialer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The hotline leaves the app: an ACTION_CALL intent for tel:4000000000 with no component
        // set, so it goes to whatever app handles calls.
        assertEquals(Intent.ACTION_CALL, dialer.getAction());
        assertEquals("tel:4000000000", dialer.getDataString());
        assertNull(dialer.getComponent());

        Activity ticket = host.start(TicketActivity.class);     // nothing in the call app starts it
        host.click(ticket, R.id.wjt_dial);
        Activity calling = host.follow();
        // The ticket screen prefixes its area-code field to 95105105; with the default it reads
        // 01095105105, and after typing 020 it reads 02095105105.
        assertEquals("01095105105", AppHost.text(calling, R.id.txt_phone));
        calling.finish();
        ((EditText) ticket.findViewById(R.id.wjt_area_code)).setText("020");
        host.click(ticket, R.id.wjt_dial);
        assertEquals("02095105105", AppHost.text(host.follow(), R.id.txt_phone));
    }

    /** The contacts with their letters, the index, the search and a contact's detail (default number, pin, its calls). */
    @Test
    public void contactsIndexSearchAndDetail() {
        for (String name : new String[]{"Amy", "Ann", "Bob", "Cat", "Dan", "Eve (HR)", "Fay", "Gus", "李四", "王五", "吴六",
                "Xia", "Yan", "Yao", "Yue", "Zoe"}) {
            // The numbers take the row count as four digits: Amy gets 13912340000, Ann 0001, and
            // 王五, the tenth, gets 13912340009.
            contact(name, "1391234" + String.format("%04d", CONTACTS.size()));
        }
        // Both of 张三's numbers are stored under one contact id, so the detail screen lists two
        // numbers for one person.
        contact("张三", "13812345678", "13927550001");
        call("13812345678", CallLog.Calls.INCOMING_TYPE, 60);
        call("13812345678", CallLog.Calls.MISSED_TYPE, 30);
        MainTabActivity tabs = signedIn("80001001", "bobo123");
        host.click(tabs, R.id.button2);
        ContactsActivity contacts = (ContactsActivity) tabs.getCurrentActivity();
        // Two service entries come first under ★, and then the letter sections follow. The letter
        // is part of only the first row of a section.
        assertEquals(Arrays.asList("★|58资讯|58", "拨拨客服|075501234567", "A|Amy|13912340000", "Ann|13912340001"),
                rows(contacts.contactList).subList(0, 4));
        View index = contacts.findViewById(R.id.aazz);
        // The index strip has 27 even slots, ★ then A to Z. Touching at 23.5 slots hits the middle
        // of slot 23, which is W, and the list jumps to 王五.
        float row = index.getHeight() / 27f;                    // ★ and A-Z
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, row * 23.5f, 0));
        host.settle();
        assertEquals("W", AppHost.text(contacts, R.id.tv_letter));
        assertTrue(contacts.letterLayout.isShown());
        assertEquals("W|王五|13912340009", rows(contacts.contactList).get(0));
        // The letter overlay stays up while the finger is down and is gone a second after it
        // lifts.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, row * 23.5f, 0));
        host.advance(1000);
        assertFalse(contacts.letterLayout.isShown());

        host.click(contacts, R.id.tv_right);
        EditText search = contacts.findViewById(R.id.input_search_edittext_activity);
        search.setText("(hr");      // brackets are plain text
        host.settle();
        assertEquals("找到1位联系人", AppHost.text(contacts, R.id.total));
        // zs matches 张三 by the initials of the pinyin.
        search.setText("zs");
        host.settle();
        assertEquals("找到1位联系人", AppHost.text(contacts, R.id.total));
        host.click(contacts.contactList.getChildAt(0));
        Activity detail = host.follow();
        assertEquals(Arrays.asList("联系人详情", "张三", "置顶", "常用号码", "通话详单", "138 1234 5678", "默认",
                "139 2755 0001", "深圳", "默认"), AppHost.texts(detail).subList(0, 10));
        ViewGroup numbers = detail.findViewById(R.id.linContact);
        // Making the second number the default unchecks the first, so only one number is the
        // default at a time.
        host.click(numbers.getChildAt(1).findViewById(R.id.cbDefault));
        assertFalse(((CheckBox) numbers.getChildAt(0).findViewById(R.id.cbDefault)).isChecked());
        assertTrue(((CheckBox) numbers.getChildAt(1).findViewById(R.id.cbDefault)).isChecked());
        host.click(detail, R.id.cbEnshrine);
        host.toasted("该联系人已置顶");
        host.click(detail, R.id.rbCallLog);
        ViewGroup calls = detail.findViewById(R.id.linCallLog);
        // Both seeded calls of 13812345678 are shown. Deleting one removes it from the screen and
        // from the phone's call log.
        assertEquals(2, calls.getChildCount());
        host.click(calls.getChildAt(0).findViewById(R.id.calldetailItemDel));
        assertEquals(1, calls.getChildCount());
        assertEquals(Arrays.asList("13812345678"), deviceCallLog());
        host.click(detail, R.id.tv_left);
        host.follow();
        host.click(contacts, R.id.btn_cancel_search);
        host.advance(1000);
        // Once pinned, 张三 sorts under ★ after the service entries, and it now shows its new
        // default number 13927550001.
        assertEquals(Arrays.asList("★|58资讯|58", "拨拨客服|075501234567", "张三|13927550001"),
                rows(contacts.contactList).subList(0, 3));
    }

    /** A number of the call log saved as a contact while its detail is open shows the contact. */
    @Test
    public void detailOfACallLogNumberShowsTheContactSavedForIt() {
        call("13800002222", CallLog.Calls.MISSED_TYPE, 30);
        KeypadActivity keypad = (KeypadActivity) signedIn("80001001", "bobo123").getCurrentActivity();
        host.click(keypad.callListView.getChildAt(0).findViewById(R.id.tvDetail));
        Activity detail = host.follow();
        // A number with no contact shows as unnamed. The contact saved while the screen is open
        // reaches it through the provider's change notice.
        assertEquals("未命名", AppHost.text(detail, R.id.tvName));
        contact("小明", "13800002222");                          // the contact editor saves it
        host.settle();
        assertEquals("小明", AppHost.text(detail, R.id.tvName));
        assertEquals(Arrays.asList("138 0000 2222", "默认"), AppHost.texts(detail.findViewById(R.id.linContact)).subList(0, 2));
    }

    /** Friends picked from the contacts or typed get the invite SMS with the account's invite code; the service keeps them. */
    @Test
    public void invitedFriendsGetTheInviteCode() {
        contact("张三", "13812345678");
        contact("Bob", "02088886666");
        MainTabActivity tabs = signedIn("80001001", "bobo123");
        host.click(tabs, R.id.button6);
        host.click(tabs.getCurrentActivity(), R.id.v_recommend);
        RecommendActivity invite = (RecommendActivity) host.follow();
        assertEquals("我在用拨拨打电话，通话清晰又省钱！注册时填写我的邀请码：BB1001", AppHost.text(invite, R.id.recommContent));
        host.click(invite, R.id.btnAddReocm);
        ContactsActivity pick = (ContactsActivity) host.follow();
        host.click(AppHost.dialog().findViewById(R.id.btnOk));
        // The picker first shows a dialog to confirm. Bob's 020 number is left out, and because
        // every seeded number has the same mobile TYPE, the app can only tell them apart by the
        // digits.
        assertEquals(Arrays.asList("Z|张三|13812345678"), rows(pick.contactList));   // only mobiles can be invited
        host.click(pick.contactList.getChildAt(0));
        assertEquals("确定(1)", AppHost.text(pick, R.id.bt_recom_ok));
        host.click(pick, R.id.bt_recom_ok);
        host.returnResult(invite, pick);
        ((EditText) invite.findViewById(R.id.recomNums)).setText("13666668888");
        host.settle();
        assertEquals(Arrays.asList("张三", "13666668888"), AppHost.texts(invite.contactLayout));
        assertEquals("2人", AppHost.text(invite, R.id.tvtotal));
        host.click(invite, R.id.btnRecommend);
        host.toasted("已邀请2位好友，好友注册成功后您将获得赠送话费");
        // The SMS to the last friend goes through SmsManager's multipart send, as one part holding
        // the invite text and code.
        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("13666668888", sms.getDestinationAddress());
        assertEquals(Arrays.asList("我在用拨拨打电话，通话清晰又省钱！注册时填写我的邀请码：BB1001"), sms.getParts());
        // The backend keeps both invited numbers in order, and the list of friends on screen is
        // emptied after sending.
        assertEquals(Arrays.asList("13812345678", "13666668888"), CallDialData.invited(AppHost.backend(), "80001001"));
        assertEquals(0, invite.contactLayout.getChildCount());
    }

    /** At most four contacts are pinned; an invite needs a friend, a mobile number and one who has no account yet. */
    @Test
    public void pinLimitAndInviteRefusals() {
        String[] names = {"Amy", "Bob", "Cat", "Dan", "Eve"};
        for (String name : names) {
            // Numbers are 1391234000 plus the row count, so Amy to Eve get 13912340000 to
            // 13912340004.
            contact(name, "1391234000" + CONTACTS.size());
        }
        MainTabActivity tabs = signedIn("80001001", "bobo123");
        host.click(tabs, R.id.button2);
        ContactsActivity contacts = (ContactsActivity) tabs.getCurrentActivity();
        for (int i = 0; i < names.length; i++) {
            host.click(row(contacts.contactList, names[i]));
            Activity detail = host.follow();
            host.click(detail, R.id.cbEnshrine);
            // The first four pins are taken, and the fifth is refused with its checkbox left
            // unchecked.
            host.toasted(i < 4 ? "该联系人已置顶" : "置顶名额已满");
            assertEquals(i < 4, ((CheckBox) detail.findViewById(R.id.cbEnshrine)).isChecked());
            detail.finish();
            host.follow();
        }
        // The whole adapter is read, off-screen rows included. The two service entries and the
        // four pinned contacts all sort under ★, and only Eve keeps her own letter.
        assertEquals(Arrays.asList("★", "★", "★", "★", "★", "★", "E"), letters(contacts.contactList));

        host.click(tabs, R.id.button6);
        host.click(tabs.getCurrentActivity(), R.id.v_recommend);
        RecommendActivity invite = (RecommendActivity) host.follow();
        host.click(invite, R.id.btnRecommend);
        host.toasted("请选择您要邀请的好友");
        EditText numbers = invite.findViewById(R.id.recomNums);
        // An invalid mobile number is refused with a toast and is never added to the list.
        numbers.setText("12345678901");
        host.toasted("请输入正确的手机号码");
        assertEquals(0, invite.contactLayout.getChildCount());
        numbers.setText("13807550000");                         // 80001002's phone
        numbers.setText("13666668888");
        // Child 1 is 13666668888, and tapping it takes it off again, leaving only 80001002's
        // phone.
        host.click(invite.contactLayout.getChildAt(1));         // taken off again
        assertEquals(Arrays.asList("13807550000"), AppHost.texts(invite.contactLayout));
        host.click(invite, R.id.btnRecommend);
        host.toasted("您邀请的好友已是拨拨用户");
        // The send is refused because the friend already has an account: no SMS goes out and the
        // backend stores nothing.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
        assertTrue(CallDialData.invited(AppHost.backend(), "80001001").isEmpty());
    }

    /** The phone: its contacts and call log (empty), and its SMS service. */
    @Before
    public void phone() {
        // The static lists survive from the previous test, so they are emptied before any provider
        // or seed touches them.
        CONTACTS.clear();
        CALLS.clear();
        // Clearing the last sent SMS lets pinLimitAndInviteRefusals check that nothing was sent.
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
        // One PhoneTable is registered for each authority. Each instance keeps its own nextId,
        // while the rows are shared through the static lists.
        Robolectric.setupContentProvider(PhoneTable.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(PhoneTable.class, CallLog.AUTHORITY);
        // SmsManager looks up the isms binder service. asBinder returns a Binder with the proxy
        // attached, so the lookup gets the proxy back in-process.
        ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ISms.class}, (sms, method, args) -> {
                    if (method.getName().equals("asBinder")) {
                        Binder binder = new Binder();
                        binder.attachInterface((IInterface) sms, ISms.class.getName());
                        return binder;
                    }
                    // one SIM, no IMS: SmsManager splits the text itself (its sending is Robolectric's)
                    Class<?> type = method.getReturnType();
                    // Every other call returns the default of its return type. Returning null from
                    // a method declared to return a primitive would throw NullPointerException, so
                    // boolean and int calls get false and 0.
                    return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null;
                }));
    }

    @After
    public void close() {
        host.close();
    }

    /** The call app started signed in (its stored log-in), on its tabs. */
    private MainTabActivity signedIn(String account, String password) {
        // The host is created here with a stored log-in, so launching skips the log-in screen; the
        // call news is closed before the tabs are returned.
        host = AppHost.callApp().callSignedIn(account, password);
        host.launchCallApp();
        host.advance(1000);
        host.closeCallNews();
        return host.running(MainTabActivity.class);
    }

    /** Types the digits on the dial pad. */
    private void type(KeypadActivity keypad, String digits) {
        // Each character is looked up in keyLabels, and the button with the same index in
        // digitButtonIds is clicked. A character missing from the labels gives index -1 and an
        // ArrayIndexOutOfBoundsException.
        List<String> labels = Arrays.asList(KeypadActivity.keyLabels);
        for (char c : digits.toCharArray()) {
            host.click(keypad.findViewById(keypad.digitButtonIds[labels.indexOf(String.valueOf(c))]));
        }
    }

    /** A long press on the number's delete key: the number goes. */
    private void clear(KeypadActivity keypad) {
        View delete = keypad.findViewById(R.id.ivDelNum);
        // The key must be shown before the long press; the settle lets the list update once the
        // number is cleared.
        assertTrue(delete.isShown());
        delete.performLongClick();
        host.settle();
    }

    /** Types the number into an empty field and taps "呼叫": the screen that then shows. */
    private Activity dial(KeypadActivity keypad, String number) {
        // The field is cleared first so the new digits do not add onto the last number.
        clear(keypad);
        type(keypad, number);
        host.click(popup().findViewById(R.id.bt_call));
        return host.follow();
    }

    private static View popup() {
        // The popup opened last, which is the call popup after typing or the filter and add popups
        // after their taps.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The texts of each row shown, joined. */
    private static List<String> rows(ListView list) {
        // Only the row views laid out are read through getChildCount, not the whole adapter.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(String.join("|", AppHost.texts(list.getChildAt(i))));
        }
        return out;
    }

    /** The row shown with this name. */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(AppHost.text(list.getChildAt(i), R.id.tvName))) {
                return list.getChildAt(i);
            }
        }
        // The error lists the rows shown so that a missing name can be seen.
        throw new AssertionError("no row " + name + " in " + rows(list));
    }

    /** The name (or number) of each row shown. */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(AppHost.text(list.getChildAt(i), R.id.tvName));
        }
        return out;
    }

    /** The letter each contact row is listed under. */
    private static List<String> letters(ListView list) {
        List<String> out = new ArrayList<>();
        // The adapter is read rather than the row views, so off-screen contacts count too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((ServiceContact) list.getAdapter().getItem(i)).sortKey);
        }
        return out;
    }

    private static void contact(String name, String... numbers) {
        // The id is the row count plus one, taken once, so all of one contact's numbers share it.
        // A contact with two numbers makes the next id skip one.
        long id = CONTACTS.size() + 1;
        for (String number : numbers) {
            ContentValues row = new ContentValues();
            row.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id);
            row.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
            row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
            // Every number is stored with the mobile TYPE.
            row.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, row);
        }
    }

    private static void call(String number, int type, int minutesAgo) {
        ContentValues row = new ContentValues();
        row.put(CallLog.Calls.NUMBER, number);
        row.put(CallLog.Calls.TYPE, type);
        // The date is wall-clock time minus the minutes; the long constant keeps the product in
        // long arithmetic.
        row.put(CallLog.Calls.DATE, System.currentTimeMillis() - minutesAgo * 60_000L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, row);
    }

    /** The numbers left in the phone's call log, in their order. */
    private static List<String> deviceCallLog() {
        List<String> out = new ArrayList<>();
        // Insertion order, minus any rows the app deleted.
        for (ContentValues row : CALLS) {
            out.add(row.getAsString(CallLog.Calls.NUMBER));
        }
        return out;
    }

    /**
     * The phone's contacts (their numbers) and call log: rows put in, read (the columns asked
     * for), deleted by "column = ?"; each change is told to the table's observers.
     */
    public static final class PhoneTable extends ContentProvider {
        /**
         * Counts from 1 separately for each provider instance, so contacts and calls are numbered
         * apart.
         */
        private long nextId;

        private static boolean contacts(Uri uri) {
            return ContactsContract.AUTHORITY.equals(uri.getAuthority());
        }

        private static List<ContentValues> rows(Uri uri) {
            return contacts(uri) ? CONTACTS : CALLS;
        }

        private void changed(Uri uri) {
            // Observers are told on Contacts.CONTENT_URI or Calls.CONTENT_URI whatever URI the
            // change came through; inserts arrive at Phone.CONTENT_URI.
            getContext().getContentResolver().notifyChange(
                    contacts(uri) ? ContactsContract.Contacts.CONTENT_URI : CallLog.Calls.CONTENT_URI, null);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection must be non-null, since each row is built column by column from it, and a
            // column a row lacks comes back null. Selection, its arguments and the sort order are
            // not used: every row is returned in insertion order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows(uri)) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // An _id is put into the caller's values before they are stored, and the returned URI
            // ends with that id.
            values.put("_id", ++nextId);
            rows(uri).add(values);
            changed(uri);
            return Uri.withAppendedPath(uri, String.valueOf(nextId));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The first word of the selection is taken as the column, and only args[0] is
            // compared, as a string. For example, "number = ?" with 13800001111 removes both of
            // that number's calls and returns 2.
            String column = selection.split(" ")[0];
            int before = rows(uri).size();
            rows(uri).removeIf(row -> args[0].equals(row.getAsString(column)));
            changed(uri);
            return before - rows(uri).size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report 0 rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
