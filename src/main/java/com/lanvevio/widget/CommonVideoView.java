/*
 * Extends the GSY standard player with its own layout, layout_video_common, and exposes its cover
 * image, play button and info text. init looks these views up after the parent's init. The setters
 * fill them with text, a click listener or a cover loaded from a URL.
 */
package com.lanvevio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.utils.glide.ImageLoadUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 带封面、播放按钮和视频信息的通用视频播放器
 */
public class CommonVideoView extends StandardGSYVideoPlayer {

    private ImageView mCoverImage;
    private ImageView ivPlay;
    private TextView tvVideoInfo;

    public ImageView getCoverImage() {
        return mCoverImage;
    }

    public ImageView getIvPlay() {
        return ivPlay;
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonVideoView(Context context) {
        super(context);
    }


    @Override
    protected void init(Context context) {
        // The parent init builds the view from getLayoutId, so the lookups must come after it.
        super.init(context);
        mCoverImage = findViewById(R.id.thumb_image);
        ivPlay = findViewById(R.id.iv_play);
        tvVideoInfo = findViewById(R.id.tv_video_info);
    }


    public void setVideoInfo(String content) {
        tvVideoInfo.setText(content);
    }

    public void setIvPlayClickListener(View.OnClickListener onClickListener) {
        ivPlay.setOnClickListener(onClickListener);
    }

    public void setCoverImage(String coverImageUrl) {
        // The URL is loaded into the cover view through the app's ImageLoadUtils singleton.
        ImageLoadUtils.getInstance().loadImage(mCoverImage, coverImageUrl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_common;
    }

}
