// Part of the backend stand-in (see BackendServer): the account: country codes, SMS codes (with
// the image captcha for registration), registration, the logins, the password reset, logout,
// binding a phone and changing the bound phone.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AccountApi {
    private AccountApi() {
    }

    /** The SMS types the screens send. */
    static final int SMS_REGISTER = 1;
    static final int SMS_BIND = 2;
    static final int SMS_RESET = 3;
    static final int SMS_LOGIN = 4;
    static final int SMS_OLD_PHONE = 5;

    static void register(Map<String, Api.Route> routes) {
        routes.put("countryCode/list", c -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : c.store.seed.countries) {
                list.add(Api.map("name", m.get("name"), "phoneCode", m.get("phoneCode"), "ico", Views.img(c, (String) m.get("ico"))));
            }
            return list;
        });
        routes.put("sms/create", AccountApi::sendSms);
        // a registered number logs in; a new one goes on to the password step (the code stays valid for it)
        routes.put("register/checkMobile", c -> {
            String mobile = mobile(c);
            String code = c.store.smsCodes.get(phoneCode(c) + mobile);
            if (code == null || !code.equals(c.str("code"))) {
                throw Api.fail("验证码错误");
            }
            Store.User user = c.store.userByMobile(phoneCode(c), mobile);
            if (user == null) {
                return Api.map("token", "");
            }
            c.store.checkSms(phoneCode(c), mobile, c.str("code"));
            return Api.map("token", c.store.newToken(user));
        });
        routes.put("register/mobileAccount", c -> {
            String mobile = mobile(c);
            if (c.store.userByMobile(phoneCode(c), mobile) != null) {
                throw Api.fail("该手机号已注册");
            }
            String password = password(c);
            Store.User inviter = null;
            String inviteCode = c.str("inviteCode").trim();
            if (!inviteCode.isEmpty()) {
                for (Store.User u : c.store.users.values()) {
                    if (u.inviteCode.equalsIgnoreCase(inviteCode)) {
                        inviter = u;
                    }
                }
                if (inviter == null) {
                    throw Api.fail("邀请码不存在");
                }
            }
            if (!c.store.checkSms(phoneCode(c), mobile, c.str("code"))) {
                throw Api.fail("验证码错误");
            }
            Store.User user = new Store.User();
            user.id = c.store.newId();
            user.mobile = mobile;
            user.phoneCode = phoneCode(c);
            user.password = password;
            user.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
            user.inviteCode = Long.toString(100000 + user.id * 7919 % 900000, 36).toUpperCase();
            user.invitedBy = inviter == null ? 0 : inviter.id;
            user.createTime = Store.now();
            c.store.users.put(user.id, user);
            if (!c.str("deviceUuid").isEmpty()) {
                c.store.devices.add("android:" + c.str("deviceUuid"));
            }
            return Api.ok("注册成功");
        });
        routes.put("login/mobileAndPassword", c -> {
            Store.User user = c.store.userByMobile(phoneCode(c), mobile(c));
            if (user == null || user.password.isEmpty() || !user.password.equals(c.str("password"))) {
                throw Api.fail("手机号或密码错误");
            }
            return Api.map("token", c.store.newToken(user));
        });
        routes.put("login/mobile", c -> {
            Store.User user = registered(c);
            if (!c.store.checkSms(phoneCode(c), user.mobile, c.str("code"))) {
                throw Api.fail("验证码错误");
            }
            return Api.map("token", c.store.newToken(user));
        });
        routes.put("password/find", c -> {
            Store.User user = registered(c);
            String password = password(c);
            if (!c.store.checkSms(phoneCode(c), user.mobile, c.str("code"))) {
                throw Api.fail("验证码错误");
            }
            user.password = password;
            return Api.ok("密码重置成功");
        });
        routes.put("logout", c -> {
            c.login();
            c.store.tokens.remove(c.exchange.getRequestHeaders().getFirst("token"));
            return Api.ok("退出成功");
        });
        // the first phone of an account, or (after changeMobile/verify) a new one in place of the old
        routes.put("bind/mobile", c -> {
            Store.User user = c.login();
            String mobile = mobile(c);
            if (!user.mobile.isEmpty() && !user.oldMobileChecked) {
                throw Api.fail("请先验证原手机号");
            }
            Store.User owner = c.store.userByMobile(user.phoneCode, mobile);
            if (owner != null && owner != user) {
                throw Api.fail("该手机号已被绑定");
            }
            if (!c.store.checkSms(user.phoneCode, mobile, c.str("code"))) {
                throw Api.fail("验证码错误");
            }
            user.mobile = mobile;
            user.oldMobileChecked = false;
            return Api.ok("绑定成功");
        });
        routes.put("changeMobile/verify", c -> {
            Store.User user = c.login();
            if (!user.mobile.equals(mobile(c))) {
                throw Api.fail("手机号与当前绑定的不一致");
            }
            if (!c.store.checkSms(user.phoneCode, user.mobile, c.str("code"))) {
                throw Api.fail("验证码错误");
            }
            user.oldMobileChecked = true;
            return Api.ok("验证成功");
        });
    }

    /**
     * Sends a code to the number: registration needs the text of the captcha image drawn for the
     * key; a reset or a login needs a registered number; a bind a number no other account has; the
     * check of the old phone the account's own number.
     */
    private static Object sendSms(Call c) {
        String mobile = mobile(c);
        int type = c.integer("type");
        if (type == SMS_REGISTER) {
            String text = c.store.captchas.get(c.str("key"));
            if (text == null || !text.equalsIgnoreCase(c.str("capCode").trim())) {
                throw Api.fail("图形验证码错误");
            }
            c.store.captchas.remove(c.str("key"));
        } else if (type == SMS_RESET || type == SMS_LOGIN) {
            registered(c);
        } else if (type == SMS_BIND) {
            Store.User user = c.login();
            Store.User owner = c.store.userByMobile(user.phoneCode, mobile);
            if (owner != null && owner != user) {
                throw Api.fail("该手机号已被绑定");
            }
        } else if (type == SMS_OLD_PHONE) {
            if (!c.login().mobile.equals(mobile)) {
                throw Api.fail("手机号与当前绑定的不一致");
            }
        }
        c.store.sendSms(phoneCode(c), mobile);
        return "验证码已发送";
    }

    private static String mobile(Call c) {
        String mobile = c.str("mobile").trim();
        if (mobile.isEmpty()) {
            throw Api.fail("请输入手机号");
        }
        return mobile;
    }

    /** The dialling code sent, "86" when the app has none stored yet. */
    private static String phoneCode(Call c) {
        String code = c.str("phoneCode").trim();
        return code.isEmpty() ? "86" : code;
    }

    private static Store.User registered(Call c) {
        Store.User user = c.store.userByMobile(phoneCode(c), mobile(c));
        if (user == null) {
            throw Api.fail("该手机号未注册");
        }
        return user;
    }

    private static String password(Call c) {
        String password = c.str("password");
        if (password.length() < 6 || password.contains(" ")) {
            throw Api.fail("密码至少6位，且不能有空格");
        }
        return password;
    }
}
