/*
 * Lets the user edit a community's name, introduction and avatar, then sends them to the server.
 * initBundle fills the form from the launching intent's extras. Tapping the avatar opens the
 * ImagePicker grid for one cropped picture, which goes through Luban compression and then
 * UploadHelper upload; the URL the upload returns replaces the avatar field. Submit requires
 * avatar, name and introduction to be non-blank and calls communityUpdate with the stored
 * communityId. The avatar field is shared state: it holds the URL from the extras until an upload
 * succeeds, and submit sends whatever it holds.
 */
package com.lanvevio.ui.activity.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.entity.Respond;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.utils.UploadHelper;
import com.lanvevio.utils.XinPermissionsUtils;
import com.lanvevio.utils.glide.GlideImageLoader;
import com.lanvevio.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class UpdateCommInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set by UpdateCommInfoActivity$$ViewBinder.bind and cleared by its unbind.
     */
    RoundImageView mIvHeadImg;
    EditText mEdtName;
    EditText mEdtIntroduce;
    TextView mTvIntroduce;

    /**
     * Stays 0 when the extras lack the key, because Bundle.getLong returns 0 for a missing key,
     * and also when there are no extras at all.
     */
    private long communityId;
    private String name;
    /**
     * avatar is the value sent on submit. It starts as the extra value and changes only after a
     * successful upload.
     */
    private String avatar;
    private String description;

    /**
     * Matched in onActivityResult so that only the picker's reply is handled.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Holds the last picker result and is handed back to the picker as the IMAGES extra on the
     * next open; it is null before the first pick.
     */
    private ArrayList<ImageItem> images = null;
    private ImagePicker imagePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_comm_info;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // Applies the status bar text mode and color 10 ms later on this thread's looper, not
        // during initView itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //需要设置顶部标题栏颜色及是否亮色模式
                StatusBarUtil.setStatusTextColor(true, UpdateCommInfoActivity.this);
                StatusBarUtil.setStatusBarColor(UpdateCommInfoActivity.this,R.color.color_00B3F1);
            }
        },10);
        // initBundle runs before the watcher is attached, so its setText calls do not reach
        // afterTextChanged; initBundle sets the counter itself.
        initBundle();
        mEdtIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 100; for example, 37 characters display as 37/100.
                mTvIntroduce.setText(s.length()+"/100");
            }
        });
    }

    private void initBundle() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            communityId = extras.getLong("communityId");
            // getString with a default returns "" for a missing or null value, so name, avatar and
            // description are non-null after this branch.
            name = extras.getString("name","");
            avatar = extras.getString("avatar","");
            description = extras.getString("description","");

            mEdtName.setText(name);
            mEdtIntroduce.setText(description);
            // Glide shows the same mipmap while loading and when the load fails.
            Glide.with(this).load(avatar).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                    .error(R.mipmap.ic_load_loading_and_error_and_empty)).into(mIvHeadImg);
            // Sets the counter directly because the watcher is not attached yet.
            mTvIntroduce.setText(mEdtIntroduce.getText().length() + "/100");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_img:
                // Both permission checks must pass before the picker opens. If either fails, the
                // tap does nothing further here.
                if (!XinPermissionsUtils.checkCameraPermission(this)) return;
                if (!XinPermissionsUtils.checkWriteStoragePermission(this)) return;
                // Every setting is applied again on each tap, right before the picker is launched.
                imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
                imagePicker.setMultiMode(false);
                imagePicker.setShowCamera(true);  //显示拍照按钮
                imagePicker.setCrop(true);        //允许裁剪（单选才有效）
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
                // 140 dp converted to pixels. At density 3 that is 420 px, so the crop frame is
                // 840 by 840 px, while the saved output is fixed at 800 by 800.
                Integer widthPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(140), getResources().getDisplayMetrics());
                imagePicker.setFocusWidth(widthPixels*2);  //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
                imagePicker.setFocusHeight(widthPixels*2); //裁剪框的高度。单位像素（圆形自动取宽高最小值）
                imagePicker.setOutPutX(800);
                imagePicker.setOutPutY(800);
                Intent intent = new Intent(this, ImageGridActivity.class);
                // Passes the previous selection, which is null on the first open.
                intent.putExtra("IMAGES",images);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // The checks run in this order: avatar, name, introduction. The first blank one
                // shows a centered toast and returns without submitting.
                if (AppUtils.isSpace(avatar)) {
                    ToastUtils.showCenterToast("请上传社区头像");
                    return;
                }
                // Name and introduction are trimmed before they are checked and sent, so
                // surrounding spaces never reach the server.
                String newName = mEdtName.getText().toString().trim();
                if (AppUtils.isSpace(newName)) {
                    ToastUtils.showCenterToast("请输入社区名称");
                    return;
                }
                String newIntroduce = mEdtIntroduce.getText().toString().trim();
                if (AppUtils.isSpace(newIntroduce)) {
                    ToastUtils.showCenterToast("请输入社区简介");
                    return;
                }
                LogUtils.e("===========",newName,newIntroduce);
                submit(avatar,newName,newIntroduce);
                break;
            // Any other view id throws, so every view wired to this listener must have a case
            // here.
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * The avatar parameter shadows the field; onClick passes the field's current value.
     */
    private void submit(String avatar, String newName, String newIntroduce) {
        // The request runs on the io scheduler and its reply arrives on the main thread, so the
        // toasts and finish run on the UI thread.
        RetrofitService.getInstance().create(HttpService.class)
                .communityUpdate(communityId,newName,avatar,newIntroduce)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        // Only code 200 counts as success and closes the screen. Any other code
                        // shows the server's message and leaves the form open for another try.
                        if (respond.getCode() == 200) {
                            ToastUtils.showCenterToast("修改成功,请等待审核");
                            finish();
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing error shows a generic toast and keeps the screen
                        // open.
                        ToastUtils.showCenterToast("修改失败,请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CODE_ITEMS is handled; any other result returns with no message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // The "no data" toast appears for RESULT_CODE_ITEMS when data is null or the request code is
            // not REQUEST_CODE_CHOOSE.
            if (data != null && requestCode == REQUEST_CODE_CHOOSE) {
                // Multi mode is off, so only the first item of the picker's list is used.
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                LogUtils.e("==============图片路径",images.get(0).path);

                if (images != null && images.size() > 0) {
                    lubanMethod(images.get(0).path, this);

                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    ///////////////////////////Lu Ban Package handle client_picture compress///////////////////////

    private void lubanMethod(String file, Context context) {
        // Compresses the picked file into the folder from setLuBanPath and uploads the compressed
        // copy. With ignoreBy(100), files of 100 KB or less are left uncompressed. The rename
        // listener names each output from the current milliseconds, so a time of 123456 ms gives
        // 123456comm.jpg.
        File file1 = new File(file);
        Luban.with(context)
                .load(file1)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .setTargetDir(setLuBanPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Paths that are null or empty are skipped rather than compressed.
                        return !TextUtils.isEmpty(path);
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        LogUtils.d("TAG", "ApplyCommunityActivity:");
                        LogUtils.d("TAG", "压缩成功后的路径:" + file.getAbsolutePath());

                        // The upload starts from inside the compression callback; its outcome
                        // comes back through CallBack.
                        new UploadHelper().uploadImage(context, file.getAbsolutePath(), new UploadHelper.CallBack() {
                            @Override
                            public void getResult(String url) {
                                // avatar changes only here, so a failed upload or compression
                                // leaves the earlier URL for submit.
                                avatar = url;
                                // runOnUiThread touches the view on the main thread whether or not
                                // the callback arrives there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The preview is decoded from the local compressed file,
                                        // not from the uploaded URL. If decoding throws
                                        // IOException, the old image stays.
                                        Uri uri = Uri.fromFile(file);
                                        try {
                                            Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                                            mIvHeadImg.setImageBitmap(bm);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(Exception e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showCenterToast("头像上传失败,请重试");
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure shows a toast, and avatar keeps its previous
                        // value.
                        ToastUtils.showCenterToast("图片压缩失败,请重试");
                    }
                }).setRenameListener(new OnRenameListener() {
            @Override
            public String rename(String filePath) {

                return System.currentTimeMillis() + "comm.jpg";
            }
        }).launch();
    }

    /**
     * 设置存储路径
     */
    private String setLuBanPath() {
        // Builds the folder path under the external storage root. The path is returned whether or
        // not mkdirs created anything.
        String path = Environment.getExternalStorageDirectory() + "/Community/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

}
