/*
 * Binds community speak entries into feed rows: author avatar and badge, time, title, content with
 * mentions, like and comment counts, and a media area that holds one video or up to three image
 * thumbnails. convert runs the steps in order: child-click ids first, then header fields, then
 * text, then media chosen by resource count. One GSYVideoOptionBuilder is kept for the whole
 * adapter and is reconfigured on each video bind before build applies it to that row's player.
 * pageType, set through setPageFlag, changes only the time label, and userType is passed on when a
 * video tap opens the detail page.
 */
package com.lanvevio.adapter.community;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;
import com.lanvevio.entity.AtUserBean;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.ui.data.AtInfoUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.SampleCoverVideo;
import com.lanvevio.utils.glide.ImageLoadUtils;
import com.lanvevio.widget.CommonVideoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.ArrayList;
import java.util.List;

public class CommTabListAdapter extends BaseQuickAdapter<SpeakListBean.DataBean.SpeakBean, BaseViewHolder> {

    private final Context context;
    /**
     * Used as the GSY play tag for every video row in this list; the layout position set next to
     * it tells the rows apart.
     */
    public static final String TAG = "community";

    /**
     * Only the value "reply" has an effect: it puts the 回复于 prefix on the time. Any other value,
     * including the default "", shows the bare time.
     */
    private String pageType = "";

