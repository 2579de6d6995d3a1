/*
 * Binds one speak item into a row of a vertical video list and handles the row's comment, like,
 * follow and author taps. onBind fills the views from the list data, builds a snapshot
 * CommentEntity for the comment sheet and configures the row's video player. request() then
 * reloads the speak's follow and like state from the server. The follow, unfollow and like calls
 * update the shared isFocus, isLike and likeCount fields only when the server answers with code
 * 200. All callbacks are observed on the main thread, so they can touch the views directly.
 */
package com.lanvevio.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.CommentEntity;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.CommentInfoBean;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.activity.BoBoVideoActivity;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.utils.glide.ImageLoadUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.tools.SPUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * RecyclerView 普通item
 */
public class RecyclerItemNormalHolder extends RecyclerItemBaseHolder implements View.OnClickListener {

    public static final String TAG = "RecyclerItemNormalHolder";
    protected Context context = null;
    private FullScreenVideo gsyVideoPlayer;
    private TextView tvContent;//内容
    private TextView tvTitle;//标题
    private TextView tvAuthor;//用户名称
    private LinearLayout llLike;
    private TextView tvLikeCount;
    /**
     * Shows the comment count only as it was at bind time; nothing in this class refreshes it.
     */
    private final TextView tvCommentCount;
    private ImageView ivLike;
    private final  ImageView ivAdd;
    private CircleImageView userPhoto;
    /**
     * The fields from here through isFocus hold the state of the speak bound last; the click
     * handlers and network callbacks read and change them.
     */
    private boolean isCollect;//是否收藏
    private long speakId;//说吧id
    private long userId;//用户id
    private boolean isLike;//是否点赞
    private int likeCount;
    private CommentEntity commentEntity;
    private boolean isFocus;//是否关注
    private String likeId="";
    /**
     * Handle of the pending speakInfo request, kept so the next onBind can cancel it.
     */
    private Disposable infoDisposable;
    /**
     * Thumbnail view created once per holder and reused as the player's cover image on every bind.
     */
    ImageView imageView;
    /**
     * One builder per holder, reused on every bind; build() applies its current settings to
     * gsyVideoPlayer.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    public RecyclerItemNormalHolder(Context context, View v) {
        super(v);
        this.context = context;
        gsyVideoPlayer = (FullScreenVideo) v.findViewById(R.id.video_item_player);
        tvContent = (TextView) v.findViewById(R.id.tv_content);
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvAuthor = (TextView) v.findViewById(R.id.tv_author);
        v.findViewById(R.id.ll_comment).setOnClickListener(this);
        v.findViewById(R.id.rl_user_header_icon).setOnClickListener(this);
        llLike =  (LinearLayout) v.findViewById(R.id.ll_like);
        tvLikeCount = (TextView) v.findViewById(R.id.tv_like_count);
        tvCommentCount = (TextView) v.findViewById(R.id.tv_comment_count);
        ivLike = (ImageView) v.findViewById(R.id.iv_like_icon);
        ivAdd = (ImageView) v.findViewById(R.id.iv_add);
        userPhoto = (CircleImageView) v.findViewById(R.id.user_photo_view);//头像
        imageView = new ImageView(context);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    }

    public boolean isCollect() {
        return isCollect;
    }

    public long getSpeakId() {
        return speakId;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Fills the row from one speak and rebuilds the player. isLike is set here from the list data;
     * the later request() response can override it.
     */
    public void onBind(int position, final SpeakListBean.DataBean.SpeakBean speakBean) {
        List<SpeakListBean.DataBean.SpeakBean.ResourcesList> resources = speakBean.getResources();
        isCollect = speakBean.isCollect();
        speakId = speakBean.getSpeakId();
        userId= speakBean.getUserId();
        final  SpeakListBean.DataBean.SpeakBean.ResourcesList resourcesList =resources.get(0);//只取0下标的视频
        String url = resourcesList.getUrl();//视频路径

        String content = speakBean.getContent();//视频描述
        tvTitle.setText(speakBean.getTitle());//标题
        tvAuthor.setText(speakBean.getNickname());//用户名称
        tvAuthor.setOnClickListener(this);
        //未关注时显示关注按钮
        isFocus = speakBean.isFollow();
        ivAdd.setVisibility(speakBean.isFollow() ? View.GONE : View.VISIBLE);

        // Cancels a speakInfo request left over from the previously bound speak. Otherwise its
        // late response could overwrite this row's follow and like state after the holder is
        // recycled.
        if (infoDisposable != null) infoDisposable.dispose();
        isLike = speakBean.isLike();
        ivLike.setImageResource(isLike ? R.mipmap.icon_video_on : R.mipmap.icon_video_like_off);
        likeCount = speakBean.getLikeCount();
        tvLikeCount.setText(String.valueOf(likeCount));
        tvCommentCount.setText(String.valueOf(speakBean.getCommentCount()));
        ImageLoadUtils.getInstance().loadImage(userPhoto,speakBean.getAvatar(),R.mipmap.icon_empty_people);//用户头像
        Glide.with(context).load(resourcesList.getPreview()).into(imageView);

        llLike.setOnClickListener(this);
        tvContent.setText(speakBean.getContent());//动态描述
        // A new snapshot is made on every bind and handed to the comment sheet, so that sheet sees
        // the values from the list data, not the ones request() refreshes later.
        commentEntity = new CommentEntity();
        commentEntity.setUserId(speakBean.getUserId());
        commentEntity.setSpeakId(speakBean.getSpeakId());
        commentEntity.setCollect(speakBean.isCollect());
        commentEntity.setLike(speakBean.isLike());
        commentEntity.setCommunityId(speakBean.getCommunityId());
        commentEntity.setLikeCount(speakBean.getLikeCount());
        commentEntity.setCommentCount(speakBean.getCommentCount());
        commentEntity.setAtUserList(speakBean.getAtUserList());


        // setPlayTag(TAG) and setPlayPosition(position) together identify this row to the shared
        // GSYVideoManager. The three callbacks each turn mute off when playback is prepared or the
        // player enters or leaves fullscreen.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(url)
                .setVideoTitle(content)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                        // Shows the callback's first extra argument, cast to String, as the title
                        // of the fullscreen player.
                        gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                }).build(gsyVideoPlayer);
        // Hides the inline player's title and back button; the title is still passed to the player
        // through setVideoTitle.
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);

        //隐藏返回键
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
    }

    /**
     * Call after onBind, because it sends the speakId stored there.
     */
    public void request(){
        speakInfo(speakId);
    }

    /**
     * Reloads the follow and like state for one speak and overwrites what onBind took from the
     * list.
     */
    private void speakInfo(long speakId) {
        RetrofitService.getInstance().create(HttpService.class)
                .speakInfo(speakId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Saved so onBind can dispose this request if the holder is rebound before
                        // the reply arrives.
                        infoDisposable = d;
                    }

                    @Override
                    public void onNext(CommentInfoBean commentInfoBean) {
                        if (commentInfoBean.getCode() == 200) {
                            CommentInfoBean.DataBean data = commentInfoBean.getData();
                            // The follow button is hidden both for the signed-in user's own speak
                            // and for authors already followed. The signed-in user is recognized
                            // by comparing the author id, as a string, with the "userId" value in
                            // SPUtils.
                            if (String.valueOf(data.getUserId()).equals(SPUtils.getInstance().getString("userId")) || data.isFollow()){
                                isFocus = true;
                                ivAdd.setImageResource(R.mipmap.icon_focus);
                                ivAdd.setVisibility(View.GONE);
                            }else {
                                isFocus = false;
                                ivAdd.setImageResource(R.mipmap.icon_add_blue);
                                ivAdd.setVisibility(View.VISIBLE);
                            }
                            // isLike is refreshed here from the server; speakLike toggles from this
                            // value.
                            isLike= data.isLike();
                            likeCount= data.getLikeCount();
                            tvLikeCount.setText(String.valueOf(likeCount));
                            ivLike.setImageResource(data.isLike() ? R.mipmap.icon_video_on : R.mipmap.icon_video_like_off);
                        } else {
                            ToastUtils.showCenterToast(commentInfoBean.getMsg());
                        }
                    }

                    // Network errors are ignored, so the row keeps the state it got from onBind.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public FullScreenVideo getPlayer() {
        return gsyVideoPlayer;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_comment://评论
                CommentBottomSheetDialogFragment commentBottomSheetDialogFragment = new CommentBottomSheetDialogFragment(1, commentEntity);
                // The host context must be a BoBoVideoActivity, because it is cast to one to get
                // the fragment manager.
                commentBottomSheetDialogFragment.show(((BoBoVideoActivity) context).getSupportFragmentManager(), "comment");
                break;
            case R.id.ll_like://点赞
                speakLike(speakId);
                break;
            case R.id.rl_user_header_icon:
                // The avatar tap toggles the follow state: it unfollows when isFocus is true and
                // follows otherwise.
                if (isFocus){
                    funCancelAttUser(userId);
                }else {
                    attention();
                }
                break;
            case R.id.tv_author:
                AppUtils.userHeadDetail(""+userId);
                break;
        }

    }

    private void attention(){
        // Follows the author; the second argument is always 0.
        RetrofitService.getInstance().create(HttpService.class)
                .funAttUser(String.valueOf(userId),0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FocusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FocusBean commentInfoBean) {
                        if (commentInfoBean.getCode() == 200) {
                            isFocus = true;
                            ivAdd.setImageResource(R.mipmap.icon_focus);
                            // The follow icon is swapped first, and the button is hidden after
                            // 1000 ms so the confirmation stays visible for a moment.
                            ivAdd.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ivAdd.setVisibility(View.GONE);
                                }
                            }, 1000);
                        } else {
                            ToastUtils.showCenterToast(commentInfoBean.getMsg());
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


    private void funCancelAttUser(long userId){
        RetrofitService.getInstance().create(HttpService.class).funCancelAttUser(""+userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        // Only on success does the add button come back with the add icon, so a
                        // later avatar tap follows again.
                        if (respond.getCode()==200){
                            isFocus = false;
                            ivAdd.setImageResource(R.mipmap.icon_add_blue);
                            ivAdd.setVisibility(View.VISIBLE);
                        }else {
                            ToastUtils.showCenterToast(respond.getMsg());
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

    //说吧点赞
    private void speakLike(long speakId) {
            // The same call is sent for both like and unlike, with an empty second argument; the
            // local state is flipped only when the server succeeds.
            RetrofitService.getInstance().create(HttpService.class).speakLike(speakId, "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Respond>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Respond respond) {
                            if (respond.getCode()==200){
                                // The icon and the count are chosen from isLike before it is
                                // flipped. For example, isLike false with likeCount 5 becomes the
                                // "on" icon, a count of 6 and isLike true.
                                ivLike.setImageResource(isLike == true ?  R.mipmap.icon_video_like_off : R.mipmap.icon_video_on);
                                if (isLike){
                                    likeCount-=1;
                                }else {
                                    likeCount+=1;
                                }
                                tvLikeCount.setText(String.valueOf(likeCount));
                                isLike = !isLike;
                            }else {
                                ToastUtils.showCenterToast(respond.getMsg());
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
