/*
 * Shows one fixed video from the server, using the base URL and a set path, and lets the user go
 * back. The player is set up and started in onCreate and freed in onDestroy.
 */
package com.mc.android.maseraticonnect.binding.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.widget.AuthVideo;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Plays the example of a live video, as the owner is to record it.
 */
public class BindAuthLivingTemplateVideoActivity extends BaseIovActivity {

    private AuthVideo mVideoPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which need the inflated layout.
        setContentView(R.layout.activity_bind_auth_living_template_video);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        mVideoPlayer = findViewById(R.id.video_player);
        // Looping is off, so the video plays once and stops. The title is left blank.
        new GSYVideoOptionBuilder()
                .setUrl(ApiConst.getBaseUrl() + "/web/auth/template_video.mp4")
                .setVideoTitle("")
                .setLooping(false)
                .build(mVideoPlayer);
        // Playback starts only after build has applied the options to the player.
        mVideoPlayer.startPlayLogic();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the player view still belongs to a live activity.
        mVideoPlayer.getCurrentPlayer().release();
        super.onDestroy();
    }
}
