/*
 * Builds and publishes a community post made of a title, rich text with @mentions and emoji, and
 * either up to nine images or one video. Pickers are started from onClick or initBundle and return
 * through onActivityResult, which fills selectedPhotos or videoMedia and switches which attachment
 * area and picker button are enabled. Tapping release checks the inputs, collects mentioned user
 * ids, shows a progress dialog and calls release. release compresses and uploads the images, or
 * uploads the video and its cover, then passes everything to the presenter's speakPublish.
 * loadError and loadReleaseSuccess, which the upload paths here also call, both close the progress
 * dialog.
 */
package com.lanvevio.ui.activity.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.community.ReleaseCommAdapter;
import com.lanvevio.adapter.msg.EmojiAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.AtBean;
import com.lanvevio.entity.InsertModel;
import com.lanvevio.entity.community.CommDetailTyepListBean;
import com.lanvevio.entity.community.EmojListBean;
import com.lanvevio.entity.community.ReleseImgBean;
import com.lanvevio.entity.my.HistoryCommBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.activity.VideoPreviewActivity;
import com.lanvevio.ui.dialog.ChooseShequActivity;
import com.lanvevio.ui.dialog.UpdateCancelDialog;
import com.lanvevio.ui.model.VideoUploadModel;
import com.lanvevio.ui.presenter.community.ReleaseDynaPresenter;
import com.lanvevio.ui.view.community.ReleaseDynamicView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.GlideEngine;
import com.lanvevio.utils.KeyboardStateObserver;
import com.lanvevio.utils.LoadPdUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.utils.UploadHelper;
import com.lanvevio.utils.XinPermissionsUtils;
import com.lanvevio.utils.glide.GlideImageLoader;
import com.lanvevio.widget.ReleaseDynamicSpeakTabPop;
import com.lanvevio.widget.ReplyEditor;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.instagram.InsGallery;
import com.luck.picture.lib.instagram.InstagramSelectionConfig;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import top.zibin.luban.Luban;

