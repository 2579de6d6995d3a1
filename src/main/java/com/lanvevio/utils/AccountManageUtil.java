/*
 * Reads and writes login state in the default SPUtils store. A non-blank "token" value counts as
 * logged in. loginSuccess stores the user's id, admin flag, fan count and mobile under their own
 * keys for other screens. removeUser deletes those four keys but not "token", so isLogin still
 * answers from the token alone.
 */
package com.lanvevio.utils;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanvevio.entity.user.UserInfoBean;

/**
 * 登录状态：有 token 即为已登录；用户资料中各页面要读的值存在本地
 */
public class AccountManageUtil {

    private AccountManageUtil() {
    }

    public static boolean isLogin(Context context) {
        return !StringUtils.isTrimEmpty(SPUtils.getInstance().getString("token"));
    }

    public static void loginSuccess(Context context, UserInfoBean.DataBean user) {
        // A null user leaves every stored value unchanged.
        if (user == null) {
            return;
        }
        SPUtils.getInstance().put("userId", String.valueOf(user.getId()));
        SPUtils.getInstance().put("isAdmin", user.getIsAdmin());
        SPUtils.getInstance().put("funCount", user.getFunCount());
        // An empty mobile keeps any previously stored mobile instead of overwriting it.
        if (!StringUtils.isEmpty(user.getMobile())) {
            SPUtils.getInstance().put("mobile", user.getMobile());
        }
    }

    public static void removeUser(Context context) {
        SPUtils.getInstance().remove("userId");
        SPUtils.getInstance().remove("isAdmin");
        SPUtils.getInstance().remove("funCount");
        SPUtils.getInstance().remove("mobile");
    }
}
