/*
 * Shows a dialog whose image is a QR code built from a text fetched from the server; tapping the
 * image opens that text through ACTION_VIEW when it looks like a web link. The constructor
 * inflates dialog_official_img, binds the two image views and starts getGroupList. getGroupList
 * requests the group list on an IO thread and handles the response on the main thread. Only the
 * first item's content is used: createQRCodeBitmap turns it into black and white pixels sized from
 * the image view's width. show() can be called before the response arrives; the image fills in
 * once it does.
 */
package com.lanvevio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvevio.R;
import com.lanvevio.entity.my.SystemGroupBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Hashtable;

/**
 * 官方微信公众号
 *
 */
public class OfficialImgDialog {

    Context context;
    private Dialog mDialog;
    private ImageView mIvImg, mClose;
    /**
     * Holds the content string last drawn as a QR code; it stays empty until a response with code
     * 200 and a non-null first content arrives.
     */
    private String imageUrl = "";

    public OfficialImgDialog(Context context) {
        this.context = context;
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);
            View view = View.inflate(context, R.layout.dialog_official_img, null);
            initView(view);
            mDialog.setContentView(view);
            // Runs after initView, so mIvImg is already bound when onNext draws into it.
            getGroupList();
        }
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * 获取系统分组
     */
    private void getGroupList() {
        HttpService httpService = RetrofitService.getInstance().create(HttpService.class);
        // The request runs on an IO scheduler and its callbacks on the Android main thread, which
        // the view updates in onNext need.
        httpService.getGroupList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SystemGroupBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemGroupBean respond) {
                        // A code other than 200 shows the server's msg as a centered toast. With
                        // 200, an empty or missing data list leaves the image unchanged and
                        // without a click listener.
                        if (respond.getCode() == 200) {
                            if (respond != null && respond.getData() != null && !respond.getData().isEmpty()) {
                                if (respond.getData().get(0).getContent() != null) {
                                    imageUrl = respond.getData().get(0).getContent();
                                    // The bitmap is a square four fifths of the view's current
                                    // width: a 500 px wide view gives 400 x 400. If the view has
                                    // not been measured yet, its width is 0, createQRCodeBitmap
                                    // returns null and the image is cleared. Passing null for
                                    // charset, error correction and margin leaves the encoder's
                                    // defaults in place.
                                    mIvImg.setImageBitmap(createQRCodeBitmap(imageUrl, mIvImg.getWidth() * 4 / 5, mIvImg.getWidth() * 4 / 5,
                                            null, null, null, Color.BLACK, Color.WHITE));
                                }

                                // The listener is set even when the first item's content is null;
                                // isNetLink then returns false, and a toast is shown instead of
                                // starting an activity.
                                mIvImg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The content is read again from the response at click
                                        // time, so it is the same first item that was encoded
                                        // above.
                                        if (isNetLink(respond.getData().get(0).getContent())) {
                                            Uri uri = Uri.parse(respond.getData().get(0).getContent());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            // ACTION_VIEW with the parsed Uri lets the system pick
                                            // an app for the link; startActivity uses the context
                                            // given to the constructor.
                                            context.startActivity(intent);
                                        } else {
                                            ToastUtils.showCenterToast("链接错误");
                                        }

                                    }
                                });
                            }

                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }

                    }

                    // Errors are not handled here, so a failed request leaves the image empty with
                    // no click behaviour.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    private void initView(View view) {
        mIvImg = view.findViewById(R.id.iv_wechat);
        mClose = view.findViewById(R.id.iv_cancel);
    }


    public void show() {
        if (mDialog != null) {
            mDialog.show();

        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();

        }
    }

    boolean isNetLink(String urlStr) {//判断该字符串是否为超链接
        return urlStr != null && (urlStr.contains("https") || urlStr.contains("http"));
    }

    /**
     * 生成二维码图片
     *
     * @param content             二维码中包含的文本信息，带生成二维码图片时江北扫描之后显示出来
     * @param width               生成的二维码图片的宽度和高度
     * @param height              生成的二维码图片的宽度和高度
     * @param character_set       编码方式，一般是UTF-8
     * @param error_correction    容错率，L:7% M:15% Q:25% H:35%
     * @param margin              空白边距
     * @param color_black         黑色色块，二维码中的黑色
     * @param color_white         白色色块，二维码中的白色
     * @return 二维码图片，失败时为 null
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                            String character_set, String error_correction, String margin,
                                            int color_black, int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            // Returns null for empty content, a size of zero or less, or an encoding failure.
            return null;
        }
        // 宽和高>0
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Only WriterException from encode is caught; it is printed and the method falls through
        // to return null.
        try {
            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                // Each hint is added only when its string is non-empty, so passing null for all
                // three, as onNext does, encodes with QRCodeWriter defaults.
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错率设置
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            // The pixels array holds one int per pixel, row by row: for width 400, the pixel at x
            // 3, y 2 sits at index 2 * 400 + 3 = 803.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    //bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = color_black;//黑色色块像素设置
                    } else {
                        pixels[y * width + x] = color_white;// 白色色块像素设置
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // setPixels reads the array from offset 0 with a stride of width, matching the
            // row-by-row layout filled above.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


}
