/*
 * Subclasses the standard video player to give it its own type; the AttributeSet constructor lets
 * it be inflated from XML, and both constructors pass straight through without adding behaviour.
 */
package com.mc.android.maseraticonnect.binding.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays back the owner's recorded live video on the authentication screen.
 */
public class AuthVideo extends StandardGSYVideoPlayer {

    public AuthVideo(Context context) {
        super(context);
    }

    public AuthVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
