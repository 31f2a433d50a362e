// Stand-in for GSYVideoPlayer's GSYVideoProgressListener: told the playback progress.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {

    /**
     * @param progress        played part in percent
     * @param secProgress     buffered part in percent
     * @param currentPosition played time in ms
     * @param duration        length in ms
     */
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
