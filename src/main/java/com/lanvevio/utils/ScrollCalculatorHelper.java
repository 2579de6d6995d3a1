/*
 * Auto-plays list videos. When the list stops scrolling, the first visible item whose player's
 * vertical center lies within the screen range starts playing. While scrolling, the global player
 * is released once its play position leaves the visible item range. Each item must contain a
 * StandardGSYVideoPlayer with id playId.
 */
package com.lanvevio.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 列表滑动自动播放：滑动停止后，播放器(id 为 playId)中心落在屏幕纵坐标 [rangeTop, rangeBottom]
 * 区间内的第一个可见条目开始播放；正在播放的条目滑出可见范围时释放。
 */
public class ScrollCalculatorHelper {

    /**
     * The view id of the player inside each list item; items without it are skipped.
     */
    private final int playId;
    /**
     * Together with rangeBottom, this is an inclusive band of screen y coordinates in pixels,
     * measured from getLocationOnScreen, not from the RecyclerView's top.
     */
    private final int rangeTop;
    private final int rangeBottom;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(view);
        }
    }

    /**
     * The playing item is the one whose play position was set with setPlayPosition (its layout
     * position); once it is outside firstVisibleItem..lastVisibleItem it is released.
     */
    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        int playPosition = GSYVideoManager.instance().getPlayPosition();
        // A negative play position means nothing is tracked, so nothing is released.
        if (playPosition >= 0 && (playPosition < firstVisibleItem || playPosition > lastVisibleItem)) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    private void playVideo(RecyclerView view) {
        int[] location = new int[2];
        // Children are checked in layout order, so the topmost qualifying item wins.
        for (int i = 0; i < view.getChildCount(); i++) {
            View player = view.getChildAt(i).findViewById(playId);
            if (!(player instanceof StandardGSYVideoPlayer) || !player.isShown()) {
                continue;
            }
            player.getLocationOnScreen(location);
            // Example: with a band from 300 to 900, a player at screen y 500 with height 400 has
            // its center at 700 and is picked.
            int center = location[1] + player.getHeight() / 2;
            if (center >= rangeTop && center <= rangeBottom) {
                StandardGSYVideoPlayer videoPlayer = (StandardGSYVideoPlayer) player;
                int state = videoPlayer.getCurrentState();
                // Only idle or failed players are started; a player already playing or paused in
                // the band is left alone.
                if (state == StandardGSYVideoPlayer.CURRENT_STATE_NORMAL || state == StandardGSYVideoPlayer.CURRENT_STATE_ERROR) {
                    videoPlayer.startPlayLogic();
                }
                // The loop stops at the first player in the band even if it was not started, so no
                // item further down gets a turn.
                return;
            }
        }
    }
}
