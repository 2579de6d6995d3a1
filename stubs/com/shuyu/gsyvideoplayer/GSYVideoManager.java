// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): a small working replacement with only the members this app calls; nothing is decoded.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Keeps the one player that is playing: starting another player releases it. */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer current;
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Mute flag for the sound of the playing video; nothing is decoded, so nothing is heard anyway. */
    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    /** Position set with GSYVideoOptionBuilder.setPlayPosition on the current player, or -1. */
    public int getPlayPosition() {
        return current != null ? current.getPlayPosition() : -1;
    }

    /** Tag set with GSYVideoOptionBuilder.setPlayTag on the current player, or "". */
    public String getPlayTag() {
        return current != null ? current.getPlayTag() : "";
    }

    public static void onPause() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoPause();
        }
    }

    public static void onResume() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoResume(false);
        }
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = INSTANCE.current;
        INSTANCE.current = null;
        if (player != null) {
            player.release();
        }
    }

    /** Called by a player that starts: the previous one is released. */
    public void playerStarted(StandardGSYVideoPlayer player) {
        StandardGSYVideoPlayer previous = current;
        current = player;
        if (previous != null && previous != player) {
            previous.release();
        }
    }

    /** Called by a player that is released. */
    public void playerReleased(StandardGSYVideoPlayer player) {
        if (current == player) {
            current = null;
        }
    }
}
