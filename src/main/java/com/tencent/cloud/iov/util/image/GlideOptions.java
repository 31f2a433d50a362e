package com.tencent.cloud.iov.util.image;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options of the app's Glide API (see {@link GlideApp}).
 */
public final class GlideOptions extends RequestOptions {
}
