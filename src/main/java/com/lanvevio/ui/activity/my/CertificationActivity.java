/*
 * Collects a certification request: a chosen community, contact text and up to nine screenshots.
 * It then compresses and uploads each screenshot and submits the result through the presenter. The
 * community arrives through an event tagged result_community_bean, the contact text comes back
 * from AddContactActivity, and the screenshots come from the image picker. Each of these updates
 * selectedPhotos or a text view and then recomputes whether submit is enabled. Once the dialog is
 * confirmed, each photo is compressed and uploaded, and each finished upload adds a URL to
 * photoUrls and bumps imgFlag. When that count reaches the photo count, the JSON list is sent, and
 * the presenter's callbacks close the progress dialog and, on success, the screen.
 */
package com.lanvevio.ui.activity.my;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.my.CertificationImgAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.community.ReleseImgBean;
import com.lanvevio.entity.my.HistoryCommBean;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.ui.activity.community.SearchCommunityActivity;
import com.lanvevio.ui.dialog.CertificationDialog;
import com.lanvevio.ui.presenter.msg.CertificationPresenter;
import com.lanvevio.ui.view.my.CertificationView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.LoadPdUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.utils.UploadHelper;
import com.lanvevio.utils.XinPermissionsUtils;
import com.lanvevio.utils.glide.GlideImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class CertificationActivity extends BaseActivity<CertificationPresenter> implements View.OnClickListener, CertificationView {
    /**
     * Request code for the image picker; onActivityResult matches on it together with
     * ImagePicker.RESULT_CODE_ITEMS.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    private final String certificationImages = "";
    /**
     * Photos shown in the adapter, rebuilt from each picker result. Its size drives the nine-photo
     * limit, the submit check and the number of uploads to wait for.
     */
    private final List<ReleseImgBean> selectedPhotos = new ArrayList<>();
    /**
     * Uploaded image entries for one submit attempt; it is cleared when each submit starts, so the
     * JSON holds only that attempt's uploads.
     */
    private final List<ReleseImgBean> photoUrls = new ArrayList<>();
    /**
     * Last list returned by the image picker, less the photos deleted since. It is passed back to
     * the picker so those images start out selected.
     */
    private ArrayList<ImageItem> images = null;
    /**
     * Number of uploads finished in the current submit. It is reset to 0 together with photoUrls,
     * and the request is sent when it equals selectedPhotos.size().
     */
    private int imgFlag = 0;
    TextView mTvCommName;
    RecyclerView recyclerView;
    TextView mTvReason;
    TextView mTvSubmit;
    LinearLayout mTvAddImg;
    private CertificationImgAdapter certificationImgAdapter;
    private CertificationPresenter certificationPresenter;
    private LoadPdUtils loadPdUtils;
    private CertificationDialog certificationDialog;
    /**
     * Community chosen through the event; it is null until then, and submit stops with a toast
     * while it is null.
     */
    private HistoryCommBean.DataBean.ListBean communityBean;
    private int editNum = 0;

    @Override
    protected CertificationPresenter initPresenter() {
        // The presenter is also kept in a field because the upload callbacks call
        // certificationCreate on it directly.
        return certificationPresenter = new CertificationPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    protected void initView() {
        // Status bar styling is posted 10 ms later, the same way AddContactActivity does it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true, CertificationActivity.this);
                StatusBarUtil.setStatusBarColor(CertificationActivity.this, R.color.white);
            }
        }, 10);
        initAdapter();
    }

    private void setSubmitView() {
        // Enabled only when a community name is shown, at least one photo is selected and contact
        // text is set. For example, two photos and a name with empty contact text leave the button
        // disabled.
        boolean enable =
                !StringUtils.isEmpty(mTvCommName.getText().toString()) && selectedPhotos.size() > 0 && !StringUtils.isEmpty(mTvReason.getText().toString());
        mTvSubmit.setEnabled(enable);
    }

    private void initAdapter() {
        certificationImgAdapter = new CertificationImgAdapter(this);
        recyclerView.setAdapter(certificationImgAdapter);
        // This layout manager catches IndexOutOfBoundsException from onLayoutChildren and prints
        // the trace instead of letting the layout pass throw.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        // Screenshots are laid out as a horizontal strip.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        certificationImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Delete removes the photo at this position, also from the picker's selection, and
                // redraws the whole list.
                switch (view.getId()) {
                    case R.id.iv_delete_img:
                        // Both lists lose the same position, so their orders must match;
                        // onActivityResult builds selectedPhotos from images index by index to
                        // keep it that way.
                        selectedPhotos.remove(position);
                        images.remove(position);
                        certificationImgAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * 活动选择
     *
     * @param communityBean
     */
    @Subscriber(tag = "result_community_bean")
    private void resultsGame(HistoryCommBean.DataBean.ListBean communityBean) {
        // A null bean keeps any earlier choice, but the submit state is still recomputed.
        if (communityBean == null) {
        } else {
            // Stored because submit needs its community id.
            this.communityBean = communityBean;
            mTvCommName.setText(communityBean.getName());
            mTvCommName.setTextColor(getResources().getColor(R.color.color_333333));
        }
        setSubmitView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The name text and its row both open community search, started without a request
            // code. The bean is taken in by resultsGame, not by onActivityResult.
            case R.id.tv_comm_txt:
            case R.id.rl_speak_view:
                // Each action here runs only when AppUtils.noFastClick2() returns true.
                if (AppUtils.noFastClick2()) {
                    ActivityUtils.startActivity(SearchCommunityActivity.class);
                }
                break;
            case R.id.rl_contact:
                if (AppUtils.noFastClick2()) {
                    Intent intent = new Intent(this, AddContactActivity.class).putExtra("addContact", "添加联系人");
                    // Request code 10086 pairs with AddContactActivity's result code 10000 in
                    // onActivityResult.
                    startActivityForResult(intent, 10086);
                }
                break;
            case R.id.tv_add_img:
                if (AppUtils.noFastClick2()) {
                    // If either permission check fails, the method returns without opening the
                    // picker.
                    if (!XinPermissionsUtils.checkCameraPermission(this)) {
                        return;
                    }
                    if (!XinPermissionsUtils.checkWriteStoragePermission(this)) {
                        return;
                    }
                    // The limit is checked against selectedPhotos, so with nine photos shown only
                    // the toast appears.
                    if (selectedPhotos.size() < 9) {
                        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
                        if (selectedPhotos.size() < 9) {

                            ImagePicker imagePicker = ImagePicker.getInstance();

                            imagePicker.setImageLoader(new GlideImageLoader()); //设置图片加载器

                            imagePicker.setMultiMode(true);

                            imagePicker.setShowCamera(true); //显示拍照按钮

                            Intent intent1 = new Intent(this, ImageGridActivity.class);
                            // Passing the current list makes the picker open with those images
                            // already selected; on first use it is null.
                            intent1.putExtra(ImageGridActivity.EXTRAS_IMAGES, images); //已选中的图片path

                            startActivityForResult(intent1, REQUEST_CODE_CHOOSE);
                        } else {
                            ToastUtils.showCenterToast("最多上传9张图");
                        }
                    } else {
                        ToastUtils.showCenterToast("最多上传9张图");
                    }
                }
                break;
            case R.id.tv_submit:
                if (AppUtils.noFastClick2()) {
                    if (communityBean == null) {
                        ToastUtils.showCenterToast("请选择活动社区");
                        return;
                    }
                    // Trimmed before the check, and this trimmed text is what gets submitted.
                    String content = mTvReason.getText().toString().trim();
                    if (AppUtils.isSpace(content)) {
                        ToastUtils.showCenterToast("请输入联系方式");
                        return;
                    }

                    if (selectedPhotos.size() == 0) {
                        ToastUtils.showCenterToast("请上传认证截图");
                        return;
                    }

                    // Uploading starts only from the dialog's own tv_submit click. The dialog is
                    // kept in a field so loadCertSubmitSuccess can dismiss it.
                    certificationDialog = new CertificationDialog(CertificationActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.tv_submit) {
                                certificationDialog.dismiss();
                                loadPdUtils = LoadPdUtils.getInstance();
                                loadPdUtils.createProgress(mBaseContext, "正在发布");
                                loadPdUtils.show();

                                // Resetting both makes a retry after a failed upload count from
                                // zero instead of adding to the earlier attempt's URLs.
                                photoUrls.clear();
                                imgFlag = 0;
                                if (selectedPhotos.size() > 0) {
                                    // Every photo is sent through compression and upload without
                                    // waiting for the one before, so entries join photoUrls in the
                                    // order they finish.
                                    for (int i = 0; i < selectedPhotos.size(); i++) {
                                        lubanMethod(selectedPhotos.get(i).getUrl(), communityBean.getCommunityId(), content);
                                    }
                                } else {
                                    certificationPresenter.certificationCreate(communityBean.getCommunityId(), "", content);
                                }

                            }
                        }
                    });
                    certificationDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog if the screen goes away while uploads or the request are
        // still running.
        if (loadPdUtils != null) {
            loadPdUtils.disMissProgress();
        }
    }

    @Override
    public void loadError() {
        if (loadPdUtils != null) {
            loadPdUtils.disMissProgress();
        }
    }

    @Override
    public void loadCertSubmitSuccess() {
        // On success both the progress dialog and the confirm dialog are closed before the screen
        // finishes.
        if (loadPdUtils != null) {
            loadPdUtils.disMissProgress();
        }
        if (certificationDialog != null) {
            certificationDialog.dismiss();
        }
        ToastUtils.showCenterToast("提交成功请等待审核");
        finish();
    }

    //选择图片的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker returns every selected image, those passed in as selected too, so the list
        // is replaced by the returned items, indexed in order.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            } else {
                // With no data, images keeps its previous value, so the list below is rebuilt from
                // the earlier selection.
                LogUtils.e("没有数据");
            }
            if (images != null) {
                selectedPhotos.clear();
                for (int i = 0; i < images.size(); i++) {
                    ReleseImgBean imgbean = new ReleseImgBean();
                    imgbean.setUrl(images.get(i).path);
                    imgbean.setType(images.get(i).mimeType);
                    // The index is the position in the picker list; for example, three picks get
                    // indexes 0, 1 and 2.
                    imgbean.setIndex(i);
                    selectedPhotos.add(imgbean);
                }
                certificationImgAdapter.setNewData(selectedPhotos);
                setSubmitView();
            }
        }
        // Contact text entered in AddContactActivity fills mTvReason.
        if (requestCode == 10086 && resultCode == 10000) {
            mTvReason.setText(data.getStringExtra(AddContactActivity.CERTIFICATIONACTIVITY));
            setSubmitView();
        }

    }

    private void lubanMethod(String lunbanUrl, long activityId, String content) {
        File file = new File(lunbanUrl);
        // ignoreBy(100) makes Luban leave files under 100 KB uncompressed. The filter passes only
        // non-empty paths, and output goes to the folder built by setLuBanPath.
        Luban.with(this).load(file).ignoreBy(100).setFocusAlpha(false).setTargetDir(setLuBanPath()).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return !TextUtils.isEmpty(path);
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                LogUtils.e("TAG", "压缩成功后的路径:" + file.getAbsolutePath());

                LogUtils.e("TAG", "Certification");
                UploadHelper.uploadImage(CertificationActivity.this, file.getAbsolutePath(), new UploadHelper.CallBack() {
                    @Override
                    public void getResult(String url) {

                        // Each uploaded entry is marked as jpg, matching the .jpg name given by
                        // rename.
                        ReleseImgBean imgbean = new ReleseImgBean();
                        imgbean.setType("jpg");
                        imgbean.setUrl(url);

                        photoUrls.add(imgbean);
                        imgFlag++;

                        // Worked case: with three photos, the third finished upload makes imgFlag
                        // 3, which equals selectedPhotos.size(), so only that callback sends the
                        // request.
                        if (imgFlag == selectedPhotos.size()) {

                            // photoUrls is turned into JSON text and parsed back into a JSONArray,
                            // whose string form is sent.
                            JSONArray imgJsonArray = JSONArray.parseArray(JSON.toJSONString(photoUrls));

                            LogUtils.e("==================imgurl", imgJsonArray.toString());
                            // activityId carries the community id passed in from the submit click.
                            certificationPresenter.certificationCreate(activityId, imgJsonArray.toString(), content);

                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // the upload's thread: the progress closes on the main thread, and the
                        // user may submit again
                        runOnUiThread(() -> {
                            ToastUtils.showCenterToast("图片上传失败,请重试");
                            loadError();
                        });
                    }
                });
            }

            // A compression failure shows the same toast and closes the progress dialog, just as
            // an upload failure does.
            @Override
            public void onError(Throwable e) {
                ToastUtils.showCenterToast("图片上传失败,请重试");
                loadError();
            }
        }).setRenameListener(new OnRenameListener() {
            @Override
            public String rename(String filePath) {
                // Each output file is named from the current time in milliseconds followed by
                // cert.jpg.
                return System.currentTimeMillis() + "cert" + ".jpg";

            }
        }).launch();

    }

    private String setLuBanPath() {
        // The folder is cert/image under the external storage root.
        String dir = Environment.getExternalStorageDirectory() + "/cert/image/";
        File file = new File(dir);

        // Creates the folder and any missing parents before Luban writes into it.
        file.mkdirs();
        return dir;
    }
}
