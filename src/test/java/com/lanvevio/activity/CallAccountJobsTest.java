package com.lanvevio.activity;

import static com.lanvevio.AppHost.text;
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
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lanvevio.AppHost;
import com.lanvevio.R;
import com.lanvevio.service.BoBoService;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The call app's account: start, sign-up, log-in, log-out and passwords, phone
 * number and area code; then the rules these jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoBoApplication.class)
public class CallAccountJobsTest {
    private AppHost host;

    @Before
    public void start() {
        host = AppHost.callApp();
    }

    @After
    public void close() {
        host.close();
    }

    /** Splash, guide pages, sign-up or log-in; later starts log in by themselves until the SIM changes. */
    @Test
    public void startGuidesToSignInThenSignsInByItselfUntilTheSimChanges() {
        Activity guides = firstStart();
        for (int page = 0; page < 3; page++) {
            swipeLeft(guides);
        }
        host.click(guides, R.id.btn_user_guides_end);
        Activity register = host.follow();
        assertTrue(register instanceof RegisterActivity);
        assertEquals("已有帐号？直接登录", text(register, R.id.tv_login));
        host.click(register, R.id.tv_login);
        MainTabActivity main = logIn(host.follow(), "80001001", "bobo123");
        assertTabs(main);

        Activity again = restart();
        assertTrue("a later start logs in by itself", again instanceof MainTabActivity);
        assertTabs((MainTabActivity) again);

        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSubscriberId("460029876543210");
        Activity login = restart();
        assertTrue("another SIM: log in again", login instanceof LoginActivity);
        assertEquals("80001001", text(login, R.id.user_login_name));
    }

    /** Phone, SMS code, password and terms; the new account is signed in and told its number and password. */
    @Test
    public void signUpWithTheSmsCodeSignsTheNewAccountIn() {
        host.click(firstStart(), R.id.guides_cancel1);
        Activity register = host.follow();
        type(register, R.id.user_register_phone, "13912340000");
        host.click(register, R.id.btnVerifyCode);
        host.toasted("验证码已发送，请注意查收短信");
        host.click(register, R.id.LicenceTempView);
        Activity terms = host.follow();
        assertTrue(AppHost.texts(terms).contains("拨拨网络电话用户服务协议"));
        host.click(terms, R.id.tv_left);
        assertTrue(host.follow() instanceof RegisterActivity);

        type(register, R.id.etVerify, code("13912340000"));
        type(register, R.id.etPassword, "abc123");
        host.click(register, R.id.user_register);
        Activity dialog = until(DialogAct.class);
        assertEquals("\n你的账号：80002001,\n你的密码：abc123。\n请妥善保管！\n", text(dialog, R.id.dialog_msg));
        assertEquals("拨拨帐户：80002001，登录密码：abc123，欢迎使用拨拨网络电话。", AppHost.backend().callSms("13912340000"));
        host.click(dialog, R.id.btnOk);
        Activity privilege = host.closeCallNews();
        assertTrue("the new user's privilege guide", privilege instanceof FirstProAct);
        touch(privilege.findViewById(R.id.firstpro), 10);
        MainTabActivity main = (MainTabActivity) host.follow();
        host.click(main, R.id.button6);
        assertEquals("拨拨号：80002001", text(main.getCurrentActivity(), R.id.tv_kcid));
        assertEquals("手机号：13912340000", text(main.getCurrentActivity(), R.id.tv_phone));
    }