public class ReleaseDynamicActivity extends BaseActivity<ReleaseDynaPresenter> implements
		View.OnClickListener , ReleaseDynamicView {

	/**
	 * Used only as the log tag for the video details written in onActivityResult.
	 */
	private static final String TAG = "选择视频图片";
	private ReleaseCommAdapter releaseCommAdapter;
	private ReleaseDynamicSpeakTabPop releaseDynamicSpeakTabPop;
	//用户类型，为1时显示分区与标题
	private int userType;
	//发帖社区ID
	private long communityId;
	//帖子类型 事件类型ID
	private String speakTypeId = "";

	//发帖类型 1:图片 2:视频
	private int updaloadType = 0;

	//选择的图片集合
	private final List<ReleseImgBean> selectedPhotos = new ArrayList<>();;
	/**
	 * Holds the attachment entries sent with the post and is rebuilt on every release. Gif entries
	 * are added before compressed pictures, so entry i matches upload path i in uploadImage.
	 */
	private final List<ReleseImgBean> photoUrls = new ArrayList<>();;
	private final List<ReleseImgBean> selectedGifPhotos = new ArrayList<>();
	private final List<ReleseImgBean> selectedJpgPhotos = new ArrayList<>();
	/**
	 * The community returned by ChooseShequActivity; its id replaces communityId.
	 */
	private HistoryCommBean.DataBean.ListBean selectShequ;
	/**
	 * Taken from the intent's "type" extra: 1 opens the image picker and 2 the video picker as
	 * soon as the screen starts.
	 */
	private int actionType;
	private ReleaseDynaPresenter releaseDynaPresenter;
	private View mHeaderView;
	private EmojiAdapter emojiAdapter;
	private String atUserIdList = "";
	private final UploadHelper uploadHelper = new UploadHelper();
	private final List<AtBean> atBeanList = new ArrayList<>();

	//上传图片成功的
	private int imgFlag = 0;
	/**
	 * The single chosen video. When no images are selected, release uploads this instead of
	 * posting text only. video_delete sets it back to null.
	 */
	private LocalMedia videoMedia;
	private LoadPdUtils loadPdUtils;
	private String titleTxt = "";
	/**
	 * Created for each release that needs compression. onDestroy clears it, so a compression still
	 * running is dropped when the screen goes away.
	 */
	private CompositeDisposable disposable;
	private UpdateCancelDialog updateCancelDialog;

	View mRootView;
	View mRelSpeakView;
	RecyclerView recyclerView;
	TextView mTvRelease;
	TextView mTvSpeakTxt;
	TextView shequTv;
	ReplyEditor mEditView;
	ImageView mIvAtUser;
	ImageView releaseRecord;
	ImageView releaseImg;


	private RelativeLayout mHeadRootView;

	RecyclerView recyclerViewEmoji;
	ImageView mIvEmoji;
	View mRelaBommView;
	View mViewTitle;
	View imgLayout;
	EditText mEditTitle;
	View videoLayout;
	View videoDelete;
	ImageView videoPreview;

	/**
	 * The last result from the image grid. It is passed back as the "IMAGES" extra so the next
	 * pick opens with it.
	 */
	private ArrayList<ImageItem> images = null;
	private ImagePicker imagePicker;
	/**
	 * Request code for the community chooser. The image picker and the video picker use the
	 * literal codes 23 and 188.
	 */
	private static final int REQUEST_CHOOSE_SHEQU = 62245;


	@Override
	protected ReleaseDynaPresenter initPresenter() {
		releaseDynaPresenter = new ReleaseDynaPresenter(this);
		return releaseDynaPresenter;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_release_dynamic;
	}

	@Override
	protected void initView() {
		new Handler().postDelayed(() -> {
			StatusBarUtil.setStatusTextColor(true, this);
			StatusBarUtil.setStatusBarColor(this, R.color.white);
		}, 10);
		// initBundle reads the intent and may start a picker straight away. The adapter set up
		// next is the one that onActivityResult later fills.
		initBundle();
		initAdapter();
		emojiAdapter = new EmojiAdapter();
		// The emoji panel shows eight emoji per row. Tapping one passes its image address to the
		// editor's insertIcon.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 8);
		recyclerViewEmoji.setLayoutManager(gridLayoutManager);
		recyclerViewEmoji.setAdapter(emojiAdapter);
		emojiAdapter.setOnItemChildClickListener((adapter, view, position) -> {
			//获取表情图片地址
			mEditView.insertIcon(emojiAdapter.getData().get(position).getImage());
		});
		// After every edit, both the title and the body re-check whether the release button should
		// be enabled.
		textChange(mEditTitle);
		textChange(mEditView);
		KeyboardStateObserver.getKeyboardStateObserver(ReleaseDynamicActivity.this).
				setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
					@Override
					public void onKeyboardShow() {
						// When the keyboard opens, the bottom bar is shown and the emoji panel
						// hidden, so the keyboard and the panel are never visible together.
						mRelaBommView.setVisibility(View.VISIBLE);
						recyclerViewEmoji.setVisibility(View.GONE);
					}

					@Override
					public void onKeyboardHide() {
						// This check runs 500 ms after the keyboard hides. The emoji button shows
						// the panel 300 ms after hiding the keyboard, so in that case the panel is
						// already visible here and the bar stays. A plain dismissal leaves the
						// panel hidden, so the bar is hidden too.
						new Handler().postDelayed(() -> {
							if (recyclerViewEmoji.getVisibility() == View.VISIBLE) {
								mRelaBommView.setVisibility(View.VISIBLE);
							} else {
								mRelaBommView.setVisibility(View.GONE);
							}
						},500);

					}
				});

		// The emoji list is fetched once each time the screen is created.
		getEmoji();

	}

	private void textChange(EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setSubmitView();
			}
		});
	}

	/**
	 * On each ACTION_DOWN, closes the keyboard if the focused view is an EditText and the touch is
	 * outside it. Touches on the @ button or the emoji button are excluded, because their own
	 * handlers manage the keyboard. Every event then goes on to normal dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, event)) {
				if (!AppUtils.getInstance(this).isTouchPointInView(mIvAtUser, (int) event.getX(), (int) event.getY())) {
					if (!AppUtils.getInstance(this).isTouchPointInView(mIvEmoji, (int) event.getX(), (int) event.getY())) {
						KeyboardUtils.hideSoftInput(this);
					}
				}
			}
			return super.dispatchTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Compares the touch with the EditText's bounds in the window using strict inequalities, so a
	 * touch exactly on an edge counts as outside. For example, an editor at left 0 with width 500
	 * returns true for a touch at x 500. Returns false when the focused view is not an EditText,
	 * including when nothing has focus.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if ((v instanceof EditText)) {
			int[] l = {0, 0};
			v.getLocationInWindow(l);
			int left = l[0],
					top = l[1],
					bottom = top + v.getHeight(),
					right = left + v.getWidth();
			return !(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom);
		}
		return false;
	}

	/**
	 * Enables release when either the body or the title has at least one character that is not a
	 * space. A title of "   " with an empty body leaves the button disabled and grey. The section
	 * and title-length checks happen only when release is tapped.
	 */
	private void setSubmitView() {
		if ((Objects.requireNonNull(mEditView.getText()).toString().length() > 0 && !AppUtils.isSpace(mEditView.getText().toString()))
				|| (mEditTitle.getText().toString().length() > 0 && !AppUtils.isSpace(mEditTitle.getText().toString()))) {
			mTvRelease.setEnabled(true);
			mTvRelease.setTextColor(getResources().getColor(R.color.color_00B3F1));
		} else {
			mTvRelease.setEnabled(false);
			mTvRelease.setTextColor(Color.parseColor("#C2C2C2"));
		}
	}

	/**
	 * If the intent has no extras, the defaults stay: communityId 0, userType 0, and the section
	 * row and title keep their visibility from the layout. The picker for actionType is started
	 * before the visibility switch.
	 */
	private void initBundle() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			communityId = extras.getLong("communityId");
			userType = extras.getInt("userType");
			actionType = extras.getInt("type");
			if (actionType == 1) {
				chooseImage();
			} else if (actionType == 2) {
				chooseVideo();
			}
			if (userType == 1) {
				mRelSpeakView.setVisibility(View.VISIBLE);
				mViewTitle.setVisibility(View.VISIBLE);
			} else {
				mRelSpeakView.setVisibility(View.GONE);
				mViewTitle.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Selected images are shown in a three-column grid, with the add-image header placed first.
	 */
	private void initAdapter() {
		GridLayoutManager layoutNoTypeManager = new GridLayoutManager(this, 3);
		recyclerView.setLayoutManager(layoutNoTypeManager);
		releaseCommAdapter = new ReleaseCommAdapter();
		recyclerView.setAdapter(releaseCommAdapter);
		initHeadView();
		releaseCommAdapter.setOnItemChildClickListener((adapter, view, position) -> {
			if (view.getId() == R.id.iv_delete_img) {
				// position indexes selectedPhotos, the same list given to the adapter through
				// setNewData. The notify index is one higher because the header view sits before
				// the first image. Once the list is empty, checkNone resets the attachment state.
				selectedPhotos.remove(position);
				releaseCommAdapter.notifyItemRemoved(position + 1);
				mHeadRootView.setVisibility(View.VISIBLE);
				if (selectedPhotos.size() <= 0) {
					checkNone();
				}
			}
		});
	}

	/**
	 * The header is inflated against the grid's parent so its layout params resolve, but it is not
	 * attached there. Its image tile reaches onClick as iv_head_img.
	 */
	private void initHeadView() {
		mHeaderView = getLayoutInflater().inflate(R.layout.header_release_img, (ViewGroup) recyclerView.getParent(), false);
		releaseCommAdapter.addHeaderView(mHeaderView);
		mHeadRootView = mHeaderView.findViewById(R.id.rl_head_view);
		mHeaderView.findViewById(R.id.iv_head_img).setOnClickListener(this);
	}


	/**
	 * Stores the chosen section id as a string, highlights its name and re-checks the release
	 * button. The value "" means no section, and release rejects that when userType is 1.
	 */
	@Subscriber(tag = "release_speak_tab")
	private void getSpeakInfo(CommDetailTyepListBean.DataBean.ListBean listBean) {
		if (listBean != null) {
			speakTypeId = listBean.getSpeakTypeId() + "";
			mTvSpeakTxt.setText(listBean.getName());
			mTvSpeakTxt.setTextColor(getResources().getColor(R.color.color_00B3F1));
			mTvSpeakTxt.getPaint().setFakeBoldText(true);
			setSubmitView();
		}
	}


	@Subscriber(tag = "at_user_list")
	private void getUser(String map) {
		String[] split = map.split("&");
		String m = split[0].substring(0, split[0].length() - 1);
		String n = split[1];
		String[] m1 = m.split(",");
		String[] n1 = n.split("@");
		for (int i = 0; i < m1.length; i++) {
			AtBean atBean = new AtBean();
			atBean.setId(m1[i]);
			atBean.setName(n1[i + 1]);
			atBeanList.add(atBean);
			mEditView.insertSpecialStr(new InsertModel("@", n1[i + 1], m1[i], "#00B3F1"));
		}
		// Closes the emoji panel, moves focus back to the editor and reopens the keyboard.
		recyclerViewEmoji.setVisibility(View.GONE);
		mEditView.setFocusable(true);
		mEditView.setFocusableInTouchMode(true);
		mEditView.requestFocus();
		showSoft();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				hintKeyBoard();
				onBackPressed();
				break;
            case R.id.iv_head_img:
            case R.id.release_img:
                chooseImage();
				break;
			// Toggles between keyboard and emoji panel. Either the keyboard is hidden and the
			// panel shown 300 ms later, or the keyboard is reopened and the panel hidden.
			case R.id.iv_emoji:
				if (AppUtils.noFastClick2()) {
					if (recyclerViewEmoji.getVisibility() == View.GONE) {
						KeyboardUtils.hideSoftInput(this);
						new Handler().postDelayed(() -> recyclerViewEmoji.setVisibility(View.VISIBLE), 300);
					} else {
						showSoft();
						recyclerViewEmoji.setVisibility(View.GONE);
					}
				}
				break;
			case R.id.iv_at_user:
				if (AppUtils.noFastClick2()) {
					// Collects the ids of users already mentioned and sends them to the selection
					// screen. Each inserted item whose text equals a stored name adds that user's
					// id plus a comma, e.g. "12,34,".
					List<InsertModel> richInsertList = mEditView.getRichInsertList();
					String atId = "";
					if (richInsertList.size() > 0) {
						for (int i = 0; i < richInsertList.size(); i++) {
							for (int j = 0; j < atBeanList.size(); j++) {
								if (richInsertList.get(i).getInsertContent().equals(atBeanList.get(j).getName())) {
									atId = atId + atBeanList.get(j).getId() + ",";
								}
							}
						}
					}
					Bundle bundle = new Bundle();
					bundle.putString("atUserId", atId);
					ActivityUtils.startActivity(bundle, ReplyAtUserActivity.class);

				}
				break;
			case R.id.rl_speak_view:
				if (AppUtils.noFastClick2()) {
					releaseDynamicSpeakTabPop = new ReleaseDynamicSpeakTabPop(this, communityId, speakTypeId);
					releaseDynamicSpeakTabPop.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
				}
				break;

			case R.id.shequ_layout:
				if (AppUtils.noFastClick2()) {
					// The chosen community comes back through onActivityResult under
					// REQUEST_CHOOSE_SHEQU.
					startActivityForResult(new Intent(this, ChooseShequActivity.class), REQUEST_CHOOSE_SHEQU);
				}
				break;

			case R.id.release_record:
				chooseVideo();
				break;

			case R.id.video_layout:
				if(videoMedia != null){
					Intent intent = new Intent(this, VideoPreviewActivity.class);
					intent.putExtra("path",videoMedia.getPath());
					startActivity(intent);
					break;
				}
				//没有视频时与删除视频相同处理
			case R.id.video_delete:
				videoMedia = null;
				checkNone();
				break;

			// The network check comes before the fast-click guard, so the offline toast appears on
			// every tap.
			case R.id.tv_release:
				//发布帖子
				if (!NetworkUtils.isConnected()) {
					ToastUtils.showCenterToast("无法连接网络，请稍后重试");
					return;
				}
				if (AppUtils.noFastClick2()) {
					if (userType == 1 && AppUtils.isSpace(speakTypeId)) {
						ToastUtils.showCenterToast("请选择分区");
						return;
					}
					String mainTitle = mEditTitle.getText().toString();
					// The title must be 10 to 30 characters as counted by String.length. For
					// example, 9 characters is rejected and 30 is accepted.
					if (StringUtils.isEmpty(mainTitle) || mainTitle.length() > 30 || mainTitle.length() < 10){
						ToastUtils.showCenterToast("帖子标题内容为10~30个汉字（2个英文字母相当于1个汉字）");
						return;
					}

					// This plain text is used only on the text-only path. The image and video
					// paths read getRichContent from the editor instead.
					String richContentTxt = mEditView.getRichContentTxt();
					List<InsertModel> richInsertList = mEditView.getRichInsertList();
					// Mention ids are matched the same way as for the @ button, but serialised as
					// a JSON array such as ["12","34"]. The value stays "" when nobody is
					// mentioned.
					atUserIdList = "";
					List<String> idList = new ArrayList<>();
					if (richInsertList.size() > 0) {
						for (int i = 0; i < richInsertList.size(); i++) {
							for (int j = 0; j < atBeanList.size(); j++) {
								if (richInsertList.get(i).getInsertContent().equals(atBeanList.get(j).getName())) {
									idList.add(atBeanList.get(j).getId());
								}
							}
						}
					}
					if (idList.size() > 0){
						atUserIdList = JSON.toJSONString(idList);
					}
					loadPdUtils = LoadPdUtils.getInstance();
					loadPdUtils.createProgress(mBaseContext, "正在发布");
					loadPdUtils.show();
					// Per-attempt state is reset so that a retry after a failure starts with empty
					// lists and a counter of zero.
					selectedJpgPhotos.clear();
					selectedGifPhotos.clear();
					photoUrls.clear();
					imgFlag = 0;
					titleTxt = mainTitle.trim();
					release(richContentTxt);
				}
				break;
			default:
				// Any view id without a case that reaches this handler throws.
				throw new IllegalStateException("Unexpected value: " + view.getId());
		}
	}

	/**
	 * Opens an Instagram-style gallery limited to videos, with cropping off and nothing
	 * preselected. The result arrives under request code 188.
	 */
	private void chooseVideo() {
		GlideEngine engine = GlideEngine.createGlideEngine();
		InsGallery.applyInstagramOptions(getApplicationContext(),
				InstagramSelectionConfig.createConfig()
						.setCurrentTheme(InsGallery.currentTheme)
						.setCropVideoEnabled(false)
				, PictureSelector.create(this).openGallery(
				PictureMimeType.ofVideo()))
				.imageEngine(engine)
				.loadCacheResourcesCallback(PictureSelectionConfig.cacheResourcesEngine)
				.selectionData(null)
				.forResult(188);
	}

	/**
	 * Returns to the no-attachment state: both areas hidden, type 0 and both picker buttons
	 * enabled. It does not clear selectedPhotos or videoMedia itself.
	 */
	private void checkNone() {
		imgLayout.setVisibility(View.GONE);
		videoLayout.setVisibility(View.GONE);
		updaloadType = 0;
		releaseImg.setEnabled(true);
		releaseRecord.setEnabled(true);
	}

	/**
	 * If the camera or storage permission check fails, the picker is not opened on this tap. The
	 * nine-image cap is checked against the current selection; the grid's result replaces that
	 * selection in onActivityResult.
	 */
	private void chooseImage() {
		if (AppUtils.noFastClick2()) {
			if (!XinPermissionsUtils.checkCameraPermission(ReleaseDynamicActivity.this)) {
				return;
			}
			if (!XinPermissionsUtils.checkWriteStoragePermission(ReleaseDynamicActivity.this)) {
				return;
			}
			if (selectedPhotos.size() < 9) {
				imagePicker = ImagePicker.getInstance();
				imagePicker.setImageLoader(new GlideImageLoader());
				imagePicker.setMultiMode(true);
				imagePicker.setShowCamera(true);
				Intent intent = new Intent(ReleaseDynamicActivity.this, ImageGridActivity.class);
				intent.putExtra("IMAGES", images);
				startActivityForResult(intent, 23);
			} else {
				ToastUtils.showCenterToast("最多上传9张图");
			}
		}
	}

	/**
	 * Takes exactly one path: images if any are selected, otherwise the video if one is set,
	 * otherwise a text-only post.
	 */
	private void release(String content) {
		if (selectedPhotos.size() > 0) {
			List<String> arrayList = new ArrayList<>();
			//过滤出gif和jpg
			List<String> pictureList = new ArrayList<>();
			List<String> pictureTypes = new ArrayList<>();
			// Gifs skip compression. Each gif's entry goes straight into photoUrls with type
			// "gif", and its path into the upload list. Other pictures are collected together with
			// their mime types in the same order.
			for (ReleseImgBean imgBean : selectedPhotos){
				if ("gif".equalsIgnoreCase(imgBean.getType())) {
					ReleseImgBean bean = new ReleseImgBean();
					bean.setUrl(imgBean.getUrl());
					bean.setType("gif");
					photoUrls.add(bean);
					arrayList.add(imgBean.getUrl());
				} else {
					pictureList.add(imgBean.getUrl());
					pictureTypes.add(imgBean.getType());
				}
			}
			// When every selected image is a gif, uploading starts immediately without
			// compression.
			if (pictureList.size() == 0) {
				uploadImage(arrayList);
			} else {
				disposable = new CompositeDisposable();
				// Luban compresses all non-gif pictures on the io scheduler into the folder from
				// setLuBanPath, and the results are handled on the main thread. A compression
				// error calls loadError.
				disposable.add(Flowable.just(pictureList)
						.observeOn(Schedulers.io())
						.map(file -> Luban.with(ReleaseDynamicActivity.this)
								.setTargetDir(setLuBanPath())
								.load(pictureList)
								.get())
						.observeOn(AndroidSchedulers.mainThread())
						.doOnError(throwable -> {

						})
						.subscribe(files -> {
							// These entries are appended after the gifs. With selection [A.jpg,
							// B.gif, C.png], photoUrls becomes [B, A, C] and the upload list [B
							// path, compressed A, compressed C]. files.get(i) is paired with
							// pictureTypes.get(i), relying on Luban returning one file per input
							// in input order. Only the type is set here; the url comes from the
							// upload result.
							for (int i = 0; i < files.size(); i++) {
								ReleseImgBean pictureBean = new ReleseImgBean();
								pictureBean.setType(pictureTypes.get(i));
								photoUrls.add(pictureBean);
								arrayList.add(files.get(i).getAbsolutePath());
							}
							uploadImage(arrayList);
						}, throwable -> loadError()));
			}

		} else if (videoMedia != null) {
			//上传视频
			uploadVideo(videoMedia);
		} else {
			// A text-only post passes an empty attachment string.
			releaseDynaPresenter.speakPublish(this, communityId, speakTypeId, content, "", atUserIdList, titleTxt);
		}
	}


	/**
	 * Starts one upload per path, all at once. Each result writes the returned URL into photoUrls
	 * at the same index and increments imgFlag. The upload that brings imgFlag up to the target
	 * serialises photoUrls to JSON and publishes. A null result or an error shows the toast and
	 * closes the progress dialog. That upload is never counted, so this attempt does not publish.
	 */
	private void uploadImage(List<String> arrayList) {
		for (int i = 0; i < arrayList.size(); i++) {
			final int finalI = i;
			//上传图片
			UploadHelper.uploadImage(this, arrayList.get(i), new UploadHelper.CallBack() {
				@Override
				public void getResult(String result) {
					if (result == null){
						ToastUtils.showCenterToast("网络异常，请重新发布");
						loadError();
						return;
					}

					ReleseImgBean releseImgBean = photoUrls.get(finalI);
					releseImgBean.setUrl(result);
					imgFlag += 1;
					if (imgFlag == selectedPhotos.size() - selectedGifPhotos.size()) {
						photoUrls.addAll(selectedGifPhotos);
						//添加图片
						JSONArray uploadArrayList = JSONArray.parseArray(JSON.toJSONString(photoUrls));
						releaseDynaPresenter.speakPublish(ReleaseDynamicActivity.this, communityId, speakTypeId, mEditView.getRichContent(),
								uploadArrayList.toString(), atUserIdList, mEditTitle.getText().toString().trim());
					}
				}

				@Override
				public void onError(Exception e) {
					ToastUtils.showCenterToast("网络异常，请重新发布");
					loadError();
				}
			});
		}
	}

	/**
	 * 上传视频
	 * @param file
	 */
	private void uploadVideo(LocalMedia file) {
		// The uploaded name s is appended to a fixed host prefix to form the video URL. The bean's
		// type is taken from the picked media.
		Observable<ReleseImgBean> videoObservable = UploadHelper.uploadVideo(file.getPath()).map(s -> {
			ReleseImgBean bean = new ReleseImgBean();
			bean.setUrl("http://media.example/" + s);
			bean.setType(file.getMimeType());
			return bean;

		});

		// Wraps the callback-based cover upload: a result emits one URL and then completes, and an
		// error is passed through as onError.
		Observable<String> observable1 = Observable.create(emitter -> UploadHelper.uploadImage(ReleaseDynamicActivity.this, file.getCoverPath(),
				new UploadHelper.CallBack() {
					@Override
					public void getResult(String result) {
						emitter.onNext(result);
						emitter.onComplete();
					}

					@Override
					public void onError(Exception e) {
						emitter.onError(e);
					}
				}));
		// zip waits for both the video and the cover upload and pairs their URLs. A failure in
		// either goes to the error handler. The model's type is always "mp4", and its width and
		// height come from the picked media.
		Observable.zip(videoObservable, observable1,
				(videoBean, coverPath) -> {
					VideoUploadModel videoUploadModel = new VideoUploadModel();
					videoUploadModel.setPreview(coverPath);
					videoUploadModel.setType("mp4");
					videoUploadModel.setWidth(file.getWidth());
					videoUploadModel.setHeight(file.getHeight());
					videoUploadModel.setUrl(videoBean.getUrl());
					return videoUploadModel;
				}).subscribe(model -> {
			// The video is posted as a JSON array with a single element.
			ArrayList<VideoUploadModel> objects = new ArrayList<>();
			objects.add(model);
			releaseDynaPresenter.speakPublish(ReleaseDynamicActivity.this, communityId, speakTypeId,
					mEditView.getRichContent(), JSON.toJSONString(objects), atUserIdList, mEditTitle.getText().toString().trim());
		}, throwable -> {
			throwable.printStackTrace();
			ToastUtils.showCenterToast("网络异常，请重新发布");
			loadError();
		});
	}


	/**
	 * Back never closes the screen directly. It shows a dialog, and only the dialog's tv_cancel
	 * button finishes the activity. iv_back goes through this method as well.
	 */
	@Override
	public void onBackPressed() {
		updateCancelDialog = new UpdateCancelDialog(this, view -> {
			if (view.getId() == R.id.tv_cancel) {
				updateCancelDialog.dismiss();
				finish();
			}
		});
		updateCancelDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Closes the keyboard, the progress dialog and the cancel dialog, and clears the
		// disposable, which drops any compression still running.
		super.onDestroy();
		hintKeyBoard();
		if (loadPdUtils != null){
			loadPdUtils.disMissProgress();
		}
		if (updateCancelDialog != null){
			updateCancelDialog.dismiss();
		}
		if (disposable != null){
			disposable.clear();
		}
	}

	/**
	 * toggleSoftInput switches the keyboard state 100 ms later. Callers use it when the keyboard
	 * is hidden, to open it.
	 */
	private void showSoft() {
		new Handler().postDelayed(() -> {
			InputMethodManager imm = (InputMethodManager) mEditView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}, 100);
	}

	private void hintKeyBoard() {
		//拿到InputMethodManager
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// The keyboard is hidden through the root view's window token, and only when the input
			// method reports it is active.
			imm.hideSoftInputFromWindow(mRootView.getApplicationWindowToken(), 0);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_CODE_ITEMS from the image grid is handled. The returned items replace
		// selectedPhotos, indexed from 0. The list is kept so the next
		// pick starts from it.
		if (requestCode == 23 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
			//添加图片返回
			if (data != null) {
				// Without data, images keeps the previous result, and the block below applies it
				// again.
				images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
			} else {
				LogUtils.e("没有数据");
			}
			// Switches to image mode: the image area is shown, the video button disabled, and
			// selectedPhotos rebuilt from the returned list with each index set to its position.
			if (images != null) {
				imgLayout.setVisibility(View.VISIBLE);
				videoLayout.setVisibility(View.GONE);
				updaloadType = 1;
				releaseImg.setEnabled(true);
				releaseRecord.setEnabled(false);
				selectedPhotos.clear();
				for (int i = 0; i < images.size(); i++) {
					ReleseImgBean releseImgBean = new ReleseImgBean();
					releseImgBean.setUrl(images.get(i).path);
					releseImgBean.setType(images.get(i).mimeType);
					releseImgBean.setIndex(i);
					selectedPhotos.add(releseImgBean);
				}
				//更新发布图片
				releaseCommAdapter.setNewData(selectedPhotos);

			}
		} else if (requestCode == 188) {
			if (resultCode == RESULT_OK) {
				List<LocalMedia> obtainSelectorList = PictureSelector.obtainMultipleResult(data);
				// Takes the first picked item. An empty result keeps any earlier video.
				if ((obtainSelectorList != null && obtainSelectorList.size() > 0)){
					videoMedia = obtainSelectorList.get(0);
				}
				// Without a cover path nothing switches to video mode, since both the preview and
				// the upload use the cover.
				if (videoMedia == null || StringUtils.isTrimEmpty(videoMedia.getCoverPath()))
					return;
				// Video mode mirrors image mode: the image button is disabled and the video area
				// shown.
				releaseImg.setEnabled(false);
				releaseRecord.setEnabled(true);
				imgLayout.setVisibility(View.GONE);
				videoLayout.setVisibility(View.VISIBLE);
				updaloadType = 2;
				Log.i(TAG, "是否压缩:" + videoMedia.isCompressed());
				Log.i(TAG, "压缩:" + videoMedia.getCompressPath());
				Log.i(TAG, "原图:" + videoMedia.getPath());
				Log.i(TAG, "是否裁剪:" + videoMedia.isCut());
				Log.i(TAG, "裁剪:" + videoMedia.getCutPath());
				Log.i(TAG, "是否开启原图:" + videoMedia.isOriginal());
				Log.i(TAG, "原图路径:" + videoMedia.getOriginalPath());
				Log.i(TAG, "Android Q 特有Path:" + videoMedia.getAndroidQToPath());
				Log.i(TAG, "Size: " + videoMedia.getSize());
				videoLayout.setVisibility(View.VISIBLE);
				imgLayout.setVisibility(View.GONE);
				Glide.with(this).load(new File(videoMedia.getCoverPath())).into(videoPreview);

			}
		} else if (requestCode == REQUEST_CHOOSE_SHEQU && resultCode == RESULT_OK) {
			// The chosen community replaces communityId, which speakPublish uses.
			selectShequ = (HistoryCommBean.DataBean.ListBean) data.getSerializableExtra("data");
			if (selectShequ != null) {
				shequTv.setText(selectShequ.getName());
				communityId = selectShequ.getCommunityId();
			}
		}

	}

	/**
	 * Closes the keyboard and the progress dialog. The text and selections stay in place, so
	 * release can be tapped again.
	 */
	@Override
	public void loadError() {
		hintKeyBoard();
		if (loadPdUtils != null){
			loadPdUtils.disMissProgress();
		}
	}

	/**
	 * Posts the event "release" under the tag "comm_detail_add_tab", then closes the screen.
	 */
	@Override
	public void loadReleaseSuccess() {
		hintKeyBoard();
		if (loadPdUtils != null){
			loadPdUtils.disMissProgress();
		}
		EventBus.getDefault().post("release", "comm_detail_add_tab");
		finish();
	}


	/**
	 * 设置压缩路径
	 */
	private String setLuBanPath() {
		// mkdirs returns false when the folder already exists or cannot be created. That result is
		// ignored, and the path is returned with a trailing slash either way.
		String path = Environment.getExternalStorageDirectory() + "/speak/image/";
		File file = new File(path);
		if (file.mkdirs()) {

		}
		return path;
	}


	/**
	 * With code 200 and data present, fills the emoji panel; any other code shows the server's
	 * message. Network errors are ignored, which leaves the panel empty.
	 */
	public void getEmoji() {
		RetrofitService.getInstance().create(HttpService.class)
				.emojList()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<EmojListBean>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(EmojListBean emojListBean) {
						if (emojListBean.getCode() == 200) {
							if (emojListBean.getData() != null) {
								emojiAdapter.setNewData(emojListBean.getData());
							}
						} else {
							ToastUtils.showCenterToast(emojListBean.getMsg());
						}
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {

					}
				});

	}

}
