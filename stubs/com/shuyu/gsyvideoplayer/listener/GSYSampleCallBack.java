// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): a small working replacement with only the members this app calls; nothing is decoded.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Player events; override the ones needed. The extra arguments are the video title (objects[0])
 * and the player (objects[1]).
 */
public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