    /** The password changed (old, new, confirmation), log-out from the settings, the password found by SMS, log-in. */
    @Test
    public void changePasswordLogOutFindItBySmsAndLogIn() {
        Activity set = accountSettings(logIn(toLogIn(), "80001001", "bobo123"));
        host.click(set, R.id.setpwd);
        Activity password = host.follow();
        type(password, R.id.et_password, "bobo123");
        type(password, R.id.et_passwordnew, "newpw88");
        type(password, R.id.et_passwordsure, "newpw88");
        host.click(password, R.id.btn_passwordset);
        host.toasted("密码修改成功");
        host.click(set, R.id.tv_left);

        Activity settings = host.follow();
        host.click(settings, R.id.logout);
        host.click(AppHost.dialog().findViewById(R.id.btnOk));
        Activity login = host.follow();
        assertTrue(login instanceof LoginActivity);
        host.click(login, R.id.user_forget_passsword);
        Activity find = host.follow();
        assertEquals("13800138000", text(find, R.id.user_register_phone));
        host.click(find, R.id.user_register);
        host.toasted("密码已发送到您的手机");
        assertTrue(host.follow() instanceof LoginActivity);
        String sms = AppHost.backend().callSms("13800138000");
        assertEquals("拨拨帐户：80001001，登录密码：newpw88，请妥善保管。", sms);
        logIn(login, "80001001", "newpw88");
    }

