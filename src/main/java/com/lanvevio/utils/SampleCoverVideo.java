/*
 * A video player for list items that adds nothing to StandardGSYVideoPlayer; both constructors
 * pass straight through, the second one for XML inflation.
 */
package com.lanvevio.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 列表里带封面的视频播放器。封面由 GSYVideoOptionBuilder.setThumbImageView 放入，未播放时显示。
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
