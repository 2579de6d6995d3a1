/*
 * Lets the user edit nickname, avatar, a one-time sex choice and up to nine followed games, then
 * submits them through the presenter. initView asks the presenter for the current profile, which
 * arrives in loadUserFullInfo and fills the views, the adapter, avatar and both sex fields. Later
 * edits change avatar, cSex and the views, which the tv_release branch of onClick reads when it
 * builds the update request, and loadUpdateSuccess then closes the screen. A new avatar goes from
 * the image picker through onActivityResult into Luban compression and an upload, whose result
 * replaces avatar. A "regis" startFlag changes the titles and routes leaving through
 * UpdateRegisDialog instead of UpdateCancelDialog.
 */
package com.lanvevio.ui.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.MainActivity;
import com.lanvevio.R;
import com.lanvevio.adapter.my.UpdateUserInfoGameApadter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.user.UserFullInfoBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.ui.dialog.UpdateCancelDialog;
import com.lanvevio.ui.dialog.UpdateRegisDialog;
import com.lanvevio.ui.dialog.UpdateUserNameDialog;
import com.lanvevio.ui.popuwindow.UserSexPopuwindow;
import com.lanvevio.ui.presenter.my.UpdaterUserInfoPresenter;
import com.lanvevio.ui.view.my.UpdateUserInfoView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.utils.UploadHelper;
import com.lanvevio.utils.XinPermissionsUtils;
import com.lanvevio.utils.glide.GlideImageLoader;
import com.lanvevio.widget.FullyGridLayoutManager;
import com.lanvevio.widget.MLImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * @description 更改资料
 */
public class UpdateUserInfoActivity extends BaseActivity<UpdaterUserInfoPresenter> implements View.OnClickListener, UpdateUserInfoView {

    /**
     * Set in initPresenter and used by initView and onClick to reach the presenter.
     */
    private UpdaterUserInfoPresenter updaterUserInfoPresenter;

    /**
     * Filled by the ViewBinder from layout ids; package-private so that binder can assign them.
     */
    ViewGroup mRootView;
    View topHintLayout;
    TextView mTvSubmit;
    MLImageView mUserIcon;
    TextView mTvName;
    RecyclerView recyclerView;
    ImageView mIvIconSex;
    ViewGroup mRelaSexView;
    TextView mTvSexTxt;
    TextView mTvClosePage;
    ImageView mIvBack;
    TextView mTvTitle;

    private final String nickname = "";
    /**
     * Avatar value sent on submit: it starts as the profile's stored value and is replaced by the
     * upload result once a new picture uploads.
     */
    private String avatar = "";
    /**
     * Sex to submit, using the same codes as sSex; it starts equal to sSex and only the sex popup
     * changes it.
     */
    private int cSex;
    private final String gameTypeIds = "";
    private UpdateCancelDialog updateCancelDialog;
    private UpdateUserNameDialog updateUserNameDialog;
    private UserSexPopuwindow userSexPopuwindow;

    /**
     * Read from the launching intent; "regis" changes the title, the name colour, and what back
     * and a successful save do.
     */
    private String startFlag = "";
    private UpdateUserInfoGameApadter updateUserInfoGameApadter;
    private UpdateRegisDialog updateRegisDialog;
    private int sSex;        //0-未选  1-男 2-女
    private ImagePicker imagePicker;
    private ArrayList<ImageItem> images = null;     //选择的路径集合
    private static final int REQUEST_CODE_CHOOSE = 23;//请求码

    @Override
    protected UpdaterUserInfoPresenter initPresenter() {
        updaterUserInfoPresenter = new UpdaterUserInfoPresenter(this);
        return updaterUserInfoPresenter;
    }