    private final int userType;
    /**
     * Shared by all rows. Each video bind overwrites its URL, thumbnail, position and callback
     * before build(detailPlayer), so the settings from an earlier row do not carry over.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    public CommTabListAdapter(Context context, int userType) {
        super(R.layout.item_comm_tab_speak_list_layout);
        this.context = context;
        this.userType = userType;
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    }

    /**
     * Takes effect on the next convert, so rows that are already bound keep their old time label
     * until they are rebound.
     */
    public void setPageFlag(String pageType) {
        this.pageType = pageType;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeakListBean.DataBean.SpeakBean item) {
        // The listener ids are added on each bind so that recycled holders also report like,
        // image, comment, avatar and row taps to the item-child click listener.
        addChlidListener(helper);

        // The essence tag shows only when hot equals 1; any other value hides it.
        helper.setVisible(R.id.tv_essence, 1 == item.getHot());
        TextView identityTv = helper.getView(R.id.tv_identity);
        // See setIdentityView: values outside 0 to 4 leave the tag exactly as the previous binding
        // of this holder left it.
        setIdentityView(item.getIdentity(), identityTv);
        ImageLoadUtils.getInstance().loadImage((ImageView) helper.getView(R.id.iv_hot_icon), item.getAvatar(), R.mipmap.ic_load_loading_and_error_and_empty);
        helper.setText(R.id.tv_user_name, item.getNickname());
        // Both counts are shown as the String that AppUtils.dateProcessing returns, not as the raw
        // number.
        helper.setText(R.id.tv_comment_count, AppUtils.dateProcessing(item.getCommentCount()));
        helper.setText(R.id.tv_like_count, AppUtils.dateProcessing(item.getLikeCount()));
        ImageView imageView = helper.getView(R.id.iv_like_icon);
        imageView.setImageResource(item.isLike() ? R.mipmap.icon_like_on : R.mipmap.icon_like_off);

        setTitleAndContent(helper, item);

        // A null resource list skips all media setup and hides the media views.
        if (item.getResources() != null) {
            // A non-null list is used even when it is empty. In that case setResources sets every
            // flag to false, so the video, single image, image row and count views are all hidden.
            setResources(helper, item);
        } else {
            helper.getView(R.id.video_view).setVisibility(View.GONE);
            helper.getView(R.id.iv_img_one).setVisibility(View.GONE);
            helper.getView(R.id.ll_img_view).setVisibility(View.GONE);
            helper.getView(R.id.tv_img_num).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the time, title and content. The title is hidden when blank, text is grey once read,
     * and mentions are rendered the same way as in the speak header adapter.
     */
    private void setTitleAndContent(BaseViewHolder helper, SpeakListBean.DataBean.SpeakBean item) {

        //时间
        if ("reply".equals(pageType)) {
            helper.setText(R.id.tv_time, "回复于" + AppUtils.getInstance(context).settingTime(item.getCreateTime()));
        } else {
            helper.setText(R.id.tv_time, AppUtils.getInstance(context).settingTime(item.getCreateTime()));
        }
        TextView title = helper.getView(R.id.tv_title);
        // AppUtils.isSpace decides blankness, and a title it treats as blank is removed from the
        // layout with GONE.
        if (!AppUtils.isSpace(item.getTitle())) {
            title.setVisibility(View.VISIBLE);
            title.setText(item.getTitle());
        } else {
            title.setVisibility(View.GONE);
        }

        TextView content = helper.getView(R.id.tv_content);
        String str = item.getContent();

        // A readStatus of 1 greys both the title and the content with color_888888. Every other
        // value restores color_333333, which recycled rows need.
        if (1 == item.getReadStatus()) {
            //话题标题
            title.setTextColor(context.getResources().getColor(R.color.color_888888));

            //话题内容
            content.setTextColor(context.getResources().getColor(R.color.color_888888));
        } else {
            title.setTextColor(context.getResources().getColor(R.color.color_333333));
            content.setTextColor(context.getResources().getColor(R.color.color_333333));
        }

        // Content that is blank is hidden, for example an image-only post.
        if (AppUtils.isSpace(str)) {
            //纯图片
            content.setVisibility(View.GONE);
        } else {
            //文字
            content.setVisibility(View.VISIBLE);
            content.setText(str);
            //@用户的信息
            if (item.getAtUserList() != null && item.getAtUserList().size() > 0) {
                List<Integer> mIndex = new ArrayList<>();
                List<AtUserBean> atUserBean = new ArrayList<>();
                mIndex.clear();
                // Finds the "{{" marker positions in the content. With none, the nicknames are
                // added as plain text instead, for example users "a" and "b" give content +
                // "@a@b".
                mIndex.addAll(AtInfoUtil.getIndex(str, "{{"));

                if (mIndex.size() > 0) {
                    // Makes the spans that AtInfoUtil builds clickable; without it, mention taps
                    // are ignored.
                    content.setMovementMethod(LinkMovementMethod.getInstance());

                    for (int i = 0; i < item.getAtUserList().size(); i++) {
                        AtUserBean bean = new AtUserBean();
                        bean.setAtId(item.getAtUserList().get(i).getAtId());
                        bean.setNickname(item.getAtUserList().get(i).getNickname());
                        bean.setUserId(item.getAtUserList().get(i).getUserId());
                        atUserBean.add(bean);
                    }
                    CharSequence charSequence = AtInfoUtil.getAtUserInfo(context, str, mIndex, atUserBean);
                    content.setText(charSequence);
                } else {
                    String strCon = "";
                    for (int i = 0; i < item.getAtUserList().size(); i++) {
                        strCon += "@" + item.getAtUserList().get(i).getNickname();
                    }
                    content.setText(item.getContent() + strCon);
                }
            }
        }

    }

    /**
     * Chooses the media layout only from the number of resources and the type of the first one.
     * One "mp4" resource gives a video, one resource of any other type gives a single image, 2 or
     * 3 resources give thumbnails, and more than 3 give three thumbnails plus a count. For
     * example, 5 resources show images 0 to 2 and the label "2+".
     */
    private void setResources(BaseViewHolder helper, SpeakListBean.DataBean.SpeakBean item) {

        //多张图片时显示的三张图
        ImageView iv_img_a = helper.getView(R.id.iv_img_a);
        ImageView iv_img_b = helper.getView(R.id.iv_img_b);
        ImageView iv_img_c = helper.getView(R.id.iv_img_c);
        //单张图片
        ImageView iv_img_one = helper.getView(R.id.iv_img_one);
        //多张图片view
        LinearLayout ll_img_view = helper.getView(R.id.ll_img_view);

        TextView tv_img_num = helper.getView(R.id.tv_img_num);
        List<SpeakListBean.DataBean.SpeakBean.ResourcesList> resources = item.getResources();
        int resourceCount = item.getResources().size();

        // Only the exact type string "mp4" is treated as video, and only when it is the sole
        // resource. An "mp4" entry inside a list of two or more is loaded as an image thumbnail.
        boolean isVideo = resourceCount == 1 && "mp4".equals(item.getResources().get(0).getType());   //视频状态

        boolean isSingleImage = resourceCount == 1 && !"mp4".equals(item.getResources().get(0).getType());     //显示单张照片

        boolean isTwoImages = resourceCount == 2;   //显示两张照片

        boolean isThreeImages = resourceCount == 3;     //显示三张照片

        boolean isImageMore = resourceCount > 3;        //显示三张以上照片

        FrameLayout videoView = helper.getView(R.id.video_view);

        tv_img_num.setVisibility(isImageMore ? View.VISIBLE : View.GONE);
        videoView.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        iv_img_one.setVisibility(isSingleImage ? View.VISIBLE : View.GONE);
        // With two images the third slot is INVISIBLE rather than GONE, so it still takes its
        // space in the row.
        iv_img_c.setVisibility(isThreeImages || isImageMore ? View.VISIBLE : View.INVISIBLE);

        // Visibility for every case is decided here before the loaders run, so a recycled row
        // never keeps the media views of its previous item.
        ll_img_view.setVisibility(isTwoImages || isThreeImages || isImageMore ? View.VISIBLE : View.GONE);

        //视频
        if (isVideo) {
            setVideo(videoView, item, helper);
        }

        //单张图片
        if (isSingleImage) {
            setImgOne(iv_img_one, ll_img_view, item.getResources().get(0));
        }
        //两张图片
        if (isTwoImages) {
            setImgTwo(iv_img_a, iv_img_b, resources);
        }
        //三张图片
        if (isThreeImages) {
            setImgThree(iv_img_a, iv_img_b, iv_img_c, resources);
        }
        //多张图片
        if (isImageMore) {
            setMoreImage(iv_img_a, iv_img_b, iv_img_c, tv_img_num, resources);
        }
    }

    /**
     * Sizes the video frame to the clip's shape, sets a cover image and configures the shared
     * player builder for this row. A tap on the player opens the video detail page.
     */
    private void setVideo(FrameLayout videoView, SpeakListBean.DataBean.SpeakBean item, final BaseViewHolder helper) {
        helper.addOnClickListener(R.id.fl_video_click);
        final SampleCoverVideo detailPlayer = helper.getView(R.id.video_item_player);
        SpeakListBean.DataBean.SpeakBean.ResourcesList video = item.getResources().get(0);
        // The width and height strings are parsed as integers, and a value that is not numeric
        // throws NumberFormatException. A portrait clip such as 720 wide by 1280 high gets the
        // x460 by x610 box, while a square or landscape clip fills the width at x380 high.
        if (Integer.parseInt(video.getHeight()) > Integer.parseInt(video.getWidth())) {
            // The cast requires video_view to sit inside a LinearLayout; any other parent type
            // throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoView.getLayoutParams();
            params.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x460);
            params.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x610);
            videoView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x380);
            videoView.setLayoutParams(params);
        }

