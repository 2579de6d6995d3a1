package com.lanvevio.account;

import static com.lanvevio.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.AppHost;
import com.lanvevio.MainActivity;
import com.lanvevio.R;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.account.BindCodeActivity;
import com.lanvevio.ui.account.BindMobileActivity;
import com.lanvevio.ui.account.LoginAccountFragment;
import com.lanvevio.ui.account.LoginActivity;
import com.lanvevio.ui.account.LoginPhoneFragment;
import com.lanvevio.ui.account.PwdResetActivity;
import com.lanvevio.ui.account.RegisPhoneActivity;
import com.lanvevio.ui.account.RegisterPwdActivity;
import com.lanvevio.ui.account.UpdateBindPhoneActivity;
import com.lanvevio.ui.account.UpdatePhoneSuccessActivity;
import com.lanvevio.ui.activity.SelectCountryActivity;
import com.lanvevio.ui.activity.my.PhoneBindActivity;
import com.lanvevio.ui.activity.my.SettingActivity;
import com.lanvevio.ui.activity.my.UpdateUserInfoActivity;
import com.lanvevio.utils.LoadPdUtils;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.TestAccounts;

/** Log in, register, reset the password, bind a phone, change the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Assigned by each test itself, so it stays null when a test fails before building one.
     * close() checks for that.
     */
    private AppHost host;

    @After
    public void close() {
        if (host != null) {
            host.close();
        }
    }

    /** Lets the app and the stand-in run until the condition holds (a reply may take a moment). */
    private boolean until(BooleanSupplier done) {
        // Runs at most 25 settle rounds and none if the condition already holds. It returns the
        // final check, so callers either assert on it or go on and let a later assertion fail.
        for (int i = 0; i < 25 && !done.getAsBoolean(); i++) {
            host.settle();
        }
        return done.getAsBoolean();
    }

    /** The screen the app starts next. */
    private Activity next() {
        // Waits for a pending activity start and then follows it. The wait's result is not checked
        // here.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return host.follow();
    }

    /** The app showed this message since the last check. */
    private void toast(String text) {
        // The reset means a later toast() for the same text can match only a newly shown toast,
        // not this one.
        assertTrue("no toast " + text + ", last: " + AppHost.toast(), until(() -> ShadowToast.showedToast(text)));
        ShadowToast.reset();
    }

    private String sms(String mobile) {
        until(() -> AppHost.backend().smsCode("86", mobile) != null);
        return AppHost.backend().smsCode("86", mobile);
    }

    /**
     * Sets the text directly, with no key events. The view must be a TextView or the cast fails.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    /** The main screen on its My tab. */
    private MainActivity myTab() {
        // rd_five opens the My tab. Tests click it again after returning from another screen so
        // that the check looks at that tab.
        MainActivity main = host.start(MainActivity.class);
        host.click(main, R.id.rd_five);
        return main;
    }

    /** The login screen's tab of this kind (phone and code, or phone and password). */
    private static View tab(Activity login, Class<? extends Fragment> kind) {
        // Returns the view of the first fragment of that class. An AssertionError names the
        // missing kind.
        for (Fragment f : ((FragmentActivity) login).getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /**
     * Fills the password tab's fields and submits. Each caller then checks a toast or that the
     * login screen finishes.
     */
    private void passwordLogin(Activity login, String mobile, String password) {
        View tab = tab(login, LoginAccountFragment.class);
        type(tab, R.id.et_account, mobile);
        type(tab, R.id.et_passworld, password);
        host.click(tab.findViewById(R.id.btn_login));
    }

    @Test
    public void loginByPhoneAndCodeFromTheMyTabShowsTheNickname() {
        host = AppHost.withDomain();
        MainActivity main = myTab();
        host.click(main, R.id.tv_go_login);
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        View phone = tab(login, LoginPhoneFragment.class);
        type(phone, R.id.et_account, "13800000003");
        host.click(phone.findViewById(R.id.tv_code));
        type(phone, R.id.edt_code, sms("13800000003"));
        host.click(phone.findViewById(R.id.btn_login));
        // The login screen closing is the sign of success. follow() then returns to the main
        // screen before the My tab is checked.
        assertTrue(until(login::isFinishing));
        host.follow();
        host.click(main, R.id.rd_five);
        // The nickname appears in the container fl only once the user-info reply has arrived,
        // hence until().
        assertTrue(until(() -> AppHost.texts(main.findViewById(R.id.fl)).contains("露娜")));
        assertEquals("13800000003", SPUtils.getInstance().getString("mobile"));
        assertEquals("86", SPUtils.getInstance().getString("phone_code"));
    }

    @Test
    public void rules_emptyPhoneWrongCodeWrongOrShortPasswordAndTheChosenCountryIsSent() {
        host = AppHost.withDomain();
        Activity login = host.start(LoginActivity.class);      // as a login guard starts it
        View phone = tab(login, LoginPhoneFragment.class);
        host.click(phone.findViewById(R.id.tv_code));
        toast("请输入手机号");
        type(phone, R.id.et_account, "13800000003");
        host.click(phone.findViewById(R.id.tv_code));
        // Picks a code that surely differs from the one sent: 222222 if the real code is 111111,
        // otherwise 111111.
        type(phone, R.id.edt_code, sms("13800000003").equals("111111") ? "222222" : "111111");
        // The check after this click requires the loading wait to be gone once this attempt has
        // failed. Only the second click gets the wrong-code reply.
        host.unreachable(() -> host.click(phone.findViewById(R.id.btn_login)));
        assertFalse(LoadPdUtils.getInstance().isShow());       // the login failed: its wait has ended
        host.click(phone.findViewById(R.id.btn_login));
        toast("验证码错误");

        // luna12 is the wrong password, while luna123 logs this number in elsewhere. luna has 4
        // characters and hits the under-6 rule.
        passwordLogin(login, "13800000003", "luna12");
        toast("手机号或密码错误");
        passwordLogin(login, "13800000003", "luna");
        toast("密码低于6位数");
        assertFalse(login.isFinishing());

        // +852 picked from the country list: the number is not registered there
        View account = tab(login, LoginAccountFragment.class);
        host.click(account.findViewById(R.id.ll_phone_code));
        Activity countries = next();
        assertTrue(countries instanceof SelectCountryActivity);
        RecyclerView list = countries.findViewById(R.id.rv_list);
        // The list fills after a reply. Row 1 of the 3 rows is Hong Kong.
        until(() -> list.getChildCount() == 3);
        assertEquals("中国香港", text(list.getChildAt(1), R.id.tv_country_name));
        assertEquals("+852", text(list.getChildAt(1), R.id.tv_phone_code));
        host.click(list.getChildAt(1));
        assertTrue(countries.isFinishing());
        assertEquals("+852", text(account, R.id.tv_phone_code));
        // The country's code is now +852, so the same number and password are rejected.
        passwordLogin(login, "13800000003", "luna123");
        toast("手机号或密码错误");
        assertFalse(login.isFinishing());
    }

    @Test
    public void aReplyWithCode600001ClearsTheSessionAndOpensLogin() {
        host = AppHost.withDomain().signedIn(3);
        AppHost.backend().reset();      // the stand-in no longer knows the session
        MainActivity main = myTab();
        assertTrue(next() instanceof LoginActivity);
        // Both keys are emptied rather than removed, and the My tab falls back to its login
        // prompt.
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertEquals("", SPUtils.getInstance().getString("userId"));
        assertTrue(AppHost.texts(main.findViewById(R.id.fl)).contains("登录/注册"));
    }

    @Test
    public void registerWithCaptchaAndSmsCodeThenPasswordAndInviteCodeLogsTheNewUserIn() {
        host = AppHost.withDomain();
        SPUtils.getInstance().put("invite_code", "STAR02");     // as the launch kept it from the clipboard
        Activity login = host.start(LoginActivity.class);
        host.click(login, R.id.tv_register);
        Activity regis = next();
        assertTrue(regis instanceof RegisPhoneActivity);
        type(regis, R.id.et_account, "13900000009");
        until(() -> TestAccounts.lastCaptcha(AppHost.backend()) != null);
        type(regis, R.id.edt_captcha, TestAccounts.lastCaptcha(AppHost.backend()));
        host.click(regis, R.id.tv_code);
        toast("验证码已发送");
        type(regis, R.id.edt_code, sms("13900000009"));
        host.click(regis, R.id.tv_submit);
        Activity pwd = next();
        assertTrue(pwd instanceof RegisterPwdActivity);
        // The invite code put into SPUtils before the start is shown prefilled here.
        assertEquals("STAR02", text(pwd.getWindow().getDecorView(), R.id.et_invitation_code));
        type(pwd, R.id.edt_code, "abc123");
        type(pwd, R.id.et_pwd_confirm, "abc123");
        host.click(pwd, R.id.tv_submit);
        assertTrue(next() instanceof UpdateUserInfoActivity);
        assertTrue(regis.isFinishing() && pwd.isFinishing());
        assertEquals("用户0009", RetrofitService.getInstance().create(HttpService.class).userInfo("").blockingFirst().getData().getNickname());
        assertEquals(2, TestAccounts.invitedBy(AppHost.backend(), "13900000009"));
    }

    @Test
    public void rules_wrongCaptchaKnownNumberLogsInPasswordsDifferUnknownInviteCode() {
        host = AppHost.withDomain();
        Activity regis = host.start(RegisPhoneActivity.class);
        type(regis, R.id.et_account, "13800000002");
        until(() -> TestAccounts.lastCaptcha(AppHost.backend()) != null);
        // The x prefix makes the captcha wrong. The correct one is typed next.
        type(regis, R.id.edt_captcha, "x" + TestAccounts.lastCaptcha(AppHost.backend()));
        host.click(regis, R.id.tv_code);
        toast("图形验证码错误");
        type(regis, R.id.edt_captcha, TestAccounts.lastCaptcha(AppHost.backend()));
        host.click(regis, R.id.tv_code);
        type(regis, R.id.edt_code, sms("13800000002"));
        host.click(regis, R.id.tv_submit);
        assertTrue(until(regis::isFinishing));     // a registered number is logged in instead
        assertFalse(SPUtils.getInstance().getString("token").isEmpty());

        // Opens step two directly with the extras it reads, skipping the phone step.
        Intent step2 = new Intent().putExtra("mobile", "13900000010").putExtra("phoneCode", "86").putExtra("code", "123456");
        Activity pwd = host.start(RegisterPwdActivity.class, step2);
        type(pwd, R.id.edt_code, "abc123");
        // The confirmation differs in its last character.
        type(pwd, R.id.et_pwd_confirm, "abc124");
        host.click(pwd, R.id.tv_submit);
        toast("两次密码输入不一致，请确认");
        type(pwd, R.id.et_pwd_confirm, "abc123");
        // The passwords now match, so the only fault left is the unknown invite code, and the
        // screen stays open.
        type(pwd, R.id.et_invitation_code, "NOSUCH");
        host.click(pwd, R.id.tv_submit);
        toast("邀请码不存在");
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void resetTheForgottenPasswordFromTheMyTabThenOnlyTheNewOneLogsIn() {
        host = AppHost.withDomain();
        MainActivity main = myTab();
        // The reset is reached from the My tab without being logged in.
        host.click(main, R.id.rl_reset);
        Activity reset = next();
        assertTrue(reset instanceof PwdResetActivity);
        type(reset, R.id.et_account, "13800000003");
        host.click(reset, R.id.tv_code);
        type(reset, R.id.edt_code, sms("13800000003"));
        type(reset, R.id.et_new_pwd, "luna456");
        host.click(reset, R.id.tv_submit);
        toast("密码重置成功");
        assertTrue(reset.isFinishing());

        host.follow();
        host.click(main, R.id.tv_go_login);
        Activity login = next();
        // The old password must now fail and the new one succeed.
        passwordLogin(login, "13800000003", "luna123");
        toast("手机号或密码错误");
        passwordLogin(login, "13800000003", "luna456");
        assertTrue(until(login::isFinishing));
    }

    @Test
    public void bindAPhoneFromTheSettingsToAnAccountThatHasNone() {
        // Account 4 has no phone, so the settings entry opens the bind screen.
        host = AppHost.withDomain().signedIn(4);
        MainActivity main = myTab();
        host.click(main, R.id.ll_setting);
        Activity settings = next();
        assertTrue(settings instanceof SettingActivity);
        host.click(settings, R.id.rl_account_bind);
        Activity bind = next();
        assertTrue(bind instanceof BindMobileActivity);
        type(bind, R.id.et_account, "13900000004");
        host.click(bind, R.id.tv_code);
        type(bind, R.id.edt_code, sms("13900000004"));
        host.click(bind, R.id.tv_submit);
        toast("绑定成功");
        assertTrue(bind.isFinishing());
        assertEquals("13900000004", SPUtils.getInstance().getString("mobile"));

        host.follow();
        host.click(settings, R.id.rl_account_bind);     // the account now has a phone: it is shown
        Activity phone = next();
        assertTrue(phone instanceof PhoneBindActivity);
        // The number is masked as the first 3 digits, four stars and the last 4 digits, followed
        // by two spaces and the change label.
        assertEquals("139****0004  更改", text(phone.getWindow().getDecorView(), R.id.tv_phone));
    }

    @Test
    public void changeTheBoundPhoneWithTwoSmsChecksThenOnlyTheNewOneLogsIn() {
        host = AppHost.withDomain().signedIn(3);
        MainActivity main = myTab();
        host.click(main, R.id.ll_setting);
        Activity settings = next();
        host.click(settings, R.id.rl_account_bind);
        Activity phone = next();
        assertTrue(phone instanceof PhoneBindActivity);
        assertEquals("138****0003  更改", text(phone.getWindow().getDecorView(), R.id.tv_phone));
        host.click(phone, R.id.rl_bind_view);
        Activity oldCode = next();
        assertTrue(oldCode instanceof BindCodeActivity);
        assertEquals("验证码已发送至您的手机 138****0003", text(oldCode.getWindow().getDecorView(), R.id.tv_code_txt));
        // Typing the code alone moves on, with no submit click. next() waits for the screen that
        // follows.
        type(oldCode, R.id.et_code, sms("13800000003"));
        Activity update = next();
        assertTrue(update instanceof UpdateBindPhoneActivity);
        type(update, R.id.et_account, "13900000033");
        host.click(update, R.id.tv_submit);
        Activity newCode = next();
        assertTrue(newCode instanceof BindCodeActivity);
        type(newCode, R.id.et_code, sms("13900000033"));
        Activity done = next();
        assertTrue(done instanceof UpdatePhoneSuccessActivity);
        // Changing the phone ends the session: the earlier screens are finished and the token is
        // emptied.
        host.click(done, R.id.tv_login);
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        assertTrue(settings.isFinishing() && phone.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("token"));

        passwordLogin(login, "13800000003", "luna123");     // the old number is gone
        toast("手机号或密码错误");
        passwordLogin(login, "13900000033", "luna123");
        assertTrue(until(login::isFinishing));
    }

    @Test
    public void rules_unknownNumberTakenNumberWrongCode() {
        host = AppHost.withDomain().signedIn(4);
        Activity reset = host.start(PwdResetActivity.class);
        type(reset, R.id.et_account, "13900000099");
        host.click(reset, R.id.tv_code);
        toast("该手机号未注册");

        Activity bind = host.start(BindMobileActivity.class);
        // 13800000002 is already registered (see the register test), so it cannot be bound to
        // account 4.
        type(bind, R.id.et_account, "13800000002");
        host.click(bind, R.id.tv_code);
        toast("该手机号已被绑定");

        // Switches to account 3 for the old-phone check, whose code is never typed correctly here.
        host.signedIn(3);
        Activity code = host.start(BindCodeActivity.class, new Intent().putExtra("mobile", "13800000003").putExtra("startFlag", "old"));
        type(code, R.id.et_code, "000000");
        toast("验证码错误");
        assertFalse(code.isFinishing());
    }
}
