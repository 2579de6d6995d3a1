/*
 * Adds nothing to StandardGSYVideoPlayer but its two constructors, so it plays, shows controls and
 * handles touches just as the library player does.
 */
package com.lanvevio.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 整页视频播放器，竖滑视频页每页一个(layout_video_item 中的 video_item_player)。
 */
public class FullScreenVideo extends StandardGSYVideoPlayer {

    public FullScreenVideo(Context context) {
        super(context);
    }

    public FullScreenVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