    @Override
    protected void initView() {
        // The white status bar and its text colour are applied 10 ms later, through a Handler on
        // the calling thread's looper, rather than immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true, UpdateUserInfoActivity.this);
                StatusBarUtil.setStatusBarColor(UpdateUserInfoActivity.this, R.color.white);
            }
        }, 10);
        // initBundle and initAdaper both use bound views, and the adapter must exist before the
        // profile reaches loadUserFullInfo, which fills it.
        initBundle();
        initAdaper();
        updaterUserInfoPresenter.userFullInfo("");        //拿到当前用户详细资料
    }


    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing here runs, so the title and the close and back buttons keep what
        // the layout defines.
        if (bundle != null) {
            startFlag = bundle.getString("startFlag", "");
            if ("regis".equals(startFlag)) {
                //表示是注册跳过来的
                mTvClosePage.setVisibility(View.VISIBLE);
                mIvBack.setVisibility(View.GONE);
                mTvTitle.setText("填写个人资料");
                mTvName.setTextColor(getResources().getColor(R.color.color_e2e2e2));
            } else {
                //其他
                mTvClosePage.setVisibility(View.GONE);
                mIvBack.setVisibility(View.VISIBLE);
                mTvTitle.setText("编辑个人资料");
                mTvName.setTextColor(getResources().getColor(R.color.color_333333));
            }
        }
    }

    private void initAdaper() {
        updateUserInfoGameApadter = new UpdateUserInfoGameApadter(this);
        recyclerView.setAdapter(updateUserInfoGameApadter);
        // A zero change duration makes notifyItemChanged redraw a toggled cell without the change
        // animation.
        recyclerView.getItemAnimator().setChangeDuration(0);
        // Lays the game cells out four per row.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 4);
        recyclerView.setLayoutManager(fullyGridLayoutManager);
        updateUserInfoGameApadter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserFullInfoBean.DataBean.ListBean listBean = updateUserInfoGameApadter.getData().get(position);
                int id = view.getId();
                // Tapping either the cell or its check mark toggles isFollow, and unselecting is
                // always allowed.
                if (id == R.id.rl_root_view || id == R.id.iv_check) {
                    if (listBean.getIsFollow() == 1) {
                        listBean.setIsFollow(0);
                    } else {
                        // Counts the followed games before adding one. With 9 already followed the
                        // count is 9, which is above 8, so the toast shows and nothing changes;
                        // with 8 followed, the tap makes this the ninth.
                        int selectCount = 0;
                        for (int i = 0; i < updateUserInfoGameApadter.getData().size(); i++) {
                            if (updateUserInfoGameApadter.getData().get(i).getIsFollow() == 1) {
                                selectCount++;
                            }
                        }
                        if (selectCount > 8) {
                            ToastUtils.showCenterToast("最多可以选择9个");
                        } else {
                            listBean.setIsFollow(1);
                        }
                    }
                    // Redraws only the touched cell, including when the limit blocked the change.
                    updateUserInfoGameApadter.notifyItemChanged(position);
                }
            }
        });
    }


    @Override
    public void loadUserFullInfo(UserFullInfoBean userFullInfoBean) {
        // A null response or null data leaves the screen as initView set it up.
        if (userFullInfoBean == null || userFullInfoBean.getData() == null) {
            return;
        }
        avatar = userFullInfoBean.getData().getAvatar();
        // sSex keeps the server's value and decides whether the sex popup may open, while cSex
        // becomes the editable copy.
        sSex = userFullInfoBean.getData().getSex();
        cSex = userFullInfoBean.getData().getSex();
        mTvName.setText(userFullInfoBean.getData().getNickname());
        // A stored sex of 1 or 2 hides the hint and the selector icon and disables mRelaSexView.
        // Any other value, such as 0, shows them and asks for a choice.
        if (1 == cSex) {
            topHintLayout.setVisibility(View.GONE);
            mTvSexTxt.setText("男");
            mIvIconSex.setVisibility(View.INVISIBLE);
            mRelaSexView.setEnabled(false);
        } else if (2 == cSex) {
            topHintLayout.setVisibility(View.GONE);
            mTvSexTxt.setText("女");
            mIvIconSex.setVisibility(View.INVISIBLE);
            mRelaSexView.setEnabled(false);
        } else {
            topHintLayout.setVisibility(View.VISIBLE);
            mTvSexTxt.setText("请点击选择");
            mIvIconSex.setVisibility(View.VISIBLE);
            mRelaSexView.setEnabled(true);
        }

        // The placeholder shows while loading and also stands in for a failed or null avatar URL.
        Glide.with(UpdateUserInfoActivity.this).load(userFullInfoBean.getData().getAvatar())
                .apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.icon_empty_people).error(R.mipmap.icon_empty_people)).into(mUserIcon);

        // A null game list keeps the adapter's current data, so submit works with whatever the
        // adapter already held.
        if (userFullInfoBean.getData().getList() != null) {
            updateUserInfoGameApadter.setNewData(userFullInfoBean.getData().getList());
        }

    }

    /**
     * Receives a new nickname posted with the tag "update_name" on the app's EventBus; a null
     * payload only hides the keyboard.
     */
    @Subscriber(tag = "update_name")
    private void resultsGame(String gamename) {
        AppUtils.hideInputTwo(UpdateUserInfoActivity.this);
        if (gamename != null) {
            mTvName.setText(gamename);
            mTvName.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }


    @Override
    public void loadUpdateSuccess() {
        KeyboardUtils.hideSoftInput(this);//关闭键盘
        // Posts "user" with the tag "update_user_info" so other subscribers can reload the profile
        // before this screen closes.
        EventBus.getDefault().post("user", "update_user_info");
        // After registration the user confirms in UpdateRegisDialog, whose tv_submit button closes
        // the screen; otherwise a toast shows and the screen closes at once.
        if ("regis".equals(startFlag)) {
            updateRegisDialog = new UpdateRegisDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.tv_submit) {
                        updateRegisDialog.dismiss();
                        finish();
                    }
                }
            });
            updateRegisDialog.show();
        } else {
            ToastUtils.showCenterToast("修改成功");
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the back arrow and the close text go through onBackPressed, so each shows a
        // confirmation dialog instead of finishing directly.
        if (id == R.id.iv_back || id == R.id.tv_close_page) {
            onBackPressed();
        } else if (id == R.id.iv_user_icon || id == R.id.rl_head_view) {
            // A false result from noFastClick2 drops the click, and the camera and storage
            // permission checks then stop the flow when either permission is missing.
            if (!AppUtils.noFastClick2()) {
                return;
            }
            //检测相机权限
            if (!XinPermissionsUtils.checkCameraPermission(this)) {
                return;
            }
            //检测SD卡权限
            if (!XinPermissionsUtils.checkWriteStoragePermission(this)) {
                return;
            }

            imagePicker = ImagePicker.getInstance();//单例调用
            imagePicker.setImageLoader(new GlideImageLoader());//图片加载器
            imagePicker.setMultiMode(false);        //是否是多选模式
            imagePicker.setShowCamera(true);        //显示相机
            imagePicker.setCrop(true);            //是否需要裁剪
            imagePicker.setStyle(CropImageView.Style.CIRCLE);  //裁剪的样式(圆形，矩形)
            // The crop box is 140 dp doubled. On a density-3 screen applyDimension gives 420 px,
            // so the focus area is 840 by 840 px, while the saved output stays fixed at 800 by 800
            // px.
            Integer cropSize = 140;
            int cropSizeDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cropSize, this.getResources().getDisplayMetrics());
            imagePicker.setFocusWidth(cropSizeDimension * 2);//裁剪框的宽度。单位像素（圆形自动取宽高最小值）
            imagePicker.setFocusHeight(cropSizeDimension * 2);//裁剪框的高度。单位像素（圆形自动取宽高最小值）
            imagePicker.setOutPutX(800);//保存文件的宽度。单位像素 设置裁剪之后的图片像素，要不然会非常大
            imagePicker.setOutPutY(800);//保存文件的高度。单位像素 设置裁剪之后的图片像素，要不然会非常大

            // The picked image comes back to onActivityResult under REQUEST_CODE_CHOOSE.
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("IMAGES", images);  //第一次进来是空的（默认传null），之后传入上次选择的图片
            startActivityForResult(intent, REQUEST_CODE_CHOOSE);  //开启图片选择任务
        } else if (id == R.id.rl_name_view) {
            if (AppUtils.noFastClick2()) {
                // SetUserNameActivity receives the current name and answers under request code
                // 10086, which onActivityResult handles.
                startActivityForResult(new Intent(this, SetUserNameActivity.class)
                        .putExtra("title", "设置昵称")
                        .putExtra("name", mTvName.getText().toString()), 10086);
            }
        } else if (id == R.id.sex_layout) {
            if (AppUtils.noFastClick2()) {
                // 性别只能选择一次
                if (1 != sSex && 2 != sSex) {
                    // The popup opens only while the server's sSex is unset, so once a sex is
                    // saved it can't be changed here; before saving, picks only change cSex and
                    // the label and can be redone.
                    userSexPopuwindow = new UserSexPopuwindow(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (R.id.tv_man == v.getId()) {
                                cSex = 1;
                                topHintLayout.setVisibility(View.GONE);
                                mTvSexTxt.setText("男");
                                userSexPopuwindow.dismiss();
                            } else if (R.id.tv_wuman == v.getId()) {
                                cSex = 2;
                                topHintLayout.setVisibility(View.GONE);
                                mTvSexTxt.setText("女");
                                userSexPopuwindow.dismiss();
                            }
                        }
                    });
                    userSexPopuwindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                }
            }
        } else if (id == R.id.tv_release) {
            if (AppUtils.noFastClick2()) {
                //修改用户资料
                String gameTypeId = "";
                // Joins the ids of followed games, each with a trailing dash. For example,
                // followed ids 3 and 7 give "3-7-", and the substring below drops the last dash to
                // send "3-7".
                for (int i = 0; i < updateUserInfoGameApadter.getData().size(); i++) {
                    if (updateUserInfoGameApadter.getData().get(i).getIsFollow() == 1) {
                        gameTypeId += updateUserInfoGameApadter.getData().get(i).getGameTypeId() + "-";
                    }
                }
                // With nothing followed, the first listed game is sent, and none when no game is listed.
                if (gameTypeId.length() < 1) {        //默认一款游戏
                    // With an empty list this yields "-", which the substring turns into an empty
                    // string.
                    gameTypeId = (updateUserInfoGameApadter.getData().isEmpty() ? "" : updateUserInfoGameApadter.getData().get(0).getGameTypeId()) + "-";
                }
                String nickname = mTvName.getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    nickname = "";
                }
                updaterUserInfoPresenter.userUpdate(nickname, cSex, avatar, gameTypeId.substring(0, gameTypeId.length() - 1), "");
            }
        } else {
            // Any clicked id not handled above throws, so a newly bound clickable view needs its
            // own branch here.
            throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(this);
        // The registration flow leaves through the tv_submit button of UpdateRegisDialog and other
        // flows through the tv_cancel button of UpdateCancelDialog; other buttons in either dialog
        // do not finish the screen from here.
        if ("regis".equals(startFlag)) {
            updateRegisDialog = new UpdateRegisDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.tv_submit) {
                        updateRegisDialog.dismiss();
                        finish();
                    }
                }
            });
            updateRegisDialog.show();
        } else {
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
    }

    @Override
    public void finish() {
        AppUtils.hideInput(this);
        // When this is the only activity in its task, MainActivity is started first, so closing
        // lands on the main screen instead of ending the task.
        if (isTaskRoot()) {
            ActivityUtils.startActivity(this, MainActivity.class);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are recognised by resultCode. With that code but null data or another
        // request code, a toast shows and the method returns before the name check.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_CHOOSE) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                LogUtils.e("==============图片路径", images.get(0).path);
                if (images != null && images.size() > 0) {
                    // Only the first image is used, since the picker runs in single-select mode.
                    lubanMethod(images.get(0).path);
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // A name result counts only with result code 10000, and the name is read from the
        // "CertificationActivity" extra.
        if (requestCode == 10086 && data != null) {
            if (resultCode == 10000) {
                mTvName.setText(data.getStringExtra("CertificationActivity"));
                mTvName.setTextColor(Color.parseColor("#1E1E1E"));
            }
        }
    }

    private void lubanMethod(String pathLuban) {
        final File file = new File(pathLuban);
        // Luban leaves files below about 100 KB uncompressed and skips empty paths through the
        // filter. It writes its output into the folder from setLuBanPath, under the name given by
        // the rename listener.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .setTargetDir(setLuBanPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path);
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.d("TAG", "压缩成功后的路径:" + file.getAbsolutePath());
                        Uri uri = Uri.fromFile(file);
                        Bitmap bitmap = null;
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            mUserIcon.setImageBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The compressed picture is already shown, but avatar changes only when
                        // getResult is called, so submitting before that sends the previous
                        // avatar.
                        UploadHelper.uploadImage(UpdateUserInfoActivity.this, file.getAbsolutePath(), new UploadHelper.CallBack() {
                            @Override
                            public void getResult(String result) {
                                avatar = result;
                            }

                            @Override
                            public void onError(Exception e) {
                                // the upload's thread: the picture shown is not saved until an upload succeeds
                                runOnUiThread(() -> ToastUtils.showCenterToast("图片上传失败,请重试"));
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                })
                .setRenameListener(new OnRenameListener() {
                    // Each compressed file is named with the current millisecond count followed by
                    // "user.jpg", so picks made at different times get distinct names.
                    @Override
                    public String rename(String filePath) {
                        //文件重命名的逻辑    // 压缩后文件名
                        return System.currentTimeMillis() + "user.jpg";
                    }
                })
                .launch();
    }

    private String setLuBanPath() {
        // Builds the folder User/image under the external storage root. mkdirs returns false both
        // on failure and when the folder already exists, and the path is returned in either case.
        String path = Environment.getExternalStorageDirectory() + "/User/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_user_info;
    }

}