    /** The phone rebound in two steps (code to the old number, then to the new one); the local area code that calls add. */
    @Test
    public void rebindThePhoneInTwoStepsAndSetTheLocalAreaCode() {
        MainTabActivity main = logIn(toLogIn(), "80001001", "bobo123");
        Activity set = accountSettings(main);
        host.click(set, R.id.setrebind);
        RebindActivity rebind = (RebindActivity) host.follow();
        assertTrue(AppHost.texts(rebind).contains("已绑定手机：13800138000"));
        host.click(rebind, R.id.gcb_get_code);
        type(rebind, R.id.cet_code, code("13800138000"));
        host.click(rebind, R.id.v_next);
        View second = rebind.getSupportFragmentManager().findFragmentById(R.id.fragment_rebind_second).getView();
        assertTrue("step two shows", second.isShown());
        type(second, R.id.cet_phone, "13912345678");
        host.click(second.findViewById(R.id.gcb_get_code));
        type(second, R.id.cet_code, code("13912345678"));
        host.click(second.findViewById(R.id.v_bind));
        host.click(AppHost.dialog().findViewById(R.id.btnOk));
        host.toasted("绑定成功");
        set = accountSettingsAgain();
        assertEquals("13912345678", text(set, R.id.tvrebind));

        host.click(set, R.id.setlocalcode);
        Activity local = host.follow();
        assertEquals("010", text(local, R.id.et_loclocode));     // the area code of the phone signed in with
        type(local, R.id.et_loclocode, "0755");
        host.click(local, R.id.btn_ok);
        host.toasted("设置成功");
        host.click(host.follow(), R.id.tv_left);
        host.click(host.follow(), R.id.tv_left);
        host.click(main, R.id.button1);
        Activity keypad = main.getCurrentActivity();
        for (int key : new int[]{R.id.DigitButton08, R.id.DigitButton03, R.id.DigitButton07, R.id.DigitButton06,
                R.id.DigitButton05, R.id.DigitButton04, R.id.DigitButton03, R.id.DigitButton02}) {
            host.click(keypad, key);
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        host.click(popup.getContentView().findViewById(R.id.bt_call));
        assertTrue(AppHost.texts(host.follow()).contains("075583765432"));
    }

    /** Log-in rules: the log-in wants both fields and the right password; the bound phone logs in too. */
    @Test
    public void logInRefusesEmptyFieldsAndWrongPasswordsAndTakesThePhone() {
        Activity login = toLogIn();
        host.click(login, R.id.user_login);
        host.toasted("请输入登录账号");
        type(login, R.id.user_login_name, "80001002");
        host.click(login, R.id.user_login);
        host.toasted("请输入登录密码");
        type(login, R.id.user_login_pwd, "call457");
        host.click(login, R.id.user_login);
        assertTrue(dialogSays("\n帐号或密码错误\n"));
        host.click(AppHost.dialog().findViewById(R.id.btnOk));
        assertTrue(host.follow() instanceof LoginActivity);

        MainTabActivity main = logIn(login, "13807550000", "call456");
        host.click(main, R.id.button6);
        assertEquals("拨拨号：80001002", text(main.getCurrentActivity(), R.id.tv_kcid));
    }

    /** Sign-up rules on the screen: a mobile number, a code, a password of 6-12 letters or digits, the terms. */
    @Test
    public void signUpChecksPhoneCodePasswordAndTerms() {
        host.click(firstStart(), R.id.guides_cancel1);
        Activity register = host.follow();
        type(register, R.id.user_register_phone, "1391234");
        host.click(register, R.id.btnVerifyCode);
        assertEquals("请输入正确的手机号码", error(register, R.id.user_register_phone));
        type(register, R.id.user_register_phone, "139 1234 0000");
        host.click(register, R.id.btnVerifyCode);
        host.settle();
        waitRealTime(1200);            // the countdown runs on a timer thread of its own
        host.settle();
        Matcher countdown = Pattern.compile("(\\d+)秒后重新获取").matcher(text(register, R.id.btnVerifyCode));
        assertTrue(countdown.matches() && Integer.parseInt(countdown.group(1)) < 180);
        assertFalse(register.findViewById(R.id.btnVerifyCode).isClickable());

        String[][] refusals = {{"", "abc123", "请输入验证码"}, {"123456", "", "请输入密码"},
                {"123456", "abc12", "密码长度为6-15位"}, {"123456", "abcdef1234567", "密码只能由6-12位字母或数字组成"}};
        for (String[] refusal : refusals) {
            ShadowToast.reset();
            type(register, R.id.etVerify, refusal[0]);
            type(register, R.id.etPassword, refusal[1]);
            host.click(register, R.id.user_register);
            host.toasted(refusal[2]);
        }
        String code = code("13912340000");
        type(register, R.id.etVerify, code.equals("000000") ? "000001" : "000000");
        type(register, R.id.etPassword, "abc123");
        host.click(register, R.id.user_register);
        assertTrue(dialogSays("\n验证码错误\n"));
        host.click(AppHost.dialog().findViewById(R.id.btnOk));

        host.click(register, R.id.LicenceView);
        assertFalse("no sign-up without the terms", register.findViewById(R.id.user_register).isEnabled());
    }

    /** Sign-up refusals by the call service: a phone that has an account gets no code and is sent to the log-in. */
    @Test
    public void signUpOfARegisteredPhoneLeadsToTheLogIn() {
        host.click(firstStart(), R.id.guides_cancel1);
        Activity register = host.follow();
        type(register, R.id.user_register_phone, "13800138000");
        host.click(register, R.id.btnVerifyCode);
        assertTrue(dialogSays("\n该手机号已注册，请直接登录\n"));
        assertEquals("获取验证码", text(register, R.id.btnVerifyCode));
        assertTrue(register.findViewById(R.id.btnVerifyCode).isClickable());
        host.click(AppHost.dialog().findViewById(R.id.btnOk));

        type(register, R.id.etVerify, "123456");
        type(register, R.id.etPassword, "abc123");
        host.click(register, R.id.user_register);
        assertTrue(dialogSays("您已经是拨拨用户, 请使用账号密码登录!"));
        host.click(AppHost.dialog().findViewById(R.id.btnOk));
        assertTrue(host.follow() instanceof LoginActivity);
    }

    /** An SMS with an account and its password that reaches the phone while the sign-up is open logs that account in. */
    @Test
    public void anAccountSmsOnTheSignUpLogsItIn() {
        Robolectric.setupContentProvider(SmsStore.class, "sms");
        host.click(firstStart(), R.id.guides_cancel1);
        assertTrue(host.follow() instanceof RegisterActivity);
        ContentValues sms = new ContentValues();
        sms.put("body", "拨拨帐户：80001002，登录密码：call456，请妥善保管。");
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
        Activity dialog = until(DialogAct.class);       // signed in from the sign-up: the account's first log-in
        assertEquals("\n你的账号：80001002,\n你的密码：call456。\n请妥善保管！\n", text(dialog, R.id.dialog_msg));
    }

    /** The code SMS that reaches the phone while the sign-up is open fills in the code. */
    @Test
    public void aCodeSmsOnTheSignUpFillsInTheCode() {
        Robolectric.setupContentProvider(SmsStore.class, "sms");
        host.click(firstStart(), R.id.guides_cancel1);
        Activity register = host.follow();
        type(register, R.id.user_register_phone, "13912340000");
        host.click(register, R.id.btnVerifyCode);
        ContentValues sms = new ContentValues();
        sms.put("body", AppHost.backend().callSms("13912340000"));
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
        host.settle();
        assertEquals(code("13912340000"), text(register, R.id.etVerify));
    }

    /** Password rules: the old password, a new one of 6 or more and the same again; a wrong old one changes nothing. */
    @Test
    public void passwordChangeChecksOldNewAndConfirmation() {
        Activity set = accountSettings(logIn(toLogIn(), "80001001", "bobo123"));
        host.click(set, R.id.setpwd);
        Activity password = host.follow();
        String[][] refusals = {{"", "newpw88", "newpw88", "请输入原密码"}, {"bobo123", "", "", "请输入新密码"},
                {"bobo123", "new88", "new88", "新密码长度为6-12位"}, {"bobo123", "newpw88", "", "请再次输入新密码"},
                {"bobo123", "newpw88", "newpw89", "两次输入的新密码不一致"}};
        for (String[] refusal : refusals) {
            ShadowToast.reset();
            type(password, R.id.et_password, refusal[0]);
            type(password, R.id.et_passwordnew, refusal[1]);
            type(password, R.id.et_passwordsure, refusal[2]);
            host.click(password, R.id.btn_passwordset);
            host.toasted(refusal[3]);
        }
        type(password, R.id.et_password, "bobo124");
        type(password, R.id.et_passwordsure, "newpw88");
        host.click(password, R.id.btn_passwordset);
        assertTrue(dialogSays("\n原密码错误\n"));
        host.click(AppHost.dialog().findViewById(R.id.btnOk));
        host.click(password, R.id.user_forget_passsword);
        Activity find = host.follow();
        host.click(find, R.id.user_register);
        assertEquals("拨拨帐户：80001001，登录密码：bobo123，请妥善保管。", AppHost.backend().callSms("13800138000"));
    }

    /** Password rules: the forgotten password needs a mobile number that has an account. */
    @Test
    public void findPasswordWantsARegisteredMobile() {
        Activity login = toLogIn();
        host.click(login, R.id.user_forget_passsword);
        Activity find = host.follow();
        type(find, R.id.user_register_phone, "1380013800");
        host.click(find, R.id.user_register);
        host.toasted("请输入一个有效的手机号码");
        type(find, R.id.user_register_phone, "13912340000");
        host.click(find, R.id.user_register);
        assertTrue(dialogSays("\n该手机号未注册\n"));
        assertNull(AppHost.backend().callSms("13912340000"));
    }

    /** Rebinding rules: the old phone's code first; the new number a mobile of nobody's; the bind asked; the area code 0 and 2-3 digits. */
    @Test
    public void rebindAndAreaCodeRefuseWhatTheyCannotTake() {
        Activity set = accountSettings(logIn(toLogIn(), "80001001", "bobo123"));
        host.click(set, R.id.setrebind);
        RebindActivity rebind = (RebindActivity) host.follow();
        host.click(rebind, R.id.v_next);
        assertEquals("请输入验证码", error(rebind, R.id.cet_code));
        host.click(rebind, R.id.gcb_get_code);
        assertEquals("重新获取(60)", text(rebind, R.id.gcb_get_code));
        assertFalse(rebind.findViewById(R.id.gcb_get_code).isEnabled());
        host.advance(61_000);
        assertEquals("获取验证码", text(rebind, R.id.gcb_get_code));
        String code = code("13800138000");
        type(rebind, R.id.cet_code, code.equals("000000") ? "000001" : "000000");
        host.click(rebind, R.id.v_next);
        host.toasted("验证码错误");
        View second = rebind.getSupportFragmentManager().findFragmentById(R.id.fragment_rebind_second).getView();
        assertFalse(second.isShown());

        type(rebind, R.id.cet_code, code);
        host.click(rebind, R.id.v_next);
        EditText phone = second.findViewById(R.id.cet_phone);
        type(second, R.id.cet_phone, "1391234567");
        host.click(second.findViewById(R.id.gcb_get_code));
        assertEquals("手机号码格式不正确", phone.getError().toString());
        // the clear icon's reach at the field's end, three icons wide (the field stands inset in its parent)
        touch(phone, phone.getWidth() - 3 * phone.getResources().getDrawable(R.mipmap.icon_delete, null).getIntrinsicWidth() + 5);
        assertEquals("", phone.getText().toString());
        assertNull(phone.getCompoundDrawables()[2]);
        host.click(second.findViewById(R.id.gcb_get_code));
        assertEquals("请输入新手机号码", phone.getError().toString());
        type(second, R.id.cet_phone, "13800138000");
        host.click(second.findViewById(R.id.gcb_get_code));
        host.toasted("新手机号与原手机号相同");
        type(second, R.id.cet_phone, "13807550000");
        host.click(second.findViewById(R.id.gcb_get_code));
        host.toasted("该手机号已绑定其他帐号");
        type(second, R.id.cet_phone, "13912345678");
        host.click(second.findViewById(R.id.gcb_get_code));
        type(second, R.id.cet_code, code("13912345678"));
        host.click(second.findViewById(R.id.v_bind));
        host.click(AppHost.dialog().findViewById(R.id.btnCancel));
        assertTrue("not bound without the user's yes", host.follow() instanceof RebindActivity);
        host.click(rebind, R.id.tv_left);
        set = accountSettingsAgain();
        assertEquals("13800138000", text(set, R.id.tvrebind));

        host.click(set, R.id.setlocalcode);
        Activity local = host.follow();
        String[][] codes = {{"", "请输入区号"}, {"755", "不是一个有效的区号"}};
        for (String[] refusal : codes) {
            type(local, R.id.et_loclocode, refusal[0]);
            host.click(local, R.id.btn_ok);
            assertEquals(refusal[1], error(local, R.id.et_loclocode));
        }
        assertTrue(host.follow() instanceof LocalCodeActivity);
    }

    /** After a log-out the next start asks for the log-in. */
    @Test
    public void laterStartAfterLogOutAsksForTheLogIn() {
        MainTabActivity main = logIn(toLogIn(), "80001001", "bobo123");
        host.click(main, R.id.button6);
        host.click(main.getCurrentActivity(), R.id.tv_right);
        Activity settings = host.follow();
        host.click(settings, R.id.logout);
        host.click(AppHost.dialog().findViewById(R.id.btnOk));
        assertTrue(host.follow() instanceof LoginActivity);
        Activity login = restart();
        assertTrue(login instanceof LoginActivity);
        assertEquals("80001001", text(login, R.id.user_login_name));
    }

    // ---- the user's ways through the app ----

    /** A first start of the call app: the splash, then the guide pages. */
    private Activity firstStart() {
        Activity splash = host.launchCallApp();
        assertTrue(AppHost.texts(splash).contains("拨拨网络电话"));
        host.advance(1500);
        Activity guides = host.follow();
        assertTrue(guides instanceof GuidesActivity);
        return guides;
    }

    /** The first start on to the log-in: the guide skipped, "直接登录" on the sign-up. */
    private Activity toLogIn() {
        host.click(firstStart(), R.id.guides_cancel1);
        Activity register = host.follow();
        host.click(register, R.id.tv_login);
        return host.follow();
    }

    /** Logs in on the log-in screen; the app opens its tabs (news of the call service closed) and starts its service. */
    private MainTabActivity logIn(Activity login, String account, String password) {
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.user_login_name, account);
        type(login, R.id.user_login_pwd, password);
        host.click(login, R.id.user_login);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        assertEquals(BoBoService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.okboo.login", service.getAction());
        until(MainTabActivity.class);
        host.closeCallNews();
        return host.running(MainTabActivity.class);
    }

    /** The call app started again (its settings and the call service keep what they hold). */
    private Activity restart() {
        host.close();
        host = new AppHost();
        host.launchCallApp();
        host.advance(1500);
        until(Activity.class);
        return host.closeCallNews();
    }

    /** 我的 -> 设置 -> 帐号设置. */
    private Activity accountSettings(MainTabActivity main) {
        host.click(main, R.id.button6);
        host.click(main.getCurrentActivity(), R.id.tv_right);
        Activity settings = host.follow();
        host.click(settings, R.id.setset);
        return host.follow();
    }

    /** Back from 帐号设置 to the settings, and 帐号设置 again (the screen reads its values as it opens). */
    private Activity accountSettingsAgain() {
        Activity set = host.follow();
        assertTrue(set instanceof SetAccountActivity);
        host.click(set, R.id.tv_left);
        Activity settings = host.follow();
        host.click(settings, R.id.setset);
        return host.follow();
    }

    /** Follows the app until a screen of the type is on top; news dialogs of the call service are closed. */
    private Activity until(Class<? extends Activity> type) {
        Activity top = host.follow();
        for (int i = 0; i < 10 && (!type.isInstance(top) || top instanceof SplashActivity || news(top)); i++) {
            if (news(top)) {
                host.click(top, R.id.btndCancel);
            }
            host.advance(1000);
            top = host.follow();
        }
        assertTrue("on top: " + top, type.isInstance(top));
        return top;
    }

    private static boolean news(Activity top) {
        return top instanceof DialogAct && "msg_dialog".equals(top.getIntent().getAction());
    }

    /** The four tabs: dial pad (with the balance), contacts, recharge and the user's own page. */
    private void assertTabs(MainTabActivity main) {
        assertEquals(4, main.getTabWidget().getTabCount());
        assertTrue(AppHost.texts(main).contains("剩余:28.50"));
        Class<?>[] screens = {ContactsActivity.class, RechargeActivity.class, UserCenterActivity.class, KeypadActivity.class};
        int[] buttons = {R.id.button2, R.id.button3, R.id.button6, R.id.button1};
        for (int i = 0; i < buttons.length; i++) {
            host.click(main, buttons[i]);
            assertTrue(screens[i].isInstance(main.getCurrentActivity()));
        }
    }

    /** The code of the last SMS the call service sent to the phone (the user reads it). */
    private static String code(String phone) {
        Matcher m = Pattern.compile("验证码(\\d{6})").matcher(AppHost.backend().callSms(phone));
        assertTrue(m.find());
        return m.group(1);
    }

    private static boolean dialogSays(String text) {
        return AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains(text);
    }

    /** The error a text field shows. */
    private static String error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError().toString();
    }

    private static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The phone's SMS store: the SMS app puts each message that arrives into the inbox. */
    public static class SmsStore extends ContentProvider {
        private final List<String> inbox = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
            for (int i = inbox.size() - 1; i >= 0; i--) {
                cursor.addRow(new Object[]{inbox.get(i)});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inbox.add(values.getAsString("body"));
            getContext().getContentResolver().notifyChange(uri, null);
            return Uri.withAppendedPath(uri, String.valueOf(inbox.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A finger drags from right to left across the screen, as a user turns a page. */
    private void swipeLeft(Activity a) {
        View root = a.getWindow().getDecorView();
        float y = root.getHeight() / 2f;
        float from = root.getWidth() * 0.8f;
        float to = root.getWidth() * 0.2f;
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        }
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
        host.advance(700);
    }

    private static void waitRealTime(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A tap as a touch (views that listen to touches, not clicks), at x in the view. */
    private void touch(View view, float x) {
        assertTrue(view.isShown());
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
        host.settle();
    }
}