        // A new cover ImageView is made on each bind, because setThumbImageView hands the view to
        // the player.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoadUtils.getInstance().loadImage(imageView, video.getPreview(), R.mipmap.ic_load_loading_and_error_and_empty);
        imageView.setImageResource(R.mipmap.ic_load_loading_and_error_and_empty);

        // Touch gestures are off, the file is not cached while playing, and the view rotates with
        // the device. The tag and position let GSY link the playing video to this list row.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(item.getResources().get(0).getUrl())
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setPlayTag(TAG)
                .setPlayPosition(helper.getLayoutPosition())
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Playback that starts inside the list is muted. Playback that starts
                        // already in full screen keeps its sound.
                        if (!detailPlayer.isIfCurrentIsFullscreen()) {
                            //静音
                            GSYVideoManager.instance().setNeedMute(true);
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Leaving full screen mutes the clip again.
                        GSYVideoManager.instance().setNeedMute(true);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // Entering full screen turns sound on, and the full-screen title is set
                        // from the first callback argument cast to String.
                        GSYVideoManager.instance().setNeedMute(false);
                        detailPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);

                    }
                }).build(detailPlayer);
        detailPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first id passed is the speakId of the item one layout position above this
                // one, or "0" when this row is at position 0. Community id, speak type id and
                // userType are passed as strings and ints alongside it.
                Navigation.toVideo(String.valueOf(helper.getLayoutPosition() > 0 ? mData.get(helper.getLayoutPosition() - 1).getSpeakId() : 0L),
                        String.valueOf(item.getCommunityId()), String.valueOf(item.getSpeakTypeId()), userType, 0, "");  //进入详情
            }
        });
    }

    private void setVideo(BaseViewHolder helper, SpeakListBean.DataBean.SpeakBean item) {


    }


    /**
     * 展示更多图片
     *
     * @param iv_img_a
     * @param iv_img_b
     * @param iv_img_c
     * @param tv_img_num
     * @param resourcesList
     */
    private void setMoreImage(ImageView iv_img_a, ImageView iv_img_b, ImageView iv_img_c, TextView tv_img_num, List<SpeakListBean.DataBean.SpeakBean.ResourcesList> resourcesList) {

        // At least three resources are required, and indexes 0 to 2 fill the three thumbnails. The
        // label shows how many are not displayed, for example 7 resources give "4+".
        setImg(resourcesList.get(0).getUrl(), iv_img_a);
        setImg(resourcesList.get(1).getUrl(), iv_img_b);
        setImg(resourcesList.get(2).getUrl(), iv_img_c);

        SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                .append(String.valueOf(resourcesList.size() - 3))
                .append("+").create();

        tv_img_num.setText(spannableStringBuilder);
    }

    /**
     * 展示3张图片
     *
     * @param iv_img_a      第一张图
     * @param iv_img_b      第二张图
     * @param iv_img_c      第三张图
     * @param resourcesList 图片的列表
     */
    private void setImgThree(ImageView iv_img_a, ImageView iv_img_b, ImageView iv_img_c, List<SpeakListBean.DataBean.SpeakBean.ResourcesList> resourcesList) {
        // Requires exactly the three entries that setResources checked.
        setImg(resourcesList.get(0).getUrl(), iv_img_a);
        setImg(resourcesList.get(1).getUrl(), iv_img_b);
        setImg(resourcesList.get(2).getUrl(), iv_img_c);
    }

    /**
     * 展示两张图片
     *
     * @param iv_img_a      第一张图
     * @param iv_img_b      第二张图
     * @param resourcesList 图片的列表
     */
    private void setImgTwo(ImageView iv_img_a, ImageView iv_img_b, List<SpeakListBean.DataBean.SpeakBean.ResourcesList> resourcesList) {

        // Only iv_img_a and iv_img_b are loaded. The third slot stays INVISIBLE, as set in
        // setResources.
        setImg(resourcesList.get(0).getUrl(), iv_img_a);
        setImg(resourcesList.get(1).getUrl(), iv_img_b);

    }


    /**
     * 展示单张图片信息
     *
     * @param iv_img_one
     * @param ll_img_view
     * @param resourcesList
     */
    private void setImgOne(ImageView iv_img_one, LinearLayout ll_img_view, SpeakListBean.DataBean.SpeakBean.ResourcesList resourcesList) {
        // Repeats the visibility chosen in setResources, so this method also works on its own.
        iv_img_one.setVisibility(View.VISIBLE);
        ll_img_view.setVisibility(View.GONE);

        ImageLoadUtils.getInstance().loadImage(iv_img_one,
                resourcesList.getUrl(),
                R.mipmap.ic_load_loading_and_error_and_empty);
    }

    /**
     * Each id registered here is delivered to the adapter's OnItemChildClickListener together with
     * this row's position.
     */
    private void addChlidListener(BaseViewHolder helper) {
        //点赞按钮监听
        helper.addOnClickListener(R.id.ll_like_view);
        //图片详情监听
        helper.addOnClickListener(R.id.iv_img_a);
        helper.addOnClickListener(R.id.iv_img_one);
        helper.addOnClickListener(R.id.iv_img_b);
        helper.addOnClickListener(R.id.iv_img_c);
        //评论按钮监听
        helper.addOnClickListener(R.id.ll_comm);
        //用户图像点击监听
        helper.addOnClickListener(R.id.iv_hot_icon);
        //整行试图监听点击
        helper.addOnClickListener(R.id.ll_root_view);
    }

    /**
     * 设置用户身份
     *
     * @param identity     身份标识 0 普通 1.版主 2.测评大神 3.管理员，4.楼主
     * @param identityView
     */
    private void setIdentityView(int identity, TextView identityView) {
        // Values 1 to 4 each set the text and a background drawable. Value 0 hides the view, and
        // any other value changes nothing.
        switch (identity) {
            case 0:
                identityView.setVisibility(View.GONE);
                break;
            case 1:
                identityView.setVisibility(View.VISIBLE);
                identityView.setText("版主");
                identityView.setBackgroundResource(R.drawable.shape_identity_banzhu_bg);
                break;
            case 2:
                identityView.setVisibility(View.VISIBLE);
                identityView.setText("测评大神");
                identityView.setBackgroundResource(R.drawable.shape_user_detail_tag_name_bg);
                break;
            case 3:
                identityView.setVisibility(View.VISIBLE);
                identityView.setText("管理员");
                identityView.setBackgroundResource(R.drawable.shape_identity_manage_bg);
                break;
            case 4:
                identityView.setVisibility(View.VISIBLE);
                identityView.setText("楼主");
                identityView.setBackgroundResource(R.drawable.shape_comm_manage);
                break;
            default:
                break;
        }
    }

    /**
     * 设置图片样式
     *
     * @param url       地址
     * @param imageView 图片区域
     */
    private void setImg(String url, final ImageView imageView) {

        // Made visible before loading, because setResources may have left the view GONE or
        // INVISIBLE for an earlier item.
        imageView.setVisibility(View.VISIBLE);

        // Loads with no fade, and the same drawable serves as both placeholder and error image. A
        // custom target intercepts the result before it reaches the view.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                        .error(R.mipmap.ic_load_loading_and_error_and_empty))
                .into(new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    protected void setResource(Drawable resource) {
                        // A bitmap result is center-cropped into a 200 by 200 thumbnail by
                        // ThumbnailUtils.extractThumbnail. Any other drawable type is set
                        // unchanged.
                        if (resource instanceof BitmapDrawable) {
                            // 此处指定宽高，不会出现图片失真
                            Bitmap bitmap = ThumbnailUtils.extractThumbnail(((BitmapDrawable) resource).getBitmap(), 200, 200);
                            // Using the bitmap converted from driwable
                            imageView.setImageBitmap(bitmap);
                        } else {
                            imageView.setImageDrawable(resource);
                        }
                    }
                });
    }

    public void startPlay(String url) {
    }

    public void startPlay(CommonVideoView mCommonVideoView, String url) {
        // Passes the URL straight to CommonVideoView.setUp with true and an empty title string.
        mCommonVideoView.setUp(url, true, "");
    }
}
