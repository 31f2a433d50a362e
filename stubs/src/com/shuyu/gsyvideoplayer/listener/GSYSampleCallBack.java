// Stand-in for GSYVideoPlayer's GSYSampleCallBack: player events, all empty so callers override the ones
// they need. objects holds the video title and the player.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Has five events here; GSYVideoPlayer's has many more.
 */
public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onPlayError(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
