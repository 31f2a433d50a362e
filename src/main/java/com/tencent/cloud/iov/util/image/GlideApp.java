/*
 * Static entry point that returns Glide's request manager for a context, cast to GlideRequests.
 */
package com.tencent.cloud.iov.util.image;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry to the app's Glide API: the request managers it gives are {@link GlideRequests}.
 * Written by hand in place of the class Glide's annotation processor generates for
 * {@link IovAppGlideModule}.
 */
public final class GlideApp {

    /**
     * Never instantiated; only the static with method is used.
     */
    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast succeeds only when the request manager Glide builds is a GlideRequests;
        // otherwise it throws ClassCastException.
        return (GlideRequests) Glide.with(context);
    }
}
