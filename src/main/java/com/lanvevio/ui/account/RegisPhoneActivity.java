/*
 * Drives a phone sign-in and registration screen where the user enters an area code, a phone
 * number, an image captcha and an SMS code. initView restores a saved area code, loads a captcha
 * image keyed by captchaKey, registers for EventBus events and watches the two text fields so that
 * setView can enable the buttons. Tapping tv_code sends the number and captcha through getVcode,
 * and a success starts a 60-second countdown tracked by the counting flag. Tapping tv_submit calls
 * checkMobile, which either stores a returned token and closes the screen or opens
 * RegisterPwdActivity with the entered values. initView uses mEdAccount and mEdCode, which only
 * the view binder assigns, so binding must happen first.
 */
package com.lanvevio.ui.account;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.entity.CountryCodeBean;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.login.CheckMobileBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.utils.glide.ImageLoadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RegisPhoneActivity extends BaseActivity<BasePresenter>  implements View.OnClickListener {
   ImageView ivCaptcha;
   EditText edtCaptcha;

   EditText mEdAccount;
   EditText mEdCode;

   //验证码
   TextView mTvCode;
   TextView mTvSubmit;
   private TextView mTvPhoneCode;//区号


   /**
    * Character counts of the phone and SMS-code fields, refreshed by the text watchers and read by
    * setView.
    */
   private int accountNum;
   private int codeNum;
   /**
    * Key of the captcha image currently shown, replaced on each showCaptcha call and sent
    * alongside the typed captcha in getVcode.
    */
   private String captchaKey;//验证图片码

   //默认86
   private String phoneCode="86";

   /**
    * Counts down 60 seconds in 1-second ticks, and integer division shows whole seconds, e.g.
    * 59400 ms left prints "59s". The null checks skip UI updates once unbind has cleared mTvCode.
    */
   CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
         if (mTvCode != null) {
            mTvCode.setText(millisUntilFinished / 1000 + "s");
            // Keeps the send button disabled for the whole countdown.
            mTvCode.setEnabled(false);
         }
      }

      @Override
      public void onFinish() {
         // Clearing counting lets setView enable the send button again on later text changes.
         counting = false;
         if (mTvCode != null) {
            mTvCode.setText("发送");
            mTvCode.setEnabled(true);
         }
      }
   };
   private ImageView ivCountry;
   private String url;//区号图片地址
   /**
    * Set true by a successful SMS send and cleared only in onFinish; CountDownTimer.cancel does
    * not run onFinish.
    */
   private boolean counting;

   @Override
   protected int getLayoutId() {
      return R.layout.activity_regis_phone;
   }

   @Override
   protected BasePresenter initPresenter() {
      // No presenter is supplied; the network calls below go straight through RetrofitService.
      return null;
   }

   @Override
   protected void initView() {

      mTvPhoneCode = findViewById(R.id.tv_phone_code);
      ivCountry = (ImageView) findViewById(R.id.iv_country);

      // A non-empty value stored under phone_code, together with the country_img URL, replaces the
      // default 86 and loads its flag.
      if (!StringUtils.isEmpty(SPUtils.getInstance().getString("phone_code"))){
         url = SPUtils.getInstance().getString("country_img");
         phoneCode = SPUtils.getInstance().getString("phone_code");
         setPhoneCode();
      }

      //加载验证码
      showCaptcha();

      // Enables the select_country and login_results subscribers below; the unregister call in
      // onDestroy balances it.
      EventBus.getDefault().register(this);
      //沉浸式
      Handler handler = new Handler();
      // Applies dark status-bar text 10 ms later through a Handler on the current thread's looper
      // rather than right away.
      handler.postDelayed(new Runnable() {
         @Override
         public void run() {
            StatusBarUtil.setStatusTextColor(true, RegisPhoneActivity.this);
         }
      }, 10L);
      mEdAccount.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {

         }

         @Override
         public void afterTextChanged(Editable editable) {
            // Only the length is kept, because setView decides from lengths, not content.
            accountNum = editable.length();
            setView();
         }
      });
      mEdCode.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {

         }

         @Override
         public void afterTextChanged(Editable editable) {
            codeNum = editable.length();
            setView();
         }
      });

   }

   /**
    * 根据EditText输入内容来决定两个按钮的状态
    */
   private void setView() {
      // An 11-digit number gives accountNum 11 > 6, so the send button follows counting. With 6 or
      // fewer characters it stays disabled, even when no countdown is running.
      if (accountNum > 6) {
         mTvCode.setEnabled(!counting);
      } else {
         mTvCode.setEnabled(false);
      }
      // Submit needs at least 7 number characters and 4 code characters. For example, 11 and 4
      // enable it with opaque white text, while 11 and 3 disable it with faded white text (alpha
      // 0x33).
      if (accountNum > 6 && codeNum > 3) {
         mTvSubmit.setEnabled(true);
         mTvSubmit.setTextColor(Color.parseColor("#ffffffff"));
      } else {
         mTvSubmit.setEnabled(false);
         mTvSubmit.setTextColor(Color.parseColor("#33ffffff"));
      }
   }

   /**
    * 需要进行检测的View添加统一的OnClickListener
    */
   @Override
   public void onClick(View view) {
      // Dispatches by id for the views the binder routes here. Ids with no case fall through with
      // no effect.
      switch (view.getId()) {
         case R.id.iv_back:
         // Both ids close the screen, cancelling the countdown first so no later tick touches the
         // view.
         case R.id.tv_regis://取消
            AppUtils.hideInput(this);
            if (countDownTimer != null)
               countDownTimer.cancel();
            finish();
            break;
         case R.id.ll_phone_code:
            //选择区号
            Navigation.toSelectCountry();
            break;
         case R.id.tv_code:
            //发送验证码到手机
            if (AppUtils.noFastClick()) {
               if (!NetworkUtils.isConnected()) {
                  ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                  return;
               }
               String account = mEdAccount.getText().toString().trim();
               if (AppUtils.isSpace(account)) {
                  ToastUtils.showCenterToast("请输入手机号");
                  return;
               }
               String captcha = edtCaptcha.getText().toString();
               if (AppUtils.isSpace(captcha)) {
                  ToastUtils.showCenterToast("请输入验证码");
                  return;
               }
               //type 1 注册
               getVcode(account, phoneCode, 1, captcha, captchaKey);
            }
            break;
         case R.id.tv_submit:
            if (AppUtils.noFastClick()) {
               if (!NetworkUtils.isConnected()) {
                  ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                  return;
               }
               String account = mEdAccount.getText().toString().trim();
               if (AppUtils.isSpace(account)) {
                  ToastUtils.showCenterToast("请输入手机号");
                  return;
               }
               String code = mEdCode.getText().toString().trim();
               if (AppUtils.isSpace(code)) {
                  ToastUtils.showCenterToast("请输入验证码");
                  return;
               }

               // phoneCode holds the default, the saved code, or the last select_country choice.
               checkMobile(account,phoneCode,code);
            }
            break;

         case R.id.iv_Captcha:
            // A refresh fetches a new key and image, so the typed captcha is cleared because it
            // belonged to the previous key.
            if (AppUtils.noFastClick2()) {
               showCaptcha();
               edtCaptcha.setText("");
               edtCaptcha.setHint("请输入图形验证码");
            }

            break;
      }
   }

   /**
    * 获取短信验证码
    */
   public void getVcode(String mobile, String phoneCode, int type, String captcha, String captchaKey) {
      // Runs the request on the IO scheduler and delivers the result on the main thread, where the
      // views and the timer are touched.
      RetrofitService.getInstance().create(HttpService.class).
              getVcode(mobile, phoneCode, type, captcha, captchaKey)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Observer<Respond>() {
                 @Override
                 public void onSubscribe(Disposable d) {

                 }

                 @Override
                 public void onNext(Respond respond) {
                    // Only code 200 starts the countdown. counting is set before start so that
                    // setView keeps the send button disabled during it. Other codes show the
                    // server's message and leave the button usable.
                    if (respond.getCode() == 200){
                       //验证码已发送
                       counting = true;
                       if (countDownTimer != null)
                          countDownTimer.start();
                       ToastUtils.showCenterToast(respond.getData());
                    }else {
                       ToastUtils.showCenterToast(respond.getMsg());
                    }
                 }

                 @Override
                 public void onError(Throwable e) {
                    // Any transport or parsing failure is reported as a network error.
                    ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                 }

                 @Override
                 public void onComplete() {

                 }
              });
   }

   /**
    * 检测手机号和验证码
    * @param mobile
    * @param phoneCode
    * @param code
    */
   private void checkMobile(String mobile, String phoneCode, String code) {
      RetrofitService.getInstance().create(HttpService.class)
              .checkMobile(mobile,phoneCode,code)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Observer<CheckMobileBean>() {
                 @Override
                 public void onSubscribe(Disposable d) {

                 }

                 @Override
                 public void onNext(CheckMobileBean bean) {
                    // Code 200 has three outcomes. A non-blank token signs the account in. A blank
                    // token, or no data object, leads to RegisterPwdActivity with mobile,
                    // phoneCode and code under those keys. Other codes show the message as a
                    // toast.
                    if (bean != null && bean.getCode() == 200) {
                       if (bean.getData() != null) {
                          if (!AppUtils.isSpace(bean.getData().getToken())) {
                             if (countDownTimer != null)
                                countDownTimer.cancel();
                             AppUtils.hideInput(RegisPhoneActivity.this);
                             //token:登录成功
                             SPUtils.getInstance().put("token", bean.getData().getToken());
                             // This post also reaches this activity's own loginResults subscriber,
                             // which cancels the timer and calls finish as well.
                             EventBus.getDefault().post("login", "login_results");
                             if (KeyboardUtils.isSoftInputVisible(RegisPhoneActivity.this)) {
                                KeyboardUtils.hideSoftInput(RegisPhoneActivity.this);
                             }
                             finish();
                          } else {
                             //用户未注册去注册
                             Bundle bundle = new Bundle();
                             bundle.putString("mobile", mobile);
                             bundle.putString("phoneCode", phoneCode);
                             bundle.putString("code", code);
                             // This screen stays open behind RegisterPwdActivity and closes when a
                             // login_results event arrives.
                             ActivityUtils.startActivity(bundle, RegisterPwdActivity.class);
                          }
                       } else {
                          Bundle bundle = new Bundle();
                          bundle.putString("mobile", mobile);
                          bundle.putString("phoneCode", phoneCode);
                          bundle.putString("code", code);
                          ActivityUtils.startActivity(bundle, RegisterPwdActivity.class);

                       }
                    } else {
                       ToastUtils.showCenterToast(bean.getMsg());
                    }
                 }

                 @Override
                 public void onError(Throwable e) {
                    ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                 }

                 @Override
                 public void onComplete() {

                 }
              });
   }


   /**
    * 登录结果返回
    *
    * @param result
    */
   @Subscriber(tag = "login_results")
   private void loginResults(String result) {
      // Runs for any login_results post, including the one checkMobile sends, and ignores the
      // String payload.
      if (countDownTimer != null)
         countDownTimer.cancel();
      finish();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Cancelling stops pending ticks after destruction, and unregister balances the register
      // call in initView.
      if (countDownTimer != null)
         countDownTimer.cancel();
      EventBus.getDefault().unregister(this);
   }

   /**
    * 选择国家区号返回
    *
    * @param dataBean
    */
   @Subscriber(tag = "select_country")
   public void selectCountry(CountryCodeBean.DataBean dataBean) {

      // The event payload replaces both the code and its flag URL, then setPhoneCode redraws them.
      phoneCode = dataBean.getPhoneCode();
      url = dataBean.getIco();
      setPhoneCode();
   }

   private void setPhoneCode() {
      mTvPhoneCode.setText("+"+phoneCode);
      // Glide.with(this) ties the load to this activity's lifecycle. The flag is set only when the
      // image arrives, so a failed load leaves the previous drawable in place.
      Glide.with(this)
              .load(url)
              .into(new SimpleTarget<Drawable>() {
                 @Override
                 public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    ivCountry.setImageDrawable(resource);

                 }
              });

   }
   /**
    * 验证码
    */
   private void showCaptcha() {

      // Each call takes a fresh key and builds the image URL from the stored domain, then
      // captcha?key=, then that key, so the shown image and the key sent by getVcode stay paired.
      captchaKey = AppUtils.getInstance().getCaptchaKey();
      ImageLoadUtils.getInstance().loadImage(ivCaptcha, SPUtils.getInstance().getString("domain") + "captcha?key="+captchaKey);

   }
}
