// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer. A video player is a renderer, so this one draws
// no frames: it shows the cover image and runs a playback clock over the video's length (read from the
// file's metadata), reporting onPrepared, progress every 500 ms and onAutoComplete (or starting again
// when looping) as a player would. A local file that does not exist is reported through onPlayError.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.io.File;
import java.util.HashMap;

public class StandardGSYVideoPlayer extends FrameLayout {

    private static final int TICK_MS = 500;

    private final ImageView coverImage;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    private String url;
    private String title;
    private boolean looping;
    private boolean startAfterPrepared = true;
    private GSYVideoProgressListener progressListener;
    private GSYSampleCallBack callBack;

    private boolean prepared;
    private boolean playing;
    private int duration;
    private int position;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        RelativeLayout thumb = new RelativeLayout(context);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverImage = new ImageView(context);
        thumb.addView(coverImage, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /** The cover picture; its parent is a RelativeLayout. */
    public ImageView getCoverImage() {
        return coverImage;
    }

    /** The player that is playing; the stand-in has no separate full-screen player. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    /**
     * Returns nothing and ignores cacheWithPlay here, while GSYVideoPlayer's setUp returns a
     * boolean and uses the flag to cache while playing.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        release();
        this.url = url;
        this.title = title;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        this.startAfterPrepared = startAfterPrepared;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        this.progressListener = listener;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    public void startPlayLogic() {
        release();
        Uri uri = url == null ? null : Uri.parse(url);
        boolean missing = uri == null
                || ((uri.getScheme() == null || "file".equals(uri.getScheme()))
                && (uri.getPath() == null || !new File(uri.getPath()).isFile()));
        if (missing) {
            if (callBack != null) {
                callBack.onPlayError(url, title, this);
            }
            return;
        }
        // A remote or unreadable video is still prepared here with duration 0 and, unless looping,
        // completes on the first tick; a real player reports such a failure through onPlayError.
        duration = readDuration(uri);
        prepared = true;
        if (callBack != null) {
            callBack.onPrepared(url, title, this);
        }
        if (startAfterPrepared) {
            play();
        }
    }

    public void onVideoPause() {
        if (playing) {
            handler.removeCallbacks(tick);
            playing = false;
        }
    }

    public void onVideoResume() {
        if (prepared && !playing) {
            play();
        }
    }

    public void release() {
        handler.removeCallbacks(tick);
        prepared = false;
        playing = false;
        position = 0;
        duration = 0;
    }

    private void play() {
        playing = true;
        handler.postDelayed(tick, TICK_MS);
    }

    private void advance() {
        position = Math.min(position + TICK_MS, duration);
        int percent = duration > 0 ? (int) (position * 100L / duration) : 100;
        if (progressListener != null) {
            // secProgress is always 100 here, as nothing buffers; GSYVideoPlayer reports the
            // buffered percent.
            progressListener.onProgress(percent, 100, position, duration);
        }
        if (position < duration) {
            handler.postDelayed(tick, TICK_MS);
        } else if (looping) {
            position = 0;
            handler.postDelayed(tick, TICK_MS);
        } else {
            playing = false;
            prepared = false;
            position = 0;
            if (callBack != null) {
                callBack.onAutoComplete(url, title, this);
            }
        }
    }

    /** The length in ms from the video's metadata, or 0 when it cannot be read. */
    private int readDuration(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(getContext(), uri);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing more to free
            }
        }
    }
}
