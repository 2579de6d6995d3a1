/*
 * Shows the user's invite QR code and invite code. initView sets up the title bar and asks the
 * presenter for the share data, which arrives through loadUrlSuccess. That callback either shows
 * the content with a generated QR bitmap or switches to the empty view. The view fields are
 * assigned by the view binder.
 */
package com.lanvevio.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.my.ShareAppBean;
import com.lanvevio.ui.presenter.my.QrCodePresenter;
import com.lanvevio.ui.view.my.QrCodeView;
import com.lanvevio.utils.QRCodeUtil;
import com.lanvevio.utils.TitleHolder;

public class QrCodeActivity extends BaseActivity<QrCodePresenter> implements QrCodeView {

    private QrCodePresenter qrCodePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    LinearLayout contentView;
    LinearLayout mLinerEmptyView;
    TextView codeView;
    ImageView imageView;
    @Override
    protected QrCodePresenter initPresenter() {
        qrCodePresenter = new QrCodePresenter(this);
        return qrCodePresenter;
    }

    @Override
    protected void initView() {
        initTitle();//初始化标题栏
        // The result is delivered to loadUrlSuccess.
        qrCodePresenter.shareApp();
    }

    private void initTitle() {
        RelativeLayout titleBar = findViewById(R.id.titlebar);
        TitleHolder titleHolder = new TitleHolder(titleBar);//titleBar 和activity进行绑定
        titleHolder.defineTitle("推广地址");
        titleHolder.defineLeft(R.mipmap.back_black, view -> finish());
    }

    @Override
    public void loadUrlSuccess(ShareAppBean shareAppBean) {
        if (shareAppBean != null && shareAppBean.getData() != null) {
            mLinerEmptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            // The QR side is two-thirds of the image view's current width; multiplying before
            // dividing means 600 px gives a 400 by 400 bitmap.
            int width = imageView.getWidth();
             // Encodes the returned url with "?code=1" appended, drawn black on white.
             Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(shareAppBean.getData().url()+"?code=1", width*2/3, width*2/3,
                     null, null,
                     null, Color.BLACK, Color.WHITE);
            imageView.setImageBitmap(bitmap);
            codeView.setText("邀请码: "+shareAppBean.getData().getInviteCode());
        } else {
            // A missing response or missing data shows only the empty view.
            mLinerEmptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }


}
