package com.lanvevio.okhttp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.application.MyApplication;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.ui.account.LoginActivity;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpStatusInterceptorNormal implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Context context = MyApplication.getContext();
        Response response = null;
        try {
            response = chain.proceed(chain.request());
            // string() reads the whole body and closes it, so it can be read only once. json is
            // wrapped in a new body right away so later readers still get the content.
            String json = response.body().string();
            ResponseBody readBody = ResponseBody.create(response.body().contentType(), json);
            response = response.newBuilder().body(readBody).build();
            //系统错误： 服务端异常（遗漏字段，数据传错，越界等）   服务端直接返回的
            if(json.contains("error")&&("Internal Server Error".equals(JSON.parseObject(json).get("error")) || "Bad Request".equals(JSON.parseObject(json).get("error")))) {
                ToastUtils.showCenterToast("服务器正在升级，请稍后");
            }
            // Code 600001 while logged in clears the token, notifies "login_exit" subscribers,
            // removes the stored user and opens the login screen.
            if (600001 == ((Integer) JSON.parseObject(json).get("code"))&&AccountManageUtil.isLogin(context) ){
                SPUtils.getInstance().put("token","");
                EventBus.getDefault().post("", "login_exit");
                AccountManageUtil.removeUser(context);
                //清空账户信息
                ActivityUtils.startActivity(LoginActivity.class);
            }else {
                ResponseBody responseBody = ResponseBody.create(response.body().contentType(), json);
                response = response.newBuilder().body(responseBody).build();
            }

        } catch (Exception e) {
            // An IOException before a response exists is rethrown; any other exception is only printed.
            e.printStackTrace();
            if (response == null && e instanceof IOException) {
                throw (IOException) e;
            }
        }
        return response;
    }
}
