/*
 * Collects a community application made of an avatar, a name, an introduction and a reason, and
 * hands it to ApplyCommPresenter. Tapping the avatar checks camera and storage permission and
 * opens ImagePicker with square cropping; the chosen image is compressed with Luban, shown in the
 * avatar view and uploaded, and the upload callback stores the returned URL in imgUrl. The name,
 * introduction and reason are edited in separate screens launched for result with request codes
 * 9999, 10000 and 10001, and their replies fill the matching text views. Submit validates every
 * field before calling the presenter, whose success callback finishes the activity; leaving
 * through back asks for confirmation in UpdateCancelDialog.
 */
package com.lanvevio.ui.activity.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.ui.activity.my.AddContactActivity;
import com.lanvevio.ui.activity.my.SetUserNameActivity;
import com.lanvevio.ui.dialog.UpdateCancelDialog;
import com.lanvevio.ui.presenter.community.ApplyCommPresenter;
import com.lanvevio.ui.view.community.ApplyCommView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.utils.UploadHelper;
import com.lanvevio.utils.XinPermissionsUtils;
import com.lanvevio.utils.glide.GlideImageLoader;
import com.lanvevio.widget.MLImageView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class ApplyCommunityActivity extends BaseActivity<ApplyCommPresenter> implements View.OnClickListener, ApplyCommView {
    RelativeLayout mRootView;
    MLImageView mIvHeadImg;
    TextView mEdtName;
    TextView mEdtIntroduce;
    TextView mEdtReason;
    TextView mTvSubmit;

    private final int introduceNum = 0;
    private final int reasonNum = 0;
    private final int nameNum = 0;
    private UpdateCancelDialog updateCancelDialog;
    private ApplyCommPresenter applyCommPresenter;
    /**
     * Stays blank until an upload succeeds, and the submit check for the avatar relies on this.
     */
    private String imgUrl = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_community;
    }


    @Override
    protected ApplyCommPresenter initPresenter() {
        // The presenter is kept in a field as well as returned, so onClick can call it directly.
        return applyCommPresenter = new ApplyCommPresenter(this);
    }


    @Override
    protected void initView() {
        new Handler().postDelayed(() -> {
            StatusBarUtil.setStatusTextColor(true, ApplyCommunityActivity.this);
            StatusBarUtil.setStatusBarColor(ApplyCommunityActivity.this, R.color.white);
        }, 10);
    }


    /**
     * Replaces the default back behaviour: the keyboard is hidden, and the activity finishes only
     * if the user taps the dialog's tv_cancel button.
     */
    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(this);
        updateCancelDialog = new UpdateCancelDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.tv_cancel) {
                    updateCancelDialog.dismiss();
                    finish();
                }
            }
        });
        updateCancelDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // The checks run in this order: network, avatar URL, name, introduction, reason.
                // The first failure shows one centred toast and returns, so the presenter is
                // called only when every check passes. The texts are trimmed before they are
                // checked and are sent trimmed.
                if (AppUtils.noFastClick()) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                        return;
                    }
                    if (AppUtils.isSpace(imgUrl)) {
                        ToastUtils.showCenterToast("请上传社区头像");
                        return;
                    }
                    String name = mEdtName.getText().toString().trim();
                    if (AppUtils.isSpace(name)) {
                        ToastUtils.showCenterToast("请输入社区名称");
                        return;
                    }
                    String introduce = mEdtIntroduce.getText().toString().trim();
                    if (AppUtils.isSpace(introduce)) {
                        ToastUtils.showCenterToast("请填写社区信息介绍");
                        return;
                    }
                    String reason = mEdtReason.getText().toString().trim();
                    if (AppUtils.isSpace(reason)) {
                        ToastUtils.showCenterToast("请填写申请理由");
                        return;
                    }
                    applyCommPresenter.communityApply(name, imgUrl, introduce, reason);
                }
                break;
            case R.id.rl_name_view:
                if (AppUtils.noFastClick2()) {
                    // The reply is read in onActivityResult only when the result code is 10000,
                    // and the text arrives under the extra key CertificationActivity.
                    startActivityForResult(new Intent(this, SetUserNameActivity.class).putExtra("title", "社区名称"), 9999);
                }
                break;
            case R.id.iv_head_img:
                // If either permission check fails, the method returns without opening the picker,
                // so the user must tap again once permission is granted.
                if (!XinPermissionsUtils.checkCameraPermission(ApplyCommunityActivity.this)) {
                    return;
                }
                if (!XinPermissionsUtils.checkWriteStoragePermission(ApplyCommunityActivity.this)) {
                    return;
                }
                imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
                imagePicker.setMultiMode(false);
                imagePicker.setShowCamera(true);                      //显示拍照按钮
                imagePicker.setCrop(true);                        //允许裁剪（单选才有效）
                // Converts 140 dp to pixels and doubles it for the crop box. At density 3.0 that
                // gives 420 px and an 840 x 840 box, while the saved file is fixed at 800 x 800.
                Integer focusWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, getResources().getDisplayMetrics());
                imagePicker.setFocusWidth(focusWidth * 2);                            //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
                imagePicker.setFocusHeight(focusWidth * 2);                           //裁剪框的高度。单位像素（圆形自动取宽高最小值）
                imagePicker.setOutPutX(800);                        //保存文件的宽度。单位像素
                imagePicker.setOutPutY(800);                        //保存文件的高度。单位像素
                Intent intent = new Intent(this, ImageGridActivity.class);
                // Passes the previous selection to the picker; this is null until a first pick has
                // returned.
                intent.putExtra("IMAGES", images);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE);
                break;
            case R.id.rl_commun_view:
                if (AppUtils.noFastClick2()) {
                    startActivityForResult(new Intent(this, AddContactActivity.class).putExtra("addContact", "社区简介"), 10000);
                }
                break;
            case R.id.rl_reason_view:
                if (AppUtils.noFastClick2()) {
                    startActivityForResult(new Intent(this, AddContactActivity.class).putExtra("addContact", "申请理由"), 10001);
                }
                break;
            case R.id.iv_back:
                hintKeyBoard();
                updateCancelDialog = new UpdateCancelDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.tv_cancel) {
                            updateCancelDialog.dismiss();
                            finish();
                        }
                    }
                });
                updateCancelDialog.show();
                break;
            default:
                // Each of the six ids the binder wires has a case above, so only a view routed
                // here from somewhere else reaches this throw.
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    @Override
    public void loadApplySuccess() {
        hintKeyBoard();
        ToastUtils.showCenterToast("申请成功");
        finish();
    }

    /**
     * 隐藏键盘
     */
    private void hintKeyBoard() {                   //隐藏键盘
        // Uses mRootView's window token, so it needs the bound views; nothing is hidden when no
        // input method is active.
        InputMethodManager imm = (InputMethodManager) getSystemService(ApplyCommunityActivity.this.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {//如果开启
            imm.hideSoftInputFromWindow(mRootView.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 选择头像
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Holds the last picker result, which is also sent back to the picker as the current
     * selection.
     */
    private ArrayList<ImageItem> images = null;
    private ImagePicker imagePicker;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch runs only for ImagePicker's result code; inside it, missing data or a
        // different request code shows a no-data toast.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_CHOOSE) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                LogUtils.e("==============图片路径", images.get(0).path);
                if (images != null && images.size() > 0) {
                    // Only the first item is used, because multi-select is turned off.
                    lubanMethod(images.get(0).path);
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
        // All three editor screens share result code 10000 and the extra key
        // CertificationActivity, so the request code alone decides which text view is filled.
        if (requestCode == 9999 && data != null && resultCode == 10000) {
            mEdtName.setText(data.getStringExtra("CertificationActivity"));
        }
        if (requestCode == 10000 && data != null && resultCode == 10000) {
            mEdtIntroduce.setText(data.getStringExtra("CertificationActivity"));
        }
        if (requestCode == 10001 && data != null && resultCode == 10000) {
            mEdtReason.setText(data.getStringExtra("CertificationActivity"));
        }
    }

    /**
     * Compresses the picked file into the community image folder, then displays and uploads the
     * result. Luban leaves files under 100 KB uncompressed (ignoreBy), and launch runs
     * asynchronously, reporting through the listener.
     */
    private void lubanMethod(final String path) {
        //适用于拍照之后返回的路径
        File file = new File(path);
//        图片压缩
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .setTargetDir(setLuBanPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Only non-empty paths are accepted for compression.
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
                        LogUtils.d("TAG", "压缩成功后的路径:" + file.getAbsolutePath());
                        // Runs once for each successful compression. The upload's onError leaves
                        // imgUrl unchanged, so submit still reports a missing avatar if no upload
                        // has succeeded.
                        UploadHelper uploadHelper = new UploadHelper();
                        LogUtils.d("TAG", "ApplyCommunityActivity:");
                        Uri file3 = Uri.fromFile(file);
                        // The compressed file is decoded so the chosen image shows at once, before
                        // the upload finishes; a decode failure only prints the stack trace, and
                        // the upload still runs.
                        try {
                            //用于展示用户选中的图片
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), file3);
                            mIvHeadImg.setImageBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        uploadHelper.uploadImage(ApplyCommunityActivity.this, file.getAbsolutePath(), new UploadHelper.CallBack() {
                            @Override
                            public void getResult(String url) {
                                // The returned URL replaces imgUrl, and this is the value submit
                                // sends to the presenter.
                                imgUrl = url;
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });
                        LogUtils.e("getResult", imgUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).setRenameListener(new OnRenameListener() {
            @Override
            public String rename(String filePath) {
                // Output names are the current time in milliseconds followed by head.jpg, so
                // repeated picks write separate files in the folder.
                return System.currentTimeMillis() + "head.jpg";
            }
        }).launch();    //启动压缩
    }


    private String setLuBanPath() {
        // Returns a folder under the external storage root and creates it when it is absent. The
        // result of mkdirs is not used, so the path is returned even if creation fails.
        String imgpath = Environment.getExternalStorageDirectory() + "/community/image/";
        File file = new File(imgpath);
        if (file.mkdirs()) ;
        return imgpath;
    }
}
