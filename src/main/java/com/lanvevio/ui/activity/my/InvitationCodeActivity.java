/*
 * Shows the user's invite code, invite count, promotion link and a QR code of that link, all
 * filled from a single accountRegis request made in initView. The response sets copyText and
 * copyUrlText, which the copy buttons put on the clipboard; until it arrives both are null and
 * copying does nothing. A long press on the code area saves the whole root layout as a PNG. The
 * request's Disposable is kept so that onDestroy can cancel it.
 */
package com.lanvevio.ui.activity.my;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.entity.user.UserRegisterBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.Constants;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.QRCodeUtil;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 邀请码页面
 *
 */
public class InvitationCodeActivity extends BaseActivity<BasePresenter> {

    private TextView tvCopyInvitationCode;
    private TextView tvMyCommission;
    private TextView tvInvitationNumber;
    private TextView tvInvitationCode;
    private String copyText;
    private String copyUrlText;
    private ImageView mIvQRCode;
    private TextView tvOfficial;
    private int blue;
    private ViewGroup rlRoot;
    private ViewGroup rlCode;
    private Disposable disposable;

    @Override
    protected void initView() {
        // Link colour used for the promotion URL span.
        blue = getResources().getColor(R.color.cl_0C69FF);

        rlRoot = findViewById(R.id.rl_root);
        tvCopyInvitationCode = findViewById(R.id.tv_copy_invitation_code);
        tvMyCommission = findViewById(R.id.tv_my_commission);
        tvInvitationNumber = findViewById(R.id.tv_invitation_number);
        tvInvitationCode = findViewById(R.id.tv_invitation_code);
        findViewById(R.id.left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvQRCode = findViewById(R.id.iv_qr_code);
        tvOfficial = findViewById(R.id.tv_official);
        rlCode = findViewById(R.id.rl_code);

        Color.parseColor("#FFA300");

        getCode();

        // The commission, customer-service and history entries navigate away from this screen, and
        // the link and address buttons copy the same URL.
        tvMyCommission.setOnClickListener(v->Navigation.toMyWallet());

        tvOfficial.setOnClickListener(v->copy(copyUrlText));

        tvCopyInvitationCode.setOnClickListener(v->copy(copyText));

        // Returning true consumes the long press, so no click follows it.
        rlCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                screenshots();
                return true;
            }
        });

        findViewById(R.id.ll_kefu).setOnClickListener(v->Navigation.toWebView(Constants.getCustomerService(),"在线客服"));

        findViewById(R.id.address_copy).setOnClickListener(v ->copy(copyUrlText));

        findViewById(R.id.invite_history).setOnClickListener(v->Navigation.toInvitationRecord());
    }

    private Bitmap createViewBitmap(View view) {
        // Draws the view onto a Canvas backed by an ARGB_8888 bitmap of the view's current size,
        // so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private void screenshots() {
        // Captures rlRoot, the whole screen content, not just the long-pressed rlCode area.
        Bitmap bitmap = createViewBitmap(rlRoot);
        if (bitmap == null) {
            return;
        }
        try {
            // Saves to a fixed file name in external storage, so each save replaces the last. Any
            // failure shows a toast.
            String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "screenshot.png";
            File file = new File(path);
            // try-with-resources closes the stream even when compress or flush throws, and the
            // outer catch then reports the failure.
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            }
            ToastUtils.showCenterToast("保存成功");
        } catch (Exception e) {
            ToastUtils.showCenterToast("保存失败");
        }
    }

    private void copy(String text){
        // Null until getCode succeeds; returning early skips the clipboard write and the success
        // toast.
        if (text == null) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the older android.content.ClipboardManager, whose setText replaces the current
        // clip.
        manager.setText(text);
        ToastUtils.showCenterToast("复制成功");
    }

    private void getCode(){
        // The request runs on the io scheduler and results arrive on the main thread, so onNext
        // can update views directly.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .accountRegis()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserRegisterBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(UserRegisterBean userRegisterBean) {
                        // Only code 200 fills the screen; any other code shows the server message
                        // and leaves the fields and copy texts unset.
                        if(userRegisterBean.getCode()==200){
                            UserRegisterBean.DataBean data = userRegisterBean.getData();
                            if(data==null){
                                return;
                            }
                            tvInvitationCode.setText(data.getInviteCode());
                            // The QR code holds the URL with ?code=1 appended, while the copied
                            // link is the bare URL. Its size is the ImageView's current width,
                            // used for both sides so the code is square.
                            mIvQRCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(data.getUrl()+"?code=1",
                                    mIvQRCode.getWidth(),
                                    mIvQRCode.getWidth(),
                                    null,null,null, Color.BLACK,Color.WHITE));
                            // For example, an invite count of 3 renders 成功邀请3人.
                            tvInvitationNumber.setText(new SpanUtils()
                                    .append("成功邀请")
                                    .append(data.getInviteCount())
                                    .append("人")
                                    .create());
                            copyUrlText = data.getUrl();

                            tvOfficial.setText(new SpanUtils().append("推广链接 ").append(copyUrlText).setForegroundColor(blue).create());

                            copyText = data.getInviteCode();
                        }else {
                            ToastUtils.showCenterToast(userRegisterBean.getMsg());
                        }
                    }

                    // Errors are not reported, so the fields and copy texts stay unset.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops onNext from running against a destroyed activity if the request is still
        // in flight.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_code;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: this screen calls HttpService directly.
        return null;
    }
}
